/*
 * Shows the items of one video channel in a grid and opens the player for a tapped item. onCreate
 * reads the title and href extras, binds the views and builds the adapter, then calls setMoreView.
 * setMoreView scans the shared channel list for the entry whose href matches and binds that
 * channel's cached items, looked up by the channel's index.
 */
package com.valdabex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valdabex.adapter.VideoGridViewAdapter;
import com.valdabex.helper.Const;
import com.valdabex.model.VideoNews;

public class MoreVideoActivity extends TopActivity implements View.OnClickListener{
	private String title;
	private String href;
	public static final String TITLE="title";
	public static final String HREF="href";
	private GridView gridView;
	private VideoGridViewAdapter adapter=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.more_video);
		title=getIntent().getStringExtra(TITLE);
		href=getIntent().getStringExtra(HREF);
		findViews();
		setDate();
		// The adapter must exist before setMoreView runs, because that method fills it and
		// attaches it to the grid.
		adapter=new VideoGridViewAdapter(this);
		setMoreView();
	}	
	@Override
	protected void findViews() {
		super.findViews();
		gridView=(GridView)findViewById(R.id.video_gridView);
	}
	public void setMoreView(){
		int totalChannel=Const.videoChannel_list.size();
		for(int i=0;i<totalChannel;i++){
			if(href.equals(Const.videoChannel_list.get(i).getHref())){
				final int channelIndex=i;
				// The item map is keyed by the channel's index as a string, so the channel at
				// index 2 uses the key "2".
				adapter.setList(Const.videoChannelNewsMap.get(i+""));
				gridView.setAdapter(adapter);	
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						VideoNews vn=Const.videoChannelNewsMap.get(channelIndex+"").get(position);
						gotoPlayActivity(vn);
						// Finishing closes the grid after handing off to the player, so going back
						// from the player skips this screen.
						finish();
					}
				});
				adapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	protected void refresh() {
	}
	@Override
	protected String getTopTitle() {
		return title;
	}
}
