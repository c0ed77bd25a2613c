/*
 * Shows one topic's content items in a paged list and lets the user apply that topic's setting to
 * chosen contacts. loadContent fetches a page on a background thread, stores it in contents and
 * posts message 256 or 258, and the handler then fills or extends the list on the main thread. The
 * title's use button opens a confirm dialog. Its confirm posts 4121, which sends settingMode,
 * settingDesc and the shared setting-object list through CaiXiangSender. The sender reports back
 * through showListener with the codes 4102, 4103 and 4136 and an optional tip. setSettingInfo must
 * run before the first load, since settingMode is part of every request.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentList;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.biz.Interface.PolychromeShowListener;
import com.melvenia.polychrome.ui.CreateFriendsActivity;
import com.melvenia.polychrome.ui.CreateGroupFriendsActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.FlowerGridAdapter;
import com.melvenia.polychrome.ui.dialog.UseConfirmDialog;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.CaiXiangSender;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.widget.a.ContactModeDialog;
import com.melvenia.polychrome.widget.a.GroupNameDialog;
import com.melvenia.polychrome.widget.a.PackageAccessChecker;
import com.melvenia.polychrome.widget.listview.ScollLoadListView;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

public class BoxTopicView
  extends ActivityView
  implements LoadMoreListener
{
  private TextView titleText;
  private Button backButton;
  private Button useButton;
  Button titleUseButton;
  private CommonLoadingView loadingView;
  private CommonRefreshView topicRefreshView;
  private TextView tipText;
  private ScollLoadListView listView;
  private FlowerGridAdapter adapter;
  /**
   * Holds only the most recent page returned by loadContent; it is written on the worker thread
   * and read by refreshList on the main thread.
   */
  private ArrayList<Content> contents = new ArrayList();
  /**
   * Collects every page received so far; it is created here, never reassigned, and only appended
   * to by refreshList.
   */
  private ArrayList<Content> loadedContents = new ArrayList();
  private String settingMode = "";
  private String settingDesc = "";
  /**
   * Starting offset used by the refresh button; nothing here changes it, so a retry reloads from
   * 0.
   */
  private int pageOffset = 0;
  private int pageSize = 12;
  /**
   * Guards loadContent so that a second call made while one request is still running returns
   * without fetching.
   */
  private Boolean requesting = Boolean.valueOf(false);
  private ContactModeDialog chooseDialog = null;
  UseConfirmDialog dialog;
  /**
   * Set through showListener.setTip; it is shown for code 33 and preferred over the generic
   * failure text for 4103.
   */
  private String tipMessage = "";
  private GroupNameDialog groupNameDialog = null;
  /**
   * Every UI change caused by loading or sending is posted here so that it runs on the thread that
   * owns the handler, not on the loader thread.
   */
  Handler handler = new Handler(new Handler.Callback()
  {
    @Override
    public boolean handleMessage(Message message)
    {
      switch (message.what)
      {
      case 33: 
        AppSettings.showError(BoxTopicView.this.tipMessage);
        break;
      case 256: 
        BoxTopicView.this.refreshList();
        break;
      // Load failed: with no adapter yet the first page is missing, so the tip is hidden and the
      // full refresh view is shown; otherwise only the list footer is told the load failed.
      case 258: 
        if (BoxTopicView.this.adapter == null)
        {
          BoxTopicView.this.tipText.setVisibility(View.GONE);
          BoxTopicView.this.topicRefreshView.show();
        }
        else
        {
          BoxTopicView.this.listView.onLoadFailed();
        }
        BoxTopicView.this.tipText.setText("亲，目前此专题还没有数据");
        BoxTopicView.this.loadingView.hide();
        break;
      case 4102: 
        AppSettings.showError(BoxTopicView.this.activity.getString(R.string.text_setting_suc));
        BoxTopicView.this.loadingView.hide();
        BoxTopicView.this.activity.finish();
        break;
      // Send failed: re-enables the use button that 4121 disabled and shows the sender's tip if
      // one was given.
      case 4103: 
        BoxTopicView.this.useButton.setEnabled(true);
        BoxTopicView.this.loadingView.hide();
        if (!TextUtils.isEmpty(BoxTopicView.this.tipMessage))
        {
          AppSettings.showError(BoxTopicView.this.tipMessage);
          break;
        }
        AppSettings.showError(BoxTopicView.this.activity.getString(R.string.gallery_detail_setting_to_other_fail));
        break;
      // Sends only when PackageAccessChecker allows it, and disables the use button until 4102 or
      // 4103 reports the outcome.
      case 4121: 
        StatisticsManager.getInstance().logResLocationAccessClick(BoxTopicView.this.activity, 11, "0", "6");
        ArrayList<String> settingObjects = new ArrayList<String>();
        settingObjects = CaiXiangSettingLogic.getInstance().getSettingObjectList();
        if (PackageAccessChecker.getInstance().checkAccess(BoxTopicView.this.activity))
        {
          BoxTopicView.this.useButton.setEnabled(false);
          CaiXiangSender.send(false, BoxTopicView.this.activity, BoxTopicView.this.settingMode, BoxTopicView.this.settingDesc, settingObjects, BoxTopicView.this.showListener, true);
        }
        break;
      // Posted by showListener.startAinm to show a grey "setting" overlay while the send runs.
      case 4136: 
        BoxTopicView.this.loadingView.setBackColor(BoxTopicView.this.activity.getResources().getColor(R.color.background_color));
        BoxTopicView.this.loadingView.setGreyLoadingText(R.string.setting_tip);
        BoxTopicView.this.loadingView.show();
        break;
      default: 
        break;
      }
      return true;
    }
  });
  View.OnClickListener clickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      switch (view.getId())
      {
      case R.id.titleRightBtn: 
        BoxTopicView.this.showConfirmDialog();
        break;
      case R.id.box_topic_back_btn: 
        BoxTopicView.this.activity.finish();
        break;
      // loadedContents is never null, so this condition reduces to contents.size() > 0; a reload
      // happens only when the last page was empty.
      case R.id.common_refresh_btn: 
        BoxTopicView.this.topicRefreshView.hide();
        if ((BoxTopicView.this.loadedContents != null) && ((BoxTopicView.this.loadedContents == null) || (BoxTopicView.this.contents.size() > 0))) {
          break;
        }
        BoxTopicView.this.loadingView.show();
        BoxTopicView.this.loadContent(BoxTopicView.this.pageOffset, BoxTopicView.this.pageSize);
        break;
      default: 
        break;
      }
    }
  };
  /**
   * Callback given to CaiXiangSender; it turns the sender's results into handler messages so that
   * they reach the UI thread.
   */
  private PolychromeShowListener showListener = new PolychromeShowListener()
  {
    @Override
    public void sendHanlde(int what)
    {
      BoxTopicView.this.handler.sendEmptyMessage(what);
    }
    
    @Override
    public void setTip(String tip)
    {
      BoxTopicView.this.tipMessage = tip;
    }
    
    @Override
    public void startAinm()
    {
      BoxTopicView.this.handler.sendEmptyMessage(4136);
    }
  };
  /**
   * Ignores the click until the group name is non-empty, then opens group creation with that name
   * under request code 4121.
   */
  View.OnClickListener createGroupListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      if ((BoxTopicView.this.groupNameDialog.getGroupName() == null) || (BoxTopicView.this.groupNameDialog.getGroupName().toString().equals(""))) {
        return;
      }
      BoxTopicView.this.groupNameDialog.dismiss();
      Intent intent = new Intent();
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("group_name", BoxTopicView.this.groupNameDialog.getGroupName().toString());
      intent.setClass(BoxTopicView.this.activity, CreateGroupFriendsActivity.class);
      BoxTopicView.this.activity.startActivityForResult(intent, 4121);
    }
  };
  View.OnClickListener dismissListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      BoxTopicView.this.groupNameDialog.dismiss();
    }
  };
  
  public BoxTopicView(Context context, ResultCallback callback)
  {
    super(context, callback);
  }
  
  /**
   * Builds a fresh confirm dialog on every tap. Confirm posts 4121 to start the send, and the
   * second button opens the contact-mode chooser to change the target.
   */
  private void showConfirmDialog()
  {
    View.OnClickListener confirmListener = new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        BoxTopicView.this.handler.sendEmptyMessage(4121);
        BoxTopicView.this.dialog.dismiss();
      }
    };
    View.OnClickListener chooseListener = new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        BoxTopicView.this.showChooseDialog();
      }
    };
    this.dialog = null;
    this.dialog = new UseConfirmDialog(this.activity, this.activity.getString(R.string.text_box_list_view_message_one), this.activity.getString(R.string.text_box_list_view_message_two), confirmListener, chooseListener);
    this.dialog.show();
  }
  
  /**
   * The first non-empty page creates the adapter over contents and registers this view for
   * load-more in steps of pageSize. Later pages are appended to that adapter, and the list is told
   * the new total. An empty first page shows the "no data" tip instead.
   */
  private void refreshList()
  {
    if (this.contents != null) {
      this.loadedContents.addAll(this.contents);
    }
    if (this.adapter == null)
    {
      if ((this.contents != null) && (this.contents.size() > 0))
      {
        this.tipText.setVisibility(View.GONE);
        this.adapter = new FlowerGridAdapter(this.contents, this.activity);
        this.listView.setTotalNum(this.adapter.getCount());
        this.listView.setOnLoadListener(this, R.id.box_topic_listview, this.pageSize);
        this.listView.setAdapter(this.adapter);
      }
      else
      {
        this.tipText.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      if (this.contents != null) {
        this.adapter.addItems(this.contents);
      }
      this.listView.onTotalLoaded(this.adapter.getCount());
      this.adapter.notifyDataSetChanged();
    }
    this.loadingView.hide();
  }
  
  /**
   * Mode "1" opens friend selection and mode "2" opens group creation named with the current
   * date-time plus "群组"; both use request code 4121. Any other choice selects everyone: it stores
   * mode "3" with an empty object list in the shared setting singleton and shows that target in
   * the confirm dialog.
   */
  private void showChooseDialog()
  {
    View.OnClickListener modeListener = new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        String mode = BoxTopicView.this.chooseDialog.getMode();
        BoxTopicView.this.chooseDialog.dismiss();
        if ((mode != null) && (mode.equals("1")))
        {
          StatisticsManager.getInstance().logResLocationAccessClick(BoxTopicView.this.activity, 11, "0", "5");
          Intent intent = new Intent();
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.setClass(BoxTopicView.this.activity, CreateFriendsActivity.class);
          BoxTopicView.this.activity.startActivityForResult(intent, 4121);
          return;
        }
        if ((mode != null) && (mode.equals("2")))
        {
          StatisticsManager.getInstance().logResLocationAccessClick(BoxTopicView.this.activity, 11, "0", "4");
          Intent intent = new Intent();
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          String dateTime = UTCCode.getDateTime();
          intent.putExtra("group_name", dateTime + "群组");
          intent.setClass(BoxTopicView.this.activity, CreateGroupFriendsActivity.class);
          BoxTopicView.this.activity.startActivityForResult(intent, 4121);
          return;
        }
        StatisticsManager.getInstance().logResLocationAccessClick(BoxTopicView.this.activity, 11, "0", "3");
        BoxTopicView.this.dialog.setTargetText("所有人");
        CaiXiangSettingLogic.getInstance().setMode("3");
        CaiXiangSettingLogic.getInstance().setDesString("所有人");
        CaiXiangSettingLogic.getInstance().setFromwhere("1");
        CaiXiangSettingLogic.getInstance().setSettingObjectList(null);
      }
    };
    View.OnClickListener cancelListener = new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        BoxTopicView.this.chooseDialog.dismiss();
      }
    };
    this.chooseDialog = new ContactModeDialog(this.activity, modeListener, cancelListener, true);
    this.chooseDialog.show(Boolean.valueOf(false));
  }
  
  /**
   * Adds the visible "use" button on the right of the title; initEvents relies on titleUseButton
   * having been set here.
   */
  @Override
  protected View createTitleView()
  {
    View titleView = createBackPressTitle(R.string.text_box_title);
    this.titleUseButton = ((Button)titleView.findViewById(R.id.titleRightBtn));
    this.titleUseButton.setVisibility(View.VISIBLE);
    this.titleUseButton.setText(R.string.use_box);
    return titleView;
  }
  
  @Override
  public int getContentLayoutId()
  {
    return R.layout.box_topic_layout_text;
  }
  
  /**
   * Finds the views and shows the loading overlay until the first page arrives.
   */
  @Override
  protected void initData()
  {
    this.contents = new ArrayList();
    this.titleText = ((TextView)this.rootView.findViewById(R.id.box_topic_title_textview));
    this.backButton = ((Button)this.rootView.findViewById(R.id.box_topic_back_btn));
    this.loadingView = ((CommonLoadingView)this.rootView.findViewById(R.id.box_type_loading_view));
    this.topicRefreshView = ((CommonRefreshView)this.rootView.findViewById(R.id.box_refresh_layout));
    this.topicRefreshView.setRefreshOnClickListener(this.clickListener);
    this.tipText = ((TextView)this.rootView.findViewById(R.id.box_topic_tip_textview));
    this.useButton = ((Button)this.rootView.findViewById(R.id.use_btn));
    this.listView = ((ScollLoadListView)this.rootView.findViewById(R.id.box_topic_listview));
    this.backButton.setOnClickListener(this.clickListener);
    this.useButton.setOnClickListener(this.clickListener);
    this.titleText.setText(this.activity.getString(R.string.text_box_list_view_title));
    this.loadingView.setBackColor(this.activity.getResources().getColor(R.color.btn_window_type_color));
    this.loadingView.setLoadingText(R.string.loading_tip);
    this.loadingView.show();
  }
  
  @Override
  protected void initEvents()
  {
    this.titleUseButton.setOnClickListener(this.clickListener);
  }
  
  /**
   * Converts start and count to strings for getBoxContent. A successful call with a missing or
   * empty item list still stores an empty list and posts 256, so refreshList handles it as "no
   * more data". An unsuccessful or null result posts 258 and leaves contents unchanged.
   */
  public void loadContent(final int start, final int count)
  {
    new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        // skip while another request is still running
        if (!BoxTopicView.this.requesting.booleanValue())
        {
          BoxTopicView.this.requesting = Boolean.valueOf(true);
          ResultUtil<ContentResult> result = new CaiYinMarketBiz(BoxTopicView.this.context).getBoxContent(String.valueOf(start), String.valueOf(count), BoxTopicView.this.settingMode);
          if ((result != null) && (result.isSuccessed()))
          {
            ContentResult contentResult = result.getAttachObj();
            if (contentResult != null)
            {
              ContentList contentList = contentResult.getContentList();
              if (contentList != null)
              {
                ArrayList<Content> items = contentList.getContentList();
                if ((items != null) && (items.size() > 0)) {
                  BoxTopicView.this.contents = items;
                } else {
                  BoxTopicView.this.contents = new ArrayList();
                }
              }
              else
              {
                BoxTopicView.this.contents = new ArrayList();
              }
            }
            else
            {
              BoxTopicView.this.contents = new ArrayList();
            }
            BoxTopicView.this.handler.sendEmptyMessage(256);
          }
          else
          {
            BoxTopicView.this.handler.sendEmptyMessage(258);
          }
          BoxTopicView.this.requesting = Boolean.valueOf(false);
        }
      }
    }).start();
  }
  
  @Override
  public void onScrolledAwayFromTop(int tag) {}
  
  /**
   * Converts the list's page number to an item offset, e.g. page 2 of size 12 requests items from
   * 24.
   */
  @Override
  public void onLoadMore(int page, int size, int tag)
  {
    loadContent(size * page, size);
  }
  
  @Override
  public void onScrolledToTop(int tag) {}
  
  /**
   * Each time the view resumes, copies the target description held by the shared setting singleton
   * into the open confirm dialog, if there is one.
   */
  @Override
  public void onResume()
  {
    Log.d("LXJ", "CaiXiangSettingLogic.getInstance().getDesString()==========" + CaiXiangSettingLogic.getInstance().getDesString());
    if ((this.dialog != null) && (CaiXiangSettingLogic.getInstance().getDesString() != null)) {
      this.dialog.setTargetText(CaiXiangSettingLogic.getInstance().getDesString());
    }
  }
  
  @Override
  protected void onResult(int id, ResultUtil<?> result) {}
  
  /**
   * Stores the mode sent with each content request and the description passed to CaiXiangSender.
   */
  public void setSettingInfo(String mode, String desc)
  {
    this.settingMode = mode;
    this.settingDesc = desc;
  }
}
