/*
 * Base for the city setting cards. It builds a grey title and a hint subtitle, and has a no-op
 * onCityChanged that subclasses override to receive a picked city.
 */
package app.soldador;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import worldclock.CityTime;

public class TwoLineSettingCard extends IconDragView {
    public final IO_NormalText titleText;
    public final IO_NormalText subtitleText;

    public TwoLineSettingCard(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = (int) (3.7f * screenWidth / 100);

        // titleText is not added to the layout here. Each subclass adds it with its own placement,
        // and the subtitle's rule below relies on that.
        titleText = new IO_NormalText(context);
        titleText.setTextColor(Color.parseColor("#98989e"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * screenWidth / 100);
        titleText.setId(123);

        subtitleText = new IO_NormalText(context);
        subtitleText.setGravity(16);
        subtitleText.setId(122);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * screenWidth / 100);
        subtitleText.setTextColor(Color.parseColor("#8e8e8f"));
        RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(-2, -1);
        // The subtitle fills the height between the view with id 121 and the title.
        subtitleParams.addRule(3, 121);
        subtitleParams.addRule(2, titleText.getId());
        subtitleParams.setMargins(padding, 0, padding, 0);
        contentLayout.addView(subtitleText, subtitleParams);
    }

    public void onCityChanged(CityTime cityTime) {
    }
}
