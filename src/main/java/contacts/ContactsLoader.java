/*
 * Runs a single ContentResolver query on a new plain thread and posts the collected list back
 * through a Handler bound to the main looper. The resolver is taken from the application context
 * before the thread starts, so the thread does not use the caller's context. Each call starts its
 * own thread and makes its own query.
 */
package contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.jaltaren.customnotification.AppModel.Mdl_Contact;

import java.util.ArrayList;

/**
 * Reads the phone's contacts (id, display name, photo uri) on a background thread and hands the
 * list to the callback on the main thread. Needs READ_CONTACTS.
 */
public final class ContactsLoader {

    private ContactsLoader() {
    }

    public static void loadContacts(Context context, final ContactsLoadCallback callback) {
        final ContentResolver resolver = context.getApplicationContext().getContentResolver();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Mdl_Contact> contacts = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // The projection order fixes the column indexes read below: 0 is the id, 1 the
                    // display name and 2 the photo URI. Rows come back sorted by name, ascending.
                    cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                            new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI},
                            null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String name = cursor.getString(1);
                            // Contacts without a name cannot match a search.
                            if (name != null) {
                                // The photo value may be null. It is passed on as it stands.
                                contacts.add(new Mdl_Contact(cursor.getString(0), name, cursor.getString(2)));
                            }
                        }
                    }
                } catch (SecurityException e) {
                    // Permission withdrawn meanwhile: an empty list.
                } finally {
                    // The cursor is closed on the normal path and after a SecurityException.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // After a SecurityException this post still runs, so the callback gets whatever
                // was collected, possibly an empty list.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onContactsLoaded(contacts);
                    }
                });
            }
        }).start();
    }

    public interface ContactsLoadCallback {
        /**
         * The list is raw-typed. The loader fills it with Mdl_Contact objects.
         */
        void onContactsLoaded(ArrayList contacts);
    }
}
