/*
 * Card that fills its icon with one image, rendered from whichever data type apps holds. setApps
 * adds the icon to adContainer and loads it once. Later reloads are triggered by state: turning
 * spinning on reloads photo, battery and clock images, refreshIcon reloads clock images while
 * highlighted, and onAnimationStart reloads calendar images.
 */
package app.cards;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jaltaren.customnotification.R;

import java.util.ArrayList;

import app.widgetdata.AvatarStyle;
import app.widgetdata.CalendarStyle;
import app.widgetdata.ClockWidgetData;
import app.widgetdata.PhotoData;
import app.widget.clock.GadgetRenderer;
import calendarwidget.CalendarImageRenderer;
import app.model.ItemInfo;
import widget.battery.BatteryIconRenderer;

/**
 * Shows a single image in icon. The image comes from photo, calendar, battery or clock data,
 * chosen by the runtime type of apps.
 */
public final class PhotoCard extends AdDialogView {
    
    public PhotoCard(Context context) {
        super(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    
    @Override
    public final void setSpinning(boolean spinning) {
        this.highlighted = spinning;
        // Turning spinning off only clears highlighted; the image shown stays as it is.
        if (!spinning) return;
        // Calendar data is left out here because it is redrawn in onAnimationStart instead.
        if (apps instanceof PhotoData || apps instanceof AvatarStyle || apps instanceof ClockWidgetData) {
            loadImage();
        }
    }
    
    @Override
    public final void refreshIcon() {
        if ((apps instanceof ClockWidgetData) && highlighted) {
            loadImage();
        }
    }
    
    @Override
    public final void onAnimationStart() {
        if (apps instanceof CalendarStyle) {
            loadImage();
        }
    }
    
    public final void loadImage() {
        if (apps instanceof PhotoData) {
            PhotoData data = (PhotoData) apps;
            float width = getResources().getDisplayMetrics().widthPixels;
            // The base radius is 39.3% of the screen width, and 85.2% for sizes 8 and 16. The
            // corner radius used below is a eighteenth of it. On a 1080 px screen that is 424 / 18
            // = 23 px, or 920 / 18 = 51 px for the large sizes.
            int radius = (int) ((width * 39.3f) / 100);
            if (data.getSize() == 8 || data.getSize() == 16) {
                radius = (int) ((width * 85.2f) / 100);
            }
            String path = "";
            ArrayList<String> list = data.photos;
            if (list.size() == 0) path = "";
            else {
                // Advance to the next photo, wrapping back to the first
                data.position++;
                // Each load moves to the next photo before reading it. With photos [a, b, c] and
                // position 0, the first call shows b and position 2 shows a after wrapping. With a
                // single photo it always shows index 0.
                if (data.position >= list.size()) data.position = 0;
                path = list.get(data.position);
            }
            // An empty list, or a null or empty path in it, shows the placeholder drawable
            // instead.
            if (path == null || path.isEmpty()) {
                icon.setImageResource(R.drawable.show_photo);
            } else {
                try {
                    RequestOptions options = new RequestOptions();
                    options.transform(new CenterCrop(), new RoundedCorners(radius / 18));
                    // The request uses the application context. An IllegalArgumentException while
                    // building it is swallowed, leaving the icon as it was.
                    Glide.with(getContext().getApplicationContext()).load(path).apply(options).into(icon);
                } catch (IllegalArgumentException e) {}
            }
        } else if (apps instanceof CalendarStyle) {
            // Only sizes 4, 8 and 16 have a calendar layout; any other size leaves the icon
            // unchanged.
            switch (apps.getSize()) {
                case 4:
                icon.setImageBitmap(CalendarImageRenderer.createCompactWidget(getContext(), null, (CalendarStyle) apps));
                break;
                case 8:
                icon.setImageBitmap(CalendarImageRenderer.createWideWidget(getContext(), null, (CalendarStyle) apps));
                break;
                case 16:
                icon.setImageBitmap(CalendarImageRenderer.createSquareWidget(getContext(), null, (CalendarStyle) apps));
                break;
            }
        } else if (apps instanceof AvatarStyle) {
            icon.setImageBitmap(BatteryIconRenderer.render(getContext(), (AvatarStyle) apps));
        } else if (apps instanceof ClockWidgetData) {
            // Size 8 renders the wide clock; every other size is rendered at size 4.
            if (apps.getSize() == 8) {
                icon.setImageBitmap(GadgetRenderer.renderWidget(getContext(), 8, ((ClockWidgetData) apps).style, (ClockWidgetData) apps));
            } else {
                icon.setImageBitmap(GadgetRenderer.renderWidget(getContext(), 4, ((ClockWidgetData) apps).style, (ClockWidgetData) apps));
            }
        }
    }
    
    /**
     * Shows the photo list again after the photo setting card replaced it.
     */
    public final void reloadPhotos() {
        // Since loadImage advances position, each call also steps to the next photo.
        loadImage();
    }

    @Override
    public void setApps(ItemInfo info) {
        super.setApps(info);
        adContainer.addView(icon, -1, -1);
        loadImage();
    }
}
