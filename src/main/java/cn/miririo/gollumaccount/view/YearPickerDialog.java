/*
 * A dialog whose whole content is one list of years. setYears fills the list through an
 * ArrayAdapter. A tap on a row passes that row's item to the listener set by
 * setOnYearPickedListener and then dismisses the dialog.
 */
package cn.miririo.gollumaccount.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Lists years; a tap reports the year and closes the dialog.
 */
public class YearPickerDialog extends Dialog {

    private ListView yearList;

    private OnYearPickedListener listener;

    public interface OnYearPickedListener {
        void onYearPicked(String year);
    }

    public YearPickerDialog(Context context, int theme) {
        super(context, theme);
        yearList = new ListView(context);
        yearList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener has to be set before the first tap, as it is called with no null
                // check. The item is cast to String, so the list given to setYears has to hold
                // strings.
                listener.onYearPicked((String) parent.getItemAtPosition(position));
                dismiss();
            }
        });
        setContentView(yearList);
    }

    public void setYears(List years) {
        // Each call replaces the adapter, so the whole list of years is swapped.
        yearList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, years));
    }

    public void setOnYearPickedListener(OnYearPickedListener listener) {
        this.listener = listener;
    }
}
