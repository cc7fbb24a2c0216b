/*
 * Whether a record screen only shows a record or lets it be edited.
 */
package cn.miririo.gollumaccount.activity;

public enum RecordMode {
    VIEW, EDIT
}
