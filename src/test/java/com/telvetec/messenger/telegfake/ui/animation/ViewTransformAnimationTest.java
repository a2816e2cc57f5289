/*
 * Tests ViewTransformAnimation on a plain view inside a FrameLayout whose four-argument invalidate
 * records each dirty rectangle instead of repainting, so the test can count the parent's repaint
 * requests.
 */
package com.telvetec.messenger.telegfake.ui.animation;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.telvetec.messenger.telegfake.AppTestCase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ViewTransformAnimationTest extends AppTestCase {
    private final List<Rect> dirty = new ArrayList<>();
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication()) {
        @Override public void invalidate(int l, int t, int r, int b) { dirty.add(new Rect(l, t, r, b)); }
    };
    private final View view = new View(parent.getContext());

    /**
     * ofView reuses the animation the view carries and re-attaches it after clearAnimation; it
     * makes a new one only once another animation replaces it.
     */
    @Test public void ofViewKeepsOneAnimationWhileTheViewCarriesIt() {
        ViewTransformAnimation a = ViewTransformAnimation.ofView(view);
        assertSame(a, view.getAnimation());
        assertSame(a, ViewTransformAnimation.ofView(view));
        view.clearAnimation();
        assertSame(a, ViewTransformAnimation.ofView(view));
        assertSame(a, view.getAnimation());
        view.setAnimation(new AlphaAnimation(0, 1));
        assertNotSame(a, ViewTransformAnimation.ofView(view));
    }

    @Test public void setPivotXRepaintsTheParentOnlyWhenItChanges() {
        parent.addView(view);
        view.layout(10, 20, 110, 70);
        ViewTransformAnimation a = ViewTransformAnimation.ofView(view);
        // Drops anything recorded while attaching. Setting the same pivot twice must add exactly
        // one rectangle, the view's bounds (10,20)-(110,70).
        dirty.clear();
        a.setPivotX(5);
        a.setPivotX(5);
        assertEquals(List.of(new Rect(10, 20, 110, 70)), dirty);
    }
}
