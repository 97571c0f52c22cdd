/*
 * Streams values as JSON through an android.util.JsonWriter wrapped around the given Writer. The
 * e_2 methods a, b, c and d write a named field, and the g_2 methods e and f write a bare value.
 * encodeValue chooses how to write any object by its runtime type, using the two encoder maps and
 * the fallback from the constructor, and recurses into arrays, collections and maps. Registered
 * encoders receive this context and call back into it, so nesting follows the call stack, and
 * JsonWriter rejects names or values written out of order.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import oa.b_2;
import oa.c_2;
import oa.d_2;
import oa.e_2;
import oa.f_2;
import oa.g_2;

public final class JsonObjectEncoderContext implements e_2, g_2 {

  public final JsonWriter jsonWriter;
  public final Map<Class<?>, d_2<?>> objectEncoders;
  public final Map<Class<?>, f_2<?>> valueEncoders;
  public final d_2<Object> fallbackEncoder;
  /**
   * When true, null fields are left out entirely instead of being written as null.
   */
  public final boolean ignoreNullValues;

  /**
   * Checked by ensureActive before many writes; once it is false, further use throws
   * IllegalStateException.
   */
  public boolean active = true;

  public JsonObjectEncoderContext(
      Writer writer,
      HashMap<Class<?>, d_2<?>> objectEncoders,
      HashMap<Class<?>, f_2<?>> valueEncoders,
      FallbackObjectEncoder fallbackEncoder,
      boolean ignoreNullValues) {
    this.jsonWriter = new JsonWriter(writer);
    // The maps are stored as given, not copied, so entries added to them later are seen by this
    // context.
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
    this.ignoreNullValues = ignoreNullValues;
  }

  @Override
  public final e_2 a(c_2 field, boolean value) throws IOException {
    String propertyName = field.a;
    ensureActive();
    jsonWriter.name(propertyName);
    ensureActive();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public final e_2 b(c_2 field, int value) throws IOException {
    String propertyName = field.a;
    ensureActive();
    jsonWriter.name(propertyName);
    ensureActive();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public final e_2 c(c_2 field, long value) throws IOException {
    String propertyName = field.a;
    ensureActive();
    jsonWriter.name(propertyName);
    ensureActive();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public final e_2 d(c_2 field, Object value)
      throws IOException {
    String propertyName = field.a;
    // Goes through encodeField so the ignoreNullValues rule applies to object fields; the
    // primitive fields in a, b and c are always written.
    return encodeField(value, propertyName);
  }

  @Override
  public final g_2 e(String value) throws IOException {
    ensureActive();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public final g_2 f(boolean value) throws IOException {
    ensureActive();
    jsonWriter.value(value);
    return this;
  }

  public JsonObjectEncoderContext encodeValue(Object obj) throws IOException {
    // Order matters: null, Number, arrays, Collection and Map are handled before any registered
    // encoder, so an encoder registered for Integer or ArrayList is never consulted here.
    if (obj == null) {
      jsonWriter.nullValue();
      return this;
    }

    if (obj instanceof Number) {
      jsonWriter.value((Number) obj);
      return this;
    }
    // Arrays.
    if (obj.getClass().isArray()) {
      return encodeArray(obj);
    }
    // Other supported types.
    if (obj instanceof Collection) {
      return encodeCollection((Collection<?>) obj);
    }
    if (obj instanceof Map) {
      @SuppressWarnings("unchecked")
      Map<?, Object> map = (Map<?, Object>) obj;
      return encodeMap(map);
    }

    // Looks up the exact runtime class, so a subclass of a registered class does not match and
    // falls through.
    d_2<Object> objectEncoder =
        (d_2<Object>) this.objectEncoders.get(obj.getClass());
    if (objectEncoder != null) {
      return encodeObject(objectEncoder, obj);
    }
    f_2<Object> valueEncoder =
        (f_2<Object>) this.valueEncoders.get(obj.getClass());
    if (valueEncoder != null) {
      return encodeValue(valueEncoder, obj);
    }
    // Unregistered enums are written as their constant name, so a constant RED becomes "RED".
    if (obj instanceof Enum<?>) {
      ensureActive();
      jsonWriter.value(((Enum<?>) obj).name());
      return this;
    }
    // Anything still unmatched goes to the fallback, which, when it is FallbackObjectEncoder,
    // throws b_2.
    return encodeObject(this.fallbackEncoder, obj);
  }

  public JsonObjectEncoderContext encodeField(Object obj, String propertyName) throws IOException {
    // With nulls ignored, a null value writes neither name nor value; otherwise a field x holding
    // null becomes "x": null.
    if (ignoreNullValues) {
      return obj == null ? this : encodeValue(obj, propertyName);
    }

    ensureActive();
    jsonWriter.name(propertyName);
    if (obj == null) {
      jsonWriter.nullValue();
      return this;
    }
    return encodeValue(obj);
  }

  private JsonObjectEncoderContext encodeValue(Object obj, String propertyName) throws IOException {
    ensureActive();
    jsonWriter.name(propertyName);
    return encodeValue(obj);
  }

  /**
   * Wraps the encoder's output in braces, so its nested field writes become members of this
   * object.
   */
  private JsonObjectEncoderContext encodeObject(d_2<Object> encoder, Object obj)
      throws IOException {
    jsonWriter.beginObject();
    encoder.a(obj, this);
    jsonWriter.endObject();
    return this;
  }

  /**
   * Writes nothing around the encoder's output; the encoder writes the value itself, as
   * DateEncoder does by calling e with a string.
   */
  private JsonObjectEncoderContext encodeValue(f_2<Object> encoder, Object obj)
      throws IOException {
    encoder.a(obj, this);
    return this;
  }

  private JsonObjectEncoderContext encodeArray(Object array) throws IOException {
    // Byte arrays are written as a single Base64 string.
    if (array instanceof byte[]) {
      ensureActive();
      // NO_WRAP keeps the string on one line; the bytes {1, 2, 3} become "AQID".
      jsonWriter.value(Base64.encodeToString((byte[]) array, Base64.NO_WRAP));
      return this;
    }
    jsonWriter.beginArray();
    if (array instanceof int[]) {
      for (int i : (int[]) array) {
        jsonWriter.value(i);
      }
    } else if (array instanceof long[]) {
      for (long l : (long[]) array) {
        ensureActive();
        jsonWriter.value(l);
      }
    } else if (array instanceof double[]) {
      for (double d : (double[]) array) {
        jsonWriter.value(d);
      }
    } else if (array instanceof boolean[]) {
      for (boolean b : (boolean[]) array) {
        jsonWriter.value(b);
      }
    } else if (array instanceof Number[]) {
      // Boxed number arrays go through encodeValue, so a null element is written as null.
      for (Number n : (Number[]) array) {
        encodeValue(n);
      }
    } else {
      // Any other primitive array, such as float[] or char[], is not an Object[], and this cast
      // throws ClassCastException.
      Object[] objectArray = (Object[]) array;
      for (Object obj : objectArray) {
        encodeValue(obj);
      }
    }
    jsonWriter.endArray();
    return this;
  }

  private JsonObjectEncoderContext encodeCollection(Collection<?> collection) throws IOException {
    jsonWriter.beginArray();
    for (Object obj : collection) {
      encodeValue(obj);
    }
    jsonWriter.endArray();
    return this;
  }

  private JsonObjectEncoderContext encodeMap(Map<?, Object> map) throws IOException {
    jsonWriter.beginObject();
    for (Map.Entry<?, Object> entry : map.entrySet()) {
      Object key = entry.getKey();
      try {
        // Casting a null key succeeds, so the catch below only sees non-null keys and
        // key.getClass() cannot fail there.
        String propertyName = (String) entry.getKey();
        // Entries go through encodeField, so ignoreNullValues also drops null map values.
        encodeField(entry.getValue(), propertyName);
      } catch (ClassCastException e) {
        // This occurs when key is not a String.
        throw new b_2(
            String.format(
                "Only String keys are currently supported in maps, got %s of type %s instead.",
                key, key.getClass()),
            e);
      }
    }
    jsonWriter.endObject();
    return this;
  }

  public void ensureActive() throws IOException {
    if (!active) {
      throw new IllegalStateException(
          "Parent context used since this context was created. Cannot use this context anymore.");
    }
  }

}
