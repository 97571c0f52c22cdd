package app.dragdrop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.cards.AppSlotView;
import app.ipc.CleanupRunnable;
import app.ipc.ActionRunnable;
import app.ui.BlurImageView;

/**
 * The long-press menu over the home: a preview of the pressed item (slot) and the menu rows
 * (menuList, filled by HomeScreenView.showShortcutMenu with ShortcutMenuItem rows). A tap beside
 * the menu closes it; a tap on the preview closes it and opens the app.
 */
public final class LauncherItemView extends RelativeLayout {

    /**
     * Told when the menu is closed.
     */
    public interface ItemActions {
        void onActionDone();
    }

    public ItemActions actions;
    public int pageIndex;
    public BlurImageView blurView;
    public AppSlotView slot;
    public final LinearLayout menuList;
    public final ImageView preview;
    public boolean iconMode;
    public float previewScale = 1.0F;

    public LauncherItemView(Context context) {
        super(context);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(new ActionRunnable(LauncherItemView.this, 2));
            }
        });
        preview = new ImageView(context);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(new CleanupRunnable(LauncherItemView.this, 3));
            }
        });
        addView(preview, new RelativeLayout.LayoutParams(widthPixels * 17 / 100, widthPixels * 17 / 100));
        menuList = new LinearLayout(context);
        menuList.setOrientation(LinearLayout.VERTICAL);
        menuList.setClickable(true);
        menuList.setScaleX(0.0F);
        menuList.setScaleY(0.0F);
        menuList.setAlpha(0.0F);
        addView(menuList, new RelativeLayout.LayoutParams((int) (66.7F * widthPixels / 100.0F), -2));
    }

    public void setActionResult(ItemActions actions) {
        this.actions = actions;
    }

    /**
     * Shrinks the menu and the preview away in 200 ms, fades the blur out (not on page 0), then
     * runs endAction.
     */
    public void dismiss(Runnable endAction) {
        if (blurView != null && pageIndex != 0) {
            blurView.animate().alpha(0.0F).setDuration(200L).start();
        }
        preview.animate().scaleX(previewScale).scaleY(previewScale).setDuration(200L).start();
        menuList.animate().scaleX(0.0F).scaleY(0.0F).alpha(0.0F).setDuration(200L).withEndAction(endAction).start();
    }
}
