/*
 * Told on the UI thread whether DetailSaveTask updated the record.
 */
package cn.miririo.gollumaccount.b;

public interface DetailSaveListener {
    void onSaveResult(boolean success);
}
