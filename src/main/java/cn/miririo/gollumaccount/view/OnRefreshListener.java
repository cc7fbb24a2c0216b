/*
 * Two callbacks, one for a pull up and one for a pull down.
 */
package cn.miririo.gollumaccount.view;

public interface OnRefreshListener {
    void onPullUp();

    void onPullDown();
}
