/*
 * Runs ConsumeRecordDao.update off the UI thread. Its boolean result then goes to a
 * DetailSaveListener on the UI thread.
 */
package cn.miririo.gollumaccount.b;

import android.content.Context;
import android.os.AsyncTask;

import cn.miririo.gollumaccount.businessmodel.ConsumeRecord;
import cn.miririo.gollumaccount.dao.ConsumeRecordDao;

/**
 * Saves an edited record over its own row and reports whether that row was updated.
 */
public class DetailSaveTask extends AsyncTask<ConsumeRecord, Void, Boolean> {

    private final ConsumeRecordDao dao;
    private final DetailSaveListener listener;

    public DetailSaveTask(Context context, DetailSaveListener listener) {
        this.dao = new ConsumeRecordDao(context);
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(ConsumeRecord... records) {
        // Only the first record given is saved. True means exactly one row with that record's id
        // changed.
        return dao.update(records[0]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // The dao returns a primitive, so this boxed value is never null when it gets here.
        listener.onSaveResult(success);
    }
}
