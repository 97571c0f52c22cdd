package app.dragdrop;

/**
 * The drag controller's link to the home screen whose pages, dock and folder it drives.
 */
public final class WorkspaceDragCallback implements DragController.DragCallback {
    public final HomeScreenView workspace;

    public WorkspaceDragCallback(HomeScreenView workspace) {
        this.workspace = workspace;
    }
}
