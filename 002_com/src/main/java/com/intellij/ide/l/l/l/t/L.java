/*
 * Implements the l interface by forwarding calls through reflection. Most instance methods combine
 * their long key with a fixed constant, read a receiver from y.c(...).get(this), build arguments
 * with y.a, fetch a Method with y.d and invoke it. InvocationTargetException is unwrapped and
 * every failure leaves through rethrow with its original type. A static enabled flag, switched on
 * during class initialization, gates currentActionEvent, the type-by-type dispatch in
 * resolveFactory and the message arguments in throwStateError. The error message text comes from a
 * four-entry table unpacked once at class load and decoded lazily, one entry at a time, by
 * decodeString, which caches each result.
 */
package com.intellij.ide.l.l.l.t;

import com.intellij.ide.actions.reflect.C;
import com.intellij.ide.actions.reflect.P;
import com.intellij.ide.actions.reflect.W;
import com.intellij.ide.actions.reflect.b;
import com.intellij.ide.actions.reflect.c;
import com.intellij.ide.actions.reflect.i;
import com.intellij.ide.actions.reflect.t3;
import com.intellij.ide.actions.reflect.t7;
import com.intellij.ide.actions.reflect.tu;
import com.intellij.ide.actions.reflect.ty;
import com.intellij.ide.actions.reflect.v;
import com.intellij.ide.l.ta;
import com.jetbrains.codeWithMe.model.y;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract, so it is created only through subclasses, which hand the target to the protected
 * constructor; the type is both an l itself and the holder of an M bounded by l.
 */
public abstract class L<M extends com.intellij.ide.l.l.l.l> implements com.intellij.ide.l.l.l.l {

    /**
     * Assigned once in the constructor and final afterwards; protected so subclasses can read it
     * directly.
     */
    protected final M target;
    /**
     * Shared by every instance and subclass; the static initializer sets it to true, and only
     * setEnabled changes it later. It is a plain static field with no volatile or locking, so a
     * write on one thread is not guaranteed to be seen by another.
     */
    private static boolean enabled;

    /**
     * Filled only by the static initializer, with four entries; decodeString selects an entry by
     * index and never writes here.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache with the same length as encodedStrings; a null slot means that entry has not been
     * decoded yet, and a filled slot is returned as is from then on.
     */
    private static final String[] decodedStrings;

    // Unpacks the encoded string table
    static {
        // Fixed capacity of four, and tableIndex is never compared with the length, so both packed
        // segments together must hold at most four entries or the store throws
        // ArrayIndexOutOfBoundsException.
        String[] table = new String[4];
        int tableIndex = 0;
        String packed = "";
        int packedLength = packed.length();
        // Packed layout: each entry is a length character followed by that many characters. The
        // first entry's length is not in the data: step starts as '*', which is 42, so the first
        // chunk is the 42 characters at the front.
        char step = '*';
        // Turns the shared flag on during class initialization, before any static or instance
        // method of this class can run, so isEnabled reports true until someone calls
        // setEnabled(false).
        setEnabled(true);
        // Starts at -1 because each chunk read begins with pos++, so the first chunk starts at
        // index 0; the second segment resets pos to -1 for the same reason.
        int pos = -1;
        outer: while (true) {
            // Per-segment mask component: 91 for every entry of the first segment, reset here on
            // each continue outer, and 16 for the second segment, set further down.
            int limit = 91;
            pos++;
            String chunk = packed.substring(pos, pos + step);
            // -1 routes finished chunks to the default branch (first segment); 0 routes them to
            // case 0 (second segment).
            int phase = -1;
            while (true) {
                int mode = phase;
                int modeCopy = phase;
                char[] chars = chunk.toCharArray();
                int chunkLength = chars.length;
                int at = 0;
                int remaining = chunkLength;
                char[] chars1 = chars;
                int limit1 = limit;
                // Chunks of two or more characters start in the bounds check below; a
                // single-character chunk goes straight to the transform block and reaches the
                // check afterwards.
                boolean needMore = chunkLength > 1;
                while (true) {
                    if (needMore) {
                        int left = remaining;
                        char[] chars2 = chars1;
                        int spare = limit1;
                        remaining = left;
                        // at counts the characters already transformed; while it is below the
                        // chunk length the flag is cleared and control falls to the transform
                        // block for one more character.
                        if (left > at) {
                            needMore = false;
                            continue;
                        }
                        // Reached once every character of the chunk has been transformed; the
                        // interned result becomes the next table entry.
                        String word = new String(chars1).intern();
                        int spare2 = remaining;
                        switch (mode) {
                            // Second-segment entry: after storing it, either the next length
                            // character is read and the loop goes on with limit 16, or the data is
                            // exhausted and the tables are published.
                            case 0: {
                                table[tableIndex++] = word;
                                // pos was the chunk's first index, so adding the length puts it on
                                // the character right after the chunk, which is the next entry's
                                // length.
                                pos += step;
                                if (pos < packedLength) {
                                    step = packed.charAt(pos);
                                    break;
                                }
                                // The only place the two final arrays are assigned, so break outer
                                // is the only way the initializer can finish normally.
                                encodedStrings = table;
                                decodedStrings = new String[4];
                                break outer;
                            }
                            // First-segment entry: after storing it, continue outer restarts with
                            // limit 91, skips the length character and slices the next chunk.
                            default: {
                                table[tableIndex++] = word;
                                pos += step;
                                if (pos < packedLength) {
                                    step = packed.charAt(pos);
                                    continue outer;
                                }
                                // End of the first segment: control switches to the second packed
                                // string, whose first entry length is '\t' (9). pos is reset so
                                // that the read after the switch starts at index 0.
                                packed = "";
                                packedLength = packed.length();
                                step = '\t';
                                pos = -1;
                                break;
                            }
                        }
                        // Reached both after a second-segment entry with more data and right after
                        // the switch to the second segment; every chunk from here on uses limit
                        // 16.
                        limit = 16;
                        pos++;
                        chunk = packed.substring(pos, pos + step);
                        phase = 0;
                        // Leaves the per-character loop; the loop above re-reads phase into mode
                        // and starts transforming the new chunk from position 0.
                        break;
                    }
                    int left = limit1;
                    char[] chars2 = chars1;
                    int spare = at;
                    while (true) {
                        char[] chars3 = chars2;
                        int spare2 = spare;
                        int spare3 = left;
                        // XORs the character in place with limit ^ code. code comes from a
                        // seven-value table chosen by at % 7, so positions 2 and 9 share a key (9
                        // % 7 = 2). XOR undoes itself, so applying the same mask twice gives back
                        // the input.
                        char ch = chars2[spare];
                        int code;
                        switch (at % 7) {
                            case 0:
                                code = 41;
                                break;
                            case 1:
                                code = 7;
                                break;
                            case 2:
                                code = 14;
                                break;
                            case 3:
                                code = 74;
                                break;
                            case 4:
                                code = 80;
                                break;
                            case 5:
                                code = 117;
                                break;
                            default:
                                code = 127;
                                break;
                        }
                        chars3[spare2] = (char) (ch ^ (spare3 ^ code));
                        at++;
                        // limit1 is copied from limit, which is set only to 91 or 16, so this
                        // branch is taken after every character and control goes back to the
                        // bounds check.
                        if (limit1 != 0) {
                            needMore = true;
                            break;
                        }
                        left = limit1;
                        chars2 = chars1;
                        spare = limit1;
                    }
                }
            }
        }
    }

    /**
     * Stores the target only; any further set-up belongs to subclasses.
     */
    protected L(M target) {
        this.target = target;
    }

    /**
     * Reads the value y.c yields for a fixed constant and the key off this instance with
     * get(this), then casts it to l. A failed lookup or a ClassCastException leaves through
     * rethrow unchanged.
     */
    public com.intellij.ide.l.l.l.l resolveHandle(long key) {
        try {
            return (com.intellij.ide.l.l.l.l) y.c(-8665231658030006266L, key).get(this);
        } catch (Throwable failure) {
            // rethrow never returns; writing throw in front only satisfies the compiler's flow
            // checks, and the caller sees the original exception, checked or not, unwrapped.
            throw rethrow(failure);
        }
    }

    @Nullable
    protected ActionEvent currentActionEvent(long key) {
        boolean active = isEnabled();
    AWTEvent currentEvent = EventQueue.getCurrentEvent();
    boolean copy = active;
        AWTEvent event;
        guard: {
            try {
                event = currentEvent;
                if (!copy) {
                    // With the flag off, the guard is left before the instanceof test and the
                    // current event reaches the cast below untested.
                    break guard;
                }
                if (!(event instanceof ActionEvent)) {
                    return null;
                }
                event = currentEvent;
            } catch (MatchException failure) {
                // unwrap returns its argument, so a MatchException raised here propagates
                // unchanged.
                throw unwrap(failure);
            }
        }
        return (ActionEvent) event;
    }


    @Override
    @NotNull
    public ta t(long key) {
        // key ^ 0L equals key, so the callee's argument array holds the caller's key unchanged.
        // The receiver comes from get(this) and the Method from y.d with a separate constant and
        // the same key.
        try {
            long plainKey = key ^ 0L;
            Object receiver = y.c(-1657654844236533946L, key).get(this);
            Object[] args = y.a(plainKey);
            Method method = y.d(-1182996702934944492L, key);
            ta result;
            try {
                result = (ta) method.invoke(receiver, args);
            } catch (InvocationTargetException failure) {
                // Replaces the reflection wrapper with the exception the invoked method actually
                // threw, so callers see that exception's type; the outer catch then passes it
                // through rethrow.
                throw failure.getTargetException();
            }
            // Only when key is strictly positive and the call returned null does a second static
            // method run, with the arguments y.a builds from 0. Its result is ignored and null is
            // still returned; a zero or negative key skips it.
            if (key > 0L && result == null) {
                Object[] args1 = y.a(0);
                Method method1 = y.d(-1686310416558250156L, key);
                try {
                    method1.invoke(null, args1);
                } catch (InvocationTargetException failure) {
                    throw failure.getTargetException();
                }
            }
            return result;
        } catch (Throwable failure) {
            throw rethrow(failure);
        }
    }

    @NotNull
    protected com.intellij.ide.statistics.reflect.L findStaticTarget(long key) {
        // The argument array is built from key XOR a fixed constant, not the plain key. The method
        // is invoked on this, and its ta result picks which static value is returned.
        try {
            long mixedKey = key ^ 0x48262f3a449bL;
            // Static int array indexed by the session's ordinal. Entries 1 and 2 choose one of two
            // static values; any other entry raises MatchException inside the try, which leaves
            // unchanged through rethrow. A null session fails at ordinal() with
            // NullPointerException, and an ordinal past the array's end with
            // ArrayIndexOutOfBoundsException.
            int[] ordinals = (int[]) y.c(-6052112250984335287L, key).get(null);
            Object[] args = y.a(mixedKey);
            Method method = y.d(-6052037906942903090L, key);
            ta session;
            try {
                session = (ta) method.invoke(this, args);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
            com.intellij.ide.statistics.reflect.L result;
            switch (ordinals[session.ordinal()]) {
                case 1:
                    result = (com.intellij.ide.statistics.reflect.L) y.c(-6099863236430325934L, key).get(null);
                    break;
                case 2:
                    result = (com.intellij.ide.statistics.reflect.L) y.c(-6148904011822887114L, key).get(null);
                    break;
                default:
                    throw new MatchException(null, null);
            }
            // Unlike t(long), the condition here is key >= 0, so a zero key also triggers the
            // extra static call, made with arguments built from 1.
            if (key >= 0L && result == null) {
                Object[] args1 = y.a(1);
                Method method1 = y.d(-6052189485838670897L, key);
                try {
                    method1.invoke(null, args1);
                } catch (InvocationTargetException failure) {
                    throw failure.getTargetException();
                }
            }
            return result;
        } catch (Throwable failure) {
            throw rethrow(failure);
        }
    }

    @Nullable
    public com.intellij.ide.l.t.m lookupFactory(char keyHigh, int keyMiddle, char keyLow) {
        // Packing example: keyHigh 0x0001, keyMiddle 0x00020003 and keyLow 0x0004 give
        // 0x0001000200030004. The shift left by 32 drops keyMiddle's sign extension and the
        // unsigned shift right by 16 moves it into bits 16 to 47; keyLow is cut to its low 16
        // bits.
        try {
            // The three parts are packed into one long key
            long _id = (long) keyHigh << 48
                    | (long) keyMiddle << 32 >>> 16
                    | (long) keyLow << 48 >>> 48;
            // The first argument is the packed id XOR a constant, the second a value read from
            // this instance. The method is invoked statically with a null receiver, and its result
            // is cast to the m factory type.
            Object[] args = y.a(_id ^ 0x267de4232289L, y.c(6651465450412628982L, _id).get(this));
            Method method = y.d(6661227284903915231L, _id);
            try {
                return (com.intellij.ide.l.t.m) method.invoke(null, args);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
        } catch (Throwable failure) {
            throw rethrow(failure);
        }
    }


    /**
     * Chooses a factory for source by testing it against a fixed sequence of types and returns the
     * value tied to the first match. For a positive cid the order is t7, P, tu, W, ty, v, c, i, j,
     * t3, C, b. tu and W read the same static value, and so do i and j. A null source matches
     * nothing and yields null at the end.
     */
    @Nullable
    protected static com.intellij.ide.l.t.m resolveFactory(
            @Nullable long cid, @Nullable com.intellij.ide.l.l.l.l source
    ) {
        try {
            // _id is cid XOR a constant and goes only to the spec lookup in the t3, C and b
            // branches; plainId equals cid and goes to the final static factory call.
            final long _id = cid ^ 0x3535c9d13ceL;
            final long plainId = cid ^ 0L;
            // Read once. If the flag is off, none of the guarded blocks run, matched keeps the t7
            // test, and the method reaches the final check with it: a t7 source takes the b-style
            // invocation at the end and anything else gives null.
            final boolean disabled = isDisabled();
            // Each step returns on the previous type test and then tests the next type
            boolean matched = source instanceof t7;
            if (!disabled) {
                if (matched) {
                    return (com.intellij.ide.l.t.m) y.c(9128605192806072410L, cid).get(null);
                }
                matched = source instanceof P;
            }
            // If a block is skipped because of its cid guard, matched still holds the previous
            // type's test, and the next block that runs returns its own value for that type. With
            // cid 0, a P source skips the three strictly positive blocks and gets ty's value from
            // the block guarded by cid >= 0.
            if (cid > 0L && !disabled) {
                if (matched) {
                    return (com.intellij.ide.l.t.m) y.c(8674082301088943166L, cid).get(null);
                }
                matched = source instanceof tu;
            }
            if (cid > 0L && !disabled) {
                if (matched) {
                    return (com.intellij.ide.l.t.m) y.c(8674283437876245549L, cid).get(null);
                }
                matched = source instanceof W;
            }
            if (cid > 0L && !disabled) {
                if (matched) {
                    return (com.intellij.ide.l.t.m) y.c(8674283437876245549L, cid).get(null);
                }
                matched = source instanceof ty;
            }
            // Runs for cid 0 as well as positive cid, so this is the first block after the
            // unguarded one to see a zero cid.
            if (cid >= 0L && !disabled) {
                if (matched) {
                    return (com.intellij.ide.l.t.m) y.c(9128391287147073194L, cid).get(null);
                }
                matched = source instanceof v;
            }
            if (cid > 0L && !disabled) {
                if (matched) {
                    return (com.intellij.ide.l.t.m) y.c(8674319029932580753L, cid).get(null);
                }
                matched = source instanceof c;
            }
            if (cid > 0L && !disabled) {
                if (matched) {
                    return (com.intellij.ide.l.t.m) y.c(9128539263292144520L, cid).get(null);
                }
                matched = source instanceof i;
            }
            if (cid > 0L && !disabled) {
                if (matched) {
                    return (com.intellij.ide.l.t.m) y.c(8789561544084069251L, cid).get(null);
                }
                matched = source instanceof com.intellij.ide.l.l.l.j;
            }
            if (cid >= 0L && !disabled) {
                if (matched) {
                    return (com.intellij.ide.l.t.m) y.c(8789561544084069251L, cid).get(null);
                }
                matched = source instanceof t3;
            }
            // For t3 the factory is built in two calls: a method invoked on source with _id and a
            // static value yields spec, then a static method receives plainId and spec. The C and
            // b branches repeat this with their own static value and the same two Methods.
            if (cid >= 0L && !disabled) {
                if (matched) {
                    final Object[] args = y.a(_id, y.c(8707817160916603842L, cid).get(null));
                    final Method method = y.d(8664581223031611608L, cid);
                    final Object spec;
                    try {
                        spec = method.invoke(source, args);
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                    final Object[] args1 = y.a(plainId, (com.intellij.ide.l.l.l.l) spec);
                    final Method method1 = y.d(9149142433311050838L, cid);
                    try {
                        return (com.intellij.ide.l.t.m) method1.invoke(null, args1);
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                }
                matched = source instanceof C;
            }
            // The only guard that admits a negative cid after the first block. For cid < 0, a P
            // source, which is matched pending from the first block, takes this C-style
            // invocation.
            if (cid != 0L && !disabled) {
                if (matched) {
                    final Object[] args = y.a(_id, y.c(8746607273098876585L, cid).get(null));
                    final Method method = y.d(8664581223031611608L, cid);
                    final Object spec;
                    try {
                        spec = method.invoke(source, args);
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                    final Object[] args1 = y.a(plainId, (com.intellij.ide.l.l.l.l) spec);
                    final Method method1 = y.d(9149142433311050838L, cid);
                    try {
                        return (com.intellij.ide.l.t.m) method1.invoke(null, args1);
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                }
                // Negative cid with no pending match returns source itself, cast through Object to
                // the factory type. So for cid < 0 the outcomes are t7's static value, the C-style
                // call for P, or source itself.
                if (cid < 0L) {
                    return (com.intellij.ide.l.t.m) (Object) source;
                }
                matched = source instanceof b;
            }
            // Reached with matched set from b (positive cid), from a type left pending by skipped
            // blocks (zero cid), or from t7 when the flag is off; false here means null.
            if (!matched) {
                return null;
            }
            // The b branch uses its own static value with the same spec Method and the same static
            // factory Method as the t3 and C branches.
            final Object[] args = y.a(_id, y.c(8705231430613789065L, cid).get(null));
            final Method method = y.d(8664581223031611608L, cid);
            final Object spec;
            try {
                spec = method.invoke(source, args);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
            final Object[] args1 = y.a(plainId, (com.intellij.ide.l.l.l.l) spec);
            final Method method1 = y.d(9149142433311050838L, cid);
            try {
                return (com.intellij.ide.l.t.m) method1.invoke(null, args1);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
        } catch (Throwable failure) {
            throw rethrow(failure);
        }
    }

    @Override
    public void t(final com.intellij.ide.l.l.l.n node, final long id, final Object value) {
        try {
            long plainId = id ^ 0L;
            Object receiver = y.c(-169583353541854691L, id).get(this);
            Object[] args = y.a(node, plainId, value);
            Method method = y.d(-337614512047812270L, id);
            try {
                method.invoke(receiver, args);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
        } catch (Throwable failure) {
            throw rethrow(failure);
        }
    }

    @Override
    public Object t(final long id, final com.intellij.ide.l.l.l.n node) {
        try {
            long plainId = id ^ 0L;
            Object receiver = y.c(7857063606433540785L, id).get(this);
            Object[] args = y.a(plainId, node);
            Method method = y.d(7777934141572297494L, id);
            try {
                return method.invoke(receiver, args);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
        } catch (Throwable failure) {
            throw rethrow(failure);
        }
    }

    @Override
    public com.intellij.ide.l.l.l.k t(
            final char keyHigh, final int keyMiddle, final com.intellij.ide.l.l.l.n first,
            final com.intellij.ide.l.l.l.n second, final char keyLow, final Function mapper
    ) {
        try {
            final long packed = (long) keyHigh << 48
                    | (long) keyMiddle << 32 >>> 16
                    | (long) keyLow << 48 >>> 48;
            final long _id = 0L ^ packed;
            final Object receiver = y.c(8009596682343016607L, packed).get(this);
            final Object[] args1 = y.a((char) (_id >>> 48), (int) (_id << 16 >>> 32), first, second,
                                       (char) (_id << 48 >>> 48), mapper
            );
            final Method method1 = y.d(8016808198993321348L, packed);
            try {
                return (com.intellij.ide.l.l.l.k) method1.invoke(receiver, args1);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
        } catch (Throwable failure) {
            throw rethrow(failure);
        }
    }

    @Override
    public com.intellij.ide.l.l.l.k t(
            final com.intellij.ide.l.l.l.n transit, final com.intellij.ide.l.l.l.n gToken,
            final com.intellij.ide.l.l.l.n input, final BiFunction extractor, final long id
    ) {
        try {
            long plainId = id ^ 0L;
            Object receiver7 = y.c(-4066765466657996745L, id).get(this);
            Object[] args7 = y.a(transit, gToken, input, extractor, plainId);
            Method method7 = y.d(-4041649132025744441L, id);
            try {
                return (com.intellij.ide.l.l.l.k) method7.invoke(receiver7, args7);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
        } catch (Throwable failure) {
            throw rethrow(failure);
        }
    }

    @Override
    public com.intellij.ide.l.l.l.k t(
            final com.intellij.ide.l.l.l.n transit, final Consumer consumer, final long id
    ) {
        try {
            long plainId = id ^ 0L;
            Object receiver7 = y.c(-8764369917077290522L, id).get(this);
            Object[] args7 = y.a(transit, consumer, plainId);
            Method method7 = y.d(-9177165526909348896L, id);
            try {
                return (com.intellij.ide.l.l.l.k) method7.invoke(receiver7, args7);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
        } catch (Throwable failure) {
            throw rethrow(failure);
        }
    }

    @Override
    public com.intellij.ide.l.l.l.k t(
            final long id, final com.intellij.ide.l.l.l.n value, final com.intellij.ide.l.l.l.n info,
            final Consumer consumer
    ) {
        try {
            long plainId = id ^ 0L;
            Object receiver = y.c(-25752552032339940L, id).get(this);
            Object[] args = y.a(plainId, value, info, consumer);
            Method method = y.d(-459146547139040437L, id);
            try {
                return (com.intellij.ide.l.l.l.k) method.invoke(receiver, args);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
        } catch (Throwable failure) {
            throw rethrow(failure);
        }
    }

    /**
     * Every path ends in a throw: either the IllegalStateException at the end or a failure while
     * building its message. The format text and its first argument come from decodeString, and the
     * second argument depends on the flag and tokenValue.
     */
    private static void throwStateError(int tokenValue) {
        // The long literal exceeds the int range, so each (int) cid below keeps only its low 32
        // bits as decodeString's third argument.
        long cid = 27748801886147L;
    boolean active = isEnabled();
    String message1;
    Object[] fields1;
        guard: {
            try {
                // (char) -22965 is 42571, so subtracting its negation adds 42571 to the base;
                // decodeString then uses only the low 16 bits of the first argument XOR the third
                // to choose the entry.
                message1 = decodeString(-981845370 - -(char) -22965, -981845370 - -30263, (int) cid);
                fields1 = new Object[2];
                fields1[0] = decodeString(-981845370 - -(char) -22966, -981845370 - -18127, (int) cid);
                // With the flag off, the second format argument is never assigned and stays null.
                if (!active) {
                    break guard;
                }
                // tokenValue 1 picks one decoded entry, and every other value, including 0 and
                // negatives, picks another.
                switch (tokenValue) {
                    case 1:
                        fields1[1] = decodeString(-981845370 - -(char) -22964, -981845370 - -18577, (int) cid);
                        break guard;
                    default:
                        fields1[1] = decodeString(-981845370 - -(char) -22963, -981845370 - -(char) -17498, (int) cid);
                        break guard;
                }
            } catch (MatchException failure) {
                throw unwrap(failure);
            }
        }
        // String.format throws IllegalFormatException if the decoded pattern does not fit the two
        // arguments, and that exception replaces the IllegalStateException.
        String message = String.format(message1, fields1);
        throw new IllegalStateException(
                message);
    }

    /**
     * Plain static write, so it changes the behaviour of every instance and subclass at once.
     */
    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Reports the negation of isEnabled; resolveFactory reads it once at entry to switch off all
     * of its type tests.
     */
    public static boolean isDisabled() {
        boolean active = isEnabled();
        try {
            if (!active) {
                return true;
            }
            return false;
        } catch (MatchException failure) {
            throw unwrap(failure);
        }
    }

    /**
     * Identity function; MatchException catches use it so the same exception object propagates.
     */
    private static MatchException unwrap(MatchException failure) {
        return failure;
    }

    // Decodes the table entry picked by the arguments and caches the result
    private static String decodeString(int first, int second, int third) {
        // Only the low 16 bits of first ^ third ^ 0x5712 are kept, and the result must be 0 to 3
        // for the four-entry arrays. For example, first ^ third equal to 0x5713 gives index 1.
        int index = (first ^ third ^ 0x5712) & 0xFFFF;
        // Once a slot is filled, later calls for the same index return the cached string, whatever
        // their second and third arguments.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            // The first character's low byte selects a base from a 256-case table covering every
            // byte value, with the default handling 255. An empty entry would fail at chars[0].
            switch (chars[0] & 0xFF) {
                case 0:
                    shift = 62;
                    break;
                case 1:
                    shift = 29;
                    break;
                case 2:
                    shift = 11;
                    break;
                case 3:
                    shift = 220;
                    break;
                case 4:
                    shift = 244;
                    break;
                case 5:
                    shift = 179;
                    break;
                case 6:
                    shift = 154;
                    break;
                case 7:
                    shift = 84;
                    break;
                case 8:
                    shift = 250;
                    break;
                case 9:
                    shift = 205;
                    break;
                case 10:
                    shift = 196;
                    break;
                case 11:
                    shift = 44;
                    break;
                case 12:
                    shift = 59;
                    break;
                case 13:
                    shift = 106;
                    break;
                case 14:
                    shift = 48;
                    break;
                case 15:
                    shift = 36;
                    break;
                case 16:
                    shift = 198;
                    break;
                case 17:
                    shift = 45;
                    break;
                case 18:
                    shift = 158;
                    break;
                case 19:
                    shift = 52;
                    break;
                case 20:
                    shift = 169;
                    break;
                case 21:
                    shift = 118;
                    break;
                case 22:
                    shift = 38;
                    break;
                case 23:
                    shift = 20;
                    break;
                case 24:
                    shift = 153;
                    break;
                case 25:
                    shift = 210;
                    break;
                case 26:
                    shift = 75;
                    break;
                case 27:
                    shift = 86;
                    break;
                case 28:
                    shift = 189;
                    break;
                case 29:
                    shift = 201;
                    break;
                case 30:
                    shift = 187;
                    break;
                case 31:
                    shift = 137;
                    break;
                case 32:
                    shift = 88;
                    break;
                case 33:
                    shift = 194;
                    break;
                case 34:
                    shift = 204;
                    break;
                case 35:
                    shift = 17;
                    break;
                case 36:
                    shift = 99;
                    break;
                case 37:
                    shift = 202;
                    break;
                case 38:
                    shift = 151;
                    break;
                case 39:
                    shift = 57;
                    break;
                case 40:
                    shift = 124;
                    break;
                case 41:
                    shift = 18;
                    break;
                case 42:
                    shift = 185;
                    break;
                case 43:
                    shift = 234;
                    break;
                case 44:
                    shift = 16;
                    break;
                case 45:
                    shift = 172;
                    break;
                case 46:
                    shift = 105;
                    break;
                case 47:
                    shift = 236;
                    break;
                case 48:
                    shift = 207;
                    break;
                case 49:
                    shift = 227;
                    break;
                case 50:
                    shift = 152;
                    break;
                case 51:
                    shift = 243;
                    break;
                case 52:
                    shift = 246;
                    break;
                case 53:
                    shift = 63;
                    break;
                case 54:
                    shift = 69;
                    break;
                case 55:
                    shift = 160;
                    break;
                case 56:
                    shift = 128;
                    break;
                case 57:
                    shift = 218;
                    break;
                case 58:
                    shift = 72;
                    break;
                case 59:
                    shift = 165;
                    break;
                case 60:
                    shift = 104;
                    break;
                case 61:
                    shift = 114;
                    break;
                case 62:
                    shift = 91;
                    break;
                case 63:
                    shift = 19;
                    break;
                case 64:
                    shift = 251;
                    break;
                case 65:
                    shift = 131;
                    break;
                case 66:
                    shift = 6;
                    break;
                case 67:
                    shift = 7;
                    break;
                case 68:
                    shift = 209;
                    break;
                case 69:
                    shift = 206;
                    break;
                case 70:
                    shift = 116;
                    break;
                case 71:
                    shift = 180;
                    break;
                case 72:
                    shift = 139;
                    break;
                case 73:
                    shift = 60;
                    break;
                case 74:
                    shift = 142;
                    break;
                case 75:
                    shift = 178;
                    break;
                case 76:
                    shift = 25;
                    break;
                case 77:
                    shift = 30;
                    break;
                case 78:
                    shift = 215;
                    break;
                case 79:
                    shift = 161;
                    break;
                case 80:
                    shift = 133;
                    break;
                case 81:
                    shift = 238;
                    break;
                case 82:
                    shift = 3;
                    break;
                case 83:
                    shift = 184;
                    break;
                case 84:
                    shift = 188;
                    break;
                case 85:
                    shift = 212;
                    break;
                case 86:
                    shift = 32;
                    break;
                case 87:
                    shift = 109;
                    break;
                case 88:
                    shift = 24;
                    break;
                case 89:
                    shift = 83;
                    break;
                case 90:
                    shift = 195;
                    break;
                case 91:
                    shift = 225;
                    break;
                case 92:
                    shift = 61;
                    break;
                case 93:
                    shift = 192;
                    break;
                case 94:
                    shift = 46;
                    break;
                case 95:
                    shift = 226;
                    break;
                case 96:
                    shift = 85;
                    break;
                case 97:
                    shift = 65;
                    break;
                case 98:
                    shift = 208;
                    break;
                case 99:
                    shift = 53;
                    break;
                case 100:
                    shift = 150;
                    break;
                case 101:
                    shift = 186;
                    break;
                case 102:
                    shift = 197;
                    break;
                case 103:
                    shift = 254;
                    break;
                case 104:
                    shift = 125;
                    break;
                case 105:
                    shift = 248;
                    break;
                case 106:
                    shift = 10;
                    break;
                case 107:
                    shift = 31;
                    break;
                case 108:
                    shift = 211;
                    break;
                case 109:
                    shift = 193;
                    break;
                case 110:
                    shift = 89;
                    break;
                case 111:
                    shift = 233;
                    break;
                case 112:
                    shift = 68;
                    break;
                case 113:
                    shift = 54;
                    break;
                case 114:
                    shift = 255;
                    break;
                case 115:
                    shift = 123;
                    break;
                case 116:
                    shift = 245;
                    break;
                case 117:
                    shift = 12;
                    break;
                case 118:
                    shift = 37;
                    break;
                case 119:
                    shift = 191;
                    break;
                case 120:
                    shift = 42;
                    break;
                case 121:
                    shift = 143;
                    break;
                case 122:
                    shift = 136;
                    break;
                case 123:
                    shift = 163;
                    break;
                case 124:
                    shift = 170;
                    break;
                case 125:
                    shift = 219;
                    break;
                case 126:
                    shift = 241;
                    break;
                case 127:
                    shift = 141;
                    break;
                case 128:
                    shift = 168;
                    break;
                case 129:
                    shift = 175;
                    break;
                case 130:
                    shift = 5;
                    break;
                case 131:
                    shift = 14;
                    break;
                case 132:
                    shift = 58;
                    break;
                case 133:
                    shift = 146;
                    break;
                case 134:
                    shift = 113;
                    break;
                case 135:
                    shift = 135;
                    break;
                case 136:
                    shift = 171;
                    break;
                case 137:
                    shift = 74;
                    break;
                case 138:
                    shift = 167;
                    break;
                case 139:
                    shift = 174;
                    break;
                case 140:
                    shift = 148;
                    break;
                case 141:
                    shift = 121;
                    break;
                case 142:
                    shift = 216;
                    break;
                case 143:
                    shift = 43;
                    break;
                case 144:
                    shift = 92;
                    break;
                case 145:
                    shift = 242;
                    break;
                case 146:
                    shift = 177;
                    break;
                case 147:
                    shift = 1;
                    break;
                case 148:
                    shift = 199;
                    break;
                case 149:
                    shift = 93;
                    break;
                case 150:
                    shift = 164;
                    break;
                case 151:
                    shift = 70;
                    break;
                case 152:
                    shift = 132;
                    break;
                case 153:
                    shift = 230;
                    break;
                case 154:
                    shift = 120;
                    break;
                case 155:
                    shift = 129;
                    break;
                case 156:
                    shift = 229;
                    break;
                case 157:
                    shift = 82;
                    break;
                case 158:
                    shift = 39;
                    break;
                case 159:
                    shift = 94;
                    break;
                case 160:
                    shift = 9;
                    break;
                case 161:
                    shift = 103;
                    break;
                case 162:
                    shift = 237;
                    break;
                case 163:
                    shift = 55;
                    break;
                case 164:
                    shift = 71;
                    break;
                case 165:
                    shift = 13;
                    break;
                case 166:
                    shift = 15;
                    break;
                case 167:
                    shift = 26;
                    break;
                case 168:
                    shift = 80;
                    break;
                case 169:
                    shift = 47;
                    break;
                case 170:
                    shift = 41;
                    break;
                case 171:
                    shift = 181;
                    break;
                case 172:
                    shift = 22;
                    break;
                case 173:
                    shift = 107;
                    break;
                case 174:
                    shift = 77;
                    break;
                case 175:
                    shift = 87;
                    break;
                case 176:
                    shift = 112;
                    break;
                case 177:
                    shift = 8;
                    break;
                case 178:
                    shift = 102;
                    break;
                case 179:
                    shift = 0;
                    break;
                case 180:
                    shift = 50;
                    break;
                case 181:
                    shift = 182;
                    break;
                case 182:
                    shift = 213;
                    break;
                case 183:
                    shift = 223;
                    break;
                case 184:
                    shift = 217;
                    break;
                case 185:
                    shift = 183;
                    break;
                case 186:
                    shift = 249;
                    break;
                case 187:
                    shift = 100;
                    break;
                case 188:
                    shift = 134;
                    break;
                case 189:
                    shift = 111;
                    break;
                case 190:
                    shift = 159;
                    break;
                case 191:
                    shift = 34;
                    break;
                case 192:
                    shift = 49;
                    break;
                case 193:
                    shift = 79;
                    break;
                case 194:
                    shift = 140;
                    break;
                case 195:
                    shift = 35;
                    break;
                case 196:
                    shift = 240;
                    break;
                case 197:
                    shift = 157;
                    break;
                case 198:
                    shift = 76;
                    break;
                case 199:
                    shift = 40;
                    break;
                case 200:
                    shift = 66;
                    break;
                case 201:
                    shift = 126;
                    break;
                case 202:
                    shift = 130;
                    break;
                case 203:
                    shift = 122;
                    break;
                case 204:
                    shift = 2;
                    break;
                case 205:
                    shift = 115;
                    break;
                case 206:
                    shift = 21;
                    break;
                case 207:
                    shift = 156;
                    break;
                case 208:
                    shift = 73;
                    break;
                case 209:
                    shift = 221;
                    break;
                case 210:
                    shift = 27;
                    break;
                case 211:
                    shift = 247;
                    break;
                case 212:
                    shift = 64;
                    break;
                case 213:
                    shift = 222;
                    break;
                case 214:
                    shift = 95;
                    break;
                case 215:
                    shift = 97;
                    break;
                case 216:
                    shift = 108;
                    break;
                case 217:
                    shift = 4;
                    break;
                case 218:
                    shift = 56;
                    break;
                case 219:
                    shift = 147;
                    break;
                case 220:
                    shift = 214;
                    break;
                case 221:
                    shift = 239;
                    break;
                case 222:
                    shift = 98;
                    break;
                case 223:
                    shift = 127;
                    break;
                case 224:
                    shift = 190;
                    break;
                case 225:
                    shift = 145;
                    break;
                case 226:
                    shift = 117;
                    break;
                case 227:
                    shift = 166;
                    break;
                case 228:
                    shift = 176;
                    break;
                case 229:
                    shift = 173;
                    break;
                case 230:
                    shift = 235;
                    break;
                case 231:
                    shift = 149;
                    break;
                case 232:
                    shift = 231;
                    break;
                case 233:
                    shift = 110;
                    break;
                case 234:
                    shift = 224;
                    break;
                case 235:
                    shift = 253;
                    break;
                case 236:
                    shift = 78;
                    break;
                case 237:
                    shift = 203;
                    break;
                case 238:
                    shift = 81;
                    break;
                case 239:
                    shift = 23;
                    break;
                case 240:
                    shift = 232;
                    break;
                case 241:
                    shift = 33;
                    break;
                case 242:
                    shift = 90;
                    break;
                case 243:
                    shift = 162;
                    break;
                case 244:
                    shift = 101;
                    break;
                case 245:
                    shift = 228;
                    break;
                case 246:
                    shift = 51;
                    break;
                case 247:
                    shift = 200;
                    break;
                case 248:
                    shift = 119;
                    break;
                case 249:
                    shift = 138;
                    break;
                case 250:
                    shift = 144;
                    break;
                case 251:
                    shift = 252;
                    break;
                case 252:
                    shift = 155;
                    break;
                case 253:
                    shift = 96;
                    break;
                case 254:
                    shift = 67;
                    break;
                default:
                    shift = 28;
                    break;
            }
            int base = shift;
            int combined;
            // The two starting keys are the low and high bytes of second ^ third, each reduced by
            // base modulo 256. If second ^ third is 0x1234 and base were 64, low would be 0x34 -
            // 64 = -12, then 244, and high 0x12 - 64 = -46, then 210.
            int low = ((combined = second ^ third) & 0xFF) - base;
            if (low < 0) {
                low += 256;
            }
            int high = ((combined & 0xFFFF) >>> 8) - base;
            if (high < 0) {
                high += 256;
            }
            // Even positions use low and odd positions use high, so the two keys advance
            // independently over alternating characters.
            for (int n = 0; n < chars.length; n++) {
                int parity = n % 2;
                int slot = n;
                char cur = chars[slot];
                if (parity == 0) {
                    chars[slot] = (char) (cur ^ low);
                    // After a character is decoded, its key is rotated right by 3 within 8 bits
                    // (0x01 becomes 0x20), then XORed with the just-decoded character and masked
                    // to a byte. Each later key therefore depends on the decoded characters before
                    // it.
                    low = ((low >>> 3 | low << 5) ^ chars[n]) & 0xFF;
                } else {
                    chars[slot] = (char) (cur ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[n]) & 0xFF;
                }
            }
            // Stored interned, so repeated calls for this index return the same String instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast is not checked at run time and the original throwable
        // propagates with its own type. Declaring a RuntimeException return type only lets callers
        // write throw rethrow(x); the method never returns normally.
        throw (T) thrown;
    }
}
