/*
 * Shows one existing consumption record, passed in the consume_record extra, and lets the user
 * edit and save it again. The screen opens in view mode with every field disabled. The operate
 * button switches it to edit mode, and a second press validates name and price, copies the text
 * fields into the record with fillRecord and starts a DetailSaveTask behind a non-cancelable
 * loading dialog. Date and time edits go into the Calendar taken from the record. Type edits come
 * back from ChooseConsumeTypeActivity and are set on the record directly, so fillRecord handles
 * only the text fields and the creation time.
 */
package cn.miririo.gollumaccount.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.miririo.gollumaccount.R;
import cn.miririo.gollumaccount.b.DetailSaveListener;
import cn.miririo.gollumaccount.b.DetailSaveTask;
import cn.miririo.gollumaccount.businessmodel.ConsumeRecord;
import cn.miririo.gollumaccount.businessmodel.ConsumeType;
import cn.miririo.gollumaccount.e.DateUtil;
import cn.miririo.gollumaccount.fragment.CommonHeaderFragment;
import cn.miririo.gollumaccount.fragment.HeaderButtonType;
import cn.miririo.gollumaccount.fragment.HeaderCallback;
import cn.miririo.gollumaccount.view.LoadingDialog;
import cn.miririo.gollumaccount.view.ToastUtil;

import java.util.Calendar;
import java.util.Date;

public class ConsumeDetailActivity extends BaseActivity implements DetailSaveListener,HeaderCallback{

    /**
     * Set from the intent in onCreate; when the extra is missing, the activity finishes before any
     * other field is set up.
     */
    ConsumeRecord record = null;

    /**
     * Holds VIEW or EDIT. Only enterViewMode and enterEditMode set it, and the operate button
     * reads it to decide its next action.
     */
    RecordMode mode;

    private CommonHeaderFragment headerFragment;
    LoadingDialog loadingDialog;

    private EditText nameInput;
    private EditText priceInput;
    private TextView typeText;
    private RelativeLayout typeLayout;
    TextView dateText;
    TextView timeText;
    private TextView createTimeText;
    private EditText remarkInput;
    private Button operateButton;
    DatePickerDialog datePicker;
    TimePickerDialog timePicker;

    private EditText consumerInput;
    private EditText payerInput;

    private ImageView iconRight;

    /**
     * These markers for required fields are visible only in edit mode.
     */
    private TextView nameIndicator;
    private TextView priceIndicator;
    private TextView typeIndicator;
    private TextView dateIndicator;
    private TextView timeIndicator;

    /**
     * Attached only in edit mode. The dialog is built on first use around the Calendar returned by
     * record.getConsumeTime(), and later clicks reuse both that dialog and that Calendar.
     */
    View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if ( datePicker == null ){
                final Calendar consumeTime = record.getConsumeTime();
                datePicker = new DatePickerDialog(ConsumeDetailActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Months are zero-based in both the dialog and Calendar, so monthOfYear 0
                        // is the first month; the time of day in consumeTime is kept.
                        consumeTime.set(year, monthOfYear, dayOfMonth);
                        dateText.setText(DateUtil.formatDate(consumeTime));
                    }
                }, consumeTime.get(Calendar.YEAR), consumeTime.get(Calendar.MONTH), consumeTime.get(Calendar.DAY_OF_MONTH));
            }
            datePicker.show();
        }
    };

    View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if ( timePicker == null ) {
                final Calendar consumeTime = record.getConsumeTime();
                timePicker = new TimePickerDialog(ConsumeDetailActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Writes hour and minute into the same Calendar that the date dialog
                        // changes, so date and time edits combine in one value without fillRecord
                        // touching it.
                        consumeTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        consumeTime.set(Calendar.MINUTE, minute);
                        timeText.setText(DateUtil.formatTime(consumeTime));
                    }
                }, consumeTime.get(Calendar.HOUR_OF_DAY), consumeTime.get(Calendar.MINUTE), true);
            }
            timePicker.show();
        }
    };

    View.OnClickListener typeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ConsumeDetailActivity.this,ChooseConsumeTypeActivity.class);
            // Request code 0 is matched in onActivityResult, which sets the chosen type on the
            // record.
            intent.putExtra("flag",ChooseConsumeTypeActivity.CALL_FLAG_RECORD_DETAIL);
            startActivityForResult(intent,0);
        }
    };

    /**
     * Consume time and type are not set here, because the pickers and onActivityResult change them
     * as they happen. The creation time is reset to now on every save, so after an edit it shows
     * the save moment rather than the first creation.
     */
    void fillRecord(){
        record.setName(nameInput.getText().toString());
        record.setPrice(priceInput.getText().toString());
        record.setRemarks(remarkInput.getText().toString());
        record.setConsumer(consumerInput.getText().toString());
        record.setPayer(payerInput.getText().toString());
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(System.currentTimeMillis()));
        record.setCreateTime(c);
    }

    /**
     * Only name and price are checked, in that order, stopping at the first empty one with its
     * toast. Date, time and type always have values, loaded from the record.
     */
    boolean validateInput(){
        boolean result = false;

        if ( nameInput.getText().toString().equals("") || nameInput.getText().toString() == null ){
            ToastUtil.show(ConsumeDetailActivity.this,getResources().getString(R.string.tip_record_name_null),Toast.LENGTH_SHORT);
        } else if ( ( priceInput.getText().toString().equals("") || priceInput.getText().toString() == null ) ){
            ToastUtil.show(ConsumeDetailActivity.this,getResources().getString(R.string.tip_record_price_null),Toast.LENGTH_SHORT);
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Enables every field, relabels the operate button as submit, shows the right icon and sets
     * the mode to EDIT, so the next press of the operate button saves.
     */
    void enterEditMode(){
        nameInput.setEnabled(true);
        priceInput.setEnabled(true);
        typeText.setEnabled(true);
        dateText.setEnabled(true);
        timeText.setEnabled(true);
        createTimeText.setEnabled(true);
        consumerInput.setEnabled(true);
        payerInput.setEnabled(true);
        remarkInput.setEnabled(true);
        operateButton.setText(getResources().getString(R.string.btn_submit_consume_record));
        iconRight.setVisibility(View.VISIBLE);
        mode = RecordMode.EDIT;

        // The listeners are attached here and removed in enterViewMode, so the pickers and the
        // type chooser open only while editing.
        dateText.setOnClickListener(dateClickListener);
        timeText.setOnClickListener(timeClickListener);
        typeText.setOnClickListener(typeClickListener);

        //显示必填星号
        nameIndicator.setVisibility(View.VISIBLE);
        priceIndicator.setVisibility(View.VISIBLE);
        typeIndicator.setVisibility(View.VISIBLE);
        dateIndicator.setVisibility(View.VISIBLE);
        timeIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses enterEditMode: the fields are disabled, the button is relabelled for modify, the
     * icon is hidden, the picker and type listeners are removed and the mode is set to VIEW, so
     * the next press enters edit mode.
     */
    private void enterViewMode(){
        nameInput.setEnabled(false);
        priceInput.setEnabled(false);
        typeText.setEnabled(false);
        dateText.setEnabled(false);
        timeText.setEnabled(false);
        createTimeText.setEnabled(false);
        consumerInput.setEnabled(false);
        payerInput.setEnabled(false);
        remarkInput.setEnabled(false);
        operateButton.setText(getResources().getString(R.string.btn_modify_consume_record));
        iconRight.setVisibility(View.GONE);
        mode = RecordMode.VIEW;

        dateText.setOnClickListener(null);
        timeText.setOnClickListener(null);
        typeText.setOnClickListener(null);

        //隐藏必填星号
        nameIndicator.setVisibility(View.GONE);
        priceIndicator.setVisibility(View.GONE);
        typeIndicator.setVisibility(View.GONE);
        dateIndicator.setVisibility(View.GONE);
        timeIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onSaveResult(boolean success) {
        // The dialog is dismissed on both outcomes. On failure the edits stay so the save can be
        // retried.
        loadingDialog.cancel();
        if ( success ){
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            ToastUtil.show(ConsumeDetailActivity.this,getResources().getString(R.string.tip_create_consume_record_fail),Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void initHeader() {
        // The header fragment is declared in the layout, so this must run after setContentView.
        headerFragment = (CommonHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.title_view_record);
        headerFragment.setHeaderType(HeaderButtonType.LEFT_BACK_TEXT,HeaderButtonType.RIGHT_NULL);
        headerFragment.setHeaderText(R.string.title_back,R.string.title_view_record,null);
        headerFragment.setHeaderCallback(this);
    }

    protected void initViews() {
        consumerInput = (EditText)findViewById(R.id.et_consumer);
        payerInput = (EditText)findViewById(R.id.et_payer);
        nameInput = (EditText)findViewById(R.id.et_record_name_detail);
        priceInput = (EditText)findViewById(R.id.et_record_price_detail);
        dateText = (TextView)findViewById(R.id.tv_record_date_detail);
        typeText = (TextView)findViewById(R.id.tv_record_type);
        typeLayout = (RelativeLayout)findViewById(R.id.rl_record_type);
        timeText = (TextView)findViewById(R.id.tv_record_time_detail);
        createTimeText = (TextView)findViewById(R.id.tv_record_create_time_detail);
        remarkInput = (EditText)findViewById(R.id.et_record_remarks_detail);
        operateButton = (Button)findViewById(R.id.btn_record_operate);
        iconRight = (ImageView)findViewById(R.id.iv_ic_right);
        loadingDialog = new LoadingDialog(this,R.style.translucent_dialog);
        // Because the dialog is non-cancelable, the back key cannot close it while a save runs;
        // onSaveResult cancels it.
        loadingDialog.setCancelable(false);

        nameIndicator = (TextView)findViewById(R.id.tv_name_input_indicator);
        priceIndicator = (TextView)findViewById(R.id.tv_price_input_indicator);
        typeIndicator = (TextView)findViewById(R.id.tv_type_input_indicator);
        dateIndicator = (TextView)findViewById(R.id.tv_date_input_indicator);
        timeIndicator = (TextView)findViewById(R.id.tv_time_input_indicator);
    }

    /**
     * Copies the record into the views, then calls enterViewMode so the screen starts read-only.
     * getType() is dereferenced directly, so the record must carry a type.
     */
    protected void loadRecordData(){
        nameInput.setText(record.getName());
        priceInput.setText(record.getPrice());
        typeText.setText(record.getType().getName());
        dateText.setText(DateUtil.formatDate(record.getConsumeTime()));
        timeText.setText(DateUtil.formatTime(record.getConsumeTime()));
        createTimeText.setText(DateUtil.formatDateTime(record.getCreateTime()));
        remarkInput.setText(record.getRemarks());
        consumerInput.setText(record.getConsumer());
        payerInput.setText(record.getPayer());

        enterViewMode();
    }

    protected void bindListeners() {
        operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In view mode the first press only unlocks the form; saving happens on a later
                // press in edit mode, and only after validation passes.
                if ( mode == RecordMode.VIEW ){
                    enterEditMode();
                } else {
                    if ( validateInput() ) {
                        fillRecord();
                        // The activity is handed to the task twice; as the DetailSaveListener it
                        // receives the outcome in onSaveResult.
                        new DetailSaveTask(ConsumeDetailActivity.this, ConsumeDetailActivity.this).execute(record);
                        loadingDialog.show();
                    }
                }
            }
        });
    }

    @Override
    public void onHeaderBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, or a missing consume_type extra, leaves the record's type as it
        // was.
        if ( resultCode == Activity.RESULT_OK && requestCode == 0 ){
            ConsumeType consumeType = data.getParcelableExtra("consume_type");
            if ( consumeType != null ){
                record.setType(consumeType);
                typeText.setText(record.getType().getName());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_record_detail);
        getWindow().setBackgroundDrawable(null);
        // Without a record there is nothing to show, so the activity closes before the header and
        // views are set up. Otherwise initHeader, initViews, loadRecordData and bindListeners run
        // in that order, because each uses what the one before it prepared.
        if ( getIntent().getParcelableExtra("consume_record") == null ){
            finish();
        } else {
            record = getIntent().getParcelableExtra("consume_record");
            initHeader();
            initViews();
            loadRecordData();
            bindListeners();
        }
    }

}
