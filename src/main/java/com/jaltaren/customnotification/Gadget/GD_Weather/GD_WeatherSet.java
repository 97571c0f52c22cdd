/*
 * Weather entry in the widget panel. The constructor sets the title, icon, texts and an
 * EmptyWidgetData labelled with the weather string. It then reads the cached weather model from
 * Preferences once and renders three previews through GD_GetWeatherData, placing one bitmap in
 * each of containers 0, 1 and 2 from getCv.
 */
package com.jaltaren.customnotification.Gadget.GD_Weather;

import android.content.Context;
import android.widget.ImageView;

import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel.GD_ModelWeather;
import com.jaltaren.customnotification.Gadget.GD_Weather.Weather_Utils.GD_GetWeatherData;
import com.jaltaren.customnotification.R;

import app.widgetdata.EmptyWidgetData;

import widget.WidgetPanelView;

public class GD_WeatherSet extends WidgetPanelView {
    public GD_WeatherSet(Context context) {
        super(context);
        setApp(getResources().getString(R.string.weather), R.drawable.addsel_wid_blue);
        imgIcon.setImageResource(R.drawable.iconweather);
        setTextWidget(new int[]{R.string.tv_weather}, new int[]{R.string.txt_weather});
        widgetData = new EmptyWidgetData(context.getString(R.string.weather));

        // This is null when no weather has been saved, and it is passed unchanged to all three
        // renderers.
        GD_ModelWeather weather = Preferences.getWeatherData(context);
        ImageView view = new ImageView(context);
        view.setImageBitmap(GD_GetWeatherData.getBmWeather(context, weather, view, null));
        // A width and height of -1 equal ViewGroup.LayoutParams.MATCH_PARENT, so each preview
        // fills its container.
        getCv(0).addView(view, -1, -1);

        ImageView view1 = new ImageView(context);
        view1.setImageBitmap(GD_GetWeatherData.getBmWeather2(context, weather, view1, null));
        getCv(1).addView(view1, -1, -1);

        ImageView view2 = new ImageView(context);
        view2.setImageBitmap(GD_GetWeatherData.getBmWeather3(context, weather, view2, null));
        getCv(2).addView(view2, -1, -1);
    }
}
