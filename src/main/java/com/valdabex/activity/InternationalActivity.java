/*
 * A channel screen built on CommonChannelActivity that supplies its title and the guojiHashMap
 * channel map. It turns the middle flag on and the bottom flag off, and its refresh re-runs
 * setDate.
 */
package com.valdabex.activity;

import android.os.Bundle;
import android.view.View;

public class InternationalActivity extends CommonChannelActivity implements
		View.OnClickListener 
{

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		 
	}

	@Override
	public void findViews() {

		super.findViews();
	}

	// Button点击的监听器
	public void onClick(View v) {

		super.onClick(v);

	}
	@Override
	protected void refresh() {

		setDate();
	}
	@Override
	protected String getTopTitle() {
		return "传递有价值的信息-国际频道";
	}
	/**
	 * 设置栏目对应的MAP
	 */
	@Override
	protected void setChannelMap() {
		channelMap = guojiHashMap;
	}

	@Override
	protected boolean isGetOneCenterMiddleNews() {
		
		return true;
	}

	@Override
	protected boolean isGetOneCenterBottomNews() {
		
		return false;
	}
}
