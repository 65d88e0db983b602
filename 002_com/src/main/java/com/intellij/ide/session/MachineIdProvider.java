/*
 * Builds a machine identifier string and tests platform hardware identifiers. Most of the work
 * goes through StringTable, which turns a numeric id plus the caller's key into a reflected Method
 * or Field that is then invoked or read. Every literal is kept encoded in a static table built by
 * the class initializer, and decodeString decodes and caches each one on demand. The caller's key
 * reaches every method: it feeds decodeString's slot and keystream choice, and, XORed with
 * per-method constants, it becomes the argument of reflected calls. Most methods unwrap
 * InvocationTargetException and pass any Throwable out through rethrow.
 */
package com.intellij.ide.session;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.StringTable;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * All members are static, and decodeString depends on both tables the initializer fills, so no
 * decoding can happen before class initialization completes.
 */
final class MachineIdProvider {
  /**
   * Assigned last in the initializer, after the string tables are built.
   */
  private static final Logger log;
  /**
   * Encoded segments, one per slot, filled in order across both blobs by the initializer.
   */
  private static final String[] sEncodedStringTable;
  /**
   * Same 27-slot size as the encoded table; a slot stays null until decodeString first decodes it.
   */
  private static final String[] sStringCacheTable;

  static {
    // Unpacks the encoded string table; the first blob uses key 82, the second key 41
    String[] strs = new String[27];
    int idx = 0;
    String blob = "";
    int blobLength = "".length();
    // Only the first segment gets its length from this preset value of 25; each later length is
    // read from the char that sits just before its segment.
    char segmentLength = '\u0019';
    int offset = -1;
    int key = 82;
    boolean lastBlob = false;
    while (true) {
      // Offset starts at -1, so this increment lands on 0 for the first segment and, afterwards,
      // steps past the length char read at the bottom of the loop.
      offset++;
      char[] chars = blob.substring(offset, offset + segmentLength).toCharArray();
      int pos = 0;
      do {
        // Each char is XORed with the blob key and a constant that repeats every 7 positions; for
        // example, pos 8 gives 8 % 7 = 1, constant 5, so with key 82 the mask is 82 ^ 5 = 87.
        chars[pos] ^= key ^ (switch (pos % 7) {
          case 0 -> 47;
          case 1 -> 5;
          case 2 -> 63;
          case 3 -> 106;
          case 4 -> 55;
          case 5 -> 32;
          default -> 83;
        });
        pos++;
      }
      while (pos < chars.length);
      // idx is not reset between blobs, so the second blob's segments continue after the first
      // blob's.
      strs[idx++] = new String(chars).intern();
      // Offset now points at the next length char; if it is still inside the blob, that char
      // becomes the next segment length.
      if ((offset += segmentLength) < blobLength) {
        segmentLength = blob.charAt(offset);
        continue;
      }
      // The loop passes through exactly two blobs; the second pass sets lastBlob, so the next
      // exhaustion ends the loop.
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      // The second blob starts with a preset first-segment length of 10 and key 41, just as the
      // first used 25 and 82.
      segmentLength = '\n';
      offset = -1;
      key = 41;
      lastBlob = true;
    }
    sEncodedStringTable = strs;
    sStringCacheTable = new String[27];
    log = Logger.getInstance(MachineIdProvider.class);
  }

  static String computeMachineId(final String clientId, final long key) {
    try {
      // derivedKey is used only as the argument of the boolean check that picks the prefix.
      final long derivedKey = key ^ 0x2d958332dfedL;
      final boolean strict = Flags.strict();
      String anonymizedClientId = clientId;
      if (strict) {
        // The empty-id rejection and the anonymization both happen only when the strict flag is
        // set; otherwise the raw clientId flows through unchanged.
        if (anonymizedClientId.isEmpty()) {
          throw new IllegalArgumentException(decodeString(-1295522983, -1295534987, (int) key));
        }
        anonymizedClientId = MachineIdManager.INSTANCE.getAnonymizedMachineId(clientId);
      }

      String hashedClientId = anonymizedClientId;
      if (strict) {
        if (anonymizedClientId != null) {
          // The anonymized id's UTF-8 bytes go to a reflected static method, and a no-argument
          // method called on that result yields the string that is kept.
          final Object[] encodeArgs = StringTable.packArgs(anonymizedClientId.getBytes(StandardCharsets.UTF_8));
          final Method encodeMethod = StringTable.getMethod(1920234089661504670L, key);
          final Object encoded;
          try {
            encoded = encodeMethod.invoke(null, encodeArgs);
          } catch (InvocationTargetException e) {
            // Unwrapping here lets the outer catch rethrow the invoked method's own exception
            // instead of the reflection wrapper.
            throw e.getTargetException();
          }
          final Object[] formatArgs = StringTable.emptyArgs();
          final Method formatMethod = StringTable.getMethod(1800695320911296101L, key);
          try {
            hashedClientId = (String) formatMethod.invoke(encoded, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          // A null anonymized id under strict mode is replaced by a decoded constant instead of
          // failing.
          hashedClientId = decodeString(-1295522984, -1295538200, (int) key);
        }
      }

      final Object[] checkArgs = StringTable.packArgs(derivedKey);
      final Method checkMethod = StringTable.getMethod(1920314477142307758L, key);
      final boolean checked;
      try {
        checked = (Boolean) checkMethod.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The reflected check's boolean picks one of two decoded prefixes, each decoded with the
      // same key as the rest of the method.
      final String prefix = checked
                            ? decodeString(-1295522981, 1295547289, (int) key)
                            : decodeString(-1295522982, -1295526783, (int) key);
      // Example: with the strict flag off, the result is the chosen prefix followed by clientId
      // exactly as passed in.
      return prefix + hashedClientId;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns true as soon as any test in a fixed sequence matches: the first id against one pattern
   * set, then the second id against another set, then prefix and substring tests gated on the sign
   * of key.
   */
  private static boolean isVirtualMachine(final long key) {
    try {
      final long derivedKey = key ^ 0x1f9aee5ac4ecL;
      final boolean strict = Flags.strict();
      final Object[] idArgs = StringTable.packArgs(derivedKey);
      final Method idMethod = StringTable.getMethod(-4230464085112563382L, key);
      final Pair<String, String> ids;
      try {
        ids = (Pair<String, String>) idMethod.invoke(null, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object firstValue = ids;
      if (strict) {
        // A null id pair means the later tests cannot run, so under strict mode it answers false
        // right away.
        if (ids == null) {
          return false;
        }
        firstValue = ids.first;
      }
      final String first = (String) firstValue;
      final String second = ids.second;

      // Six decoded strings go to a reflected static factory; the object it returns receives the
      // match call below with the first id.
      final Object[] firstPatternArgs = StringTable.packArgs(decodeString(838155440, 838164125, (int) key),
                                                             decodeString(838155441, 838155561, (int) key),
                                                             decodeString(838155442, 838143442, (int) key),
                                                             decodeString(838155443, 838155153, (int) key),
                                                             decodeString(838155452, 838162931, (int) key),
                                                             decodeString(838155453, -838154268, (int) key));
      final Method firstPatternMethod = StringTable.getMethod(-4230392516312819058L, key);
      final Object firstPatterns;
      try {
        firstPatterns = firstPatternMethod.invoke(null, firstPatternArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] firstMatchArgs = StringTable.packArgs(first);
      final Method firstMatchMethod = StringTable.getMethod(-4257431687128934858L, key);
      boolean matches;
      try {
        matches = (Boolean) firstMatchMethod.invoke(firstPatterns, firstMatchArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Without the strict flag only the first pattern test decides the answer.
      if (!strict) {
        return matches;
      }
      if (matches) {
        return true;
      }

      // The second id is tested the same way as the first, against a four-string pattern object
      // built by a different factory but matched through the same method id.
      final Object[] secondPatternArgs = StringTable.packArgs(decodeString(838155454, 838157566, (int) key),
                                                              decodeString(838155455, -838148338, (int) key),
                                                              decodeString(838155448, -838170716, (int) key),
                                                              decodeString(838155449, 838163015, (int) key));
      final Method secondPatternMethod = StringTable.getMethod(-4230332675979371512L, key);
      final Object secondPatterns;
      try {
        secondPatterns = secondPatternMethod.invoke(null, secondPatternArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] secondMatchArgs = StringTable.packArgs(second);
      final Method secondMatchMethod = StringTable.getMethod(-4257431687128934858L, key);
      try {
        matches = (Boolean) secondMatchMethod.invoke(secondPatterns, secondMatchArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!strict) {
        return matches;
      }
      if (matches) {
        return true;
      }

      // Fallback prefix tests; their results carry through matches, so the value returned at the
      // end is the last test that actually ran.
      matches = first.startsWith(decodeString(838155450, -838152443, (int) key));
      // Only for positive key: a first/second prefix pair is checked, then the first id is tested
      // again against another prefix.
      if (key > 0L && strict) {
        if (matches) {
          matches = second.startsWith(decodeString(838155451, -838155215, (int) key));
          if (matches) {
            return true;
          }
        }
        matches = first.startsWith(decodeString(838155428, -838152331, (int) key));
      }
      // For non-negative key, a positive first-id test leads to a prefix test and a substring test
      // on the second id; the last test is always a prefix test on the second id.
      if (key >= 0L && strict) {
        if (matches) {
          matches = second.startsWith(decodeString(838155429, 838146274, (int) key));
          if (matches) {
            return true;
          }
          matches = second.contains(decodeString(838155430, -838159781, (int) key));
          if (matches) {
            return true;
          }
        }
        matches = second.startsWith(decodeString(838155431, 838150475, (int) key));
      }
      return matches;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Pair<String, String> readPlatformIds(final long key) {
    try {
      // Each OS branch receives its own key variant, so the three branches pass different
      // arguments even when given the same key.
      final long key1 = key ^ 0x1f0fe7bfd1bcL;
      final long key2 = key ^ 0xc8278d0d0d5L;
      final long key3 = key ^ 0x4fe85d4ab948L;
      try {
        //noinspection EnhancedSwitchMigration
        switch (((int[]) StringTable.getField(119213951609007034L, key).get(null))[OS.CURRENT.ordinal()]) {
          case 1: {
            final Object[] args = StringTable.packArgs(key1);
            final Method method = StringTable.getMethod(119322721712498683L, key);
            try {
              return (Pair<String, String>) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 2: {
            final Object[] args = StringTable.packArgs(key2);
            final Method method = StringTable.getMethod(117161951031037648L, key);
            try {
              return (Pair<String, String>) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 3: {
            final Object[] args = StringTable.packArgs(key3);
            final Method method = StringTable.getMethod(117166655155161490L, key);
            try {
              return (Pair<String, String>) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          default:
            return null;
        }
      } catch (final Throwable t) {
        ((Logger) StringTable.getField(117270385029869372L, key).get(null)).debug(t);
        return null;
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Pair<String, String> readWmiIds(final long key) throws Exception {
    try {
      final boolean strict = Flags.strict();
      // Initializes COM on the calling thread with flag 2, COINIT_APARTMENTTHREADED, before the
      // WMI query runs.
      Ole32.INSTANCE.CoInitializeEx(null, 2);
      final WbemcliUtil.WmiResult<WindowsWmiRecord> result =
        new WbemcliUtil.WmiQuery<>(decodeString(940583408, -940578641, (int) key), WindowsWmiRecord.class).execute(2000);
      Object firstValue = result;
      if (strict) {
        // An empty result set yields null under strict mode, before any value is read from row 0.
        if (result.getResultCount() <= 0) {
          return null;
        }
        // Both values come from row 0, each read from the WindowsWmiRecord column held in a
        // reflected static field.
        firstValue = result.getValue((WindowsWmiRecord) StringTable.getField(-3450662758699765543L, key).get(null), 0);
      }
      final Object secondValue =
        result.getValue((WindowsWmiRecord) StringTable.getField(-3450554548959845126L, key).get(null), 0);
      // A value that is not a String, null included, makes the method return null instead of
      // failing on the cast.
      if (strict && !(firstValue instanceof String)) {
        return null;
      }
      final String first = (String) firstValue;
      if (strict && !(secondValue instanceof String)) {
        return null;
      }
      final String second = (String) secondValue;
      return new Pair<>(first, second);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Pair<String, String> readMacIds(final long key) {
    try {
      final boolean lenient = Flags.lenient();
      final IOKit.IOService matchingService = IOKitUtil.getMatchingService(decodeString(-1484838760, -1484845220, (int) key));
      // The property-name slot starts as 0 or 1 depending on the lenient flag, but for positive
      // key it is replaced by the constant below.
      int propertyId = lenient ? 1 : 0;
      if (key > 0L) {
        // A missing IOKit service returns null only when key is positive and the lenient flag is
        // off.
        if (!lenient && matchingService == null) {
          return null;
        }
        propertyId = -1484838757;
      }
      final byte[] firstBytes = matchingService.getByteArrayProperty(decodeString(propertyId, 1484827032, (int) key));
      // Native.toString reads the bytes as UTF-8 up to the first NUL; when the lenient flag is
      // off, missing property bytes give a null string instead.
      final String first = !lenient && firstBytes == null ? null : Native.toString(firstBytes, StandardCharsets.UTF_8);
      final byte[] secondBytes = matchingService.getByteArrayProperty(decodeString(-1484838758, 1484833619, (int) key));
      final String second = !lenient && secondBytes == null ? null : Native.toString(secondBytes, StandardCharsets.UTF_8);
      // The service is released after both properties have been read.
      matchingService.release();
      String required = first;
      // For non-negative key without the lenient flag, both strings must be non-null; otherwise
      // only the first one is required.
      if (key >= 0L && !lenient) {
        if (required == null) {
          return null;
        }
        required = second;
      }
      if (required != null) {
        return new Pair<>(first, second);
      }
      return null;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reads two files under a decoded base directory and trims each; I/O errors go to the caller as
   * declared checked exceptions.
   */
  private static Pair<String, String> readLinuxIds(final long key) throws Exception {
    final Path basePath = Path.of(decodeString(-2098904824, 2098902205, (int) key));
    final String first = Files.readString(basePath.resolve(decodeString(-2098904823, 2098894988, (int) key))).trim();
    final String second = Files.readString(basePath.resolve(decodeString(-2098904822, -2098899514, (int) key))).trim();
    return new Pair<>(first, second);
  }

  // Lazily decrypts the string at the slot selected by p1 and p3, caching the result
  private static String decodeString(int p1, int p2, int p3) {
    // The slot comes from the low 16 bits of p1 ^ p3 ^ 0xfffffa54, so callers pass the key as p3
    // together with a p1 chosen to land on the intended slot.
    int maskedIndex = (p1 ^ p3 ^ 0xfffffa54) & 0xffff;
    if (sStringCacheTable[maskedIndex] == null) {
      char[] dataToDecode = sEncodedStringTable[maskedIndex].toCharArray();
      // The low byte of the encoded first char selects a seed from a fixed 256-entry permutation.
      int seed = switch (dataToDecode[0] & 0xff) {
        case 0 -> 73; case 1 -> 254; case 2 -> 19; case 3 -> 224;
        case 4 -> 81; case 5 -> 181; case 6 -> 44; case 7 -> 132;
        case 8 -> 95; case 9 -> 204; case 10 -> 202; case 11 -> 91;
        case 12 -> 226; case 13 -> 231; case 14 -> 18; case 15 -> 67;
        case 16 -> 12; case 17 -> 33; case 18 -> 97; case 19 -> 189;
        case 20 -> 121; case 21 -> 70; case 22 -> 89; case 23 -> 7;
        case 24 -> 214; case 25 -> 10; case 26 -> 27; case 27 -> 71;
        case 28 -> 99; case 29 -> 59; case 30 -> 199; case 31 -> 28;
        case 32 -> 161; case 33 -> 162; case 34 -> 109; case 35 -> 207;
        case 36 -> 242; case 37 -> 208; case 38 -> 164; case 39 -> 154;
        case 40 -> 176; case 41 -> 243; case 42 -> 146; case 43 -> 223;
        case 44 -> 129; case 45 -> 134; case 46 -> 46; case 47 -> 122;
        case 48 -> 250; case 49 -> 135; case 50 -> 236; case 51 -> 229;
        case 52 -> 174; case 53 -> 114; case 54 -> 175; case 55 -> 25;
        case 56 -> 234; case 57 -> 76; case 58 -> 145; case 59 -> 128;
        case 60 -> 163; case 61 -> 43; case 62 -> 165; case 63 -> 237;
        case 64 -> 211; case 65 -> 249; case 66 -> 179; case 67 -> 180;
        case 68 -> 160; case 69 -> 131; case 70 -> 11; case 71 -> 156;
        case 72 -> 124; case 73 -> 210; case 74 -> 82; case 75 -> 22;
        case 76 -> 167; case 77 -> 196; case 78 -> 190; case 79 -> 64;
        case 80 -> 110; case 81 -> 194; case 82 -> 205; case 83 -> 2;
        case 84 -> 198; case 85 -> 32; case 86 -> 38; case 87 -> 225;
        case 88 -> 192; case 89 -> 14; case 90 -> 170; case 91 -> 178;
        case 92 -> 87; case 93 -> 61; case 94 -> 171; case 95 -> 213;
        case 96 -> 136; case 97 -> 201; case 98 -> 30; case 99 -> 51;
        case 100 -> 220; case 101 -> 20; case 102 -> 218; case 103 -> 69;
        case 104 -> 140; case 105 -> 182; case 106 -> 212; case 107 -> 184;
        case 108 -> 228; case 109 -> 221; case 110 -> 31; case 111 -> 230;
        case 112 -> 83; case 113 -> 251; case 114 -> 252; case 115 -> 216;
        case 116 -> 106; case 117 -> 26; case 118 -> 113; case 119 -> 79;
        case 120 -> 103; case 121 -> 68; case 122 -> 241; case 123 -> 151;
        case 124 -> 188; case 125 -> 42; case 126 -> 78; case 127 -> 247;
        case 128 -> 94; case 129 -> 130; case 130 -> 85; case 131 -> 159;
        case 132 -> 141; case 133 -> 118; case 134 -> 52; case 135 -> 147;
        case 136 -> 235; case 137 -> 65; case 138 -> 150; case 139 -> 133;
        case 140 -> 248; case 141 -> 56; case 142 -> 215; case 143 -> 63;
        case 144 -> 16; case 145 -> 209; case 146 -> 116; case 147 -> 166;
        case 148 -> 112; case 149 -> 203; case 150 -> 45; case 151 -> 115;
        case 152 -> 143; case 153 -> 111; case 154 -> 6; case 155 -> 84;
        case 156 -> 102; case 157 -> 54; case 158 -> 246; case 159 -> 139;
        case 160 -> 193; case 161 -> 169; case 162 -> 55; case 163 -> 138;
        case 164 -> 17; case 165 -> 240; case 166 -> 255; case 167 -> 100;
        case 168 -> 239; case 169 -> 125; case 170 -> 1; case 171 -> 41;
        case 172 -> 77; case 173 -> 50; case 174 -> 90; case 175 -> 126;
        case 176 -> 244; case 177 -> 127; case 178 -> 148; case 179 -> 39;
        case 180 -> 105; case 181 -> 92; case 182 -> 177; case 183 -> 101;
        case 184 -> 104; case 185 -> 253; case 186 -> 219; case 187 -> 47;
        case 188 -> 58; case 189 -> 195; case 190 -> 153; case 191 -> 37;
        case 192 -> 93; case 193 -> 222; case 194 -> 29; case 195 -> 3;
        case 196 -> 80; case 197 -> 21; case 198 -> 9; case 199 -> 35;
        case 200 -> 172; case 201 -> 72; case 202 -> 0; case 203 -> 157;
        case 204 -> 142; case 205 -> 86; case 206 -> 117; case 207 -> 185;
        case 208 -> 15; case 209 -> 98; case 210 -> 233; case 211 -> 8;
        case 212 -> 4; case 213 -> 232; case 214 -> 74; case 215 -> 137;
        case 216 -> 48; case 217 -> 66; case 218 -> 88; case 219 -> 123;
        case 220 -> 34; case 221 -> 149; case 222 -> 120; case 223 -> 24;
        case 224 -> 5; case 225 -> 200; case 226 -> 23; case 227 -> 36;
        case 228 -> 119; case 229 -> 96; case 230 -> 62; case 231 -> 227;
        case 232 -> 173; case 233 -> 191; case 234 -> 53; case 235 -> 217;
        case 236 -> 158; case 237 -> 183; case 238 -> 40; case 239 -> 107;
        case 240 -> 245; case 241 -> 186; case 242 -> 75; case 243 -> 152;
        case 244 -> 187; case 245 -> 144; case 246 -> 108; case 247 -> 60;
        case 248 -> 155; case 249 -> 49; case 250 -> 168; case 251 -> 57;
        case 252 -> 206; case 253 -> 13; case 254 -> 197;
        default -> 238;
      };
      int mixed = p2 ^ p3;
      // Two keystream bytes come from p2 ^ p3 minus the seed, wrapped into 0..255; e.g. mixed
      // 0x1234 with seed 73 gives 0x34 - 73 = 52 - 73 = -21 → 235, and 0x12 - 73 = 18 - 73 = -55 →
      // 201.
      int keystreamKey = (mixed & 0xff) - seed;
      if (keystreamKey < 0) keystreamKey += 256;
      int keystreamIndex = ((mixed & 0xffff) >>> 8) - seed;
      if (keystreamIndex < 0) keystreamIndex += 256;
      // Even positions use one keystream and odd positions the other; after each char, its stream
      // is rotated right by 3 within 8 bits and XORed with the decoded char.
      for (int i = 0; i < dataToDecode.length; i++) {
        if (i % 2 == 0) {
          dataToDecode[i] = (char) (dataToDecode[i] ^ keystreamKey);
          keystreamKey = ((keystreamKey >>> 3 | keystreamKey << 5) ^ dataToDecode[i]) & 0xff;
        } else {
          dataToDecode[i] = (char) (dataToDecode[i] ^ keystreamIndex);
          keystreamIndex = ((keystreamIndex >>> 3 | keystreamIndex << 5) ^ dataToDecode[i]) & 0xff;
        }
      }
      // The decoded string is interned and cached, so later calls for the same slot skip decoding,
      // whatever p2 they pass.
      sStringCacheTable[maskedIndex] = new String(dataToDecode).intern();
    }
    return sStringCacheTable[maskedIndex];
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as an unchecked type at each call site, so checked throwables pass through
    // undeclared; the RuntimeException return type exists only so callers can write throw
    // rethrow(t).
    throw (T) thrown;
  }
}
