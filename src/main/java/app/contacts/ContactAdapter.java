package app.contacts;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltaren.customnotification.AppModel.Mdl_Contact;
import com.jaltaren.customnotification.R;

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
        TextView row = new TextView(parent.getContext());
        int screenWidth = parent.getResources().getDisplayMetrics().widthPixels;
        int padding = screenWidth * 3 / 100;
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.8f * screenWidth / 100);
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new ContactViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        Mdl_Contact contact = items.get(position);
        if (contact != null) {
            holder.name.setText(contact.getName());
            holder.name.setTextColor(Color.WHITE);
        } else {
            holder.name.setText(R.string.contacts);
            holder.name.setTextColor(Color.parseColor("#8e8e93"));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ContactViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ContactViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    public interface ContactAdapterCallback {
    }
}
