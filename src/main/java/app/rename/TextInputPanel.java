package app.rename;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Text input sheet over the home; hide() takes it off the root layout.
 */
public final class TextInputPanel extends RelativeLayout {

    public TextInputPanel(Context context) {
        super(context);
    }

    public void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
