/*
 * Settings card for the photo widget, with an add button in the header, a two-row horizontal grid
 * of photo thumbnails and a hint above the grid. photoPaths is the working list the grid adapter
 * shows. setViewWidget fills it from the widget's PhotoData, deletions edit it in place, and
 * applyChanges copies it back into PhotoData and reloads the PhotoCard. Adding a photo is handed
 * to the card listener together with the widget id.
 */
package app.soldador;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import app.cards.CardItemView;
import app.cards.PhotoCard;
import app.colorpicker.PhotoThumbAdapter;
import app.dragdrop.HomeScreenView;
import app.ipc.ActionRunnable;
import app.model.WidgetInfo;
import app.widgetdata.PhotoData;

import java.util.ArrayList;

public final class PhotoSettingCard extends IconDragView {
    public static final int PHOTO_LIMIT = 0;
    public final PhotoThumbAdapter photoAdapter;
    public final ArrayList<String> photoPaths;
    public final RecyclerView photoList;

    public PhotoSettingCard(Context context) {
        super(context);
        this.photoPaths = new ArrayList<>();
        // As ARGB ints, -1 is white and -16777216 is opaque black.
        setCardBackgroundColor(-1);
        nameText.setTextColor(-16777216);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = screenWidth / 50;

        ImageView addButton = new ImageView(context);
        addButton.setOnClickListener(new View.OnClickListener() {
            // The casts need the card listener to implement HomeScreenView.CityPickListener and
            // the bound data to be a WidgetInfo.
            @Override
            public final void onClick(View view) {
                ((HomeScreenView.CityPickListener) cardListener).onPhotoAddRequest(PhotoSettingCard.this, ((WidgetInfo) widgetView.getApps()).getWidgetId());
            }
        });
        addButton.setImageResource(R.drawable.iconadd_photo);
        addButton.setBackgroundResource(R.drawable.addsel_photo);
        addButton.setPadding(padding, padding, padding, padding);
        float buttonSize = (screenWidth * 7.7f) / 100;
        headerLayout.addView(addButton, (int) buttonSize, (int) buttonSize);

        int margin = (int) ((screenWidth * 3.7f) / 100);
        photoList = new RecyclerView(context);
        photoList.setHasFixedSize(true);
        photoList.setId(332);
        int listHeight = (screenWidth * 48) / 100;
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(-1, listHeight);
        listParams.setMargins(margin, 0, margin, margin);
        listParams.addRule(12);
        contentLayout.addView(photoList, listParams);
        PhotoThumbAdapter.PhotoActionListener actionListener = new PhotoThumbAdapter.PhotoActionListener() {
            @Override
            public final void onPhotoDelete(int position) {
                // The last remaining photo cannot be deleted; with one path left, the tap does
                // nothing.
                if (photoPaths.size() > 1) {
                    // The path is read before it leaves the list and is handed to ActionRunnable
                    // on a new thread, off the UI thread.
                    new Thread(new ActionRunnable(photoPaths.get(position), 9)).start();
                    photoPaths.remove(position);
                    photoAdapter.notifyItemRemoved(position);
                }
            }

            @Override
            public final void onPhotoClick(int position) {

            }
        };
        photoAdapter = new PhotoThumbAdapter(photoPaths, actionListener);
        photoList.setAdapter(photoAdapter);
        // Span 2 with horizontal orientation gives two rows that scroll sideways and share the
        // list height of 48% of screen width.
        photoList.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false));
        IO_NormalText textView = new IO_NormalText(context);
        textView.setGravity(16);
        textView.setText(R.string.txt_set_photo);
        textView.setId(122);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * screenWidth / 100);
        textView.setTextColor(Color.parseColor("#8e8e8f"));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -1);
        textParams.addRule(3, 121);
        textParams.addRule(2, photoList.getId());
        textParams.setMargins(margin, 0, margin, 0);
        contentLayout.addView(textView, textParams);
    }

    @Override
    public final void applyChanges() {
        PhotoData photoData = (PhotoData) widgetView.getApps();
        // Clearing first makes data.photos end up exactly equal to the edited list, deletions
        // included.
        photoData.photos.clear();
        photoData.photos.addAll(photoPaths);
        ((PhotoCard) widgetView).reloadPhotos();
    }

    @Override
    public void setViewWidget(CardItemView cardView) {
        super.setViewWidget(cardView);
        bindHeader(R.drawable.photos_icon, R.string.photo, cardView.getApps().headerStyle);
        // Appends without clearing, so photoPaths is expected to be empty when the card is bound.
        photoPaths.addAll(((PhotoData) cardView.getApps()).photos);
        photoAdapter.notifyDataSetChanged();
    }

    public void getPos() {
        // Returns early on an empty list, where the last index would be -1.
        if (photoPaths.isEmpty()) {
            return;
        }
        photoList.smoothScrollToPosition(photoPaths.size() - 1);
    }
}
