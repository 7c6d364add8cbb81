/*
 * Holds references to the views of one download list row, each public field null until code
 * assigns it, so code filling a row can reach them without finding them again.
 */
package com.example.model;

import Method.NumberProgressBar;
import Method.SweepLayout;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/*列表项视图缓存类*/
public class DownloadViewHolder {

		public LinearLayout container;
		public TextView nameText;//文件的名称视图
		public TextView timeSizeText;//文件的大小视图
		public ImageView leftImage;//文件的缩略图视图
		public Button deleteButton;//删除按钮
		public SweepLayout sweepLayout;
		public NumberProgressBar progressBar;
		public ImageView iconView;//文件的类别图标视图
		public Button logoButton;
		public ImageView downloadImage;
		public LinearLayout deleteLayout;
		
}
