/*
 * Receives the position of the chosen side menu row.
 */
package cn.miririo.gollumaccount.fragment;

public interface NavigationDrawerCallbacks {
    void onItemSelected(int position);
}
