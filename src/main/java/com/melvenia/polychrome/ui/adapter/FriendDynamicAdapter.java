/*
 * Lists friends' setting updates as feed rows. Each row shows the date, name, avatar, text, a
 * content image, like and comment counts, and up to five avatars of users who liked it. Tapping
 * like toggles the like on a background thread through CaiYinCommonBiz, and the thread posts a
 * result code to praiseHandler. praiseHandler then patches the shared settingList entry, clears
 * praiseInProgress and calls notifyDataSetChanged, so getView redraws the row. Tapping the row or
 * the comment button opens the detail screen for that resource.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.bean.PraiseList;
import com.melvenia.control.bean.UserInfo;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.AvatarLoader;
import com.melvenia.polychrome.util.DateUtil;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.ScreenUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.CircularImage;

import java.util.ArrayList;
import java.util.Iterator;

public class FriendDynamicAdapter extends BaseAdapter {
	private Activity activity;
	ArrayList<CaiyinSettingResource> settingList;
	DownLoadImage avatarLoader = null;
	DownLoadImage portraitLoader = null;
	Handler callbackHandler = new Handler();
	/**
	 * Shared by all rows: while any like or unlike request is running, taps on every row's like
	 * button are ignored until praiseHandler resets this flag.
	 */
	private boolean praiseInProgress = false;

	public FriendDynamicAdapter(ArrayList<CaiyinSettingResource> settingList,
			Activity activity, Handler handler) {
		this.callbackHandler = handler;
		this.activity = activity;
		this.settingList = settingList;
		// avatarLoader fills the large content image, and portraitLoader, built with an extra true
		// flag and a different default drawable, fills the liker avatars. Both are bound to this
		// adapter.
		avatarLoader = new DownLoadImage(activity, this,
				this.activity.getResources().getDrawable(
						R.drawable.default_avatar2));
		portraitLoader = new DownLoadImage(activity, this,
				this.activity.getResources().getDrawable(
						R.drawable.user_def_img), true);
	}

	@Override
	public int getCount() {
		// There is no null check here, so settingList must be non-null for the adapter to work.
		return settingList.size();
	}

	@Override
	public Object getItem(int position) {
		return settingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		DynamicViewHolder holder = null;

		if (convertView == null) {

			holder = new DynamicViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.friend_dynamic_list_item, null);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.dynamic_dateTv);
			holder.headImage = (CircularImage) convertView
					.findViewById(R.id.head_imageview);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.dynamic_text);
			holder.contentImage = (ImageView) convertView
					.findViewById(R.id.content_image_view);
			holder.commentButton = (Button) convertView
					.findViewById(R.id.commentBtn);
			// The content image is as tall as 15/16 of the width from AppSettings, and it fills
			// the parent's width. For example, a width of 480 gives 480*15/16 = 450 px.
			// Multiplying before dividing keeps the integer result exact here.
			int width = AppSettings.getWidth() * 15 / 16;
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, width);
			holder.contentImage.setLayoutParams(params2);
			holder.supportButton = (Button) convertView
					.findViewById(R.id.support_btn);
			holder.nameText = (TextView) convertView.findViewById(R.id.nameTv);
			holder.supportHeadLayout = (LinearLayout) convertView
					.findViewById(R.id.support_head_layout);

			convertView.setTag(holder);

		} else {

			holder = (DynamicViewHolder) convertView.getTag();
		}

		// Every field below is rebound on each call because rows are recycled. A null resource
		// leaves the recycled row showing its previous data.
		final CaiyinSettingResource resource = settingList.get(position);
		if (resource != null) {
			// settingDate is parsed with the yyyyMMddHHmmss pattern and then reformatted as month,
			// day, hour and minute for display.
			String showDate = DateUtil.formatDate("MM月dd日 HH:mm",
					DateUtil.formatDate("yyyyMMddHHmmss", resource.settingDate));
			holder.dateText.setText(showDate);
			ContactInfo contactInfo = resource.getContactInfo(activity);
			LogUtil.info("contactInfo=" + contactInfo + ",friendUid="
					+ resource.friendUid);
			// Shows the contact name when there is a contact with a non-blank name, and otherwise
			// shows the raw friendUid.
			if (contactInfo != null
					&& !StringUtil2.isBlank(contactInfo.contactname)) {
				holder.nameText.setText(contactInfo.contactname);
			} else {
				holder.nameText.setText(resource.friendUid);
			}
			if (contactInfo != null) {
				AvatarLoader.loadAvatar(contactInfo.photoType,
						contactInfo.photoUri, holder.headImage, activity);
			} else {
				holder.headImage.setImageResource(R.drawable.user_def_img);
			}

			// A goodFlag of "1" is what praiseHandler sets after a successful like, so it shows
			// the selected icon and keeps the button usable for unliking.
			if (!StringUtil2.isBlank(resource.getGoodFlag())
					&& "1".equals(resource.getGoodFlag())) {
				holder.supportButton.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.support_selected, 0, 0, 0);
				holder.supportButton.setVisibility(View.VISIBLE);
				holder.supportButton.setEnabled(true);
			} else {
				// 文本彩印不显示赞
				if (resource.content != null && resource.crsProfile == null) {
					LogUtil.info("文本彩印不能点赞");
					holder.supportButton.setVisibility(View.GONE);
					holder.supportButton.setEnabled(false);
				} else {
					holder.supportButton.setVisibility(View.VISIBLE);
					holder.supportButton.setEnabled(true);
				}
				holder.supportButton.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.support, 0, 0, 0);
			}

			// A blank praiseCount is shown as 0.
			holder.supportButton.setText(activity.getResources().getString(
					R.string.support_count,
					StringUtil2.isBlank(resource.praiseCount) ? 0
							: resource.praiseCount));

			// A blank count or a count of "0" shows a prompt to comment instead of a number.
			if (StringUtil2.isBlank(resource.commentCount)
					|| (!StringUtil2.isBlank(resource.commentCount) && resource.commentCount
							.equals("0"))) {
				holder.commentButton.setText("还没有评论，快来说两句吧～");
			} else {
				holder.commentButton.setText(activity.getResources().getString(
						R.string.comment_count,
						StringUtil2.isBlank(resource.commentCount) ? 0
								: resource.commentCount));
			}

			// The listener is created on every bind so that it captures this row's resource and
			// position rather than those of an earlier bind.
			holder.supportButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The click is logged before the in-progress check, so taps that get ignored
					// are still counted.
					StatisticsManager.getInstance().logResLocationAccessClick(
							activity, 5, "0", "22");
					if (!praiseInProgress) {
						praiseInProgress = true;
						// The current goodFlag picks the request: not liked calls postGoodReview,
						// liked calls delPraise. Each request runs on a new thread, and its result
						// comes back through praiseHandler.
						if (StringUtil2.isBlank(resource.getGoodFlag())
								|| !"1".equals(resource.getGoodFlag())) {
							new Thread(new Runnable() {

								@Override
								public void run() {
									CaiYinCommonBiz caiYinCommonBiz = new CaiYinCommonBiz(
											activity);
									ResultEntity result = caiYinCommonBiz
											.postGoodReview(resource.friendUid,
													resource.settingId);
									if (result != null && result.isSuccessed()) {
										Message msg = Message.obtain();
										// arg1 carries the position so the handler updates the
										// same entry. This relies on settingList not being
										// reordered while the request runs.
										msg.arg1 = position;
										msg.what = 4097;
										praiseHandler.sendMessage(msg);
									} else {
										// A null result and an unsuccessful result both send the
										// failure code, which carries no position.
										praiseHandler.sendEmptyMessage(4098);
									}
								}

							}).start();
						} else {
							new Thread(new Runnable() {

								@Override
								public void run() {
									CaiYinCommonBiz caiYinCommonBiz = new CaiYinCommonBiz(
											activity);
									ResultEntity entity = caiYinCommonBiz
											.delPraise(resource.settingId);
									if (entity != null
											&& entity.isSuccessed()) {
										Message msg = Message.obtain();
										msg.arg1 = position;
										msg.what = 4112;
										praiseHandler.sendMessage(msg);
									} else {
										praiseHandler.sendEmptyMessage(4113);
									}
								}

							}).start();
						}
					}

				}
			});
			holder.commentButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					IntentLauncher.openDynamicDetail(activity, resource, false,
							2);
				}
			});
			if (!StringUtil2.isBlank(resource.getDisplayObject())
					&& resource.getDisplayObject().equals("1")) {
				if (!StringUtil2.isBlank(resource.getSettingType())
						&& resource.getSettingType().equals("2")) {
				} else if (!StringUtil2.isBlank(resource.getSettingType())
						&& resource.getSettingType().equals("3")) {

				} else if (!StringUtil2.isBlank(resource.getSettingType())
						&& resource.getSettingType().equals("1")) {
				}
			} else if (!StringUtil2.isBlank(resource.getDisplayObject())
					&& resource.getDisplayObject().equals("2")) {
				if (!StringUtil2.isBlank(resource.getSettingType())
						&& resource.getSettingType().equals("2")) {
				} else if (!StringUtil2.isBlank(resource.getSettingType())
						&& resource.getSettingType().equals("3")) {
				} else if (!StringUtil2.isBlank(resource.getSettingType())
						&& resource.getSettingType().equals("1")) {
				}
			} else if (!StringUtil2.isBlank(resource.getDisplayObject())
					&& resource.getDisplayObject().equals("3")) {
			}
			// Content text takes precedence over the greeting. When neither is present, the text
			// view is hidden.
			if (resource.getContent() != null
					&& resource.getContent().getContentText() != null) {
				holder.contentText.setVisibility(View.VISIBLE);
				holder.contentText.setText(resource.getContent()
						.getContentText());
				if (!StringUtil2.isBlank(resource.getSettingType())
						&& resource.getSettingType().equals("3")) {
				}
			} else if (!StringUtil2.isBlank(resource.getGreeting())) {
				holder.contentText.setVisibility(View.VISIBLE);
				holder.contentText.setText(resource.getGreeting());
			} else {
				holder.contentText.setVisibility(View.GONE);
			}

			// A picId longer than two characters that starts with "97" or "88" gets a fixed
			// background. Otherwise, a non-empty poster URL causes the crsProfile's HiFi URL to be
			// loaded. When none of these apply, the image is hidden.
			if (!StringUtil2.isBlank(resource.picId)
					&& resource.picId.length() > 2
					&& "97".equals(resource.picId.substring(0, 2))) {
				holder.contentImage.setVisibility(View.VISIBLE);
				holder.contentImage.setBackgroundResource(R.drawable.dongtai_diy_video_bg);
			} else if (!StringUtil2.isBlank(resource.picId) && resource.picId.length() > 2  && "88".equals(resource.picId.substring(0, 2))) {
				holder.contentImage.setVisibility(View.VISIBLE);
				holder.contentImage
						.setBackgroundResource(R.drawable.video_de_gb);

			} else if (resource.getCrsProfile() != null
					&& resource.getCrsProfile().getPosterUrl() != null
					&& !resource.getCrsProfile().getPosterUrl().equals("")) {
				holder.contentImage.setVisibility(View.VISIBLE);
				// The row position is passed to the loader along with the image view and URL.
				avatarLoader.setImgBackgroundDrawable(holder.contentImage,
						resource.getCrsProfile().getHiFiUrl(), position);
			} else {
				holder.contentImage.setVisibility(View.GONE);
			}

			if (!StringUtil2.isBlank(resource.getGoodPraiseFriendsName(activity))) {
			}

			PraiseList praiseList = resource.praiseList;
			if (praiseList != null && praiseList.praiseList != null
					&& praiseList.praiseList.size() > 0) {
				// Avatars left from an earlier bind of this recycled row are removed before new
				// ones are added.
				holder.supportHeadLayout.removeAllViews();
				holder.supportHeadLayout.setVisibility(View.VISIBLE);
				LogUtil.info("users.size=" + praiseList.praiseList.size());
				// At most five avatars are shown: eight likers give 5, and three likers give 3.
				int counter = praiseList.praiseList.size() > 5 ? 5
						: praiseList.praiseList.size();
				for (int i = 0; i < counter; i++) {

					UserInfo user = praiseList.praiseList.get(i);
					CircularImage image = (CircularImage) LayoutInflater.from(
							activity).inflate(
							R.layout.dynamic_support_headimage, null);
					LogUtil.info("user.portrait=" + user.portrait);
					// Each liker avatar is a 50 dp square converted to pixels.
					image.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil
							.dpToPx(50.0F), ScreenUtil.dpToPx(50.0F)));
					// The avatar index i, not the row position, is passed to the loader here.
					portraitLoader.setImgBackgroundDrawable(image,
							user.portrait, i);
					holder.supportHeadLayout.addView(image);
				}
			} else {
				holder.supportHeadLayout.setVisibility(View.GONE);
			}

			// Tapping anywhere on the row opens the same detail screen as the comment button.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					IntentLauncher.openDynamicDetail(activity, resource, false,
							2);
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds a row's child views, which are looked up once when the row is inflated and stored as
	 * the row's tag.
	 */
	class DynamicViewHolder {
		TextView dateText;
		CircularImage headImage;
		TextView contentText;
		ImageView contentImage;
		Button supportButton;
		Button commentButton;
		TextView nameText;
		LinearLayout supportHeadLayout;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the adapter. That
	 * thread must have a looper, and it is the thread on which these list and view updates run.
	 */
	private Handler praiseHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A like succeeded: set the flag, increment the count and put the current user first
			// in the liker list so their avatar appears first.
			case 4097:
				praiseInProgress = false;
				int position = msg.arg1;
				settingList.get(position).setGoodFlag("1");
				try {
					// For example, "4" becomes "5". A non-numeric count throws, and the exception
					// is caught below. In that case the flag stays set, but the count and liker
					// list are unchanged.
					if (StringUtil2
							.isBlank(settingList.get(position).praiseCount)) {
						settingList.get(position).praiseCount = "1";
					} else {
						settingList.get(position).praiseCount = String
								.valueOf(Integer
										.valueOf(settingList.get(position).praiseCount) + 1);
					}
					UserInfo userInfo = new UserInfo();
					userInfo.mobile = AppSettings.getPhoneNum();
					userInfo.portrait = AppSettings.getPhoto();
					if (settingList.get(position).praiseList != null
							&& settingList.get(position).praiseList.praiseList != null) {
						settingList.get(position).praiseList.praiseList.add(0,
								userInfo);
					} else {
						// When the resource has no liker list yet, a new one is created holding
						// only the current user.
						PraiseList praiseList = new PraiseList();
						praiseList.praiseList = new ArrayList<UserInfo>();
						praiseList.praiseList.add(0, userInfo);
						settingList.get(position).praiseList = praiseList;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				notifyDataSetChanged();
				ToastUtil.showToast(activity, activity
						.getString(R.string.java_toast_praise_success));
				break;
			// A failed like only clears the flag and shows a toast, so the row is left unchanged.
			case 4098:
				praiseInProgress = false;
				ToastUtil.showToast(activity, activity
						.getString(R.string.java_toast_praise_failuer));
				break;
			// An unlike succeeded: clear the flag, decrement the count and remove the current
			// user's entry from the liker list.
			case 4112:
				praiseInProgress = false;
				int idx = msg.arg1;
				settingList.get(idx).setGoodFlag("");
				try {
					if (!StringUtil2
							.isBlank(settingList.get(idx).praiseCount)) {
						settingList.get(idx).praiseCount = String
								.valueOf(Integer
										.valueOf(settingList.get(idx).praiseCount) - 1);
					}
					if (settingList.get(idx).praiseList != null
							&& settingList.get(idx).praiseList.praiseList != null) {
						Iterator<UserInfo> iterator = settingList.get(idx).praiseList.praiseList
								.iterator();
						while (iterator.hasNext()) {
							UserInfo userInfo = iterator.next();
							// Matching is by mobile number against the stored phone number.
							if (AppSettings.getPhoneNum().equals(
									userInfo.mobile)) {
								iterator.remove();
								// Breaking after the first match removes only one entry and stops
								// iterating right after the removal.
								break;
							}
						}
					}
					notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				notifyDataSetChanged();
				ToastUtil.showToast(activity, activity
						.getString(R.string.java_toast_cancle_praise_success));
				break;
			// A failed unlike only clears the flag and shows a toast.
			case 4113:
				praiseInProgress = false;
				ToastUtil.showToast(activity, activity
						.getString(R.string.java_toast_cancle_praise_failuer));
				break;

			default:
				break;
			}
		}

	};
}
