/*
 * One row of the four-city list: a single-line, ellipsized city label fills the width, with a
 * fixed-width drag handle on the right. Touching the handle marks the row as dragged in its
 * CityListPanel and starts drag mode. Tapping the label marks the row as the one to replace and
 * asks the panel's owning card to pick a city. setActionDrag must be called with a CityListPanel
 * before either happens, because both listeners cast dragListener to it.
 */
package app.soldador;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import worldclock.CityTime;
import app.dragdrop.HomeScreenView;

public final class CityItemRow extends LinearLayout {
    public final IO_NormalText cityText;
    public CityDragListener dragListener;
    public CityTime itemTime;

    public CityItemRow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(16);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        cityText = new IO_NormalText(context);
        cityText.setTextColor(Color.parseColor("#e6a651"));
        cityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (4.0f * screenWidth) / 100);
        cityText.setGravity(16);
        cityText.setSingleLine();
        cityText.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the label take whatever width the handle leaves.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
        textParams.setMargins((int) (4.4f * screenWidth / 100), 0, 0, 0);
        addView(cityText, textParams);

        View dragHandle = new View(context);
        dragHandle.setBackgroundResource(R.drawable.iconmenu);
        LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams((int) (12.4f * screenWidth / 100), -1);
        handleParams.setMargins(0, 0, screenWidth / 100, 0);
        addView(dragHandle, handleParams);

        dragHandle.setOnTouchListener(new View.OnTouchListener() {
            // Returning false leaves the touch unconsumed, so the down event falls through to the
            // panel. The panel's onTouchEvent returns true and then receives the moves that
            // reorder this row.
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                CityListPanel panel = (CityListPanel) dragListener;
                panel.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                panel.draggedRow = CityItemRow.this;
                panel.dragging = true;
                return false;
            }
        });

        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityListPanel panel = (CityListPanel) dragListener;
                panel.draggedRow = CityItemRow.this;
                CitiesSettingCard owner = panel.orderListener.getOwner();
                ((HomeScreenView.CityPickListener) owner.cardListener).onPickCity(owner);
            }
        });
    }

    /**
     * Stores a new CityTime built from the argument rather than the argument itself, and shows it
     * as "city, country".
     */
    public void setNameCity(CityTime time) {
        itemTime = new CityTime(time);
        cityText.setText(time.cityName + ", " + time.countryName);
    }

    public CityTime getItemTimeShow() {
        return itemTime;
    }

    public void setActionDrag(CityDragListener listener) {
        dragListener = listener;
    }

    /**
     * A marker with no methods. The row only ever treats its listener as a CityListPanel.
     */
    public interface CityDragListener {
    }
}
