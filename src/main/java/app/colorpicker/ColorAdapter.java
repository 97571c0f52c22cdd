/*
 * Builds a grid of background swatches and forwards the user's choice to the widget editor. The
 * constructor fills three lists, but the count, binding and clicks read only allBackgrounds.
 * Tapping position 0 opens a color wheel dialog whose listeners live in separate classes. Tapping
 * any other position sends its index and entry straight to the editor's onBackgroundSelected. Each
 * swatch is drawn as an image, a solid color or a diagonal gradient, depending on the entry's
 * fields.
 */
package app.colorpicker;

import colordialog.ColorPickerDialogBuilder;
import colorwheel.ColorPickerStyles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltaren.customnotification.AppModel.Mdl_Background;
import com.jaltaren.customnotification.AppModel.Mdl_Color;
import com.jaltaren.customnotification.R;

import java.util.ArrayList;

import widget.editor.WidgetBackgroundListener;

public final class ColorAdapter extends RecyclerView.Adapter {

    /**
     * Typed as ColorSelectionListener, but the constructor only accepts a
     * WidgetBackgroundListener, so the casts in the click handler and in ColorPickListener always
     * succeed.
     */
    public final ColorSelectionListener listener;
    public final ArrayList<Mdl_Background> listBackgrounds;
    public final ArrayList<Mdl_Background> allBackgrounds;
    public final ArrayList<Mdl_Background> defaultBackgrounds;


    public ColorAdapter(Context context, boolean nocolors, WidgetBackgroundListener listener) {

        this.listener = listener;

        defaultBackgrounds = new ArrayList<>();
        listBackgrounds = new ArrayList<>();
        allBackgrounds = new ArrayList<>();

        // defaultBackgrounds starts with two null slots and listBackgrounds with one, ahead of the
        // colors added below.
        defaultBackgrounds.add(null);
        defaultBackgrounds.add(null);

        listBackgrounds.add(null);
        // With nocolors false, allBackgrounds gets a null slot at index 0 and then 26 preset
        // gradients, each the same object as in defaultBackgrounds. With nocolors true, both
        // preset steps are skipped and allBackgrounds holds only the resource colors.
        if (!nocolors) {
            allBackgrounds.add(null);
            ArrayList<Mdl_Color> colors = new ArrayList<>();
            // Each preset gives a start, a middle and an end color; a middle of -1 makes the
            // swatch a two-stop gradient in onBindViewHolder.
            colors.add(new Mdl_Color(Color.parseColor("#6CC6F3"), -1, Color.parseColor("#F29BF5")));
            colors.add(new Mdl_Color(Color.parseColor("#fcfa67"), Color.parseColor("#8cfc6b"), Color.parseColor("#54d169")));
            colors.add(new Mdl_Color(Color.parseColor("#feb16d"), Color.parseColor("#e33981"), Color.parseColor("#ba3a69")));
            colors.add(new Mdl_Color(Color.parseColor("#ffa3d5"), Color.parseColor("#d76aff"), Color.parseColor("#7d17a2")));
            colors.add(new Mdl_Color(Color.parseColor("#5ff9ff"), Color.parseColor("#34e3af"), Color.parseColor("#29b58b")));
            colors.add(new Mdl_Color(Color.parseColor("#b9c3ff"), Color.parseColor("#14c1e0"), Color.parseColor("#009fd5")));
            colors.add(new Mdl_Color(Color.parseColor("#e1ff7e"), Color.parseColor("#ff9d00"), Color.parseColor("#e58f52")));
            colors.add(new Mdl_Color(Color.parseColor("#74276c"), Color.parseColor("#c53364"), Color.parseColor("#fd8263")));
            colors.add(new Mdl_Color(Color.parseColor("#274b74"), Color.parseColor("#8233c5"), Color.parseColor("#e863fd")));
            colors.add(new Mdl_Color(Color.parseColor("#574bcd"), Color.parseColor("#2999ad"), Color.parseColor("#41e975")));
            colors.add(new Mdl_Color(Color.parseColor("#363553"), Color.parseColor("#903775"), Color.parseColor("#e8458b")));
            colors.add(new Mdl_Color(Color.parseColor("#5c2774"), Color.parseColor("#335cc5"), Color.parseColor("#637ffd")));
            colors.add(new Mdl_Color(Color.parseColor("#ea5a6f"), Color.parseColor("#de791e"), Color.parseColor("#fccf3a")));
            colors.add(new Mdl_Color(Color.parseColor("#f17b41"), Color.parseColor("#e05ba2"), Color.parseColor("#cd4bc9")));
            colors.add(new Mdl_Color(Color.parseColor("#8929ad"), Color.parseColor("#436aac"), Color.parseColor("#43b7b8")));
            colors.add(new Mdl_Color(Color.parseColor("#276174"), Color.parseColor("#33c58e"), Color.parseColor("#63fd88")));
            colors.add(new Mdl_Color(Color.parseColor("#274b74"), Color.parseColor("#8233c5"), Color.parseColor("#e963fd")));
            colors.add(new Mdl_Color(Color.parseColor("#879af2"), Color.parseColor("#d3208b"), Color.parseColor("#fda000")));
            colors.add(new Mdl_Color(Color.parseColor("#07a3b2"), -1, Color.parseColor("#d9ecc7")));
            colors.add(new Mdl_Color(Color.parseColor("#849b5c"), -1, Color.parseColor("#bfffc7")));
            colors.add(new Mdl_Color(Color.parseColor("#eae5c9"), -1, Color.parseColor("#6cc6cb")));
            colors.add(new Mdl_Color(Color.parseColor("#eef3d2"), -1, Color.parseColor("#fc8884")));
            colors.add(new Mdl_Color(Color.parseColor("#50d5b7"), -1, Color.parseColor("#067d68")));
            colors.add(new Mdl_Color(Color.parseColor("#b51f1a"), -1, Color.parseColor("#f98ef6")));
            colors.add(new Mdl_Color(Color.parseColor("#9fa5d5"), -1, Color.parseColor("#e8f5c8")));
            colors.add(new Mdl_Color(Color.parseColor("#014871"), -1, Color.parseColor("#a0ebcf")));

            for (Mdl_Color color : colors) {
                Mdl_Background bg = new Mdl_Background(color, null);
                defaultBackgrounds.add(bg);
                allBackgrounds.add(bg);
            }
        }

        // Every color in the ListNocolor array becomes a separate Mdl_Background in each of the
        // three lists, so unlike the presets these lists share no instances.
        int[] c = context.getResources().getIntArray(R.array.ListNocolor);


        for (int color : c) {
            defaultBackgrounds.add(new Mdl_Background(new Mdl_Color(color), null));
            listBackgrounds.add(new Mdl_Background(new Mdl_Color(color), null));
            allBackgrounds.add(new Mdl_Background(new Mdl_Color(color), null));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_color, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        // Position 0 always shows the picker icon, whatever allBackgrounds holds there, which
        // matches the click handler that opens the dialog for position 0.
        if (position == 0) {
            viewHolder.colorView.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.colorView.setImageResource(R.drawable.iconcolor_set);
        } else if (position == 1 && allBackgrounds.get(position) == null) {
            viewHolder.colorView.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.colorView.setImageResource(R.drawable.iconadd_avatar);
        } else {
            Mdl_Background background1 = allBackgrounds.get(position);
            // An image, when present, takes precedence over any colors, and Glide loads it into
            // the view.
            if (background1.getImage() != null) {

                viewHolder.colorView.setBackgroundColor(Color.TRANSPARENT);
                Glide.with(viewHolder.colorView.getContext()).load(
                                background1.getImage())
                        .into(viewHolder.colorView);

            } else if(background1.getItemColorDefault().color_CC==-1&&background1.getItemColorDefault().colorc_CE==-1){
                // When both the middle and end colors are -1, the swatch is a solid fill of the
                // start color. The image is cleared so that a recycled view does not keep a
                // previous gradient or picture.
                viewHolder.colorView.setImageResource(0);
                viewHolder.colorView.setBackgroundColor(background1.getItemColorDefault().color_CS);
            }
            else {

                // Clears any solid color left from a recycled view so that only the gradient
                // shows.
                viewHolder.colorView.setBackgroundColor(Color.TRANSPARENT);


                // A middle color other than -1 gives a three-stop gradient from top-left to
                // bottom-right; otherwise the start and end colors form a two-stop one. For
                // example, start, -1, end yields new int[]{start, end}.
                GradientDrawable gradientDrawable = background1.getItemColorDefault().color_CC != -1 ?
                        new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{
                                background1.getItemColorDefault().color_CS,
                                background1.getItemColorDefault().color_CC,
                                background1.getItemColorDefault().colorc_CE
                        }) :
                        new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{
                                background1.getItemColorDefault().color_CS,
                                background1.getItemColorDefault().colorc_CE
                        });

                viewHolder.colorView.setImageDrawable(gradientDrawable);


            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts allBackgrounds, including its leading null slot when the presets are present.
        return allBackgrounds.size();
    }

    public interface ColorSelectionListener {
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder {

        public final ImageView colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            // Each cell takes a fifth of the screen width, margins included. With a 1080 px width
            // and a space of 8 px, the side is 1080 / 5 - 16 = 200 px, and adding 8 px on each
            // side gives 216 px.
            int space = (int) (itemView.getResources().getDimension(R.dimen.pa_rv));
            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(
                    itemView.getResources().getDisplayMetrics().widthPixels / 5 - (2 * space),
                    itemView.getResources().getDisplayMetrics().widthPixels / 5 - (2 * space));
            lp.setMargins(space, space, space, space);
            itemView.findViewById(R.id.avat_cv).setLayoutParams(lp);

            colorView = itemView.findViewById(R.id.v_color);

            colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the current layout position, so the index sent to the editor matches
                    // the row as laid out at tap time.
                    int c = getLayoutPosition();
                    if (c == 0) {
                        Context mContext = colorView.getContext();
                        ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder(mContext);
                        builder.setTitle(colorView.getContext().getString(R.string.select_color));
                        builder.setWheelType(ColorPickerStyles.ColorPickerTheme.FLOWER);
                        builder.pickerView.setDensity(12);
                        // The callback, OK and Cancel listeners each hold this holder; only OK
                        // with a non-zero color reaches the editor, through ColorPickListener.
                        builder.setCallback(new ColorDialogCancelListener(ColorViewHolder.this));
                        builder.setPositiveButton(itemView.getContext().getString(R.string.okpre), new ColorPickListener(ColorViewHolder.this));
                        builder.dialogBuilder.setNegativeButton(itemView.getContext().getString(R.string.cancel), new ColorDialogClickListener(ColorViewHolder.this));
                        builder.build().show();
                    } else {
                        ColorSelectionListener listener1 = outerAdapter().listener;
                        // Sends the tapped index with its allBackgrounds entry; a custom color
                        // from the dialog is sent with index 0 instead.
                        Mdl_Background background = outerAdapter().allBackgrounds.get(c);
                        ((WidgetBackgroundListener) listener1)
                                .editor.onBackgroundSelected(c, background);
                    }
                }
            });
        }

        /**
         * Lets listener classes in other files reach the adapter's listener and lists from a
         * holder.
         */
        final ColorAdapter outerAdapter() {
            return ColorAdapter.this;
        }
    }


}
