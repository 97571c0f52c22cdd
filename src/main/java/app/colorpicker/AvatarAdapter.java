/*
 * Grid of avatar choices read from the app's "Avatar" storage folder, with a fixed add tile in
 * front. The constructor fills avatarPaths from the folder's files and then puts an empty entry at
 * index 0. Binding and clicks convert an adapter position p to avatarPaths[p - 1], so position 1
 * is that empty entry, shown as a bundled asset image. Taps go to the AvatarPickListener's owner
 * via onImageSelected. The add tile sends null, and any other tile sends its path, which is an
 * empty string for position 1.
 */
package app.colorpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;

import java.io.File;
import java.util.ArrayList;

import widget.editor.WidgetEditorView.AvatarPickListener;

public final class AvatarAdapter extends RecyclerView.Adapter {
    /**
     * Paths of the avatar files, with an empty string inserted at index 0 once the folder has been
     * read.
     */
    public final ArrayList<String> avatarPaths = new ArrayList<>();
    /**
     * Declared as AvatarListener but cast to AvatarPickListener on every click, so only that
     * implementation works.
     */
    public final AvatarListener listener;

    // Position 0 is the "add" tile; every other position is shifted by one in avatarPaths
    final void onAvatarClick(int i) {
        if (i == 0) {
            ((AvatarPickListener) this.listener).owner.onImageSelected(null);
        } else {
            ((AvatarPickListener) this.listener).owner.onImageSelected(this.avatarPaths.get(i - 1));
        }
    }

    public AvatarAdapter(Context context, AvatarPickListener avatarListener) {
        this.listener = avatarListener;
        if (this.avatarPaths.size() > 0) {
            this.avatarPaths.clear();
        }
        // If the folder is missing, it is created and no file entries are added, leaving only the
        // empty placeholder.
        File file = new File(Make_Other.getAppStorageRoot(context) + "/Avatar");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            // listFiles can return null on an I/O error; that case is treated the same as an empty
            // folder.
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File file2 : listFiles) {
                    this.avatarPaths.add(file2.getPath());
                }
            }
        }
        // Inserted after the loop, so the placeholder always ends up at index 0 and every file
        // path moves up by one.
        this.avatarPaths.add(0, "");
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AvatarViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_avatar, viewGroup, false));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AvatarViewHolder avatarViewHolder = (AvatarViewHolder) viewHolder;
        if (i == 0) {
            avatarViewHolder.image.setImageResource(R.drawable.iconadd_avatar);
        } else if (this.avatarPaths.get(i - 1).isEmpty()) {
            avatarViewHolder.image.setImageBitmap(Make_Other.loadAssetBitmap(avatarViewHolder.image.getContext(), "image/assphone.png"));
        } else {
            Glide.with(avatarViewHolder.image.getContext()).load(this.avatarPaths.get(i - 1)).into(avatarViewHolder.image);
        }
    }

    public final int getItemCount() {
        // One extra for the add tile at position 0, so a folder with 3 files gives 1 + 1 + 3 = 5
        // items.
        return this.avatarPaths.size() + 1;
    }

    public final class AvatarViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public AvatarViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.iv_avatar);
            int dimension = (int) view.getResources().getDimension(R.dimen.pa_rv);
            // Each tile takes a fifth of the screen width including margins: at 1080 px with a 10
            // px dimension, 216 - 20 = 196 px, plus 2 * 10 px of margin, gives 216.
            int i = (view.getResources().getDisplayMetrics().widthPixels / 5) - (dimension * 2);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i, i);
            layoutParams.setMargins(dimension, dimension, dimension, dimension);
            ((CardView) view.findViewById(R.id.avat_cv)).setLayoutParams(layoutParams);
            this.image.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    AvatarViewHolder.this.adapter().onAvatarClick(AvatarViewHolder.this.getLayoutPosition());
                }
            });
        }

        final AvatarAdapter adapter() {
            return AvatarAdapter.this;
        }
    }

    public interface AvatarListener {
    }
}
