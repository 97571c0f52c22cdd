/*
 * Static helpers that copy values into an Android MediaFormat.
 */
package app.media2;

import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.List;

public final class MediaFormats {

    public static void setCodecSpecificData(MediaFormat format, List codecSpecificInit) {
        for (int i = 0; i < codecSpecificInit.size(); i++) {
            // Arrays become keys csd-0, csd-1 and so on in list order; wrap does not copy, so
            // later changes to an array show in the format.
            format.setByteBuffer("csd-" + i, ByteBuffer.wrap((byte[]) codecSpecificInit.get(i)));
        }
    }

    // -1 marks an unset value
    public static void setOptionalInteger(MediaFormat format, String key, int val) {
        if (val != -1) {
            format.setInteger(key, val);
        }
    }

}
