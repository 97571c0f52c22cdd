package ui.settings;

/** Tap on a settings row's action area. */
public interface LayoutClickListener {
    void onLayoutClick();
}
