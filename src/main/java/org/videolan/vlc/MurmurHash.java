package org.videolan.vlc;

/**
 * Implementation of the MurmurHash2 hash functions.
 */
public final class MurmurHash {

  // Algorithm constants.
  private static final int MURMUR32_M = 0x5bd1e995;
  private static final int MURMUR32_R = 24;
  private static final long MURMUR64_M = 0xc6a4a7935bd1e995L;
  private static final int MURMUR64_R = 47;
  /**
   * Fixed seeds; changing either changes every stored hash.
   */
  private static final int MURMUR32_SEED = 0x9747b28c;
  private static final int MURMUR64_SEED = 0xe17a1465;

  /**
   * Calculates the Murmur2 32-bit hash of the first s bytes of the given array.
   */
  public static int hash32( final byte[] b, final int s, final int seed ) {
    // s must not exceed b.length; only bytes 0 to s-1 are read.
    final int length = s;
    int h = seed ^ s;
    final int nblocks = length / 4;

    for ( int i = 0; i < nblocks; i++ ) {
      final int i4 = i*4;
      // Little-endian: bytes 01 02 03 04 give k = 0x04030201.
      int k = (b[i4+0] & 0xff) + ((b[i4+1] & 0xff) << 8)
          + ((b[i4+2] & 0xff) << 16) + ((b[i4+3] & 0xff) << 24);
      k *= MURMUR32_M;
      k ^= k >>> MURMUR32_R;
      k *= MURMUR32_M;
      h *= MURMUR32_M;
      h ^= k;
    }

    // Handle the last few bytes of the input array
    switch ( length % 4 ) {
      case 3: h ^= (b[(length&~3) +2] & 0xff) << 16;
      case 2: h ^= (b[(length&~3) +1] & 0xff) << 8;
      case 1: h ^= (b[length&~3] & 0xff);
              h *= MURMUR32_M;
    }

    // Final mixing, so every input bit reaches the low bits.
    h ^= h >>> 13;
    h *= MURMUR32_M;
    h ^= h >>> 15;

    return h;
  }

  /**
   * Calculates the Murmur2 32-bit hash of the first s bytes of the given array.
   */
  public static int hash32( final byte[] b, final int s ) {
    return hash32( b, s, MURMUR32_SEED );
  }

  /**
   * Calculates the Murmur2 32-bit hash of the given String.
   */
  public static int hash32( final String s ) {
    // getBytes uses the platform default charset, so non-ASCII text can hash differently on other
    // platforms.
    final byte[] buf = s.getBytes();
    return hash32( buf, buf.length );
  }

  /**
   * Calculates the Murmur2 32-bit hash of a specific part of the given String.
   */
  public static int hash32( final String s, final int from, final int to ) {
    // to is a length, not an end index: hash32("abcdef", 1, 3) hashes "bcd".
    return hash32( s.substring( from, from + to ) );
  }

  /**
   * Calculates the Murmur2 64-bit hash of the first s bytes of the given array.
   */
  public static long hash64( final byte[] b, final int s, final int seed ) {
    final int length = s;
    // The seed is masked to avoid sign extension; s * MURMUR64_M is computed in long because M is
    // long.
    long h = (( seed & 0xffffffffl ) ^ s * MURMUR64_M);
    final int nblocks = length / 8;

    for ( int i = 0; i < nblocks; i++ ) {
      final int i8 = i*8;
      long k = (b[i8+0] & 0xffL) + ((b[i8+1] & 0xffL) << 8)
             + ((b[i8+2] & 0xffL) << 16) + ((b[i8+3] & 0xffL) << 24)
             + ((b[i8+4] & 0xffL) << 32) + ((b[i8+5] & 0xffL) << 40)
             + ((b[i8+6] & 0xffL) << 48) + ((b[i8+7] & 0xffL) << 56);
      k *= MURMUR64_M;
      k ^= k >>> MURMUR64_R;
      k *= MURMUR64_M;
      h ^= k;
      h *= MURMUR64_M;
    }

    // Handle the last few bytes of the input array
    switch ( length % 8 ) {
      // Same fall-through tail as hash32, with 8-byte blocks; each byte is masked before widening
      // to long.
      case 7: h ^= (long)(b[(length & ~7)+6] & 0xff) << 48;
      case 6: h ^= (long)(b[(length & ~7)+5] & 0xff) << 40;
      case 5: h ^= (long)(b[(length & ~7)+4] & 0xff) << 32;
      case 4: h ^= (long)(b[(length & ~7)+3] & 0xff) << 24;
      case 3: h ^= (long)(b[(length & ~7)+2] & 0xff) << 16;
      case 2: h ^= (long)(b[(length & ~7)+1] & 0xff) << 8;
      case 1: h ^= (long)(b[length & ~7] & 0xff);
              h *= MURMUR64_M;
    }

    h ^= h >>> MURMUR64_R;
    h *= MURMUR64_M;
    h ^= h >>> MURMUR64_R;

    return h;
  }

  /**
   * Calculates the Murmur2 64-bit hash of the first s bytes of the given array.
   */
  public static long hash64( final byte[] b, final int s ) {
    return hash64( b, s, MURMUR64_SEED );
  }

  /**
   * Calculates the Murmur2 64-bit hash of the given String.
   */
  public static long hash64( final String s ) {
    final byte[] buf = s.getBytes();
    return hash64( buf, buf.length );
  }

  /**
   * Calculates the Murmur2 64-bit hash of a specific part of the given String.
   */
  public static long hash64( final String s, final int from, final int to ) {
    // to is a length, as in hash32.
    return hash64( s.substring( from, from + to ) );
  }
}
