/*
 * Tab content holding two scrolling grids, allPeopleGrid and peopleGrid, each with its own list
 * and adapter field. loadData starts SinceShowLoadTask and SinceShowPeopleLoadTask on two separate
 * threads, which may finish in either order. refreshHandler is built by a field initializer before
 * onCreate. The static instance set in onCreate lets PersonCallActivity.refreshTabs call loadData.
 */
package com.melvenia.polychrome.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.melvenia.polychrome.bean.base.CaiXiangShowingObject;
import com.melvenia.polychrome.service.impl.SettingsService;
import com.melvenia.polychrome.ui.adapter.ShowingAdapter;
import com.melvenia.polychrome.widget.listview.ScollLoadGridView;

import java.util.ArrayList;

/**
 * 个人中心，彩象呼
 */

public class PersonCallSinceShowActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.person_call_since_show_layout);
		
		// Published before the grids are bound, and never cleared here.
		instance = this;
		service = new SettingsService();
		
		allPeopleGrid = (ScollLoadGridView)findViewById(R.id.person_call_all_people_listview);
		peopleGrid = (ScollLoadGridView)findViewById(R.id.person_call_people_listview);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returns false without calling super, so keys are left unhandled here.
		return false;
	}
	
	static PersonCallSinceShowActivity instance;
	
	public static PersonCallSinceShowActivity getInstance(){
		return instance;
	}
	
	ArrayList<CaiXiangShowingObject> allPeopleList = new ArrayList<CaiXiangShowingObject>();
	ArrayList<CaiXiangShowingObject> peopleList = new ArrayList<CaiXiangShowingObject>();
	
	ShowingAdapter allPeopleAdapter;
	ShowingAdapter peopleAdapter;
	
	ScollLoadGridView allPeopleGrid;
	ScollLoadGridView peopleGrid;
	
	SettingsService service;
	
	/**
	 * Both tasks receive this activity and run concurrently; nothing here orders their completion.
	 */
	public final void loadData(){
		new Thread(new SinceShowLoadTask(this)).start();
		new Thread(new SinceShowPeopleLoadTask(this)).start();
	}
	
	SinceShowHandler refreshHandler = new SinceShowHandler(this);
}
