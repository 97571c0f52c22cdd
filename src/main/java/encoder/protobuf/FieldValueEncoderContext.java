/*
 * Single-value context that lets a ValueEncoder write exactly one value for a field through the
 * shared protobuf encoder. Before each ValueEncoder call, ProtobufDataEncoder sets the field and
 * the skip-default flag and clears valueSet, so one instance is reused across all fields.
 */
package encoder.protobuf;

import java.io.IOException;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ValueEncoderContext;

public final class FieldValueEncoderContext implements ValueEncoderContext {
    public FieldDescriptor fieldDescriptor;
    /**
     * Set by the first add; a second add within the same encoder call throws EncodingException.
     */
    public boolean valueSet = false;
    public boolean skipDefault = false;
    public final ProtobufDataEncoder encoder;

    public FieldValueEncoderContext(ProtobufDataEncoder encoder2) {
        this.encoder = encoder2;
    }

    @Override
    public final ValueEncoderContext add(String value) throws IOException {
        if (!this.valueSet) {
            this.valueSet = true;
            FieldDescriptor fieldDescriptor2 = this.fieldDescriptor;
            boolean z = this.skipDefault;
            this.encoder.encodeObject(fieldDescriptor2, value, z);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        if (!this.valueSet) {
            this.valueSet = true;
            FieldDescriptor fieldDescriptor2 = this.fieldDescriptor;
            // A boolean is written as varint 1 or 0, so with skipDefault a false value writes
            // nothing.
            int i = value ? 1 : 0;
            boolean z = this.skipDefault;
            this.encoder.encodeInt(fieldDescriptor2, i, z);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
}
