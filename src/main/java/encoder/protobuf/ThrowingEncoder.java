/*
 * Fallback object encoder that always fails, throwing EncodingException that names the canonical
 * class of the value it was given.
 */
package encoder.protobuf;

import encoders.EncodingException;
import encoders.ObjectEncoder;

public final class ThrowingEncoder implements ObjectEncoder {
    @Override
    public final void encode(Object o, Object o2) {
        throw new EncodingException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
    }
}
