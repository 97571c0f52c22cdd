package listeners;

/**
 * The control panel's link to the home screen's search; HomeScreenView.SearchHolderImpl is the
 * implementation (field homeScreen).
 */
public interface SearchHolder {
}
