/*
 * Drives five WheelView pickers found inside a host view, filling them with number ranges for
 * year, month, day, hour and minute and reading the chosen values back. Each set* call looks the
 * wheels up again in rootView and gives them adapters, labels and starting items. It then chooses
 * which wheels are shown and sets their text size from containerHeight. setDateTime and
 * setDateTimeAll also attach change listeners to the year and month wheels that rebuild the day
 * wheel's range when either moves, so February follows the leap-year rule. The getters read the
 * wheels' current items, so one of the set* methods must run first; until then the wheel fields
 * are null.
 */
package com.melvenia.polychrome.widget.time;

import android.view.View;

import com.melvenia.polychrome.ui.R;

import java.util.Arrays;
import java.util.List;

public class DateTimePicker {
    private View rootView;
    private WheelView dayWheel;
    private WheelView monthWheel;
    private WheelView yearWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    /**
     * Fixed at construction and read only by setDateTime, to show either the three date wheels or
     * the two time wheels.
     */
    private boolean timeOnly;
    /**
     * First year on the year wheel and the offset between item index and year, so index 0 is 1990
     * and index 34 is 2024. It is static, so every instance shares it.
     */
    private static int startYear = 1990;
    private static int endYear = 2100;

    /**
     * Used to size the wheel text: each set* method divides it by 40 with integer division, so 800
     * gives 20 and anything under 40 gives 0. It must be assigned before the set* call, because
     * the size is copied into the wheels at that moment.
     */
    public int containerHeight;

    /**
     * Only replaces the view that later set* calls search. Wheels already looked up keep pointing
     * into the old view until the next set* call.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public DateTimePicker(View rootView) {
        this.rootView = rootView;
        // Date mode: setDateTime will show year, month and day and hide the time wheels.
        this.timeOnly = false;
        setRootView(rootView);
    }

    public DateTimePicker(View rootView, boolean timeOnly) {
        this.rootView = rootView;
        this.timeOnly = timeOnly;
        setRootView(rootView);
    }

    /*
    * 设置年月日
    */
    public void setDate(int year, int month, int day) {
        // month is the zero-based index that setDateTime expects. Hour and minute are passed as 0
        // and only matter in time-only mode.
        setDateTime(year, month, day, 0, 0);
    }

    /*
    * 设置年月日时分
    */
    public void setDateTime(int year, int month, int day, int hour, int min) {
        // Month numbers are kept as strings because the checks below compare against
        // String.valueOf(month + 1). A month in neither list falls through to the February branch.
        String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
        String[] months_little = { "4", "6", "9", "11" };
        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        // 年
        yearWheel = (WheelView) this.rootView.findViewById(R.id.year);
        yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));
        yearWheel.setCyclic(true);
        yearWheel.setLabel("年");
        // Converts the year to an item index, e.g. 2024 - 1990 = 34.
        yearWheel.setCurrentItem(year - startYear);

        // 月
        monthWheel = (WheelView) this.rootView.findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setLabel("月");
        // month is already a zero-based index, so 0 selects the item showing 1 and 11 selects 12.
        monthWheel.setCurrentItem(month);

        // 日
        dayWheel =  (WheelView) this.rootView.findViewById(R.id.day);
        dayWheel.setCyclic(true);
        // The one-based month picks the day range: 31 for the big months, 30 for the listed short
        // months, and otherwise February with 29 or 28. Example: month 1 in year 2000 gives 29,
        // since 2000 is divisible by 400, while 1900 gives 28, since it is divisible by 100 but
        // not 400.
        if (list_big.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            else
                dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }
        dayWheel.setLabel("日");
        // Days start at 1, so day 15 becomes item 14. The adapter is set above first so the index
        // falls inside the correct range.
        dayWheel.setCurrentItem(day - 1);

        // Both time wheels are fetched in either mode because the visibility and text-size steps
        // below touch them.
        hourWheel = (WheelView) this.rootView.findViewById(R.id.hour);
        minuteWheel = (WheelView) this.rootView.findViewById(R.id.min);

        // Only this branch gives the hour and minute wheels adapters and starting items. In date
        // mode they are hidden and left as they were.
        if(timeOnly) {
            yearWheel.setVisibility(View.GONE);
            monthWheel.setVisibility(View.GONE);
            dayWheel.setVisibility(View.GONE);
            hourWheel.setVisibility(View.VISIBLE);
            minuteWheel.setVisibility(View.VISIBLE);

            //小时
            hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
            hourWheel.setCyclic(true);
            hourWheel.setLabel("时");
            hourWheel.setCurrentItem(hour);

            //分钟
            minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
            minuteWheel.setCyclic(true);
            minuteWheel.setLabel("分");
            minuteWheel.setCurrentItem(min);
        } else {
            yearWheel.setVisibility(View.VISIBLE);
            monthWheel.setVisibility(View.VISIBLE);
            dayWheel.setVisibility(View.VISIBLE);
            hourWheel.setVisibility(View.GONE);
            minuteWheel.setVisibility(View.GONE);
        }

        // 添加change事件
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Rebuilds the day range from the newly chosen year and the month wheel's current
                // item. Only the adapter is swapped; the day wheel's current index is not changed
                // here.
                int year_num = newValue + startYear;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little
                        .contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((year_num % 4 == 0) && (year_num % 100 != 0))
                            || (year_num % 400 == 0))
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Same day-range rule, driven by the new month and the year wheel's current year.
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((yearWheel.getCurrentItem() + startYear) % 4 == 0 && (yearWheel
                            .getCurrentItem() + startYear) % 100 != 0)
                            || (yearWheel.getCurrentItem() + startYear) % 400 == 0)
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };
        // The listeners are added on every call, so calling setDateTime again adds another pair
        // next to any already attached.
        yearWheel.addChangingListener(wheelListener_year);
        monthWheel.addChangingListener(wheelListener_month);

        // 根据容器高度来指定选择器字体的大小

        int textSize = containerHeight / 40;

        // The size is written straight into each wheel's field, using containerHeight as it is at
        // this moment.
        dayWheel.textSize = textSize;
        monthWheel.textSize = textSize;
        yearWheel.textSize = textSize;
        hourWheel.textSize = textSize;
        minuteWheel.textSize = textSize;
    }


    /*
   * 设置年月日时分
   */
    public void setDateTimeAll(int year, int month, int day, int hour, int min) {
        // Same setup as setDateTime, except the timeOnly flag is ignored. All five wheels are
        // shown, and the hour and minute wheels always get their 0–23 and 0–59 adapters.
        String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
        String[] months_little = { "4", "6", "9", "11" };
        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        // 年
        yearWheel = (WheelView) this.rootView.findViewById(R.id.year);
        yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));
        yearWheel.setCyclic(true);
        yearWheel.setLabel("年");
        yearWheel.setCurrentItem(year - startYear);

        // 月
        monthWheel = (WheelView) this.rootView.findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setLabel("月");
        monthWheel.setCurrentItem(month);

        // 日
        dayWheel =  (WheelView) this.rootView.findViewById(R.id.day);
        dayWheel.setCyclic(true);
        if (list_big.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            else
                dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }
        dayWheel.setLabel("日");
        dayWheel.setCurrentItem(day - 1);

        hourWheel = (WheelView) this.rootView.findViewById(R.id.hour);
        minuteWheel = (WheelView) this.rootView.findViewById(R.id.min);

            yearWheel.setVisibility(View.VISIBLE);
            monthWheel.setVisibility(View.VISIBLE);
            dayWheel.setVisibility(View.VISIBLE);
            hourWheel.setVisibility(View.VISIBLE);
            minuteWheel.setVisibility(View.VISIBLE);

            //小时
            hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
            hourWheel.setCyclic(true);
            hourWheel.setLabel("时");
            // Hour and minute serve directly as item indexes because both ranges start at 0.
            hourWheel.setCurrentItem(hour);

            //分钟
            minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
            minuteWheel.setCyclic(true);
            minuteWheel.setLabel("分");
            minuteWheel.setCurrentItem(min);

        // 添加change事件
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = newValue + startYear;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little
                        .contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((year_num % 4 == 0) && (year_num % 100 != 0))
                            || (year_num % 400 == 0))
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((yearWheel.getCurrentItem() + startYear) % 4 == 0 && (yearWheel
                            .getCurrentItem() + startYear) % 100 != 0)
                            || (yearWheel.getCurrentItem() + startYear) % 400 == 0)
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };
        // As in setDateTime, each call adds another listener pair.
        yearWheel.addChangingListener(wheelListener_year);
        monthWheel.addChangingListener(wheelListener_month);

        // 根据容器高度来指定选择器字体的大小

        int textSize = containerHeight / 40;
        dayWheel.textSize = textSize;
        monthWheel.textSize = textSize;
        yearWheel.textSize = textSize;
        hourWheel.textSize = textSize;
        minuteWheel.textSize = textSize;
    }

    /**
     * 设置时分
     */
    public void setTime(int startHour, int startMinute,int endHour,int endMinute) {
        //小时
        yearWheel = (WheelView)  rootView.findViewById(R.id.year);
        // Shows two hour/minute pairs. startHour and startMinute go on the year and month wheels;
        // endHour and endMinute go on the hour and minute wheels. The day wheel is made INVISIBLE
        // rather than GONE, so it keeps its space in the layout, and it gets no text size.
        yearWheel.setAdapter(new NumericWheelAdapter(0, 23));
        yearWheel.setCyclic(true);
        yearWheel.setLabel("时");
        // After this call, read the start pair with getYearIndex and getMonthIndex. getYear would
        // add startYear to the hour, and getMonth reads a wheel that now holds minutes.
        yearWheel.setCurrentItem(startHour);

        //分钟
        monthWheel = (WheelView) rootView.findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(0, 59));
        monthWheel.setCyclic(true);
        monthWheel.setLabel("分");
        monthWheel.setCurrentItem(startMinute);

        // 日
        dayWheel =  (WheelView) rootView.findViewById(R.id.day);
        dayWheel.setVisibility(View.INVISIBLE);

        hourWheel = (WheelView)rootView. findViewById(R.id.hour);
        minuteWheel = (WheelView) rootView.findViewById(R.id.min);
        //小时
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setCyclic(true);
        hourWheel.setLabel("时");
        hourWheel.setCurrentItem(endHour);

        //分钟
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minuteWheel.setCyclic(true);
        minuteWheel.setLabel("分");
        minuteWheel.setCurrentItem(endMinute);

        // 根据容器高度来指定选择器字体的大小
        int textSize = containerHeight / 40;
        monthWheel.textSize = textSize;
        yearWheel.textSize = textSize;
        hourWheel.textSize = textSize;
        minuteWheel.textSize = textSize;
    }


    public int getYear() {
        // Item index plus startYear, e.g. index 34 gives 2024.
        return yearWheel.getCurrentItem() + startYear;
    }

    public int getMonth() {
        // Returns the zero-based index, the same form setDateTime takes, so March comes back as 2.
        // The value is the same as getMonthIndex.
        return monthWheel.getCurrentItem();
    }

    public int getDay() {
        // Adds 1 to turn the item index back into a day of the month.
        return dayWheel.getCurrentItem() + 1;
    }

    public int getYearIndex() {
        return yearWheel.getCurrentItem();
    }

    public int getMonthIndex() {
        return monthWheel.getCurrentItem();
    }

    public int getHour() {
        // The index equals the hour because the hour adapter starts at 0. That adapter is set only
        // by setTime, setDateTimeAll, or setDateTime in time-only mode.
        return hourWheel.getCurrentItem();
    }

    public int getMinute() {
        return minuteWheel.getCurrentItem();
    }
}
