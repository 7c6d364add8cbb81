/*
 * Stand-in for the native LibVLC renderer (org.videolan.libvlc), which is not available here:
 * the process-wide list of handlers that LibVLC's player events are posted to. Each event is a
 * Message whose data bundle holds "event" (one of the constants) and, for Vout, "data".
 */
package org.videolan.libvlc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class EventHandler {

	public static final int MediaPlayerPlaying = 0x104;
	public static final int MediaPlayerPaused = 0x105;
	public static final int MediaPlayerStopped = 0x106;
	public static final int MediaPlayerEndReached = 0x109;
	public static final int MediaPlayerEncounteredError = 0x10a;
	public static final int MediaPlayerVout = 0x112;

	private static final EventHandler instance = new EventHandler();

	private final ArrayList<Handler> handlers = new ArrayList<Handler>();

	public static EventHandler getInstance() {
		return instance;
	}

	public synchronized void addHandler(Handler handler) {
		if (!handlers.contains(handler))
			handlers.add(handler);
	}

	public synchronized void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	synchronized void post(int event, int data) {
		for (Handler h : handlers) {
			Bundle b = new Bundle();
			b.putInt("event", event);
			b.putInt("data", data);
			Message msg = Message.obtain(h);
			msg.setData(b);
			msg.sendToTarget();
		}
	}
}
