package com.zenrira.iphotoView;

/**
 * Told the range of a SeekBarPressure whenever the user moves one of its thumbs.
 */
public interface OnSeekBarPressureChangeListener {
	/** low and high are in 0..100, low never above high. */
	void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh);
}
