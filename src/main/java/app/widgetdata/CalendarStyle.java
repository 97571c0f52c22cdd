/*
 * Gson-serialized style for a 2 by 2 calendar widget: a background image, three colours, colours
 * for today and for the other days, and a font. A new instance's id is the creation time in
 * milliseconds, so two instances made in the same millisecond get the same id.
 */
package app.widgetdata;

import com.google.gson.annotations.SerializedName;

import app.model.WidgetInfo;

public final class CalendarStyle extends WidgetInfo {
    @SerializedName("color1")
    public int color1;
    @SerializedName("color2")
    public int color2;
    @SerializedName("color3")
    public int color3;
    @SerializedName("colorOther")
    public int colorOther;
    @SerializedName("colorToday")
    public int colorToday;
    @SerializedName("font")
    public String font;
    @SerializedName("imBg")
    public String imageBackground;

    public CalendarStyle(String str) {
        super(2, 2, str, System.currentTimeMillis());
    }

    /**
     * Copies every field and keeps the source's id rather than taking a new timestamp.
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
