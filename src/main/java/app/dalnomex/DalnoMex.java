/*
 * Builds the editor panel for a photo widget. The panel has an add button beside a horizontal
 * strip of thumbnails, plus one preview image for each size layout. displayedPhotos backs the
 * strip, and action(true) refills it from photosForStyle8 when the size is 8 and from savedPhotos
 * otherwise. A delete removes the same index from the strip and from that list. Tapping a
 * thumbnail shows it in the preview for the current size. addWidget copies the strip into the
 * PhotoData record. The add button opens the image picker, asking for storage permissions first if
 * they are missing.
 */
package app.dalnomex;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.jaltaren.customnotification.HomeActivity;
import com.jaltaren.customnotification.HomeActivityHost;
import com.jaltaren.customnotification.R;

import app.colorpicker.PhotoThumbAdapter;
import app.widgetdata.PhotoData;

import java.util.ArrayList;
import java.util.List;

import utils.ContextHelper;
import utils.DeviceUtils;

import widget.WidgetPanelView;

public final class DalnoMex extends WidgetPanelView implements View.OnClickListener, PhotoThumbAdapter.PhotoActionListener {
    public final PhotoThumbAdapter photoAdapter;
    /**
     * This is the same list instance the adapter reads, so each change to it here is followed by a
     * notify call on photoAdapter.
     */
    public final ArrayList<String> displayedPhotos;
    public final RecyclerView photoRecycler;
    /**
     * Photos kept for size 8. action(true) shows this list when the size is 8.
     */
    public final ArrayList<String> photosForStyle8 = new ArrayList<>();
    /**
     * Photos kept for every size other than 8.
     */
    public final ArrayList<String> savedPhotos = new ArrayList<>();
    public final ImageView previewStyle4;
    public final ImageView previewStyle8;
    public final ImageView previewStyleDefault;

    public DalnoMex(Context context) {
        super(context);
        setApp(getResources().getString(R.string.photo), R.drawable.addsel_wid_blue);
        imgIcon.setImageResource(R.drawable.photos_icon);
        // addWidget casts widgetData back to PhotoData, so it must stay the PhotoData set here.
        widgetData = new PhotoData(getContext().getString(R.string.photo));
        // Each preview fills its container (-1 is MATCH_PARENT). Containers 0, 1 and 2 hold the
        // size-4, size-8 and default previews.
        previewStyle4 = new ImageView(context);
        getCv(0).addView(previewStyle4, -1, -1);
        previewStyle8 = new ImageView(context);
        getCv(1).addView(previewStyle8, -1, -1);
        previewStyleDefault = new ImageView(context);
        getCv(2).addView(previewStyleDefault, -1, -1);
        displayedPhotos = new ArrayList<>();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Both values scale with screen width. At 1080 px the padding is 43 px and the square card
        // is 172 px (4320 / 25, truncated).
        int paddingSize = displayMetrics.widthPixels / 25;
        int cardSize = (displayMetrics.widthPixels * 4) / 25;

        CardView addButtonCard = new CardView(context, null);
        // A fixed id lets the recycler's END_OF rule below refer to this card.
        addButtonCard.setId(11111);
        // Elevation is a hundredth of the screen width, which is 10 px at 1080 px.
        addButtonCard.setCardElevation((float) (displayMetrics.widthPixels / 100));
        // The corner radius is 42/180 of the card's side, so a 172 px card gets about 40 px.
        addButtonCard.setRadius(((float) cardSize) * 42.0f / 180.0f);
        RelativeLayout.LayoutParams cardLayoutParams = new RelativeLayout.LayoutParams(cardSize, cardSize);
        // Rule 3 is RelativeLayout.BELOW, so the card sits under the icon.
        cardLayoutParams.addRule(3, imgIcon.getId());
        cardLayoutParams.setMargins(paddingSize, paddingSize * 2, paddingSize, paddingSize);
        srlRun.addView(addButtonCard, cardLayoutParams);

        ImageView addIcon = new ImageView(context);
        addIcon.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        addIcon.setImageResource(R.drawable.iconadd_photo);
        addIcon.setOnClickListener(this);
        addButtonCard.addView(addIcon, -1, -1);

        photoRecycler = new RecyclerView(context);
        photoRecycler.setHasFixedSize(true);
        // The strip is full width and as tall as one card plus two paddings: 172 + 2 × 43 = 258 px
        // at 1080 px.
        RelativeLayout.LayoutParams recyclerLayoutParams = new RelativeLayout.LayoutParams(-1, (paddingSize * 2) + cardSize);
        recyclerLayoutParams.addRule(3, imgIcon.getId());
        // Rule 17 is RelativeLayout.END_OF, which places the strip after the add button on the row
        // below the icon.
        recyclerLayoutParams.addRule(17, addButtonCard.getId());
        recyclerLayoutParams.setMargins(0, paddingSize, 0, 0);
        srlRun.addView(photoRecycler, recyclerLayoutParams);

        photoAdapter = new PhotoThumbAdapter(displayedPhotos, this);
        photoRecycler.setAdapter(photoAdapter);
        // Orientation 0 is horizontal, and the layout is not reversed.
        photoRecycler.setLayoutManager(new LinearLayoutManager(context, 0, false));
    }

    @Override
    public final void onPhotoClick(int position) {
        // Only the preview for the current size changes. The other previews keep their last image.
        if (widgetData.getSize() == 8) {
            Glide.with(getContext()).load(displayedPhotos.get(position)).into(previewStyle8);
        } else if (widgetData.getSize() == 4) {
            Glide.with(getContext()).load(displayedPhotos.get(position)).into(previewStyle4);
        } else {
            Glide.with(getContext()).load(displayedPhotos.get(position)).into(previewStyleDefault);
        }
    }

    @Override
    public final void action(boolean isAdding) {
        // The superclass runs first. The strip is rebuilt only when isAdding is true.
        super.action(isAdding);
        if (isAdding) {
            int photoCount = displayedPhotos.size();
            // The removal is reported with the old count before the list is refilled. A full
            // refresh then reports the new rows.
            if (photoCount > 0) {
                displayedPhotos.clear();
                photoAdapter.notifyItemRangeRemoved(0, photoCount);
            }
            // The strip is refilled from the list for the current size. If that list is empty, the
            // strip stays empty.
            if (widgetData.getSize() == 8) {
                if (photosForStyle8.size() > 0) {
                    displayedPhotos.addAll(photosForStyle8);
                    photoAdapter.notifyDataSetChanged();
                }
            } else if (savedPhotos.size() > 0) {
                displayedPhotos.addAll(savedPhotos);
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void addWidget() {
        // With no photos, a short toast is shown and super.addWidget is skipped.
        if (displayedPhotos.size() == 0) {
            Toast.makeText(getContext(), R.string.nophoto, 0).show();
            return;
        }
        ((PhotoData) widgetData).photos.clear();
        ((PhotoData) widgetData).photos.addAll(displayedPhotos);
        // The list for the size group not in use is handed to a PhotoSaveTask on its own thread,
        // but only when that list holds entries. super.addWidget does not wait for the thread.
        if (widgetData.getSize() == 8) {
            if (savedPhotos.size() > 0) {
                new Thread(new PhotoSaveTask(savedPhotos)).start();
            }
        } else if (photosForStyle8.size() > 0) {
            new Thread(new PhotoSaveTask(photosForStyle8)).start();
        }
        super.addWidget();
    }

    @Override
    public final void onPhotoDelete(int position) {
        // The task reads the path at this position in its constructor, so it must be created
        // before the entry is removed below. Only the file delete runs on the new thread.
        new Thread(new FileDeleteTask(this, position)).start();
        displayedPhotos.remove(position);
        photoAdapter.notifyItemRemoved(position);
        // The stored list for the current size is cut at the same index. The indexes match because
        // action(true) copied the strip from that list.
        if (widgetData.getSize() == 8) {
            photosForStyle8.remove(position);
        } else {
            savedPhotos.remove(position);
        }
        int remainingPhotos = displayedPhotos.size();
        // With nothing left, the previews are cleared, since resource 0 sets no image. Otherwise
        // the new first photo is shown, and sizes other than 8 update both the size-4 and default
        // previews.
        if (remainingPhotos == 0) {
            if (widgetData.getSize() == 8) {
                previewStyle8.setImageResource(0);
            } else {
                previewStyle4.setImageResource(0);
                previewStyleDefault.setImageResource(0);
            }
        } else if (widgetData.getSize() == 8) {
            Glide.with(getContext()).load(displayedPhotos.get(0)).into(previewStyle8);
        } else {
            Glide.with(getContext()).load(displayedPhotos.get(0)).into(previewStyle4);
            Glide.with(getContext()).load(displayedPhotos.get(0)).into(previewStyleDefault);
        }
    }

    @Override
    public void onClick(View view) {
        // Both branches record the size on the activity (the crop reads it) before opening the
        // picker.
        if (DeviceUtils.hasStoragePermission(getContext())) {
            int size = widgetData.getSize();
            HomeActivity activity = ((HomeActivityHost) mainView.homeOwner).homeActivity;
            activity.lastAppWidgetId = size;
            HomeActivity.openImagePicker(activity, 3);
            return;
        }
        // Write and read storage permissions are requested together. The picker opens only if all
        // of them are granted; otherwise a short toast reports the denial.
        Dexter.withContext(getContext()).withPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", ContextHelper.getReadPermission()}).withListener(new MultiplePermissionsListener() {
            @Override
            public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Goes straight on to the system prompt without showing any rationale.
                permissionToken.continuePermissionRequest();
            }

            @Override
            public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    int size = widgetData.getSize();
                    HomeActivity activity = ((HomeActivityHost) mainView.homeOwner).homeActivity;
                    activity.lastAppWidgetId = size;
                    HomeActivity.openImagePicker(activity, 3);
                } else {
                    Toast.makeText(getContext(), R.string.perm_denied, 0).show();
                }
            }
        }).check();
    }
}
