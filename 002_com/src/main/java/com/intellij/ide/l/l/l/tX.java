package com.intellij.ide.l.l.l;

import com.intellij.icons.AllIcons;
import com.intellij.ide.closing.ta;
import com.intellij.openapi.util.Pair;
import com.jetbrains.codeWithMe.model.y;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class tX extends tG implements W {
    @NotNull
    private static final n<@NotNull Boolean> S;
    @NotNull
    private static final n<@NotNull Boolean> r;
    @Nullable
    private l h;
    private static final String[] a;
    private static final String[] b;

    // Decodes the encrypted string table used by a(int, int, int).
    static {
        String[] decoded = new String[11];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char chunkLength = '\u0019';
        int offset = -1;
        outer: while (true) {
            int seed = 34;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int stageCopy = stage;
                int stageAlias = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int seedCopy = seed;
                int running;
                if (charCount <= 1) {
                    running = 0;
                } else {
                    running = 1;
                }
                while (true) {
                    if (running != 0) {
                        int limitAlias = limit;
                        char[] bufferAlias = buffer;
                        int seedAlias = seedCopy;
                        limit = limitAlias;
                        if (limitAlias <= position) {
                            String value = new String(buffer).intern();
                            int limitCopy = limit;
                            switch (stageCopy) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        break;
                                    }
                                    a = decoded;
                                    b = new String[11];
                                    S = new n<>();
                                    r = new n<>();
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        continue outer;
                                    }
                                    encoded = "";
                                    encodedLength = ""
                                            .length();
                                    chunkLength = '\u0006';
                                    offset = -1;
                                    break;
                            }
                            seed = 123;
                            offset++;
                            chunk = encoded.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        running = 0;
                        continue;
                    }
                    int seedValue = seedCopy;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char[] targetAlias = target;
                        int indexAlias = index;
                        int seedMix = seedValue;
                        char current = target[index];
                        int mask;
                        switch (position % 7) {
                            case 0:
                                mask = 8;
                                break;
                            case 1:
                                mask = 31;
                                break;
                            case 2:
                                mask = 33;
                                break;
                            case 3:
                                mask = 45;
                                break;
                            case 4:
                                mask = 73;
                                break;
                            case 5:
                                mask = 33;
                                break;
                            default:
                                mask = 35;
                                break;
                        }
                        targetAlias[indexAlias] = (char) (current ^ (seedMix ^ mask));
                        position++;
                        if (seedCopy != 0) {
                            running = 1;
                            break;
                        }
                        seedValue = seedCopy;
                        target = buffer;
                        index = seedCopy;
                    }
                }
            }
        }
    }

    tX(@NotNull com.intellij.ide.l.R resource, @NotNull com.intellij.ide.l.O context,
            @NotNull com.intellij.ide.l.l.tC actionHandler, @NotNull com.intellij.ide.l.D.V settings, @NotNull long key,
            @NotNull ta session) {
        super((char) ((key ^ 0x3fee456efd93L) >>> 48), resource, (int) ((key ^ 0x3fee456efd93L) << 16 >>> 32), context,
                (char) ((key ^ 0x3fee456efd93L) << 48 >>> 48), actionHandler, settings, session);
        long initKey = key ^ 0x75795658c552L;
        int initHigh = (int) (initKey >>> 48);
        int initMiddle = (int) (initKey << 16 >>> 32);
        int initLow = (int) (initKey << 48 >>> 48);
        try {
            Object[] args = y.a((char) initHigh, initMiddle, (char) initLow);
            Method method = y.d(-17258404690703243L, key);
            try {
                method.invoke(this, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private void W(char keyHigh, int keyMiddle, char keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long propertyKey = key ^ 0x75e85ea5c046L;
            long listKey = key ^ 0x3212c1c1b96eL;
            int listHigh = (int) (listKey >>> 48);
            int listMiddle = (int) (listKey << 16 >>> 32);
            int listLow = (int) (listKey << 48 >>> 48);
            long textKey = key ^ 0x5a284daa9ac6L;
            int textHigh = (int) (textKey >>> 48);
            int textMiddle = (int) (textKey << 16 >>> 32);
            int textLow = (int) (textKey << 48 >>> 48);
            long linkKey = key ^ 0x51750a167fd5L;
            long bindKey = key ^ 0x3c800fc752c4L;
            int bindHigh = (int) (bindKey >>> 48);
            int bindMiddle = (int) (bindKey << 16 >>> 32);
            int bindLow = (int) (bindKey << 48 >>> 48);
            long predicateKey = key ^ 0x36435f2fa6cL;
            long listenerKey = key ^ 0x42c00689bbbdL;
            long pairKey = key ^ 0x730e46f9c247L;
            Object[] firstArgs = y.a(y.c(4312369843557499809L,
                    key).get(null), propertyKey, Boolean.valueOf(false));
            Method firstSetter = y.d(4273385834760175485L, key);
            try {
                firstSetter.invoke(this, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = y.a(y.c(4220497608913344664L,
                    key).get(null), propertyKey, Boolean.valueOf(false));
            Method secondSetter = y.d(4273385834760175485L, key);
            try {
                secondSetter.invoke(this, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdArgs = y.a(y.c(4220650880765885201L,
                    key).get(null), propertyKey, Boolean.valueOf(false));
            Method thirdSetter = y.d(4273385834760175485L, key);
            try {
                thirdSetter.invoke(this, thirdArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object fourthProperty = y.c(4312279310154356970L, key).get(null);
            Object[] emptyArgs = y.d();
            Method factory = y.d(4087174478909893975L, key);
            Object defaultValue;
            try {
                defaultValue = factory.invoke(null, emptyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fourthArgs = y.a(fourthProperty, propertyKey, defaultValue);
            Method fourthSetter = y.d(4273385834760175485L, key);
            try {
                fourthSetter.invoke(this, fourthArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object source = y.c(4255607297188525552L, key).get(this);
            Object[] sourceArgs = y.a((char) listHigh, listMiddle, (char) listLow);
            Method sourceGetter = y.d(4222548965746585207L, key);
            Object entries;
            try {
                entries = sourceGetter.invoke(source, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] entriesArgs = y.a(entries);
            Method sequenceFactory = y.d(4263027426710503495L, key);
            Object sequence;
            try {
                sequence = sequenceFactory.invoke(null, entriesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = y.a((Function<com.intellij.ide.l.l.w, String>) com.intellij.ide.l.l.w::l);
            Method mapMethod = y.d(4262991989332467427L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(sequence, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] joinArgs = y.a("");
            Method joinMethod = y.d(4210205113875977448L, key);
            Object joined;
            try {
                joined = joinMethod.invoke(mapped, joinArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String joinedText = (String) joined;
            Object linkProperty = y.c(4311673104257995171L, key).get(null);
            Object[] textArgs = y.a((char) textHigh, textMiddle,
                    a(394389630 - (char) -15655, -394389630 - -(char) -11836, (int) key), (char) textLow, new Object[0]);
            Method textLookup = y.d(4042639100031607179L, key);
            String linkText;
            try {
                linkText = (String) textLookup.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] linkArgs = y.a(linkProperty, propertyKey,
                    new tU(linkText, AllIcons.Ide.External_link_arrow, linkKey, joinedText));
            Method linkSetter = y.d(4273385834760175485L, key);
            try {
                linkSetter.invoke(this, linkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object valuesProperty = y.c(4313275894235671900L, key).get(null);
            Object[] valuesFactoryArgs = y.a(y.c(4294066947955981459L,
                    key).get(null), y.c(4293148173603867882L, key).get(null),
                    y.c(4293080435866282391L, key).get(null),
                    y.c(4293281984806595668L, key).get(null));
            Method valuesFactory = y.d(4239203781235860374L, key);
            Object values;
            try {
                values = valuesFactory.invoke(null, valuesFactoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] valuesArgs = y.a(valuesProperty, propertyKey, values);
            Method valuesSetter = y.d(4273385834760175485L, key);
            try {
                valuesSetter.invoke(this, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] bindArgs = y.a((char) bindHigh, bindMiddle,
                    y.c(4312573778442944462L, key).get(null),
                    y.c(4312279310154356970L, key).get(null), (char) bindLow,
                    (Function<Set, Boolean>) set -> {
                try {
                    long checkKey = 132263634845276L;
                    String[] flags = n.t();
                    boolean result;
                    try {
                        Object[] callArgs = y.d();
                        Method call = y.d(-4674079888841989541L, checkKey);
                        try {
                            result = (Boolean) call.invoke(set, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (flags == null) {
                            result = !result;
                        }
                    } catch (IllegalArgumentException e) {
                        throw c(e);
                    }
                    return result;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            });
            Method bindMethod = y.d(4318363042731368446L, key);
            try {
                bindMethod.invoke(this, bindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] predicateArgs = y.a(y.c(4312369843557499809L,
                    key).get(null), y.c(4252414460797156705L, key).get(null),
                    y.c(4312279310154356970L, key).get(null),
                    (BiFunction<K, Set, Boolean>) (entry, set) -> {
                try {
                    long checkKey = 2935380334391L;
                    long firstKey = checkKey ^ 0x5c2605856b54L;
                    long secondKey = checkKey ^ 0x5b473d0a87d1L;
                    String[] flags = n.t();
                    boolean result;
                    decided: {
                        rejected: {
                            Object value;
                            try {
                                value = entry;
                                if (flags == null) {
                                    if (value == null) {
                                        break rejected;
                                    }
                                    value = entry;
                                }
                            } catch (IllegalArgumentException e) {
                                throw c(e);
                            }
                            checked: {
                                IllegalArgumentException failure;
                                try {
                                    if (flags != null) {
                                        break checked;
                                    }
                                    Object[] callArgs = y.a(firstKey);
                                    Method call = y.d(6144743240735468004L, checkKey);
                                    Object receiver = value;
                                    boolean matched;
                                    try {
                                        matched = (Boolean) call.invoke(receiver, callArgs);
                                    } catch (InvocationTargetException cause) {
                                        throw cause.getTargetException();
                                    }
                                    if (matched) {
                                        break rejected;
                                    }
                                } catch (IllegalArgumentException cause) {
                                    try {
                                        throw c(cause);
                                    } catch (IllegalArgumentException wrapped) {
                                        failure = wrapped;
                                        throw c(failure);
                                    }
                                }
                                try {
                                    Object[] callArgs = y.a(secondKey);
                                    Method call = y.d(6149877446472005225L, checkKey);
                                    try {
                                        value = (Object) call.invoke(entry, callArgs);
                                        break checked;
                                    } catch (InvocationTargetException cause) {
                                        throw cause.getTargetException();
                                    }
                                } catch (IllegalArgumentException cause) {
                                    failure = cause;
                                }
                                throw c(failure);
                            }
                            IllegalArgumentException failure;
                            try {
                                if (value != (com.intellij.ide.l.D.W) y.c(6157483898262145484L,
                                        checkKey).get(null)) {
                                    break rejected;
                                }
                                Object[] callArgs = y.d();
                                Method call = y.d(6217553513656044336L, checkKey);
                                try {
                                    result = (Boolean) call.invoke(set, callArgs);
                                } catch (InvocationTargetException cause) {
                                    throw cause.getTargetException();
                                }
                                if (flags != null) {
                                    break decided;
                                }
                            } catch (IllegalArgumentException cause) {
                                try {
                                    throw c(cause);
                                } catch (IllegalArgumentException wrapped) {
                                    failure = wrapped;
                                    throw c(failure);
                                }
                            }
                            try {
                                if (result) {
                                    break rejected;
                                }
                                result = true;
                                break decided;
                            } catch (IllegalArgumentException cause) {
                                failure = cause;
                            }
                            throw c(failure);
                        }
                        result = false;
                    }
                    return result;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }, predicateKey);
            Method predicateMethod = y.d(4317812285355481112L, key);
            try {
                predicateMethod.invoke(this, predicateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] listenerArgs = y.a(y.c(4321160311909380750L,
                    key).get(null), (Consumer<u>) node -> {
                try {
                    long listenKey = 89863696317301L;
                    long handlerKey = listenKey ^ 0x7c6014baf9b6L;
                    String[] flags = n.t();
                    u current;
                    try {
                        current = node;
                        if (flags == null) {
                            if (current == null) {
                                return;
                            }
                            current = node;
                        }
                    } catch (IllegalArgumentException e) {
                        throw c(e);
                    }
                    Object[] callArgs = y.a(y.c(8788573356526408429L,
                            listenKey).get(null), (Consumer<l>) item -> {
                        try {
                            long itemKey = 111493185786509L;
                            long enableKey = itemKey ^ 0x77c17c8f0bbcL;
                            long disableKey = itemKey ^ 0x44645411ff3dL;
                            String[] itemFlags = n.t();
                            update: {
                                IllegalArgumentException failure;
                                fallback: {
                                    handled: {
                                        IllegalArgumentException error;
                                        try {
                                            if (itemFlags != null) {
                                                break handled;
                                            }
                                            if (!(item instanceof W)) {
                                                break fallback;
                                            }
                                        } catch (IllegalArgumentException cause) {
                                            try {
                                                throw c(cause);
                                            } catch (IllegalArgumentException wrapped) {
                                                error = wrapped;
                                                throw c(error);
                                            }
                                        }
                                        try {
                                            Object[] itemArgs = y.a(enableKey);
                                            Method itemCall = y.d(-3358669631353980580L,
                                                    itemKey);
                                            try {
                                                itemCall.invoke(this, itemArgs);
                                                break handled;
                                            } catch (InvocationTargetException cause) {
                                                throw cause.getTargetException();
                                            }
                                        } catch (IllegalArgumentException cause) {
                                            error = cause;
                                        }
                                        throw c(error);
                                    }
                                    try {
                                        if (itemFlags == null) {
                                            break update;
                                        }
                                    } catch (IllegalArgumentException error) {
                                        failure = error;
                                        throw c(failure);
                                    }
                                }
                                try {
                                    Object[] itemArgs = y.a(disableKey);
                                    Method itemCall = y.d(-3358982259270208082L, itemKey);
                                    try {
                                        itemCall.invoke(this, itemArgs);
                                        break update;
                                    } catch (InvocationTargetException error) {
                                        throw error.getTargetException();
                                    }
                                } catch (IllegalArgumentException error) {
                                    failure = error;
                                }
                                throw c(failure);
                            }
                            y.c(-3359224769263649570L, itemKey).set(this, item);
                        } catch (Throwable undeclared) {
                            throw rethrow(undeclared);
                        }
                    }, handlerKey);
                    Method call = y.d(8724128832554101334L, listenKey);
                    u receiver = current;
                    try {
                        call.invoke(receiver, callArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }, listenerKey);
            Method listenerMethod = y.d(4266830638990624858L, key);
            try {
                listenerMethod.invoke(this, listenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] pairArgs = y.a(pairKey,
                    y.c(4312369843557499809L, key).get(null),
                    y.c(4220497608913344664L, key).get(null), (Consumer<Pair>) pair -> {
                try {
                    long checkKey = 72824328003899L;
                    long stateKey = checkKey ^ 0x39a6e658c8afL;
                    long refreshKey = checkKey ^ 0x64acf42366ebL;
                    int refreshHigh = (int) (refreshKey >>> 48);
                    int refreshMiddle = (int) (refreshKey << 16 >>> 32);
                    int refreshLow = (int) (refreshKey << 48 >>> 48);
                    String[] flags = n.t();
                    boolean enabled;
                    read: {
                        IllegalArgumentException failure;
                        try {
                            enabled = (Boolean) pair.getFirst();
                            if (flags != null) {
                                break read;
                            }
                            if (!enabled) {
                                return;
                            }
                        } catch (IllegalArgumentException cause) {
                            try {
                                throw c(cause);
                            } catch (IllegalArgumentException wrapped) {
                                failure = wrapped;
                                throw c(failure);
                            }
                        }
                        try {
                            enabled = (Boolean) pair.getSecond();
                            break read;
                        } catch (IllegalArgumentException cause) {
                            failure = cause;
                        }
                        throw c(failure);
                    }
                    tX self;
                    ready: {
                        checked: {
                            IllegalArgumentException failure;
                            IllegalArgumentException error;
                            failed: {
                                try {
                                    if (flags != null) {
                                        break checked;
                                    }
                                    if (!enabled) {
                                        return;
                                    }
                                } catch (IllegalArgumentException cause) {
                                    try {
                                        throw c(cause);
                                    } catch (IllegalArgumentException wrapped) {
                                        failure = wrapped;
                                        break failed;
                                    }
                                }
                                try {
                                    try {
                                        self = this;
                                        if (flags != null) {
                                            break ready;
                                        }
                                    } catch (IllegalArgumentException cause) {
                                        failure = cause;
                                        break failed;
                                    }
                                    Object[] callArgs = y.a(stateKey,
                                            y.c(-6712634221383392428L, checkKey).get(null));
                                    Method call = y.d(-6668586438188188615L, checkKey);
                                    tX receiver = self;
                                    Object state;
                                    try {
                                        state = call.invoke(receiver, callArgs);
                                    } catch (InvocationTargetException cause) {
                                        throw cause.getTargetException();
                                    }
                                    enabled = (Boolean) state;
                                    break checked;
                                } catch (IllegalArgumentException cause) {
                                    error = cause;
                                    throw c(error);
                                }
                            }
                            try {
                                throw c(failure);
                            } catch (IllegalArgumentException cause) {
                                error = cause;
                            }
                            throw c(error);
                        }
                        if (!enabled) {
                            return;
                        }
                        self = this;
                    }
                    Object[] callArgs = y.a((char) refreshHigh, refreshMiddle, (char) refreshLow);
                    Method call = y.d(-6713018192226034281L, checkKey);
                    tX receiver = self;
                    try {
                        call.invoke(receiver, callArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            });
            Method pairMethod = y.d(4260501231597866218L, key);
            try {
                pairMethod.invoke(this, pairArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private void P(long key) {
        try {
            long propertyKey = key ^ 0x85532102009L;
            long lookupKey = key ^ 0x693b215fb0a5L;
            long kindKey = key ^ 0x4b4a347309d7L;
            String[] flags = n.t();
            boolean resettable = y.c(-2675748271383136414L, key).get(this) instanceof ty;
            String[] flagsCopy = flags;
            tX self;
            n property;
            chosen: {
                fallback: {
                    IllegalArgumentException failure;
                    try {
                        self = this;
                        property = (n) y.c(-2675773557458822306L, key).get(null);
                        if (flagsCopy != null) {
                            break chosen;
                        }
                        Object[] args = y.a(property, propertyKey, Boolean.valueOf(true));
                        Method method = y.d(-2665743422733344974L, key);
                        tX receiver = self;
                        try {
                            method.invoke(receiver, args);
                        } catch (InvocationTargetException cause) {
                            throw cause.getTargetException();
                        }
                        if (resettable) {
                            break fallback;
                        }
                    } catch (IllegalArgumentException cause) {
                        try {
                            throw c(cause);
                        } catch (IllegalArgumentException wrapped) {
                            failure = wrapped;
                            throw c(failure);
                        }
                    }
                    try {
                        Object defaultProperty = y.c(-2623568257047480155L, key).get(null);
                        Object[] emptyArgs = y.d();
                        Method factory = y.d(-2812513129420649192L, key);
                        Object defaultValue;
                        try {
                            defaultValue = factory.invoke(null, emptyArgs);
                        } catch (InvocationTargetException cause) {
                            throw cause.getTargetException();
                        }
                        Object[] defaultArgs = y.a(defaultProperty, propertyKey, defaultValue);
                        Method setter = y.d(-2665743422733344974L, key);
                        try {
                            setter.invoke(this, defaultArgs);
                            break fallback;
                        } catch (InvocationTargetException cause) {
                            throw cause.getTargetException();
                        }
                    } catch (IllegalArgumentException cause) {
                        failure = cause;
                    }
                    throw c(failure);
                }
                self = this;
                property = (n) y.c(-2644490569497600722L, key).get(null);
            }
            Object[] lookupArgs = y.a(lookupKey, property);
            Method lookup = y.d(-2630599803422555085L, key);
            tX lookupReceiver = self;
            Object found;
            try {
                found = lookup.invoke(lookupReceiver, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            K entry = (K) found;
            boolean matches;
            resolved: {
                mismatch: {
                    Object value;
                    Object expected;
                    IllegalArgumentException failure;
                    compare: {
                        fetch: {
                            IllegalArgumentException error;
                            try {
                                value = entry;
                                expected = flagsCopy;
                                if (key <= 0L) {
                                    break compare;
                                }
                                if (expected != null) {
                                    break fetch;
                                }
                                if (value == null) {
                                    break mismatch;
                                }
                            } catch (IllegalArgumentException cause) {
                                try {
                                    throw c(cause);
                                } catch (IllegalArgumentException wrapped) {
                                    error = wrapped;
                                    throw c(error);
                                }
                            }
                            try {
                                Object[] kindArgs = y.a(kindKey);
                                Method kindGetter = y.d(-2639442562512848785L, key);
                                try {
                                    value = (Object) kindGetter.invoke(entry, kindArgs);
                                    break fetch;
                                } catch (InvocationTargetException cause) {
                                    throw cause.getTargetException();
                                }
                            } catch (IllegalArgumentException cause) {
                                error = cause;
                            }
                            throw c(error);
                        }
                        try {
                            expected = y.c(-2632962053544622134L, key).get(null);
                        } catch (IllegalArgumentException cause) {
                            failure = cause;
                            throw c(failure);
                        }
                    }
                    try {
                        if (value == (com.intellij.ide.l.D.W) expected) {
                            matches = true;
                            break resolved;
                        }
                        break mismatch;
                    } catch (IllegalArgumentException cause) {
                        failure = cause;
                    }
                    throw c(failure);
                }
                matches = false;
            }
            boolean matched = matches;
            n visibleProperty;
            boolean visible;
            try {
                visibleProperty = (n) y.c(-2675906137095685929L, key).get(null);
                visible = matched;
                if (flagsCopy == null) {
                    visible = !visible;
                }
            } catch (IllegalArgumentException e) {
                throw c(e);
            }
            Object[] visibleArgs = y.a(visibleProperty, propertyKey, Boolean.valueOf(visible));
            Method visibleSetter = y.d(-2665743422733344974L, key);
            try {
                visibleSetter.invoke(this, visibleArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private void R(long key) {
        try {
            Object[] args = y.a(y.c(3340700627865333727L,
                    key).get(null), key ^ 0x3bf01a8ed488L, Boolean.valueOf(false));
            Method method = y.d(3422827930709650355L, key);
            try {
                method.invoke(this, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void t(@NotNull long key, @NotNull tL item, boolean selected) {
        try {
            long readKey = key ^ 0x505baa7e9732L;
            long writeKey = key ^ 0x3135b931079eL;
            String[] flags = n.t();
            try {
                if (item == null) {
                    Object[] reportArgs = y.a(5);
                    Method report = y.d(-195003053745579970L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw c(e);
            }
            Object[] readArgs = y.a(readKey,
                    y.c(-288212841921470670L, key).get(null));
            Method reader = y.d(-222644464170540124L, key);
            Object current;
            try {
                current = reader.invoke(this, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            HashSet set = new HashSet<>((Collection) current);
            store: {
                IllegalArgumentException failure;
                removal: {
                    IllegalArgumentException error;
                    failed: {
                        try {
                            if (flags != null) {
                                break store;
                            }
                            if (!selected) {
                                break removal;
                            }
                        } catch (IllegalArgumentException cause) {
                            try {
                                throw c(cause);
                            } catch (IllegalArgumentException wrapped) {
                                error = wrapped;
                                break failed;
                            }
                        }
                        try {
                            try {
                                Object[] addArgs = y.a(item);
                                Method add = y.d(-194964465610502072L, key);
                                try {
                                    add.invoke(set, addArgs);
                                } catch (InvocationTargetException cause) {
                                    throw cause.getTargetException();
                                }
                                if (key >= 0L) {
                                    if (flags != null) {
                                        break removal;
                                    }
                                    break store;
                                }
                                return;
                            } catch (IllegalArgumentException cause) {
                                error = cause;
                            }
                        } catch (IllegalArgumentException cause) {
                            failure = cause;
                            throw c(failure);
                        }
                    }
                    try {
                        throw c(error);
                    } catch (IllegalArgumentException cause) {
                        failure = cause;
                        throw c(failure);
                    }
                }
                try {
                    Object[] removeArgs = y.a(item);
                    Method remove = y.d(-194915775301248357L, key);
                    try {
                        ((Boolean) remove.invoke(set, removeArgs)).booleanValue();
                        break store;
                    } catch (InvocationTargetException cause) {
                        throw cause.getTargetException();
                    }
                } catch (IllegalArgumentException cause) {
                    failure = cause;
                }
                throw c(failure);
            }
            Object[] writeArgs = y.a(y.c(-288212841921470670L,
                    key).get(null), writeKey, set);
            Method writer = y.d(-245911154553767771L, key);
            try {
                writer.invoke(this, writeArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void O(char keyHigh, int keyMiddle, char keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long lookupKey = key ^ 0x74b309bc99bL;
            long refreshKey = key ^ 0x662fd5ee5cbcL;
            String[] flags = n.t();
            Object[] lookupArgs = y.a(this, lookupKey);
            Method lookup = y.d(-4305935303750614741L, key);
            u found;
            String[] flagsCopy;
            try {
                found = (u) lookup.invoke(null, lookupArgs);
                flagsCopy = flags;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            u target;
            Object[] callArgs;
            ready: {
                try {
                    target = found;
                    callArgs = flagsCopy;
                    if (keyLow < '\0') {
                        break ready;
                    }
                    if (callArgs == null) {
                        if (target == null) {
                            return;
                        }
                        target = found;
                    }
                } catch (IllegalArgumentException e) {
                    throw c(e);
                }
                callArgs = y.a(refreshKey);
            }
            Method refresh = y.d(-4305900731768445939L, key);
            u receiver = target;
            Object[] refreshArgs = callArgs;
            try {
                refresh.invoke(receiver, refreshArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Reports a null argument at the given parameter index.
    private static void t(int index) {
        long key = 114893537721191L;
        String[] flags = n.t();
        String format;
        Object[] args;
        filled: {
            IllegalArgumentException caught5;
            at5: {
                IllegalArgumentException caught4;
                failed4: {
                    at4: {
                        IllegalArgumentException caught3;
                        failed3: {
                            at3: {
                                IllegalArgumentException caught2;
                                failed2: {
                                    at2: {
                                        IllegalArgumentException caught1;
                                        failed1: {
                                            at1: {
                                                IllegalArgumentException caught0;
                                                failed0: {
                                                    try {
                                                        format = a(-1132444800 - -25661, -1132444800 - -17769, (int) key);
                                                        args = new Object[3];
                                                        if (flags != null) {
                                                            break filled;
                                                        }
                                                        switch (index) {
                                                            case 1:
                                                                break at1;
                                                            case 2:
                                                                break at2;
                                                            case 3:
                                                                break at3;
                                                            case 4:
                                                                break at4;
                                                            case 5:
                                                                break at5;
                                                            default:
                                                                break;
                                                        }
                                                    } catch (IllegalArgumentException cause) {
                                                        try {
                                                            throw c(cause);
                                                        } catch (IllegalArgumentException wrapped) {
                                                            caught0 = wrapped;
                                                            break failed0;
                                                        }
                                                    }
                                                    try {
                                                        try {
                                                            args[0] = a(-1132444800 - -25662, -1132444800 - -32765,
                                                                    (int) key);
                                                            if (flags != null) {
                                                                break at1;
                                                            }
                                                            break filled;
                                                        } catch (IllegalArgumentException cause) {
                                                            caught0 = cause;
                                                        }
                                                    } catch (IllegalArgumentException cause) {
                                                        caught1 = cause;
                                                        break failed1;
                                                    }
                                                }
                                                try {
                                                    throw c(caught0);
                                                } catch (IllegalArgumentException cause) {
                                                    caught1 = cause;
                                                    break failed1;
                                                }
                                            }
                                            try {
                                                try {
                                                    args[0] = a(-1132444800 - -25663, -1132444800 - -(char) -29514,
                                                            (int) key);
                                                    if (flags != null) {
                                                        break at2;
                                                    }
                                                    break filled;
                                                } catch (IllegalArgumentException cause) {
                                                    caught1 = cause;
                                                }
                                            } catch (IllegalArgumentException cause) {
                                                caught2 = cause;
                                                break failed2;
                                            }
                                        }
                                        try {
                                            throw c(caught1);
                                        } catch (IllegalArgumentException cause) {
                                            caught2 = cause;
                                            break failed2;
                                        }
                                    }
                                    try {
                                        try {
                                            args[0] = a(-1132444800 - -25656, 1132444800 - (char) -18420, (int) key);
                                            if (flags != null) {
                                                break at3;
                                            }
                                            break filled;
                                        } catch (IllegalArgumentException cause) {
                                            caught2 = cause;
                                        }
                                    } catch (IllegalArgumentException cause) {
                                        caught3 = cause;
                                        break failed3;
                                    }
                                }
                                try {
                                    throw c(caught2);
                                } catch (IllegalArgumentException cause) {
                                    caught3 = cause;
                                    break failed3;
                                }
                            }
                            try {
                                try {
                                    args[0] = a(-1132444800 - -25657, -1132444800 - -26512, (int) key);
                                    if (flags != null) {
                                        break at4;
                                    }
                                    break filled;
                                } catch (IllegalArgumentException cause) {
                                    caught3 = cause;
                                }
                            } catch (IllegalArgumentException cause) {
                                caught4 = cause;
                                break failed4;
                            }
                        }
                        try {
                            throw c(caught3);
                        } catch (IllegalArgumentException cause) {
                            caught4 = cause;
                            break failed4;
                        }
                    }
                    try {
                        try {
                            args[0] = a(-1132444800 - -25658, 1132444800 - 32467, (int) key);
                            if (flags != null) {
                                break at5;
                            }
                            break filled;
                        } catch (IllegalArgumentException cause) {
                            caught4 = cause;
                        }
                    } catch (IllegalArgumentException cause) {
                        caught5 = cause;
                        throw c(caught5);
                    }
                }
                try {
                    throw c(caught4);
                } catch (IllegalArgumentException cause) {
                    caught5 = cause;
                    throw c(caught5);
                }
            }
            try {
                args[0] = a(-1132444800 - -25659, 1132444800 - (char) -17914, (int) key);
                break filled;
            } catch (IllegalArgumentException cause) {
                caught5 = cause;
            }
            throw c(caught5);
        }
        completed: {
            IllegalArgumentException lastFailure;
            lastCase: {
                IllegalArgumentException failure;
                lastFailed: {
                    try {
                        args[1] = a(-1132444800 - -25652, -1132444800 - -(char) -31865, (int) key);
                        if (flags != null) {
                            break completed;
                        }
                        switch (index) {
                            case 5:
                                break lastCase;
                            default:
                                break;
                        }
                    } catch (IllegalArgumentException cause) {
                        try {
                            throw c(cause);
                        } catch (IllegalArgumentException wrapped) {
                            failure = wrapped;
                            break lastFailed;
                        }
                    }
                    try {
                        try {
                            args[2] = a(-1132444800 - -25653, -1132444800 - -(char) -20275, (int) key);
                            if (flags != null) {
                                break lastCase;
                            }
                            break completed;
                        } catch (IllegalArgumentException cause) {
                            failure = cause;
                        }
                    } catch (IllegalArgumentException cause) {
                        lastFailure = cause;
                        throw c(lastFailure);
                    }
                }
                try {
                    throw c(failure);
                } catch (IllegalArgumentException cause) {
                    lastFailure = cause;
                    throw c(lastFailure);
                }
            }
            try {
                args[2] = a(-1132444800 - -25654, -1132444800 - -(char) -23926, (int) key);
                break completed;
            } catch (IllegalArgumentException cause) {
                lastFailure = cause;
            }
            throw c(lastFailure);
        }
        String message = String.format(format, args);
        throw new IllegalArgumentException(message);
    }

    private static IllegalArgumentException c(IllegalArgumentException e) {
        return e;
    }

    // Decrypts the table entry selected by id and key, caching the result.
    private static String a(int id, int salt, int key) {
        int slot = (id ^ key ^ 0x1cdb) & 0xffff;
        if (b[slot] == null) {
            char[] chars = a[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 123;
                    break;
                case 1:
                    shift = 165;
                    break;
                case 2:
                    shift = 95;
                    break;
                case 3:
                    shift = 65;
                    break;
                case 4:
                    shift = 183;
                    break;
                case 5:
                    shift = 188;
                    break;
                case 6:
                    shift = 184;
                    break;
                case 7:
                    shift = 205;
                    break;
                case 8:
                    shift = 241;
                    break;
                case 9:
                    shift = 182;
                    break;
                case 10:
                    shift = 133;
                    break;
                case 11:
                    shift = 160;
                    break;
                case 12:
                    shift = 239;
                    break;
                case 13:
                    shift = 131;
                    break;
                case 14:
                    shift = 177;
                    break;
                case 15:
                    shift = 228;
                    break;
                case 16:
                    shift = 24;
                    break;
                case 17:
                    shift = 27;
                    break;
                case 18:
                    shift = 45;
                    break;
                case 19:
                    shift = 49;
                    break;
                case 20:
                    shift = 233;
                    break;
                case 21:
                    shift = 28;
                    break;
                case 22:
                    shift = 223;
                    break;
                case 23:
                    shift = 14;
                    break;
                case 24:
                    shift = 81;
                    break;
                case 25:
                    shift = 139;
                    break;
                case 26:
                    shift = 21;
                    break;
                case 27:
                    shift = 0;
                    break;
                case 28:
                    shift = 4;
                    break;
                case 29:
                    shift = 100;
                    break;
                case 30:
                    shift = 66;
                    break;
                case 31:
                    shift = 178;
                    break;
                case 32:
                    shift = 126;
                    break;
                case 33:
                    shift = 142;
                    break;
                case 34:
                    shift = 235;
                    break;
                case 35:
                    shift = 20;
                    break;
                case 36:
                    shift = 109;
                    break;
                case 37:
                    shift = 224;
                    break;
                case 38:
                    shift = 116;
                    break;
                case 39:
                    shift = 200;
                    break;
                case 40:
                    shift = 250;
                    break;
                case 41:
                    shift = 122;
                    break;
                case 42:
                    shift = 30;
                    break;
                case 43:
                    shift = 231;
                    break;
                case 44:
                    shift = 7;
                    break;
                case 45:
                    shift = 206;
                    break;
                case 46:
                    shift = 238;
                    break;
                case 47:
                    shift = 143;
                    break;
                case 48:
                    shift = 17;
                    break;
                case 49:
                    shift = 168;
                    break;
                case 50:
                    shift = 243;
                    break;
                case 51:
                    shift = 46;
                    break;
                case 52:
                    shift = 167;
                    break;
                case 53:
                    shift = 212;
                    break;
                case 54:
                    shift = 134;
                    break;
                case 55:
                    shift = 47;
                    break;
                case 56:
                    shift = 101;
                    break;
                case 57:
                    shift = 171;
                    break;
                case 58:
                    shift = 55;
                    break;
                case 59:
                    shift = 240;
                    break;
                case 60:
                    shift = 9;
                    break;
                case 61:
                    shift = 226;
                    break;
                case 62:
                    shift = 175;
                    break;
                case 63:
                    shift = 90;
                    break;
                case 64:
                    shift = 12;
                    break;
                case 65:
                    shift = 196;
                    break;
                case 66:
                    shift = 245;
                    break;
                case 67:
                    shift = 219;
                    break;
                case 68:
                    shift = 8;
                    break;
                case 69:
                    shift = 221;
                    break;
                case 70:
                    shift = 170;
                    break;
                case 71:
                    shift = 229;
                    break;
                case 72:
                    shift = 192;
                    break;
                case 73:
                    shift = 194;
                    break;
                case 74:
                    shift = 31;
                    break;
                case 75:
                    shift = 214;
                    break;
                case 76:
                    shift = 16;
                    break;
                case 77:
                    shift = 84;
                    break;
                case 78:
                    shift = 44;
                    break;
                case 79:
                    shift = 154;
                    break;
                case 80:
                    shift = 216;
                    break;
                case 81:
                    shift = 166;
                    break;
                case 82:
                    shift = 127;
                    break;
                case 83:
                    shift = 155;
                    break;
                case 84:
                    shift = 93;
                    break;
                case 85:
                    shift = 5;
                    break;
                case 86:
                    shift = 130;
                    break;
                case 87:
                    shift = 112;
                    break;
                case 88:
                    shift = 215;
                    break;
                case 89:
                    shift = 193;
                    break;
                case 90:
                    shift = 220;
                    break;
                case 91:
                    shift = 248;
                    break;
                case 92:
                    shift = 163;
                    break;
                case 93:
                    shift = 105;
                    break;
                case 94:
                    shift = 23;
                    break;
                case 95:
                    shift = 246;
                    break;
                case 96:
                    shift = 103;
                    break;
                case 97:
                    shift = 213;
                    break;
                case 98:
                    shift = 236;
                    break;
                case 99:
                    shift = 63;
                    break;
                case 100:
                    shift = 147;
                    break;
                case 101:
                    shift = 106;
                    break;
                case 102:
                    shift = 15;
                    break;
                case 103:
                    shift = 156;
                    break;
                case 104:
                    shift = 53;
                    break;
                case 105:
                    shift = 124;
                    break;
                case 106:
                    shift = 73;
                    break;
                case 107:
                    shift = 37;
                    break;
                case 108:
                    shift = 140;
                    break;
                case 109:
                    shift = 74;
                    break;
                case 110:
                    shift = 125;
                    break;
                case 111:
                    shift = 119;
                    break;
                case 112:
                    shift = 11;
                    break;
                case 113:
                    shift = 180;
                    break;
                case 114:
                    shift = 146;
                    break;
                case 115:
                    shift = 33;
                    break;
                case 116:
                    shift = 204;
                    break;
                case 117:
                    shift = 77;
                    break;
                case 118:
                    shift = 141;
                    break;
                case 119:
                    shift = 70;
                    break;
                case 120:
                    shift = 144;
                    break;
                case 121:
                    shift = 115;
                    break;
                case 122:
                    shift = 198;
                    break;
                case 123:
                    shift = 18;
                    break;
                case 124:
                    shift = 128;
                    break;
                case 125:
                    shift = 43;
                    break;
                case 126:
                    shift = 22;
                    break;
                case 127:
                    shift = 230;
                    break;
                case 128:
                    shift = 136;
                    break;
                case 129:
                    shift = 118;
                    break;
                case 130:
                    shift = 13;
                    break;
                case 131:
                    shift = 253;
                    break;
                case 132:
                    shift = 69;
                    break;
                case 133:
                    shift = 54;
                    break;
                case 134:
                    shift = 153;
                    break;
                case 135:
                    shift = 158;
                    break;
                case 136:
                    shift = 38;
                    break;
                case 137:
                    shift = 218;
                    break;
                case 138:
                    shift = 64;
                    break;
                case 139:
                    shift = 62;
                    break;
                case 140:
                    shift = 121;
                    break;
                case 141:
                    shift = 41;
                    break;
                case 142:
                    shift = 88;
                    break;
                case 143:
                    shift = 159;
                    break;
                case 144:
                    shift = 83;
                    break;
                case 145:
                    shift = 242;
                    break;
                case 146:
                    shift = 35;
                    break;
                case 147:
                    shift = 176;
                    break;
                case 148:
                    shift = 195;
                    break;
                case 149:
                    shift = 67;
                    break;
                case 150:
                    shift = 179;
                    break;
                case 151:
                    shift = 208;
                    break;
                case 152:
                    shift = 255;
                    break;
                case 153:
                    shift = 71;
                    break;
                case 154:
                    shift = 72;
                    break;
                case 155:
                    shift = 111;
                    break;
                case 156:
                    shift = 92;
                    break;
                case 157:
                    shift = 107;
                    break;
                case 158:
                    shift = 217;
                    break;
                case 159:
                    shift = 169;
                    break;
                case 160:
                    shift = 132;
                    break;
                case 161:
                    shift = 172;
                    break;
                case 162:
                    shift = 232;
                    break;
                case 163:
                    shift = 25;
                    break;
                case 164:
                    shift = 247;
                    break;
                case 165:
                    shift = 222;
                    break;
                case 166:
                    shift = 201;
                    break;
                case 167:
                    shift = 157;
                    break;
                case 168:
                    shift = 190;
                    break;
                case 169:
                    shift = 96;
                    break;
                case 170:
                    shift = 51;
                    break;
                case 171:
                    shift = 34;
                    break;
                case 172:
                    shift = 60;
                    break;
                case 173:
                    shift = 58;
                    break;
                case 174:
                    shift = 189;
                    break;
                case 175:
                    shift = 210;
                    break;
                case 176:
                    shift = 94;
                    break;
                case 177:
                    shift = 173;
                    break;
                case 178:
                    shift = 29;
                    break;
                case 179:
                    shift = 99;
                    break;
                case 180:
                    shift = 68;
                    break;
                case 181:
                    shift = 137;
                    break;
                case 182:
                    shift = 151;
                    break;
                case 183:
                    shift = 78;
                    break;
                case 184:
                    shift = 249;
                    break;
                case 185:
                    shift = 59;
                    break;
                case 186:
                    shift = 152;
                    break;
                case 187:
                    shift = 42;
                    break;
                case 188:
                    shift = 185;
                    break;
                case 189:
                    shift = 203;
                    break;
                case 190:
                    shift = 61;
                    break;
                case 191:
                    shift = 40;
                    break;
                case 192:
                    shift = 211;
                    break;
                case 193:
                    shift = 102;
                    break;
                case 194:
                    shift = 252;
                    break;
                case 195:
                    shift = 80;
                    break;
                case 196:
                    shift = 56;
                    break;
                case 197:
                    shift = 191;
                    break;
                case 198:
                    shift = 199;
                    break;
                case 199:
                    shift = 162;
                    break;
                case 200:
                    shift = 86;
                    break;
                case 201:
                    shift = 120;
                    break;
                case 202:
                    shift = 181;
                    break;
                case 203:
                    shift = 110;
                    break;
                case 204:
                    shift = 174;
                    break;
                case 205:
                    shift = 202;
                    break;
                case 206:
                    shift = 234;
                    break;
                case 207:
                    shift = 150;
                    break;
                case 208:
                    shift = 19;
                    break;
                case 209:
                    shift = 251;
                    break;
                case 210:
                    shift = 1;
                    break;
                case 211:
                    shift = 207;
                    break;
                case 212:
                    shift = 161;
                    break;
                case 213:
                    shift = 197;
                    break;
                case 214:
                    shift = 164;
                    break;
                case 215:
                    shift = 108;
                    break;
                case 216:
                    shift = 79;
                    break;
                case 217:
                    shift = 145;
                    break;
                case 218:
                    shift = 117;
                    break;
                case 219:
                    shift = 3;
                    break;
                case 220:
                    shift = 48;
                    break;
                case 221:
                    shift = 129;
                    break;
                case 222:
                    shift = 138;
                    break;
                case 223:
                    shift = 113;
                    break;
                case 224:
                    shift = 39;
                    break;
                case 225:
                    shift = 87;
                    break;
                case 226:
                    shift = 209;
                    break;
                case 227:
                    shift = 91;
                    break;
                case 228:
                    shift = 26;
                    break;
                case 229:
                    shift = 244;
                    break;
                case 230:
                    shift = 227;
                    break;
                case 231:
                    shift = 254;
                    break;
                case 232:
                    shift = 135;
                    break;
                case 233:
                    shift = 149;
                    break;
                case 234:
                    shift = 32;
                    break;
                case 235:
                    shift = 187;
                    break;
                case 236:
                    shift = 76;
                    break;
                case 237:
                    shift = 114;
                    break;
                case 238:
                    shift = 148;
                    break;
                case 239:
                    shift = 10;
                    break;
                case 240:
                    shift = 237;
                    break;
                case 241:
                    shift = 85;
                    break;
                case 242:
                    shift = 52;
                    break;
                case 243:
                    shift = 97;
                    break;
                case 244:
                    shift = 98;
                    break;
                case 245:
                    shift = 82;
                    break;
                case 246:
                    shift = 6;
                    break;
                case 247:
                    shift = 57;
                    break;
                case 248:
                    shift = 36;
                    break;
                case 249:
                    shift = 186;
                    break;
                case 250:
                    shift = 225;
                    break;
                case 251:
                    shift = 2;
                    break;
                case 252:
                    shift = 50;
                    break;
                case 253:
                    shift = 75;
                    break;
                case 254:
                    shift = 104;
                    break;
                default:
                    shift = 89;
                    break;
            }
            int offset = shift;
            int mixed;
            int evenKey = ((mixed = salt ^ key) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int at = pos;
                char current = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[at] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            b[slot] = new String(chars).intern();
        }
        return b[slot];
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
