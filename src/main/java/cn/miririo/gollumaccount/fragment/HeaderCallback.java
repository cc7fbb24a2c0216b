/*
 * Called when the header's icon is tapped, through HeaderIconClickListener.
 */
package cn.miririo.gollumaccount.fragment;

public interface HeaderCallback {
    void onHeaderBack();
}
