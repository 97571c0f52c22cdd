/*
 * Edits a calendar widget's background, today color, other-day color and font. bindSettings takes
 * the host card, builds a working CalendarStyle from its data and draws a preview. Tab picks
 * change that working object and redraw it with today's events, which are loaded once and kept in
 * widgets. saveSettings closes the panel, copies seven fields back to the host's data and makes
 * the host card reload its image.
 */
package widget.editor;

import android.content.Context;
import android.widget.ImageView;

import com.jaltaren.customnotification.AppModel.Mdl_Background;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;

import java.util.ArrayList;

import app.cards.CardItemView;
import app.cards.PhotoCard;
import app.widgetdata.CalendarStyle;
import app.ipc.ActionRunnable;
import calendarwidget.CalendarEvent;
import calendarwidget.CalendarImageRenderer;

/**
 * Editor for Calendar widget.
 */
public final class CalendarWidgetEditor extends WidgetEditorView {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    public CalendarStyle settings;
    /**
     * Today's events for the preview; the first updatePreview fills this and every later redraw
     * reuses it.
     */
    public ArrayList<CalendarEvent> widgets;

    public CalendarWidgetEditor(Context context) {
        super(context);

        appIcon.setImageBitmap(Make_Other.createCalendarIcon(150 ,context));
        titleText.setText(R.string.calendar);
        changeButton.setBackgroundResource(R.drawable.addsel_wid_red);

        setTextToTab(new int[]{R.string.bgcolor ,R.string.today ,R.string.other ,R.string.font});
    }

    @Override
    public final void saveSettings() {
        // The PhotoCard cast after the copy throws ClassCastException when the host is any other
        // card type.
        close();

        // Copy the edited settings back to the host's data
        CalendarStyle apps = (CalendarStyle) host.getApps();
        apps.imageBackground = settings.imageBackground;
        apps.color1 = settings.color1;
        apps.color2 = settings.color2;
        apps.color3 = settings.color3;
        apps.colorToday = settings.colorToday;
        apps.colorOther = settings.colorOther;
        apps.font = settings.font;

        ((PhotoCard) host).loadImage();
    }

    @Override
    public final void onBackgroundSelected(int where ,Mdl_Background background) {
        super.onBackgroundSelected(where ,background);

        // Background changed in ColorAdapter
        if (background != null) {
            if (currentTab == R.string.bgcolor) {
                // An old image path is cleared and handed to an ActionRunnable thread before the
                // pick is applied. A plain-color pick then leaves imageBackground as empty text
                // and takes the three colors.
                if (settings.imageBackground != null && !settings.imageBackground.isEmpty()) {
                    String pathOld = settings.imageBackground;
                    settings.imageBackground = "";
                    new Thread(new ActionRunnable(pathOld, 5)).start();
                }

                if (background.getImage() != null && !background.getImage().isEmpty()) {
                    settings.imageBackground = background.getImage();
                }
                else {
                    settings.color1 = background.getItemColorDefault().color_CS;
                    settings.color2 = background.getItemColorDefault().color_CC;
                    settings.color3 = background.getItemColorDefault().colorc_CE;

                }
            }
            else {
                // The today and other tabs each take only the pick's first color; any other tab
                // changes nothing but still redraws.
                if (currentTab == R.string.today) {
                    settings.colorToday = background.getItemColorDefault().color_CS;
                }
                else if (currentTab ==R.string.other) {
                    settings.colorOther = background.getItemColorDefault().color_CS ;
                }
            }

            updatePreview();
        }
    }

    @Override
    public final void onFontSelected(String font) {
        settings.font = font;
        updatePreview();
    }

    @Override
    public final void bindSettings(CardItemView cardView) {
        // super sets host before updatePreview reads host.getApps().getSize(), and settings must
        // also exist before that redraw.
        super.bindSettings(cardView);

        settings = new CalendarStyle((CalendarStyle) cardView.getApps());
        updatePreview();
        selectTab(R.string.bgcolor);
    }

    public final void updatePreview() {
        if (widgets == null) {
            widgets = CalendarImageRenderer.loadTodayEvents(getContext());
        }

        int widgetSize = host.getApps().getSize();
        ImageView preview = previewImage;
        // Size 4 gets the square layout, 8 the wide one, and every other size the compact one; for
        // example, size 16 draws compact.
        if (widgetSize == 4) {
            preview.setImageBitmap(CalendarImageRenderer.createSquareWidget(getContext() ,widgets ,settings));
        }
        else if (widgetSize != 8) {
            preview.setImageBitmap(CalendarImageRenderer.createCompactWidget(getContext() ,widgets ,settings));
        }
        else {
            preview.setImageBitmap(CalendarImageRenderer.createWideWidget(getContext() ,widgets ,settings));
        }
    }
}
