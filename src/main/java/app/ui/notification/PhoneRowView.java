/*
 * Builds one tappable row of the phone popup list: a label and a number stacked at the start and
 * an icon at the end, all sized from the screen width. setPhone fills both texts from an
 * Mdl_Phone. Tapping the row dials that number through PhoneRowClickListener.
 */
package app.ui.notification;

import android.content.Context;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltaren.customnotification.AppModel.Mdl_Phone;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

public final class PhoneRowView extends LinearLayout {
    public final IO_NormalText labelView;
    public final IO_NormalText numberView;
    public Mdl_Phone phone;

    public PhoneRowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        // Zero width with weight 1 lets the text column take all the space the icon leaves.
        LayoutParams textParams = new LayoutParams(0, -2, 1.0f);
        int padding = screenWidth / 25;
        textParams.setMargins(padding, 0, 0, 0);
        addView(textLayout, textParams);

        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.iconbubblewhile);
        icon.setPadding(padding, 0, padding, 0);
        // The icon box is 12.5% by 4.5% of the width, e.g. 135 by 48 px at 1080. Its width/25
        // padding on each side narrows the drawn image further.
        int iconWidth = (int) ((screenWidth * 12.5) / 100);
        int iconHeight = (int) ((screenWidth * 4.5f) / 100);
        addView(icon, iconWidth, iconHeight);

        labelView = new IO_NormalText(context);
        labelView.setSingleLine();
        labelView.setTextColor(-1);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 3.3f) / 100);
        textLayout.addView(labelView, -2, -2);

        numberView = new IO_NormalText(context);
        numberView.setSingleLine();
        numberView.setTextColor(Color.parseColor("#b8b8b8"));
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 2.8f) / 100);
        textLayout.addView(numberView, -2, -2);

        setOnClickListener(new PhoneRowClickListener(this));
    }

    public void setPhone(Mdl_Phone phone) {
        this.phone = phone;
        // The provider's numeric type is mapped to the platform's string resource for that type,
        // such as Mobile or Home. phone must be non-null here.
        int labelResId = ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(phone.getType());
        labelView.setText(labelResId);
        numberView.setText(phone.getPhone());
    }
}
