/*
 * Binds News items to rows showing the title and a Tools.formatDate2 date, with the row count set
 * apart from the data. Callers give the list through setList and the number of rows through
 * setCount. getView reads newsList.get(position) for every position below that count, so the count
 * must not exceed the list size.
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

public class HotNewsListViewAdapter extends BaseAdapter{
	/**
	 * Stays 0 until setCount is called, so the list shows no rows before then.
	 */
	private int count;
	private LayoutInflater mInflater; 
	private ViewHolder holder;
	private List<News> newsList;
	public void setList(List<News> newsList) {
		this.newsList = newsList;
	}
	public HotNewsListViewAdapter(Context context) { 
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
		// A new row gets its views looked up once and kept in a tag; a recycled row reads them
		// back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.type_item, null);
			holder=new ViewHolder();
			holder.news_title=(TextView)convertView.findViewById(R.id.type_title_textView);
			holder.news_time=(TextView)convertView.findViewById(R.id.type_time_textView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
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
