/*
 * Holds one app component entry for JSON through Gson, which maps the four public fields to the
 * keys named in each SerializedName. Each constructor fills a different subset of fields, and any
 * field it skips keeps its Java default: null for the strings and 0 for type.
 */
package notification.model;

import com.google.gson.annotations.SerializedName;

public final class AppComponentInfo {
    @SerializedName("pkg")
    public String pkg;
    @SerializedName("className")
    public String className;
    @SerializedName("type")
    public int type;
    @SerializedName("label")
    public String label;

    /**
     * Gson uses this no-argument constructor to create an instance and then fills the fields from
     * the JSON keys.
     */
    public AppComponentInfo() {}

    public AppComponentInfo(int type) {
        this.type = type;
    }

    /**
     * An app chosen as a control in the settings: its package, activity and label.
     */
    public AppComponentInfo(String pkg, String className, String label) {
        this.pkg = pkg;
        this.className = className;
        this.label = label;
    }

    public AppComponentInfo(int type, String pkg, String className) {
        this.type = type;
        this.pkg = pkg;
        this.className = className;
    }
}
