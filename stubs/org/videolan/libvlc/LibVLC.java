/*
 * Stand-in for the native LibVLC renderer (org.videolan.libvlc), which is not available here.
 * It renders nothing: it keeps the media address and the play/pause/stop state and posts the
 * player events (Playing, Paused, Stopped, Vout, EndReached, EncounteredError) to the handlers
 * added to EventHandler, as the native player does.
 */
package org.videolan.libvlc;

import android.view.Surface;

import java.net.URI;

public class LibVLC {
	private static LibVLC instance;

	private final MediaList mediaList = new MediaList();
	private String media;
	private boolean playing;
	private Surface surface;
	private int audioTrack = -1;
	private int spuTrack = -1;
	private final java.util.ArrayList<String> subtitles = new java.util.ArrayList<String>();

	public static synchronized LibVLC getInstance() throws LibVlcException {
		if (instance == null)
			instance = new LibVLC();
		return instance;
	}

	/**
	 * Opens the address and starts playing it. An address without a scheme and a host (or a path,
	 * for files) cannot be opened and ends in EncounteredError.
	 */
	public synchronized void readMedia(String mrl) {
		media = mrl;
		mediaList.add(mrl);
		playing = false;
		play();
	}

	public synchronized void play() {
		if (media == null || playing)
			return;
		if (!openable(media)) {
			EventHandler.getInstance().post(EventHandler.MediaPlayerEncounteredError, 0);
			return;
		}
		playing = true;
		EventHandler.getInstance().post(EventHandler.MediaPlayerPlaying, 0);
		if (surface != null)
			EventHandler.getInstance().post(EventHandler.MediaPlayerVout, 1);
	}

	public synchronized void playIndex(int position) {
		String mrl = mediaList.get(position);
		if (mrl == null) {
			EventHandler.getInstance().post(EventHandler.MediaPlayerEndReached, 0);
			return;
		}
		media = mrl;
		playing = false;
		play();
	}

	public synchronized void pause() {
		if (!playing)
			return;
		playing = false;
		EventHandler.getInstance().post(EventHandler.MediaPlayerPaused, 0);
	}

	public synchronized void stop() {
		if (media == null)
			return;
		playing = false;
		EventHandler.getInstance().post(EventHandler.MediaPlayerStopped, 0);
	}

	public synchronized boolean isPlaying() {
		return playing;
	}

	public synchronized void attachSurface(Surface surface, IVideoPlayer player, int width,
			int height) {
		boolean had = this.surface != null;
		this.surface = surface;
		if (playing && !had)
			EventHandler.getInstance().post(EventHandler.MediaPlayerVout, 1);
	}

	public synchronized void detachSurface() {
		surface = null;
	}

	public MediaList getMediaList() {
		return mediaList;
	}

	public synchronized void setAudioTrack(int index) {
		audioTrack = index;
	}

	public synchronized void setSpuTrack(int index) {
		spuTrack = index;
	}

	public synchronized void addSubtitleTrack(String path) {
		subtitles.add(path);
	}

	private static boolean openable(String mrl) {
		try {
			URI uri = new URI(mrl);
			if (uri.getScheme() == null)
				return false;
			if ("file".equals(uri.getScheme()))
				return uri.getPath() != null && new java.io.File(uri.getPath()).exists();
			return uri.getHost() != null;
		} catch (Exception e) {
			return false;
		}
	}
}
