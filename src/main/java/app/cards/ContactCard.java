/*
 * Card that shows contacts. The contact view class is chosen from the data's size, and touches are
 * routed through a ContactCardCallback bound to this card. The background and view colors follow
 * the launcher theme flag read from Preferences.
 */
package app.cards;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.widgetdata.ContactListData;
import app.model.ItemInfo;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import contact.ContactGridView;
import contact.ContactListView;
import contact.ContactView;
import contact.EmptyContactView;

public final class ContactCard extends AdDialogView {
    
    public ContactView contactView;
    
    public ContactCard(Context context) {
        super(context);
    }
    
    /**
     * Sets the contact view's theme and the matching card background: the light color when dark is
     * true, the dark color when it is false.
     */
    public final void applyTheme(boolean dark) {
        contactView.setTheme(dark);
        if (dark) {
            card.setCardBackgroundColor(Color.parseColor("#f2ffffff"));
        } else {
            card.setCardBackgroundColor(Color.parseColor("#f0111111"));
        }
    }
    
    @Override
    public void setApps(ItemInfo info) {
        super.setApps(info);
        ContactListData data = (ContactListData) info;
        // Size 4 gives EmptyContactView and size 8 the grid. Any other size, for example 16, gives
        // the list.
        if (data.getSize() == 4) {
            contactView = new EmptyContactView(getContext());
        } else if (data.getSize() == 8) {
            contactView = new ContactGridView(getContext());
        } else {
            contactView = new ContactListView(getContext());
        }
        contactView.setData(data);
        // The callback set here is read back through touchResult on the next line, so the same
        // object serves as both touch result and touch listener. That cast relies on
        // setItemTouchResult storing it there.
        contactView.setItemTouchResult(new ContactCardCallback(this));
        contactView.setOnTouchListener((ContactCardCallback) contactView.touchResult);
        adContainer.addView(contactView, -1, -1);
        // The theme is applied only after the view is created and added, because applyTheme calls
        // into contactView.
        applyTheme(Preferences.isThemeLauncher(getContext()));
    }
    
    @Override
    public final void startDragging() {
        ClipData data = new ClipData("", new String[] {"text/plain"}, new ClipData.Item(""));
        startDrag(data, new View.DragShadowBuilder(card), card, 0);
    }
    
    public ContactView getBaseViewContact() {
        return contactView;
    }
    
    @Override
    public Drawable getDrawableIm() {
        Bitmap bitmap = Make_Other.captureViewBitmap(card);
        return new BitmapDrawable(getResources(), bitmap);
    }
}
