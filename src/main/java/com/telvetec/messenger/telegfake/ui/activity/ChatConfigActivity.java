/*
 * Creates a new contact or edits one passed in as a Friend parcelable, then hands the result on.
 * onCreate loads the extra friend before checking a status radio button, because checking it runs
 * onStatusChecked, which reads friend to prefill the last-seen field. The status buttons, the
 * last-seen field's date-then-time pickers and the photo picker result all write into shared
 * fields (statusId, lastSeenText, lastSeenTime, avatarPath), and submit copies them into the
 * Friend. A new contact is sent on to ChatHistoryActivity; an edited one goes back to the caller
 * with result code 1.
 */
package com.telvetec.messenger.telegfake.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnTouch;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvetec.messenger.telegfake.ImageLoader;
import com.telvetec.messenger.telegfake.R;
import com.telvetec.messenger.telegfake.data.room.entity.Friend;
import com.telvetec.messenger.telegfake.util.TimeFormatter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * 编辑现有和创建联系人
 */
public class ChatConfigActivity extends AppCompatActivity {

    @BindView(R.id.bt)
    EditText mEtCustom;
    @BindView(R.id.bu)
    EditText mEtLastSeen;
    @BindView(R.id.g9)
    View mTilCustom;
    @BindView(R.id.g_)
    View mTilLastSeen;
    private Toolbar toolbar;
    private EditText nameEdit;
    private ImageView avatarView;
    private Button saveButton;
    /**
     * Resource id of the checked status button, set by onStatusChecked and saved in the Friend so
     * onCreate can check the same button again.
     */
    private int statusId;
    /**
     * Status text for the chosen button: a preset button's own label, the custom text, or the
     * last-seen text; submit turns it into Friend.status.
     */
    private CharSequence lastSeenText;
    /**
     * An edited friend's own avatar, else empty, until the photo picker returns a path.
     */
    private String avatarPath = "";
    /**
     * Milliseconds; an edited friend's stored time, else 0 until a time is picked.
     */
    private long lastSeenTime = 0;

    /**
     * Friend from the launching intent, or null when creating; null or not chooses the title, the
     * prefill and where submit sends the result, and when editing submit writes into this same
     * object.
     */
    private Friend friend;

    /**
     * Builds the Friend from the form. For R.id.co an empty last-seen field falls back to the
     * current time, formatted from the millisecond clock divided by 1000, and lastSeenTime keeps
     * the stored or picked value; for R.id.b1 and the preset buttons lastSeenTime is reset to 0,
     * so only R.id.co keeps a time.
     */
    private void submit() {
        Intent intent = new Intent(this, ChatHistoryActivity.class);

        Friend friendSet = friend == null ? new Friend() : friend;
        if (friend == null) {
            // isNew marks a Friend created on this screen rather than one passed in for editing.
            friendSet.isNew = true;
        }
        friendSet.name = nameEdit.getText().toString();
        friendSet.avatar = avatarPath;
        if (statusId == R.id.co) {
            String lastSeen = mEtLastSeen.getText().toString();
            lastSeenText = TextUtils.isEmpty(lastSeen) ? TimeFormatter.formatLastSeen(new Date().getTime() / 1000) : lastSeen;
        } else if (statusId == R.id.b1) {
            lastSeenText = mEtCustom.getText().toString();
            lastSeenTime = 0;
        } else {
            lastSeenTime = 0;
        }
        // For the preset buttons lastSeenText was already set from the button label in
        // onStatusChecked.
        friendSet.status = lastSeenText.toString();
        friendSet.lastSeenTime = lastSeenTime;
        friendSet.statusId = statusId;
        intent.putExtra("com.telegfake.extra.friend", friendSet);

        // A new contact opens the chat history screen directly; an edited one is returned to the
        // caller as result code 1 under the same extra key.
        if (friend == null) {
            startActivity(intent);
        } else {
            setResult(1, intent);
        }
        finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when the avatar starts PhotoPickerActivity; the picked path
        // arrives under com.telegfake.extra.path and replaces avatarPath before it is shown.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            avatarPath = data.getExtras().getString("com.telegfake.extra.path");
            ImageLoader.with(ChatConfigActivity.this).load(avatarPath).placeholder(R.drawable.dh).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarView);
        }
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1);
        // Binding has to follow setContentView, since the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.gf);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                finish();
            }
        });

        saveButton = findViewById(R.id.b0);
        nameEdit = findViewById(R.id.dx);
        avatarView = findViewById(R.id.eg);

        // Without extras, or without the friend extra, friend stays null and the screen acts as
        // New Contact.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            friend = bundle.getParcelable("com.telegfake.extra.friend");
        }
        if (friend != null) {
            getSupportActionBar().setTitle("Edit Contact");
            saveButton.setText("Save Changes");

            // Keeping the stored avatar means saving without picking a new photo does not clear
            // it.
            avatarPath = friend.avatar;
            ImageLoader.with(ChatConfigActivity.this).load(friend.avatar).placeholder(R.drawable.dh).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarView);
            if (!TextUtils.isEmpty(friend.name)) {
                nameEdit.setText(friend.name);
                nameEdit.setSelection(friend.name.length());
            }

            // statusId is a layout id saved with the friend; when no view has that id, R.id.co is
            // checked instead. setChecked fires onStatusChecked, which sets statusId and fills the
            // last-seen field.
            RadioButton rb = findViewById(friend.statusId);
            if (rb == null) rb = findViewById(R.id.co);
            rb.setChecked(true);
            // Copied after setChecked: when the stored time is 0 and R.id.co gets checked,
            // onStatusChecked has just set friend.lastSeenTime to now, so that value is what lands
            // here.
            lastSeenTime = friend.lastSeenTime;

            // The custom text is filled only for R.id.b1, after setChecked has already shown its
            // field.
            if (R.id.b1 == friend.statusId) {
                mEtCustom.setText(friend.status);
                mEtCustom.setSelection(friend.status.length());
            }
        } else {
            getSupportActionBar().setTitle("New Contact");
            RadioButton rb = findViewById(R.id.co);
            rb.setChecked(true);
        }

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                startActivityForResult(new Intent(ChatConfigActivity.this, PhotoPickerActivity.class), 100);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                submit();
            }
        });

        // 弹出输入法
        nameEdit.requestFocus();
    }

    // 菜单项
    @Override public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.f, menu);
        return true;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        // R.id.a0 in the menu does the same as the save button.
        switch (item.getItemId()) {
            case R.id.a0:
                submit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Calls with isChecked false are ignored, so only the newly checked button is acted on. It
     * records statusId and then shows the last-seen field for R.id.co, the custom field for
     * R.id.b1, or hides both for the rest and takes their label as the status text.
     */
    @OnCheckedChanged({ R.id.b1, R.id.cj, R.id.ck, R.id.cu, R.id.e9, R.id.ek, R.id.gr,
            R.id.gy, R.id.gz, R.id.co }) void onStatusChecked(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            statusId = button.getId();
            switch (statusId) {
                case R.id.co:
                    mTilLastSeen.setVisibility(View.VISIBLE);
                    mTilCustom.setVisibility(View.GONE);
                    mEtLastSeen.requestFocus();

                    // The field is filled only when empty, so typed text or a picked time survives
                    // switching away from R.id.co and back.
                    String lastSeen = mEtLastSeen.getText().toString();
                    if (friend == null) {
                        if (TextUtils.isEmpty(lastSeen)) {
                            lastSeen = TimeFormatter.formatLastSeen(new Date().getTime() / 1000);
                            mEtLastSeen.setText(lastSeen);
                            mEtLastSeen.setSelection(lastSeen.length());
                        }
                    } else if (TextUtils.isEmpty(lastSeen)) {
                        // When editing with no stored time, now is both shown and stored in
                        // friend.lastSeenTime in milliseconds, so the date picker later starts
                        // from it.
                        if (friend.lastSeenTime == 0) {
                            long date = new Date().getTime();
                            lastSeen = TimeFormatter.formatLastSeen(date / 1000);
                            friend.lastSeenTime = date;
                        } else {
                            lastSeen = TimeFormatter.formatLastSeen(friend.lastSeenTime / 1000);
                        }
                        mEtLastSeen.setText(lastSeen);
                        mEtLastSeen.setSelection(lastSeen.length());
                    }
                    break;
                case R.id.b1:
                    mEtCustom.requestFocus();
                    mTilCustom.setVisibility(View.VISIBLE);
                    mTilLastSeen.setVisibility(View.GONE);
                    break;
                case R.id.cj:
                case R.id.ck:
                case R.id.cu:
                case R.id.e9:
                case R.id.ek:
                case R.id.gr:
                case R.id.gy:
                case R.id.gz:
                    mTilCustom.setVisibility(View.GONE);
                    mTilLastSeen.setVisibility(View.GONE);
                    lastSeenText = button.getText();
                    break;
            }
        }
    }

    /**
     * On finger-up, opens a date picker and then a time picker, both starting from the friend's
     * stored time if positive, else the current time. One Calendar is shared: the date callback
     * sets year, month and day and opens the time picker, whose callback sets hour, minute and
     * second and takes the result. Returns false so the EditText still handles the touch.
     */
    @OnTouch(R.id.bu) boolean onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final Calendar calendar = Calendar.getInstance();

            if (friend != null && friend.lastSeenTime > 0) {
                calendar.setTimeInMillis(friend.lastSeenTime);
            } else {
                calendar.setTimeInMillis(System.currentTimeMillis());
            }

            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            calendar.set(Calendar.MINUTE, minute);
                            calendar.set(Calendar.SECOND, second);

                            // The picked time is kept in milliseconds here and in
                            // friend.lastSeenTime, so reselecting R.id.co or reopening the pickers
                            // starts from it; the text is formatLastSeen of the time in seconds.
                            lastSeenTime = calendar.getTimeInMillis();
                            String lastSeen = TimeFormatter.formatLastSeen(lastSeenTime / 1000);
                            mEtLastSeen.setText(lastSeen);
                            mEtLastSeen.setSelection(lastSeen.length());
                            if (friend != null) {
                                friend.lastSeenTime = lastSeenTime;
                            }
                        }
                    }, hourOfDay, minute, DateFormat.is24HourFormat(ChatConfigActivity.this))
                            .show(getFragmentManager(), "TimePickerDialog");
                }
            }, calendar
            );
            datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        }
        return false;
    }
}
