/*
 * Wraps the incoming object in a LoadedResponse built from it and its l field, stores that on the
 * owning loader and returns the same instance, so the owner's response field and the chained
 * result refer to one object.
 */
package app.media2;

import com.google.android.gms.internal.ads.zzbue;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class StreamTransformFunction implements ValueFunction {

    public final ResponseLoader owner;

    public StreamTransformFunction(ResponseLoader owner) {
        this.owner = owner;
    }

    @Override
    @NullableDecl
    public final Object apply(@NullableDecl Object obj) {
        LoadedResponse response = new LoadedResponse((zzbue) obj, new ResponseDetails(((zzbue) obj).l));
        owner.response = response;
        return response;
    }
}
