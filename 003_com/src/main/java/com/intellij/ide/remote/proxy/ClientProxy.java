package com.intellij.ide.remote.proxy;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.reporting.ActionContext;
import com.intellij.ide.reporting.ComponentHost;
import com.intellij.ide.reporting.ErrorReporter;
import com.intellij.ide.consent.ConsentController;
import com.intellij.ide.dialogs.ActionSink;
import com.intellij.ide.dialogs.Dispatcher;
import com.intellij.ide.remote.proxy.ProxyEvent;
import com.intellij.ide.remote.proxy.ProxyMode;
import com.intellij.ide.remote.state.StateChange;
import com.intellij.license.result.RemoteResult;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.Reflect;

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

public class ClientProxy extends Context implements Action2 {
    private static final Logger LOG;

    @NotNull
    private final ActionContext handler;
    private final Map<ComponentHost, Callback> states;
    private final Dispatcher session;
    private final ConsentController consentController;
    private final Executor executor = AppExecutorUtil.getAppExecutorService();
    private static final String[] ENCODED_STRINGS;
    private static final String[] DECODED_STRINGS;

    // Unpacks the encoded string table; entries are decoded lazily by decrypt().
    static {
        String[] table = new String[10];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '+';
        int position = -1;
        chunks:
        while (true) {
            int seed = 127;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 107;
                            break;
                        case 1:
                            mask = 11;
                            break;
                        case 2:
                            mask = 93;
                            break;
                        case 3:
                            mask = 28;
                            break;
                        case 4:
                            mask = 124;
                            break;
                        case 5:
                            mask = 67;
                            break;
                        default:
                            mask = 113;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (seed ^ mask));
                    index++;
                } while (index < chars.length);
                String decoded = new String(chars).intern();
                switch (stage) {
                    case 0:
                        table[count++] = decoded;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            break;
                        }
                        ENCODED_STRINGS = table;
                        DECODED_STRINGS = new String[10];
                        LOG = Logger.getInstance(ClientProxy.class);
                        break chunks;
                    default:
                        table[count++] = decoded;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            continue chunks;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u0006';
                        position = -1;
                        break;
                }
                seed = 58;
                position++;
                chunk = packed.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    ClientProxy(@NotNull ActionContext handler, @NotNull ConsentController consentController, @NotNull long key,
            @NotNull Dispatcher session, @NotNull Map states) throws IllegalAccessException {
        super((ProxyMode) Reflect.field(-7262136833523759658L, key).get(null),
                (char) (int) ((key ^ 0x2280a7be7e00L) >>> 48),
                (int) ((key ^ 0x2280a7be7e00L) << 16 >>> 32),
                (char) (int) ((key ^ 0x2280a7be7e00L) << 48 >>> 48));
        try {
            this.handler = handler;
            this.states = states;
            this.session = session;
            this.consentController = consentController;
            Object[] firstArgs = Reflect.args(key ^ 0x64db0fb4d753L);
            Method firstInit = Reflect.method(-7310857984845091380L, key);
            try {
                firstInit.invoke(this, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = Reflect.args(key ^ 0x6df652b24671L);
            Method secondInit = Reflect.method(-7311213567443675953L, key);
            try {
                secondInit.invoke(this, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void close(long key) {
        try {
            long argKey = key ^ 0x57f2d4f9a293L;
            Object target = Reflect.field(-8470551724933873938L, key).get(this);
            Object[] args = Reflect.args(argKey, null);
            Method method = Reflect.method(-8587050526847601035L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void reset(long key) {
        try {
            long argKey = key ^ 0x58b279836ff6L;
            Object[] args = Reflect.args((char) (int) (argKey >>> 48),
                    Reflect.field(-6964298722988954683L, key).get(this), true,
                    (int) (argKey << 16 >>> 32), null, (char) (int) (argKey << 48 >>> 48));
            Method method = Reflect.method(-7062473332931298227L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void handleChange(long key) {
        try {
            long checkKey = key ^ 0x3a4324ae7eabL;
            long resetKey = key ^ 0x51590267f155L;
            long applyKey = key ^ 0x2080dbcf3112L;
            boolean bypass = Flags.isBypassed();
            Dispatcher dispatcher = (Dispatcher) Reflect.field(-98642267463977330L, key).get(this);
            if (!bypass) {
                Object[] checkArgs = Reflect.args(checkKey);
                Method check = Reflect.method(-97655435846964484L, key);
                boolean needed;
                try {
                    needed = (Boolean) check.invoke(dispatcher, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!needed) {
                    return;
                }
                Object target = Reflect.field(-98536933924271555L, key).get(this);
                Object[] resetArgs = Reflect.args(resetKey);
                Method resetMethod = Reflect.method(-288099832946086846L, key);
                try {
                    resetMethod.invoke(target, resetArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                dispatcher = (Dispatcher) Reflect.field(-98642267463977330L, key).get(this);
            }
            Object[] applyArgs = Reflect.args(applyKey);
            Method apply = Reflect.method(-97445205942618025L, key);
            try {
                apply.invoke(dispatcher, applyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void openBrowser(long key) {
        try {
            Object target = Reflect.field(-1353996642999154805L, key).get(this);
            Object[] args = Reflect.args((Runnable) () -> {
                try {
                    long lambdaKey = 13847121513225L;
                    long urlKey = lambdaKey ^ 0x119830b39b5cL;
                    try {
                        Object[] urlArgs = Reflect.args(urlKey);
                        Method urlMethod = Reflect.method(5373056269334619660L, lambdaKey);
                        String url;
                        try {
                            url = (String) urlMethod.invoke(null, urlArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        BrowserUtil.browse(url);
                    } catch (Exception e) {
                        ((Logger) Reflect.field(5205171994951107637L, lambdaKey).get(null)).error(e);
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method method = Reflect.method(-1406032315210085169L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void findState(long key) {
        try {
            long hostKey = key ^ 0xddfb9e4a439L;
            int hostHigh = (int) (hostKey >>> 48);
            int hostMiddle = (int) (hostKey << 16 >>> 32);
            int hostLow = (int) (hostKey << 48 >>> 48);
            Object registry = Reflect.field(5611183023444837873L, key).get(this);
            Object[] args = Reflect.args((char) hostHigh, hostMiddle, (char) hostLow);
            Method lookup = Reflect.method(5736122404875480002L, key);
            ComponentHost host;
            try {
                host = (ComponentHost) lookup.invoke(registry, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object result = host;
            if (key >= 0L) {
                if (result == null) {
                    return;
                }
                Object stateSource = Reflect.field(5611219637555270886L, key).get(this);
                Object[] checkArgs = Reflect.args(host);
                Method check = Reflect.method(5702487575933886895L, key);
                try {
                    result = check.invoke(stateSource, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if ((Boolean) result) {
                return;
            }
            throw new IllegalStateException(decrypt(222950070 - (char) -4013, 222950070 - (char) -23807, (int) key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void refresh(long key) {
        try {
            long firstQueryKey = key ^ 0x367fb99915eL;
            long updateKey = key ^ 0x55f0a9a11b3dL;
            long secondQueryKey = key ^ 0x52e885c39fdcL;
            long mapperKey = key ^ 0x5e86dc993846L;
            long lookupKey = key ^ 0x4f2e4e2351bL;
            int lookupHigh = (int) (lookupKey >>> 48);
            int lookupMiddle = (int) (lookupKey << 16 >>> 32);
            int lookupLow = (int) (lookupKey << 48 >>> 48);
            long listenerKey = key ^ 0x59d718b327a2L;
            long handlerKey = key ^ 0x4cbfeea8ec07L;
            int handlerHigh = (int) (handlerKey >>> 48);
            int handlerMiddle = (int) (handlerKey << 16 >>> 32);
            int handlerLow = (int) (handlerKey << 48 >>> 48);
            long fallbackKey = key ^ 0x5202abf323e2L;
            long sinkKey = key ^ 0x1cd6e3953d68L;
            long callbackKey = key ^ 0x7b7432e53552L;
            long sinkUpdateKey = key ^ 0x55f0a9a11b3dL;
            long eventKey = key ^ 0x4cbfeea8ec07L;
            int eventHigh = (int) (eventKey >>> 48);
            int eventMiddle = (int) (eventKey << 16 >>> 32);
            int eventLow = (int) (eventKey << 48 >>> 48);
            long attachKey = key ^ 0xa8c14960c46L;
            boolean alternate = Flags.isAlternate();

            Object firstProperty = Reflect.field(-2472207387969649377L, key).get(null);
            Object source = Reflect.field(-2522996172357949344L, key).get(this);
            Object[] queryArgs = Reflect.args(firstQueryKey);
            Method query = Reflect.method(-2431835844851080820L, key);
            Object rawValue;
            try {
                rawValue = query.invoke(source, queryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] convertArgs = Reflect.args(rawValue);
            Method convert = Reflect.method(-2467990989553855483L, key);
            Object value;
            try {
                value = convert.invoke(null, convertArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] updateArgs = Reflect.args(firstProperty, updateKey, value);
            Method update = Reflect.method(-2402162730075929815L, key);
            try {
                update.invoke(this, updateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object secondProperty = Reflect.field(-2468231412659825710L, key).get(null);
            Object secondSource = Reflect.field(-2522996172357949344L, key).get(this);
            Object[] secondQueryArgs = Reflect.args(secondQueryKey);
            Method secondQuery = Reflect.method(-2402336823568064975L, key);
            Object secondRawValue;
            try {
                secondRawValue = secondQuery.invoke(secondSource, secondQueryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondConvertArgs = Reflect.args(secondRawValue);
            Method secondConvert = Reflect.method(-2467990989553855483L, key);
            Object secondValue;
            try {
                secondValue = secondConvert.invoke(null, secondConvertArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondUpdateArgs = Reflect.args(secondProperty, updateKey, secondValue);
            Method secondUpdate = Reflect.method(-2402162730075929815L, key);
            try {
                secondUpdate.invoke(this, secondUpdateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Maps each host to its callback, activating window targets on the way
            Object[] mapperArgs = Reflect.args(Reflect.field(-2522751899626846513L, key).get(null),
                    Reflect.field(-2522670481628641790L, key).get(null),
                    (Function<ComponentHost, Callback>) mappedHost -> {
                        try {
                            long mapKey = 78212629875780L;
                            long activateKey = mapKey ^ 0x12c9c80c9fd9L;
                            boolean mapBypass = Flags.isBypassed();
                            Object mapSource = Reflect.field(5726166825463551566L, mapKey).get(this);
                            Object[] mapArgs = Reflect.args(mappedHost);
                            Method mapMethod = Reflect.method(5617760192700170507L, mapKey);
                            Object mapped;
                            try {
                                mapped = mapMethod.invoke(mapSource, mapArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Callback mappedCallback = (Callback) mapped;
                            if (mapBypass) {
                                return mappedCallback;
                            }
                            if (mappedCallback instanceof WindowTarget) {
                                WindowTarget mappedWindow = (WindowTarget) mappedCallback;
                                Object[] activateArgs = Reflect.args(activateKey);
                                Method activate = Reflect.method(5724330926653018857L, mapKey);
                                try {
                                    activate.invoke(mappedWindow, activateArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            return mappedCallback;
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }, mapperKey);
            Method registerMapper = Reflect.method(-2496494025221705260L, key);
            try {
                registerMapper.invoke(this, mapperArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object lookupSource = Reflect.field(-2522890906497493805L, key).get(this);
            Object[] lookupArgs = Reflect.args((char) lookupHigh, lookupMiddle, (char) lookupLow);
            Method lookup = Reflect.method(-2397949361208837408L, key);
            ComponentHost host;
            try {
                host = (ComponentHost) lookup.invoke(lookupSource, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            listeners:
            {
                fallback:
                {
                    Object target = host;
                    if (alternate) {
                        if (target == null) {
                            break fallback;
                        }
                        Object windows = Reflect.field(-2522851786441947708L, key).get(this);
                        Object[] windowArgs = Reflect.args(host);
                        Method windowLookup = Reflect.method(-2415016917875830143L, key);
                        try {
                            target = windowLookup.invoke(windows, windowArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    WindowTarget window = (WindowTarget) target;
                    Object[] listenerArgs = Reflect.args(Reflect.field(-2468331036489315520L, key).get(null),
                            Reflect.field(-2471060323497098931L, key).get(null), listenerKey,
                            (Consumer<Pair>) pair -> {
                                try {
                                    long pairKey = 19669516901780L;
                                    long readyKey = pairKey ^ 0x4c004b41a1a9L;
                                    long valueKey = pairKey ^ 0x68edcb3a83d4L;
                                    int valueHigh = (int) (valueKey >>> 48);
                                    int valueMiddle = (int) (valueKey << 16 >>> 32);
                                    int valueLow = (int) (valueKey << 48 >>> 48);
                                    long stateKey = pairKey ^ 0x6af8537f9967L;
                                    boolean pairBypass = Flags.isBypassed();
                                    ThreadState first = (ThreadState) pair.first;
                                    RemoteResult second = (RemoteResult) pair.second;
                                    Flags flags = (Flags) Reflect.field(6913599994213959745L, pairKey).get(null);
                                    boolean present;
                                    decided:
                                    {
                                        Object pairValue = first;
                                        if (!pairBypass) {
                                            Object[] readyArgs = Reflect.args(readyKey);
                                            Method readyCheck = Reflect.method(6910414898374455079L, pairKey);
                                            boolean ready;
                                            try {
                                                ready = (Boolean) readyCheck.invoke(pairValue, readyArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            if (ready) {
                                                present = second != null;
                                                break decided;
                                            }
                                            Object[] valueArgs = Reflect.args((char) valueHigh, valueMiddle,
                                                    (char) valueLow);
                                            Method valueMethod = Reflect.method(6909887495868252440L, pairKey);
                                            try {
                                                pairValue = valueMethod.invoke(first, valueArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        }
                                        present = pairValue != null || second != null;
                                    }
                                    Object[] stateArgs = Reflect.args(flags, stateKey, Boolean.valueOf(present));
                                    Method stateMethod = Reflect.method(6697963915537203571L, pairKey);
                                    try {
                                        stateMethod.invoke(this, stateArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } catch (Throwable thrown) {
                                    throw sneakyThrow(thrown);
                                }
                            });
                    Method addListener = Reflect.method(-2498103561562637962L, key);
                    try {
                        addListener.invoke(window, listenerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] handlerArgs = Reflect.args(Reflect.field(-2474614121519890232L, key).get(null),
                            (Consumer<StateChange>) change -> {
                                try {
                                    long changeKey = 94385315735644L;
                                    Object[] changeArgs = Reflect.args(
                                            Reflect.field(7654462049545418586L, changeKey).get(null),
                                            changeKey ^ 0x2ecc32d9acafL, change);
                                    Method changeMethod = Reflect.method(7582855084222772411L, changeKey);
                                    try {
                                        changeMethod.invoke(this, changeArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } catch (Throwable thrown) {
                                    throw sneakyThrow(thrown);
                                }
                            }, (char) handlerHigh, handlerMiddle, (char) handlerLow);
                    Method addHandler = Reflect.method(-2475236920594547101L, key);
                    try {
                        addHandler.invoke(window, handlerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (key < 0L || alternate) {
                        break listeners;
                    }
                }
                Object[] fallbackArgs = Reflect.args(Reflect.field(-2474669066600936933L, key).get(null), updateKey,
                        Boolean.valueOf(true));
                Method fallbackUpdate = Reflect.method(-2402162730075929815L, key);
                try {
                    fallbackUpdate.invoke(this, fallbackArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            Object hostSource = Reflect.field(-2522851786441947708L, key).get(this);
            Object[] hostsQueryArgs = Reflect.noArgs();
            Method hostsQuery = Reflect.method(-2432455339773892893L, key);
            Object rawHosts;
            try {
                rawHosts = hostsQuery.invoke(hostSource, hostsQueryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] toListArgs = Reflect.args(rawHosts);
            Method toList = Reflect.method(-2522578956654753785L, key);
            List hosts;
            try {
                hosts = (List) toList.invoke(null, toListArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] hostsUpdateArgs = Reflect.args(Reflect.field(-2523696006554995066L, key).get(null), updateKey,
                    hosts);
            Method hostsUpdate = Reflect.method(-2402162730075929815L, key);
            try {
                hostsUpdate.invoke(this, hostsUpdateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object selectedSource = Reflect.field(-2522890906497493805L, key).get(this);
            Object[] selectedArgs = Reflect.args(fallbackKey);
            Method selectedLookup = Reflect.method(-2479319793255998172L, key);
            ComponentHost selected;
            try {
                selected = (ComponentHost) selectedLookup.invoke(selectedSource, selectedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ComponentHost candidate = selected;
            if (key > 0L && alternate) {
                if (candidate == null) {
                    selected = host;
                }
                candidate = selected;
            }
            if (key >= 0L) {
                // Without a stored host, fall back to the first known one
                store:
                {
                    if (candidate == null) {
                        Object fromList = hosts;
                        if (alternate) {
                            Object[] emptyArgs = Reflect.noArgs();
                            Method emptyCheck = Reflect.method(-2408573691914466917L, key);
                            boolean empty;
                            try {
                                empty = (Boolean) emptyCheck.invoke(fromList, emptyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (empty) {
                                break store;
                            }
                            Object[] firstHostArgs = Reflect.args(0);
                            Method firstHost = Reflect.method(-2401782950020945749L, key);
                            try {
                                fromList = firstHost.invoke(hosts, firstHostArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        selected = (ComponentHost) fromList;
                    }
                }
                Object[] selectedUpdateArgs = Reflect.args(Reflect.field(-2522670481628641790L, key).get(null),
                        updateKey, selected);
                Method selectedUpdate = Reflect.method(-2402162730075929815L, key);
                try {
                    selectedUpdate.invoke(this, selectedUpdateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            Object sinkSource = Reflect.field(-2522890906497493805L, key).get(this);
            Object[] sinkArgs = Reflect.args(sinkKey);
            Method sinkLookup = Reflect.method(-2523586894890958092L, key);
            ActionSink sink;
            try {
                sink = (ActionSink) sinkLookup.invoke(sinkSource, sinkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] callbackArgs = Reflect.args(callbackKey, Reflect.field(-2522751899626846513L, key).get(null));
            Method callbackLookup = Reflect.method(-2430992566385670795L, key);
            Object rawCallback;
            try {
                rawCallback = callbackLookup.invoke(this, callbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Callback callback = (Callback) rawCallback;

            register:
            {
                boolean windowed = alternate;
                if (key >= 0L) {
                    if (!windowed) {
                        return;
                    }
                    if (key < 0L) {
                        break register;
                    }
                    windowed = callback instanceof WindowTarget;
                }
                if (windowed) {
                    WindowTarget sinkWindow = (WindowTarget) callback;
                    Object[] sinkWindowArgs = Reflect.args(Reflect.field(-2496924789416166550L, key).get(null),
                            sinkUpdateKey, sink);
                    Method attachSink = Reflect.method(-2474809371850229958L, key);
                    try {
                        attachSink.invoke(sinkWindow, sinkWindowArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] eventArgs = Reflect.args(Reflect.field(-2474492129311260914L, key).get(null),
                        (Consumer<ProxyEvent>) event -> {
                            try {
                                long eventLambdaKey = 20360990495173L;
                                Object[] modeArgs = Reflect.args(eventLambdaKey ^ 0x175b0eedd0dcL,
                                        Reflect.field(1387790096375331744L, eventLambdaKey).get(null),
                                        (Supplier<ProxyMode>) () -> {
                                            try {
                                                return (ProxyMode) Reflect.field(4084475808578266703L,
                                                        16495938583078L).get(null);
                                            } catch (Throwable thrown) {
                                                throw sneakyThrow(thrown);
                                            }
                                        });
                                Method setMode = Reflect.method(1414825554297463955L, eventLambdaKey);
                                try {
                                    setMode.invoke(event, modeArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object callbackSource = Reflect.field(1366345255355403215L, eventLambdaKey).get(this);
                                Object[] callbacksArgs = Reflect.noArgs();
                                Method callbacksQuery = Reflect.method(1180115895441541230L, eventLambdaKey);
                                Collection callbacks;
                                try {
                                    callbacks = (Collection) callbacksQuery.invoke(callbackSource, callbacksArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                callbacks.forEach((Consumer<Callback>) registered -> {
                                    try {
                                        long dispatchKey = 74786481618599L;
                                        Object[] dispatchArgs = Reflect.args(
                                                Reflect.field(-4845384555973927321L, dispatchKey).get(null),
                                                dispatchKey ^ 0x3f1f6c457a54L, event);
                                        Method dispatch = Reflect.method(-4841687277519546797L, dispatchKey);
                                        try {
                                            dispatch.invoke(registered, dispatchArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    } catch (Throwable thrown) {
                                        throw sneakyThrow(thrown);
                                    }
                                });
                            } catch (Throwable thrown) {
                                throw sneakyThrow(thrown);
                            }
                        }, (char) eventHigh, eventMiddle, (char) eventLow);
                Method addEventListener = Reflect.method(-2429099198036416571L, key);
                try {
                    addEventListener.invoke(this, eventArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            Object[] attachArgs = Reflect.args(this, Reflect.field(-2522996172357949344L, key).get(this), attachKey);
            Method attach = Reflect.method(-2523044402327079872L, key);
            try {
                attach.invoke(null, attachArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void openUrl(long key) {
        try {
            long reporterKey = key ^ 0x607ccea121c7L;
            long hostKey = key ^ 0x14fb3f38340dL;
            long sameKey = key ^ 0x1f92a972abcfL;
            int sameHigh = (int) (sameKey >>> 48);
            int sameMiddle = (int) (sameKey << 16 >>> 32);
            int sameLow = (int) (sameKey << 48 >>> 48);
            long urlKey = key ^ 0x446511472096L;
            int urlHigh = (int) (urlKey >>> 48);
            int urlMiddle = (int) (urlKey << 16 >>> 32);
            int urlLow = (int) (urlKey << 48 >>> 48);
            boolean alternate = Flags.isAlternate();
            Object reporterSource = Reflect.field(-2475381782461378793L, key).get(this);
            Object[] reporterArgs = Reflect.args(reporterKey);
            Method reporterLookup = Reflect.method(-2313611998049227351L, key);
            ErrorReporter reporter;
            try {
                reporter = (ErrorReporter) reporterLookup.invoke(reporterSource, reporterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] hostArgs = Reflect.args(hostKey, Reflect.field(-2476202307105831075L, key).get(null));
            Method hostLookup = Reflect.method(-2370003176281963478L, key);
            Object rawHost;
            try {
                rawHost = hostLookup.invoke(this, hostArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ComponentHost host = (ComponentHost) rawHost;
            Object[] sameArgs = Reflect.args((char) sameHigh, sameMiddle, (char) sameLow, host);
            Method sameCheck = Reflect.method(-2475753695620812585L, key);
            boolean same;
            try {
                same = (Boolean) sameCheck.invoke(this, sameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (alternate) {
                same = !same;
            }
            Object[] urlArgs = Reflect.args((char) urlHigh, urlMiddle, host, same, (char) urlLow);
            Method urlMethod = Reflect.method(-2313688978129863424L, key);
            String url;
            try {
                url = (String) urlMethod.invoke(reporter, urlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            BrowserUtil.browse(url);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private boolean isSameKey(@NotNull char high, int middle, char low, @NotNull ComponentHost host) {
        try {
            long key = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
            long hostKey = key ^ 0x74ef404d9f8bL;
            int hostHigh = (int) (hostKey >>> 48);
            int hostMiddle = (int) (hostKey << 16 >>> 32);
            int hostLow = (int) (hostKey << 48 >>> 48);
            Object registry = Reflect.field(8533358173145857603L, key).get(this);
            Object[] args = Reflect.args((char) hostHigh, hostMiddle, (char) hostLow);
            Method lookup = Reflect.method(8370139878518296688L, key);
            ComponentHost current;
            try {
                current = (ComponentHost) lookup.invoke(registry, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return host.equals(current);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes an entry of the string table on first use and caches it.
    private static String decrypt(int index, int seed, int key) {
        int slot = (index ^ key ^ 0x4c8f) & 0xffff;
        if (DECODED_STRINGS[slot] == null) {
            char[] chars = ENCODED_STRINGS[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 115; break;
                case 1: shift = 246; break;
                case 2: shift = 105; break;
                case 3: shift = 198; break;
                case 4: shift = 86; break;
                case 5: shift = 184; break;
                case 6: shift = 238; break;
                case 7: shift = 188; break;
                case 8: shift = 172; break;
                case 9: shift = 2; break;
                case 10: shift = 241; break;
                case 11: shift = 45; break;
                case 12: shift = 169; break;
                case 13: shift = 178; break;
                case 14: shift = 84; break;
                case 15: shift = 252; break;
                case 16: shift = 216; break;
                case 17: shift = 177; break;
                case 18: shift = 12; break;
                case 19: shift = 223; break;
                case 20: shift = 120; break;
                case 21: shift = 222; break;
                case 22: shift = 145; break;
                case 23: shift = 243; break;
                case 24: shift = 125; break;
                case 25: shift = 55; break;
                case 26: shift = 108; break;
                case 27: shift = 132; break;
                case 28: shift = 67; break;
                case 29: shift = 193; break;
                case 30: shift = 166; break;
                case 31: shift = 31; break;
                case 32: shift = 136; break;
                case 33: shift = 250; break;
                case 34: shift = 53; break;
                case 35: shift = 76; break;
                case 36: shift = 121; break;
                case 37: shift = 78; break;
                case 38: shift = 187; break;
                case 39: shift = 255; break;
                case 40: shift = 106; break;
                case 41: shift = 131; break;
                case 42: shift = 52; break;
                case 43: shift = 73; break;
                case 44: shift = 230; break;
                case 45: shift = 100; break;
                case 46: shift = 219; break;
                case 47: shift = 144; break;
                case 48: shift = 51; break;
                case 49: shift = 98; break;
                case 50: shift = 221; break;
                case 51: shift = 215; break;
                case 52: shift = 140; break;
                case 53: shift = 189; break;
                case 54: shift = 205; break;
                case 55: shift = 34; break;
                case 56: shift = 113; break;
                case 57: shift = 65; break;
                case 58: shift = 130; break;
                case 59: shift = 174; break;
                case 60: shift = 220; break;
                case 61: shift = 116; break;
                case 62: shift = 32; break;
                case 63: shift = 186; break;
                case 64: shift = 253; break;
                case 65: shift = 185; break;
                case 66: shift = 79; break;
                case 67: shift = 44; break;
                case 68: shift = 24; break;
                case 69: shift = 164; break;
                case 70: shift = 180; break;
                case 71: shift = 119; break;
                case 72: shift = 165; break;
                case 73: shift = 43; break;
                case 74: shift = 59; break;
                case 75: shift = 231; break;
                case 76: shift = 30; break;
                case 77: shift = 48; break;
                case 78: shift = 70; break;
                case 79: shift = 153; break;
                case 80: shift = 199; break;
                case 81: shift = 181; break;
                case 82: shift = 9; break;
                case 83: shift = 151; break;
                case 84: shift = 254; break;
                case 85: shift = 206; break;
                case 86: shift = 36; break;
                case 87: shift = 61; break;
                case 88: shift = 160; break;
                case 89: shift = 88; break;
                case 90: shift = 168; break;
                case 91: shift = 229; break;
                case 92: shift = 3; break;
                case 93: shift = 163; break;
                case 94: shift = 235; break;
                case 95: shift = 147; break;
                case 96: shift = 251; break;
                case 97: shift = 71; break;
                case 98: shift = 195; break;
                case 99: shift = 4; break;
                case 100: shift = 40; break;
                case 101: shift = 21; break;
                case 102: shift = 19; break;
                case 103: shift = 159; break;
                case 104: shift = 170; break;
                case 105: shift = 134; break;
                case 106: shift = 149; break;
                case 107: shift = 213; break;
                case 108: shift = 8; break;
                case 109: shift = 37; break;
                case 110: shift = 41; break;
                case 111: shift = 26; break;
                case 112: shift = 23; break;
                case 113: shift = 16; break;
                case 114: shift = 248; break;
                case 115: shift = 104; break;
                case 116: shift = 6; break;
                case 117: shift = 63; break;
                case 118: shift = 87; break;
                case 119: shift = 154; break;
                case 120: shift = 111; break;
                case 121: shift = 74; break;
                case 122: shift = 122; break;
                case 123: shift = 161; break;
                case 124: shift = 204; break;
                case 125: shift = 150; break;
                case 126: shift = 143; break;
                case 127: shift = 103; break;
                case 128: shift = 117; break;
                case 129: shift = 208; break;
                case 130: shift = 62; break;
                case 131: shift = 245; break;
                case 132: shift = 155; break;
                case 133: shift = 22; break;
                case 134: shift = 107; break;
                case 135: shift = 240; break;
                case 136: shift = 5; break;
                case 137: shift = 196; break;
                case 138: shift = 156; break;
                case 139: shift = 227; break;
                case 140: shift = 42; break;
                case 141: shift = 209; break;
                case 142: shift = 242; break;
                case 143: shift = 49; break;
                case 144: shift = 80; break;
                case 145: shift = 191; break;
                case 146: shift = 99; break;
                case 147: shift = 157; break;
                case 148: shift = 114; break;
                case 149: shift = 190; break;
                case 150: shift = 142; break;
                case 151: shift = 47; break;
                case 152: shift = 192; break;
                case 153: shift = 228; break;
                case 154: shift = 14; break;
                case 155: shift = 82; break;
                case 156: shift = 135; break;
                case 157: shift = 72; break;
                case 158: shift = 124; break;
                case 159: shift = 90; break;
                case 160: shift = 17; break;
                case 161: shift = 89; break;
                case 162: shift = 27; break;
                case 163: shift = 35; break;
                case 164: shift = 58; break;
                case 165: shift = 211; break;
                case 166: shift = 92; break;
                case 167: shift = 39; break;
                case 168: shift = 126; break;
                case 169: shift = 179; break;
                case 170: shift = 167; break;
                case 171: shift = 197; break;
                case 172: shift = 218; break;
                case 173: shift = 232; break;
                case 174: shift = 202; break;
                case 175: shift = 237; break;
                case 176: shift = 176; break;
                case 177: shift = 109; break;
                case 178: shift = 182; break;
                case 179: shift = 123; break;
                case 180: shift = 15; break;
                case 181: shift = 236; break;
                case 182: shift = 93; break;
                case 183: shift = 148; break;
                case 184: shift = 33; break;
                case 185: shift = 175; break;
                case 186: shift = 162; break;
                case 187: shift = 217; break;
                case 188: shift = 233; break;
                case 189: shift = 127; break;
                case 190: shift = 210; break;
                case 191: shift = 77; break;
                case 192: shift = 96; break;
                case 193: shift = 183; break;
                case 194: shift = 85; break;
                case 195: shift = 81; break;
                case 196: shift = 102; break;
                case 197: shift = 201; break;
                case 198: shift = 60; break;
                case 199: shift = 112; break;
                case 200: shift = 138; break;
                case 201: shift = 234; break;
                case 202: shift = 225; break;
                case 203: shift = 249; break;
                case 204: shift = 75; break;
                case 205: shift = 66; break;
                case 206: shift = 118; break;
                case 207: shift = 10; break;
                case 208: shift = 28; break;
                case 209: shift = 68; break;
                case 210: shift = 54; break;
                case 211: shift = 224; break;
                case 212: shift = 94; break;
                case 213: shift = 139; break;
                case 214: shift = 64; break;
                case 215: shift = 18; break;
                case 216: shift = 152; break;
                case 217: shift = 20; break;
                case 218: shift = 133; break;
                case 219: shift = 29; break;
                case 220: shift = 128; break;
                case 221: shift = 91; break;
                case 222: shift = 226; break;
                case 223: shift = 203; break;
                case 224: shift = 25; break;
                case 225: shift = 137; break;
                case 226: shift = 129; break;
                case 227: shift = 50; break;
                case 228: shift = 0; break;
                case 229: shift = 11; break;
                case 230: shift = 158; break;
                case 231: shift = 7; break;
                case 232: shift = 13; break;
                case 233: shift = 101; break;
                case 234: shift = 110; break;
                case 235: shift = 171; break;
                case 236: shift = 97; break;
                case 237: shift = 83; break;
                case 238: shift = 46; break;
                case 239: shift = 146; break;
                case 240: shift = 57; break;
                case 241: shift = 95; break;
                case 242: shift = 244; break;
                case 243: shift = 194; break;
                case 244: shift = 207; break;
                case 245: shift = 69; break;
                case 246: shift = 38; break;
                case 247: shift = 141; break;
                case 248: shift = 212; break;
                case 249: shift = 239; break;
                case 250: shift = 214; break;
                case 251: shift = 56; break;
                case 252: shift = 173; break;
                case 253: shift = 200; break;
                case 254: shift = 1; break;
                default: shift = 247; break;
            }
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            DECODED_STRINGS[slot] = new String(chars).intern();
        }
        return DECODED_STRINGS[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
