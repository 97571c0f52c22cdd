package search;

import searchui.ContactsSection;

/**
 * The contacts rows' link to the search panel that holds them (the phone number popup opens over
 * it).
 */
public final class ContactResultListener implements ContactsSection.SearchResultListener {
    public final AdViewHolder adHolder;

    public ContactResultListener(AdViewHolder adHolder) {
        this.adHolder = adHolder;
    }
}
