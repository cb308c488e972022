/*
 * Shows the picture entries cached in Const.tupian_list as a grid and opens a tapped entry as an
 * article.
 */
package com.valdabex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valdabex.adapter.PhotoGridViewAdapter;
import com.valdabex.helper.Const;
import com.valdabex.model.News;

public class MorePhotoActivity extends TopActivity implements View.OnClickListener {
	private GridView gridView;

	private PhotoGridViewAdapter adapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_photo);
		findViews();
		setDate();
		adapter = new PhotoGridViewAdapter(this);
		setMoreView();
	}

	@Override
	protected void findViews() {
		super.findViews();
		gridView = (GridView) findViewById(R.id.photo_gridView);
	}
	
	/**
	 * The adapter and the click handler both read Const.tupian_list, so a tapped position indexes
	 * that shared list. onCreate creates the adapter before calling this.
	 */
	public void setMoreView()
	{
			adapter.setList(Const.tupian_list);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position,
						long id) {
					News news = Const.tupian_list.get(position);
					gotoArticleActivity(news);
				}
			});
			adapter.notifyDataSetChanged();
	}
	
	protected String getTopTitle() {
		return "图片人物";
	}

	/**
	 * Left empty: the grid shows the cached list and nothing is reloaded.
	 */
	protected void refresh() {
	}

}
