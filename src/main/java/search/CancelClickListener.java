/*
 * A tap calls the panel's hide, which clears the text, hides the keyboard and detaches the panel
 * after it fades.
 */
package search;

import android.view.View;

/**
 * Cancel closes the spotlight search panel.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final AdViewHolder holder;

    public CancelClickListener(AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.hide();
    }
}
