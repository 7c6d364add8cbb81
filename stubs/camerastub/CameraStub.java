/*
 * STAND-IN FOR THE CAMERA (a device), not the real firmware. A plain server on 127.0.0.1 that
 * speaks the dash cam's HTTP command protocol (http://host/?custom=1&cmd=N[&par=P|&str=S], XML
 * replies) and pushes record-key notifications on the notification port (3333 on the camera).
 * It keeps its settings and a card folder of real files (CARDV/PHOTO, CARDV/MOVIE) and computes
 * every reply from them. Start it by hand:
 *   javac -d /tmp/camerastub stubs/camerastub/*.java
 *   java -cp /tmp/camerastub camerastub.CameraStub --port 8080 --notify-port 3333 --dir /tmp/card [--no-card]
 * and point the app at it with -Dcamera.host=127.0.0.1:8080. GET /recordkey presses the record key.
 */
package camerastub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class CameraStub {
	/** Status of a refused command or a value out of range. */
	private static final int FAILED = -1;
	/** Status of a command the camera does not know. */
	private static final int UNKNOWN = -256;
	private static final String VERSION = "CAMSTUB-1.0";
	private static final String DEFAULT_SSID = "DVRCAM";
	private static final String DEFAULT_PASSWORD = "12345678";
	private static final DateTimeFormatter FILE_TIME = DateTimeFormatter.ofPattern("yyyy_MMdd_HHmmss");
	private static final DateTimeFormatter LIST_TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
	private static final DateTimeFormatter TIME_TEXT = DateTimeFormatter.ofPattern("HH:mm:ss")
			.withResolverStyle(ResolverStyle.STRICT);

	/**
	 * Each kept setting with its default and its range (lowest, highest), from the option lists
	 * the app offers: picture size 5 sizes, video size 4, cycle 4, G-sensor 4, live size 1..4,
	 * switches 0/1, live view 0/1, camera choice 0..3, mode 0..2.
	 */
	private static final int[][] SETTINGS = {
			{ 1002, 0, 0, 4 }, { 2002, 0, 0, 3 }, { 2003, 1, 0, 3 }, { 2004, 0, 0, 1 },
			{ 2006, 0, 0, 1 }, { 2007, 1, 0, 1 }, { 2010, 1, 1, 4 }, { 2011, 2, 0, 3 },
			{ 2020, 0, 0, 1 }, { 2015, 1, 0, 1 }, { 3028, 0, 0, 3 }, { 3001, 1, 0, 2 } };

	private final File root;
	private final int httpPort;
	private final int notifyPort;
	private boolean hasCard = true;
	private final Map<Integer, Integer> settings = new LinkedHashMap<Integer, Integer>();
	private String ssid = DEFAULT_SSID;
	private String password = DEFAULT_PASSWORD;
	private boolean recording;
	/** The camera's clock minus the machine's, moved by 3005 and 3006. */
	private Duration clockOffset = Duration.ZERO;
	private int fileNumber;
	private final List<String> requests = new ArrayList<String>();
	private final List<Socket> listeners = new ArrayList<Socket>();
	private ServerSocket httpServer;
	private ServerSocket notifyServer;

	public CameraStub(File root, int httpPort, int notifyPort) {
		this.root = root;
		this.httpPort = httpPort;
		this.notifyPort = notifyPort;
		restoreDefaults();
	}

	/** Starts with no card in the slot. */
	public CameraStub withoutCard() {
		hasCard = false;
		return this;
	}

	public void start() throws IOException {
		if (hasCard) {
			new File(cardDir(), "PHOTO").mkdirs();
			new File(cardDir(), "MOVIE").mkdirs();
		}
		httpServer = listen(httpPort);
		notifyServer = listen(notifyPort);
		acceptLoop(httpServer, true);
		acceptLoop(notifyServer, false);
	}

	/** Binds to 127.0.0.1, reusing the port while old connections wait out their close. */
	private static ServerSocket listen(int port) throws IOException {
		ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
		return server;
	}

	public void stop() {
		if (httpServer == null)
			return;
		try {
			httpServer.close();
			notifyServer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		synchronized (listeners) {
			for (Socket s : listeners) {
				try {
					s.close();
				} catch (IOException e) {
				}
			}
			listeners.clear();
		}
	}

	public File cardDir() {
		return new File(root, "CARDV");
	}

	/**
	 * The current value of a kept setting (also 2001 record state, 3003 SSID, 3004 password, 3012
	 * version).
	 */
	public synchronized String setting(int cmd) {
		if (cmd == 3012)
			return VERSION;
		if (cmd == 2001)
			return recording ? "1" : "0";
		if (cmd == 3003)
			return ssid;
		if (cmd == 3004)
			return password;
		Integer value = settings.get(cmd);
		return value == null ? null : String.valueOf(value);
	}

	public synchronized boolean recording() {
		return recording;
	}

	/** The camera's own record key: toggles recording and tells every notification listener. */
	public void pressRecordKey() {
		boolean nowRecording;
		synchronized (this) {
			setRecording(!recording);
			nowRecording = recording;
		}
		push(nowRecording ? "<Status>1</Status>" : "<Status>2</Status>");
	}

	/** The query strings received (the path for a request without one), in order. */
	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<String>(requests);
		}
	}

	private void restoreDefaults() {
		for (int[] s : SETTINGS)
			settings.put(s[0], s[1]);
		ssid = DEFAULT_SSID;
		password = DEFAULT_PASSWORD;
	}

	private void acceptLoop(final ServerSocket server, final boolean http) {
		Thread t = new Thread("camerastub-" + server.getLocalPort()) {
			@Override
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket client = server.accept();
						if (!http) {
							synchronized (listeners) {
								listeners.add(client);
							}
							continue;
						}
						new Thread() {
							@Override
							public void run() {
								serve(client);
							}
						}.start();
					} catch (IOException e) {
						// closed by stop()
					}
				}
			}
		};
		t.start();
	}

	private void push(String line) {
		synchronized (listeners) {
			for (Socket s : new ArrayList<Socket>(listeners)) {
				try {
					OutputStream out = s.getOutputStream();
					out.write((line + "\n").getBytes("UTF-8"));
					out.flush();
				} catch (IOException e) {
					listeners.remove(s);
				}
			}
		}
	}

	private void serve(Socket client) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
			String requestLine = in.readLine();
			String header;
			while ((header = in.readLine()) != null && header.length() > 0) {
			}
			OutputStream out = client.getOutputStream();
			if (requestLine == null || requestLine.split(" ").length < 2) {
				respond(out, 400, "text/plain", "bad request".getBytes("UTF-8"));
				return;
			}
			String target = requestLine.split(" ")[1];
			int q = target.indexOf('?');
			String path = q < 0 ? target : target.substring(0, q);
			String query = q < 0 ? "" : target.substring(q + 1);
			synchronized (requests) {
				requests.add(query.length() > 0 ? query : path);
			}
			Map<String, String> params = parseQuery(query);
			if (path.equals("/recordkey")) {
				pressRecordKey();
				respond(out, 200, "text/xml", reply(2001, recording() ? 1 : 0, null));
			} else if (path.equals("/") || path.length() == 0) {
				respond(out, 200, "text/xml", command(params).getBytes("UTF-8"));
			} else {
				serveFile(out, path, "4001".equals(params.get("cmd")));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				client.close();
			} catch (IOException e) {
			}
		}
	}

	private static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	private static void respond(OutputStream out, int code, String type, byte[] body) throws IOException {
		String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : code == 404 ? " Not Found" : " Bad Request")
				+ "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n";
		out.write(head.getBytes("ISO-8859-1"));
		out.write(body);
		out.flush();
	}

	private static String xml(String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + body;
	}

	private static String pair(int cmd, int status) {
		return "<Cmd>" + cmd + "</Cmd>\n<Status>" + status + "</Status>\n";
	}

	private static byte[] reply(int cmd, int status, String extra) throws UnsupportedEncodingException {
		return xml("<Function>\n" + pair(cmd, status) + (extra == null ? "" : extra) + "</Function>\n")
				.getBytes("UTF-8");
	}

	/** Runs one command against the camera's state and returns the XML reply. */
	private synchronized String command(Map<String, String> params) throws IOException {
		int cmd;
		try {
			cmd = Integer.parseInt(params.get("cmd"));
		} catch (NumberFormatException e) {
			return new String(reply(0, UNKNOWN, null), "UTF-8");
		}
		String par = params.get("par");
		String str = params.get("str");
		int status = 0;
		String extra = null;
		switch (cmd) {
		case 3016: // heartbeat
		case 3018:
		case 3030:
			break;
		case 3014: {
			StringBuilder list = new StringBuilder();
			for (Map.Entry<Integer, Integer> e : settings.entrySet())
				list.append(pair(e.getKey(), e.getValue()));
			list.append(pair(2001, recording ? 1 : 0));
			return xml("<Function>\n" + list + "</Function>\n");
		}
		case 3012:
			extra = "<String>" + VERSION + "</String>\n";
			break;
		case 3024:
			extra = "<Value>" + (hasCard ? 1 : 0) + "</Value>\n";
			break;
		case 2001:
			if (!hasCard || !("0".equals(par) || "1".equals(par)))
				status = FAILED;
			else
				setRecording("1".equals(par));
			break;
		case 1001:
			if (hasCard)
				writePhoto();
			else
				status = FAILED;
			break;
		case 3005:
			try {
				LocalDateTime now = LocalDateTime.now().plus(clockOffset);
				clockOffset = clockOffset.plus(Duration.between(now, LocalDate.parse(str).atTime(now.toLocalTime())));
			} catch (DateTimeParseException | NullPointerException e) {
				status = FAILED;
			}
			break;
		case 3006:
			try {
				LocalDateTime now = LocalDateTime.now().plus(clockOffset);
				clockOffset = clockOffset.plus(Duration.between(now,
						now.toLocalDate().atTime(LocalTime.parse(str, TIME_TEXT))));
			} catch (DateTimeParseException | NullPointerException e) {
				status = FAILED;
			}
			break;
		case 3003: // a Wi-Fi name holds 1 to 32 bytes
			if (str == null || str.length() == 0 || str.getBytes("UTF-8").length > 32)
				status = FAILED;
			else
				ssid = str;
			break;
		case 3004:
			if (str == null || str.length() < 8)
				status = FAILED;
			else
				password = str;
			break;
		case 3010:
			if (hasCard)
				emptyCard();
			else
				status = FAILED;
			break;
		case 3011:
			restoreDefaults();
			break;
		case 3015:
			return xml(fileList());
		case 4003:
			File target = cardFile(str);
			status = target != null && target.isFile() && target.delete() ? 0 : FAILED;
			break;
		case 4004:
			if (hasCard)
				emptyCard();
			else
				status = FAILED;
			break;
		default:
			int[] range = rangeOf(cmd);
			if (range == null) {
				status = UNKNOWN;
				break;
			}
			try {
				int value = Integer.parseInt(par);
				if (value < range[2] || value > range[3])
					status = FAILED;
				else
					settings.put(cmd, value);
			} catch (NumberFormatException e) {
				status = FAILED;
			}
		}
		return new String(reply(cmd, status, extra), "UTF-8");
	}

	private static int[] rangeOf(int cmd) {
		for (int[] s : SETTINGS)
			if (s[0] == cmd)
				return s;
		return null;
	}

	private void setRecording(boolean on) {
		if (recording && !on && hasCard) {
			try {
				writeMovie();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		recording = on && hasCard;
	}

	/** A new file in PHOTO or MOVIE, named and (once written) stamped with the camera's clock. */
	private File newFile(String dir, String ext) {
		fileNumber++;
		String name = LocalDateTime.now().plus(clockOffset).format(FILE_TIME) + "_" + String.format("%03d", fileNumber)
				+ "." + ext;
		return new File(new File(cardDir(), dir), name);
	}

	private void stamp(File f) {
		f.setLastModified(System.currentTimeMillis() + clockOffset.toMillis());
	}

	private void writePhoto() throws IOException {
		BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(Color.HSBtoRGB((fileNumber % 12) / 12f, 0.5f, 0.8f)));
		g.fillRect(0, 0, 320, 240);
		g.dispose();
		File photo = newFile("PHOTO", "JPG");
		ImageIO.write(image, "jpg", photo);
		stamp(photo);
	}

	/** A small QuickTime-branded file: an ftyp box followed by a free box. */
	private void writeMovie() throws IOException {
		// The stub records no picture: each movie is a fixed 4096-byte file holding only these two
		// box headers, unlike a real dash cam recording, which holds video data.
		byte[] data = new byte[4096];
		byte[] ftyp = { 0, 0, 0, 20, 'f', 't', 'y', 'p', 'q', 't', ' ', ' ', 0, 0, 0, 0, 'q', 't', ' ', ' ' };
		System.arraycopy(ftyp, 0, data, 0, ftyp.length);
		int free = data.length - ftyp.length;
		byte[] freeHead = { (byte) (free >> 24), (byte) (free >> 16), (byte) (free >> 8), (byte) free, 'f', 'r', 'e', 'e' };
		System.arraycopy(freeHead, 0, data, ftyp.length, freeHead.length);
		File movie = newFile("MOVIE", "MOV");
		FileOutputStream out = new FileOutputStream(movie);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		stamp(movie);
	}

	private void emptyCard() {
		for (String dir : new String[] { "PHOTO", "MOVIE" }) {
			File[] files = new File(cardDir(), dir).listFiles();
			if (files != null)
				for (File f : files)
					f.delete();
		}
	}

	/** Maps the camera's A:\CARDV\... form (or /CARDV/...) onto the card folder; null outside it. */
	private File cardFile(String cameraPath) throws IOException {
		if (cameraPath == null || !hasCard)
			return null;
		String rel = cameraPath.replace('\\', '/');
		if (rel.startsWith("A:"))
			rel = rel.substring(2);
		File f = new File(root, rel).getCanonicalFile();
		return f.getPath().startsWith(cardDir().getCanonicalPath() + File.separator) ? f : null;
	}

	private String fileList() {
		StringBuilder xml = new StringBuilder("<LIST>\n");
		for (String dir : new String[] { "PHOTO", "MOVIE" }) {
			File[] files = hasCard ? new File(cardDir(), dir).listFiles() : null;
			if (files == null)
				continue;
			Arrays.sort(files);
			for (File f : files) {
				LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochMilli(f.lastModified()),
						ZoneId.systemDefault());
				xml.append("<ALLFile><File>\n<NAME>").append(f.getName()).append("</NAME>\n<FPATH>A:\\CARDV\\")
						.append(dir).append('\\').append(f.getName()).append("</FPATH>\n<SIZE>").append(f.length())
						.append("</SIZE>\n<TIMECODE>").append(f.lastModified() / 1000).append("</TIMECODE>\n<TIME>")
						.append(time.format(LIST_TIME)).append("</TIME>\n<ATTR>32</ATTR>\n</File>\n</ALLFile>\n");
			}
		}
		return xml.append("</LIST>\n").toString();
	}

	private void serveFile(OutputStream out, String path, boolean thumbnail) throws IOException {
		File f;
		synchronized (this) {
			f = cardFile(URLDecoder.decode(path, "UTF-8"));
		}
		if (f == null || !f.isFile()) {
			respond(out, 404, "text/plain", "no such file".getBytes("UTF-8"));
		} else if (thumbnail) {
			respond(out, 200, "image/jpeg", thumbnailOf(f));
		} else {
			respond(out, 200, f.getName().toUpperCase().endsWith(".JPG") ? "image/jpeg" : "video/quicktime",
					Files.readAllBytes(f.toPath()));
		}
	}

	/** A 160x120 JPEG: the photo scaled down, or a dark frame for a video. */
	private static byte[] thumbnailOf(File f) throws IOException {
		BufferedImage source = f.getName().toUpperCase().endsWith(".JPG") ? ImageIO.read(f) : null;
		BufferedImage thumb = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = thumb.createGraphics();
		if (source != null) {
			g.drawImage(source, 0, 0, 160, 120, null);
		} else {
			g.setColor(Color.DARK_GRAY);
			g.fillRect(0, 0, 160, 120);
		}
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(thumb, "jpg", bytes);
		return bytes.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		int port = 8080, notify = 3333;
		File dir = new File("camera-card");
		boolean card = true;
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--port"))
				port = Integer.parseInt(args[++i]);
			else if (args[i].equals("--notify-port"))
				notify = Integer.parseInt(args[++i]);
			else if (args[i].equals("--dir"))
				dir = new File(args[++i]);
			else if (args[i].equals("--no-card"))
				card = false;
		}
		CameraStub stub = new CameraStub(dir, port, notify);
		if (!card)
			stub.withoutCard();
		stub.start();
		System.out.println("Camera stand-in on http://127.0.0.1:" + port + "/ (notifications on port " + notify
				+ ", card " + (card ? stub.cardDir().getAbsolutePath() : "none") + ")");
	}
}
