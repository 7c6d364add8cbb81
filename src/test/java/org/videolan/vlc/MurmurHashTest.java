package org.videolan.vlc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 16: MurmurHash's public calls give MurmurHash2 (32-bit) and MurmurHash64A values. The
 * expected numbers were computed once by a separate MurmurHash2 implementation (in Python), with
 * the class's default seeds 0x9747b28c and 0xe17a1465 unless a seed is given.
 */
public class MurmurHashTest {
	private static final String FOX = "The quick brown fox jumps over the lazy dog";
	private static final byte[] HIGH = {(byte) 0xff, (byte) 0x80, 0x7f, 0x00, (byte) 0xfe, (byte) 0x81,
			(byte) 0x90, (byte) 0xaa, (byte) 0xc3, (byte) 0xf0, 0x01, (byte) 0xee, (byte) 0x99, (byte) 0x85,
			(byte) 0xb7};

	@Test
	public void hash32GivesMurmurHash2ForEveryTailLengthSeedAndPart() {
		// Lengths 0 to 4 reach each branch of the tail, 43 a full run of blocks.
		assertEquals(275646681, MurmurHash.hash32(""));
		assertEquals(427252747, MurmurHash.hash32("T"));
		assertEquals(1773011977, MurmurHash.hash32("Th"));
		assertEquals(-1395079727, MurmurHash.hash32("The"));
		assertEquals(-1750369712, MurmurHash.hash32("The "));
		assertEquals(495243318, MurmurHash.hash32(FOX));
		// from and a length: "quick".
		assertEquals(-1609866355, MurmurHash.hash32(FOX, 4, 5));
		// Bytes of 0x80 and above, the first s bytes only, default and given seeds.
		assertEquals(956389685, MurmurHash.hash32(HIGH, 7));
		assertEquals(-429023891, MurmurHash.hash32(HIGH, 6, 42));
		assertEquals(1228769287, MurmurHash.hash32(HIGH, 7, -1));
	}

	@Test
	public void hash64GivesMurmurHash64AForEveryTailLengthSeedAndPart() {
		long[] prefixes = {-7207201254813729732L, -6730371513107036815L, 8284910071569013662L,
				3197693047131818081L, 6503465222983460518L, 5895209583269168923L, 7417282650409651780L,
				7475088692232758335L, -7207430022539946791L, 9075111269096432666L};
		// Lengths 0 to 9 reach each branch of the tail and a block followed by a tail.
		for (int n = 0; n < prefixes.length; n++) {
			assertEquals("length " + n, prefixes[n], MurmurHash.hash64(FOX.substring(0, n)));
		}
		assertEquals(-2504784751855268859L, MurmurHash.hash64(FOX.substring(0, 16)));
		assertEquals(4102673213630350333L, MurmurHash.hash64(FOX));
		assertEquals(-8919105626386798518L, MurmurHash.hash64(FOX, 4, 5));
		// Bytes of 0x80 and above, the first s bytes only, and a seed with its top bit set.
		assertEquals(4324156321286585253L, MurmurHash.hash64(HIGH, 15));
		assertEquals(-6647009884966343860L, MurmurHash.hash64(HIGH, 13, 42));
		assertEquals(-4962849419297641687L, MurmurHash.hash64(HIGH, 15, 0x89abcdef));
	}
}
