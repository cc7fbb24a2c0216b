/*
 * Shows the types read from the type table as a plain list and hands the tapped one back to the
 * caller. The caller's "flag" extra picks the mode, and only the month-statistic flag adds an
 * entry with scope ALL, which the statistic load treats as no type filter. The types list and the
 * displayed names are built in the same order, so a row's position indexes straight into types.
 */
package cn.miririo.gollumaccount.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.miririo.gollumaccount.R;
import cn.miririo.gollumaccount.businessmodel.ConsumeScope;
import cn.miririo.gollumaccount.businessmodel.ConsumeType;
import cn.miririo.gollumaccount.dao.ConsumeTypeDao;
import cn.miririo.gollumaccount.daomodel.ConsumeTypeModel;
import cn.miririo.gollumaccount.fragment.CommonHeaderFragment;
import cn.miririo.gollumaccount.fragment.HeaderButtonType;
import cn.miririo.gollumaccount.fragment.HeaderCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored consume types; the month statistic also gets "all types" first. A tap returns
 * the chosen type as the "consume_type" extra.
 */
public class ChooseConsumeTypeActivity extends BaseActivity implements HeaderCallback {

    /**
     * Values for the "flag" extra. A missing flag counts as CALL_FLAG_CREATE_RECORD.
     */
    public static final int CALL_FLAG_CREATE_RECORD = 0;
    public static final int CALL_FLAG_RECORD_DETAIL = 1;
    public static final int CALL_FLAG_TYPE_MONTH_STATISITC = 2;

    private CommonHeaderFragment headerFragment;
    private ListView typeList;
    /**
     * Filled once by loadTypes, and read by row position in the click handler.
     */
    private List<ConsumeType> types = new ArrayList<ConsumeType>();

    @Override
    public void initHeader() {
        headerFragment = (CommonHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.title_choose_type);
        headerFragment.setHeaderType(HeaderButtonType.LEFT_BACK_TEXT, HeaderButtonType.RIGHT_NULL);
        headerFragment.setHeaderText(R.string.title_back, R.string.title_choose_type, null);
        headerFragment.setHeaderCallback(this);
    }

    protected void loadTypes() {
        // Added before the stored types so that it lands at position 0 and the row indexes stay
        // aligned.
        if (getIntent().getIntExtra("flag", CALL_FLAG_CREATE_RECORD) == CALL_FLAG_TYPE_MONTH_STATISITC) {
            types.add(new ConsumeType(getString(R.string.label_all_type), ConsumeScope.ALL, null));
        }
        for (ConsumeTypeModel model : new ConsumeTypeDao(this).queryAll()) {
            // The rank is copied separately because the constructor takes only the name, scope and
            // note.
            ConsumeType type = new ConsumeType(model.getName(), model.getScope(), model.getNote());
            type.setRank(model.getRank());
            types.add(type);
        }
        List<String> names = new ArrayList<String>();
        for (ConsumeType type : types) {
            names.add(type.getName());
        }
        typeList = (ListView) findViewById(R.id.lv_consume_type);
        typeList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Leaving through the header instead sets no result, so the caller then sees
                // RESULT_CANCELED and gets no "consume_type" extra.
                setResult(Activity.RESULT_OK, new Intent().putExtra("consume_type", types.get(position)));
                finish();
            }
        });
    }

    @Override
    public void onHeaderBack() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_consume_type);
        // The header fragment is looked up in the inflated layout, so this must come after
        // setContentView.
        initHeader();
        loadTypes();
    }
}
