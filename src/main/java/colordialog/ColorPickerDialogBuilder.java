/*
 * Assembles the colour picker from two parts created together: an AlertDialog builder and a dot
 * wheel view. The chained setters configure one or the other, and build places the wheel in a
 * padded frame as the dialog's content. The title and button setters must run before build,
 * because build creates the dialog from the builder's state at that moment.
 */
package colordialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import colorwheel.Callback;
import colorwheel.ColorPickerStyles;
import colorwheel.ColorWheelView;

/**
 * Builds the colour picker dialog: an AlertDialog (dialogBuilder) around a ColorWheelView
 * (pickerView). The positive button hands the wheel's colour to a ColorPickerListener.
 */
public class ColorPickerDialogBuilder {
    public final AlertDialog.Builder dialogBuilder;
    public final ColorWheelView pickerView;

    public ColorPickerDialogBuilder(Context context) {
        dialogBuilder = new AlertDialog.Builder(context);
        pickerView = new ColorWheelView(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        dialogBuilder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder setWheelType(ColorPickerStyles.ColorPickerTheme wheelType) {
        pickerView.setWheelType(wheelType);
        return this;
    }

    /**
     * The wheel calls this on every touch, so it sees each colour before OK is pressed.
     */
    public ColorPickerDialogBuilder setCallback(Callback callback) {
        pickerView.callback = callback;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerListener listener) {
        dialogBuilder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The colour is read when OK is pressed, not when the listener is set; if the
                // wheel was never touched it is the wheel's initial white.
                listener.onColorSelected(pickerView.selectedColor);
            }
        });
        return this;
    }

    public AlertDialog build() {
        FrameLayout frame = new FrameLayout(dialogBuilder.getContext());
        // The padding is 1/25 of the screen width on every side, so a 1080 px wide screen gives 43
        // px.
        int padding = dialogBuilder.getContext().getResources().getDisplayMetrics().widthPixels / 25;
        frame.setPadding(padding, padding, padding, padding);
        frame.addView(pickerView);
        dialogBuilder.setView(frame);
        return dialogBuilder.create();
    }
}
