package cn.miririo.gollumaccount.b;

import java.util.Map;

/**
 * Gets the map of month number to summed price from StatisticLoadTask.
 */
public interface StatisticListener {
    void onStatisticsLoaded(Map result);
}
