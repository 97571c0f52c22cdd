package country;

import java.util.ArrayList;

/**
 * One entry of assets/country.json: a country with the time zones of its cities.
 */
public class Country {
    public String code;
    public String name;
    public ArrayList<Zone> zones;

    public static class Zone {
        public String id;
        public String gmt;
        public String city;
    }
}
