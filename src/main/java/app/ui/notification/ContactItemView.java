/*
 * Builds one contact row in code: an avatar, the name, two square buttons at the end edge and a
 * divider along the bottom, all sized from the screen width. setContact stores the contact, hides
 * the row for null, and otherwise fills the name and avatar. The iconcall button runs
 * ContactOpenListener and the iconsms button runs ContactPhoneClickListener. Both read the stored
 * contact when tapped. contactResult must be set before the iconsms button is tapped for a contact
 * with several numbers, because that listener casts it to find the host for its popup.
 */
package app.ui.notification;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.notification.UiTransportHelper;
import app.ui.ContactAvatarView;
import searchui.ContactsSection;

import com.jaltaren.customnotification.AppModel.Mdl_Contact;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

public final class ContactItemView extends RelativeLayout {
    public ContactsSection.SearchResultListener contactResult;
    public Mdl_Contact contact;
    public final ContactAvatarView photoView;
    public final IO_NormalText nameView;
    public final ImageView smsButton;
    public final View dividerView;

    public ContactItemView(Context context) {
        super(context);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        photoView = new ContactAvatarView(context);
        // Ids 44, 45 and 46 let the name and the iconsms button place themselves relative to the
        // avatar and the iconcall button.
        photoView.setId(44);
        LayoutParams photoParams = new LayoutParams((screenWidth * 15) / 100, (screenWidth * 15) / 100);
        int margin = screenWidth / 24;
        photoParams.setMargins(margin, margin, margin, margin);
        addView(photoView, photoParams);

        // The button images are inset by 2.8% of the width, e.g. 30 px on a 1080-pixel screen
        // (30.24 truncated).
        int iconPadding = (int) ((screenWidth * 2.8f) / 100);

        ImageView callButton = new ImageView(context);
        callButton.setId(45);
        callButton.setOnClickListener(new ContactOpenListener(this));
        callButton.setBackgroundResource(R.drawable.item_contact);
        callButton.setImageResource(R.drawable.iconcall);
        callButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        // The buttons are width/10 square (108 px at 1080) and use width/25 margins (43 px after
        // integer division).
        int buttonSize = screenWidth / 10;
        LayoutParams callParams = UiTransportHelper.createLayoutParams(buttonSize, buttonSize, ALIGN_PARENT_END);
        int buttonMargin = screenWidth / 25;
        callParams.setMargins(buttonMargin, 0, buttonMargin, 0);
        callParams.addRule(CENTER_VERTICAL);
        addView(callButton, callParams);

        smsButton = new ImageView(context);
        smsButton.setId(46);
        smsButton.setOnClickListener(new ContactPhoneClickListener(this));
        smsButton.setBackgroundResource(R.drawable.item_contact);
        smsButton.setImageResource(R.drawable.iconsms);
        smsButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);

        LayoutParams smsParams = new LayoutParams(buttonSize, buttonSize);
        // The iconsms button sits just before the iconcall button, so the pair is laid out from
        // the end edge inward.
        smsParams.addRule(RelativeLayout.START_OF, callButton.getId());
        smsParams.setMargins(buttonMargin, 0, 0, 0);
        smsParams.addRule(CENTER_VERTICAL);
        addView(smsButton, smsParams);

        nameView = new IO_NormalText(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 3.5f) / 100);
        nameView.setTextColor(-1);
        nameView.setPadding(0, 0, buttonMargin, 0);
        nameView.setMaxLines(2);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams nameParams = new LayoutParams(-2, -1);
        // The name spans from the avatar to the iconsms button and can take up to two lines before
        // it is ellipsized.
        nameParams.addRule(RelativeLayout.START_OF, smsButton.getId());
        nameParams.addRule(RelativeLayout.ALIGN_TOP, photoView.getId());
        nameParams.addRule(RelativeLayout.ALIGN_BOTTOM, photoView.getId());
        nameParams.addRule(RelativeLayout.END_OF, photoView.getId());
        addView(nameView, nameParams);

        dividerView = new View(getContext());
        dividerView.setBackgroundColor(getResources().getColor(R.color.divider));
        LayoutParams dividerParams = new LayoutParams(-1, 1);
        // The divider is inset by 23% of the width at the start. That is close to where the name
        // begins: the avatar's 15% plus two width/24 margins comes to about 23.3%.
        int dividerMargin = (screenWidth * 23) / 100;
        dividerParams.setMargins(dividerMargin, 0, buttonMargin, 0);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(dividerView, dividerParams);
    }

    public void setContact(Mdl_Contact contact) {
        this.contact = contact;

        if (contact == null) {
            setVisibility(GONE);
            return;
        }

        // Only GONE is switched to VISIBLE, so a row that is INVISIBLE stays invisible.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        nameView.setText(contact.getName());
        this.photoView.bindContact(contact.getPhoto(), contact.getName());
    }

    public void setContactResult(ContactsSection.SearchResultListener contactResult) {
        this.contactResult = contactResult;
    }
}
