/*
 * Shows one album's photo paths in PhotoAdapter's cell layout, reusing PhotoAdapter.Holder with
 * the album label hidden. The list passed in is kept as is, not copied. A tap sets the activity's
 * result and finishes the activity, which ends the picker.
 */
package com.telvetec.messenger.telegfake.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvetec.messenger.telegfake.ImageLoader;
import com.telvetec.messenger.telegfake.R;

import java.util.List;

/**
 * The photos of one album. Tapping one finishes the picker with RESULT_OK and the photo's path in
 * "com.telegfake.extra.path".
 */
public class PhotoSelectionAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {
    private final Activity activity;
    private final List<String> photos;
    private final int position;

    public PhotoSelectionAdapter(Activity activity, List<String> photos, int position) {
        this.activity = activity;
        this.photos = photos;
        this.position = position;
    }

    /**
     * The album's position in the overview.
     */
    public int getPosition() {
        return position;
    }

    @Override public PhotoAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoAdapter.Holder holder = new PhotoAdapter.Holder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
        // The label is hidden once, when the holder is created; this adapter never shows it again,
        // so recycled holders need no reset.
        holder.album.setVisibility(View.GONE);
        return holder;
    }

    @Override public void onBindViewHolder(PhotoAdapter.Holder holder, int position) {
        // path is final so that each listener keeps the path of the cell it was bound for.
        final String path = photos.get(position);
        ImageLoader.with(activity).load(path).into(holder.photo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("com.telegfake.extra.path", path));
                activity.finish();
            }
        });
    }

    @Override public int getItemCount() {
        return photos.size();
    }
}
