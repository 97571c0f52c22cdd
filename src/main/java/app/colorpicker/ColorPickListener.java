/*
 * Receives the color confirmed in the dialog and, if it is non-zero, hands it to the widget editor
 * as a new solid background at index 0.
 */
package app.colorpicker;

import com.jaltaren.customnotification.AppModel.Mdl_Background;
import com.jaltaren.customnotification.AppModel.Mdl_Color;

import widget.editor.WidgetBackgroundListener;

public final class ColorPickListener implements colordialog.ColorPickerListener {
    public final ColorAdapter.ColorViewHolder holder;

    @Override
    public final void onColorSelected(int c) {
        ColorAdapter.ColorViewHolder holder = this.holder;
        // A value of 0, which equals Color.TRANSPARENT, is ignored, so a fully transparent pick
        // never changes the background.
        if (c != 0) {
            ColorAdapter.ColorSelectionListener listener = holder.outerAdapter().listener;
            Mdl_Background background = new Mdl_Background(new Mdl_Color(c), null);
            ((WidgetBackgroundListener) listener).editor.onBackgroundSelected(0, background);
        } else {
            holder.getClass();
        }
    }

    public ColorPickListener(ColorAdapter.ColorViewHolder holder) {
        this.holder = holder;
    }
}
