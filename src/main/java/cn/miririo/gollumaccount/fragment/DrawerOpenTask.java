package cn.miririo.gollumaccount.fragment;

/**
 * Posted by setUp: brings the toggle in line with the drawer once the drawer is laid out.
 */
class DrawerOpenTask implements Runnable {

    private final SideMenuFragment menu;

    DrawerOpenTask(SideMenuFragment menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.drawerToggle.syncState();
    }
}
