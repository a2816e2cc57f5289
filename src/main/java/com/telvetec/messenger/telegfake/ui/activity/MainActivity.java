/*
 * Shows the stored friends as a chat list, with a navigation drawer, an editable app title and a
 * FAB sheet leading to new-chat, rate, feedback and share actions. loadChats reads friends and
 * each friend's last chat from the Room database on an io thread, then hands the list to the
 * MultiTypeAdapter on the main thread. It runs on create, on each resume and after a removal. Row
 * taps arrive as FriendViewHolder events over EventBus: a plain tap opens the chat history, and a
 * selected row opens a popup to edit or remove. An edited friend returned from ChatConfigActivity
 * waits in selectedFriend until the next loadChats writes it back.
 */
package com.telvetec.messenger.telegfake.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telvetec.messenger.telegfake.App;
import com.telvetec.messenger.telegfake.R;
import com.telvetec.messenger.telegfake.data.event.FriendViewHolder;
import com.telvetec.messenger.telegfake.data.room.ChatDatabase;
import com.telvetec.messenger.telegfake.data.room.entity.Friend;
import com.telvetec.messenger.telegfake.ui.viewbinder.ChatFriendViewBinder;
import com.telvetec.messenger.telegfake.ui.widget.Fab;
import com.telvetec.messenger.telegfake.util.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity
    implements NavigationView.OnNavigationItemSelectedListener {

  @BindView(R.id.ao)
  RecyclerView mChatList;

  private MultiTypeAdapter chatAdapter;
  private List<Object> items = new ArrayList<>();
  private MaterialSheetFab fabSheet;
  private FirebaseAnalytics analytics;
  /**
   * Written on the main thread by onActivityResult, then read and cleared on the io thread in
   * loadChats, hence volatile; null means no edit is waiting to be saved.
   */
  private volatile Friend selectedFriend;

  private void confirmRemove(String message, final Friend friend) {
    new AlertDialog.Builder(this).setTitle("Are you sure?")
        .setMessage(message)
        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // Room work is kept off the main thread, so the delete runs on an io thread; the
            // emitted 0 only signals completion so the reload can start.
            Observable.create(new ObservableOnSubscribe<Integer>() {
              @Override
              public void subscribe(ObservableEmitter<Integer> emitter) {
                ChatDatabase.getInstance().friendDao().delete(friend);
                emitter.onNext(0);
              }
            }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
              @Override
              public void accept(Integer integer) {
                // This runs on the io thread, which is fine because loadChats does its own thread
                // switching and still updates the adapter on the main thread.
                loadChats();
              }
            });
          }
        })
        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {

          }
        })
        .show();
  }

  /**
   * Single path for refreshing the list: it saves any pending edit, queries, and redraws the whole
   * adapter.
   */
  private void loadChats() {
    Observable.create(new ObservableOnSubscribe<List<Friend>>() {
      @Override
      public void subscribe(ObservableEmitter<List<Friend>> emitter) {
        ChatDatabase database = ChatDatabase.getInstance();
        // Saving the pending edit before the query makes the edited values show up in this same
        // load.
        if (selectedFriend != null) {
          database.friendDao().update(selectedFriend);
          selectedFriend = null;
        }
        final List<Friend> friends = database.friendDao().getAll();
        for (Friend friend : friends) {
          // Each friend's lastChat is filled by looking up its lastMessageId in the chat table,
          // one query per friend.
          friend.lastChat = database.chatDao().findById(friend.lastMessageId);
        }
        emitter.onNext(friends);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Friend>>() {
      @Override
      public void accept(List<Friend> friends) {
        // The whole list is replaced and redrawn in full, with no per-item diffing.
        chatAdapter.setItems(friends);
        chatAdapter.notifyDataSetChanged();
      }
    });
  }

  private void hideFabSheet() {
    // Only hides a visible sheet, so every action handler can call it even when it was reached
    // from the drawer.
    if (fabSheet.isSheetVisible()) {
      fabSheet.hideSheet();
    }
  }

  @Override public boolean onNavigationItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.dy:
        onFeedBackClick();
        break;
      case R.id.dz:
        onRateClick();
        break;
      case R.id.e0:
        onShareClick();
        break;
    }
    // Every item, matched by the switch or not, closes the drawer and is reported as handled.
    DrawerLayout drawerLayout = findViewById(R.id.bl);
    drawerLayout.closeDrawer(GravityCompat.START);
    return true;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the edit flow in onMessageEvent starts requests with code 102, and result code 1 marks
    // a returned friend. Android delivers this before onResume, so the loadChats in onResume saves
    // the friend.
    if (requestCode == 102
        && resultCode == 1) {
      selectedFriend = data.getParcelableExtra("com.telegfake.extra.friend");
    }
  }

  @Override public void onBackPressed() {
    DrawerLayout drawerLayout = findViewById(R.id.bl);
    // Back closes an open drawer first and only leaves the activity when the drawer is already
    // closed.
    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawer(GravityCompat.START);
    } else {
      super.onBackPressed();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with the unregister in onDestroy, so row events reach this activity for its whole
    // lifetime, including while it is in the background.
    EventBus.getDefault().register(this);
    setContentView(R.layout.a5);
    ButterKnife.bind(this);

    Toolbar toolbar = findViewById(R.id.gf);
    setSupportActionBar(toolbar);

    // An empty stored name falls back to the default string. For example, saving an empty field in
    // the dialog below shows a blank title at once, but the default title on the next start.
    String title = getPreferences(MODE_PRIVATE).getString("appname", "");
    if (TextUtils.isEmpty(title)) {
      title = getString(R.string.cm);
    }
    getSupportActionBar().setTitle(title);

    toolbar.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        final EditText input = new EditText(MainActivity.this);
        // The hint shows the current title, so an empty field reads as the name being replaced.
        input.setHint(getSupportActionBar().getTitle());
        new AlertDialog.Builder(MainActivity.this)
            .setMessage("App Name")
            .setView(input)
            .setNegativeButton("Cancel", null)
            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                String title = input.getText().toString();
                getSupportActionBar().setTitle(title);
                getPreferences(MODE_PRIVATE).edit().putString("appname", title).apply();
              }
            }).show();

        // Margins are set after show because the EditText only gets the dialog container's
        // MarginLayoutParams once the dialog has added it; requestLayout then applies them.
        ViewGroup.MarginLayoutParams viewLayout =
            (ViewGroup.MarginLayoutParams) input.getLayoutParams();
        viewLayout.setMargins(DensityUtil.dpToPx(16.0F), DensityUtil.dpToPx(8.0F),
            DensityUtil.dpToPx(16.0F), DensityUtil.dpToPx(8.0F));
        input.requestLayout();
      }
    });

    Fab fab = findViewById(R.id.by);
    View sheetView = findViewById(R.id.c3);
    View overlay = findViewById(R.id.e_);
    int sheetColor = getResources().getColor(R.color.df);
    int fabColor = getResources().getColor(R.color.b2);

    // Create material sheet FAB
    fabSheet = new MaterialSheetFab<Fab>(fab, sheetView, overlay, sheetColor, fabColor);

    DrawerLayout drawer = findViewById(R.id.bl);
    ActionBarDrawerToggle toggle =
        new ActionBarDrawerToggle(this, drawer, toolbar, R.string.eg, R.string.ef);
    drawer.addDrawerListener(toggle);
    // syncState makes the toolbar's drawer icon match the drawer's current open state.
    toggle.syncState();

    NavigationView navigationView = findViewById(R.id.e1);
    navigationView.setNavigationItemSelectedListener(this);

    mChatList.setLayoutManager(new LinearLayoutManager(this));
    chatAdapter = new MultiTypeAdapter(items);
    // Only Friend is registered, so every item passed to setItems must be a Friend.
    chatAdapter.register(Friend.class, new ChatFriendViewBinder());

    mChatList.setAdapter(chatAdapter);
    loadChats();

    analytics = FirebaseAnalytics.getInstance(this);
  }

  @OnClick void onCreateClick() {
    // The new-chat screen returns no result; its changes reach the list through the loadChats in
    // onResume.
    startActivity(new Intent(this, ChatConfigActivity.class));
    hideFabSheet();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.g, menu);
    return true;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @OnClick void onFeedBackClick() {
    startActivity(new Intent(this, FeedBackActivity.class));
    hideFabSheet();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(final FriendViewHolder holder) {
    // An unselected row opens its chat history; a selected row shows the edit and remove popup
    // centred on that row's view.
    if (!holder.selected) {
      Intent intent = new Intent(App.getInstance(), ChatHistoryActivity.class);
      intent.putExtra("com.telegfake.extra.friend", holder.friend);
      startActivity(intent);
    } else {
      PopupMenu popupMenu = new PopupMenu(this, holder.view);
      popupMenu.inflate(R.menu.d);
      popupMenu.setGravity(Gravity.CENTER);
      popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        @Override public boolean onMenuItemClick(MenuItem item) {
          if (item.getItemId() == R.id.t) {
            Intent intent = new Intent(MainActivity.this, ChatConfigActivity.class);
            intent.putExtra("com.telegfake.extra.friend", holder.friend);
            // Request code 102 is what onActivityResult checks to pick up the edited friend.
            startActivityForResult(intent, 102);
          } else if (item.getItemId() == R.id.r) {
            // Remove
            confirmRemove("Remove Contact?", holder.friend);
          }
          return true;
        }
      });
      popupMenu.show();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.a1) {
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @OnClick void onRateClick() {
    String appPackageName = getPackageName();
    try {
      // The market scheme opens the store app. If no app handles it, startActivity throws
      // ActivityNotFoundException and the store web page is opened instead.
      startActivity(
          new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
    } catch (Exception e) {
      startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
    }

    hideFabSheet();
  }

  @Override protected void onResume() {
    super.onResume();
    // Reloading on each resume picks up friends created or changed in other screens, and saves a
    // pending selectedFriend.
    loadChats();
  }

  @OnClick void onShareClick() {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.putExtra(Intent.EXTRA_TEXT,
        "https://play.google.com/store/apps/details?id=" + getPackageName());
    sendIntent.setType("text/plain");
    // The chooser asks for the target app each time instead of using a default sharing app.
    startActivity(Intent.createChooser(sendIntent, getString(R.string.f0)));

    hideFabSheet();
  }
}
