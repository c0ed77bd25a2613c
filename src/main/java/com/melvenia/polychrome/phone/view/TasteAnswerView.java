/*
 * Incoming-call view that inflates its layout, finds the number, name and area text views, and
 * fills them through a static Handler subclass. getContactsName and getNumberArea store their
 * result in a field and send an empty message. handleMessage then copies that field into the text
 * views on the looper of the thread that built the view. The handler reaches the view through a
 * WeakReference and drops messages once the view has been collected.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.util.mobile.CallNumberHandleUtils;
import com.melvenia.polychrome.phone.call.PhoneUtils;
import com.melvenia.polychrome.ui.R;

import java.lang.ref.WeakReference;

/**
 * @Description:来电显示视图
 */
public class TasteAnswerView extends PolyChromeShowView{
	Context context;
    String phoneNumber;
    String numberArea;
    ContactInfo contact;
    TasteAnswerHandler handler;

    private TextView numberText;
    private TextView nameText;
    private TextView areaText;
    private RejectSlidingDrawer drawer;
    private SliderRelativeLayout slider = null;

    @Override
    public SlidingDrawer getSlidingDrawer() {
        return drawer;
    }

    /**
     * Both constructors inflate taste_call_layout into this view before looking up the text views
     * by id, so those ids must exist in that layout.
     */
    public TasteAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.taste_call_layout, this);
        numberText = (TextView) findViewById(R.id.number_id);
        nameText = (TextView) findViewById(R.id.caller_name);
        areaText = (TextView) findViewById(R.id.haomaguishudi);
        handler = new TasteAnswerHandler(this);
    }

    public TasteAnswerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate(context, R.layout.taste_call_layout, this);
        numberText = (TextView) findViewById(R.id.number_id);
        nameText = (TextView) findViewById(R.id.caller_name);
        areaText = (TextView) findViewById(R.id.haomaguishudi);
        handler = new TasteAnswerHandler(this);
    }

    /**
     * 获取联系人名称
     */
    public void getContactsName() {
        // Runs on the caller's thread; the lookup uses phoneNumber as it currently stands, and the
        // text update waits for message 1.
        contact = PhoneUtils.getContactInfoByNumber(phoneNumber, context);
        handler.sendEmptyMessage(1);
    }

    /**
     * 获取号码地址
     */
    private void getNumberArea() {
        // phoneNumber must be non-null. Numbers under 7 characters use getKeFu, longer ones
        // getAreaLabel.
        if (phoneNumber.length() < 7) {
            numberArea = CallNumberHandleUtils.getKeFu(context, phoneNumber);
        } else {
            numberArea = CallNumberHandleUtils.getAreaLabel(context,
                    phoneNumber);
        }
        handler.sendEmptyMessage(2);
    }

    static class TasteAnswerHandler extends Handler {
        WeakReference<TasteAnswerView> viewRef;

        TasteAnswerHandler(TasteAnswerView view) {
            this.viewRef = new WeakReference<TasteAnswerView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            TasteAnswerView view = viewRef.get();
            if (view != null) {
                // The codes are 1 for the contact's number and name, 2 for the area in parentheses
                // and 3 to show the drawer. No code hides the drawer here, and any other what
                // value changes nothing.
                switch (msg.what) {
                case 1:
                    // A null contact leaves the number and name texts unchanged.
                    if (view.contact != null) {
                        view.numberText.setText(view.contact.contactnum);
                        view.nameText.setText(view.contact.contactname);
                    }
                    break;
                case 2:
                    // An area label X is shown as "(X)".
                    view.areaText.setText("(" + view.numberArea + ")");
                    break;
                case 3:
                    if (view.drawer != null) {
                        view.drawer.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }

    }

}
