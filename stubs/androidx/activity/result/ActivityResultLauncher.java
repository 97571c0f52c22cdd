// Stand-in for AndroidX Activity (androidx.activity.result.ActivityResultLauncher): starts the request that
// registerForActivityResult set up.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {

    public abstract void launch(I input);

    public abstract void unregister();
}
