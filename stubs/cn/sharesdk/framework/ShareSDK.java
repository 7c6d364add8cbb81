/*
 * Stand-in for ShareSDK's entry class (a share service that cannot be had here): hands out the
 * stand-in platforms by name; none of them sends anything.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	public static Platform getPlatform(Context context, String name) {
		if (name.equals("Wechat"))
			return new Wechat();
		if (name.equals("WechatMoments"))
			return new WechatMoments();
		if (name.equals("QQ"))
			return new QQ();
		if (name.equals("QZone"))
			return new QZone();
		if (name.equals("SinaWeibo"))
			return new SinaWeibo();
		return new Platform(name);
	}
}
