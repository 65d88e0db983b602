/*
 * Builds a window-level model over a list of Callback objects. The constructor checks the list,
 * indexes it by ActionKey, picks out its RootTarget, wires the host and dispatcher in rebind, and
 * hands out consumers so that added callbacks, descriptors, action states and proxy events are
 * forwarded between this object and the callbacks. Almost every call is indirect: Reflect.method
 * or Reflect.field resolves a member from a fixed long id and a per-call long key, the member is
 * invoked, and any InvocationTargetException is unwrapped so the callee's own exception
 * propagates. Keys come from the constructor's key by XOR with constants; where a callee takes a
 * char, an int and a char, the key is split into a 16-bit high part, a 32-bit middle part and a
 * 16-bit low part, which the callee joins back together. Message text is read lazily from a string
 * table that the static initializer fills, through decodeString, and null-argument failures go
 * through throwError.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.reporting.ActionContext;
import com.intellij.ide.reporting.ComponentHost;
import com.intellij.ide.consent.CardKind;
import com.intellij.ide.reporting.dialogs.ActionKey;
import com.intellij.ide.reporting.dialogs.ActionState;
import com.intellij.ide.dialogs.Dispatcher;
import com.intellij.ide.reporting.dialogs.LoggedLifecycle;
import com.intellij.ide.stats.recorder.Descriptor;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.Reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Holds two values that the constructor derives and fixes: the ActionKey-to-Callback map and the
 * single RootTarget. The rest of its state sits in fields reached through Reflect.field, including
 * the boolean guard that attach reads and sets. refreshState is the public entry point used after
 * construction.
 */
public class ReflectiveModel extends ProxyBase implements WindowTarget {
    /**
     * Assigned once, in the constructor, from the Map returned by the indexing call made with
     * (char, callbacks, int, char) arguments. That argument shape matches buildIndex, whose
     * LinkedHashMap keeps insertion order.
     */
    private final Map<ActionKey, Callback> bindings;
    private final RootTarget root;
    private boolean ready;
    /**
     * Raw table entries produced by the static initializer. decodeString reads an entry by slot
     * and never writes to this array, so each entry keeps its stored form for the life of the
     * class.
     */
    private static final String[] lookupStrings;
    /**
     * Per-slot cache of decoded text, with the same 22 slots as the raw table. A null slot means
     * that entry has not been decoded yet, so only the first decodeString call for a slot does the
     * work and later calls return the stored interned string.
     */
    private static final String[] lookupCache;

    // Decodes the encrypted string table
    static {
        // Twenty-two slots, the same size as lookupCache. The index advances by one for each chunk
        // decoded, and it carries on across both passes, so the second pass fills the slots after
        // those of the first.
        String[] table = new String[22];
        int index = 0;
        // Source text for the first pass, and its length. After each chunk, the char at the next
        // position gives the length of the following chunk, and offset++ skips that char before
        // the next substring is taken.
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0012';
        // Starts at -1 because every chunk read is preceded by offset++, which makes the first
        // substring begin at 0.
        int offset = -1;
        outer: while (true) {
            // Mask seed for the first pass. The second pass switches it to 62 before reading its
            // first chunk.
            int seed = 124;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            // A stage of -1 sends a finished chunk to the default branch of the switch below,
            // which belongs to the first pass. The second pass sets stage to 0 so that its chunks
            // take case 0, the branch that publishes the table.
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int unusedStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = seed;
                int pending;
                // A chunk longer than one char starts with the end-of-chunk check. From then on
                // the loop alternates between that check and XORing a single char.
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    // End check: once position reaches limit, every char of the chunk has been
                    // XORed, and the buffer becomes the decoded string for the current slot.
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] unusedBuffer = buffer;
                        int unusedMask = mask;
                        limit = limitCopy;
                        if (limitCopy <= position) {
                            // Interning makes equal decoded strings share one instance, so callers
                            // can compare them by reference.
                            String decoded = new String(buffer).intern();
                            int unusedLimit = limit;
                            switch (currentStage) {
                                // Second pass: store the chunk, and if more data remains, read the
                                // next length and go round again. Otherwise publish both static
                                // arrays and leave the outer loop, so lookupStrings and
                                // lookupCache are assigned only after every slot is filled.
                                case 0:
                                    table[index++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    lookupStrings = table;
                                    lookupCache = new String[22];
                                    break outer;
                                // First pass: store the chunk and continue while data remains.
                                // Once it is used up, switch to the second source with a first
                                // chunk length of 10 ('\n') and offset reset to -1, then fall
                                // through to start the second pass.
                                default:
                                    table[index++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\n';
                                    offset = -1;
                                    break;
                            }
                            // Set up the second pass: seed 62, the first chunk taken after
                            // offset++, and stage 0 so that later chunks route to case 0.
                            seed = 62;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    // Working copies of the mask, buffer and position used while XORing a single
                    // char in place.
                    int maskCopy = mask;
                    char[] bufferCopy = buffer;
                    int positionCopy = position;
                    while (true) {
                        char[] target = bufferCopy;
                        int targetIndex = positionCopy;
                        int currentMask = maskCopy;
                        char original = bufferCopy[positionCopy];
                        int salt;
                        // Seven salts cycle by position, so position 7 reuses the salt of position
                        // 0. Each char is XORed with seed ^ salt. For example, with seed 124 at
                        // position 0 the salt is 108, and the char is XORed with 124 ^ 108 = 16.
                        switch (position % 7) {
                            case 0:
                                salt = 108;
                                break;
                            case 1:
                                salt = 11;
                                break;
                            case 2:
                                salt = 21;
                                break;
                            case 3:
                                salt = 53;
                                break;
                            case 4:
                                salt = 85;
                                break;
                            case 5:
                                salt = 14;
                                break;
                            default:
                                salt = 60;
                                break;
                        }
                        target[targetIndex] = (char) (original ^ (currentMask ^ salt));
                        position++;
                        // The mask is never zero with seeds 124 and 62, so after one char the loop
                        // always returns to the end check.
                        if (mask != 0) {
                            pending = 1;
                            break;
                        }
                        maskCopy = mask;
                        bufferCopy = buffer;
                        positionCopy = mask;
                    }
                }
            }
        }
    }

    /**
     * Rejects a null context, host, dispatcher or callbacks with throwError indices 0 to 3, each
     * of which ends in an IllegalArgumentException. It then runs a fixed sequence: reset a flag,
     * validate the list, build bindings, find the root, rebind, and register forwarders. The order
     * matters: the two final fields are assigned inside this sequence, and the resolver created
     * during rebind later reads fields of this.
     */
    public ReflectiveModel(@NotNull ActionContext context, @NotNull ComponentHost host, @NotNull long key,
            @NotNull Dispatcher dispatcher, @NotNull List callbacks) throws IllegalAccessException {
        // ProxyBase receives key ^ 0xda8a72a235L split three ways: bits 63 to 48 as a char, bits
        // 47 to 16 as an int, and bits 15 to 0 as a char. For example, 0x0001_00000002_0003 splits
        // into 1, 2 and 3. The LoggedLifecycle argument is the static value that Reflect.field
        // returns for its id.
        super((char) ((key ^ 0xda8a72a235L) >>> 48), context, host, dispatcher,
                (LoggedLifecycle) Reflect.field(-7629950101184755459L, key).get(null),
                (int) ((key ^ 0xda8a72a235L) << 16 >>> 32), (char) ((key ^ 0xda8a72a235L) << 48 >>> 48));
        // Each later call gets its own key, which is the constructor key XORed with a fixed
        // constant. Changing the key passed in therefore changes every derived key.
        long requireKey = key ^ 0x1e499cba46fcL;
        long indexKey = key ^ 0x59fbc6e01236L;
        int indexHigh = (int) (indexKey >>> 48);
        int indexMid = (int) (indexKey << 16 >>> 32);
        int indexLow = (int) (indexKey << 48 >>> 48);
        long findKey = key ^ 0x2c13878f14L;
        long rebindKey = key ^ 0x729eaff1b20fL;
        long listenerKey = key ^ 0x6c81e77ea75dL;
        int listenerHigh = (int) (listenerKey >>> 48);
        int listenerMid = (int) (listenerKey << 16 >>> 32);
        int listenerLow = (int) (listenerKey << 48 >>> 48);
        // descriptorKey uses the same XOR constant as listenerKey, so the descriptor triple and
        // the listener triple are identical.
        long descriptorKey = key ^ 0x6c81e77ea75dL;
        int descriptorHigh = (int) (descriptorKey >>> 48);
        int descriptorMid = (int) (descriptorKey << 16 >>> 32);
        int descriptorLow = (int) (descriptorKey << 48 >>> 48);
        // Read once here; it decides below whether the descriptor loop visits every callback or
        // stops after the first.
        boolean bypass = Flags.bypass();
        // throwError never returns normally. Each of these four checks therefore ends
        // construction, with indices 0 to 3 standing for context, host, dispatcher and callbacks.
        if (context == null) {
            throwError(0);
        }
        if (host == null) {
            throwError(1);
        }
        if (dispatcher == null) {
            throwError(2);
        }
        if (callbacks == null) {
            throwError(3);
        }
        // In every step below, a caught InvocationTargetException is replaced by its target, so
        // the callee's exception surfaces unchanged. The outer catch passes any Throwable to
        // sneakyThrow, which lets checked exceptions escape even though only
        // IllegalAccessException is declared.
        try {
            // Clears a boolean field of this before any other step runs.
            Reflect.field(-7637863832907732049L, key).setBoolean(this, false);
            // The arguments (callbacks, requireKey) match the parameters of requireElements. If
            // that validation throws, construction stops before bindings or root is assigned.
            Object[] requireArgs = Reflect.args(callbacks, requireKey);
            Method requireMethod = Reflect.method(-7637781150702548505L, key);
            try {
                requireMethod.invoke(this, requireArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // indexKey is split the same way as the super key, into (char) high, int middle and
            // (char) low, with callbacks placed second to match the parameter order of buildIndex.
            Object[] indexArgs = Reflect.args((char) indexHigh, callbacks, indexMid, (char) indexLow);
            Method indexMethod = Reflect.method(-7637725934360545106L, key);
            Map map;
            try {
                map = (Map) indexMethod.invoke(this, indexArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            bindings = map;
            // The arguments (findKey, callbacks, RootTarget.class) match findFirstOf, which
            // returns an Optional holding the first callback whose class is assignable to
            // RootTarget.
            Object[] findArgs = Reflect.args(findKey, callbacks, RootTarget.class);
            Method findMethod = Reflect.method(-7637632456518157928L, key);
            Object found;
            try {
                found = findMethod.invoke(this, findArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // This supplier builds an IllegalStateException whose message is table text wrapped
            // around String.valueOf(host). It runs only if the resolved call on the lookup result
            // invokes it.
            Object[] orElseArgs = Reflect.args((Supplier<IllegalStateException>) () -> {
                long messageKey = 6041103518757L;
                String hostName = String.valueOf(host);
                // (int) messageKey keeps only the low 32 bits of the long. decodeString XORs those
                // bits with the index and seed arguments to pick the slot and derive the decoding
                // key.
                return new IllegalStateException(decodeString(1915456980 + 11810, -1915456980 - 23396, (int) messageKey) + hostName
                        + decodeString(1915456980 + 11808, -1915456980 - 10959, (int) messageKey));
            });
            Method orElseMethod = Reflect.method(-7637610545993745832L, key);
            Object rootTarget;
            try {
                // This call goes to the lookup result found, not to this. Its return value becomes
                // the root target.
                rootTarget = orElseMethod.invoke(found, orElseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Assigned only after the lookup resolves. A result that is not a RootTarget fails
            // this cast with a ClassCastException.
            root = (RootTarget) rootTarget;
            // The arguments (rebindKey, host, dispatcher) match rebind, which runs after bindings
            // and root are set because its resolver reads fields of this.
            Object[] rebindArgs = Reflect.args(rebindKey, host, dispatcher);
            Method rebindMethod = Reflect.method(-7637502750560486704L, key);
            try {
                rebindMethod.invoke(this, rebindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Registers a Consumer<Callback> on this. Each callback it receives goes to a method
            // of this with (added, attachKey ^ 0x10a87369ee5aL), the parameter shape of attach.
            // The lambda's key is a fixed constant and does not depend on the constructor key.
            Object[] listenerArgs = Reflect.args(Reflect.field(-7637402502835102196L,
                    key).get(null), (Consumer<Callback>) added -> {
                try {
                    long attachKey = 101908284605311L;
                    Object[] attachArgs = Reflect.args(added, attachKey ^ 0x10a87369ee5aL);
                    Method attachMethod = Reflect.method(-9086480237416127106L, attachKey);
                    try {
                        attachMethod.invoke(this, attachArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }, (char) listenerHigh, listenerMid, (char) listenerLow);
            Method listenerMethod = Reflect.method(-7705593987342783329L, key);
            try {
                listenerMethod.invoke(this, listenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Iterates callbacks through reflectively resolved iterator, hasNext and next calls.
            // Each element is cast to Callback, so an element of any other type ends the
            // constructor with a ClassCastException.
            Object[] iteratorArgs = Reflect.noArgs();
            Method iteratorMethod = Reflect.method(-7640912039380532276L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(callbacks, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                Object[] hasNextArgs = Reflect.noArgs();
                // The hasNext method is resolved again on every pass; the id and key stay the
                // same, so each pass resolves the same member.
                Method hasNextMethod = Reflect.method(-7653666952864409036L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasNext) {
                    break;
                }
                Object[] nextArgs = Reflect.noArgs();
                Method nextMethod = Reflect.method(-7653614991386562643L, key);
                Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Callback callback = (Callback) next;
                try {
                    // For each callback, passes a Consumer<Descriptor> to a method of that
                    // callback, together with the descriptor triple. The consumer forwards each
                    // descriptor to a method of this, using a fixed key and a static field value
                    // as the first argument.
                    Object[] descriptorArgs = Reflect.args(Reflect.field(-7569909205579986030L,
                            key).get(null), (Consumer<Descriptor>) descriptor -> {
                        try {
                            long descriptorCallKey = 65674178205189L;
                            Object[] forwardArgs = Reflect.args(Reflect.field(1469144076388108547L,
                                    descriptorCallKey).get(null), descriptorCallKey ^ 0x40a10ffed2f6L, descriptor);
                            Method forwardMethod = Reflect.method(1685147704813652706L, descriptorCallKey);
                            try {
                                forwardMethod.invoke(this, forwardArgs);
                                return;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable undeclared) {
                            throw sneakyThrow(undeclared);
                        }
                    }, (char) descriptorHigh, descriptorMid, (char) descriptorLow);
                    Method subscribeMethod = Reflect.method(-7567154459301513927L, key);
                    try {
                        subscribeMethod.invoke(callback, descriptorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Loop control: with bypass false the loop continues through every callback.
                    // With bypass true it stops after the first callback, returning from the
                    // constructor when key is positive and otherwise leaving the loop.
                    boolean done = bypass;
                    if (key > 0L) {
                        if (done) {
                            return;
                        }
                        done = bypass;
                    }
                    if (!done) {
                        continue;
                    }
                } catch (IllegalStateException e) {
                    throw passThrough(e);
                }
                break;
            }
            // Registers a Consumer<ActionState> that sends each action to every element of
            // callbacks. The lambda holds the list itself, so the broadcast covers whatever the
            // list holds when an action arrives. It uses the same method id and listener triple as
            // the earlier Consumer<Callback> registration, with a different static field as the
            // first argument.
            Object[] actionArgs = Reflect.args(Reflect.field(-7569716741288184748L,
                    key).get(null), (Consumer<ActionState>) action -> callbacks.forEach((Consumer<Callback>) item -> {
                try {
                    long actionCallKey = 48557457353645L;
                    Object[] forwardArgs = Reflect.args(Reflect.field(3011734173633612653L,
                            actionCallKey).get(null), actionCallKey ^ 0x57325011ef5eL, action);
                    Method forwardMethod = Reflect.method(3009731936257033049L, actionCallKey);
                    try {
                        forwardMethod.invoke(item, forwardArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }), (char) listenerHigh, listenerMid, (char) listenerLow);
            Method actionListenerMethod = Reflect.method(-7705593987342783329L, key);
            try {
                actionListenerMethod.invoke(this, actionArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * While the checked flag is set and key is positive, requires that callbacks is non-null
     * (throwError index 4), non-empty, and contains both a RootTarget and an EditorTarget. Each
     * failed check throws an IllegalStateException whose message embeds String.valueOf(host),
     * where host comes from a reflective call on this. Other combinations of flag and key skip
     * some of these checks.
     */
    private void requireElements(@NotNull List callbacks, long key) {
        try {
            // Key for the host lookup made further down, derived from this method's key by XOR.
            long hostKey = key ^ 0x4503a78938f4L;
            boolean checked = Flags.checked();
            Object value;
            // These labeled blocks act as jumps. Breaking out of resolved skips both the null
            // check and the host lookup, leaving value as the list. Breaking out of validated
            // skips only the null-error call.
            resolved: {
                validated: {
                    IllegalStateException failure;
                    try {
                        value = callbacks;
                        if (!checked) {
                            break resolved;
                        }
                        if (value != null) {
                            break validated;
                        }
                    } catch (IllegalStateException e) {
                        try {
                            throw passThrough(e);
                        } catch (IllegalStateException again) {
                            failure = again;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        // Calls a static member with a null receiver and the single argument 4,
                        // the parameter shape of throwError(int), which always throws.
                        Object[] errorArgs = Reflect.args(4);
                        Method errorMethod = Reflect.method(-3387016683927085549L, key);
                        try {
                            errorMethod.invoke(null, errorArgs);
                            break validated;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalStateException e) {
                        failure = e;
                    }
                    throw passThrough(failure);
                }
                // Host lookup on this with (hostKey, static field value). The result is cast to
                // ComponentHost and used only to build the text of the error messages below.
                Object[] hostArgs = Reflect.args(hostKey,
                        Reflect.field(-3453479428567083271L, key).get(null));
                Method hostMethod = Reflect.method(-3178029149375985453L, key);
                try {
                    value = hostMethod.invoke(this, hostArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ComponentHost host = (ComponentHost) value;
            boolean result;
            // Each break jumps to just after the end of its block. rootCheck leads to the root
            // search, rootLookup to the key check, editorCheck to the editor test, and evaluated
            // to the final result check.
            evaluated: {
                IllegalStateException failure;
                IllegalStateException rethrown;
                failed: {
                    boolean proceed;
                    editorCheck: {
                        rootLookup: {
                            rootCheck: {
                                IllegalStateException emptyFailure;
                                try {
                                    // Calls a no-argument Boolean query on callbacks and stores
                                    // the answer in result. With the checked flag set and a
                                    // positive key, a true answer leads straight to the error
                                    // below.
                                    Object[] emptyArgs = Reflect.noArgs();
                                    Method emptyMethod = Reflect.method(-3227611390110186435L, key);
                                    try {
                                        result = (Boolean) emptyMethod.invoke(callbacks, emptyArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    proceed = checked;
                                    if (key <= 0L) {
                                        break editorCheck;
                                    }
                                    if (!proceed) {
                                        break rootLookup;
                                    }
                                    if (!result) {
                                        break rootCheck;
                                    }
                                } catch (IllegalStateException e) {
                                    try {
                                        throw passThrough(e);
                                    } catch (IllegalStateException again) {
                                        emptyFailure = again;
                                        throw passThrough(emptyFailure);
                                    }
                                }
                                // The error for this case, with String.valueOf(host) placed
                                // between two pieces of table text. A null host therefore appears
                                // in the message as "null".
                                try {
                                    String hostName = String.valueOf(host);
                                    throw new IllegalStateException(decodeString(987481380 + 24731, 987481380 + (char) -21813,
                                            (int) key) + hostName + decodeString(987481380 + 24730, 987481380 + (char) -26441, (int) key));
                                } catch (IllegalStateException e) {
                                    emptyFailure = e;
                                }
                                throw passThrough(emptyFailure);
                            }
                            // ContainerUtil.exists is true when any element matches the predicate
                            // and false for an empty list. isRoot is an instanceof test, so a null
                            // element does not match.
                            result = ContainerUtil.exists(callbacks, callback -> isRoot((Callback) callback));
                        }
                        try {
                            // A key of zero or less goes straight to the final check with result
                            // unchanged, bypassing the root and editor tests.
                            if (key <= 0L) {
                                break evaluated;
                            }
                            proceed = checked;
                        } catch (IllegalStateException e) {
                            failure = e;
                            break failed;
                        }
                    }
                    editorLookup: {
                        try {
                            // When proceed is false, leaves with result unchanged. When result is
                            // true, meaning a RootTarget was found, moves on to the editor search.
                            // Otherwise it throws the no-root error.
                            if (!proceed) {
                                break evaluated;
                            }
                            if (result) {
                                break editorLookup;
                            }
                        } catch (IllegalStateException e) {
                            failure = e;
                            break failed;
                        }
                        try {
                            String hostName = String.valueOf(host);
                            throw new IllegalStateException(decodeString(987481380 + 24729, 987481380 + 19036, (int) key) + hostName
                                    + decodeString(987481380 + 24728, -987481380 - 30128, (int) key));
                        } catch (IllegalStateException e) {
                            rethrown = e;
                            throw passThrough(rethrown);
                        }
                    }
                    // The last requirement: at least one element must be an EditorTarget. The
                    // final check below turns a false answer into an exception.
                    result = ContainerUtil.exists(callbacks, callback -> isEditor((Callback) callback));
                    break evaluated;
                }
                // Failure path: rethrows the captured IllegalStateException unchanged.
                try {
                    throw passThrough(failure);
                } catch (IllegalStateException e) {
                    rethrown = e;
                }
                throw passThrough(rethrown);
            }
            try {
                // A false result raises the last IllegalStateException, again built around
                // String.valueOf(host). A true result returns normally.
                if (!result) {
                    String hostName = String.valueOf(host);
                    throw new IllegalStateException(decodeString(987481380 + 24727, -987481380 + -(char) -19881, (int) key) + hostName
                            + decodeString(987481380 + 24726, 987481380 + 32183, (int) key));
                }
                return;
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Rejects a null host with throwError index 5 and, for a non-negative key, a null dispatcher
     * with index 6. It then registers an action resolver and the component kinds. When dispatcher
     * reports this same host instance, it links each collected item to this in both directions
     * with ProxyEvent consumers. A negative key skips the dispatcher check and the resolver
     * registration.
     */
    private void rebind(@NotNull long key, @NotNull ComponentHost host, @NotNull Dispatcher dispatcher) {
        try {
            long builderKey = key ^ 0x3c9447e960deL;
            long registerKey = key ^ 0x7500f86e268L;
            long hostKey = key ^ 0xa20dd4dab7L;
            long nameKey = key ^ 0xc0f9d72e896L;
            long optionsKey = key ^ 0x3aba67479b38L;
            long itemsKey = key ^ 0x4964840a918cL;
            // childKey and listenerKey use the same XOR constant, so the child triple and the
            // listener triple below are identical.
            long childKey = key ^ 0x1e1f488f1552L;
            int childHigh = (int) (childKey >>> 48);
            int childMid = (int) (childKey << 16 >>> 32);
            int childLow = (int) (childKey << 48 >>> 48);
            long listenerKey = key ^ 0x1e1f488f1552L;
            int listenerHigh = (int) (listenerKey >>> 48);
            int listenerMid = (int) (listenerKey << 16 >>> 32);
            int listenerLow = (int) (listenerKey << 48 >>> 48);
            // Read once. It controls whether the item loop at the end visits every item or only
            // the first.
            boolean checked = Flags.checked();
            try {
                // A null host raises throwError(5), an IllegalArgumentException. An
                // IllegalStateException from the call is rethrown unchanged.
                if (host == null) {
                    Object[] errorArgs = Reflect.args(5);
                    Method errorMethod = Reflect.method(2597884921234041568L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
            bind: {
                try {
                    // A negative key leaves the bind block at once, skipping the dispatcher null
                    // check and the resolver registration, then continues with the kind
                    // registration.
                    if (key < 0L) {
                        break bind;
                    }
                    if (dispatcher == null) {
                        Object[] errorArgs = Reflect.args(6);
                        Method errorMethod = Reflect.method(2597884921234041568L, key);
                        try {
                            errorMethod.invoke(null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalStateException e) {
                    throw passThrough(e);
                }
                // The arguments are three static field values, builderKey and the resolver below,
                // which maps a (CardEvent, ActionKey) pair to the Callback that should handle it.
                Object[] bindArgs = Reflect.args(Reflect.field(2597746294363794435L,
                        key).get(null), Reflect.field(2660475781533954581L, key).get(null),
                        Reflect.field(2597581388921995839L, key).get(null), builderKey,
                        (BiFunction<CardEvent, ActionKey, Callback>) (event, actionKey) -> {
                    // The resolver uses its own fixed key, independent of rebind's key, and
                    // derives its state-query triple from it.
                    try {
                        long lambdaKey = 105180978414313L;
                        long stateKey = lambdaKey ^ 0x26a73b70dca9L;
                        int stateHigh = (int) (stateKey >>> 48);
                        int stateMid = (int) (stateKey << 16 >>> 32);
                        int stateLow = (int) (stateKey << 48 >>> 48);
                        boolean bypass = Flags.bypass();
                        Object resolved;
                        done: {
                            lookup: {
                                IllegalStateException failure;
                                try {
                                    // Queries the event with the state triple. With bypass set,
                                    // the query's result itself is returned, cast to Callback.
                                    Object[] stateArgs = Reflect.args((char) stateHigh, stateMid, (char) stateLow);
                                    Method stateMethod = Reflect.method(43228793446227557L, lambdaKey);
                                    try {
                                        resolved = stateMethod.invoke(event, stateArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (bypass) {
                                        break done;
                                    }
                                    // A non-null answer routes the action to a RootTarget read
                                    // from a field of this. A null answer falls through to the
                                    // lookup by action key.
                                    if (resolved == null) {
                                        break lookup;
                                    }
                                } catch (IllegalStateException e) {
                                    try {
                                        throw passThrough(e);
                                    } catch (IllegalStateException again) {
                                        failure = again;
                                        throw passThrough(failure);
                                    }
                                }
                                try {
                                    return (RootTarget) Reflect.field(31878157730226331L, lambdaKey).get(this);
                                } catch (IllegalStateException e) {
                                    failure = e;
                                }
                                throw passThrough(failure);
                            }
                            // Looks up actionKey in a map held in a field of this. Under the usual
                            // Map.get contract, an absent key yields null, and that null is what
                            // the resolver returns.
                            Object bindingMap = Reflect.field(35698373345580970L, lambdaKey).get(this);
                            Object[] getArgs = Reflect.args(actionKey);
                            Method getMethod = Reflect.method(241878997186056102L, lambdaKey);
                            try {
                                resolved = getMethod.invoke(bindingMap, getArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        return (Callback) resolved;
                    } catch (Throwable undeclared) {
                        throw sneakyThrow(undeclared);
                    }
                });
                Method bindMethod = Reflect.method(2598012207191770041L, key);
                try {
                    bindMethod.invoke(this, bindArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Registers the component kind with a new ArrayList built from the map's key set. The
            // ArrayList is a separate list in the map's key iteration order, so later changes to
            // the map do not alter what was passed.
            Object componentKind = Reflect.field(2597490561779263814L, key).get(null);
            Object bindingMap = Reflect.field(2597715627470861272L, key).get(this);
            Object[] keySetArgs = Reflect.noArgs();
            Method keySetMethod = Reflect.method(2840500746894548918L, key);
            Set keys;
            try {
                keys = (Set) keySetMethod.invoke(bindingMap, keySetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] registerArgs = Reflect.args(componentKind, registerKey, new ArrayList(keys));
            Method registerMethod = Reflect.method(2881352794605075068L, key);
            try {
                registerMethod.invoke(this, registerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A second registration through the same method id, this time with two static field
            // values around registerKey.
            Object[] defaultArgs = Reflect.args(Reflect.field(2597581388921995839L,
                    key).get(null), registerKey, Reflect.field(2879413577866682133L, key).get(null));
            Method defaultMethod = Reflect.method(2881352794605075068L, key);
            try {
                defaultMethod.invoke(this, defaultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Asks the dispatcher for its current ComponentHost. The links below are made only
            // when that is the same instance as host, compared by reference rather than with
            // equals.
            Object[] hostArgs = Reflect.args(hostKey);
            Method hostMethod = Reflect.method(2648958154238747761L, key);
            ComponentHost currentHost;
            try {
                currentHost = (ComponentHost) hostMethod.invoke(dispatcher, hostArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (host == currentHost) {
                // Reads a name from the dispatcher. With a non-negative key and a non-null name,
                // it registers an option on this with that name and an empty ProxyOption array.
                Object[] nameArgs = Reflect.args(nameKey);
                Method nameMethod = Reflect.method(2648224947954847102L, key);
                String name;
                try {
                    name = (String) nameMethod.invoke(dispatcher, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object items;
                collect: {
                    try {
                        items = name;
                        // A negative key leaves the collect block with items still set to the
                        // name, so the list-building call below is skipped.
                        if (key < 0L) {
                            break collect;
                        }
                        if (items != null) {
                            Object[] optionArgs = Reflect.args(Reflect.field(2600713460100183140L,
                                    key).get(null), name, optionsKey, new ProxyOption[0]);
                            Method optionMethod = Reflect.method(2658203933435131735L, key);
                            try {
                                optionMethod.invoke(this, optionArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (IllegalStateException e) {
                        throw passThrough(e);
                    }
                    // The argument (itemsKey) matches collectItems, which returns a new list with
                    // a single field value first, followed by the history values.
                    Object[] itemsArgs = Reflect.args(itemsKey);
                    Method itemsMethod = Reflect.method(2597627338716765882L, key);
                    try {
                        items = itemsMethod.invoke(this, itemsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] iteratorArgs = Reflect.noArgs();
                Method iteratorMethod = Reflect.method(2880461415620440515L, key);
                Object source = items;
                Iterator iterator;
                try {
                    iterator = (Iterator) iteratorMethod.invoke(source, iteratorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Each pass checks hasNext first and returns when it is false. For three items
                // with checked set, three passes link the items and the fourth returns; with
                // checked false, only the first item is linked.
                do {
                    Object[] hasNextArgs = Reflect.noArgs();
                    Method hasNextMethod = Reflect.method(2866476204170373179L, key);
                    boolean hasNext;
                    try {
                        hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!hasNext) {
                        return;
                    }
                    Object[] nextArgs = Reflect.noArgs();
                    Method nextMethod = Reflect.method(2866425894107159970L, key);
                    Object next;
                    try {
                        next = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Each element is cast to Callback, so every collected item must be a Callback
                    // for the loop to complete.
                    Callback callback = (Callback) next;
                    // This receives a Consumer<ProxyEvent> that forwards each event to the current
                    // callback. The lambda captures that iteration's own local, so each consumer
                    // stays bound to its own item.
                    Object[] childArgs = Reflect.args(Reflect.field(2600713460100183140L,
                            key).get(null), (Consumer<ProxyEvent>) event -> {
                        try {
                            long eventKey = 135532617379681L;
                            Object[] forwardArgs = Reflect.args(Reflect.field(-5913912324184162914L,
                                    eventKey).get(null), eventKey ^ 0x5fdc6d6b92L, event);
                            Method forwardMethod = Reflect.method(-5978281860432443499L, eventKey);
                            try {
                                forwardMethod.invoke(callback, forwardArgs);
                                return;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable undeclared) {
                            throw sneakyThrow(undeclared);
                        }
                    }, (char) childHigh, childMid, (char) childLow);
                    Method childMethod = Reflect.method(2819052734299086480L, key);
                    try {
                        childMethod.invoke(this, childArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The reverse link: the callback receives a Consumer<ProxyEvent> that forwards
                    // its events to this. Together with the previous registration, this makes the
                    // link two-way.
                    Object[] listenerArgs = Reflect.args(Reflect.field(2600713460100183140L,
                            key).get(null), (Consumer<ProxyEvent>) event -> {
                        try {
                            long eventKey = 100908374192861L;
                            Object[] forwardArgs = Reflect.args(Reflect.field(8093444144971472930L,
                                    eventKey).get(null), eventKey ^ 0x20dd7622b62eL, event);
                            Method forwardMethod = Reflect.method(8339180608956132922L, eventKey);
                            try {
                                forwardMethod.invoke(this, forwardArgs);
                                return;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable undeclared) {
                            throw sneakyThrow(undeclared);
                        }
                    }, (char) listenerHigh, listenerMid, (char) listenerLow);
                    Method listenerMethod = Reflect.method(2662581215560746806L, key);
                    try {
                        listenerMethod.invoke(callback, listenerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } while (checked);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds a new list with a single value read from a field of this first, followed by every
     * value of the history collection held in another field. The caller gets a list it can change
     * without touching either field. For example, a history of size 3 gives a four-element list
     * with the single value at index 0.
     */
    @NotNull
    private List collectItems(long key) {
        try {
            Object history = Reflect.field(-5368086259163258284L, key).get(this);
            Object[] sizeArgs = Reflect.noArgs();
            Method sizeMethod = Reflect.method(-5400458929172253516L, key);
            int size;
            try {
                // The size is read before the list is created, so the capacity below fits the
                // history as it stands at this moment.
                size = (Integer) sizeMethod.invoke(history, sizeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A capacity of size + 1 leaves room for the leading value plus every history value,
            // so the two additions need no regrowth. For example, size 3 gives capacity 4.
            ArrayList list = new ArrayList<>(size + 1);
            try {
                // The single value is added first, so it always sits at index 0, ahead of the
                // history values.
                Object[] addArgs = Reflect.args(Reflect.field(-5364020777402034843L,
                        key).get(this));
                Method addMethod = Reflect.method(-5383084426638157274L, key);
                try {
                    addMethod.invoke(list, addArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Reads the history field again with the same id and key as before, so it names
                // the same field, and takes its values for addAll.
                Object currentHistory = Reflect.field(-5368086259163258284L, key).get(this);
                Object[] valuesArgs = Reflect.noArgs();
                Method valuesMethod = Reflect.method(-5281954300909818180L, key);
                Object values;
                try {
                    values = valuesMethod.invoke(currentHistory, valuesArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // addAll appends the values in the order their collection iterates them.
                Object[] addAllArgs = Reflect.args(values);
                Method addAllMethod = Reflect.method(-5363917664085799924L, key);
                try {
                    addAllMethod.invoke(list, addAllArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key > 0L && list == null) {
                    Object[] errorArgs = Reflect.args(7);
                    Method errorMethod = Reflect.method(-5367793815804101780L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return list;
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Looks up this model's host and, when one exists and bypass is not set, computes a
     * description of that host and applies it under a fixed kind. When there is no host it returns
     * without doing anything, so calling it early is harmless.
     */
    @Override
    public void refreshState(long key) {
        try {
            // Two keys derived by XOR, one for the host lookup and one for the apply call.
            long hostKey = key ^ 0x74e6a33901L;
            long applyKey = key ^ 0x2ef07de7176eL;
            boolean bypass = Flags.bypass();
            // Host lookup on this with (hostKey, static field value). The result is cast to
            // ComponentHost.
            Object[] hostArgs = Reflect.args(hostKey,
                    Reflect.field(-3321541380105709812L, key).get(null));
            Method hostMethod = Reflect.method(-3310116980560656090L, key);
            Object value;
            try {
                value = hostMethod.invoke(this, hostArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ComponentHost host = (ComponentHost) value;
            boolean skip = bypass;
            present: {
                IllegalStateException failure;
                try {
                    // With bypass set the method ends here, whatever the host.
                    if (skip) {
                        return;
                    }
                    // A null host means nothing to refresh, so the method returns quietly instead
                    // of failing.
                    if (host != null) {
                        break present;
                    }
                } catch (IllegalStateException e) {
                    try {
                        throw passThrough(e);
                    } catch (IllegalStateException again) {
                        failure = again;
                        throw passThrough(failure);
                    }
                }
                try {
                    return;
                } catch (IllegalStateException e) {
                    failure = e;
                }
                throw passThrough(failure);
            }
            // Reads the kind from a static field and builds the description by calling a method of
            // this with the host as its only argument.
            Object kind = Reflect.field(-3319785141039167725L, key).get(null);
            Object[] describeArgs = Reflect.args(host);
            Method describeMethod = Reflect.method(-3385131975384907678L, key);
            Object description;
            try {
                description = describeMethod.invoke(this, describeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Applies the description under that kind on this. This step is reached only with a
            // non-null host.
            Object[] applyArgs = Reflect.args(kind, applyKey, description);
            Method applyMethod = Reflect.method(-3244079672905805958L, key);
            try {
                applyMethod.invoke(this, applyArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * With the checked flag set, runs at most once per instance: it returns at once when the guard
     * field is already true, and sets the guard only after activation succeeds. Only an
     * EditorTarget callback is considered. Its state must be a particular ConnectionState
     * constant, it must pass the static match, and its CardEvent must not be busy. Activation
     * happens when the event's list is null or its Boolean list query answers true.
     */
    private void attach(Callback callback, long key) {
        try {
            // Per-call keys derived by XOR. The match and list keys are split into char, int and
            // char triples for callees of that shape.
            long stateKey = key ^ 0x19984ed987b9L;
            long matchKey = key ^ 0x647eb69e05e3L;
            int matchHigh = (int) (matchKey >>> 48);
            int matchMid = (int) (matchKey << 16 >>> 32);
            int matchLow = (int) (matchKey << 48 >>> 48);
            long busyKey = key ^ 0x11e4cda39118L;
            long listKey = key ^ 0x35094dd8b365L;
            int listHigh = (int) (listKey >>> 48);
            int listMid = (int) (listKey << 16 >>> 32);
            int listLow = (int) (listKey << 48 >>> 48);
            long activateKey = key ^ 0x322f08809a0aL;
            boolean checked = Flags.checked();
            Callback candidate;
            typed: {
                boolean flag;
                attachedCheck: {
                    try {
                        // The guard field. The same id and key are used at the end of this method
                        // to set it to true, so this read and that write refer to the same field.
                        flag = Reflect.field(8048382912188502558L, key).getBoolean(this);
                        if (!checked) {
                            break attachedCheck;
                        }
                        if (flag) {
                            return;
                        }
                    } catch (IllegalStateException e) {
                        throw passThrough(e);
                    }
                    try {
                        candidate = callback;
                        if (!checked) {
                            break typed;
                        }
                        // Callbacks that are not an EditorTarget leave without any change.
                        // instanceof is false for null, so a null callback leaves here too.
                        flag = candidate instanceof EditorTarget;
                    } catch (IllegalStateException e) {
                        throw passThrough(e);
                    }
                }
                if (!flag) {
                    return;
                }
                candidate = callback;
            }
            // On the checked path this cast cannot fail, because the instanceof test above has
            // already passed.
            EditorTarget editor = (EditorTarget) candidate;
            Object value;
            stateResolved: {
                IllegalStateException failure;
                IllegalStateException rethrown;
                failed: {
                    try {
                        // Queries the callback's state and compares it by reference with a
                        // ConnectionState constant. Any other state, including null, returns
                        // without activation.
                        Object[] stateArgs = Reflect.args(stateKey,
                                Reflect.field(8021840785661681315L, key).get(null));
                        Method stateMethod = Reflect.method(8016655569476995952L, key);
                        Object state;
                        try {
                            state = stateMethod.invoke(callback, stateArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (state != (ConnectionState) Reflect.field(8023090750586905779L, key).get(null)) {
                            return;
                        }
                        value = editor;
                        if (!checked) {
                            break stateResolved;
                        }
                    } catch (IllegalStateException e) {
                        try {
                            throw passThrough(e);
                        } catch (IllegalStateException again) {
                            failure = again;
                            break failed;
                        }
                    }
                    try {
                        try {
                            // A static predicate with the editor and the match triple, the
                            // parameter shape of isMatching. A false answer returns without
                            // activation.
                            Object[] matchArgs = Reflect.args(value, (char) matchHigh, matchMid, (char) matchLow);
                            Method matchMethod = Reflect.method(8051644329523405114L, key);
                            boolean matches;
                            try {
                                matches = (Boolean) matchMethod.invoke(null, matchArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!matches) {
                                return;
                            }
                        } catch (IllegalStateException e) {
                            failure = e;
                            break failed;
                        }
                        // Uses the same method id as the state query, but with a different static
                        // field value. The answer is treated as the CardEvent examined below.
                        Object[] eventArgs = Reflect.args(stateKey,
                                Reflect.field(8021822752047493994L, key).get(null));
                        Method eventMethod = Reflect.method(8016655569476995952L, key);
                        try {
                            value = eventMethod.invoke(callback, eventArgs);
                            break stateResolved;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalStateException e) {
                        rethrown = e;
                        throw passThrough(rethrown);
                    }
                }
                try {
                    throw passThrough(failure);
                } catch (IllegalStateException e) {
                    rethrown = e;
                }
                throw passThrough(rethrown);
            }
            CardEvent event = (CardEvent) value;
            IllegalStateException failure;
            // Nested labels again act as jumps. Breaking out of activate goes to the activation
            // call, resultReady to the Boolean check, and the failure labels to the rethrow
            // blocks.
            activate: {
                InvocationTargetException invocationFailure;
                invocationFailed: {
                    Object result;
                    resultReady: {
                        IllegalStateException listFailure;
                        IllegalStateException listRethrown;
                        listFailed: {
                            boolean proceed;
                            nullCheck: {
                                busyCheck: {
                                    IllegalStateException busyFailure;
                                    try {
                                        result = event;
                                        proceed = checked;
                                        if (key < 0L) {
                                            break nullCheck;
                                        }
                                        if (!proceed) {
                                            break busyCheck;
                                        }
                                        // Calls a busy query on the event. A busy event returns at
                                        // once, so an editor whose event is busy is left
                                        // unattached and can be attached by a later call.
                                        Object[] busyArgs = Reflect.args(busyKey);
                                        Method busyMethod = Reflect.method(8023132328644517782L, key);
                                        Object target = result;
                                        boolean busy;
                                        try {
                                            busy = (Boolean) busyMethod.invoke(target, busyArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (busy) {
                                            return;
                                        }
                                    } catch (IllegalStateException e) {
                                        try {
                                            throw passThrough(e);
                                        } catch (IllegalStateException again) {
                                            busyFailure = again;
                                            throw passThrough(busyFailure);
                                        }
                                    }
                                    try {
                                        // Fetches the event's list with the list triple. The check
                                        // that follows decides whether activation happens.
                                        Object[] listArgs = Reflect.args((char) listHigh, listMid, (char) listLow);
                                        Method listMethod = Reflect.method(8022467800717472169L, key);
                                        try {
                                            result = listMethod.invoke(event, listArgs);
                                            break busyCheck;
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    } catch (IllegalStateException e) {
                                        busyFailure = e;
                                    }
                                    throw passThrough(busyFailure);
                                }
                                try {
                                    if (key < 0L) {
                                        break resultReady;
                                    }
                                    proceed = checked;
                                } catch (IllegalStateException e) {
                                    listFailure = e;
                                    break listFailed;
                                }
                            }
                            listLookup: {
                                try {
                                    if (!proceed) {
                                        break listLookup;
                                    }
                                    // A null list counts as grounds for activation and jumps
                                    // straight to the activation call.
                                    if (result == null) {
                                        break activate;
                                    }
                                } catch (IllegalStateException e) {
                                    listFailure = e;
                                    break listFailed;
                                }
                                try {
                                    Object[] listArgs = Reflect.args((char) listHigh, listMid, (char) listLow);
                                    Method listMethod = Reflect.method(8022467800717472169L, key);
                                    try {
                                        result = listMethod.invoke(event, listArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } catch (IllegalStateException e) {
                                    listRethrown = e;
                                    throw passThrough(listRethrown);
                                }
                            }
                            // Calls a no-argument Boolean query on the list and carries the answer
                            // to the check below.
                            try {
                                List list = (List) result;
                                Object[] emptyArgs = Reflect.noArgs();
                                Method emptyMethod = Reflect.method(7816107179528354672L, key);
                                try {
                                    result = emptyMethod.invoke(list, emptyArgs);
                                    break resultReady;
                                } catch (InvocationTargetException e) {
                                    invocationFailure = e;
                                    break invocationFailed;
                                }
                            } catch (IllegalStateException e) {
                                failure = e;
                                throw passThrough(failure);
                            }
                        }
                        try {
                            throw passThrough(listFailure);
                        } catch (IllegalStateException e) {
                            listRethrown = e;
                        }
                        throw passThrough(listRethrown);
                    }
                    try {
                        boolean enabled;
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            enabled = (Boolean) result;
                        } catch (InvocationTargetException e) {
                            invocationFailure = e;
                            break invocationFailed;
                        }
                        // A true answer activates the editor. A false answer returns, leaving the
                        // guard false.
                        if (enabled) {
                            break activate;
                        }
                        return;
                    } catch (IllegalStateException e) {
                        failure = e;
                        throw passThrough(failure);
                    }
                }
                // An InvocationTargetException from the list query is replaced by its target
                // exception and thrown from here.
                try {
                    throw invocationFailure.getTargetException();
                } catch (IllegalStateException e) {
                    failure = e;
                    throw passThrough(failure);
                }
            }
            try {
                // Activates the editor with activateKey.
                Object[] activateArgs = Reflect.args(activateKey);
                Method activateMethod = Reflect.method(8043657023121726111L, key);
                try {
                    activateMethod.invoke(editor, activateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The guard is set only after activation returns. If activation throws, the guard
                // stays false and a later call can try again.
                Reflect.field(8048382912188502558L, key).setBoolean(this, true);
                return;
            } catch (IllegalStateException e) {
                failure = e;
            }
            throw passThrough(failure);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns true only when the settings' CardEvent is non-null, is not busy, and reports a kind
     * identical to a particular CardKind constant. A null settings raises throwError(8) unless
     * bypass is set. keyMid's sign selects the path: a positive middle part with bypass off
     * returns false on a null event.
     */
    private static boolean isMatching(@NotNull ConsentSettings settings, char keyHigh, int keyMid, char keyLow) {
        try {
            // Joins the three parts back into the 64-bit key. For example, with high 1, mid -1 and
            // low 3: (long) -1 << 32 >>> 16 gives 0x0000FFFFFFFF0000, and OR-ing in
            // 0x0001000000000000 and 3 gives 0x0001FFFFFFFF0003. The casts and shifts discard the
            // int's sign extension.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long eventKey = key ^ 0x7de6f847825aL;
            long busyKey = key ^ 0x759a7b3d94fbL;
            long kindKey = key ^ 0x5177fb46b686L;
            int kindHigh = (int) (kindKey >>> 48);
            int kindMid = (int) (kindKey << 16 >>> 32);
            int kindLow = (int) (kindKey << 48 >>> 48);
            boolean bypass = Flags.bypass();
            Object value;
            resolved: {
                validated: {
                    IllegalStateException failure;
                    try {
                        // With bypass set, both the null check and the event lookup are skipped.
                        value = settings;
                        if (bypass) {
                            break resolved;
                        }
                        if (value != null) {
                            break validated;
                        }
                    } catch (IllegalStateException e) {
                        try {
                            throw passThrough(e);
                        } catch (IllegalStateException again) {
                            failure = again;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        // Calls a static member with the single argument 8, the shape of
                        // throwError(int), which throws an IllegalArgumentException.
                        Object[] errorArgs = Reflect.args(8);
                        Method errorMethod = Reflect.method(7660867745838982333L, key);
                        try {
                            errorMethod.invoke(null, errorArgs);
                            break validated;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalStateException e) {
                        failure = e;
                    }
                    throw passThrough(failure);
                }
                // Fetches the CardEvent from settings with eventKey and a static field value.
                Object[] eventArgs = Reflect.args(eventKey,
                        Reflect.field(7690163443430306327L, key).get(null));
                Method eventMethod = Reflect.method(7684132425412857491L, key);
                try {
                    value = eventMethod.invoke(settings, eventArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            CardEvent event = (CardEvent) value;
            Object kind;
            decided: {
                IllegalStateException failure;
                IllegalStateException rethrown;
                failed: {
                    boolean skip;
                    busyCheck: {
                        try {
                            kind = event;
                            skip = bypass;
                            // A middle part of zero or less skips the null-event test and goes to
                            // the bypass test. A positive middle part with bypass off returns
                            // false on a null event.
                            if (keyMid <= 0) {
                                break busyCheck;
                            }
                            if (!skip) {
                                if (kind == null) {
                                    return false;
                                }
                                kind = event;
                            }
                        } catch (IllegalStateException e) {
                            throw passThrough(e);
                        }
                        try {
                            if (keyMid < 0) {
                                break decided;
                            }
                            skip = bypass;
                        } catch (IllegalStateException e) {
                            failure = e;
                            break failed;
                        }
                    }
                    try {
                        // With bypass set, kind is left as the event itself and compared as is
                        // below.
                        if (skip) {
                            break decided;
                        }
                        // A busy event gives false at once, without asking for its kind.
                        Object[] busyArgs = Reflect.args(busyKey);
                        Method busyMethod = Reflect.method(7688911366745299573L, key);
                        Object target = kind;
                        boolean busy;
                        try {
                            busy = (Boolean) busyMethod.invoke(target, busyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (busy) {
                            return false;
                        }
                    } catch (IllegalStateException e) {
                        failure = e;
                        break failed;
                    }
                    try {
                        // Asks the event for its kind with the kind triple. The answer is compared
                        // below.
                        Object[] kindArgs = Reflect.args((char) kindHigh, kindMid, (char) kindLow);
                        Method kindMethod = Reflect.method(7689583600145544266L, key);
                        try {
                            kind = kindMethod.invoke(event, kindArgs);
                            break decided;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalStateException e) {
                        rethrown = e;
                        throw passThrough(rethrown);
                    }
                }
                try {
                    throw passThrough(failure);
                } catch (IllegalStateException e) {
                    rethrown = e;
                }
                throw passThrough(rethrown);
            }
            try {
                // == compares references, so only that exact constant object gives true, and a
                // null kind gives false.
                if (kind == (CardKind) Reflect.field(7607116289282964392L, key).get(null)) {
                    return true;
                }
                return false;
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a LinkedHashMap with at most three entries, added in order for the first
     * ComponentTarget, the first EditorTarget and the first ConsentState in callbacks. Each
     * entry's key is a static field value. A null list raises throwError(9). Iterating the result
     * follows that insertion order, which rebind relies on when it copies the key set.
     */
    private Map buildIndex(@NotNull char keyHigh, @NotNull List callbacks, int keyMid, char keyLow) {
        try {
            // Joins the split key back together the same way as in isMatching. For example, high
            // 0, mid 2 and low 5 give 0x0000000000020005.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long findKey = key ^ 0x59d7d5679d22L;
            try {
                if (callbacks == null) {
                    Object[] errorArgs = Reflect.args(9);
                    Method errorMethod = Reflect.method(-8920326878872597799L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
            // LinkedHashMap keeps insertion order. If two entries share a key, the later put
            // replaces the value but keeps the earlier position.
            LinkedHashMap map = new LinkedHashMap<>();
            // The arguments (findKey, callbacks, type) match findFirstOf, so each search yields an
            // Optional over the first callback assignable to that type.
            Object[] componentArgs = Reflect.args(findKey, callbacks, ComponentTarget.class);
            Method findComponentMethod = Reflect.method(-8919391960081519698L, key);
            Object component;
            try {
                component = findComponentMethod.invoke(this, componentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A consumer that puts (static field value, callback) into map. It uses its own fixed
            // key, independent of this method's key.
            Object[] putComponentArgs = Reflect.args((Consumer<Callback>) callback -> {
                try {
                    long putKey = 14881388677366L;
                    Object[] putArgs = Reflect.args(Reflect.field(-3920091774550754499L,
                            putKey).get(null), callback);
                    Method putMethod = Reflect.method(-3936237931236946687L, putKey);
                    try {
                        putMethod.invoke(map, putArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            });
            // Hands the consumer to the search result, so the map gains an entry only when that
            // call runs the consumer.
            Method addComponentMethod = Reflect.method(-8702950706840118704L, key);
            try {
                addComponentMethod.invoke(component, putComponentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The same search and put for EditorTarget. Its entry goes in after the component
            // entry.
            Object[] editorArgs = Reflect.args(findKey, callbacks, EditorTarget.class);
            Method findEditorMethod = Reflect.method(-8919391960081519698L, key);
            Object editor;
            try {
                editor = findEditorMethod.invoke(this, editorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] putEditorArgs = Reflect.args((Consumer<Callback>) callback -> {
                try {
                    long putKey = 16787899340708L;
                    Object[] putArgs = Reflect.args(Reflect.field(-2969340638576710102L,
                            putKey).get(null), callback);
                    Method putMethod = Reflect.method(-3022567667215101357L, putKey);
                    try {
                        putMethod.invoke(map, putArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            });
            Method addEditorMethod = Reflect.method(-8702950706840118704L, key);
            try {
                addEditorMethod.invoke(editor, putEditorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The same search and put for ConsentState, the last of the three. The map is returned
            // right after this call.
            Object[] consentArgs = Reflect.args(findKey, callbacks, ConsentState.class);
            Method findConsentMethod = Reflect.method(-8919391960081519698L, key);
            Object consent;
            try {
                consent = findConsentMethod.invoke(this, consentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] putConsentArgs = Reflect.args((Consumer<Callback>) callback -> {
                try {
                    long putKey = 133187969164318L;
                    Object[] putArgs = Reflect.args(Reflect.field(2697975595950055471L,
                            putKey).get(null), callback);
                    Method putMethod = Reflect.method(2717879348391698921L, putKey);
                    try {
                        putMethod.invoke(map, putArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            });
            Method addConsentMethod = Reflect.method(-8702950706840118704L, key);
            try {
                addConsentMethod.invoke(consent, putConsentArgs);
                return map;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Finds the first callback whose runtime class is the given type or a subtype of it, and
     * returns it as an Optional. The type test is done by isAssignableTo, and a static factory
     * builds the Optional.
     */
    private Optional findFirstOf(long key, List callbacks, Class type) {
        try {
            // ContainerUtil.find returns the first matching element, or null when none matches.
            Object[] foundArgs = Reflect.args((Callback) ContainerUtil.find(callbacks,
                    callback -> isAssignableTo(type, (Callback) callback)));
            // A static member, called with a null receiver, turns the match, or null, into the
            // returned Optional.
            Method optionalMethod = Reflect.method(1880872022978984901L, key);
            try {
                return (Optional) optionalMethod.invoke(null, foundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * True when the callback's runtime class is type itself or extends or implements it. For
     * example, type EditorTarget matches any callback whose class implements EditorTarget. A null
     * callback makes getClass throw NullPointerException.
     */
    private static boolean isAssignableTo(Class type, Callback callback) {
        return type.isAssignableFrom(callback.getClass());
    }

    /**
     * instanceof test, false for a null callback.
     */
    private static boolean isEditor(Callback callback) {
        return callback instanceof EditorTarget;
    }

    /**
     * instanceof test, false for a null callback. requireElements uses it to require at least one
     * root.
     */
    private static boolean isRoot(Callback callback) {
        return callback instanceof RootTarget;
    }

    // Reports a null argument, or a null return value for index 7
    private static void throwError(int index) {
        // A fixed key for every message, cast to int so that only its low 32 bits reach
        // decodeString.
        long key = 66641714506703L;
        boolean checked = Flags.checked();
        String pattern;
        // Picks the format pattern: index 7 gets its own pattern, and every other index shares the
        // default one.
        patternChosen: {
            try {
                switch (index) {
                    case 7:
                        break;
                    default:
                        pattern = decodeString(-1001899080 + -(char) -24679, -1001899080 + -(char) -22240, (int) key);
                        break patternChosen;
                }
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
            pattern = decodeString(-1001899080 + -(char) -24664, -1001899080 - 22494, (int) key);
        }
        // With the checked flag set, index 7 needs two format arguments and every other index
        // needs three, which sizes formatArgs below.
        int argCount;
        sized: {
            IllegalStateException failure;
            try {
                argCount = index;
                if (!checked) {
                    break sized;
                }
                switch (argCount) {
                    case 7:
                        argCount = 2;
                        break sized;
                    default:
                        break;
                }
            } catch (IllegalStateException e) {
                try {
                    throw passThrough(e);
                } catch (IllegalStateException again) {
                    failure = again;
                    throw passThrough(failure);
                }
            }
            try {
                argCount = 3;
                break sized;
            } catch (IllegalStateException e) {
                failure = e;
            }
            throw passThrough(failure);
        }
        // Fills the first format argument from table text shared by groups of indices: {0}, {1,
        // 5}, {2, 6}, {3, 4, 9}, {7} and {8}. Each break lands on the assignment for its group, so
        // the group's text is chosen by where control ends up.
        Object[] formatArgs;
        firstArgDone: {
            IllegalStateException caseEightFailure;
            caseEight: {
                IllegalStateException caseSevenFailure;
                caseSevenFailed: {
                    caseSeven: {
                        IllegalStateException caseNineFailure;
                        caseNineFailed: {
                            caseNine: {
                                IllegalStateException caseSixFailure;
                                caseSixFailed: {
                                    caseSix: {
                                        IllegalStateException caseFiveFailure;
                                        caseFiveFailed: {
                                            caseFive: {
                                                IllegalStateException defaultFailure;
                                                defaultFailed: {
                                                    try {
                                                        formatArgs = new Object[argCount];
                                                        if (!checked) {
                                                            break firstArgDone;
                                                        }
                                                        switch (index) {
                                                            case 1:
                                                            case 5:
                                                                break caseFive;
                                                            case 2:
                                                            case 6:
                                                                break caseSix;
                                                            case 3:
                                                            case 4:
                                                            case 9:
                                                                break caseNine;
                                                            case 7:
                                                                break caseSeven;
                                                            case 8:
                                                                break caseEight;
                                                            default:
                                                                break;
                                                        }
                                                    } catch (IllegalStateException e) {
                                                        try {
                                                            throw passThrough(e);
                                                        } catch (IllegalStateException again) {
                                                            defaultFailure = again;
                                                            break defaultFailed;
                                                        }
                                                    }
                                                    try {
                                                        try {
                                                            formatArgs[0] = decodeString(-1001899080 + -(char) -24665,
                                                                    -1001899080 + -(char) -25961, (int) key);
                                                            if (!checked) {
                                                                break caseFive;
                                                            }
                                                            break firstArgDone;
                                                        } catch (IllegalStateException e) {
                                                            defaultFailure = e;
                                                        }
                                                    } catch (IllegalStateException e) {
                                                        caseFiveFailure = e;
                                                        break caseFiveFailed;
                                                    }
                                                }
                                                try {
                                                    throw passThrough(defaultFailure);
                                                } catch (IllegalStateException e) {
                                                    caseFiveFailure = e;
                                                    break caseFiveFailed;
                                                }
                                            }
                                            try {
                                                try {
                                                    formatArgs[0] = decodeString(-1001899080 + -(char) -24666, -1001899080 - 32465,
                                                            (int) key);
                                                    if (!checked) {
                                                        break caseSix;
                                                    }
                                                    break firstArgDone;
                                                } catch (IllegalStateException e) {
                                                    caseFiveFailure = e;
                                                }
                                            } catch (IllegalStateException e) {
                                                caseSixFailure = e;
                                                break caseSixFailed;
                                            }
                                        }
                                        try {
                                            throw passThrough(caseFiveFailure);
                                        } catch (IllegalStateException e) {
                                            caseSixFailure = e;
                                            break caseSixFailed;
                                        }
                                    }
                                    try {
                                        try {
                                            formatArgs[0] = decodeString(-1001899080 + -(char) -24667, -1001899080 - 23593, (int) key);
                                            if (!checked) {
                                                break caseNine;
                                            }
                                            break firstArgDone;
                                        } catch (IllegalStateException e) {
                                            caseSixFailure = e;
                                        }
                                    } catch (IllegalStateException e) {
                                        caseNineFailure = e;
                                        break caseNineFailed;
                                    }
                                }
                                try {
                                    throw passThrough(caseSixFailure);
                                } catch (IllegalStateException e) {
                                    caseNineFailure = e;
                                    break caseNineFailed;
                                }
                            }
                            try {
                                try {
                                    formatArgs[0] = decodeString(-1001899080 + -(char) -24668, 1001899080 + 29631, (int) key);
                                    if (!checked) {
                                        break caseSeven;
                                    }
                                    break firstArgDone;
                                } catch (IllegalStateException e) {
                                    caseNineFailure = e;
                                }
                            } catch (IllegalStateException e) {
                                caseSevenFailure = e;
                                break caseSevenFailed;
                            }
                        }
                        try {
                            throw passThrough(caseNineFailure);
                        } catch (IllegalStateException e) {
                            caseSevenFailure = e;
                            break caseSevenFailed;
                        }
                    }
                    try {
                        try {
                            formatArgs[0] = decodeString(-1001899080 + -(char) -24669, -1001899080 - 29129, (int) key);
                            if (!checked) {
                                break caseEight;
                            }
                            break firstArgDone;
                        } catch (IllegalStateException e) {
                            caseSevenFailure = e;
                        }
                    } catch (IllegalStateException e) {
                        caseEightFailure = e;
                        throw passThrough(caseEightFailure);
                    }
                }
                try {
                    throw passThrough(caseSevenFailure);
                } catch (IllegalStateException e) {
                    caseEightFailure = e;
                    throw passThrough(caseEightFailure);
                }
            }
            try {
                formatArgs[0] = decodeString(-1001899080 + -(char) -24670, 1001899080 + 22945, (int) key);
                break firstArgDone;
            } catch (IllegalStateException e) {
                caseEightFailure = e;
            }
            throw passThrough(caseEightFailure);
        }
        // The second format argument is the same text for every index except 7, which has its own.
        secondArgDone: {
            IllegalStateException failure;
            try {
                switch (index) {
                    case 7:
                        break;
                    default:
                        formatArgs[1] = decodeString(-1001899080 + -(char) -24671, -1001899080 - 22471, (int) key);
                        if (!checked) {
                            break;
                        }
                        break secondArgDone;
                }
            } catch (IllegalStateException e) {
                try {
                    throw passThrough(e);
                } catch (IllegalStateException again) {
                    failure = again;
                    throw passThrough(failure);
                }
            }
            try {
                formatArgs[1] = decodeString(-1001899080 + -(char) -24656, -1001899080 + -(char) -27076, (int) key);
                break secondArgDone;
            } catch (IllegalStateException e) {
                failure = e;
            }
            throw passThrough(failure);
        }
        // Fills the third format argument by group: {0, 1, 2, 3}, {4}, {5, 6}, {8} and {9}. Index
        // 7 gets none, because its array holds only two slots.
        thirdArgDone: {
            IllegalStateException thirdFailure;
            thirdCaseNine: {
                IllegalStateException thirdEightFailure;
                thirdCaseEightFailed: {
                    thirdCaseEight: {
                        IllegalStateException thirdSevenFailure;
                        thirdCaseSevenFailed: {
                            thirdCaseSeven: {
                                IllegalStateException thirdFiveSixFailure;
                                thirdCaseFiveSixFailed: {
                                    thirdCaseFiveSix: {
                                        IllegalStateException thirdDefaultFailure;
                                        thirdDefaultFailed: {
                                            try {
                                                switch (index) {
                                                    case 4:
                                                        break;
                                                    case 5:
                                                    case 6:
                                                        break thirdCaseFiveSix;
                                                    case 7:
                                                        break thirdCaseSeven;
                                                    case 8:
                                                        break thirdCaseEight;
                                                    case 9:
                                                        break thirdCaseNine;
                                                    default:
                                                        formatArgs[2] = decodeString(-1001899080 + -(char) -24657, 1001899080 + 19281,
                                                                (int) key);
                                                        if (!checked) {
                                                            break;
                                                        }
                                                        break thirdArgDone;
                                                }
                                            } catch (IllegalStateException e) {
                                                try {
                                                    throw passThrough(e);
                                                } catch (IllegalStateException again) {
                                                    thirdDefaultFailure = again;
                                                    break thirdDefaultFailed;
                                                }
                                            }
                                            try {
                                                try {
                                                    formatArgs[2] = decodeString(-1001899080 + -(char) -24658, -1001899080 - 28277,
                                                            (int) key);
                                                    if (!checked) {
                                                        break thirdCaseFiveSix;
                                                    }
                                                    break thirdArgDone;
                                                } catch (IllegalStateException e) {
                                                    thirdDefaultFailure = e;
                                                }
                                            } catch (IllegalStateException e) {
                                                thirdFiveSixFailure = e;
                                                break thirdCaseFiveSixFailed;
                                            }
                                        }
                                        try {
                                            throw passThrough(thirdDefaultFailure);
                                        } catch (IllegalStateException e) {
                                            thirdFiveSixFailure = e;
                                            break thirdCaseFiveSixFailed;
                                        }
                                    }
                                    try {
                                        try {
                                            formatArgs[2] = decodeString(-1001899080 + -(char) -24659, -1001899080 - 30279, (int) key);
                                            if (!checked) {
                                                break thirdCaseSeven;
                                            }
                                            break thirdArgDone;
                                        } catch (IllegalStateException e) {
                                            thirdFiveSixFailure = e;
                                        }
                                    } catch (IllegalStateException e) {
                                        thirdSevenFailure = e;
                                        break thirdCaseSevenFailed;
                                    }
                                }
                                try {
                                    throw passThrough(thirdFiveSixFailure);
                                } catch (IllegalStateException e) {
                                    thirdSevenFailure = e;
                                    break thirdCaseSevenFailed;
                                }
                            }
                            try {
                                try {
                                    if (!checked) {
                                        break thirdCaseEight;
                                    }
                                    break thirdArgDone;
                                } catch (IllegalStateException e) {
                                    thirdSevenFailure = e;
                                }
                            } catch (IllegalStateException e) {
                                thirdEightFailure = e;
                                break thirdCaseEightFailed;
                            }
                        }
                        try {
                            throw passThrough(thirdSevenFailure);
                        } catch (IllegalStateException e) {
                            thirdEightFailure = e;
                            break thirdCaseEightFailed;
                        }
                    }
                    try {
                        try {
                            formatArgs[2] = decodeString(-1001899080 + -(char) -24660, -1001899080 + -(char) -27500, (int) key);
                            if (!checked) {
                                break thirdCaseNine;
                            }
                            break thirdArgDone;
                        } catch (IllegalStateException e) {
                            thirdEightFailure = e;
                        }
                    } catch (IllegalStateException e) {
                        thirdFailure = e;
                        throw passThrough(thirdFailure);
                    }
                }
                try {
                    throw passThrough(thirdEightFailure);
                } catch (IllegalStateException e) {
                    thirdFailure = e;
                    throw passThrough(thirdFailure);
                }
            }
            try {
                formatArgs[2] = decodeString(-1001899080 + -(char) -24661, -1001899080 + -(char) -23505, (int) key);
                break thirdArgDone;
            } catch (IllegalStateException e) {
                thirdFailure = e;
            }
            throw passThrough(thirdFailure);
        }
        RuntimeException error;
        created: {
            String message;
            try {
                // String.format fills the pattern from formatArgs. Index 7 becomes an
                // IllegalStateException and every other index an IllegalArgumentException.
                message = String.format(pattern, formatArgs);
                switch (index) {
                    case 7:
                        break;
                    default:
                        error = new IllegalArgumentException(message);
                        break created;
                }
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
            error = new IllegalStateException(message);
        }
        // Always reached, so the method never returns normally.
        throw error;
    }

    /**
     * Identity function. Callers write throw passThrough(e), which rethrows the same exception
     * object with its original stack trace.
     */
    private static IllegalStateException passThrough(IllegalStateException e) {
        return e;
    }

    // Decrypts the table entry selected by the arguments and caches it
    private static String decodeString(int index, int seed, int key) {
        // Three ints are combined by XOR with a constant, and the result is masked to 16 bits. The
        // slot must fall within 0 to 21, the length of both tables, or the array access throws.
        int slot = (index ^ key ^ 0xfffff7d7) & 0xffff;
        // Only the first request for a slot decodes it. After that the interned result comes
        // straight from the cache.
        if (lookupCache[slot] == null) {
            char[] chars = lookupStrings[slot].toCharArray();
            int salt;
            // The low byte of the stored first char selects one of 256 fixed shifts: cases 0 to
            // 254 are listed, and 255 falls to default.
            switch (chars[0] & 0xff) {
                case 0:
                    salt = 252;
                    break;
                case 1:
                    salt = 164;
                    break;
                case 2:
                    salt = 184;
                    break;
                case 3:
                    salt = 129;
                    break;
                case 4:
                    salt = 239;
                    break;
                case 5:
                    salt = 101;
                    break;
                case 6:
                    salt = 104;
                    break;
                case 7:
                    salt = 144;
                    break;
                case 8:
                    salt = 145;
                    break;
                case 9:
                    salt = 71;
                    break;
                case 10:
                    salt = 136;
                    break;
                case 11:
                    salt = 222;
                    break;
                case 12:
                    salt = 250;
                    break;
                case 13:
                    salt = 127;
                    break;
                case 14:
                    salt = 51;
                    break;
                case 15:
                    salt = 248;
                    break;
                case 16:
                    salt = 177;
                    break;
                case 17:
                    salt = 81;
                    break;
                case 18:
                    salt = 9;
                    break;
                case 19:
                    salt = 84;
                    break;
                case 20:
                    salt = 27;
                    break;
                case 21:
                    salt = 242;
                    break;
                case 22:
                    salt = 86;
                    break;
                case 23:
                    salt = 18;
                    break;
                case 24:
                    salt = 206;
                    break;
                case 25:
                    salt = 96;
                    break;
                case 26:
                    salt = 67;
                    break;
                case 27:
                    salt = 88;
                    break;
                case 28:
                    salt = 123;
                    break;
                case 29:
                    salt = 186;
                    break;
                case 30:
                    salt = 234;
                    break;
                case 31:
                    salt = 202;
                    break;
                case 32:
                    salt = 200;
                    break;
                case 33:
                    salt = 236;
                    break;
                case 34:
                    salt = 79;
                    break;
                case 35:
                    salt = 235;
                    break;
                case 36:
                    salt = 149;
                    break;
                case 37:
                    salt = 207;
                    break;
                case 38:
                    salt = 38;
                    break;
                case 39:
                    salt = 23;
                    break;
                case 40:
                    salt = 90;
                    break;
                case 41:
                    salt = 6;
                    break;
                case 42:
                    salt = 75;
                    break;
                case 43:
                    salt = 251;
                    break;
                case 44:
                    salt = 163;
                    break;
                case 45:
                    salt = 229;
                    break;
                case 46:
                    salt = 201;
                    break;
                case 47:
                    salt = 53;
                    break;
                case 48:
                    salt = 241;
                    break;
                case 49:
                    salt = 230;
                    break;
                case 50:
                    salt = 197;
                    break;
                case 51:
                    salt = 46;
                    break;
                case 52:
                    salt = 157;
                    break;
                case 53:
                    salt = 61;
                    break;
                case 54:
                    salt = 232;
                    break;
                case 55:
                    salt = 183;
                    break;
                case 56:
                    salt = 175;
                    break;
                case 57:
                    salt = 231;
                    break;
                case 58:
                    salt = 137;
                    break;
                case 59:
                    salt = 133;
                    break;
                case 60:
                    salt = 16;
                    break;
                case 61:
                    salt = 108;
                    break;
                case 62:
                    salt = 195;
                    break;
                case 63:
                    salt = 185;
                    break;
                case 64:
                    salt = 12;
                    break;
                case 65:
                    salt = 39;
                    break;
                case 66:
                    salt = 24;
                    break;
                case 67:
                    salt = 225;
                    break;
                case 68:
                    salt = 141;
                    break;
                case 69:
                    salt = 233;
                    break;
                case 70:
                    salt = 91;
                    break;
                case 71:
                    salt = 168;
                    break;
                case 72:
                    salt = 152;
                    break;
                case 73:
                    salt = 1;
                    break;
                case 74:
                    salt = 99;
                    break;
                case 75:
                    salt = 151;
                    break;
                case 76:
                    salt = 114;
                    break;
                case 77:
                    salt = 228;
                    break;
                case 78:
                    salt = 173;
                    break;
                case 79:
                    salt = 22;
                    break;
                case 80:
                    salt = 212;
                    break;
                case 81:
                    salt = 106;
                    break;
                case 82:
                    salt = 17;
                    break;
                case 83:
                    salt = 60;
                    break;
                case 84:
                    salt = 4;
                    break;
                case 85:
                    salt = 97;
                    break;
                case 86:
                    salt = 174;
                    break;
                case 87:
                    salt = 65;
                    break;
                case 88:
                    salt = 47;
                    break;
                case 89:
                    salt = 240;
                    break;
                case 90:
                    salt = 220;
                    break;
                case 91:
                    salt = 120;
                    break;
                case 92:
                    salt = 156;
                    break;
                case 93:
                    salt = 32;
                    break;
                case 94:
                    salt = 254;
                    break;
                case 95:
                    salt = 188;
                    break;
                case 96:
                    salt = 143;
                    break;
                case 97:
                    salt = 52;
                    break;
                case 98:
                    salt = 62;
                    break;
                case 99:
                    salt = 138;
                    break;
                case 100:
                    salt = 29;
                    break;
                case 101:
                    salt = 115;
                    break;
                case 102:
                    salt = 194;
                    break;
                case 103:
                    salt = 227;
                    break;
                case 104:
                    salt = 30;
                    break;
                case 105:
                    salt = 150;
                    break;
                case 106:
                    salt = 187;
                    break;
                case 107:
                    salt = 192;
                    break;
                case 108:
                    salt = 135;
                    break;
                case 109:
                    salt = 162;
                    break;
                case 110:
                    salt = 117;
                    break;
                case 111:
                    salt = 87;
                    break;
                case 112:
                    salt = 223;
                    break;
                case 113:
                    salt = 31;
                    break;
                case 114:
                    salt = 154;
                    break;
                case 115:
                    salt = 139;
                    break;
                case 116:
                    salt = 244;
                    break;
                case 117:
                    salt = 132;
                    break;
                case 118:
                    salt = 110;
                    break;
                case 119:
                    salt = 209;
                    break;
                case 120:
                    salt = 146;
                    break;
                case 121:
                    salt = 180;
                    break;
                case 122:
                    salt = 178;
                    break;
                case 123:
                    salt = 191;
                    break;
                case 124:
                    salt = 98;
                    break;
                case 125:
                    salt = 255;
                    break;
                case 126:
                    salt = 211;
                    break;
                case 127:
                    salt = 253;
                    break;
                case 128:
                    salt = 82;
                    break;
                case 129:
                    salt = 80;
                    break;
                case 130:
                    salt = 246;
                    break;
                case 131:
                    salt = 107;
                    break;
                case 132:
                    salt = 69;
                    break;
                case 133:
                    salt = 189;
                    break;
                case 134:
                    salt = 215;
                    break;
                case 135:
                    salt = 131;
                    break;
                case 136:
                    salt = 100;
                    break;
                case 137:
                    salt = 36;
                    break;
                case 138:
                    salt = 2;
                    break;
                case 139:
                    salt = 159;
                    break;
                case 140:
                    salt = 161;
                    break;
                case 141:
                    salt = 102;
                    break;
                case 142:
                    salt = 196;
                    break;
                case 143:
                    salt = 155;
                    break;
                case 144:
                    salt = 89;
                    break;
                case 145:
                    salt = 66;
                    break;
                case 146:
                    salt = 37;
                    break;
                case 147:
                    salt = 34;
                    break;
                case 148:
                    salt = 210;
                    break;
                case 149:
                    salt = 5;
                    break;
                case 150:
                    salt = 205;
                    break;
                case 151:
                    salt = 171;
                    break;
                case 152:
                    salt = 59;
                    break;
                case 153:
                    salt = 119;
                    break;
                case 154:
                    salt = 181;
                    break;
                case 155:
                    salt = 214;
                    break;
                case 156:
                    salt = 55;
                    break;
                case 157:
                    salt = 8;
                    break;
                case 158:
                    salt = 85;
                    break;
                case 159:
                    salt = 25;
                    break;
                case 160:
                    salt = 169;
                    break;
                case 161:
                    salt = 121;
                    break;
                case 162:
                    salt = 142;
                    break;
                case 163:
                    salt = 78;
                    break;
                case 164:
                    salt = 124;
                    break;
                case 165:
                    salt = 76;
                    break;
                case 166:
                    salt = 190;
                    break;
                case 167:
                    salt = 43;
                    break;
                case 168:
                    salt = 176;
                    break;
                case 169:
                    salt = 166;
                    break;
                case 170:
                    salt = 243;
                    break;
                case 171:
                    salt = 170;
                    break;
                case 172:
                    salt = 49;
                    break;
                case 173:
                    salt = 112;
                    break;
                case 174:
                    salt = 68;
                    break;
                case 175:
                    salt = 95;
                    break;
                case 176:
                    salt = 94;
                    break;
                case 177:
                    salt = 167;
                    break;
                case 178:
                    salt = 7;
                    break;
                case 179:
                    salt = 122;
                    break;
                case 180:
                    salt = 19;
                    break;
                case 181:
                    salt = 48;
                    break;
                case 182:
                    salt = 50;
                    break;
                case 183:
                    salt = 21;
                    break;
                case 184:
                    salt = 42;
                    break;
                case 185:
                    salt = 44;
                    break;
                case 186:
                    salt = 249;
                    break;
                case 187:
                    salt = 10;
                    break;
                case 188:
                    salt = 179;
                    break;
                case 189:
                    salt = 172;
                    break;
                case 190:
                    salt = 204;
                    break;
                case 191:
                    salt = 20;
                    break;
                case 192:
                    salt = 56;
                    break;
                case 193:
                    salt = 28;
                    break;
                case 194:
                    salt = 147;
                    break;
                case 195:
                    salt = 237;
                    break;
                case 196:
                    salt = 116;
                    break;
                case 197:
                    salt = 224;
                    break;
                case 198:
                    salt = 245;
                    break;
                case 199:
                    salt = 118;
                    break;
                case 200:
                    salt = 126;
                    break;
                case 201:
                    salt = 103;
                    break;
                case 202:
                    salt = 93;
                    break;
                case 203:
                    salt = 0;
                    break;
                case 204:
                    salt = 14;
                    break;
                case 205:
                    salt = 105;
                    break;
                case 206:
                    salt = 45;
                    break;
                case 207:
                    salt = 15;
                    break;
                case 208:
                    salt = 128;
                    break;
                case 209:
                    salt = 130;
                    break;
                case 210:
                    salt = 213;
                    break;
                case 211:
                    salt = 111;
                    break;
                case 212:
                    salt = 125;
                    break;
                case 213:
                    salt = 3;
                    break;
                case 214:
                    salt = 134;
                    break;
                case 215:
                    salt = 218;
                    break;
                case 216:
                    salt = 33;
                    break;
                case 217:
                    salt = 40;
                    break;
                case 218:
                    salt = 198;
                    break;
                case 219:
                    salt = 57;
                    break;
                case 220:
                    salt = 77;
                    break;
                case 221:
                    salt = 247;
                    break;
                case 222:
                    salt = 92;
                    break;
                case 223:
                    salt = 203;
                    break;
                case 224:
                    salt = 165;
                    break;
                case 225:
                    salt = 54;
                    break;
                case 226:
                    salt = 64;
                    break;
                case 227:
                    salt = 26;
                    break;
                case 228:
                    salt = 216;
                    break;
                case 229:
                    salt = 11;
                    break;
                case 230:
                    salt = 219;
                    break;
                case 231:
                    salt = 208;
                    break;
                case 232:
                    salt = 74;
                    break;
                case 233:
                    salt = 160;
                    break;
                case 234:
                    salt = 70;
                    break;
                case 235:
                    salt = 83;
                    break;
                case 236:
                    salt = 73;
                    break;
                case 237:
                    salt = 35;
                    break;
                case 238:
                    salt = 41;
                    break;
                case 239:
                    salt = 113;
                    break;
                case 240:
                    salt = 221;
                    break;
                case 241:
                    salt = 238;
                    break;
                case 242:
                    salt = 109;
                    break;
                case 243:
                    salt = 158;
                    break;
                case 244:
                    salt = 13;
                    break;
                case 245:
                    salt = 193;
                    break;
                case 246:
                    salt = 148;
                    break;
                case 247:
                    salt = 140;
                    break;
                case 248:
                    salt = 182;
                    break;
                case 249:
                    salt = 58;
                    break;
                case 250:
                    salt = 217;
                    break;
                case 251:
                    salt = 63;
                    break;
                case 252:
                    salt = 72;
                    break;
                case 253:
                    salt = 226;
                    break;
                case 254:
                    salt = 199;
                    break;
                default:
                    salt = 153;
                    break;
            }
            int shift = salt;
            int mixed;
            // The even-position key is the low byte of seed ^ key minus the shift, wrapped into
            // the range 0 to 255. For example, a low byte of 0x10 with a shift of 0x20 gives 16 -
            // 32 = -16, which becomes 240.
            int evenKey = ((mixed = seed ^ key) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd-position key comes the same way from the second byte of seed ^ key, so even
            // and odd chars use independent key streams.
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even positions use the even key and odd positions the odd key. After each char, its
            // key is rotated right by 3 within 8 bits and XORed with the char just decoded. For
            // example, key 0x10 rotates to 0x02, and a decoded 0x41 makes the next key 0x43.
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int current = position;
                char original = chars[current];
                if (parity == 0) {
                    chars[current] = (char) (original ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[current] = (char) (original ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interned before caching, so repeated lookups of a slot return one shared instance.
            lookupCache[slot] = new String(chars).intern();
        }
        return lookupCache[slot];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original object is thrown whatever its type.
        // The RuntimeException return type exists only so that callers can write throw
        // sneakyThrow(x) and satisfy the compiler's definite-return checks.
        throw (T) thrown;
    }
}
