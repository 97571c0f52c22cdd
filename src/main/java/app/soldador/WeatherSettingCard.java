package app.soldador;

import android.content.Context;

import com.jaltaren.customnotification.R;

import app.cards.CardItemView;

/**
 * Setting card of the weather widget: its header only, since the forecast follows the location.
 */
public final class WeatherSettingCard extends IconDragView {
    public WeatherSettingCard(Context context) {
        super(context);
    }

    @Override
    public void setViewWidget(CardItemView item) {
        super.setViewWidget(item);
        bindHeader(R.drawable.iconweather, R.string.weather, item.getApps().headerStyle);
    }
}
