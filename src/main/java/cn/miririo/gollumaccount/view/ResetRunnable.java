package cn.miririo.gollumaccount.view;

/**
 * The delayed reset of a LockView.
 */
class ResetRunnable implements Runnable {

    private final LockView view;

    ResetRunnable(LockView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.reset();
    }
}
