/*
 * Negative-button listener for the color dialog; pressing the button applies no color.
 */
package app.colorpicker;

import android.content.DialogInterface;

public final class ColorDialogClickListener implements DialogInterface.OnClickListener {
    public final ColorAdapter.ColorViewHolder holder;

    public ColorDialogClickListener(ColorAdapter.ColorViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Throws NullPointerException if holder is null; otherwise it has no effect.
        holder.getClass();
    }
}
