/*
 * Card that displays a GD_WeatherUi over its icon. The weather view is sized from the item size
 * and shown inside adContainer. Highlighting switches the view's screen state, animation start
 * refreshes it, and the icon borrows its background.
 */
package app.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import app.model.ItemInfo;
import com.jaltaren.customnotification.Gadget.GD_Weather.Weather_custom.GD_WeatherUi;

public final class WeatherCard extends AdDialogView {
    
    public final GD_WeatherUi weatherUi;
    
    public WeatherCard(Context context) {
        super(context);
        weatherUi = new GD_WeatherUi(context);
    }
    
    @Override
    public Drawable getDrawableIm() {
        // The preview stacks the weather background beneath the icon image when both exist;
        // otherwise the inherited preview is used.
        Drawable icon_ = icon.getDrawable();
        Drawable bg = weatherUi.getBgDrawable();
        if (icon_ != null && bg != null) {
            return new LayerDrawable(new Drawable[] {bg, icon_});
        }
        return super.getDrawableIm();
    }
    
    @Override
    public final void setSpinning(boolean spinning) {
        this.highlighted = spinning;
        weatherUi.screenOnOff(spinning);
    }
    
    @Override
    public final void applyBackground() {
        // During super.applyBackground the icon holds the weather background; afterwards it is
        // cleared to transparent.
        Drawable bg = weatherUi.getBgDrawable();
        icon.setBackground(bg);
        super.applyBackground();
        icon.setBackgroundColor(Color.TRANSPARENT);
    }
    
    @Override
    public void setApps(ItemInfo info) {
        super.setApps(info);
        // Sizing uses the icon view and the item's size before the weather view is added to fill
        // adContainer.
        weatherUi.setSize(icon, info.getSize());
        adContainer.addView(weatherUi, -1, -1);
    }
    
    @Override
    public final void onAnimationStart() {
        weatherUi.update();
    }
}
