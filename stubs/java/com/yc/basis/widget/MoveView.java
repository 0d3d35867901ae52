// Stand-in for the base library com.yc.basis: the floating button, a word or sign on a shape.
package com.yc.basis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class MoveView extends TextView {
    private int top, bottom;

    public MoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the view this far from the parent's top and bottom. */
    public void setTopJl(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    /** Moves the view to x, y, kept inside the parent and the distances of setTopJl. */
    public void smoothScrollTo(int x, int duration, int y) {
        View parent = (View) getParent();
        int maxX = parent.getWidth() - getWidth();
        int maxY = parent.getHeight() - bottom - getHeight();
        animate().setDuration(duration).x(Math.max(0, Math.min(x, maxX))).y(Math.max(top, Math.min(y, maxY))).start();
    }
}
