/*
 * Inserts a record through ConsumeRecordDao off the UI thread and reports the outcome to a
 * RecordSaveListener on the UI thread.
 */
package cn.miririo.gollumaccount.b;

import android.content.Context;
import android.os.AsyncTask;

import cn.miririo.gollumaccount.businessmodel.ConsumeRecord;
import cn.miririo.gollumaccount.dao.ConsumeRecordDao;

/**
 * Stores a new record and reports whether it was stored.
 */
public class RecordCreatedSaveTask extends AsyncTask<ConsumeRecord, Void, Boolean> {

    private final ConsumeRecordDao dao;
    private final RecordSaveListener listener;

    public RecordCreatedSaveTask(Context context, RecordSaveListener listener) {
        this.dao = new ConsumeRecordDao(context);
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(ConsumeRecord... records) {
        // Only the first record given is inserted. The result is false when SQLite reports -1 for
        // the insert.
        return dao.insert(records[0]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        listener.onSaveResult(success);
    }
}
