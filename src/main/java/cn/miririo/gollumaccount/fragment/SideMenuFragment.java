/*
 * Runs a navigation drawer whose list holds two titles read from string resources. The host
 * activity must implement NavigationDrawerCallbacks, which onAttach enforces. The host must also
 * call setUp with the drawer's view id and DrawerLayout once the activity's views exist. Picking a
 * row goes through selectItem, which checks the row, closes the drawer and reports the position to
 * the host. On setup the drawer opens by itself only when the stored flag is false and the
 * fragment was not rebuilt from saved state.
 */
package cn.miririo.gollumaccount.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.miririo.gollumaccount.R;
import cn.miririo.gollumaccount.adapter.MenuAdapter;

import java.util.ArrayList;

public class SideMenuFragment extends Fragment {

    private NavigationDrawerCallbacks navigationCallbacks;

    private ListView menuList;

    private DrawerLayout drawerLayout;

    private View drawerView;

    ActionBarDrawerToggle drawerToggle;

    boolean drawerLearned;

    private boolean restored;

    private ArrayList menuItems = new ArrayList();

    private MenuAdapter menuAdapter;

    /**
     * Each step is null-guarded, so selection can run before the list exists, before setUp, or
     * after onDetach has dropped the host.
     */
    void selectItem(int pos) {
        if (menuList != null) {
            menuList.setItemChecked(pos, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
        if (navigationCallbacks != null) {
            navigationCallbacks.onItemSelected(pos);
        }
    }

    /**
     * Requires setUp to have run, because drawerLayout is null before that.
     */
    public void closeDrawer() {
        drawerLayout.closeDrawer(drawerView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The list is cleared first so a recreated view does not show each title twice.
        menuItems.clear();
        menuItems.add(getString(R.string.title_analyse));
        menuItems.add(getString(R.string.title_setting));

        menuAdapter = new MenuAdapter(getActivity(), menuItems);
        View result = inflater.inflate(R.layout.fragment_side_menu, container, false);
        menuList = (ListView) result.findViewById(R.id.lv_menu);
        menuList.setOnItemClickListener(new ItemClickListener(this));
        menuList.setAdapter(menuAdapter);
        // Single choice mode lets setItemChecked in selectItem keep exactly one highlighted row.
        menuList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        return result;
    }

    public void setUp(int id, DrawerLayout drawerLayout) {

        // The id names a view in the activity's layout, not in this fragment's own view.
        drawerView = getActivity().findViewById(id);
        this.drawerLayout = drawerLayout;

        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        drawerToggle = new DrawerToggle(this, getActivity(), this.drawerLayout,
                R.drawable.ic_drawer_white, 0, 0);

        if (!drawerLearned && !restored) {
            this.drawerLayout.openDrawer(drawerView);
        }

        this.drawerLayout.post(new ToggleSyncTask(this));

        // Registers the toggle so it hears the drawer opening and closing.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            navigationCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag defaults to true when absent, so unless false has been stored the drawer is
        // never opened automatically.
        drawerLearned = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(
                "navigation_drawer_learned", true);
        // A non-null bundle means the fragment is being recreated, and setUp uses this to skip the
        // automatic open.
        if (savedInstanceState != null) {
            restored = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host here stops selectItem from calling into a detached activity.
        navigationCallbacks = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Depends on setUp having created drawerToggle.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Returns false, rather than failing, when setUp has not run yet.
     */
    public boolean isDrawerOpen() {
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(drawerView)) {
                return true;
            }
        }
        return false;
    }

    public void openDrawer() {
        drawerLayout.openDrawer(drawerView);
    }

}
