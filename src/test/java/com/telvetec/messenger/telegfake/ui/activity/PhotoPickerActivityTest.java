/*
 * Checks the photo picker against a fake image store. Images serves whatever rows the test put in
 * its static list, and photo() writes a small real PNG into a temporary folder and adds its row.
 * open() registers the provider and starts the activity under Robolectric. Each test must clear
 * and fill the rows before open(), because the list outlives a test and the grid is already filled
 * when open() returns. Results are read from the grid, the toolbar title and the activity's
 * shadow.
 */
package com.telvetec.messenger.telegfake.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.telvetec.messenger.telegfake.AppTestCase;
import com.telvetec.messenger.telegfake.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

public class PhotoPickerActivityTest extends AppTestCase {
    /** The device's image store: one row (path, album) per photo. */
    public static class Images extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test reaches the
         * same rows through the class.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        /**
         * Ignores uri, projection, selection and order, so every call gets all rows in the order
         * they were added; any grouping by album happens in the activity.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            for (String[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private String photo(String album, String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The row is added only after the file holds a compressed PNG, so every path in the store
        // points at a real image.
        Images.rows.add(new String[]{file.getPath(), album});
        return file.getPath();
    }

    private static PhotoPickerActivity open() {
        // Binds Images to the authority of EXTERNAL_CONTENT_URI so the activity's MediaStore query
        // reaches it; this has to come before the activity is built.
        Robolectric.buildContentProvider(Images.class).create(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority());
        PhotoPickerActivity activity = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
        idle();
        return activity;
    }

    private static RecyclerView grid(Activity activity) {
        return laidOut((RecyclerView) activity.findViewById(R.id.el));
    }

    private static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.gf)).getTitle().toString();
    }

    @Test public void picksAPhotoFromAnAlbumAndGoesBackThroughTheAlbums() throws Exception {
        Images.rows.clear();
        photo("Camera", "a.png");
        photo("Screenshots", "b.png");
        String picked = photo("Screenshots", "c.png");
        PhotoPickerActivity activity = open();

        RecyclerView grid = grid(activity);
        // Three photos in two albums give two album cells, Camera then Screenshots, under the
        // title Photos.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Camera", ((TextView) grid.getChildAt(0).findViewById(R.id.album)).getText().toString());
        assertEquals("Screenshots", ((TextView) grid.getChildAt(1).findViewById(R.id.album)).getText().toString());
        assertEquals("Photos", title(activity));

        // Opens Screenshots, which holds b.png and c.png.
        grid.getChildAt(1).performClick();
        idle();
        grid = grid(activity);
        assertEquals("Screenshots", title(activity));
        assertEquals(2, grid.getAdapter().getItemCount());
        // The decoration count tells the views apart: the photo grid has none and the album list
        // has one.
        assertEquals(0, grid.getItemDecorationCount());

        activity.onBackPressed();
        idle();
        grid = grid(activity);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getItemDecorationCount());
        assertEquals("Photos", title(activity));
        // Back from an album returns to the album list instead of finishing.
        assertFalse(activity.isFinishing());

        grid.getChildAt(1).performClick();
        idle();
        // Opens Screenshots again and taps its second photo, which the result shows is c.png, the
        // last row added.
        grid(activity).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(picked, shadowOf(activity).getResultIntent().getStringExtra("com.telegfake.extra.path"));
        assertTrue(activity.isFinishing());
    }

    /**
     * With an empty store there are no album cells, and back from the album list finishes the
     * activity at once.
     */
    @Test public void withNoPhotosTheGridIsEmptyAndBackFinishes() {
        Images.rows.clear();
        PhotoPickerActivity activity = open();
        assertEquals(0, grid(activity).getAdapter().getItemCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
