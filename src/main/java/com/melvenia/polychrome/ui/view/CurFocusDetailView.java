/*
 * Shows one user task, passed in through the launching Intent, and lets the user end it.
 * createTitleView reads the task and the "ishistory" and "hasFJUser" flags and builds the back
 * title. initData then sets the end button's text and visibility from those flags, and initEvents
 * fills the text views from the task's topic text. Ending a task goes through a confirmation
 * dialog and then a worker thread, which stores its outcome text in resultMessage before posting
 * to resultHandler to update the screen.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.control.bean.FzTopicTxt;
import com.melvenia.control.bean.UserTask;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.DateUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.DialogType;
import com.melvenia.polychrome.widget.MessageDialog;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

/**
 * 当前任务详情界面
 * 
 */

public class CurFocusDetailView extends ActivityView
{
	private TextView contentText;

	private TextView authorText;

	private TextView dateText;

	private TextView ruleText;

	private TextView moneyText;

	private Button endTaskButton;

	private UserTask task;

	/**
	 * 返利过程中取消任务对话框
	 */
	private MessageDialog confirmDialog;

	/**
	 * 历史界面进入标记
	 */
	private boolean historyMode = false;

	/**
	 * 提示信息
	 */
	private String resultMessage = "";

	/**
	 * Defaults to true, so the end button shows when the Intent lacks the "hasFJUser" extra.
	 */
	private boolean hasFjUser = true;

	public CurFocusDetailView(Context context, ResultCallback callback)
	{
		super(context, callback);

	}

	/**
	 * Built without a Looper argument, this Handler is bound to the looper of the thread that
	 * constructs the view, so messages posted from endTask's worker thread are handled there
	 * rather than on the worker.
	 */
	Handler resultHandler = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{

			switch (msg.what)
			{
			// Message 7 follows a successful end: the launching activity receives RESULT_OK and
			// this screen closes.
			case 7:
				hideLoading();// 隐藏加载对话框
				ToastUtil.makeToast(context, resultMessage).show();
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				break;
			// Message 8 follows a failed end: only the toast is shown and the screen stays open.
			case 8:
				hideLoading();// 隐藏加载对话框
				ToastUtil.makeToast(context, resultMessage).show();
				break;

			}

			return true;
		}
	});

	@Override
	protected void initData()
	{
		contentText = (TextView) findViewById2(R.id.cur_task_content_tv);
		authorText = (TextView) findViewById2(R.id.ad_author);
		dateText = (TextView) findViewById2(R.id.ad_date);
		ruleText = (TextView) findViewById2(R.id.rebate_rule_tv);
		moneyText = (TextView) findViewById2(R.id.rebatde_money_tv);
		endTaskButton = (Button) findViewById2(R.id.end_task_btn);
		// historyMode and hasFjUser are set only in createTitleView, so that method must run
		// before this one for the Intent flags to apply; otherwise the defaults (false, true)
		// leave the end button visible.
		if (historyMode)
		{
			endTaskButton.setVisibility(View.GONE);
			endTaskButton.setText(R.string.rebate_search);
		}
		else
		{
			endTaskButton.setText(R.string.end_task);
			if (hasFjUser)
			{
				endTaskButton.setVisibility(View.VISIBLE);
			}
			else
			{
				endTaskButton.setVisibility(View.GONE);
			}

		}
	}

	@Override
	protected void initEvents()
	{

		if (task != null)
		{
			FzTopicTxt fzTopicTxt = task.fzTopicTxt;
			if (fzTopicTxt != null)
			{
				contentText.setText(fzTopicTxt.txtContent);

				authorText.setText(String.format(context.getResources().getString(
						R.string.ad_author), fzTopicTxt.companyName));

				// Both start and end times are parsed with the yyyyMMddHHmmss pattern and
				// reformatted to a year-month-day pattern before being placed into the ad_date
				// string.
				dateText.setText(String.format(context.getResources().getString(
						R.string.ad_date), DateUtil.format(DateUtil.parse(
						"yyyyMMddHHmmss", fzTopicTxt.startTime), "yyyy年MM月dd日"),
						DateUtil.format(
								DateUtil.parse("yyyyMMddHHmmss", fzTopicTxt.endTime),
								"yyyy年MM月dd日")));

				ruleText.setText(String.format(context.getResources().getString(
						R.string.rebate_rule), fzTopicTxt.getRule()));

				// A blank totalPrice is shown as "0" rather than being left out; the formatted
				// resource goes through Html.fromHtml, so it may carry markup.
				if (!StringUtil2.isBlank(task.totalPrice))
				{
					moneyText.setText(Html.fromHtml(String.format(context
							.getResources().getString(R.string.rebatde_money_tv),
							task.totalPrice)));
				}
				else
				{
					moneyText.setText(Html.fromHtml(String.format(context
							.getResources().getString(R.string.rebatde_money_tv),
							"0")));
				}
			}

		}
		else
		{

			// With no task there is nothing to show, so the user gets a toast and the activity
			// finishes; the button listener below is still attached.
			ToastUtil.showToast(activity, activity.getString(R.string.cur_focus_detail_view_toast_three));
			activity.finish();
		}

		endTaskButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// In history mode the button only closes the screen; otherwise ending the task
				// asks for confirmation first.
				if (historyMode)
				{
					activity.finish();
				}
				else
				{
					showEndTaskDialog();
				}

			}
		});
	}

	@Override
	public int getContentLayoutId()
	{
		return R.layout.activity_cur_focus_detail;
	}

	@Override
	protected void onResult(int requestCode, ResultUtil<?> result)
	{
	}

	@Override
	protected View createTitleView()
	{
		Intent intent = activity.getIntent();
		if (intent != null)
		{
			task = (UserTask) activity.getIntent().getSerializableExtra(
					"curtask");
			historyMode = activity.getIntent().getBooleanExtra("ishistory",
					false);
			hasFjUser = activity.getIntent()
                    .getBooleanExtra("hasFJUser", true);

		}
		return createBackTitle(historyMode ? context.getResources().getString(
				R.string.history_task_detail) : context.getResources()
				.getString(R.string.cur_task_detail),
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The title's back arrow calls reset() on the CaiXiangSettingLogic
						// singleton before closing; the history-mode button closes without doing
						// so.
						CaiXiangSettingLogic.getInstance().reset();
						activity.finish();
					}
				});
	}

	/**
	 * 结束当前任务/关注 弹出提示
	 */
	private void showEndTaskDialog()
	{

		// A dialog still showing is dismissed before the reference is replaced, so two
		// confirmation dialogs never stack.
		if (confirmDialog != null && confirmDialog.isShowing())
		{
			confirmDialog.dismissSafely();
		}

		confirmDialog = new MessageDialog(context, context.getString(R.string.main_exit_sure),
				DialogType.TIP ,activity.getString(R.string.cur_focus_detail_view_message_one),
				context.getString(R.string.polychrome_friends_invite_sure),
				new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// endTask starts its work on a new thread and returns at once, so the
						// dialog closes while the request is still running.
						endTask();
						confirmDialog.dismissSafely();

					}
				}, context.getString(R.string.polychrome_friends_invite_cancel),
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						confirmDialog.dismissSafely();
					}
				});
		confirmDialog.show();

	}

	/**
	 * 删除/结束任务
	 */
	private void endTask()
	{
		// This loading dialog is hidden only by resultHandler, on either message 7 or 8.
		showGreyLoading(R.string.deleting_loading);

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{

				// postEndTask returns its ResultEntity directly, so it is called on this worker
				// thread and not on the UI thread. It needs task.taskId and the topic's txtId, so
				// task and task.fzTopicTxt must be non-null here.
				ResultEntity result = new CaiYinFZBiz(activity).postEndTask(task.taskId,
						task.fzTopicTxt.txtId);

				if (result.isSuccessed())
				{
					// The response's own message is preferred; the local success string is used
					// only when getResMsg() is null.
					if (result.getResMsg() != null)
					{
						resultMessage = result.getResMsg().toString();
					}
					else
					{
						resultMessage = context.getString(R.string.cur_focus_detail_view_toast_one);
					}
					resultHandler.sendEmptyMessage(7);
				}
				else
				{

					// On failure the same preference applies, with the local failure string as the
					// fallback.
					if (result != null && result.getResMsg() != null)
					{
						resultMessage = result.getResMsg().toString();
					}
					else
					{
						resultMessage = context.getString(R.string.cur_focus_detail_view_toast_two);
					}
					resultHandler.sendEmptyMessage(8);
				}

			}
		}).start();
	}

}
