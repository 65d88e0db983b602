/*
 * Builds a machine identifier string and reads hardware identity pairs for the current operating
 * system. computeMachineId takes a caller's id, anonymizes it through MachineIdManager when the
 * flags table is null, and turns it into digest text through two reflectively resolved calls. It
 * then prepends one of two decoded prefixes, chosen by a reflective boolean check.
 * isListedHardware gets a Pair of two strings through a reflective call and tests it against
 * decoded lists and prefixes; readHardwareInfo routes by OS to one of three readers, using WMI,
 * IOKit or files. Every literal comes from decode, so the static initializer must fill strings and
 * decodedCache first.
 */
package com.intellij.ide.license;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.Reflect;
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
 * Holds only static members; the two table fields are filled once in the static initializer and
 * then shared by every decode call.
 */
final class MachineIdProvider {
    private static final Logger logger;
    /**
     * Packed entries unpacked by the static initializer, one per segment; decode picks one by an
     * index derived from its arguments.
     */
    private static final String[] strings;
    /**
     * Same length as strings; a null slot means the entry at that index has not been decoded yet,
     * and a filled slot is returned as is on later calls.
     */
    private static final String[] decodedCache;

    static {
        // Fixed capacity of 27: the segments across both packed parts must not number more than
        // this, or the store below throws ArrayIndexOutOfBoundsException.
        String[] decoded = new String[27];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first segment's length is given here, not read from the text; every later segment is
        // preceded by one char holding its length.
        char segmentLength = '\u0019';
        // Starts at -1 because the loop increments position before each substring, so the first
        // segment begins at 0.
        int position = -1;
        // Key for the first part; the second part switches to 88.
        int xorKey = 25;
        boolean lastPart = false;
        // each segment is prefixed by its length; the packed text comes in two parts with different keys
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles with period 7 over the char index and is combined with xorKey;
                // for example, index 8 gives 8 % 7 = 1, mask 36, and with xorKey 25 each char is
                // XORed with 25 ^ 36 = 61.
                switch (index % 7) {
                    case 0: mask = 89; break;
                    case 1: mask = 36; break;
                    case 2: mask = 91; break;
                    case 3: mask = 39; break;
                    case 4: mask = 75; break;
                    case 5: mask = 2; break;
                    default: mask = 102; break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);
            // Interned so equal entries share one String instance.
            decoded[count++] = new String(chars).intern();
            // Moves past the segment just read; if text remains, the char there is the next
            // segment's length and the loop's increment skips over it. For example, with the first
            // length 25, chars 0 to 24 form segment one, char 25 is the next length and segment
            // two starts at 26.
            if ((position += segmentLength) < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            // Stops only after the second part has been used up; the first part's end falls
            // through to the reset below.
            if (lastPart) {
                break;
            }
            // Resets for the second part with its own fixed first length of 10 and key 88, and
            // with position back at -1 for the same increment-first reason.
            packed = "";
            packedLength = packed.length();
            segmentLength = '\n';
            position = -1;
            xorKey = 88;
            lastPart = true;
        }
        // The tables are published only after the loop has unpacked every segment.
        strings = decoded;
        decodedCache = new String[27];
        logger = Logger.getInstance(MachineIdProvider.class);
    }

    /**
     * Returns a prefix chosen by a reflective boolean check, followed by digest text. When
     * StringTable.flags() returns null, the id must be non-empty and is anonymized and digested.
     * When it is non-null, machineId itself becomes the hashed part and the empty check is
     * skipped. Any Throwable, checked or not, leaves through sneakyThrow without being wrapped.
     */
    static String computeMachineId(long key, String machineId) {
        try {
            // The check further down receives this derived value, not key itself.
            long checkKey = key ^ 0x11f1a5a2d709L;
            String[] flags = StringTable.flags();
            String anonymized = machineId;
            if (flags == null) {
                if (anonymized.isEmpty()) {
                    // Only the null-flags path rejects an empty id; the message text comes from
                    // decode.
                    throw new IllegalArgumentException(decode(-1331146920 - -21360, 1331146920 - 18720, (int) key));
                }
                // The result may be null; that case is handled before hashing, and a decoded
                // constant is then used as the digest text.
                anonymized = MachineIdManager.INSTANCE.getAnonymizedMachineId(machineId);
            }

            String hashed = anonymized;
            if (flags == null) {
                if (hashed != null) {
                    // the digest and its text form are resolved reflectively
                    Object[] digestArgs = Reflect.args(anonymized.getBytes(StandardCharsets.UTF_8));
                    // Resolved from a numeric id and key through Reflect.method and invoked as a
                    // static method (null receiver) with the UTF-8 bytes of the anonymized id.
                    Method digestMethod = Reflect.method(-9119728697101797892L, key);
                    Object digest;
                    try {
                        digest = digestMethod.invoke(null, digestArgs);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflective wrapper so the callee's own exception propagates,
                        // as it would from a direct call; the same pattern follows every
                        // reflective invoke in this class.
                        throw e.getTargetException();
                    }
                    Object[] textArgs = Reflect.noArgs();
                    Method textMethod = Reflect.method(-9152221003840818983L, key);
                    try {
                        // The digest object is the receiver here: an instance method on it, called
                        // with no arguments, yields the text appended below.
                        hashed = (String) textMethod.invoke(digest, textArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    hashed = decode(-1331146920 - -21361, -1331146920 - -30828, (int) key);
                }
            }

            Object[] checkArgs = Reflect.args(checkKey);
            Method checkMethod = Reflect.method(-9119693589258248229L, key);
            boolean listed;
            try {
                // Static check given checkKey; its Boolean result is unboxed to pick one of the
                // two decoded prefixes.
                listed = (Boolean) checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String prefix;
            if (listed) {
                prefix = decode(-1331146920 - -21362, 1331146920 - 30472, (int) key);
            } else {
                prefix = decode(-1331146920 - -21363, -1331146920 - -14959, (int) key);
            }

            // Plain concatenation: for example, prefix "P" and hashed "abc" give "Pabc".
            return prefix + hashed;
        } catch (Throwable undeclared) {
            // sneakyThrow never returns; the throw only lets the compiler see that this path ends.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Obtains a hardware Pair through a reflective call and reports whether its two strings match
     * any decoded known value. With null flags, a null pair gives false. With non-null flags, only
     * the first list's membership result is returned.
     */
    private static boolean isListedHardware(long key) {
        try {
            // Splits a derived 64-bit value into 16, 32 and 16-bit parts to match a (char, int,
            // char) signature such as readHardwareInfo's. For example, 0x0001_2345_6789_ABCD gives
            // high 0x0001, middle 0x2345_6789 and low 0xABCD, and readHardwareInfo's shifts
            // rebuild exactly that value.
            long pairKey = key ^ 0x35eafe06c54aL;
            int high = (int) (pairKey >>> 48);
            int middle = (int) (pairKey << 16 >>> 32);
            int low = (int) (pairKey << 48 >>> 48);
            String[] flags = StringTable.flags();
            Object[] pairArgs = Reflect.args((char) high, middle, (char) low);
            Method pairMethod = Reflect.method(6231433580455625261L, key);
            Pair pair;
            try {
                pair = (Pair) pairMethod.invoke(null, pairArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object firstValue = pair;
            if (flags == null) {
                if (firstValue == null) {
                    return false;
                }
                // With null flags the pair has been checked for null above; with non-null flags,
                // firstValue stays the pair itself.
                firstValue = pair.first;
            }
            String first = (String) firstValue;
            String second = (String) pair.second;

            // exact matches against the first list of known values
            Object[] firstListArgs = Reflect.args(decode(352971510 + (char) -30001, 352971510 + 18012, (int) key),
                    decode(352971510 + (char) -30002, -352971510 - 17556, (int) key),
                    decode(352971510 + (char) -29999, 352971510 + 31466, (int) key),
                    decode(352971510 + (char) -30000, 352971510 + 6639, (int) key),
                    decode(352971510 + (char) -29997, -352971510 + -(char) -29353, (int) key),
                    decode(352971510 + (char) -29998, -352971510 - 27065, (int) key));
            // A static reflective call builds a collection from the six decoded strings. The
            // contains-style method resolved next is invoked on that collection and reused for the
            // second list.
            Method firstListMethod = Reflect.method(6231481853870071197L, key);
            Object firstList;
            try {
                firstList = firstListMethod.invoke(null, firstListArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstContainsArgs = Reflect.args(first);
            Method containsMethod = Reflect.method(6313472807394928218L, key);
            boolean matched;
            try {
                matched = (Boolean) containsMethod.invoke(firstList, firstContainsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // With non-null flags the first membership result is final and all later checks are
            // skipped.
            if (flags != null) {
                return matched;
            }
            if (matched) {
                return true;
            }

            // exact matches against the second list of known values
            Object[] secondListArgs = Reflect.args(decode(352971510 + (char) -29995, -352971510 - 6351, (int) key),
                    decode(352971510 + (char) -29996, 352971510 + (char) -28099, (int) key),
                    decode(352971510 + (char) -29993, -352971510 - 16030, (int) key),
                    decode(352971510 + (char) -29994, 352971510 + 21004, (int) key));
            // Same two-step lookup as the first list, but with four decoded strings and the second
            // component tested.
            Method secondListMethod = Reflect.method(6231560369942364987L, key);
            Object secondList;
            try {
                secondList = secondListMethod.invoke(null, secondListArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondContainsArgs = Reflect.args(second);
            try {
                matched = (Boolean) containsMethod.invoke(secondList, secondContainsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flags != null) {
                return matched;
            }
            if (matched) {
                return true;
            }

            // prefix and substring checks
            matched = first.startsWith(decode(352971510 + (char) -29991, -352971510 - 16830, (int) key));
            if (key >= 0L) {
                // Reached with key == 0 only through the outer test, which skips this block, so
                // matched keeps the first-prefix result into the next block.
                if (flags == null && key > 0L) {
                    if (matched) {
                        matched = second.startsWith(decode(352971510 + (char) -29992, 352971510 + 23322, (int) key));
                        if (matched) {
                            return true;
                        }
                    }
                    matched = first.startsWith(decode(352971510 + (char) -29989, 352971510 + 6967, (int) key));
                }
            }
            // matched here is whichever first-string prefix test ran last; when it is false, the
            // block goes straight to the final second-string test.
            if (key >= 0L && flags == null) {
                if (matched) {
                    matched = second.startsWith(decode(352971510 + (char) -29990, -352971510 - 25983, (int) key));
                    if (matched) {
                        return true;
                    }
                    matched = second.contains(decode(352971510 + (char) -29987, -352971510 - 21654, (int) key));
                    if (matched) {
                        return true;
                    }
                }
                // Overwrites any earlier false result, so this test decides the outcome once the
                // branches above have not returned true.
                matched = second.startsWith(decode(352971510 + (char) -29988, 352971510 + 8457, (int) key));
            }
            return matched;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Rebuilds one 64-bit key from its three parts and dispatches on the current OS through an
     * int[] switch map read reflectively. Cases 1 to 3 each invoke a reader with its own derived
     * key, and other entries give null. Any Throwable from the dispatch or a reader is logged at
     * debug level and turned into null. Only a failure while logging escapes through sneakyThrow.
     */
    private static Pair readHardwareInfo(char high, int middle, char low) {
        try {
            // middle is sign-extended to long, but << 32 drops the extension bits and >>> 16
            // places them at bits 16 to 47; low is masked to its 16 bits the same way.
            long key = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
            long caseOneKey = key ^ 0x64e74fd164e5L;
            long caseTwoKey = key ^ 0x4858df43832dL;
            long caseThreeKey = key ^ 0x9a24b1bd893L;
            try {
                // the per-OS switch map is read reflectively
                switch (((int[]) Reflect.field(-7839748008215168787L, key).get(null))[OS.CURRENT.ordinal()]) {
                    case 1: {
                        Object[] args = Reflect.args(caseOneKey);
                        Method method = Reflect.method(-7839678680943847722L, key);
                        try {
                            return (Pair) method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    case 2: {
                        Object[] args = Reflect.args(caseTwoKey);
                        Method method = Reflect.method(-7840151355897903885L, key);
                        try {
                            return (Pair) method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    case 3: {
                        Object[] args = Reflect.args(caseThreeKey);
                        Method method = Reflect.method(-7840074939198172582L, key);
                        try {
                            return (Pair) method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    default:
                        return null;
                }
            } catch (Throwable e) {
                ((Logger) Reflect.field(-7840055627815646479L, key).get(null)).debug(e);
                return null;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Queries WMI for two string properties of the first result row. It returns null when there is
     * no row or when either value, with null flags, is not a String.
     */
    private static Pair readWindowsIds(long key) throws Exception {
        try {
            // Initializes COM on this thread before WMI is used; 2 selects the apartment-threaded
            // model.
            Ole32.INSTANCE.CoInitializeEx(null, 2);
            String[] flags = StringTable.flags();
            // The query text is decoded, and execute waits at most 2000 milliseconds for results.
            WbemcliUtil.WmiResult<WmiProperty> result = new WbemcliUtil.WmiQuery<>(decode(-1528931550 + -(char) -31064,
                    1528931550 + (char) -28640, (int) key), WmiProperty.class).execute(2000);
            Object firstValue = result;
            if (flags == null) {
                if (result.getResultCount() <= 0) {
                    return null;
                }
                // Both property keys are WmiProperty values read reflectively; only row 0 is used,
                // even if more rows exist.
                firstValue = result.getValue((WmiProperty) Reflect.field(-587852725071474871L, key).get(null), 0);
            }
            Object secondValue = result.getValue((WmiProperty) Reflect.field(-589885502510085969L, key).get(null),
                    0);
            // A missing or non-text property fails the instanceof test, so the cast below only
            // runs on a String.
            if (flags == null && !(firstValue instanceof String)) {
                return null;
            }
            String first = (String) firstValue;
            if (flags == null && !(secondValue instanceof String)) {
                return null;
            }
            String second = (String) secondValue;
            return new Pair(first, second);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Looks up one IOKit service by a decoded name, reads two byte-array properties and converts
     * each to a UTF-8 string. Native.toString stops at the first NUL. With key > 0 and null flags,
     * both strings must be present. Otherwise only the first one must be present.
     */
    private static Pair readMacIds(long key) {
        try {
            String[] flags = StringTable.flags();
            IOKit.IOService service = IOKitUtil.getMatchingService(decode(877644720 - (char) -26627,
                    877644720 - (char) -23380, (int) key));
            if (flags == null && service == null) {
                return null;
            }

            byte[] firstBytes = service.getByteArrayProperty(decode(877644720 - (char) -26624,
                    877644720 - (char) -27724, (int) key));
            String first;
            if (flags == null && firstBytes == null) {
                first = null;
            } else {
                first = Native.toString(firstBytes, StandardCharsets.UTF_8);
            }

            byte[] secondBytes = service.getByteArrayProperty(decode(877644720 - (char) -26625,
                    877644720 - (char) -21312, (int) key));
            String second;
            if (flags == null && secondBytes == null) {
                second = null;
            } else {
                second = Native.toString(secondBytes, StandardCharsets.UTF_8);
            }

            // Frees the service handle once both properties are read, before the results are
            // checked.
            service.release();
            String checked = first;
            // With key > 0 and null flags, a null first string returns null at once and the second
            // is tested instead; in every other case the first string alone decides.
            if (key > 0L && flags == null) {
                if (checked == null) {
                    return null;
                }
                checked = second;
            }
            if (checked != null) {
                return new Pair(first, second);
            }
            return null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Reads two files from a decoded directory and trims each, removing trailing newlines and
     * whitespace. Unlike the other readers, it has no catch: an IOException, such as a missing
     * file, goes to its caller.
     */
    private static Pair readLinuxIds(long key) throws Exception {
        Path directory = Path.of(decode(-1609015320 + -(char) -2072, 1609146390 - (char) -18037, (int) key));
        String first = Files.readString(directory.resolve(decode(-1609015320 + -(char) -2073, -1609015320 + -(char) -4867, (int) key)))
                .trim();
        String second = Files.readString(directory.resolve(decode(-1609015320 + -(char) -2074, -1609146390 - -(char) -20522, (int) key)))
                .trim();
        return new Pair(first, second);
    }

    /**
     * Keeps the low 16 bits; for example, 0x0003_0004 gives 4.
     */
    private static int len(int k) { return k & 0x0000_FFFF;}
    /**
     * Rotates an 8-bit value right by k, for c in 0..255 and k in 0..8; for example, rot(1, 3) = 0
     * | (1 << 5) = 32.
     */
    private static int rot(int c, int k) { return ((c >>> k) | (c << (8 - k))) & 0xFF;}

    // decodes and caches the string at the index derived from k1 and k3
    private static String decode(int k1, int k2, int k3) {
        // The derived index must fall within 0..26, the size of both tables.
        k1 = len(k1 ^ k3 ^ 0x201A);
        if (decodedCache[k1] == null) {
            char[] arr = strings[k1].toCharArray();
            int init;
            // Only the low byte of the entry's first char picks the starting value; that char is
            // then decoded along with the rest.
            switch (arr[0] & 0xff) {
                case   0: init =  250; break;
                case   1: init =   91; break;
                case   2: init =  219; break;
                case   3: init =   17; break;
                case   4: init =    8; break;
                case   5: init =  163; break;
                case   6: init =   60; break;
                case   7: init =  118; break;
                case   8: init =  251; break;
                case   9: init =   31; break;
                case  10: init =  238; break;
                case  11: init =  176; break;
                case  12: init =    9; break;
                case  13: init =   53; break;
                case  14: init =   71; break;
                case  15: init =   14; break;
                case  16: init =   67; break;
                case  17: init =   86; break;
                case  18: init =  138; break;
                case  19: init =  125; break;
                case  20: init =  211; break;
                case  21: init =  121; break;
                case  22: init =   24; break;
                case  23: init =   43; break;
                case  24: init =   41; break;
                case  25: init =  179; break;
                case  26: init =   35; break;
                case  27: init =   81; break;
                case  28: init =  208; break;
                case  29: init =  177; break;
                case  30: init =   88; break;
                case  31: init =   19; break;
                case  32: init =   96; break;
                case  33: init =   68; break;
                case  34: init =  197; break;
                case  35: init =   50; break;
                case  36: init =   65; break;
                case  37: init =    0; break;
                case  38: init =  146; break;
                case  39: init =  100; break;
                case  40: init =  201; break;
                case  41: init =  144; break;
                case  42: init =   75; break;
                case  43: init =  216; break;
                case  44: init =  169; break;
                case  45: init =   11; break;
                case  46: init =   83; break;
                case  47: init =  245; break;
                case  48: init =   55; break;
                case  49: init =  206; break;
                case  50: init =  167; break;
                case  51: init =   87; break;
                case  52: init =   15; break;
                case  53: init =  174; break;
                case  54: init =  123; break;
                case  55: init =  242; break;
                case  56: init =    7; break;
                case  57: init =  101; break;
                case  58: init =   74; break;
                case  59: init =   49; break;
                case  60: init =   99; break;
                case  61: init =    5; break;
                case  62: init =    3; break;
                case  63: init =  252; break;
                case  64: init =  115; break;
                case  65: init =   37; break;
                case  66: init =  213; break;
                case  67: init =  247; break;
                case  68: init =  253; break;
                case  69: init =  233; break;
                case  70: init =  148; break;
                case  71: init =   56; break;
                case  72: init =  187; break;
                case  73: init =  246; break;
                case  74: init =   47; break;
                case  75: init =  196; break;
                case  76: init =   27; break;
                case  77: init =   16; break;
                case  78: init =    4; break;
                case  79: init =  183; break;
                case  80: init =  136; break;
                case  81: init =   77; break;
                case  82: init =  249; break;
                case  83: init =  207; break;
                case  84: init =   22; break;
                case  85: init =  223; break;
                case  86: init =  248; break;
                case  87: init =   45; break;
                case  88: init =  254; break;
                case  89: init =  228; break;
                case  90: init =   38; break;
                case  91: init =  190; break;
                case  92: init =  164; break;
                case  93: init =  195; break;
                case  94: init =  105; break;
                case  95: init =  241; break;
                case  96: init =  214; break;
                case  97: init =   33; break;
                case  98: init =  132; break;
                case  99: init =  193; break;
                case 100: init =  142; break;
                case 101: init =    1; break;
                case 102: init =   90; break;
                case 103: init =  171; break;
                case 104: init =  116; break;
                case 105: init =   73; break;
                case 106: init =   69; break;
                case 107: init =    6; break;
                case 108: init =  113; break;
                case 109: init =   21; break;
                case 110: init =   46; break;
                case 111: init =  194; break;
                case 112: init =   42; break;
                case 113: init =   18; break;
                case 114: init =   32; break;
                case 115: init =  227; break;
                case 116: init =  139; break;
                case 117: init =   61; break;
                case 118: init =   30; break;
                case 119: init =   25; break;
                case 120: init =  243; break;
                case 121: init =  204; break;
                case 122: init =   36; break;
                case 123: init =  232; break;
                case 124: init =   26; break;
                case 125: init =   59; break;
                case 126: init =  122; break;
                case 127: init =  231; break;
                case 128: init =  198; break;
                case 129: init =   39; break;
                case 130: init =  111; break;
                case 131: init =  192; break;
                case 132: init =   44; break;
                case 133: init =  151; break;
                case 134: init =  221; break;
                case 135: init =  114; break;
                case 136: init =  119; break;
                case 137: init =   20; break;
                case 138: init =  155; break;
                case 139: init =   13; break;
                case 140: init =  107; break;
                case 141: init =  180; break;
                case 142: init =  185; break;
                case 143: init =  189; break;
                case 144: init =   34; break;
                case 145: init =  186; break;
                case 146: init =  166; break;
                case 147: init =   66; break;
                case 148: init =  220; break;
                case 149: init =  212; break;
                case 150: init =  140; break;
                case 151: init =  158; break;
                case 152: init =   58; break;
                case 153: init =  145; break;
                case 154: init =  203; break;
                case 155: init =  188; break;
                case 156: init =  130; break;
                case 157: init =   29; break;
                case 158: init =  202; break;
                case 159: init =  240; break;
                case 160: init =  110; break;
                case 161: init =  152; break;
                case 162: init =   78; break;
                case 163: init =   98; break;
                case 164: init =  209; break;
                case 165: init =   84; break;
                case 166: init =  182; break;
                case 167: init =  235; break;
                case 168: init =  239; break;
                case 169: init =  128; break;
                case 170: init =  103; break;
                case 171: init =   72; break;
                case 172: init =   54; break;
                case 173: init =  191; break;
                case 174: init =  184; break;
                case 175: init =  124; break;
                case 176: init =  133; break;
                case 177: init =  159; break;
                case 178: init =  129; break;
                case 179: init =  225; break;
                case 180: init =  175; break;
                case 181: init =  215; break;
                case 182: init =   94; break;
                case 183: init =  150; break;
                case 184: init =  173; break;
                case 185: init =  165; break;
                case 186: init =   92; break;
                case 187: init =  222; break;
                case 188: init =  102; break;
                case 189: init =  149; break;
                case 190: init =  104; break;
                case 191: init =   76; break;
                case 192: init =  157; break;
                case 193: init =   57; break;
                case 194: init =  153; break;
                case 195: init =   89; break;
                case 196: init =  244; break;
                case 197: init =   80; break;
                case 198: init =  109; break;
                case 199: init =   64; break;
                case 200: init =  199; break;
                case 201: init =  162; break;
                case 202: init =  117; break;
                case 203: init =   28; break;
                case 204: init =  237; break;
                case 205: init =   63; break;
                case 206: init =   48; break;
                case 207: init =  127; break;
                case 208: init =  217; break;
                case 209: init =   70; break;
                case 210: init =  156; break;
                case 211: init =  161; break;
                case 212: init =  205; break;
                case 213: init =  154; break;
                case 214: init =  229; break;
                case 215: init =  160; break;
                case 216: init =   95; break;
                case 217: init =  112; break;
                case 218: init =  126; break;
                case 219: init =   85; break;
                case 220: init =  120; break;
                case 221: init =  135; break;
                case 222: init =   97; break;
                case 223: init =  236; break;
                case 224: init =  134; break;
                case 225: init =  108; break;
                case 226: init =   62; break;
                case 227: init =  172; break;
                case 228: init =  141; break;
                case 229: init =  181; break;
                case 230: init =  200; break;
                case 231: init =    2; break;
                case 232: init =   23; break;
                case 233: init =  168; break;
                case 234: init =  224; break;
                case 235: init =   12; break;
                case 236: init =  234; break;
                case 237: init =   93; break;
                case 238: init =  137; break;
                case 239: init =  147; break;
                case 240: init =  218; break;
                case 241: init =   52; break;
                case 242: init =  230; break;
                case 243: init =   82; break;
                case 244: init =  210; break;
                case 245: init =  226; break;
                case 246: init =  178; break;
                case 247: init =   79; break;
                case 248: init =  255; break;
                case 249: init =   10; break;
                case 250: init =  106; break;
                case 251: init =  143; break;
                case 252: init =  170; break;
                case 253: init =   51; break;
                case 254: init =  131; break;
                default:  init =   40; break;
            }
            // Splits the low 16 bits of k3 ^ k2 into two bytes and subtracts init from each modulo
            // 256. For example, k = 0x1234 and init 32 give lo = 0x34 - 32 = 20 and hiDelta = 0x12
            // - 32 + 256 = 242.
            int k = ((k3 ^ k2) & 0xFFFF);
            int lo = (k & 0xFF) - init;
            if (lo < 0) lo += 256;
            int hiDelta = ((k >>> 8) & 0xFF) - init;
            if (hiDelta < 0) hiDelta += 256;
            int lo2 = lo;
            int hi2 = hiDelta;
            // Even positions use the lo chain and odd positions the hi chain. After each XOR, that
            // chain's key becomes its 3-bit right rotation XORed with the low byte just produced.
            // Each output char therefore depends on every earlier char in its own chain.
            for (int i = 0; i < arr.length; i++) {
                if ((i % 2) == 0) {
                    arr[i] ^= lo2;
                    int tmp2 = (arr[i] & 0xFF);
                    lo2 = rot(lo2, 3) ^ tmp2;
                    lo2 &= 0xFF;
                } else {
                    arr[i] ^= hi2;
                    int tmp2 = (arr[i] & 0xFF);
                    hi2 = rot(hi2, 3) ^ tmp2;
                    hi2 &= 0xFF;
                }
            }
            // Cached so each index is decoded at most once per successful call; later calls return
            // the same interned instance.
            decodedCache[k1] = new String(arr).intern();
        }
        return decodedCache[k1];
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
