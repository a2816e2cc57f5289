/*
 * Binds MainActivity's chat list field and attaches debounced click listeners to four FAB sheet
 * views, each calling the matching MainActivity handler with no arguments. Each clickable view is
 * kept in its own field so unbind can detach its listener. unbind clears the list field and all
 * four listeners, and throws if called a second time. The feedback, rate and share handlers are
 * also called directly from the drawer, so they work without these listeners.
 */
package com.telvetec.messenger.telegfake.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvetec.messenger.telegfake.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewCreate;

  private View viewRate;

  private View viewFeedBack;

  private View viewShare;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mChatList = Utils.findRequiredViewAsType(source, R.id.ao, "field 'mChatList'", RecyclerView.class);
    // findRequiredView throws if the layout lacks the id, so a missing sheet entry fails when the
    // activity binds rather than on click; the description text only goes into that exception.
    view = Utils.findRequiredView(source, R.id.bz, "method 'onCreateClick'");
    viewCreate = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself on
    // the main thread, so a quick double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.c1, "method 'onRateClick'");
    viewRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.c0, "method 'onFeedBackClick'");
    viewFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.c2, "method 'onShareClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mChatList = null;

    // Each stored view loses its listener so it no longer points at the activity through the
    // anonymous class.
    viewCreate.setOnClickListener(null);
    viewCreate = null;
    viewRate.setOnClickListener(null);
    viewRate = null;
    viewFeedBack.setOnClickListener(null);
    viewFeedBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
