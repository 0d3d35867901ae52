// Stand-in for the base library com.yc.basis: the date picker of the app's date dialog.
package com.yc.basis.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePicker extends android.widget.DatePicker {

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The picked date in the given format. */
    public String getDate(SimpleDateFormat format) {
        Calendar c = Calendar.getInstance();
        c.set(getYear(), getMonth(), getDayOfMonth());
        return format.format(c.getTime());
    }
}
