/*
 * A RelativeLayout cell that shows one ItemInfo as an icon, a single-line label and a delete
 * badge, and switches between a default mode and a ring mode. setApps stores the item and picks
 * the label text. showAt places a hidden cell at a point and enters ring mode, which shows the
 * badge unless the item is a system AppInfo and starts animatorSet after a random delay;
 * resetState reverses this. The target position is kept in tranX and tranY so it is known while a
 * move is still animating, and getLoc folds it into one number. animatorSet has to be set before
 * enterRingState or resetState runs, since both use it directly.
 */
package app.cards;

import android.animation.AnimatorSet;
import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import java.util.Random;

import app.common.ActionRunnable;
import app.dragdrop.ViewMode;
import app.model.AppInfo;
import app.model.ItemInfo;
import app.ui.ClickIconView;

public class AppSlotView extends RelativeLayout implements ClickIconView.OnIconClickListener {
    /**
     * Ring-mode animation, not created in this class; enterRingState starts it and resetState
     * cancels it.
     */
    public AnimatorSet animatorSet;
    public ItemInfo apps;
    public final ImageView delBadge;
    public final ClickIconView icon;
    public final IO_NormalText label;
    public CardListener touchListener;
    /**
     * Null until first set, then DEFAULT or RING; enterRingState does nothing while RING, so
     * repeated calls neither restart the animation nor replay the badge.
     */
    public ViewMode state;
    /**
     * Target translation from the last moveTo, stored before any animation finishes; getLoc,
     * getTranX and getTranY read it.
     */
    public float tranX;
    public float tranY;

    public AppSlotView(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ClickIconView clickIconView = new ClickIconView(context);
        this.icon = clickIconView;
        clickIconView.setId(123);
        this.label = new IO_NormalText(context);
        this.label.setTextColor(-1);
        this.label.setSingleLine();
        this.label.setGravity(17);
        // Horizontal label padding is 0.4% of the screen width, e.g. 4.32 truncated to 4 px on a
        // 1080 px screen.
        int padding = (int) ((0.4f * screenWidth) / 100.0f);
        this.label.setPadding(padding, 0, padding, 0);
        // The size is in pixels (unit 0): the stored label_size percent of the screen width, 2.75
        // if none is stored, so 29.7 px on a 1080 px screen.
        this.label.setTextSize(0, (context.getSharedPreferences("sharedpreferences", 0).getFloat("label_size", 2.75f) * screenWidth) / 100.0f);
        this.label.setEllipsize(TextUtils.TruncateAt.END);
        this.icon.setOnClick_Icon(this);
        this.delBadge = new ImageView(context);
        // The badge starts gone and at scale 0 so enterRingState can grow it from nothing; it
        // scales about a point 3% of the screen width in from its top-left corner.
        this.delBadge.setVisibility(8);
        this.delBadge.setPivotX((screenWidth * 3.0f) / 100.0f);
        this.delBadge.setPivotY((screenWidth * 3.0f) / 100.0f);
        this.delBadge.setScaleX(0.0f);
        this.delBadge.setScaleY(0.0f);
        this.delBadge.setBackgroundResource(R.drawable.img_del);
        this.delBadge.setImageResource(R.drawable.icondelapp);
        this.delBadge.setOnClickListener(new AppSlotClickListener(this));
    }

    public final void hideDeleteBadge() {
        // Only a visible badge is shrunk to scale 0 over 200 ms; a badge that is already gone is
        // left alone.
        if (this.delBadge.getVisibility() == 0) {
            this.delBadge.animate().scaleX(0.0f).scaleY(0.0f).setDuration(200L).withEndAction(new ActionRunnable(this, 4)).start();
        }
    }

    public void refreshIcon() {
    }

    /**
     * Sets DEFAULT first so the next enterRingState runs again, then stops the animation, clears
     * any rotation it left and shrinks the badge.
     */
    public void resetState() {
        this.state = ViewMode.DEFAULT;
        this.animatorSet.cancel();
        setRotation(0.0f);
        hideDeleteBadge();
    }

    public void setSpinning(boolean spinning) {
    }

    public final void showAt(float x, float y) {
        // Only an invisible (4) cell, such as one hidden by dragOut, is placed and shown; a
        // visible or gone cell is not moved or shown. Either way ring mode is entered.
        if (getVisibility() == 4) {
            // With the label hidden the cell is shown where it is, without being centred on the
            // point.
            if (!isLabelHidden()) {
                float width = getWidth();
                float height = getHeight();
                // not laid out yet: estimate the size from the screen width
                if (width == 0.0f) {
                    // On a 1080 px screen the estimate is 250.56 by 263.52 px.
                    width = (getResources().getDisplayMetrics().widthPixels * 23.2f) / 100.0f;
                    height = (getResources().getDisplayMetrics().widthPixels * 24.4f) / 100.0f;
                }
                // Jumps so the cell is centred on (x, y), then animates from there back to its
                // stored tranX/tranY position.
                setTranslationX(x - (width / 2.0f));
                setTranslationY(y - (height / 2.0f));
                moveTo(this.tranX, this.tranY, true);
            }
            setVisibility(0);
        }
        enterRingState();
    }

    public void enterRingState() {
        if (this.state != ViewMode.RING) {
            boolean undeletable = false;
            // Only an AppInfo flagged isSystem loses the badge; any other item, and a null apps,
            // gets it.
            if (this.apps instanceof AppInfo) {
                if (((AppInfo) this.apps).isSystem) {
                    hideDeleteBadge();
                    undeletable = true;
                }
            }
            if (!undeletable) {
                this.delBadge.setVisibility(0);
                this.delBadge.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L).start();
            } else {
                this.delBadge.setVisibility(8);
            }
            this.state = ViewMode.RING;
            // A cell wider than half the screen rotates about a point a quarter of its width in;
            // others about their centre. Width 0 before layout falls back to 21.3% of 1080 =
            // 230.04 px, pivot 115.02.
            if (getWidth() > getResources().getDisplayMetrics().widthPixels / 2) {
                setPivotX(getWidth() / 4);
                setPivotY(getWidth() / 4);
            } else {
                float width = getWidth();
                if (width == 0.0f) {
                    width = (getResources().getDisplayMetrics().widthPixels * 21.3f) / 100.0f;
                }
                setPivotX(width / 2.0f);
                setPivotY(width / 2.0f);
            }
            // A random 0 to 299 ms delay lets cells entered together start out of step.
            this.animatorSet.setStartDelay(new Random().nextInt(300));
            this.animatorSet.start();
        }
    }

    public void moveTo(float x, float y, boolean animated) {
        // The target is recorded first, so tranX and tranY already hold the destination while the
        // 300 ms animation runs.
        this.tranX = x;
        this.tranY = y;
        if (!animated) {
            setTranslationX(x);
            setTranslationY(y);
            return;
        }
        animate().translationX(x).translationY(y).setDuration(300L).start();
    }

    /**
     * Starts a system drag with the icon as its shadow, then makes the cell invisible (4) rather
     * than gone, so it keeps its space and showAt can bring it back.
     */
    public void dragOut() {
        canAnimate();
        startDragging();
        setVisibility(4);
    }

    public final void updateLabel() {
        // A non-empty customLabel of an AppInfo wins over the item's own label; apps must be
        // non-null here, which setApps checks before calling.
        ItemInfo item = this.apps;
        if (item instanceof AppInfo) {
            String customLabel = ((AppInfo) item).customLabel;
            if (customLabel != null && !customLabel.isEmpty()) {
                this.label.setText(customLabel);
                return;
            }
        }
        this.label.setText(this.apps.label);
    }

    @Override // app.ui.ClickIconView.OnIconClickListener
    public void onClick(View view) {
        // Icon clicks go to the listener set through setItemTouchResult; with none set the click
        // is dropped.
        CardListener cardListener = this.touchListener;
        if (cardListener != null) {
            cardListener.onCardMoved(this);
        }
    }

    public void onIconClicked() {
    }

    public void setApps(ItemInfo item) {
        this.apps = item;
        // A null item clears the label instead of calling updateLabel, which would read its label.
        if (item == null) {
            this.label.setText("");
        } else {
            updateLabel();
        }
    }

    public void getIconLocation(int[] location) {
        this.icon.getLocationInWindow(location);
    }

    public ItemInfo getApps() {
        return this.apps;
    }

    public Drawable getDrawableIm() {
        return this.icon.getDrawable();
    }

    public int getLoc() {
        // Truncated toward zero after combining, e.g. tranX 5 and tranY 3 give 35.
        return (int) ((this.tranY * 10.0f) + this.tranX);
    }

    public float getTranX() {
        return this.tranX;
    }

    public float getTranY() {
        return this.tranY;
    }

    public void hideLabel() {
        this.label.setVisibility(8);
    }

    public final boolean isLabelHidden() {
        return this.label.getVisibility() == 8;
    }

    public void setItemTouchResult(CardListener cardListener) {
        this.touchListener = cardListener;
    }

    public void showLabel() {
        this.label.setVisibility(0);
    }

    public void startDragging() {
        // The clip holds one empty text item; the icon is passed as local state so a drop handler
        // in the same app can read it.
        startDrag(new ClipData("", new String[]{"text/plain"}, new ClipData.Item("")), new View.DragShadowBuilder(this.icon), this.icon, 0);
    }
}
