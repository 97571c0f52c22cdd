package app.widgetdata;

import widgetbase.WidgetInfo;

public final class CalendarStyle extends WidgetInfo {
    @jb.b_2("color1")
    public int color1;
    @jb.b_2("color2")
    public int color2;
    @jb.b_2("color3")
    public int color3;
    @jb.b_2("colorOther")
    public int colorOther;
    @jb.b_2("colorToday")
    public int colorToday;
    @jb.b_2("font")
    public String font;
    @jb.b_2("imBg")
    public String imageBackground;

    /**
     * New calendar widgets are 2 × 2, with the current time in milliseconds as id.
     */
    public CalendarStyle(String str) {
        super(2, 2, str, System.currentTimeMillis());
    }

    /**
     * The copy keeps the source id, so both instances carry the same id.
     */
    public CalendarStyle(CalendarStyle widgetInfo) {
        super(widgetInfo.width, widgetInfo.height, widgetInfo.name, widgetInfo.id);
        this.imageBackground = widgetInfo.imageBackground;
        this.color1 = widgetInfo.color1;
        this.color2 = widgetInfo.color2;
        this.color3 = widgetInfo.color3;
        this.colorToday = widgetInfo.colorToday;
        this.colorOther = widgetInfo.colorOther;
        this.font = widgetInfo.font;
    }
}
