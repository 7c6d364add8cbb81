/*
 * Backs the share popup's grid. The count and labels come from a string array resource. Each cell
 * is a TextView with its label and a solid coloured square above it, the colour picked by
 * position.
 */
package com.zenrira.share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cyhy.hkk.R;

/**
 * The seven cells of the share popup, in the order SharePopupWindow.shareByType reads them: Wechat,
 * QQ, Weibo, Moments, QZone, message, the system share.
 */
public class ShareAdapter extends BaseAdapter {
	/**
	 * getView indexes this by position, so it needs at least as many entries as the names array.
	 */
	private static final int[] COLORS = { 0xFF2BAD13, 0xFF1296DB, 0xFFE6162D,
			0xFF51C332, 0xFFFECE00, 0xFF7A7A7A, 0xFF3F51B5 };
	private Context context;
	private String[] names;

	public ShareAdapter(Context context) {
		this.context = context;
		names = context.getResources().getStringArray(R.array.media_share_names);
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused, and every property is set again below, so no earlier
		// position's look remains.
		TextView cell = convertView == null ? new TextView(context) : (TextView) convertView;
		ColorDrawable icon = new ColorDrawable(COLORS[position]);
		// 40 dp in pixels; at density 2.0 this is 80 px, with 20 px padding above and below.
		int side = (int) (40 * context.getResources().getDisplayMetrics().density);
		// setCompoundDrawables draws only within the bounds set here, and a ColorDrawable has no
		// intrinsic size of its own.
		icon.setBounds(0, 0, side, side);
		cell.setCompoundDrawables(null, icon, null, null);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, side / 4, 0, side / 4);
		cell.setText(names[position]);
		return cell;
	}
}
