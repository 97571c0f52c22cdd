// Stand-in for the OpenWeather One Call service (GET https://api.openweathermap.org/data/2.5/onecall?lat=..&lon=..
// &exclude=minutely&units=metric&appid=..), which GD_LoadWeather asks for the weather widget's forecast. It runs on
// 127.0.0.1 at a free port and computes the forecast from the request and the clock: lat and lon echoed, the time zone
// from the longitude, day length from the latitude and season, temperatures from the latitude, season and local hour,
// sky, clouds and rain from the place and the hour; current conditions, 48 hours and 8 days from now. No appid: 401.
// Start: WeatherServer s = new WeatherServer(); s.start(); then the remote config's openweather_base_url = s.baseUrl()
// (and any openweather_api_key); s.stop() at the end.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WeatherServer {
    /** Weather condition: id, main, description, icon without its d/n. */
    private static final String[][] SKIES = {
            {"800", "Clear", "clear sky", "01"},
            {"802", "Clouds", "scattered clouds", "03"},
            {"804", "Clouds", "overcast clouds", "04"},
            {"500", "Rain", "light rain", "10"},
            {"600", "Snow", "light snow", "13"}};
    private static final int[] CLOUDS = {5, 40, 95, 100, 100};

    /** The query of every request answered, in order (the service's access log). */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer http;

    public WeatherServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/data/2.5/onecall", this::answer);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The value for openweather_base_url: GD_LoadWeather appends "data/2.5/onecall?...". */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        requests.add(raw);
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        int status = 200;
        String body;
        String appid = query.get("appid");
        if (appid == null || appid.isEmpty()) {
            status = 401;
            body = "{\"cod\":401,\"message\":\"Invalid API key.\"}";
        } else {
            try {
                body = forecast(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")),
                        query.get("units"), System.currentTimeMillis() / 1000L);
            } catch (RuntimeException e) {
                status = 400;
                body = "{\"cod\":\"400\",\"message\":\"wrong latitude or longitude\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The forecast for a place at the given time (epoch seconds); units metric (Celsius), imperial or else Kelvin. */
    public static String forecast(double lat, double lon, String units, long now) {
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            throw new IllegalArgumentException();
        }
        int offset = (int) Math.round(lon / 15) * 3600;
        String zone = offset == 0 ? "Etc/UTC" : "Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset / 3600);
        StringBuilder json = new StringBuilder(String.format(Locale.US,
                "{\"lat\":%s,\"lon\":%s,\"timezone\":\"%s\",\"timezone_offset\":%d,\"current\":",
                lat, lon, zone, offset));
        hour(json, lat, lon, units, offset, now, true);
        json.append(",\"hourly\":[");
        long firstHour = now - now % 3600;
        for (int i = 0; i < 48; i++) {
            hour(json.append(i == 0 ? "" : ","), lat, lon, units, offset, firstHour + i * 3600L, false);
        }
        json.append("],\"daily\":[");
        long noon = now - Math.floorMod(now + offset, 86400) + 43200;
        for (int i = 0; i < 8; i++) {
            long t = noon + i * 86400L;
            int sky = sky(lat, lon, t);
            long[] sun = sun(lat, offset, t);
            json.append(i == 0 ? "" : ",").append(String.format(Locale.US,
                    "{\"dt\":%d,\"sunrise\":%d,\"sunset\":%d,\"temp\":{\"day\":%.2f,\"night\":%.2f,\"eve\":%.2f,"
                            + "\"morn\":%.2f,\"min\":%.2f,\"max\":%.2f},\"feels_like\":{\"day\":%.2f,\"night\":%.2f,"
                            + "\"eve\":%.2f,\"morn\":%.2f},\"pressure\":%d,\"humidity\":%d,\"dew_point\":%.2f,"
                            + "\"wind_speed\":%.2f,\"wind_deg\":%d,\"clouds\":%d,\"pop\":%.2f,\"uvi\":%.2f,\"rain\":%.2f,"
                            + "\"weather\":[%s]}",
                    t, sun[0], sun[1], temp(lat, offset, t + 3600 * 2, units), temp(lat, offset, t + 3600 * 12, units),
                    temp(lat, offset, t + 3600 * 6, units), temp(lat, offset, t - 3600 * 4, units),
                    temp(lat, offset, t - 3600 * 9, units), temp(lat, offset, t + 3600 * 3, units),
                    temp(lat, offset, t + 3600 * 2, units) - 1, temp(lat, offset, t + 3600 * 12, units) - 2,
                    temp(lat, offset, t + 3600 * 6, units) - 1, temp(lat, offset, t - 3600 * 4, units) - 2,
                    1015 - CLOUDS[sky] / 10, 45 + CLOUDS[sky] / 2, temp(lat, offset, t, units) - 6,
                    2 + Math.abs(lat) / 15, (int) (lon + 180) % 360, CLOUDS[sky], sky >= 3 ? 0.8 : CLOUDS[sky] / 200.0,
                    uvi(lat, sky), sky == 3 ? 4.2 : 0.0, weather(sky, "d")));
        }
        return json.append("]}").toString();
    }

    /** One hour's conditions; the current block has sunrise and sunset, an hourly one gust, pop and rain instead. */
    private static void hour(StringBuilder json, double lat, double lon, String units, int offset, long t, boolean current) {
        int sky = sky(lat, lon, t);
        long[] sun = sun(lat, offset, t);
        boolean day = t >= sun[0] && t < sun[1];
        double temp = temp(lat, offset, t, units);
        json.append(String.format(Locale.US, "{\"dt\":%d,", t));
        if (current) {
            json.append(String.format(Locale.US, "\"sunrise\":%d,\"sunset\":%d,", sun[0], sun[1]));
        } else {
            json.append(String.format(Locale.US, "\"wind_gust\":%.2f,\"pop\":%.2f,\"rain\":{\"1h\":%.2f},",
                    4 + Math.abs(lat) / 10, sky >= 3 ? 0.8 : CLOUDS[sky] / 200.0, sky == 3 ? 0.6 : 0.0));
        }
        json.append(String.format(Locale.US,
                "\"temp\":%.2f,\"feels_like\":%.2f,\"pressure\":%d,\"humidity\":%d,\"dew_point\":%.2f,\"uvi\":%.2f,"
                        + "\"clouds\":%d,\"visibility\":%d,\"wind_speed\":%.2f,\"wind_deg\":%d,\"weather\":[%s]}",
                temp, temp - 1, 1015 - CLOUDS[sky] / 10, 45 + CLOUDS[sky] / 2, temp - 6, day ? uvi(lat, sky) : 0.0,
                CLOUDS[sky], sky >= 3 ? 6000 : 10000, 2 + Math.abs(lat) / 15, (int) (lon + 180) % 360,
                weather(sky, day ? "d" : "n")));
    }

    private static String weather(int sky, String dayOrNight) {
        return String.format("{\"id\":%s,\"main\":\"%s\",\"description\":\"%s\",\"icon\":\"%s%s\"}",
                SKIES[sky][0], SKIES[sky][1], SKIES[sky][2], SKIES[sky][3], dayOrNight);
    }

    /** Summer (1) to winter (-1) of the hemisphere at time t. */
    private static double season(double lat, long t) {
        double c = Math.cos(2 * Math.PI * (Math.floorMod(t / 86400, 365) - 172) / 365.0);
        return lat >= 0 ? c : -c;
    }

    /** Sunrise and sunset of t's local day: the day is longer towards the summer pole. */
    private static long[] sun(double lat, int offset, long t) {
        double hours = Math.max(1, Math.min(23, 12 + Math.abs(lat) / 12 * season(lat, t)));
        long midnight = t - Math.floorMod(t + offset, 86400);
        return new long[]{midnight + (long) ((12 - hours / 2) * 3600), midnight + (long) ((12 + hours / 2) * 3600)};
    }

    /** Warm at the equator, cold at the poles, warmer in summer and in the afternoon (top at 15:00 local). */
    private static double temp(double lat, int offset, long t, String units) {
        double localHour = Math.floorMod(t + offset, 86400) / 3600.0;
        double c = 27 - 0.45 * Math.abs(lat) + Math.abs(lat) / 6 * season(lat, t)
                + 5 * Math.sin(2 * Math.PI * (localHour - 9) / 24);
        return "metric".equals(units) ? c : "imperial".equals(units) ? c * 9 / 5 + 32 : c + 273.15;
    }

    /** Sky of the 3-hour slot holding t at this place, shifted day by day; rain turns to snow below freezing. */
    private static int sky(double lat, double lon, long t) {
        int sky = (int) Math.floorMod((long) Math.floor(lat * 7 + lon * 3) + t / 10800 + t / 86400, 4L);
        return sky == 3 && temp(lat, (int) Math.round(lon / 15) * 3600, t, "metric") < 0 ? 4 : sky;
    }

    private static double uvi(double lat, int sky) {
        return Math.max(0, 10 * Math.cos(Math.toRadians(lat))) * (1 - CLOUDS[sky] / 200.0);
    }
}
