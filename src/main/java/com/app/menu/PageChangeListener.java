/*
 * Reacts to ViewPager page changes by restyling a three-tab bottom bar whose views sit in static
 * fields of ContentActivity. The selected tab's button gets one drawable, the other two get a
 * second set, and only the selected label turns red. It also sets where a touch may start opening
 * the sliding menu. All styling goes through the owning PagerFragment, whose host activity must be
 * a SlidingFragmentActivity.
 */
package com.app.menu;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.zenrira.activity.ContentActivity;

import cyhy.hkk.R;

class PageChangeListener implements OnPageChangeListener {
	/**
	 * Gives access to the styling helpers and to the host activity that owns the sliding menu.
	 */
	final PagerFragment pagerFragment;

	PageChangeListener(PagerFragment pagerFragment) {
		this.pagerFragment = pagerFragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * The index follows the adapter's fragment order, so 0, 1 and 2 are the picture, video and
	 * setting pages; any other index only changes the touch mode.
	 */
	@Override
	public void onPageSelected(int index) {
		switch (index) {
		case 0: // 图片
			pagerFragment.setViewBackground(ContentActivity.picturesbtn,
					R.drawable.shebeidangan);
			pagerFragment.setViewBackground(ContentActivity.videobtn,
					R.drawable.touyingjipre);
			// Only the two unselected tab containers are given the bar background; the selected
			// container's background is not touched here.
			pagerFragment.setViewBackground(ContentActivity.settingbtn,
					R.drawable.shezhipre);
			// 下面的文字状态
			pagerFragment.setViewBackground(ContentActivity.video,
					R.color.bottombackground);
			pagerFragment.setViewBackground(ContentActivity.setting,
					R.color.bottombackground);
			// Text colors are resolved through the fragment's resources, so the fragment must be
			// attached when a page is selected.
			pagerFragment.setTextViewColor(ContentActivity.picturestxt,
					R.color.red);
			pagerFragment.setTextViewColor(ContentActivity.videotxt,
					R.color.qianhei);
			pagerFragment.setTextViewColor(ContentActivity.settingtxt,
					R.color.qianhei);
			// the sliding menu can be opened from anywhere on the first page only
			((SlidingFragmentActivity) pagerFragment.getActivity())
					.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case 1: // 视频
			// Video page: its button takes the drawable without the pre suffix and its label turns
			// red, while the picture and setting tabs take the pre drawables.
			pagerFragment.setViewBackground(ContentActivity.picturesbtn,
					R.drawable.shebeidanganpre);
			pagerFragment.setViewBackground(ContentActivity.videobtn,
					R.drawable.touyingji);
			pagerFragment.setViewBackground(ContentActivity.settingbtn,
					R.drawable.shezhipre);
			// 下面的文字状态
			pagerFragment.setTextViewColor(ContentActivity.picturestxt,
					R.color.qianhei);
			pagerFragment.setTextViewColor(ContentActivity.videotxt,
					R.color.red);
			pagerFragment.setTextViewColor(ContentActivity.settingtxt,
					R.color.qianhei);
			pagerFragment.setViewBackground(ContentActivity.pictures,
					R.color.bottombackground);
			pagerFragment.setViewBackground(ContentActivity.setting,
					R.color.bottombackground);
			((SlidingFragmentActivity) pagerFragment.getActivity())
					.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			break;
		case 2: // 设置
			// Setting page: the same pattern as the video page, with the setting tab as the
			// selected one.
			pagerFragment.setViewBackground(ContentActivity.picturesbtn,
					R.drawable.shebeidanganpre);
			pagerFragment.setViewBackground(ContentActivity.videobtn,
					R.drawable.touyingjipre);
			pagerFragment.setViewBackground(ContentActivity.settingbtn,
					R.drawable.shezhi);
			// 下面的文字状态
			pagerFragment.setTextViewColor(ContentActivity.picturestxt,
					R.color.qianhei);
			pagerFragment.setTextViewColor(ContentActivity.videotxt,
					R.color.qianhei);
			pagerFragment.setTextViewColor(ContentActivity.settingtxt,
					R.color.red);
			pagerFragment.setViewBackground(ContentActivity.pictures,
					R.color.bottombackground);
			pagerFragment.setViewBackground(ContentActivity.video,
					R.color.bottombackground);
			((SlidingFragmentActivity) pagerFragment.getActivity())
					.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// Reached for indexes outside 0 to 2, and also by continuing on from case 2; both paths
		// end in margin mode.
		default:
			((SlidingFragmentActivity) pagerFragment.getActivity())
					.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			break;
		}
	}
}
