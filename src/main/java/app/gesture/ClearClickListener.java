/*
 * Click handler for a TitleView's delete button. It empties the edit field, which hides the button
 * again through the field's text watcher, then shows the keyboard for that field.
 */
package app.gesture;

import android.view.View;
import android.widget.EditText;

import utils.ContextHelper;

public final class ClearClickListener implements View.OnClickListener {
    public final TitleView titleView;

    public ClearClickListener(TitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public final void onClick(View v) {
        TitleView tv = this.titleView;
        EditText et = tv.getEdtTitle();
        et.setText("");
        ContextHelper.showKeyboard(tv.getContext(), et);
    }
}
