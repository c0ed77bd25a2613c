/*
 * Shows a fee history for six consecutive months: one radio button per month and a list of the
 * bills for the selected month. Data arrives through onResult under code 4098 as a list whose
 * entry 0 is labeled the current month and whose entry k is labeled k months earlier; code 2457
 * only starts the loading indicator. When data arrives, the year and month captions are computed
 * from entry 0, the current-month button is checked and its bills are shown. Each button's
 * listener keeps the six buttons mutually exclusive by hand and passes its list index to
 * selectMonth, which either fills the shared adapter or shows the empty-state layout.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.Bill;
import com.melvenia.control.bean.NewBillList;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.BillAdapter;
import com.melvenia.polychrome.util.LogUtil;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.List;

public class FeeDetailView extends ActivityView {
    /**
     * Swapped in and out with noDataLayout by selectMonth.
     */
    ListView detailListView;
    /**
     * Month buttons, oldest to newest: oneMonthRad shows the month five before the current one and
     * maps to bills index 5, down to sixMonthRad, which reads as the current month and maps to
     * index 0.
     */
    RadioButton oneMonthRad;
    RadioButton twoMonthRad;
    RadioButton threeMonthRad;
    RadioButton fourMonthRad;
    RadioButton fiveMonthRad;
    RadioButton sixMonthRad;
    /**
     * Year captions for the month buttons; updateYearLabels writes the earlier year into
     * oneYearTxt and, when the range spans two years, the current year into the caption of the
     * first button of the new year.
     */
    TextView oneYearTxt;
    TextView twoYearTxt;
    TextView threeYearTxt;
    TextView fourYearTxt;
    TextView fiveYearTxt;
    TextView sixYearTxt;
    /**
     * Dividers between adjacent month buttons; the one just before the first month of the new year
     * is made visible when the range crosses a year boundary, e.g. threeLine when the current
     * month is 3.
     */
    ImageView oneLine;
    ImageView twoLine;
    ImageView threeLine;
    ImageView fourLine;
    ImageView fiveLine;
    /**
     * Created the first time a month with bills is shown and reused afterwards.
     */
    BillAdapter billAdapter;
    /**
     * Payload of the last successful 4098 result, shared between onResult and selectMonth; index 0
     * is the current month.
     */
    List<NewBillList> bills;
    /**
     * Shown instead of the list when the selected month has no bills.
     */
    RelativeLayout noDataLayout;

    public FeeDetailView(Context activity, ResultCallback callback) {
        super(activity, callback);
    }

    @Override
    protected void initData() {
        detailListView = (ListView) findViewById2(R.id.ditail_listview_id);
        oneMonthRad = (RadioButton) findViewById2(R.id.one_month_rad);
        twoMonthRad = (RadioButton) findViewById2(R.id.two_month_rad);
        threeMonthRad = (RadioButton) findViewById2(R.id.three_month_rad);
        fourMonthRad = (RadioButton) findViewById2(R.id.four_month_rad);
        fiveMonthRad = (RadioButton) findViewById2(R.id.five_month_rad);
        sixMonthRad = (RadioButton) findViewById2(R.id.six_month_rad);
        // With the listeners attached, every setChecked call, including the ones made in code by
        // onResult and by the listeners themselves, runs through these handlers.
        oneMonthRad.setOnCheckedChangeListener(oneMonthListener);
        twoMonthRad.setOnCheckedChangeListener(twoMonthListener);
        threeMonthRad.setOnCheckedChangeListener(threeMonthListener);
        fourMonthRad.setOnCheckedChangeListener(fourMonthListener);
        fiveMonthRad.setOnCheckedChangeListener(fiveMonthListener);
        sixMonthRad.setOnCheckedChangeListener(sixMonthListener);
        oneYearTxt = (TextView) findViewById2(R.id.one_year_txt);
        twoYearTxt = (TextView) findViewById2(R.id.two_year_txt);
        threeYearTxt = (TextView) findViewById2(R.id.three_year_txt);
        fourYearTxt = (TextView) findViewById2(R.id.four_year_txt);
        fiveYearTxt = (TextView) findViewById2(R.id.five_year_txt);
        sixYearTxt = (TextView) findViewById2(R.id.six_year_txt);
        oneLine = (ImageView) findViewById2(R.id.one_line);
        twoLine = (ImageView) findViewById2(R.id.two_line);
        threeLine = (ImageView) findViewById2(R.id.three_line);
        fourLine = (ImageView) findViewById2(R.id.four_line);
        fiveLine = (ImageView) findViewById2(R.id.five_line);
        noDataLayout = (RelativeLayout) findViewById2(R.id.no_data_rl);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.manage_ditail_one_layout;
    }

    @Override
    protected void onResult(int what, ResultUtil<?> result) {
        switch (what) {
        case 4098:
            hideLoading();
            // A null result only hides the loading indicator: no toast, no refresh view.
            if (result != null) {
                if (result.isSuccessed()) {
                    // Unchecked cast: only the List type is checked here, so a payload with other
                    // element types fails later when entries are read.
                    bills = (List<NewBillList>) result.getAttachObj();
                    if (bills != null && bills.size() > 0) {
                        // Captions are set before a month is selected; both methods read the month
                        // and year strings of entry 0 with Integer.parseInt, so a non-numeric
                        // value throws NumberFormatException.
                        updateYearLabels(bills);
                        updateMonthLabels(bills);
                        // Checking sixMonthRad fires its listener only if it was not already
                        // checked; the explicit selectMonth(0) makes sure the current month's
                        // bills appear after a reload in which it stayed checked.
                        sixMonthRad.setChecked(true);
                        selectMonth(0);
                    } else {
                        // bills already holds the empty or null payload here; the list and
                        // captions keep what they showed before and only a toast reports it.
                        ToastUtil.showToast(activity,
                                activity.getString(R.string.select_fee_detail_empty));
                    }
                } else {
                    ToastUtil.showToast(activity,
                            activity.getString(R.string.select_fee_detail_fail));
                    // The refresh view is offered only on failure, not for a null result or an
                    // empty list.
                    showRefreshView();
                }
            }
            break;
        case 2457:
            showLoading(R.string.loading_tip);
            break;
        }
    }

    @Override
    protected View createTitleView() {
        return createBackPressTitle("消费记录");
    }

    /**
     * Writes the year captions from entry 0. For months 1 to 5 the six buttons span two years:
     * oneYearTxt gets the previous year, and a divider plus the caption of the first current-year
     * button are made visible. Example: month 3 of year Y gives buttons 10, 11, 12, 01, 02 and the
     * current month, so oneYearTxt reads Y-1, fourYearTxt reads Y and threeLine separates them.
     * From month 6 on only oneYearTxt is set; a month below 1 matches no case and changes nothing.
     */
    private void updateYearLabels(List<NewBillList> lists) {
        if (lists != null && lists.size() > 0) {
            int currentMonth = 0;
            // before June the six months reach back into the previous year
            if (Integer.parseInt(lists.get(0).month) < 6) {
                currentMonth = Integer.parseInt(lists.get(0).month);
                switch (currentMonth) {
                case 1:
                    fiveLine.setVisibility(View.VISIBLE);
                    // The int operand comes first, so Y - 1 is computed before the year suffix is
                    // appended by string concatenation.
                    oneYearTxt.setText(Integer.parseInt(lists.get(0).year) - 1
                            + "年");
                    sixYearTxt.setVisibility(View.VISIBLE);
                    fiveYearTxt.setText(lists.get(0).year + "年");
                    sixYearTxt.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    fourLine.setVisibility(View.VISIBLE);
                    oneYearTxt.setText(Integer.parseInt(lists.get(0).year) - 1
                            + "年");
                    fiveYearTxt.setText(lists.get(0).year + "年");
                    fourYearTxt.setVisibility(View.VISIBLE);
                    fiveYearTxt.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    threeLine.setVisibility(View.VISIBLE);
                    oneYearTxt.setText(Integer.parseInt(lists.get(0).year) - 1
                            + "年");
                    fourYearTxt.setText(lists.get(0).year + "年");
                    threeYearTxt.setVisibility(View.VISIBLE);
                    fourYearTxt.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    twoLine.setVisibility(View.VISIBLE);
                    oneYearTxt.setText(Integer.parseInt(lists.get(0).year) - 1
                            + "年");
                    threeYearTxt.setText(lists.get(0).year + "年");
                    twoYearTxt.setVisibility(View.VISIBLE);
                    threeYearTxt.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    oneLine.setVisibility(View.VISIBLE);
                    oneYearTxt.setText(Integer.parseInt(lists.get(0).year) - 1
                            + "年");
                    twoYearTxt.setText(lists.get(0).year + "年");
                    oneYearTxt.setVisibility(View.VISIBLE);
                    twoYearTxt.setVisibility(View.VISIBLE);
                    break;
                }
            } else {
                oneYearTxt.setText(lists.get(0).year + "年");
            }
        }
    }

    /**
     * Writes the month captions: sixMonthRad reads as the current month and buttons five down to
     * one get the five months before it, counting backwards and wrapping from 01 to 12, with
     * single-digit months padded to two digits.
     */
    private void updateMonthLabels(List<NewBillList> lists) {
        if (lists != null && lists.size() > 0) {
            int currentMonth = 0;
            currentMonth = Integer.parseInt(lists.get(0).month);
            sixMonthRad.setText("当月");
            // before June the six months reach back into the previous year
            if (Integer.parseInt(lists.get(0).month) < 6) {
                currentMonth = Integer.parseInt(lists.get(0).month);
                // Months 1 to 5: captions that fall in the previous year are fixed strings and the
                // rest are computed with a "0" prefix. Example: month 4 gives five 03, four 02,
                // three 01, two 12, one 11.
                switch (currentMonth) {
                case 1:
                    fiveMonthRad.setText("12月");
                    fourMonthRad.setText("11月");
                    threeMonthRad.setText("10月");
                    twoMonthRad.setText("09月");
                    oneMonthRad.setText("08月");
                    break;
                case 2:
                    fiveMonthRad.setText("0" + (currentMonth - 1)
                            + "月");
                    fourMonthRad.setText("12月");
                    threeMonthRad.setText("11月");
                    twoMonthRad.setText("10月");
                    oneMonthRad.setText("09月");
                    break;
                case 3:
                    fiveMonthRad.setText("0" + (currentMonth - 1)
                            + "月");
                    fourMonthRad.setText("0" + (currentMonth - 2)
                            + "月");
                    threeMonthRad.setText("12月");
                    twoMonthRad.setText("11月");
                    oneMonthRad.setText("10月");
                    break;
                case 4:
                    fiveMonthRad.setText("0" + (currentMonth - 1)
                            + "月");
                    fourMonthRad.setText("0" + (currentMonth - 2)
                            + "月");
                    threeMonthRad.setText("0" + (currentMonth - 3)
                            + "月");
                    twoMonthRad.setText("12月");
                    oneMonthRad.setText("11月");
                    break;
                case 5:
                    fiveMonthRad.setText("0" + (currentMonth - 1)
                            + "月");
                    fourMonthRad.setText("0" + (currentMonth - 2)
                            + "月");
                    threeMonthRad.setText("0" + (currentMonth - 3)
                            + "月");
                    twoMonthRad.setText("0" + (currentMonth - 4)
                            + "月");
                    oneMonthRad.setText("12月");
                    break;
                }
            } else {
                // Month 6 or later needs no wrap. Only the two nearest months can have two digits,
                // so only they test for padding; month 12 gives 11, 10, then 09, 08, 07, and month
                // 6 gives 05 down to 01.
                if ((Integer.parseInt(lists.get(0).month) - 1) < 10) {
                    fiveMonthRad.setText("0"
                            + (Integer.parseInt(lists.get(0).month) - 1) + "月");
                } else {
                    fiveMonthRad.setText((Integer.parseInt(lists.get(0).month) - 1)
                            + "月");
                }
                if ((Integer.parseInt(lists.get(0).month) - 2) < 10) {
                    fourMonthRad.setText("0"
                            + (Integer.parseInt(lists.get(0).month) - 2) + "月");
                } else {
                    fourMonthRad.setText((Integer.parseInt(lists.get(0).month) - 2)
                            + "月");
                }
                threeMonthRad.setText("0"
                        + (Integer.parseInt(lists.get(0).month) - 3) + "月");
                twoMonthRad.setText("0"
                        + (Integer.parseInt(lists.get(0).month) - 4) + "月");
                oneMonthRad.setText("0"
                        + (Integer.parseInt(lists.get(0).month) - 5) + "月");
            }
        }
    }

    /**
     * The six listeners share one pattern: when its button becomes checked, the listener checks
     * it, unchecks the other five and shows its month. Unchecking fires the other listeners with
     * isChecked false, which they ignore, so the exclusion does not loop. This one is the oldest
     * month, index 5.
     */
    private CompoundButton.OnCheckedChangeListener oneMonthListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.debug("----onechek----");
            if (isChecked) {
                oneMonthRad.setChecked(true);
                twoMonthRad.setChecked(false);
                threeMonthRad.setChecked(false);
                fourMonthRad.setChecked(false);
                fiveMonthRad.setChecked(false);
                sixMonthRad.setChecked(false);
                selectMonth(5);
            }
        }
    };

    /**
     * Second-oldest month, index 4.
     */
    private CompoundButton.OnCheckedChangeListener twoMonthListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.debug("----twochek----");
            if (isChecked) {
                oneMonthRad.setChecked(false);
                threeMonthRad.setChecked(false);
                fourMonthRad.setChecked(false);
                fiveMonthRad.setChecked(false);
                sixMonthRad.setChecked(false);
                twoMonthRad.setChecked(true);
                selectMonth(4);
            }
        }
    };

    /**
     * Index 3.
     */
    private CompoundButton.OnCheckedChangeListener threeMonthListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.debug("----threechek----");
            if (isChecked) {
                oneMonthRad.setChecked(false);
                twoMonthRad.setChecked(false);
                threeMonthRad.setChecked(true);
                fourMonthRad.setChecked(false);
                fiveMonthRad.setChecked(false);
                sixMonthRad.setChecked(false);
                selectMonth(3);
            }
        }
    };

    /**
     * Index 2.
     */
    private CompoundButton.OnCheckedChangeListener fourMonthListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.debug("----fourchek----");
            if (isChecked) {
                oneMonthRad.setChecked(false);
                twoMonthRad.setChecked(false);
                threeMonthRad.setChecked(false);
                fourMonthRad.setChecked(true);
                fiveMonthRad.setChecked(false);
                sixMonthRad.setChecked(false);
                selectMonth(2);
            }
        }
    };

    /**
     * Month before the current one, index 1.
     */
    private CompoundButton.OnCheckedChangeListener fiveMonthListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.debug("----fivechek----");
            if (isChecked) {
                oneMonthRad.setChecked(false);
                twoMonthRad.setChecked(false);
                fourMonthRad.setChecked(false);
                threeMonthRad.setChecked(false);
                fiveMonthRad.setChecked(true);
                sixMonthRad.setChecked(false);
                selectMonth(1);
            }
        }
    };

    /**
     * Current month, index 0; also fired when onResult checks this button.
     */
    private CompoundButton.OnCheckedChangeListener sixMonthListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.debug("----sixchek----");
            if (isChecked) {
                oneMonthRad.setChecked(false);
                twoMonthRad.setChecked(false);
                fourMonthRad.setChecked(false);
                fiveMonthRad.setChecked(false);
                threeMonthRad.setChecked(false);
                sixMonthRad.setChecked(true);
                selectMonth(0);
            }
        }
    };

    @Override
    public android.view.View.OnClickListener getRefreshListener() {
        // Reloading goes back through the owner's callback with the same code 4098 that onResult
        // handles, so the result path is where the view is updated.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(R.string.loading_tip);
                callback.onResult(4098, null);
            }
        };
    }

    /**
     * Shows the bills of entry number, or the empty-state layout when the payload, the entry, its
     * yearMonthBill or its billList is null or the billList is empty. number must be a valid index
     * into bills, as List.get throws IndexOutOfBoundsException otherwise.
     */
    private void selectMonth(int number) {
        if (bills != null && bills.get(number) != null && bills.get(number).yearMonthBill != null
                && bills.get(number).yearMonthBill.billList != null
                && bills.get(number).yearMonthBill.billList.size() > 0) {
            // INVISIBLE, unlike GONE, keeps each view's space reserved in the layout.
            noDataLayout.setVisibility(View.INVISIBLE);
            detailListView.setVisibility(View.VISIBLE);
            showBills(bills.get(number).yearMonthBill.billList);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            detailListView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The adapter is built and attached once; later months hand their bills to the same adapter
     * through setBills.
     */
    private void showBills(List<Bill> items) {
        if (billAdapter != null) {
            billAdapter.setBills(items);
        } else {
            billAdapter = new BillAdapter(activity, items);
            detailListView.setAdapter(billAdapter);
        }
    }
}
