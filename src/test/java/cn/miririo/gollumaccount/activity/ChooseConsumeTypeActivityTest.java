/*
 * Robolectric test of the type chooser, opened with a flag extra for each caller. When opened for
 * record creation it lists the stored types. When opened for the month statistic it puts an
 * all-types entry first, and tapping that entry returns it as the result.
 */
package cn.miririo.gollumaccount.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.miririo.gollumaccount.R;
import cn.miririo.gollumaccount.businessmodel.ConsumeScope;
import cn.miririo.gollumaccount.businessmodel.ConsumeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseConsumeTypeActivityTest {

    private ChooseConsumeTypeActivity open(int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseConsumeTypeActivity.class)
                .putExtra("flag", flag);
        return Robolectric.buildActivity(ChooseConsumeTypeActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheStoredTypesWithAllTypesFirstForTheStatisticAndReturnsTheTapped() {
        ListView forRecord = open(ChooseConsumeTypeActivity.CALL_FLAG_CREATE_RECORD).findViewById(R.id.lv_consume_type);
        // In the record list, row 0 is Food. The other tests rely on row 1 being Transport and row
        // 2 being Shopping. The statistic list holds one more row, so each type moves down one
        // place there, and row 1 becomes Food.
        assertEquals(5, forRecord.getCount());
        assertEquals("Food", forRecord.getItemAtPosition(0));

        ChooseConsumeTypeActivity chooser = open(ChooseConsumeTypeActivity.CALL_FLAG_TYPE_MONTH_STATISITC);
        ListView forStatistic = chooser.findViewById(R.id.lv_consume_type);
        assertEquals(6, forStatistic.getCount());
        assertEquals(chooser.getString(R.string.label_all_type), forStatistic.getItemAtPosition(0));

        // A tap on row 0 must set RESULT_OK and put a ConsumeType with scope ALL, named after the
        // all-types label, under the consume_type extra.
        forStatistic.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        ConsumeType chosen = shadowOf(chooser).getResultIntent().getParcelableExtra("consume_type");
        assertEquals(ConsumeScope.ALL, chosen.getScope());
        assertEquals(chooser.getString(R.string.label_all_type), chosen.getName());
    }
}
