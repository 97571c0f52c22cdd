/*
 * Settings card for the contacts widget. It shows a reorderable contact list at the bottom of the
 * content area, a contacts header above it and a hint text filling the space above that. When the
 * card is bound, setViewWidget picks an adapter mode from the kind of view the ContactCard
 * currently shows and builds the list for that mode. applyChanges later writes the adapter's
 * contacts back to the widget data and refreshes the card's contact view.
 */
package app.soldador;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltaren.customnotification.AppModel.Mdl_Contact;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import app.cards.CardItemView;
import app.cards.ContactCard;
import app.contacts.ContactAdapter;
import app.contacts.ContactDragCallback;
import contact.ContactListView;
import contact.EmptyContactView;
import app.widgetdata.ContactListData;

import java.util.ArrayList;

public final class ContactsSettingCard extends IconDragView {
    public final RecyclerView contactList;
    public final IO_NormalText contactsHeader;
    public ContactAdapter contactAdapter;

    public int contactMode;

    public ContactsSettingCard(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = (int) (3.7f * screenWidth / 100);

        contactList = new RecyclerView(context);
        contactList.setId(155);
        // Over-scroll mode 2 turns the over-scroll effect off.
        contactList.setOverScrollMode(2);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(-1, (int) (49.5f * screenWidth / 100));
        listParams.setMargins((int) (3.8f * screenWidth / 100), 0, (int) (3.8f * screenWidth / 100), (int) (4.4f * screenWidth / 100));
        listParams.addRule(12);
        contentLayout.addView(contactList, listParams);

        contactsHeader = new IO_NormalText(context);
        contactsHeader.setId(134);
        contactsHeader.setText(context.getString(R.string.contacts).toUpperCase());
        contactsHeader.setTextColor(Color.parseColor("#98989e"));
        contactsHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * screenWidth / 100);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(-2, -2);
        headerParams.addRule(2, contactList.getId());
        headerParams.setMargins((int) (8.2f * screenWidth / 100), 0, 0, (int) (2.2f * screenWidth / 100));
        contentLayout.addView(contactsHeader, headerParams);

        IO_NormalText contentText = new IO_NormalText(context);
        contentText.setText(R.string.txt_content);
        contentText.setGravity(16);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * screenWidth / 100);
        contentText.setTextColor(Color.parseColor("#8e8e8f"));
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -1);
        contentParams.setMargins(padding, 0, padding, 0);
        // The hint sits below the view with id 121 and above the header, so it takes the height
        // between them.
        contentParams.addRule(3, 121);
        contentParams.addRule(2, contactsHeader.getId());
        contentLayout.addView(contentText, contentParams);
    }

    private void setData(int mode) {
        RecyclerView list = contactList;
        // Mode 1, used for an empty contact view, leaves the list without the rounded background.
        // Every other mode gets it.
        if (mode != 1) {
            int cornerRadius = getResources().getDisplayMetrics().widthPixels;
            list.setBackground(Make_Other.createRoundedDrawable((cornerRadius * 12.4f) / 100, Color.parseColor("#2c2c2e")));
        }

        // The adapter is built over the widget data's own contact list. The ItemTouchHelper
        // attached below provides drag-to-reorder through ContactDragCallback.
        contactAdapter = new ContactAdapter(((ContactListData) widgetView.getApps()).contacts, mode, new ContactAdapter.ContactAdapterCallback() {
        });
        list.setAdapter(contactAdapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        new ItemTouchHelper(new ContactDragCallback(contactAdapter, list)).attachToRecyclerView(list);
    }

    @Override
    public void applyChanges() {
        ContactListData data = (ContactListData) widgetView.getApps();
        // Only filled contact slots are saved
        ArrayList<Mdl_Contact> updatedContacts = new ArrayList<>();
        // Collecting into a separate list first keeps the contacts intact even if the adapter's
        // items are the same list as data.contacts, which the clear below empties.
        for (Mdl_Contact contact : contactAdapter.items) {
            if (contact != null) {
                updatedContacts.add(contact);
            }
        }
        data.contacts.clear();
        data.contacts.addAll(updatedContacts);
        // widgetView must be a ContactCard. Its contact view is redrawn from the updated data.
        ContactCard card = (ContactCard) widgetView;
        card.contactView.setData((ContactListData) card.getApps());
    }

    @Override
    public void setViewWidget(CardItemView item) {
        super.setViewWidget(item);
        bindHeader(R.drawable.iconcontact, R.string.contacts, item.getApps().headerStyle);

        int mode;
        ContactCard card = (ContactCard) item;
        // The mode follows the card's current contact view. EmptyContactView gives 1 and hides the
        // header, ContactListView gives 6, and any other view gives 4; the header shows for both 6
        // and 4.
        if (card.getBaseViewContact() instanceof EmptyContactView) {
            contactsHeader.setVisibility(View.GONE);
            mode = 1;
        } else {
            if (card.getBaseViewContact() instanceof ContactListView) {
                mode = 6;
            } else {
                mode = 4;
            }
            contactsHeader.setVisibility(View.VISIBLE);
        }

        setData(mode);
    }
}
