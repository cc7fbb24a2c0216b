/*
 * Binds monthly statistic items to rows of the item_statistic layout. Each row shows the month
 * number, the amount with two decimals and the amount as a percentage of the item's total.
 */
package cn.miririo.gollumaccount.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.miririo.gollumaccount.R;
import cn.miririo.gollumaccount.businessmodel.StatisticItem;
import cn.miririo.gollumaccount.e.MoneyFormatter;

import java.util.List;

/**
 * A row per month: the month, its amount and its share of the year's total.
 */
public class StatisticAdapter extends ArrayAdapter<StatisticItem> {

    public StatisticAdapter(Context context, List items) {
        super(context, R.layout.item_statistic, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. All three texts are set again below, so no value from
        // an earlier item stays.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_statistic, parent, false);
        StatisticItem item = getItem(position);
        ((TextView) row.findViewById(R.id.tv_month)).setText(String.valueOf(item.getMonth()));
        ((TextView) row.findViewById(R.id.tv_amount)).setText(MoneyFormatter.format(item.getAmount()));
        ((TextView) row.findViewById(R.id.tv_share)).setText(
                MoneyFormatter.format(item.getAmount() * 100 / item.getTotal()) + "%");
        return row;
    }
}
