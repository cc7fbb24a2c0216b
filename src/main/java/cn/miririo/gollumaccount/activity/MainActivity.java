/*
 * Keeps one shared QueryInfo and a records list that the adapter shows. loadPage writes the page
 * into that QueryInfo and starts a RecordLoadTask. onRecordsLoaded reads the page back to decide
 * between replacing and appending. Any RESULT_OK return from the detail or add screen reloads from
 * page 0.
 */
package cn.miririo.gollumaccount.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.miririo.gollumaccount.R;
import cn.miririo.gollumaccount.a.RecordAdapter;
import cn.miririo.gollumaccount.b.RecordLoadListener;
import cn.miririo.gollumaccount.b.RecordLoadTask;
import cn.miririo.gollumaccount.businessmodel.ConsumeRecord;
import cn.miririo.gollumaccount.businessmodel.QueryInfo;
import cn.miririo.gollumaccount.fragment.CommonHeaderFragment;
import cn.miririo.gollumaccount.fragment.HeaderButtonType;
import cn.miririo.gollumaccount.fragment.HeaderCallback;
import cn.miririo.gollumaccount.fragment.NavigationDrawerCallbacks;
import cn.miririo.gollumaccount.fragment.SideMenuFragment;
import cn.miririo.gollumaccount.view.OnRefreshListener;
import cn.miririo.gollumaccount.view.PullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the records a page at a time, newest first, with the side menu behind the header's
 * icon. Pulling down reloads the first page, pulling up appends the next one.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerCallbacks, HeaderCallback,
        RecordLoadListener, OnRefreshListener {

    /**
     * Records per page. The query's offset is the page index times this, so page 2 starts at the
     * 21st record.
     */
    private static final int PAGE_SIZE = 10;

    private CommonHeaderFragment headerFragment;
    private SideMenuFragment sideMenu;
    private PullListView recordList;
    private RecordAdapter adapter;
    /**
     * The adapter holds this very list, so it is changed in place and then notified, never swapped
     * for a new one.
     */
    private List<ConsumeRecord> records = new ArrayList<ConsumeRecord>();
    /**
     * Shared by loadPage and onRecordsLoaded. It holds the page index of the most recent request.
     */
    private QueryInfo queryInfo = new QueryInfo();

    @Override
    public void initHeader() {
        headerFragment = (CommonHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.title_main);
        headerFragment.setHeaderType(HeaderButtonType.LEFT_MENU, HeaderButtonType.RIGHT_NULL);
        headerFragment.setHeaderText(R.string.title_back, R.string.app_name, null);
        headerFragment.setHeaderCallback(this);
    }

    protected void initViews() {
        sideMenu = (SideMenuFragment) getSupportFragmentManager().findFragmentById(R.id.side_menu);
        sideMenu.setUp(R.id.side_menu, (DrawerLayout) findViewById(R.id.drawer_layout));
        recordList = (PullListView) findViewById(R.id.lv_record);
        adapter = new RecordAdapter(this, records);
        recordList.setAdapter(adapter);
        // The list shows this view while the adapter holds no records.
        recordList.setEmptyView(findViewById(R.id.tv_no_record));
        recordList.setPullMode(3);
    }

    protected void bindListeners() {
        recordList.setOnRefreshListener(this);
        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ConsumeDetailActivity.class);
                intent.putExtra("consume_record", records.get(position));
                // Both screens are started for a result, so onActivityResult can reload after a
                // change.
                startActivityForResult(intent, 0);
            }
        });
        findViewById(R.id.btn_add_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, AddConsumeActivity.class), 0);
            }
        });
    }

    /**
     * Page 0 replaces the list; a later page is appended to it.
     */
    void loadPage(int pageIndex) {
        queryInfo.setPageIndex(pageIndex);
        queryInfo.setPageSize(PAGE_SIZE);
        new RecordLoadTask(this, this).execute(queryInfo);
    }

    @Override
    public void onRecordsLoaded(List result) {
        // Page 0 comes from the first start, a pull down or a successful return, so it replaces
        // everything shown.
        if (queryInfo.getPageIndex() == 0) {
            records.clear();
        } else if (result.isEmpty()) {
            // Past the last page: the next pull up asks for the same page again.
            queryInfo.setPageIndex(queryInfo.getPageIndex() - 1);
        }
        // For example, with pages 0 and 1 shown (20 records), a pull up asks for page 2. If that
        // page is empty, the index drops back to 1 and nothing is added.
        records.addAll(result);
        adapter.notifyDataSetChanged();
        recordList.resetPosition();
    }

    @Override
    public void onPullDown() {
        loadPage(0);
    }

    @Override
    public void onPullUp() {
        // This is the page after the last one requested. After an empty page that index has
        // already been stepped back by one.
        loadPage(queryInfo.getPageIndex() + 1);
    }

    @Override
    public void onItemSelected(int position) {
        // Positions above 1 open nothing.
        if (position == 0) {
            startActivity(new Intent(this, MonthStatisticActivity.class));
        } else if (position == 1) {
            startActivity(new Intent(this, AboutActivity.class));
        }
    }

    @Override
    public void onHeaderBack() {
        // Here the header's left button is the menu button, so its callback toggles the drawer.
        if (sideMenu.isDrawerOpen()) {
            sideMenu.closeDrawer();
        } else {
            sideMenu.openDrawer();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts. A canceled return leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            loadPage(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initHeader();
        initViews();
        bindListeners();
        // Loads the first page only once the adapter and listeners exist, because the result is
        // shown through them.
        loadPage(0);
    }
}
