/*
 * Builds per-entry state, picks a current entry and wires listeners, with every callee found at
 * run time through f4 instead of named in the source. Every call site has the same shape: f4.c
 * yields a member whose get reads a value from this or from a static, f4.a packs the Object[]
 * arguments, f4.d yields the Method, and an InvocationTargetException is unwrapped so the callee's
 * own exception surfaces. Keys travel as one long or as a char, int and int triple that the long
 * packs, and each call derives its argument key by XOR with a fixed constant. Messages come from a
 * string table that the static block unpacks once and decodeString2 decrypts on first use.
 * refreshLicense holds most of the branching, driven by the int[] returned from a.T() and by the
 * sign of keyLow.
 */
package com.intellij.ide.T.n.T;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.T.n.Ta;
import com.intellij.ide.T.n.Tv;
import com.intellij.ide.T.t.f4;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Each overridden entry point takes a long key and passes it, together with a per-call constant,
 * to f4.c and f4.d, so the same constant with a different key can select a different member.
 */
public class K extends b implements u {
    /**
     * Assigned last in the static block, after both string tables are built.
     */
    private static final Logger LOG;
    @NotNull
    private final com.intellij.ide.T.l licenseSource;
    /**
     * Holds the caller's map exactly as passed to the constructor; this class stores the reference
     * and does not copy it.
     */
    private final Map<com.intellij.ide.T.Y, TF> stateMap;
    private final com.intellij.ide.T.n.Tn settings;
    private final com.intellij.ide.T.T.Y license;
    /**
     * Obtained from AppExecutorUtil each time an instance is created, so every instance holds the
     * application's shared executor service rather than a pool of its own.
     */
    private final Executor executor = AppExecutorUtil.getAppExecutorService();
    /**
     * Filled by the static block with the unpacked entries in segment order, first run then
     * second, and read by index in decodeString2.
     */
    private static final String[] encodedStrings;
    /**
     * Cache parallel to encodedStrings: a null slot means that entry has not been decrypted yet,
     * and a filled slot is returned as is on later calls.
     */
    private static final String[] decodedStrings;

    static {
        // Unpacks the encrypted string table: two runs of length-prefixed segments
        String[] values = new String[12];
        // Next free slot in values; the two runs together must yield no more than twelve segments,
        // or the store below throws ArrayIndexOutOfBoundsException.
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // The char '+' is 43, so the first segment of the first run is 43 characters long; later
        // lengths are read from the data itself.
        int segmentLength = '+';
        // Starting at -1 makes the pre-increment in substring begin at 0: the first pass takes
        // substring(0, 43), then position becomes 43, charAt(43) gives the next length, and the
        // next pass starts at 44, one past that length char.
        int position = -1;
        // Seed for the first run; each character's XOR key is this seed combined with the mask
        // picked by its index.
        int seed = 21;
        // False while the first run is read; set true when the second run begins, so reaching the
        // end of the second run leaves the loop.
        boolean lastPart = false;
        while (true) {
            String segment = data.substring(++position, position + segmentLength);
            char[] chars = segment.toCharArray();
            int index = 0;
            do {
                int mask;
                // The masks cycle every seven characters. For example, index 9 gives 9 % 7 = 2,
                // mask 106, and with seed 21 the XOR key is 21 ^ 106 = 127.
                switch (index % 7) {
                    case 0:
                        mask = 125;
                        break;
                    case 1:
                        mask = 121;
                        break;
                    case 2:
                        mask = 106;
                        break;
                    case 3:
                        mask = 17;
                        break;
                    case 4:
                        mask = 102;
                        break;
                    case 5:
                        mask = 86;
                        break;
                    default:
                        mask = 95;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            // Interned so that equal entries share one String instance.
            values[count++] = new String(chars).intern();
            // Skips over the segment just read; if data remains, the char at the new position is
            // the length of the following segment.
            if ((position += segmentLength) < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            // The end of a run either stops the loop, after the second run, or falls through to
            // switch to the second run.
            if (lastPart) {
                break;
            }
            // The second run restarts at position -1 with its own data, a first segment length of
            // 16 and seed 92, while values and count carry on from the first run.
            data = "";
            dataLength = ""
                    .length();
            segmentLength = '\u0010';
            position = -1;
            seed = 92;
            lastPart = true;
        }
        // decodedStrings starts with every slot null, which decodeString2 treats as not yet
        // decrypted.
        encodedStrings = values;
        decodedStrings = new String[12];
        LOG = Logger.getInstance(K.class);
    }

    /**
     * The three key parts are packed as joinKey does, XORed with a constant and split again for
     * the superclass, together with a Ta value read from a static member through f4.c.
     */
    K(@NotNull char keyHigh, @NotNull com.intellij.ide.T.l licenseSource, @NotNull com.intellij.ide.T.T.Y license,
            @NotNull int keyMid, @NotNull com.intellij.ide.T.n.Tn settings, int keyLow, @NotNull Map stateMap)
            throws IllegalAccessException {
        // The split mirrors joinKey: bits 48 to 63 become the char, bits 16 to 47 the middle int,
        // and bits 0 to 15 the low int.
        super((char) ((joinKey(keyHigh, keyMid, keyLow) ^ 0x356383b6d646L) >>> 48),
                (int) ((joinKey(keyHigh, keyMid, keyLow) ^ 0x356383b6d646L) << 16 >>> 32),
                (Ta) f4.c(-5113343015112279918L, joinKey(keyHigh, keyMid, keyLow)).get(null),
                (int) ((joinKey(keyHigh, keyMid, keyLow) ^ 0x356383b6d646L) << 48 >>> 48));
        // The fields are assigned before the two invocations below, so any member those calls
        // reach on this already sees them set.
        this.licenseSource = licenseSource;
        this.stateMap = stateMap;
        this.settings = settings;
        this.license = license;
        try {
            // Each of the two calls gets its own argument key, derived from the packed key by XOR
            // with a different constant and then split into a char, int and int triple.
            long key = joinKey(keyHigh, keyMid, keyLow);
            long firstKey = key ^ 0x65b692f58179L;
            long secondKey = key ^ 0x71774f48509cL;
            Object[] firstArgs = f4.a((char) (int) (firstKey >>> 48), (int) (firstKey << 16 >>> 32),
                    (int) (firstKey << 48 >>> 48));
            Method firstMethod = f4.d(-5187409727979120245L, key);
            try {
                // Runs on this; if it throws, the second call below never runs and construction
                // fails.
                firstMethod.invoke(this, firstArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping the InvocationTargetException lets the callee's original exception
                // reach the outer handler instead of the reflection wrapper.
                throw e.getTargetException();
            }
            Object[] secondArgs = f4.a((char) (int) (secondKey >>> 48), (int) (secondKey << 16 >>> 32),
                    (int) (secondKey << 48 >>> 48));
            Method secondMethod = f4.d(-5187312770493973289L, key);
            try {
                secondMethod.invoke(this, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // rethrow never returns, so writing throw in front of it only satisfies the compiler;
            // the caught Throwable propagates unchanged, including checked exceptions.
            throw rethrow(thrown);
        }
    }

    // Packs the three key parts into one call key
    private static long joinKey(char high, int mid, int low) {
        // Example: high 0x0001, mid 0x00020003 and low 0x0004 give 0x0001000200030004. Shifting
        // mid left by 32 and then unsigned right by 16 drops its sign extension, and low keeps
        // only its bottom 16 bits.
        return (long) high << 48 | (long) mid << 32 >>> 16 | (long) low << 48 >>> 48;
    }

    /**
     * Reads a target object from this, then calls a method on it with a null first argument and a
     * key derived from the one given.
     */
    @Override
    public void e(long key) {
        try {
            long argKey = key ^ 0x38d2566e4c9bL;
            Object target = f4.c(1527087059179721797L, key).get(this);
            // The null is passed positionally as the first argument of the reflective call.
            Object[] args = f4.a(null, argKey);
            Method method = f4.d(1485167774599883680L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Calls a static method, so the receiver passed to invoke is null, with a value read from
     * this, the literal true, a null last argument and the three parts split from a derived key.
     */
    @Override
    public void a(long key) {
        try {
            long argKey = key ^ 0x54f56dc0fb01L;
            Object[] args = f4.a(f4.c(-3412849304914030121L, key).get(this), (char) (int) (argKey >>> 48), true,
                    (int) (argKey << 16 >>> 32), (int) (argKey << 48 >>> 48), null);
            Method method = f4.d(-3386166250291383334L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Applies a target read from this; when a.T() returns non-null, the apply step first requires
     * a readiness check to pass and a reload of another held object.
     */
    @Override
    public void r(long key) {
        try {
            long checkKey = key ^ 0x2ab4b96c1902L;
            long reloadKey = key ^ 0x33763f83ae1dL;
            long applyKey = key ^ 0x15fc2e6b206fL;
            // Only whether this array is null matters here: null skips both the readiness check
            // and the reload and goes straight to apply.
            int[] flowFlag = a.T();
            com.intellij.ide.T.n.Tn target = (com.intellij.ide.T.n.Tn) f4.c(7934845093575263646L, key).get(this);
            if (flowFlag != null) {
                Object[] checkArgs = f4.a(checkKey);
                Method checkMethod = f4.d(7933744558094830227L, key);
                boolean ready;
                try {
                    ready = (Boolean) checkMethod.invoke(target, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A false result ends the method with nothing applied; no exception is raised.
                if (!ready) {
                    return;
                }
                Object holder = f4.c(7934919018376638314L, key).get(this);
                Object[] reloadArgs = f4.a(reloadKey);
                Method reloadMethod = f4.d(8048595794067301613L, key);
                try {
                    reloadMethod.invoke(holder, reloadArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The target is read again after the reload, so the apply step runs on whatever
                // object the reload left in that member rather than the one read before it.
                target = (com.intellij.ide.T.n.Tn) f4.c(7934845093575263646L, key).get(this);
            }
            Object[] applyArgs = f4.a(applyKey);
            Method applyMethod = f4.d(7933665100279665384L, key);
            try {
                applyMethod.invoke(target, applyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Hands a Runnable to a method on a target read from this; the Runnable is only created here,
     * and when it runs depends on that target.
     */
    @Override
    public void Q(long key) {
        try {
            Object target = f4.c(7304446153001481197L, key).get(this);
            // The Runnable gets a URL string from a static reflective call and opens it in the
            // browser.
            Object[] args = f4.a((Runnable) () -> {
                try {
                    // The lambda uses a fixed key of its own instead of the key passed to Q, so
                    // its lookups are the same on every run.
                    long lambdaKey = 79660302005329L;
                    long urlKey = lambdaKey ^ 0xafc2c4a19bL;
                    try {
                        Object[] urlArgs = f4.a(urlKey);
                        Method urlMethod = f4.d(-663276909194639522L, lambdaKey);
                        String url;
                        try {
                            url = (String) urlMethod.invoke(null, urlArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // An Exception from the URL lookup or from BrowserUtil.browse is caught
                        // and logged through a Logger read from a static member, so opening the
                        // browser fails without a thrown exception; other Throwables reach the
                        // outer catch and are rethrown.
                        BrowserUtil.browse(url);
                    } catch (Exception e) {
                        ((Logger) f4.c(-618044072941471220L, lambdaKey).get(null)).error(e);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method method = f4.d(7251836605590445549L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Looks up a source entry through a holder read from this and either returns normally or
     * throws IllegalStateException.
     */
    private void resolveLicense(char keyHigh, int keyMid, int keyLow) {
        try {
            // Same packing as joinKey, written inline.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long lookupKey = key ^ 0x5cf0aab260aaL;
            Object holder = f4.c(4142249354740978428L, key).get(this);
            Object[] args = f4.a((char) (int) (lookupKey >>> 48), (int) (lookupKey << 16 >>> 32),
                    (int) (lookupKey << 48 >>> 48));
            Method method = f4.d(4044866184021877873L, key);
            com.intellij.ide.T.Y source;
            try {
                source = (com.intellij.ide.T.Y) method.invoke(holder, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object available = source;
            // With a positive keyMid, a null source returns quietly, and a non-null one is handed
            // to a checker read from this, whose Boolean result decides the outcome.
            if (keyMid > 0) {
                if (available == null) {
                    return;
                }
                Object checker = f4.c(4142451896744754262L, key).get(this);
                Object[] checkArgs = f4.a(source);
                Method checkMethod = f4.d(4053980341894170516L, key);
                try {
                    available = checkMethod.invoke(checker, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // True returns normally; false falls through to the exception below.
            if ((Boolean) available) {
                return;
            }
            // The message is taken from the string table; the two sums and the low 32 bits of the
            // key select the entry and its decryption seed.
            throw new IllegalStateException(decodeString2(-1929481470 - 14748, -1929481470 - 13582, (int) key));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs a fixed sequence: copy two values into properties, install a per-entry state factory,
     * pick a group and wire its listeners, publish a list and a current entry, then attach a
     * handler, an action forwarder and a final registration.
     */
    private void refreshLicense(char keyHigh, int keyMid, int keyLow) {
        try {
            // Packs the three parts exactly as joinKey does; each later step derives its own
            // argument key from this value.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long readKey = key ^ 0x2bc9858f22d0L;
            long propertyKey = key ^ 0x46879ab79a87L;
            long secondReadKey = key ^ 0x6fd5d7439687L;
            long loaderKey = key ^ 0x243460799be8L;
            long selectionKey = key ^ 0x4831770fb14fL;
            long listenerKey = key ^ 0x649493bd0da5L;
            long statusListenerKey = key ^ 0x5477c673a690L;
            long fallbackKey = key ^ 0x8c6ad5be278L;
            long pluginKey = key ^ 0x1bffb3de7f86L;
            long handlerKey = key ^ 0x562999857f6bL;
            long stateKey = key ^ 0x7044c62b0807L;
            long groupPropertyKey = key ^ 0x46879ab79a87L;
            long actionKey = key ^ 0x5477c673a690L;
            long registerKey = key ^ 0x19c18027b557L;

            // First copy: the property comes from a static member, the raw value is read from a
            // source held in this, and a static conversion turns the raw value into what the
            // property setter receives.
            Object firstProperty = f4.c(-1629828341930796557L, key).get(null);
            Object source = f4.c(-1686201915747456531L, key).get(this);
            Object[] readArgs = f4.a(readKey);
            Method readMethod = f4.d(-1643619506575814367L, key);
            Object firstRaw;
            try {
                firstRaw = readMethod.invoke(source, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] convertArgs = f4.a(firstRaw);
            Method convertMethod = f4.d(-1650938301442079735L, key);
            Object firstValue;
            try {
                firstValue = convertMethod.invoke(null, convertArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The setter on this takes the property, a key and the value; every property write in
            // this method goes through this same method with propertyKey.
            Object[] setArgs = f4.a(firstProperty, propertyKey, firstValue);
            Method setMethod = f4.d(-1614957428516098212L, key);
            try {
                setMethod.invoke(this, setArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Read once and reused by every later branch of this method, so all of them see the
            // same null or non-null answer.
            int[] flowFlag = a.T();
            Object secondProperty = f4.c(-1651049576010207742L, key).get(null);
            // The second copy repeats the first with another property and another read key but the
            // same source member, conversion and setter.
            Object secondSource = f4.c(-1686201915747456531L, key).get(this);
            Object[] secondReadArgs = f4.a((char) (int) (secondReadKey >>> 48), (int) (secondReadKey << 16 >>> 32),
                    (int) (secondReadKey << 48 >>> 48));
            Method secondReadMethod = f4.d(-1597261570780266336L, key);
            Object secondRaw;
            try {
                secondRaw = secondReadMethod.invoke(secondSource, secondReadArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondConvertArgs = f4.a(secondRaw);
            Method secondConvertMethod = f4.d(-1650938301442079735L, key);
            Object secondValue;
            try {
                secondValue = secondConvertMethod.invoke(null, secondConvertArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondSetArgs = f4.a(secondProperty, propertyKey, secondValue);
            Method secondSetMethod = f4.d(-1614957428516098212L, key);
            try {
                secondSetMethod.invoke(this, secondSetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Installs a factory on this that maps each com.intellij.ide.T.Y entry to a TF state;
            // the two static members passed with it are also given to the installing method.
            Object[] loaderArgs = f4.a((char) (int) (loaderKey >>> 48), f4.c(-1686157729695356876L, key).get(null),
                    f4.c(-1686469884965425345L, key).get(null), (int) (loaderKey << 16 >>> 32),
                    (int) (loaderKey << 48 >>> 48), (Function<com.intellij.ide.T.Y, TF>) entry -> {
                try {
                    long entryKey = 68652643075352L;
                    long markKey = entryKey ^ 0xca7c5b3a23cL;
                    // A null result returns the created state untouched; a non-null one also runs
                    // a mark step on states that are TS instances.
                    int[] entryFlag = a.T();
                    Object factory = f4.c(5053803490368045832L, entryKey).get(this);
                    Object[] createArgs = f4.a(entry);
                    Method createMethod = f4.d(4958440636619349208L, entryKey);
                    Object created;
                    try {
                        created = createMethod.invoke(factory, createArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    TF createdState = (TF) created;
                    if (entryFlag == null) {
                        return createdState;
                    }
                    // A created state that is not a TS is returned without the mark step even when
                    // the flag is non-null.
                    if (createdState instanceof TS) {
                        Object[] markArgs = f4.a(markKey);
                        Method markMethod = f4.d(5054261271154585914L, entryKey);
                        try {
                            markMethod.invoke((TS) createdState, markArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return createdState;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method loaderMethod = f4.d(-1624188153346265234L, key);
            try {
                loaderMethod.invoke(this, loaderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The selected entry may be null; together with the flag it decides whether listeners
            // are wired or the missing state is reported.
            Object selectionHolder = f4.c(-1686267010044886247L, key).get(this);
            Object[] selectionArgs = f4.a((char) (int) (selectionKey >>> 48), (int) (selectionKey << 16 >>> 32),
                    (int) (selectionKey << 48 >>> 48));
            Method selectionMethod = f4.d(-1601218110241573484L, key);
            com.intellij.ide.T.Y selected;
            try {
                selected = (com.intellij.ide.T.Y) selectionMethod.invoke(selectionHolder, selectionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object groupSource = selected;
            boolean reportMissing = false;
            Object listSource = flowFlag;
            // A non-null flag with nothing selected skips all listener wiring and only reports the
            // missing state.
            if (flowFlag != null && selected == null) {
                reportMissing = true;
            } else {
                // With a non-null flag, the group comes from a holder read from this, looked up
                // for the selected entry.
                if (flowFlag != null) {
                    Object groupHolder = f4.c(-1686062818654097997L, key).get(this);
                    Object[] groupArgs = f4.a(selected);
                    Method groupMethod = f4.d(-1552410569814150557L, key);
                    try {
                        groupSource = groupMethod.invoke(groupHolder, groupArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                TS group = (TS) groupSource;
                // The pair listener sets a property to whether something is present. If the first
                // element passes its check, presence means the second element is non-null;
                // otherwise presence means either the first element's value or the second element
                // is non-null.
                Object[] listenerArgs = f4.a(listenerKey, f4.c(-1650596880850086246L, key).get(null),
                        f4.c(-1649342121502838911L, key).get(null), (Consumer<Pair>) pair -> {
                    try {
                        long pairKey = 104611515593673L;
                        long checkKey = pairKey ^ 0x463a26640ebbL;
                        long valueKey = pairKey ^ 0xc878345f45aL;
                        long applyKey = pairKey ^ 0x76600fcd82edL;
                        int[] pairFlag = a.T();
                        // The pair's first and second elements are cast to TH and
                        // com.intellij.T.U.t; a pair holding other types throws ClassCastException
                        // here.
                        TH first = (TH) pair.first;
                        com.intellij.T.U.t second = (com.intellij.T.U.t) pair.second;
                        a property = (a) f4.c(-1052881665807618085L, pairKey).get(null);
                        boolean checked = false;
                        // With a null flag the check is skipped and checked stays false, so
                        // presence then falls to the value test below.
                        if (pairFlag != null) {
                            Object[] checkArgs = f4.a((char) (int) (checkKey >>> 48), (int) (checkKey << 16 >>> 32),
                                    (int) (checkKey << 48 >>> 48));
                            Method checkMethod = f4.d(-1044864106767861778L, pairKey);
                            try {
                                checked = (Boolean) checkMethod.invoke(first, checkArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        boolean present;
                        // Example: checked true with second null gives false; checked false with a
                        // non-null value gives true whatever second holds.
                        if (checked) {
                            present = second != null;
                        } else {
                            Object value = first;
                            // With a null flag, the value tested is the first element itself
                            // instead of the result of a call on it.
                            if (pairFlag != null) {
                                Object[] valueArgs = f4.a(valueKey);
                                Method valueMethod = f4.d(-1045488537465258608L, pairKey);
                                try {
                                    value = valueMethod.invoke(first, valueArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            present = value != null || second != null;
                        }
                        // The boolean is boxed because it travels inside the Object[] argument
                        // array.
                        Object[] applyArgs = f4.a(property, applyKey, Boolean.valueOf(present));
                        Method applyMethod = f4.d(-1009734158776174794L, pairKey);
                        try {
                            applyMethod.invoke(this, applyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                Method listenerMethod = f4.d(-1621507283873316952L, key);
                try {
                    listenerMethod.invoke(group, listenerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The status listener forwards each status object, together with a static member
                // and a key derived from its own fixed key, to a method on this.
                Object[] statusArgs = f4.a((char) (int) (statusListenerKey >>> 48),
                        f4.c(-1654767340995953699L, key).get(null), (Consumer<com.intellij.ide.T.H.Z>) status -> {
                    try {
                        long statusKey = 26659207756135L;
                        Object[] statusUpdateArgs = f4.a(f4.c(-4914163717473769191L, statusKey).get(null),
                                statusKey ^ 0x317bdf6fc843L, status);
                        Method statusUpdateMethod = f4.d(-4948625609217327720L, statusKey);
                        try {
                            statusUpdateMethod.invoke(this, statusUpdateArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }, (int) (statusListenerKey << 16 >>> 32), (int) (statusListenerKey << 48 >>> 48));
                Method statusMethod = f4.d(-1652973770836805233L, key);
                try {
                    statusMethod.invoke(group, statusArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Even after the listeners are wired, a positive keyLow with a null flag still
                // reports the missing state.
                if (keyLow > 0 && flowFlag == null) {
                    reportMissing = true;
                }
            }
            // Reporting sets a static property to true through the same setter used for the copies
            // above.
            if (reportMissing) {
                Object[] missingArgs = f4.a(f4.c(-1654693172473104463L, key).get(null), propertyKey,
                        Boolean.valueOf(true));
                Method missingMethod = f4.d(-1614957428516098212L, key);
                try {
                    missingMethod.invoke(this, missingArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The list is queried from the group holder only in these cases; otherwise the list
            // source remains the flag array itself.
            if (reportMissing || keyLow > 0) {
                Object groupHolder = f4.c(-1686062818654097997L, key).get(this);
                Object[] queryArgs = f4.d();
                Method queryMethod = f4.d(-1550748670082088606L, key);
                try {
                    listSource = queryMethod.invoke(groupHolder, queryArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // A static conversion turns the list source into a List, which is published through
            // the setter and then used to pick the current entry.
            Object[] listArgs = f4.a(listSource);
            Method listMethod = f4.d(-1686580345596255067L, key);
            List list;
            try {
                list = (List) listMethod.invoke(null, listArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] listSetArgs = f4.a(f4.c(-1686330287552429515L, key).get(null), propertyKey, list);
            Method listSetMethod = f4.d(-1614957428516098212L, key);
            try {
                listSetMethod.invoke(this, listSetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Reads the current entry before deciding whether to replace it, keep it or skip
            // publishing it.
            Object currentHolder = f4.c(-1686267010044886247L, key).get(this);
            Object[] currentArgs = f4.a(fallbackKey);
            Method currentMethod = f4.d(-1600517534328428004L, key);
            com.intellij.ide.T.Y current;
            try {
                current = (com.intellij.ide.T.Y) currentMethod.invoke(currentHolder, currentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Starts true; only the branch with a selected entry and no current one, or the final
            // else, can turn it false.
            boolean applyCurrent = true;
            if (flowFlag != null) {
                // A current entry missing from the list is replaced by a static default only when
                // hasMatchingPlugin reports an installed plugin with its product code; otherwise
                // it is kept.
                if (current != null) {
                    Object[] listedArgs = f4.a(current);
                    Method listedMethod = f4.d(-1550477839453573356L, key);
                    boolean listed;
                    try {
                        listed = (Boolean) listedMethod.invoke(list, listedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!listed) {
                        Object[] matchArgs = f4.a(current, pluginKey);
                        Method matchMethod = f4.d(-1686417864509423367L, key);
                        boolean matching;
                        try {
                            matching = (Boolean) matchMethod.invoke(null, matchArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (matching) {
                            current = (com.intellij.ide.T.Y) f4.c(-1600333622046013074L, key).get(null);
                        }
                    }
                } else if (selected != null) {
                    // With no current entry, the selected one takes its place, but it is published
                    // only when keyLow is positive.
                    current = selected;
                    applyCurrent = keyLow > 0;
                } else {
                    // With neither a current nor a selected entry, the first list element becomes
                    // current; an empty list leaves current null, and null is then published.
                    Object[] emptyArgs = f4.d();
                    Method emptyMethod = f4.d(-1583257748896937048L, key);
                    boolean empty;
                    try {
                        empty = (Boolean) emptyMethod.invoke(list, emptyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!empty) {
                        Object[] firstItemArgs = f4.a(0);
                        Method firstItemMethod = f4.d(-1527038363008020713L, key);
                        try {
                            current = (com.intellij.ide.T.Y) firstItemMethod.invoke(list, firstItemArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
            } else if (keyLow > 0) {
                current = (com.intellij.ide.T.Y) (Object) list;
                Object[] listedArgs = f4.a(current);
                Method listedMethod = f4.d(-1550477839453573356L, key);
                boolean listed;
                try {
                    listed = (Boolean) listedMethod.invoke(list, listedArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (listed) {
                    current = (com.intellij.ide.T.Y) f4.c(-1600333622046013074L, key).get(null);
                }
            } else {
                // A null flag with keyLow zero or negative leaves the current entry unpublished.
                applyCurrent = false;
            }
            if (applyCurrent) {
                Object[] currentSetArgs = f4.a(f4.c(-1686469884965425345L, key).get(null), propertyKey, current);
                Method currentSetMethod = f4.d(-1614957428516098212L, key);
                try {
                    currentSetMethod.invoke(this, currentSetArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // The handler is read before the state lookup so it is ready for the attach step
            // below.
            Object handlerHolder = f4.c(-1686267010044886247L, key).get(this);
            Object[] handlerArgs = f4.a((char) (int) (handlerKey >>> 48), (int) (handlerKey << 16 >>> 32),
                    (int) (handlerKey << 48 >>> 48));
            Method handlerMethod = f4.d(-1684548540214490146L, key);
            com.intellij.ide.T.n.j handler;
            try {
                handler = (com.intellij.ide.T.n.j) handlerMethod.invoke(handlerHolder, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Looks up the state for a static member through a method on this; the result is cast
            // to TF, so that method must return a TF or null.
            Object[] stateArgs = f4.a(f4.c(-1686157729695356876L, key).get(null), (char) (int) (stateKey >>> 48),
                    (int) (stateKey << 16 >>> 32), (int) (stateKey << 48 >>> 48));
            Method stateMethod = f4.d(-1643798200049835364L, key);
            Object stateValue;
            try {
                stateValue = stateMethod.invoke(this, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            TF stateData = (TF) stateValue;
            // A null flag ends the method here, which skips the handler attach, the action
            // forwarder and the final registration.
            if (flowFlag == null) {
                return;
            }
            // The handler is attached only to states that are TS instances; other TF states are
            // left without it.
            if (stateData instanceof TS) {
                Object[] attachArgs = f4.a(f4.c(-1622967723581738680L, key).get(null), groupPropertyKey, handler);
                Method attachMethod = f4.d(-1653151261670197837L, key);
                try {
                    attachMethod.invoke((TS) stateData, attachArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Registers on this a Consumer of Tv actions that first runs each action with a
            // supplier of a static Ta value and then forwards the same action to every state in a
            // collection.
            Object[] actionArgs = f4.a((char) (int) (actionKey >>> 48), f4.c(-1654629727544046716L, key).get(null),
                    (Consumer<Tv>) action -> {
                try {
                    long actionLambdaKey = 75638501032548L;
                    long supplierKey = actionLambdaKey ^ 0xd4d1543301L;
                    Object[] executeArgs = f4.a(f4.c(4661020631137870969L, actionLambdaKey).get(null),
                            (char) (int) (supplierKey >>> 48), (int) (supplierKey << 16 >>> 32),
                            (int) (supplierKey << 48 >>> 48), (Supplier<Ta>) () -> {
                        try {
                            // Reads the static Ta value each time the supplier is asked, not once
                            // when the supplier is created.
                            return (Ta) f4.c(6734503128389983470L, 32713121423171L).get(null);
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    });
                    Method executeMethod = f4.d(4669969366132111482L, actionLambdaKey);
                    try {
                        executeMethod.invoke(action, executeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The collection is fetched again on each action, so states added after this
                    // registration also receive later actions.
                    Object groupsHolder = f4.c(4710428506631128180L, actionLambdaKey).get(this);
                    Object[] groupsArgs = f4.d();
                    Method groupsMethod = f4.d(4865514006250621836L, actionLambdaKey);
                    Collection groups;
                    try {
                        groups = (Collection) groupsMethod.invoke(groupsHolder, groupsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Each state gets the action along with a static member and a key derived from
                    // a fixed constant; an exception from one state stops forwarding to the rest.
                    groups.forEach((Consumer<TF>) target -> {
                        try {
                            long targetKey = 119224516784966L;
                            Object[] targetArgs = f4.a(f4.c(-5625962767001005215L, targetKey).get(null),
                                    targetKey ^ 0x452bd50cc262L, action);
                            Method targetMethod = f4.d(-5626174593877938858L, targetKey);
                            try {
                                targetMethod.invoke(target, targetArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    });
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, (int) (actionKey << 16 >>> 32), (int) (actionKey << 48 >>> 48));
            Method actionMethod = f4.d(-1644093973960018888L, key);
            try {
                actionMethod.invoke(this, actionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The final static call receives this and the source held in this, after all earlier
            // steps have completed.
            Object[] registerArgs = f4.a(registerKey, this, f4.c(-1686201915747456531L, key).get(this));
            Method registerMethod = f4.d(-1685824836651414790L, key);
            try {
                registerMethod.invoke(null, registerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns true when at least one plugin from a statically obtained list has a product code
     * that a static comparison matches against the given product's code.
     */
    private static boolean hasMatchingPlugin(@NotNull com.intellij.ide.T.Y product, long key) {
        try {
            long listKey = key ^ 0x5c226c49aa6L;
            Object[] args = f4.a((char) (int) (listKey >>> 48), (int) (listKey << 16 >>> 32),
                    (int) (listKey << 48 >>> 48));
            Method method = f4.d(-7619375887994983091L, key);
            List plugins;
            try {
                plugins = (List) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // ContainerUtil.exists stops at the first match and returns false for an empty list.
            return ContainerUtil.exists(plugins, plugin -> {
                try {
                    long pluginKey = 128451643318949L;
                    long codeKey = pluginKey ^ 0x5dcefd8375a7L;
                    // Each element is cast to IdeaPluginDescriptor, so the list must hold only
                    // plugin descriptors.
                    String productCode = ((IdeaPluginDescriptor) plugin).getProductCode();
                    Object[] codeArgs = f4.a((char) (int) (codeKey >>> 48), (int) (codeKey << 16 >>> 32),
                            (int) (codeKey << 48 >>> 48));
                    Method codeMethod = f4.d(2533515932272178280L, pluginKey);
                    Object code;
                    try {
                        code = codeMethod.invoke(product, codeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The plugin's code goes first and the product's code second; the product code
                    // is looked up again for every plugin tested.
                    Object[] matchArgs = f4.a(productCode, code);
                    Method matchMethod = f4.d(2524407518870650561L, pluginKey);
                    try {
                        return (Boolean) matchMethod.invoke(null, matchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a URL from a product, a source entry and a match flag, then opens it with
     * BrowserUtil.browse.
     */
    @Override
    public void p(char keyHigh, int keyMid, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long productKey = key ^ 0x3c7e6c456e0eL;
            long sourceKey = key ^ 0x7609d4b24c6fL;
            long compareKey = key ^ 0x7a84223f65adL;
            long urlKey = key ^ 0x72f0a5e2482cL;
            // When this is non-null the match result computed below is inverted before it is used.
            int[] flowFlag = a.T();
            Object holder = f4.c(-5983052655710798844L, key).get(this);
            Object[] productArgs = f4.a((char) (int) (productKey >>> 48), (int) (productKey << 16 >>> 32),
                    (int) (productKey << 48 >>> 48));
            Method productMethod = f4.d(-5885954111423046535L, key);
            com.intellij.ide.T.U product;
            try {
                product = (com.intellij.ide.T.U) productMethod.invoke(holder, productArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The source entry comes from a method on this, looked up for a static member with a
            // three-part key.
            Object[] sourceArgs = f4.a(f4.c(-5985157605949658281L, key).get(null), (char) (int) (sourceKey >>> 48),
                    (int) (sourceKey << 16 >>> 32), (int) (sourceKey << 48 >>> 48));
            Method sourceMethod = f4.d(-5956001221058550028L, key);
            Object sourceValue;
            try {
                sourceValue = sourceMethod.invoke(this, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.T.Y source = (com.intellij.ide.T.Y) sourceValue;
            // The comparison runs on this with a derived key and the source entry, and its Boolean
            // result becomes the flag passed to the URL builder.
            Object[] compareArgs = f4.a(compareKey, source);
            Method compareMethod = f4.d(-5983130729297046867L, key);
            boolean matches;
            try {
                matches = (Boolean) compareMethod.invoke(this, compareArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Example: a comparison result of true becomes false when the flag array is non-null
            // and stays true when it is null.
            if (flowFlag != null) {
                matches = !matches;
            }
            // The URL builder is called on the product object, not statically, with the source, a
            // key and the possibly inverted flag.
            Object[] urlArgs = f4.a(source, urlKey, matches);
            Method urlMethod = f4.d(-5923051437918427225L, key);
            String url;
            try {
                url = (String) urlMethod.invoke(product, urlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            BrowserUtil.browse(url);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Compares a candidate entry with the current one read from a holder in this.
     */
    private boolean isSameLicense(@NotNull long key, @NotNull com.intellij.ide.T.Y candidate) {
        try {
            long currentKey = key ^ 0x34f847a9908aL;
            Object holder = f4.c(-3937181953367301412L, key).get(this);
            Object[] args = f4.a((char) (int) (currentKey >>> 48), (int) (currentKey << 16 >>> 32),
                    (int) (currentKey << 48 >>> 48));
            Method method = f4.d(-4034617966547512239L, key);
            com.intellij.ide.T.Y current;
            try {
                current = (com.intellij.ide.T.Y) method.invoke(holder, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Equality is decided by the candidate's equals; a null current entry gives false
            // under the usual equals contract, and the candidate must be non-null because equals
            // is called on it.
            return candidate.equals(current);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lazily decrypts and caches an entry of the string table
    private static String decodeString2(int selector, int seed, int key) {
        // XOR of selector, key and 0x320, kept to the low 16 bits, gives the table slot; only
        // results 0 through 11 are valid, since both tables hold twelve entries.
        int index = (selector ^ key ^ 0x320) & 0xffff;
        // Decryption runs only on the first request for a slot; later requests return the cached
        // String.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int mask;
            // The low byte of the entry's first character picks one of 256 masks, so the first
            // character chooses the starting keys of its own entry.
            switch (chars[0] & 0xff) {
                case 0: mask = 197; break;
                case 1: mask = 213; break;
                case 2: mask = 255; break;
                case 3: mask = 215; break;
                case 4: mask = 201; break;
                case 5: mask = 236; break;
                case 6: mask = 211; break;
                case 7: mask = 139; break;
                case 8: mask = 75; break;
                case 9: mask = 96; break;
                case 10: mask = 225; break;
                case 11: mask = 44; break;
                case 12: mask = 54; break;
                case 13: mask = 115; break;
                case 14: mask = 122; break;
                case 15: mask = 164; break;
                case 16: mask = 15; break;
                case 17: mask = 145; break;
                case 18: mask = 99; break;
                case 19: mask = 60; break;
                case 20: mask = 185; break;
                case 21: mask = 138; break;
                case 22: mask = 77; break;
                case 23: mask = 110; break;
                case 24: mask = 106; break;
                case 25: mask = 87; break;
                case 26: mask = 189; break;
                case 27: mask = 180; break;
                case 28: mask = 168; break;
                case 29: mask = 176; break;
                case 30: mask = 233; break;
                case 31: mask = 171; break;
                case 32: mask = 43; break;
                case 33: mask = 79; break;
                case 34: mask = 165; break;
                case 35: mask = 231; break;
                case 36: mask = 125; break;
                case 37: mask = 227; break;
                case 38: mask = 10; break;
                case 39: mask = 73; break;
                case 40: mask = 173; break;
                case 41: mask = 47; break;
                case 42: mask = 19; break;
                case 43: mask = 33; break;
                case 44: mask = 155; break;
                case 45: mask = 62; break;
                case 46: mask = 66; break;
                case 47: mask = 2; break;
                case 48: mask = 7; break;
                case 49: mask = 182; break;
                case 50: mask = 146; break;
                case 51: mask = 157; break;
                case 52: mask = 35; break;
                case 53: mask = 51; break;
                case 54: mask = 68; break;
                case 55: mask = 24; break;
                case 56: mask = 74; break;
                case 57: mask = 72; break;
                case 58: mask = 186; break;
                case 59: mask = 179; break;
                case 60: mask = 71; break;
                case 61: mask = 27; break;
                case 62: mask = 29; break;
                case 63: mask = 112; break;
                case 64: mask = 119; break;
                case 65: mask = 135; break;
                case 66: mask = 148; break;
                case 67: mask = 247; break;
                case 68: mask = 158; break;
                case 69: mask = 80; break;
                case 70: mask = 251; break;
                case 71: mask = 93; break;
                case 72: mask = 1; break;
                case 73: mask = 116; break;
                case 74: mask = 101; break;
                case 75: mask = 218; break;
                case 76: mask = 219; break;
                case 77: mask = 137; break;
                case 78: mask = 78; break;
                case 79: mask = 241; break;
                case 80: mask = 229; break;
                case 81: mask = 220; break;
                case 82: mask = 111; break;
                case 83: mask = 57; break;
                case 84: mask = 200; break;
                case 85: mask = 4; break;
                case 86: mask = 170; break;
                case 87: mask = 243; break;
                case 88: mask = 144; break;
                case 89: mask = 56; break;
                case 90: mask = 59; break;
                case 91: mask = 196; break;
                case 92: mask = 174; break;
                case 93: mask = 191; break;
                case 94: mask = 151; break;
                case 95: mask = 117; break;
                case 96: mask = 92; break;
                case 97: mask = 252; break;
                case 98: mask = 90; break;
                case 99: mask = 102; break;
                case 100: mask = 193; break;
                case 101: mask = 84; break;
                case 102: mask = 230; break;
                case 103: mask = 130; break;
                case 104: mask = 48; break;
                case 105: mask = 63; break;
                case 106: mask = 222; break;
                case 107: mask = 49; break;
                case 108: mask = 253; break;
                case 109: mask = 55; break;
                case 110: mask = 154; break;
                case 111: mask = 9; break;
                case 112: mask = 20; break;
                case 113: mask = 187; break;
                case 114: mask = 25; break;
                case 115: mask = 46; break;
                case 116: mask = 178; break;
                case 117: mask = 169; break;
                case 118: mask = 83; break;
                case 119: mask = 41; break;
                case 120: mask = 254; break;
                case 121: mask = 141; break;
                case 122: mask = 177; break;
                case 123: mask = 242; break;
                case 124: mask = 206; break;
                case 125: mask = 81; break;
                case 126: mask = 42; break;
                case 127: mask = 22; break;
                case 128: mask = 140; break;
                case 129: mask = 85; break;
                case 130: mask = 224; break;
                case 131: mask = 86; break;
                case 132: mask = 58; break;
                case 133: mask = 160; break;
                case 134: mask = 212; break;
                case 135: mask = 103; break;
                case 136: mask = 216; break;
                case 137: mask = 82; break;
                case 138: mask = 3; break;
                case 139: mask = 208; break;
                case 140: mask = 17; break;
                case 141: mask = 162; break;
                case 142: mask = 52; break;
                case 143: mask = 226; break;
                case 144: mask = 246; break;
                case 145: mask = 209; break;
                case 146: mask = 53; break;
                case 147: mask = 167; break;
                case 148: mask = 228; break;
                case 149: mask = 64; break;
                case 150: mask = 67; break;
                case 151: mask = 113; break;
                case 152: mask = 118; break;
                case 153: mask = 21; break;
                case 154: mask = 123; break;
                case 155: mask = 181; break;
                case 156: mask = 76; break;
                case 157: mask = 88; break;
                case 158: mask = 32; break;
                case 159: mask = 70; break;
                case 160: mask = 39; break;
                case 161: mask = 249; break;
                case 162: mask = 183; break;
                case 163: mask = 147; break;
                case 164: mask = 232; break;
                case 165: mask = 159; break;
                case 166: mask = 188; break;
                case 167: mask = 175; break;
                case 168: mask = 195; break;
                case 169: mask = 16; break;
                case 170: mask = 124; break;
                case 171: mask = 11; break;
                case 172: mask = 129; break;
                case 173: mask = 95; break;
                case 174: mask = 65; break;
                case 175: mask = 190; break;
                case 176: mask = 221; break;
                case 177: mask = 69; break;
                case 178: mask = 107; break;
                case 179: mask = 36; break;
                case 180: mask = 217; break;
                case 181: mask = 199; break;
                case 182: mask = 150; break;
                case 183: mask = 143; break;
                case 184: mask = 126; break;
                case 185: mask = 142; break;
                case 186: mask = 240; break;
                case 187: mask = 166; break;
                case 188: mask = 34; break;
                case 189: mask = 156; break;
                case 190: mask = 210; break;
                case 191: mask = 98; break;
                case 192: mask = 237; break;
                case 193: mask = 248; break;
                case 194: mask = 131; break;
                case 195: mask = 89; break;
                case 196: mask = 13; break;
                case 197: mask = 38; break;
                case 198: mask = 50; break;
                case 199: mask = 127; break;
                case 200: mask = 23; break;
                case 201: mask = 194; break;
                case 202: mask = 214; break;
                case 203: mask = 234; break;
                case 204: mask = 105; break;
                case 205: mask = 97; break;
                case 206: mask = 18; break;
                case 207: mask = 198; break;
                case 208: mask = 204; break;
                case 209: mask = 0; break;
                case 210: mask = 128; break;
                case 211: mask = 6; break;
                case 212: mask = 94; break;
                case 213: mask = 245; break;
                case 214: mask = 30; break;
                case 215: mask = 153; break;
                case 216: mask = 14; break;
                case 217: mask = 163; break;
                case 218: mask = 172; break;
                case 219: mask = 223; break;
                case 220: mask = 238; break;
                case 221: mask = 235; break;
                case 222: mask = 12; break;
                case 223: mask = 37; break;
                case 224: mask = 109; break;
                case 225: mask = 31; break;
                case 226: mask = 161; break;
                case 227: mask = 202; break;
                case 228: mask = 203; break;
                case 229: mask = 244; break;
                case 230: mask = 239; break;
                case 231: mask = 207; break;
                case 232: mask = 108; break;
                case 233: mask = 120; break;
                case 234: mask = 104; break;
                case 235: mask = 184; break;
                case 236: mask = 192; break;
                case 237: mask = 121; break;
                case 238: mask = 250; break;
                case 239: mask = 8; break;
                case 240: mask = 152; break;
                case 241: mask = 149; break;
                case 242: mask = 136; break;
                case 243: mask = 5; break;
                case 244: mask = 61; break;
                case 245: mask = 133; break;
                case 246: mask = 134; break;
                case 247: mask = 114; break;
                case 248: mask = 45; break;
                case 249: mask = 26; break;
                case 250: mask = 91; break;
                case 251: mask = 100; break;
                case 252: mask = 132; break;
                case 253: mask = 205; break;
                case 254: mask = 40; break;
                default: mask = 28; break;
            }
            // seed ^ key supplies two bytes: the low byte starts the key for even positions and
            // the next byte the key for odd positions.
            int mixed = seed ^ key;
            // Subtraction wraps into 0 to 255. Example: a low byte of 16 with mask 197 gives 16 -
            // 197 = -181, plus 256 gives 75.
            int evenKey = (mixed & 0xff) - mask;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - mask;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys, and each key changes after every
            // character it decrypts.
            for (int position = 0; position < chars.length; position++) {
                char c = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (c ^ evenKey);
                    // The key is rotated right by 3 within 8 bits and then mixed with the
                    // character just decrypted. Example: 75 (01001011) rotates to 105 (01101001),
                    // which is then XORed with that character and masked to a byte.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interned and stored, so later calls for the same slot return this same instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * T is inferred as an unchecked type at each call site, so the cast lets any Throwable,
     * checked or not, leave a method that declares no checked exceptions; the method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
