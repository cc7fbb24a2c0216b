package cn.miririo.gollumaccount.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a menu row selects that position.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final SideMenuFragment menu;

    ItemClickListener(SideMenuFragment menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menu.selectItem(position);
    }
}
