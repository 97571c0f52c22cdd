/*
 * Writes objects in protobuf wire format to an output stream and acts as the ObjectEncoderContext
 * that registered encoders call back into. encodeObject picks the wire form from the value's type.
 * Strings and byte arrays are length-delimited, collections become repeated fields, and maps
 * become repeated key/value entry messages. Doubles and floats are little-endian fixed fields,
 * while other numbers and booleans are varints. Other classes go through registered object
 * encoders, value encoders, enum numbers or the fallback encoder. Nested messages are encoded
 * twice, first into a byte counter to learn their length, so outputStream is swapped during that
 * pass. Field numbers and integer encodings come from the ProtobufConfig in each descriptor's
 * properties.
 */
package encoder.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import app.fragment.ImmutableMaps;

public final class ProtobufDataEncoder implements ObjectEncoderContext {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final FieldDescriptor KEY_DESCRIPTOR;
    public static final FieldDescriptor VALUE_DESCRIPTOR;
    /**
     * A single shared encoder with no state, used for every map entry.
     */
    public static final MapEntryEncoder MAP_ENTRY_ENCODER = new MapEntryEncoder();
    public final ObjectEncoder<Object> fallbackEncoder;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    /**
     * Not final because encodeNestedMessage swaps in a counting stream during the size pass.
     */
    public OutputStream outputStream;
    /**
     * Reused by every value-encoder call; encodeObject resets it before each use.
     */
    public final FieldValueEncoderContext valueContext;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;

    public ProtobufDataEncoder(ByteArrayOutputStream outputStream2, Map objectEncoders2, Map valueEncoders2, ObjectEncoder fallbackEncoder2) {
        this.valueContext = new FieldValueEncoderContext(this);
        this.outputStream = outputStream2;
        this.objectEncoders = objectEncoders2;
        this.valueEncoders = valueEncoders2;
        this.fallbackEncoder = fallbackEncoder2;
    }

    public final ProtobufDataEncoder encodeObject(FieldDescriptor field, Object value, boolean skipDefault) throws IOException {
        if (value == null) {
            return this;
        }
        if (value instanceof CharSequence) {
            if (!skipDefault || ((CharSequence) value).length() != 0) {
                // The key is the field number shifted left 3 with wire type 2, so field 3 gives
                // 26. The key is followed by the UTF-8 byte length and then the bytes. With
                // skipDefault an empty string writes nothing.
                writeVarint32((getFieldNumber(field) << 3) | 2);
                byte[] data2 = value.toString().getBytes(UTF8);
                writeVarint32(data2.length);
                outputStream.write(data2);
            }
            return this;
        } else if (value instanceof Collection) {
            // Each element is written as its own occurrence of the same field, with skipDefault
            // off, so zero or empty elements are still kept.
            Iterator<Object> iterator = ((Collection) value).iterator();
            while (iterator.hasNext()) {
                encodeObject(field, iterator.next(), false);
            }
            return this;
        } else if (value instanceof Map) {
            // Each entry becomes a length-delimited message through MapEntryEncoder.
            Iterator<Map.Entry> iterator2 = ((Map) value).entrySet().iterator();
            while (iterator2.hasNext()) {
                encodeNestedMessage(MAP_ENTRY_ENCODER, field, iterator2.next(), false);
            }
            return this;
        } else if (value instanceof Double) {
            double doubleValue = ((Double) value).doubleValue();
            if (!skipDefault || doubleValue != 0.0d) {
                // Wire type 1 key followed by 8 little-endian bytes; 0.0 is skipped only when
                // skipDefault is set.
                writeVarint32((getFieldNumber(field) << 3) | 1);
                outputStream.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
            }
            return this;
        } else if (value instanceof Float) {
            float floatValue = ((Float) value).floatValue();
            if (!skipDefault || floatValue != 0.0f) {
                // Wire type 5 key followed by 4 little-endian bytes.
                writeVarint32((getFieldNumber(field) << 3) | 5);
                outputStream.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
            }
            return this;
        } else if (value instanceof Number) {
            encodeLong(field, ((Number) value).longValue(), skipDefault);
            return this;
        } else if (value instanceof Boolean) {
            encodeInt(field, ((Boolean) value).booleanValue() ? 1 : 0, skipDefault);
            return this;
        } else if (value instanceof byte[]) {
            byte[] data3 = (byte[]) value;
            if (!skipDefault || data3.length != 0) {
                writeVarint32((getFieldNumber(field) << 3) | 2);
                writeVarint32(data3.length);
                outputStream.write(data3);
            }
            return this;
        } else if (this.objectEncoders.get(value.getClass()) != null) {
            encodeNestedMessage(this.objectEncoders.get(value.getClass()), field, value, skipDefault);
            return this;
        } else if (this.valueEncoders.get(value.getClass()) != null) {
            ValueEncoder encoder = this.valueEncoders.get(value.getClass());
            FieldValueEncoderContext valueEncoderContext = this.valueContext;
            // The shared value context is reset before each use, so its one-value check starts
            // fresh.
            valueEncoderContext.valueSet = false;
            valueEncoderContext.fieldDescriptor = field;
            valueEncoderContext.skipDefault = skipDefault;
            encoder.encode(value, valueEncoderContext);
            return this;
        } else if (value instanceof ProtobufEnum) {
            encodeInt(field, ((ProtobufEnum) value).getNumber(), true);
            return this;
        } else if (value instanceof Enum) {
            encodeInt(field, ((Enum) value).ordinal(), true);
            return this;
        } else {
            // Anything unmatched is passed to the fallback encoder as a nested message; when built
            // by ProtobufEncoderEngine, the fallback is a ThrowingEncoder.
            encodeNestedMessage(this.fallbackEncoder, field, value, skipDefault);
            return this;
        }
    }

    /**
     * Writes an int field using the tag and encoding from the field's ProtobufConfig, and throws
     * EncodingException if the descriptor has none. Zero is skipped only when skipDefault is set.
     */
    public final void encodeInt(FieldDescriptor field, int value, boolean skipDefault) throws IOException {
        if (!skipDefault || value != 0) {
            ProtobufAnnotation config = (ProtobufAnnotation) field.properties.get(ProtobufAnnotation.class);
            if (config != null) {
                int tag = ((ProtobufConfig) config).tag;
                switch (((ProtobufConfig) config).intEncoding) {
                    case DEFAULT:
                        // Varint key with wire type 0 (tag 2 gives 16), then the value as a
                        // varint.
                        writeVarint32(tag << 3);
                        writeVarint32(value);
                        break;
                    case SIGNED:
                        // zigzag encoding
                        writeVarint32(tag << 3);
                        // Worked examples: zigzag maps -1 to 1, 1 to 2 and -2 to 3, so small
                        // negative values stay short.
                        writeVarint32((value << 1) ^ (value >> 31));
                        break;
                    case FIXED:
                        // Wire type 5 key, then the value as 4 little-endian bytes.
                        writeVarint32((tag << 3) | 5);
                        outputStream.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
                        break;
                    default:
                        break;
                }
            } else {
                throw new EncodingException("Field has no @Protobuf config");
            }
        }
    }

    /**
     * Same scheme as encodeInt for 64-bit values, with FIXED using wire type 1 and 8 bytes.
     */
    public final void encodeLong(FieldDescriptor field, long value, boolean skipDefault) throws IOException {
        if (!skipDefault || value != 0) {
            ProtobufAnnotation config = (ProtobufAnnotation) field.properties.get(ProtobufAnnotation.class);
            if (config != null) {
                int tag = ((ProtobufConfig) config).tag;
                switch (((ProtobufConfig) config).intEncoding) {
                    case DEFAULT:
                        writeVarint32(tag << 3);
                        writeVarint64(value);
                        break;
                    case SIGNED:
                        // zigzag encoding
                        writeVarint32(tag << 3);
                        // Zigzag over 64 bits; for example, -3 becomes (-6) ^ (-1) = 5.
                        writeVarint64((value << 1) ^ (value >> 63));
                        break;
                    case FIXED:
                        writeVarint32((tag << 3) | 1);
                        outputStream.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
                        break;
                    default:
                        break;
                }
            } else {
                throw new EncodingException("Field has no @Protobuf config");
            }
        }
    }

    /**
     * Writes the value as a length-delimited field by running the encoder twice. The first run
     * only counts bytes; the second writes the real bytes after the key and the length. With
     * skipDefault an empty nested message is left out entirely.
     */
    public final void encodeNestedMessage(ObjectEncoder encoder, FieldDescriptor field, Object value, boolean skipDefault) throws IOException {
        long size;
        // First pass only measures the encoded length of the nested message.
        try (ByteCountingStream countingStream = new ByteCountingStream()) {
            OutputStream originalOutput = outputStream;
            // Every write, including writes from deeper nested messages, goes to the counter;
            // finally restores the real stream even if encoding throws.
            outputStream = countingStream;
            try {
                encoder.encode(value, this);
            } finally {
                outputStream = originalOutput;
            }
            size = countingStream.count;
        }
        if (skipDefault && size == 0L) {
            return;
        }
        writeVarint32((getFieldNumber(field) << 3) | 2);
        // The length follows the wire-type-2 key as a varint; for example, a 300-byte message gets
        // the length bytes 0xAC 0x02.
        writeVarint64(size);
        encoder.encode(value, this);
    }

    /**
     * Emits 7 bits per byte, lowest bits first, with the high bit set on every byte but the last;
     * for example, 150 becomes 0x96 0x01. The unsigned shift ends the loop for a negative input
     * after five bytes.
     */
    public final void writeVarint32(int value) throws IOException {
        int i = value;
        while ((i & -128) != 0) {
            outputStream.write((i & 127) | 128);
            i >>>= 7;
        }
        outputStream.write(i & 127);
    }

    /**
     * 64-bit form of the same scheme; a negative long takes ten bytes.
     */
    public final void writeVarint64(long value) throws IOException {
        long bits = value;
        while ((-128 & bits) != 0) {
            outputStream.write((((int) bits) & 127) | 128);
            bits >>>= 7;
        }
        outputStream.write(((int) bits) & 127);
    }

    /**
     * The add overloads are what encoders call for their fields. All of them skip defaults, so
     * zero, false, empty and null values are left out.
     */
    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        encodeInt(field, value ? 1 : 0, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        encodeInt(field, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        encodeLong(field, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        encodeObject(field, value, true);
        return this;
    }

    static {
        // Builds the fixed descriptors for map entries: the key is field 1 and the value is field
        // 2, both with default varint encoding.
        HashMap hashMap = new HashMap();
        ProtobufAnnotation.IntEncoding intEncoding = ProtobufAnnotation.IntEncoding.DEFAULT;
        hashMap.put(ProtobufAnnotation.class, new ProtobufConfig(1, intEncoding));
        KEY_DESCRIPTOR = new FieldDescriptor("key", ImmutableMaps.copyOf(hashMap));
        HashMap hashMap2 = new HashMap();
        hashMap2.put(ProtobufAnnotation.class, new ProtobufConfig(2, intEncoding));
        VALUE_DESCRIPTOR = new FieldDescriptor("value", ImmutableMaps.copyOf(hashMap2));
    }

    /**
     * Reads the tag from the descriptor's ProtobufConfig; a descriptor without one throws
     * EncodingException.
     */
    public static int getFieldNumber(FieldDescriptor field) {
        ProtobufAnnotation config = (ProtobufAnnotation) field.properties.get(ProtobufAnnotation.class);
        if (config != null) {
            return ((ProtobufConfig) config).tag;
        }
        throw new EncodingException("Field has no @Protobuf config");
    }
}
