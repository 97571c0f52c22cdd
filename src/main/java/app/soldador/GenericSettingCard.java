package app.soldador;

import android.content.Context;

import com.jaltaren.customnotification.R;

import app.cards.CardItemView;

/**
 * Setting card of a widget with no settings of its own, such as a system widget: its header only.
 */
public final class GenericSettingCard extends IconDragView {
    public GenericSettingCard(Context context) {
        super(context);
    }

    @Override
    public void setViewWidget(CardItemView item) {
        super.setViewWidget(item);
        bindHeader(R.drawable.iconwidget, R.string.chng_widget, item.getApps().headerStyle);
    }
}
