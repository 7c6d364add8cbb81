/*
 * Stand-in for ShareSDK's SinaWeibo platform (a share service that cannot be had here): shares nothing;
 * see cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
	public SinaWeibo() {
		super("SinaWeibo");
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
