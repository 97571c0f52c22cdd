package search;

/**
 * The spotlight search panel's link to the home; app.dragdrop.SearchActionHost is the
 * implementation (its this$0 launches the chosen app).
 */
public interface SearchListener {
}
