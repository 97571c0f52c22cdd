/*
 * Edits a battery widget's background, text color, font and avatar. bindSettings builds a working
 * AvatarStyle from the host card's data and draws a first preview. Each tab pick reaches an
 * on…Selected callback, which changes that working object and redraws it through
 * BatteryIconRenderer. The host's data only changes in saveSettings, which closes the panel,
 * copies seven fields back and makes the host card reload its image.
 */
package widget.editor;

import android.content.Context;

import com.jaltaren.customnotification.AppModel.Mdl_Background;
import com.jaltaren.customnotification.R;

import app.cards.CardItemView;
import app.cards.PhotoCard;
import app.worker.TaskRunner;
import app.widgetdata.AvatarStyle;
import widget.battery.BatteryIconRenderer;

/**
 * Editor for Battery widget.
 */
public final class BatteryWidgetEditor extends WidgetEditorView {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Working style that the tabs edit. It stays null until bindSettings runs, so every callback
     * and updatePreview needs that call first.
     */
    public AvatarStyle settings;

    public BatteryWidgetEditor(Context context) {
        super(context);

        appIcon.setImageResource(R.drawable.iconbattery);
        titleText.setText(R.string.battery);
        changeButton.setBackgroundResource(R.drawable.addsel_wid_green);

        setTextToTab(new int[]{R.string.bgcolor , R.string.tv_color ,R.string.font ,R.string.avatar});
    }

    @Override
    public final void saveSettings() {
        // The copy and the reload below run right away while the slide-out animates. The PhotoCard
        // cast throws ClassCastException for any other host type.
        close();

        // Copy the edited settings back to the host's data
        AvatarStyle apps = (AvatarStyle) host.getApps();
        apps.imageBackground = settings.imageBackground;
        apps.avatar = settings.avatar;
        apps.color1 = settings.color1;
        apps.color2 = settings.color2;
        apps.color3 = settings.color3;
        apps.colorText = settings.colorText;
        apps.font = settings.font;

        ((PhotoCard) host).loadImage();
    }

    @Override
    public final void onImageSelected(String path) {
        super.onImageSelected(path);

        // A null path has already made the base class open the picker; only a real path becomes
        // the avatar.
        if (path != null) {
            settings.avatar = path;

            updatePreview();
        }
    }

    @Override
    public final void onBackgroundSelected(int where ,Mdl_Background background) {
        super.onBackgroundSelected(where ,background);

        // Background changed in ColorAdapter
        if (background != null) {
            if (currentTab == R.string.bgcolor) {
                // An old image path is cleared and handed to a TaskRunner thread before the new
                // pick is applied. For example, an old 'a.png' followed by a color-only pick
                // leaves imageBackground empty and takes the three colors.
                if (settings.imageBackground != null && !settings.imageBackground.isEmpty()) {
                    String pathImgOld = settings.imageBackground;
                    settings.imageBackground = "";
                    new Thread(new TaskRunner(pathImgOld ,4)).start();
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
        settings.font = font;
        updatePreview();
    }

    @Override
    public final void bindSettings(CardItemView cardView) {
        super.bindSettings(cardView);

        settings = new AvatarStyle((AvatarStyle) cardView.getApps());
        updatePreview();
        selectTab(R.string.bgcolor);
    }

    public final void updatePreview() {
        previewImage.setImageBitmap(BatteryIconRenderer.render(getContext() ,settings));
    }
}
