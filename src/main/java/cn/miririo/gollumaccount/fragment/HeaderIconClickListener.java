package cn.miririo.gollumaccount.fragment;

import android.view.View;

/**
 * A tap on the header's icon goes to the callback of its header.
 */
class HeaderIconClickListener implements View.OnClickListener {

    private final CommonHeaderFragment header;

    HeaderIconClickListener(CommonHeaderFragment header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.callback.onHeaderBack();
    }
}
