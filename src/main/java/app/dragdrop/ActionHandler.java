/*
 * Removes a widget from the home screen once the user confirms. When the launcher is past the
 * first page, each app grid page drops every slot that holds a widget with the same id. A page
 * left empty is removed, and the layout is saved in DEFAULT mode. On the first page, the one
 * matching card is taken out of the control panel with an animation. Photo widgets then hand a
 * snapshot of their photos to a background PhotoDeleteTask. Shortcut widgets release their app
 * widget id from the host.
 */
package app.dragdrop;

import android.appwidget.AppWidgetHost;
import android.view.animation.LinearInterpolator;

import com.jaltaren.customnotification.AppDB.LauncherAppDB;
import com.jaltaren.customnotification.HomeActivityHost;

import app.cards.AppSlotView;
import app.cards.CardItemView;
import app.controlcenter.pages.AppGridView;
import app.controlcenter.pages.ControlPanelView;
import app.controlcenter.pages.SwipePageView;
import app.model.ItemInfo;
import app.model.WidgetInfo;
import app.widgetdata.AppShortcutData;
import app.widgetdata.PhotoData;

import java.util.ArrayList;

import ui.dialogs.ActionListener;


/**
 * Dialog listener bound to one launcher and the widget item it is asked to remove.
 */
public final class ActionHandler implements ActionListener {
    public final HomeScreenView launcher;
    public final ItemInfo apps;

    public ActionHandler(HomeScreenView launcher, ItemInfo apps) {
        this.launcher = launcher;
        this.apps = apps;
    }

    @Override
    public void on_Action() {
        HomeScreenView launcher = this.launcher;
        ItemInfo app = this.apps;

        if (app instanceof WidgetInfo) {
            // Any page index other than 0 means the widget sits on the app grid pages. Index 0
            // means it is a card on the control panel.
            if (launcher.pageIndex != 0) {
                final ArrayList<SwipePageView> pages = launcher.pages;

                for (SwipePageView pageView : pages) {
                    if (pageView instanceof AppGridView) {
                        // Each app grid page is put into editing before its slots are removed,
                        // whether or not it holds the widget.
                        pageView.setEditing(true);

                        final AppGridView viewPage = (AppGridView) pageView;
                        final long id = ((WidgetInfo) app).id;
                        final ArrayList<AppSlotView> itemsRing = viewPage.items;

                        // Walks the slots from the end. If removeWithAnimation takes a slot out of
                        // items, the indices still to visit are not shifted.
                        for (int j = itemsRing.size() - 1; j >= 0; j--) {
                            ItemInfo apps = itemsRing.get(j).getApps();

                            // Matches by widget id alone, so every slot carrying that id is
                            // removed, not just the first.
                            if (apps instanceof WidgetInfo && id == ((WidgetInfo) apps).id) {
                                viewPage.removeWithAnimation(itemsRing.get(j));
                            }
                        }

                        // Stops at the first page that ends up empty, so pages after it are not
                        // scanned.
                        if (viewPage.isAppListEmpty()) {
                            launcher.removePageIfEmpty(viewPage);
                            break;
                        }
                    }
                }

                if (launcher.mode == ViewMode.DEFAULT) {
                    // Persists the pages only in DEFAULT mode. Passing null leaves out the first
                    // argument.
                    LauncherAppDB.saveInBackground(launcher.getContext(), null, pages);
                }
            } else {
                final WidgetInfo widget = (WidgetInfo) app;
                final ControlPanelView firstPage = launcher.firstPage;
                final ArrayList<CardItemView> widgets = firstPage.widgets;

                for (CardItemView view : widgets) {
                    // A card counts only if it is still a child of widgetContainer. A card already
                    // detached but still listed in widgets is skipped.
                    if (((WidgetInfo) view.getApps()).id == widget.id && firstPage.widgetContainer.indexOfChild(view) != -1) {
                        widgets.remove(view);

                        // Pivot at the centre, with integer halves. A 301 px wide card pivots at
                        // 150.
                        view.setPivotX(view.getWidth() / 2);
                        view.setPivotY(view.getHeight() / 2);
                        // Shrinks and fades around the centre over 300 ms. CardRemovedAction gets
                        // firstPage and the view when it ends.
                        view.animate()
                                .scaleX(0f)
                                .scaleY(0f)
                                .alpha(0f)
                                .setDuration(300)
                                .setInterpolator(new LinearInterpolator())
                                .withEndAction(new CardRemovedAction(firstPage, view))
                                .start();

                        // Leaves the loop right after removing from widgets. Carrying on the
                        // for-each over a list just changed would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            }

            // Runs for both page branches. The photo list is copied, so the thread works on its
            // own snapshot.
            if (app instanceof PhotoData) {
                new Thread(new PhotoDeleteTask(launcher, new ArrayList<>(((PhotoData) app).photos), 6)).start();
            } else if (app instanceof AppShortcutData) {
                HomeOwner homeOwner = launcher.homeOwner;
                // The long id is narrowed to int to serve as the app widget id.
                final int appWidgetId = (int) ((AppShortcutData) app).id;
                final AppWidgetHost appWidgetHost = ((HomeActivityHost) homeOwner).homeActivity.appWidgetHost;

                // With no host yet, the id is simply not released.
                if (appWidgetHost != null) {
                    appWidgetHost.deleteAppWidgetId(appWidgetId);
                }
            }
        }
    }

    /**
     * Cancelling changes nothing.
     */
    @Override
    public void on_Cancel() {
    }
}
