package com.example.model;

import android.graphics.Bitmap;

/**
 * Plain holder for one list row; size, status and selected start at 0/false, and every other field
 * is null until it is set.
 */
public class FileEntry {
	private String fileName;//文件名
	private String filePath;
	/**
	 * Holds whatever int the caller passes; DlpictureActivity always sets 0 and keeps the size
	 * text inside filePath instead.
	 */
	private int size=0;//文件大小
	private Bitmap thumbnail;//缩略图
	private int status=0;//状态
	private boolean selected=false;//文件是否被选中
	private String label;
	
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public Bitmap getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}
	
}
