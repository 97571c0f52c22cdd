package app.cards;

import android.view.MotionEvent;
import android.view.View;

import contact.ContactView;

/**
 * Holds the card so touch results from its ContactView can reach it.
 */
public final class ContactCardCallback implements ContactView.TouchResultListener, View.OnTouchListener {
    
    public final ContactCard card;
    
    public ContactCardCallback(ContactCard card_) {
        card = card_;
    }

    /**
     * A touch on the contacts hands the card to the home (as a slot's icon does), so the home's tap
     * opens the touched contact. The touch goes on to the views below.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && card.touchListener != null) {
            card.touchListener.onCardMoved(card);
        }
        return false;
    }
}
