package popups;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.ipc.CleanupRunnable;

/**
 * The list of a contact's phone numbers over the search panel. ContactPhoneClickListener fills
 * cardView and grows it from the tapped button; a tap beside the card shrinks it away and the
 * popup leaves the panel.
 */
public final class PhoneListPopup extends RelativeLayout {
    public final CardView cardView;
    public PhoneResult showPhoneResult;

    public PhoneListPopup(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        setBackgroundColor(Color.parseColor("#30000000"));
        cardView = new CardView(context);
        cardView.setRadius(screenWidth * 3 / 100.0f);
        cardView.setCardBackgroundColor(Color.parseColor("#f0f2f2f7"));
        cardView.setScaleX(0.0f);
        cardView.setScaleY(0.0f);
        cardView.setAlpha(0.0f);
        addView(cardView, new LayoutParams(screenWidth * 60 / 100, -2));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        cardView.animate().scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setDuration(200L).withEndAction(new CleanupRunnable(this, 4)).start();
    }

    public void setShowPhoneResult(PhoneResult result) {
        this.showPhoneResult = result;
    }

    public interface PhoneResult {
        void onPopupClosed(PhoneListPopup popup);
    }
}
