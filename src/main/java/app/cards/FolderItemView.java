/*
 * A home-screen slot that shows either one app or a folder of apps. It has an icon on a rounded
 * tinted background, a label below, a count badge at the top end, a delete badge and a dot.
 * setApps picks the icon source, loading folder mosaics on a worker thread, and refreshes the
 * badge; updateBadge sums the counts and grows or shrinks the badge. A jiggle animation is built
 * for ring mode. A FolderDragListener on the icon, added in the constructor and by showLabel and
 * removed by hideLabel, forwards drags to the touch listener.
 */
package app.cards;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import app.controls.IconBitmapTask;
import app.dragdrop.ViewMode;
import app.media2.DelayedTask;
import app.notification.UiTransportHelper;
import app.ipc.CleanupRunnable;
import util.AnimEndRunner;
import util.ImageLoadCallback;

import java.util.ArrayList;

public class FolderItemView extends AppSlotView {
    /**
     * Posted 500 ms after a drag enters a folder, and cancelled when the drag exits, ends or
     * drops.
     */
    public final DelayedTask hideBadgeTask;
    /**
     * Created on the constructing thread, so posted tasks run on that thread's looper.
     */
    public final Handler handler;
    public final View dotView;
    /**
     * Set as the inverse of the launcher-theme preference: true gives the light grey #dddddd
     * folder background and false the dark #555555.
     */
    public boolean darkTheme;
    public final IO_NormalText badgeText;
    /**
     * 0 means not yet sampled, so updateColorFromBitmap starts from a default grey.
     */
    public int tintColor;

    public FolderItemView(Context context) {
        super(context);
        hideBadgeTask = new DelayedTask(this, 8);
        darkTheme = !Preferences.isThemeLauncher(context);
        handler = new Handler();

        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        dotView = new View(context);
        dotView.setVisibility(View.GONE);
        // The pivot is half the dot's 17.4% side, its centre, so the scale grows from the middle;
        // 1080 px gives a 187 px dot pivoting at about 94 px.
        dotView.setPivotX(17.4f * widthPixels / 200);
        dotView.setPivotY(17.4f * widthPixels / 200);
        dotView.setScaleX(0);
        dotView.setScaleY(0);

        dotView.setBackground(Make_Other.createRoundedDrawable(17.4f * widthPixels / 100, Color.parseColor("#99ffffff")));
        ViewGroup.MarginLayoutParams dotParams = UiTransportHelper.createLayoutParams((int) (17.4f * widthPixels / 100), (int) (17.4f * widthPixels / 100), RelativeLayout.CENTER_HORIZONTAL);
        dotParams.setMargins(0, (int) (1.5f * widthPixels / 100), 0, 0);
        addView(dotView, dotParams);

        float iconSize = Preferences.getIconSize(context);
        ViewGroup.MarginLayoutParams iconParams = UiTransportHelper.createLayoutParams((int) (iconSize * widthPixels / 100), (int) (iconSize * widthPixels / 100), RelativeLayout.CENTER_HORIZONTAL);
        // The top margin drops by half of the icon size beyond 15%, which keeps the icon centre at
        // 2.7 + 7.5 = 10.2% of width for any size: size 15 gives a 2.7% margin and size 17 gives
        // 1.7%.
        iconParams.setMargins(0, (int) ((2.7f - (iconSize - 15) / 2) * widthPixels / 100), 0, 0);
        addView(icon, iconParams);

        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-1, -1);
        labelParams.addRule(RelativeLayout.BELOW, icon.getId());
        addView(label, labelParams);

        badgeText = new IO_NormalText(context);
        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.7f * widthPixels / 100);
        badgeText.setVisibility(View.GONE);
        badgeText.setTextColor(Color.WHITE);
        badgeText.setBackgroundResource(R.drawable.bg_tv_notifi);
        badgeText.setGravity(Gravity.CENTER);
        badgeText.setSingleLine();
        ViewGroup.MarginLayoutParams badgeParams = UiTransportHelper.createLayoutParams((int) (6.4 * widthPixels / 100), (int) (6.4 * widthPixels / 100), RelativeLayout.ALIGN_PARENT_END);
        badgeParams.setMargins(0, 0, (int) (widthPixels * 0.9 / 100), 0);
        addView(badgeText, badgeParams);
        // The pivot sits at half the 6.4% side, so the badge scales from its centre.
        badgeText.setPivotX(3.2f * widthPixels / 100);
        badgeText.setPivotY(3.2f * widthPixels / 100);
        badgeText.setScaleX(0);
        badgeText.setScaleY(0);

        RelativeLayout.LayoutParams delBadgeParams = new RelativeLayout.LayoutParams((int) (6 * widthPixels / 100), (int) (6 * widthPixels / 100));
        delBadgeParams.setMargins((int) (widthPixels * 0.9f / 100), 0, 0, 0);
        addView(delBadge, delBadgeParams);
        // The ring-mode jiggle pairs a ±2.5° rotation every 150 ms with a 200 ms scale pulse; both
        // repeat back and forth without end and are not started here.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(ROTATION, -2.5f, 2.5f));
        rotateAnimator.setDuration(150);
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rotateAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(View.SCALE_X, 0.99f, 1.01f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.99f, 1.01f));
        scaleAnimator.setDuration(200);
        scaleAnimator.setRepeatCount(-1);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotateAnimator, scaleAnimator);

        icon.setOnDragListener(new FolderDragListener(this));
    }

    @Override
    public final void hideLabel() {
        super.hideLabel();
        icon.setOnDragListener(null);
    }

    @Override
    public final void onIconClicked() {
        if (touchListener != null && apps != null) {
            touchListener.onCardBound(this, apps);
        }
    }

    public Drawable getBgFolder() {
        // Before layout the icon width is 0, so the size falls back to 15% of the screen width.
        int size = icon.getWidth() == 0 ? getContext().getResources().getDisplayMetrics().widthPixels * 3 / 20 : icon.getWidth();
        Drawable d = Make_Other.createRoundedDrawable(size, darkTheme ? Color.parseColor("#dddddd") : Color.parseColor("#555555"));
        // SRC_ATOP paints tintColor over the grey shape only where the shape is drawn.
        d.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        return d;
    }

    @Override
    public void setSpinning(boolean highlight) {
        // highlight is ignored: a folder is redrawn only if one of its first nine apps has
        // iconType 2, and at most once per call.
        if (apps instanceof app.model.FolderInfo) {
            for (int i = 0; i < ((app.model.FolderInfo) apps).apps.size(); i++) {
                if (i < 9 && ((app.model.FolderInfo) apps).apps.get(i).iconType == 2) {
                    loadFolderIcons((app.model.FolderInfo) apps);
                    return;
                }
            }
        }
    }

    @Override
    public final void moveTo(float x, float y, boolean requiresLongTransition) {
        // Folders animate to the new position over 300 ms with an end action; single apps, and
        // moves not needing the long transition, use the parent's moveTo.
        if (requiresLongTransition && !(apps instanceof app.model.AppInfo)) {
            tranX = x;
            tranY = y;
            animate().translationX(tranX).translationY(tranY).setDuration(300).withEndAction(new AnimEndRunner(this, 2)).start();
        } else {
            super.moveTo(x, y, requiresLongTransition);
        }
    }

    @Override
    public final void showLabel() {
        super.showLabel();
        icon.setOnDragListener(new FolderDragListener(this));
    }

    public final void animateIn() {
        float originalPivotX = getPivotX(),
                originalPivotY = getPivotY();
        // Both pivots use the width, so the pop-in scales about the centre of the top square;
        // PivotRestoreTask puts the saved pivots back when it ends.
        setPivotX(getWidth() / 2);
        setPivotY(getWidth() / 2);
        setScaleX(0f);
        setScaleY(0f);
        animate().scaleX(1f).scaleY(1f).setDuration(200).setInterpolator(new DecelerateInterpolator()).withEndAction(new PivotRestoreTask(this, originalPivotX, originalPivotY)).start();
    }

    public final void setCountForPackage(int count, String pkg) {
        // Every folder entry with the package gets the count, and the badge is redrawn only when
        // some entry matched.
        boolean foundPackage = false;
        if (apps instanceof app.model.AppInfo) {
            if (((app.model.AppInfo) apps).packageName.equals(pkg)) {
                foundPackage = true;
                ((app.model.AppInfo) apps).badgeCount = count;
            }
        } else if (apps instanceof app.model.FolderInfo) {
            for (app.model.AppInfo info : ((app.model.FolderInfo) apps).apps) {
                if (info.packageName.equals(pkg)) {
                    foundPackage = true;
                    info.badgeCount = count;
                }
            }
        }
        if (foundPackage) {
            updateBadge();
        }
    }

    public void resizeIcon(float size) {
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Uses the same size and margin formula as the constructor, so a resized icon keeps its
        // centre height.
        int iconSize = (int) (widthPixels * size / 100);
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        iconParams.width = iconSize;
        iconParams.height = iconSize;
        iconParams.setMargins(0, (int) (widthPixels * (2.7f - (size - 15) / 2) / 100), 0, 0);
        icon.setLayoutParams(iconParams);
    }

    public final void hideDot() {
        if (dotView.getVisibility() == View.VISIBLE) {
            // Only a visible dot is shrunk, over 150 ms, before CleanupRunnable runs.
            dotView.animate().scaleX(0f).scaleY(0f).setDuration(150).withEndAction(new CleanupRunnable(this, 5)).start();
        }
    }

    @Override
    public void setApps(app.model.ItemInfo apps) {
        super.setApps(apps);
        // A null item clears the icon and badge and skips updateBadge, which reads apps.
        if (apps == null) {
            badgeText.setVisibility(View.GONE);
            icon.setImageResource(0);
            icon.setBackgroundColor(0);
        } else {
            if (apps instanceof app.model.AppInfo) {
                // App icons are drawn at 15% of screen width, for example 162 px on 1080 px.
                int childSize = getResources().getDisplayMetrics().widthPixels * 15 / 100;
                Make_Other.setIconImage(icon, (app.model.AppInfo) apps, childSize);
            } else if (apps instanceof app.model.FolderInfo) {
                loadFolderIcons((app.model.FolderInfo) apps);
            }
            updateBadge();
        }
    }

    // Tints the folder background with the bitmap pixel under this view (bitmap scaled by 0.3).
    public final void updateColorFromBitmap(Bitmap wallpaper, int pageIndex, int pageCount, float moveX, int offX) {
        // Before any sample the tint is a translucent grey default; with a null bitmap, the
        // current tint is kept.
        if (tintColor == 0) {
            tintColor = Color.parseColor("#e0aaaaaa");
        }
        if (wallpaper != null) {
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            int location[] = new int[2];
            getLocationInWindow(location);
            int halfWidth = getWidth() / 2, cellW;
            // The sample point is the view's centre in window coordinates, shifted by offX, and y
            // is also offset by half the width.
            int x = location[0] + halfWidth + offX, y = location[1] + halfWidth;
            // The unscaled bitmap's extra width beyond one screen is split across pageCount-3
            // steps; with 3 or fewer there is no shift. A bitmap 540 px wide is 1800 px unscaled;
            // on a 1080 px screen with pageCount 5, cellW is 720/2 = 360.
            if (pageCount - 3 > 0) {
                int unscaledWidth = (int) (wallpaper.getWidth() / 0.3f);
                cellW = Math.abs(unscaledWidth - widthPixels) / (pageCount - 3);
            } else {
                cellW = 0;
            }
            // With pageIndex 2, cellW 360, moveX 540 and x 600: 360 − 180 + 600 = 780, and 780 ×
            // 0.3 = 234.
            int sampleX = (int) ((int) ((pageIndex - 1) * cellW - cellW * moveX / widthPixels + x) * 0.3f);
            int sampleY = (int) (y * 0.3f);
            // Clamping keeps getPixel inside the bitmap, which would otherwise throw for points
            // off the scaled wallpaper.
            if (sampleX < 0) {
                sampleX = 0;
            } else if (sampleX >= wallpaper.getWidth()) {
                sampleX = wallpaper.getWidth() - 1;
            }
            if (sampleY < 0) {
                sampleY = 0;
            } else if (sampleY >= wallpaper.getHeight()) {
                sampleY = wallpaper.getHeight() - 1;
            }
            int pixel = wallpaper.getPixel(sampleX, sampleY);
            // An alpha of 100 out of 255 keeps the sampled colour translucent.
            tintColor = Color.argb(100, Color.red(pixel), Color.green(pixel), Color.blue(pixel));
        }
        icon.setBackground(getBgFolder());
    }

    public final void openItem() {
        app.model.FolderInfo folderInfo = (app.model.FolderInfo) apps;
        // With more than one app the mosaic is redrawn. With exactly one, the slot turns into that
        // app and pops in, and a system app in ring mode loses its delete badge. An empty folder
        // is left as it is.
        if (folderInfo.apps.size() > 1) {
            loadFolderIcons((app.model.FolderInfo) apps);
        } else if (folderInfo.apps.size() == 1) {
            app.model.AppInfo app = folderInfo.apps.get(0);
            boolean isSystem = app.isSystem;
            setApps(folderInfo.apps.get(0));
            animateIn();
            if (isSystem) {
                if (state == ViewMode.RING) {
                    hideDeleteBadge();
                }
            }
        }
    }

    public final void loadFolderIcons(app.model.FolderInfo apps) {
        // The mosaic is drawn on a new thread and handed back through a Handler on the calling
        // thread, which sets it on icon; the badge updates at once, without waiting.
        ImageLoadCallback callback = new ImageLoadCallback(icon);
        Handler handle = new Handler(callback);
        IconBitmapTask iconBitmapTask = new IconBitmapTask(icon, apps, handle, 1);
        new Thread(iconBitmapTask).start();
        updateBadge();
    }

    public final void clearCounts() {
        // Zeroes the single app's count or every folder entry's count, then redraws the badge
        // unless the slot is empty.
        if (apps instanceof app.model.AppInfo) {
            ((app.model.AppInfo) apps).badgeCount = 0;
        } else if (apps instanceof app.model.FolderInfo) {
            for (app.model.AppInfo info : ((app.model.FolderInfo) apps).apps) {
                info.badgeCount = 0;
            }
        }
        if (apps != null) {
            updateBadge();
        }
    }

    public final void replaceApp(app.model.AppInfo app) {
        // Replaces the first entry with the same package in place, keeping the folder order; the
        // mosaic reloads even when nothing matched.
        ArrayList<app.model.AppInfo> applications = ((app.model.FolderInfo) getApps()).apps;
        for (int i = 0; i < applications.size(); i++) {
            if (app.packageName.equals(applications.get(i).packageName)) {
                applications.remove(i);
                applications.add(i, app);
                break;
            }
        }
        loadFolderIcons((app.model.FolderInfo) getApps());
    }

    public final void updateBadge() {
        // Any item that is not an AppInfo is treated as a folder, and its count is the sum over
        // its apps.
        int count = 0;
        if (apps instanceof app.model.AppInfo) {
            count = ((app.model.AppInfo) apps).badgeCount;
        } else {
            for (app.model.AppInfo info : ((app.model.FolderInfo) apps).apps) {
                count += info.badgeCount;
            }
        }
        if (count <= 0) {
            // A count of zero or less shrinks the badge over 200 ms, then DeferredViewTask action
            // 0 sets it GONE; counts above 99 show 99, so 150 shows 99.
            badgeText.animate().scaleX(0).scaleY(0).setDuration(200).withEndAction(new DeferredViewTask(this, 0)).start();
        } else {
            badgeText.setText(count > 99 ? 99 + "" : count + "");
            badgeText.setVisibility(VISIBLE);
            badgeText.animate().scaleX(1).scaleY(1).setDuration(200).start();
        }
    }
}
