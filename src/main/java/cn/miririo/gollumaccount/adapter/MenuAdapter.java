package cn.miririo.gollumaccount.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * A row per side menu title; the selected row stays marked.
 */
public class MenuAdapter extends ArrayAdapter<String> {

    public MenuAdapter(Context context, ArrayList titles) {
        super(context, android.R.layout.simple_list_item_activated_1, titles);
    }
}
