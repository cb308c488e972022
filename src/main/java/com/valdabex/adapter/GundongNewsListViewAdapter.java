/*
 * Shows a list of News items as rows with a bullet-prefixed title and a date formatted by
 * Tools.formatDate2, capped at twenty rows. setList supplies the data and must run before the list
 * view asks for a count, because getCount reads the list directly.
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

public class GundongNewsListViewAdapter extends BaseAdapter{
	
	/**
	 * Holds only the holder for the row built last; getView overwrites it on every call.
	 */
	private ViewHolder holder;
	private LayoutInflater mInflater; 
	private List<News> gundonglist;

	public void setList(List<News> gundonglist) {
		this.gundonglist = gundonglist;
	}

	public GundongNewsListViewAdapter(Context context) { 
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	} 

	@Override
	public int getCount() {
		// At most 20 rows are shown; a shorter list shows all of its items.
		return Math.min(20, gundonglist.size());
	}

	@Override
	public Object getItem(int position) {
		return gundonglist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and looks up its views again, so a convertView handed
		// back by the list is not reused and no holder is stored as a tag.
		convertView = mInflater.inflate(R.layout.gundong_item,null);
    	holder = new ViewHolder();
    	holder.gundongNews_title=(TextView)convertView.findViewById(R.id.gundong_title_textView1);
    	holder.gundongNews_date = (TextView) convertView.findViewById(R.id.gundong_date_textView2);
    	News gundong_news = gundonglist.get(position);
    	String gundongNews_date = gundong_news.getDate();
		String gundongNews_title = gundong_news.getTitle();
		String date = Tools.formatDate2(gundongNews_date);
    	holder.gundongNews_date.setText(date);
    	holder.gundongNews_title.setText("・" + gundongNews_title);
		return convertView;
	}
	private class ViewHolder { 
		TextView gundongNews_title; 
		TextView gundongNews_date; 
	}

}
