/*
 * Click listener whose behaviour is picked by mode. Mode 0 treats target as a HomeScreenView and
 * opens its widget picker. Any other mode does nothing.
 */
package app.dragdrop;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {

    public final Object target;
    public final int mode;

    public ClickDispatcher(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                ((HomeScreenView) target).showWidgetPicker();
                break;
            }
        }
    }
}
