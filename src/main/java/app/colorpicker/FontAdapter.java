/*
 * Font picker that lists every file in the app's "fonts" asset folder and shows a sample string in
 * each typeface. The constructor reads the file names once. Each bind loads the typeface for its
 * position from assets. A tap passes the chosen file name to the editor behind WidgetFontListener.
 */
package app.colorpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltaren.customnotification.R;

import java.io.IOException;

import widget.editor.WidgetFontListener;

public final class FontAdapter extends RecyclerView.Adapter {
    /**
     * File names relative to the fonts folder, in the order the asset manager returned them; rows
     * use the same order.
     */
    public final String[] fontNames;
    public final FontListener listener;
    /**
     * Fixed sample text applied once per view holder when it is created, not on each bind.
     */
    public final String sampleText;

    final void onFontClick(int i) {
        ((WidgetFontListener) this.listener).editor.onFontSelected(this.fontNames[i]);
    }

    public FontAdapter(Context context, WidgetFontListener fontListener) {
        this.listener = fontListener;
        this.sampleText = "AG";
        String[] names;
        try {
            names = context.getAssets().list("fonts");
        } catch (IOException unused) {
            // If listing the folder fails, the adapter shows zero rows instead of failing in the
            // constructor.
            names = new String[0];
        }
        this.fontNames = names;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FontViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_fonts, viewGroup, false));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TextView textView = ((FontViewHolder) viewHolder).label;
        // A new Typeface is created from the asset on every bind; a file that is not a font makes
        // createFromAsset throw.
        textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/" + this.fontNames[i]));
    }

    public final int getItemCount() {
        return this.fontNames.length;
    }

    public final class FontViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public FontViewHolder(View view) {
            super(view);
            this.label = (TextView) view.findViewById(R.id.txtfont);
            this.label.setText(FontAdapter.this.sampleText);
            this.label.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    FontAdapter.this.onFontClick(FontViewHolder.this.getLayoutPosition());
                }
            });
        }
    }

    public interface FontListener {
    }
}
