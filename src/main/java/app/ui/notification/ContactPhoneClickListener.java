/*
 * When tapped, loads the phone numbers stored for the row's contact from the Contacts provider.
 * With no numbers nothing happens, and with exactly one it dials that number directly. With more,
 * it fills the PhoneListPopup with PhoneRowView rows; the popup is created and cached on the
 * AdViewHolder on first use. It then animates the popup's card growing from the iconsms button's
 * position.
 */
package app.ui.notification;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import com.jaltaren.customnotification.AppModel.Mdl_Contact;
import com.jaltaren.customnotification.AppModel.Mdl_Phone;
import com.jaltaren.customnotification.R;

import utils.ContextHelper;
import search.AdViewHolder;
import search.ContactResultListener;
import popups.PhoneListPopup;
import popups.PhoneResultListener;
import binding.BindingFactory;

import java.util.ArrayList;
import java.util.List;

public final class ContactPhoneClickListener implements View.OnClickListener {
    public final ContactItemView contactView;

    public ContactPhoneClickListener(final ContactItemView contactItemView) {
        this.contactView = contactItemView;
    }

    @Override public void onClick(View view) {
        Mdl_Contact contact = contactView.contact;
        if (contact == null || contact.getId() == null) {
            return;
        }

        Context ctxt = contactView.getContext();
        ContentResolver contentResolver = ctxt.getContentResolver();
        String contactId = contactView.contact.getId();
        List<Mdl_Phone> phones = new ArrayList<>();

        // The contact id is passed as a selection argument instead of being built into the query
        // string.
        String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";

        String selectionArgs[] = new String[]{contactId};
        Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, selection, selectionArgs, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                int numberIdx = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                int typeIdx = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                String number = phoneCursor.getString(numberIdx);
                int type = phoneCursor.getInt(typeIdx);
                // Rows with a null number are skipped, so they count toward neither the
                // single-number nor the multi-number case.
                if (number != null) {
                    phones.add(new Mdl_Phone(number, type));
                }
            }
            phoneCursor.close();
        }

        if (phones.size() == 0) {
            return;
        } else if (phones.size() == 1) {
            ContextHelper.dialNumber(contactView.getContext(), phones.get(0).getPhone());
            return;
        }

        int[] location = new int[2];
        contactView.smsButton.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        // The cast requires the row's contactResult to be a ContactResultListener, whose
        // AdViewHolder hosts the popup.
        ContactResultListener resultListener = (ContactResultListener) contactView.contactResult;
        AdViewHolder holder = resultListener.adHolder;
        if (holder.phonePopup == null) {
            holder.phonePopup = new PhoneListPopup(holder.getContext());
            holder.phonePopup.setShowPhoneResult(new PhoneResultListener(holder));
        }
        holder.addView(holder.phonePopup, -1, -1);

        PhoneListPopup popup = holder.phonePopup;
        CardView card = popup.cardView;
        // The card is emptied first because the cached popup still holds the rows from the
        // previous tap.
        card.removeAllViews();
        int screenWidth = popup.getResources().getDisplayMetrics().widthPixels;
        // Each row is 16.2% of the width, e.g. 174 px on a 1080-pixel screen (174.96 truncated).
        int rowHeight = (int) (screenWidth * 16.2F / 100.0F);
        LinearLayout listLayout = new LinearLayout(popup.getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);

        // Rows plus one-pixel dividers; more than four rows scroll
        int listHeight;
        // With three numbers at 174 px, the height is 3 + 3*174 - 1 = 524. Five or more numbers
        // are capped at 4*174 + 3 = 699 and placed in a ScrollView of that height.
        if (phones.size() < 5) {
            int rowsHeight = phones.size() * rowHeight;
            listHeight = phones.size() + rowsHeight - 1;
            card.addView(listLayout, -1, -2);
        } else {
            listHeight = rowHeight * 4 + 3;
            ScrollView scrollView = new ScrollView(popup.getContext());
            scrollView.setVerticalScrollBarEnabled(false);
            card.addView(scrollView, -1, listHeight);
            scrollView.addView(listLayout, -1, -1);
            BindingFactory.configureScrollView(scrollView);
        }

        for (int i = 0; i < phones.size(); i++) {
            // Dividers go only between rows, so n rows get n-1 one-pixel lines.
            if (i != 0) {
                View divider = new View(popup.getContext());
                divider.setBackgroundColor(popup.getResources().getColor(R.color.divider));
                listLayout.addView(divider, -1, 1);
            }
            PhoneRowView row = new PhoneRowView(popup.getContext());
            row.setPhone(phones.get(i));
            listLayout.addView(row, -1, rowHeight);
        }

        // Grow the card out of the tapped button
        int pivotX = screenWidth * 53 / 100;
        // The card is moved by the button's window position minus the pivot and then scaled around
        // that pivot. At 1080 px wide with a 524 px list, the pivot is (572, 46 + 524 = 570).
        int pivotY = screenWidth / 23 + listHeight;
        card.setTranslationX(x - pivotX);
        card.setTranslationY(y - pivotY);
        card.setPivotX(pivotX);
        card.setPivotY(pivotY);
        // The animation ends at full scale and full opacity. It starts from whatever scale and
        // alpha the card has when it begins.
        card.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(400L)
                .setInterpolator(new OvershootInterpolator()).start();
    }
}
