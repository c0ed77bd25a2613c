/*
 * Dialog anchored at the bottom of the screen, used to claim an award. It shows how the prize was
 * won, its name, and either the chosen shipping address or a prompt to add one. Clicks on the
 * address row and the confirm button go to OnGetPrizeListener. Confirm passes the award and the
 * current address and then dismisses. setAddress lets the caller refresh the address after the
 * user picks one.
 */
package com.melvenia.prize.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.bean.MyAddrInfo;
import com.melvenia.loginsdk.bean.MyAwardsBean;

public class GetPrizeDialog extends Dialog {

    private Context context;
    private MyAddrInfo address;
    private MyAwardsBean award;

    private OnGetPrizeListener listener;

    private ImageView flagImage;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;


    /**
     * No views exist until onCreate, which Dialog runs on the first show or create.
     */
    public GetPrizeDialog(Context context, MyAddrInfo address, MyAwardsBean award) {
        super(context, R.style.dm_CustomDialog);
        this.context = context;
        this.award = award;
        this.address = address;
    }

    public void setListener(OnGetPrizeListener listener) {
        this.listener = listener;
    }

    /**
     * showAddress uses views set in onCreate, so this must only be called after the dialog has
     * been created.
     */
    public void setAddress(MyAddrInfo address) {
        this.address = address;
        showAddress(this.address);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prize_dialog_get_prize);
        initViews();
        bindListeners();
        fillPrizeInfo();
    }

    @Override
    public void show() {
        // Gravity is set before showing. Width and height are applied after super.show, so they
        // take effect on the window that was just created, making it full width with its content's
        // height.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        super.show();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);
    }

    private void initViews() {
        flagImage = (ImageView) findViewById(R.id.address_flag);
        nameText = (TextView) findViewById(R.id.user_name);
        phoneText = (TextView) findViewById(R.id.user_phone);
        addressText = (TextView) findViewById(R.id.address_msg);
    }

    private void bindListeners() {
        findViewById(R.id.address_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the current address, which is null when none has been set.
                    listener.onAddressClick(address);
                }
            }
        });

        findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });

        findViewById(R.id.confirmButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is notified before the dismiss, so it receives the address that
                    // is shown at that moment.
                    listener.onConfirm(award, address);
                }
                dismissSafely();
            }
        });
    }

    /**
     * award must be non-null; its fields are formatted into string resources.
     */
    private void fillPrizeInfo() {
        ((TextView) findViewById(R.id.prize_get_way)).setText(context.getResources().getString(R.string.prize_participation, award.prizeGetWay));
        ((TextView) findViewById(R.id.prize_name)).setText(context.getResources().getString(R.string.prize_prize_name, award.prizeName));
        showAddress(address);
    }

    /**
     * A null address shows the no-address icon, the add-address prompt and hides the phone. A
     * non-null address makes the phone visible again.
     */
    void showAddress(MyAddrInfo address) {
        if (address != null) {
            flagImage.setImageResource(R.drawable.prize_dialog_has_address);
            nameText.setText(address.name);
            phoneText.setText(address.mobile);
            phoneText.setVisibility(View.VISIBLE);
            addressText.setText(address.site);
        } else {
            flagImage.setImageResource(R.drawable.prize_dialog_no_address);
            nameText.setText(R.string.prize_address_manager_add_address);
            phoneText.setVisibility(View.GONE);
            addressText.setText(R.string.prize_get_prize_dialog_address_msg);
        }
    }

    /**
     * Any exception thrown by dismiss is caught and printed, so a button click cannot crash
     * because of it.
     */
    private void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnGetPrizeListener {
        public void onAddressClick(MyAddrInfo address);

        public void onConfirm(MyAwardsBean awardsBean, MyAddrInfo address);
    }
}
