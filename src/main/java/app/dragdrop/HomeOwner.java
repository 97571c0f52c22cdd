package app.dragdrop;

/**
 * The activity side of the home screen (HomeScreenView.homeOwner); HomeActivityHost is the
 * implementation.
 */
public interface HomeOwner {
}
