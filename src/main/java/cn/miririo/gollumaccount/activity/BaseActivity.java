package cn.miririo.gollumaccount.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of every screen; each one sets up its own header.
 */
public abstract class BaseActivity extends FragmentActivity {

    public abstract void initHeader();
}
