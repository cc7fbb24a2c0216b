/*
 * Reads one page of records off the UI thread. It copies the page index and size into a
 * QueryInfoModel for ConsumeRecordDao.query, then hands the list to its listener on the UI thread.
 */
package cn.miririo.gollumaccount.b;

import android.content.Context;
import android.os.AsyncTask;

import cn.miririo.gollumaccount.businessmodel.QueryInfo;
import cn.miririo.gollumaccount.dao.ConsumeRecordDao;
import cn.miririo.gollumaccount.daomodel.QueryInfoModel;

import java.util.List;

/**
 * Loads the page of records that a QueryInfo names, latest consume time first.
 */
public class RecordLoadTask extends AsyncTask<QueryInfo, Void, List> {

    private final ConsumeRecordDao dao;
    private final RecordLoadListener listener;

    public RecordLoadTask(Context context, RecordLoadListener listener) {
        this.dao = new ConsumeRecordDao(context);
        this.listener = listener;
    }

    @Override
    protected List doInBackground(QueryInfo... params) {
        // Only the paging fields are copied, and only the first QueryInfo given is used.
        QueryInfoModel model = new QueryInfoModel();
        model.setPageIndex(params[0].getPageIndex());
        model.setPageSize(params[0].getPageSize());
        return dao.query(model);
    }

    @Override
    protected void onPostExecute(List result) {
        listener.onRecordsLoaded(result);
    }
}
