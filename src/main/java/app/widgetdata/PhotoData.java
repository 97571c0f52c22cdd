package app.widgetdata;

import widgetbase.WidgetInfo;

import java.util.ArrayList;

/**
 * position is left at 0 when created. photos starts empty.
 */
public final class PhotoData extends WidgetInfo {
    @jb.b_2("arrPhoto")
    public final ArrayList<String> photos = new ArrayList<>();
    @jb.b_2("pos")
    public int position;

    public PhotoData(String str) {
        super(2, 2, str, System.currentTimeMillis());
    }
}
