/*
 * Builds a new contact from a form with a name, a company, two phone numbers and an email, plus an
 * optional avatar, and inserts it through ContactApi. The avatar reaches the shared contact object
 * in one of two ways: a built-in drawable chosen in AvatarPicker, or a file path delivered through
 * diyPicPath and decoded in loadAvatar. The title bar's right button runs saveContact, which
 * checks the form, fills the same contact and inserts it. On a positive id it then broadcasts the
 * new contact and finishes the activity. initEvents relies on avatarView having been looked up in
 * initData.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.control.util.StringUtil;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.contact.api.ContactApi;
import com.melvenia.polychrome.contact.model.Contact2;
import com.melvenia.polychrome.contact.model.EmailAddress;
import com.melvenia.polychrome.contact.model.Organization;
import com.melvenia.polychrome.contact.model.PhoneNumber;
import com.melvenia.polychrome.ui.Interface.DiyPicInteractor;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.dialog.AvatarPicker;
import com.melvenia.polychrome.util.AppUtils;
import com.melvenia.polychrome.widget.CircularImage;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

public class ContactAddView extends ActivityView implements DiyPicInteractor {

	private CircularImage avatarView;
	private EditText nameField;
	private EditText companyField;
	private EditText mobileField;
	private EditText workMobileField;
	private EditText emailField;

	/**
	 * Filled in by the avatar callbacks and by saveContact, then inserted in one call.
	 */
	private Contact2 contact = new Contact2();

	/**
	 * File name handed to AvatarPicker.show each time the picker is opened.
	 */
	public String avatarFileName = "contact_avator.jpg";

	private OnClickListener avatarClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the avatar view id is handled; any other id falls to the default branch and
			// does nothing.
			switch (v.getId()) {
			case R.id.contact_avator_iv:
				final AvatarPicker picker = new AvatarPicker(activity);
				picker.show(avatarFileName);
				picker.setListener(new AvatarPicker.Listener() {
					@Override
					public void onSelect(int resId) {
						picker.dismiss();
						avatarView.setImageResource(resId);
						Bitmap bitmap = ((BitmapDrawable) activity
								.getResources().getDrawable(resId)).getBitmap();
						contact.setPhotoBitmap(bitmap);
					}
				});
				break;

			default:
				break;
			}
		}
	};

	public ContactAddView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		avatarView = (CircularImage) findViewById(R.id.contact_avator_iv);
		nameField = (EditText) findViewById(R.id.nameTv);
		companyField = (EditText) findViewById(R.id.companyTv);

		// All three entry rows reuse one row layout, so each field is found by locating its row
		// container first and then the shared dataEt id inside it.
		mobileField = (EditText) findViewById(R.id.mobileLayout).findViewById(
				R.id.dataEt);
		// Phone fields take digits only and at most 20 characters; the email field below takes
		// plain text up to 40.
		mobileField.setInputType(InputType.TYPE_CLASS_NUMBER);
		mobileField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				20) });

		workMobileField = (EditText) findViewById(R.id.workMobileLayout)
				.findViewById(R.id.dataEt);
		workMobileField.setInputType(InputType.TYPE_CLASS_NUMBER);
		workMobileField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				20) });

		emailField = (EditText) findViewById(R.id.workEmailLayout)
				.findViewById(R.id.dataEt);
		emailField.setInputType(InputType.TYPE_CLASS_TEXT);
		emailField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				40) });

		mobileField.setHint(context
				.getString(R.string.java_tel_number));
		workMobileField.setHint(context
				.getString(R.string.java_tel_number));
		emailField.setHint(context
				.getString(R.string.java_email));

		// Row labels use the same two-step lookup, with editLabelTv inside each row container.
		TextView mobileLabel = (TextView) findViewById(R.id.mobileLayout)
				.findViewById(R.id.editLabelTv);
		TextView workMobileLabel = (TextView) findViewById(
				R.id.workMobileLayout).findViewById(R.id.editLabelTv);
		TextView workEmailLabel = (TextView) findViewById(R.id.workEmailLayout)
				.findViewById(R.id.editLabelTv);

		mobileLabel.setText("手机1");
		workMobileLabel.setText("手机2");
		workEmailLabel.setText("邮箱");

		// The row layout's delete button is hidden in all three rows.
		findViewById(R.id.mobileLayout).findViewById(R.id.del_btn)
				.setVisibility(View.GONE);
		findViewById(R.id.workMobileLayout).findViewById(R.id.del_btn)
				.setVisibility(View.GONE);
		findViewById(R.id.workEmailLayout).findViewById(R.id.del_btn)
				.setVisibility(View.GONE);
	}

	@Override
	protected void initEvents() {
		avatarView.setOnClickListener(avatarClickListener);
	}

	/**
	 * Decodes the file with AppUtils.loadBitmapFromPath, passing 100 as the second argument, then
	 * shows the bitmap and stores it as the contact photo. A null bitmap only shows a failure
	 * toast and keeps any earlier photo, and exceptions are printed and swallowed.
	 */
	public void loadAvatar(String filepath) {
		Bitmap bitmap = AppUtils.loadBitmapFromPath(filepath, 100);
		try {
			if (bitmap != null) {
				avatarView.setImageBitmap(bitmap);

				// 把图片赋予名片对象，该对象以此作为头像图片予以添加名片
				contact.setPhotoBitmap(bitmap);
				// 回收对象，释放内存
				if (bitmap != null && bitmap.isRecycled()) {
					bitmap.recycle();
				}
			} else {
				ToastUtil.showToast(context, context.getString(R.string.loading_touxiang_fail));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.contact_add_view;
	}

	/**
	 * Nothing is handled here, because insertContact in saveContact returns its result directly.
	 */
	@Override
	protected void onResult(int type, ResultUtil<?> result) {
	}

	@Override
	protected View createTitleView() {
		return createBackTitleWithRightButton(
				activity.getString(R.string.add_contact_btn),
				activity.getString(R.string.java_complete),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						saveContact();
					}
				});
	}

	private void saveContact() {
		// Validation stops with a toast when the name is empty, or when both phone fields are
		// empty. For example, name "A" with only the second phone filled yields one PhoneNumber of
		// TYPE_WORK.
		String _name = nameField.getText().toString();

		if (StringUtil.isEmpty(_name)) {
			ToastUtil.showToast(activity, activity.getString(R.string.java_input_name));
			return;
		}

		contact.setDisplayName(_name);
		Organization organization = new Organization(companyField.getText().toString(),"");
		contact.setOrganization(organization);
		
		/*
		 * phone
		 */
		ArrayList<PhoneNumber> phones = new ArrayList<PhoneNumber>();
		ArrayList<EmailAddress> emails = new ArrayList<EmailAddress>();

		String mobile = mobileField.getText().toString();
		String workMobile = workMobileField.getText().toString();
		if(StringUtil.isEmpty(mobile) && StringUtil.isEmpty(workMobile))
		{
			ToastUtil.showToast(activity, activity.getString(R.string.add_contact_view_input_number));
			return;
		}
		// The button is disabled only after validation passes, so a failed check leaves it usable.
		// It is re-enabled only when the insert fails, because success finishes the activity.
		setRightButtonEnabled(false);
		
		if(!StringUtil.isEmpty(mobile))
		{
			phones.add(new PhoneNumber(mobileField.getText().toString(), Phone.TYPE_MOBILE));
		}
		
		if(!StringUtil.isEmpty(workMobile))
		{
			phones.add(new PhoneNumber(workMobileField.getText().toString(), Phone.TYPE_WORK));
		}

		String email = emailField.getText().toString();
		emails.add(new EmailAddress(email,EmailAddress.TYPE_WORK));
		contact.setPhone(phones);
		if(emails != null && emails.size() > 0)
		{
			contact.setEmail(emails);
		}

		// insertContact returns the new id, and any value of zero or less is treated as a failure.
		long res = ContactApi.getInstance(activity).insertContact(contact);
		if (res > 0) {
			ToastUtil.showToast(activity, activity.getString(R.string.add_contact_view_add_success));
			// 通讯录广播通知联系人条数有变化
			Setting.saveContactAccount(Setting.loadContactAccount() + 1);
			// The id is set on the contact before it is put into the intent, so receivers get the
			// inserted id as a string; the type 2 and the photo bitmap are sent as separate
			// extras.
			contact.setId(String.valueOf(res));
			Intent i = new Intent("com.melvenia.polychrome.contact.action");
			i.putExtra("type", 2);
			i.putExtra("bitmap", contact.getPhotoBitmap());
			i.putExtra("contact", contact);
			activity.sendBroadcast(i);
			activity.finish();
		} else {
			ToastUtil.showToast(activity, activity.getString(R.string.add_contact_view_add_failure));
			setRightButtonEnabled(true);
		}
	}

	@Override
	public void diyPicPath(String filePath) {
		loadAvatar(filePath);
	}
}
