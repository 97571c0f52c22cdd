/*
 * Collects per-class encoders into two maps. It starts with String, Boolean and Date in
 * valueEncoders and a fallback that throws. Registering a class through a puts it in
 * objectEncoders and drops it from valueEncoders, so these two methods keep each class in at most
 * one map.
 */
package app.json;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import oa.d_2;
import oa.f_2;
import oa.g_2;

public final class JsonDataEncoderBuilder implements pa.a_2<JsonDataEncoderBuilder> {

  public static final StringEncoder STRING_ENCODER = new StringEncoder();
  public static final BooleanEncoder BOOLEAN_ENCODER = new BooleanEncoder();
  public static final DateEncoder DATE_ENCODER = new DateEncoder();
  public static final FallbackObjectEncoder FALLBACK_ENCODER = new FallbackObjectEncoder();

  public final HashMap<Class<?>, d_2<?>> objectEncoders = new HashMap<>();
  public final HashMap<Class<?>, f_2<?>> valueEncoders = new HashMap<>();
  public final FallbackObjectEncoder fallbackEncoder = FALLBACK_ENCODER;
  public boolean ignoreNullValues = false;

  public JsonDataEncoderBuilder() {
    this.valueEncoders.put(String.class, STRING_ENCODER);
    this.objectEncoders.remove(String.class);

    this.valueEncoders.put(Boolean.class, BOOLEAN_ENCODER);
    this.objectEncoders.remove(Boolean.class);

    this.valueEncoders.put(Date.class, DATE_ENCODER);
    this.objectEncoders.remove(Date.class);
  }

  @Override
  public final pa.a_2 a(Class clazz, d_2 encoder) {
    this.objectEncoders.put(clazz, encoder);
    // Removing the class from the other map means a later registration overrides an earlier one of
    // the other kind; for example, registering Date here replaces DATE_ENCODER.
    this.valueEncoders.remove(clazz);
    return this;
  }

  public static final class DateEncoder implements f_2<Date> {

    public static final SimpleDateFormat isoFormat;

    static {
      // Formats in UTC with milliseconds, so new Date(0) becomes "1970-01-01T00:00:00.000Z".
      isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void a(Date date, g_2 valueEncoderContext) throws IOException {
      // Writes the formatted string as a bare value through the context's e method.
      valueEncoderContext.e(isoFormat.format(date));
    }
  }
}
