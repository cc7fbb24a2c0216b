/*
 * Told on the UI thread whether RecordCreatedSaveTask stored the record.
 */
package cn.miririo.gollumaccount.b;

public interface RecordSaveListener {
    void onSaveResult(boolean success);
}
