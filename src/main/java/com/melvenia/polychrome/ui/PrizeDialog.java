/*
 * Runs a one-shot lottery panel of six face-down cards, one of which the user taps. The click
 * flips that card, disables every control and asks the server for a draw on a worker thread. The
 * result comes back through handler. Message 0 shows the won prize on the chosen card, flips the
 * other five to reveal theirs and re-enables only the close controls. Message 1 re-enables
 * everything and shows the error. selectedIndex and luckDraws are shared between the click, the
 * worker thread and the handler, and the panel closes on stop, on the back key and on home or
 * recent-apps broadcasts.
 */
package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvenia.control.bean.GetLuckDrawResult;
import com.melvenia.control.bean.LuckDraw;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.R;

import java.util.ArrayList;
import java.util.HashMap;

// 领奖面板
public class PrizeDialog extends Activity {

	LinearLayout prizeLayout, prizeContentLayout;
	ImageView prizeImage01, prizeImage02, prizeImage03, prizeImage04,
			prizeImage05, prizeImage06;
	ImageView bottomImage, closeButton;
	/**
	 * Filled by the worker thread on a successful draw; the handler and revealPrize read indexes 0
	 * to 5 from it.
	 */
	ArrayList<LuckDraw> luckDraws = new ArrayList<LuckDraw>();
	DownLoadImage imageLoader = null;
	/**
	 * Keyed 1 to 6, but only its size is read, as the bound of the reveal loop.
	 */
	HashMap<Integer, ImageView> imageViewMap = new HashMap<Integer, ImageView>();
	/**
	 * 0-based index of the tapped card, or -1 before any tap; the handler and the reveal loop use
	 * it to tell the chosen card from the rest.
	 */
	int selectedIndex = -1;
	CloseDialogReceiver closeReceiver;
	
	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			
			case R.id.prize_close_id:
				finish();
				break;
			// Each card animates with its 0-based index and requests with the 1-based string, e.g.
			// img_03 uses index 2 and draw "3".
			case R.id.img_01:
				animateSelectedPrize(prizeImage01, 0);
				// convert index of prize array from 0 to 5, to 1 to 6 that used
				// for request prize.
				requestLuckDraw("1");
				break;
			case R.id.img_02:
				animateSelectedPrize(prizeImage02, 1);
				// convert index of prize array from 0 to 5, to 1 to 6 that used
				// for request prize.
				requestLuckDraw("2");
				break;
			case R.id.img_03:
				animateSelectedPrize(prizeImage03, 2);
				// convert index of prize array from 0 to 5, to 1 to 6 that used
				// for request prize.
				requestLuckDraw("3");
				break;
			case R.id.img_04:
				animateSelectedPrize(prizeImage04, 3);
				// convert index of prize array from 0 to 5, to 1 to 6 that used
				// for request prize.
				requestLuckDraw("4");
				break;
			case R.id.img_05:
				animateSelectedPrize(prizeImage05, 4);
				// convert index of prize array from 0 to 5, to 1 to 6 that used
				// for request prize.
				requestLuckDraw("5");
				break;
			case R.id.img_06:
				animateSelectedPrize(prizeImage06, 5);
				// convert index of prize array from 0 to 5, to 1 to 6 that used
				// for request prize.
				requestLuckDraw("6");
				break;
			case R.id.img_bottom_id:
				finish();
				break;
			
			}
		}
	};
	
	/**
	 * Created on the main thread, so messages sent from the draw thread are handled there, where
	 * views can be changed.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Both checks need six entries, since indexes 0 to 5 are read below and in
				// revealPrize.
				if(luckDraws == null){
					break;
				}
				if(luckDraws != null && luckDraws.size() < 6){
					break;
				}
				showPrizeBackground();
				resetOtherImages();
				// Only the chosen card's picture is set here; resetOtherImages flips the other
				// five.
				if (selectedIndex == 0) {
					imageLoader.setImgBackgroundDrawable(prizeImage01,
							luckDraws.get(0).praisePicUrl, 0);
				}
				if (selectedIndex == 1) {
					imageLoader.setImgBackgroundDrawable(prizeImage02,
							luckDraws.get(1).praisePicUrl, 1);
				}
				if (selectedIndex == 2) {
					imageLoader.setImgBackgroundDrawable(prizeImage03,
							luckDraws.get(2).praisePicUrl, 2);
				}
				if (selectedIndex == 3) {
					imageLoader.setImgBackgroundDrawable(prizeImage04,
							luckDraws.get(3).praisePicUrl, 3);
				}
				if (selectedIndex == 4) {
					imageLoader.setImgBackgroundDrawable(prizeImage05,
							luckDraws.get(4).praisePicUrl, 4);
				}
				if (selectedIndex == 5) {
					imageLoader.setImgBackgroundDrawable(prizeImage06,
							luckDraws.get(5).praisePicUrl, 5);
				}
				ToastUtil.showShortToast(PrizeDialog.this, (String)msg.obj);
				// The six cards stay disabled after a successful draw, so no second draw can
				// start; only the close controls work.
				closeButton.setEnabled(true);
				bottomImage.setEnabled(true);
				break;
			// A failed draw re-enables all six cards and both close controls, so the user can pick
			// again.
			case 1:
				setButtonsEnabled(true);
				ToastUtil.showShortToast(PrizeDialog.this, (String)msg.obj);
				break;
			}
			return false;
		}
	});
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		closeReceiver = new CloseDialogReceiver();
		// Registered before the layout is set and unregistered in onDestroy; it finishes the panel
		// on home or recent-apps presses.
		registerReceiver(closeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		setContentView(R.layout.activity_prize_dialog);
		
		initViews();
	}
	
	// 初始化控件
	private void initViews(){
		closeButton = (ImageView)findViewById(R.id.prize_close_id);
		closeButton.setOnClickListener(onClickListener);
		prizeLayout = (LinearLayout)findViewById(R.id.prize_layout_id);
		prizeContentLayout = (LinearLayout)findViewById(R.id.prize_content_layout_id);
		
		prizeImage01 = (ImageView) findViewById(R.id.img_01);
		prizeImage02 = (ImageView) findViewById(R.id.img_02);
		prizeImage03 = (ImageView) findViewById(R.id.img_03);
		prizeImage04 = (ImageView) findViewById(R.id.img_04);
		prizeImage05 = (ImageView) findViewById(R.id.img_05);
		prizeImage06 = (ImageView) findViewById(R.id.img_06);
		
		imageViewMap.put(Integer.valueOf(1), prizeImage01);
		imageViewMap.put(Integer.valueOf(2), prizeImage02);
		imageViewMap.put(Integer.valueOf(3), prizeImage03);
		imageViewMap.put(Integer.valueOf(4), prizeImage04);
		imageViewMap.put(Integer.valueOf(5), prizeImage05);
		imageViewMap.put(Integer.valueOf(6), prizeImage06);

		bottomImage = (ImageView)findViewById(R.id.img_bottom_id);

		prizeImage01.setOnClickListener(onClickListener);
		prizeImage02.setOnClickListener(onClickListener);
		prizeImage03.setOnClickListener(onClickListener);
		prizeImage04.setOnClickListener(onClickListener);
		prizeImage05.setOnClickListener(onClickListener);
		prizeImage06.setOnClickListener(onClickListener);
		bottomImage.setOnClickListener(onClickListener);

		Drawable drawable = getResources().getDrawable(
				R.drawable.img_lottery_back);
		imageLoader = new DownLoadImage(this, drawable);
	}

	// 将未选中的奖项显示为图片
	private void resetOtherImages() {
		// Posted rather than run inline, so the flips start after the current message is handled.
		// The loop runs 0 to 5 and skips the chosen card, e.g. selectedIndex 2 reveals cards 0, 1,
		// 3, 4 and 5.
		handler.post(new Runnable() {

			@Override
			public void run() {
				for (int index = 0; index < imageViewMap.size(); index++) {
					if (index == selectedIndex) {
						continue;
					}
					if (index == 0) {
						revealPrize(prizeImage01, 0);
					} else if (index == 1) {
						revealPrize(prizeImage02, 1);
					}
					else if (index == 2) {
						revealPrize(prizeImage03, 2);
					}
					else if (index == 3) {
						revealPrize(prizeImage04, 3);
					}
					else if (index == 4) {
						revealPrize(prizeImage05, 4);
					}
					else if (index == 5) {
						revealPrize(prizeImage06, 5);
					}
				}
			}
		});
	}

	// 选中奖项时旋转动画过程
	private void animateSelectedPrize(final ImageView prizeImage,
			final int index) {
		// The card's centre, taken from its current size, is handed to FlipAnimation.
		float centerX = prizeImage.getWidth() / 2.0f;
		float centerY = prizeImage.getHeight() / 2.0f;
		selectedIndex = index;
		// 点了选项就将可点击设置为false,将所有的选项设为不可点，包括右上角的关闭按钮和抽奖后的确认按钮
		setButtonsEnabled(false);
		FlipAnimation rotation = new FlipAnimation(centerX, centerY);
		if (rotation != null) {
			rotation.setTarget(new FlipAnimation.FlipListener() {

				@Override
				public void onTransform(float interpolatedTime, View v,
						ImageView imageView, int reqWidth, int reqHeight) {
				}
			}, prizeImage, prizeImage, index, 0);

			// Keeps the flipped state after the animation ends, and delays its start by 500 ms
			// after startAnimation.
			rotation.setFillAfter(true);
			rotation.setStartOffset(500);
			rotation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			prizeImage.startAnimation(rotation);
		}
	}

	// 旋转翻转显示未选中的图
	private void revealPrize(final ImageView prizeImage, final int index) {
		float centerX = prizeImage.getWidth() / 2.0f;
		float centerY = prizeImage.getHeight() / 2.0f;
		FlipAnimation rotation = new FlipAnimation(centerX, centerY);
		if (rotation != null) {
			rotation.setTarget(new FlipAnimation.FlipListener() {
				@Override
				public void onTransform(float interpolatedTime, View v,
						ImageView imageView, int reqWidth, int reqHeight) {
					// The prize picture for this card is loaded from luckDraws whenever
					// FlipAnimation calls onTransform, so luckDraws must already hold this index;
					// the handler checks that before resetOtherImages runs.
					imageLoader.setImgBackgroundDrawable(imageView,
							luckDraws.get(index).praisePicUrl, index);
				}
			}, prizeImage, prizeImage, index, index);
			rotation.setFillAfter(true);
			prizeImage.startAnimation(rotation);
		}
	}

	// 设定是否可以点击
	private void setButtonsEnabled(boolean enabled) {
		prizeImage01.setEnabled(enabled);
		prizeImage02.setEnabled(enabled);
		prizeImage03.setEnabled(enabled);
		prizeImage04.setEnabled(enabled);
		prizeImage05.setEnabled(enabled);
		prizeImage06.setEnabled(enabled);
		
		closeButton.setEnabled(enabled);
		bottomImage.setEnabled(enabled);
	}
	
	// 抽奖完成后的显示背景
	private void showPrizeBackground(){
		// Removes the outer background, sets the centre one and shows the bottom button, whose
		// click closes the panel.
		prizeLayout.setBackgroundDrawable(null);
		prizeContentLayout.setBackgroundResource(R.drawable.img_lottery_center);
		bottomImage.setVisibility(View.VISIBLE);
	}

	// 请求抽奖结果
	private void requestLuckDraw(final String drawIndex) {
		// Success needs a successful result and more than five entries; the greater-than-five test
		// also covers the greater-than-zero one.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinCommonBiz biz = new CaiYinCommonBiz(
						PrizeDialog.this);
				ResultUtil<GetLuckDrawResult> resultUtil = biz
						.getLuckDrawResult(drawIndex);
				Message msg = new Message();
				if (resultUtil != null && resultUtil.isSuccessed()) {
					GetLuckDrawResult result = resultUtil.getAttachObj();
					if (result != null && result.luckDrawList != null && result.luckDrawList.luckDrawList != null// 成功标志
							&& result.luckDrawList.luckDrawList.size() > 0
							&& result.luckDrawList.luckDrawList.size() > 5) {
						// Appends without clearing; this runs at most once, because the cards stay
						// disabled after a success and failures add nothing.
						luckDraws.addAll(result.luckDrawList.luckDrawList);
						msg.what = 0;
						msg.obj = result.luckDrawDesc;
						handler.sendMessage(msg);
					} else {
						// A failure carries the server message when one is present, otherwise a
						// fixed fallback text; the same rule applies to an unsuccessful or null
						// result below.
						msg.what = 1;
						if(resultUtil != null && resultUtil.getResMsg() != null){
							msg.obj = resultUtil.getResMsg();
						}
						else{
							msg.obj = "抽奖奖项出现异常";
						}
						handler.sendMessage(msg);
					}
				} else {
					msg.what = 1;
					if(resultUtil != null && resultUtil.getResMsg() != null){
						msg.obj = resultUtil.getResMsg();
					}
					else{
						msg.obj = "抽奖失败";
					}
					handler.sendMessage(msg);
				}
			}
		});
		thread.start();
	}

	
	@Override
	protected void onStop() {
		// Leaving the screen for any reason closes the panel.
		finish();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		if(closeReceiver != null){
			unregisterReceiver(closeReceiver);
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isOK = false;
		// Only the first back press finishes the panel; held-key repeats go to the default
		// handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			finish();
			isOK = true;
		}else{
			isOK = super.onKeyDown(keyCode, event);
		}
			
		return isOK;
	}
	
	class CloseDialogReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				// Other actions and reasons are ignored, and a missing reason extra does nothing.
				if (reason != null) {
					if (reason.equals("homekey")) {
						// 对home键的处理
						finish();
					} else if (reason.equals("recentapps")) {
						// 对最近任务键的处理
						finish();
					}
				}
			}
		}
		
	}

}
