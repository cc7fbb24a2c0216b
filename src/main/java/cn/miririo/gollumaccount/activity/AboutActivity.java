/*
 * Shows an about screen with a back button that closes the activity, the app's version name read
 * from the package manager, and author and declaration texts taken from string resources. onCreate
 * inflates the layout, wires the header, finds the text views and fills them, in that order,
 * because each step uses what the one before it set up.
 */
package cn.miririo.gollumaccount.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import cn.miririo.gollumaccount.R;
import cn.miririo.gollumaccount.fragment.CommonHeaderFragment;
import cn.miririo.gollumaccount.fragment.HeaderButtonType;
import cn.miririo.gollumaccount.fragment.HeaderCallback;

public class AboutActivity extends BaseActivity implements HeaderCallback{

    private CommonHeaderFragment headerFragment;
    private TextView versionText;
    private TextView authorText;
    private TextView declareText;

    @Override
    public void initHeader() {
        // The header fragment is declared in the layout, so it can only be found after
        // setContentView has run in onCreate.
        headerFragment = (CommonHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.title_about);
        headerFragment.setHeaderType(HeaderButtonType.LEFT_BACK_TEXT,HeaderButtonType.RIGHT_NULL);
        headerFragment.setHeaderText(R.string.title_back,R.string.title_about,null);
        headerFragment.setHeaderCallback(this);
    }

    protected void initViews(){
        versionText = (TextView)findViewById(R.id.tv_version);
        authorText = (TextView)findViewById(R.id.tv_author);
        declareText = (TextView)findViewById(R.id.tv_declare);
    }

    protected void loadVersionInfo(){
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            // Flag 0 asks for no optional package details; only versionName is read from the
            // result.
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText.setText(info.versionName);
        authorText.setText(getString(R.string.label_author_content));
        declareText.setText(getString(R.string.label_declare_content));
    }

    protected void initExtras() {

    }

    @Override
    public void onHeaderBack() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Clears the window background, so only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        initHeader();
        initViews();
        loadVersionInfo();
        initExtras();
    }
}
