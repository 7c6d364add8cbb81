/*
 * Stand-in for ShareSDK's PlatformActionListener (a share service that cannot be had here): the
 * stand-in Platform reports through it that nothing could be shared.
 */
package cn.sharesdk.framework;

public interface PlatformActionListener {
	void onError(Platform platform, Throwable error);
}
