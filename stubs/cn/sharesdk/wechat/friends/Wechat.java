/*
 * Stand-in for ShareSDK's Wechat platform (a share service that cannot be had here): shares nothing;
 * see cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
	public Wechat() {
		super("Wechat");
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
