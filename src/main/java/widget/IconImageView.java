package widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * Base image view of the launcher's tappable icons (app.ui.ClickIconView).
 */
public class IconImageView extends ImageView {

    public IconImageView(Context context) {
        super(context);
    }
}
