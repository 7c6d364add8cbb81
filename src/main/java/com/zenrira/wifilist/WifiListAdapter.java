/*
 * Feeds a ListView one text row per name. The list is held by reference, so changes the caller
 * makes appear after notifyDataSetChanged.
 */
package com.zenrira.wifilist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cyhy.hkk.R;

import java.util.ArrayList;

public class WifiListAdapter extends BaseAdapter {
	private Context context;
	
	private ArrayList<String> names = new ArrayList<String>();
	
	public WifiListAdapter(Context context, ArrayList<String> names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return this.names.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the name.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh row on every call and writes names.get(position) into its
		// video_selectName text view.
		convertView = LayoutInflater.from(this.context).inflate(R.layout.wifi_list_item, null);
		((TextView) convertView.findViewById(R.id.video_selectName)).setText(this.names.get(position));
		return convertView;
	}

}
