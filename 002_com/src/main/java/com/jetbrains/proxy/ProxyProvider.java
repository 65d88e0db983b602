/*
 * Keeps a registry of ProxyProvider instances and chooses a Proxy for a URI by asking each
 * provider in turn for a ProxySelector. Providers arrive from ServiceLoader when the class
 * initializes, from both the class path and the module layer, or later through register.
 * lookupProxy turns the URL into a URI and passes it, with its alias split into a 16/32/16-bit
 * triple, to a static method found through StringTable. selectProxy takes the same argument order
 * and rebuilds such a triple into one long. selectProxy prefers the first HTTP entry of a
 * provider's list, then its first DIRECT entry. All lists and methods are reached through
 * StringTable lookups keyed by a long alias, and failures are rethrown unchecked.
 */
package com.jetbrains.proxy;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.StringTable;

public abstract class ProxyProvider {
    /**
     * A CopyOnWriteArrayList lets providers be added while a selection iterates; each iterator
     * sees a snapshot and never throws ConcurrentModificationException.
     */
    private static final List<ProxyProvider> providers;

    static {
        // Collects providers from the class path and, if present, the module layer
        try {
            long alias = 82606843386691L;
            providers = new CopyOnWriteArrayList<>();
            Class base = ProxyProvider.class;
            // Class-path providers are appended before any from the module layer.
            for (Iterator iterator = ServiceLoader.load(base).iterator(); iterator.hasNext();) {
                ProxyProvider provider = (ProxyProvider) iterator.next();
                ((List) StringTable.getField(6783857876410207616L, alias).get(null)).add(provider);
            }
            // getLayer returns null for a class in an unnamed module, and then only the class-path
            // pass runs.
            ModuleLayer layer = base.getModule().getLayer();
            if (layer != null) {
                for (Iterator layerIterator = ServiceLoader.load(layer, base).iterator(); layerIterator.hasNext();) {
                    ProxyProvider provider = (ProxyProvider) layerIterator.next();
                    ((List) StringTable.getField(6783857876410207616L, alias).get(null)).add(provider);
                }
            }
        } catch (Throwable x) {
            // A failure while loading, such as ServiceConfigurationError from the iterator,
            // propagates and fails class initialization.
            throw rethrowUnchecked(x);
        }
    }

    /**
     * Appends to a static List that StringTable resolves from an id and the caller's alias;
     * duplicates are not checked, so the same provider can appear twice.
     */
    public static void register(@NotNull ProxyProvider provider, long alias) {
        try {
            ((List) StringTable.getField(-3505713209379578628L, alias).get(null)).add(provider);
        } catch (Throwable x) {
            throw rethrowUnchecked(x);
        }
    }

    @Nullable
    public static Proxy lookupProxy(URL u, long alias) throws IOException {
        try {
            // alias XOR a constant is split into high 16, middle 32 and low 16 bits, which become
            // the leading arguments of the reflective call.
            long mx = alias ^ 0x4195a0ffde0bL;
            int high = (int) (mx >>> 48);
            int middle = (int) (mx << 16 >>> 32);
            int low = (int) (mx << 48 >>> 48);
            try {
                // toURI throws for URLs that do not conform to RFC 2396, and that
                // URISyntaxException is reported as an IOException.
                Object[] args = StringTable.packArgs((char) high, middle, (char) low, u.toURI());
                Method method = StringTable.getMethod(-6949057528552070634L, alias);
                try {
                    return (Proxy) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        } catch (Throwable x) {
            throw rethrowUnchecked(x);
        }
    }

    @Nullable
    public static Proxy selectProxy(char high, int middle, char low, URI uri) {
        try {
            // Reverses the 16/32/16 split: high 1, middle 2, low 3 rebuild 0x0001000000020003.
            // middle<<32>>>16 removes the int's sign extension, so bits 16-47 hold it exactly.
            long alias = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
            long selectorAlias = alias ^ 0x4d50740048afL;
            // When this state is false, the type checks are bypassed and the first entry of the
            // first selector's list is returned as is.
            boolean state = CryptoException.defaultState();
            Iterator iterator = ((List) StringTable.getField(4720934374728372769L, alias).get(null))
                    .iterator();
            boolean active = state;
            while (iterator.hasNext()) {
                ProxyProvider provider = (ProxyProvider) iterator.next();
                // Each provider is asked for its selector through a method that StringTable finds,
                // passing selectorAlias derived from the rebuilt alias.
                Object[] args = StringTable.packArgs(selectorAlias);
                Method method = StringTable.getMethod(4721141430249585129L, alias);
                ProxySelector sel;
                try {
                    sel = (ProxySelector) method.invoke(provider, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                skip: {
                    ProxySelector current;
                    try {
                        current = sel;
                        // A provider whose selector is null is skipped when active.
                        if (active) {
                            if (current == null) {
                                break skip;
                            }
                            current = sel;
                        }
                    } catch (com.intellij.core.checks.internal.CheckException e) {
                        throw passThroughCheck(e);
                    }
                    // select returns the selector's candidates for this URI in its preferred
                    // order.
                    List proxies = current.select(uri);
                    Object cursor = proxies.iterator();
                    scan: while (true) {
                        Object candidate = null;
                        int phase;
                        if (((Iterator) cursor).hasNext()) {
                            candidate = ((Iterator) cursor).next();
                            phase = 0;
                        } else {
                            phase = 1;
                        }
                        while (true) {
                            Proxy proxy = null;
                            Proxy.Type which = null;
                            Proxy.Type expected = null;
                            com.intellij.core.checks.internal.CheckException failure;
                            matched: {
                                boolean check = false;
                                int step;
                                if (phase != 0) {
                                    // second pass over the list looks for a direct connection
                                    candidate = proxies.iterator();
                                    if (middle < 0) {
                                        phase = 0;
                                        continue;
                                    }
                                    cursor = candidate;
                                    step = 0;
                                } else {
                                    proxy = (Proxy) candidate;
                                    try {
                                        Proxy found = proxy;
                                        if (!active) {
                                            return found;
                                        }
                                        // First pass: the first candidate whose type is HTTP, in
                                        // list order, is returned.
                                        which = found.type();
                                        expected = Proxy.Type.HTTP;
                                        check = active;
                                        if (low < '\0') {
                                            step = 2;
                                        } else {
                                            if (check) {
                                                break matched;
                                            }
                                            step = 1;
                                        }
                                    } catch (com.intellij.core.checks.internal.CheckException e) {
                                        try {
                                            throw passThroughCheck(e);
                                        } catch (com.intellij.core.checks.internal.CheckException rethrown) {
                                            failure = rethrown;
                                            throw passThroughCheck(failure);
                                        }
                                    }
                                }
                                // Second pass restarts from a fresh iterator and returns the first
                                // DIRECT entry; if the list runs out, scan ends and the next
                                // provider is tried.
                                directScan: while (true) {
                                    Proxy found;
                                    switch (step) {
                                        case 0:
                                            if (((Iterator) cursor).hasNext()) {
                                                proxy = (Proxy) ((Iterator) cursor).next();
                                                try {
                                                    found = proxy;
                                                    if (!active) {
                                                        break;
                                                    }
                                                    which = found.type();
                                                    expected = Proxy.Type.DIRECT;
                                                } catch (com.intellij.core.checks.internal.CheckException e) {
                                                    throw passThroughCheck(e);
                                                }
                                                step = 1;
                                                continue;
                                            }
                                            break scan;
                                        case 1:
                                            check = active;
                                            step = 2;
                                            continue;
                                        default:
                                            // Step 1 has set check, so a type mismatch here moves
                                            // on to the next entry.
                                            if (check) {
                                                if (which == expected) {
                                                    found = proxy;
                                                    break;
                                                }
                                                if (!active) {
                                                    break scan;
                                                }
                                                step = 0;
                                                continue;
                                            }
                                            break directScan;
                                    }
                                    return found;
                                }
                            }
                            try {
                                if (which == expected) {
                                    return proxy;
                                }
                            } catch (com.intellij.core.checks.internal.CheckException e) {
                                failure = e;
                                throw passThroughCheck(failure);
                            }
                            // A non-HTTP candidate returns to the scan loop to fetch the next
                            // entry, and an exhausted list switches phase to the DIRECT pass.
                            if (active) {
                                break;
                            }
                            phase = 1;
                        }
                    }
                }
                // In active mode, a provider with neither an HTTP nor a DIRECT entry hands over to
                // the next provider.
                if (!active) {
                    break;
                }
            }
            // Reached when the registry is empty or no provider supplied a matching entry.
            return null;
        } catch (Throwable x) {
            throw rethrowUnchecked(x);
        }
    }

    /**
     * Returns the selector to consult, or null, as the annotation allows.
     */
    @Nullable
    public abstract ProxySelector getProxySelector(long alias);

    /**
     * Returns its argument so that callers can write throw passThroughCheck(e).
     */
    private static com.intellij.core.checks.internal.CheckException passThroughCheck(
            com.intellij.core.checks.internal.CheckException e) {
        return e;
    }

    /**
     * Because of erasure the cast is unchecked, so checked exceptions leave methods that do not
     * declare them.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
