/*
 * Bottom picker panel that shows one of three wheels in its container, chosen by pickType: a date
 * wheel for type 6, an area wheel for type 8, and a text wheel filled by buildItems for other
 * types. showPicker makes the panel visible. It then either reuses the current wheel when the type
 * is unchanged, moving it only if the value differs, or removes every container child after the
 * first and builds a new wheel. PickerConfirmListener and PickerCancelListener read the shared
 * fields (pickType, wheels, itemList, startTime, resultListener) to report or drop the choice.
 */
package com.fc.zk.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.SessionHolder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelAreaPicker;
import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.fc.zk.xiaomi2.R;
import com.brasarel.util.DensityUtil;
import com.brasarel.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends RelativeLayout {
    /**
     * Set when an area wheel is built for type 8; the confirm listener reads it.
     */
    WheelAreaPicker areaPicker;
    TextView centerText;
    private LinearLayout containerLayout;
    WheelDatePicker datePicker;
    private Handler handler;
    List<String> itemList;
    /**
     * Start date as year.month.day, for example "2018.5.3". It comes from the first confirm or
     * from the part of value before '-'.
     */
    String startTime;
    String LOG_TAG = "PickerView";
    /**
     * Type now shown. It starts at 0, so the first showPicker with any nonzero type builds a
     * wheel.
     */
    int pickType;
    OnResultListener resultListener;
    /**
     * Value to select, as given to showPicker; for type 8 it has the province@city@area form.
     */
    private String selectedValue;
    /**
     * Index applied by ScrollPositionTask; it is -1 when selectedValue is not in itemList.
     */
    int selectedIndex = 0;
    /**
     * Read only by buildItems for type 4.
     */
    private int sourceType;
    WheelPicker wheelPicker;

    private Context context;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * The layout must hold the cancel, confirm, center and container views; wheels are added to
     * the container after its first child.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_picker, this);
        TextView cancelTextView = (TextView) findViewById(R.id.cancel);
        TextView confirmTextView = (TextView) findViewById(R.id.confirm);
        this.centerText = ((TextView) findViewById(R.id.center));

        this.containerLayout = ((LinearLayout) findViewById(R.id.container));

        cancelTextView.setOnClickListener(new PickerCancelListener(this));
        confirmTextView.setOnClickListener(new PickerConfirmListener(this));
        // Touches on the panel itself are consumed; see PickerTouchListener.
        setOnTouchListener(new PickerTouchListener(this));
    }

    final void setPickerVisibility(int visibility) {
        setVisibility(visibility);
    }

    /**
     * Expects a value such as "A@B@C"; fewer than three '@'-separated parts throws
     * ArrayIndexOutOfBoundsException.
     */
    private void applyAreaValue() {
        if (!TextUtils.isEmpty(this.selectedValue)) {
            String[] parts = this.selectedValue.split("@");
            this.areaPicker.setArea(parts[0], parts[1], parts[2]);
        }
    }


    /**
     * Types 1 and 5 give the years 1960 to 2018, 59 entries, and type 4 gives the job types. Types
     * 6, 8 and any unlisted type give an empty list.
     */
    private List<String> buildItems() {
        ArrayList<String> list = new ArrayList<>();

        switch (this.pickType) {
            case 1:
                for (int i = 1960; i <= 2018; ++i) {
                    list.add("" + i);
                }
                break;

            case 2:
                list.add("男");
                list.add("女");
                break;

            case 3:
                list.add("学生");
                list.add("社会人员");
                break;

            case 4:
                // Type 4 starts with "不限" except when sourceType is 5, then appends
                // SessionHolder.jobTypes in its order.
                if (this.sourceType != 5) {
                    list.add("不限");
                }
                list.addAll(SessionHolder.jobTypes);
                break;

            case 5:
                for (int j = 1960; j <= 2018; ++j) {
                    list.add("" + j);
                }
                break;

            case 7:
                list.add("日结");
                list.add("周结");
                list.add("月结");
                list.add("半月结");
                list.add("完工结");
                break;
            case 9:
                list.add("民营");
                list.add("国营");
                break;
            case 10:
                list.add("少于50人");
                list.add("50-100人");
                list.add("100-500人");
                list.add("500-1000人");
                list.add("1000-2000人");
                list.add("2000人以上");
                break;
        }

        return list;
    }

    /**
     * Listed types look selectedValue up in itemList, giving -1 if it is absent; any other type
     * returns 0.
     */
    private int getSelectedIndex() {
        switch (this.pickType) {
            default:
                return 0;

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 9:
            case 10:
                break;
        }


        return this.itemList.indexOf(this.selectedValue);
    }


    private void initAreaPicker() {
        this.areaPicker = new WheelAreaPicker(this.context, null);


        this.areaPicker.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams layoutParams;
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        this.containerLayout.addView(this.areaPicker, layoutParams);
    }

    /**
     * Reads startTime, not selectedValue: "2018.5.3" sets year 2018, month 5 and day 3. A value
     * without three dot-separated numbers throws.
     */
    private void applyDateValue() {
        if (!TextUtils.isEmpty(startTime)) {
            String[] parts = startTime.split("\\.");
            datePicker.setYear(Integer.valueOf(parts[0]));
            datePicker.setMonth(Integer.valueOf(parts[1]));
            datePicker.setSelectedDay(Integer.valueOf(parts[2]));
        }
    }


    private void initDatePicker() {
        this.datePicker = new WheelDatePicker(this.context, null);
        this.datePicker.setBackgroundColor(Color.WHITE);
        // This year range matches the year lists of types 1 and 5 in buildItems.
        this.datePicker.setYearStart(1960);
        this.datePicker.setYearEnd(2018);
        this.datePicker.getTextViewDay().setTextColor(Color.parseColor("#464664"));
        this.datePicker.getTextViewDay().setTextSize(15.0F);
        this.datePicker.getTextViewMonth().setTextColor(Color.parseColor("#464664"));
        this.datePicker.getTextViewMonth().setTextSize(15.0F);
        this.datePicker.getTextViewYear().setTextColor(Color.parseColor("#464664"));
        this.datePicker.getTextViewYear().setTextSize(15.0F);
        this.datePicker.setAtmospheric(true);
        this.datePicker.setIndicator(true);
        this.datePicker.setIndicatorColor(Color.parseColor("#eeeeee"));
        this.datePicker.setIndicatorSize(DensityUtil.dpToPx(1.0F));
        this.datePicker.setSelectedItemTextColor(Color.parseColor("#464664"));

        LinearLayout.LayoutParams layoutParams;
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        this.containerLayout.addView(this.datePicker, layoutParams);
        this.datePicker.setOnDateSelectedListener(new DatePickerListener(this));
    }

    /**
     * The index is computed now but applied 100 ms later through handler. The handler exists only
     * once a text wheel is built, so call this after initWheelPicker.
     */
    private void scrollToSelected() {
        if (TextUtils.isEmpty(this.selectedValue)) {
            this.selectedIndex = 0;
        } else {
            this.selectedIndex = this.getSelectedIndex();//根据selectedValue算出在itemList的下标
        }

        this.handler.postDelayed(new ScrollPositionTask(this), 100L);
    }


    /**
     * Adds the wheel with no data; showPicker sets the items after this returns.
     */
    private void initWheelPicker() {
        this.wheelPicker = new WheelPicker(getContext());

        LinearLayout.LayoutParams layoutParams;
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        this.containerLayout.addView(this.wheelPicker, layoutParams);

        this.wheelPicker.setBackgroundColor(Color.WHITE);
        this.wheelPicker.setSelectedItemTextColor(Color.parseColor("#464664"));
        this.wheelPicker.setIndicator(true);
        this.wheelPicker.setIndicatorColor(Color.parseColor("#EEEEEE"));
        this.wheelPicker.setIndicatorSize(DensityUtil.dpToPx(1.0F));
        this.wheelPicker.setAtmospheric(true);
        this.wheelPicker.setOnItemSelectedListener(new WheelPickerListener(this));
    }

    /**
     * sourceType is stored for buildItems, pickType chooses the wheel and value is the current
     * value. The picker is made visible before its content is rebuilt.
     */
    public void showPicker(int sourceType, int pickType, String value, OnResultListener listener) {
        // Stored before the type check, so buildItems sees the new sourceType when type 4
        // rebuilds.
        this.sourceType = sourceType;
        setPickerVisibility(VISIBLE);

        if (pickType == 6) {
            this.centerText.setText("开始时间");
            if (!TextUtils.isEmpty(value)) {
                // For a range such as "2018.5.3-2018.6.1" only the start "2018.5.3" is kept to
                // preset the wheel.
                this.startTime = value.split("-")[0];
                LogUtil.debug("tag", "workTimeStart==" + this.startTime);
            }
        } else {
            this.centerText.setText("");
        }

        // Same type as last time: the existing picker is reused and only moved when its current
        // selection differs from the new value. Type 4 is always rebuilt, as its list depends on
        // sourceType and SessionHolder.jobTypes.
        if (this.pickType == pickType && pickType != 4) {//显示相同选择类型
            // The listener is replaced even when the wheel is reused.
            this.resultListener = listener;

            if (!TextUtils.isEmpty(value)) {
                if (pickType == 6) {//WheelDatePicker
                    String workTimeStartCur = datePicker.getCurrentYear() + "." +
                            datePicker.getCurrentMonth() + "." +
                            datePicker.getCurrentDay();
                    LogUtil.debug("tag", "workTimeStart==" + this.startTime + ",cur==" + workTimeStartCur);
                    // The date wheel is moved only when the stored start differs from the date it
                    // shows.
                    if (!workTimeStartCur.equals(this.startTime)) {
                        applyDateValue();
                    }
                } else if (pickType == 8) {//WheelAreaPicker
                    String cur = areaPicker.getProvince() + "@" + areaPicker.getCity() + "@" + areaPicker.getArea();
                    if (!cur.equals(value)) {
                        this.selectedValue = value;
                        applyAreaValue();
                    }
                } else {//普通滚轮WheelPicker
                    // Compares the wheel's current item with value: type 2 showing "男" with value
                    // "女" stores the value and scrolls to index 1.
                    if (!this.itemList.get(wheelPicker.getCurrentItemPosition()).equals(value)) {
                        this.selectedValue = value;
                        scrollToSelected();
                    }
                }
            } else {
                // With an empty value only type 5 is reset, back to index 0; other types keep
                // their last position.
                if (pickType == 5) {
                    this.selectedValue = value;
                    scrollToSelected();
                }
            }
        } else {//显示不相同选择类型
            this.pickType = pickType;
            this.selectedValue = value;
            this.resultListener = listener;

            LogUtil.debug(this.LOG_TAG, "container.getChildCount()==" + this.containerLayout.getChildCount());
            // Keeps container child 0 and removes each later child, dropping the previous wheel
            // before the new one is added.
            if (this.containerLayout.getChildCount() > 1) {
                containerLayout.removeViews(1, containerLayout.getChildCount() - 1);//移除View 从第index个开始的count个
            }

            if (pickType == 6) {//初始化WheelDatePicker
                initDatePicker();
                applyDateValue();
            } else {
                if (pickType == 8) {//初始化WheelAreaPicker
                    initAreaPicker();
                    applyAreaValue();
                }
                else {//初始化普通滚轮WheelPicker
                    initWheelPicker();
                    // Created on the calling thread before scrollToSelected, which posts the
                    // scroll to it.
                    this.handler = new Handler();
                    // Rebuilt from pickType and sourceType each time this branch runs.
                    this.itemList = buildItems();
                    this.wheelPicker.setData(this.itemList);
                    scrollToSelected();
                }
            }
        }
    }

    public static abstract interface OnResultListener {
        /**
         * value is plain item text, a date range joined by '-' for type 6, or province@city@area
         * for type 8.
         */
        public abstract void onResult(int pickType, String value);
    }
}
