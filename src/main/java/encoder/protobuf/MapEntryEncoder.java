/*
 * Writes one map entry as a nested message: the key goes under field 1 and the value under field
 * 2, using the shared descriptors. The context's add skips default values.
 */
package encoder.protobuf;

import java.io.IOException;
import java.util.Map;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

public final class MapEntryEncoder implements ObjectEncoder {
    @Override
    public final void encode(Object o, Object o2) throws IOException {
        Map.Entry entry = (Map.Entry) o;
        ObjectEncoderContext ctx = (ObjectEncoderContext) o2;
        ctx.add(ProtobufDataEncoder.KEY_DESCRIPTOR, (Object) entry.getKey());
        ctx.add(ProtobufDataEncoder.VALUE_DESCRIPTOR, entry.getValue());
    }
}
