/*
 * Rounded panel that stacks four CityItemRow views by vertical translation, with one-pixel
 * dividers between them, and lets the user drag a row into another slot. The display order comes
 * from the rows list, not from child order. A drag moves the row within the list and animates each
 * row to its slot. On release the panel reports the four cities in list order to orderListener,
 * which must be set before any drag ends.
 */
package app.soldador;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;

import worldclock.CityTime;

import java.util.ArrayList;

public final class CityListPanel extends RelativeLayout implements CityItemRow.CityDragListener {
    public final ArrayList<CityItemRow> rows = new ArrayList<>();
    public final int rowHeight;
    public CityItemRow draggedRow;
    public boolean dragging;
    public CityOrderListener orderListener;

    public CityListPanel(Context context) {
        super(context);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float cornerRadius = 12.4f * screenWidth / 100;
        setBackground(Make_Other.createRoundedDrawable(cornerRadius, Color.parseColor("#2c2c2e")));
        rowHeight = (int) cornerRadius;

        for (int i = 0; i < 4; i++) {
            CityItemRow rowItem = new CityItemRow(context);
            rowItem.setActionDrag(this);
            // Each slot is one row plus a one-pixel divider. With rowHeight 100, the rows sit at
            // 0, 101, 202 and 303 and the dividers at 100, 201 and 302.
            rowItem.setTranslationY((rowHeight + 1) * i);
            rows.add(rowItem);
            addView(rowItem, -1, rowHeight);

            if (i < 3) {
                View divider = new View(getContext());
                divider.setTranslationY((i + 1) * rowHeight + i);
                divider.setBackgroundColor(Color.parseColor("#444447"));
                RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-1, 1);
                dividerParams.setMargins((int) (4.5f * screenWidth / 100), 0, 0, 0);
                addView(divider, dividerParams);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a row's drag handle is held, the row moves to the slot under the finger
        if (dragging) {
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                orderListener.onCitiesOrdered(
                        rows.get(0).getItemTimeShow(),
                        rows.get(1).getItemTimeShow(),
                        rows.get(2).getItemTimeShow(),
                        rows.get(3).getItemTimeShow()
                );
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // The target slot is the finger's y divided by a quarter of the height. With
                // height 400, y 250 gives 250 / 100 = 2. Touches above or below the panel are
                // clamped to the first or last slot.
                int slotHeight = getHeight() / 4;
                int targetIndex = (int) (event.getY() / slotHeight);
                if (targetIndex > 3) targetIndex = 3;
                if (targetIndex < 0) targetIndex = 0;

                CityItemRow targetRow = rows.get(targetIndex);
                if (targetRow != draggedRow) {
                    // Removing and reinserting shifts the rows in between. Dragging A in [A, B, C,
                    // D] to slot 2 gives [B, C, A, D], and every row animates to (rowHeight + 1)
                    // times its new index.
                    rows.remove(draggedRow);
                    rows.add(targetIndex, draggedRow);
                    for (int i = 0; i < rows.size(); i++) {
                        rows.get(i).animate()
                                .translationY((rowHeight + 1) * i)
                                .setDuration(300)
                                .setInterpolator(new DecelerateInterpolator(1.3f))
                                .start();
                    }
                }
            }
        }
        return true;
    }

    public void setFourCitiesInt(CityOrderListener listener) {
        this.orderListener = listener;
    }

    public interface CityOrderListener {
        void onCitiesOrdered(CityTime first, CityTime second, CityTime third, CityTime fourth);
        app.soldador.CitiesSettingCard getOwner();
    }
}
