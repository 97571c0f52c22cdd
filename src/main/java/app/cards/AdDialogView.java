/*
 * Wraps an ad area in a widget card: adContainer is made in the constructor and joins the card
 * only in setApps, after the parent's setApps has created card. applyBackground copies the icon's
 * background onto that container. The container is added with -1 for both sizes, so it fills the
 * card.
 */
package app.cards;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

public class AdDialogView extends CardItemView {
    public final RelativeLayout adContainer;

    public AdDialogView(Context context) {
        super(context);
        adContainer = new RelativeLayout(context);
        // Padding is 3% of screen width, for example 32 px on a 1080 px screen; the text size uses
        // the same 3%.
        int paddingV = getResources().getDisplayMetrics().widthPixels * 3 / 100;
        IO_NormalText warnText = new IO_NormalText(context);
        warnText.setTextColor(Color.WHITE);
        warnText.setBackgroundColor(Color.parseColor("#b0000000"));
        warnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (getResources().getDisplayMetrics().widthPixels * 3f) / 100);
        warnText.setGravity(Gravity.CENTER);
        warnText.setPadding(paddingV, paddingV, paddingV, paddingV);
        warnText.setText(R.string.txt_dialogads);
    }

    /** The card content's background is the one the icon was given. */
    @Override
    public void applyBackground() {
        adContainer.setBackground(icon.getBackground());
    }

    @Override
    public void setApps(app.model.ItemInfo w) {
        super.setApps(w);
        card.addView(adContainer, -1, -1);
    }
}
