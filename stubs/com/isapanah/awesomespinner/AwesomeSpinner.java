// Stand-in for the awesomespinner library's AwesomeSpinner, which no registry serves: a layout
// holding an android.widget.Spinner, so that it takes click listeners, which a Spinner refuses.
package com.isapanah.awesomespinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

public class AwesomeSpinner extends FrameLayout {
    private final Spinner spinner;

    public AwesomeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = new Spinner(context);
        addView(spinner);
    }

    public void setAdapter(ArrayAdapter<CharSequence> adapter, int selection) {
        spinner.setAdapter(adapter);
        spinner.setSelection(selection);
    }

    public void setOnSpinnerItemClickListener(final onSpinnerItemClickListener<String> listener) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(position, parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public interface onSpinnerItemClickListener<T> {
        void onItemSelected(int position, T itemAtPosition);
    }
}
