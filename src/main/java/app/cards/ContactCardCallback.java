package app.cards;

import contact.ContactView;

/**
 * Holds the card so touch results from its ContactView can reach it.
 */
public final class ContactCardCallback implements ContactView.TouchResultListener {
    
    public final ContactCard card;
    
    public ContactCardCallback(ContactCard card_) {
        card = card_;
    }
}
