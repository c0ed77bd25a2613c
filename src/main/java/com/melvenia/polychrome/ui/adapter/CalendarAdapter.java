/*
 * Lays out a month as a 42-cell calendar grid of dates and styles each cell from per-day sign-in
 * records. The constructor calls buildDates, which uses initCalendar to move the given Calendar
 * back to the grid's first cell, records that month in firstMonth, and then steps forward one day
 * per cell. getView looks up each date's SignInfo by its DateUtil.format key to choose the sign
 * icon and background. It compares the date with SignInView.today to mark today, hide sign marks
 * on later days and show tvCheckNot.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.SignInfo;
import com.melvenia.control.util.UTCCode;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.view.SignInView;
import com.melvenia.polychrome.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Grid adapter whose items are Date objects; only the four-argument constructor fills dates, so an
 * adapter made with the no-argument constructor reports zero items.
 */
public class CalendarAdapter extends BaseAdapter {

    /**
     * The caller's Calendar is used directly, so building the grid moves it: it ends 42 days after
     * the first cell.
     */
    private Calendar calendar;
    Resources resources;
    /**
     * Month (0-based, as Calendar.MONTH) of the first of the displayed month; cells in any other
     * month count as outside it.
     */
    private int firstMonth;
    private int selectedMonth;
    ArrayList<Date> dates;
    private LayoutInflater inflater;
    private Activity activity;
    // 需要显示的日期
    private HashMap<String, SignInfo> signInfos;
    
    public CalendarAdapter() {
    	calendar = Calendar.getInstance();
    	firstMonth = 0;
    	inflater=null;
    	selectedMonth=0;
    	signInfos = new HashMap<String, SignInfo>();
    }
    
    /**
     * buildDates runs before selectedMonth is assigned; that is fine because it reads only
     * calendar and firstMonth.
     */
    public CalendarAdapter(Activity activity,Calendar cal,HashMap<String, SignInfo> signInfos,int selectedMonth) {
        calendar = cal;
        this.activity=activity;
        this.resources=this.activity.getResources();
        inflater=LayoutInflater.from(activity);
        this.signInfos=signInfos;
        dates = buildDates();
        this.selectedMonth=selectedMonth;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.calendar_item,parent,false);
        
        TextView tvCheckNot=(TextView) convertView.findViewById(R.id.tvChecnNot);
        LinearLayout linear=(LinearLayout) convertView.findViewById(R.id.linear);
        TextView tvDate=(TextView) convertView.findViewById(R.id.tvDate);
        ImageView ivSign=(ImageView) convertView.findViewById(R.id.ivSign);
        TextView tvToday=(TextView) convertView.findViewById(R.id.tvToday);
        
        Date currentDate=(Date) getItem(position);
        Calendar currentCal=Calendar.getInstance();
        currentCal.setTime(currentDate);
        
        int month=currentCal.get(Calendar.MONTH);
        int year=currentCal.get(Calendar.YEAR);
        
        String dateKey = DateUtil.format(currentCal);
        
        SignInfo info = signInfos.get(dateKey);
        // Reset the background first so a recycled cell does not keep the previous date's style
        // when no status branch changes it.
        linear.setBackgroundDrawable(resources.getDrawable(R.drawable.checkin_item_def_selector));
        tvDate.setText(String.valueOf(currentDate.getDate()));
        if(info!=null){
        	ivSign.setVisibility(View.VISIBLE);
        	// Status "1" shows the hook icon and "3" the fork icon with checkin_item_selector;
        	// "2", "4" and any other value hide the icon, and "4" also uses checkin_item_selector.
        	if(info.status!=null&&!info.status.equals("")&&info.status.equals("1")){
        		// 打钩
        		ivSign.setBackgroundResource(R.drawable.ic_date_hook); 
        		linear.setBackgroundDrawable(resources.getDrawable(R.drawable.checkin_item_def_selector));
        	}else if (info.status!=null&&!info.status.equals("")&&info.status.equals("2")){
        		linear.setBackgroundDrawable(resources.getDrawable(R.drawable.checkin_item_def_selector));
        		ivSign.setVisibility(View.INVISIBLE);
      		}else if (info.status!=null&&!info.status.equals("")&&info.status.equals("3")){
	      		ivSign.setBackgroundResource(R.drawable.ic_date_fork); 
	      		linear.setBackgroundDrawable(resources.getDrawable(R.drawable.checkin_item_selector));
       		}else if (info.status!=null&&!info.status.equals("")&&info.status.equals("4")){
				ivSign.setVisibility(View.INVISIBLE); 
				linear.setBackgroundDrawable(resources.getDrawable(R.drawable.checkin_item_selector));
			}else {
					linear.setBackgroundDrawable(resources.getDrawable(R.drawable.checkin_item_def_selector));
					ivSign.setVisibility(View.INVISIBLE);
			}
        }else{
        	// No record for this date, so the cell shows no sign icon.
        	ivSign.setVisibility(View.INVISIBLE);
        }
        
        tvToday.setVisibility(View.GONE);
        int monthType=0;//0.表示非本月的日期，1.本月日期
        // Only the month is compared, so a date counts as in the shown month whenever its month
        // field equals firstMonth.
        if(month==firstMonth){//本月日期
        	monthType=1;
        	String today=UTCCode.getCurrentTime();
        	if(year==SignInView.today.get(Calendar.YEAR)){
        	  tvCheckNot.setVisibility(View.GONE);	
        	}else{
        	  tvCheckNot.setVisibility(View.VISIBLE);	
        	}
        	// The "today" label appears only on the cell whose date falls on the same day as
        	// SignInView.today.
        	if(DateUtil.isSameDay(SignInView.today.getTime(), currentDate)){
        		tvToday.setVisibility(View.VISIBLE);
        	}
        }else{//非本月日期
        	tvCheckNot.setVisibility(View.VISIBLE);
        }
        // 当天以后的日期不显示签到标记
        if(DateUtil.isBefore(SignInView.today.getTime(), currentDate)){
        	ivSign.setVisibility(View.INVISIBLE);
        }else{
        	// For today and earlier dates, tvCheckNot is also shown whenever the displayed month
        	// differs from selectedMonth.
        	if(firstMonth!=selectedMonth){
        		tvCheckNot.setVisibility(View.VISIBLE);
        	 }
        }
        // The tag carries date, monthType (1 inside the shown month, 0 outside) and the status
        // string, or 0 when there is no record, for whoever reads the clicked cell.
        Object[] currentObj=new Object[]{currentDate,monthType,info!=null?info.status:0};
        tvDate.setTag(currentObj);
        return convertView;
    }
    
    /**
     * Moves calendar to the first cell of the grid, the Sunday before the week that begins on the
     * first Monday on or before the 1st. Example: if the 1st is a Wednesday, DAY_OF_WEEK is 4, so
     * last is 2 and it steps back to Monday, then one more day to Sunday. If the 1st is a Sunday,
     * last is -1 and becomes 6, so the grid starts a full week before the 1st.
     */
    private void initCalendar () {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        firstMonth = calendar.get(Calendar.MONTH);
        
        int last = calendar.get(Calendar.DAY_OF_WEEK)-2;
        if(last<0)last=6;
        calendar.add(Calendar.DATE, -last);
        calendar.add(Calendar.DATE, -1);

    }
    
    private ArrayList<Date> buildDates() {
        initCalendar();
        
        ArrayList<Date> dates = new ArrayList<Date>();
        
        // 42 cells make six rows of seven, enough for any month once up to a week of the previous
        // month has been added.
        for (long i = 1; i <= 42; i++) {
        	Date date=calendar.getTime();
            dates.add(date);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        
        return dates;
    }
    
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
    	return dates != null ? dates.size() : 0;
    }
    
    @Override
    public Object getItem(int position) {
        return getCount() > 0 ? dates.get(position) : null;
    }

    
    
}
