/*
 * Stand-in for ShareSDK's QQ platform (a share service that cannot be had here): shares nothing;
 * see cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
	public QQ() {
		super("QQ");
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
