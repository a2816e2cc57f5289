/*
 * Connects FeedBackActivity's annotated fields to the views in its layout and routes clicks on the
 * send button to onFeedbackSend. The constructor fills the fields and keeps the send view, so
 * unbind can later detach its listener and null every field; unbind may run only once.
 */
package com.telvetec.messenger.telegfake.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvetec.messenger.telegfake.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View viewSend;

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.gf, "field 'mToolbar'", Toolbar.class);
    target.mEtFeedback = Utils.findRequiredViewAsType(source, R.id.c4, "field 'mEtFeedback'", EditText.class);
    // One lookup serves both the mBtSend field and the click listener; the description text only
    // appears in the exception thrown if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.c5, "field 'mBtSend' and method 'onFeedbackSend'");
    target.mBtSend = Utils.castView(view, R.id.c5, "field 'mBtSend'", Button.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedbackSend(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second call throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEtFeedback = null;
    target.mBtSend = null;

    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
