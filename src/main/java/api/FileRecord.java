package api;

/**
 * One file of the camera's card, as listed in a 3015 reply.
 */
public class FileRecord {
	private String name;
	/**
	 * The camera's own form, e.g. A:\CARDV\MOVIE\X.MOV.
	 */
	private String path;
	/**
	 * Size in bytes.
	 */
	private int size;
	private String time;

	public FileRecord(String name, String path, int size, String time) {
		this.name = name;
		this.path = path;
		this.size = size;
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public int getSize() {
		return size;
	}

	public String getTime() {
		return time;
	}
}
