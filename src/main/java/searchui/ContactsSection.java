/*
 * Shows up to three contacts whose names contain the search query, under a title inside a rounded
 * container. loadContacts checks READ_CONTACTS. Without it, the prompt row is shown, and tapping
 * the prompt goes through RequestContactsClickListener and ContactsPermissionListener back to
 * loadContacts. With it, the list is cleared and ContactsLoader hands results to
 * ContactsLoadHandler, which calls filterContacts with the stored query. The query field carries
 * the last query so that a finished load can be filtered with it.
 */
package searchui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.jaltaren.customnotification.AppModel.Mdl_Contact;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_BoldText;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import app.ui.notification.ContactItemView;
import contacts.ContactsLoader;
import helpers.PermissionUtils;

import java.text.Normalizer;
import java.util.ArrayList;

public final class ContactsSection extends LinearLayout {
    public final LinearLayout contactsContainer;
    public final IO_NormalText permissionPrompt;
    public String query;
    public final ContactItemView[] contactViews;
    public final ArrayList<Mdl_Contact> contacts = new ArrayList<>();

    public ContactsSection(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        IO_BoldText title = new IO_BoldText(context);
        title.setPadding((int) (screenWidth * 4.5f / 100), (int) (screenWidth * 1.5f / 100), (int) (screenWidth * 4.5f / 100), (int) (screenWidth * 2 / 100));
        title.setTextColor(Color.WHITE);
        title.setText(R.string.contacts);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 5 / 100);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);

        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(title, titleParams);

        contactsContainer = new LinearLayout(context);
        contactsContainer.setOrientation(LinearLayout.VERTICAL);

        boolean isLightTheme = Preferences.isThemeLauncher(context);
        // Must run after contactsContainer exists, because applyBackground styles that view.
        applyBackground(isLightTheme);

        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParams.setMargins(screenWidth / 50, 0, screenWidth / 50, 0);
        addView(contactsContainer, containerParams);

        // At 1080 px this gives 43 px of outer margin, and the prompt's inner padding is 21 px.
        int padding = screenWidth / 25;
        permissionPrompt = new IO_NormalText(context);
        permissionPrompt.setTextColor(Color.WHITE);
        permissionPrompt.setGravity(Gravity.CENTER_HORIZONTAL);
        permissionPrompt.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 5 / 100);
        permissionPrompt.setBackgroundResource(R.drawable.tv_per_bg);
        permissionPrompt.setText(R.string.req_per);
        permissionPrompt.setOnClickListener(new RequestContactsClickListener(this));
        int perPadding = padding / 2;
        permissionPrompt.setPadding(perPadding, perPadding, perPadding, perPadding);

        LayoutParams permissionParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        permissionParams.setMargins(padding, padding, padding, padding);
        // The prompt is the container's first child, so it sits above the three contact rows.
        contactsContainer.addView(permissionPrompt, permissionParams);

        contactViews = new ContactItemView[3];

        for (int i = 0; i < 3; i++) {
            contactViews[i] = new ContactItemView(context);
            // Rows start empty until filterContacts binds contacts.
            contactViews[i].setContact(null);

            // Only the third row has its dividerView hidden.
            if (i == 2) {
                contactViews[i].dividerView.setVisibility(GONE);
            }
            // Each row is screenWidth * 23 / 100 tall, which is 248 px at 1080 px.
            contactsContainer.addView(contactViews[i], LayoutParams.MATCH_PARENT, screenWidth * 23 / 100);
        }
    }

    public final void applyBackground(boolean isLightTheme) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (isLightTheme) {
            int bgColor = getResources().getColor(R.color.bg_search);
            contactsContainer.setBackground(Make_Other.createRoundedDrawable(screenWidth * 3 / 25, bgColor));
        } else {
            int bgColor = getResources().getColor(R.color.bg_search_dark);
            contactsContainer.setBackground(Make_Other.createRoundedDrawable(screenWidth * 3 / 25, bgColor));
        }
    }

    public final void filterContacts(String query) {
        this.query = query;

        // A null or empty query hides the whole section, even while the permission prompt is
        // visible.
        if (query == null || query.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        // A gone prompt means permission was held when loadContacts last ran; otherwise the branch
        // below shows the section so the prompt can be tapped.
        if (permissionPrompt.getVisibility() == GONE) {
            int matchCount = 0;
            for (Mdl_Contact contact : contacts) {
                // Also match against the name with diacritics stripped
                String normalizedName = Normalizer.normalize(contact.getName(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
                // The query is compared in lower case against both forms, so "jose" matches "José"
                // through the stripped form and "josé" matches through the raw name.
                if (
                        contact.getName().toLowerCase().contains(query.toLowerCase()) ||
                                (normalizedName != null && normalizedName.toLowerCase().contains(query.toLowerCase()))
                ) {
                    if (getVisibility() == GONE) {
                        setVisibility(VISIBLE);
                    }
                    // Matches fill the rows in list order.
                    contactViews[matchCount].setContact(contact);
                    matchCount++;
                    // After three matches all rows are filled, so the rest of the list is not
                    // scanned.
                    if (matchCount == 3) {
                        return;
                    }
                }
            }

            // With one or two matches the remaining rows are set to null; for example, two matches
            // leave row 2 empty. With no matches the section is hidden.
            if (matchCount == 0) {
                setVisibility(GONE);
            } else {
                while (matchCount < 3) {
                    contactViews[matchCount].setContact(null);
                    matchCount++;
                }
            }
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * With clear set to true, the stored query becomes empty and the section hides, so the filter
     * that runs after loading keeps it hidden.
     */
    public final void loadContacts(boolean clear) {
        if (clear) {
            this.query = "";
            setVisibility(GONE);
        }

        boolean hasPermission = PermissionUtils.hasPermission(getContext(), "android.permission.READ_CONTACTS");
        if (!hasPermission) {
            permissionPrompt.setVisibility(VISIBLE);
            for (ContactItemView contactView : contactViews) {
                contactView.setVisibility(GONE);
            }
        } else {
            permissionPrompt.setVisibility(GONE);
            // Clearing here keeps the addAll in ContactsLoadHandler from stacking a second copy of
            // the contacts.
            contacts.clear();

            ContactsLoader.loadContacts(getContext(), new ContactsLoadHandler(this));
        }
    }

    /**
     * Hands the same listener to each of the three rows.
     */
    public void setContactResult(SearchResultListener listener) {
        for (ContactItemView contactItemView : contactViews) {
            contactItemView.setContactResult(listener);
        }
    }

    /**
     * Declares no methods; it only types the listener given to the rows.
     */
    public interface SearchResultListener {
    }

}
