// Small replacement for Android-PickerView 4.1.x: one or two linked option columns; confirm calls
// OnOptionsSelectListener with the chosen indexes (options3 is 0).
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1Items = new ArrayList<>();
    private List<List<T>> options2Items;
    private NumberPicker picker1;
    private NumberPicker picker2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        invalidate();
    }

    @Override
    protected void addColumns(LinearLayout row) {
        picker1 = addColumn(row, texts(options1Items, mPickerOptions.label1), mPickerOptions.option1);
        picker2 = null;
        if (options2Items != null) {
            picker2 = addColumn(row, texts(second(picker1.getValue()), mPickerOptions.label2), mPickerOptions.option2);
            picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int keep = mPickerOptions.isRestoreItem ? 0 : picker2.getValue();
                    setValues(picker2, texts(second(newVal), mPickerOptions.label2), keep);
                }
            });
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            // Passes 0 for the third column and null for the view. Android-PickerView instead
            // gives the third column's index and the confirm button that was clicked.
            mPickerOptions.optionsSelectListener.onOptionsSelect(picker1.getValue(), picker2 == null ? 0 : picker2.getValue(), 0, null);
        }
    }

    private List<T> second(int first) {
        List<T> list = first < options2Items.size() ? options2Items.get(first) : null;
        return list == null ? new ArrayList<T>() : list;
    }

    private static String[] texts(List<?> items, String label) {
        String[] out = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = withLabel(items.get(i), label);
        }
        return out;
    }
}
