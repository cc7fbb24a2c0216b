/*
 * Shows a header bar. onCreateView inflates the layout, finds the title, icon and parent layout,
 * and passes icon clicks to a HeaderIconClickListener built with this fragment. The host then
 * styles the bar through setHeaderType and fills the title through setHeaderText. Both write to
 * views found in onCreateView, so they must be called after it has run. The callback passed to
 * setHeaderCallback is kept in a package-visible field for other code to read.
 */
package cn.miririo.gollumaccount.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.miririo.gollumaccount.R;

/**
 * 通用标题栏
 */
public class CommonHeaderFragment extends BaseFragment {

    private View rootView;

    private TextView titleView;

    private ImageView iconView;

    private RelativeLayout parentLayout;

    HeaderCallback callback;

    private HeaderButtonType leftMode;
    private HeaderButtonType rightMode;

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title);
        iconView = (ImageView) view.findViewById(R.id.iv_icon);
        parentLayout = (RelativeLayout) view.findViewById(R.id.fragment_common_header_parent);
    }

    /**
     * Each mode changes only the views it names and never undoes earlier changes. So LOGIN
     * followed by LEFT_MENU leaves the title hidden and the background transparent. A null type
     * throws on the switch.
     */
    private void applyButtonMode(HeaderButtonType type) {
        switch (type) {
        case LEFT_NULL:
            iconView.setVisibility(View.GONE);
            break;

        case LEFT_BACK_TEXT:
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ic_left_arrow_white);
            break;

        case LEFT_MENU:
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ic_account_white);
            break;

        case LOGIN:
            titleView.setVisibility(View.GONE);
            parentLayout.setBackgroundColor(Color.TRANSPARENT);
            break;

        default:
            break;
        }
    }

    private void bindClicks() {
        iconView.setOnClickListener(new HeaderIconClickListener(CommonHeaderFragment.this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_common_header, container, false);
        bindViews(rootView);
        bindClicks();
        return rootView;
    }

    /**
     * The title is set from a string resource id.
     */
    public void setHeaderText(int backTextRes, int titleRes, String url) {
        titleView.setText(titleRes);
    }

    /**
     * Left is applied before right, so when both modes touch the same view the right mode wins.
     */
    public void setHeaderType(HeaderButtonType left, HeaderButtonType right) {
        this.leftMode = left;
        this.rightMode = right;

        applyButtonMode(left);
        applyButtonMode(right);
    }

    public void setHeaderCallback(HeaderCallback callback) {
        this.callback = callback;
    }

    public void setHeaderText(String backText, int titleRes, String url) {
        titleView.setText(titleRes);
    }
}
