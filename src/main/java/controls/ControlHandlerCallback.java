/*
 * Builds the editor's list view on the main thread from a loaded message. It stores both lists on
 * the owner, wraps them in a new ControlListAdapter and a vertical RecyclerView, appends that view
 * in a new group and closes the loading dialog if one exists. Each message handled adds another
 * group.
 */
package controls;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltaren.customnotification.UiApplica.Controls.ControlListAdapter;
import com.jaltaren.customnotification.UiApplica.Controls.MainControlView;

import java.util.ArrayList;

/**
 * Main-thread end of LoaderTask: message obj is {included, more}; the editor gets its lists, the
 * list view and its adapter, and the loading dialog closes.
 */
public final class ControlHandlerCallback implements Handler.Callback {
    public final MainControlView owner;

    public ControlHandlerCallback(MainControlView owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message message) {
        // obj has to be an Object[] whose entry 0 is the included list and entry 1 the rest.
        // Another type fails the cast on the main thread.
        Object[] lists = (Object[]) message.obj;
        owner.controlApps = (ArrayList<ControlApp>) lists[0];
        owner.moreApps = (ArrayList<ControlApp>) lists[1];
        // The adapter is built only after both owner fields are set, and it also receives the
        // owner.
        owner.adapter = new ControlListAdapter(owner.controlApps, owner.moreApps, owner);
        RecyclerView recyclerView = new RecyclerView(owner.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(owner.getContext()));
        recyclerView.setAdapter(owner.adapter);
        // -1 and -2 mean full width, with the height wrapping the list.
        owner.addGroup(4).addView(recyclerView, -1, -2);
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
        // Returning true marks the message as handled.
        return true;
    }
}
