/*
 * Robolectric test of the month statistic screen. It sums the year's records for each month of the
 * chosen type and shows each month's share of the year's total. It reloads when a type or a year
 * is picked. A year with no records shows the no-data view and hides the sum.
 */
package cn.miririo.gollumaccount.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.miririo.gollumaccount.R;
import cn.miririo.gollumaccount.TestSupport;
import cn.miririo.gollumaccount.e.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MonthStatisticActivityTest {

    private MonthStatisticActivity activity;

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Opens the picker through the screen's yearText and yearPicker fields. It then takes the
     * ListView that YearPickerDialog set as its content and taps the given row.
     */
    private void pickYear(int row) {
        activity.yearText.performClick();
        ListView years = (ListView) ((ViewGroup) activity.yearPicker.findViewById(android.R.id.content)).getChildAt(0);
        years.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sumsEachMonthOfTheYearAndReloadsForAnotherTypeOrYear() {
        TestSupport.runTasksInline();
        Application app = RuntimeEnvironment.getApplication();
        int year = DateUtil.getCurrentYear();
        TestSupport.store(app, "Lunch", "10.5", "Food", year, 2, 1);
        TestSupport.store(app, "Bus", "20", "Transport", year, 2, 31);
        TestSupport.store(app, "Dinner", "30", "Food", year, 6, 9);
        TestSupport.store(app, "Old", "99", "Food", year - 1, 11, 31);
        activity = Robolectric.buildActivity(MonthStatisticActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.lv_month_statistic);
        TextView sum = activity.findViewById(R.id.tv_sum);
        assertEquals(String.valueOf(year), activity.yearText.getText().toString());
        assertEquals(12, list.getCount());
        View march = list.getAdapter().getView(2, null, list);
        assertEquals("3", text(march, R.id.tv_month));
        // March holds Lunch 10.5 and Bus 20, so 30.50. Its share is 30.50 / 60.50 = 50.41%, and
        // January, with no records, shows 0.00.
        assertEquals("30.50", text(march, R.id.tv_amount));
        assertEquals("50.41%", text(march, R.id.tv_share));
        assertEquals("0.00", text(list.getAdapter().getView(0, null, list), R.id.tv_amount));
        // The total covers the current year only; Old is dated the year before.
        assertEquals("60.50", sum.getText().toString());

        activity.findViewById(R.id.tv_line_type).performClick();
        // Row 1 of the statistic chooser is Food, so the sum falls to 10.5 + 30 = 40.50.
        TestSupport.chooseType(activity, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Food", ((TextView) activity.findViewById(R.id.tv_line_type)).getText().toString());
        assertEquals("40.50", sum.getText().toString());
        activity.findViewById(R.id.tv_line_type).performClick();
        TestSupport.returnNoType(activity);
        // Years run from the current one down to 1980. Row 0 is this year, row 1 is last year, and
        // row year - 1980 is 1980. The earlier OK answer without a type keeps Food.
        pickYear(0);
        assertEquals("40.50", sum.getText().toString());

        pickYear(1);
        // Last year holds only Old, 99 of Food.
        assertEquals("99.00", sum.getText().toString());

        pickYear(year - 1980);
        assertEquals("1980", activity.yearText.getText().toString());
        // 1980 has no records, so the list is empty and the no-data view replaces the sum.
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_sum).getVisibility());
    }
}
