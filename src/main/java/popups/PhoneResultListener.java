package popups;

import search.AdViewHolder;

/**
 * Takes the closed phone number popup off the search panel.
 */
public final class PhoneResultListener implements PhoneListPopup.PhoneResult {
    public final AdViewHolder holder;

    public PhoneResultListener(AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPopupClosed(PhoneListPopup popup) {
        holder.removeView(popup);
    }
}
