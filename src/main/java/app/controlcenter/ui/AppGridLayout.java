/*
 * Lays out up to four dock slots in a row, ordered by the items list that relayout turns into x
 * positions. addApp builds a slot view for an ItemInfo and passes it to addItemView, which
 * attaches it, wires click and long-click handling and repositions every slot; removeItemView
 * reverses those steps. Clicks, long clicks and drags cast callback to DockListener, so setResult
 * must be called first.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;

import java.util.ArrayList;

import app.model.AppInfo;
import app.model.ItemInfo;
import app.model.FolderInfo;

import app.cards.AppSlotView;
import app.cards.BitmapFolderView;
import app.cards.CardListener;
import app.cards.FolderItemView;
import app.cards.RotatingAppSlotView;

import app.dragdrop.HomeScreenView;
import app.dragdrop.HomeScreenView.DockListener;
import app.dragdrop.ViewMode;

public final class AppGridLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Slots in display order; relayout places them by their index here, and getArrLaun returns
     * this same list for GridDragListener to reorder in place.
     */
    public final ArrayList<AppSlotView> items;
    public CardListener itemTouchResult;
    public DockResultListener callback;
    /**
     * Set when a drag enters the dock and cleared when it ends; while non-null, drag moves reorder
     * it among the slots.
     */
    public AppSlotView draggedItem;

    public AppGridLayout(Context context) {
        super(context);

        this.items = new ArrayList<>();

        this.setOnDragListener(new GridDragListener(this));
    }

    public final void addApp(ItemInfo apps) {

        // The dock holds at most four items
        if (this.items.size() != 4) {

            // iconType 1 and 2 select specialised views; other values, and items that are not
            // AppInfo, get a plain FolderItemView.
            FolderItemView view = null;
            if (apps instanceof AppInfo) {
                AppInfo app = (AppInfo) apps;

                switch (app.iconType) {
                    case 1:
                        view = new RotatingAppSlotView(this.getContext());
                        break;
                    case 2:
                        view = new BitmapFolderView(this.getContext());
                        break;
                }
            }

            if (view == null)
                view = new FolderItemView(this.getContext());

            view.setItemTouchResult(itemTouchResult);
            view.hideLabel();
            view.setApps(apps);

            this.addItemView(view, this.items.size(), false);

            if (apps instanceof FolderInfo) {
                View icon = view.icon;
                int width = icon.getWidth();
                // An unmeasured icon reports width 0, so the width falls back to 3/20 of the
                // screen, e.g. 1080*3/20 = 162 px.
                if (width == 0) {
                    width = view.getContext().getResources().getDisplayMetrics().widthPixels * 3 / 20;
                }
                icon.setBackground(Make_Other.createRoundedDrawable(width, Color.parseColor("#80bbbbbb")));
            }
        }
    }

    public final void addItemView(AppSlotView it, int index, boolean animate) {
        // Views that are already attached are ignored, so nothing is duplicated; index must lie
        // between 0 and items.size().
        if (this.indexOfChild(it) == -1) {

            // Insert the item at its position in the list.
            this.items.add(index, it);

            // Square slots 21.3% of screen width: 1000 px gives 213 px.
            int size = (int) ((float) this.getResources().getDisplayMetrics().widthPixels * 21.3F / 100.0F);
            this.addView(it, size, size);
            it.setOnClickListener(this);
            it.setHapticFeedbackEnabled(false);
            it.setOnLongClickListener(new ItemLongClickListener(this));

            this.relayout(animate);
        }
    }

    public final void refreshItem(String packageName, String name) {
        for (AppSlotView item : this.items) {
            ItemInfo app = item.getApps();
            if (app instanceof FolderInfo && ((FolderInfo) app).containsApp(packageName, name)) {
                ((FolderItemView) item).openItem();
                break;
            }
        }

    }

    /**
     * Stops at the first match: a folder holding the app gets openItem, and a plain app slot is
     * removed on package name alone. The break is needed because removal changes items
     * mid-iteration.
     */
    public final void removeItem(String packageName, String name) {
        for (AppSlotView item : this.items) {
            ItemInfo appInfo = item.getApps();
            if (appInfo instanceof FolderInfo) {
                if (((FolderInfo) appInfo).containsApp(packageName, name)) {
                    ((FolderItemView) item).openItem();
                    break;
                }
            } else if (appInfo instanceof AppInfo && ((AppInfo) appInfo).packageName.equals(packageName)) {
                this.removeItemView(item);
                break;
            }
        }
    }

    /**
     * Returns false for views not attached, which GridDragListener uses to tell whether an item
     * left the dock; otherwise it reverses the setup from addApp and addItemView.
     */
    public final boolean removeItemView(AppSlotView it) {
        if (this.indexOfChild(it) == -1) {
            return false;
        } else {
            it.setOnLongClickListener((View.OnLongClickListener) null);
            it.setOnClickListener((View.OnClickListener) null);
            it.setClickable(false);
            it.showLabel();
            this.items.remove(it);
            this.removeView(it);
            this.relayout(true);
            return true;
        }
    }

    /**
     * Centres slots in a dock 94.6% of screen width with 1.9% gaps. For 1000 px (width 946, margin
     * 19, slot 213): one slot sits at x 366.5, two at 241 and 492, three at 115.5, 366.5 and
     * 617.5, four at 19, 251, 483 and 715; other counts move nothing.
     */
    public final void relayout(boolean animate) {
        float screenWidth = (float) this.getResources().getDisplayMetrics().widthPixels;
        float dockWidth = 94.6F * screenWidth / 100.0F;
        float margin = 1.9F * screenWidth / 100.0F;
        float size = 21.3F * screenWidth / 100.0F;

        if (this.items.size() == 1) {
            AppSlotView app = this.items.get(0);
            app.moveTo((dockWidth - size) / 2, margin, animate);
        } else if (this.items.size() == 2) {
            AppSlotView app = this.items.get(0);
            app.moveTo(dockWidth / 2 - margin - size, margin, animate);
            app = this.items.get(1);
            app.moveTo(dockWidth / 2 + margin, margin, animate);
        } else if (this.items.size() == 3) {
            AppSlotView app = this.items.get(0);
            app.moveTo(dockWidth / 2 - margin * 2 - size * 3 / 2, margin, animate);
            app = this.items.get(1);
            app.moveTo((dockWidth - size) / 2, margin, animate);
            app = this.items.get(2);
            app.moveTo(dockWidth / 2 + margin * 2 + size / 2, margin, animate);
        } else if (this.items.size() == 4) {
            for (int i = 0; i < this.items.size(); ++i) {
                AppSlotView dockView = this.items.get(i);
                dockView.moveTo(margin + (float) i * (size + margin), margin, animate);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v instanceof FolderItemView) {
            FolderItemView item = (FolderItemView) v;
            DockListener listener = (DockListener) this.callback;
            ItemInfo apps = item.getApps();
            HomeScreenView homeScreen = listener.homeScreen;
            // Apps launch only in DEFAULT mode, and a tapped app does nothing otherwise; folders
            // open in every mode, after being recorded as the home screen's dragged item.
            if (homeScreen.mode == ViewMode.DEFAULT && apps instanceof AppInfo) {
                homeScreen.pendingAction = 1;
                homeScreen.launchApp((AppInfo) apps);
            } else if (apps instanceof FolderInfo) {
                homeScreen.draggedItem = item;
                homeScreen.openFolder(item);
            }
        }
    }

    public void setStatus(ViewMode mode) {
        if (mode == ViewMode.DEFAULT) {
            for (AppSlotView item : this.items)
                item.resetState();
        } else if (mode == ViewMode.RING) {
            for (AppSlotView item : this.items)
                item.enterRingState();
        }
    }

    public ArrayList<AppSlotView> getArrLaun() {
        return this.items;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    public void setResult(DockResultListener listener) {
        this.callback = listener;
    }
}
