/*
 * Reads every row of the type table, ordered by rank, into ConsumeTypeModel objects.
 */
package cn.miririo.gollumaccount.dao;

import android.content.Context;
import android.database.Cursor;

import cn.miririo.gollumaccount.businessmodel.ConsumeScope;
import cn.miririo.gollumaccount.daomodel.ConsumeTypeModel;

import java.util.ArrayList;
import java.util.List;

public class ConsumeTypeDao {

    private final DatabaseHelper helper;

    public ConsumeTypeDao(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Every stored type, by rank.
     */
    public List<ConsumeTypeModel> queryAll() {
        List<ConsumeTypeModel> result = new ArrayList<ConsumeTypeModel>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT rank, name, scope, note FROM " + DatabaseHelper.TABLE_TYPE + " ORDER BY rank", null);
        try {
            while (cursor.moveToNext()) {
                ConsumeTypeModel model = new ConsumeTypeModel();
                model.setRank(cursor.getInt(0));
                model.setName(cursor.getString(1));
                // Scope is stored by enum name. A value that names no ConsumeScope constant makes
                // valueOf throw, which ends the read.
                model.setScope(ConsumeScope.valueOf(cursor.getString(2)));
                model.setNote(cursor.getString(3));
                result.add(model);
            }
        } finally {
            cursor.close();
            // Both the cursor and the helper are closed, even when a row fails to parse.
            helper.close();
        }
        return result;
    }
}
