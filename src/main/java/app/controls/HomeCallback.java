/*
 * Serves three callback roles through one object holding an untyped target and a type code. As a
 * ScrollHideCallback it detaches a PageView from its owner's container and gives the owner back
 * its status view. As an ActivityResultCallback with type 2 it completes or releases a widget bind
 * in HomeActivity. showScreenImage, called directly, shows a screenshot preview in a floating
 * overlay of Service_Screen. Each method casts target to the class it needs, so the object must be
 * built with the matching target.
 */
package app.controls;

import android.appwidget.AppWidgetHost;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jaltaren.customnotification.AppAllService.Service_Screen;
import com.jaltaren.customnotification.HomeActivity;
import com.jaltaren.customnotification.R;

import app.notification.UiTransportHelper;
import app.page.PageView;
import app.screen.OverlayButton;
import app.ui.ScrollHideHelper;

/**
 * One callback object for several uses. What target must be depends on the method called and, in
 * onActivityResult, on type.
 */
public final class HomeCallback implements ScrollHideHelper.ScrollHideCallback, ActivityResultCallback<ActivityResult> {
    /**
     * Read only by onActivityResult, where any value other than 2 ignores the result.
     */
    public final int type;
    public final Object target;

    @Override // app.ui.ScrollHideHelper.ScrollHideCallback
    public final void onHide() {
        PageView pageView = (PageView) this.target;
        // The page is removed only while still a child, so a repeated onHide does not fail; the
        // status view is handed back either way.
        if (pageView.owner.getRlAll().indexOfChild(pageView) != -1) {
            pageView.owner.getRlAll().removeView(pageView);
        }
        pageView.owner.setStatusView(pageView.statusView);
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (this.type) {
            case 2:
                HomeActivity homeActivity = (HomeActivity) this.target;
                int resultCode = result.getResultCode();
                Intent data = result.getData();
                // RESULT_OK (-1) with data binds the returned widget id with its provider info;
                // other codes or a missing intent do nothing, except the cancel case below.
                if (resultCode == -1 && data != null) {
                    int widgetId = data.getIntExtra("appWidgetId", -1);
                    homeActivity.bindAppWidget(widgetId, homeActivity.appWidgetManager.getAppWidgetInfo(widgetId));
                    return;
                } else if (resultCode == 0 && data != null) {
                    // the user cancelled: release the allocated widget id
                    int widgetId = data.getIntExtra("appWidgetId", -1);
                    // Skipped when no id came back (-1) or there is no host.
                    if (widgetId != -1) {
                        AppWidgetHost appWidgetHost = homeActivity.appWidgetHost;
                        if (appWidgetHost != null) {
                            appWidgetHost.deleteAppWidgetId(widgetId);
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * target is a Service_Screen. The overlay width and height come from captureSize and
     * videoBitrate, swapped when portrait is set.
     */
    public final void showScreenImage(boolean showPlay, Uri uri) {
        Service_Screen service = (Service_Screen) this.target;
        // Portrait puts captureSize in the width, otherwise in the height.
        if (service.portrait) {
            service.overlayParams.width = service.captureSize;
            service.overlayParams.height = service.videoBitrate;
        } else {
            service.overlayParams.width = service.videoBitrate;
            service.overlayParams.height = service.captureSize;
        }
        // overlayAdded marks the overlay as added, so addView runs once. The IllegalStateException
        // WindowManager throws for a view that is already attached is ignored.
        if (!service.overlayAdded) {
            service.overlayAdded = true;
            service.screenshotTool.setVisibility(0);
            try {
                service.windowManager.addView(service.screenshotTool, service.overlayParams);
            } catch (IllegalStateException ignored) {
            }
        }
        // Everything below runs on every call, whether or not the overlay was just added.
        OverlayButton overlayButton = service.screenshotTool;
        boolean portrait = service.portrait;
        // The card is rebuilt on every call. It is square unless portrait selects
        // scaledHeight.
        overlayButton.removeAllViews();
        int width = overlayButton.buttonSize;
        int height = portrait ? overlayButton.scaledHeight : width;
        if (showPlay) {
            overlayButton.playIcon.setVisibility(0);
        } else {
            overlayButton.playIcon.setVisibility(8);
        }
        // Margins are 4/19 of the width, e.g. 40 px for a 190 px card, on the left and bottom
        // only.
        int margin = (width * 4) / 19;
        ViewGroup.MarginLayoutParams cardParams = UiTransportHelper.createLayoutParams(width, height, 15);
        cardParams.setMargins(margin, 0, 0, margin);
        overlayButton.addView(overlayButton.card, cardParams);
        overlayButton.resultUri = uri;
        // Glide loads the image at exactly the card size, crops to fill and rounds the corners by
        // 38/180 of the width, 40 px for a 190 px card, with a placeholder while loading.
        Glide.with(overlayButton.image).load(uri).apply(new RequestOptions().override(width, height).transform(new CenterCrop(), new RoundedCorners((width * 38) / 180))).placeholder(R.drawable.placebg).into(overlayButton.image);
        View card = overlayButton.card;
        // Each call restarts the one-second fade-in from transparent and clears any sideways
        // offset left on the card.
        card.setAlpha(0.0f);
        card.setTranslationX(0.0f);
        card.animate().alpha(1.0f).setDuration(1000L).withEndAction(null).start();
        // hide the preview again after a few seconds
        overlayButton.handler.removeCallbacks(overlayButton.hideRunnable);
        // Removing the pending hide first makes each new image restart the 4-second countdown
        // instead of stacking timers.
        overlayButton.handler.postDelayed(overlayButton.hideRunnable, 4000L);
    }

    public HomeCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
