/*
 * Grid of eight clock-style previews for the clock widget editor. Each cell's bitmap is drawn by
 * GadgetRenderer from the fixed style value, the cell position and the shared ClockWidgetData.
 * Tapping a cell writes its position into the editor's settings.style and asks the editor to
 * redraw its preview. Cell height depends on the style value given to the constructor.
 */
package app.colorpicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltaren.customnotification.R;

import app.widget.clock.GadgetRenderer;
import widget.editor.ClockStyleListener;
import widget.editor.ClockWidgetEditor;
import app.widgetdata.ClockWidgetData;

public final class ColorClockAdapter extends RecyclerView.Adapter {
    /**
     * Declared as ColorClockListener but cast to ClockStyleListener on click to reach the editor.
     */
    public final ColorClockListener listener;
    /**
     * Data each preview is drawn from; the same instance is used for all eight cells.
     */
    public final ClockWidgetData styleSource;
    /**
     * Fixed for the adapter's lifetime; it is passed to every render and it decides the cell
     * height.
     */
    public final int style;

    final void onClockStyleClick(int i) {
        ClockWidgetEditor editor = ((ClockStyleListener) this.listener).editor;
        // The adapter position, 0 to 7, is stored as the chosen style, so the cell order must
        // match the style numbering.
        editor.settings.style = i;
        editor.updatePreview();
    }

    public ColorClockAdapter(ClockWidgetData clockWidgetData, int i, ClockStyleListener colorClockListener) {
        this.styleSource = clockWidgetData;
        this.style = i;
        this.listener = colorClockListener;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ColorClockViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_colorclockstyle, viewGroup, false));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ColorClockViewHolder colorClockViewHolder = (ColorClockViewHolder) viewHolder;
        // The bitmap is rendered again on every bind, and nothing here caches it.
        colorClockViewHolder.image.setImageBitmap(GadgetRenderer.renderWidget(colorClockViewHolder.image.getContext(), this.style, i, this.styleSource));
    }

    public final int getItemCount() {
        // Fixed count; the renderer has to accept positions 0 through 7.
        return 8;
    }

    public final class ColorClockViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ColorClockViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.img_clockstyle);
            int dimension = (int) view.getResources().getDimension(R.dimen._5sdp);
            // Default layout is three columns with six margins: at 1080 px and a 15 px dimension,
            // (1080 - 90) / 3 = 330 px tall.
            int i = (view.getResources().getDisplayMetrics().widthPixels - (dimension * 6)) / 3;
            if (ColorClockAdapter.this.style == 8) {
                // Size 8 uses two columns and a 512:1107 height ratio: (1080 - 60) / 2 = 510,
                // then 510 * 512 / 1107 = 235 px. Multiplying before dividing keeps integer
                // precision.
                i = ((view.getResources().getDisplayMetrics().widthPixels - (dimension * 4)) / 2) * 512 / 1107;
            }
            // Width -1 is MATCH_PARENT, so the cell fills the span it gets and only the height is
            // set here.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, i);
            layoutParams.setMargins(dimension, dimension, dimension, 0);
            this.image.setLayoutParams(layoutParams);
            this.image.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    ColorClockViewHolder.this.adapter().onClockStyleClick(ColorClockViewHolder.this.getLayoutPosition());
                }
            });
        }

        public final ColorClockAdapter adapter() {
            return ColorClockAdapter.this;
        }
    }

    public interface ColorClockListener {
    }
}
