/*
 * Entry point that encodes a top-level object into a byte stream using the registered encoder
 * maps. Each encode call builds a fresh ProtobufDataEncoder over the given stream, so no write
 * state carries over between calls. The root object must have an object encoder registered for its
 * exact class.
 */
package encoder.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import config.EncoderConfig;
import encoders.EncodingException;
import encoders.ObjectEncoder;
import encoders.ValueEncoder;

public final class ProtobufEncoderEngine {
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;

    public ProtobufEncoderEngine(HashMap objectEncoders2, HashMap valueEncoders2, ThrowingEncoder fallbackEncoder2) {
        this.objectEncoders = objectEncoders2;
        this.valueEncoders = valueEncoders2;
        this.fallbackEncoder = fallbackEncoder2;
    }

    public final void encode(Object value, ByteArrayOutputStream stream) throws IOException {
        ProtobufDataEncoder encoder = new ProtobufDataEncoder(stream, this.objectEncoders, this.valueEncoders, this.fallbackEncoder);
        // A null value writes nothing; a class with no object encoder throws EncodingException
        // before any bytes are written.
        if (value != null) {
            ObjectEncoder valueEncoder = this.objectEncoders.get(value.getClass());
            if (valueEncoder != null) {
                valueEncoder.encode(value, encoder);
                return;
            }
            throw new EncodingException("No encoder for " + value.getClass());
        }
    }

    public static final class EncoderRegistrar implements EncoderConfig<EncoderRegistrar> {
        /**
         * Shared ThrowingEncoder instance held on the registrar.
         */
        public static final ThrowingEncoder FALLBACK_ENCODER = new ThrowingEncoder();
    }
}
