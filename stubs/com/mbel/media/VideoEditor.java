/*
 * Stand-in for the native video cutter com.mbel.media.VideoEditor (a JNI library that cannot be had
 * here). It keeps the four native_ff_* calls CaptureVideoAcy makes and hands the cut to mp4parser:
 * the source is read with MovieCreator, every track is clipped at the sync samples around the asked
 * range and the result is written with DefaultMp4Builder.
 */
package com.mbel.media;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.List;

import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AppendTrack;
import org.mp4parser.muxer.tracks.ClippedTrack;

public class VideoEditor {
	private static long nextHandle = 1;

	public long native_ff_init_handle() {
		return nextHandle++;
	}

	public void native_ff_release_handle(long handle) {
	}

	/**
	 * Length of the longest track in milliseconds, or -1 when the file cannot be read.
	 */
	public long native_ff_get_media_duration_time(long handle, String path) {
		try {
			Movie movie = MovieCreator.build(path);
			long ms = 0;
			for (Track track : movie.getTracks()) {
				ms = Math.max(ms, track.getDuration() * 1000
						/ track.getTrackMetaData().getTimescale());
			}
			return ms;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Writes seconds [start, start + length) of src into dst, widened to the sync samples around
	 * them; returns 1 when the new file is written, 0 otherwise.
	 */
	public int native_ff_split_video(long handle, String src, String dst,
			int start, int length) {
		try {
			Movie movie = MovieCreator.build(src);
			List<Track> tracks = movie.getTracks();
			movie.setTracks(new LinkedList<Track>());
			double from = start;
			double to = start + length;
			for (Track track : tracks) {
				if (track.getSyncSamples() != null
						&& track.getSyncSamples().length > 0) {
					from = syncTime(track, from, false);
					to = syncTime(track, to, true);
					break;
				}
			}
			for (Track track : tracks) {
				long[] durations = track.getSampleDurations();
				long scale = track.getTrackMetaData().getTimescale();
				long fromUnits = Math.round(from * scale), toUnits = Math.round(to * scale);
				long time = 0;
				long first = -1, last = durations.length;
				for (int i = 0; i < durations.length; i++) {
					if (first == -1 && time >= fromUnits)
						first = i;
					if (time >= toUnits) {
						last = i;
						break;
					}
					time += durations[i];
				}
				if (first != -1 && first < last)
					movie.addTrack(new AppendTrack(new ClippedTrack(track, first, last)));
			}
			if (movie.getTracks().isEmpty())
				return 0;
			Container out = new DefaultMp4Builder().build(movie);
			FileOutputStream fos = new FileOutputStream(dst);
			try {
				out.writeContainer(fos.getChannel());
			} finally {
				fos.close();
			}
			return new File(dst).length() > 0 ? 1 : 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Seconds at the last sync sample at or before the given second, or (after) at the first one at
	 * or past it, else at the track's end.
	 */
	private static double syncTime(Track track, double seconds, boolean after) {
		long[] durations = track.getSampleDurations();
		long[] sync = track.getSyncSamples();
		long scale = track.getTrackMetaData().getTimescale();
		long target = Math.round(seconds * scale);
		long time = 0, found = 0;
		int s = 0;
		for (int i = 0; i < durations.length; i++) {
			if (s < sync.length && sync[s] == i + 1) {
				s++;
				if (after && time >= target)
					return (double) time / scale;
				if (!after && time <= target)
					found = time;
			}
			time += durations[i];
		}
		return (double) (after ? time : found) / scale;
	}
}
