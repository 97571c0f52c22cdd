package app.widget.panel;

import android.view.View;

import com.jaltaren.customnotification.AppDB.LauncherAppDB;

import java.util.ArrayList;

import app.cards.CardDragListener;
import app.cards.CardItemView;
import app.controlcenter.pages.AppGridView;
import app.controlcenter.pages.ControlPanelView;
import app.controlcenter.pages.SwipePageView;
import app.dragdrop.HomeScreenView;
import app.model.WidgetInfo;

/**
 * The home screen's receiver of "Add widget" in a widget's size panel: closes the panel and the
 * picker, then puts the new widget on the current page (the control panel column on page 0, a
 * grid page otherwise, or a new grid page when the current one is full) and saves it.
 */
public class WidgetPanelListener {
    public final HomeScreenView homeScreen;

    public WidgetPanelListener(HomeScreenView homeScreen) {
        this.homeScreen = homeScreen;
    }

    public void addWidget(WidgetInfo data) {
        HomeScreenView home = homeScreen;
        home.widgetPanel.hideView(true);
        if (home.widgetPicker != null && home.getRlAll().indexOfChild(home.widgetPicker) != -1) {
            home.widgetPicker.hide();
        }
        if (home.pageIndex == 0) {
            ControlPanelView panel = home.firstPage;
            CardItemView card = panel.createWidget(data);
            if (card != null) {
                panel.widgets.add(card);
                panel.relayoutWidgets(false);
                panel.performHapticFeedback(0);
                card.enterRingState();
                card.setOnDragListener(new CardDragListener(card));
                panel.saveWidgets();
            }
            return;
        }
        ArrayList<SwipePageView> pageList = home.pages;
        SwipePageView page = pageList.get(home.pageIndex);
        if (!(page instanceof AppGridView) || !((AppGridView) page).addExtraItem(data)) {
            AppGridView newPage = home.showLibraryPanel();
            home.scrollToPage(pageList.size() - 2);
            newPage.addExtraItem(data);
        }
        LauncherAppDB.saveInBackground(home.getContext(), null, pageList);
    }
}
