/*
 * Sets up the battery widget's panel: its title, icon and help text come from resources. The views
 * from getCv(1), getCv(2) and the pager dots are hidden. A live preview rendered by
 * BatteryIconRenderer goes into getCv(0).
 */
package widget.battery;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.jaltaren.customnotification.R;

import app.widgetdata.AvatarStyle;

import widget.WidgetPanelView;

public final class BatteryWidget extends WidgetPanelView {
    public BatteryWidget(Context ctx) {
        super(ctx);
        setApp(getResources().getString(R.string.battery), R.drawable.addsel_wid_green);
        imgIcon.setImageResource(R.drawable.iconbattery);
        setTextWidget(new int[]{R.string.tv_battery}, new int[]{R.string.txt_battery});
        getCv(1).setVisibility(View.GONE);
        getCv(2).setVisibility(View.GONE);
        dotsPagerView.setVisibility(View.GONE);
        // The style must be stored in widgetData and given its defaults before render runs at the
        // end of the constructor, because the preview reads them only once.
        widgetData = new AvatarStyle(getContext().getString(R.string.battery));

        final AvatarStyle data = (AvatarStyle) widgetData;
        data.font = "IOS_1.otf";
        data.color1 = Color.parseColor("#F2F4F4F4");
        data.color2 = Color.WHITE;
        data.color3 = Color.WHITE;
        data.colorText = Color.parseColor("#333333");

        ImageView view = new ImageView(ctx);
        view.setImageBitmap(BatteryIconRenderer.render(ctx, (AvatarStyle) widgetData));
        // -1, -1 is MATCH_PARENT for both width and height.
        getCv(0).addView(view, -1, -1);
    }
}
