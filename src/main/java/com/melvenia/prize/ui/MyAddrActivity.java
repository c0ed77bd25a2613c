/*
 * Lets the signed-in user add a new delivery address, or edit one passed in as the "addrInfo"
 * extra, and saves it through a background request. AddrEditView fills the form and checks each
 * field when it loses focus and again on save. It copies the checked values into a separate
 * MyAddrInfo. The save click hands id 10002 and six strings to the presenter, and
 * AddrRequestHandler turns them into a submitMyAddr call. When onDataLoaded gets a successful
 * 10002 answer, the screen closes and returns the edited address with result code 103 for a new
 * address or 102 for an edit.
 */
package com.melvenia.prize.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.bean.MyAddrInfo;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.net.MySpaceBiz;
import com.melvenia.loginsdk.sdk.ToastUtil;
import com.melvenia.loginsdk.sdk.UserInfoDP;
import com.melvenia.prize.view.BasePresenter;
import com.melvenia.prize.view.BaseActivity;
import com.melvenia.prize.view.BaseStateView;
import com.melvenia.prize.view.ResponseListener;

/**
 * 我的地址信息设置
 */
public class MyAddrActivity extends BaseActivity {

    @Override
    protected String getPageName() {
        return "my_addr";
    }

    @Override
    protected BaseStateView createView() {
        return new AddrEditView(this, this);
    }

    private static class AddrEditView extends BaseStateView {

        /**
         * Address being edited, or null when the screen was opened to add one; it is only read
         * here, never written back.
         */
        private MyAddrInfo addrInfo;// 地址信息
        /**
         * Form values as last validated; this is the object handed back to the caller after a
         * successful save.
         */
        private MyAddrInfo editedAddr;
        private EditText siteInput;
        private EditText postcodeInput;
        private EditText nameInput;
        private EditText phoneInput;
        private Button saveButton;
        private View hintSite;
        private View hintPostcode;
        private View hintName;
        private View hintPhone;
        private CheckBox defaultCheckBox;
        /**
         * Fixed at construction from whether an address was passed in; it picks the success toast
         * and the result code.
         */
        private boolean isNewAddr;

        public AddrEditView(Context context, ResponseListener presenter) {
            super(context, presenter);
            addrInfo = (MyAddrInfo) getActivity().getIntent().getSerializableExtra("addrInfo");
            isNewAddr = addrInfo == null;
            editedAddr = new MyAddrInfo();
        }

        @Override
        protected void initContent() {
            setDefaultBackItems(R.string.prize_title_my_addr);
        }

        @Override
        protected int getContentLayoutId() {
            return R.layout.prize_my_addr;
        }

        @Override
        protected void loadData() {
            siteInput = (EditText) findViewById(R.id.addr_site);
            postcodeInput = (EditText) findViewById(R.id.addr_postcode);
            nameInput = (EditText) findViewById(R.id.addr_name);
            phoneInput = (EditText) findViewById(R.id.addr_phone);
            saveButton = (Button) findViewById(R.id.addr_save);
            hintSite = findViewById(R.id.hint_addr_site);
            hintName = findViewById(R.id.hint_addr_name);
            hintPhone = findViewById(R.id.hint_addr_phone);
            hintPostcode = findViewById(R.id.hint_addr_postcode);

            defaultCheckBox = (CheckBox) findViewById(R.id.addr_default_checkbox);
            // Fields are prefilled only in edit mode; a new address starts with empty fields and
            // the checkbox as the layout sets it.
            if (addrInfo != null) {
                siteInput.setText(addrInfo.site);
                postcodeInput.setText(addrInfo.postcode);
                nameInput.setText(addrInfo.name);
                phoneInput.setText(addrInfo.mobile);
                defaultCheckBox.setChecked(parseDefault(addrInfo.is_default));
            }
        }

        @Override
        protected void bindListeners() {
            // One listener serves all four inputs and dispatches on the view id, so a field is
            // checked as soon as the user leaves it.
            View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (v.getId() == R.id.addr_site) {
                            validateSite();
                        } else if (v.getId() == R.id.addr_name) {
                            validateName();
                        } else if (v.getId() == R.id.addr_phone) {
                            validatePhone();
                        } else if (v.getId() == R.id.addr_postcode) {
                            validatePostcode();
                        }
                    }
                }
            };
            siteInput.setOnFocusChangeListener(focusChangeListener);
            postcodeInput.setOnFocusChangeListener(focusChangeListener);
            nameInput.setOnFocusChangeListener(focusChangeListener);
            phoneInput.setOnFocusChangeListener(focusChangeListener);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String site = siteInput.getText().toString();
                    String postcode = postcodeInput.getText().toString();
                    String name = nameInput.getText().toString();
                    String mobile = phoneInput.getText().toString();
                    // An empty id tells the save request that this is a new address; otherwise the
                    // existing id is sent as text, so 57 becomes "57".
                    String id = addrInfo == null ? "" : addrInfo.address_id + "";
                    int isDefault = readDefaultFlag();
                    if (addrInfo != null) {
                        editedAddr.address_id = addrInfo.address_id;
                    }
                    editedAddr.is_default = isDefault;
                    // A single & instead of && makes all four validators run, so every invalid
                    // field shows its hint and editedAddr receives all four values, not just those
                    // before the first failure.
                    if (validateName() & validatePhone() & validatePostcode() & validateSite()) {
                        ToastUtil.displayToast(context, "正在保存，请稍候");
                        // Stays disabled until onDataLoaded sees the 10002 answer, which stops a
                        // second submit while the first is out.
                        saveButton.setEnabled(false);
                        // The order here must match AddrRequestHandler: id, site, name, postcode,
                        // mobile, then the default flag as "1" or "0".
                        presenter.onObjectResponse(10002, new String[]{id, site, name, postcode, mobile, isDefault + ""});
                    }
                }
            });

        }

        /**
         * Checkbox state as the 1/0 flag stored in is_default.
         */
        private int readDefaultFlag() {
            return defaultCheckBox.isChecked() ? 1 : 0;
        }

        /**
         * Only 1 counts as default; 0 or any other value leaves the box unchecked.
         */
        private boolean parseDefault(int isDefault) {
            boolean isChecked = false;
            switch (isDefault) {
                case 1:
                    isChecked = true;
                    break;
                default:
                    break;
            }
            return isChecked;
        }

        /**
         * 验证收货地址
         */
        private boolean validateSite() {
            String s = siteInput.getText().toString();
            // Must be 10 to 80 characters; String.matches tests the whole text and . does not
            // match line breaks, so a multi-line entry fails.
            boolean isVaild = !TextUtils.isEmpty(s) && s.matches("^.{10,80}$");
            hintSite.setVisibility(isVaild ? View.GONE : View.VISIBLE);
            // Stored even when invalid; the save click only sends the request when all four checks
            // pass.
            editedAddr.site = s;
            return isVaild;
        }

        /**
         * 验证收货人姓名
         */
        private boolean validateName() {
            String s = nameInput.getText().toString();
            // Takes 2 to 15 characters of any kind: a two-character name passes, and a single
            // character shows the hint.
            boolean isVaild = !TextUtils.isEmpty(s) && s.matches("^.{2,15}$");
            hintName.setVisibility(isVaild ? View.GONE : View.VISIBLE);
            editedAddr.name = s;
            return isVaild;
        }

        /**
         * 验证邮编
         */
        private boolean validatePostcode() {
            String s = postcodeInput.getText().toString();
            // Exactly six digits: "100080" passes, while "10008" and "10008a" fail.
            boolean isVaild = !TextUtils.isEmpty(s) && s.matches("^\\d{6}$");
            hintPostcode.setVisibility(isVaild ? View.GONE : View.VISIBLE);
            editedAddr.postcode = s;
            return isVaild;
        }

        /**
         * 验证收货人手机号码
         */
        private boolean validatePhone() {
            String s = phoneInput.getText().toString();
            // Eleven digits, starting with 1 and then 3, 5 or 8: "13812345678" passes and
            // "14712345678" fails. String.matches must fit the whole string, so the pattern needs
            // no anchors.
            boolean isVaild = !TextUtils.isEmpty(s) && s.matches("[1][358]\\d{9}");
            hintPhone.setVisibility(isVaild ? View.GONE : View.VISIBLE);
            editedAddr.mobile = s;
            return isVaild;
        }

        @Override
        public void onDataLoaded(int requestId, ResponseBean<?> result) {
            switch (requestId) {
                case 10002:
                    // Re-enabled on any answer, so the user can retry after a failure.
                    saveButton.setEnabled(true);
                    if (result.isSuccess()) {
                        ToastUtil.displayToast(context, isNewAddr ? "添加成功" : "修改成功");
                        Intent intent = new Intent();
                        intent.putExtra("addrInfo", editedAddr);
                        // The result code tells the caller whether the address in the "addrInfo"
                        // extra is new (103) or edited (102).
                        getActivity().setResult(isNewAddr ? 103 : 102, intent);
                        getActivity().finish();
                    } else
                        ToastUtil.displayToast(context, result.message);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new AddrRequestHandler(this, this);
    }

    @Override
    protected void onInitViews() {
        // Registers request ids 10001 and 10002, the two ids that AddrRequestHandler.submitRequest
        // handles.
        registerCallback(new ActivityRequestTask(10001));
        registerCallback(new ActivityRequestTask(10002));
    }

    /**
     * Maps request ids to MySpaceBiz calls made with the current user's phone number; any other id
     * yields null.
     */
    private static class AddrRequestHandler extends BasePresenter {

        private MySpaceBiz spaceBiz;

        public AddrRequestHandler(Context context, ResponseListener callback) {
            super(context, callback);
            spaceBiz = new MySpaceBiz(context);
        }

        @Override
        protected ResponseBean<?> submitRequest(int requestId, String[] args) {
            ResponseBean<?> responseData = null;
            switch (requestId) {
                case 10001:
                    // The delete request passes its whole argument array through unchanged.
                    responseData = spaceBiz.deleteMyAddress(UserInfoDP.getUserInfo().phoneNum, args);
                    break;
                case 10002:
                    // args[0] is the address id, empty for a new address, and args[5] is "1" or
                    // "0" for the default flag.
                    responseData = spaceBiz.submitMyAddr(UserInfoDP.getUserInfo().phoneNum, args[0], args[1],
                        args[2], args[3], args[4], args[5]);
                    break;
                default:
                    break;
            }
            return responseData;
        }
    }
}
