/*
 * Callbacks a card uses to report binding, clicks, expand and collapse, removal, moves, attach and
 * detach, and style and data changes to its host.
 */
package app.cards;

import app.model.ItemInfo;
import app.model.WidgetInfo;

public interface CardListener {
    
    void onCardBound(AppSlotView view, ItemInfo appInfo);
    
    void onCardClicked(FolderItemView card);
    
    void onCardExpanded(FolderItemView card);
    
    void onCardCollapsed(FolderItemView card);
    
    void onCardRemoved(AppWidgetCard card);
    
    /**
     * ContactCardCallback calls this on ACTION_DOWN to hand its card to the host.
     */
    void onCardMoved(AppSlotView card);
    
    void onCardAttached(FolderItemView card);
    
    void onCardDetached(FolderItemView card);
    
    void onCardStyleChanged(int style);
    
    void onCardDataChanged(WidgetInfo info);
    
    void onCardsReset();
}
