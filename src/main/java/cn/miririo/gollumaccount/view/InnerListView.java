package cn.miririo.gollumaccount.view;

import android.content.Context;
import android.widget.ListView;

/**
 * The list that a PullListView wraps.
 */
class InnerListView extends ListView {

    InnerListView(Context context) {
        super(context);
    }
}
