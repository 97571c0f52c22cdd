/*
 * Card that hosts an app widget view. Its ring state is mirrored onto the hosted WidgetHostView,
 * and its background follows the shortcut data's showBackground flag. Drags and preview drawables
 * are both built from the card view itself.
 */
package app.cards;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.widgetdata.AppShortcutData;
import app.model.ItemInfo;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import app.widgethost.WidgetHostView;

public final class AppWidgetCard extends CardItemView {
    
    /**
     * Not assigned in this class, so it must be set before resetState or enterRingState runs;
     * otherwise those calls fail on null.
     */
    public WidgetHostView appWidgetView;
    
    public AppWidgetCard(Context context) {
        super(context);
    }
    
    @Override
    public final void resetState() {
        super.resetState();
        appWidgetView.setRing(false);
    }
    
    @Override
    public final void enterRingState() {
        super.enterRingState();
        appWidgetView.setRing(true);
    }
    
    @Override
    public void setApps(ItemInfo info) {
        super.setApps(info);
        card.setCardElevation(0.0f);
        // After super.setApps, apps must hold an AppShortcutData, or this cast throws
        // ClassCastException.
        AppShortcutData shortcutData = (AppShortcutData) apps;
        if (shortcutData.showBackground) {
            card.setCardBackgroundColor(shortcutData.backgroundColor);
        } else {
            card.setCardBackgroundColor(Color.TRANSPARENT);
        }
    }
    
    @Override
    public final void startDragging() {
        // The clip carries only an empty text/plain item. The card is passed as the drag's local
        // state, so a drop handler in the same process can get the dragged view back.
        ClipData data = new ClipData("", new String[] {"text/plain"}, new ClipData.Item(""));
        startDrag(data, new View.DragShadowBuilder(card), card, 0);
    }
    
    public WidgetHostView getAppWidgetHostView() {
        return appWidgetView;
    }
    
    @Override
    public Drawable getDrawableIm() {
        // The preview is a bitmap snapshot of the card as it is drawn now, including its current
        // background color.
        Bitmap bitmap = Make_Other.captureViewBitmap(card);
        return new BitmapDrawable(getResources(), bitmap);
    }
}
