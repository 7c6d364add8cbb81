/*
 * Stand-in for ShareSDK's QZone platform (a share service that cannot be had here): shares nothing;
 * see cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
	public QZone() {
		super("QZone");
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
