package cn.miririo.gollumaccount.b;

import android.content.Context;
import android.os.AsyncTask;

import cn.miririo.gollumaccount.businessmodel.ConsumeScope;
import cn.miririo.gollumaccount.businessmodel.ConsumeType;
import cn.miririo.gollumaccount.dao.ConsumeRecordDao;

import java.util.Calendar;
import java.util.Map;

/**
 * Executed with a Calendar and a ConsumeType: sums the prices of that calendar's year month by
 * month, for that type or, when its scope is ALL, for every type.
 */
public class StatisticLoadTask extends AsyncTask<Object, Void, Map> {

    private final ConsumeRecordDao dao;
    private final StatisticListener listener;

    public StatisticLoadTask(Context context, StatisticListener listener) {
        this.dao = new ConsumeRecordDao(context);
        this.listener = listener;
    }

    @Override
    protected Map doInBackground(Object... params) {
        Calendar calendar = (Calendar) params[0];
        ConsumeType type = (ConsumeType) params[1];
        return dao.sumByMonth(calendar.get(Calendar.YEAR), type.getScope() == ConsumeScope.ALL ? null : type.getName());
    }

    @Override
    protected void onPostExecute(Map result) {
        listener.onStatisticsLoaded(result);
    }
}
