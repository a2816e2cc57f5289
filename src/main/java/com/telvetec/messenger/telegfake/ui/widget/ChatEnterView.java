/*
 * Inflates chat_enter into itself and wires the send and receive buttons to one OnSendListener.
 * Each button reads the field's text, passes it to the matching listener method and then empties
 * the field. With no listener set, a press still clears the text. setLeftView swaps whatever the
 * left slot held for the given view.
 */
package com.telvetec.messenger.telegfake.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telvetec.messenger.telegfake.R;

/**
 * The chat history's input bar: a slot for a left view, the text field, and controls that hand the
 * text on as a sent or a received message, then clear the field.
 */
public class ChatEnterView extends LinearLayout {
    public interface OnSendListener {
        void onSend(String text);

        void onReceive(String text);
    }

    private final FrameLayout leftSlot;
    private final EditText input;
    private OnSendListener listener;

    public ChatEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Inflating with this view as root attaches the layout's children to the bar, so the
        // findViewById calls below find them.
        inflate(context, R.layout.chat_enter, this);
        leftSlot = findViewById(R.id.left_slot);
        input = findViewById(R.id.input);
        findViewById(R.id.send).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // The text is read before setText clears it; in the other order the listener would
                // always get an empty string. Empty input is passed on unchanged.
                if (listener != null) listener.onSend(input.getText().toString());
                input.setText("");
            }
        });
        findViewById(R.id.receive).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) listener.onReceive(input.getText().toString());
                input.setText("");
            }
        });
    }

    public void setLeftView(View view) {
        // Removing first keeps at most one view in the slot.
        leftSlot.removeAllViews();
        leftSlot.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * A later call replaces the earlier listener, and null makes both buttons only clear the
     * field.
     */
    public void setSendClickListener(OnSendListener listener) {
        this.listener = listener;
    }
}
