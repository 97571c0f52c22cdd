/*
 * Edits a color clock widget's background, style, main and second font, and text color.
 * bindSettings builds a working ClockWidgetData from the host card's data and draws a preview
 * through GadgetRenderer, using the host's size and the chosen style. The style tab adds a
 * ColorClockAdapter on top of the base tab lists. The two font tabs share one font list and are
 * told apart by currentTab. saveSettings closes the panel, copies the fields back and makes the
 * host card reload its image.
 */
package widget.editor;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltaren.customnotification.AppModel.Mdl_Background;
import com.jaltaren.customnotification.R;

import app.cards.CardItemView;
import app.cards.PhotoCard;
import app.colorpicker.ColorClockAdapter;
import app.ipc.ActionRunnable;
import app.widget.clock.GadgetRenderer;
import app.widgetdata.ClockWidgetData;

/**
 * Editor for the color clock widget and its styles.
 */
public final class ClockWidgetEditor extends WidgetEditorView {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    public ClockWidgetData settings ;
    /**
     * Created on the first visit to the style tab with the settings object current at that moment,
     * then reused.
     */
    public ColorClockAdapter styleAdapter ;

    public ClockWidgetEditor(Context context) {
        super(context);

        appIcon.setImageResource(R.drawable.showtitle_colorclock);
        titleText.setText(R.string.c_clock);
        changeButton.setBackgroundResource(R.drawable.addsel_wid_colorclock);

        setTextToTab(new int[]{R.string.bgcolor , R.string.setstyle_option, R.string.font, R.string.font_2, R.string.tv_color});
    }

    @Override
    public final void selectTab(int where) {
        // super returns early when the tab is already current, but this block still runs.
        // Reselecting the style tab therefore sets the adapter and layout manager again.
        super.selectTab(where);

        if (where == R.string.setstyle_option) {
            // The style list is created once and reused
            if (styleAdapter == null) {
                styleAdapter = new ColorClockAdapter(settings ,host.getApps().getSize() ,new ClockStyleListener(this));
            }

            RecyclerView listView = contentList ;
            listView.setAdapter(styleAdapter);

            // Size 8 lists the styles in two columns; every other size uses three.
            if (host.getApps().getSize() == 8) {
                listView.setLayoutManager(new GridLayoutManager(getContext() ,2 ,GridLayoutManager.VERTICAL ,false));
            }
            else {
                listView.setLayoutManager(new GridLayoutManager(getContext() ,3 ,GridLayoutManager.VERTICAL ,false));
            }
        }
    }

    @Override
    public final void saveSettings() {
        // The PhotoCard cast after the copy throws ClassCastException for any other host type.
        close();

        // Copy the edited settings back to the host's data
        ClockWidgetData apps = (ClockWidgetData) host.getApps();
        // Fields are copied one by one, including style and itemTimeShow. A field missing here
        // keeps the host's old value.
        apps.style = settings.style;
        apps.itemTimeShow = settings.itemTimeShow;
        apps.imageBackground = settings.imageBackground;
        apps.color1 = settings.color1;
        apps.color2 = settings.color2;
        apps.color3 = settings.color3;
        apps.colorText = settings.colorText;
        apps.font = settings.font;
        apps.secondFont = settings.secondFont;

        ((PhotoCard) host).loadImage();
    }

    @Override
    public final void onBackgroundSelected(int where ,Mdl_Background background) {
        super.onBackgroundSelected(where ,background);

        // Background changed in ColorAdapter
        if (background != null) {
            if (currentTab == R.string.bgcolor) {
                // An old image path is cleared and handed to an ActionRunnable thread before the
                // pick applies, so a color-only pick leaves imageBackground empty.
                if (settings.imageBackground != null && !settings.imageBackground.isEmpty()) {
                    String pathOld = settings.imageBackground;
                    settings.imageBackground = "";
                    new Thread(new ActionRunnable(pathOld, 3)).start();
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
                if (currentTab == R.string.tv_color) {
                    settings.colorText = background.getItemColorDefault().color_CS;
                }
            }

            updatePreview();
        }
    }

    @Override
    public final void onFontSelected(String font) {
        // Both font tabs share one FontAdapter, so the current tab decides the field: the font tab
        // sets font, and any other tab, such as font_2, sets secondFont.
        if (currentTab == R.string.font) {
            settings.font = font;
        }
        else {
            settings.secondFont = font;
        }
        updatePreview();
    }

    @Override
    public final void bindSettings(CardItemView cardView) {
        super.bindSettings(cardView);

        // super must set host first, because updatePreview reads the widget size from
        // host.getApps().
        settings = new ClockWidgetData((ClockWidgetData) cardView.getApps());
        updatePreview();
        selectTab(R.string.bgcolor);
    }

    public final void updatePreview() {
        previewImage.setImageBitmap(GadgetRenderer.renderWidget(
                getContext()
                , host.getApps().getSize()
                , settings.style
                , settings)
        );
    }
}
