/*
 * Gson-serialized record for a 2 by 2 photo widget: the photo paths, which DalnoMex.addWidget
 * fills in place, and a position stored under the key pos.
 */
package app.widgetdata;

import com.google.gson.annotations.SerializedName;

import app.model.WidgetInfo;

import java.util.ArrayList;

public final class PhotoData extends WidgetInfo {
    @SerializedName("arrPhoto")
    public final ArrayList<String> photos = new ArrayList<>();
    @SerializedName("pos")
    public int position;

    public PhotoData(String str) {
        super(2, 2, str, System.currentTimeMillis());
    }
}
