package com.jetbrains.codec;

import com.intellij.ide.cache.reflect.ReflectionHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class EncodedString extends EncodedBase {
  static final Codec codec;

  private static final ConcurrentMap<CacheKey, EncodedString> cache;

  private byte[] encodedBytes;
  private String cachedValue;

  public synchronized String resolve(char keyHigh, int keyMid, int keyLow) {
    try {
      // the three parts form the key used for the reflective lookups
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long decodeKey = key ^ 0x43582645da99L;
      String token = ControlToken.current();
      String value = (String) ReflectionHelper.field(-2061956070470354043L, key).get(this);
      if (token != null) {
        return value;
      }
      if (value == null) {
        Object[] args = ReflectionHelper.args(decodeKey, (byte[]) ReflectionHelper.field(-2080754914901719024L, key).get(this));
        Method method = ReflectionHelper.method(-2062055071543047203L, key);
        Object decoded;
        try {
          decoded = method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ReflectionHelper.field(-2061956070470354043L, key).set(this, decoded);
      }
      return (String) ReflectionHelper.field(-2061956070470354043L, key).get(this);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public int hashCode() {
    try {
      long key = 70318588435346L;
      long hashKey = key ^ 0x23f64a1d4729L;
      Object[] args = ReflectionHelper.args((char) (int) (hashKey >>> 48), (int) (hashKey << 16 >>> 32),
          (byte[]) ReflectionHelper.field(2175200324872074528L, key).get(this), (int) (hashKey << 48 >>> 48));
      Method method = ReflectionHelper.method(2174188308205139911L, key);
      try {
        return (Integer) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String toString() {
    try {
      long key = 22076828377653L;
      long resolveKey = key ^ 0x5aa62c0d8497L;
      Object[] args = ReflectionHelper.args((char) (int) (resolveKey >>> 48), (int) (resolveKey << 16 >>> 32), (int) (resolveKey << 48 >>> 48));
      Method method = ReflectionHelper.method(7491097077487237172L, key);
      try {
        return (String) method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  boolean matches(char keyHigh, EncodedBase other, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      String token = ControlToken.current();
      EncodedBase candidate = this;
      if (token == null) {
        if (candidate == other) {
          return true;
        }
        candidate = other;
        if (!(candidate instanceof EncodedString)) {
          return false;
        }
      }
      EncodedString that = (EncodedString) candidate;
      Object[] args = ReflectionHelper.args((byte[]) ReflectionHelper.field(1921042310494777767L, key).get(this),
          (byte[]) ReflectionHelper.field(1921042310494777767L, key).get(that));
      Method method = ReflectionHelper.method(1921838028107160197L, key);
      try {
        return (Boolean) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  int encodedLength(long key, boolean flag) {
    try {
      Object[] args = ReflectionHelper.args(key ^ 0x7f52baced209L, flag, ((byte[]) ReflectionHelper.field(-6042813588422015188L, key).get(this)).length);
      Method method = ReflectionHelper.method(-6042706017154951950L, key);
      try {
        return (Integer) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  void writeTo(Receiver writer, long key, boolean flag) throws IOException {
    try {
      long writeKey = key ^ 0x5a8e6e4b835bL;
      Object[] args = ReflectionHelper.args(flag, 13, (char) (int) (writeKey >>> 48), (int) (writeKey << 16 >>> 32),
          (byte[]) ReflectionHelper.field(3477489767114890061L, key).get(this), (int) (writeKey << 48 >>> 48));
      Method method = ReflectionHelper.method(3477136087451687119L, key);
      try {
        method.invoke(writer, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  static void checkNonEmpty(char keyHigh, int keyMid, int keyLow, String value) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long checkKey = key ^ 0x36dfcc6907c8L;
      if (value == null) {
        throw new NullPointerException(decodeString(-1329967290 - 7125, -1329967290 - -2629, (int) key));
      }
      int result = value.length();
      if (keyHigh >= '\0') {
        if (result > 16383) {
          throw new IllegalArgumentException(decodeString(-1329967290 - 7126, -1329967290 - 12393, (int) key));
        }
        Object[] args = ReflectionHelper.args(value, 0, checkKey);
        Method method = ReflectionHelper.method(-1957217894012409918L, key);
        try {
          result = ((Boolean) method.invoke(null, args)).booleanValue() ? 1 : 0;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (result == 0) {
        throw new IllegalArgumentException(decodeString(-1329967290 - 7123, 1329967290 + 17999, (int) key) + value
            + decodeString(-1329967290 - 7124, -1329967290 - 3806, (int) key));
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // decrypts the string table
  static {
    long codecKey = 0x407448727a99L ^ 0x6f02da641d69L;
    String[] decoded = new String[4];
    int count = 0;
    String blob = "";
    int length = "".length();
    char partLength = '\u001b';
    int pos = -1;
    parts:
    while (true) {
      int mask = 87;
      pos++;
      String part = blob.substring(pos, pos + partLength);
      int mode = -1;
      while (true) {
        char[] chars = part.toCharArray();
        int k = 0;
        do {
          int salt;
          switch (k % 7) {
            case 0: salt = 112; break;
            case 1: salt = 71; break;
            case 2: salt = 76; break;
            case 3: salt = 37; break;
            case 4: salt = 25; break;
            case 5: salt = 2; break;
            default: salt = 53; break;
          }
          chars[k] = (char) (chars[k] ^ (mask ^ salt));
          k++;
        } while (chars.length > k);
        String text = new String(chars).intern();
        switch (mode) {
          case 0:
            decoded[count++] = text;
            if ((pos += partLength) < length) {
              partLength = blob.charAt(pos);
              break;
            }
            encodedTable = decoded;
            decodedTable = new String[4];
            codec = new ReflectiveCodec(codecKey, EncodedString.class, 13);
            cache = new ConcurrentHashMap<>();
            break parts;
          default:
            decoded[count++] = text;
            if ((pos += partLength) < length) {
              partLength = blob.charAt(pos);
              continue parts;
            }
            blob = "";
            length = "".length();
            partLength = '\u0007';
            pos = -1;
            break;
        }
        mask = 103;
        pos++;
        part = blob.substring(pos, pos + partLength);
        mode = 0;
      }
    }
  }

  static boolean isDecimal(String value, int start, long key) {
    int digits = 0;
    int pos = value.length();
    if (key <= 0L) {
      return false;
    }
    while (--pos >= start) {
      char letter = value.charAt(pos);
      if (letter == '.') {
        if (digits == 0 || digits > 1 && value.charAt(pos + 1) == '0') {
          return false;
        }
        digits = 0;
      }
      else {
        if ('0' > letter || letter > '9') {
          return false;
        }
        digits++;
      }
    }
    if (digits == 0) {
      return false;
    }
    return digits <= 1 || value.charAt(pos + 1) != '0';
  }

  static String decodeVersion(long key, byte[] encoded) {
    try {
      StringBuffer buf = new StringBuffer();
      String token = ControlToken.current();
      long num = 0L;
      BigInteger big = null;
      boolean first = true;
      int i = 0;
      while (i != encoded.length) {
        int b = encoded[i] & 0xff;
        if (token != null) {
          break;
        }
        if (key <= 0L) {
          // a non-positive key never advances past the current byte
          continue;
        }
        if (num > 72057594037927808L) {
          if (big == null) {
            Object[] args = ReflectionHelper.args(num);
            Method method = ReflectionHelper.method(4082446218045223719L, key);
            try {
              big = (BigInteger) method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] partArgs = ReflectionHelper.args((long) (b & 0x7f));
          Method partMethod = ReflectionHelper.method(4082446218045223719L, key);
          Object part;
          try {
            part = partMethod.invoke(null, partArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] combineArgs = ReflectionHelper.args(part);
          Method combineMethod = ReflectionHelper.method(4145031723520862474L, key);
          BigInteger combined;
          try {
            combined = (BigInteger) combineMethod.invoke(big, combineArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if ((b & 0x80) != 0) {
            Object[] shiftArgs = ReflectionHelper.args(7);
            Method shiftMethod = ReflectionHelper.method(4145097039372369564L, key);
            try {
              big = (BigInteger) shiftMethod.invoke(combined, shiftArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          else {
            if (first) {
              first = false;
            }
            else {
              buf.append('.');
            }
            buf.append(combined);
            big = null;
            num = 0L;
          }
        }
        else {
          num += (long) (b & 0x7f);
          if ((b & 0x80) != 0) {
            num <<= 7;
          }
          else {
            if (first) {
              first = false;
            }
            else {
              buf.append('.');
            }
            buf.append(num);
            num = 0L;
          }
        }
        i++;
      }
      return buf.toString();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  static byte[] encodeVersion(String value, long key) {
    try {
      long readerKey = key ^ 0x71ccee4d3f93L;
      long hasNextKey = key ^ 0x5ddeef025d3dL;
      long nextKey = key ^ 0x1be92fe14761L;
      long smallKey = key ^ 0x7f322c74e0b4L;
      int smallHigh = (int) (smallKey >>> 48);
      int smallMid = (int) (smallKey << 16 >>> 32);
      int smallLow = (int) (smallKey << 48 >>> 48);
      long bigKey = key ^ 0x2bd16aa17b8L;
      int bigHigh = (int) (bigKey >>> 48);
      int bigMid = (int) (bigKey << 16 >>> 32);
      int bigLow = (int) (bigKey << 48 >>> 48);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ValueReader reader = new ValueReader(readerKey, value);
      while (true) {
        Object[] hasNextArgs = ReflectionHelper.args(hasNextKey);
        Method hasNextMethod = ReflectionHelper.method(-4242675202041106062L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(reader, hasNextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          break;
        }
        Object[] nextArgs = ReflectionHelper.args(nextKey);
        Method nextMethod = ReflectionHelper.method(-4242935986985981974L, key);
        String next;
        try {
          next = (String) nextMethod.invoke(reader, nextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int length = next.length();
        if (key >= 0L && length <= 18) {
          Object[] writeArgs = ReflectionHelper.args((char) smallHigh, out, Long.parseLong(next), smallMid, smallLow);
          Method writeMethod = ReflectionHelper.method(-4242813336836011987L, key);
          try {
            writeMethod.invoke(null, writeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        else {
          if (key >= 0L) {
            length = (char) bigHigh;
          }
          Object[] writeArgs = ReflectionHelper.args((char) length, out, new BigInteger(next), bigMid, bigLow);
          Method writeMethod = ReflectionHelper.method(-4242756227346762597L, key);
          try {
            writeMethod.invoke(null, writeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (key <= 0L) {
          break;
        }
      }
      return out.toByteArray();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  static void writeVarint(final char keyHigh, final ByteArrayOutputStream out, long value, final int keyMid, final int keyLow) {
    final long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
    byte[] bytes = new byte[9];
    int i = 8;
    bytes[i] = (byte)((int)value & 0x7f);

    while (value >= 128) {
      value >>= 7;
      bytes[--i] = (byte)((int)value | 0x80);
      if (keyMid < 0) {
        return;
      }
      if (keyLow < 0) {
        break;
      }
    }

    out.write(bytes, i, bytes.length - i);
  }

  static void writeBigVarint(final char keyHigh, final ByteArrayOutputStream out, BigInteger value, final int keyMid, final int keyLow) {
    try {
      final long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      Object[] lengthArgs = ReflectionHelper.noArgs();
      Method lengthMethod = ReflectionHelper.method(-3140515982859312072L, key);
      int bitLength;
      try {
        bitLength = (Integer) lengthMethod.invoke(value, lengthArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int numBytes = (bitLength + 6) / 7;
      if (keyMid <= 0) {
        return;
      }
      if (numBytes == 0) {
        out.write(0);
        return;
      }
      BigInteger rest = value;
      byte[] bytes = new byte[numBytes];
      boolean terminate = true;
      for (int i = numBytes - 1; i >= 0; i--) {
        Object[] lowArgs = ReflectionHelper.noArgs();
        Method lowMethod = ReflectionHelper.method(-3178033691453395590L, key);
        int low;
        try {
          low = (Integer) lowMethod.invoke(rest, lowArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (keyLow <= 0) {
          bytes[i] = (byte)low;
          terminate = false;
          break;
        }
        bytes[i] = (byte)(low | 0x80);
        Object[] shiftArgs = ReflectionHelper.args(7);
        Method shiftMethod = ReflectionHelper.method(-3140618967225388498L, key);
        try {
          rest = (BigInteger) shiftMethod.invoke(rest, shiftArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (terminate) {
        bytes[numBytes - 1] = (byte)(bytes[numBytes - 1] & 0x7f);
      }
      out.write(bytes, 0, bytes.length);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static final String[] encodedTable;
  private static final String[] decodedTable;

  private static String decodeString(final int offset, final int key, final int locator) {
    int keyIndex = ((offset ^ locator ^ 0xffffd219) & 0xffff);
    if (decodedTable[keyIndex] == null) {
      char[] table = encodedTable[keyIndex].toCharArray();
      int shift;
      switch (table[0] & 0xff) {
        case 0: shift = 230; break;
        case 1: shift = 185; break;
        case 2: shift = 140; break;
        case 3: shift = 159; break;
        case 4: shift = 240; break;
        case 5: shift = 178; break;
        case 6: shift = 14; break;
        case 7: shift = 158; break;
        case 8: shift = 19; break;
        case 9: shift = 0; break;
        case 10: shift = 214; break;
        case 11: shift = 244; break;
        case 12: shift = 75; break;
        case 13: shift = 89; break;
        case 14: shift = 68; break;
        case 15: shift = 77; break;
        case 16: shift = 224; break;
        case 17: shift = 13; break;
        case 18: shift = 125; break;
        case 19: shift = 101; break;
        case 20: shift = 193; break;
        case 21: shift = 253; break;
        case 22: shift = 239; break;
        case 23: shift = 212; break;
        case 24: shift = 95; break;
        case 25: shift = 199; break;
        case 26: shift = 252; break;
        case 27: shift = 223; break;
        case 28: shift = 143; break;
        case 29: shift = 202; break;
        case 30: shift = 26; break;
        case 31: shift = 6; break;
        case 32: shift = 63; break;
        case 33: shift = 238; break;
        case 34: shift = 82; break;
        case 35: shift = 48; break;
        case 36: shift = 220; break;
        case 37: shift = 16; break;
        case 38: shift = 132; break;
        case 39: shift = 71; break;
        case 40: shift = 124; break;
        case 41: shift = 186; break;
        case 42: shift = 5; break;
        case 43: shift = 31; break;
        case 44: shift = 209; break;
        case 45: shift = 118; break;
        case 46: shift = 206; break;
        case 47: shift = 117; break;
        case 48: shift = 156; break;
        case 49: shift = 10; break;
        case 50: shift = 69; break;
        case 51: shift = 44; break;
        case 52: shift = 171; break;
        case 53: shift = 146; break;
        case 54: shift = 255; break;
        case 55: shift = 66; break;
        case 56: shift = 57; break;
        case 57: shift = 104; break;
        case 58: shift = 56; break;
        case 59: shift = 226; break;
        case 60: shift = 122; break;
        case 61: shift = 196; break;
        case 62: shift = 85; break;
        case 63: shift = 51; break;
        case 64: shift = 250; break;
        case 65: shift = 126; break;
        case 66: shift = 76; break;
        case 67: shift = 17; break;
        case 68: shift = 83; break;
        case 69: shift = 145; break;
        case 70: shift = 53; break;
        case 71: shift = 176; break;
        case 72: shift = 54; break;
        case 73: shift = 229; break;
        case 74: shift = 211; break;
        case 75: shift = 137; break;
        case 76: shift = 3; break;
        case 77: shift = 168; break;
        case 78: shift = 234; break;
        case 79: shift = 29; break;
        case 80: shift = 64; break;
        case 81: shift = 4; break;
        case 82: shift = 11; break;
        case 83: shift = 198; break;
        case 84: shift = 98; break;
        case 85: shift = 86; break;
        case 86: shift = 130; break;
        case 87: shift = 150; break;
        case 88: shift = 115; break;
        case 89: shift = 103; break;
        case 90: shift = 232; break;
        case 91: shift = 237; break;
        case 92: shift = 25; break;
        case 93: shift = 41; break;
        case 94: shift = 15; break;
        case 95: shift = 183; break;
        case 96: shift = 78; break;
        case 97: shift = 175; break;
        case 98: shift = 21; break;
        case 99: shift = 2; break;
        case 100: shift = 55; break;
        case 101: shift = 173; break;
        case 102: shift = 161; break;
        case 103: shift = 24; break;
        case 104: shift = 213; break;
        case 105: shift = 108; break;
        case 106: shift = 191; break;
        case 107: shift = 7; break;
        case 108: shift = 225; break;
        case 109: shift = 111; break;
        case 110: shift = 37; break;
        case 111: shift = 194; break;
        case 112: shift = 248; break;
        case 113: shift = 179; break;
        case 114: shift = 79; break;
        case 115: shift = 131; break;
        case 116: shift = 33; break;
        case 117: shift = 207; break;
        case 118: shift = 152; break;
        case 119: shift = 221; break;
        case 120: shift = 227; break;
        case 121: shift = 180; break;
        case 122: shift = 188; break;
        case 123: shift = 18; break;
        case 124: shift = 151; break;
        case 125: shift = 182; break;
        case 126: shift = 8; break;
        case 127: shift = 246; break;
        case 128: shift = 93; break;
        case 129: shift = 114; break;
        case 130: shift = 163; break;
        case 131: shift = 128; break;
        case 132: shift = 201; break;
        case 133: shift = 58; break;
        case 134: shift = 107; break;
        case 135: shift = 162; break;
        case 136: shift = 172; break;
        case 137: shift = 73; break;
        case 138: shift = 129; break;
        case 139: shift = 147; break;
        case 140: shift = 216; break;
        case 141: shift = 134; break;
        case 142: shift = 204; break;
        case 143: shift = 166; break;
        case 144: shift = 32; break;
        case 145: shift = 74; break;
        case 146: shift = 254; break;
        case 147: shift = 187; break;
        case 148: shift = 35; break;
        case 149: shift = 97; break;
        case 150: shift = 30; break;
        case 151: shift = 90; break;
        case 152: shift = 190; break;
        case 153: shift = 62; break;
        case 154: shift = 164; break;
        case 155: shift = 170; break;
        case 156: shift = 242; break;
        case 157: shift = 22; break;
        case 158: shift = 235; break;
        case 159: shift = 40; break;
        case 160: shift = 210; break;
        case 161: shift = 167; break;
        case 162: shift = 72; break;
        case 163: shift = 38; break;
        case 164: shift = 50; break;
        case 165: shift = 200; break;
        case 166: shift = 1; break;
        case 167: shift = 99; break;
        case 168: shift = 195; break;
        case 169: shift = 231; break;
        case 170: shift = 65; break;
        case 171: shift = 208; break;
        case 172: shift = 247; break;
        case 173: shift = 215; break;
        case 174: shift = 100; break;
        case 175: shift = 203; break;
        case 176: shift = 184; break;
        case 177: shift = 181; break;
        case 178: shift = 43; break;
        case 179: shift = 49; break;
        case 180: shift = 45; break;
        case 181: shift = 243; break;
        case 182: shift = 127; break;
        case 183: shift = 138; break;
        case 184: shift = 87; break;
        case 185: shift = 222; break;
        case 186: shift = 59; break;
        case 187: shift = 217; break;
        case 188: shift = 105; break;
        case 189: shift = 251; break;
        case 190: shift = 112; break;
        case 191: shift = 23; break;
        case 192: shift = 120; break;
        case 193: shift = 96; break;
        case 194: shift = 42; break;
        case 195: shift = 110; break;
        case 196: shift = 34; break;
        case 197: shift = 144; break;
        case 198: shift = 27; break;
        case 199: shift = 228; break;
        case 200: shift = 106; break;
        case 201: shift = 84; break;
        case 202: shift = 177; break;
        case 203: shift = 141; break;
        case 204: shift = 153; break;
        case 205: shift = 123; break;
        case 206: shift = 249; break;
        case 207: shift = 139; break;
        case 208: shift = 47; break;
        case 209: shift = 46; break;
        case 210: shift = 155; break;
        case 211: shift = 91; break;
        case 212: shift = 245; break;
        case 213: shift = 241; break;
        case 214: shift = 219; break;
        case 215: shift = 135; break;
        case 216: shift = 136; break;
        case 217: shift = 121; break;
        case 218: shift = 80; break;
        case 219: shift = 67; break;
        case 220: shift = 109; break;
        case 221: shift = 133; break;
        case 222: shift = 70; break;
        case 223: shift = 174; break;
        case 224: shift = 189; break;
        case 225: shift = 218; break;
        case 226: shift = 28; break;
        case 227: shift = 94; break;
        case 228: shift = 20; break;
        case 229: shift = 148; break;
        case 230: shift = 154; break;
        case 231: shift = 88; break;
        case 232: shift = 60; break;
        case 233: shift = 205; break;
        case 234: shift = 113; break;
        case 235: shift = 142; break;
        case 236: shift = 9; break;
        case 237: shift = 233; break;
        case 238: shift = 197; break;
        case 239: shift = 102; break;
        case 240: shift = 157; break;
        case 241: shift = 36; break;
        case 242: shift = 92; break;
        case 243: shift = 169; break;
        case 244: shift = 52; break;
        case 245: shift = 39; break;
        case 246: shift = 61; break;
        case 247: shift = 149; break;
        case 248: shift = 192; break;
        case 249: shift = 81; break;
        case 250: shift = 236; break;
        case 251: shift = 119; break;
        case 252: shift = 116; break;
        case 253: shift = 165; break;
        case 254: shift = 160; break;
        default: shift = 12; break;
      }
      int mixed = key ^ locator;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int x = 0; x < table.length; x++) {
        if (x % 2 == 0) {
          table[x] = (char)(table[x] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ table[x]) & 0xff;
        }
        else {
          table[x] = (char)(table[x] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ table[x]) & 0xff;
        }
      }
      decodedTable[keyIndex] = new String(table).intern();
    }
    return decodedTable[keyIndex];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
