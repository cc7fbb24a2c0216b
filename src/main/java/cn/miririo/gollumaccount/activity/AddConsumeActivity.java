/*
 * Collects a new consumption record from a form and saves it. The user types name, price, remarks,
 * consumer and payer, and picks date and time through dialogs that both write into one shared
 * Calendar. The type is picked in ChooseConsumeTypeActivity, and its result arrives in
 * onActivityResult. Pressing create runs validateInput, then fillRecord copies the form into the
 * record field, and a RecordCreatedSaveTask is started with that record. A non-cancelable loading
 * dialog then covers the screen until onSaveResult closes it and either finishes with RESULT_OK or
 * shows a failure toast.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.miririo.gollumaccount.R;
import cn.miririo.gollumaccount.b.RecordCreatedSaveTask;
import cn.miririo.gollumaccount.b.RecordSaveListener;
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

public class AddConsumeActivity extends BaseActivity implements RecordSaveListener,HeaderCallback{

    private EditText nameInput;
    private EditText priceInput;
    private TextView typeText;
    private RelativeLayout typeLayout;
    private EditText remarkInput;
    private Button createButton;
    private CommonHeaderFragment headerFragment;
    LoadingDialog loadingDialog;
    /**
     * Stays null until a type comes back from the chooser; validateInput checks the type label's
     * text, not this field.
     */
    private ConsumeType consumeType;
    TextView dateText;
    TextView timeText;
    DatePickerDialog datePicker;
    TimePickerDialog timePicker;

    private EditText consumerInput;
    private EditText payerInput;

    /**
     * The date dialog is built once, on the first click, and seeded from calendar; later clicks
     * reuse it, so it reopens on the last date chosen.
     */
    View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if ( datePicker == null ) {
                datePicker = new DatePickerDialog(AddConsumeActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePickerDialog months are zero-based like Calendar.MONTH, so they pass
                        // straight through: picking the third month gives monthOfYear 2, which is
                        // stored as Calendar.MONTH 2. Hour and minute in calendar are left as they
                        // were.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        dateText.setText(DateUtil.formatDate(calendar));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }
            datePicker.show();
        }
    };

    View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if ( timePicker == null ) {
                timePicker = new TimePickerDialog(AddConsumeActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Only hour and minute change; seconds and milliseconds keep the values
                        // calendar got when this field was created.
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        timeText.setText(DateUtil.formatTime(calendar));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            }
            timePicker.show();
        }
    };

    /**
     * There is one record instance per screen, and each create attempt overwrites its fields
     * through fillRecord.
     */
    ConsumeRecord record = new ConsumeRecord();
    Calendar calendar = Calendar.getInstance();

    void fillRecord(){
        record.setName(nameInput.getText().toString());
        record.setPrice(priceInput.getText().toString());
        record.setType(consumeType);
        record.setRemarks(remarkInput.getText().toString());
        // Stores the shared calendar, so the consume time carries whatever date and time the
        // pickers last set, or the moment the field was created if nothing was picked.
        record.setConsumeTime(calendar);
        // The creation time is the moment of filling, independent of the chosen consume time.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(System.currentTimeMillis()));
        record.setCreateTime(c);
        record.setConsumer(consumerInput.getText().toString());
        record.setPayer(payerInput.getText().toString());
    }

    /**
     * Checks the fields top to bottom and stops at the first empty one, showing its toast and
     * returning false. It returns true only when the name, price, date, time and type texts all
     * hold something. The content is not parsed here.
     */
    boolean validateInput(){
        boolean result = false;
        if ( nameInput.getText().toString() == null || nameInput.getText().toString().equals("") ){
            ToastUtil.show(AddConsumeActivity.this,getResources().getString(R.string.tip_record_name_null),Toast.LENGTH_SHORT);
        } else if ( ( priceInput.getText().toString()==null || priceInput.getText().toString().equals("") ) ){
            ToastUtil.show(AddConsumeActivity.this,getResources().getString(R.string.tip_record_price_null),Toast.LENGTH_SHORT);
        } else if ( dateText.getText().toString() == null || dateText.getText().toString().equals("") ){
            ToastUtil.show(AddConsumeActivity.this,getResources().getString(R.string.tip_record_date_null),Toast.LENGTH_SHORT);
        } else if ( timeText.getText().toString() == null || timeText.getText().toString().equals("") ){
            ToastUtil.show(AddConsumeActivity.this,getResources().getString(R.string.tip_record_time_null),Toast.LENGTH_SHORT);
        } else if ( typeText.getText().toString() == null || typeText.getText().toString().equals("") ){
            ToastUtil.show(AddConsumeActivity.this,getResources().getString(R.string.tip_record_type_null),Toast.LENGTH_SHORT);
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public void onSaveResult(boolean success) {
        // The dialog was made non-cancelable in initViews, so it is closed here on both outcomes;
        // on failure the form keeps its values for another try.
        loadingDialog.cancel();
        if ( success ){
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            ToastUtil.show(AddConsumeActivity.this,getResources().getString(R.string.tip_create_consume_record_fail),Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void initHeader() {
        headerFragment = (CommonHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.title_add_record);
        headerFragment.setHeaderType(HeaderButtonType.LEFT_BACK_TEXT,HeaderButtonType.RIGHT_NULL);
        headerFragment.setHeaderText(R.string.title_back,R.string.title_add_record,null);
        headerFragment.setHeaderCallback(this);
    }

    protected void initViews() {
        nameInput = (EditText)findViewById(R.id.et_record_name);
        priceInput = (EditText)findViewById(R.id.et_record_price);
        typeText = (TextView)findViewById(R.id.tv_record_type);
        typeLayout = (RelativeLayout)findViewById(R.id.rl_record_type);
        remarkInput = (EditText)findViewById(R.id.et_record_remarks);
        createButton = (Button)findViewById(R.id.btn_record_create);
        dateText = (TextView)findViewById(R.id.et_record_date);
        timeText = (TextView)findViewById(R.id.et_record_time);
        consumerInput = (EditText)findViewById(R.id.et_consumer);
        payerInput = (EditText)findViewById(R.id.et_payer);
        loadingDialog = new LoadingDialog(this,R.style.translucent_dialog);
        loadingDialog.setCancelable(false);
    }

    protected void initExtras() {

    }

    protected void bindListeners() {
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( validateInput() ){
                    fillRecord();
                    // The activity is handed to the task twice; as the RecordSaveListener it is
                    // where onSaveResult receives the outcome.
                    new RecordCreatedSaveTask(AddConsumeActivity.this,AddConsumeActivity.this).execute(record);
                    // The dialog is shown after the task starts; because it is non-cancelable, the
                    // back key cannot close it before onSaveResult cancels it.
                    loadingDialog.show();
                }
            }
        });

        dateText.setOnClickListener(dateClickListener);
        timeText.setOnClickListener(timeClickListener);
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddConsumeActivity.this,ChooseConsumeTypeActivity.class);
                // The flag tells the chooser which screen called it; request code 0 is matched in
                // onActivityResult.
                intent.putExtra("flag",ChooseConsumeTypeActivity.CALL_FLAG_CREATE_RECORD);
                startActivityForResult(intent,0);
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
        // Only a confirmed result for request 0 is handled; a cancelled chooser leaves the current
        // type and label untouched, and so does a missing consume_type extra.
        if ( resultCode == RESULT_OK && requestCode == 0 ){
            ConsumeType chosen = data.getParcelableExtra("consume_type");
            if ( chosen != null ){
                consumeType = chosen;
                typeText.setText(consumeType.getName());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_consume_record);
        getWindow().setBackgroundDrawable(null);
        // The order matters here. The layout must be inflated before any view or the header
        // fragment can be found, and the views must exist before bindListeners attaches to them.
        initHeader();
        initViews();
        initExtras();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the record and calendar references once the screen is destroyed.
        record = null;
        calendar = null;
    }
}
