/*
 * Robolectric test of the main screen with twelve stored records. They load ten to a page, and a
 * pull up from the last row loads the rest. A row tap opens that record's detail. The add button
 * opens the create screen, and an OK result reloads the first page. The title icon opens and
 * closes the side drawer, and the side menu rows open the statistic and about screens.
 */
package cn.miririo.gollumaccount.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.widget.ListView;

import cn.miririo.gollumaccount.R;
import cn.miririo.gollumaccount.TestSupport;
import cn.miririo.gollumaccount.businessmodel.ConsumeRecord;
import cn.miririo.gollumaccount.view.PullListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    /**
     * Advances the main looper by a second of simulated time, so posts delayed by up to a second
     * also run, not only those already due.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }


    /**
     * Sends a down at y 300, then ten moves each 30 pixels higher, 10 ms apart, reaching y 0, then
     * an up at 200 ms. The finger travels 300 pixels upward.
     */
    private void pullUp(PullListView view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, 100, 300 - step * 30, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 0, 0));
        idle();
    }

    private String nameAt(ListView list, int position) {
        return ((ConsumeRecord) list.getItemAtPosition(position)).getName();
    }

    @Test
    public void listsRecordsByPageAndOpensTheScreensFromRowsButtonAndSideMenu() {
        TestSupport.runTasksInline();
        Application app = RuntimeEnvironment.getApplication();
        // Day 1 to Day 12 of January 2025 (month 0), one record per day, each priced at its day
        // number.
        for (int day = 1; day <= 12; day++) {
            TestSupport.store(app, "Day " + day, String.valueOf(day), "Food", 2025, 0, day);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        PullListView pull = activity.findViewById(R.id.lv_record);
        ListView list = pull.getListView();
        assertEquals(10, list.getCount());
        // Records come newest first, so the first page runs from Day 12 down to Day 3.
        assertEquals("Day 12", nameAt(list, 0));
        assertEquals("Day 3", nameAt(list, 9));
        list.setSelection(9);
        idle();
        pullUp(pull);
        // The next page adds Day 2 and Day 1, so the count reaches 12.
        assertEquals(12, list.getCount());
        assertEquals("Day 1", nameAt(list, 11));

        // Position 1 is Day 11, and its record is passed to the detail screen in the
        // consume_record extra.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConsumeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Day 11", ((ConsumeRecord) detail.getParcelableExtra("consume_record")).getName());

        activity.findViewById(R.id.btn_add_record).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddConsumeActivity.class.getName(), add.getComponent().getClassName());
        TestSupport.store(app, "New", "5", "Food", 2025, 1, 1);
        // A record stored while the add screen is open, followed by an OK result, makes the list
        // reload from page one: ten rows with New, dated 2025-02-01, on top.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, null);
        idle();
        assertEquals(10, list.getCount());
        assertEquals("New", nameAt(list, 0));

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.iv_icon).performClick();
        // The drawer moves by animation, so frames are drawn and the looper advanced before its
        // state is read.
        TestSupport.drawFrames(activity.getWindow().getDecorView());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.findViewById(R.id.iv_icon).performClick();
        TestSupport.drawFrames(activity.getWindow().getDecorView());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // The menu's list is the side menu fragment's view, so it carries the fragment's id.
        ListView menu = activity.findViewById(R.id.side_menu);
        // Menu row 0 opens the month statistic and row 1 opens the about screen.
        menu.performItemClick(null, 0, 0);
        assertEquals(MonthStatisticActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.performItemClick(null, 1, 1);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
