/*
 * Builds the clock widget panel: it sets the app label and icon and the title texts, then fills a
 * ClockWidgetData with fixed fonts, three gradient colors and white text. It renders two previews
 * with GadgetRenderer using codes 16 and 8, then places them as full-size center-cropped images.
 * Panels 0 and 2 share the code-16 bitmap and panel 1 shows the code-8 one. The data fields must
 * be set before rendering, because the renderer reads them together with the style.
 */
package app.widget.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.jaltaren.customnotification.R;

import app.widgetdata.ClockWidgetData;

import widget.WidgetPanelView;

public final class ClockWidget extends WidgetPanelView {
    public ClockWidget(Context context) {
        super(context);
        setApp(getResources().getString(R.string.c_clock), R.drawable.addsel_wid_colorclock);

        imgIcon.setImageResource(R.drawable.showtitle_colorclock);

        setTextWidget(new int[]{R.string.tv_clock},
                new int[]{R.string.txt_clock});

        // Replaces the base widgetData, so the casts below depend on this assignment coming first.
        widgetData = new ClockWidgetData(context.getString(R.string.c_clock));

        ClockWidgetData widgetData = (ClockWidgetData) this.widgetData;
        widgetData.secondFont = "IOS_1.otf";
        widgetData.font = "IOS_2.ttf";
        widgetData.color1 = Color.parseColor("#574bcd");
        widgetData.color2 = Color.parseColor("#2999ad");
        widgetData.color3 = Color.parseColor("#41e975");
        widgetData.colorText = Color.WHITE;

        // The same bitmap is used for panels 0 and 2, so only two renders are needed.
        Bitmap bitmap = GadgetRenderer.renderWidget(context, 16, widgetData.style, widgetData);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        getCv(0).addView(imageView, -1, -1);

        ImageView imageView2 = new ImageView(context);
        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ClockWidgetData widgetData2 = (ClockWidgetData) this.widgetData;
        imageView2.setImageBitmap(
                GadgetRenderer.renderWidget(context, 8, widgetData2.style, widgetData2));
        getCv(1).addView(imageView2, -1, -1);

        ImageView imageView3 = new ImageView(context);
        imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView3.setImageBitmap(bitmap);
        getCv(2).addView(imageView3, -1, -1);
    }
}
