package callbacks;

import com.jaltaren.customnotification.ViewCustom.IO_SwitchIcon;

import ui.settings.SwitchItemView;

/** Switch of a SwitchItemView (kind 3): hands the new state to the row's itemListener. */
public final class ItemClickListener implements IO_SwitchIcon.OnToggleListener {
    public final Object target;
    public final int kind;

    public ItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onToggle(boolean enabled) {
        SwitchItemView item = (SwitchItemView) target;
        if (item.itemListener != null) {
            item.itemListener.onSwitchToggled(item, enabled);
        }
    }
}
