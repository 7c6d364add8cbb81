/*
 * Stand-in for ShareSDK's WechatMoments platform (a share service that cannot be had here): shares nothing;
 * see cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
	public WechatMoments() {
		super("WechatMoments");
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
