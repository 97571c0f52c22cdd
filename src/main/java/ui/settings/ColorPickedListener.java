/*
 * Handles OK in the colour dialog: it stores the picked colour on the owning SizeSettingsView,
 * reports it with the panel's current alpha, and recolours the alpha slider.
 */
package ui.settings;

import android.graphics.Color;
import colordialog.ColorPickerListener;

public final class ColorPickedListener implements ColorPickerListener {

    public final SizeSettingsView owner;

    @Override
    public final void onColorSelected(int selectedColor) {

        // A picked value of 0 changes nothing at all.
        if (selectedColor != 0) {

            owner.colorValue = selectedColor;
            int value = Color.argb(
                    owner.alphaValue,
                    Color.red(selectedColor),
                    Color.green(owner.colorValue),
                    Color.blue(owner.colorValue));

            owner.sizeListener.onAlphaChanged(value);
            owner.alphaSeekBar.setColorSeekbar(owner.colorValue);
        }
    }

    public ColorPickedListener(SizeSettingsView view) {
        owner = view;
    }
}
