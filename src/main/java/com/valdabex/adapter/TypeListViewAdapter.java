/*
 * Binds News items to rows with a title and a date from Tools.formatDate2; the row count comes
 * from setCount, not from the list. Every position below that count is read with newsList.get, so
 * the count must not be larger than the list passed to setList.
 */
package com.valdabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdabex.activity.R;
import com.valdabex.helper.Tools;
import com.valdabex.model.News;

import java.util.List;

public class TypeListViewAdapter extends BaseAdapter{
	
	private int count;
	private LayoutInflater mInflater; 
	private ViewHolder holder;
	private List<News> newsList;
	
	public void setList(List<News> newsList) {
		this.newsList = newsList;
	}
	
	public TypeListViewAdapter(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	} 
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public int getCount() { 
		return count;
	} 
	
	public Object getItem(int position) {
		return newsList.get(position);
	} 
	
	public long getItemId(int position) { 
		return position;
	} 
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, but no holder is tagged on them, so the title and time views
		// are looked up again on every call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.type_item, null);
		}
    	holder = new ViewHolder();
    	holder.news_title=(TextView)convertView.findViewById(R.id.type_title_textView);
    	holder.news_time=(TextView)convertView.findViewById(R.id.type_time_textView);
    	News typeNews = newsList.get(position);
    	String news_title = typeNews.getTitle();
    	String news_time = typeNews.getDate();
    	String date = Tools.formatDate2(news_time);
    	holder.news_title.setText(news_title);
    	holder.news_time.setText(date);
		return convertView;
	}
	

	private class ViewHolder{  
		TextView news_title;
		TextView news_time;
	}
	

}
