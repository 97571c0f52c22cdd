/*
 * Builds a grid of contact cells from plain Android views. setData rebuilds rows of columns cells
 * from ContactListData, and makeCell fills each cell with a picture and a name. The picture is the
 * contact's photo URI or a drawn initial. setTheme recolours the names. The subclasses shown only
 * set the grid size through this constructor. Each filled cell's touch listener stores the contact
 * id on ACTION_DOWN and returns false, so the listener never consumes the touch.
 */
package contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltaren.customnotification.AppModel.Mdl_Contact;

import app.widgetdata.ContactListData;

/**
 * Face of a contacts widget: up to columns x rows contacts, each a round picture (or initial)
 * with the name. Touching a contact records its id in clicked, which a tap on the card then
 * opens.
 */
public class ContactView extends RelativeLayout {
    /**
     * The grid size in cells, fixed at construction. setData always lays out exactly columns x
     * rows cells, whatever the list size.
     */
    public final int columns;
    public final int rows;
    public ContactListData data;
    public String clicked;
    public TouchResultListener touchResult;
    /**
     * The last theme passed to setTheme. setData applies it again to the name views it rebuilds.
     */
    public boolean light;
    public final LinearLayout grid;

    public ContactView(Context context, int columns, int rows) {
        super(context);
        this.columns = columns;
        this.rows = rows;
        grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setGravity(Gravity.CENTER);
        // -1, -1 is MATCH_PARENT in both directions, so the grid fills this view.
        addView(grid, -1, -1);
    }

    public void setData(ContactListData data) {
        this.data = data;
        grid.removeAllViews();
        // The picture side is 13% of the screen width, using integer division. For example, 1080
        // px gives 14040 / 100 = 140 px.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int picture = screenWidth * 13 / 100;
        int index = 0;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER);
            for (int c = 0; c < columns; c++) {
                // Cells past the end of the list get null and stay blank, so the grid keeps its
                // shape. With 3 x 2 and four contacts, the last two cells are blank. Contacts
                // beyond columns x rows are not shown.
                Mdl_Contact contact = index < data.contacts.size() ? data.contacts.get(index) : null;
                index++;
                // Width 0 with weight 1 splits the row evenly among its cells. The height is
                // WRAP_CONTENT.
                row.addView(makeCell(contact, picture), new LinearLayout.LayoutParams(0, -2, 1.0f));
            }
            // Rows share the grid's height equally in the same way: height 0 with weight 1.
            grid.addView(row, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        }
        // New name views start with the default text colour, so the stored theme is applied after
        // every rebuild.
        setTheme(light);
    }

    private View makeCell(final Mdl_Contact contact, int picture) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        // A blank cell has no children, which lets setTheme skip it, and it gets no touch
        // listener.
        if (contact == null) {
            return cell;
        }
        ImageView image = new ImageView(getContext());
        // A non-empty photo string is loaded as a URI. A null or empty one gets the drawn initial
        // at the picture size.
        if (contact.getPhoto() != null && !contact.getPhoto().isEmpty()) {
            image.setImageURI(Uri.parse(contact.getPhoto()));
        } else {
            image.setImageBitmap(initialBitmap(contact.getName(), picture));
        }
        cell.addView(image, picture, picture);
        TextView name = new TextView(getContext());
        name.setText(contact.getName());
        name.setSingleLine();
        name.setGravity(Gravity.CENTER);
        // The name text size is the picture side divided by 4.5. For example, 140 px gives about
        // 31 px.
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, picture / 4.5f);
        cell.addView(name, -2, -2);
        cell.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is handled. Returning false lets the rest of the gesture
                // continue to other handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = contact.getId();
                }
                return false;
            }
        });
        return cell;
    }

    private static Bitmap initialBitmap(String name, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#a5a9b3"));
        // The circle fills the whole square: the centre coordinates and the radius are each half
        // the side.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size * 0.45f);
        // A null or empty name draws "?". Otherwise the first char is upper-cased using the
        // default locale.
        String initial = name == null || name.isEmpty() ? "?" : name.substring(0, 1).toUpperCase();
        // Shifting the baseline by half of (descent + ascent) centres the glyphs vertically.
        // Ascent is negative, so this moves the baseline down.
        canvas.drawText(initial, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return bitmap;
    }

    /**
     * Light is true on the launcher's light theme: dark names.
     */
    public void setTheme(boolean light) {
        this.light = light;
        for (int r = 0; r < grid.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                LinearLayout cell = (LinearLayout) row.getChildAt(c);
                // A filled cell holds the image at index 0 and the name at index 1. Blank cells
                // have no children and are skipped.
                if (cell.getChildCount() > 1) {
                    ((TextView) cell.getChildAt(1)).setTextColor(light ? Color.BLACK : Color.WHITE);
                }
            }
        }
    }

    /**
     * Id of the contact last touched, or null.
     */
    public String getPhoneClick() {
        // The value stays set after the touch ends and changes only on the next touch of a
        // contact. setData does not reset it.
        return clicked;
    }

    public void setItemTouchResult(TouchResultListener touchResult) {
        this.touchResult = touchResult;
    }

    /**
     * Receives the card-level results of touches on the contacts.
     */
    public interface TouchResultListener {
    }
}
