/*
 * An empty FrameLayout subclass that can only be made in code, since it has no constructor taking
 * an AttributeSet for XML inflation.
 */
package com.telvetec.messenger.telegfake.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The chat history's header: ChatHistoryActivity adds the avatar, name and status to it.
 */
public class ChatHeaderView extends FrameLayout {
    public ChatHeaderView(Context context) {
        super(context);
    }
}
