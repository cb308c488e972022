/*
 * Shows VideoNews items as grid cells with a title, a time text and a preview image that
 * DownloadImageTask fetches into the cell's ImageView. setList must run before the grid asks for a
 * count, because getCount reads the list directly.
 */
package com.valdabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdabex.activity.R;
import com.valdabex.model.VideoNews;
import com.valdabex.task.DownloadImageTask;

import java.util.List;

public class VideoGridViewAdapter extends BaseAdapter{
	
	private List<VideoNews> newslist;
	
	private LayoutInflater mInflater; 
	private ViewHolder holder;
	
	public void setList(List<VideoNews> newslist) {
		this.newslist = newslist;
	}
	
	public VideoGridViewAdapter(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	} 

	@Override
	public int getCount() {
		return newslist.size();
	}

	@Override
	public Object getItem(int position) {
		return newslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new cell stores its three views in a tag; a recycled cell gets them back from it.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.more_video_items,null);
			holder=new ViewHolder();
			holder.video_imageView = (ImageView) convertView.findViewById(R.id.vedio_pc);
			holder.vedio_timeTV = (TextView) convertView.findViewById(R.id.vedio_time);
			holder.vedio_titleTV = (TextView) convertView.findViewById(R.id.vedio_title);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// A recycled cell is bound again to the item at this position.
		VideoNews news = newslist.get(position);
		holder.vedio_titleTV.setText("   " + news.getTitle());
		// The time string is shown as given, with no date formatting, unlike the dates in the news
		// adapters.
		String time = news.getTime();
		holder.vedio_timeTV.setText(time);
		String imageUrl = news.getImage();
		// An image value of exactly one space stands for no picture, so the default drawable is
		// shown and no task starts. Any other value is handed to a new DownloadImageTask bound to
		// this cell's ImageView.
		if (" ".equals(imageUrl) ) {
			holder.video_imageView.setImageResource(R.drawable.default_pc);
		}else{
			DownloadImageTask downloadImageTask = new DownloadImageTask(holder.video_imageView);
			downloadImageTask.execute(newslist.get(position).getImage());
		}
		
		return convertView;
		
	}
	
	private class ViewHolder{
		ImageView video_imageView;
		TextView vedio_titleTV;
		TextView vedio_timeTV;
	}

}
