/*
 * Converts points into manbi. initEvents shows a loading tip and fetches the points balance on a
 * worker thread, which posts it under 4098. A 4118 from the view carries the typed count:
 * convertPoints checks it on the UI thread, then sends the charge from a worker thread and posts
 * the outcome under 4118. checkUnusualUser hides the verify-code row for a user the server
 * accepts; otherwise it sets needVerifyCode and posts a picture code under 4149. A 4119 switches
 * to the limit view and fills in its text with the value sent.
 */
package com.melvenia.polychrome.ui;

import android.view.View;

import com.melvenia.control.bean.GraphVerifyCode;
import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.biz.CaiYinBuyBiz;
import com.melvenia.control.biz.CaiYinJiFenManBiBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.ConvertManbiLimitView;
import com.melvenia.polychrome.ui.view.ConvertManbiView;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 兑换漫币界面
 */
public class ConvertToManbiActivity extends BaseActivity {
	/**
	 * Only checkUnusualUser's worker thread sets this. Once it is true, convertPoints charges only
	 * when the typed code matches the view's graphAnswer.
	 */
	private boolean needVerifyCode;
	
	@Override
	public void onResult(int what, Object obj) {
		switch (what) {
		case 4098:
			// loadPointsBalance fetches the points balance again.
			loadPointsBalance();
			break;
		case 4118:
			convertPoints((String)obj);
			break;
		case 4119: //兑换上限
			String result = (String) obj;
			// Replaces the view field with a new limit view and runs initView for it. Worker
			// threads that post later then reach this limit view.
			view=new ConvertManbiLimitView(this, this);
			initView();
			((ConvertManbiLimitView)view).limitText.setText(getString(R.string.convert_manbi_limit_text, result));
			break;
		}
	}
	

	@Override
	public ActivityView createView() {
		return new ConvertManbiView(this, this);
	}

	@Override
	public void initEvents() {
		super.initEvents();
		view.showLoading(R.string.loading_tip);
		loadPointsBalance();
	}
	
	public void checkUnusualUser() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				CaiYinBuyBiz caiYinBuyBiz = new CaiYinBuyBiz(ConvertToManbiActivity.this);
				ResultEntity resultEntity = caiYinBuyBiz.isUnusualUser();
				// 如果不是异常用户，就不用请求验证码了
				if (resultEntity != null && resultEntity.isSuccessed()) {
					LogUtil.debug("积分兑换漫币界面，不是异常用户");
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (view instanceof ConvertManbiView) {
								((ConvertManbiView) view).yichangLayout.setVisibility(View.GONE);
							}
						}
					});
					
				} else {
					// A null result is handled the same as a flagged user, so a failed check still
					// asks for a code.
					needVerifyCode = true;
					LogUtil.debug("积分兑换漫币界面，是异常用户,再去获取验证码");
					// 获取图片验证码
					ResultUtil<GraphVerifyCode> result = caiYinBuyBiz.getGraphVerifyCode();
					LogUtil.debug("isUnusualUser baseView=" + view);
					// The code result is posted as returned, even if it is null or failed.
					view.postResult(4149, result);
				}
				
			}

		});
		thread.start();
	}
	
	/**
	 * 获取积分余额并交给界面显示
	 */
	private void loadPointsBalance() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				
				CaiYinJiFenManBiBiz caiYinJiFenManBiBiz = new CaiYinJiFenManBiBiz(ConvertToManbiActivity.this);

				ResultUtil<PointsBalance> result = caiYinJiFenManBiBiz.getPointsBalance();
				PointsBalance pointsBalance = null;
				// When the result is null or failed, null is posted instead of a ResultUtil. The
				// view gets one 4098 for each fetch either way.
				if (result != null && result.isSuccessed()) {
					pointsBalance = result.getAttachObj();
					view.postResult(4098, new ResultUtil<PointsBalance>(
							1, "", pointsBalance));
				} else {
					LogUtil.debug("获取积分失败");
					view.postResult(4098, null);
				}
			}

		});
		thread.start();
	}
	
	/**
	 * 兑换积分为漫币
	 */
	private void convertPoints(final String count) {
		try {
			// The checks run in order, and each one shows a toast and returns: blank, leading
			// zero, not positive, more than the view's manbi count, then the verify code. For
			// example, "05" stops at the leading-zero check. "abc" throws in parseInt, and the
			// outer catch only prints the stack trace.
			if (StringUtil2.isBlank(count)) {
				ToastUtil.showToast(ConvertToManbiActivity.this, R.string.input_convert_count_hint);
				return;
			}
			// 第一个输入数不能为0
			if ("0".equals(count.substring(0, 1))) {
				ToastUtil.showToast(ConvertToManbiActivity.this, R.string.input_convert_count_error);
				return;
			}
			// Reached only when the first character is not "0". For example, "-3" parses to -3 and
			// stops here.
			if (Integer.parseInt(count) <= 0) {
				ToastUtil.showToast(ConvertToManbiActivity.this, R.string.input_convert_count_error);
				return;
			}
			// The typed count must not exceed getManbiCount, and the toast shows that value.
			if(Integer.parseInt(count) > ((ConvertManbiView) view).getManbiCount()) {
				ToastUtil.showToast(this, getString(R.string.jifen_poor,((ConvertManbiView) view).getManbiCount()));
				return;
			}
			// 验证码处理
			if (needVerifyCode && view instanceof ConvertManbiView) {
				if (StringUtil2.isBlank(((ConvertManbiView) view).yichangCodeEdit.getText().toString())) {
					ToastUtil.showToast(ConvertToManbiActivity.this,
							getString(R.string.conver_to_manbi_activity_enter_verify_code));
					return;
				}
				
				// A blank graphAnswer stops the conversion with its own toast before the typed
				// code is compared.
				if (StringUtil2.isBlank(((ConvertManbiView) view).graphAnswer)) {
					ToastUtil.showToast(ConvertToManbiActivity.this, getString(R.string.conver_to_manbi_activity_re_get));
					return;
					
					// 接口的返回答案，与输入的答案不一致
				} else if (!((ConvertManbiView) view).graphAnswer.equals(((ConvertManbiView) view).yichangCodeEdit
						.getText().toString().trim())) {
					ToastUtil.showToast(ConvertToManbiActivity.this,
							getString(R.string.conver_to_manbi_activity_failure_re_enter));
					return;
				} else {
					((ConvertManbiView) view).yichangLayout.setVisibility(View.GONE);
				}
			}
			
			view.showGreyLoading(R.string.convert_to_manbi_loading);
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						CaiYinJiFenManBiBiz caiYinJiFenManBiBiz = new CaiYinJiFenManBiBiz(
								ConvertToManbiActivity.this);
						// The amount is sent as count × 100 in string form, with "0" as the first
						// argument. For example, an input of 12 sends "1200". Any exception posts
						// null just like a failed result, so each attempt produces exactly one
						// 4118.
						ResultEntity resultUtil1 = caiYinJiFenManBiBiz.postChargeGamePoint("0", String.valueOf(
								Integer.parseInt(count) * 100));
						if (resultUtil1 != null && resultUtil1.isSuccessed()) {
							view.postResult(4118, new ResultUtil<Boolean>(
									1, "", true));
						} else {
							view.postResult(4118, null);
						}
					} catch (Exception esp) {

						view.postResult(4118, null);
					}
				}
			});
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
