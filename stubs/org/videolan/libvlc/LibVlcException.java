/*
 * Stand-in for the native LibVLC renderer (org.videolan.libvlc), which is not available here:
 * the error LibVLC reports when it cannot be set up.
 */
package org.videolan.libvlc;

public class LibVlcException extends Exception {
	private static final long serialVersionUID = 1L;

	public LibVlcException(String message) {
		super(message);
	}
}
