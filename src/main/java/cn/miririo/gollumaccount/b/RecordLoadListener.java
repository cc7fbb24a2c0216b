/*
 * Gets, on the UI thread, the list of ConsumeRecord objects that a RecordLoadTask read.
 */
package cn.miririo.gollumaccount.b;

import java.util.List;

public interface RecordLoadListener {
    void onRecordsLoaded(List result);
}
