package api;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One XML reply of the camera: the status paired with each command, the optional value and string
 * of a command, and the file list of a 3015 reply. The last parsed reply is shared through the
 * static fields; a getter throws NullPointerException when the reply holds no such command.
 */
public class CameraApi {
	/**
	 * The camera's address (host or host:port); the system property camera.host overrides it.
	 */
	public static final String HOST = System.getProperty("camera.host", "192.168.1.254");

	/**
	 * The last parsed reply, under the name each group of screens reads it by: status (camera
	 * settings), device (live view), cardStatus (camera page, About), result (the pages that stop
	 * recording first, the camera's photo and video lists), cardStatusQuery (the wait screen),
	 * instance (cleared by the live view). A screen clears its own name without clearing the others.
	 */
	public static CameraApi status;
	public static CameraApi device;
	public static CameraApi cardStatus;
	public static CameraApi result;
	public static CameraApi cardStatusQuery;
	public static CameraApi instance;
	/**
	 * The files of the last 3015 reply.
	 */
	public static List<FileRecord> fileList;
	/**
	 * The record state (2001) of the last status list.
	 */
	public static boolean recording;
	/**
	 * The text of the last reply.
	 */
	public static String receivedData;

	private final Map<Integer, Integer> statuses = new HashMap<Integer, Integer>();
	private final Map<Integer, Integer> values = new HashMap<Integer, Integer>();
	private final Map<Integer, String> strings = new HashMap<Integer, String>();
	private Integer firstCmd;

	/**
	 * Reads one reply and makes it the shared last reply.
	 */
	public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, n);
		}
		in.close();
		String text = buffer.toString("UTF-8");

		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(text));
		List<FileRecord> files = null;
		Integer cmd = null;
		String name = null, path = null, time = null;
		int size = 0;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				String tag = parser.getName();
				if (tag.equals("LIST")) {
					files = new ArrayList<FileRecord>();
				} else if (tag.equals("Cmd")) {
					cmd = Integer.valueOf(parser.nextText().trim());
					if (firstCmd == null)
						firstCmd = cmd;
				} else if (tag.equals("Status")) {
					statuses.put(cmd, Integer.valueOf(parser.nextText().trim()));
				} else if (tag.equals("Value")) {
					values.put(cmd, Integer.valueOf(parser.nextText().trim()));
				} else if (tag.equals("String")) {
					strings.put(cmd, parser.nextText());
				} else if (tag.equals("NAME")) {
					name = parser.nextText();
				} else if (tag.equals("FPATH")) {
					path = parser.nextText();
				} else if (tag.equals("SIZE")) {
					size = (int) Long.parseLong(parser.nextText().trim());
				} else if (tag.equals("TIME")) {
					time = parser.nextText();
				}
			} else if (event == XmlPullParser.END_TAG && parser.getName().equals("File") && files != null) {
				files.add(new FileRecord(name, path, size, time));
			}
		}

		receivedData = text;
		if (files != null)
			fileList = files;
		if (statuses.size() > 1 && statuses.containsKey(2001))
			recording = statuses.get(2001) == 1;
		status = device = cardStatus = result = cardStatusQuery = instance = this;
	}

	/**
	 * Asks the camera for all settings (3014) again off the UI thread; the reply becomes the
	 * shared status.
	 */
	public void refresh() {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL("http://" + HOST
							+ "/?custom=1&cmd=3014").openConnection();
					conn.setConnectTimeout(4000);
					new CameraApi().parseResponse(conn.getInputStream());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private int statusOf(int cmd) {
		return statuses.get(cmd);
	}

	public int getPictureSize() {
		return statusOf(1002);
	}

	public int getCaptureStatus() {
		return statusOf(1001);
	}

	public int getRecordStatus() {
		return statusOf(2001);
	}

	public int getVideoSize() {
		return statusOf(2002);
	}

	public int getCycleVideo() {
		return statusOf(2003);
	}

	public int getWdr() {
		return statusOf(2004);
	}

	public int getMotion() {
		return statusOf(2006);
	}

	public int getAudio() {
		return statusOf(2007);
	}

	public int getLiveSize() {
		return statusOf(2010);
	}

	public int getGsensor() {
		return statusOf(2011);
	}

	public int getMonitor() {
		return statusOf(2020);
	}

	public int getPhotoResult() {
		return statusOf(3001);
	}

	public int getDateResult() {
		return statusOf(3005);
	}

	public int getTimeResult() {
		return statusOf(3006);
	}

	public int getHeartbeatStatus() {
		return statusOf(3016);
	}

	/**
	 * The card state of a 3024 reply: 1 with a card, 0 without.
	 */
	public int getSdCardStatus() {
		return values.get(3024);
	}

	public int getDeleteStatus() {
		return statusOf(4003);
	}

	public int getDeleteAllStatus() {
		return statusOf(4004);
	}

	/**
	 * The status of the reply's (first) command.
	 */
	public int getCommandResult() {
		return statusOf(firstCmd);
	}

	/**
	 * The version string of a 3012 reply.
	 */
	public String getVersion() {
		String version = strings.get(3012);
		if (version == null)
			throw new NullPointerException("no 3012 in the reply");
		return version;
	}
}
