/*
 * Wires ChatConfigActivity's annotated fields and handlers to its layout when ButterKnife.bind
 * runs. The constructor looks up each required view in source, assigns the four view fields, and
 * attaches listeners that forward touches on R.id.bu to onTouch and checked changes on ten buttons
 * to onStatusChecked. Each view that got a listener is kept in a field of its own so unbind can
 * detach it. unbind clears the fields and listeners and may run once; a second call throws
 * IllegalStateException.
 */
package com.telvetec.messenger.telegfake.ui.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvetec.messenger.telegfake.R;

public class ChatConfigActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as cleared.
     */
    private ChatConfigActivity target;

    /**
     * Held so unbind can remove the touch listener from R.id.bu.
     */
    private View viewBu;

    /**
     * This and the fields below hold the status buttons so unbind can detach their checked
     * listeners.
     */
    private View viewCo;

    private View viewEk;

    private View viewGz;

    private View viewGy;

    private View viewCu;

    private View viewGr;

    private View viewCk;

    private View viewE9;

    private View viewCj;

    private View viewB1;

    /**
     * Each lookup throws when a required id is missing from source, and the description string
     * names the field or method that needed it.
     */
    @SuppressLint("ClickableViewAccessibility") public ChatConfigActivity_ViewBinding(final ChatConfigActivity target, View source) {
        this.target = target;

        View view;
        // The assignment inside the call keeps the found view in view, so one lookup both fills
        // mEtLastSeen and receives the touch listener.
        target.mEtLastSeen = Utils
                .castView(view = Utils.findRequiredView(source, R.id.bu, "field 'mEtLastSeen' and method 'onTouch'"), R.id.bu,
                "field 'mEtLastSeen'", EditText.class
        );
        viewBu = view;
        // The handler's return value is passed back, so the touch is not consumed when onTouch
        // returns false.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(event);
            }
        });
        // These containers are stored as plain Views because the activity only switches their
        // visibility.
        target.mTilLastSeen = Utils.findRequiredView(source, R.id.g_, "field 'mTilLastSeen'");
        target.mEtCustom = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mEtCustom'", EditText.class);
        target.mTilCustom = Utils.findRequiredView(source, R.id.g9, "field 'mTilCustom'");
        // Each status button gets its own listener that passes the button and its checked flag
        // straight to onStatusChecked; the cast requires each of these ids to be a CompoundButton.
        view = Utils.findRequiredView(source, R.id.co, "method 'onStatusChecked'");
        viewCo = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new
                CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        target.onStatusChecked(button, isChecked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.ek, "method 'onStatusChecked'");
        viewEk = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new
                CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        target.onStatusChecked(button, isChecked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.gz, "method 'onStatusChecked'");
        viewGz = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new
                CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        target.onStatusChecked(button, isChecked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.gy, "method 'onStatusChecked'");
        viewGy = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new
                CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        target.onStatusChecked(button, isChecked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.cu, "method 'onStatusChecked'");
        viewCu = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new
                CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        target.onStatusChecked(button, isChecked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.gr, "method 'onStatusChecked'");
        viewGr = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new
                CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        target.onStatusChecked(button, isChecked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.ck, "method 'onStatusChecked'");
        viewCk = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new
                CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        target.onStatusChecked(button, isChecked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.e9, "method 'onStatusChecked'");
        viewE9 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new
                CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        target.onStatusChecked(button, isChecked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.cj, "method 'onStatusChecked'");
        viewCj = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new
                CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        target.onStatusChecked(button, isChecked);
                    }
                });
        // Since the listeners are attached here, buttons checked in the activity's onCreate after
        // binding already reach onStatusChecked.
        view = Utils.findRequiredView(source, R.id.b1, "method 'onStatusChecked'");
        viewB1 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new
                CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        target.onStatusChecked(button, isChecked);
                    }
                });
    }

    @Override
    public void unbind() {
        // Reading target first and then nulling it makes a second unbind fail at once instead of
        // touching the views again.
        ChatConfigActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields stops it from holding the views after unbind.
        target.mEtLastSeen = null;
        target.mTilLastSeen = null;
        target.mEtCustom = null;
        target.mTilCustom = null;

        // Listeners are removed before the view fields are dropped, so the views no longer call
        // into the activity.
        viewBu.setOnTouchListener(null);
        viewBu = null;
        ((CompoundButton) viewCo).setOnCheckedChangeListener(null);
        viewCo = null;
        ((CompoundButton) viewEk).setOnCheckedChangeListener(null);
        viewEk = null;
        ((CompoundButton) viewGz).setOnCheckedChangeListener(null);
        viewGz = null;
        ((CompoundButton) viewGy).setOnCheckedChangeListener(null);
        viewGy = null;
        ((CompoundButton) viewCu).setOnCheckedChangeListener(null);
        viewCu = null;
        ((CompoundButton) viewGr).setOnCheckedChangeListener(null);
        viewGr = null;
        ((CompoundButton) viewCk).setOnCheckedChangeListener(null);
        viewCk = null;
        ((CompoundButton) viewE9).setOnCheckedChangeListener(null);
        viewE9 = null;
        ((CompoundButton) viewCj).setOnCheckedChangeListener(null);
        viewCj = null;
        ((CompoundButton) viewB1).setOnCheckedChangeListener(null);
        viewB1 = null;
    }
}
