/*
 * A channel screen built on CommonChannelActivity that supplies its title, the chanyeHashMap
 * channel map and two flags, both false here. refresh is not overridden, so the inherited one
 * applies.
 */
package com.valdabex.activity;

import android.os.Bundle;
import android.view.View;

public class IndustryActivity extends CommonChannelActivity implements View.OnClickListener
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
	protected String getTopTitle() {
		return "传递有价值的信息-产业经济";
	}
	
	/**
	 * 设置栏目对应的MAP
	 */
	@Override
	protected void setChannelMap() {
		channelMap = chanyeHashMap;
	}

	@Override
	protected boolean isGetOneCenterMiddleNews() {
		
		return false;
	}

	@Override
	protected boolean isGetOneCenterBottomNews() {
		
		return false;
	}

}
