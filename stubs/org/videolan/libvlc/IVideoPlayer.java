/*
 * Stand-in for the native LibVLC renderer (org.videolan.libvlc), which is not available here:
 * the interface a player screen gives LibVLC so it can be told the video size.
 */
package org.videolan.libvlc;

public interface IVideoPlayer {
	void setSurfaceSize(int width, int height, int visible_width, int visible_height,
			int sar_num, int sar_den);
}
