/*
 * Shows a toast with the given text and duration in one call.
 */
package cn.miririo.gollumaccount.view;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
