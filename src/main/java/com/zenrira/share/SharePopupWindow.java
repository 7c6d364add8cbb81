/*
 * Shows a bottom popup with a grid of share targets and a cancel button, and sends the stored
 * content to the chosen target through ShareSDK. The caller sets the content with setShareContent
 * and may set a listener, then calls setupView before showing the popup. Item clicks reach
 * shareByType through ItemClickListener, which then dismisses the popup. Each platform method
 * builds its own ShareParams from the stored shareParams and attaches the listener as the share
 * callback, while position 6 hands an image address to the system chooser instead.
 */
package com.zenrira.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zenrira.activity.ShowPicAcy;

import cyhy.hkk.R;

public class SharePopupWindow extends PopupWindow {

	private Context context;
	private Platform.ShareParams shareParams;
	private PlatformActionListener listener;

	public SharePopupWindow(Context context) {
		this.context = context;
	}

	public void setListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Must run before the popup is shown, since it builds and sets the content view; ShareAdapter
	 * fills the grid.
	 */
	public void setupView() {

		View view = LayoutInflater.from(context).inflate(R.layout.share_layout,
				null);
		GridView gridView = (GridView) view.findViewById(R.id.share_gridview);
		ShareAdapter adapter = new ShareAdapter(context);
		gridView.setAdapter(adapter);
		Button bt = (Button) view.findViewById(R.id.btn_cancel);
		// The cancel button only dismisses this popup.
		bt.setOnClickListener(new CancelClickListener(this));

		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		
		// This window acts both as the share dispatcher and as the popup to dismiss after a pick.
		gridView.setOnItemClickListener(new ItemClickListener(this,this));
	
	}

	/**
	 * Grid positions map to targets as follows: 0 Wechat, 1 QQ, 2 SinaWeibo, 3 WechatMoments, 4
	 * QZone, 5 ShortMessage and 6 the system share sheet; any other position does nothing.
	 * Positions 0 to 5 read shareParams, so setShareContent must first have been given non-null
	 * content, or a NullPointerException follows.
	 */
	void shareByType(int type) {
		if (type == 1) {
			shareToQQ();
		} else if (type == 4) {
			shareToQZone();
		} else if (type == 5) {
			shareToShortMessage();
		} else if (type == 2) {
			shareToSinaWeibo();
		} else if (type == 0) {
			shareToWechat();
		} else if (type == 3) {
			shareToWechatMoments();
		}else if(type==6){
			Intent i = new Intent(Intent.ACTION_SEND);
			//图片类型
			i.setType("image/*");
			// Unlike the other positions, this one takes the image address from the static
			// ShowPicAcy.model rather than from shareParams.
			i.putExtra(Intent.EXTRA_STREAM, Uri.parse(ShowPicAcy.model.getImageUrl()));
			//主题内容
			i.putExtra(Intent.EXTRA_SUBJECT, "share");
			// Starting an activity from a context that is not an Activity requires a new task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String appName = context.getResources().getString(R.string.app_name);
			//启动该activity
			context.startActivity(Intent.createChooser(i, appName));
		}
	}
	
	public void setShareContent(ShareContent content) {
		// Null content is ignored and leaves any earlier parameters in place.
		if (content != null) {
			Platform.ShareParams shareParams = new Platform.ShareParams();
			shareParams.setShareType(Platform.SHARE_TEXT);
			shareParams.setShareType(Platform.SHARE_WEBPAGE);
			shareParams.setTitle(content.getTitle());
			shareParams.setText(content.getText());
			shareParams.setUrl(content.getUrl());
			shareParams.setImageUrl(content.getImageUrl());
			this.shareParams = shareParams;
		}
	}

	private void shareToQZone() {
		// QZone gets the image through setImageUrl, while the QQ, Weibo and WeChat methods pass
		// the same stored value to setImagePath.
		Platform.ShareParams sp = new QZone.ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl()); // 标题的超链接
		sp.setText(shareParams.getText());
		sp.setImageUrl(shareParams.getImageUrl());
		// Every QZone share carries this fixed comment string.
		sp.setComment("我对此分享内容的评论");
		sp.setSite(shareParams.getTitle());
		sp.setSiteUrl(shareParams.getUrl());
		// The platform is looked up by name, and the result goes to the listener from setListener,
		// which stays null if that was never called.
		Platform qzone = ShareSDK.getPlatform(context, "QZone");
		qzone.setPlatformActionListener(listener); // 设置分享事件回调
		// 执行图文分享
		qzone.share(sp);
	}

	private void shareToQQ() {
		Platform.ShareParams sp = new QQ.ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl()); // 标题的超链接
		sp.setText(shareParams.getText());
		sp.setImagePath(shareParams.getImageUrl());
		sp.setSite(shareParams.getTitle());
		sp.setSiteUrl(shareParams.getUrl());
		Platform qq = ShareSDK.getPlatform(context, "QQ");
		qq.setPlatformActionListener(listener);
		qq.share(sp);
	}

	private void shareToSinaWeibo() {
		Platform.ShareParams sp = new SinaWeibo.ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl()); // 标题的超链接
		sp.setText(shareParams.getText());
		sp.setImagePath(shareParams.getImageUrl());
		sp.setSite(shareParams.getTitle());
		sp.setSiteUrl(shareParams.getUrl());
		Platform weibo = ShareSDK.getPlatform(context, "SinaWeibo");
		weibo.setPlatformActionListener(listener);
		weibo.share(sp);
	}

	private void shareToWechatMoments() {
		Platform.ShareParams sp = new WechatMoments.ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl()); // 标题的超链接
		sp.setText(shareParams.getText());
		sp.setImagePath(shareParams.getImageUrl());
		sp.setSite(shareParams.getTitle());
		sp.setSiteUrl(shareParams.getUrl());
		Platform wechat = ShareSDK.getPlatform(context, "WechatMoments");
		wechat.setPlatformActionListener(listener);
		wechat.share(sp);
	}

	private void shareToWechat() {
		Platform.ShareParams sp = new Wechat.ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl()); // 标题的超链接
		sp.setText(shareParams.getText());
		sp.setImagePath(shareParams.getImageUrl());
		sp.setSite(shareParams.getTitle());
		sp.setSiteUrl(shareParams.getUrl());
		Platform wechat = ShareSDK.getPlatform(context, "Wechat");
		wechat.setPlatformActionListener(listener);
		wechat.share(sp);
	}

	private void shareToShortMessage() {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setAddress("");
		// Only the stored text is passed on; title, link and image are not used for this target.
		sp.setText(shareParams.getText());
		Platform shortMessage = ShareSDK.getPlatform(context,
				"ShortMessage");
		shortMessage.setPlatformActionListener(listener);
		shortMessage.share(sp);
	}

}
