package cn.miririo.gollumaccount.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A progress indicator shown while a task runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
    }
}
