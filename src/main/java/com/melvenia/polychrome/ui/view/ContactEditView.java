/*
 * Edits an existing contact. A request-type 4098 result delivers a Contact2, which fills the
 * avatar, name and company. It also adds one inflated row per phone number and email, each tagged
 * with a PhoneEmailTag holding its kind (1 phone, 2 email) and subtype. The confirm title button
 * runs saveContact, which reads those fields and rows back, rebuilds the phone and email lists and
 * writes them through ContactApi.updateContact, then broadcasts the result and finishes. The
 * avatar can change through AvatarPicker's drawable choice or through a file path given to
 * diyPicPath. saveContact works on contactInfo, so it depends on the 4098 result having arrived.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.util.StringUtil;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.contact.api.ContactApi;
import com.melvenia.polychrome.contact.model.Contact2;
import com.melvenia.polychrome.contact.model.EmailAddress;
import com.melvenia.polychrome.contact.model.Organization;
import com.melvenia.polychrome.contact.model.PhoneNumber;
import com.melvenia.polychrome.ui.Interface.DiyPicInteractor;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.dialog.AvatarPicker;
import com.melvenia.polychrome.util.AppUtils;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.widget.CircularImage;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

public class ContactEditView extends ActivityView implements DiyPicInteractor{

	private EditText nameEt;
	private EditText companyEt;
	private CircularImage avatarView;
	/**
	 * Set only by a successful 4098 result and null before that. saveContact edits this same
	 * object in place.
	 */
	private Contact2 contactInfo;
	private LinearLayout phoneEmailLayout;
    /**
     * The file name handed to AvatarPicker.show when the picker opens.
     */
    public String avatarFileName = "contact_avator.jpg";
	public ContactEditView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		avatarView = (CircularImage) findViewById(R.id.contact_avator_iv);
		nameEt = (EditText) findViewById(R.id.nameTv);
		companyEt = (EditText) findViewById(R.id.companyTv);
		phoneEmailLayout = (LinearLayout) findViewById(R.id.editContentLayout);
		
	}

	@Override
	protected void initEvents() {
		avatarView.setOnClickListener(avatarClickListener);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.contact_detail_edit_view;
	}

	@Override
	protected void onResult(int requestType, ResultUtil<?> result) {
		switch (requestType) {
		// The only request type handled here. addPhoneAndEmailViews appends to phoneEmailLayout
		// without clearing it, so each delivered contact adds its rows after any already shown.
		case 4098:
			if (null != result && result.isSuccessed()) {
				Contact2 contact = (Contact2) result.getAttachObj();
				if (contact != null) {
					contactInfo = contact;
					// 头像
					Bitmap bitmap = contact.getPhotoBitmap();
					if (bitmap != null) {
						avatarView.setImageBitmap(contact.getPhotoBitmap());
					}
					// 姓名
					nameEt.setText(contact.getDisplayName());
					// 公司
					if (contact.getOrganization() != null) {
						companyEt.setText(contact.getOrganization()
								.getOrganization());
					}
					// 添加手机号码,邮箱
					addPhoneAndEmailViews(contact);
				}

			}

			break;
		default:
			break;
		}
	}

	@Override
	protected View createTitleView() {

		return createBackTitleWithRightButton("",
				activity.getString(R.string.java_confirm),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						saveContact();

					}
				});
	}

	private void saveContact() {
		String name = nameEt.getText().toString();
		// 姓名不能为空
		if (StringUtil.isEmpty(name)) {
			ToastUtil.showToast(activity,
					activity.getString(R.string.java_input_name));
			return;
		}
		// The name and organization are written into contactInfo before the row checks, so they
		// stay set on it even when the save stops at one of the toasts below.
		contactInfo.setDisplayName(name);
		// 公司
		Organization organization = new Organization(companyEt.getText()
				.toString(), "");
		contactInfo.setOrganization(organization);
		// 电话号码和邮箱相关
		int count = phoneEmailLayout.getChildCount();
		ArrayList<PhoneNumber> phoneList = new ArrayList<PhoneNumber>();
		ArrayList<EmailAddress> emailList = new ArrayList<EmailAddress>();
		boolean isContainPhone = false;
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				LinearLayout layout = (LinearLayout) phoneEmailLayout
						.getChildAt(i);
				// Depends on each row's second child being a LinearLayout whose first child is the
				// EditText. Any other row structure makes these casts throw ClassCastException.
				LinearLayout editLayout = (LinearLayout) layout.getChildAt(1);
				EditText et = (EditText) editLayout.getChildAt(0);
				String number = et.getText().toString();
				PhoneEmailTag phoneEmailTag = (PhoneEmailTag) layout.getTag();
				// Rows with empty text are skipped, so clearing a row with its delete button drops
				// that number or address from the saved contact.
				if (phoneEmailTag != null && !StringUtil.isEmpty(number)) {
					if (phoneEmailTag.kind == 1) {
						// Phone subtypes were stored as String.valueOf(phone.getType()), so they
						// parse back to the same int. A non-numeric subtype would throw
						// NumberFormatException.
						phoneList.add(new PhoneNumber(number, Integer
								.valueOf(phoneEmailTag.subtype)));
						isContainPhone = true;
					} else if (phoneEmailTag.kind == 2) {
						emailList.add(new EmailAddress(number,
								phoneEmailTag.subtype));
					}
				}
			}

			// At least one non-empty phone row is required. If only email rows have text, the
			// third toast shows and nothing is saved. The email list may be empty and is saved as
			// is.
			if (isContainPhone) {
				contactInfo.setPhone(phoneList);
				contactInfo.setEmail(emailList);
				LogUtil.info("update contactId：" + contactInfo.getId());
				// A synchronous call on the click thread. Its boolean result decides between the
				// success path and the second toast.
				boolean result = ContactApi.getInstance(activity)
						.updateContact(contactInfo);
				LogUtil.info("update after contactId：" + contactInfo.getId());
				if (result) {
					ToastUtil
							.showToast(
									activity,
									activity.getString(R.string.contact_detail_edit_view_toast_one));
					// 发送广播，刷新
					Intent intent = new Intent(
							"com.melvenia.polychrome.contact.action");
					// Receivers of this action get type 1, the updated contact and its photo
					// bitmap as extras. The screen then closes.
					intent.putExtra("type", 1);
					intent.putExtra("contact", contactInfo);
					intent.putExtra("bitmap", contactInfo.getPhotoBitmap());
					activity.sendBroadcast(intent);
					activity.finish();
				} else {
					ToastUtil.showToast(
							activity,
							activity.getString(R.string.contact_detail_edit_view_toast_two));
				}
			} else {
				ToastUtil
						.showToast(
								activity,
								activity.getString(R.string.contact_deatil_edit_view_toast_three));
			}
		} else {
			// Reached when the layout holds no rows at all, meaning the loaded contact had neither
			// phones nor emails.
			ToastUtil
					.showToast(
							activity,
							activity.getString(R.string.contact_detail_edit_view_toast_four));
		}
	}

	private void addPhoneAndEmailViews(Contact2 contact) {
		if (contact != null) {
			// 电话
			ArrayList<PhoneNumber> phoneList = contact.getPhone();
			if (phoneList != null && phoneList.size() > 0) {

				for (PhoneNumber phone : phoneList) {
					// The label comes from getTypeStr. The numeric type is kept as a string
					// subtype so saveContact can rebuild the PhoneNumber.
					View view = createPhoneItemView(phone.getTypeStr(), 1,
							String.valueOf(phone.getType()), phone.getNumber());
					phoneEmailLayout.addView(view);
				}
			}
			// 邮箱
			ArrayList<EmailAddress> emailList = contact.getEmail();
			if (emailList != null && emailList.size() > 0) {
				for (EmailAddress email : emailList) {
					// The email's type is stored unchanged as the subtype and passed back as is to
					// the EmailAddress constructor.
					View view = createPhoneItemView(email.getTypeStr(), 2,
							email.getType(), email.getAddress());
					phoneEmailLayout.addView(view);
				}
			}
		}
	}

	private View createPhoneItemView(String typeLabel, int kind,
			String subType, String number) {
		// Inflated with a null parent, so the layout parameters declared on the row's root are
		// ignored. addView then gives the row default parameters.
		View itemView = inflater
				.inflate(R.layout.contact_detail_edit_phone_item, null);
		TextView label = (TextView) itemView.findViewById(R.id.editLabelTv);
		label.setText(typeLabel);
		final EditText dataEt = (EditText) itemView.findViewById(R.id.dataEt);
		dataEt.setText(number);
		if (kind == 1) {
			// 手机
			dataEt.setInputType(InputType.TYPE_CLASS_NUMBER);
			dataEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		} else {
			// 邮箱
			dataEt.setInputType(InputType.TYPE_CLASS_TEXT);
			dataEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(40) });
		}
		ImageButton imgBtn = (ImageButton) itemView
				.findViewById(R.id.del_btn);
		imgBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Delete only clears the text. The row stays, and saveContact skips it because it
				// is empty.
				dataEt.setText("");
			}
		});
		PhoneEmailTag tag = new PhoneEmailTag();
		// value keeps the number as first shown. saveContact reads the current EditText text
		// instead.
		tag.value = number;
		tag.kind = kind;
		tag.subtype = subType;
		itemView.setTag(tag);
		return itemView;
	}

	public void loadAvatar(String path) {
		Bitmap bitmap = AppUtils.loadBitmapFromPath(path, 100);
		try {

			if (bitmap != null) {
				avatarView.setImageBitmap(bitmap);
				contactInfo.setPhotoBitmap(bitmap);
				if (bitmap != null && bitmap.isRecycled()) {
					bitmap.recycle();
				}

			} else {
				ToastUtil.showToast(context,
						context.getString(R.string.loading_touxiang_fail));
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 头像点击事件
	 */
	private View.OnClickListener avatarClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the avatar view's id is handled. Other ids fall through to default and do
			// nothing.
			switch (v.getId()) {
			case R.id.contact_avator_iv:
				final AvatarPicker picker = new AvatarPicker(activity);
                picker.show(avatarFileName);
				picker.setListener(new AvatarPicker.Listener() {
					@Override
					public void onSelect(int drawable) {
						picker.dismiss();
						avatarView.setImageResource(drawable);
						// The chosen resource must be a bitmap drawable, otherwise this cast
						// throws ClassCastException. The image view was already updated one line
						// earlier.
						Bitmap bitmap = ((BitmapDrawable) activity.getResources()
								.getDrawable(drawable)).getBitmap();
                        if(contactInfo!=null){
                            contactInfo.setPhotoBitmap(bitmap);
                        }
					}

				});

				break;

			default:
				break;
			}
		}
	};

    @Override
    public void diyPicPath(String path) {
        loadAvatar(path);
    }


    /**
     * Attached to each phone or email row as its view tag. kind 1 means phone and kind 2 means
     * email, and subtype is the type string used to rebuild the entry on save.
     */
    public class PhoneEmailTag {
		public String value;
		public int kind;
		public String subtype;
	}
}
