/*
 * Implements PropertyHandler by reading and writing this object's own state through reflective
 * field and method handles that StringTable resolves from a pair of long identifiers, the second
 * being the key each public method receives. The constructor stores the property descriptors and a
 * product object and sizes the values array; setValue fills that array, getValues returns it, the
 * two match methods adjust counters when an event name equals a table string, and tryAcquire and
 * release read and update gating counters. Each path branches on Flags.isOn or Flags.isOff and on
 * the key's sign. Compared names come from decodeString, which lazily unmasks entries of a static
 * table built in the class initializer and caches them, and every Throwable leaves unchecked
 * through rethrow.
 */
package com.intellij.ide.session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.intellij.access.reflect.errors.ReflectionFailure;
import com.jetbrains.codeWithMe.model.StringTable;
import org.jetbrains.annotations.Nullable;

/**
 * Each public method takes the resolution key as a long, except tryAcquire, which rebuilds it from
 * three parts, and wraps its body so any Throwable is rethrown unchecked.
 */
class ReflectiveAccessor
        implements PropertyHandler {
    /**
     * Descriptor array supplied by the constructor; final, so it is never reassigned after
     * construction.
     */
    final ReflectiveArgs[] val$properties;
    final ReflectiveArgs productCode;
    /**
     * Allocated once in the constructor with one slot per element of the descriptor array the
     * constructor reads reflectively; every slot starts as null.
     */
    private final Object[] values;
    private boolean initialized;
    private int readCount;
    private int writeCount;
    /**
     * Masked segments produced by the static initializer, one per slot; decodeString reads them by
     * index.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled cache parallel to encodedStrings; a null slot means that entry has not been
     * computed yet.
     */
    private static final String[] decodedCache;

    // Splits the packed string table into segments and unmasks each one.
    static {
        // Holds exactly three segments; a fourth would raise ArrayIndexOutOfBoundsException during
        // class initialization.
        String[] strings = new String[3];
        int index = 0;
        String encoded = "";
        int len = encoded.length();
        // The first segment has a fixed length of 4; each later segment's length is read from the
        // character just before it.
        int endIdx = 4;
        // Starts at -1 so the increment at the top of the loop lands on 0 for the first segment;
        // on later passes the same increment steps past the length character.
        int startIdx = -1;
        while (true) {
            startIdx = startIdx + 1;
            char[] chars = encoded.substring(startIdx, startIdx + endIdx).toCharArray();
            int pos = 0;
            do {
                int mask;
                // The mask repeats every seven characters, so position 7 uses the same mask as
                // position 0.
                switch (pos % 7) {
                    case 0:
                        mask = 111;
                        break;
                    case 1:
                        mask = 119;
                        break;
                    case 2:
                        mask = 49;
                        break;
                    case 3:
                        mask = 11;
                        break;
                    case 4:
                        mask = 108;
                        break;
                    case 5:
                        mask = 120;
                        break;
                    default:
                        mask = 68;
                        break;
                }
                // The effective key is 56 ^ mask, for example 56 ^ 111 = 87 at position 0; XOR is
                // its own inverse, so applying the same step twice restores the input.
                chars[pos] = (char) (chars[pos] ^ (56 ^ mask));
                pos++;
            } while (pos < chars.length);
            // Interned so equal strings share one instance.
            strings[index++] = new String(chars).intern();

            // Advances past the segment just read; the loop ends once that position reaches or
            // passes the end of the packed string.
            if ((startIdx += endIdx) >= len) break;
            // The char's numeric value is the next segment's length, e.g. a char with value 10
            // means ten characters follow it.
            endIdx = encoded.charAt(startIdx);
        }

        encodedStrings = strings;
        // Cache starts all null; decodeString fills it on demand.
        decodedCache = new String[3];
    }

    /**
     * Stores both arguments, then sizes values from a ReflectiveArgs[] field reached through
     * StringTable with the given key; if the lookup or cast fails, the Throwable leaves unchecked
     * through rethrow and no instance is created.
     */
    ReflectiveAccessor(ReflectiveArgs[] propertyArray, ReflectiveArgs product, long key) {
        try {
            this.val$properties = propertyArray;
            this.productCode = product;
            this.values = new Object[((ReflectiveArgs[]) StringTable.getField(-4823360497671401161L, key).get(this)).length];
        } catch(Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns null, a single element, or the whole array depending on Flags.isOn, a boolean field
     * and the key's sign. With a non-negative key and the flag on, a false boolean gives null, an
     * array of length 1 gives its only element (e.g. [x] returns x), and any other length returns
     * the array itself. With a non-negative key and the flag off, a true boolean returns element 0
     * and a false one the whole array.
     */
    Object getValues(long key) {
        try {
            // Sampled once so every branch below sees the same flag value even if Flags changes
            // during the call.
            boolean collectedValues = Flags.isOn();
            int result;
            int count;
            try {
                result = StringTable.getField(3671618355255115214L, key).getBoolean(this) ? 1 : 0;
                count = collectedValues ? 1 : 0;
                if (key >= 0L) {
                    if (collectedValues) {
                        if (result == 0) {
                            return null;
                        }
                        result = ((Object[]) StringTable.getField(3671655828469836932L, key).get(this)).length;
                    }
                    count = 1;
                }
                if (result == count) {
                    // a single value is returned unwrapped
                    return ((Object[]) StringTable.getField(3671655828469836932L, key).get(this))[0];
                }
            } catch(ReflectionFailure failureException) {
                // passThrough returns the same exception, so the ReflectionFailure is rethrown as
                // is; the outer catch then hands it to rethrow unchanged.
                throw passThrough(failureException);
            }
            return (Object[]) StringTable.getField(3671655828469836932L, key).get(this);
        } catch(Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * In the main path (non-negative key, Flags.isOn true) it proceeds only when the first int
     * field equals 1, the second equals 2 and propertyName is non-null; otherwise it returns true
     * without writing. With the flag off and a non-negative key it returns the low bit of the
     * first int field instead, e.g. 3 gives true and 2 gives false.
     */
    @Override
    public boolean setValue(long key, String propertyName, String value) {
        try {
            boolean flags = Flags.isOn();
            int currentState;
            try {
                // First gate: with the flag on and a non-negative key, only an int field value of
                // exactly 1 passes.
                currentState = StringTable.getField(5789566152339613781L, key).getInt(this);
                int success = flags ? 1 : 0;
                if (key >= 0L) {
                    if (!flags) {
                        return (currentState & 1) != 0;
                    }
                    success = 1;
                }
                // A null propertyName is caught here, before the equals call below would
                // dereference it.
                if (currentState != success || propertyName == null) {
                    return true;
                }
                // Second gate: with the flag on, only state 2 lets the write go ahead.
                currentState = StringTable.getField(5789633871125648365L, key).getInt(this);
                if (!flags) {
                    return (currentState & 1) != 0;
                }
                if (currentState != 2) {
                    return true;
                }
            } catch(ReflectionFailure exception) {
                throw passThrough(exception);
            }
            int index;
            try {
                // index first serves as a match flag, 1 when the name equals the decoded table
                // entry, and is reset to 0 before the loop when the flag is on.
                index = propertyName.equals(decodeString(1531684020 + (char) -12842,
                        -1531684020 + -(char) -21708, (int) key)) ? 1 : 0;
                if (flags) {
                    // a matching name sets the flag when the value is accepted
                    if (index != 0) {
                        Object productCodeObj = StringTable.getField(5789725072580326989L, key).get(this);
                        // The value is packed as the single argument of the reflective call.
                        Object[] seqObj = StringTable.packArgs(value);
                        Method method = StringTable.getMethod(6309299924589921740L, key);
                        boolean accepted;
                        try {
                            // InvocationTargetException is unwrapped so the callee's own exception
                            // propagates; the outer catch then carries it out unchecked.
                            accepted = ((Boolean) method.invoke(productCodeObj, seqObj)).booleanValue();
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (accepted) {
                            // The boolean field is only ever set to true here; nothing in this
                            // method clears it.
                            StringTable.getField(5789409288397365090L, key).setBoolean(this, true);
                        }
                    }
                    index = 0;
                }
            } catch(ReflectionFailure exception) {
                throw passThrough(exception);
            }
            try {
                // Visits each descriptor in order; the array is fetched through the handle, and
                // its length re-read, on every pass.
                do {
                    if (index >= ((ReflectiveArgs[]) StringTable.getField(5791610419220905063L, key).get(this)).length) {
                        break;
                    }
                    Object valuesObj = (ReflectiveArgs[]) StringTable.getField(5791610419220905063L, key).get(this);
                    boolean store = true;
                    if (key < 0L || flags) {
                        if (key >= 0L) {
                            ReflectiveArgs property = ((ReflectiveArgs[]) valuesObj)[index];
                            Object[] args = StringTable.packArgs(propertyName);
                            // Same method identifier as the product check above, now invoked on
                            // the descriptor at index with the property name; its Boolean result
                            // decides whether this slot is written.
                            Method method = StringTable.getMethod(6309299924589921740L, key);
                            try {
                                valuesObj = method.invoke(property, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        currentState = ((Boolean) valuesObj).booleanValue() ? 1 : 0;
                        if (!flags) {
                            return (currentState & 1) != 0;
                        }
                        if (key < 0L) {
                            continue;
                        }
                        // Only matching descriptors receive the value; if several match, each
                        // matching slot stores the same string.
                        store = currentState != 0;
                        if (store) {
                            // Switches the target to the Object[] field so the value is written at
                            // the same index as the matching descriptor.
                            valuesObj = (Object[]) StringTable.getField(5789517954469236264L, key).get(this);
                        }
                    }
                    if (store) {
                        ((Object[]) valuesObj)[index] = value;
                    }
                    index++;
                    // With the flag on this keeps the loop going, so the length check at the top
                    // is the only exit.
                    currentState = flags ? 1 : 0;
                } while (currentState != 0);
                // Returns true whether or not any descriptor matched.
                return true;
            } catch(ReflectionFailure exception) {
                throw passThrough(exception);
            }
        } catch(Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean matchAndIncrement(long key, String eventId) {
        try {
            boolean retval1 = Flags.isOff();
            try {
                String obfuscatedString = decodeString(-622844640 + -(char) -4874, 622844640 + (char) -19336, (int) key);
                boolean retval2 = obfuscatedString.equals(eventId);
                if (retval1) {
                    return retval2;
                }
                if (!retval2) {
                    retval2 = false;
                    return retval2;
                }
                int count = StringTable.getField(1943784100397622004L, key).getInt(this);
                // Read then written through the same handle; at Integer.MAX_VALUE the increment
                // wraps to Integer.MIN_VALUE.
                StringTable.getField(1943784100397622004L, key).setInt(this, count + 1);
                retval2 = true;
                return retval2;
            } catch(ReflectionFailure failureException) {
                throw passThrough(failureException);
            }
        } catch(Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean matchAndDecrement(long key, String eventId) {
        try {
            boolean retval1 = Flags.isOn();
            try {
                String obfuscatedString = decodeString(-786682140 - 8406, -786682140 - -16925, (int) key);
                boolean retval2 = obfuscatedString.equals(eventId);
                if (!retval1) {
                    return retval2;
                }
                if (!retval2) {
                    retval2 = true;
                    return retval2;
                }
                int count = StringTable.getField(3233162660153627859L, key).getInt(this);
                // Decrements without a floor, so the counter can go below zero.
                StringTable.getField(3233162660153627859L, key).setInt(this, count - 1);
                retval2 = true;
                return retval2;
            } catch(ReflectionFailure failureException) {
                throw passThrough(failureException);
            }
        } catch(Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean tryAcquire(char highWord, int midWord, char lowWord, String key) {
        try {
            // highWord fills bits 48-63, the low 32 bits of midWord fill bits 16-47 (the shift
            // pair drops its sign extension), and lowWord fills bits 0-15. Example: 1, 2, 3 gives
            // 0x0001000000020003.
            long combinedValue = ((long)highWord << 0x30 | ((long)midWord << 0x20) >>> 0x10 | ((long)lowWord << 0x30) >>> 0x30);
            boolean lockState = Flags.isOff();
            int acquireResult;
            // This local shadows the readCount field; it is only the upper bound for the final
            // comparison.
            int readCount;
            try {
                if (!lockState) {
                    // Incremented before the key check, so a call rejected for a non-null key
                    // string still counts.
                    int newReadCount = StringTable.getField(-8020970685884181734L, combinedValue).getInt(this) + 1;
                    StringTable.getField(-8020970685884181734L, combinedValue).setInt(this, newReadCount);
                    if (key != null) {
                        return false;
                    }
                }
                acquireResult = StringTable.getField(-8021039297889228638L, combinedValue).getInt(this);
                readCount = 1;
                if (!lockState) {
                    if (acquireResult > readCount) {
                        return false;
                    }
                    acquireResult = StringTable.getField(-8020970685884181734L, combinedValue).getInt(this);
                    readCount = 2;
                }
            } catch(ReflectionFailure failureException) {
                throw passThrough(failureException);
            }
            // Flag off: true when the second counter is 1 or less. Flag on: true when the first
            // counter, already incremented, is 2 or less, e.g. 0 before the call becomes 1 and
            // passes.
            return acquireResult <= readCount;
        } catch(Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean release(@Nullable long lockId, @Nullable String tag) {
        try {
            boolean isCurrentThread = Flags.isOff();
            int readCount;
            try {
                // Default result is true (low bit 1) for every path that does not overwrite it.
                readCount = 1;
                if (tag == null) {
                    // Read only when tag is null; a non-null tag goes straight to the decrement.
                    int currentIndex = StringTable.getField(6570701408524952354L, lockId).getInt(this);
                    if (isCurrentThread) {
                        readCount = currentIndex;
                    } else if (currentIndex == 1
                            && StringTable.getField(6570629772720314522L, lockId).getInt(this) == 2) {
                        boolean threadState = StringTable.getField(6570581094672864277L, lockId).getBoolean(this);
                        if (threadState) {
                            readCount = 0;
                        } else {
                            currentIndex = 0;
                            // The array is fetched through the handle on every pass, so its length
                            // is re-read each time.
                            while (currentIndex < ((Object[]) StringTable.getField(6570477271649912159L, lockId).get(this)).length) {
                                ((Object[]) StringTable.getField(6570477271649912159L, lockId).get(this))[currentIndex] = null;
                                currentIndex = currentIndex + 1;
                                if (lockId <= 0L) {
                                    // leaves without restoring the counter below
                                    return false;
                                }
                            }
                        }
                    }
                }
            } catch(Throwable finallyException1) {
                // On any Throwable from the block above the same counter is decremented before
                // rethrowing, so it drops by one on both the normal and the failure path.
                int counter = StringTable.getField(6570629772720314522L, lockId).getInt(this) - 1;
                StringTable.getField(6570629772720314522L, lockId).setInt(this, counter);
                throw finallyException1;
            }
            int counter = StringTable.getField(6570629772720314522L, lockId).getInt(this) - 1;
            StringTable.getField(6570629772720314522L, lockId).setInt(this, counter);
            // Only the low bit counts, e.g. a value of 3 gives true and 2 gives false.
            return (readCount & 1) != 0;
        } catch(Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Identity helper that lets call sites write throw passThrough(e), keeping the
     * ReflectionFailure instance and its stack trace unchanged.
     */
    private static ReflectionFailure passThrough(ReflectionFailure ex) {
        return ex;
    }

    // Decodes one entry of the string table and caches the result
    private static String decodeString(int param1, int param2, int param3) {
        // Only param1 and param3 choose the slot, and the cache is checked before param2 is used,
        // so once a slot is filled later calls get the cached string whatever param2 they pass.
        int hash = ((param1 ^ param3 ^ 0x265E) & 0xFFFF);

        if (decodedCache[hash] == null) {
            char[] encoded = encodedStrings[hash].toCharArray();

            int shiftValue = 0;
            // The low byte of the entry's first masked character selects shiftValue from a 256-way
            // table; each byte value below 0xFF has its own case and 0xFF falls to default.
            switch (encoded[0] & 0xFF) {
                case 0x00: shiftValue = 0x79; break;
                case 0x01: shiftValue = 0x80; break;
                case 0x02: shiftValue = 0x72; break;
                case 0x03: shiftValue = 0xD8; break;
                case 0x04: shiftValue = 0x35; break;
                case 0x05: shiftValue = 0x20; break;
                case 0x06: shiftValue = 0x6C; break;
                case 0x07: shiftValue = 0xC2; break;
                case 0x08: shiftValue = 0xDE; break;
                case 0x09: shiftValue = 0x33; break;
                case 0x0A: shiftValue = 0x2A; break;
                case 0x0B: shiftValue = 0x1E; break;
                case 0x0C: shiftValue = 0xFD; break;
                case 0x0D: shiftValue = 0xE0; break;
                case 0x0E: shiftValue = 0x93; break;
                case 0x0F: shiftValue = 0xE6; break;
                case 0x10: shiftValue = 0x00; break;
                case 0x11: shiftValue = 0x23; break;
                case 0x12: shiftValue = 0x04; break;
                case 0x13: shiftValue = 0x4E; break;
                case 0x14: shiftValue = 0xE9; break;
                case 0x15: shiftValue = 0x3A; break;
                case 0x16: shiftValue = 0x9D; break;
                case 0x17: shiftValue = 0x90; break;
                case 0x18: shiftValue = 0x76; break;
                case 0x19: shiftValue = 0xAA; break;
                case 0x1A: shiftValue = 0x27; break;
                case 0x1B: shiftValue = 0x26; break;
                case 0x1C: shiftValue = 0x5F; break;
                case 0x1D: shiftValue = 0x48; break;
                case 0x1E: shiftValue = 0x45; break;
                case 0x1F: shiftValue = 0xDD; break;
                case 0x20: shiftValue = 0xB8; break;
                case 0x21: shiftValue = 0x0F; break;
                case 0x22: shiftValue = 0xF0; break;
                case 0x23: shiftValue = 0xC1; break;
                case 0x24: shiftValue = 0xD5; break;
                case 0x25: shiftValue = 0xA9; break;
                case 0x26: shiftValue = 0xA4; break;
                case 0x27: shiftValue = 0x56; break;
                case 0x28: shiftValue = 0x4D; break;
                case 0x29: shiftValue = 0x29; break;
                case 0x2A: shiftValue = 0xDC; break;
                case 0x2B: shiftValue = 0x8C; break;
                case 0x2C: shiftValue = 0xA0; break;
                case 0x2D: shiftValue = 0xA1; break;
                case 0x2E: shiftValue = 0x95; break;
                case 0x2F: shiftValue = 0x17; break;
                case 0x30: shiftValue = 0x38; break;
                case 0x31: shiftValue = 0x06; break;
                case 0x32: shiftValue = 0x68; break;
                case 0x33: shiftValue = 0xCF; break;
                case 0x34: shiftValue = 0x18; break;
                case 0x35: shiftValue = 0x5C; break;
                case 0x36: shiftValue = 0xFA; break;
                case 0x37: shiftValue = 0x98; break;
                case 0x38: shiftValue = 0x6A; break;
                case 0x39: shiftValue = 0x6E; break;
                case 0x3A: shiftValue = 0xF1; break;
                case 0x3B: shiftValue = 0x8A; break;
                case 0x3C: shiftValue = 0xEA; break;
                case 0x3D: shiftValue = 0xE2; break;
                case 0x3E: shiftValue = 0xE1; break;
                case 0x3F: shiftValue = 0xAF; break;
                case 0x40: shiftValue = 0x9F; break;
                case 0x41: shiftValue = 0xA8; break;
                case 0x42: shiftValue = 0x6D; break;
                case 0x43: shiftValue = 0xD3; break;
                case 0x44: shiftValue = 0x28; break;
                case 0x45: shiftValue = 0x30; break;
                case 0x46: shiftValue = 0xC6; break;
                case 0x47: shiftValue = 0xA6; break;
                case 0x48: shiftValue = 0x65; break;
                case 0x49: shiftValue = 0xF4; break;
                case 0x4A: shiftValue = 0x66; break;
                case 0x4B: shiftValue = 0xCA; break;
                case 0x4C: shiftValue = 0x34; break;
                case 0x4D: shiftValue = 0xB2; break;
                case 0x4E: shiftValue = 0xAE; break;
                case 0x4F: shiftValue = 0x59; break;
                case 0x50: shiftValue = 0x4C; break;
                case 0x51: shiftValue = 0xF8; break;
                case 0x52: shiftValue = 0x1F; break;
                case 0x53: shiftValue = 0x13; break;
                case 0x54: shiftValue = 0xCD; break;
                case 0x55: shiftValue = 0xAC; break;
                case 0x56: shiftValue = 0x62; break;
                case 0x57: shiftValue = 0x3D; break;
                case 0x58: shiftValue = 0xDF; break;
                case 0x59: shiftValue = 0x2B; break;
                case 0x5A: shiftValue = 0xD0; break;
                case 0x5B: shiftValue = 0x31; break;
                case 0x5C: shiftValue = 0x22; break;
                case 0x5D: shiftValue = 0xBB; break;
                case 0x5E: shiftValue = 0xF5; break;
                case 0x5F: shiftValue = 0xC0; break;
                case 0x60: shiftValue = 0x8E; break;
                case 0x61: shiftValue = 0xD2; break;
                case 0x62: shiftValue = 0x1A; break;
                case 0x63: shiftValue = 0xCE; break;
                case 0x64: shiftValue = 0x3C; break;
                case 0x65: shiftValue = 0xFC; break;
                case 0x66: shiftValue = 0x60; break;
                case 0x67: shiftValue = 0x51; break;
                case 0x68: shiftValue = 0x47; break;
                case 0x69: shiftValue = 0xC5; break;
                case 0x6A: shiftValue = 0x82; break;
                case 0x6B: shiftValue = 0x3B; break;
                case 0x6C: shiftValue = 0xA5; break;
                case 0x6D: shiftValue = 0xFE; break;
                case 0x6E: shiftValue = 0x42; break;
                case 0x6F: shiftValue = 0x99; break;
                case 0x70: shiftValue = 0x03; break;
                case 0x71: shiftValue = 0xD6; break;
                case 0x72: shiftValue = 0x24; break;
                case 0x73: shiftValue = 0x8D; break;
                case 0x74: shiftValue = 0x9C; break;
                case 0x75: shiftValue = 0xB7; break;
                case 0x76: shiftValue = 0x46; break;
                case 0x77: shiftValue = 0xEB; break;
                case 0x78: shiftValue = 0x16; break;
                case 0x79: shiftValue = 0xE7; break;
                case 0x7A: shiftValue = 0x7B; break;
                case 0x7B: shiftValue = 0x94; break;
                case 0x7C: shiftValue = 0xBD; break;
                case 0x7D: shiftValue = 0x11; break;
                case 0x7E: shiftValue = 0x21; break;
                case 0x7F: shiftValue = 0xA2; break;
                case 0x80: shiftValue = 0xB3; break;
                case 0x81: shiftValue = 0x1D; break;
                case 0x82: shiftValue = 0x2E; break;
                case 0x83: shiftValue = 0xD7; break;
                case 0x84: shiftValue = 0x01; break;
                case 0x85: shiftValue = 0x69; break;
                case 0x86: shiftValue = 0x87; break;
                case 0x87: shiftValue = 0x53; break;
                case 0x88: shiftValue = 0x0C; break;
                case 0x89: shiftValue = 0x40; break;
                case 0x8A: shiftValue = 0xCC; break;
                case 0x8B: shiftValue = 0x07; break;
                case 0x8C: shiftValue = 0x75; break;
                case 0x8D: shiftValue = 0x1B; break;
                case 0x8E: shiftValue = 0x9E; break;
                case 0x8F: shiftValue = 0xC3; break;
                case 0x90: shiftValue = 0x32; break;
                case 0x91: shiftValue = 0xE4; break;
                case 0x92: shiftValue = 0xEE; break;
                case 0x93: shiftValue = 0x10; break;
                case 0x94: shiftValue = 0xBC; break;
                case 0x95: shiftValue = 0x85; break;
                case 0x96: shiftValue = 0xC9; break;
                case 0x97: shiftValue = 0xAD; break;
                case 0x98: shiftValue = 0x37; break;
                case 0x99: shiftValue = 0x02; break;
                case 0x9A: shiftValue = 0xC8; break;
                case 0x9B: shiftValue = 0x08; break;
                case 0x9C: shiftValue = 0x9A; break;
                case 0x9D: shiftValue = 0xB5; break;
                case 0x9E: shiftValue = 0xA3; break;
                case 0x9F: shiftValue = 0xEC; break;
                case 0xA0: shiftValue = 0xC7; break;
                case 0xA1: shiftValue = 0xB0; break;
                case 0xA2: shiftValue = 0xE5; break;
                case 0xA3: shiftValue = 0x7E; break;
                case 0xA4: shiftValue = 0x77; break;
                case 0xA5: shiftValue = 0xB6; break;
                case 0xA6: shiftValue = 0x12; break;
                case 0xA7: shiftValue = 0x84; break;
                case 0xA8: shiftValue = 0x0D; break;
                case 0xA9: shiftValue = 0x14; break;
                case 0xAA: shiftValue = 0x61; break;
                case 0xAB: shiftValue = 0xF2; break;
                case 0xAC: shiftValue = 0x44; break;
                case 0xAD: shiftValue = 0x6B; break;
                case 0xAE: shiftValue = 0xF7; break;
                case 0xAF: shiftValue = 0xBA; break;
                case 0xB0: shiftValue = 0xCB; break;
                case 0xB1: shiftValue = 0xE3; break;
                case 0xB2: shiftValue = 0x0B; break;
                case 0xB3: shiftValue = 0xB9; break;
                case 0xB4: shiftValue = 0x91; break;
                case 0xB5: shiftValue = 0x7D; break;
                case 0xB6: shiftValue = 0x70; break;
                case 0xB7: shiftValue = 0x2D; break;
                case 0xB8: shiftValue = 0x2F; break;
                case 0xB9: shiftValue = 0xAB; break;
                case 0xBA: shiftValue = 0x15; break;
                case 0xBB: shiftValue = 0x1C; break;
                case 0xBC: shiftValue = 0xB4; break;
                case 0xBD: shiftValue = 0xB1; break;
                case 0xBE: shiftValue = 0x54; break;
                case 0xBF: shiftValue = 0x7A; break;
                case 0xC0: shiftValue = 0x36; break;
                case 0xC1: shiftValue = 0x89; break;
                case 0xC2: shiftValue = 0xD4; break;
                case 0xC3: shiftValue = 0x86; break;
                case 0xC4: shiftValue = 0x83; break;
                case 0xC5: shiftValue = 0x57; break;
                case 0xC6: shiftValue = 0xE8; break;
                case 0xC7: shiftValue = 0x50; break;
                case 0xC8: shiftValue = 0x67; break;
                case 0xC9: shiftValue = 0x09; break;
                case 0xCA: shiftValue = 0xDA; break;
                case 0xCB: shiftValue = 0x49; break;
                case 0xCC: shiftValue = 0x71; break;
                case 0xCD: shiftValue = 0xF6; break;
                case 0xCE: shiftValue = 0x52; break;
                case 0xCF: shiftValue = 0x0A; break;
                case 0xD0: shiftValue = 0x19; break;
                case 0xD1: shiftValue = 0x81; break;
                case 0xD2: shiftValue = 0xED; break;
                case 0xD3: shiftValue = 0xBF; break;
                case 0xD4: shiftValue = 0xD9; break;
                case 0xD5: shiftValue = 0x64; break;
                case 0xD6: shiftValue = 0x25; break;
                case 0xD7: shiftValue = 0x97; break;
                case 0xD8: shiftValue = 0x3F; break;
                case 0xD9: shiftValue = 0x6F; break;
                case 0xDA: shiftValue = 0x63; break;
                case 0xDB: shiftValue = 0x4A; break;
                case 0xDC: shiftValue = 0x43; break;
                case 0xDD: shiftValue = 0x8B; break;
                case 0xDE: shiftValue = 0xA7; break;
                case 0xDF: shiftValue = 0x8F; break;
                case 0xE0: shiftValue = 0x05; break;
                case 0xE1: shiftValue = 0x5A; break;
                case 0xE2: shiftValue = 0x5B; break;
                case 0xE3: shiftValue = 0x2C; break;
                case 0xE4: shiftValue = 0x4B; break;
                case 0xE5: shiftValue = 0xBE; break;
                case 0xE6: shiftValue = 0x5E; break;
                case 0xE7: shiftValue = 0x9B; break;
                case 0xE8: shiftValue = 0x7C; break;
                case 0xE9: shiftValue = 0xFB; break;
                case 0xEA: shiftValue = 0xC4; break;
                case 0xEB: shiftValue = 0x4F; break;
                case 0xEC: shiftValue = 0xF3; break;
                case 0xED: shiftValue = 0x41; break;
                case 0xEE: shiftValue = 0xFF; break;
                case 0xEF: shiftValue = 0xD1; break;
                case 0xF0: shiftValue = 0x39; break;
                case 0xF1: shiftValue = 0xF9; break;
                case 0xF2: shiftValue = 0x78; break;
                case 0xF3: shiftValue = 0x92; break;
                case 0xF4: shiftValue = 0x88; break;
                case 0xF5: shiftValue = 0x73; break;
                case 0xF6: shiftValue = 0xDB; break;
                case 0xF7: shiftValue = 0x96; break;
                case 0xF8: shiftValue = 0x55; break;
                case 0xF9: shiftValue = 0x0E; break;
                case 0xFA: shiftValue = 0x7F; break;
                case 0xFB: shiftValue = 0xEF; break;
                case 0xFC: shiftValue = 0x74; break;
                case 0xFD: shiftValue = 0x58; break;
                case 0xFE: shiftValue = 0x5D; break;
                default:   shiftValue = 0x3E;
            }

            // Two starting keys come from the low and high bytes of param2 ^ param3, each reduced
            // by shiftValue modulo 256; adding 0x100 keeps the left operand non-negative, e.g. a
            // byte of 0x10 with shift 0x20 gives 0x10 - 0x20 + 0x100 = 0xF0.
            int key2 = (param2 ^ param3) & 0xFF;
            int key1 = ((key2 - shiftValue) + 0x100) % 256;
            // The 16-bit mask before the shift keeps only bits 8-15, so key3 is a single byte.
            int key3 = ((param2 ^ param3) & 0xFFFF) >>> 8;
            int key4 = ((key3 - shiftValue) + 0x100) % 256;

            // Even positions use key1 and odd positions key4; each key evolves independently, so a
            // character only influences later characters of the same parity.
            for (int i = 0; i < encoded.length; i++) {
                int keyIndex = i % 2;
                char c = encoded[i];
                if (keyIndex == 0) {
                    encoded[i] = (char) (c ^ key1);
                    // After masking, (k << 5 | k >>> 3) & 0xFF is an 8-bit rotate left by five,
                    // e.g. k = 0x01 gives 0x20; the decoded character is then mixed in, so each
                    // step depends on the output so far.
                    int rotated = key1 << 5;
                    rotated |= key1 >>> 3;
                    key1 = rotated ^ encoded[i];
                    key1 &= 0xFF;
                } else {
                    encoded[i] = (char) (c ^ key4);
                    int rotated = key4 << 5;
                    rotated |= key4 >>> 3;
                    key4 = rotated ^ encoded[i];
                    key4 &= 0xFF;
                }
            }

            // Interned and stored so later lookups of this slot skip the work.
            decodedCache[hash] = new String(encoded).intern();
        }

        return decodedCache[hash];
    }

    /**
     * Generic rethrow: the cast to T is unchecked and erased, so checked exceptions leave without
     * being declared. It never returns normally; the RuntimeException return type only lets
     * callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
