package colorwheel;

/** Drawing styles of ColorWheelView. */
public final class ColorPickerStyles {
    private ColorPickerStyles() {
    }

    public enum ColorPickerTheme {
        /** Dots that grow towards the rim. */
        FLOWER,
        /** Dots of one size. */
        CIRCLE
    }
}
