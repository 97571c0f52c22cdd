/*
 * Gives a fragment-bound object its own lifecycle, saved-state registry and view-model store. The
 * lifecycle and saved-state parts are created lazily, on the first getter call or on an explicit
 * ensureInitialized. View-model creation extras are assembled fresh on each request from the
 * fragment's context and arguments.
 */
package app.fragment;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import app.lifecycle.ApplicationKeys;
import app.lifecycle.CreationExtrasProvider;
import app.lifecycle.ViewModelStoreHolder;
import app.lifecycle.ViewModelStoreProvider;
import app.lifecycle.ViewTreeOwners;

import app.viewmodel.CreationExtras;
import app.viewmodel.MutableCreationExtras;

import java.util.Map;

import app.savedstate.SavedStateController;
import app.savedstate.SavedStateOwner;
import app.savedstate.SavedStateRegistry;

public final class FragmentOwnerDelegate implements CreationExtrasProvider, SavedStateOwner, ViewModelStoreProvider {

    public final Fragment fragment;
    public final ViewModelStoreHolder viewModelStore;
    /**
     * Both fields stay null until ensureInitialized runs, and they are always set together.
     */
    public androidx.lifecycle.f_2 lifecycleRegistry = null;
    public SavedStateController savedStateController = null;

    public FragmentOwnerDelegate(Fragment fragment, ViewModelStoreHolder viewModelStore) {
        this.fragment = fragment;
        this.viewModelStore = viewModelStore;
    }

    /**
     * The null check makes repeat calls no-ops. The controller is attached before
     * ViewTreeOwners.install receives this delegate.
     */
    public void ensureInitialized() {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new androidx.lifecycle.f_2(this);
            savedStateController = new SavedStateController(this);
            savedStateController.attach();
            ViewTreeOwners.install(this);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        Fragment fragment = this.fragment;
        Application application = null;
        // requireContext throws when the fragment has no context, so extras can only be built
        // while it does.
        Context applicationContext = fragment.requireContext().getApplicationContext();
        // Unwrap context wrappers until the Application is found.
        while (true) {
            // The walk stops at the first context that is not a ContextWrapper, leaving
            // application null.
            if (!(applicationContext instanceof ContextWrapper)) {
                break;
            }
            if (applicationContext instanceof Application) {
                application = (Application) applicationContext;
                break;
            }
            applicationContext = ((ContextWrapper) applicationContext).getBaseContext();
        }
        MutableCreationExtras extras = new MutableCreationExtras();
        Map map = extras.map;
        if (application != null) {
            // The application key is added only when an Application was found in the wrapper
            // chain.
            map.put(ApplicationKeys.application, application);
        }
        map.put(ViewTreeOwners.savedStateOwnerKey, this);
        map.put(ViewTreeOwners.viewModelStoreOwnerKey, this);
        // Arguments are added only when present, so the key is absent rather than mapped to null.
        if (fragment.getArguments() != null) {
            map.put(ViewTreeOwners.argumentsKey, fragment.getArguments());
        }
        return extras;
    }

    @Override
    public androidx.lifecycle.d_2 getLifecycle() {
        ensureInitialized();
        return lifecycleRegistry;
    }

    @Override
    public SavedStateRegistry getSavedStateRegistry() {
        ensureInitialized();
        return savedStateController.registry;
    }

    @Override
    public ViewModelStoreHolder getViewModelStore() {
        ensureInitialized();
        return viewModelStore;
    }

    /**
     * Unlike the getters, this does not initialize first. A getter or ensureInitialized must have
     * run, or the registry is still null.
     */
    public void handleLifecycleEvent(androidx.lifecycle.d_2.b_2 event) {
        lifecycleRegistry.f(event);
    }
}
