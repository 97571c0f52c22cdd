package app.gesture;

/**
 * The open folder's link to the home screen; HomeScreenView.HomeOwnerRef is the implementation.
 */
public interface FolderResultListener {
}
