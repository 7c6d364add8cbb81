/*
 * Holds references to the views of one checkbox list row; every field stays null until code
 * assigns it, and the holder itself does no work.
 */
package com.example.model;

import Method.SweepLayout;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/*带复选框的列表项视图缓存类*/
public class VideoViewHolder {
	
	public LinearLayout shareLayout;
	public TextView nameText;//文件的名称视图
	public TextView sizeText;//文件的大小视图
	public ImageView leftImage;//文件的缩略图视图
	public CheckBox checkBox;//文件状态选中复选框
	public SweepLayout sweepLayout;
	public TextView splitText;
	
	
}
