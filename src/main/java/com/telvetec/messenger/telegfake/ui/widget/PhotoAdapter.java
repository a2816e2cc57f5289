/*
 * Queries MediaStore once, in the constructor, for the path and album name of every image and
 * groups the paths by album. albums and photos are parallel lists: index i of albums names the
 * album whose paths are at index i of photos. A tap replaces this adapter on the RecyclerView with
 * a PhotoSelectionAdapter for that album, removes the spacing decoration and sets the action bar
 * title.
 */
package com.telvetec.messenger.telegfake.ui.widget;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvetec.messenger.telegfake.ImageLoader;
import com.telvetec.messenger.telegfake.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The photo picker's overview: one cell per album of the device's images, showing its first photo
 * and its name. Tapping an album shows its photos in the same grid, without the overview's spacing.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {
    private final Activity activity;
    private final RecyclerView recyclerView;
    private final GridSpacingItemDecoration spacingDecoration;
    private final ActionBar actionBar;
    private final List<String> albums = new ArrayList<>();
    private final List<List<String>> photos = new ArrayList<>();

    public PhotoAdapter(Activity activity, RecyclerView recyclerView,
                        GridSpacingItemDecoration spacingDecoration, ActionBar actionBar) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.spacingDecoration = spacingDecoration;
        this.actionBar = actionBar;

        // A LinkedHashMap keeps albums in first-seen order, so its keySet and values come out in
        // matching order for the two parallel lists.
        Map<String, List<String>> byAlbum = new LinkedHashMap<>();
        // Runs on the calling thread. The query has no selection and no sort order, so album order
        // follows the order the provider returns rows in.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, null);
        // A null cursor leaves both lists empty, and the grid then shows no cells.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Column 1 is BUCKET_DISPLAY_NAME and column 0 is DATA, following the order of
                    // the projection.
                    String album = cursor.getString(1);
                    // An album's list is created only when a path is about to be added to it, so
                    // every list holds at least one path and get(0) in onBindViewHolder always
                    // finds one.
                    if (!byAlbum.containsKey(album)) byAlbum.put(album, new ArrayList<String>());
                    byAlbum.get(album).add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        albums.addAll(byAlbum.keySet());
        photos.addAll(byAlbum.values());
    }

    @Override public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
    }

    @Override public void onBindViewHolder(final Holder holder, int position) {
        holder.album.setText(albums.get(position));
        ImageLoader.with(activity).load(photos.get(position).get(0)).into(holder.photo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so it
                // matches the cell's current place.
                int album = holder.getAdapterPosition();
                // The removed decoration must be the same object that was added to the list, or
                // nothing is removed and the album grid keeps the spacing.
                recyclerView.removeItemDecoration(spacingDecoration);
                // The album index is passed on so that PhotoSelectionAdapter.getPosition can
                // report which album is open.
                recyclerView.setAdapter(new PhotoSelectionAdapter(activity, photos.get(album), album));
                actionBar.setTitle(albums.get(album));
            }
        });
    }

    @Override public int getItemCount() {
        return albums.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView album;

        Holder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            album = itemView.findViewById(R.id.album);
        }
    }
}
