package app.ads;

import android.app.Activity;
import android.content.Context;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel.GD_ModelWeather;
import com.jaltaren.customnotification.Gadget.GD_Weather.Weather_Utils.GD_ConWeather;
import com.jaltaren.customnotification.Gadget.GD_Weather.Weather_Utils.Interface_Widget;

import app.controlcenter.pages.SwipePageView;
import app.dragdrop.HomeScreenView;

import location.LocationResultListener;

/**
 * The home screen's location callback for the weather fetch (type 9, target HomeScreenView). The
 * fetch runs through GD_ConWeather: a new forecast redraws the pages' weather cards
 * (onWidgetResult), a failed one shows its error dialog and keeps the saved forecast.
 */
public final class MultiCallback implements LocationResultListener, Interface_Widget {
	public final int type;
	public final Object target;

	public MultiCallback(Object instance, int type) {
		this.type = type;
		this.target = instance;
	}

	@Override
	public void onResult(String[] result) {
		// A null result is ignored. Index 0 is latitude and index 1 is longitude, matching the
		// stored fallback.
		if(result != null) {
			Context context = ((HomeScreenView) this.target).getContext();
			String[] arrayLocation = result;
			String loc = Make_Other.getCityName(context, arrayLocation[0], arrayLocation[1]);
			Preferences.setLocation(context, arrayLocation[0], arrayLocation[1]);
			new GD_ConWeather((Activity) context, this).getWeather(arrayLocation[0], arrayLocation[1], loc);
		}
	}

	@Override
	public void onShowError() {
		Context context = ((HomeScreenView) this.target).getContext();
		// Fall back to the last stored location
		String[] arrayLocation = {context.getSharedPreferences("sharedpreferences", 0).getString("location_lat", ""),
				context.getSharedPreferences("sharedpreferences", 0).getString("location_lon", "")};
		String loc = Make_Other.getCityName(context, arrayLocation[0], arrayLocation[1]);
		new GD_ConWeather((Activity) context, this).getWeather(arrayLocation[0], arrayLocation[1], loc);
	}

	@Override
	public void onWidgetResult(GD_ModelWeather weather) {
		for (SwipePageView page : ((HomeScreenView) this.target).pages) {
			page.onRefresh();
		}
	}
}
