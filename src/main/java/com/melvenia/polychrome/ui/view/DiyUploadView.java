/*
 * Runs the DIY image editor: bubbleView shows a background picture with a text bubble whose frame
 * and text the user edits, along with a name, before uploading. setBackground loads the
 * background, and onClick swaps the main menu and the bubble editor with slide animations or sets
 * the bubble frame. Tapping upload starts a worker thread that renders bubbleView to a PNG file,
 * compresses it and sends two server requests sharing one action id. The worker never touches
 * widgets; it posts what codes to messageHandler, while uploadState and resultMessage are shared
 * between the two threads.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.DIYUploadActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.DateUtil;
import com.melvenia.polychrome.util.DiyTextWatcher;
import com.melvenia.polychrome.util.ImageCropUtil;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.ScreenUtil;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.DIYTouchImageView;
import com.melvenia.polychrome.widget.DialogType;
import com.melvenia.polychrome.widget.MessageDialog;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;

/**
 * DIY图片上传页面
 * 
 */
public class DiyUploadView extends ActivityView implements OnClickListener {
	
	private RelativeLayout uploadBottomLayout;
	private RelativeLayout bubbleContainLayout;
	
	ImageView backButton;
	DiyTextWatcher inputWatcher;		//diy文本编辑事件监听器
	private Button uploadButton;
	private Button wordsButton;
	private Button bubbleButton; 
	
	private EditText nameEdit;			//DIY名称
	private EditText textEdit;			//DIY文本输入框
	
	private RelativeLayout mainMenuLayout;
	
	DIYTouchImageView bubbleView;
	
	private CommonLoadingView loadingView;	//上传提示
	
	private Animation inFromLeftAnim;
	private Animation outToRightAnim;
	private Animation outFromLeftAnim;
	private Animation inFromRightAnim;
	private Animation slideDownAnim;
	private Animation slideUpAnim;
	
	/**
	 * Kept after setBackground so the upload worker can delete this file once the composed image
	 * has been saved.
	 */
	private String backgroundPath = "";				//背景图路径
	private boolean hasBackground = false;			//是否有背景图片
	
	MessageDialog tipDialog;
	
	int editMode = 0;		//编辑模式
	
	 Boolean enabledFlag = true;	//控件是否可用判断标识
	 
	 /**
	  * handleBack reads this: 0 offers the exit dialog, any other value only shows a wait toast.
	  */
	 int uploadState = 0;	//DIY上传状态：0 未上传，1 上传中
	 
	 
	 ImageView transparentBox;
	 ImageView box1View;
	 ImageView box2View;
	 ImageView box3View;
	 ImageView box4View;
	 ImageView box5View;
	 ImageView box6View;
	 
	 /**
	  * 提示返回给用户的信息
	  */
	 Handler messageHandler = new Handler(new Handler.Callback() {
		 // The Handler is built on the thread that constructs this view, so these cases run there:
		 // 3 shows loading, 0 reports success, 1 shows resultMessage as a failure, 4 and 5 toast
		 // and finish the activity without hiding the loading view.
		 public boolean handleMessage(Message msg) {
			 switch (msg.what) {
			 case 3:		//开始上传
				 showLoading();
				 break;
			 case 0: 		//上传成功
				 // A server message set by the worker wins over the default success text, and it
				 // is cleared so a later report does not reuse it.
				 if(!TextUtils.isEmpty(resultMessage)){
					 AppSettings.showError(resultMessage);
					 resultMessage = "";
				 } else {
					 AppSettings.showError(activity.getString(R.string.diy_upload_suc));
				 }
				 hideLoadingView();
				 activity.finish();
				 break;
			 case 1:		//上传失败
				 AppSettings.showError(resultMessage);
				 hideLoadingView();
				 break;
			 case 4:		//背景图加载失败
				 AppSettings.showError("DIY图片加载失败,请稍候重试!");
				 activity.finish();
				 break;
			case 5:		//网络超时
				AppSettings.showError("网络连接超时,请稍候重试!");
				activity.finish();
				break;
			 default:
				 break;
			 }
			 return true;
		 }
	 });
	 /**
	  * 上传后返回给用户的信息
	  */
	 String resultMessage = "";
	public DiyUploadView(Context context, ResultCallback callback) {
		
		super(context, callback);
	}

	@Override
	protected View createTitleView() {
		
		
		// No title view is created; the layout's own back image, bound as backButton, serves as
		// the back control.
		return null;
	}

	@Override
	protected void initData() {
		//创建动画
		initAnimations();
		//上传底部布局
		uploadBottomLayout = (RelativeLayout) findViewById2(R.id.diy_upload_bottom_contain);
		
		bubbleContainLayout = (RelativeLayout) findViewById2(R.id.text_buble_contain);
		
		mainMenuLayout = (RelativeLayout) findViewById2(R.id.mainmenu_scrollview);
		
		bubbleView = (DIYTouchImageView) findViewById2(R.id.diy_input_text_show);
		//设置diy展示View的宽高
		int diyViewWidth = AppSettings.getWidth();
		// Height is 15/16 of the screen width with integer division, e.g. width 1080 gives 16200 /
		// 16 = 1012 pixels.
		int diyViewHeight = diyViewWidth * 15 / 16;
		RelativeLayout.LayoutParams bubleLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, diyViewHeight);
		bubleLayout.addRule(RelativeLayout.BELOW, R.id.mange_diy_upload_top_id);
		bubbleView.setLayoutParams(bubleLayout);
		//设置监听器
		bubbleView.setOnChangeEditTextVisibleListener(new DIYTouchImageView.OnBubbleClickListener() {
			
			@Override
			public void onBubbleClick() {
				// Only a tap while the editor is hidden runs the slide animations and sets
				// editMode; every tap, including later ones, asks for the soft keyboard on
				// textEdit.
				if (bubbleContainLayout.getVisibility() != View.VISIBLE) {
					mainMenuLayout.startAnimation(outToRightAnim);
					bubbleContainLayout.setVisibility(View.VISIBLE);
					bubbleContainLayout.startAnimation(inFromLeftAnim);
					// The main menu is hidden here, as in the words button case.
					mainMenuLayout.setVisibility(View.GONE);
					textEdit.requestFocus();
					editMode = 1;
				}
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(textEdit, 0);
			}
		});
		
		wordsButton = (Button) findViewById2(R.id.btn_words);
		bubbleButton = (Button) findViewById2(R.id.btn_buble);
		uploadButton = (Button) findViewById2(R.id.diy_upload_button);
		//设置默认的diy名称
		nameEdit = (EditText) findViewById2(R.id.diy_upload_name);
		// The default name comes from the current time, e.g. diy-143015, which is exactly ten
		// characters and so passes the length limit enforced below.
		nameEdit.setText("diy-"+DateUtil.formatDate("HHmmss"));
		loadingView = (CommonLoadingView) findViewById2(R.id.common_loading_view);
		//加载的背景色
		loadingView.setBackColor(activity.getResources().getColor(R.color.status_background_color));	
		//加载的文本
		loadingView.setGreyLoadingText(R.string.uploading_loading);
		
		backButton = (ImageView) findViewById2(R.id.manage_diy_upload_back_id);
		
		
		//找到编辑框控件
		textEdit = (EditText) findViewById2(R.id.diy_input_text);
		// The cast ties this view to DIYUploadActivity as its host; any other host activity would
		// throw ClassCastException here.
		inputWatcher = new DiyTextWatcher((DIYUploadActivity)activity);
		//设置编辑框光标的位置
		textEdit.setSelection(textEdit.length());
		textEdit.addTextChangedListener(inputWatcher);
		
		transparentBox=(ImageView) findViewById2(R.id.iv0);
		box1View=(ImageView) findViewById2(R.id.iv1);
		box2View=(ImageView) findViewById2(R.id.iv2);
		box3View=(ImageView) findViewById2(R.id.iv3);
		box4View=(ImageView) findViewById2(R.id.iv5);
		box5View=(ImageView) findViewById2(R.id.iv6);
		box6View=(ImageView) findViewById2(R.id.iv7);
		//diy名称输入框监听事件
		nameEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Over ten characters the text is cut back to its first ten, e.g. typing an 11th
				// character gives length 11, a toast, and the extra character dropped.
				try {
					//判断diy名称的长度是否大于规定的长度
					if (nameEdit.getText().toString().length() > 10) {
						String mess = activity.getString(R.string.diy_upload_view_toast_one);
						AppSettings.showError(mess);
						// setText re-enters this watcher, but the new length of 10 fails the
						// check, so the truncation does not loop.
						nameEdit.setText(s.subSequence(0, 10));
						//设置光标位置
						nameEdit.setSelection(nameEdit.getText().toString().length());
						//隐藏软键盘
						InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
					}
				} catch (Exception e) {
					
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
	}

	@Override
	protected void initEvents() {
		uploadButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		bubbleButton.setOnClickListener(this);
		wordsButton.setOnClickListener(this);
		transparentBox.setOnClickListener(this);
		box1View.setOnClickListener(this);
		box2View.setOnClickListener(this);
		box3View.setOnClickListener(this);
		box4View.setOnClickListener(this);
		box5View.setOnClickListener(this);
		box6View.setOnClickListener(this);
		
		
		
	}
	
	@Override
	protected void onResult(int action, ResultUtil<?> result) {
		
		
	}
	
	@Override
	public int getContentLayoutId() {
		
		return R.layout.diy_upload_layout;
	}
	
	@Override
	public void onClick(View v) {
		// Each iv case picks a bubble frame drawable; invalidate makes bubbleView redraw so the
		// new frame shows at once.
		switch (v.getId()) {
		case R.id.iv0:
			bubbleView.setBubbleBmp(R.drawable.transparent_img);
			bubbleView.invalidate();
			break;
		case R.id.iv1:
			bubbleView.setBubbleBmp(R.drawable.box_01);
			bubbleView.invalidate();
			break;
		case R.id.iv2:
			bubbleView.setBubbleBmp(R.drawable.box_02);
			bubbleView.invalidate();
			break;
		case R.id.iv3:
			bubbleView.setBubbleBmp(R.drawable.box_03);
			bubbleView.invalidate();
			break;
		case R.id.iv5:
			bubbleView.setBubbleBmp(R.drawable.box_04);
			bubbleView.invalidate();
			break;
		case R.id.iv6:
			bubbleView.setBubbleBmp(R.drawable.box_05);
			bubbleView.invalidate();
			break;
		case R.id.iv7:
			bubbleView.setBubbleBmp(R.drawable.box_06);
			bubbleView.invalidate();
			break;
		//返回
		case R.id.manage_diy_upload_back_id:
			// Confirm dialog for leaving; unlike handleBack, this path shows it regardless of
			// uploadState.
			OnClickListener submitListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tipDialog.dismiss();
					activity.finish();
				}
			};
			
			OnClickListener cancelListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tipDialog.dismiss();
				}
			};
			
			// tipDialog is a field so the two listeners, created before it, can dismiss it when
			// clicked.
			tipDialog = new MessageDialog(activity, "", DialogType.TIP, context.getResources().getString(R.string.diy_upload), context.getResources().getString(R.string.you_log_out_sure), submitListener, context.getResources().getString(R.string.you_log_out_cancel), cancelListener);
			tipDialog.show();
			
			break;
		case R.id.diy_upload_button:
			try {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
				//设置上传状态
				uploadState = 1;
				//获得diy名称
				String diyUploadName = nameEdit.getText().toString();
				//判断网络是否连接
				if (AppSettings.isNetworkConnected()) {
					//判断diy名称是否为空
					if (null != diyUploadName && !diyUploadName.trim().equals("")) {
						//上传DIY到服务器
						uploadDiy(diyUploadName);
					} else {
						//diy名称为空，提示用户
						diyUploadName = "diy-"+DateUtil.formatDate("HHmmss");
						// A blank or whitespace-only name stops here with a toast; the user must
						// type a name and tap upload again.
						AppSettings.showError(context.getResources().getString(R.string.no_diy_name_tip));
					}
				} else {
					// Without a network connection nothing is uploaded and only a toast is shown.
					AppSettings.showError(context.getResources().getString(R.string.no_make_network_tip));
				}
				
			} catch (Exception e2) {
				
			}
			
			break;
			
		case R.id.btn_buble:
			// Closing the bubble editor discards the typed text and resets the frame to
			// transparent, then slides the main menu back in and re-enables the words button that
			// was disabled when the editor opened.
			wordsButton.setEnabled(true);
			textEdit.setText("");
			bubbleView.setBubbleBmp(R.drawable.transparent_img);
			bubbleView.invalidate();
			mainMenuLayout.startAnimation(inFromRightAnim);
			mainMenuLayout.setVisibility(View.VISIBLE);
			bubbleContainLayout.setVisibility(View.GONE);
			bubbleContainLayout.startAnimation(outFromLeftAnim);
			textEdit.requestFocus();
			break;
		case R.id.btn_words:
			// Disabling the words button while the editor is open keeps a second tap from
			// replaying the slide animations; btn_buble enables it again.
			wordsButton.setEnabled(false);
			mainMenuLayout.startAnimation(outToRightAnim);
			mainMenuLayout.setVisibility(View.GONE);
			bubbleContainLayout.setVisibility(View.VISIBLE);
			bubbleContainLayout.startAnimation(inFromLeftAnim);
			textEdit.requestFocus();
			editMode = 1;
			break;

		}
	}
	/**
	 * 将diy截图上传到服务器
	 * @param diyUploadName diy的名称
	 */
	private void uploadDiy(final String diyUploadName) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				//设置上传中
				messageHandler.sendEmptyMessage(3);
				//保存diy截图的路径
				String newDiySavedFilePath = "";
				// If createImageFile returns null the path stays empty, so the FileOutputStream
				// below throws and the catch posts failure code 1.
				File file = createImageFile();
				if (null != file) {
					newDiySavedFilePath = file.getPath();
				}
				try {
					LogUtil.log("diy后的图片newDiySavedFilePath="+newDiySavedFilePath);
					//获得diy后的bitmap。
					Bitmap mbitmap = bubbleView.createNewPhoto();
						FileOutputStream out = new FileOutputStream(newDiySavedFilePath);
						if (null != mbitmap) {
							// PNG is lossless, so the quality argument 100 does not change the
							// output; size reduction is left to compressImage.
							mbitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
						} else {
							LogUtil.log("获取diy后的bitmap失败了，返回空");
							throw new IllegalStateException("bitmap is null");
						}
					 LogUtil.log("upload mbitmap:width=" + mbitmap.getWidth() + ",height="+ mbitmap.getHeight());
					BitmapFactory.Options options = new BitmapFactory.Options();  
				    // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without
				    // allocating pixels, giving the saved file's size for compressImage.
				    options.inJustDecodeBounds = true;  
				    LogUtil.log("upload filesize=" + new File(newDiySavedFilePath).length());
				    BitmapFactory.decodeFile(newDiySavedFilePath, options);  
				    int width = options.outWidth;  
				    int height = options.outHeight;  
				    
				    LogUtil.log("upload width=" + width +",height="+ height+",filesize=" + new File(newDiySavedFilePath).length());
					            
				 ImageCropUtil.compressImage(width, height, file);
			     LogUtil.log("upload compressImage after width=" + BitmapFactory.decodeFile(newDiySavedFilePath).getWidth() +",height="+ BitmapFactory.decodeFile(newDiySavedFilePath).getHeight()+",filesize=" + new File(newDiySavedFilePath).length());
					LogUtil.log("upload newDiySavedFilePath=" + newDiySavedFilePath);
					LogUtil.log("upload diyBackGroundPath=" + backgroundPath);
					//删除背景图片
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// The background file is deleted on its own thread without waiting, so
							// the upload goes on whether or not deletion succeeds; the outcome
							// only reaches the log.
							boolean delSuc = bubbleView.deleteFile(backgroundPath);
							LogUtil.log("删除保存截图的图片文件" + (delSuc? "成功":"失败"));
						}
					}).start();
					 
				} catch (Exception e) {
					e.printStackTrace();
					resultMessage = context.getResources().getString(R.string.diy_upload_fail);
					uploadState = 0;
					messageHandler.sendEmptyMessage(1);
					return;
				}
				
				try {
					CaiYinMarketBiz biz = new CaiYinMarketBiz(activity);
					String dateString = UTCCode.getDateTime();
					// One action id, the UTCCode date-time string followed by the phone number,
					// links the name request and the image request below.
					String actionId = dateString + AppSettings.getPhoneNum();
					String isMySelf = "0";
					String screenStyle = "1";
					//执行上传主题名称
					ResultEntity result = biz.diyData(isMySelf, actionId, AppSettings.escapeXml(diyUploadName),screenStyle);
					// The image is sent only after the name request succeeds; if that fails, the
					// server message or a default text becomes resultMessage and code 1 is posted.
					if (null != result && result.isSuccessed()) {
						//执行上传diy截图
						ResultEntity contentResult = biz.diyContent(isMySelf, actionId, newDiySavedFilePath);
						if (null != contentResult && contentResult.isSuccessed()) {
							if (!TextUtils.isEmpty(contentResult.getResMsg())) {
								resultMessage = contentResult.getResMsg();
							}
							//上传成功
							messageHandler.sendEmptyMessage(0);
						} else {
							// A null result or an empty server message falls back to the generic
							// data tip string.
							if (null == contentResult || TextUtils.isEmpty(contentResult.getResMsg())) {
								resultMessage = context.getResources().getString(R.string.diy_data_tip);
							} else {
								resultMessage = contentResult.getResMsg();
							}
							messageHandler.sendEmptyMessage(1);
						}
					} else {
						if (null != result && null != result.getResMsg() && !result.getResMsg().equals("")) {
							resultMessage = result.getResMsg();
						} else {
							resultMessage = context.getResources().getString(R.string.diy_upload_fail);
						}
						uploadState = 0;
						messageHandler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					// Any exception from either request posts the generic failure text with code
					// 1.
					resultMessage = context.getResources().getString(R.string.diy_upload_fail);
					uploadState = 0;
					messageHandler.sendEmptyMessage(1);
				}
				
			}
		}).start();
	}
	
	private void showLoading() {//显示加载
		loadingView.show();
	}

	private void hideLoadingView() {//隐藏加载
		loadingView.hide();
	}
	
	/**
	 * fillAfter keeps each of the four slide animations at its final transform after it ends,
	 * instead of snapping the view back.
	 */
	private void initAnimations(){ //初始化动画
		inFromLeftAnim     = AnimationUtils.loadAnimation(activity, R.anim.in_from_left);
		outToRightAnim	   = AnimationUtils.loadAnimation(activity, R.anim.out_to_right);
		outFromLeftAnim    = AnimationUtils.loadAnimation(activity, R.anim.out_from_left);
		inFromRightAnim    = AnimationUtils.loadAnimation(activity, R.anim.in_from_right);
		inFromLeftAnim.setFillEnabled(true);
		inFromLeftAnim.setFillAfter(true);
		
		outToRightAnim.setFillEnabled(true);
		outToRightAnim.setFillAfter(true);
		
		outFromLeftAnim.setFillEnabled(true);
		outFromLeftAnim.setFillAfter(true);
		
		inFromRightAnim.setFillEnabled(true);
		inFromRightAnim.setFillAfter(true);
		
		slideDownAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 1.0f);
		slideDownAnim.setDuration(500);
		
		slideUpAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 1.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideUpAnim.setDuration(500);
	}
	
	public EditText getTextEdit() {
		return textEdit;
	}
	
	public DIYTouchImageView getBubbleView() {
		return bubbleView;
	}
	
	public DiyTextWatcher getInputWatcher() {
		return inputWatcher;
	}
	
	/**
	 * 创建截图文件
	 */
	protected File createImageFile() {
		// A null return from here ends the upload in its failure branch.
		return ImageCropUtil.createCropFile(false);
	}
	
	/**
	 * 点击返回键，弹出提示框
	 */
	public boolean handleBack(){
		//DIY没有上传的时候
		if(uploadState == 0) {
			// The method returns true in both branches, so the back press is always consumed: with
			// uploadState 0 a confirm dialog offers leaving, otherwise only a wait toast appears.
			OnClickListener submitListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tipDialog.dismiss();
					activity.finish();
				}
			};
			
			OnClickListener cancelListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tipDialog.dismiss();
				}
			};
			tipDialog = new MessageDialog(activity, "", DialogType.TIP, context.getString(R.string.diy_upload), context.getString(R.string.you_log_out_sure), submitListener, context.getString(R.string.you_log_out_cancel), cancelListener);
			tipDialog.show();
		} else {
			String message = activity.getString(R.string.diy_upload_view_toast_two);
			AppSettings.showError(message);
		}
		return true;
	}
	
	/**
	 * 设置图片背景信息
	 * @param hasBg  是否有背景
	 * @param bgPath 背景的路径
	 */
	public void setBackground(boolean hasBg, final String bgPath) {
		// Both values are stored before the checks, so the upload worker later deletes this path
		// even when hasBg is false.
		hasBackground = hasBg;
		backgroundPath = bgPath;
		// A null path, or an exception while loading, posts code 4, which toasts and finishes the
		// activity; a non-null path with hasBg false loads nothing.
		if(null != bgPath) {
			if (hasBackground) {
				try {
					bubbleView.loadImage(backgroundPath, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
					bubbleView.invalidate();
				} catch (Exception e) {
					messageHandler.sendEmptyMessage(4);
				}
			}
		} else {
			messageHandler.sendEmptyMessage(4);
		}
	}

}
