/*
 * Runs a probabilistic primality check on a BigInteger. In probablePrime, each BigInteger
 * operation and each result object is reached through methods and fields that StringTable resolves
 * from a numeric id and a key. The static initializer decodes two packed tables into strings and
 * builds three constants. decryptString later decodes entries on demand into stringCache for
 * exception messages. probablePrime checks w, r and reps and settles some candidates before any
 * round, then runs up to reps rounds with bases drawn from r. Read as the operations their local
 * variables name, the rounds follow a Miller–Rabin style test, and a failing round reports a
 * factor or a composite verdict.
 */
package com.jetbrains.primality;

import com.intellij.ide.l.R;
import com.jetbrains.codeWithMe.model.StringTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Holds only static members, so callers use probablePrime directly. The class initializer must
 * finish before any method here works, because decryptString reads strings and stringCache, which
 * the initializer sets.
 */
public abstract class PrimeTester {
    /**
     * ONE, TWO and THREE are set only at the end of the static initializer. Each comes from the
     * same looked-up static method, invoked with 1L, 2L and 3L and cast to BigInteger.
     */
    private static final BigInteger ONE;
    private static final BigInteger TWO;
    private static final BigInteger THREE;
    /**
     * Entries of strings stay encoded after the initializer. decryptString picks one by a
     * key-derived index and decodes a copy, so this array is not changed after it is assigned.
     */
    private static final String[] strings;
    /**
     * stringCache runs parallel to strings with four slots. A slot stays null until decryptString
     * first decodes the matching entry; after that, the interned result is returned on every later
     * call with the same index.
     */
    private static final String[] stringCache;

    // Decodes the packed string tables, then creates the numeric constants reflectively.
    static {
        // Any Throwable from decoding or from the reflective calls is caught and rethrown
        // unchanged through sneakyThrow. As the JVM handles initializer failures, a non-Error
        // exception reaches the first user of the class wrapped in ExceptionInInitializerError,
        // and the class stays unusable.
        try {
            // lookupKey is the second argument to all three StringTable.getMethod calls below, the
            // same role key plays in probablePrime's lookups.
            long lookupKey = 58122151577486L;
            // decoded has room for four strings, and count keeps rising across both packed tables.
            // The two tables together can therefore hold at most four chunks; a fifth would throw
            // ArrayIndexOutOfBoundsException.
            String[] decoded = new String[4];
            int count = 0;
            // Each packed table is a run of chunks, and the char just before a chunk gives that
            // chunk's length. Only the first chunk of each table takes its length from a literal
            // rather than a prefix char.
            String packed = "";
            int packedLength = ""
                    .length();
            // Length of the first chunk of the first table. It is stored as a char so it can later
            // be replaced directly by packed.charAt(offset).
            char chunkLength = '\t';
            // offset starts one before the data because every chunk read begins with offset++; for
            // later chunks that increment steps over the length char. Example: a first chunk of 9
            // chars spans indices 0 to 8. offset then becomes 9, the next length is read at index
            // 9, and the next chunk starts at 10.
            int offset = -1;
            decode: while (true) {
                // Chunks of the first table are decoded with XOR key 71. Chunks of the second
                // table use 7, which is set where the next chunk is prepared.
                int xorKey = 71;
                offset++;
                // chunk is the slice of the current table from offset for chunkLength chars. A
                // length pointing past the data makes substring throw
                // StringIndexOutOfBoundsException, which the outer catch rethrows.
                String chunk = packed.substring(offset, offset + chunkLength);
                // table picks the switch branch once a chunk is decoded: -1 reaches the default
                // branch for the first table, and 0 reaches case 0 for the second.
                int table = -1;
                while (true) {
                    int selector = table;
                    int selectorCopy = table;
                    char[] chars = chunk.toCharArray();
                    int charCount = chars.length;
                    int position = 0;
                    int remaining = charCount;
                    // buffer and chars are the same array, so each XOR below edits the chunk's
                    // chars directly.
                    char[] buffer = chars;
                    int key = xorKey;
                    int checkLength;
                    // checkLength decides whether the end test runs before the next char is
                    // decoded. A one-char chunk decodes its char straight away; after every
                    // decoded char the test runs again.
                    if (charCount <= 1) {
                        checkLength = 0;
                    } else {
                        checkLength = 1;
                    }
                    while (true) {
                        if (checkLength != 0) {
                            int lengthCopy = remaining;
                            char[] bufferAlias = buffer;
                            int keyAlias = key;
                            remaining = lengthCopy;
                            // remaining holds the chunk length, so the chunk is finished once
                            // position has moved past its last char. Only then is the buffer
                            // turned into a string.
                            if (lengthCopy <= position) {
                                // Decoding overwrites the char array in place, so this string is
                                // built from the decoded chars; interning makes equal results
                                // share one instance.
                                String value = new String(buffer).intern();
                                int lengthAlias = remaining;
                                switch (selector) {
                                    case 0:
                                        {
                                            // Second-table chunk: store it, then read the next
                                            // chunk length if data remains. break leaves the
                                            // switch and falls into the step that slices the next
                                            // chunk with key 7.
                                            decoded[count++] = value;
                                            // offset moves past the decoded chunk; when data
                                            // remains, the char at that position is the next
                                            // chunk's length.
                                            if ((offset += chunkLength) < packedLength) {
                                                chunkLength = packed.charAt(offset);
                                                break;
                                            }
                                            // Reached only when the second table is exhausted.
                                            // strings is published with every decoded chunk and
                                            // the cache gets four empty slots, before the numeric
                                            // constants are built.
                                            strings = decoded;
                                            stringCache = new String[4];
                                            // Each constant comes from a static method resolved by
                                            // the same id and lookupKey and called with null as
                                            // receiver. An InvocationTargetException is unwrapped
                                            // so the method's own exception propagates; any other
                                            // failure reaches the outer catch.
                                            Object[] oneArgs = StringTable.packArgs(1L);
                                            Method oneFactory = StringTable.getMethod(-4281461331856202182L, lookupKey);
                                            BigInteger one;
                                            try {
                                                one = (BigInteger) oneFactory.invoke(null, oneArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            ONE = one;
                                            Object[] twoArgs = StringTable.packArgs(2L);
                                            Method twoFactory = StringTable.getMethod(-4281461331856202182L, lookupKey);
                                            BigInteger two;
                                            try {
                                                two = (BigInteger) twoFactory.invoke(null, twoArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            TWO = two;
                                            Object[] threeArgs = StringTable.packArgs(3L);
                                            Method threeFactory = StringTable.getMethod(-4281461331856202182L, lookupKey);
                                            BigInteger three;
                                            try {
                                                three = (BigInteger) threeFactory.invoke(null, threeArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            THREE = three;
                                            // This labeled break is the only normal exit from the
                                            // decode loop, taken after the three constants are
                                            // assigned.
                                            break decode;
                                        }
                                    default:
                                        // First-table chunk: after storing it, continue decode
                                        // restarts the outer loop. That resets xorKey to 71 and
                                        // table to -1, and the loop's offset++ steps over the
                                        // length char.
                                        decoded[count++] = value;
                                        if ((offset += chunkLength) < packedLength) {
                                            chunkLength = packed.charAt(offset);
                                            continue decode;
                                        }
                                        // When the first table runs out, the decoder switches to
                                        // the second packed string with offset back at -1. It then
                                        // falls through to slice that table's first chunk.
                                        packed = "";
                                        packedLength = ""
                                                .length();
                                        // The second table's first chunk is 24 chars long; later
                                        // chunks take their lengths from prefix chars.
                                        chunkLength = '\u0018';
                                        offset = -1;
                                        break;
                                }
                                // Both switch branches that do not leave the loop arrive here. The
                                // next chunk is sliced from the current table, and table 0 routes
                                // its decoded result to case 0. break returns to the loop that
                                // rereads the selector and rebuilds the buffer.
                                xorKey = 7;
                                offset++;
                                chunk = packed.substring(offset, offset + chunkLength);
                                table = 0;
                                break;
                            }
                            // Clearing checkLength makes the next pass decode the char at position
                            // instead of testing for the end again.
                            checkLength = 0;
                            continue;
                        }
                        int charKey = key;
                        char[] target = buffer;
                        int index = position;
                        while (true) {
                            char[] output = target;
                            int outputIndex = index;
                            int currentKey = charKey;
                            char current = target[index];
                            int mask;
                            // The mask repeats with period seven along the chunk: positions 0 to 6
                            // use 2, 87, 99, 39, 29, 100 and 54, and position 7 starts again at 2.
                            switch (position % 7) {
                                case 0:
                                    mask = 2;
                                    break;
                                case 1:
                                    mask = 87;
                                    break;
                                case 2:
                                    mask = 99;
                                    break;
                                case 3:
                                    mask = 39;
                                    break;
                                case 4:
                                    mask = 29;
                                    break;
                                case 5:
                                    mask = 100;
                                    break;
                                default:
                                    mask = 54;
                                    break;
                            }
                            // The char is XORed with key and mask together. Example: with key 71
                            // (0x47) at position 1 the mask is 87 (0x57), so the char there is
                            // XORed with 0x10.
                            output[outputIndex] = (char) (current ^ (currentKey ^ mask));
                            position++;
                            // Both keys used here, 71 and 7, are nonzero, so after each char
                            // control returns to the end test with checkLength set.
                            if (key != 0) {
                                checkLength = 1;
                                break;
                            }
                            charKey = key;
                            target = buffer;
                            index = key;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the caught Throwable as it is, so checked exceptions from the
            // reflective calls leave the initializer without being declared.
            throw sneakyThrow(thrown);
        }
    }

    // Probabilistic primality test of w over reps random bases; results are created reflectively.
    public static PrimalityResult probablePrime(BigInteger w, SecureRandom r, int reps, long key) throws Throwable {
        // checkKey becomes the long argument of the input check, and rangeKey the long argument of
        // each base draw. Both are derived from key, so a call with a different key passes
        // different values down.
        long checkKey = key ^ 0x54350f02ea59L;
        long rangeKey = key ^ 0x73e08aeb1eb1L;
        // Many branches below test marker against null and the sign of key. With key positive and
        // marker null, control follows the sequence the later comments trace; other combinations
        // jump over parts of it.
        String marker = PrimalityResult.controlMarker();
        try {
            // The check receives w, a message decoded from the string tables and checkKey, the
            // same parameter list as checkArgument. An InvocationTargetException is unwrapped so
            // its target, such as an IllegalArgumentException about w, reaches the caller.
            Object[] checkArgs = StringTable.packArgs(w, decryptString(2068677810 + 19752, -2068677810 - 9509, (int) key), checkKey);
            Method checkMethod = StringTable.getMethod(8150187796140446217L, key);
            try {
                checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // r is tested only after w, so a bad w is reported first. A null r fails before any
            // arithmetic or drawing happens.
            if (r == null) {
                throw new IllegalArgumentException(decryptString(2068677810 + 19753, 2068677810 + 20997, (int) key));
            }
        } catch (IllegalArgumentException e) {
            throw unwrap(e);
        }
        Object state;
        // This block settles the cases that need no rounds. With key positive and marker null,
        // reps below 1 is rejected, and a value of 2 from bitLengthMethod returns the prime result
        // at once. A false answer from testBitMethod with argument 0 returns the factor result for
        // a looked-up field. Otherwise state becomes w.
        preliminary: {
            int probe;
            parityKnown: {
                int limit;
                sizeKnown: {
                    repsValid: {
                        IllegalArgumentException error;
                        try {
                            // probe and limit are reused: first they hold reps and 1, then the bit
                            // length and 2, then the parity flag. With key not positive or marker
                            // set, the block exits at once and the comparison that follows tests
                            // reps against 1.
                            probe = reps;
                            limit = 1;
                            if (key <= 0L || marker != null) {
                                break sizeKnown;
                            }
                            // reps of 1 or more skips the throw; 0 or a negative count falls
                            // through to an IllegalArgumentException built from a decoded message.
                            if (probe >= limit) {
                                break repsValid;
                            }
                        } catch (IllegalArgumentException e) {
                            try {
                                throw unwrap(e);
                            } catch (IllegalArgumentException rethrown) {
                                error = rethrown;
                                throw unwrap(error);
                            }
                        }
                        try {
                            // The exception is created inside a try only to be caught, stored in
                            // error and thrown afterwards, so the caller receives the instance
                            // created here.
                            throw new IllegalArgumentException(decryptString(2068677810 + 19750, -2068677810 - 29687, (int) key));
                        } catch (IllegalArgumentException e) {
                            error = e;
                        }
                        throw unwrap(error);
                    }
                    try {
                        Object[] bitLengthArgs = StringTable.packNoArgs();
                        Method bitLengthMethod = StringTable.getMethod(8596281099495352378L, key);
                        try {
                            // bitLengthMethod is called on w with no arguments, and its Integer
                            // result replaces reps in probe; limit becomes 2 for the comparison
                            // that follows.
                            probe = (Integer) bitLengthMethod.invoke(w, bitLengthArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (marker != null) {
                            break parityKnown;
                        }
                        limit = 2;
                    } catch (IllegalArgumentException e) {
                        throw unwrap(e);
                    }
                }
                try {
                    // A probe equal to limit returns primeMethod's result with no further work, so
                    // such a w never reaches the rounds.
                    if (probe == limit) {
                        Object[] primeArgs = StringTable.packNoArgs();
                        Method primeMethod = StringTable.getMethod(8150174567233599595L, key);
                        try {
                            return (PrimalityResult) primeMethod.invoke(null, primeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    throw unwrap(e);
                }
                try {
                    state = w;
                    InvocationTargetException parityFailure;
                    // state is reused: it holds w, then the Boolean from testBitMethod called on w
                    // with argument 0.
                    if (key >= 0L) {
                        if (marker != null) {
                            break preliminary;
                        }
                        Object[] testBitArgs = StringTable.packArgs(0);
                        Method testBitMethod = StringTable.getMethod(8593970547864731800L, key);
                        Object receiver = state;
                        try {
                            state = testBitMethod.invoke(receiver, testBitArgs);
                        } catch (InvocationTargetException e) {
                            parityFailure = e;
                            throw parityFailure.getTargetException();
                        }
                    }
                    try {
                        if (false) {
                            throw (InvocationTargetException) null;
                        }
                        // The Boolean is unboxed into probe as 1 for true and 0 for false, and
                        // break parityKnown sends it to the zero test.
                        probe = ((Boolean) state).booleanValue() ? 1 : 0;
                        break parityKnown;
                    } catch (InvocationTargetException e) {
                        parityFailure = e;
                    }
                    throw parityFailure.getTargetException();
                } catch (IllegalArgumentException e) {
                    throw unwrap(e);
                }
            }
            try {
                // probe 0 means testBitMethod returned false. The result is built from the static
                // value of a looked-up field and returned before any round runs.
                if (probe == 0) {
                    Object[] factorArgs = StringTable.packArgs(StringTable.getField(8150319284239642928L, key).get(null));
                    Method factorMethod = StringTable.getMethod(8150278652257621402L, key);
                    try {
                        return (PrimalityResult) factorMethod.invoke(null, factorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
            // state goes back to w and becomes candidate, which every later gcd and modPow call
            // receives as its candidate argument.
            state = w;
        }
        Object candidate = state;
        // wSubOne and wSubTwo come from the same looked-up method, called on w with two different
        // field values. wSubOne feeds the exponent split and the end checks, and wSubTwo bounds
        // each base draw.
        Object[] subOneArgs = StringTable.packArgs(StringTable.getField(8170728443783120052L, key).get(null));
        Method subOneMethod = StringTable.getMethod(8116974588550343322L, key);
        BigInteger subOneResult;
        try {
            subOneResult = (BigInteger) subOneMethod.invoke(w, subOneArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        BigInteger wSubOne = subOneResult;
        Object[] subTwoArgs = StringTable.packArgs(StringTable.getField(8150319284239642928L, key).get(null));
        Method subTwoMethod = StringTable.getMethod(8116974588550343322L, key);
        BigInteger subTwoResult;
        try {
            subTwoResult = (BigInteger) subTwoMethod.invoke(w, subTwoArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        BigInteger wSubTwo = subTwoResult;
        Object[] lowestBitArgs = StringTable.packNoArgs();
        Method lowestBitMethod = StringTable.getMethod(8170718597872273771L, key);
        int lowestBit;
        try {
            // twos comes from lowestBitMethod on wSubOne, and oddPart from shifting wSubOne by
            // twos. Taking these as lowest-set-bit and right shift, w = 25 gives wSubOne 24 = 8 ×
            // 3, so twos is 3 and oddPart is 3.
            lowestBit = (Integer) lowestBitMethod.invoke(wSubOne, lowestBitArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        int twos = lowestBit;
        Object[] shiftArgs = StringTable.packArgs(twos);
        Method shiftMethod = StringTable.getMethod(8596351228983422706L, key);
        BigInteger oddPart;
        // round counts passed rounds. It is compared with reps at the top of each pass and
        // increased only after a round passes.
        int round;
        try {
            oddPart = (BigInteger) shiftMethod.invoke(wSubOne, shiftArgs);
            round = 0;
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        InvocationTargetException failure;
        rounds: while (true) {
            Object drawn = null;
            int finished;
            if (round < reps) {
                // While round < reps, a base is drawn by a static looked-up method given a field
                // value, rangeKey, wSubTwo and r. The field value and wSubTwo bound the draw, and
                // r supplies the randomness; for candidate 25, wSubTwo is 23.
                Object[] rangeArgs = StringTable.packArgs(StringTable.getField(8150319284239642928L, key).get(null), rangeKey, wSubTwo, r);
                Method rangeMethod = StringTable.getMethod(8116943685262474569L, key);
                try {
                    drawn = rangeMethod.invoke(null, rangeArgs);
                } catch (InvocationTargetException e) {
                    failure = e;
                    break;
                }
                finished = 0;
            } else {
                // finished 1 means each of the reps rounds has passed.
                finished = 1;
            }
            while (true) {
                // Once all rounds pass, primeMethod's result is returned when key is positive.
                if (finished != 0) {
                    Object[] primeArgs = StringTable.packNoArgs();
                    Method primeMethod = StringTable.getMethod(8150174567233599595L, key);
                    try {
                        drawn = (PrimalityResult) primeMethod.invoke(null, primeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (key > 0L) {
                        return (PrimalityResult) drawn;
                    }
                    finished = 0;
                    continue;
                }
                BigInteger drawnBase;
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    drawnBase = (BigInteger) drawn;
                } catch (InvocationTargetException e) {
                    failure = e;
                    break;
                }
                BigInteger base = drawnBase;
                Object[] gcdArgs = StringTable.packArgs(candidate);
                // divisor comes from gcdMethod called on the drawn base with candidate, and is
                // compared below with a looked-up constant.
                Method gcdMethod = StringTable.getMethod(8170924770494453508L, key);
                BigInteger divisor;
                try {
                    // Example: for candidate 25, a drawn base 10 gives divisor 5, which is above
                    // the constant, so factorMethod's result with 5 is returned at once.
                    divisor = (BigInteger) gcdMethod.invoke(base, gcdArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BigInteger power;
                powered: {
                    BigInteger exponent;
                    exponentChosen: {
                        noFactor: {
                            IllegalArgumentException error;
                            try {
                                // power starts as divisor, so with key not positive the block ends
                                // at once and z is divisor itself.
                                power = divisor;
                                if (key <= 0L) {
                                    break powered;
                                }
                                // exponent first holds a looked-up constant. With marker set, the
                                // block jumps straight to modPow with divisor as base and this
                                // constant as exponent.
                                exponent = (BigInteger) StringTable.getField(8170728443783120052L, key).get(null);
                                if (marker != null) {
                                    break exponentChosen;
                                }
                                Object[] compareArgs = StringTable.packArgs(exponent);
                                Method compareMethod = StringTable.getMethod(8593766888872997787L, key);
                                BigInteger compared = power;
                                int comparison;
                                try {
                                    comparison = (Integer) compareMethod.invoke(compared, compareArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // compareMethod returns an Integer. A result of 0 or less means
                                // divisor is not above the constant, so the round goes on with
                                // base raised to oddPart; a larger divisor returns factorMethod's
                                // result with divisor at once.
                                if (comparison <= 0) {
                                    break noFactor;
                                }
                            } catch (IllegalArgumentException e) {
                                try {
                                    throw unwrap(e);
                                } catch (IllegalArgumentException rethrown) {
                                    error = rethrown;
                                    throw unwrap(error);
                                }
                            }
                            try {
                                Object[] factorArgs = StringTable.packArgs(divisor);
                                Method factorMethod = StringTable.getMethod(8150278652257621402L, key);
                                try {
                                    return (PrimalityResult) factorMethod.invoke(null, factorArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalArgumentException e) {
                                error = e;
                            }
                            throw unwrap(error);
                        }
                        power = base;
                        exponent = oddPart;
                    }
                    // modPowMethod is called on power with exponent and candidate; on the usual
                    // path this computes z from base and oddPart. Example for candidate 25 with
                    // oddPart 3: base 2 gives 8, and base 7 gives 343 mod 25 = 18.
                    Object[] modPowArgs = StringTable.packArgs(exponent, candidate);
                    Method modPowMethod = StringTable.getMethod(8596417446603600517L, key);
                    BigInteger powerBase = power;
                    try {
                        power = (BigInteger) modPowMethod.invoke(powerBase, modPowArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // z is the working value that the squaring loop overwrites in place.
                BigInteger z = power;
                String markerCopy;
                markerRead: {
                    roundCounted: {
                        roundPassed: {
                            IllegalArgumentException error;
                            IllegalArgumentException failureCause;
                            checkFailed: {
                                try {
                                    markerCopy = marker;
                                    if (key < 0L) {
                                        break markerRead;
                                    }
                                    // With key non-negative and marker null, a z equal to the
                                    // looked-up constant ends the round as passed, and the next
                                    // base is drawn.
                                    if (markerCopy != null) {
                                        break roundCounted;
                                    }
                                    BigInteger current = z;
                                    Object[] equalsArgs = StringTable.packArgs(StringTable.getField(8170728443783120052L, key).get(null));
                                    Method equalsMethod = StringTable.getMethod(8593710741732573600L, key);
                                    boolean isOne;
                                    try {
                                        isOne = (Boolean) equalsMethod.invoke(current, equalsArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (isOne) {
                                        break roundPassed;
                                    }
                                } catch (IllegalArgumentException e) {
                                    try {
                                        throw unwrap(e);
                                    } catch (IllegalArgumentException rethrown) {
                                        error = rethrown;
                                        break checkFailed;
                                    }
                                }
                                int isMinusOne;
                                minusOneChecked: {
                                    try {
                                        try {
                                            BigInteger current = z;
                                            // Second early pass: a z equal to wSubOne also ends
                                            // the round as passed, provided key is non-negative.
                                            Object[] equalsArgs = StringTable.packArgs(wSubOne);
                                            Method equalsMethod = StringTable.getMethod(8593710741732573600L, key);
                                            try {
                                                isMinusOne = ((Boolean) equalsMethod.invoke(current, equalsArgs)).booleanValue()
                                                        ? 1 : 0;
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            if (marker != null) {
                                                break minusOneChecked;
                                            }
                                        } catch (IllegalArgumentException e) {
                                            error = e;
                                            break checkFailed;
                                        }
                                        if (isMinusOne != 0 && key >= 0L) {
                                            break roundPassed;
                                        }
                                    } catch (IllegalArgumentException e) {
                                        failureCause = e;
                                        throw unwrap(failureCause);
                                    }
                                    // Reached only when neither early check passed the round, so
                                    // primeToBase starts at 0.
                                    isMinusOne = 0;
                                }
                                // previous holds z as it was before its latest squaring, and step
                                // counts squarings from 1. The loop squares at most twos − 1
                                // times; for candidate 25 with twos 3, that is two squarings.
                                int primeToBase = isMinusOne;
                                BigInteger previous = z;
                                int step = 1;
                                while (true) {
                                    int squaringDone;
                                    if (step < twos) {
                                        BigInteger squared = z;
                                        Object[] squareArgs = StringTable.packArgs(StringTable.getField(8150319284239642928L, key).get(null), candidate);
                                        Method squareMethod = StringTable.getMethod(8596417446603600517L, key);
                                        try {
                                            // squareMethod uses the same modPow lookup, applied to
                                            // z with a field value and candidate, so z is replaced
                                            // by its next power each step.
                                            z = (BigInteger) squareMethod.invoke(squared, squareArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        squaringDone = 0;
                                    } else {
                                        squaringDone = 1;
                                    }
                                    while (true) {
                                        IllegalArgumentException stepError;
                                        IllegalArgumentException stepFailure;
                                        stepFailed: {
                                            int flag;
                                            String stepMarker;
                                            markerTaken: {
                                                flagReady: {
                                                    if (squaringDone == 0) {
                                                        stepAdvanced: {
                                                            BigInteger latest;
                                                            latestKept: {
                                                                oneChecked: {
                                                                    IllegalArgumentException checkError;
                                                                    try {
                                                                        BigInteger current = z;
                                                                        Object[] equalsArgs = StringTable.packArgs(wSubOne);
                                                                        Method equalsMethod = StringTable.getMethod(8593710741732573600L, key);
                                                                        try {
                                                                            // flag records whether the new z equals wSubOne;
                                                                            // stepMarker keeps a copy of marker for the tests
                                                                            // that follow.
                                                                            flag = ((Boolean) equalsMethod.invoke(current,
                                                                                    equalsArgs)).booleanValue() ? 1 : 0;
                                                                        } catch (InvocationTargetException e) {
                                                                            throw e.getTargetException();
                                                                        }
                                                                        stepMarker = marker;
                                                                        if (key < 0L) {
                                                                            break markerTaken;
                                                                        }
                                                                        if (stepMarker != null) {
                                                                            break flagReady;
                                                                        }
                                                                        if (marker != null) {
                                                                            break oneChecked;
                                                                        }
                                                                    } catch (IllegalArgumentException e) {
                                                                        try {
                                                                            throw unwrap(e);
                                                                        } catch (IllegalArgumentException rethrown) {
                                                                            checkError = rethrown;
                                                                            throw unwrap(checkError);
                                                                        }
                                                                    }
                                                                    minusOneSeen: {
                                                                        try {
                                                                            if (flag == 0) {
                                                                                break minusOneSeen;
                                                                            }
                                                                        } catch (IllegalArgumentException e) {
                                                                            checkError = e;
                                                                            throw unwrap(checkError);
                                                                        }
                                                                        // z reached wSubOne, so the round will pass.
                                                                        // primeToBase is set, squaringDone forces the exit
                                                                        // branch, and there flag takes primeToBase's value.
                                                                        // Example: candidate 25 with base 7 gives 18, and
                                                                        // 18² = 324 mod 25 = 24, which is wSubOne.
                                                                        primeToBase = 1;
                                                                        try {
                                                                            if (key >= 0L) {
                                                                                if (marker == null) {
                                                                                    squaringDone = 1;
                                                                                    continue;
                                                                                }
                                                                                R.t(new String[5]);
                                                                            }
                                                                        } catch (IllegalArgumentException e) {
                                                                            throw unwrap(e);
                                                                        }
                                                                    }
                                                                    try {
                                                                        if (key >= 0L) {
                                                                            latest = z;
                                                                            if (marker == null) {
                                                                                // When z is not wSubOne, it is tested against the
                                                                                // looked-up constant; that flag decides below
                                                                                // whether the squaring stops.
                                                                                Object[] equalsArgs = StringTable.packArgs(StringTable.getField(8170728443783120052L, key)
                                                                                        .get(null));
                                                                                Method equalsMethod = StringTable.getMethod(8593710741732573600L, key);
                                                                                BigInteger current = latest;
                                                                                try {
                                                                                    flag = ((Boolean) equalsMethod.invoke(current,
                                                                                            equalsArgs)).booleanValue() ? 1 : 0;
                                                                                    break oneChecked;
                                                                                } catch (InvocationTargetException e) {
                                                                                    throw e.getTargetException();
                                                                                }
                                                                            }
                                                                            break latestKept;
                                                                        }
                                                                        break stepAdvanced;
                                                                    } catch (IllegalArgumentException e) {
                                                                        throw unwrap(e);
                                                                    }
                                                                }
                                                                // z has reached the constant, so the loop stops.
                                                                // previous still holds the value before this
                                                                // squaring, which the gcd step below uses.
                                                                if (flag != 0) {
                                                                    squaringDone = 1;
                                                                    continue;
                                                                }
                                                                latest = z;
                                                            }
                                                            // Neither stop condition held, so previous moves to
                                                            // the new z and step grows. The outer loop then
                                                            // squares again or, at twos, finishes.
                                                            previous = latest;
                                                            step++;
                                                        }
                                                        if (marker != null) {
                                                            squaringDone = 1;
                                                            continue;
                                                        }
                                                        break;
                                                    }
                                                    if (key < 0L) {
                                                        squaringDone = 0;
                                                        continue;
                                                    }
                                                    // After the squaring loop ends, flag takes
                                                    // primeToBase, so only a hit on wSubOne lets the
                                                    // round pass.
                                                    flag = primeToBase;
                                                }
                                                try {
                                                    stepMarker = marker;
                                                } catch (IllegalArgumentException e) {
                                                    stepError = e;
                                                    break stepFailed;
                                                }
                                            }
                                            IllegalArgumentException finalError;
                                            onePending: {
                                                oneUnchecked: {
                                                    try {
                                                        if (key <= 0L) {
                                                            break onePending;
                                                        }
                                                        if (stepMarker != null) {
                                                            break oneUnchecked;
                                                        }
                                                        // A set flag here means z hit wSubOne during
                                                        // squaring, and the round counts as passed.
                                                        if (flag != 0) {
                                                            break roundPassed;
                                                        }
                                                    } catch (IllegalArgumentException e) {
                                                        stepError = e;
                                                        break stepFailed;
                                                    }
                                                    try {
                                                        BigInteger current = z;
                                                        Object[] equalsArgs = StringTable.packArgs(StringTable.getField(8170728443783120052L, key).get(null));
                                                        Method equalsMethod = StringTable.getMethod(8593710741732573600L, key);
                                                        try {
                                                            // The round has failed. flag now tells whether the
                                                            // final z equals the constant, which decides how
                                                            // previous is chosen for the gcd.
                                                            flag = ((Boolean) equalsMethod.invoke(current, equalsArgs))
                                                                    .booleanValue() ? 1 : 0;
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    } catch (IllegalArgumentException e) {
                                                        stepFailure = e;
                                                        throw unwrap(stepFailure);
                                                    }
                                                }
                                                try {
                                                    stepMarker = marker;
                                                } catch (IllegalArgumentException e) {
                                                    finalError = e;
                                                    throw unwrap(finalError);
                                                }
                                            }
                                            Object outcome;
                                            InvocationTargetException outcomeFailure;
                                            outcomeReady: {
                                                factorFound: {
                                                    gcdCompared: {
                                                        previousChosen: {
                                                            try {
                                                                if (stepMarker != null) {
                                                                    break gcdCompared;
                                                                }
                                                                if (flag != 0) {
                                                                    break previousChosen;
                                                                }
                                                            } catch (IllegalArgumentException e) {
                                                                finalError = e;
                                                                throw unwrap(finalError);
                                                            }
                                                            // When z did not reach the constant, z is squared
                                                            // once more. previous keeps that square unless the
                                                            // square equals the constant, in which case previous
                                                            // stays z.
                                                            previous = z;
                                                            BigInteger current = z;
                                                            Object[] squareArgs = StringTable.packArgs(StringTable.getField(8150319284239642928L, key).get(null),
                                                                    candidate);
                                                            Method squareMethod = StringTable.getMethod(8596417446603600517L, key);
                                                            BigInteger squared;
                                                            try {
                                                                squared = (BigInteger) squareMethod.invoke(current, squareArgs);
                                                            } catch (InvocationTargetException e) {
                                                                throw e.getTargetException();
                                                            }
                                                            try {
                                                                Object[] equalsArgs = StringTable.packArgs(StringTable.getField(8170728443783120052L, key)
                                                                        .get(null));
                                                                Method equalsMethod = StringTable.getMethod(8593710741732573600L, key);
                                                                try {
                                                                    flag = ((Boolean) equalsMethod.invoke(squared,
                                                                            equalsArgs)).booleanValue() ? 1 : 0;
                                                                } catch (InvocationTargetException e) {
                                                                    throw e.getTargetException();
                                                                }
                                                                if (marker != null) {
                                                                    break gcdCompared;
                                                                }
                                                                // Example: candidate 15 has wSubOne 14, so twos is 1
                                                                // and no squaring runs. Base 4 gives 4^7 mod 15 = 4,
                                                                // and 4² mod 15 = 1, so previous stays 4 and the gcd
                                                                // of 3 and 15 is 3.
                                                                if (flag == 0) {
                                                                    previous = squared;
                                                                }
                                                            } catch (IllegalArgumentException e) {
                                                                throw unwrap(e);
                                                            }
                                                        }
                                                        // divisor is the gcd of candidate and previous minus
                                                        // the constant. Example for candidate 25 and base 2:
                                                        // squarings give 14 and 21, then 21² mod 25 = 16 is
                                                        // kept as previous, and the gcd of 15 and 25 is 5.
                                                        BigInteger current = previous;
                                                        Object[] subtractArgs = StringTable.packArgs(StringTable.getField(8170728443783120052L, key).get(null));
                                                        Method subtractMethod = StringTable.getMethod(8116974588550343322L, key);
                                                        Object reduced;
                                                        try {
                                                            reduced = subtractMethod.invoke(current, subtractArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                        Object[] factorGcdArgs = StringTable.packArgs(candidate);
                                                        Method factorGcdMethod = StringTable.getMethod(8170924770494453508L, key);
                                                        try {
                                                            divisor = (BigInteger) factorGcdMethod.invoke(reduced, factorGcdArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                        try {
                                                            outcome = divisor;
                                                            if (key <= 0L) {
                                                                break outcomeReady;
                                                            }
                                                            if (marker != null) {
                                                                break factorFound;
                                                            }
                                                            Object[] compareArgs = StringTable.packArgs(StringTable.getField(8170728443783120052L, key).get(null));
                                                            Method compareMethod = StringTable.getMethod(8593766888872997787L, key);
                                                            Object compared = outcome;
                                                            try {
                                                                // A comparison of 0 or less means the gcd is not
                                                                // above the constant, so the round returns
                                                                // notPowerMethod's result; otherwise it returns
                                                                // factorMethod's result with the gcd.
                                                                flag = (Integer) compareMethod.invoke(compared, compareArgs);
                                                            } catch (InvocationTargetException e) {
                                                                throw e.getTargetException();
                                                            }
                                                        } catch (IllegalArgumentException e) {
                                                            throw unwrap(e);
                                                        }
                                                    }
                                                    if (flag <= 0) {
                                                        Object[] notPowerArgs = StringTable.packNoArgs();
                                                        Method notPowerMethod = StringTable.getMethod(8170838948074312001L, key);
                                                        try {
                                                            return (PrimalityResult) notPowerMethod.invoke(null, notPowerArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    }
                                                    outcome = divisor;
                                                }
                                                // factorMethod is static and receives the gcd; its
                                                // result replaces outcome and is returned below.
                                                Object[] factorArgs = StringTable.packArgs(outcome);
                                                Method factorMethod = StringTable.getMethod(8150278652257621402L, key);
                                                try {
                                                    outcome = factorMethod.invoke(null, factorArgs);
                                                } catch (InvocationTargetException e) {
                                                    outcomeFailure = e;
                                                    throw outcomeFailure.getTargetException();
                                                }
                                            }
                                            try {
                                                if (false) {
                                                    throw (InvocationTargetException) null;
                                                }
                                                return (PrimalityResult) outcome;
                                            } catch (InvocationTargetException e) {
                                                outcomeFailure = e;
                                            }
                                            throw outcomeFailure.getTargetException();
                                        }
                                        try {
                                            throw unwrap(stepError);
                                        } catch (IllegalArgumentException e) {
                                            stepFailure = e;
                                        }
                                        throw unwrap(stepFailure);
                                    }
                                }
                            }
                            try {
                                throw unwrap(error);
                            } catch (IllegalArgumentException e) {
                                failureCause = e;
                            }
                            throw unwrap(failureCause);
                        }
                        // round grows only on a pass, so all reps rounds must pass before the
                        // prime result is returned.
                        round++;
                    }
                    markerCopy = marker;
                }
                // With marker null the next round starts; otherwise finished is set and the
                // prime-result branch runs.
                if (markerCopy == null) {
                    continue rounds;
                }
                finished = 1;
            }
            break;
        }
        // Reached only after a break out of the round loop following a failed base draw; the
        // stored InvocationTargetException's target is thrown.
        throw failure.getTargetException();
    }

    /**
     * Checks value before a primality test and returns normally only when it passes. With key
     * positive and marker null, each of these leads to an IllegalArgumentException whose message
     * is name followed by a decoded suffix: a null value, an Integer below 1 from the first
     * no-argument lookup on value, or an Integer below 2 from the second. Exceptions from the
     * lookups propagate as their target exceptions.
     */
    private static void checkArgument(BigInteger value, String name, long key) throws Throwable {
        String marker = PrimalityResult.controlMarker();
        IllegalArgumentException error;
        rejected: {
            IllegalArgumentException cause;
            IllegalArgumentException wrapped;
            unwrapped: {
                InvocationTargetException failure;
                invokeFailed: {
                    Object result;
                    queried: {
                        try {
                            result = value;
                            // With key not positive, both the null check and the checkMethod call
                            // are skipped, and result still holds value.
                            if (key <= 0L) {
                                break queried;
                            }
                            if (marker == null) {
                                if (result == null) {
                                    break rejected;
                                }
                                result = value;
                            }
                        } catch (IllegalArgumentException e) {
                            throw unwrap(e);
                        }
                        try {
                            Object[] checkArgs = StringTable.packNoArgs();
                            // checkMethod is invoked on value with no arguments, and its result is
                            // read as an Integer. A failure inside it goes to invokeFailed, where
                            // its target is thrown.
                            Method checkMethod = StringTable.getMethod(-7349190506726421424L, key);
                            Object receiver = result;
                            try {
                                result = checkMethod.invoke(receiver, checkArgs);
                            } catch (InvocationTargetException e) {
                                failure = e;
                                break invokeFailed;
                            }
                        } catch (IllegalArgumentException e) {
                            cause = e;
                            break unwrapped;
                        }
                    }
                    int measured;
                    int minimum;
                    bounded: {
                        try {
                            try {
                                if (false) {
                                    throw (InvocationTargetException) null;
                                }
                                measured = (Integer) result;
                            } catch (InvocationTargetException e) {
                                failure = e;
                                break invokeFailed;
                            }
                            minimum = 1;
                            // With key negative or marker set, the first bound and the second
                            // lookup are skipped, and measured is compared with minimum 1 in the
                            // shared test below.
                            if (key < 0L || marker != null) {
                                break bounded;
                            }
                            if (measured < minimum) {
                                break rejected;
                            }
                        } catch (IllegalArgumentException e) {
                            cause = e;
                            break unwrapped;
                        }
                        try {
                            Object[] sizeArgs = StringTable.packNoArgs();
                            Method sizeMethod = StringTable.getMethod(-7127663118421736861L, key);
                            try {
                                // sizeMethod on value gives the second Integer, which must be at
                                // least 2.
                                measured = (Integer) sizeMethod.invoke(value, sizeArgs);
                                minimum = 2;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (IllegalArgumentException e) {
                            wrapped = e;
                            throw unwrap(wrapped);
                        }
                    }
                    try {
                        // Shared final test: a value below minimum rejects, otherwise the check
                        // passes.
                        if (measured < minimum) {
                            break rejected;
                        }
                        return;
                    } catch (IllegalArgumentException e) {
                        error = e;
                        throw unwrap(error);
                    }
                }
                // The lookup's own exception is thrown; an IllegalArgumentException among them is
                // caught and rethrown unchanged through unwrap.
                try {
                    throw failure.getTargetException();
                } catch (IllegalArgumentException e) {
                    cause = e;
                }
            }
            try {
                throw unwrap(cause);
            } catch (IllegalArgumentException e) {
                wrapped = e;
            }
            throw unwrap(wrapped);
        }
        try {
            // String concatenation turns a null name into the text null instead of failing. The
            // suffix is decoded with the caller's key.
            throw new IllegalArgumentException("" + name + decryptString(1951370160 - 20528, -1951370160 - -17259, (int) key));
        } catch (IllegalArgumentException e) {
            error = e;
        }
        throw unwrap(error);
    }

    /**
     * Returns its argument unchanged, so every throw unwrap(e) in this class rethrows the same
     * exception instance with its original stack trace.
     */
    private static IllegalArgumentException unwrap(IllegalArgumentException e) {
        return e;
    }

    // Decodes the string at the index derived from the keys and caches it.
    private static String decryptString(int indexKey, int seedKey, int key) {
        // Only the low 16 bits of indexKey ^ key ^ 0xffffa5fe pick the slot, so the result depends
        // on the key the caller passes. An index outside the four table entries throws
        // ArrayIndexOutOfBoundsException; for example, low bits of 0x0002 select slot 2.
        int index = (indexKey ^ key ^ 0xffffa5fe) & 0xffff;
        // A slot is decoded only while it is still null; afterwards the stored string is returned
        // directly.
        if (stringCache[index] == null) {
            // toCharArray returns a fresh copy, so decoding in place leaves strings untouched.
            char[] chars = strings[index].toCharArray();
            int shift;
            // The low byte of the first encoded char selects one of 256 table offsets; byte value
            // 255 falls to the default.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 188;
                    break;
                case 1:
                    shift = 95;
                    break;
                case 2:
                    shift = 245;
                    break;
                case 3:
                    shift = 134;
                    break;
                case 4:
                    shift = 209;
                    break;
                case 5:
                    shift = 18;
                    break;
                case 6:
                    shift = 242;
                    break;
                case 7:
                    shift = 19;
                    break;
                case 8:
                    shift = 124;
                    break;
                case 9:
                    shift = 152;
                    break;
                case 10:
                    shift = 148;
                    break;
                case 11:
                    shift = 112;
                    break;
                case 12:
                    shift = 77;
                    break;
                case 13:
                    shift = 192;
                    break;
                case 14:
                    shift = 251;
                    break;
                case 15:
                    shift = 199;
                    break;
                case 16:
                    shift = 167;
                    break;
                case 17:
                    shift = 110;
                    break;
                case 18:
                    shift = 42;
                    break;
                case 19:
                    shift = 13;
                    break;
                case 20:
                    shift = 216;
                    break;
                case 21:
                    shift = 70;
                    break;
                case 22:
                    shift = 24;
                    break;
                case 23:
                    shift = 36;
                    break;
                case 24:
                    shift = 160;
                    break;
                case 25:
                    shift = 0;
                    break;
                case 26:
                    shift = 125;
                    break;
                case 27:
                    shift = 115;
                    break;
                case 28:
                    shift = 234;
                    break;
                case 29:
                    shift = 166;
                    break;
                case 30:
                    shift = 12;
                    break;
                case 31:
                    shift = 219;
                    break;
                case 32:
                    shift = 9;
                    break;
                case 33:
                    shift = 31;
                    break;
                case 34:
                    shift = 104;
                    break;
                case 35:
                    shift = 86;
                    break;
                case 36:
                    shift = 144;
                    break;
                case 37:
                    shift = 84;
                    break;
                case 38:
                    shift = 246;
                    break;
                case 39:
                    shift = 154;
                    break;
                case 40:
                    shift = 249;
                    break;
                case 41:
                    shift = 172;
                    break;
                case 42:
                    shift = 218;
                    break;
                case 43:
                    shift = 147;
                    break;
                case 44:
                    shift = 228;
                    break;
                case 45:
                    shift = 76;
                    break;
                case 46:
                    shift = 255;
                    break;
                case 47:
                    shift = 193;
                    break;
                case 48:
                    shift = 141;
                    break;
                case 49:
                    shift = 33;
                    break;
                case 50:
                    shift = 45;
                    break;
                case 51:
                    shift = 66;
                    break;
                case 52:
                    shift = 17;
                    break;
                case 53:
                    shift = 90;
                    break;
                case 54:
                    shift = 224;
                    break;
                case 55:
                    shift = 186;
                    break;
                case 56:
                    shift = 137;
                    break;
                case 57:
                    shift = 197;
                    break;
                case 58:
                    shift = 118;
                    break;
                case 59:
                    shift = 81;
                    break;
                case 60:
                    shift = 225;
                    break;
                case 61:
                    shift = 220;
                    break;
                case 62:
                    shift = 79;
                    break;
                case 63:
                    shift = 210;
                    break;
                case 64:
                    shift = 128;
                    break;
                case 65:
                    shift = 65;
                    break;
                case 66:
                    shift = 133;
                    break;
                case 67:
                    shift = 158;
                    break;
                case 68:
                    shift = 203;
                    break;
                case 69:
                    shift = 244;
                    break;
                case 70:
                    shift = 165;
                    break;
                case 71:
                    shift = 3;
                    break;
                case 72:
                    shift = 136;
                    break;
                case 73:
                    shift = 174;
                    break;
                case 74:
                    shift = 69;
                    break;
                case 75:
                    shift = 187;
                    break;
                case 76:
                    shift = 113;
                    break;
                case 77:
                    shift = 26;
                    break;
                case 78:
                    shift = 60;
                    break;
                case 79:
                    shift = 89;
                    break;
                case 80:
                    shift = 247;
                    break;
                case 81:
                    shift = 20;
                    break;
                case 82:
                    shift = 145;
                    break;
                case 83:
                    shift = 91;
                    break;
                case 84:
                    shift = 88;
                    break;
                case 85:
                    shift = 153;
                    break;
                case 86:
                    shift = 53;
                    break;
                case 87:
                    shift = 195;
                    break;
                case 88:
                    shift = 5;
                    break;
                case 89:
                    shift = 198;
                    break;
                case 90:
                    shift = 184;
                    break;
                case 91:
                    shift = 105;
                    break;
                case 92:
                    shift = 240;
                    break;
                case 93:
                    shift = 8;
                    break;
                case 94:
                    shift = 4;
                    break;
                case 95:
                    shift = 130;
                    break;
                case 96:
                    shift = 151;
                    break;
                case 97:
                    shift = 168;
                    break;
                case 98:
                    shift = 27;
                    break;
                case 99:
                    shift = 179;
                    break;
                case 100:
                    shift = 223;
                    break;
                case 101:
                    shift = 28;
                    break;
                case 102:
                    shift = 252;
                    break;
                case 103:
                    shift = 61;
                    break;
                case 104:
                    shift = 46;
                    break;
                case 105:
                    shift = 41;
                    break;
                case 106:
                    shift = 56;
                    break;
                case 107:
                    shift = 181;
                    break;
                case 108:
                    shift = 206;
                    break;
                case 109:
                    shift = 67;
                    break;
                case 110:
                    shift = 217;
                    break;
                case 111:
                    shift = 25;
                    break;
                case 112:
                    shift = 80;
                    break;
                case 113:
                    shift = 114;
                    break;
                case 114:
                    shift = 85;
                    break;
                case 115:
                    shift = 117;
                    break;
                case 116:
                    shift = 235;
                    break;
                case 117:
                    shift = 64;
                    break;
                case 118:
                    shift = 62;
                    break;
                case 119:
                    shift = 191;
                    break;
                case 120:
                    shift = 143;
                    break;
                case 121:
                    shift = 135;
                    break;
                case 122:
                    shift = 183;
                    break;
                case 123:
                    shift = 37;
                    break;
                case 124:
                    shift = 231;
                    break;
                case 125:
                    shift = 6;
                    break;
                case 126:
                    shift = 40;
                    break;
                case 127:
                    shift = 163;
                    break;
                case 128:
                    shift = 173;
                    break;
                case 129:
                    shift = 189;
                    break;
                case 130:
                    shift = 43;
                    break;
                case 131:
                    shift = 243;
                    break;
                case 132:
                    shift = 120;
                    break;
                case 133:
                    shift = 49;
                    break;
                case 134:
                    shift = 58;
                    break;
                case 135:
                    shift = 68;
                    break;
                case 136:
                    shift = 108;
                    break;
                case 137:
                    shift = 1;
                    break;
                case 138:
                    shift = 236;
                    break;
                case 139:
                    shift = 71;
                    break;
                case 140:
                    shift = 232;
                    break;
                case 141:
                    shift = 241;
                    break;
                case 142:
                    shift = 74;
                    break;
                case 143:
                    shift = 226;
                    break;
                case 144:
                    shift = 229;
                    break;
                case 145:
                    shift = 39;
                    break;
                case 146:
                    shift = 176;
                    break;
                case 147:
                    shift = 96;
                    break;
                case 148:
                    shift = 159;
                    break;
                case 149:
                    shift = 38;
                    break;
                case 150:
                    shift = 98;
                    break;
                case 151:
                    shift = 44;
                    break;
                case 152:
                    shift = 127;
                    break;
                case 153:
                    shift = 72;
                    break;
                case 154:
                    shift = 54;
                    break;
                case 155:
                    shift = 7;
                    break;
                case 156:
                    shift = 215;
                    break;
                case 157:
                    shift = 185;
                    break;
                case 158:
                    shift = 157;
                    break;
                case 159:
                    shift = 83;
                    break;
                case 160:
                    shift = 140;
                    break;
                case 161:
                    shift = 200;
                    break;
                case 162:
                    shift = 109;
                    break;
                case 163:
                    shift = 57;
                    break;
                case 164:
                    shift = 230;
                    break;
                case 165:
                    shift = 139;
                    break;
                case 166:
                    shift = 146;
                    break;
                case 167:
                    shift = 207;
                    break;
                case 168:
                    shift = 55;
                    break;
                case 169:
                    shift = 132;
                    break;
                case 170:
                    shift = 97;
                    break;
                case 171:
                    shift = 182;
                    break;
                case 172:
                    shift = 93;
                    break;
                case 173:
                    shift = 149;
                    break;
                case 174:
                    shift = 138;
                    break;
                case 175:
                    shift = 106;
                    break;
                case 176:
                    shift = 155;
                    break;
                case 177:
                    shift = 92;
                    break;
                case 178:
                    shift = 150;
                    break;
                case 179:
                    shift = 238;
                    break;
                case 180:
                    shift = 119;
                    break;
                case 181:
                    shift = 205;
                    break;
                case 182:
                    shift = 29;
                    break;
                case 183:
                    shift = 102;
                    break;
                case 184:
                    shift = 171;
                    break;
                case 185:
                    shift = 111;
                    break;
                case 186:
                    shift = 100;
                    break;
                case 187:
                    shift = 129;
                    break;
                case 188:
                    shift = 142;
                    break;
                case 189:
                    shift = 239;
                    break;
                case 190:
                    shift = 48;
                    break;
                case 191:
                    shift = 164;
                    break;
                case 192:
                    shift = 51;
                    break;
                case 193:
                    shift = 63;
                    break;
                case 194:
                    shift = 10;
                    break;
                case 195:
                    shift = 213;
                    break;
                case 196:
                    shift = 52;
                    break;
                case 197:
                    shift = 15;
                    break;
                case 198:
                    shift = 208;
                    break;
                case 199:
                    shift = 82;
                    break;
                case 200:
                    shift = 103;
                    break;
                case 201:
                    shift = 177;
                    break;
                case 202:
                    shift = 233;
                    break;
                case 203:
                    shift = 2;
                    break;
                case 204:
                    shift = 214;
                    break;
                case 205:
                    shift = 201;
                    break;
                case 206:
                    shift = 250;
                    break;
                case 207:
                    shift = 169;
                    break;
                case 208:
                    shift = 47;
                    break;
                case 209:
                    shift = 254;
                    break;
                case 210:
                    shift = 162;
                    break;
                case 211:
                    shift = 73;
                    break;
                case 212:
                    shift = 204;
                    break;
                case 213:
                    shift = 156;
                    break;
                case 214:
                    shift = 21;
                    break;
                case 215:
                    shift = 122;
                    break;
                case 216:
                    shift = 123;
                    break;
                case 217:
                    shift = 59;
                    break;
                case 218:
                    shift = 237;
                    break;
                case 219:
                    shift = 211;
                    break;
                case 220:
                    shift = 190;
                    break;
                case 221:
                    shift = 50;
                    break;
                case 222:
                    shift = 34;
                    break;
                case 223:
                    shift = 35;
                    break;
                case 224:
                    shift = 194;
                    break;
                case 225:
                    shift = 161;
                    break;
                case 226:
                    shift = 116;
                    break;
                case 227:
                    shift = 175;
                    break;
                case 228:
                    shift = 101;
                    break;
                case 229:
                    shift = 23;
                    break;
                case 230:
                    shift = 253;
                    break;
                case 231:
                    shift = 16;
                    break;
                case 232:
                    shift = 180;
                    break;
                case 233:
                    shift = 170;
                    break;
                case 234:
                    shift = 30;
                    break;
                case 235:
                    shift = 78;
                    break;
                case 236:
                    shift = 32;
                    break;
                case 237:
                    shift = 11;
                    break;
                case 238:
                    shift = 94;
                    break;
                case 239:
                    shift = 75;
                    break;
                case 240:
                    shift = 107;
                    break;
                case 241:
                    shift = 221;
                    break;
                case 242:
                    shift = 126;
                    break;
                case 243:
                    shift = 202;
                    break;
                case 244:
                    shift = 131;
                    break;
                case 245:
                    shift = 222;
                    break;
                case 246:
                    shift = 212;
                    break;
                case 247:
                    shift = 22;
                    break;
                case 248:
                    shift = 178;
                    break;
                case 249:
                    shift = 87;
                    break;
                case 250:
                    shift = 121;
                    break;
                case 251:
                    shift = 99;
                    break;
                case 252:
                    shift = 248;
                    break;
                case 253:
                    shift = 227;
                    break;
                case 254:
                    shift = 196;
                    break;
                default:
                    shift = 14;
                    break;
            }
            int offset = shift;
            int seed;
            // seed is seedKey ^ key. evenKey is its low byte minus the offset, wrapped into 0 to
            // 255; for example, low byte 16 and offset 40 give −24, which becomes 232.
            int evenKey = ((seed = seedKey ^ key) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // oddKey uses bits 8 to 15 of seed, minus the same offset and wrapped the same way.
            int oddKey = ((seed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys, and each key is updated from the
            // char just decoded at its own parity.
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int target = position;
                char current = chars[target];
                if (parity == 0) {
                    chars[target] = (char) (current ^ evenKey);
                    // The update rotates the 8-bit key right by 3 and XORs in the decoded char.
                    // Example: key 0x81 rotates to 0x30, and a decoded 'A' (0x41) gives 0x71.
                    // Since keys stay below 256, only the low byte of each char changes.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[target] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // The decoded string is interned and stored, so repeated requests share one instance.
            stringCache[index] = new String(chars).intern();
        }
        return stringCache[index];
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable, checked or not, is rethrown
     * unchanged. The RuntimeException return type only lets callers write throw sneakyThrow(...),
     * so the compiler treats the path as ending; the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
