package videoconfig;

import app.colorpicker.VideoConfigAdapter;

/** Hands VideoConfigAdapter's rows the dialog they belong to. */
public final class HomeOwner implements VideoConfigAdapter.VideoConfigListener {
    public final ConfigDialog dialog;

    public HomeOwner(ConfigDialog dialog) {
        this.dialog = dialog;
    }
}
