package com.example.model;

import android.graphics.Bitmap;

/*封装文件实体的类*/
/**
 * One row of the phone's video list, like FileEntry; selected defaults to false until it is
 * set.
 */
public class FileInfo {

	private String label;
	private boolean selected;
	private String fileName;//文件名
	private String filePath;
	private Bitmap thumbnail;//缩略图
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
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
	
	public Bitmap getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	
}
