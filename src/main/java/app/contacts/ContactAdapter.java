package app.contacts;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltaren.customnotification.AppModel.Mdl_Contact;
import com.jaltaren.customnotification.Gadget.ReviseGadget.SetReset.GD_ItemContact;

import java.util.ArrayList;

/**
 * The contacts setting card's list: one row per slot of the widget (mode slots), the widget's
 * contacts first and empty slots (null) after them. Rows are reordered by drag.
 */
public final class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {
    public final ArrayList<Mdl_Contact> items = new ArrayList<>();
    public final int mode;
    public final ContactAdapterCallback callback;

    public ContactAdapter(ArrayList<Mdl_Contact> contacts, int mode, ContactAdapterCallback callback) {
        this.mode = mode;
        this.callback = callback;
        for (int i = 0; i < mode; i++) {
            items.add(i < contacts.size() ? contacts.get(i) : null);
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GD_ItemContact row = new GD_ItemContact(parent.getContext(), null);
        // As tall as the row's menu handle is wide: four rows fill the card's list.
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, (int) (12.4f * parent.getResources().getDisplayMetrics().widthPixels / 100)));
        return new ContactViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        holder.row.setItemContact(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ContactViewHolder extends RecyclerView.ViewHolder {
        public final GD_ItemContact row;

        public ContactViewHolder(GD_ItemContact row) {
            super(row);
            this.row = row;
        }
    }

    public interface ContactAdapterCallback {
    }
}
