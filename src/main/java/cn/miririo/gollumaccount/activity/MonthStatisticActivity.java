/*
 * Shows one year's consumption broken down by month for a chosen consume type. A StatisticLoadTask
 * is started with the calendar and consumeType in three cases: on create, after a year is picked,
 * and after a type comes back from ChooseConsumeTypeActivity. Each start shows the non-cancelable
 * loading dialog. The resulting map of month to amount reaches onStatisticsLoaded, which rebuilds
 * the items list shared with the StatisticAdapter, refreshes the list, and shows the overall sum
 * or hides it when no items remain.
 */
package cn.miririo.gollumaccount.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.miririo.gollumaccount.R;
import cn.miririo.gollumaccount.a.StatisticAdapter;
import cn.miririo.gollumaccount.b.StatisticListener;
import cn.miririo.gollumaccount.b.StatisticLoadTask;
import cn.miririo.gollumaccount.businessmodel.ConsumeScope;
import cn.miririo.gollumaccount.businessmodel.ConsumeType;
import cn.miririo.gollumaccount.businessmodel.StatisticItem;
import cn.miririo.gollumaccount.e.DateUtil;
import cn.miririo.gollumaccount.e.MoneyFormatter;
import cn.miririo.gollumaccount.fragment.CommonHeaderFragment;
import cn.miririo.gollumaccount.fragment.HeaderButtonType;
import cn.miririo.gollumaccount.fragment.HeaderCallback;
import cn.miririo.gollumaccount.view.LoadingDialog;
import cn.miririo.gollumaccount.view.YearPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MonthStatisticActivity extends BaseActivity implements StatisticListener,HeaderCallback{

    private CommonHeaderFragment headerFragment;
    private ListView statisticList;
    TextView yearText;
    private TextView typeText;

    /**
     * Holds year strings, newest first; index 0 is the current year, shown at start.
     */
    ArrayList yearList;
    YearPickerDialog yearPicker;

    /**
     * Starts at the current moment; the year picker changes only its YEAR field.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Defaults to all types, named and scoped in initExtras before the first load.
     */
    ConsumeType consumeType = new ConsumeType();

    LoadingDialog loadingDialog;
    private View emptyView;
    private LinearLayout sumLayout;
    private TextView sumText;

    private StatisticAdapter adapter;

    /**
     * The adapter is given this same list object, so the list is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List items = new ArrayList();

    // Each item carries its own amount and the overall total; an all-zero result yields no items
    private List buildStatistics(Map map){
        List result = new ArrayList();
        // Example: months 1 and 2 with 30.0 and 70.0 give a sum of 100.0 and two items, each with
        // a total of 100.0. Values that cancel out, such as 10.0 and -10.0, also sum to zero and
        // give no items.
        double sum = sumValues(map);
        if ( sum != 0 ) {
            Iterator<Map.Entry<Integer, Double>> entries = map.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Integer, Double> entry = entries.next();
                StatisticItem si = new StatisticItem();
                si.setMonth(entry.getKey());
                si.setAmount(entry.getValue());
                si.setTotal(sum);
                result.add(si);
            }
        }
        return result;
    }

    private double sumValues(Map map){
        double result = 0;
        Iterator<Map.Entry<Integer,Double>> entries = map.entrySet().iterator();
        while (entries.hasNext()){
            Map.Entry<Integer,Double> entry = entries.next();
            result += entry.getValue();
        }
        return result;
    }

    // Years from the current one back to 1980
    private void fillYears(){
        yearList = new ArrayList();
        // With current year Y, the list holds Y, Y-1 and so on down to 1980, which makes Y - 1979
        // entries.
        for ( int i=DateUtil.getCurrentYear();i>=1980;i-- ){
            yearList.add(String.valueOf(i));
        }
    }

    @Override
    public void onStatisticsLoaded(Map result) {
        items.clear();
        List statistics = buildStatistics(result);
        items.addAll(statistics);
        adapter.notifyDataSetChanged();
        if ( statistics.size() != 0 ){
            sumLayout.setVisibility(View.VISIBLE);
            // Every item carries the same total, so the first one is enough.
            sumText.setText(MoneyFormatter.format(((StatisticItem)statistics.get(0)).getTotal()));
        } else {
            sumLayout.setVisibility(View.GONE);
        }
        // The dialog is closed after the views are updated, for empty and non-empty results alike.
        loadingDialog.cancel();
    }

    @Override
    public void initHeader() {
        headerFragment = (CommonHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.title_month_statistic);
        headerFragment.setHeaderType(HeaderButtonType.LEFT_BACK_TEXT,HeaderButtonType.RIGHT_NULL);
        headerFragment.setHeaderText(R.string.title_back,R.string.title_analyse_month,null);
        headerFragment.setHeaderCallback(this);
    }

    protected void initViews() {
        sumLayout = (LinearLayout)findViewById(R.id.ll_sum);
        sumLayout.setVisibility(View.GONE);
        sumText = (TextView)findViewById(R.id.tv_sum);
        statisticList = (ListView)findViewById(R.id.lv_month_statistic);
        yearText = (TextView)findViewById(R.id.tv_line_year);
        typeText = (TextView)findViewById(R.id.tv_line_type);
        yearPicker = new YearPickerDialog(this,R.style.transparent_dialog1);
        loadingDialog = new LoadingDialog(this,R.style.translucent_dialog);
        loadingDialog.setCancelable(false);
        emptyView = findViewById(R.id.ly_no_data);
        // The list shows ly_no_data whenever the adapter has no items, which includes an all-zero
        // result.
        statisticList.setEmptyView(emptyView);
    }

    /**
     * Must run after initViews, which creates the picker and text views used here, and before the
     * first load, which reads consumeType and needs the adapter in place.
     */
    protected void initExtras() {
        fillYears();
        consumeType.setName(getString(R.string.label_all_type));
        consumeType.setScope(ConsumeScope.ALL);
        yearPicker.setYears(yearList);
        yearText.setText((CharSequence) yearList.get(0));
        typeText.setText(consumeType.getName());
        adapter = new StatisticAdapter(this,items);
        statisticList.setAdapter(adapter);
    }

    protected void bindListeners() {
        yearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yearPicker.show();
            }
        });

        typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MonthStatisticActivity.this,ChooseConsumeTypeActivity.class);
                intent.putExtra("flag",ChooseConsumeTypeActivity.CALL_FLAG_TYPE_MONTH_STATISITC);
                startActivityForResult(intent,0);
            }
        });

        yearPicker.setOnYearPickedListener(new YearPickerDialog.OnYearPickedListener() {
            @Override
            public void onYearPicked(String chosenYear) {
                yearText.setText(chosenYear);
                // Only YEAR changes; month, day and time keep their current values.
                calendar.set(Calendar.YEAR, Integer.parseInt(chosenYear));
                loadingDialog.show();
                // The activity is handed to the task twice; as the StatisticListener it receives
                // the map in onStatisticsLoaded.
                new StatisticLoadTask(MonthStatisticActivity.this,MonthStatisticActivity.this).execute(calendar, consumeType);
            }
        });
    }

    @Override
    public void onHeaderBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ( resultCode == Activity.RESULT_OK && requestCode == 0 ){
            ConsumeType chosen = data.getParcelableExtra("consume_type");
            // When no type comes back, the type and its label stay as they were and no reload is
            // started.
            if ( chosen != null ){
                consumeType = chosen;
                typeText.setText(consumeType.getName());
                loadingDialog.show();
                new StatisticLoadTask(MonthStatisticActivity.this,MonthStatisticActivity.this).execute(calendar, consumeType);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_statistic);
        getWindow().setBackgroundDrawable(null);
        initHeader();
        initViews();
        initExtras();
        bindListeners();
        // The first load covers the current year and all types, and the dialog is shown before the
        // task starts.
        loadingDialog.show();
        new StatisticLoadTask(MonthStatisticActivity.this,MonthStatisticActivity.this).execute(calendar, consumeType);
    }
}
