/*
 * Binds News items to rows with a title and a date formatted by Tools.formatDate2, keeping each
 * row's two views in a holder stored as the row's tag. setList must be called before the list asks
 * for a count, because getCount reads the list directly.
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

public class ZhuanLanNewsListViewAdapter extends BaseAdapter{
	private List<News> newsList;
	private LayoutInflater mInflater; 
	/**
	 * Refers to the holder of whichever row getView bound last; it carries no state between calls.
	 */
	private ViewHolder holder;
	public void setList(List<News> zhuanlan_news_list) {
		newsList = zhuanlan_news_list;
	}
	public ZhuanLanNewsListViewAdapter(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return newsList.size();
	}

	public Object getItem(int position) {
		return newsList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up only when a row is first inflated; recycled rows read them from the
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.zhuanlan_news_item, null);
			holder = new ViewHolder();
			holder.zhuanlan_news_title = (TextView) convertView.findViewById(R.id.news_title_textView1);
			holder.zhuanlan_news_date = (TextView) convertView.findViewById(R.id.news_date_textView1);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		News zhuanlan_news = newsList.get(position);
		String zhuanlan_news_title = zhuanlan_news.getTitle();
		String zhuanlan_news_date = zhuanlan_news.getDate();
		String date = Tools.formatDate2(zhuanlan_news_date);

		holder.zhuanlan_news_title.setText(zhuanlan_news_title);
		holder.zhuanlan_news_date.setText(date);

		return convertView;
	}

	private class ViewHolder {
		TextView zhuanlan_news_title;
		TextView zhuanlan_news_date;
	}

}
