package app.controlcenter2;

import android.view.View;
import android.widget.LinearLayout;

import com.jaltaren.customnotification.ViewCustom.IO_ScrollView;

import java.util.ArrayList;

import app.notification.NotifGroup;
import notification.ui.NotificationResultCallback;

/**
 * The cards of one app in the notification list. One notification gives a single card; more give
 * a stacked group card (the newest) followed by the other cards, hidden until the group opens.
 */
public final class NotificationGroup {
    public final ArrayList<NotificationItemView> items = new ArrayList<>();
    public final LinearLayout parent;
    public final NotifGroup group;
    public final NotificationResultCallback callback;
    public final IO_ScrollView scrollView;
    public final NotificationListener listener;

    public NotificationGroup(LinearLayout parent, NotifGroup group, NotificationResultCallback callback, IO_ScrollView scrollView) {
        this(parent, group, callback, scrollView, -1);
    }

    public NotificationGroup(LinearLayout parent, NotifGroup group, NotificationResultCallback callback, IO_ScrollView scrollView, int index) {
        this.parent = parent;
        this.group = group;
        this.callback = callback;
        this.scrollView = scrollView;
        this.listener = new NotificationListener(this);
        insertAt(index);
    }

    /**
     * Builds the cards from group.infos and adds them to parent from index on; -1 or an index past
     * the end appends them.
     */
    public final void insertAt(int index) {
        items.clear();
        if (group.infos.size() == 1) {
            NotificationItemView item = new NotificationItemView(parent.getContext());
            item.bindItem(group.app, group.infos.get(0));
            items.add(item);
        } else if (group.infos.size() > 1) {
            NotificationGroupView groupView = new NotificationGroupView(parent.getContext());
            groupView.bind(group.app, group.infos);
            items.add(groupView);
            for (int i = 1; i < group.infos.size(); i++) {
                NotificationItemView item = new NotificationItemView(parent.getContext());
                item.bindItem(group.app, group.infos.get(i));
                item.setVisibility(View.GONE);
                items.add(item);
            }
        }
        if (index < 0 || index > parent.getChildCount()) {
            index = parent.getChildCount();
        }
        for (NotificationItemView item : items) {
            item.listener = listener;
            item.scrollView = scrollView;
            parent.addView(item, index++, new LinearLayout.LayoutParams(-1, -2));
        }
    }
}
