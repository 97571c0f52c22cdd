/*
 * Gson-serialized settings for a 2 by 2 app shortcut: a package name, a background colour and a
 * show-background flag. The id is always -1.
 */
package app.widgetdata;

import com.google.gson.annotations.SerializedName;

import android.graphics.Color;

import app.model.WidgetInfo;

public final class AppShortcutData extends WidgetInfo {
    @SerializedName("colorBg")
    public int backgroundColor = Color.parseColor("#30111111");
    @SerializedName("pkg")
    public String packageName;
    @SerializedName("showBg")
    public boolean showBackground = true;

    public AppShortcutData(String str) {
        super(2, 2, str, -1L);
    }
}
