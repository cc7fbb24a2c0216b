/*
 * Turns consume records into two-line rows. The top line holds the name and price, and the lower
 * line holds the type name and the consume time from DateUtil.formatDateTime.
 */
package cn.miririo.gollumaccount.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.miririo.gollumaccount.businessmodel.ConsumeRecord;
import cn.miririo.gollumaccount.e.DateUtil;

import java.util.List;

/**
 * A row per record: its name and price, then its type and consume time.
 */
public class RecordAdapter extends ArrayAdapter<ConsumeRecord> {

    public RecordAdapter(Context context, List<ConsumeRecord> records) {
        // The text1 field id is needed because simple_list_item_2 is not a bare TextView.
        // ArrayAdapter first fills that view with the record's toString, which getView then
        // overwrites.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, records);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        ConsumeRecord record = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(record.getName() + "  " + record.getPrice());
        ((TextView) row.findViewById(android.R.id.text2)).setText(
                record.getType().getName() + "  " + DateUtil.formatDateTime(record.getConsumeTime()));
        return row;
    }
}
