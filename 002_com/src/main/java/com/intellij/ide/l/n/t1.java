/*
 * Implements W by forwarding each call to another W chosen at call time, or to the tX held in
 * defaultMessages. Most methods XOR the incoming key with a per-method constant and pass it to
 * findTarget or selectTarget. Those walk entries reached reflectively from this object and return
 * the handler of an entry whose context equals the given O. A null context, or a positive key with
 * no match, yields defaultMessages. Methods that promise a non-null String check the delegate's
 * answer and throw through raiseError, whose message parts are unpacked at class load and decoded
 * on first use by decodeString. Every throwable leaves through rethrow unchanged.
 */
package com.intellij.ide.l.n;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import com.intellij.ide.l.N;
import com.intellij.ide.l.O;
import com.intellij.ide.l.W;
import com.intellij.ide.l.q;
import com.intellij.ide.closing.tX;
import com.intellij.ide.closing.w;
import com.intellij.t.l.L;
import com.jetbrains.codeWithMe.model.y;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class t1 implements W {

    /**
     * Fallback delegate. findTarget returns it for a null context and when a search with a
     * positive key runs out of entries. The m, l, t(long) and t(long, String) methods call it
     * directly without any search. selectTarget compares lookup results with it by identity to
     * detect a miss.
     */
    final tX defaultMessages;
    final ln owner;

    private static final String[] encryptedStrings;
    private static final String[] decodedStrings;

    /**
     * Stores both references as given and looks nothing up. The entries that findTarget walks are
     * read through reflection on every call, so they are never cached here.
     */
    t1(ln owner, tX defaultImpl) {
        this.owner = owner;
        this.defaultMessages = defaultImpl;
    }

    /**
     * Resolves the delegate with findTarget, using the caller's searchAll choice, then repeats the
     * same call on it. The lookup key is key XOR a fixed constant. key ^ 0x0L equals key itself,
     * so the delegate receives exactly the key this method was given. Every other forwarding
     * method below follows the same split between lookup key and call key.
     */
    @Override
    public N t(O context, long key, boolean searchAll, boolean option) {
        try {
            long targetKey = key ^ 0x5830fa829e8eL;
            long callKey = key ^ 0x0L;
            W form = findTarget(context, searchAll, targetKey);
            N t = form.t(context, callKey, searchAll, option);
            return t;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Same pattern as the previous method with the parameters in a different order. The boolean
     * answer comes straight from the delegate, and the delegate is found with the caller's
     * searchAll flag.
     */
    @Override
    public boolean t(O context, boolean searchAll, long key, boolean option) {
        try {
            long targetKey = key ^ 0x16700f54d4fbL;
            long callKey = key ^ 0x0L;
            W form = findTarget(context, searchAll, targetKey);
            return form.t(context, searchAll, callKey, option);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Joins the three key parts into one 64-bit key, derives the lookup key from it, then splits
     * the unchanged key back into the same three parts for the delegate. Bits 48 to 63 come from
     * keyHigh, bits 16 to 47 from keyMid and bits 0 to 15 from keyLow. For keyHigh 0x0001, keyMid
     * 0x00000002 and keyLow 0x0003 the key is 0x0001000000020003.
     */
    @Override
    public void t(O context, char keyHigh, int keyMid, char keyLow, boolean searchAll, boolean option) {
        try {
            // the key arrives split into a char, an int and a char
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long targetKey = key ^ 0x2d8196a8f72L;
            long callKey = key ^ 0x0L;
            // Reverses the packing. >>> 48 keeps the top 16 bits, << 16 >>> 32 isolates bits 16 to
            // 47, and << 48 >>> 48 keeps the low 16 bits. keyMid is sign-extended when it is
            // widened to long, but << 32 drops those extra bits first. A keyMid of -1 therefore
            // lands as 0xFFFFFFFF in bits 16 to 47 and comes back as -1 after the int cast.
            int high = (int) (callKey >>> 48);
            int middle = (int) (callKey << 16 >>> 32);
            int low = (int) (callKey << 48 >>> 48);
            W target = findTarget(context, searchAll, targetKey);
            target.t(context, (char) high, middle, (char) low, searchAll, option);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Uses selectTarget instead of findTarget, so the caller has no searchAll switch. The narrow
     * search runs first, and the wide search runs only as a retry after a miss.
     */
    @Override
    public void t(O context, long key) {
        try {
            long targetKey = key ^ 0x4a8f5cfd7ea8L;
            long callKey = key ^ 0x0L;
            W target = selectTarget(context, targetKey);
            target.t(context, callKey);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Same selectTarget delegation. The callback is handed to the delegate with no check and is
     * not used here.
     */
    @Override
    public void t(long key, O context, M callback) {
        try {
            long targetKey = key ^ 0x3ff8aa37b559L;
            long callKey = key ^ 0x0L;
            W impl = selectTarget(context, targetKey);
            impl.t(callKey, context, callback);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * This method adds no copy and no null check. Whatever List the delegate from selectTarget
     * returns goes back as is.
     */
    @Override
    public List t(O context, long key, L value) {
        try {
            long targetKey = key ^ 0x66a4475e6737L;
            long callKey = key ^ 0x0L;
            W target = selectTarget(context, targetKey);
            return target.t(context, callKey, value);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public String t(long key, O context, boolean option) {
        try {
            long targetKey = key ^ 0x104280dd599aL;
            long callKey = key ^ 0x0L;
            W vars = selectTarget(context, targetKey);
            return vars.t(callKey, context, option);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Delegates through findTarget with the caller's searchAll flag. A null answer passes through
     * because no result check is made.
     */
    @Override
    public String D(O context, long key, boolean searchAll) {
        try {
            long targetKey = key ^ 0x5332b80892a9L;
            long callKey = key ^ 0x0L;
            W sym = findTarget(context, searchAll, targetKey);
            return sym.D(context, callKey, searchAll);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Same as D above with the key first. The lookup key uses its own constant, so the two methods
     * derive different lookup keys from equal inputs.
     */
    @Override
    public String L(long key, O context, boolean searchAll) {
        try {
            long targetKey = key ^ 0xced61d8a86fL;
            long callKey = key ^ 0x0L;
            W interest = findTarget(context, searchAll, targetKey);
            return interest.L(callKey, context, searchAll);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Skips the entry search entirely and always asks defaultMessages, whatever the context,
     * passing the key on unchanged.
     */
    @Override
    public String m(long key, O context, boolean option) {
        try {
            long callKey = key ^ 0x0L;
            return defaultMessages.m(callKey, context, option);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Like m, this always goes to defaultMessages and never consults the context-based search.
     */
    @Override
    public String l(O context, long key, boolean option) {
        try {
            long callKey = key ^ 0x0L;
            return defaultMessages.l(context, callKey, option);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Takes only a key, so no context is available to search with. The answer comes from
     * defaultMessages.
     */
    @Override
    public w t(long key) {
        try {
            long callKey = key ^ 0x0L;
            w t = defaultMessages.t(callKey);
            return t;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    @NotNull
    public String t(@Nullable long key, @Nullable O context) {
        try {
            long targetKey = key ^ 0x35820e7c24baL;
            long callKey = key ^ 0x0L;
            try {
                W impl = selectTarget(context, targetKey);
                String t = impl.t(callKey, context);
                if (key >= 0L && t == null) {
                    raiseError(0);
                }
                return t;
            } catch (IllegalStateException e) {
                throw checkState(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Uses the same packing as the three-part t method. Here the null check depends on keyLow
     * alone: null is rejected with raiseError(1) only when keyLow is above zero, that is, when the
     * low 16 bits of the key are non-zero.
     */
    @Override
    @NotNull
    public String D(@Nullable O context, char keyHigh, int keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long targetKey = key ^ 0x6e1de8fa92f5L;
            long callKey = key ^ 0x0L;
            int high = (int) (callKey >>> 48);
            int middle = (int) (callKey << 16 >>> 32);
            int low = (int) (callKey << 48 >>> 48);
            try {
                W arg = selectTarget(context, targetKey);
                String t = arg.D(context, (char) high, middle, (char) low);
                if (keyLow > '\0' && t == null) {
                    raiseError(1);
                }
                return t;
            } catch (IllegalStateException e) {
                throw checkState(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Same as t(long, O) with raiseError(2) as the failure code. A null result is allowed only for
     * a negative key.
     */
    @Override
    @NotNull
    public String m(@Nullable O context, long key) {
        try {
            long targetKey = key ^ 0x6a469cbd438cL;
            long callKey = key ^ 0x0L;
            try {
                W target = selectTarget(context, targetKey);
                String t = target.m(context, callKey);
                if (key >= 0L && t == null) {
                    raiseError(2);
                }
                return t;
            } catch (IllegalStateException e) {
                throw checkState(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Packs the key like the other three-part methods and reads a bypass flag from lE.k() before
     * anything else. When the flag is false, a null text fails with raiseError(3), the only code
     * that throws IllegalArgumentException, and the delegate from selectTarget produces the
     * result. keyHigh is a char and never below zero, so the final check rejects every null result
     * with raiseError(4). That includes a null text returned on the bypass path.
     */
    @Override
    @NotNull
    public String t(@Nullable O context, @NotNull char keyHigh, @NotNull String text, int keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long targetKey = key ^ 0x72a430878369L;
            long callKey = key ^ 0x0L;
            int high = (int) (callKey >>> 48);
            int middle = (int) (callKey << 16 >>> 32);
            int low = (int) (callKey << 48 >>> 48);
            boolean bypass = lE.k();
            String str = text;
            String t;
            try {
                t = str;
                // when bypassed, the given text is returned without a lookup
                if (!bypass) {
                    // This null check runs only on the lookup path. On the bypass path a null text
                    // reaches the final check and fails there with code 4 instead of code 3.
                    if (str == null) {
                        raiseError(3);
                    }
                    W target = selectTarget(context, targetKey);
                    t = target.t(context, (char) high, str, middle, (char) low);
                }
            } catch (IllegalStateException e) {
                throw checkState(e);
            }
            try {
                if (keyHigh >= '\0' && t == null) {
                    raiseError(4);
                }
                return t;
            } catch (IllegalStateException e) {
                throw checkState(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Goes straight to defaultMessages. The null check uses key > 0, so unlike its siblings this
     * method also lets a null result through for a zero key, besides negative keys.
     */
    @Override
    @NotNull
    public String t(long key, String text) {
        try {
            long callKey = key ^ 0x0L;
            try {
                String t = defaultMessages.t(callKey, text);
                if (key > 0L && t == null) {
                    raiseError(5);
                }
                return t;
            } catch (IllegalStateException e) {
                throw checkState(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Two-stage lookup. The narrow pass compares only each entry's primary context. If the flag
     * from lE.X() is set and that pass returned defaultMessages, a second pass compares every
     * context of each entry. A miss is recognised by identity with defaultMessages, so a real
     * match whose handler is defaultMessages itself also triggers the retry.
     */
    private W selectTarget(O context, long key) {
        try {
            // Each caller has already XORed its own constant into the key. This adds one more, and
            // findTarget then derives four argument keys from the result.
            long lookupKey = key ^ 0x6d1b24717b63L;
            boolean enabled = lE.X();
            W impl = findTarget(context, false, lookupKey);
            // nothing matched the primary entries, so search all of them
            if (enabled && impl == defaultMessages) {
                impl = findTarget(context, true, lookupKey);
            }
            return impl;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Walks the entries of a registry reached reflectively from this object and returns the
     * handler of an entry whose context equals query. With searchAll set, every context an entry
     * yields is compared, and the first equal one wins. Otherwise only the entry's primary context
     * is compared. A null query returns defaultMessages before any reflection runs.
     */
    private W findTarget(O query, boolean searchAll, long key) {
        try {
            // Four argument keys, one for each kind of reflective call below. Each is the lookup
            // key XOR its own constant and is passed only through y.a.
            long entriesKey = key ^ 0x2e8ca033efcaL;
            long contextKey = key ^ 0x70d5dab6430cL;
            long handlerKey = key ^ 0x479de7b3eb52L;
            long primaryKey = key ^ 0x13d6f13b61a4L;
            boolean enabled = lE.X();
            try {
                if (query == null) {
                    return defaultMessages;
                }
            } catch (IllegalStateException e) {
                throw checkState(e);
            }
            // Two reflective reads through the objects returned by y.c: a value held by this
            // object, then a value held by that value. Both are typed as Object, so their types
            // are checked only when they are used.
            Object source = y.c(3198441687516306046L, key).get(this);
            Object registry = y.c(3197052476580560858L, key).get(source);
            Object items;
            try {
                // Asks the registry for its items by reflective invoke, then asks the items for an
                // Iterator. An InvocationTargetException is unwrapped, so the exception thrown
                // inside the invoked code reaches the caller as itself.
                items = y.d(3197155102234640196L, key).invoke(registry, y.d());
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Iterator iterator;
            try {
                iterator = (Iterator) y.d(3232850981289687026L, key).invoke(items, y.d());
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The labelled outer loop advances to the next entry. The inner loop handles one
            // element and uses exhausted to reach the fallback step. When the iterator has no more
            // elements and the key is positive, the call returns defaultMessages.
            nextEntry:
            while (true) {
                boolean matched = iterator.hasNext();
                Object element = null;
                boolean exhausted;
                if (matched) {
                    element = iterator.next();
                    exhausted = false;
                } else {
                    exhausted = true;
                }
                while (true) {
                    // Fallback step. With a positive key the search ends here with
                    // defaultMessages.
                    if (exhausted) {
                        element = defaultMessages;
                        if (key > 0L) {
                            return defaultMessages;
                        }
                        exhausted = false;
                        continue;
                    }
                    // Each element of the iteration is cast to lE. An element of any other type
                    // ends the call with a ClassCastException.
                    lE entry = (lE) element;
                    // matched starts as the caller's searchAll, and only the primary-context
                    // comparison overwrites it. With a negative key or the lE.X() flag clear, no
                    // comparison runs, and this starting value decides the steps after.
                    matched = searchAll;
                    if (key >= 0L && enabled) {
                        if (matched) {
                            // compare the query with every context of the entry
                            Iterable candidates;
                            try {
                                candidates = (Iterable) y.d(3171475035456363892L, key).invoke(entry, y.a(entriesKey));
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Candidates are compared in the order the Iterable yields them, so
                            // the first context equal to query picks this entry's handler. If none
                            // is equal, the outer loop moves on to the next entry without taking
                            // the fallback step.
                            Iterator candidateIterator = candidates.iterator();
                            while (candidateIterator.hasNext()) {
                                q candidate = (q) candidateIterator.next();
                                O candidateContext;
                                try {
                                    candidateContext = (O) y.d(3240540084278586205L, key).invoke(candidate, y.a(contextKey));
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // Equality is decided by query.equals, so the equals of O defines
                                // what counts as the same context.
                                if (query.equals(candidateContext)) {
                                    try {
                                        return (W) y.d(3172261238002690305L, key).invoke(entry, y.a(handlerKey));
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                            }
                            continue nextEntry;
                        }
                        // compare the query with the primary context of the entry only
                        Object primary;
                        // Fetches the entry's primary object, then reads its context through the
                        // same reflective call and contextKey used for candidates.
                        try {
                            primary = y.d(3171145442443487666L, key).invoke(entry, y.a(primaryKey));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        O primaryContext;
                        try {
                            primaryContext = (O) y.d(3240540084278586205L, key).invoke(primary, y.a(contextKey));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        matched = query.equals(primaryContext);
                    }
                    try {
                        // Returning a match needs a strictly positive key. After a miss, matched
                        // takes the lE.X() flag. A set flag moves on to the next entry, and a
                        // clear flag goes to the fallback step and ends the search.
                        if (key > 0L) {
                            if (matched) {
                                try {
                                    return (W) y.d(3172261238002690305L, key).invoke(entry, y.a(handlerKey));
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            matched = enabled;
                        }
                    } catch (IllegalStateException e) {
                        throw checkState(e);
                    }
                    // Any false matched here leads to the fallback step. A true one continues with
                    // the next entry.
                    if (!matched) {
                        exhausted = true;
                        continue;
                    }
                    continue nextEntry;
                }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds a message from decoded string parts and always throws; it never returns. Code 3
     * produces an IllegalArgumentException, and codes 0, 1, 2, 4 and 5 produce an
     * IllegalStateException. The format string and each argument come from decodeString, chosen
     * per code, and are joined with String.format.
     */
    private static void raiseError(int code) {
        // One fixed key, narrowed to int, is the third decodeString argument for every part of the
        // message below.
        long key = 120901506489849L;
        boolean enabled = lE.X();
        String format;
        // Code 3 has its own format string; every other code shares one.
        switch (code) {
            case 3:
                format = decodeString(-1822921560 - -22672, 1822921560 - 32317, (int) key);
                break;
            default:
                format = decodeString(-1822921560 - -22673, 1822921560 - 19095, (int) key);
                break;
        }

        int size = code;
        if (enabled) {
            // With the lE.X() flag set, the array holds three arguments for code 3 and two for
            // every other code.
            switch (code) {
                case 3:
                    size = 3;
                    break;
                default:
                    size = 2;
                    break;
            }
        }

        Object[] args = new Object[size];
        if (enabled) {
            switch (code) {
                case 3:
                    args[0] = decodeString(-1822921560 - -22674, -1822921560 - -31570, (int) key);
                    break;
                default:
                    args[0] = decodeString(-1822921560 - -22675, 1822921560 - 5280, (int) key);
                    break;
            }
        }

        // The second argument depends on the code. With the flag set, each code reaches its own
        // case and stops at its break, and code 0 matches default. Java matches labels by value,
        // not by position, so default being written first does not change which case a code
        // selects.
        switch (code) {
            default:
                args[1] = decodeString(-1822921560 - -22677, 1822921560 - 11451, (int) key);
                if (enabled) {
                    break;
                }
            case 1:
                args[1] = decodeString(-1822921560 - -22676, 1822921560 - 9889, (int) key);
                if (enabled) {
                    break;
                }
            case 2:
                args[1] = decodeString(-1822921560 - -22679, -1822921560 - -20529, (int) key);
                if (enabled) {
                    break;
                }
            case 3:
                args[1] = decodeString(-1822921560 - -22678, -1822921560 - -8165, (int) key);
                if (enabled) {
                    break;
                }
            case 4:
                args[1] = decodeString(-1822921560 - -22665, 1822921560 - 24521, (int) key);
                if (enabled) {
                    break;
                }
            case 5:
                args[1] = decodeString(-1822921560 - -22664, 1822921560 - 21824, (int) key);
                break;
        }

        // With the flag set, only code 3 gets a third argument.
        switch (code) {
            default:
                if (enabled) {
                    break;
                }
            case 3:
                args[2] = decodeString(-1822921560 - -22667, -1822921560 - -5238, (int) key);
                break;
        }

        RuntimeException error;
        try {
            // String.format consumes arguments in the order the format string refers to them and
            // ignores any extra ones.
            String msg = String.format(format, args);
            switch (code) {
                case 3:
                    error = new IllegalArgumentException(msg);
                    break;
                default:
                    error = new IllegalStateException(msg);
                    break;
            }
        } catch (IllegalStateException e) {
            throw checkState(e);
        }
        throw error;
    }

    /**
     * Returns its argument unchanged. Callers write throw checkState(e), so the same exception
     * object is rethrown with its original stack trace.
     */
    private static IllegalStateException checkState(IllegalStateException cause) {
        return cause;
    }

    /**
     * Returns the plain form of one of the strings unpacked at class load. It decodes the string
     * on first use and caches the interned result in decodedStrings. The slot is key1 XOR key3 XOR
     * a constant, kept to 16 bits, and must fall inside the 11-element arrays or the lookup throws
     * ArrayIndexOutOfBoundsException. key2 XOR key3 seeds two byte keys, one for even and one for
     * odd positions.
     */
    private static String decodeString(int key1, int key2, int key3) {
        int slot = (key1 ^ key3 ^ 6336) & 0xFFFF;

        // Null means the slot is not decoded yet. Once a slot is set, it is returned directly on
        // every later call.
        if (decodedStrings[slot] == null) {
            char[] buffer = encryptedStrings[slot].toCharArray();

            int secret;

            // The low byte of the first encoded char selects one table value, which is subtracted
            // from both seed bytes below.
            switch (buffer[0] & 0xFF) {
                case 0:
                    secret = 85;
                    break;
                case 1:
                    secret = 173;
                    break;
                case 2:
                    secret = 229;
                    break;
                case 3:
                    secret = 220;
                    break;
                case 4:
                    secret = 56;
                    break;
                case 5:
                    secret = 81;
                    break;
                case 6:
                    secret = 74;
                    break;
                case 7:
                    secret = 41;
                    break;
                case 8:
                    secret = 218;
                    break;
                case 9:
                    secret = 70;
                    break;
                case 10:
                    secret = 225;
                    break;
                case 11:
                    secret = 65;
                    break;
                case 12:
                    secret = 162;
                    break;
                case 13:
                    secret = 165;
                    break;
                case 14:
                    secret = 99;
                    break;
                case 15:
                    secret = 87;
                    break;
                case 16:
                    secret = 161;
                    break;
                case 17:
                    secret = 2;
                    break;
                case 18:
                    secret = 219;
                    break;
                case 19:
                    secret = 147;
                    break;
                case 20:
                    secret = 136;
                    break;
                case 21:
                    secret = 58;
                    break;
                case 22:
                    secret = 180;
                    break;
                case 23:
                    secret = 67;
                    break;
                case 24:
                    secret = 159;
                    break;
                case 25:
                    secret = 142;
                    break;
                case 26:
                    secret = 234;
                    break;
                case 27:
                    secret = 98;
                    break;
                case 28:
                    secret = 7;
                    break;
                case 29:
                    secret = 20;
                    break;
                case 30:
                    secret = 203;
                    break;
                case 31:
                    secret = 228;
                    break;
                case 32:
                    secret = 254;
                    break;
                case 33:
                    secret = 90;
                    break;
                case 34:
                    secret = 236;
                    break;
                case 35:
                    secret = 116;
                    break;
                case 36:
                    secret = 34;
                    break;
                case 37:
                    secret = 105;
                    break;
                case 38:
                    secret = 53;
                    break;
                case 39:
                    secret = 96;
                    break;
                case 40:
                    secret = 50;
                    break;
                case 41:
                    secret = 14;
                    break;
                case 42:
                    secret = 149;
                    break;
                case 43:
                    secret = 222;
                    break;
                case 44:
                    secret = 187;
                    break;
                case 45:
                    secret = 196;
                    break;
                case 46:
                    secret = 138;
                    break;
                case 47:
                    secret = 94;
                    break;
                case 48:
                    secret = 40;
                    break;
                case 49:
                    secret = 145;
                    break;
                case 50:
                    secret = 71;
                    break;
                case 51:
                    secret = 84;
                    break;
                case 52:
                    secret = 129;
                    break;
                case 53:
                    secret = 224;
                    break;
                case 54:
                    secret = 210;
                    break;
                case 55:
                    secret = 181;
                    break;
                case 56:
                    secret = 55;
                    break;
                case 57:
                    secret = 130;
                    break;
                case 58:
                    secret = 103;
                    break;
                case 59:
                    secret = 38;
                    break;
                case 60:
                    secret = 245;
                    break;
                case 61:
                    secret = 182;
                    break;
                case 62:
                    secret = 33;
                    break;
                case 63:
                    secret = 59;
                    break;
                case 64:
                    secret = 88;
                    break;
                case 65:
                    secret = 230;
                    break;
                case 66:
                    secret = 133;
                    break;
                case 67:
                    secret = 155;
                    break;
                case 68:
                    secret = 32;
                    break;
                case 69:
                    secret = 119;
                    break;
                case 70:
                    secret = 73;
                    break;
                case 71:
                    secret = 255;
                    break;
                case 72:
                    secret = 121;
                    break;
                case 73:
                    secret = 169;
                    break;
                case 74:
                    secret = 126;
                    break;
                case 75:
                    secret = 64;
                    break;
                case 76:
                    secret = 45;
                    break;
                case 77:
                    secret = 150;
                    break;
                case 78:
                    secret = 120;
                    break;
                case 79:
                    secret = 209;
                    break;
                case 80:
                    secret = 100;
                    break;
                case 81:
                    secret = 35;
                    break;
                case 82:
                    secret = 95;
                    break;
                case 83:
                    secret = 78;
                    break;
                case 84:
                    secret = 9;
                    break;
                case 85:
                    secret = 68;
                    break;
                case 86:
                    secret = 251;
                    break;
                case 87:
                    secret = 246;
                    break;
                case 88:
                    secret = 19;
                    break;
                case 89:
                    secret = 226;
                    break;
                case 90:
                    secret = 27;
                    break;
                case 91:
                    secret = 244;
                    break;
                case 92:
                    secret = 49;
                    break;
                case 93:
                    secret = 79;
                    break;
                case 94:
                    secret = 76;
                    break;
                case 95:
                    secret = 113;
                    break;
                case 96:
                    secret = 112;
                    break;
                case 97:
                    secret = 30;
                    break;
                case 98:
                    secret = 172;
                    break;
                case 99:
                    secret = 6;
                    break;
                case 100:
                    secret = 132;
                    break;
                case 101:
                    secret = 167;
                    break;
                case 102:
                    secret = 183;
                    break;
                case 103:
                    secret = 4;
                    break;
                case 104:
                    secret = 63;
                    break;
                case 105:
                    secret = 186;
                    break;
                case 106:
                    secret = 109;
                    break;
                case 107:
                    secret = 18;
                    break;
                case 108:
                    secret = 102;
                    break;
                case 109:
                    secret = 214;
                    break;
                case 110:
                    secret = 60;
                    break;
                case 111:
                    secret = 110;
                    break;
                case 112:
                    secret = 195;
                    break;
                case 113:
                    secret = 206;
                    break;
                case 114:
                    secret = 175;
                    break;
                case 115:
                    secret = 168;
                    break;
                case 116:
                    secret = 108;
                    break;
                case 117:
                    secret = 237;
                    break;
                case 118:
                    secret = 139;
                    break;
                case 119:
                    secret = 101;
                    break;
                case 120:
                    secret = 146;
                    break;
                case 121:
                    secret = 75;
                    break;
                case 122:
                    secret = 107;
                    break;
                case 123:
                    secret = 211;
                    break;
                case 124:
                    secret = 131;
                    break;
                case 125:
                    secret = 144;
                    break;
                case 126:
                    secret = 22;
                    break;
                case 127:
                    secret = 1;
                    break;
                case 128:
                    secret = 204;
                    break;
                case 129:
                    secret = 217;
                    break;
                case 130:
                    secret = 252;
                    break;
                case 131:
                    secret = 160;
                    break;
                case 132:
                    secret = 13;
                    break;
                case 133:
                    secret = 250;
                    break;
                case 134:
                    secret = 174;
                    break;
                case 135:
                    secret = 72;
                    break;
                case 136:
                    secret = 213;
                    break;
                case 137:
                    secret = 202;
                    break;
                case 138:
                    secret = 247;
                    break;
                case 139:
                    secret = 194;
                    break;
                case 140:
                    secret = 233;
                    break;
                case 141:
                    secret = 216;
                    break;
                case 142:
                    secret = 86;
                    break;
                case 143:
                    secret = 82;
                    break;
                case 144:
                    secret = 24;
                    break;
                case 145:
                    secret = 106;
                    break;
                case 146:
                    secret = 47;
                    break;
                case 147:
                    secret = 97;
                    break;
                case 148:
                    secret = 0;
                    break;
                case 149:
                    secret = 208;
                    break;
                case 150:
                    secret = 205;
                    break;
                case 151:
                    secret = 57;
                    break;
                case 152:
                    secret = 54;
                    break;
                case 153:
                    secret = 36;
                    break;
                case 154:
                    secret = 29;
                    break;
                case 155:
                    secret = 124;
                    break;
                case 156:
                    secret = 192;
                    break;
                case 157:
                    secret = 123;
                    break;
                case 158:
                    secret = 231;
                    break;
                case 159:
                    secret = 125;
                    break;
                case 160:
                    secret = 188;
                    break;
                case 161:
                    secret = 239;
                    break;
                case 162:
                    secret = 156;
                    break;
                case 163:
                    secret = 177;
                    break;
                case 164:
                    secret = 117;
                    break;
                case 165:
                    secret = 223;
                    break;
                case 166:
                    secret = 44;
                    break;
                case 167:
                    secret = 128;
                    break;
                case 168:
                    secret = 238;
                    break;
                case 169:
                    secret = 127;
                    break;
                case 170:
                    secret = 242;
                    break;
                case 171:
                    secret = 248;
                    break;
                case 172:
                    secret = 21;
                    break;
                case 173:
                    secret = 8;
                    break;
                case 174:
                    secret = 137;
                    break;
                case 175:
                    secret = 15;
                    break;
                case 176:
                    secret = 135;
                    break;
                case 177:
                    secret = 77;
                    break;
                case 178:
                    secret = 166;
                    break;
                case 179:
                    secret = 26;
                    break;
                case 180:
                    secret = 171;
                    break;
                case 181:
                    secret = 115;
                    break;
                case 182:
                    secret = 89;
                    break;
                case 183:
                    secret = 25;
                    break;
                case 184:
                    secret = 198;
                    break;
                case 185:
                    secret = 200;
                    break;
                case 186:
                    secret = 69;
                    break;
                case 187:
                    secret = 114;
                    break;
                case 188:
                    secret = 179;
                    break;
                case 189:
                    secret = 62;
                    break;
                case 190:
                    secret = 104;
                    break;
                case 191:
                    secret = 134;
                    break;
                case 192:
                    secret = 189;
                    break;
                case 193:
                    secret = 10;
                    break;
                case 194:
                    secret = 23;
                    break;
                case 195:
                    secret = 12;
                    break;
                case 196:
                    secret = 141;
                    break;
                case 197:
                    secret = 66;
                    break;
                case 198:
                    secret = 92;
                    break;
                case 199:
                    secret = 185;
                    break;
                case 200:
                    secret = 52;
                    break;
                case 201:
                    secret = 164;
                    break;
                case 202:
                    secret = 83;
                    break;
                case 203:
                    secret = 253;
                    break;
                case 204:
                    secret = 158;
                    break;
                case 205:
                    secret = 178;
                    break;
                case 206:
                    secret = 151;
                    break;
                case 207:
                    secret = 31;
                    break;
                case 208:
                    secret = 46;
                    break;
                case 209:
                    secret = 249;
                    break;
                case 210:
                    secret = 11;
                    break;
                case 211:
                    secret = 61;
                    break;
                case 212:
                    secret = 118;
                    break;
                case 213:
                    secret = 80;
                    break;
                case 214:
                    secret = 140;
                    break;
                case 215:
                    secret = 215;
                    break;
                case 216:
                    secret = 243;
                    break;
                case 217:
                    secret = 191;
                    break;
                case 218:
                    secret = 176;
                    break;
                case 219:
                    secret = 37;
                    break;
                case 220:
                    secret = 143;
                    break;
                case 221:
                    secret = 17;
                    break;
                case 222:
                    secret = 28;
                    break;
                case 223:
                    secret = 184;
                    break;
                case 224:
                    secret = 153;
                    break;
                case 225:
                    secret = 43;
                    break;
                case 226:
                    secret = 91;
                    break;
                case 227:
                    secret = 42;
                    break;
                case 228:
                    secret = 148;
                    break;
                case 229:
                    secret = 39;
                    break;
                case 230:
                    secret = 232;
                    break;
                case 231:
                    secret = 207;
                    break;
                case 232:
                    secret = 241;
                    break;
                case 233:
                    secret = 157;
                    break;
                case 234:
                    secret = 190;
                    break;
                case 235:
                    secret = 3;
                    break;
                case 236:
                    secret = 193;
                    break;
                case 237:
                    secret = 212;
                    break;
                case 238:
                    secret = 154;
                    break;
                case 239:
                    secret = 111;
                    break;
                case 240:
                    secret = 235;
                    break;
                case 241:
                    secret = 227;
                    break;
                case 242:
                    secret = 163;
                    break;
                case 243:
                    secret = 201;
                    break;
                case 244:
                    secret = 48;
                    break;
                case 245:
                    secret = 199;
                    break;
                case 246:
                    secret = 16;
                    break;
                case 247:
                    secret = 240;
                    break;
                case 248:
                    secret = 197;
                    break;
                case 249:
                    secret = 152;
                    break;
                case 250:
                    secret = 93;
                    break;
                case 251:
                    secret = 5;
                    break;
                case 252:
                    secret = 170;
                    break;
                case 253:
                    secret = 51;
                    break;
                case 254:
                    secret = 221;
                    break;
                default:
                    secret = 122;
                    break;
            }

            int x1 = secret;

            int seed = key2 ^ key3;

            // Subtraction modulo 256. For a seed low byte of 16 and a table value of 200, 16 minus
            // 200 is -184, and adding 256 gives 72, so each key stays in 0 to 255.
            int b1 = (seed & 0xFF) - x1;

            if (b1 < 0) {
                b1 += 256;
            }

            // The second key comes from bits 8 to 15 of the seed. The & 0xFFFF before the shift
            // drops the upper 16 bits.
            int b2 = ((seed & 0xFFFF) >>> 8) - x1;
            if (b2 < 0) {
                b2 += 256;
            }

            // even and odd positions each run their own rolling key
            for (int i = 0; i < buffer.length; i++) {
                switch (i % 2) {
                    case 0:
                        // Only the low 8 bits of each char are flipped, because the key never
                        // exceeds 255. Higher bits of the char pass through unchanged.
                        buffer[i] ^= b1;
                        // The next key mixes the just-decoded char with the old key rotated right
                        // by 3 bits within a byte. The & 0xFF drops the bits that << 5 pushes
                        // above 8, so a key of 1 rotates to 0x20. Each char therefore depends on
                        // every earlier char at positions of the same parity.
                        b1 = (buffer[i] ^ ((b1 >>> 3) | (b1 << 5))) & 0xFF;
                        break;
                    case 1:
                        buffer[i] ^= b2;
                        b2 = (buffer[i] ^ ((b2 >>> 3) | (b2 << 5))) & 0xFF;
                        break;
                }
            }

            // Interned so that equal decoded strings share one instance.
            decodedStrings[slot] = new String(buffer).intern();
        }

        return decodedStrings[slot];
    }

    static {
        // Unpacks two packed blocks into the entries of encryptedStrings. decodedStrings then
        // starts as an array of the same size with every slot null.
        int n = 0;
        String[] s = new String[11];
        String id = "";
        int idLength = id.length();
        // The first chunk's length is set here rather than read from the block. Each later length
        // is read from the char just before its chunk.
        char chunkLength = '*';
        int i = -1;
        int xorKey = 107;
        boolean secondBlock = false;

        // two packed blocks, each a sequence of length-prefixed chunks
        while (true) {
            // i starts at -1 and is raised by one here, which steps past the length char. A first
            // chunk of 42 chars spans indices 0 to 41, the char at 42 gives the next length L, and
            // the next chunk spans 43 to 42 plus L.
            i++;
            char[] chars = id.substring(i, i + chunkLength).toCharArray();

            int index = 0;
            do {
                int mask;
                // Each char is XORed with the block's key combined with one of seven values chosen
                // by its index within the chunk, so the mask repeats every 7 chars.
                switch (index % 7) {
                    case 0:
                        mask = 119;
                        break;
                    case 1:
                        mask = 19;
                        break;
                    case 2:
                        mask = 121;
                        break;
                    case 3:
                        mask = 120;
                        break;
                    case 4:
                        mask = 44;
                        break;
                    case 5:
                        mask = 125;
                        break;
                    default:
                        mask = 39;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);

            // n counts chunks across both blocks. s has room for 11 chunks in all, and
            // encryptedStrings takes that whole array.
            s[n++] = new String(chars).intern();

            // If the next index is still inside the block, another chunk follows. Otherwise this
            // block is finished.
            if ((i += chunkLength) < idLength) {
                chunkLength = id.charAt(i);
                continue;
            }

            // The loop ends after the second block. After the first block, it resets the index,
            // sets a first-chunk length of 20 and switches to the second block's XOR key.
            if (secondBlock) {
                break;
            }

            id = "";
            idLength = id.length();
            chunkLength = '\u0014';
            i = -1;
            xorKey = 42;
            secondBlock = true;
        }

        encryptedStrings = s;
        decodedStrings = new String[11];
    }

    // throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so no throws clause is needed. The cast
        // is unchecked at runtime, so the original throwable, checked or not, propagates as is.
        // The declared return type only lets callers write throw rethrow(e); the method never
        // returns.
        throw (T) thrown;
    }

}
