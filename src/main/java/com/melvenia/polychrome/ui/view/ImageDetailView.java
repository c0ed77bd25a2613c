/*
 * Drives the image detail screen: it binds the layout's widgets, forwards most taps to the result
 * callback by view id, and updates the widgets when results come back through onResult, keyed by
 * request code or view id. Those results cover the profile state (favorite icon, offers link,
 * support count), the main image load, the support button, adding and removing a favorite, and
 * applying the image for others. A preview dialog shows the typed greeting over either the
 * activity's bitmap or an animated image, read from a download file or fetched by the shared load
 * task. The current profile is read from the hosting ImageDetailActivity's profiles list at its
 * currentPosition.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.download.Interface.IGetGifComplete;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.phone.callview.CallActionListener;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.ImageDetailActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.ScreenUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.gif.GifView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class ImageDetailView extends ActivityView {

	public ImageView backButton;

	public TextView picNameText;

	public ScrollView detailScroll;

	public GifView imageGif;

	public CommonLoadingView loadingView;

	private TextView offersText;

	public ImageView guideImage;

	public TextView supportText;

	public Button flowerButton;

	private Button reviewButton;
	private Button selectTextButton;
	private GifView reviewGif; 
	public TextView priceText;

	private Button collectButton;

	public EditText greetingEdit;

	public EditText contactEdit;

	public LinearLayout radioLayout;

	private LinearLayout contactLayout;

	private Button settingToOtherButton;

	/**
	 * Set back to true whenever the support-button result arrives, whatever its outcome.
	 */
	public boolean flowerClickable = true;
	
	/**
	 * Shared download task whose completion callback writes into reviewGif; the only place that
	 * starts a download is the preview tap, which assigns reviewGif first.
	 */
	AsyncLoadImageTask imageLoadTask;

	public ImageDetailView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {

		backButton = (ImageView) findViewById2(R.id.image_detail_btn_back_id);
		picNameText = (TextView) findViewById2(R.id.pic_name);

		detailScroll = (ScrollView) findViewById2(R.id.gallery_detail_view_layout);
		loadingView = (CommonLoadingView) findViewById2(R.id.image_loading);
		offersText = (TextView) findViewById2(R.id.gallery_special_offers_id);
		guideImage = (ImageView) findViewById2(R.id.gallery_detail_guide_id);
		reviewButton = (Button) findViewById2(R.id.gallery_review_btn);
		selectTextButton = (Button) findViewById2(R.id.select_text_btn);
		contactEdit = (EditText) findViewById2(R.id.contact_edittext);
		priceText = (TextView) findViewById2(R.id.gallery_pice_id);
		contactLayout = (LinearLayout) findViewById2(R.id.contact_layout);
		radioLayout = (LinearLayout) findViewById2(R.id.gallery_detail_radio_layout);
		imageGif = (GifView) findViewById2(R.id.gallery_detail_gif_gifview);

		// The main image, guide image and loading view share one box, full width and 15/16 of it
		// tall; for a width of 1080 that is 1080*15/16 = 1012 after integer division.
		int height = AppSettings.getWidth() * 15 / 16;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
		imageGif.setLayoutParams(params);
		imageGif.setGifImageType(GifView.GifDisplayType.ANIMATION);
		guideImage.setLayoutParams(params);
		loadingView.setLoadingText(R.string.gallery_loading_picture_tip);
		loadingView.setLayoutParams(params);
		// The loading view stays up until the image-load result hides it; while it is visible the
		// preview button refuses to open.
		loadingView.show();

		supportText = (TextView) findViewById2(R.id.pic_like_num_id);
		flowerButton = (Button) findViewById2(R.id.gallery_flower_btn);
		collectButton = (Button) findViewById2(R.id.gallery_collect_btn);
		greetingEdit = (EditText) findViewById2(R.id.gallery_detail_greeting_edittext);

		settingToOtherButton = (Button) findViewById2(R.id.gallery_detail_setting_to_other_btn);

		imageLoadTask = new AsyncLoadImageTask(activity, 0, null, new IGetGifComplete() {
			
			@Override
			public void onDownLoadGifSuccess(InputStream inputStream) {
				LogUtil.log("review onDownLoadGifSuccess,stream="+inputStream);
				// A null stream is ignored, leaving the preview blank.
				if(inputStream != null){
					try {
						// Both load callbacks are empty; an exception from decoding is logged and
						// the preview stays blank.
						reviewGif.setImageLoadCallback(new CallActionListener() {
							
							@Override
							public void onReject() {}
							@Override
							public void onAccept() {}
						});
						reviewGif.setGifImage(inputStream);
						
					} catch (Exception e) {
						e.printStackTrace();
						LogUtil.log("review onDownLoadGifSuccess exception:"+e.getMessage());
					}
				}
			}
		});
	}



	@Override
	protected void initEvents() {
		flowerButton.setOnClickListener(clickListener);
		collectButton.setOnClickListener(clickListener);
		settingToOtherButton.setOnClickListener(clickListener);
		offersText.setOnClickListener(clickListener);
		reviewButton.setOnClickListener(clickListener);
		selectTextButton.setOnClickListener(clickListener);
		greetingEdit.addTextChangedListener(new GreetingLengthWatcher());
		contactLayout.setOnClickListener(clickListener);
		guideImage.setOnClickListener(clickListener);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});
	}

	/**
	 * Caps the greeting text at 62 characters while the user types.
	 */
	class GreetingLengthWatcher implements TextWatcher {

		Boolean enabled = true;

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				String text = greetingEdit.getText().toString();
				int selectionStart = greetingEdit.getSelectionStart();
				int selectionEnd = greetingEdit.getSelectionEnd();
				// Past 62 characters (say 70 after a paste) the text is cut back to its first 62
				// and the caret moves to the end. The setText call fires onTextChanged again, but
				// the length is then 62, so this branch does not repeat.
				if (text.length() > 62) {
					ToastUtil.showToast(activity, activity.getString(R.string.diy_text_content_length_tip_str, 62));
					greetingEdit.setText(s.subSequence(0, 62));
					greetingEdit.setSelection(greetingEdit.getText().toString().length());
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(greetingEdit.getWindowToken(), 0); // 强制隐藏软键盘
				}
			} catch (Exception e) {

			}
		}
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.image_detail_layout;
	}

	@Override
	protected void onResult(int requestCode, ResultUtil<?> result) {
		// Four numeric request codes and two view ids are handled; any other code is ignored.
		switch (requestCode) {
		case 4098:
			if (result != null && result.isSuccessed()) {
				CRSProfile profile = (CRSProfile) result.getAttachObj();
				if (profile != null) {
					// The favorite icon is shown selected only when a login is saved, the profile
					// flag is not blank and the profile is marked a favorite; any other
					// combination resets it to normal.
					if (AppSettings.isSaveLogin() && !StringUtil2.isBlank(profile.getFlag()) && profile.getFavor()) {
						collectButton.setBackgroundResource(R.drawable.ico_fav_selected);
					} else {
						collectButton.setBackgroundResource(R.drawable.ico_fav_normal);
					}
					// The offers link shows when both the link wrapper and its inner list are
					// non-null, so an empty inner list still shows it.
					if (profile.getCorpLinkList() != null && profile.getCorpLinkList().corpLinkList != null) {
						offersText.setVisibility(View.VISIBLE);
					} else {
						offersText.setVisibility(View.GONE);
					}
					supportText.setText(profile.getSupport() + "人气");
				}
			}
			break;
		// 图片加载
		case 4129:
			// The loading view hides whether or not the load succeeded; on failure a default image
			// fills the background instead.
			loadingView.hide();
			if (result != null && result.isSuccessed()) {

			} else {
				LogUtil.log("失败");
				 imageGif.setBackgroundResource(R.drawable.default_full_img);
			}
			break;
		case R.id.gallery_flower_btn:
			// Reset before the result is checked; on success the support count is refreshed from
			// the returned profile and the button disabled, on failure it is re-enabled.
			flowerClickable = true;
			if (result != null && result.isSuccessed()) {
				CRSProfile profile = (CRSProfile) result.getAttachObj();
				supportText.setText(activity.getString(R.string.gallery_support, profile.getSupport()));
				flowerButton.setEnabled(false);
				ToastUtil.showToast(activity, "人气+1");
			} else {
				flowerButton.setEnabled(true);
				ToastUtil.showToast(activity, R.string.gallery_detail_add_flower_fail);
			}
			break;
			// 添加收藏
		case 4131:
			if (result != null && result.isSuccessed()) {
				collectButton.setBackgroundResource(R.drawable.ico_fav_selected);
				ToastUtil.showToast(activity, R.string.gallery_detail_add_collect_suc);
				// The attached object is read as a String only to be logged.
				String jifen = (String) result.getAttachObj();
				LogUtil.log("jifenTip=" + jifen);
			} else {
				// On failure the attached object is shown as the toast text; a null result shows
				// nothing.
				if (result != null) {
					String message = (String) result.getAttachObj();
					ToastUtil.showToast(activity, message);
				}
			}
			break;
			// 取消收藏
		case 4130:
			if (result != null && result.isSuccessed()) {
				collectButton.setBackgroundResource(R.drawable.ico_fav_normal);
				ToastUtil.showToast(activity, R.string.gallery_detail_cancel_collect_suc);
				// Removing a favorite broadcasts the action com.discollect with the content id
				// taken from the result and a type of 2.
				Intent intent = new Intent("com.discollect");
				intent.putExtra("contentId", (String) result.getAttachObj());
				intent.putExtra("discollectType", 2);
				activity.sendBroadcast(intent);
			} else {
				ToastUtil.showToast(activity, R.string.gallery_detail_cancel_collect_fail);
			}
			break;
		case R.id.gallery_detail_setting_to_other_btn:
			hideLoading();
			if (result != null) {
				if (result.isSuccessed()) {

					// The thumbnail path is the visit-image folder prefix plus the hash code of
					// the thumb URL, or empty when the profile has no thumb URL.
					String imagePath = "";
					if (getDetailActivity().profiles.get(getDetailActivity().currentPosition).getThumbUrl() != null)
						imagePath = FileManager.visitImage + getDetailActivity().profiles.get(getDetailActivity().currentPosition).getThumbUrl().hashCode();

					if (!TextUtils.isEmpty(result.getResMsg())) {
						ToastUtil.showShortToast(activity, result.getResMsg());
					}
					String inviteContent = StringUtil2.getInviteContent(activity);

					// The success screen gets page 4113 when the activity came from source 4113,
					// otherwise 4101; the detail screen then finishes.
					int showPage = 4101;
					if (((ImageDetailActivity) activity).fromSource == 4113) {
						showPage = 4113;
					}
					IntentLauncher.openImageSettingSuccess(activity, getDetailActivity().profiles.get(getDetailActivity().currentPosition), imagePath, inviteContent, showPage);
					activity.finish();

				} else {

					// A failure shows the attached error text unless it is blank; a null result
					// shows nothing at all.
					String error = (String) result.getAttachObj();
					if (!StringUtil2.isBlank(error)) {
						ToastUtil.showToast(activity, error);
					}

				}

			}
			break;
		default:
			break;
		}

	}



	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The guide image, preview button and apply button are handled here; every other
			// registered view, such as the support, favorite, offers and contact views, is
			// forwarded to the callback by its id with a null payload.
			switch (v.getId()) {
			case R.id.gallery_detail_guide_id:
				guideImage.setVisibility(View.GONE);
				break;

			case R.id.gallery_review_btn:
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 1, "0", "1");
				
				// Previewing is refused while the main image is still loading.
				if(loadingView.getVisibility() == View.VISIBLE){
					ToastUtil.showToast(activity, "正在加载中,请稍候预览...");
					return ;
				}
				
				// A new dialog and a new reviewGif are built on each tap, replacing the field the
				// load task's callback writes to.
				final Dialog dialog = new Dialog(activity,R.style.dialogBackGround);
				LayoutInflater layoutInflator = LayoutInflater.from(activity);
				View reviewView = layoutInflator.inflate(R.layout.review_image, null);
				reviewGif = (GifView)reviewView.findViewById(R.id.review_image);
				
				// With && binding tighter than ||, this reads as blank, or neither "1" nor "2":
				// such profiles show the activity's bitmap as a static background when one is
				// loaded, while types "1" and "2" play an animated image instead.
				if(StringUtil2.isBlank(getDetailActivity().profiles.get(getDetailActivity().currentPosition).getCrsType()) ||( !getDetailActivity().profiles.get(getDetailActivity().currentPosition).getCrsType().equals("1")) && !getDetailActivity().profiles.get(getDetailActivity().currentPosition).getCrsType().equals("2")){
					Bitmap bitmap = getDetailActivity().bitmap;
					if(bitmap != null){
						Drawable drawable = new BitmapDrawable(bitmap);
						reviewGif.setBackgroundDrawable(drawable);
					}
				}else {
					// The animated image is read off the main thread: an existing download file
					// for the hi-fi URL is decoded directly, otherwise the shared task fetches
					// that URL and its callback fills the preview.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								File downFile = new File(AppSettings.getDownloadImagePath(AppSettings.hashOf(getDetailActivity().profiles.get(getDetailActivity().currentPosition).getHiFiUrl())));
								LogUtil.log("downFile="+downFile.getPath());
								if(downFile != null && downFile.exists()){
									InputStream stream = new FileInputStream(downFile);
									reviewGif.setImageLoadCallback(new CallActionListener() {
										@Override
										public void onAccept() {
										}
										
										@Override
										public void onReject() {
											
										}
									});
									reviewGif.setGifImage(stream);
								}else {
									imageLoadTask.downloadIMGFinish(getDetailActivity().profiles.get(getDetailActivity().currentPosition).getHiFiUrl());	
								}
							} catch (Exception e) {
								e.printStackTrace();
								LogUtil.log("Exception:e="+e.getMessage());
							}
						}
					}).start();
				}
				// The preview is 8/9 of the screen wide with the same 15/16 proportion as the main
				// image; for a 1080 screen that is 960 by 900.
				int picHeight = ScreenUtil.screenWidth * 8/9 * 15/16;
				FrameLayout.LayoutParams picLayParams = new FrameLayout.LayoutParams(ScreenUtil.screenWidth * 8/9,picHeight);				
				reviewGif.setLayoutParams(picLayParams);
				reviewGif.setGifImageType(GifView.GifDisplayType.ANIMATION);
				// Tapping anywhere on the preview closes it.
				reviewView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
				ImageView reviewImageHead = (ImageView)reviewView.findViewById(R.id.review_image_head);
				LinearLayout.LayoutParams headLayParams = new LinearLayout.LayoutParams(ScreenUtil.screenWidth * 8/9, LinearLayout.LayoutParams.WRAP_CONTENT);
				reviewImageHead.setLayoutParams(headLayParams);
				
				TextView reviewTextView = (TextView)reviewView.findViewById(R.id.review_greeting_tv);
				// The preview shows the greeting exactly as currently typed.
				reviewTextView.setText(greetingEdit.getText().toString());
				
				ImageView reviewImageBottom = (ImageView)reviewView.findViewById(R.id.review_image_bottom);
				LinearLayout.LayoutParams bottomLayParams = new LinearLayout.LayoutParams(ScreenUtil.screenWidth * 8/9, LinearLayout.LayoutParams.WRAP_CONTENT);
				reviewImageBottom.setLayoutParams(bottomLayParams);
					
				dialog.setContentView(reviewView);
				// The window is given the same 8/9 width as the header, image and footer.
				dialog.getWindow().setLayout(ScreenUtil.screenWidth * 8/9, LinearLayout.LayoutParams.WRAP_CONTENT);
				dialog.show();
				
				
				break;
				
			case R.id.gallery_detail_setting_to_other_btn:
				// The apply button passes the greeting text; onResult handles a result under this
				// same id.
				callback.onResult(R.id.gallery_detail_setting_to_other_btn, greetingEdit.getText().toString());
				break;

			default:
				callback.onResult(v.getId(), null);
			}

		}
	};



	@Override
	protected View createTitleView() {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Restarts the main image's animation when the screen returns.
		if (imageGif != null) {
			imageGif.resumeAnimation();
		}
		// Fills the contact field from the setting logic's stored string whenever one exists.
		if(CaiXiangSettingLogic.getInstance().getDesString()!=null){
			contactEdit.setText(CaiXiangSettingLogic.getInstance().getDesString());
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the background and releases the gif when the screen is destroyed.
		if (imageGif != null) {
			imageGif.setBackgroundDrawable(null);
			imageGif.release();
		}

	}

	/**
	 * The cast fails unless the host activity is an ImageDetailActivity.
	 */
	private ImageDetailActivity getDetailActivity() {
		return (ImageDetailActivity) activity;
	}
}
