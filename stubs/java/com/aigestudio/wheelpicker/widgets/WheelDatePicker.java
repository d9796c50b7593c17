/*
 * Stand-in for the wheel picker library's date picker (com.aigestudio.wheelpicker), which no
 * package registry reachable here serves. Written from the app's calls only: year, month and day
 * wheels, each followed by its label, the days following the chosen month.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class WheelDatePicker extends LinearLayout {
    private final WheelPicker yearPicker;
    private final WheelPicker monthPicker;
    private final WheelPicker dayPicker;
    private final TextView yearText;
    private final TextView monthText;
    private final TextView dayText;
    private int yearStart = 1900;
    private int yearEnd = 2100;
    private OnDateSelectedListener listener;

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        yearPicker = new WheelPicker(context);
        yearText = new TextView(context);
        monthPicker = new WheelPicker(context);
        monthText = new TextView(context);
        dayPicker = new WheelPicker(context);
        dayText = new TextView(context);
        addColumn(yearPicker, yearText, "年");
        addColumn(monthPicker, monthText, "月");
        addColumn(dayPicker, dayText, "日");
        monthPicker.setData(numbers(1, 12));

        Calendar today = Calendar.getInstance();
        updateYears(today.get(Calendar.YEAR));
        setMonth(today.get(Calendar.MONTH) + 1);
        setSelectedDay(today.get(Calendar.DAY_OF_MONTH));
    }

    private void addColumn(WheelPicker picker, TextView label, String text) {
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        label.setText(text);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        picker.setOnItemSelectedListener(new ColumnListener());
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private void updateYears(int year) {
        yearPicker.setData(numbers(yearStart, yearEnd));
        setYear(year);
    }

    /** Gives the day wheel the days of the chosen month, keeping the day where it still exists. */
    private void updateDays() {
        int day = getCurrentDay();
        int days = new GregorianCalendar(getCurrentYear(), getCurrentMonth() - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        dayPicker.setData(numbers(1, days));
        setSelectedDay(Math.min(day, days));
    }

    public void setYearStart(int yearStart) {
        int year = getCurrentYear();
        this.yearStart = yearStart;
        updateYears(year);
    }

    public void setYearEnd(int yearEnd) {
        int year = getCurrentYear();
        this.yearEnd = yearEnd;
        updateYears(year);
    }

    public void setYear(int year) {
        yearPicker.setSelectedItemPosition(year - yearStart);
        updateDays();
    }

    public void setMonth(int month) {
        monthPicker.setSelectedItemPosition(month - 1);
        updateDays();
    }

    public void setSelectedDay(int day) {
        dayPicker.setSelectedItemPosition(day - 1);
    }

    /** The selected day of the month. */
    public int getCurrentDay() {
        return dayPicker.getCurrentItemPosition() + 1;
    }

    /** The selected month, 1 to 12. */
    public int getCurrentMonth() {
        return monthPicker.getCurrentItemPosition() + 1;
    }

    /** The selected year. */
    public int getCurrentYear() {
        return yearStart + yearPicker.getCurrentItemPosition();
    }

    /** The label after the year wheel. */
    public TextView getTextViewYear() {
        return yearText;
    }

    /** The label after the month wheel. */
    public TextView getTextViewMonth() {
        return monthText;
    }

    /** The label after the day wheel. */
    public TextView getTextViewDay() {
        return dayText;
    }

    public void setAtmospheric(boolean atmospheric) {
        yearPicker.setAtmospheric(atmospheric);
        monthPicker.setAtmospheric(atmospheric);
        dayPicker.setAtmospheric(atmospheric);
    }

    public void setIndicator(boolean indicator) {
        yearPicker.setIndicator(indicator);
        monthPicker.setIndicator(indicator);
        dayPicker.setIndicator(indicator);
    }

    public void setIndicatorColor(int color) {
        yearPicker.setIndicatorColor(color);
        monthPicker.setIndicatorColor(color);
        dayPicker.setIndicatorColor(color);
    }

    public void setIndicatorSize(int size) {
        yearPicker.setIndicatorSize(size);
        monthPicker.setIndicatorSize(size);
        dayPicker.setIndicatorSize(size);
    }

    public void setSelectedItemTextColor(int color) {
        yearPicker.setSelectedItemTextColor(color);
        monthPicker.setSelectedItemTextColor(color);
        dayPicker.setSelectedItemTextColor(color);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    private class ColumnListener implements WheelPicker.OnItemSelectedListener {
        @Override
        public void onItemSelected(WheelPicker picker, Object data, int position) {
            if (picker != dayPicker) {
                updateDays();
            }
            if (listener != null) {
                listener.onDateSelected(WheelDatePicker.this, new GregorianCalendar(getCurrentYear(), getCurrentMonth() - 1, getCurrentDay()).getTime());
            }
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }
}
