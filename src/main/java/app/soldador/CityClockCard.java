/*
 * Settings card for a single world clock city. A rounded, tappable field shows the current city as
 * "city, country". Tapping it asks the card listener to pick a city. The pick comes back through
 * onCityChanged, which updates the text, stores the city in vietnamZone of the bound
 * WorldClockStyle and redraws the widget. setViewWidget fills the field from the same vietnamZone
 * when the card is bound.
 */
package app.soldador;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import app.cards.CardItemView;
import worldclock.CityTime;
import app.dragdrop.HomeScreenView;
import app.widgetdata.WorldClockStyle;

public final class CityClockCard extends TwoLineSettingCard {
    public final IO_NormalText cityText;

    public CityClockCard(Context context) {
        super(context);
        titleText.setText(R.string.city);
        subtitleText.setText(R.string.txt_set_clock);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        cityText = new IO_NormalText(context);
        cityText.setId(665);
        cityText.setTextColor(Color.parseColor("#e6a651"));
        cityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.0f * screenWidth / 100);
        cityText.setGravity(16);
        cityText.setSingleLine();
        cityText.setPadding((int) (4.4f * screenWidth / 100), 0, (int) (4.4f * screenWidth / 100), 0);
        // One value, 12.4% of screen width, is both the corner radius and the field height, so
        // both ends come out fully rounded.
        float cornerRadius = 12.4f * screenWidth / 100;
        cityText.setBackground(Make_Other.createRoundedDrawable(cornerRadius, Color.parseColor("#2c2c2e")));
        RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(-1, (int) cornerRadius);
        cityParams.setMargins((int) (3.8f * screenWidth / 100), 0, (int) (3.8f * screenWidth / 100), (int) (41.6f * screenWidth / 100));
        cityParams.addRule(12);
        contentLayout.addView(cityText, cityParams);

        // The card listener must implement HomeScreenView.CityPickListener, or the cast throws.
        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeScreenView.CityPickListener) cardListener).onPickCity(CityClockCard.this);
            }
        });

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.addRule(2, cityText.getId());
        titleParams.setMargins((int) (8.2f * screenWidth / 100), 0, 0, (int) (2.2f * screenWidth / 100));
        contentLayout.addView(titleText, titleParams);
    }

    /**
     * Only vietnamZone changes here. The text and the stored value stay in step because both come
     * from the same CityTime.
     */
    @Override
    public void onCityChanged(CityTime cityTime) {
        setNameCity(cityTime.cityName + ", " + cityTime.countryName);
        ((WorldClockStyle) widgetView.getApps()).vietnamZone = cityTime;
        widgetView.updateView();
    }

    @Override
    public void setViewWidget(CardItemView item) {
        super.setViewWidget(item);
        bindHeader(R.drawable.iconclock, R.string.tv_clock, item.getApps().headerStyle);
        // vietnamZone must be non-null when the card is bound.
        setNameCity(((WorldClockStyle) item.getApps()).vietnamZone.cityName + ", " + ((WorldClockStyle) item.getApps()).vietnamZone.countryName);
    }

    private void setNameCity(String name) {
        cityText.setText(name);
    }
}
