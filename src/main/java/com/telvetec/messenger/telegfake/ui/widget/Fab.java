/*
 * Adapts the design library's FloatingActionButton to MaterialSheetFab's AnimatedFab.
 */
package com.telvetec.messenger.telegfake.ui.widget;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

import com.gordonwong.materialsheetfab.AnimatedFab;

/**
 * The main screen's floating action button, which MaterialSheetFab morphs into its sheet.
 */
public class Fab extends FloatingActionButton implements AnimatedFab {
    public Fab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The translation passed in is ignored and the plain show animation runs, so the button
     * reappears where it already sits.
     */
    @Override public void show(float translationX, float translationY) {
        show();
    }
}
