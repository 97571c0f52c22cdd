/*
 * Receives the loaded contacts and appends them to the section's list. It then reruns the filter
 * with the section's last query, so the three rows reflect the new contacts.
 */
package searchui;

import java.util.ArrayList;

import contacts.ContactsLoader;

public final class ContactsLoadHandler implements ContactsLoader.ContactsLoadCallback {
    public final ContactsSection view;

    public ContactsLoadHandler(ContactsSection view) {
        this.view = view;
    }

    @Override
    public final void onContactsLoaded(ArrayList contacts) {
        this.view.contacts.addAll(contacts);
        this.view.filterContacts(this.view.query);
    }
}
