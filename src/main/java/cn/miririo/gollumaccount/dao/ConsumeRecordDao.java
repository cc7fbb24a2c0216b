/*
 * Reads and writes the record table through DatabaseHelper: single inserts and updates, paged
 * reads joined with the type table, and yearly sums per month. Each public method closes the
 * helper in a finally block, so no connection stays open between calls. Records refer to their
 * type by name alone, which serves both as the join key and as the sum filter.
 */
package cn.miririo.gollumaccount.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.miririo.gollumaccount.businessmodel.ConsumeRecord;
import cn.miririo.gollumaccount.businessmodel.ConsumeScope;
import cn.miririo.gollumaccount.businessmodel.ConsumeType;
import cn.miririo.gollumaccount.daomodel.QueryInfoModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConsumeRecordDao {

    private final DatabaseHelper helper;

    public ConsumeRecordDao(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Types are stored by name, and both times are stored as epoch milliseconds that toCalendar
     * turns back into calendars. The id is left out, so insert lets AUTOINCREMENT choose it and
     * update keeps the row's own.
     */
    private ContentValues toValues(ConsumeRecord record) {
        ContentValues values = new ContentValues();
        values.put("name", record.getName());
        values.put("price", record.getPrice());
        values.put("type", record.getType().getName());
        values.put("remarks", record.getRemarks());
        values.put("consume_time", record.getConsumeTime().getTimeInMillis());
        values.put("create_time", record.getCreateTime().getTimeInMillis());
        values.put("consumer", record.getConsumer());
        values.put("payer", record.getPayer());
        return values;
    }

    private static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * @return whether the record was stored
     */
    public boolean insert(ConsumeRecord record) {
        try {
            // SQLite's insert returns the new row id, or -1 on failure, so any real id counts as
            // success.
            return helper.getWritableDatabase().insert(DatabaseHelper.TABLE_RECORD, null, toValues(record)) != -1;
        } finally {
            helper.close();
        }
    }

    /**
     * Rewrites the row with the record's id.
     *
     * @return whether that row was there
     */
    public boolean update(ConsumeRecord record) {
        try {
            // The match is on _id, which is unique. A count of 1 means the row was rewritten, and
            // 0 means no row had that id.
            return helper.getWritableDatabase().update(DatabaseHelper.TABLE_RECORD, toValues(record), "_id = ?",
                    new String[]{String.valueOf(record.getId())}) == 1;
        } finally {
            helper.close();
        }
    }

    /**
     * One page of records, latest consume time first; page 0 is the first.
     */
    public List<ConsumeRecord> query(QueryInfoModel info) {
        List<ConsumeRecord> result = new ArrayList<ConsumeRecord>();
        // The LEFT JOIN keeps records whose type name has no type row; their scope and note come
        // back null. The _id tie-break fixes the order among equal consume times, so pages neither
        // repeat nor skip records. Index 2 with size 10 skips 20 rows and returns rows 21 to 30.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT r._id, r.name, r.price, r.type, r.remarks, r.consume_time, r.create_time, r.consumer,"
                        + " r.payer, t.rank, t.scope, t.note FROM " + DatabaseHelper.TABLE_RECORD + " r LEFT JOIN "
                        + DatabaseHelper.TABLE_TYPE + " t ON r.type = t.name"
                        + " ORDER BY r.consume_time DESC, r._id DESC LIMIT ? OFFSET ?",
                new String[]{String.valueOf(info.getPageSize()),
                        String.valueOf(info.getPageIndex() * info.getPageSize())});
        try {
            while (cursor.moveToNext()) {
                ConsumeRecord record = new ConsumeRecord();
                // These column indexes follow the SELECT list above, so adding or reordering
                // columns there means shifting them here.
                record.setId(cursor.getInt(0));
                record.setName(cursor.getString(1));
                record.setPrice(cursor.getString(2));
                // Scope is parsed only when the joined type row exists, because Enum.valueOf
                // throws on a null name.
                ConsumeType type = new ConsumeType(cursor.getString(3),
                        cursor.isNull(10) ? null : ConsumeScope.valueOf(cursor.getString(10)), cursor.getString(11));
                type.setRank(cursor.getInt(9));
                record.setType(type);
                record.setRemarks(cursor.getString(4));
                record.setConsumeTime(toCalendar(cursor.getLong(5)));
                record.setCreateTime(toCalendar(cursor.getLong(6)));
                record.setConsumer(cursor.getString(7));
                record.setPayer(cursor.getString(8));
                result.add(record);
            }
        } finally {
            cursor.close();
            helper.close();
        }
        return result;
    }

    /**
     * Months 1 to 12 of the year, in order, each with the sum of the prices consumed in it.
     *
     * @param typeName only records of this type count; null counts all
     */
    public Map<Integer, Double> sumByMonth(int year, String typeName) {
        Map<Integer, Double> result = new LinkedHashMap<Integer, Double>();
        Calendar month = Calendar.getInstance();
        // clear() drops the current time fields, so the set below gives midnight on the first of
        // January in the default time zone.
        month.clear();
        month.set(year, Calendar.JANUARY, 1);
        try {
            for (int m = 1; m <= 12; m++) {
                String start = String.valueOf(month.getTimeInMillis());
                // Each pass moves the calendar on one month, so each end is the next start and the
                // ranges are half-open. For m = 3, the range runs from the first of March up to,
                // but not including, the first of April.
                month.add(Calendar.MONTH, 1);
                String end = String.valueOf(month.getTimeInMillis());
                // TOTAL gives 0.0 rather than NULL when no row matches, so a month without records
                // still gets a number.
                String sql = "SELECT TOTAL(price) FROM " + DatabaseHelper.TABLE_RECORD
                        + " WHERE consume_time >= ? AND consume_time < ?";
                Cursor cursor = typeName == null
                        ? helper.getReadableDatabase().rawQuery(sql, new String[]{start, end})
                        : helper.getReadableDatabase().rawQuery(sql + " AND type = ?", new String[]{start, end, typeName});
                try {
                    cursor.moveToFirst();
                    // The LinkedHashMap keeps the months in insertion order, 1 to 12.
                    result.put(m, cursor.getDouble(0));
                } finally {
                    cursor.close();
                }
            }
        } finally {
            helper.close();
        }
        return result;
    }
}
