/*
 * Shows a contact's details next to the screen setting applied to them, which may be a text, a
 * static image or an animated image. initData binds the widgets and sizes the image area,
 * initEvents wires the buttons, and onResult dispatches on request codes: 4152 delivers the
 * contact, 4098 the setting query, and 4129 the outcome of loading the image. When a 4098 query
 * comes back empty, queryAllOrShowEmpty sets the host activity's settingType to "3" and asks the
 * callback for 4098 again; the empty view appears only once that second query is also empty. Image
 * loading reports its outcome through postResult under code 4129.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.bean.CaiyinSettingResourceList;
import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.download.Interface.IGetGifComplete;
import com.melvenia.control.download.Interface.IGetImageComplete;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.StringUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.contact.model.Contact2;
import com.melvenia.polychrome.contact.model.EmailAddress;
import com.melvenia.polychrome.contact.model.Organization;
import com.melvenia.polychrome.contact.model.PhoneNumber;
import com.melvenia.polychrome.phone.callview.CallActionListener;
import com.melvenia.polychrome.share.util.ShareUtil;
import com.melvenia.polychrome.ui.ContactDetailActivity;
import com.melvenia.polychrome.ui.ContactDetailEditActivity;
import com.melvenia.polychrome.ui.CreateGroupFriendsActivity;
import com.melvenia.polychrome.ui.InviteFriendWaysActivity;
import com.melvenia.polychrome.ui.MainActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.DateUtil;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.widget.CircularImage;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.gif.GifView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * <p>
 * 联系人详情界面，彩印
 */
public class ContactCaiyinView extends ActivityView {

	/** 未登录提示界面 */
	public View noLoginView;
	/** 登录 */
	private Button loginButton;
	/** 设置按钮 */
	private Button settingButton;
	/** 头像 */
	private CircularImage avatarView;
	/** 姓名 */
	private TextView nameView;
	/** 公司 */
	private TextView companyView;
	/** 电话信息容器 */
	private LinearLayout phoneLayout;

	/** 设置时间、推送对象 */
	private TextView dateView, typeView;

	/** 编辑按钮、彩印文字、彩印图片 */
	private ImageButton editButton;
	/**
	 * Shows the setting when it is a text; it is hidden until such a setting arrives.
	 */
	private TextView caiyinTextView;
	/**
	 * Shows the setting picture, either by decoding an animation into it or by using a background
	 * drawable for static images, video-type settings and the default fallback image.
	 */
	private GifView gifView;

	/** 联系人数据 */
	private Contact2 contact;
	/** 未设置彩印时的提示界面 */
	private View emptyView;
	
	/**
	 * Shown by the login success path and hidden by each branch of onResult that finishes a
	 * setting or image load.
	 */
	public CommonLoadingView loadingView;

	/** 彩印图片下载任务 */
	private AsyncLoadImageTask imageTask;

	@Override
	protected void initData() {
		noLoginView = findViewById2(R.id.contact_no_login_view);
		emptyView = findViewById2(R.id.contact_empty_caiyin_view);
		editButton = (ImageButton) findViewById2(R.id.contactEditIbtn);
		avatarView = (CircularImage) findViewById2(R.id.contact_avator_iv);
		nameView = (TextView) findViewById2(R.id.contact_name_tv);
		companyView = (TextView) findViewById2(R.id.contact_company_tv);
		phoneLayout = (LinearLayout) findViewById2(R.id.contact_phone_layout);
		gifView = (GifView) findViewById2(R.id.contact_caiyin_detail_gif_gifview);
		// Keeps the picture area close to square, derived from screen width; multiplying before
		// dividing keeps integer precision, e.g. width 720 gives 720*15/16 = 675.
		int height = AppSettings.getWidth() * 15 / 16;
		// The cast requires the layout to place gifView inside a RelativeLayout; a different
		// parent would throw ClassCastException here.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gifView.getLayoutParams();
		params.height = height;
		params.setMargins(30, 12, 30, 0);
		gifView.setLayoutParams(params);
		gifView.setGifImageType(GifView.GifDisplayType.ANIMATION);
		loadingView = (CommonLoadingView) findViewById2(R.id.contact_caiyin_loading);
		// The loading view gets the same height and margins as gifView so it covers exactly the
		// picture area.
		FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, height);
		loadingParams.setMargins(30, 12, 30, 0);
		loadingView.setLayoutParams(loadingParams);
		caiyinTextView = (TextView) findViewById2(R.id.textCaiyinTv);
		loginButton = (Button) findViewById2(R.id.contact_login_btn);
		settingButton = (Button) findViewById2(R.id.contact_caiyin_setting_btn);
		dateView = (TextView) findViewById2(R.id.setting_date_tv);
		typeView = (TextView) findViewById2(R.id.setting_type_tv);

	}

	@Override
	protected void initEvents() {
		loginButton.setOnClickListener(clickListener);
		settingButton.setOnClickListener(clickListener);
		editButton.setOnClickListener(clickListener);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.contact_detail_view;
	}

	public ContactCaiyinView(Context context, ResultCallback callback) {
		super(context, callback);
		// Field initializers run before this constructor body, so imageCallback and gifCallback
		// are already assigned when they are handed to the task.
		imageTask = new AsyncLoadImageTask(context, 0, imageCallback, gifCallback);
	}

	@Override
	protected void onResult(int requestCode, ResultUtil<?> result) {
		switch (requestCode) {
			// Only the first resource in the returned list is used; any others are ignored.
			case 4098:// 获取彩印设置的结果
				if (result != null && result.isSuccessed()) {
					CaiyinSettingResult rslt = (CaiyinSettingResult) result.getAttachObj();
					if (rslt != null) {
						CaiyinSettingResourceList data = rslt.getmCaiyinSettingResourceList();
						if (data != null && data.getCaiyinSettingResourceList() != null
							&& data.getCaiyinSettingResourceList().size() > 0) {
							CaiyinSettingResource csr = (CaiyinSettingResource) data.getCaiyinSettingResourceList().get(0);
							if (csr != null) {
								LogUtil.debug("查询设置信息成功");
								bindSettingInfo(csr);
								// The text check and the picId checks below are independent, so a
								// setting with both a text and a picture runs both branches.
								if (csr.getContent() != null && csr.getContent().getContentText() != null) {// 设置了一段话
									loadingView.hide();
									settingButton.setVisibility(View.VISIBLE);
									gifView.setVisibility(View.GONE);
									caiyinTextView.setVisibility(View.VISIBLE);
									caiyinTextView.setText(csr.getContent().getContentText());

								}
								// The length > 2 test guards substring(0, 2); a picId such as
								// "97123" has prefix "97" and gets a fixed background with no
								// download, while a picId of exactly "97" falls through to the
								// crsProfile branch.
								if (!StringUtil.isEmpty(csr.picId) && csr.picId.length() > 2
									&& "97".equals(csr.picId.substring(0, 2))) {// 视频类彩印
									loadingView.hide();
									settingButton.setVisibility(View.VISIBLE);
									gifView.setBackgroundResource(R.drawable.dongtai_diy_video_bg);

								} else if (!StringUtil.isEmpty(csr.picId) && csr.picId.length() > 2
									&& "88".equals(csr.picId.substring(0, 2))) {// 视频类彩印
									loadingView.hide();
									settingButton.setVisibility(View.VISIBLE);
									gifView.setBackgroundResource(R.drawable.video_de_gb);

								} else if (csr.crsProfile != null) {// 下载彩印图片
									loadImage(csr.crsProfile.getHiFiUrl(), csr.crsProfile.getCrsType());
								}
							} else {
								// 设置信息为空
								queryAllOrShowEmpty();
							}
						} else {
							// 设置信息为空
							queryAllOrShowEmpty();
						}
					} else {
						// 设置信息为空
						queryAllOrShowEmpty();
					}
				} else {
					// A failed query that still returned a result falls back to the broader query,
					// while a null result ends at the default image with no retry.
					if (result != null) {// 查询未成功，但有返回结果
						queryAllOrShowEmpty();
					} else {
						LogUtil.debug("查询屏显失败");
						loadingView.hide();
						gifView.setBackgroundResource(R.drawable.default_full_img);
					}
				}
				break;
			// Both outcomes hide the loading view; only success reveals the setting button.
			case 4129:// 详情图片显示
				loadingView.hide();
				if (result != null && result.isSuccessed()) {
					settingButton.setVisibility(View.VISIBLE);

				} else {
					LogUtil.debug("联系人详情加载彩印失败");
					gifView.setBackgroundResource(R.drawable.default_full_img);
				}
				break;
			// The stored contact is later read by the share title button, the edit button and the
			// setting button.
			case 4152:// 获取联系人信息
				if (result != null && result.isSuccessed()) {
					contact = (Contact2) result.getAttachObj();
					nameView.setText(contact.getDisplayName());
					if (contact.getPhotoBitmap() != null) {
						avatarView.setImageBitmap(contact.getPhotoBitmap());
					}
					Organization organization = contact.getOrganization();
					if (organization != null) {
						companyView.setText(organization.getOrganization());
					}
					// Clearing first keeps repeated deliveries from stacking duplicate phone and
					// email rows.
					phoneLayout.removeAllViews();
					addContactItems(contact);
				}
				break;

		}
	}

	/***
	 * 查询常用联系人的彩印设置信息为空，查询所有人的彩印信息
	 */
	private void queryAllOrShowEmpty() {
		// settingType on the host activity is the shared state that decides the branch; the cast
		// requires the host to be a ContactDetailActivity.
		if ("3".equals(((ContactDetailActivity) activity).settingType)) {// 查询所有人设置信息为空，显示未设置彩印的提示信息
			LogUtil.debug("查询所有人设置信息返回空，显示未设置彩印信息");
			showEmptyView();
		} else {// 查询常用联系人的彩印设置信息为空，查询所有人的彩印信息
			LogUtil.debug("查询常用联系人设置信息返回空，尝试去请求所有人设置信息");
			((ContactDetailActivity) activity).settingType = "3";
			// Because settingType is now "3", an empty answer to this repeated query takes the
			// first branch and shows the empty view, so the retry happens at most once per empty
			// result.
			callback.onResult(4098, null);
		}
	}

	/***
	 * 绑定彩印的设置的相关信息
	 * 
	 * @param csr
	 *            彩印设置信息
	 */
	private void bindSettingInfo(CaiyinSettingResource csr) {
		String txt_time = "MM月dd日 HH:mm";
		// settingDate is parsed as a 14-digit yyyyMMddHHmmss value and shown as month, day, hour
		// and minute.
		String ruslt = DateUtil.formatDate(txt_time, DateUtil.parseDate("yyyyMMddHHmmss", csr.settingDate));
		dateView.setText(ruslt);

		// Display objects "1" and "3" both fill typeView according to settingType; "2" leaves it
		// unchanged, as does any other value.
		if (!StringUtil.isEmpty(csr.getDisplayObject()) && csr.getDisplayObject().equals("1")) {
			if (!StringUtil.isEmpty(csr.getSettingType()) && csr.getSettingType().equals("2")) {
				typeView.setText("推送给  群组【" + csr.getSettingDescribe() + "】");

			} else if (!StringUtil.isEmpty(csr.getSettingType()) && csr.getSettingType().equals("3")) {
				typeView.setText("推送给 【所有人】 ");

			} else if (!StringUtil.isEmpty(csr.getSettingType()) && csr.getSettingType().equals("1")) {
				String des = csr.getSettingDescribe();
				AppSettings.logDebug("des==" + des);
				// A blank description, or the literal text "null", is replaced by the contact name
				// from getContactInfo, falling back to friendUid when no name is found.
				if (des == null || des.trim().equals("") || des.equals("null")) {
					ContactInfo contactInfo = csr.getContactInfo(activity);
					if (contactInfo != null && !StringUtil.isEmpty(contactInfo.contactname)) {
						des = contactInfo.contactname;
					} else {
						des = csr.friendUid;
					}
					AppSettings.logDebug("des==" + des);

				}

				typeView.setText("推送给 【" + des + "】");

			}
		} else if (!StringUtil.isEmpty(csr.getDisplayObject()) && csr.getDisplayObject().equals("2")) {
		} else if (!StringUtil.isEmpty(csr.getDisplayObject()) && csr.getDisplayObject().equals("3")) {
			if (!StringUtil.isEmpty(csr.getSettingType()) && csr.getSettingType().equals("2")) {
				typeView.setText("推送给【" + csr.getSettingDescribe() + "】");
			} else if (!StringUtil.isEmpty(csr.getSettingType()) && csr.getSettingType().equals("3")) {
				typeView.setText("推送给【所有人】");
			} else if (!StringUtil.isEmpty(csr.getSettingType()) && csr.getSettingType().equals("1")) {
				typeView.setText("推送给【" + csr.getSettingDescribe() + "】");
			}
		}

	}

	/** 详情彩印设置为空 */
	private void showEmptyView() {
		// Replaces the picture area with the empty hint while still offering the setting button.
		loadingView.hide();
		emptyView.setVisibility(View.VISIBLE);
		settingButton.setVisibility(View.VISIBLE);
		gifView.setVisibility(View.GONE);
	}

	@Override
	protected View createTitleView() {
		// The right title button shares the contact: if the check passes it opens
		// InviteFriendWaysActivity with a text summary, otherwise CreateGroupFriendsActivity.
		return createBackTitleWithRightButton("", activity.getString(R.string.share_title), new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ShareUtil.isWeChatInstalled(activity)) {
					Intent intent = new Intent(activity, InviteFriendWaysActivity.class);
					intent.putExtra("from", 1);
					// Each line of the summary has the form "label：value" and ends with a newline:
					// name, then company, then every phone and every email.
					StringBuilder sb = new StringBuilder();
					// With no contact delivered yet, the intent carries only "from".
					if (contact != null) {
						intent.putExtra("contactId", contact.getId());
						sb.append("姓名：" + contact.getDisplayName() + "\n");
						if (contact.getOrganization() != null)
						{
							sb.append("公司：" + contact.getOrganization().getOrganization() + "\n");
						}
						if (contact.getPhone() != null && (contact.getPhone()).size() > 0) {
							ArrayList<PhoneNumber> phones = contact.getPhone();
							for (PhoneNumber phone : phones) {
								sb.append(phone.getTypeStr() + "：" + phone.getNumber() + "\n");
							}

						}
						if (contact.getEmail() != null && (contact.getEmail()).size() > 0) {
							ArrayList<EmailAddress> emailList = contact.getEmail();
							for (EmailAddress email : emailList) {
								sb.append(email.getTypeStr() + "：" + email.getAddress() + "\n");
							}
						}
						intent.putExtra("content", sb.toString());
					}
					activity.startActivity(intent);
				} else {
					Intent groupIntent = new Intent();
					// Here "from" is the String "1", while the other branch puts the int 1, so
					// each receiver must read the matching type.
					groupIntent.putExtra("from", "1");
					groupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					groupIntent.setClass(activity, CreateGroupFriendsActivity.class);
					activity.startActivity(groupIntent);
				}
			}
		});

	}

	/***
	 * 加载彩印图片
	 */
	private void loadImage(final String url, String type) {
		// An empty or null url is reported at once as a 4129 failure.
		if (!StringUtil.isEmpty(url)) {
			// Types "1" and "2" are downloaded on a new thread; any exception there is caught and
			// reported as a failure.
			if ("1".equals(type) || "2".equals(type)) {// gif图片
				LogUtil.debug("图片详情下载gif图片");
				new Thread(new Runnable() {
					public void run() {
						try {
							imageTask.downloadIMGFinish(url);
						} catch (Exception e) {
							e.printStackTrace();
							postResult(4129, null);
						}
					}
				}).start();

			} else {// 下载静态图片
				try {
					// Other types go through the task, which delivers the bitmap to imageCallback;
					// an exception thrown by execute itself is reported as a failure.
					imageTask.execute(url);
				} catch (Exception e) {
					e.printStackTrace();
					postResult(4129, null);

				}
			}

		} else {// 详情彩印图片路径为空
			postResult(4129, null);

		}
	}

	/** 添加电话、邮箱 */
	private void addContactItems(Contact2 contact) {
		// Phones are added before emails, each list in its own order.
		if (contact != null) {
			ArrayList<PhoneNumber> phoneList = contact.getPhone();
			if (phoneList != null && phoneList.size() > 0) {
				for (PhoneNumber phone : phoneList) {
					phoneLayout.addView(createContactItem(phone.getTypeStr(), 1, phone.getNumber()));
				}
			}
			ArrayList<EmailAddress> emailList = contact.getEmail();
			if (emailList != null && emailList.size() > 0) {
				for (EmailAddress email : emailList) {
					phoneLayout.addView(createContactItem(email.getTypeStr(), 2, email.getAddress()));
				}
			}
		}

	}

	/**
	 * 创建联系人选项
	 * 
	 * @param type
	 *            1为号码，2为邮箱
	 */
	private RelativeLayout createContactItem(String label, int type, final String value) {
		// Inflated without a parent, so the row takes its layout params from phoneLayout when it
		// is added.
		final RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.contact_detail_phone_item, null);
		TextView labelTv = (TextView) rl.findViewById(R.id.data_label_tv);
		labelTv.setText(label);
		TextView dataTv = (TextView) rl.findViewById(R.id.data_tv);
		dataTv.setText(value);
		final ImageButton sendBtn = (ImageButton) rl.findViewById(R.id.send_btn);

		// For numbers, tapping the row places a call through ACTION_CALL, which Android allows
		// only with the call permission, and the send button opens an SMS compose screen through
		// smsto.
		if (type == 1) {// 电话号码
			rl.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + value));
					activity.startActivity(phoneIntent);
				}
			});
			sendBtn.setImageResource(R.drawable.contact_detail_send_sms);
			sendBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Uri uri = Uri.parse("smsto:" + value);
					Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
					activity.startActivity(smsIntent);
				}
			});
		} else if (type == 2) {// 邮箱
			sendBtn.setImageResource(R.drawable.contact_detail_send_email);
			sendBtn.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.setType("*/*");
					emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { value });
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "subj");
					emailIntent.putExtra(Intent.EXTRA_TEXT, "body");
					activity.startActivity(emailIntent);
				}
			});
		}
		return rl;
	}

	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			final int viewId = v.getId();
			switch (viewId) {
				case R.id.contactEditIbtn: {
					Intent intent = new Intent(activity, ContactDetailEditActivity.class);
					// Requires contact to have been delivered under 4152 first; before that,
					// contact is null here.
					intent.putExtra("contactId", contact.getId());
					activity.startActivity(intent);
					break;
				}
				case R.id.contact_login_btn:
					LoginHelper.loginDefault(activity, false, new LoginHelper.LoginCallback() {

						// After login, the no-login view is hidden and the setting query is
						// requested again under 4098 with the loading view showing.
						public void onSuccess() {
							noLoginView.setVisibility(View.GONE);
							loadingView.show();
							callback.onResult(4098, null);
						}

						public void onFailure() {

						}
					});
					break;
				case R.id.contact_caiyin_setting_btn:
					// Opens MainActivity with go=tuku, records the mode and, when a contact is
					// known, its name and the host's phone as the target in the
					// CaiXiangSettingLogic singleton, then finishes this screen.
					Intent intent = new Intent(activity, MainActivity.class);
					intent.putExtra("go", "tuku");
					activity.startActivity(intent);
					CaiXiangSettingLogic.getInstance().setMode("1");
				if (contact != null) {
						CaiXiangSettingLogic.getInstance().setDesString(contact.getDisplayName());
						CaiXiangSettingLogic.getInstance().setFromwhere("1");
						ArrayList<String> list=new ArrayList<String>();
						String phone=((ContactDetailActivity)activity).getPhone();
						list.add(phone);
						CaiXiangSettingLogic.getInstance().setSettingObjectList(list);
					}
					activity.finish();
					break;
			}

		}
	};

	/***
	 * 异步加载详情静态图片回调
	 */
	private IGetImageComplete imageCallback = new IGetImageComplete() {

		@Override
		public void onGetImageComplete(int id, Bitmap mBitmap) {
			LogUtil.debug("获取详情静态图片成功回掉");

			{
				// Loading ends and the setting button appears whether or not the bitmap arrived.
				loadingView.hide();
				settingButton.setVisibility(View.VISIBLE);
				// A null or recycled bitmap falls back to the default image instead of being
				// drawn.
				if (mBitmap == null || mBitmap.isRecycled()) {
					gifView.setBackgroundResource(R.drawable.default_full_img);
				} else {
					BitmapDrawable draw = new BitmapDrawable(mBitmap);
					gifView.setBackgroundDrawable(draw);
				}
			}
		}
	};
	/***
	 * 异步加载联系人彩印动态图片回调
	 */
	private IGetGifComplete gifCallback = new IGetGifComplete() {
		@Override
		public void onDownLoadGifSuccess(InputStream stream) {
			try {
				LogUtil.debug("图片详情gif下载成功");
				if (stream != null) {
					try {
						// The load callback is set before the stream is decoded, so
						// gifLoadCallback can report decoding results; success under 4129 is
						// posted as soon as setGifImage returns.
						gifView.setImageLoadCallback(gifLoadCallback);
						gifView.setGifImage(stream);
						ResultUtil<String> resultUtil = new ResultUtil<String>(1, "", null);
						postResult(4129, resultUtil);
					} catch (Exception e) {
						// The inner catch covers failures from setGifImage; the outer one covers
						// anything else in this method, and both report failure under 4129.
						LogUtil.debug("onDownLoadGifSuccess,error=" + e.getMessage());

						postResult(4129, null);
						e.printStackTrace();
					}
				} else {
					LogUtil.debug("onDownLoadGifSuccess,error stream is null");
					postResult(4129, null);

				}
			} catch (Exception e) {
				LogUtil.debug("onDownLoadGifSuccess,error=" + e.getMessage());

				postResult(4129, null);
				e.printStackTrace();
			}
		}
	};
	/*** 动图图片加载回调 */
	private CallActionListener gifLoadCallback = new CallActionListener() {

		@Override
		public void onReject() {
			// This callback posts success under 4129.
			postResult(4129, new ResultUtil<String>(1, "", null));

		}

		@Override
		public void onAccept() {
			// This callback posts failure under 4129 and then clears the frames held by gifView.
			try {
				LogUtil.debug("loadError");

				postResult(4129, null);
				if (gifView != null) {
					gifView.clear();
				}

			} catch (Exception e) {
				LogUtil.debug("loadError,exception e=" + e.getMessage());
				postResult(4129, null);
			}
		}
	};

}
