/*
 * Lists Channel titles as navigation rows and marks one of them as selected with a different
 * background. The channel list is fixed at construction, and setCurrentPosition picks the
 * highlighted row. The change shows only when getView runs again for the affected rows.
 */
package com.valdabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdabex.activity.R;
import com.valdabex.model.Channel;

import java.util.List;

public class NavigationAdapter extends BaseAdapter{
	private ViewHolder holder;
	private LayoutInflater mInflater; 
	private List<Channel> channellist;
	/**
	 * Defaults to 0, so the first channel is highlighted until setCurrentPosition is called.
	 */
	private int currentPosition;
	public NavigationAdapter(Context context,List<Channel> channellist) { 
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		this.channellist=channellist;
	} 
	public int getCount() { 
		return channellist.size();
	} 
	public Channel getItem(int position) {
		return channellist.get(position);
	} 
	public long getItemId(int position) { 
		return position;
	} 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.navigation_item, null);
			holder=new ViewHolder();
			holder.navTitle=(TextView)convertView.findViewById(R.id.nav_title_textview);
			convertView.setTag(holder);
		} else{
			holder=(ViewHolder)convertView.getTag();
		}
		Channel channel = channellist.get(position);
		
		String channel_title = channel.getTitle();
		
		holder.navTitle.setText(channel_title);
		// Both branches set a background so that a recycled row that was highlighted loses the
		// highlight when it is bound to another position.
		if (position == currentPosition) {
			convertView.setBackgroundResource(R.drawable.navigation_checked);
		}else{
			convertView.setBackgroundResource(R.drawable.navigation_unchecked);
		}
		return convertView;
	} 
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	} 
	static class ViewHolder{
		TextView navTitle;
	}

}
