/*
 * A support drawer toggle for the side menu. On the first opening it sets the menu's drawerLearned
 * flag and saves "navigation_drawer_learned" in the default shared preferences. On every open or
 * close, it asks the activity to rebuild its options menu.
 */
package cn.miririo.gollumaccount.fragment;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Remembers that the user has seen the side menu, and refreshes the options menu whenever the
 * drawer opens or closes.
 */
class DrawerToggle extends ActionBarDrawerToggle {

    private final SideMenuFragment menu;

    DrawerToggle(SideMenuFragment menu, Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
            int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.menu = menu;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // The in-memory flag skips the preference write on later openings.
        if (!menu.drawerLearned) {
            menu.drawerLearned = true;
            PreferenceManager.getDefaultSharedPreferences(menu.getActivity()).edit()
                    .putBoolean("navigation_drawer_learned", true).apply();
        }
        // Makes the activity prepare its options menu again for the new drawer state.
        menu.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        menu.getActivity().invalidateOptionsMenu();
    }
}
