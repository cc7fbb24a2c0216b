/*
 * Robolectric tests of the screen that creates a consume record. One test fills every field as a
 * user would, then checks the stored row and the OK result. The other leaves the time empty, then
 * checks that its tip is shown and nothing is stored. Tasks run inline so that a save completes
 * before the main looper is idled.
 */
package cn.miririo.gollumaccount.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import cn.miririo.gollumaccount.R;
import cn.miririo.gollumaccount.TestSupport;
import cn.miririo.gollumaccount.businessmodel.ConsumeRecord;
import cn.miririo.gollumaccount.e.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddConsumeActivityTest {

    private AddConsumeActivity activity;

    @Before
    public void setUp() {
        // This has to come before the activity is built, so that tasks started during setup and by
        // the create button run at once.
        TestSupport.runTasksInline();
        activity = Robolectric.buildActivity(AddConsumeActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void createStoresTheFilledRecordAndReturnsOk() {
        type(R.id.et_record_name, "Lunch");
        type(R.id.et_record_price, "23.5");
        // Calendar months count from 0, so month 2 is March, and the stored time checked below
        // reads 2025-03-14.
        TestSupport.pickDate(activity.findViewById(R.id.et_record_date), 2025, 2, 14);
        TestSupport.pickTime(activity.findViewById(R.id.et_record_time), 18, 7);
        activity.findViewById(R.id.rl_record_type).performClick();
        TestSupport.chooseType(activity, 1);
        // A second visit to the chooser that answers OK without a type must leave the first
        // choice, row 1 (Transport), in place, as the stored type shows.
        activity.findViewById(R.id.rl_record_type).performClick();
        TestSupport.returnNoType(activity);
        type(R.id.et_consumer, "Tom");
        type(R.id.et_payer, "Ann");
        type(R.id.et_record_remarks, "team");

        activity.findViewById(R.id.btn_record_create).performClick();
        // Idling lets the save's result reach the main thread before the result code and the
        // storage are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        List<ConsumeRecord> stored = TestSupport.storedRecords(activity);
        assertEquals(1, stored.size());
        ConsumeRecord record = stored.get(0);
        assertEquals("Lunch", record.getName());
        assertEquals("23.5", record.getPrice());
        assertEquals("Transport", record.getType().getName());
        assertEquals("2025-03-14 18:07", DateUtil.formatDateTime(record.getConsumeTime()));
        assertEquals("Tom", record.getConsumer());
        assertEquals("Ann", record.getPayer());
        assertEquals("team", record.getRemarks());
    }

    @Test
    public void anEmptyRequiredFieldShowsItsTipAndStoresNothing() {
        type(R.id.et_record_name, "Lunch");
        type(R.id.et_record_price, "23.5");
        TestSupport.pickDate(activity.findViewById(R.id.et_record_date), 2025, 2, 14);

        // Name, price and date are filled but the time is not, so the check that fails is the one
        // for the time.
        activity.findViewById(R.id.btn_record_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.tip_record_time_null), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(TestSupport.storedRecords(activity).isEmpty());
    }
}
