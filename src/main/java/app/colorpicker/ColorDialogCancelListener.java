/*
 * Keeps a holder reference but ignores wheel selections; only ColorPickListener applies the chosen
 * color.
 */
package app.colorpicker;

public final class ColorDialogCancelListener implements colorwheel.Callback {
    public final ColorAdapter.ColorViewHolder holder;


    @Override
    public final void onColorSelected() {
        // Only dereferences holder. Nothing happens before OK.
        holder.getClass();
    }

    public ColorDialogCancelListener(ColorAdapter.ColorViewHolder holder) {
        this.holder = holder;
    }
}
