/*
 * Edits one stored chat message: its text, sender, send status and send time. onCreate reads a
 * Chat parcelable from the intent and shows its values; the radio-button handlers and the
 * date/time pickers write straight into chat.message, while the text field is read only on save.
 * Saving writes the text into the Chat, updates it through the Room DAO on an io thread, then
 * finishes on the main thread. Leaving through the toolbar arrow finishes without a database
 * write.
 */
package com.telvetec.messenger.telegfake.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.telvetec.messenger.telegfake.R;
import com.telvetec.messenger.telegfake.data.room.ChatDatabase;
import com.telvetec.messenger.telegfake.data.room.entity.Chat;
import com.telvetec.messenger.telegfake.util.TimeFormatter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

/**
 * Chat chat Editor, Allow users to modify message
 */
public class ChatEditActivity extends AppCompatActivity {
    /**
     * Chat from the extra com.telegfake.extra.mChat; it must be present, since onCreate reads
     * chat.message right away.
     */
    private Chat chat;
    @BindView(R.id.cf)
    Toolbar mToolbar;
    @BindView(R.id.bp)
    EditText mEtMessage;
    @BindView(R.id.bq)
    EditText mEtEditTime;
    @BindView(R.id.ff)
    RadioButton mMessageSending;
    @BindView(R.id.fe)
    RadioButton mMessageSendError;
    @BindView(R.id.fg)
    RadioButton mMessageSent;
    @BindView(R.id.fh)
    RadioButton mMessageSentUnread;
    @BindView(R.id.du)
    RadioButton mMessageIn;
    @BindView(R.id.dt)
    RadioButton mMessageOut;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.cw);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                finish();
            }
        });

        chat = getIntent().getParcelableExtra("com.telegfake.extra.mChat");
        mEtMessage.setText(chat.message.msg);
        mEtMessage.setSelection(chat.message.msg.length());
        // Sender 2 checks mMessageIn and any other value checks mMessageOut; OnMsgSendClick writes
        // back 2 or 1.
        if (chat.message.sender == 2) {
            mMessageIn.setChecked(true);
        } else {
            mMessageOut.setChecked(true);
        }
        // sendStatus 1, 2 and 4 pick mMessageSending, mMessageSendError and mMessageSentUnread;
        // anything else shows mMessageSent, which OnMsgStatusClick stores as 3. setChecked here
        // does not fire the @OnClick handlers, so loading changes no values.
        if (chat.message.sendStatus == 1) {
            mMessageSending.setChecked(true);
        } else if (chat.message.sendStatus == 2) {
            mMessageSendError.setChecked(true);
        } else if (chat.message.sendStatus == 4) {
            mMessageSentUnread.setChecked(true);
        } else {
            mMessageSent.setChecked(true);
        }
        updateEditTime();
    }

    // 菜单项
    @Override public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.b, menu);

        // The save item has its own action view, which takes clicks itself, so they are forwarded
        // to onOptionsItemSelected by hand.
        final MenuItem saveItem = menu.findItem(R.id.a0);
        saveItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onOptionsItemSelected(saveItem);
            }
        });
        return true;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.a0:
                // The text is read on the main thread; map runs after observeOn(io), so the field
                // assignment and the DAO update happen off the main thread, and finish is observed
                // back on the main thread. The sender, status and time already set on chat go into
                // the same update.
                Observable.just(mEtMessage.getText().toString()).subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io()).map(new Function<String, Integer>() {
                            @Override public Integer apply(String msg) {
                                chat.message.msg = msg;
                                ChatDatabase.getInstance().chatDao().update(new Chat[]{ chat });
                                return 0;
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                            @Override public void accept(Integer result) {
                                finish();
                            }
                        });
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows sendTime in milliseconds as text with the cursor at the end; called on load and after
     * each pick.
     */
    private void updateEditTime() {
        String editTime = TimeFormatter.Formatter.format(chat.message.sendTime);
        mEtEditTime.setText(editTime);
        mEtEditTime.setSelection(editTime.length());
    }

    /**
     * Click handlers run only on user taps, and a tap on an already checked button writes the same
     * value again.
     */
    @OnClick({ R.id.ff, R.id.fe, R.id.fg, R.id.fh }) void OnMsgStatusClick(CompoundButton button) {
        if (button.isChecked()) {
            if (button.getId() == R.id.fg) {
                chat.message.sendStatus = 3;
            } else if (button.getId() == R.id.fh) {
                chat.message.sendStatus = 4;
            } else if (button.getId() == R.id.fe) {
                chat.message.sendStatus = 2;
            } else {
                chat.message.sendStatus = 1;
            }
        }
    }

    @OnClick({ R.id.du, R.id.dt }) void OnMsgSendClick(CompoundButton button) {
        if (button.isChecked()) {
            if (button.getId() == R.id.du) {
                chat.message.sender = 2;
            } else {
                chat.message.sender = 1;
            }
        }
    }

    /**
     * On finger-up, opens a date picker and then a time picker starting from sendTime. The shared
     * Calendar takes the date in the first callback and hour, minute and second in the second,
     * then becomes the new sendTime. Returns false so the field still handles the touch.
     */
    @OnTouch(R.id.bq) boolean onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(chat.message.sendTime);
            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                        @Override public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            calendar.set(Calendar.MINUTE, minute);
                            calendar.set(Calendar.SECOND, second);

                            chat.message.sendTime = calendar.getTimeInMillis();
                            updateEditTime();
                        }
                    }, hourOfDay, minute, DateFormat.is24HourFormat(ChatEditActivity.this))
                            .show(getFragmentManager(), "TimePickerDialog");
                }
            }, calendar
            );
            datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        }
        return false;
    }
}
