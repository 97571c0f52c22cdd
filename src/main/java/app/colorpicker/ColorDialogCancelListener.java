package app.colorpicker;

public final class ColorDialogCancelListener implements w4.d_2 {
    public final ColorAdapter.ColorViewHolder holder;


    @Override
    public final void a() {
        // Only dereferences holder. Nothing else happens on cancel.
        holder.getClass();
    }

    public ColorDialogCancelListener(ColorAdapter.ColorViewHolder holder) {
        this.holder = holder;
    }
}
