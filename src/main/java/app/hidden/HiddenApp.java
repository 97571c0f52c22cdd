package app.hidden;

import com.google.gson.annotations.SerializedName;

/**
 * One app the user hid from the home screen (Preferences "hide_apps").
 */
public class HiddenApp {
    @SerializedName("pkg")
    public String pkg;
    @SerializedName("className")
    public String className;

    public HiddenApp(String pkg, String className) {
        this.pkg = pkg;
        this.className = className;
    }
}
