/*
 * Stand-in for calendardaterangepicker's
 * com.archit.calendardaterangepicker.customviews.DateRangeCalendarView (not served with this API).
 * Small working replacement: the current month's days as buttons; the first tap starts a range,
 * the second ends it.
 */
package com.archit.calendardaterangepicker.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A month grid for layouts. The first tap calls {@link CalendarListener#onFirstDateSelected}; the
 * second calls {@link CalendarListener#onDateRangeSelected} with the first and the second tapped
 * day, in tap order; the next tap starts a new range. Each Calendar is at 00:00 of its day. Days
 * from the first to the second tap are highlighted.
 */
public class DateRangeCalendarView extends LinearLayout {
    private static final int PLAIN_BACKGROUND = 0xFFEEEEEE;
    private static final int SELECTED_BACKGROUND = 0xFF3F51B5;

    private final List<Button> dayButtons = new ArrayList<>();
    private final int year;
    private final int month;
    private CalendarListener calendarListener;
    private Calendar firstDate;
    private Calendar secondDate;

    /** Told about the taps on the days. */
    public interface CalendarListener {
        void onFirstDateSelected(Calendar startDate);

        void onDateRangeSelected(Calendar startDate, Calendar endDate);
    }

    /**
     * Only LinearLayout sees attrs here, so the library's own styling attributes set in a layout
     * change nothing in this stub, unlike the library, whose view reads them for its colours and
     * fonts.
     */
    public DateRangeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        // The shown month is fixed when the view is built, so this stub only ever shows the
        // current month and has no way to move to another, unlike the library, whose calendar lets
        // the user page between months.
        month = today.get(Calendar.MONTH);

        TextView header = new TextView(context);
        header.setText(new SimpleDateFormat("MMMM yyyy").format(today.getTime()));
        header.setTextSize(18);
        header.setTextColor(Color.BLACK);
        header.setGravity(Gravity.CENTER);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int firstDayOfWeek = today.getFirstDayOfWeek();
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        LinearLayout names = newRow();
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setText(weekdays[(firstDayOfWeek - 1 + i) % 7 + 1]);
            name.setTextColor(Color.DKGRAY);
            name.setGravity(Gravity.CENTER);
            names.addView(name, cellParams());
        }

        Calendar first = dayOf(1);
        int leading = (first.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = newRow();
        for (int i = 0; i < leading; i++) {
            row.addView(new Space(context), cellParams());
        }
        for (int day = 1; day <= days; day++) {
            if (row.getChildCount() == 7) {
                row = newRow();
            }
            final int tapped = day;
            Button button = new Button(context);
            button.setText(String.valueOf(day));
            button.setMinWidth(0);
            button.setMinimumWidth(0);
            button.setPadding(0, 0, 0, 0);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayTapped(tapped);
                }
            });
            dayButtons.add(button);
            row.addView(button, cellParams());
        }
        while (row.getChildCount() < 7) {
            row.addView(new Space(context), cellParams());
        }
        highlight();
    }

    public void setCalendarListener(CalendarListener listener) {
        calendarListener = listener;
    }

    /** Forgets the taps so far; the next tap starts a new range. */
    public void resetAllSelectedViews() {
        firstDate = null;
        secondDate = null;
        highlight();
    }

    private void onDayTapped(int day) {
        if (firstDate == null || secondDate != null) {
            firstDate = dayOf(day);
            secondDate = null;
            highlight();
            if (calendarListener != null) {
                calendarListener.onFirstDateSelected((Calendar) firstDate.clone());
            }
        } else {
            secondDate = dayOf(day);
            highlight();
            if (calendarListener != null) {
                calendarListener.onDateRangeSelected((Calendar) firstDate.clone(), (Calendar) secondDate.clone());
            }
        }
    }

    private void highlight() {
        int from = firstDate == null ? 0 : firstDate.get(Calendar.DAY_OF_MONTH);
        int to = secondDate == null ? from : secondDate.get(Calendar.DAY_OF_MONTH);
        int low = Math.min(from, to);
        int high = Math.max(from, to);
        for (int i = 0; i < dayButtons.size(); i++) {
            int day = i + 1;
            boolean selected = firstDate != null && day >= low && day <= high;
            Button button = dayButtons.get(i);
            button.setBackgroundColor(selected ? SELECTED_BACKGROUND : PLAIN_BACKGROUND);
            button.setTextColor(selected ? Color.WHITE : Color.BLACK);
        }
    }

    /** 00:00 of that day of the shown month. */
    private Calendar dayOf(int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private static LayoutParams cellParams() {
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        lp.setMargins(1, 1, 1, 1);
        return lp;
    }
}
