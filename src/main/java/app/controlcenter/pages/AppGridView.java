/*
 * Lays out launcher items on a page four cells wide and rows tall, keeping an occupancy matrix in
 * step with the child views and the items list. Items take 1, 4, 8 or 16 cells: a single cell, or
 * a 2x2, 4x2 or 4x4 block. The larger blocks start only on even rows, 4x2 and 4x4 at column 0 and
 * 2x2 at column 0 or 2. placeItemAt and occupyCells mark cells and the clear helpers free them.
 * arrangeItems and placeSmallerApps refill freed cells by walking items in list order, so
 * sortItems decides which item lands first. Drags report a flat cell index to onCountChanged,
 * which moves activeItem and reflows smaller items, while onItemRemoved frees a removed item's
 * cells and reflows the rest; setRow or setMatrixApp must supply the matrix before any placement.
 */
package app.controlcenter.pages;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.HapticFeedbackConstants;
import android.view.animation.LinearInterpolator;

import com.jaltaren.customnotification.AppUtils.Preferences;

import actions.EndActionListener;
import app.cards.AppSlotView;
import app.cards.AppWidgetCard;
import app.cards.BitmapFolderView;
import app.cards.CardItemView;
import app.cards.CardListener;
import app.cards.ClockCard;
import app.cards.ContactCard;
import app.cards.FolderItemView;
import app.cards.PhotoCard;
import app.cards.RotatingAppSlotView;
import app.cards.WeatherCard;
import app.dragdrop.ViewMode;
import app.model.AppInfo;
import app.model.ItemInfo;
import app.model.FolderInfo;
import app.model.WidgetInfo;
import app.widgetdata.AppShortcutData;
import app.widgetdata.AvatarStyle;
import app.widgetdata.CalendarStyle;
import app.widgetdata.ClockWidgetData;
import app.widgetdata.ContactListData;
import app.widgetdata.EmptyWidgetData;
import app.widgetdata.PhotoData;
import app.widgetdata.WorldClockStyle;

import java.util.ArrayList;
import java.util.Collections;

public final class AppGridView extends SwipePageView {
    public static final int  INDEX_NONE = 0;
    /**
     * Handed to every item added through addItemToGrid or addItem as its touch result, and told
     * about shortcut cards when packages go or addExtraItem adds one.
     */
    public CardListener listener;
    /**
     * Grid height in cells; setRow and the null case of setMatrixApp size the matrix from it.
     */
    public int           rows;
    /**
     * Item being dragged: set by onItemBound, cleared by onItemRemoved and moved by
     * onCountChanged. placeSmallerApps and swapWithActiveItem read it and need it non-null.
     */
    public AppSlotView   activeItem;
    // Indexed [column 0..3][row]; each cell holds the size of the item covering it, 0 when free.
    public int[][]       matrix;
    /**
     * Every placed item in placement order. arrangeItems and placeSmallerApps fill cells in this
     * order, so after sortItems the comparator decides which item gets the first free cell.
     */
    public final ArrayList<AppSlotView> items;

    public AppGridView(Context context) {
        super(context);
        items = new ArrayList<>();
    }

    /**
     * Re-places every item smaller than size, except the active one, at the first free top-left
     * cell that suits its block shape, scanning row by row and left to right. Callers free those
     * items' cells first with clearCellsBelow(size), so each one is laid out afresh around the
     * block just placed. Widget blocks also record their new cellX and cellY.
     */
    public void placeSmallerApps(int size) {
        // Geometry is a share of screen width. On a 1080 px wide screen: top offset 69.12, left
        // offset 43.2, cells 248.4 wide and 263.52 tall, so cell (2,1) lands at x 540.0 and y
        // 332.64 plus marginTop.
        float topOffset = (6.4f * getResources().getDisplayMetrics().widthPixels) / 100.0f;
        float leftOffset = (getResources().getDisplayMetrics().widthPixels * 4.0f) / 100.0f;
        float cellWidth = (getResources().getDisplayMetrics().widthPixels * 23.0f) / 100.0f;
        float cellHeight = (getResources().getDisplayMetrics().widthPixels * 24.4f) / 100.0f;
        boolean placed;
        for (AppSlotView appItem : items) {
            ItemInfo item = appItem.getApps();
            // Comparing the info objects leaves out the active item, which the caller has placed
            // already; activeItem must not be null here.
            if (item.getSize() < size && item != activeItem.getApps()) {
                placed = false;
                for (int y = 0; y < matrix[0].length; y++) {
                    for (int x = 0; x < 4; x++) {
                        // Only the top-left cell is tested here; the shape rules below decide
                        // whether the item may start at it.
                        if (matrix[x][y] == 0) {
                            float posX = (x * cellWidth) + leftOffset;
                            float posY = (y * cellHeight) + (marginTop + topOffset);
                            if (item.getSize() == 1) {
                                occupyCells(x, y, item.getSize());
                                appItem.moveTo(posX, posY, editing);
                                placed = true;
                            } else if (item.getSize() == 4) {
                                // A 2x2 starts at an even column and an even row with one more row
                                // below it; otherwise the scan moves on to the next cell.
                                if (x % 2 != 0 || y % 2 != 0 || y >= matrix[0].length - 1) {
                                } else {
                                    occupyCells(x, y, item.getSize());
                                    appItem.moveTo(posX, posY, editing);
                                    ((WidgetInfo) item).cellX = x;
                                    ((WidgetInfo) item).cellY = y;
                                    placed = true;
                                }
                            } else if (item.getSize() == 8) {
                                // A 4x2 block spans all four columns, so it starts only at column
                                // 0 on an even row that has a row below.
                                if (x != 0 || y % 2 != 0 || y >= matrix[0].length - 1) {
                                } else {
                                    occupyCells(x, y, item.getSize());
                                    appItem.moveTo(posX, posY, editing);
                                    ((WidgetInfo) item).cellX = x;
                                    ((WidgetInfo) item).cellY = y;
                                    placed = true;
                                }
                            } else if (item.getSize() != 16 || x != 0 || y % 2 != 0 || y >= matrix[0].length - 3) {
                            } else {
                                // A 4x4 block starts at column 0 on an even row with three rows
                                // below it. A size not matched above falls into the empty branch
                                // and is never placed.
                                occupyCells(x, y, item.getSize());
                                appItem.moveTo(posX, posY, editing);
                                ((WidgetInfo) item).cellX = x;
                                ((WidgetInfo) item).cellY = y;
                                placed = true;
                            }
                            // Breaking both loops gives an item one spot; placed is reset to false
                            // once per item, not per cell.
                            if (placed) {
                                break;
                            }
                        }
                    }
                    if (placed) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Frees the footprint of a block whose top-left cell is (x, y). The size thresholds nest: 4
     * frees a 2x2, 8 widens it to columns x..x+3 over two rows, and 16 adds rows y+2 and y+3, so
     * sizes 8 and 16 need x of 0 to stay inside four columns. A -1 on either axis marks an item
     * with no position, and then nothing is cleared.
     */
    public void clearCells(int x, int y, int size) {
        if (x != -1 && y != -1) {
            matrix[x][y] = 0;
            if (size >= 4) {
                matrix[x + 1][y] = 0;
                matrix[x][y + 1] = 0;
                matrix[x + 1][y + 1] = 0;
            }

            if (size >= 8) {
                matrix[x + 2][y] = 0;
                matrix[x + 3][y] = 0;
                matrix[x + 2][y + 1] = 0;
                matrix[x + 3][y + 1] = 0;
            }

            if (size >= 16) {
                matrix[x][y + 2] = 0;
                matrix[x + 1][y + 2] = 0;
                matrix[x + 2][y + 2] = 0;
                matrix[x + 3][y + 2] = 0;
                matrix[x][y + 3] = 0;
                matrix[x + 1][y + 3] = 0;
                matrix[x + 2][y + 3] = 0;
                matrix[x + 3][y + 3] = 0;
            }
        }
    }

    /**
     * Frees every cell whose owner size is at most size: clearCellsAtOrBelow(1) empties all
     * single-cell spots while the marks of blocks stay. Free cells already hold 0 and stay 0.
     */
    public void clearCellsAtOrBelow(int size) {
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < matrix[x].length; y++) {
                if (matrix[x][y] <= size) {
                    matrix[x][y] = 0;
                }
            }
        }
    }

    /**
     * Strict variant: clearCellsBelow(4) frees single cells but keeps 2x2, 4x2 and 4x4 blocks.
     */
    public void clearCellsBelow(int size) {
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < matrix[x].length; y++) {
                if (matrix[x][y] < size) {
                    matrix[x][y] = 0;
                }
            }
        }
    }

    /**
     * Marks the footprint of a block at top-left (x, y) with its size, using the same nested
     * shapes as clearCells. Callers check alignment and room first; a block past the grid edge
     * throws ArrayIndexOutOfBoundsException.
     */
    public void occupyCells(int x, int y, int size) {
        matrix[x][y] = size;
        if (size >= 4) {
            matrix[x + 1][y] = size;
            matrix[x][y + 1] = size;
            matrix[x + 1][y + 1] = size;
        }

        if (size >= 8) {
            matrix[x + 2][y] = size;
            matrix[x + 3][y] = size;
            matrix[x + 2][y + 1] = size;
            matrix[x + 3][y + 1] = size;
        }

        if (size >= 16) {
            matrix[x][y + 2] = size;
            matrix[x + 1][y + 2] = size;
            matrix[x + 2][y + 2] = size;
            matrix[x + 3][y + 2] = size;
            matrix[x][y + 3] = size;
            matrix[x + 1][y + 3] = size;
            matrix[x + 2][y + 3] = size;
            matrix[x + 3][y + 3] = size;
        }
    }

    /**
     * Puts an item with its top-left cell at (cellX, cellY) if the shape rules allow a start
     * there, marks its cells and moves the view there with false passed to moveTo. Only alignment
     * and room below are tested, not occupancy, so callers pick a free cell first. With
     * addToParent the view is also added as a child sized to its span. Returns false, changing
     * nothing, for a misaligned start or a size outside 1, 4, 8 and 16.
     */
    public boolean placeItemAt(int cellX, int cellY, AppSlotView appItem, boolean addToParent) {
        float cellWidth = (23.0f * getResources().getDisplayMetrics().widthPixels) / 100.0f;
        float cellHeight = (getResources().getDisplayMetrics().widthPixels * 24.4f) / 100.0f;
        // Example on a 1080 px screen: cellX 1 and cellY 2 give x 1*248.4+43.2 = 291.6 and y
        // 2*263.52+69.12 = 596.16 plus marginTop.
        float posX = (cellX * cellWidth) + ((getResources().getDisplayMetrics().widthPixels * 4.0f) / 100.0f);
        float posY = (cellY * cellHeight) + (((getResources().getDisplayMetrics().widthPixels * 6.4f) / 100.0f) + marginTop);
        ItemInfo item = appItem.getApps();
        if (item.getSize() == 1) {
            occupyCells(cellX, cellY, item.getSize());
            if (addToParent) {
                addView(appItem, (int) cellWidth, (int) cellHeight);
            }
            appItem.moveTo(posX, posY, false);
            return true;
        } else if (item.getSize() == 4) {
            // Same 2x2 start rule as placeSmallerApps; a start on the last row is refused because
            // the block needs the row below.
            if (!(cellX % 2 == 0 && cellY % 2 == 0 && cellY < this.matrix[0].length - 1)) {
                return false;
            } else {
                occupyCells(cellX, cellY, item.getSize());
                if (addToParent) {
                    // The cast binds before the multiply, so the width truncates first: 248.4
                    // becomes 248, doubled to 496.
                    addView(appItem, (int) cellWidth * 2, (int) cellHeight * 2);
                }
                appItem.moveTo(posX, posY, false);
                // Blocks keep their anchor in the widget info, which clearCells,
                // swapWithActiveItem and onItemRemoved read later; single cells keep none.
                WidgetInfo dataWidget = (WidgetInfo) appItem.getApps();
                dataWidget.cellX = cellX;
                dataWidget.cellY = cellY;
                return true;
            }
        } else if (item.getSize() == 8) {
            if (!(cellX == 0 && cellY % 2 == 0 && cellY < this.matrix[0].length - 1)) {
                return false;
            } else {
                occupyCells(cellX, cellY, item.getSize());
                if (addToParent) {
                    addView(appItem, (int) cellWidth * 4, (int) cellHeight * 2);
                }
                appItem.moveTo(posX, posY, false);
                WidgetInfo dataWidget = (WidgetInfo) appItem.getApps();
                dataWidget.cellX = cellX;
                dataWidget.cellY = cellY;
                return true;
            }
        } else if (item.getSize() != 16) {
            return false;
        } else {
            // A 4x4 needs four rows from cellY, so on a six-row grid only rows 0 and 2 pass.
            if (!(cellX == 0 && cellY % 2 == 0 && cellY < this.matrix[0].length - 3)) {
                return false;
            } else {
                occupyCells(cellX, cellY, item.getSize());
                if (addToParent) {
                    addView(appItem, (int) cellWidth * 4, (int) cellHeight * 4);
                }
                appItem.moveTo(posX, posY, false);
                WidgetInfo dataWidget = (WidgetInfo) appItem.getApps();
                dataWidget.cellX = cellX;
                dataWidget.cellY = cellY;
                return true;
            }
        }
    }

    @Override
    public void animateToPage(int index, int animationDuration) {
        // With three pages or fewer the request is not passed on and nothing animates.
        if (pageCount > 3) {
            super.animateToPage(index, animationDuration);
            if (status != ViewMode.RING) {
                return;
            }
            // In ring mode items enter ring state when the jump from currentPage, as read after
            // the super call, is under two pages; otherwise they are reset.
            if (Math.abs(index - currentPage) < 2) {
                for (AppSlotView item : items) {
                    item.enterRingState();
                }
                return;
            }
            for (AppSlotView item : items) {
                item.resetState();
            }
        }
    }

    @Override
    public void onItemBound(AppSlotView appItem) {
        // Records the item for later drag moves and adds it to the grid only if it is not yet a
        // child, so binding an item already on the page leaves its cells alone.
        activeItem = appItem;
        if (indexOfChild(appItem) == -1) {
            addItemToGrid(appItem);
        }
    }

    @Override
    public void refreshTheme() {
        // The launcher theme preference is read once for the whole pass.
        boolean isThemeLauncher = Preferences.isThemeLauncher(getContext());
        for (AppSlotView item : items) {
            // Folder views holding folder info take the dark flag and redraw through their touch
            // listener; contact cards apply the theme; other items are left alone.
            if (!(item instanceof FolderItemView) || !(item.getApps() instanceof FolderInfo)) {
                if (item instanceof ContactCard) {
                    ((ContactCard) item).applyTheme(isThemeLauncher);
                }
            } else {
                FolderItemView folderItem = (FolderItemView) item;
                folderItem.darkTheme = isThemeLauncher;
                if (folderItem.apps instanceof FolderInfo) {
                    folderItem.touchListener.onCardAttached(folderItem);
                }
            }
        }
    }

    @Override
    public void onAppInfoChanged(String pkg, String className) {
        // Walks the list from the end because removeWithAnimation removes entries from items
        // during the loop; going backwards keeps the indices still to be visited valid.
        for (int index = items.size() - 1; index >= 0; index--) {
            ItemInfo apps = items.get(index).getApps();
            if (apps instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) apps;
                if (pkg.equals(appInfo.packageName) && className.equals(appInfo.className)) {
                    removeWithAnimation(items.get(index));
                }
            } else if (apps instanceof FolderInfo) {
                FolderItemView folderItem = (FolderItemView) items.get(index);
                ArrayList<AppInfo> folderApps = ((FolderInfo) folderItem.getApps()).apps;
                boolean removed = false;
                // Only the first matching app leaves the folder, and the loop breaks at once, so
                // the index shift caused by remove does not matter.
                for (int j = 0; j < folderApps.size(); j++) {
                    if (pkg.equals(folderApps.get(j).packageName) && className.equals(folderApps.get(j).className)) {
                        folderApps.remove(j);
                        removed = true;
                        break;
                    }
                }
                if (removed) {
                    // Two or more left: the folder icon is redrawn. Exactly one left: the view
                    // takes that app's info in place of the folder, and in ring mode a system app
                    // loses its delete badge. None left: the view is unchanged.
                    if (folderApps.size() > 1) {
                        folderItem.loadFolderIcons((FolderInfo) folderItem.getApps());
                    } else if (folderApps.size() == 1) {
                        boolean isSystem = folderApps.get(0).isSystem;
                        folderItem.setApps(folderApps.get(0));
                        folderItem.animateIn();
                        if (isSystem && folderItem.state == ViewMode.RING) {
                            folderItem.hideDeleteBadge();
                        }
                    }
                }
            } else if (apps instanceof AppShortcutData) {
                AppShortcutData shortcut = (AppShortcutData) apps;
                if (shortcut.packageName.equals(pkg)) {
                    // The listener hears the shortcut id, narrowed to int, before the card starts
                    // its exit animation.
                    listener.onCardStyleChanged((int) shortcut.id);
                    removeWithAnimation(items.get(index));
                }
            }
        }
    }

    @Override
    public void onCountChanged(final int index) {
        // Moves the active item to the drop cell given as a flat index, four cells per row, then
        // reflows items smaller than it. It acts only while the active item is still a child of
        // this page.
        final AppSlotView active = activeItem;
        if (active != null && indexOfChild(active) != -1) {
            if (active.getApps().getSize() == 1) {
                // Index 9 gives x 1 and y 2.
                int x = index % 4;
                int y = index / 4;
                // A single may take a free cell or one held by another single. All singles are
                // freed, the active one is pinned at the target and the rest refill around it.
                // After sorting, singles are freed and laid out again, the active one included, so
                // its final spot follows the sorted order.
                if (matrix[x][y] <= 1) {
                    clearCellsAtOrBelow(1);
                    placeItemAt(x, y, active, false);
                    arrangeItems(active.getApps());
                    sortItems();
                    clearCellsAtOrBelow(1);
                    arrangeItems(null);
                }
            } else if (active.getApps().getSize() == 4) {
                // Each set of four indices covers one 2x2 quadrant: 0, 1, 4, 5 are cells (0,0),
                // (1,0), (0,1) and (1,1), all mapped to the block anchored at (0,0). The anchor
                // may be free, a single or another 2x2; a larger block there stops the move.
                if (containsValue(index, 0, 1, 4, 5) && matrix[0][0] <= 4) {
                    // Another 2x2 at the anchor moves to the active item's old anchor, whose cells
                    // stay marked 4; otherwise the active item's old cells are freed.
                    if (matrix[0][0] == 4) {
                        swapWithActiveItem(0, 0);
                    } else {
                        clearCells(((WidgetInfo) active.getApps()).cellX, ((WidgetInfo) active.getApps()).cellY, active.getApps().getSize());
                    }
                    placeItemAt(0, 0, active, false);
                    // Singles are freed after the block is placed, so placeSmallerApps lays them
                    // out again around it in the list order from before the sort.
                    clearCellsBelow(4);
                    placeSmallerApps(active.getApps().getSize());
                    sortItems();
                } else if (containsValue(index, 2, 3, 6, 7) && matrix[2][0] <= 4) {
                    if (matrix[2][0] == 4) {
                        swapWithActiveItem(2, 0);
                    } else {
                        clearCells(((WidgetInfo) active.getApps()).cellX, ((WidgetInfo) active.getApps()).cellY, active.getApps().getSize());
                    }
                    placeItemAt(2, 0, active, false);
                    clearCellsBelow(4);
                    placeSmallerApps(active.getApps().getSize());
                    sortItems();
                } else if (containsValue(index, 8, 9, 12, 13) && matrix[0][2] <= 4) {
                    if (matrix[0][2] == 4) {
                        swapWithActiveItem(0, 2);
                    } else {
                        clearCells(((WidgetInfo) active.getApps()).cellX, ((WidgetInfo) active.getApps()).cellY, active.getApps().getSize());
                    }
                    placeItemAt(0, 2, active, false);
                    clearCellsBelow(4);
                    placeSmallerApps(active.getApps().getSize());
                    sortItems();
                } else if (containsValue(index, 10, 11, 14, 15) && matrix[2][2] <= 4) {
                    if (matrix[2][2] == 4) {
                        swapWithActiveItem(2, 2);
                    } else {
                        clearCells(((WidgetInfo) active.getApps()).cellX, ((WidgetInfo) active.getApps()).cellY, active.getApps().getSize());
                    }
                    placeItemAt(2, 2, active, false);
                    clearCellsBelow(4);
                    placeSmallerApps(active.getApps().getSize());
                    sortItems();
                } else if (containsValue(index, 16, 17, 20, 21) && matrix[0][4] <= 4) {
                    if (matrix[0][4] == 4) {
                        swapWithActiveItem(0, 4);
                    } else {
                        clearCells(((WidgetInfo) active.getApps()).cellX, ((WidgetInfo) active.getApps()).cellY, active.getApps().getSize());
                    }
                    placeItemAt(0, 4, active, false);
                    clearCellsBelow(4);
                    placeSmallerApps(active.getApps().getSize());
                    sortItems();
                } else if (containsValue(index, 18, 19, 22, 23) && matrix[2][4] <= 4) {
                    if (matrix[2][4] == 4) {
                        swapWithActiveItem(2, 4);
                    } else {
                        clearCells(((WidgetInfo) active.getApps()).cellX, ((WidgetInfo) active.getApps()).cellY, active.getApps().getSize());
                    }
                    placeItemAt(2, 4, active, false);
                    clearCellsBelow(4);
                    placeSmallerApps(active.getApps().getSize());
                    sortItems();
                }
            } else if (active.getApps().getSize() == 8) {
                // A 4x2 band goes to rows 0-1 for index 0 to 7, rows 2-3 for 8 to 15 and rows 4-5
                // from 16 up. Its anchor may hold anything up to another 4x2.
                if (index < 8 && matrix[0][0] <= 8) {
                    if (matrix[0][0] == 8) {
                        swapWithActiveItem(0, 0);
                    } else {
                        clearCells(((WidgetInfo) active.getApps()).cellX, ((WidgetInfo) active.getApps()).cellY, active.getApps().getSize());
                    }
                    // Singles and 2x2 blocks are freed before placement so the band can take their
                    // cells; placeSmallerApps then puts them back around it.
                    clearCellsBelow(8);
                    placeItemAt(0, 0, active, false);
                    placeSmallerApps(active.getApps().getSize());
                    sortItems();
                } else if (index >= 8 && index < 16 && matrix[0][2] <= 8) {
                    if (matrix[0][2] == 8) {
                        swapWithActiveItem(0, 2);
                    } else {
                        clearCells(((WidgetInfo) active.getApps()).cellX, ((WidgetInfo) active.getApps()).cellY, active.getApps().getSize());
                    }
                    clearCellsBelow(8);
                    placeItemAt(0, 2, active, false);
                    placeSmallerApps(active.getApps().getSize());
                    sortItems();
                } else if (index >= 16 && matrix[0][4] <= 8) {
                    if (matrix[0][4] == 8) {
                        swapWithActiveItem(0, 4);
                    } else {
                        clearCells(((WidgetInfo) active.getApps()).cellX, ((WidgetInfo) active.getApps()).cellY, active.getApps().getSize());
                    }
                    clearCellsBelow(8);
                    placeItemAt(0, 4, active, false);
                    placeSmallerApps(active.getApps().getSize());
                    sortItems();
                }
            } else if (active.getApps().getSize() == 16) {
                // A 4x4 never swaps: its old cells are freed in every case, and it goes to row 0
                // for an index under 8 and to row 2 otherwise. clearCellsBelow(16) then frees
                // every smaller item for placeSmallerApps.
                clearCells(((WidgetInfo) active.getApps()).cellX, ((WidgetInfo) active.getApps()).cellY, active.getApps().getSize());
                if (index < 8) {
                    clearCellsBelow(16);
                    placeItemAt(0, 0, active, false);
                    placeSmallerApps(active.getApps().getSize());
                    sortItems();
                    return;
                }
                clearCellsBelow(16);
                placeItemAt(0, 2, active, false);
                placeSmallerApps(active.getApps().getSize());
                sortItems();
            }
        }
    }

    @Override
    public void onScroll(float pageOffset, int offsetPixels) {
        // Scrolling is passed on only with more than three pages, as in animateToPage.
        if (pageCount > 3) {
            super.onScroll(pageOffset, offsetPixels);
        }
    }

    @Override
    public void setEditing(boolean editingFlag) {
        // arrangeItems and placeSmallerApps pass the stored flag to moveTo, and onEditEnd checks
        // it.
        editing = editingFlag;
        for (AppSlotView item : items) {
            item.setSpinning(editing);
        }
    }

    /**
     * Counts free cells, whatever shape they form: a 4x6 grid with one 2x2 and three singles gives
     * 24 - 4 - 3 = 17.
     */
    public int getEmptyBox() {
        int count = 0;
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < matrix[x].length; y++) {
                if (matrix[x][y] == 0) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void onQueryChanged(String query) {
        // Same backward removal pass as onAppInfoChanged, but it matches on package name alone.
        // Each call still takes at most one matching app out of each folder.
        for (int index = items.size() - 1; index >= 0; index--) {
            ItemInfo apps = items.get(index).getApps();
            if (apps instanceof AppInfo) {
                if (query.equals(((AppInfo) apps).packageName)) {
                    removeWithAnimation(items.get(index));
                }
            } else if (apps instanceof FolderInfo) {
                FolderItemView folderItem = (FolderItemView) items.get(index);
                ArrayList<AppInfo> folderApps = ((FolderInfo) folderItem.getApps()).apps;
                boolean removed = false;
                for (int j = 0; j < folderApps.size(); j++) {
                    if (query.equals(folderApps.get(j).packageName)) {
                        folderApps.remove(j);
                        removed = true;
                        break;
                    }
                }
                if (removed) {
                    if (folderApps.size() > 1) {
                        folderItem.loadFolderIcons((FolderInfo) folderItem.getApps());
                    } else if (folderApps.size() == 1) {
                        boolean isSystem = folderApps.get(0).isSystem;
                        folderItem.setApps(folderApps.get(0));
                        folderItem.animateIn();
                        if (isSystem && folderItem.state == ViewMode.RING) {
                            folderItem.hideDeleteBadge();
                        }
                    }
                }
            } else if (apps instanceof AppShortcutData) {
                AppShortcutData shortcut = (AppShortcutData) apps;
                if (shortcut.packageName.equals(query)) {
                    listener.onCardStyleChanged((int) shortcut.id);
                    removeWithAnimation(items.get(index));
                }
            }
        }
    }

    @Override
    public void onItemRemoved(AppSlotView appItem) {
        // The active item is cleared first; cells are freed and the rest reflowed only if the view
        // is still a child.
        activeItem = null;
        if (indexOfChild(appItem) != -1) {
            removeView(appItem);
            items.remove(appItem);
            if (appItem instanceof FolderItemView) {
                // For a folder view of size 1, clearCellsAtOrBelow(1) frees every single cell, not
                // only its own, and arrangeItems then lays all remaining singles out again from
                // the top.
                clearCellsAtOrBelow(appItem.getApps().getSize());
            } else if (appItem.getApps() instanceof WidgetInfo) {
                WidgetInfo dataWidget = (WidgetInfo) appItem.getApps();
                // A widget frees its own block and then every smaller item's cells, so
                // arrangeItems, pinned to the removed info, refills the smaller items into the
                // gap. The removed item has left items, so the pinned identity check never skips
                // anything.
                clearCells(dataWidget.cellX, dataWidget.cellY, dataWidget.getSize());
                clearCellsBelow(appItem.getApps().getSize());
            }
            arrangeItems(appItem.getApps());
        }
    }

    @Override
    public void onResume() {
        // onAnimationStart is called on each card view on the page.
        for (AppSlotView item : items) {
            if (item instanceof CardItemView) {
                ((CardItemView) item).onAnimationStart();
            }
        }
    }

    @Override
    public void onEditEnd() {
        // Icons are refreshed only while the grid is in editing mode.
        if (editing) {
            for (AppSlotView item : items) {
                item.refreshIcon();
            }
        }
    }

    @Override
    public void onRefresh() {
        for (AppSlotView item : items) {
            if (item instanceof WeatherCard) {
                ((WeatherCard) item).onAnimationStart();
            }
        }
    }

    /**
     * iconType 1 and 2 pick dedicated views. Other apps, and any info that is neither an app nor a
     * widget, get a FolderItemView, and widgets get a CardItemView. The view joins the grid only
     * if hasFreeSpace finds room; otherwise it is returned without being in items or the layout.
     */
    public AppSlotView createItemView(ItemInfo info) {
        AppSlotView itemView = null;
        if (info instanceof AppInfo) {
            int viewType = ((AppInfo) info).iconType;
            if (viewType == 1) {
                itemView = new RotatingAppSlotView(getContext());
            } else if (viewType == 2) {
                itemView = new BitmapFolderView(getContext());
            } else {
                itemView = new FolderItemView(getContext());
            }
        } else if (info instanceof WidgetInfo) {
            itemView = new CardItemView(getContext());
        }
        if (itemView == null) {
            itemView = new FolderItemView(getContext());
        }
        itemView.setApps(info);
        int labelColor = Preferences.getLabelColor(getContext());
        itemView.label.setTextColor(labelColor);
        if (hasFreeSpace(info.getSize())) {
            addItemToGrid(itemView);
        }
        return itemView;
    }

    /**
     * The item enters items before any cell is chosen. Cards go to the first free block found for
     * their size; any other item goes to the first free cell, in row order, that placeItemAt
     * accepts.
     */
    public void addItemToGrid(AppSlotView appItem) {
        appItem.setItemTouchResult(listener);
        items.add(appItem);
        int size = appItem.getApps().getSize();
        // Top-left cell of the first free block that fits the item; defaults to the origin.
        int[] cellPosition = new int[] { 0, 0 };
        if (size == 4) {
            // Blocks are tried row pair by row pair, left pair before right, so (2,0) is tried
            // before (0,2); the label lets a match leave both loops.
            search:
            for (int y = 0; y < matrix[0].length - 1; y += 2) {
                for (int i = 0; i < 2; i++) {
                    if (matrix[i * 2][y] == 0 && matrix[(i * 2) + 1][y] == 0 && matrix[i * 2][y + 1] == 0 && matrix[(i * 2) + 1][y + 1] == 0) {
                        cellPosition = new int[] { i * 2, y };
                        break search;
                    }
                }
            }
        } else if (size == 8) {
            // A 4x2 needs all eight cells of an even row pair free.
            for (int y = 0; y < matrix[0].length - 1; y += 2) {
                if (matrix[0][y] == 0 && matrix[1][y] == 0 && matrix[2][y] == 0 && matrix[3][y] == 0 && matrix[0][y + 1] == 0 && matrix[1][y + 1] == 0 && matrix[2][y + 1] == 0 && matrix[3][y + 1] == 0) {
                    cellPosition = new int[] { 0, y };
                    break;
                }
            }
        } else {
            // Any other size, singles included, runs the 4x4 search, but only cards use the
            // result. Every even start row with four grid rows from it is tested across all four
            // rows.
            for (int y = 0; y < matrix[0].length - 3; y += 2) {
                if (matrix[0][y] == 0 && matrix[1][y] == 0 && matrix[2][y] == 0 && matrix[3][y] == 0 && matrix[0][y + 1] == 0 && matrix[1][y + 1] == 0 && matrix[2][y + 1] == 0 && matrix[3][y + 1] == 0 && matrix[0][y + 2] == 0 && matrix[1][y + 2] == 0 && matrix[2][y + 2] == 0 && matrix[3][y + 2] == 0 && matrix[0][y + 3] == 0 && matrix[1][y + 3] == 0 && matrix[2][y + 3] == 0 && matrix[3][y + 3] == 0) {
                    cellPosition = new int[] { 0, y };
                    break;
                }
            }
        }
        // Cards take the block found above, and with addToParent true the view is also added to
        // the layout here.
        if (appItem instanceof CardItemView) {
            placeItemAt(cellPosition[0], cellPosition[1], appItem, true);
            return;
        }
        // For a single the first free cell in row order is always accepted.
        for (int y = 0; y < matrix[0].length; y++) {
            for (int x = 0; x < 4; x++) {
                if (matrix[x][y] == 0 && placeItemAt(x, y, appItem, true)) {
                    return;
                }
            }
        }
    }

    /**
     * Builds the view as createItemView does and always adds it to items and the layout, but it
     * marks no cells and sets no position.
     */
    public AppSlotView addItem(ItemInfo info) {
        AppSlotView itemView = null;
        if (info instanceof AppInfo) {
            int viewType = ((AppInfo) info).iconType;
            if (viewType == 1) {
                itemView = new RotatingAppSlotView(getContext());
            } else if (viewType == 2) {
                itemView = new BitmapFolderView(getContext());
            } else {
                itemView = new FolderItemView(getContext());
            }
        } else if (info instanceof WidgetInfo) {
            itemView = new CardItemView(getContext());
        }

        if (itemView == null) {
            itemView = new FolderItemView(getContext());
        }

        itemView.setApps(info);
        int labelColor = Preferences.getLabelColor(getContext());
        itemView.label.setTextColor(labelColor);
        itemView.setItemTouchResult(listener);
        items.add(itemView);
        layoutItemView(itemView);
        return itemView;
    }

    /**
     * Adds the view as a child sized to its span, truncating the cell size before multiplying;
     * sizes other than 1, 4, 8 and 16 are not added.
     */
    public void layoutItemView(AppSlotView appItem) {
        float contentWidth = (23.0f * getResources().getDisplayMetrics().widthPixels) / 100.0f;
        float contentHeight = (24.4f * getResources().getDisplayMetrics().widthPixels) / 100.0f;
        ItemInfo apps = appItem.getApps();
        if (apps.getSize() == 1) {
            addView(appItem, (int) contentWidth, (int) contentHeight);
        } else if (apps.getSize() == 4) {
            addView(appItem, (int) contentWidth * 2, ((int) contentHeight) * 2);
        } else if (apps.getSize() == 8) {
            addView(appItem, (int) contentWidth * 4, ((int) contentHeight) * 2);
        } else if (apps.getSize() == 16) {
            addView(appItem, (int) contentWidth * 4, ((int) contentHeight) * 4);
        }
    }

    /**
     * Adds a card for widget data when a block of its size is free. Clock, avatar, photo and
     * calendar data share PhotoCard; world clock, empty, shortcut and contact-list data get their
     * own card classes. Other data types create no view, and the call returns true. A new card
     * starts spinning, goes through addItemToGrid and gives a long-press haptic pulse.
     */
    public boolean addExtraItem(WidgetInfo extraItem) {
        if (!hasFreeSpace(extraItem.getSize())) {
            return false;
        } else {
            CardItemView cardItemView = null;
            if (!(extraItem instanceof ClockWidgetData) && !(extraItem instanceof AvatarStyle) && !(extraItem instanceof PhotoData) && !(extraItem instanceof CalendarStyle)) {
                if (extraItem instanceof WorldClockStyle) {
                    cardItemView = new ClockCard(getContext());
                } else if (extraItem instanceof EmptyWidgetData) {
                    cardItemView = new WeatherCard(getContext());
                } else if (extraItem instanceof AppShortcutData) {
                    cardItemView = new AppWidgetCard(getContext());
                } else if (extraItem instanceof ContactListData) {
                    cardItemView = new ContactCard(getContext());
                }
            } else {
                cardItemView = new PhotoCard(getContext());
            }
            if (cardItemView != null) {
                cardItemView.setApps(extraItem);
                cardItemView.setSpinning(true);
                addItemToGrid(cardItemView);
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                if (extraItem instanceof AppShortcutData) {
                    listener.onCardRemoved((AppWidgetCard) cardItemView);
                }
            }
            return true;
        }
    }

    public void applyIconBitmap(Bitmap wallpaper, float moveX, int offX) {
        // Skipped while a page change spans two or more pages; otherwise each folder view holding
        // folder info recolors from the bitmap using the current page, page count and scroll
        // values.
        if (Math.abs(currentPage - targetPage) < 2) {
            for (AppSlotView item : items) {
                ItemInfo apps = item.getApps();
                if ((item instanceof FolderItemView) && (apps instanceof FolderInfo)) {
                    ((FolderItemView) item).updateColorFromBitmap(wallpaper, currentPage, pageCount, moveX, offX);
                }
            }
        }
    }

    /**
     * Keeps the given array itself, so later grid changes show in the caller's matrix. Null gets a
     * fresh empty 4 x rows grid, so rows must be set first. Single-cell marks are then wiped and
     * singles laid out again in list order, while block marks stay as given.
     */
    public void setMatrixApp(int[][] matrix) {
        this.matrix = matrix;
        if (matrix == null) {
            this.matrix = new int[4][this.rows];
        }
        clearCellsAtOrBelow(1);
        arrangeItems(null);
    }

    public void setRow(int row) {
        // Replaces the matrix with an empty one of the new height, dropping all marks; items and
        // views are not moved.
        rows = row;
        matrix = new int[4][rows];
    }

    @Override
    public void setStatus(ViewMode state) {
        super.setStatus(state);
        // DEFAULT resets every item; RING puts items in ring state only when the current and
        // target pages are under two apart, and otherwise leaves their state as it was.
        if (state == ViewMode.DEFAULT) {
            for (AppSlotView item : items) {
                item.resetState();
            }
        } else if (state == ViewMode.RING && Math.abs(targetPage - currentPage) < 2) {
            for (AppSlotView item : items) {
                item.enterRingState();
            }
        }
    }

    /**
     * Moves the first widget anchored at (cellX, cellY) into the active item's old spot: it takes
     * the active item's cellX and cellY and animates to the active view's getTranX and getTranY.
     * The matrix is not changed here; callers swap only when the target anchor holds the active
     * item's own size. The active item must hold widget info.
     */
    public void swapWithActiveItem(int cellX, int cellY) {
        int activeX = ((WidgetInfo) activeItem.getApps()).cellX;
        int activeY = ((WidgetInfo) activeItem.getApps()).cellY;
        for (AppSlotView item : items) {
            if (item.getApps() instanceof WidgetInfo) {
                WidgetInfo w = (WidgetInfo) item.getApps();
                if (w.cellX == cellX && w.cellY == cellY) {
                    w.cellX = activeX;
                    w.cellY = activeY;
                    item.moveTo(activeItem.getTranX(), activeItem.getTranY(), true);
                    return;
                }
            }
        }
    }

    /**
     * Reports whether a block of this size could start somewhere. As in addItemToGrid, 2x2, 4x2
     * and 4x4 blocks start only on even rows. Sizes other than 1, 4 and 8 take the 4x4 path.
     * That path tests four rows from each start row, and finds nothing on grids of three rows or
     * fewer.
     */
    public boolean hasFreeSpace(int size) {
        if (size == 1) {
            for (int x = 0; x < 4; x++) {
                for (int y = 0; y < matrix[x].length; y++) {
                    if (matrix[x][y] == 0) {
                        return true;
                    }
                }
            }
        } else if (size == 4) {
            for (int pair = 0; pair < 2; pair++) {
                for (int y = 0; y < matrix[pair].length - 1; y += 2) {
                    if (matrix[pair * 2][y] == 0 && matrix[(pair * 2) + 1][y] == 0 && matrix[pair * 2][y + 1] == 0 && matrix[(pair * 2) + 1][y + 1] == 0) {
                        return true;
                    }
                }
            }
        } else if (size == 8) {
            for (int y = 0; y < matrix[0].length - 1; y += 2) {
                if (matrix[0][y] == 0 && matrix[1][y] == 0 && matrix[2][y] == 0 && matrix[3][y] == 0 && matrix[0][y + 1] == 0 && matrix[1][y + 1] == 0 && matrix[2][y + 1] == 0 && matrix[3][y + 1] == 0) {
                    return true;
                }
            }
        } else {
            for (int y = 0; y < matrix[0].length - 3; y += 2) {
                if (matrix[0][y] == 0 && matrix[1][y] == 0 && matrix[2][y] == 0 && matrix[3][y] == 0 && matrix[0][y + 1] == 0 && matrix[1][y + 1] == 0 && matrix[2][y + 1] == 0 && matrix[3][y + 1] == 0 && matrix[0][y + 2] == 0 && matrix[1][y + 2] == 0 && matrix[2][y + 2] == 0 && matrix[3][y + 2] == 0 && matrix[0][y + 3] == 0 && matrix[1][y + 3] == 0 && matrix[2][y + 3] == 0 && matrix[3][y + 3] == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public void removeWithAnimation(AppSlotView appItem) {
        // The item leaves items at once, so layout passes skip it while it fades. Its cells are
        // not freed here.
        items.remove(appItem);
        appItem.resetState();
        appItem.setPivotX(appItem.getWidth() / 2);
        appItem.setPivotY(appItem.getHeight() / 2);
        // The item shrinks about its center to zero scale and alpha over 300 ms at a constant
        // rate, then goes to an EndActionListener built with this grid, 2 and the item.
        appItem.animate().scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setDuration(300L).setInterpolator(new LinearInterpolator()).withEndAction(new EndActionListener(this, 2, appItem)).start();
    }

    public void refreshFolderItem(AppInfo appInfo) {
        // Opens the first folder whose app list contains the app's package and class; later
        // matches are not visited.
        for (AppSlotView item : items) {
            if ((item.getApps() instanceof FolderInfo) && ((FolderInfo) item.getApps()).containsApp(appInfo.packageName, appInfo.className)) {
                ((FolderItemView) item).openItem();
                return;
            }
        }
    }

    /**
     * Lays the chosen items out again into free cells in list order, with the same scan and shape
     * rules as placeSmallerApps. Callers free those items' cells first, and block items record
     * their new anchor.
     */
    public void arrangeItems(ItemInfo pinned) {
        float topOffset = (6.4f * getResources().getDisplayMetrics().widthPixels) / 100.0f;
        float leftOffset = (getResources().getDisplayMetrics().widthPixels * 4.0f) / 100.0f;
        float cellWidth = (getResources().getDisplayMetrics().widthPixels * 23.0f) / 100.0f;
        float cellHeight = (getResources().getDisplayMetrics().widthPixels * 24.4f) / 100.0f;
        boolean placed;
        for (AppSlotView appItem : items) {
            ItemInfo item = appItem.getApps();
            // Only items smaller than the pinned one (or single cells when none is given) are re-laid out.
            if (pinned != null) {
                if (pinned == item) {
                    continue;
                } else if (pinned.getSize() == 1) {
                    if (item.getSize() > pinned.getSize()) {
                        continue;
                    }
                } else if (item.getSize() >= pinned.getSize()) {
                    continue;
                }
            } else if (item.getSize() > 1) {
                continue;
            }
            placed = false;
            for (int y = 0; y < matrix[0].length; y++) {
                for (int x = 0; x < 4; x++) {
                    if (matrix[x][y] == 0) {
                        float posX = (x * cellWidth) + leftOffset;
                        float posY = (y * cellHeight) + (marginTop + topOffset);
                        if (item.getSize() == 1) {
                            occupyCells(x, y, item.getSize());
                            appItem.moveTo(posX, posY, editing);
                            placed = true;
                        } else if (item.getSize() == 4) {
                            if (x % 2 != 0 || y % 2 != 0 || y >= matrix[0].length - 1) {
                            } else {
                                occupyCells(x, y, item.getSize());
                                appItem.moveTo(posX, posY, editing);
                                ((WidgetInfo) item).cellX = x;
                                ((WidgetInfo) item).cellY = y;
                                placed = true;
                            }
                        } else if (item.getSize() == 8) {
                            if (x != 0 || y % 2 != 0 || y >= matrix[0].length - 1) {
                            } else {
                                occupyCells(x, y, item.getSize());
                                appItem.moveTo(posX, posY, editing);
                                ((WidgetInfo) item).cellX = x;
                                ((WidgetInfo) item).cellY = y;
                                placed = true;
                            }
                        } else if (item.getSize() != 16 || x != 0 || y % 2 != 0 || y >= matrix[0].length - 3) {
                        } else {
                            occupyCells(x, y, item.getSize());
                            appItem.moveTo(posX, posY, editing);
                            ((WidgetInfo) item).cellX = x;
                            ((WidgetInfo) item).cellY = y;
                            placed = true;
                        }
                        if (placed) {
                            break;
                        }
                    }
                }
                if (placed) {
                    break;
                }
            }
        }
    }

    public void sortItems() {
        // Later layout passes visit items in the order this comparator leaves.
        Collections.sort(items, WidgetOrderComparator.INSTANCE);
    }

    public ArrayList<AppSlotView> getArrLauncher() {
        // Returns the list itself, so changes made by the caller change the grid's state.
        return items;
    }

    public int[][] getMatrixApp() {
        // Returns the array itself, so edits by the caller change occupancy directly.
        return matrix;
    }

    public boolean isAppListEmpty() {
        return items.size() == 0;
    }

    /**
     * Linear search over the given values; with no values it returns false.
     */
    public static boolean containsValue(int target, int... arr) {
        for (int i : arr) {
            if (target == i) {
                return true;
            }
        }
        return false;
    }
}
