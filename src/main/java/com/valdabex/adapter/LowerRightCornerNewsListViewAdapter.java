/*
 * Adapts a list of News to rows that show only each title. The adapter stores the list reference
 * it gets from setList and reads it on every call, so the caller's later changes to that list show
 * up in the rows.
 */
package com.valdabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdabex.activity.R;
import com.valdabex.model.News;

import java.util.List;

/**
 * One title row per news. setList must be called before the first getCount.
 */
public class LowerRightCornerNewsListViewAdapter extends BaseAdapter {
	private List<News> newsList;
	private LayoutInflater mInflater;

	public void setList(List<News> newsList) {
		this.newsList = newsList;
	}

	public LowerRightCornerNewsListViewAdapter(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return newsList.size();
	}

	public Object getItem(int position) {
		return newsList.get(position);
	}

	public long getItemId(int position) {
		// The row id is just the position, so an item's id changes if the list is reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lower_right_corner_item, null);
		}
		((TextView) convertView).setText(newsList.get(position).getTitle());
		return convertView;
	}
}
