/*
 * Shows photos in a two-column grid with spacing, starting with PhotoAdapter, which receives the
 * RecyclerView, the shared spacing decoration and the action bar. Back navigation treats any other
 * adapter in the RecyclerView as a nested view. In that case back rebuilds the PhotoAdapter grid
 * and scrolls to the position the PhotoSelectionAdapter reports, instead of leaving the screen.
 */
package com.telvetec.messenger.telegfake.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.telvetec.messenger.telegfake.R;
import com.telvetec.messenger.telegfake.ui.widget.GridSpacingItemDecoration;
import com.telvetec.messenger.telegfake.ui.widget.PhotoAdapter;
import com.telvetec.messenger.telegfake.ui.widget.PhotoSelectionAdapter;

public class PhotoPickerActivity extends AppCompatActivity {

  RecyclerView recyclerView;
  Toolbar toolbar;
  RecyclerView.Adapter adapter;
  int primaryColor = Color.parseColor("#f44336");
  int primaryDarkColor = Color.parseColor("#d32f2f");
  String title = "Photos";
  GridSpacingItemDecoration spacingDecoration;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a6);

    toolbar = findViewById(R.id.gf);

    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(title);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    recyclerView = findViewById(R.id.el);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

    // The column count 2 matches the GridLayoutManager span count; the same decoration object is
    // reused when back rebuilds the grid.
    spacingDecoration = new GridSpacingItemDecoration(2, (int) getResources().getDimension(R.dimen.bc), false);

    adapter = new PhotoAdapter(this, recyclerView, spacingDecoration, getSupportActionBar());
    recyclerView.setAdapter(adapter);

    recyclerView.addItemDecoration(spacingDecoration);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    if (menuItem.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    // Every item returns true, and the up arrow goes through onBackPressed so it gets the same
    // two-step back behaviour.
    return true;
  }

  @Override
  public void onBackPressed() {
    try {
      // The cast is the check for which adapter is shown. It succeeds only for PhotoAdapter, which
      // leaves the activity; any other adapter throws and falls into the catch.
      PhotoAdapter pa = (PhotoAdapter) recyclerView.getAdapter();
      super.onBackPressed();
    } catch (ClassCastException ex) {
      // Showing the photos of one entry: go back to the overview grid
      int position = ((PhotoSelectionAdapter) recyclerView.getAdapter()).getPosition();
      // A fresh PhotoAdapter and layout manager restore the two-column grid, then
      // smoothScrollToPosition returns to the entry saved just above.
      adapter = new PhotoAdapter(this, recyclerView, spacingDecoration, getSupportActionBar());
      recyclerView.setAdapter(adapter);
      recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
      recyclerView.smoothScrollToPosition(position);

      // The decoration and title are set back to the grid's values from onCreate.
      recyclerView.addItemDecoration(spacingDecoration);
      getSupportActionBar().setTitle(title);
    }
  }
}
