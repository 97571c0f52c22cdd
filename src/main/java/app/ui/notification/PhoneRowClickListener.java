/*
 * Dials the number bound to its row when the row is tapped, and does nothing until setPhone has
 * given the row a phone.
 */
package app.ui.notification;

import android.view.View;

import utils.ContextHelper;

public final class PhoneRowClickListener implements View.OnClickListener {
    public final PhoneRowView rowView;

    public PhoneRowClickListener(final PhoneRowView view) {
        this.rowView = view;
    }

    @Override public void onClick(View view) {
        if (rowView.phone != null) {
            ContextHelper.dialNumber(rowView.getContext(), rowView.phone.getPhone());
        }
    }
}
