/*
 * Holds the title, text, link and image address of one share as plain mutable fields, which
 * SharePopupWindow.setShareContent copies into ShareSDK share parameters.
 */
package com.zenrira.share;

public class ShareContent {
	private String title;//分享标题
	private String text;//分享内容
	private String url;//分享链接
	private String imageUrl;//分享图片
	
	public ShareContent() {
		
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	
}
