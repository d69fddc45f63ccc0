// Small replacement for Android-PickerView 4.1.x: year/month/day(/hour/minute/second) columns as
// setType chose; confirm calls OnTimeSelectListener with the date, kept within setRangDate.
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private Calendar start;
    private Calendar end;
    private Calendar selected;

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected void addColumns(LinearLayout row) {
        start = mPickerOptions.startDate;
        if (start == null) {
            start = Calendar.getInstance();
            start.set(1900, 0, 1, 0, 0, 0);
        }
        end = mPickerOptions.endDate;
        if (end == null) {
            end = Calendar.getInstance();
            end.set(2100, 11, 31, 23, 59, 59);
        }
        selected = (Calendar) (mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance()).clone();
        clamp(selected);
        PickerOptions o = mPickerOptions;
        String[] labels = {o.label_year, o.label_month, o.label_day, o.label_hours, o.label_minutes, o.label_seconds};
        for (int i = 0; i < 6; i++) {
            if (o.type == null || i >= o.type.length || !o.type[i]) continue;
            pickers[i] = addColumn(row, values(i, labels[i]), index(i, selected));
        }
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (pickers[2] != null) {
                    Calendar c = current();
                    setValues(pickers[2], values(2, mPickerOptions.label_day), c.get(Calendar.DAY_OF_MONTH) - 1);
                }
            }
        };
        if (pickers[0] != null) pickers[0].setOnValueChangedListener(days);
        if (pickers[1] != null) pickers[1].setOnValueChangedListener(days);
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar c = current();
            clamp(c);
            // Passes null as the view, unlike Android-PickerView, which passes the clicked confirm
            // button.
            mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), null);
        }
    }

    // the selected date with the shown columns applied (day kept within the month)
    private Calendar current() {
        Calendar c = (Calendar) selected.clone();
        int day = pickers[2] != null ? pickers[2].getValue() + 1 : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (pickers[0] != null) c.set(Calendar.YEAR, start.get(Calendar.YEAR) + pickers[0].getValue());
        if (pickers[1] != null) c.set(Calendar.MONTH, pickers[1].getValue());
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) {
            if (pickers[i] != null) c.set(FIELDS[i], pickers[i].getValue());
        }
        return c;
    }

    private void clamp(Calendar c) {
        if (c.before(start)) c.setTimeInMillis(start.getTimeInMillis());
        if (c.after(end)) c.setTimeInMillis(end.getTimeInMillis());
    }

    /**
     * Months always list all 12 and days the whole month, even in the first or last year of the
     * range. The date is only clamped on confirm, unlike Android-PickerView, which trims those
     * columns to the range.
     */
    private String[] values(int column, String label) {
        int first = column == 0 ? start.get(Calendar.YEAR) : column <= 2 ? 1 : 0;
        int count;
        if (column == 0) {
            count = end.get(Calendar.YEAR) - first + 1;
        } else if (column == 1) {
            count = 12;
        } else if (column == 2) {
            count = current().getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            count = column == 3 ? 24 : 60;
        }
        String[] out = new String[count];
        for (int i = 0; i < count; i++) {
            out[i] = withLabel(first + i, label);
        }
        return out;
    }

    private int index(int column, Calendar c) {
        if (column == 0) return c.get(Calendar.YEAR) - start.get(Calendar.YEAR);
        if (column == 2) return c.get(Calendar.DAY_OF_MONTH) - 1;
        return c.get(FIELDS[column]);
    }
}
