/*
 * Plain object implementing the protobuf annotation interface, holding a field tag and an integer
 * encoding; it is stored as the config entry in field descriptor properties. Equality compares tag
 * and encoding, hashCode mixes both, and toString renders them in annotation form.
 */
package encoder.protobuf;

import java.lang.annotation.Annotation;

public final class ProtobufConfig implements ProtobufAnnotation {
    public final int tag;
    public final ProtobufAnnotation.IntEncoding intEncoding;

    public ProtobufConfig(int tag2, ProtobufAnnotation.IntEncoding intEncoding2) {
        this.tag = tag2;
        this.intEncoding = intEncoding2;
    }

    @Override
    public final Class<? extends Annotation> annotationType() {
        return ProtobufAnnotation.class;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ProtobufAnnotation)) {
            return false;
        }
        ProtobufAnnotation other = (ProtobufAnnotation) o;
        // Equal only when both the tag and the integer encoding match.
        if (tag != ((ProtobufConfig) other).tag || !intEncoding.equals(((ProtobufConfig) other).intEncoding)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return (tag ^ 14552422) + (intEncoding.hashCode() ^ 2041407134);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tag + "intEncoding=" + intEncoding + ")";
    }
}
