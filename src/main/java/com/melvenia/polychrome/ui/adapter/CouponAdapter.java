/*
 * Binds a list of PrizeInfo coupons to list rows, showing validity, source and send date plus an
 * action button whose look, text and click behaviour depend on the coupon's status string and
 * condition. Most clicks post a Message to the Handler given to the constructor, with the row
 * position in arg1 and a what code that tells the receiver which kind of coupon was clicked. One
 * case starts an activity directly: a coupon with status "2" and condition "2" that has no
 * condition per hasCondition. Today's date is fixed once at construction and compared per row with
 * the validity date through daysBetween. On reused rows, resetViewHolder clears the recipient
 * fields first.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.PrizeInfo;
import com.melvenia.control.util.UTCCode;
import com.melvenia.polychrome.ui.PBSTemplateActivity;
import com.melvenia.polychrome.ui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CouponAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list reference, so the adapter reads that
     * list directly and sees later changes once notifyDataSetChanged is called.
     */
    ArrayList<PrizeInfo> prizes = new ArrayList<PrizeInfo>();
    Context context;
    Handler handler;
    /**
     * Working values for the row being bound, kept as fields and overwritten by every getView
     * call, so they only ever hold the last bound row's data.
     */
    PrizeInfo prize;
    Date parsedCurrentDate;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Date gainDate;
    Date validityDate;
    /**
     * Today's date as yyyy-MM-dd, computed once in the constructor and never refreshed. It is
     * empty when the UTC string is null or empty, and then it fails to parse.
     */
    private String currentDate;

    /**
     * Caches the row's child views, found once when the row is inflated and stored in the row's
     * tag so reused rows skip findViewById.
     */
    public class CouponViewHolder {
        LinearLayout bottomLayout;
        TextView nameText;
        TextView phoneText;
        TextView addressText;
        TextView descriptText;
        TextView effectiveDate;
        TextView content;
        TextView source;
        Button actionButton;
        TextView sendDate;
    }

    public CouponAdapter(Context context, ArrayList<PrizeInfo> prizes, Handler handler) {
        this.prizes = prizes;
        this.context = context;
        this.handler = handler;
        // The "today" used for every validity check is taken here, so it stays the same for the
        // adapter's whole lifetime.
        currentDate = formatUtcDate(UTCCode.getCurrentUTC());
    }

    @Override
    public int getCount() {
        return prizes.size();
    }

    @Override
    public Object getItem(int position) {
        return prizes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses or inflates a row, then fills it from the prize at position. Status "1", "2" or "3"
     * chooses the button's state. Within status "1" and "2", hasCondition and condition "2" choose
     * the label, the panel and the click target.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;

        // Only a freshly inflated row looks up its views; the holder goes into the tag so the else
        // branch can fetch it.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.my_coupon_item, null);
            holder = new CouponViewHolder();
            holder.content = (TextView) convertView.findViewById(R.id.coupon_content);
            holder.source = (TextView) convertView.findViewById(R.id.coupon_source);
            holder.effectiveDate = (TextView) convertView.findViewById(R.id.coupon_effective_date);
            holder.actionButton = (Button) convertView.findViewById(R.id.coupon_btn);
            holder.sendDate = (TextView) convertView.findViewById(R.id.coupon_send_date);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.coupon_linearlayout_bottom);
            holder.nameText = (TextView) convertView.findViewById(R.id.coupon_textview_name);
            holder.phoneText = (TextView) convertView.findViewById(R.id.coupon_textview_phone);
            holder.addressText = (TextView) convertView.findViewById(R.id.coupon_textview_address);
            holder.descriptText = (TextView)convertView.findViewById(R.id.coupon_descript);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
            // Reused rows still show another coupon's recipient data and panel, so these are
            // cleared before rebinding.
            resetViewHolder(holder);
        }

        prize = this.prizes.get(position);
        // A null entry leaves the reused row as resetViewHolder left it, apart from the cleared
        // fields.
        if (prize != null) {

            String effectiveDateStr = prize.getValidityTime();
            String gainDateStr = prize.getGainTime();
            holder.effectiveDate.setText(context.getResources().getString(R.string.validity) + effectiveDateStr);
            // The parsed today and validity dates feed daysBetween in the status "2" branch. A
            // ParseException ends the block early and is ignored, and daysBetween treats a null
            // argument as valid.
            try {
                parsedCurrentDate = dateFormat.parse(currentDate);
                gainDate = dateFormat.parse(gainDateStr);
                validityDate = dateFormat.parse(effectiveDateStr);
            } catch (ParseException e1) {
            }
            holder.effectiveDate.setTextColor(context.getResources().getColor(R.color.color_999999));

            holder.content.setText(prize.prizeName);

            // Source "1" and "2" map to fixed strings, and any other non-empty value is shown in
            // brackets; for example "7" becomes "(7)". Null or empty gives an empty source text.
            String source = "";
            if (prize.prizeSource != null && !prize.prizeSource.equals("") && prize.prizeSource.equals("1")) {
                source = context.getResources().getString(R.string.login_send);
            } else if (prize.prizeSource != null && !prize.prizeSource.equals("") && prize.prizeSource.equals("2")) {
                source = context.getResources().getString(R.string.sign_send);
            } else if (prize.prizeSource != null && !prize.prizeSource.equals("")) {
                source = "(" + prize.prizeSource + ")";
            }
            // Visibility is set on both paths because a reused row may carry the other state.
            if(prize.hasCondition()){
                holder.descriptText.setVisibility(View.VISIBLE);
            }else{
                holder.descriptText.setVisibility(View.GONE);
            }
            holder.source.setText(source);

            holder.sendDate.setText(context.getString(R.string.java_winning_date) + prize.getSendTime());

            // Status "1": the button stays enabled and each click sends the row position to the
            // handler.
            if (prize.status != null && !prize.status.equals("") && prize.status.equals("1")) {

                holder.actionButton.setPadding(5, 5, 5, 5);
                holder.actionButton.setBackgroundResource(R.drawable.my_coupon_get_drawable);
                holder.actionButton.setEnabled(true);
                // Three click codes: coupons with a condition send what 17185, condition "2" sends
                // what 3, and all others send what 0. The receiver must look up prizes.get(arg1)
                // itself.
                if(prize.hasCondition()){//条件券
                    holder.actionButton.setText(context.getResources().getString(R.string.condition_prize_get));
                    holder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new Message per click. The final position captured by the listener
                            // is the index into the prizes list at bind time.
                            Message msg = new Message();
                            msg.arg1 = position;
                            msg.what = 17185;
                            handler.sendMessage(msg);
                        }
                    });
                } else if("2".equals(prize.condition)){//商城券
                    holder.actionButton.setText(context.getResources().getString(R.string.prize_get));
                    holder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.arg1 = position;
                            handler.sendMessage(msg);
                        }
                    });
                } else {//普通券
                    holder.actionButton.setText(context.getResources().getString(R.string.prize_get));
                    holder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Message msg = new Message();
                            msg.what = 0;
                            msg.arg1 = position;
                            handler.sendMessage(msg);
                        }
                    });
                }
            } else if (prize.status != null && !prize.status.equals("") && prize.status.equals("2")) {
                holder.actionButton.setPadding(5, 5, 5, 5);
                holder.actionButton.setBackgroundResource(R.drawable.my_coupon_already);
                holder.actionButton.setEnabled(false);
                // This is the same entry as prize, held in a final local so the listeners below
                // can capture it.
                final PrizeInfo prizeInfo = prizes.get(position);

                if (prizeInfo.hasCondition()) {
                    holder.actionButton.setText(context.getResources().getString(R.string.condition_prize_already_get));
                    // The recipient panel is shown only for conditional coupons; resetViewHolder
                    // hides it again when the row is reused.
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                    if(null != prizeInfo.userName) { // 收件人
                        // Names longer than 4 characters are cut to 4 and get "..." appended; for
                        // example "abcdefg" shows as "abcd...".
                        if(prizeInfo.userName.length() > 4) {
                            holder.nameText.setText("收件人:" + prizeInfo.userName.substring(0, 4) + "...");   
                        } else {
                            holder.nameText.setText("收件人:" + prizeInfo.userName);   
                        }
                        
                    }
                    holder.phoneText.setText(prizeInfo.phone); // 电话
                    String address = "收件地址：" + prizeInfo.address; // 地址
                    // This is the day count from today to the validity day, and any value above -1
                    // means the validity day is today or later. For example, validity one day
                    // ahead gives 1 and the panel becomes clickable, while one day past gives -1
                    // and it does not.
                    int validTime = daysBetween(parsedCurrentDate, validityDate); 
                    if (validTime > -1) {
                        // While the coupon is still valid, tapping the panel sends what 4660 with
                        // the row position.
                        holder.bottomLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Message msg = new Message();
                                        msg.arg1 = position;
                                        msg.what = 4660;
                                        handler.sendMessage(msg);
                                    }
                                });
                        holder.addressText.setText(address);
                    } else {
                        // The listener is cleared explicitly so a reused row does not keep an
                        // earlier row's panel click.
                        holder.bottomLayout.setOnClickListener(null);
                        holder.addressText.setText(address);
                    }
                } else if("2".equals(prize.condition)){
                    holder.actionButton.setBackgroundResource(R.drawable.my_coupon_get_drawable);
                    holder.actionButton.setEnabled(true);
                    holder.actionButton.setText("去商城");
                    holder.actionButton.setBackgroundResource(R.drawable.my_coupon_get_drawable);
                    holder.actionButton.setEnabled(true);
                    holder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,PBSTemplateActivity.class);
                            intent.putExtra("templateUrl", prizeInfo.campaignUrl);
                            intent.putExtra("hasTemplateLoginStatus", prizeInfo.hasNeedLogin());
                            intent.putExtra("templateName", "漫购商城");
                            intent.putExtra("templateId", "");
                            context.startActivity(intent);
                        }
                    });
                } else {
                    // A plain status "2" coupon hides the panel.
                    holder.actionButton.setText(context.getResources().getString(R.string.prize_already_get));
                    holder.bottomLayout.setVisibility(View.GONE);
                }
            } else if (prize.status != null && !prize.status.equals("") && prize.status.equals("3")) {
                holder.actionButton.setText(context.getResources().getString(R.string.already_date));
                holder.actionButton.setPadding(5, 5, 5, 5);
                holder.actionButton.setBackgroundResource(R.drawable.my_coupon_already);
                holder.actionButton.setEnabled(false);
            }
        }
        return convertView;
    }

    /**
     * 此函数计算两个Date类型的时间相差多少天 适用time为非0点的时间
     */
    public static int daysBetween(Date gainDate, Date validityDate) {
        // A missing date returns 4, which passes the caller's "> -1" test, so unknown dates count
        // as still valid.
        if (gainDate == null || validityDate == null) {
            return 4; // valid
        }
        // Both dates are moved to midnight in the default time zone so that only whole calendar
        // days are compared.
        Calendar cal = Calendar.getInstance();
        cal.setTime(gainDate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long gainTime = cal.getTime().getTime();

        cal = Calendar.getInstance();
        cal.setTime(validityDate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long validityTime = cal.getTime().getTime();
        // The millisecond gap is divided by 86,400,000 with truncation. For example, today at
        // 15:00 and validity at 09:00 three days later both become midnight, which gives 3.
        int between_days = (int) ((validityTime - gainTime) / (24 * 3600 * 1000L));

        return between_days;
    }

    public String formatUtcDate(String utc) {
        // A null or empty input yields "", which the SimpleDateFormat later fails to parse.
        if (utc == null || utc.equals("")) {
            return "";
        }
        // The first 8 characters are read as yyyyMMdd and dashes are inserted, so "12345678..."
        // gives "1234-56-78". Any input shorter than 8 characters makes substring throw.
        String result = utc.substring(0, 4) + "-" + utc.substring(4, 6) + "-" + utc.substring(6, 8);
        return result;

    }

    /**
     * Called only for reused rows, before the new prize is bound. It hides the panel and clears
     * the recipient texts and two of the working date fields.
     */
    protected void resetViewHolder(CouponViewHolder holder) {
        holder.nameText.setText(null); // 收件人
        holder.phoneText.setText(null); // 电话
        holder.addressText.setText(null); // 收件地址
        holder.bottomLayout.setVisibility(View.GONE); // 底部信息面板
        parsedCurrentDate = null;
        gainDate = null;
    }

}
