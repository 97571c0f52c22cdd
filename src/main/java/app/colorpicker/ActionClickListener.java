/*
 * Shared click handler for three kinds of views, where $id picks the branch and also fixes what
 * type target must be. Id 0 handles a tap on a widget-group row in the theme list. If the group
 * has exactly one provider, that provider is selected at once. Otherwise a WidgetSelectDialog
 * opens so the user can pick one. Ids 1 and 2 open a settings panel, but only when the owning view
 * is enabled and the matching preference is on; otherwise a short toast asks the user to enable
 * it.
 */
package app.colorpicker;

import android.appwidget.AppWidgetProviderInfo;
import android.view.View;
import android.widget.Toast;

import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;

import app.dialog.WidgetSelectDialog;
import app.page.PageView;
import app.page.PageView.GroupListener;
import app.widgetselect.WidgetSelectCallback;
import controls.MainFragment;
import app.settings.NotificationSettingsView;
import widget.WidgetGroup;
import widget.WidgetGroupCallback;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Branch selector; 0, 1 and 2 are handled and any other value makes onClick do nothing.
     */
    public final int $id;
    /**
     * Object the branch acts on; its runtime type must match $id or the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.$id = i;
        this.target = obj;
    }

    public final void onClick(View view) {
        switch (this.$id) {
            case 0:
                ThemeAdapter.ItemViewHolder itemViewHolder = (ThemeAdapter.ItemViewHolder) this.target;
                ThemeAdapter adapter = itemViewHolder.adapter();
                // The layout position indexes visibleItems directly, so that list must be the one
                // the adapter is currently showing.
                WidgetGroup widgetGroup = (WidgetGroup) adapter.visibleItems.get(itemViewHolder.getLayoutPosition());
                WidgetGroupCallback widgetGroupCallback = adapter.callback;
                // The adapter's callback is assumed to be the page's GroupListener, which gives
                // access to the owning PageView.
                GroupListener groupListener = (GroupListener) widgetGroupCallback;
                if (widgetGroup.providers.size() == 1) {
                    groupListener.owner.selectWidget(widgetGroup, (AppWidgetProviderInfo) widgetGroup.providers.get(0));
                } else {
                    PageView pageView = groupListener.owner;
                    new WidgetSelectDialog(pageView.getContext(), widgetGroup, new WidgetSelectCallback(pageView, widgetGroup)).show();
                }
                return;
            case 1:
                MainFragment mainFragment = (MainFragment) this.target;
                if (mainFragment.enabled) {
                    if (!Preferences.isControlCenterEnabled(mainFragment.getContext())) {
                        // Duration 0 is Toast.LENGTH_SHORT; returning here keeps the panel closed
                        // until the control-center preference is turned on.
                        Toast.makeText(mainFragment.getContext(), R.string.plz_ena_control, 0).show();
                        return;
                    }
                    // Reached only when the fragment is enabled and the preference is on; a
                    // disabled fragment ignores the tap silently.
                    mainFragment.primaryPanel.show(mainFragment.rootLayout);
                }
                return;
            case 2:
                NotificationSettingsView notificationSettingsView = (NotificationSettingsView) this.target;
                if (notificationSettingsView.enabled) {
                    if (!Preferences.isNotificationEnabled(notificationSettingsView.getContext())) {
                        Toast.makeText(notificationSettingsView.getContext(), R.string.plz_ena_notifi, 0).show();
                        return;
                    }
                    // Same gate as the control-center branch, but checked against the notification
                    // preference.
                    notificationSettingsView.sizeSettingsView.show(notificationSettingsView.relativeLayoutParent);
                }
                return;
        }
    }
}
