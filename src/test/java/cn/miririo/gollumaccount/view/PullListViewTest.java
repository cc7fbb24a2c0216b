/*
 * Drives PullListView with synthetic drags inside a Robolectric activity and counts calls to each
 * refresh callback. Each drag sends a down, ten evenly spaced moves and an up through
 * dispatchTouchEvent, then idles the main looper so posted work runs. The tests check which pulls
 * fire a callback under each pull mode, and where the scroll settles after a release.
 */
package cn.miririo.gollumaccount.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import cn.miririo.gollumaccount.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PullListViewTest {

    private PullListView view;
    /**
     * Counts onPullDown calls; pulledUp counts onPullUp the same way.
     */
    private int pulledDown;
    private int pulledUp;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PullListView(activity);
        view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        // With mode 3 both directions fire, as the first test shows.
        view.setPullMode(3);
        view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullUp() {
                pulledUp++;
            }

            @Override
            public void onPullDown() {
                pulledDown++;
            }
        });
        activity.setContentView(view);
        // This runs pending main-thread tasks before any test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A drag from y to y + distance, in steps, then the release. */
    private void drag(float y, float distance) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Step k lands at y + distance * k / 10, 10 ms after the one before; y 20 and distance
            // 400 give 60, 100, ... 420.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, 100,
                    y + distance * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, y + distance, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullingPastTheLoadingViewAtAnEdgeCallsItsListener() {
        // A 10-pixel pull stays short, so nothing fires.
        drag(20, 10);
        assertEquals(0, pulledDown);

        drag(20, 400);
        assertEquals(1, pulledDown);
        assertEquals(0, pulledUp);

        // The position is reset before the upward pull, which starts at y 100, and the down count
        // must still read 1 afterwards.
        view.resetPosition();
        drag(100, -400);
        assertEquals(1, pulledUp);
        assertEquals(1, pulledDown);
    }

    /** Where the list rests once its scroll has run, with frames drawn as a screen draws them. */
    private int settledScroll() {
        TestSupport.drawFrames(view.getRootView());
        return view.getScrollY();
    }

    @Test
    public void aReleasedPullRestsAtTheLoadingViewAndAnotherDragKeepsItThere() {
        // The third child's measured height is the rest point that the settled scroll is compared
        // against, as a negative offset.
        int loadingHeight = view.getChildAt(2).getMeasuredHeight();
        drag(20, 400);
        assertEquals(-loadingHeight, settledScroll());

        // A second short drag while resting leaves the rest point unchanged and fires no second
        // pull-down.
        drag(20, 30);
        assertEquals(-loadingHeight, settledScroll());
        assertEquals(1, pulledDown);
    }

    @Test
    public void aPullThatThePullModeDoesNotAllowCallsNothing() {
        // Mode 1 blocks the upward pull.
        view.setPullMode(1);
        drag(100, -400);
        assertEquals(0, pulledUp);

        // Mode 2 blocks the downward pull but still lets an upward pull fire.
        view.setPullMode(2);
        drag(20, 400);
        assertEquals(0, pulledDown);
        drag(100, -400);
        assertEquals(1, pulledUp);
    }
}
