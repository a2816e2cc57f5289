/*
 * Builds and edits a chat history with one friend that is stored in ChatDatabase. The friend
 * arrives as a parcelable extra, and setupHeader builds the toolbar in code from it. Typed text
 * becomes a sent (sender 2) or received (sender 1) Chat row. Every write runs on the io scheduler,
 * then loadMessages re-reads all rows for friend.id, and the list is pushed into the
 * MultiTypeAdapter on the main thread. Row taps arrive as EventBus events, which need registration
 * in onCreate and removal in onDestroy. lastMessageId is shared state: loadMessages sets it to the
 * last row's id, and addMessage stores it as the next row's preId.
 */
package com.telvetec.messenger.telegfake.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.telvetec.messenger.telegfake.ImageLoader;
import com.telvetec.messenger.telegfake.App;
import com.telvetec.messenger.telegfake.R;
import com.telvetec.messenger.telegfake.util.DensityUtil;
import com.telvetec.messenger.telegfake.data.event.ChatFlagHolder;
import com.telvetec.messenger.telegfake.data.event.ChatViewHolder;
import com.telvetec.messenger.telegfake.data.room.ChatDatabase;
import com.telvetec.messenger.telegfake.data.room.entity.Chat;
import com.telvetec.messenger.telegfake.data.room.entity.ChatMessage;
import com.telvetec.messenger.telegfake.data.room.entity.Friend;
import com.telvetec.messenger.telegfake.ui.viewbinder.DateDividerBinder;
import com.telvetec.messenger.telegfake.ui.viewbinder.MessageBinder;
import com.telvetec.messenger.telegfake.ui.widget.ChatEnterView;
import com.telvetec.messenger.telegfake.ui.widget.ChatHeaderView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatHistoryActivity extends AppCompatActivity {
    /**
     * Holds one item type, Chat; the binder is picked per row by chat.type in the class linker set
     * up in onCreate.
     */
    private MultiTypeAdapter adapter;
    /**
     * An empty starting list for the adapter; every reload replaces it through adapter.setItems.
     */
    private List<Object> items = new ArrayList<>();

    @BindView(R.id.ap)
    RecyclerView mChatHistory;

    @BindView(R.id.gf)
    FrameLayout mToolbar;

    @BindView(R.id.ac)
    ImageView mBackgroundImage;

    @BindView(R.id.es)
    RelativeLayout mRLRoot;

    @BindView(R.id.an)
    ChatEnterView mChatEnterView;

    @BindView(R.id.dq)
    View mMenuAnchor;

    private Friend friend;
    private ChatHeaderView headerView;
    private CircularImageView avatarView;
    private TextView titleView;
    private TextView subtitleView;
    /**
     * Stays -1 until loadMessages has seen at least one row, so the first message in an empty chat
     * gets preId -1.
     */
    private long lastMessageId = -1;

    /**
     * Runs the database write on an io thread and applies the reloaded list on the main thread; a
     * null chat inserts a new divider, a non-null one is re-dated in place.
     */
    private void saveMessageDate(int year, int month, int day, Chat chat) {
        Observable.create(new ObservableOnSubscribe<List<Chat>>() {
                @Override
                public void subscribe(ObservableEmitter<List<Chat>> emitter) {
                    final Calendar c = Calendar.getInstance();
                    // month is zero-based, both as DatePickerDialog reports it and as Calendar.set
                    // expects it, so it passes through unchanged; hour, minute and second keep the
                    // current time of day.
                    c.set(year, month, day);

                    ChatDatabase db = ChatDatabase.getInstance();
                    if (chat == null) {
                        // No divider given: create a new date divider
                        Chat chat = new Chat();
                        // Type 1 is what the adapter's class linker maps to DateDividerBinder.
                        chat.type = 1;
                        chat.timeLine = c.getTimeInMillis();
                        // friend.id is written back asynchronously by setupHeader for a new
                        // friend, so this relies on that insert having finished.
                        chat.fid = friend.id;
                        db.chatDao().insert(chat);
                    } else {
                        // Only timeLine changes; the divider keeps its id, fid and place in the
                        // preId chain.
                        chat.timeLine = c.getTimeInMillis();
                        db.chatDao().update(chat);
                    }

                    // Reloading after the write keeps the list in the order the database returns
                    // rather than patching the adapter by hand.
                    emitter.onNext(loadMessages());
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<List<Chat>>() {
                @Override
                public void accept(List<Chat> chats) {
                    adapter.setItems(chats);
                    adapter.notifyDataSetChanged();

                    // Only a newly added divider scrolls to the end; re-dating an existing one
                    // keeps the current scroll position.
                    if (chat == null)
                        mChatHistory.scrollToPosition(adapter.getItemCount() - 1);

                }
            });
    }

    /**
     * A null chat presets the dialog to now, otherwise to the divider's own timeLine; the same
     * chat goes on to saveMessageDate, which decides between insert and update.
     */
    private void showDatePicker(Chat chat) {
        Calendar c = Calendar.getInstance();
        if (chat != null) {
            c.setTimeInMillis(chat.timeLine);
        }

        DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                saveMessageDate(year, month, day, chat);
            }
        }, c)
            .show(getFragmentManager(), "DatePickerDialog");

    }

    /**
     * Lays out, left to right, a 54x56dp back button, a header (left margin 56dp) holding a 42dp
     * avatar with title and subtitle, and a 48x56dp menu button on the right. It then saves the
     * friend. Each call adds its views afresh.
     */
    private void setupHeader(final Friend friend) {
        // A second call (after ChatConfigActivity) rebuilds the bar instead of stacking on it.
        mToolbar.removeAllViews();
        ImageView ivBack = new ImageView(this);
        ivBack.setImageResource(R.drawable.dy);
        ivBack.setScaleType(ImageView.ScaleType.CENTER);
        ivBack.setBackgroundResource(R.drawable.aa);

        mToolbar.addView(ivBack, new ViewGroup.LayoutParams(DensityUtil.dp(54), DensityUtil.dp(56)));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        headerView = new ChatHeaderView(this);
        headerView.setBackgroundResource(R.drawable.aa);
        headerView.setPadding(DensityUtil.dp(8), 0, DensityUtil.dp(8), 0);
        mToolbar.addView(headerView);

        // The cast relies on mToolbar being a FrameLayout, whose addView gives the child
        // FrameLayout params; the same holds for the children added to headerView below.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerView.getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.rightMargin = DensityUtil.dp(40);
        layoutParams.leftMargin = DensityUtil.dp(56);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        headerView.setLayoutParams(layoutParams);

        avatarView = new CircularImageView(this);
        headerView.addView(avatarView);

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) avatarView.getLayoutParams();
        layoutParams2.width = DensityUtil.dp(42);
        layoutParams2.height = DensityUtil.dp(42);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;

        avatarView.setLayoutParams(layoutParams2);
        avatarView.setBorderWidth(0);
        ImageLoader.with(this)
                .load(friend.avatar)
                .placeholder(R.drawable.dh)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(avatarView);


        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.LEFT);
        titleView.setCompoundDrawablePadding(DensityUtil.dp(4));
        titleView.setTypeface(DensityUtil.typeface("fonts/rmedium.ttf"));
        headerView.addView(titleView);

        FrameLayout.LayoutParams layoutParams2_ = (FrameLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams2_.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams2_.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // 54dp leaves a 12dp gap after the 42dp avatar, so the text starts to its right.
        layoutParams2_.leftMargin = DensityUtil.dp(54);
        // The title sits 26dp above the bottom and the subtitle 8dp, stacking the title over the
        // subtitle.
        layoutParams2_.bottomMargin = DensityUtil.dp(26);
        layoutParams2_.gravity = Gravity.BOTTOM;

        titleView.setLayoutParams(layoutParams2_);

        subtitleView = new TextView(this);
        subtitleView.setTextColor(0xFFD7E8F7);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitleView.setLines(1);
        subtitleView.setMaxLines(1);
        subtitleView.setSingleLine(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setGravity(Gravity.LEFT);
        headerView.addView(subtitleView);

        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) subtitleView.getLayoutParams();
        layoutParams3.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams3.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams3.leftMargin = DensityUtil.dp(54);
        layoutParams3.bottomMargin = DensityUtil.dp(8);
        layoutParams3.gravity = Gravity.BOTTOM;

        subtitleView.setLayoutParams(layoutParams3);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatHistoryActivity.this, ChatConfigActivity.class);
                intent.putExtra("com.telegfake.extra.friend", friend);
                // Request code 101 is what onActivityResult checks; only a result code of 1 there
                // brings back an edited friend.
                startActivityForResult(intent, 101);
            }
        });

        // The text views are new on every call, so an empty name or status leaves them blank.
        if (!TextUtils.isEmpty(friend.name)) {
            titleView.setText(friend.name);
        }

        if (!TextUtils.isEmpty(friend.status)) {
            subtitleView.setText(friend.status);
        }

        // Persist the friend: insert when new, otherwise update
        Observable.just(friend)
            .observeOn(Schedulers.io())
            .subscribe(new Consumer<Friend>() {
                // Runs on an io thread, because observeOn moves delivery of the single item there.
                @Override
                public void accept(Friend f) {
                    ChatDatabase db = ChatDatabase.getInstance();
                    if (friend.isNew) {
                        List<Long> ids = db.friendDao().insert(f);
                        // The generated row id is written back into friend, so later Chat rows use
                        // it as fid.
                        friend.id = ids.get(0);
                    } else
                        db.friendDao().update(f);
                }
            });

        // ivBack is reused for the right-hand menu button; the back button already holds its own
        // listener.
        ivBack = new ImageView(this);
        ivBack.setImageResource(R.drawable.dz);
        ivBack.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivBack.setBackgroundResource(R.drawable.aa);

        mToolbar.addView(ivBack);

        layoutParams = (FrameLayout.LayoutParams) ivBack.getLayoutParams();
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.width = DensityUtil.dp(48);
        layoutParams.height = DensityUtil.dp(56);
        ivBack.setLayoutParams(layoutParams);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to mMenuAnchor rather than to the tapped button.
                PopupMenu popup1 = new PopupMenu(ChatHistoryActivity.this, mMenuAnchor);

                popup1.inflate(R.menu.c);
                popup1.setGravity(Gravity.END);

                // Force the popup menu to show item icons
                try {
                    // Reflection looks up the field "mPopup" and the method "setForceShowIcon" by
                    // name.
                    // If either is missing, the exception is swallowed and the menu opens without
                    // icons.
                    Field mPopup = PopupMenu.class.getDeclaredField("mPopup");
                    mPopup.setAccessible(true);
                    Object popup = mPopup.get(popup1);
                    popup.getClass()
                            .getDeclaredMethod("setForceShowIcon", boolean.class)
                            .invoke(popup, true);
                } catch (Exception e) {
                }

                popup1.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int id = menuItem.getItemId();
                        // This item starts a new date divider, so null is passed.
                        if (id == R.id.h) {
                            showDatePicker(null);
                        }
                        return true;
                    }
                });


                popup1.show();
            }
        });
    }

    /**
     * Called from inside Rx map steps, so it runs on an io thread. When dateSeparatorRequired is
     * true, a type 1 divider stamped with the current time is inserted ahead of the type 2 message
     * row. The message's preId links it to lastMessageId, and the new message id becomes both
     * friend.lastMessageId and lastMessageId.
     */
    private void addMessage(Boolean dateSeparatorRequired, String message, int type) {
        Chat dateChat = null;
        if (dateSeparatorRequired) {
            dateChat = new Chat();
            dateChat.type = 1;
            dateChat.timeLine = System.currentTimeMillis();
            dateChat.fid = friend.id;
        }

        Chat messageChat = new Chat();
        messageChat.type = 2;
        messageChat.fid = friend.id;
        messageChat.message = new ChatMessage();
        messageChat.message.sender = type;
        messageChat.message.msg = message;
        messageChat.message.sendTime = new Date().getTime();
        messageChat.message.sendStatus = 3;
        // lastMessageId holds the id of the last row loadMessages saw, which may be a divider as
        // well as a message.
        messageChat.preId = lastMessageId;

        ChatDatabase db = ChatDatabase.getInstance();
        long[] ids;
        if (dateSeparatorRequired) {
            ids = db.chatDao().insert(dateChat, messageChat);
        } else {
            ids = db.chatDao().insert(messageChat);
        }
        // With two rows the code takes the second id as the message; for example, insert returning
        // [10, 11] sets lastMessageId to 11.
        friend.lastMessageId = dateSeparatorRequired ? ids[1] : ids[0];
        lastMessageId = friend.lastMessageId;
        // Saving friend keeps its lastMessageId in step with the newest row.
        db.friendDao().update(friend);
    }

    /**
     * Asks for confirmation, then deletes the entry, sets friend.lastMessageId to the entry's
     * previousId when the entry is that last message, and reloads the list. Used for both messages
     * and date dividers.
     */
    private void confirmRemove(String title, final Chat chat) {
        new AlertDialog.Builder(this)
                .setTitle("Are you sure?")
                .setMessage(title)
                .setPositiveButton("YES", new
                        DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The delete and friend update run on an io thread; the reloaded
                                // list is applied on the main thread, without scrolling.
                                Observable.create(new ObservableOnSubscribe<List<Chat>>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<List<Chat>> emitter) {
                                            ChatDatabase.getInstance().chatDao().delete(chat);
                                            if (friend.lastMessageId == chat.id) friend.lastMessageId = chat.preId;
                                            ChatDatabase.getInstance().friendDao().update(friend);

                                            emitter.onNext(loadMessages());
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<List<Chat>>() {
                                        @Override
                                        public void accept(List<Chat> chats) {
                                            adapter.setItems(chats);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                            }
                        }).setNegativeButton("NO", new
                        DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
    }

    /**
     * Callers run this on an io thread. Each row gets resolve() before it reaches the adapter. The
     * loop leaves lastMessageId at the id of the final row in the returned order; for rows 4, 7
     * and 9 it ends at 9. An empty result leaves it unchanged.
     */
    private List<Chat> loadMessages() {
        List<Chat> chats = ChatDatabase.getInstance().chatDao().findByFid(friend.id);
        for (Chat c : chats) {
            c.resolve();
            ChatHistoryActivity.this.lastMessageId = c.id;
        }
        return chats;
    }

    /**
     * Both callbacks follow the same path and differ only in the sender value passed to
     * addMessage: 2 for sent text, 1 for received text.
     */
    private void setupChatInput() {
        ImageView ivAction = new ImageView(this);
        ivAction.setImageResource(R.drawable.dx);
        ivAction.setScaleType(ImageView.ScaleType.CENTER);
        mChatEnterView.setLeftView(ivAction);

        mChatEnterView.setSendClickListener(new ChatEnterView.OnSendListener() {
            @Override
            public void onSend(final String text) {
                // The empty-list check is evaluated at once on the calling thread, before any
                // scheduler switch. So only the first message in an empty chat gets a date
                // divider, giving two new rows.
                Observable.just(adapter.getItemCount() == 0)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .map(new Function<Boolean, List<Chat>>() {
                            @Override
                            public List<Chat> apply(Boolean dateSeparatorRequired) {
                                addMessage(dateSeparatorRequired, text, 2);
                                return loadMessages();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<Chat>>() {
                            @Override
                            public void accept(List<Chat> chats) {
                                adapter.setItems(chats);
                                adapter.notifyDataSetChanged();
                                // Scrolls to the last row so the newly added message is visible.
                                mChatHistory.scrollToPosition(adapter.getItemCount() - 1);
                            }
                        });

            }

            @Override
            public void onReceive(final String text) {
                // Same flow as onSend, but the message is stored with sender 1.
                Observable.just(adapter.getItemCount() == 0)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .map(new Function<Boolean, List<Chat>>() {
                            @Override
                            public List<Chat> apply(Boolean dateSeparatorRequired) {
                                addMessage(dateSeparatorRequired, text, 1);
                                return loadMessages();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<Chat>>() {
                            @Override
                            public void accept(List<Chat> chats) {
                                adapter.setItems(chats);
                                adapter.notifyDataSetChanged();
                                mChatHistory.scrollToPosition(adapter.getItemCount() - 1);
                            }
                        });

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101 && resultCode == 1) {
            friend = data.getParcelableExtra("com.telegfake.extra.friend");
            setupHeader(friend);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the row binders' click events reach onDateDividerClick and
        // onMessageEvent; onDestroy removes it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.a2);
        ButterKnife.bind(this);
        friend = getIntent().getParcelableExtra("com.telegfake.extra.friend");
        setupHeader(friend);
        setupChatInput();
        mBackgroundImage.setImageResource(R.drawable.di);
        mBackgroundImage.setBackgroundColor(0);
        mChatHistory.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(items);
        // One Chat class maps to two binders, chosen per row by the class linker below.
        adapter.register(Chat.class)
            .to(new MessageBinder(), new DateDividerBinder())
            .withClassLinker(new ClassLinker<Chat>() {
                @Override
                public Class<? extends ItemViewBinder<Chat, ?>> index(int position, Chat chat) {
                    // Type 1 entries are date dividers
                    return chat.type == 1 ?
                            DateDividerBinder.class : MessageBinder.class;
                }
            });

        mChatHistory.setAdapter(adapter);

        // The initial load scrolls to the newest row. onResume also reloads right after this, so
        // the list is fetched twice at startup.
        Observable.create(new ObservableOnSubscribe<List<Chat>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Chat>> emitter) {
                emitter.onNext(loadMessages());
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<Chat>>() {
            @Override
            public void accept(List<Chat> chats) {
                adapter.setItems(chats);
                adapter.notifyDataSetChanged();
                mChatHistory.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateDividerClick(final ChatFlagHolder holder) {
        if (holder.selected) {
            PopupMenu popup1 = new PopupMenu(this, holder.view);
            popup1.inflate(R.menu.d);

            popup1.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    int id = menuItem.getItemId();
                    if (id == R.id.t) {
                        showDatePicker(holder.chat);
                    } else if (id == R.id.r) {
                        confirmRemove("Remove Date Divider?", holder.chat);
                    }
                    return true;
                }
            });
            popup1.setGravity(Gravity.CENTER);
            popup1.show();
        } else {
            showDatePicker(holder.chat);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ChatViewHolder holder) {

        if (!holder.selected) {
            Intent i = new Intent(App.getContext(), ChatEditActivity.class);
            i.putExtra("com.telegfake.extra.mChat", holder.chat);
            startActivity(i);
            return;
        }

        PopupMenu popup1 = new PopupMenu(this, holder.view);
        popup1.inflate(R.menu.d);

        if (holder.chat.message.sender == 2) {
            popup1.setGravity(Gravity.LEFT);
        } else {
            popup1.setGravity(Gravity.RIGHT);
        }
        popup1.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.t) {
                    Intent i = new Intent(App.getContext(), ChatEditActivity.class);
                    i.putExtra("com.telegfake.extra.mChat", holder.chat);
                    // The application context is not an activity, and Android needs
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getContext().startActivity(i);

                } else if (id == R.id.r) {
                    confirmRemove("Remove Conversation?", holder.chat);
                }
                return true;
            }
        });
        popup1.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns, so edits made in ChatEditActivity or
        // ChatConfigActivity show up; the scroll position is kept.
        Observable.create(new ObservableOnSubscribe<List<Chat>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Chat>> emitter) {
                emitter.onNext(loadMessages());
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<Chat>>() {
            @Override
            public void accept(List<Chat> chats) {
                adapter.setItems(chats);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
