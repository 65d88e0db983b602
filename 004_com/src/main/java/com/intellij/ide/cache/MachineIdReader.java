/*
 * Builds a prefixed machine ID string and reads pairs of hardware identifiers from the operating
 * system, sharing one table of encoded strings. The static initializer fills ENCODED_STRINGS once
 * at class load, and decryptString decodes entries lazily into DECODED_CACHE, so every message,
 * query, path and property name here goes through it with a table index and a key derived from the
 * caller's long key. buildMachineId anonymizes and encodes a serial number, then prefixes it
 * according to a Boolean check reached by reflection. getOsHardwareIds picks one of three
 * reflectively resolved readers through a per-OS table, and isVirtualMachine tests the pair it
 * obtains against candidate sets and prefix rules. Each reflective method or field is looked up
 * through ReflectionHelper with a long id and the caller's key.
 */
package com.intellij.ide.cache;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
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
 * A helper class that reads OS-specific identifiers and builds a machine ID from them.
 */
final class MachineIdReader {

  /**
   * Assigned last in the static initializer, after both string tables are in place.
   */
  private static final Logger LOG;
  /**
   * Still-encoded strings produced by the static initializer, one per chunk; decryptString applies
   * a second decoding pass before any entry is used.
   */
  private static final String[] ENCODED_STRINGS;
  /**
   * Decoded forms parallel to ENCODED_STRINGS; a null slot means that index has not been decoded
   * yet.
   */
  private static final String[] DECODED_CACHE;

  static {
    // The size 27 must match DECODED_CACHE and hold every chunk of both segments, or
    // strings[count++] runs past the end.
    String[] strings = new String[27];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // Only the first chunk's length comes from this initial value; each later chunk's length is
    // the single char stored just before it.
    char chunkLength = '\u0019';
    // Starts at -1 because the loop increments pos before reading, and the same increment later
    // steps over each length char.
    int pos = -1;
    // XOR base for the first segment, combined with a mask that repeats every seven characters.
    // Example: for j = 0 the first segment XORs with 107 ^ 62 = 85.
    int key = 107;
    boolean lastSegment = false;
    // Each chunk is prefixed by its length; the two segments use different keys.
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        switch (j % 7) {
          case 0: mask = 62; break;
          case 1: mask = 94; break;
          case 2: mask = 27; break;
          case 3: mask = 102; break;
          case 4: mask = 118; break;
          case 5: mask = 9; break;
          default: mask = 18; break;
        }
        // Each char is XORed with the segment key and the mask for its position within the chunk,
        // so position j and j + 7 share a mask.
        chars[j] = (char) (chars[j] ^ (key ^ mask));
        j++;
      }
      while (j < chars.length);
      // count grows by one per chunk, so table indices follow chunk order across both segments.
      strings[count++] = new String(chars).intern();
      pos += chunkLength;
      // More data remains in this segment, so the char at pos is the next chunk's length; the
      // pos++ at the loop top then moves past it.
      if (pos < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      // The end of the second segment stops the loop; the end of the first switches to the second
      // segment, which has its own first chunk length of 10 and key 117.
      if (lastSegment) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = '\n';
      pos = -1;
      key = 117;
      lastSegment = true;
    }
    ENCODED_STRINGS = strings;
    DECODED_CACHE = new String[27];
    LOG = Logger.getInstance(MachineIdReader.class);
  }

  /**
   * Builds a machine ID from an anonymized form of the given serial number,
   * prefixed according to a reflectively invoked check.
   *
   * @param key The decoding key.
   * @param serialNumber The value passed to {@link MachineIdManager#getAnonymizedMachineId}.
   * @return The generated machine ID string.
   */
  static String buildMachineId(long key, String serialNumber) {
    try {
      // Key passed to the reflective check below; the raw key selects methods, and its low 32 bits
      // feed every decryptString call.
      long checkKey = key ^ 0x8c8b965a7ceL;
      int flag = ControlFlags.primary();
      String anonymizedSerialNumber = serialNumber;
      // Anonymization and encoding run only when the flag is zero; otherwise the serial number
      // passes through unchanged as encodedId.
      if (flag == 0) {
        // An empty serial is rejected before the anonymizer is called, with a message taken from
        // the string table.
        if (serialNumber.isEmpty()) {
          throw new IllegalArgumentException(decryptString(-1446750660 + -(char) -564, 1446881730 - (char) -2758, (int) key));
        }
        anonymizedSerialNumber = MachineIdManager.INSTANCE.getAnonymizedMachineId(serialNumber);
      }

      String encodedId = anonymizedSerialNumber;
      if (flag == 0) {
        // A null anonymized value is replaced by a fixed decoded string instead of being encoded.
        if (anonymizedSerialNumber == null) {
          encodedId = decryptString(-1446750660 + -(char) -565, 1446750660 + (char) -2147, (int) key);
        }
        else {
          // The anonymized text goes in as UTF-8 bytes to a static method; a no-argument method is
          // then invoked on the object it returns to produce the ID text.
          Object[] encodeArgs = ReflectionHelper.args(anonymizedSerialNumber.getBytes(StandardCharsets.UTF_8));
          Method encodeMethod = ReflectionHelper.method(5280916676484478506L, key);
          Object encoded;
          try {
            encoded = encodeMethod.invoke(null, encodeArgs);
          }
          catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers see the invoked method's own exception;
            // the outer catch then rethrows it as is.
            throw e.getTargetException();
          }
          Object[] formatArgs = ReflectionHelper.noArgs();
          Method formatMethod = ReflectionHelper.method(5234524068036148008L, key);
          try {
            encodedId = (String) formatMethod.invoke(encoded, formatArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      Object[] checkArgs = ReflectionHelper.args(checkKey);
      // The Boolean result only chooses between two decoded prefixes; encodedId is the same in
      // both cases.
      Method checkMethod = ReflectionHelper.method(5280980645317463490L, key);
      boolean checkResult;
      try {
        checkResult = (Boolean) checkMethod.invoke(null, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String prefix = checkResult
                      ? decryptString(-1446750660 + -(char) -566, 1446750660 + (char) -7010, (int) key)
                      : decryptString(-1446750660 + -(char) -567, -1446750660 + -(char) -4214, (int) key);
      // Example: if the check returns true, the result is the first prefix directly followed by
      // encodedId, with no separator added here.
      return prefix + encodedId;
    }
    catch (Throwable t) {
      // Rethrows any Throwable unchanged, checked exceptions included, without declaring them on
      // the method.
      throw sneakyThrow(t);
    }
  }

  /**
   * Matches the OS-specific identifiers against known values.
   *
   * @return true if one of the identifiers matches, false otherwise.
   */
  private static boolean isVirtualMachine(long key) {
    try {
      // Key handed to the reflective method that supplies the identifier pair.
      long idsKey = key ^ 0x5633044e1618L;
      int flag = ControlFlags.secondary();
      Object[] idsArgs = ReflectionHelper.args(idsKey);
      Method idsMethod = ReflectionHelper.method(-1259075052246287975L, key);
      Pair<String, String> ids;
      try {
        ids = (Pair<String, String>) idsMethod.invoke(null, idsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object firstValue = ids;
      // The pair is only null-checked when the flag is nonzero; in that case a null pair counts as
      // no match.
      if (flag != 0) {
        if (ids == null) {
          return false;
        }
        firstValue = ids.first;
      }
      String first = (String) firstValue;
      String second = ids.second;

      // Six decoded candidates are passed to a static method, and the lookup method below is
      // invoked on its result with first as the argument.
      Object[] firstCandidatesArgs = ReflectionHelper.args(
        decryptString(279441240 - (char) -4194, -279310170 + -(char) -15504, (int) key),
        decryptString(279441240 - (char) -4195, 279310170 + (char) -8838, (int) key),
        decryptString(279441240 - (char) -4192, 279310170 + (char) -28102, (int) key),
        decryptString(279441240 - (char) -4193, 279310170 + (char) -11914, (int) key),
        decryptString(279441240 - (char) -4190, 279441240 - (char) -812, (int) key),
        decryptString(279441240 - (char) -4191, 279310170 + (char) -11846, (int) key));
      Method firstCandidatesMethod = ReflectionHelper.method(-1258981040721216141L, key);
      Object firstCandidates;
      try {
        firstCandidates = firstCandidatesMethod.invoke(null, firstCandidatesArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstLookupArgs = ReflectionHelper.args(first);
      // The same lookup id is used again for the second candidate set, so both lookups resolve to
      // the same method.
      Method containsMethod = ReflectionHelper.method(-1399790568667338243L, key);
      boolean matches;
      try {
        matches = (Boolean) containsMethod.invoke(firstCandidates, firstLookupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With flag zero only the first lookup decides the result; the second set and the prefix
      // rules run only when the flag is nonzero.
      if (flag == 0) {
        return matches;
      }
      if (matches) {
        return true;
      }

      // Four decoded candidates form the second set, which is searched for second instead of
      // first.
      Object[] secondCandidatesArgs = ReflectionHelper.args(
        decryptString(279441240 - (char) -4188, 279310170 + (char) -4539, (int) key),
        decryptString(279441240 - (char) -4189, 279310170 + (char) -19485, (int) key),
        decryptString(279441240 - (char) -4186, 279310170 + (char) -946, (int) key),
        decryptString(279441240 - (char) -4187, 279310170 + (char) -3275, (int) key));
      Method secondCandidatesMethod = ReflectionHelper.method(-1258913284149796985L, key);
      Object secondCandidates;
      try {
        secondCandidates = secondCandidatesMethod.invoke(null, secondCandidatesArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondLookupArgs = ReflectionHelper.args(second);
      Method secondContainsMethod = ReflectionHelper.method(-1399790568667338243L, key);
      try {
        matches = (Boolean) secondContainsMethod.invoke(secondCandidates, secondLookupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flag == 0) {
        return matches;
      }
      if (matches) {
        return true;
      }

      // Prefix rules run in order: when key is not positive, this first test on first alone
      // decides; otherwise first and second prefixes are tested together, then another first
      // prefix paired with a second prefix or substring, and finally a prefix on second alone.
      matches = first.startsWith(decryptString(279441240 - (char) -4184, -279310170 + -(char) -23523, (int) key));
      if (key <= 0L) {
        return matches;
      }
      if (matches && second.startsWith(decryptString(279441240 - (char) -4185, -279310170 + -(char) -16351, (int) key))) {
        return true;
      }
      // Example: with a positive key and a first value matching neither first-level prefix, both
      // pair tests fail and the result depends only on the last test of second.
      if (first.startsWith(decryptString(279441240 - (char) -4182, 279310170 + (char) -22606, (int) key))
          && (second.startsWith(decryptString(279441240 - (char) -4183, 279310170 + (char) -10269, (int) key))
              || second.contains(decryptString(279441240 - (char) -4180, -279310170 + -(char) -14545, (int) key)))) {
        return true;
      }
      return second.startsWith(decryptString(279441240 - (char) -4181, -279310170 + -(char) -9191, (int) key));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Dispatches to the appropriate function to get OS-specific identifiers.
   *
   * @return A pair of identifiers, or null if not on a supported OS or if an error occurs.
   */
  private static Pair<String, String> getOsHardwareIds(long key) {
    try {
      // Each reader receives its own key, derived by XOR with a different constant.
      long caseOneKey = key ^ 0xa2e0fc43891L;
      long caseTwoKey = key ^ 0x1cd0471fb9adL;
      long splitKey = key ^ 0x26635daacbadL;
      // The third reader takes its key split into three parts.
      int high = (int) (splitKey >>> 48);
      // Example: splitKey 0x0001000200030004 splits into high 0x0001, middle 0x00020003 and low
      // 0x0004; readLinuxIds rebuilds the same long from these three parts.
      int middle = (int) (splitKey << 16 >>> 32);
      int low = (int) (splitKey << 48 >>> 48);
      try {
        // A reflectively read int table maps OS.CURRENT's ordinal to a reader case; any entry
        // other than 1, 2 or 3 gives null.
        switch (((int[]) ReflectionHelper.field(-532464654503961167L, key).get(null))[OS.CURRENT.ordinal()]) {
          case 1: {
            Object[] callArgs = ReflectionHelper.args(caseOneKey);
            Method reader = ReflectionHelper.method(-532524584036768599L, key);
            try {
              return (Pair<String, String>) reader.invoke(null, callArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 2: {
            Object[] callArgs = ReflectionHelper.args(caseTwoKey);
            Method reader = ReflectionHelper.method(-532315006640093160L, key);
            try {
              return (Pair<String, String>) reader.invoke(null, callArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 3: {
            // The high part is narrowed to char, which keeps all 16 bits produced by the unsigned
            // shift.
            Object[] callArgs = ReflectionHelper.args((char) high, middle, low);
            Method reader = ReflectionHelper.method(-532407145630324447L, key);
            try {
              return (Pair<String, String>) reader.invoke(null, callArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          default:
            return null;
        }
      }
      catch (Throwable e) {
        ((Logger) ReflectionHelper.field(-532172562123599729L, key).get(null)).debug(e);
        // After the debug log above, a failing reader, including one whose unwrapped exception is
        // thrown, looks to callers the same as an unsupported OS.
        return null;
      }
    }
    catch (Throwable t) {
      // Reached only when the failure handling itself throws, such as a failing logger field
      // lookup, because the key derivations cannot throw.
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads two identifiers with a WMI query.
   *
   * @return A Pair of the two values, or null if the query has no result or a value is not a string.
   * @throws Exception if the reflective lookup of a property fails.
   */
  private static Pair<String, String> queryWindowsIds(long key) throws Exception {
    // The flag gates the empty-result and type checks below.
    int flag = ControlFlags.primary();
    // 2 = COINIT_APARTMENTTHREADED
    Ole32.INSTANCE.CoInitializeEx(null, 2);
    // The query text comes from the string table; execute(2000) waits up to 2000 milliseconds for
    // results.
    WbemcliUtil.WmiResult<WmiProperty> result = new WbemcliUtil.WmiQuery<>(
      decryptString(455861460 + (char) -5041, 455861460 + (char) -3037, (int) key),
      WmiProperty.class
    ).execute(2000);

    Object firstValue = result;
    if (flag == 0) {
      // With flag zero an empty result set yields null before any property value is read.
      if (result.getResultCount() <= 0) {
        return null;
      }
      // Both values come from row 0, with the property constants fetched from reflectively
      // resolved static fields.
      firstValue = result.getValue((WmiProperty) ReflectionHelper.field(-4608261356897271355L, key).get(null), 0);
    }
    Object secondValue = result.getValue((WmiProperty) ReflectionHelper.field(-4608067599411776826L, key).get(null), 0);

    // With flag zero, a value that is missing or not a String, null included since instanceof
    // fails on null, makes the whole pair null.
    if (flag == 0 && !(firstValue instanceof String)) {
      return null;
    }
    String first = (String) firstValue;
    if (flag == 0 && !(secondValue instanceof String)) {
      return null;
    }
    String second = (String) secondValue;
    return new Pair<>(first, second);
  }

  /**
   * Reads two byte-array properties of an IOKit service.
   */
  private static Pair<String, String> queryMacIds(long key) {
    int flag = ControlFlags.primary();
    // The service name is decoded from the table; a null service gives a null result on the
    // non-negative key, flag zero path.
    IOKit.IOService service = IOKitUtil.getMatchingService(decryptString(1408740360 - 23530, -1408740360 - -27082, (int) key));
    int firstPropertySelector = flag;
    if (key >= 0L) {
      if (flag == 0 && service == null) {
        return null;
      }
      // For non-negative keys the first property name uses a fixed table index; otherwise the flag
      // value itself becomes the index argument.
      firstPropertySelector = 1408740360 - 23531;
    }

    byte[] firstBytes = service.getByteArrayProperty(decryptString(firstPropertySelector, -1408740360 - -27612, (int) key));
    // Native.toString decodes the bytes as UTF-8 up to the first NUL byte, so a trailing
    // terminator is dropped; with flag zero a missing property stays null.
    String first = flag == 0 && firstBytes == null ? null : Native.toString(firstBytes, StandardCharsets.UTF_8);

    byte[] secondBytes = service.getByteArrayProperty(decryptString(1408740360 - 23532, 1408740360 - 21063, (int) key));
    String second = flag == 0 && secondBytes == null ? null : Native.toString(secondBytes, StandardCharsets.UTF_8);

    // Released only after both properties are read, since both reads use the service handle.
    service.release();
    // With a positive key and flag zero both values must be present; on other paths only first
    // must be non-null. Example: first present and second missing gives null in the first case but
    // a pair with a null second otherwise.
    String required = first;
    if (key > 0L && flag == 0) {
      if (first == null) {
        return null;
      }
      required = second;
    }

    if (required != null) {
      return new Pair<>(first, second);
    }
    return null;
  }

  /**
   * Reads two identifiers from files in a system directory.
   */
  private static Pair<String, String> readLinuxIds(char high, int middle, int low) throws Exception {
    // Reverses the split done by the caller: high fills bits 48 to 63, middle bits 16 to 47 and
    // low bits 0 to 15. Example: 0x0001, 0x00020003 and 0x0004 give 0x0001000200030004.
    long key = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
    Path directory = Path.of(decryptString(1229043390 + 27477, -1229043390 + -(char) -23422, (int) key));
    // Both files are read as UTF-8 and trimmed, which removes a trailing newline; a missing or
    // unreadable file throws to the caller, and getOsHardwareIds turns that into null.
    String first = Files.readString(directory.resolve(decryptString(1229043390 + 27476, 1229043390 + (char) -18943, (int) key))).trim();
    String second = Files.readString(directory.resolve(decryptString(1229043390 + 27475, 1229043390 + (char) -15450, (int) key))).trim();
    return new Pair<>(first, second);
  }

  /**
   * Decodes table entry number (i ^ k ^ 0x12f4) & 0xffff on first use and caches it, so later
   * calls with the same index return the cached string whatever j is; j ^ k only seeds the two
   * starting keys.
   */
  private static String decryptString(int i, int j, int k) {
    // Example: i = 0x12f5 with k = 0 gives index 1; a result of 27 or more falls outside both
    // tables.
    int index = (i ^ k ^ 0x12f4) & 0xffff;
    if (DECODED_CACHE[index] == null) {
      char[] chars = ENCODED_STRINGS[index].toCharArray();
      int salt;
      // The salt is picked from a 256-entry table by the low byte of the entry's first encoded
      // char.
      switch (chars[0] & 0xff) {
        case 0: salt = 131; break;
        case 1: salt = 101; break;
        case 2: salt = 48; break;
        case 3: salt = 161; break;
        case 4: salt = 198; break;
        case 5: salt = 125; break;
        case 6: salt = 187; break;
        case 7: salt = 14; break;
        case 8: salt = 213; break;
        case 9: salt = 1; break;
        case 10: salt = 159; break;
        case 11: salt = 141; break;
        case 12: salt = 47; break;
        case 13: salt = 129; break;
        case 14: salt = 166; break;
        case 15: salt = 153; break;
        case 16: salt = 176; break;
        case 17: salt = 77; break;
        case 18: salt = 105; break;
        case 19: salt = 5; break;
        case 20: salt = 53; break;
        case 21: salt = 9; break;
        case 22: salt = 155; break;
        case 23: salt = 8; break;
        case 24: salt = 92; break;
        case 25: salt = 6; break;
        case 26: salt = 74; break;
        case 27: salt = 142; break;
        case 28: salt = 251; break;
        case 29: salt = 127; break;
        case 30: salt = 197; break;
        case 31: salt = 121; break;
        case 32: salt = 156; break;
        case 33: salt = 50; break;
        case 34: salt = 239; break;
        case 35: salt = 60; break;
        case 36: salt = 72; break;
        case 37: salt = 209; break;
        case 38: salt = 28; break;
        case 39: salt = 32; break;
        case 40: salt = 242; break;
        case 41: salt = 190; break;
        case 42: salt = 95; break;
        case 43: salt = 42; break;
        case 44: salt = 136; break;
        case 45: salt = 200; break;
        case 46: salt = 246; break;
        case 47: salt = 214; break;
        case 48: salt = 193; break;
        case 49: salt = 15; break;
        case 50: salt = 11; break;
        case 51: salt = 51; break;
        case 52: salt = 150; break;
        case 53: salt = 106; break;
        case 54: salt = 66; break;
        case 55: salt = 232; break;
        case 56: salt = 224; break;
        case 57: salt = 109; break;
        case 58: salt = 0; break;
        case 59: salt = 189; break;
        case 60: salt = 22; break;
        case 61: salt = 34; break;
        case 62: salt = 23; break;
        case 63: salt = 163; break;
        case 64: salt = 116; break;
        case 65: salt = 30; break;
        case 66: salt = 94; break;
        case 67: salt = 180; break;
        case 68: salt = 165; break;
        case 69: salt = 118; break;
        case 70: salt = 215; break;
        case 71: salt = 102; break;
        case 72: salt = 130; break;
        case 73: salt = 78; break;
        case 74: salt = 174; break;
        case 75: salt = 25; break;
        case 76: salt = 218; break;
        case 77: salt = 152; break;
        case 78: salt = 220; break;
        case 79: salt = 147; break;
        case 80: salt = 63; break;
        case 81: salt = 201; break;
        case 82: salt = 171; break;
        case 83: salt = 132; break;
        case 84: salt = 31; break;
        case 85: salt = 73; break;
        case 86: salt = 65; break;
        case 87: salt = 124; break;
        case 88: salt = 54; break;
        case 89: salt = 20; break;
        case 90: salt = 168; break;
        case 91: salt = 162; break;
        case 92: salt = 43; break;
        case 93: salt = 149; break;
        case 94: salt = 115; break;
        case 95: salt = 254; break;
        case 96: salt = 81; break;
        case 97: salt = 39; break;
        case 98: salt = 96; break;
        case 99: salt = 17; break;
        case 100: salt = 226; break;
        case 101: salt = 160; break;
        case 102: salt = 228; break;
        case 103: salt = 57; break;
        case 104: salt = 52; break;
        case 105: salt = 79; break;
        case 106: salt = 216; break;
        case 107: salt = 110; break;
        case 108: salt = 177; break;
        case 109: salt = 183; break;
        case 110: salt = 2; break;
        case 111: salt = 243; break;
        case 112: salt = 35; break;
        case 113: salt = 225; break;
        case 114: salt = 113; break;
        case 115: salt = 111; break;
        case 116: salt = 84; break;
        case 117: salt = 123; break;
        case 118: salt = 61; break;
        case 119: salt = 64; break;
        case 120: salt = 148; break;
        case 121: salt = 98; break;
        case 122: salt = 223; break;
        case 123: salt = 173; break;
        case 124: salt = 158; break;
        case 125: salt = 36; break;
        case 126: salt = 178; break;
        case 127: salt = 16; break;
        case 128: salt = 62; break;
        case 129: salt = 145; break;
        case 130: salt = 192; break;
        case 131: salt = 212; break;
        case 132: salt = 69; break;
        case 133: salt = 211; break;
        case 134: salt = 89; break;
        case 135: salt = 194; break;
        case 136: salt = 250; break;
        case 137: salt = 137; break;
        case 138: salt = 188; break;
        case 139: salt = 139; break;
        case 140: salt = 241; break;
        case 141: salt = 10; break;
        case 142: salt = 67; break;
        case 143: salt = 208; break;
        case 144: salt = 93; break;
        case 145: salt = 164; break;
        case 146: salt = 135; break;
        case 147: salt = 80; break;
        case 148: salt = 119; break;
        case 149: salt = 122; break;
        case 150: salt = 244; break;
        case 151: salt = 13; break;
        case 152: salt = 185; break;
        case 153: salt = 26; break;
        case 154: salt = 70; break;
        case 155: salt = 21; break;
        case 156: salt = 181; break;
        case 157: salt = 167; break;
        case 158: salt = 196; break;
        case 159: salt = 120; break;
        case 160: salt = 46; break;
        case 161: salt = 205; break;
        case 162: salt = 97; break;
        case 163: salt = 83; break;
        case 164: salt = 128; break;
        case 165: salt = 175; break;
        case 166: salt = 182; break;
        case 167: salt = 126; break;
        case 168: salt = 207; break;
        case 169: salt = 44; break;
        case 170: salt = 186; break;
        case 171: salt = 191; break;
        case 172: salt = 170; break;
        case 173: salt = 99; break;
        case 174: salt = 206; break;
        case 175: salt = 76; break;
        case 176: salt = 210; break;
        case 177: salt = 104; break;
        case 178: salt = 103; break;
        case 179: salt = 85; break;
        case 180: salt = 204; break;
        case 181: salt = 87; break;
        case 182: salt = 235; break;
        case 183: salt = 238; break;
        case 184: salt = 3; break;
        case 185: salt = 38; break;
        case 186: salt = 221; break;
        case 187: salt = 29; break;
        case 188: salt = 172; break;
        case 189: salt = 55; break;
        case 190: salt = 27; break;
        case 191: salt = 33; break;
        case 192: salt = 184; break;
        case 193: salt = 71; break;
        case 194: salt = 138; break;
        case 195: salt = 12; break;
        case 196: salt = 68; break;
        case 197: salt = 82; break;
        case 198: salt = 90; break;
        case 199: salt = 233; break;
        case 200: salt = 237; break;
        case 201: salt = 112; break;
        case 202: salt = 146; break;
        case 203: salt = 231; break;
        case 204: salt = 117; break;
        case 205: salt = 41; break;
        case 206: salt = 227; break;
        case 207: salt = 255; break;
        case 208: salt = 108; break;
        case 209: salt = 252; break;
        case 210: salt = 230; break;
        case 211: salt = 157; break;
        case 212: salt = 199; break;
        case 213: salt = 222; break;
        case 214: salt = 75; break;
        case 215: salt = 203; break;
        case 216: salt = 240; break;
        case 217: salt = 19; break;
        case 218: salt = 134; break;
        case 219: salt = 45; break;
        case 220: salt = 59; break;
        case 221: salt = 195; break;
        case 222: salt = 248; break;
        case 223: salt = 86; break;
        case 224: salt = 24; break;
        case 225: salt = 154; break;
        case 226: salt = 18; break;
        case 227: salt = 107; break;
        case 228: salt = 144; break;
        case 229: salt = 58; break;
        case 230: salt = 140; break;
        case 231: salt = 143; break;
        case 232: salt = 151; break;
        case 233: salt = 217; break;
        case 234: salt = 234; break;
        case 235: salt = 91; break;
        case 236: salt = 56; break;
        case 237: salt = 229; break;
        case 238: salt = 253; break;
        case 239: salt = 202; break;
        case 240: salt = 88; break;
        case 241: salt = 100; break;
        case 242: salt = 37; break;
        case 243: salt = 114; break;
        case 244: salt = 247; break;
        case 245: salt = 49; break;
        case 246: salt = 40; break;
        case 247: salt = 179; break;
        case 248: salt = 169; break;
        case 249: salt = 7; break;
        case 250: salt = 236; break;
        case 251: salt = 219; break;
        case 252: salt = 4; break;
        case 253: salt = 249; break;
        case 254: salt = 133; break;
        default: salt = 245; break;
      }
      int mixed = j ^ k;
      // Wraps the difference into 0..255. Example: a low byte of 16 with salt 131 gives 16 - 131 =
      // -115, plus 256 is 141.
      int evenKey = (mixed & 0xff) - salt;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Takes bits 8 to 15 of j ^ k and wraps them into 0..255 in the same way.
      int oddKey = ((mixed & 0xffff) >>> 8) - salt;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate rolling keys fed by the decoded characters.
      for (int n = 0; n < chars.length; n++) {
        if (n % 2 == 0) {
          chars[n] = (char) (chars[n] ^ evenKey);
          // Rotates the 8-bit key right by three and mixes in the char just decoded, so each char
          // depends on all earlier ones at the same parity. Example: 141 rotates to 177 before the
          // XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[n]) & 0xff;
        }
        else {
          chars[n] = (char) (chars[n] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[n]) & 0xff;
        }
      }
      // Stored so decoding runs once per index for the life of the class.
      DECODED_CACHE[index] = new String(chars).intern();
    }
    return DECODED_CACHE[index];
  }

  /**
   * Erasure makes the cast to T unchecked at run time, so any Throwable escapes unwrapped; the
   * RuntimeException return type only lets callers write throw sneakyThrow(t), since the method
   * never returns normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
