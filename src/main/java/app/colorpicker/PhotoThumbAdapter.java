/*
 * Thumbnail grid of photos from a list of file paths, with a small delete badge on each cell. The
 * whole cell is built in code, and every size in it is a fraction of the screen width. Glide loads
 * each path cropped and with rounded corners. Taps on the image and on the badge report the layout
 * position to the PhotoActionListener, which has to handle opening and deleting the photo.
 */
package app.colorpicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jaltaren.customnotification.R;

import java.util.ArrayList;

public final class PhotoThumbAdapter extends RecyclerView.Adapter {
    public final PhotoActionListener listener;
    /**
     * The caller's list itself is stored, not copied, so the caller must notify the adapter after
     * changing it.
     */
    public final ArrayList<String> paths;

    public PhotoThumbAdapter(ArrayList<String> arrayList, PhotoActionListener photoActionListener) {
        this.paths = arrayList;
        this.listener = photoActionListener;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PhotoThumbViewHolder(new RelativeLayout(viewGroup.getContext()));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PhotoThumbViewHolder photoThumbViewHolder = (PhotoThumbViewHolder) viewHolder;
        // Glide requests a 150 x 150 image, center-crops it, then rounds its corners with a 35 px
        // radius, before the card's own corner radius is applied.
        Glide.with(photoThumbViewHolder.image).load((String) this.paths.get(i)).apply(new RequestOptions().override(150, 150).transform(new CenterCrop(), new RoundedCorners(35))).into(photoThumbViewHolder.image);
    }

    public final int getItemCount() {
        return this.paths.size();
    }

    public final class PhotoThumbViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public PhotoThumbViewHolder(RelativeLayout relativeLayout) {
            super(relativeLayout);
            int i = relativeLayout.getResources().getDisplayMetrics().widthPixels;
            // Margin unit is width / 25, and the image is 4 units square, so a cell is 6 / 25 of
            // the width: at 1000 px that is 40, 160 and 240 px.
            int i2 = (int) ((((float) i) / 25.0f) * 1.0f);
            int i3 = (i * 4) / 25;
            int i4 = i3 + (i2 * 2);
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(i4, i4));
            RelativeLayout relativeLayout2 = new RelativeLayout(relativeLayout.getContext());
            relativeLayout.addView(relativeLayout2, -1, -1);
            CardView cardView = new CardView(relativeLayout.getContext(), null);
            // Elevation is width / 100 using integer division, 10 px at a 1000 px width.
            cardView.setCardElevation((float) (i / 100));
            // Corner radius is 42/180 of the image side, about 37.3 px for a 160 px image.
            cardView.setRadius((((float) i3) * 42.0f) / 180.0f);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i3, i3);
            layoutParams.setMargins(i2, i2, i2, i2);
            relativeLayout2.addView(cardView, layoutParams);
            this.image = new ImageView(relativeLayout.getContext());
            cardView.addView(this.image, -1, -1);
            ImageView imageView = new ImageView(relativeLayout.getContext());
            imageView.setImageResource(R.drawable.icondel_photo);
            imageView.setBackgroundResource(R.drawable.bg_tv_notifi);
            // Badge size is 1.5 margin units with a margin of a third of a unit: 60 px and 13 px
            // at a 1000 px width.
            int i5 = (i2 * 3) / 2;
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(i5, i5);
            int i6 = i2 / 3;
            layoutParams2.setMargins(i6, i6, i6, i6);
            // Rule 21 is RelativeLayout.ALIGN_PARENT_END, which puts the badge in the top end
            // corner over the card.
            layoutParams2.addRule(21);
            // Added to the outer layout after the inner one, so the badge is drawn above the photo
            // card.
            relativeLayout.addView(imageView, layoutParams2);
            imageView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    PhotoThumbAdapter.this.listener.onPhotoDelete(PhotoThumbViewHolder.this.getLayoutPosition());
                }
            });
            this.image.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    PhotoThumbAdapter.this.listener.onPhotoClick(PhotoThumbViewHolder.this.getLayoutPosition());
                }
            });
        }
    }

    public interface PhotoActionListener {
        void onPhotoClick(int i);

        void onPhotoDelete(int i);
    }
}
