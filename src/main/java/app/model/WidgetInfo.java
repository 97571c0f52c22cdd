package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A widget card: its size in cells (width x height), its name, its id (creation time, or the
 * bound app-widget id for system widgets) and its cell on the page.
 */
public class WidgetInfo extends ItemInfo {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("cellX")
    public int cellX;
    @SerializedName("cellY")
    public int cellY;

    public WidgetInfo(int width, int height, String name, long id) {
        this.width = width;
        this.height = height;
        this.name = name;
        this.label = name;
        this.id = id;
    }

    public int getWidgetId() {
        return (int) this.id;
    }
}
