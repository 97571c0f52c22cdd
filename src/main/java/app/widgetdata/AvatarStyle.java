/*
 * Gson-serialized style for a 2 by 2 avatar widget: an avatar, a background image, three colours,
 * a text colour and a font. A new instance takes the current time in milliseconds as its id. The
 * copy constructor keeps the source's size, name and id.
 */
package app.widgetdata;

import com.google.gson.annotations.SerializedName;

import app.model.WidgetInfo;

public final class AvatarStyle extends WidgetInfo {
    @SerializedName("avatar")
    public String avatar;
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
    @SerializedName("imBg")
    public String imageBackground;

    public AvatarStyle(String str) {
        super(2, 2, str, System.currentTimeMillis());
    }

    /**
     * The copy shares the source's id, so both describe the same widget. The String fields share
     * references, which is safe because strings are immutable.
     */
    public AvatarStyle(AvatarStyle widgetInfo) {
        super(widgetInfo.width, widgetInfo.height, widgetInfo.name, widgetInfo.id);
        this.imageBackground = widgetInfo.imageBackground;
        this.avatar = widgetInfo.avatar;
        this.color1 = widgetInfo.color1;
        this.color2 = widgetInfo.color2;
        this.color3 = widgetInfo.color3;
        this.colorText = widgetInfo.colorText;
        this.font = widgetInfo.font;
    }
}
