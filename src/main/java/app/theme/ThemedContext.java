/*
 * Context wrapper that replaces getResources with a lazily built ThemedResources wrapper around
 * the resources it inherits. The provider reads the inherited resources through getSuperResources
 * to avoid recursing into the override.
 */
package app.theme;

import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import app.compat.ThemeWrapperBase;
import app.lazy.Lazy;
import app.lazy.LazyFactory;
import app.util.ActivityUtils;

public final class ThemedContext extends ThemeWrapperBase {
    public final Lazy lazyResources;

    public ThemedContext(ContextThemeWrapper contextThemeWrapper, int i) {
        super(contextThemeWrapper, i);
        ActivityUtils.checkNotNullParameter(contextThemeWrapper, "baseContext");
        // Only the factory is created here; the resources are built when the lazy value is first
        // read through getResources.
        this.lazyResources = LazyFactory.create(new ResourcesProvider(this));
    }


    /**
     * Exposes the inherited getResources so ResourcesProvider can bypass the override below.
     */
    public final Resources getSuperResources() {
        return super.getResources();
    }

    @Override
    public final Resources getResources() {
        return (Resources) this.lazyResources.getValue();
    }
}
