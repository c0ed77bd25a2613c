/*
 * Screen for editing one saved receiving address. The constructor reads a SendAddrInfo from the
 * launching Intent's "sendAddrInfo" extra, and initData fills the four input fields from it. The
 * save button and the title's right button both call submitAddress, which checks the network and
 * hands the trimmed text to validateInputs. validateInputs either marks bad fields with hint text
 * and an error icon, or calls saveAddress. saveAddress and deleteAddress call CaiYinFZBiz on a
 * worker thread and post a Message to handler, which resets the controls, shows a toast and, for a
 * successful save or for any delete, sets the activity result and finishes.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.SendAddrInfo;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.StringUtil2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

/**
* @description 编辑收件地址页面
*/
public class EditReceivingAddressView extends ActivityView implements View.OnClickListener
{
	private EditText addressEdit;// 收件地址
	private EditText zipCodeEdit;// 邮编
	private EditText nameEdit;// 收件人
	private EditText phoneEdit;// 收件人手机号码

	/**
	 * Serves as the delete button; it is disabled while a delete request is running and re-enabled
	 * by handler case 0.
	 */
	private LinearLayout deleteLayout;
	/**
	 * Replaced by a new CaiYinFZBiz at the start of each worker thread's run.
	 */
	private CaiYinFZBiz caiYinBiz;
	private Button saveButton;
	private SendAddrInfo addrInfo;
	/**
	 * These four hold the trimmed field text that submitAddress captured, which the save thread
	 * later sends.
	 */
	private String address;
	private String zipCode;
	private String recipientPhone;
	private String recipientName;
	
	/**
	 * Each hint TextView shows one field's validation message, paired with that field's error icon
	 * from setFieldError.
	 */
	private TextView addressHint;
	private TextView zipCodeHint;
	private TextView nameHint;
	private TextView phoneHint;
	
	/**
	 * Handler created with the constructing thread's Looper, so the view and activity calls below
	 * run there and not on the worker threads. The what codes are 1 for a saved edit, 2 for a
	 * failed save and 0 for a delete; the toast text comes from the "msg" bundle entry.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message mg)
		{
			switch (mg.what)
			{
			case 1:// 修改
			{
				saveButton.setText("保存并使用");
				saveButton.setEnabled(true);
				Bundle b = mg.getData();
				Intent intent = activity.getIntent();
				String message = b.getString("msg");
				ToastUtil.makeToast(activity, message).show();
				// Returns the launching Intent unchanged with result code 1 so the caller knows
				// the address was edited.
				activity.setResult(1, intent);
				activity.finish();
				break;
			}
			case 2:// 修改失败
			{
				saveButton.setText("保存并使用");
				saveButton.setEnabled(true);
				ToastUtil.makeToast(activity, mg.getData().getString("msg")).show();
				break;
			}
			case 0:// 删除
			{
				deleteLayout.setEnabled(true);
				Bundle b = mg.getData();
				Intent intent = activity.getIntent();
				String message = b.getString("msg");
				ToastUtil.makeToast(activity, message).show();
				activity.setResult(0, intent);
				activity.finish();
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * The context is cast to Activity, so it must be one; addrInfo stays null when the Activity
	 * has no Intent.
	 */
	public EditReceivingAddressView(Context context, ResultCallback callback)
	{
		super(context, callback);
		Intent it = ((Activity) context).getIntent();
		if (it != null)
		{
			addrInfo = (SendAddrInfo) it.getSerializableExtra("sendAddrInfo");
		}
	}
	
	@Override
	protected void initData()
	{
		addressEdit = (EditText) findViewById2(R.id.editaddress_edittext_receiving_address);
		zipCodeEdit = (EditText) findViewById2(R.id.editaddress_edittext_zip_code);
		nameEdit = (EditText) findViewById2(R.id.editaddress_edittext_recipient_name);
		phoneEdit = (EditText) findViewById2(R.id.editaddress_edittext_recipient_phonenumber);
		deleteLayout = (LinearLayout) findViewById2(R.id.editaddress_layout_delete);
		deleteLayout.setOnClickListener(this);
		saveButton = (Button) findViewById2(R.id.editaddress_btn_save);
		saveButton.setOnClickListener(this);
		
		// Uses addrInfo loaded in the constructor, so the constructor must run first.
		addressEdit.setText(addrInfo.address);
		zipCodeEdit.setText(addrInfo.zipCode);
		nameEdit.setText(addrInfo.userName);
		phoneEdit.setText(addrInfo.phone);
		
		// When isDefault is "1" the address is already the default, so the "set as default" title
		// button is hidden.
		if ("1".equals(addrInfo.isDefault)) {//默认地址
			titleRightButton.setVisibility(View.GONE);
		}
		
		addressHint = (TextView) findViewById2(R.id.edit_address_textview_hint_address);
		zipCodeHint = (TextView) findViewById2(R.id.edit_address_textview_hint_zipcode);
		nameHint = (TextView) findViewById2(R.id.edit_address_textview_hint_name);
		phoneHint = (TextView) findViewById2(R.id.edit_address_textview_hint_phone);
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_edit_receiving_addres_layout;
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected View createTitleView() {
		// The "设为默认" button runs the same submitAddress as the save button, so it also validates
		// and saves whatever is currently in the fields.
		return createBackTitleWithRightButton("编辑收件地址", "设为默认", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submitAddress();
			}
		});
	}
	
	@Override
	protected void onResult(int action, ResultUtil<?> result) {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.editaddress_layout_delete:// 删除
			deleteAddress();
			break;
		case R.id.editaddress_btn_save:// 保存
			submitAddress();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Removes every hint and error icon so that only the fields failing this round end up marked.
	 */
	private void clearHints() {
		addressHint.setText("");
		zipCodeHint.setText("");
		nameHint.setText("");
		phoneHint.setText("");
		setFieldError(0, false);
		setFieldError(1, false);
		setFieldError(2, false);
		setFieldError(3, false);
	}
	
	/**
	 * 
	 * @param fieldId 0-地址,1-邮编,2-姓名,3-手机号码
	 * @param on
	 */
	private void setFieldError(int fieldId, boolean on) {
		// Passing null as the right drawable removes the icon; ids other than 0 to 3 do nothing.
		switch (fieldId) {
		case 0:
			addressEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
					on ? context.getResources().getDrawable(R.drawable.dm_status_error) : null, null);
			break;
		case 1:
			zipCodeEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
					on ? context.getResources().getDrawable(R.drawable.dm_status_error) : null, null);
			break;
		case 2:
			nameEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
					on ? context.getResources().getDrawable(R.drawable.dm_status_error) : null, null);
			break;
		case 3:
			phoneEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
					on ? context.getResources().getDrawable(R.drawable.dm_status_error) : null, null);
			break;
		default:
			break;
		}
	}

	/**
	 * When there is no network, only a toast is shown and neither validation nor saving happens.
	 */
	public void submitAddress() {
		recipientPhone = phoneEdit.getText().toString().trim();
		address = addressEdit.getText().toString().trim();
		recipientName = nameEdit.getText().toString().trim();
		zipCode = zipCodeEdit.getText().toString().trim();
		if (AppSettings.isNetworkConnected()) {
			validateInputs(address, zipCode, recipientName, recipientPhone);
		} else {
			ToastUtil.makeToast(context, "请检查网络是否正常!").show();
		}
	}

	/**
	 * 验证输入
	 * 
	 * @param address
	 * @param zip_code
	 * @param recipient_name
	 * @param recipient_phone_number
	 */
	public void validateInputs(String address, String zip_code, String recipient_name, String recipient_phone_number) {
		// If any field is empty, every field is checked and explicitly set to valid or invalid.
		// Otherwise the length and format checks run, and saving happens only when all of them
		// pass.
		if (TextUtils.isEmpty(address) || (TextUtils.isEmpty(zip_code) || TextUtils.isEmpty(recipient_name) || TextUtils.isEmpty(recipient_phone_number))) {

			if (TextUtils.isEmpty(address)) {
				addressHint.setText("地址不能为空");
				setFieldError(0, true);
			} else {
				// The bounds are inclusive: a 10-character address passes, while one of 9 or 81
				// characters fails.
				if (address.length() > 80 || address.length() < 10) {
					addressHint.setText("地址长度需控制在10-80位以内");
					setFieldError(0, true);
				} else {
					addressHint.setText("");
					setFieldError(0, false);
				}
			}

			if (TextUtils.isEmpty(zip_code)) {
				zipCodeHint.setText("邮编不能为空");
				setFieldError(1, true);
			} else if (zip_code.length() != 6) {
				zipCodeHint.setText("邮编长度必须为6位");
				setFieldError(1, true);
			} else {
				zipCodeHint.setText("");
				setFieldError(1, false);
			}

			if (TextUtils.isEmpty(recipient_name)) {
				nameHint.setText("姓名不能为空");
				setFieldError(2, true);
			} else if (recipient_name.length() > 15 || recipient_name.length() < 2) {
				nameHint.setText("姓名长度需控制在2-15位以内");
				setFieldError(2, true);
			} else {
				nameHint.setText("");
				setFieldError(2, false);
			}

			if (TextUtils.isEmpty(recipient_phone_number)) {
				phoneHint.setText("请输入11位手机号");
				setFieldError(3, true);
			} else if (!StringUtil2.isPhoneNumber(recipient_phone_number)) {
				phoneHint.setText("手机号码格式有误");
				setFieldError(3, true);
			} else {
				phoneHint.setText("");
				setFieldError(3, false);
			}
		} else {
			if (address.length() > 80 || address.length() < 10 || zip_code.length() != 6 || recipient_name.length() > 15 || recipient_name.length() < 2
					|| !StringUtil2.isPhoneNumber(recipient_phone_number)) {
				// Clearing first matters because this branch only sets errors and never resets a
				// field that is now valid.
				clearHints();

				if (address.length() > 80 || address.length() < 10) {
					addressHint.setText("地址长度需控制在10-80位以内");
					setFieldError(0, true);
				}

				if (zip_code.length() != 6) {
					zipCodeHint.setText("邮编长度必须为6位");
					setFieldError(1, true);
				}

				if (recipient_name.length() > 15 || recipient_name.length() < 2) {
					nameHint.setText("姓名长度需控制在2-15位以内");
					setFieldError(2, true);
				}

				if (!StringUtil2.isPhoneNumber(recipient_phone_number)) {
					phoneHint.setText("手机号码格式有误");
					setFieldError(3, true);
				}

			} else {
				// Reached only when all four fields are non-empty and every length and phone check
				// passes.
				saveAddress();
			}
		}
	}

	/**
	 * 保存收件地址
	 */
	public void saveAddress() {
		// The button stays disabled until handler case 1 or 2 restores its label, so it cannot be
		// pressed twice during one request.
		saveButton.setText("正在保存...");
		saveButton.setEnabled(false);
		// The network call runs off the constructing thread, and its result reaches the UI only
		// through handler.sendMessage.
		new Thread(new Runnable() {
			@Override
			public void run() {
				caiYinBiz = new CaiYinFZBiz(context);
				Log.v("sky", "id:" + addrInfo.addressId);
				// Sends the values stored by submitAddress, not the current text in the fields.
				ResultEntity result = caiYinBiz.putSendAddr(recipientName, address, recipientPhone, zipCode, addrInfo.addressId, true);
				Log.v("sky", "isSuccessed:" + result.isSuccessed() + "---msg:" + result.getResMsg());
				if (result != null && result.isSuccessed()) {
					Bundle bundle = new Bundle();
					bundle.putString("msg", "编辑成功!");
					Message message = new Message();
					message.what = 1;
					message.setData(bundle);
					// Case 1 in handler shows this message, then sets result 1 and closes the
					// screen.
					handler.sendMessage(message);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("msg", "编辑失败！请稍候重度...");
					Message message = new Message();
					// what 2 keeps the screen open with the fields as typed.
					message.what = 2;
					message.setData(bundle);
					handler.sendMessage(message);
				}
			}

		}).start();
	}

	/**
	 * 删除收件地址
	 */
	public void deleteAddress() {
		// Re-enabled in handler case 0, which also finishes the activity.
		deleteLayout.setEnabled(false);// 点击之后，该按钮就不能再点击
		// 删除收件地址调用异步线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				caiYinBiz = new CaiYinFZBiz(context);
				// Deletes by the addressId that arrived with the Intent; the field contents play
				// no part.
				ResultEntity result = caiYinBiz.delAdress(addrInfo.addressId);
				if (result != null && result.isSuccessed()) {
					Bundle bundle = new Bundle();
					bundle.putString("msg", "删除成功!");
					Message message = new Message();
					// Both outcomes use the same what value, so the caller gets
					// result code 0 either way.
					message.what = 0;
					message.setData(bundle);
					handler.sendMessage(message);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("msg", "删除失败！请稍候重试...");
					Message message = new Message();
					message.what = 0;
					message.setData(bundle);
					handler.sendMessage(message);
				}
			}

		}).start();
	}

}
