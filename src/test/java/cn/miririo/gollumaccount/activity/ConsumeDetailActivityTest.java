/*
 * Robolectric tests of the detail screen, opened with a stored record in the consume_record extra.
 * The screen starts read-only. The first press of the operate button enables editing and relabels
 * the button as submit. The second press checks the fields and saves to the record's row by its
 * id. The tests cover a full edit, an emptied name, a screen with no record, and a record whose id
 * has no row.
 */
package cn.miririo.gollumaccount.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsumeDetailActivityTest {

    private ConsumeDetailActivity activity;
    private ConsumeRecord opened;

    @Before
    public void setUp() {
        TestSupport.runTasksInline();
        TestSupport.store(RuntimeEnvironment.getApplication(), "Bus", "2", "Transport", 2025, 0, 3);
        TestSupport.store(RuntimeEnvironment.getApplication(), "Lunch", "23.5", "Food", 2025, 1, 4);
        // The query lists the newest consume time first, so get(0) is Lunch of 2025-02-04. After
        // the edit moves Lunch to 2024-12-31, Bus comes first, as checked below.
        opened = TestSupport.storedRecords(RuntimeEnvironment.getApplication()).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsumeDetailActivity.class)
                .putExtra("consume_record", opened);
        activity = Robolectric.buildActivity(ConsumeDetailActivity.class, intent).setup().get();
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void showsTheRecordReadOnlyThenSavesTheEditsToItsRow() {
        assertEquals("Lunch", view(R.id.et_record_name_detail).getText().toString());
        assertEquals("Food", view(R.id.tv_record_type).getText().toString());
        // Month 1 was stored, which is February, so the date reads 2025-02-04.
        assertEquals("2025-02-04", view(R.id.tv_record_date_detail).getText().toString());
        assertFalse(view(R.id.et_record_name_detail).isEnabled());

        // The first press only switches the fields to editing; nothing is saved yet.
        view(R.id.btn_record_operate).performClick();
        assertTrue(view(R.id.et_record_name_detail).isEnabled());
        assertEquals(activity.getString(R.string.btn_submit_consume_record),
                view(R.id.btn_record_operate).getText().toString());
        view(R.id.et_record_name_detail).setText("Dinner");
        view(R.id.et_record_price_detail).setText("40");
        view(R.id.tv_record_type).performClick();
        TestSupport.chooseType(activity, 2);
        // Month 11 is December, which gives 2024-12-31 in the check below.
        TestSupport.pickDate(view(R.id.tv_record_date_detail), 2024, 11, 31);
        TestSupport.pickTime(view(R.id.tv_record_time_detail), 20, 5);
        view(R.id.btn_record_operate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        List<ConsumeRecord> stored = TestSupport.storedRecords(activity);
        assertEquals(2, stored.size());
        ConsumeRecord other = stored.get(0);
        ConsumeRecord saved = stored.get(1);
        assertEquals("Bus", other.getName());
        // There are still two rows and the id is unchanged, so the save updated the opened row
        // rather than inserting a new one.
        assertEquals(opened.getId(), saved.getId());
        assertEquals("Dinner", saved.getName());
        assertEquals("40", saved.getPrice());
        assertEquals("Shopping", saved.getType().getName());
        assertEquals("2024-12-31 20:05", DateUtil.formatDateTime(saved.getConsumeTime()));
    }

    @Test
    public void anEmptiedNameShowsItsTipAndWithoutARecordTheScreenCloses() {
        view(R.id.btn_record_operate).performClick();
        view(R.id.et_record_name_detail).setText("");
        // The second press validates before saving; an empty name shows its tip and the screen
        // stays open.
        view(R.id.btn_record_operate).performClick();
        assertEquals(activity.getString(R.string.tip_record_name_null), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // When built without the consume_record extra, the screen finishes itself at once.
        assertTrue(Robolectric.buildActivity(ConsumeDetailActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aSaveThatFindsNoRowShowsItsTipAndKeepsTheEdits() {
        // The id is moved by 100 so that the save looks for a row the test expects not to exist.
        opened.setId(opened.getId() + 100);
        activity = Robolectric.buildActivity(ConsumeDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ConsumeDetailActivity.class).putExtra("consume_record", opened)).setup().get();
        view(R.id.btn_record_operate).performClick();
        view(R.id.et_record_name_detail).setText("Dinner");
        view(R.id.btn_record_operate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A failed save shows the create-fail tip, keeps the screen open and leaves the typed name
        // in place.
        assertEquals(activity.getString(R.string.tip_create_consume_record_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("Dinner", view(R.id.et_record_name_detail).getText().toString());
    }
}
