/*
 * Tests LockView's touch handling under Robolectric. Each test lays the view out at 300 by 400,
 * draws it so its cells exist, and keeps whatever the input listener reports. Touches go straight
 * to onTouchEvent, and each one is followed by a redraw.
 */
package cn.miririo.gollumaccount.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockViewTest {

    private LockView view;
    /**
     * Holds the positions from the listener's last report; it stays null until a report arrives.
     */
    private CellPosition[] reported;
    private final Canvas frame = new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888));

    @Before
    public void setUp() {
        view = new LockView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 400);
        // Cells are placed on drawing: columns at x 60, 150, 240 and rows at y 110, 200, 290.
        view.draw(frame);
        view.setOnInputListener(positions -> reported = positions);
    }

    private boolean touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The returned flag tells whether the view took the event, and the last test needs it to
        // be false.
        boolean taken = view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // A screen draws a frame between touch events, and each frame builds the cells anew.
        view.draw(frame);
        return taken;
    }

    private CellPosition at(int row, int column) {
        return new CellPosition(row, column);
    }

    @Test
    public void aGestureReportsTheCellsItCrossedInOrderOnce() {
        touch(MotionEvent.ACTION_DOWN, 60, 110);
        // x 105 lies midway between columns 0 and 1, so this move selects nothing.
        touch(MotionEvent.ACTION_MOVE, 105, 110);
        touch(MotionEvent.ACTION_MOVE, 150, 115);
        // Only the sampled points count: the jump from (0,1) to (2,2) adds no cell in between.
        touch(MotionEvent.ACTION_MOVE, 240, 290);
        // This point is back on cell (0,1), which is already chosen, so it is not added a second
        // time.
        touch(MotionEvent.ACTION_MOVE, 150, 110);
        touch(MotionEvent.ACTION_UP, 150, 110);

        assertArrayEquals(new CellPosition[]{at(0, 0), at(0, 1), at(2, 2)}, reported);
    }

    @Test
    public void setPatternSelectsTheGivenPositionsInOrder() {
        view.setPattern(new CellPosition[]{at(1, 1), at(0, 2), at(2, 0)}, Color.RED);
        // A lone release with no down reports what is selected, which here is the pattern just
        // set.
        touch(MotionEvent.ACTION_UP, 0, 0);

        assertArrayEquals(new CellPosition[]{at(1, 1), at(0, 2), at(2, 0)}, reported);
    }

    @Test
    public void aGestureStartingBetweenCellsIsNotTaken() {
        // Point (105, 155) falls between both columns and rows, so the view declines the down.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 105, 155));
    }
}
