package cn.miririo.gollumaccount.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Moves the PullListView along with a vertical scroll. onDown stays false, so a tap still reaches
 * the list.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

    private final PullListView view;

    GestureListener(PullListView view) {
        this.view = view;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        view.animateScrollBy(0, (int) distanceY);
        return true;
    }
}
