/*
 * Stand-in for the native LibVLC renderer (org.videolan.libvlc), which is not available here:
 * the list of media addresses LibVLC has been given.
 */
package org.videolan.libvlc;

import java.util.ArrayList;

public class MediaList {
	private final ArrayList<String> addresses = new ArrayList<String>();

	synchronized void add(String mrl) {
		addresses.add(mrl);
	}

	synchronized String get(int position) {
		return position >= 0 && position < addresses.size() ? addresses.get(position) : null;
	}

	synchronized int size() {
		return addresses.size();
	}

	/**
	 * Expanding a playlist item needs the native demuxer, so nothing is ever expanded here:
	 * -1 tells the caller the item was no playlist.
	 */
	public int expandMedia(int position) {
		return -1;
	}
}
