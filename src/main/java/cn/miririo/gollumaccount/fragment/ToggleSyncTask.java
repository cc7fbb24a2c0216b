package cn.miririo.gollumaccount.fragment;

/**
 * Posted by setUp: brings the toggle in line with the drawer once the drawer is laid out.
 */
class ToggleSyncTask implements Runnable {

    private final SideMenuFragment menu;

    ToggleSyncTask(SideMenuFragment menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.drawerToggle.syncState();
    }
}
