/*
 * Builds a phone tile: a rounded phone icon centred at the top and a single-line label below it.
 * Glide loads the bitmap at a fixed 15% of the width, while the displayed box size comes from
 * Preferences.getIconSize and the label size from the label_size preference, both as percentages
 * of the screen width. set_ThumbSize and setTextSize reapply those two sizes later with the same
 * formulas.
 */
package ui.settings;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;
import layouts.LayoutParamsHelper;

public final class PhoneItemView extends RelativeLayout {

    public final ImageView thumbnail;
    public final IO_NormalText label;

    public void set_ThumbSize(float size) {
        int deviceW = getResources().getDisplayMetrics().widthPixels;
        // size is a percentage of the width: 17 at 1080 px gives 183 px.
        int px = (int) (deviceW * size / 100);

        // Relies on the constructor having added the thumbnail with RelativeLayout params.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
        param.width = px;
        param.height = px;
        // The top margin is 2.7% minus half the size's excess over 15, so margin plus half the
        // size stays at 10.2% of the width and the icon's centre does not move: size 15 gives 29
        // px, size 17 gives 18 px.
        param.setMargins(0,
                (int) (deviceW * (2.7f - (size - 15.0f) / 2) / 100),
                0, 0);
        thumbnail.setLayoutParams(param);
    }

    public void setTextSize(final float size) {
        final int deviceW = getResources().getDisplayMetrics().widthPixels;
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (deviceW * size / 100));
    }


    public PhoneItemView(Context context) {
        super(context);

        final int deviceW = getResources().getDisplayMetrics().widthPixels;

        int defaultW = (deviceW * 15) / 100;
        //border
        float borderRadius = defaultW * 42 / 180.0f;

        thumbnail = new ImageView(context);
        thumbnail.setId(12);

        Glide.with(thumbnail)
                .load(R.drawable.iconphone)
                .apply(new RequestOptions().override(defaultW, defaultW)
                        .transform(new CenterCrop(),
                                new RoundedCorners((int) borderRadius))
                )
                .into(thumbnail);

        final float iconSize = Preferences.getIconSize(context);
        float scale = iconSize * deviceW / 100.0f;
        LayoutParams params = LayoutParamsHelper.createLayoutParams((int) scale, (int) scale,
                RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, (int) (deviceW * (2.7f - (iconSize - 15.0f) / 2) / 100), 0, 0);
        addView(thumbnail, params);


        label = new IO_NormalText(context);

        if(Preferences.isThemeLauncher(context)) {
            label.setTextColor(Color.BLACK);
        } else {
            label.setTextColor(Color.WHITE);
        }

        label.setText(R.string.phone);

        label.setSingleLine();
        label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        int paddingH = (int) (deviceW * 0.4f / 100);
        label.setPadding(paddingH, 0, paddingH, 0);

        // Read straight from the sharedpreferences file; the default 2.75 gives 29.7 px at 1080.
        final float lableSize = context.getSharedPreferences("sharedpreferences", 0)
                .getFloat("label_size", 2.75f);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (deviceW * lableSize / 100));

        label.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lParams.addRule(RelativeLayout.BELOW, thumbnail.getId());
        addView(label, lParams);
    }
}
