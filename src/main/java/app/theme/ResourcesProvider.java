/*
 * Supplies the value for ThemedContext's lazy resources by wrapping the context's inherited
 * Resources in ThemedResources.
 */
package app.theme;

import android.content.res.Resources;

import app.callback.Callback;
import app.util.ActivityUtils;
import app.util.FunctionBase;

public final class ResourcesProvider extends FunctionBase implements Callback {
    public final ThemedContext context;

    public ResourcesProvider(ThemedContext themedContext) {
        super(0);
        this.context = themedContext;

    }

    @Override
    public final Object invoke() {
        // Must go through getSuperResources, because ThemedContext.getResources would ask the same
        // lazy value that is still being computed.
        Resources superResources = this.context.getSuperResources();
        ActivityUtils.checkNotNullValue(superResources, "super.getResources()");
        return new ThemedResources(superResources);
    }
}
