/*
 * Holds zeroed working arrays, a 128-byte buffer and a position for a block digest; the
 * constructor only records blockSize.
 */
package com.jetbrains.collections.proxy;

final class DigestState2 {

  private final long[] state = new long[8];
  private final long[] bitLength = new long[2];
  private final long[] lengthBuffer = new long[2];

  private boolean finished = false;


  private final long[] wordBuffer = new long[16];
  private final long[] schedule = new long[16];
    private final int version = 2;


  /**
   * Fixed at 128 bytes whatever blockSize is.
   */
  private final byte[] buffer = new byte[128];
  private int position;
    private final int blockSize;
  DigestState2(long uid,int blockSize) {
    this.blockSize = blockSize;
  }


}
