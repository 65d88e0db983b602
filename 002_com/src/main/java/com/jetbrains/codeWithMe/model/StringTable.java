package com.jetbrains.codeWithMe.model;

public class StringTable {
  private static final Object[] cache;
  private static final String[] classNames;

  // Decodes the cached entry selected by the key pair once and stores the result.
  private static int resolveString(long it, long p) {
    // p is mixed into both the top and bottom 16 bits.
    it ^= (p << 48 | p);
    // The top 18 bits choose the slot, so the index is always between 0 and 262143.
    int index = (int) (it >>> 46);
    if (classNames[index] != null) return index;
    // A non-String entry is left as it is.
    if (!(cache[index] instanceof String)) return index;
    // Bits 42 to 47 select a 6-bit case; the default branch covers case 63.
    int key = switch ((int) ((it >>> 42) & 0x3f)) {
      case 0 -> 0x25;
      case 1 -> 0x00;
      case 2 -> 0x19;
      case 3 -> 0x09;
      case 4 -> 0x16;
      case 5 -> 0x03;
      case 6 -> 0x3d;
      case 7 -> 0x04;
      case 8 -> 0x30;
      case 9 -> 0x0f;
      case 10 -> 0x0d;
      case 11 -> 0x0b;
      case 12 -> 0x2e;
      case 13 -> 0x0e;
      case 14 -> 0x1c;
      case 15 -> 0x17;
      case 16 -> 0x26;
      case 17 -> 0x08;
      case 18 -> 0x2f;
      case 19 -> 0x13;
      case 20 -> 0x28;
      case 21 -> 0x1a;
      case 22 -> 0x36;
      case 23 -> 0x2b;
      case 24 -> 0x01;
      case 25 -> 0x39;
      case 26 -> 0x3b;
      case 27 -> 0x10;
      case 28 -> 0x3f;
      case 29 -> 0x29;
      case 30 -> 0x32;
      case 31 -> 0x31;
      case 32 -> 0x3e;
      case 33 -> 0x2a;
      case 34 -> 0x2c;
      case 35 -> 0x02;
      case 36 -> 0x27;
      case 37 -> 0x05;
      case 38 -> 0x37;
      case 39 -> 0x24;
      case 40 -> 0x21;
      case 41 -> 0x2d;
      case 42 -> 0x1b;
      case 43 -> 0x15;
      case 44 -> 0x11;
      case 45 -> 0x23;
      case 46 -> 0x20;
      case 47 -> 0x07;
      case 48 -> 0x1e;
      case 49 -> 0x34;
      case 50 -> 0x18;
      case 51 -> 0x12;
      case 52 -> 0x1f;
      case 53 -> 0x3c;
      case 54 -> 0x35;
      case 55 -> 0x38;
      case 56 -> 0x3a;
      case 57 -> 0x1d;
      case 58 -> 0x22;
      case 59 -> 0x06;
      case 60 -> 0x14;
      case 61 -> 0x0c;
      case 62 -> 0x33;
      default -> 0x0a;
    };
    int[] keyArr = new int[6];
    for (int i = 0; i < 6; i++) {
      // Six 7-bit fields are read from the low 42 bits, highest first, each reduced by key modulo
      // 128 to 0..127; for example a field of 5 with key 37 gives -32, then 96.
      int k = (int) ((it >>> (7 * (5 - i))) & 0x7f) - key;
      if (k < 0) k += 128;
      keyArr[i] = k;
    }
    char[] arr = ((String) cache[index]).toCharArray();
    for (int i = 0; i < arr.length; i++) {
      int k = keyArr[i % keyArr.length];
      // A zero key value ends the loop, so every later character keeps its stored value.
      if (k == 0) break;
      arr[i] ^= k;
    }
    classNames[index] = new String(arr);
    return index;
  }

}
