package cn.miririo.gollumaccount;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.miririo.gollumaccount.activity.ChooseConsumeTypeActivity;
import cn.miririo.gollumaccount.businessmodel.ConsumeRecord;
import cn.miririo.gollumaccount.businessmodel.ConsumeScope;
import cn.miririo.gollumaccount.businessmodel.ConsumeType;
import cn.miririo.gollumaccount.dao.ConsumeRecordDao;
import cn.miririo.gollumaccount.daomodel.QueryInfoModel;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** What the tests do as a user would: pick in dialogs, choose a type, and read the storage. */
public final class TestSupport {

    /** AsyncTasks run their background part at once; their result still comes through the main looper. */
    public static void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void pickDate(View dateText, int year, int month, int day) {
        dateText.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void pickTime(View timeText, int hour, int minute) {
        timeText.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the window frame by frame for a second, as the screen would, so that animations run. */
    public static void drawFrames(View window) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 50; frame++) {
            window.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Opens the chooser that the caller started, taps a row, and hands its result back. */
    public static void chooseType(Activity caller, int row) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        ChooseConsumeTypeActivity chooser = Robolectric.buildActivity(ChooseConsumeTypeActivity.class, started)
                .setup().get();
        ListView types = chooser.findViewById(R.id.lv_consume_type);
        types.performItemClick(null, row, row);
        shadowOf(caller).receiveResult(started, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** The chooser that the caller started answers OK but with no type. */
    public static void returnNoType(Activity caller) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, Activity.RESULT_OK, new Intent());
    }

    public static void store(Context context, String name, String price, String type, int year, int month, int day) {
        ConsumeRecord record = new ConsumeRecord();
        record.setName(name);
        record.setPrice(price);
        record.setType(new ConsumeType(type, ConsumeScope.INSIDE, null));
        Calendar time = Calendar.getInstance();
        time.set(year, month, day, 12, 0);
        record.setConsumeTime(time);
        record.setCreateTime(Calendar.getInstance());
        new ConsumeRecordDao(context).insert(record);
    }

    public static List<ConsumeRecord> storedRecords(Context context) {
        QueryInfoModel all = new QueryInfoModel();
        all.setPageSize(100);
        return new ConsumeRecordDao(context).query(all);
    }
}
