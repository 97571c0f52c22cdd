package app.widgetdata;

import widgetbase.WidgetInfo;

/**
 * New avatar widgets are 2 × 2 and take the creation time in milliseconds as their id.
 */
public final class AvatarStyle extends WidgetInfo {
    @jb.b_2("avatar")
    public String avatar;
    @jb.b_2("color1")
    public int color1;
    @jb.b_2("color2")
    public int color2;
    @jb.b_2("color3")
    public int color3;
    @jb.b_2("colorText")
    public int colorText;
    @jb.b_2("font")
    public String font;
    @jb.b_2("imBg")
    public String imageBackground;

    public AvatarStyle(String str) {
        super(2, 2, str, System.currentTimeMillis());
    }

    /**
     * The copy keeps the source's id, size and name and assigns each style field from it.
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
