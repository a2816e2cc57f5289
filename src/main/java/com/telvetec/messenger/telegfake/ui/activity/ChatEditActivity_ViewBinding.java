/*
 * Binds a ChatEditActivity's view fields to views found by resource id in a layout, and routes
 * clicks and touches on those views to the activity's handlers. The constructor looks up each
 * view, casts it to its widget type, stores it on the activity and, for interactive views, keeps
 * the raw view here and attaches a listener. Two radio buttons forward to OnMsgSendClick, four to
 * OnMsgStatusClick, and the edit-time field's touches go to onTouch. unbind reverses all of this
 * and may run only once per binding.
 */
package com.telvetec.messenger.telegfake.ui.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvetec.messenger.telegfake.R;

public class ChatEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards is what marks the binding as cleared.
   */
  private ChatEditActivity activity;

  /**
   * Raw views are kept only so unbind can detach their listeners without looking them up again.
   */
  private View messageInView;

  private View messageOutView;

  private View messageSendingView;

  private View messageSentView;

  private View messageSendErrorView;

  private View messageSentUnreadView;

  private View editTimeView;

  @SuppressLint("ClickableViewAccessibility")
  public ChatEditActivity_ViewBinding(ChatEditActivity activity, View view) {
    this.activity = activity;
    // Views without handlers are fetched and cast in one call; a missing id or wrong type fails
    // here, with the quoted field name in the message.
    activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.gf, "field 'mToolbar'", Toolbar.class);
    activity.mEtMessage = Utils.findRequiredViewAsType(view, R.id.br, "field 'mEtMessage'", EditText.class);
    // Lookup and cast are split so the uncast View can be kept for the listener; the description
    // names both the field and the handler so a failure points at either.
    View messageInView = Utils.findRequiredView(view, R.id.du, "field 'mMessageIn' and method 'OnMsgSendClick'");
    activity.mMessageIn = Utils.castView(messageInView, R.id.du, "field 'mMessageIn'", RadioButton.class);
    this.messageInView = messageInView;
    // The debouncing listener filters rapid repeat taps before they reach the activity.
    this.messageInView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // castParam turns the clicked view into a CompoundButton; this always fits here because
        // the view was already cast to RadioButton, a CompoundButton subclass.
        activity.OnMsgSendClick(Utils.castParam(view, "doClick", 0, "OnMsgSendClick", 0, CompoundButton.class));
      }
    });
    View messageOutView = Utils.findRequiredView(view, R.id.dv, "field 'mMessageOut' and method 'OnMsgSendClick'");
    activity.mMessageOut = Utils.castView(messageOutView, R.id.dv, "field 'mMessageOut'", RadioButton.class);
    this.messageOutView = messageOutView;
    this.messageOutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.OnMsgSendClick(Utils.castParam(view, "doClick", 0, "OnMsgSendClick", 0, CompoundButton.class));
      }
    });
    // All four status buttons call one handler, which receives the clicked button as its argument.
    View messageSendingView = Utils.findRequiredView(view, R.id.ff, "field 'mMessageSending' and method 'OnMsgStatusClick'");
    activity.mMessageSending = Utils.castView(messageSendingView, R.id.ff, "field 'mMessageSending'", RadioButton.class);
    this.messageSendingView = messageSendingView;
    this.messageSendingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.OnMsgStatusClick(Utils.castParam(view, "doClick", 0, "OnMsgStatusClick", 0, CompoundButton.class));
      }
    });
    View messageSentView = Utils.findRequiredView(view, R.id.fg, "field 'mMessageSent' and method 'OnMsgStatusClick'");
    activity.mMessageSent = Utils.castView(messageSentView, R.id.fg, "field 'mMessageSent'", RadioButton.class);
    this.messageSentView = messageSentView;
    this.messageSentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.OnMsgStatusClick(Utils.castParam(view, "doClick", 0, "OnMsgStatusClick", 0, CompoundButton.class));
      }
    });
    View messageSendErrorView = Utils.findRequiredView(view, R.id.fe, "field 'mMessageSendError' and method 'OnMsgStatusClick'");
    activity.mMessageSendError = Utils.castView(messageSendErrorView, R.id.fe, "field 'mMessageSendError'", RadioButton.class);
    this.messageSendErrorView = messageSendErrorView;
    this.messageSendErrorView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.OnMsgStatusClick(Utils.castParam(view, "doClick", 0, "OnMsgStatusClick", 0, CompoundButton.class));
      }
    });
    View messageSentUnreadView = Utils.findRequiredView(view, R.id.fh, "field 'mMessageSentUnread' and method 'OnMsgStatusClick'");
    activity.mMessageSentUnread = Utils.castView(messageSentUnreadView, R.id.fh, "field 'mMessageSentUnread'", RadioButton.class);
    this.messageSentUnreadView = messageSentUnreadView;
    this.messageSentUnreadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.OnMsgStatusClick(Utils.castParam(view, "doClick", 0, "OnMsgStatusClick", 0, CompoundButton.class));
      }
    });
    View editTimeView = Utils.findRequiredView(view, R.id.bs, "field 'mEtEditTime' and method 'onTouch'");
    activity.mEtEditTime = Utils.castView(editTimeView, R.id.bs, "field 'mEtEditTime'", EditText.class);
    this.editTimeView = editTimeView;
    // The touch listener is not debounced; whatever activity.onTouch returns decides whether the
    // EditText's own touch handling still runs, since true consumes the event.
    this.editTimeView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return activity.onTouch(event);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so the field can be cleared first.
    ChatEditActivity activity = this.activity;
    // Calling unbind a second time throws, because activity is cleared on the first call.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind hits the check above instead of touching
    // nulled views.
    this.activity = null;

    activity.mToolbar = null;
    activity.mEtMessage = null;
    activity.mMessageIn = null;
    activity.mMessageOut = null;
    activity.mMessageSending = null;
    activity.mMessageSent = null;
    activity.mMessageSendError = null;
    activity.mMessageSentUnread = null;
    activity.mEtEditTime = null;

    // Listeners are removed because each anonymous listener captures the activity; detaching lets
    // the activity be collected even if these views live on.
    messageInView.setOnClickListener(null);
    messageInView = null;
    messageOutView.setOnClickListener(null);
    messageOutView = null;
    messageSendingView.setOnClickListener(null);
    messageSendingView = null;
    messageSentView.setOnClickListener(null);
    messageSentView = null;
    messageSendErrorView.setOnClickListener(null);
    messageSendErrorView = null;
    messageSentUnreadView.setOnClickListener(null);
    messageSentUnreadView = null;
    // The time field carries a touch listener, not a click listener, so its own setter is the one
    // reset.
    editTimeView.setOnTouchListener(null);
    editTimeView = null;
  }
}
