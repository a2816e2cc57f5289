/*
 * Tests FeedBackActivity, which sends the text of R.id.c4 to the Firestore collection "feedbacks"
 * as a document with a single "content" field. Each test counts the documents first, so documents
 * left by earlier tests don't matter. An empty text must only show the R.string.cy message. A send
 * shows a dialog during the write, then closes it and finishes the screen once the write is done.
 */
package com.telvetec.messenger.telegfake.ui.activity;

import static org.junit.Assert.*;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.firestore.FirebaseFirestore;
import com.telvetec.messenger.telegfake.AppTestCase;
import com.telvetec.messenger.telegfake.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedBackActivityTest extends AppTestCase {

    private static List<Object> feedbacks() {
        // The documents are copied into a list, and the tests read the new one at index before,
        // relying on insertion order.
        return new ArrayList<>(FirebaseFirestore.getInstance().collection("feedbacks").getDocuments().values());
    }

    private static FeedBackActivity open(String text) {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        idle();
        ((EditText) activity.findViewById(R.id.c4)).setText(text);
        return activity;
    }

    @Test public void emptySendOnlyAsksForText() {
        int before = feedbacks().size();
        FeedBackActivity activity = open("");
        activity.findViewById(R.id.c5).performClick();
        idle();
        ArrayList<View> found = new ArrayList<>();
        // The prompt is found by its string and must appear exactly once and be shown.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.cy),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertTrue(found.get(0).isShown());
        assertEquals(before, feedbacks().size());
        assertNull(latestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test public void sendStoresTheTextWhileTheDialogShowsThenCloses() {
        int before = feedbacks().size();
        FeedBackActivity activity = open("Nice app");
        activity.findViewById(R.id.c5).performClick();
        // The dialog is checked before idle(), while the write is still pending, and must be
        // closed after it.
        assertTrue(latestDialog().isShowing());
        idle();
        List<Object> after = feedbacks();
        assertEquals(before + 1, after.size());
        assertEquals(Collections.singletonMap("content", "Nice app"), after.get(before));
        assertFalse(latestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test public void menuSendOnAReopenedScreenStoresTheSameTextAgain() {
        int before = feedbacks().size();
        open("Same").findViewById(R.id.c5).performClick();
        idle();
        FeedBackActivity second = open("Same");
        Toolbar toolbar = second.findViewById(R.id.gf);
        // The toolbar item shares the button's id R.id.c5 and sends the same way, and identical
        // text is stored again, not merged.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.c5, 0));
        idle();
        List<Object> after = feedbacks();
        assertEquals(before + 2, after.size());
        assertEquals(after.get(before), after.get(before + 1));
        assertFalse(latestDialog().isShowing());
        assertTrue(second.isFinishing());
    }
}
