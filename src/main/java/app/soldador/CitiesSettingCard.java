/*
 * Settings card that picks four cities for a world clock widget and sets their order. A
 * CityListPanel of four rows sits at the bottom of the content area with the title above it. Its
 * listener writes the four cities, in row order, into the bound WorldClockStyle and redraws the
 * widget. onCityChanged puts a picked city into the selected row and reports the new order through
 * that same listener.
 */
package app.soldador;

import android.content.Context;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.R;

import app.cards.CardItemView;
import worldclock.CityTime;
import app.widgetdata.WorldClockStyle;

import java.util.ArrayList;

public final class CitiesSettingCard extends TwoLineSettingCard {
    public final CityListPanel cityPanel;

    public CitiesSettingCard(Context context) {
        super(context);
        titleText.setText(R.string.cities);
        subtitleText.setText(R.string.txt_set_clock_1);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        cityPanel = new CityListPanel(context);
        // The id lets the title be placed above the panel with a RelativeLayout rule.
        cityPanel.setId(666);

        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(-1, (int) (49.5f * screenWidth / 100));
        panelParams.setMargins((int) (3.8f * screenWidth / 100), 0, (int) (3.8f * screenWidth / 100), (int) (4.4f * screenWidth / 100));
        panelParams.addRule(12);
        contentLayout.addView(cityPanel, panelParams);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.addRule(2, cityPanel.getId());
        titleParams.setMargins((int) (8.2f * screenWidth / 100), 0, 0, (int) (2.2f * screenWidth / 100));
        contentLayout.addView(titleText, titleParams);

        // Rows map to the fields by position: the top row goes to vietnamZone and the bottom row
        // to ukZone.
        cityPanel.setFourCitiesInt(new CityListPanel.CityOrderListener() {
            @Override
            public void onCitiesOrdered(CityTime city1, CityTime city2, CityTime city3, CityTime city4) {
                ((WorldClockStyle) widgetView.getApps()).vietnamZone = city1;
                ((WorldClockStyle) widgetView.getApps()).franceZone = city2;
                ((WorldClockStyle) widgetView.getApps()).usaZone = city3;
                ((WorldClockStyle) widgetView.getApps()).ukZone = city4;
                widgetView.updateView();
            }

            @Override
            public CitiesSettingCard getOwner() {
                return CitiesSettingCard.this;
            }
        });
    }

    /**
     * Needs draggedRow to be set, which happens when a row's city text is clicked. That row takes
     * the new city, then all four rows are reported again so the widget picks up the change.
     */
    @Override
    public void onCityChanged(CityTime newTime) {
        cityPanel.draggedRow.setNameCity(newTime);
        CityListPanel.CityOrderListener listener = cityPanel.orderListener;
        ArrayList<CityItemRow> rows = cityPanel.rows;
        listener.onCitiesOrdered(rows.get(0).getItemTimeShow(), rows.get(1).getItemTimeShow(), rows.get(2).getItemTimeShow(), rows.get(3).getItemTimeShow());
    }

    @Override
    public void setViewWidget(CardItemView item) {
        super.setViewWidget(item);
        bindHeader(R.drawable.iconclock, R.string.tv_clock_1, item.getApps().headerStyle);

        WorldClockStyle clockData = (WorldClockStyle) item.getApps();
        ArrayList<CityItemRow> rows = cityPanel.rows;
        rows.get(0).setNameCity(clockData.vietnamZone);
        rows.get(1).setNameCity(clockData.franceZone);
        rows.get(2).setNameCity(clockData.usaZone);
        rows.get(3).setNameCity(clockData.ukZone);

        // Clears the selected row so that a later city change cannot land on a row chosen before
        // this rebind.
        if (cityPanel.draggedRow != null) cityPanel.draggedRow = null;
    }
}
