package com.example.model;

import Method.NumberProgressBar;
import Method.SweepLayout;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/*列表项视图缓存类*/
public class ViewHolderFull {

		/**
		 * Public fields are filled once from the inflated row layout and reused, so a recycled row
		 * must overwrite every view it shows.
		 */
		public LinearLayout container;
		public TextView titleView;//文件的名称视图
		public TextView sizeView;//文件的大小视图
		public ImageView thumbView;//文件的缩略图视图
		public Button deleteButton;//删除按钮
		public SweepLayout sweepLayout;
		public NumberProgressBar progressBar;
		public ImageView iconView;//文件的类别图标视图
		
}
