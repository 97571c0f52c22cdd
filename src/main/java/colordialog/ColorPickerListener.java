package colordialog;

/** OK of the colour picker dialog, with the colour chosen on the wheel. */
public interface ColorPickerListener {
    void onColorSelected(int selectedColor);
}
