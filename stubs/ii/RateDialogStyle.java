// Stand-in for the premium helper's rate-dialog colours (resource ids; only mainButtonColor is required).
package ii;

public final class RateDialogStyle {
    public final Integer mainButtonColor;
    public final Integer buttonTextColor;
    public final Integer backgroundColor;
    public final Integer textColor;
    public final Integer highlightColor;
    public final Integer accentColor;

    public RateDialogStyle(Integer mainButtonColor, Integer buttonTextColor, Integer backgroundColor,
                           Integer textColor, Integer highlightColor, Integer accentColor) {
        this.mainButtonColor = mainButtonColor;
        this.buttonTextColor = buttonTextColor;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.highlightColor = highlightColor;
        this.accentColor = accentColor;
    }

    public static final class Builder {
        public Integer mainButtonColor;
        public Integer buttonTextColor;
        public Integer backgroundColor;
        public Integer textColor;
        public Integer highlightColor;
        public Integer accentColor;
    }
}
