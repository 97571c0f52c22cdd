/*
 * Reads the country.json asset, parses it with Gson into a list of Country, and appends one
 * CityTime for each zone of each country to the shared cities list. It then sends message 1. The
 * message is sent in every case, including a read failure or empty data, so the receiver should
 * read cities only after it arrives.
 */
package com.jaltaren.customnotification.Gadget.ReviseGadget;

import android.os.Handler;

import country.Country;
import worldclock.CityTime;
import com.google.gson.Gson;
import app.search.SearchPanel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class CountryLoader implements Runnable {
    public final SearchPanel context;
    public final Handler handler;
    public final ArrayList<CityTime> cities;

    public CountryLoader(SearchPanel context, ArrayList<CityTime> countryList, Handler handler) {
        this.context = context;
        this.cities = countryList;
        this.handler = handler;
    }

    @Override
    public final void run() {
        SearchPanel context = this.context;
        // Stays empty if the asset can't be read, which skips parsing.
        String json = "";
        try {
            InputStream stream = context.getContext().getAssets().open("country.json");
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            json = new String(buffer);
        } catch (IOException e) {
        }
        if (!json.isEmpty()) {
            ArrayList<?> countryList = (ArrayList<?>) new Gson().fromJson(json, new GD_SelectCity$7().getType());
            if (countryList != null && countryList.size() > 0) {
                for (Country country : (ArrayList<Country>) countryList) {
                    for (Country.Zone zone : country.zones) {
                        // Example: a country with three zones adds three entries that share its
                        // code and name.
                        cities.add(new CityTime(country.code, country.name, zone.id, zone.gmt, zone.city));
                    }
                }
            }

        }
        this.handler.sendEmptyMessage(1);
    }
}
