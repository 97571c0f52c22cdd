/*
 * Shared stateless transform that returns its input cast to FutureValue, without wrapping it.
 */
package app.media2;

public final class IdentityConverter implements FutureTransform {

    public static final IdentityConverter INSTANCE = new IdentityConverter();

    @Override
    public final FutureValue convert(Object obj) {
        return (FutureValue) obj;
    }
}
