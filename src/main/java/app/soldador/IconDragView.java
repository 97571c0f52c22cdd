package app.soldador;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import app.cards.CardItemView;
import app.dragdrop.HomeScreenView;

/**
 * The back of a widget card, shown flipped over the home screen to change the widget's settings.
 * The header row (id 121) holds the widget's icon and name; subclasses fill contentLayout below
 * it and write their changes to the widget in applyChanges.
 */
public class IconDragView extends CardView {
    public final RelativeLayout contentLayout;
    public final LinearLayout headerLayout;
    public final ImageView iconView;
    public final IO_NormalText nameText;
    public CardItemView widgetView;
    public SettingsPageHost cardListener;
    public HomeScreenView home;
    public int headerStyle;

    public IconDragView(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        setRadius(screenWidth / 21.6f);
        setCardBackgroundColor(Color.parseColor("#1c1c1e"));
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, -1, -1);

        int margin = (int) (3.7f * screenWidth / 100);
        headerLayout = new LinearLayout(context);
        headerLayout.setId(121);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(-1, -2);
        headerParams.setMargins(margin, margin, margin, margin / 2);
        contentLayout.addView(headerLayout, headerParams);

        iconView = new ImageView(context);
        int iconSize = screenWidth * 2 / 25;
        headerLayout.addView(iconView, iconSize, iconSize);

        nameText = new IO_NormalText(context);
        nameText.setTextColor(Color.WHITE);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.0f * screenWidth / 100);
        nameText.setPadding(margin / 2, 0, margin / 2, 0);
        headerLayout.addView(nameText, new LinearLayout.LayoutParams(0, -2, 1.0f));
    }

    public void bindHeader(int iconRes, int titleRes, int style) {
        iconView.setImageResource(iconRes);
        nameText.setText(titleRes);
        headerStyle = style;
    }

    /**
     * Binds the card to the widget it edits. Subclasses call this first, then read its data.
     */
    public void setViewWidget(CardItemView item) {
        widgetView = item;
    }

    /**
     * Called when the card closes. Does nothing here; subclasses save their edits.
     */
    public void applyChanges() {
    }
}
