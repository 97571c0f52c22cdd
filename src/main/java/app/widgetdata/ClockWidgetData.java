/*
 * Gson-serialized settings for a 2 by 2 clock widget: a style number that starts at 7, a CityTime
 * entry, a background image, three colours, a text colour and two fonts. New instances take the
 * current time in milliseconds as their id.
 */
package app.widgetdata;

import com.google.gson.annotations.SerializedName;

import app.model.WidgetInfo;

import worldclock.CityTime;

public final class ClockWidgetData extends WidgetInfo {
    @SerializedName("color1")
    public int color1;
    @SerializedName("color2")
    public int color2;
    @SerializedName("color3")
    public int color3;
    @SerializedName("colorText")
    public int colorText;
    @SerializedName("font")
    public String font;
    @SerializedName("font1")
    public String secondFont;
    @SerializedName("imBg")
    public String imageBackground;
    @SerializedName("itemTimeShow")
    public CityTime itemTimeShow;
    @SerializedName("style")
    public int style;

    public ClockWidgetData(String str) {
        super(2, 2, str, System.currentTimeMillis());
        this.style = 7;
    }

    /**
     * The copy keeps the id, and itemTimeShow refers to the same CityTime object, so changes made
     * through one copy show in the other.
     */
    public ClockWidgetData(ClockWidgetData widgetInfo) {
        super(widgetInfo.width, widgetInfo.height, widgetInfo.name, widgetInfo.id);
        this.style = widgetInfo.style;
        this.itemTimeShow = widgetInfo.itemTimeShow;
        this.imageBackground = widgetInfo.imageBackground;
        this.color1 = widgetInfo.color1;
        this.color2 = widgetInfo.color2;
        this.color3 = widgetInfo.color3;
        this.colorText = widgetInfo.colorText;
        this.font = widgetInfo.font;
        this.secondFont = widgetInfo.secondFont;
    }
}
