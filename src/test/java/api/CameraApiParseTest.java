/*
 * Feeds XML bodies through CameraApi.parseResponse from an in-memory stream and checks the static
 * fields it fills. parse adds the XML declaration and returns CameraApi.status, so each test reads
 * the last parsed reply. The tests cover a single command's status, a list of command/status
 * pairs, a two-file list, and getters for commands the reply lacks.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The reply parser's rules: a command's status, the 3014 status list, a 3015 file list, and a
 * missing command throwing NullPointerException.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraApiParseTest {

	/**
	 * Each call rewrites the static fields, so a later parse replaces the results of an earlier
	 * one.
	 */
	private static CameraApi parse(String body) throws Exception {
		new CameraApi().parseResponse(new ByteArrayInputStream(
				("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + body).getBytes("UTF-8")));
		return CameraApi.status;
	}

	@Test
	public void settingReplyBecomesTheSharedLastReply() throws Exception {
		CameraApi reply = parse("<Function>\n<Cmd>2002</Cmd>\n<Status>-1</Status>\n</Function>");
		assertEquals(-1, reply.getVideoSize());
		assertEquals(-1, reply.getCommandResult());
		// A plain command reply is one object, shared by all four static fields.
		assertSame(reply, CameraApi.device);
		assertSame(reply, CameraApi.cardStatus);
		assertSame(reply, CameraApi.result);
		assertSame(reply, CameraApi.cardStatusQuery);
		// the card state is the Value of 3024, the version the String of 3012
		assertEquals(0, parse("<Function><Cmd>3024</Cmd><Status>0</Status><Value>0</Value></Function>").getSdCardStatus());
		assertEquals("V1.2", parse("<Function><Cmd>3012</Cmd><Status>0</Status><String>V1.2</String></Function>").getVersion());
	}

	@Test
	public void statusListGivesEachSetting() throws Exception {
		// Each Status belongs to the Cmd just before it: 1002 gives 4, 2003 gives 2, 2010 gives 3,
		// 2011 gives 1, 2001 gives 1.
		CameraApi reply = parse("<Function><Cmd>1002</Cmd><Status>4</Status><Cmd>2003</Cmd><Status>2</Status>"
				+ "<Cmd>2010</Cmd><Status>3</Status><Cmd>2011</Cmd><Status>1</Status><Cmd>2001</Cmd><Status>1</Status></Function>");
		assertEquals(4, reply.getPictureSize());
		assertEquals(2, reply.getCycleVideo());
		assertEquals(3, reply.getLiveSize());
		assertEquals(1, reply.getGsensor());
		assertEquals(1, reply.getRecordStatus());
		// A record status of 1 also sets the static recording flag.
		assertTrue(CameraApi.recording);
	}

	@Test
	public void fileListIsRead() throws Exception {
		// Two ALLFile blocks, each with one File, give two records in document order; the doubled
		// backslashes are Java escapes for single ones.
		parse("<LIST><ALLFile><File><NAME>A.JPG</NAME><FPATH>A:\\CARDV\\PHOTO\\A.JPG</FPATH><SIZE>2500000</SIZE>"
				+ "<TIMECODE>1</TIMECODE><TIME>2026/12/18 12:00:00</TIME><ATTR>32</ATTR></File></ALLFile>"
				+ "<ALLFile><File><NAME>B.MOV</NAME><FPATH>A:\\CARDV\\MOVIE\\B.MOV</FPATH><SIZE>7</SIZE>"
				+ "<TIMECODE>2</TIMECODE><TIME>2026/12/18 12:01:00</TIME><ATTR>32</ATTR></File></ALLFile></LIST>");
		assertEquals(2, CameraApi.fileList.size());
		FileRecord photo = CameraApi.fileList.get(0);
		assertEquals("A.JPG", photo.getName());
		assertEquals("A:\\CARDV\\PHOTO\\A.JPG", photo.getPath());
		// SIZE is read as a number.
		assertEquals(2500000, photo.getSize());
		assertEquals("2026/12/18 12:00:00", photo.getTime());
		assertEquals("B.MOV", CameraApi.fileList.get(1).getName());
	}

	@Test
	public void missingCommandThrowsNullPointerException() throws Exception {
		// A reply that holds only the 3016 command.
		CameraApi reply = parse("<Function><Cmd>3016</Cmd><Status>0</Status></Function>");
		assertEquals(0, reply.getHeartbeatStatus());
		// Each getter asks for a command absent from the reply and must throw
		// NullPointerException.
		for (Runnable getter : new Runnable[] { reply::getRecordStatus, reply::getSdCardStatus, reply::getVersion,
				reply::getDeleteStatus }) {
			try {
				getter.run();
				// An AssertionError is not a NullPointerException, so the catch lets it through
				// and the test fails.
				throw new AssertionError("no NullPointerException");
			} catch (NullPointerException expected) {
			}
		}
	}
}
