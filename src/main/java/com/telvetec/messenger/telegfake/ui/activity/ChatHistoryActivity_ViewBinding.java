/*
 * ButterKnife.bind in the activity locates this class by name and builds it. It copies views found
 * under the given root into the activity's fields, which is why those fields are not private.
 * unbind() may run only once, because it clears target before nulling the fields.
 */
package com.telvetec.messenger.telegfake.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvetec.messenger.telegfake.R;
import com.telvetec.messenger.telegfake.ui.widget.ChatEnterView;

/**
 * Binds the six view fields of ChatHistoryActivity by layout id; unbind() clears them again.
 */
public class ChatHistoryActivity_ViewBinding implements Unbinder {
    private ChatHistoryActivity target;

    /**
     * The findRequired calls throw when an id is absent or of the wrong view type, and the message
     * names the field.
     */
    public ChatHistoryActivity_ViewBinding(ChatHistoryActivity target, View source) {
        this.target = target;

        target.mChatHistory = Utils.findRequiredViewAsType(source, R.id.ap, "field 'mChatHistory'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.gf, "field 'mToolbar'", FrameLayout.class);
        target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.ac, "field 'mBackgroundImage'", ImageView.class);
        target.mRLRoot = Utils.findRequiredViewAsType(source, R.id.es, "field 'mRLRoot'", RelativeLayout.class);
        target.mChatEnterView = Utils.findRequiredViewAsType(source, R.id.an, "field 'mChatEnterView'", ChatEnterView.class);
        // mMenuAnchor is bound as a plain View, so no type is checked.
        target.mMenuAnchor = Utils.findRequiredView(source, R.id.dq, "field 'mMenuAnchor'");
    }

    @Override
    public void unbind() {
        ChatHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes any later unbind() call hit the exception above.
        this.target = null;

        target.mChatHistory = null;
        target.mToolbar = null;
        target.mBackgroundImage = null;
        target.mRLRoot = null;
        target.mChatEnterView = null;
        target.mMenuAnchor = null;
    }
}
