/*
 * Lets the user tag a phone number with a harass type picked from a grid, then records the tag
 * locally and reports it. The constructor inflates the layout, starts a background lookup that
 * fills location, and wires the grid and buttons. A custom entry appended to the list opens
 * CustomMarkStrangePhoneActivity instead of being selected. Confirm passes the selected type to
 * saveMark. saveMark raises that type's mark count, lowers the count of the type the number
 * carried before when that count is above zero, and then updates or inserts the local record.
 * Cancel, the custom entry, a finished save and an empty type list all end in
 * DismissListener.onFinished, which the owner uses to close the view.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.bean.HarassType;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.biz.HarassMarkBiz;
import com.melvenia.control.biz.HarassTypeBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.mobile.CallNumberHandleUtils;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.ui.CustomMarkStrangePhoneActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.HarassTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MarkPhoneDialogView extends LinearLayout {

    /**
     * Written by the thread that getNumberArea starts, and read when the custom entry is tapped or
     * a mark is saved; it is null until that thread assigns it.
     */
    private String location;
    private String phoneNumber;
    private Context context;

    /**
     * Index into types of the last tapped cell; -1 means nothing has been tapped yet, and confirm
     * then shows a toast instead of saving.
     */
    int selectedIndex = -1;

    GridView typeGrid;
    HarassTypeAdapter adapter;
    Button confirmButton;
    Button cancelButton;

    List<HarassType> types = new ArrayList<HarassType>();

    DismissListener listener;

    public MarkPhoneDialogView(Context context, String number,
            DismissListener listener) {
        super(context);
        this.context = context;
        this.phoneNumber = number;
        this.listener = listener;

        // The layout must be inflated into this view before setUpViews, which looks up the grid
        // and buttons by id.
        inflate(context, R.layout.dialog_phone_mark, this);

        getNumberArea();

        setUpViews(context);

    }

    private void setUpViews(Context context) {
        typeGrid = (GridView) findViewById(R.id.dialog_phone_mark_gv);
        confirmButton = (Button) findViewById(R.id.btn_sure);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        HarassTypeBiz biz = new HarassTypeBiz(this.context);
        // A null or empty result skips all the wiring below and dismisses at once through the else
        // branch.
        types = biz.getListByFilter(null, null, "sort", null, "5");

        if (types != null && types.size() > 0) {

            // 增加自定义标记
            HarassType customType = new HarassType();
            // A blank typeId together with custom flag "1" is how the click handler recognizes
            // this entry, and saveMark skips reporting whenever the flag is "1".
            customType.typeId = null;
            customType.typeName = context
                    .getString(R.string.mark_strange_phone_dialog_view_custom);
            customType.setCustom("1");

            types.add(customType);

            adapter = new HarassTypeAdapter(context, types);

            typeGrid.setAdapter(adapter);

            typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int index, long id) {
                    // Tapping the cell that is already selected does nothing; with selectedIndex
                    // 2, a second tap on index 2 is ignored.
                    if (selectedIndex != index) {

                        selectedIndex = index;

                        HarassType selectedType = types.get(index);

                        // 自定义标记不参与单选计算
                        if (StringUtil2.isBlank(selectedType.typeId)
                                && "1".equals(selectedType.getCustom())) {
                            HarassMobile mobile = new HarassMobile();
                            mobile.mobile = phoneNumber;
                            mobile.setGuishudi(location);

                            Intent intent = new Intent(MarkPhoneDialogView.this.context,
                                    CustomMarkStrangePhoneActivity.class);
                            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called
                            // from a context that is not an Activity, and this context is whatever
                            // the caller passed in.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("markphone", mobile);
                            MarkPhoneDialogView.this.context.startActivity(intent);
                            if (listener != null)
                                listener.onFinished();
                        } else {
                            // Only entries whose non-blank typeId equals the tapped one become
                            // selected; entries with blank ids, the custom one included, are
                            // cleared. Tapping an entry with id "3" selects each entry with id "3"
                            // and clears the rest.
                            for (HarassType type : types) {
                                if (StringUtil2.isBlank(type.typeId)
                                        || StringUtil2
                                                .isBlank(selectedType.typeId)
                                        || !type.typeId
                                                .equals(selectedType.typeId)) {
                                    type.setSelect(false);
                                } else {
                                    type.setSelect(true);
                                }
                            }
                            adapter.notifyDataSetChanged();

                        }
                    }
                }
            });
            confirmButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // selectedIndex can point at the custom entry if it was the last tap; saveMark
                    // then receives the custom type and does not report it.
                    if (selectedIndex == -1) {
                        ToastUtil
                                .makeToast(
                                        MarkPhoneDialogView.this.context,
                                        MarkPhoneDialogView.this.context
                                                .getString(R.string.mark_strange_phone_dialog_view_select_tag_classify))
                                .show();
                    } else {
                        // 保存标记

                        saveMark(types.get(selectedIndex));

                    }
                }
            });
            cancelButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onFinished();
                }
            });
        } else {
            // With no types, the buttons get no listeners and the view asks its owner to close
            // right away.
            if (listener != null)
                listener.onFinished();
        }

    }

    /**
     * Builds a HarassMobile record for phoneNumber from the chosen type, adjusts the stored mark
     * counts and saves the record. It shows a success or failure toast and calls onFinished in
     * either branch. Reporting runs on its own thread and is not awaited.
     */
    private void saveMark(HarassType type) {
        HarassMobile mobile = new HarassMobile();
        mobile.mobile = phoneNumber;
        mobile.setGuishudi(location);

        int increase = 1;
        String markNumber = "";
        // 更新标签数
        if (!StringUtil2.isBlank(type.getMarknum())) {
            int number = Integer.parseInt(type.getMarknum());
            number += increase;
            markNumber = number + "";
        } else {
            markNumber = increase + "";
        }
        type.setMarknum(markNumber);

        mobile.typeId = type.typeId;
        mobile.typeName = type.typeName;
        mobile.typeThumbnailUrl = type.typeThumbnailUrl;
        mobile.typeBackgroundUrl = type.typeBackgroundUrl;
        mobile.setDate(System.currentTimeMillis() + "");

        // 上传标记 自定义标记类型ID为空
        if (!"1".equals(type.getCustom())) {
            reportNumber(type.typeId, mobile.mobile);

        }

        HarassTypeBiz biz = new HarassTypeBiz(context);
        biz.updateHarassTypeNum(type);

        // 本地标记
        HarassMarkBiz markbiz = new HarassMarkBiz(context);
        HarassMobile markphone = markbiz.isMarklist("mobile=?",
                new String[] { mobile.mobile });// 判断记录是否存在已经存在记录则更新

        boolean result = false;
        if (markphone != null) {
            // 更新
            HarassType originType = biz
                    .getHarassType("harassid=?", new String[] { markphone.typeId });
            // originType is the type the number was marked with before, looked up by the stored
            // typeId; the count stays 0 if that type is missing or its count is blank.
            int oldMarkNumber = 0;
            if (originType != null
                    && !StringUtil2.isBlank(originType.getMarknum())) {
                oldMarkNumber = Integer.parseInt(originType.getMarknum());
            }

            // oldMarkNumber stays 0 unless originType was found with a count, so originType is
            // non-null inside this block. A count of "1" becomes "0"; a count already at 0 is left
            // as it is.
            if (oldMarkNumber > 0) {
                oldMarkNumber--;
                originType.setMarknum("" + oldMarkNumber);
                biz.updateHarassTypeNum(originType);
            }

            result = markbiz.updateDistinAntiHarass(mobile);
            if (result) {
                ToastUtil.makeToast(
                        this.context,
                        this.context
                                .getString(R.string.java_mark_number_success))
                        .show();
            } else {
                ToastUtil.makeToast(
                        this.context,
                        this.context
                                .getString(R.string.java_mark_number_failure))
                        .show();
            }
            if (listener != null)
                listener.onFinished();
        } else {
            // 插入
            result = markbiz.insertDistinAntiHarass(mobile);
            if (result) {
                ToastUtil.makeToast(
                        this.context,
                        this.context
                                .getString(R.string.java_mark_number_success))
                        .show();
            } else {
                ToastUtil.makeToast(
                        this.context,
                        this.context
                                .getString(R.string.java_mark_number_failure))
                        .show();
            }
            if (listener != null)
                listener.onFinished();
        }
    }

    // 提交标记号码
    private void reportNumber(final String typeId, final String number) {
        // Posts typeId and number on a new thread; nothing waits for it or reads its result.
        new Thread(new Runnable() {

            @Override
            public void run() {
                CaiYinAdminBiz biz = new CaiYinAdminBiz(context);
                biz.postHarassMobile(typeId, number);
            }
        }).start();

    }

    /**
     * Starts a thread that sets location from phoneNumber, which must be non-null. Numbers shorter
     * than 7 characters, such as a 5-digit one, go through getKeFu; an 11-digit number goes
     * through getAreaLabel.
     */
    private void getNumberArea() {

        new Thread(new Runnable() {

            @Override
            public void run() {

                // get number area
                if (phoneNumber.length() < 7) {
                    // number is a service phone
                    location = CallNumberHandleUtils.getKeFu(context,
                            phoneNumber);
                } else {
                    location = CallNumberHandleUtils.getAreaLabel(context,
                            phoneNumber);
                }

            }
        }).start();

    }

    /**
     * Implemented by the owner to close the view; called after a save, on cancel, after opening
     * the custom-mark activity, or when no types were loaded.
     */
    public interface DismissListener {
        public void onFinished();
    }

}
