package com.example.model;

import android.graphics.Bitmap;

/**
 * Plain holder for one list row; state, progress and downloaded start at 0/false, and every other
 * field is null until it is set.
 */
public class FileEntry {
	private String fileName;//文件名
	private String timeSize;
	/**
	 * Row state that DownloadAdapter draws: 0 download, 1 cancel with progress, 2 cancel, 3 play.
	 */
	private int state=0;
	private Bitmap thumbnail;//缩略图
	private int progress=0;
	private boolean downloaded=false;
	private String label;
	
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	
	public boolean isDownloaded() {
		return downloaded;
	}
	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getTimeSize() {
		return timeSize;
	}
	public void setTimeSize(String timeSize) {
		this.timeSize = timeSize;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public Bitmap getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}
	
}
