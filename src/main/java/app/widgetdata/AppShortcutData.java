package app.widgetdata;

import android.graphics.Color;

import widgetbase.WidgetInfo;

public final class AppShortcutData extends WidgetInfo {
    /**
     * Alpha byte 0x30 gives about 19% opacity.
     */
    @jb.b_2("colorBg")
    public int backgroundColor = Color.parseColor("#30111111");
    @jb.b_2("pkg")
    public String packageName;
    @jb.b_2("showBg")
    public boolean showBackground = true;

    public AppShortcutData(String str) {
        // Id is -1 here rather than a timestamp.
        super(2, 2, str, -1L);
    }
}
