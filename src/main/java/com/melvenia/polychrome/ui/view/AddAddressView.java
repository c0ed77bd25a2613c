/*
 * Collects a recipient's address, zip code, name and phone number, checks them, and saves them as
 * a new delivery address. When the network is up, a tap on the save button reads and trims the
 * four inputs and passes them to submitAddress. Each invalid field is reported through its own
 * hint text and error icon. Valid input is sent by addressBiz on a worker thread, and saveHandler
 * brings the outcome back to restore the button, then either closes the screen with result code 1
 * or shows a failure toast.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.StringUtil2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class AddAddressView extends ActivityView implements View.OnClickListener {

	/**
	 * The four trimmed input values, captured in onClick just before submitAddress runs; they keep
	 * the last submitted text.
	 */
	private String addressText;
	private String zipText;
	private String nameText;
	private String phoneText;

	// 保存按钮
	private Button saveButton;

	// 收货地址
	private EditText addressEdit;
	// 收件人姓名
	private EditText nameEdit;
	// 收件人手机号码
	private EditText phoneEdit;
	// 邮编
	private EditText zipCodeEdit;

	// 各个控件文字描述信息
	private TextView addressHint;
	private TextView nameHint;
	private TextView phoneHint;

	private TextView zipHint;

	// 请求信息处理类
	private CaiYinFZBiz addressBiz;

	public AddAddressView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		addressBiz = new CaiYinFZBiz(context);
		addressEdit = (EditText) this
				.findViewById(R.id.edittext_receiving_address);
		zipCodeEdit = (EditText) this.findViewById(R.id.edittext_zip_code);
		nameEdit = (EditText) this.findViewById(R.id.edittext_recipient_name);
		phoneEdit = (EditText) this
				.findViewById(R.id.edittext_recipient_phonenumber);
		saveButton = (Button) this.findViewById(R.id.btn_save);
		// This listener is the only entry point for saving; initEvents adds nothing further.
		saveButton.setOnClickListener(this);

		addressHint = (TextView) this
				.findViewById(R.id.add_address_textview_hint_address);
		zipHint = (TextView) this
				.findViewById(R.id.add_address_textview_hint_zipcode);
		nameHint = (TextView) this
				.findViewById(R.id.add_address_textview_hint_name);
		phoneHint = (TextView) this
				.findViewById(R.id.add_address_textview_hint_phone);
	}

	@Override
	protected void initEvents() {

	}

	/**
	 * Resets all four hint texts and error icons, using the same field indices 0 to 3 as
	 * setFieldError.
	 */
	private void clearHints() {
		addressHint.setText("");
		zipHint.setText("");
		nameHint.setText("");
		phoneHint.setText("");
		setFieldError(0, false);
		setFieldError(1, false);
		setFieldError(2, false);
		setFieldError(3, false);
	}

	public void submitAddress(String address, String zip, final String name,
			final String phone) {
		// The combined test only chooses between reporting errors and saving. Each branch below
		// re-tests its own field, so every field shows its state at once. For example, a
		// 3-character address gets the 10–80 length message and its icon, while a valid
		// 6-character zip has its hint and icon cleared.
		if (TextUtils.isEmpty(address) || TextUtils.isEmpty(zip)
				|| TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)
				|| address.length() > 80 || address.length() < 10
				|| zip.length() != 6 || name.length() > 15 || name.length() < 2
				|| !StringUtil2.isPhoneNumber(phone)) {

			if (TextUtils.isEmpty(address)) {
				addressHint.setText("地址不能为空");
				setFieldError(0, true);
			} else if (address.length() > 80 || address.length() < 10) {
				addressHint.setText("地址长度需控制在10-80位以内");
				setFieldError(0, true);
			} else {
				addressHint.setText("");
				setFieldError(0, false);
			}

			if (TextUtils.isEmpty(zip)) {
				zipHint.setText("邮编不能为空");
				setFieldError(1, true);
			} else if (zip.length() != 6) {
				zipHint.setText("邮编长度必须为6位");
				setFieldError(1, true);
			} else {
				zipHint.setText("");
				setFieldError(1, false);
			}

			if (TextUtils.isEmpty(name)) {
				nameHint.setText("姓名不能为空");
				setFieldError(2, true);
			} else if (name.length() > 15 || name.length() < 2) {
				nameHint.setText("姓名长度需控制在2-15位以内");
				setFieldError(2, true);
			} else {
				nameHint.setText("");
				setFieldError(2, false);
			}

			// An empty phone gets a prompt asking for an 11-digit number; a non-empty one that
			// isPhoneNumber rejects gets the format message.
			if (TextUtils.isEmpty(phone)) {
				phoneHint.setText("请输入11位手机号");
				setFieldError(3, true);
			} else if (!StringUtil2.isPhoneNumber(phone)) {
				phoneHint.setText("手机号码格式有误");
				setFieldError(3, true);
			} else {
				phoneHint.setText("");
				setFieldError(3, false);
			}
		} else {
			// Disabling the button and changing its label stops further taps from starting a
			// second save until saveHandler restores it.
			saveButton.setText("正在保存...");
			saveButton.setEnabled(false);
			Log.v("sky", "name:" + name + "- - - - -phone:" + phone);
			// The network call runs off the UI thread. Its outcome is posted to saveHandler as
			// what 1 on success, and as 0 when the result is null or not successful, so the
			// widgets are only touched on the handler's thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					ResultEntity result = addressBiz.putSendAddr(name, address,
							phone, zip, null, true);
					if (result != null && result.isSuccessed()) {
						saveHandler.sendEmptyMessage(1);
					} else {
						saveHandler.sendEmptyMessage(0);
					}
				}
			}).start();
		}
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_add_new_receiving_addres_layout;
	}

	@Override
	protected void onResult(int what, ResultUtil<?> result) {
	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle("新建收件地址");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 添加保存
		case R.id.btn_save:
			// Without a connection only a toast is shown, and nothing is read or validated.
			if (AppSettings.isNetworkConnected()) {
				// 地址
				addressText = addressEdit.getText().toString().trim();
				// 邮编
				zipText = zipCodeEdit.getText().toString().trim();
				// 名字
				nameText = nameEdit.getText().toString().trim();
				// 电话
				phoneText = phoneEdit.getText().toString().trim();
				submitAddress(addressText, zipText, nameText, phoneText);
			} else {
				ToastUtil.makeToast(context, "请检查网络是否正常!").show();
			}
			break;
		}
	}

	/**
	 * Created with the view, so it delivers messages on the thread that built the view; both cases
	 * re-enable the button and restore its label.
	 */
	Handler saveHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				saveButton.setEnabled(true);
				saveButton.setText("保存");
				// On success the activity returns result code 1 with its own launching intent and
				// closes, then a long success toast is shown.
				Intent intent = activity.getIntent();
				activity.setResult(1, intent);
				activity.finish();
				ToastUtil.makeLongToast(context, "添加成功!").show();
				break;

			case 0:
				saveButton.setEnabled(true);
				saveButton.setText("保存");
				ToastUtil.makeToast(context, "添加失败!请稍候重试!").show();
				break;
			}
		}
	};

	/**
	 * Shows or clears the error drawable at the right end of one input: 0 is address, 1 zip, 2
	 * name and 3 phone, and any other index changes nothing. Passing null as the right drawable
	 * removes the icon.
	 */
	private void setFieldError(int fieldId, boolean hasError) {
		switch (fieldId) {
		case 0:
			// 收货地址
			Drawable addressErrorIcon = null;
			if (hasError) {
				addressErrorIcon = context.getResources().getDrawable(
						R.drawable.dm_status_error);
			}

			addressEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
					addressErrorIcon, null);
			break;
		case 1:
			// 邮编
			Drawable zipCodeErrorIcon = null;
			if (hasError) {
				zipCodeErrorIcon = context.getResources().getDrawable(
						R.drawable.dm_status_error);
			}

			zipCodeEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
					zipCodeErrorIcon, null);
			break;
		case 2:
			// 收件人名称
			Drawable nameErrorIcon = null;
			if (hasError) {
				nameErrorIcon = context.getResources().getDrawable(
						R.drawable.dm_status_error);
			}

			nameEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
					nameErrorIcon, null);
			break;
		case 3:
			// 收件人手机号码
			Drawable phoneErrorIcon = null;
			if (hasError) {
				phoneErrorIcon = context.getResources().getDrawable(
						R.drawable.dm_status_error);
			}

			phoneEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
					phoneErrorIcon, null);
			break;
		default:
		}
	}
}
