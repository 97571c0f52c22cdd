package worldclock;

/**
 * A city of the world clock: the country code, the country, the time zone id, its GMT offset text
 * and the city. Saved inside the widget data by Gson under these field names.
 */
public class CityTime {
    public String code;
    public String countryName;
    public String timeZoneId;
    public String offset;
    public String cityName;

    public CityTime(String code, String countryName, String timeZoneId, String offset, String cityName) {
        this.code = code;
        this.countryName = countryName;
        this.timeZoneId = timeZoneId;
        this.offset = offset;
        this.cityName = cityName;
    }

    public CityTime(CityTime other) {
        this(other.code, other.countryName, other.timeZoneId, other.offset, other.cityName);
    }
}
