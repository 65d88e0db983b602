/*
 * Implements an X509 trust manager that consults an ordered series of delegate trust managers
 * gathered from suppliers: either a lazily wrapped reflective lookup alone, or that lookup
 * followed by a TrustStoreSupplier built from a store type and path. The private constructor turns
 * the suppliers into an Iterable that builds a fresh iterator through two reflective calls each
 * time it is looped over. A client or server chain is accepted as soon as one delegate accepts it,
 * and the accepted issuers are the concatenation of every delegate's list. fromKeyStore turns a
 * KeyStore into such a series of X509 delegates.
 */
package com.jetbrains.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.StringTable;

class CompositeTrustManager implements X509TrustManager {
    /**
     * Name passed to TrustManagerFactory.getInstance, set once by the static block.
     */
    private static final String algorithm;

    /**
     * Not a stored collection: each loop over it runs the supplier chain from the private
     * constructor to obtain its iterator.
     */
    @NotNull private final Iterable<X509TrustManager> managers;

    public CompositeTrustManager(
            @NotNull final String trustStoreType,
            @NotNull final String trustStorePath,
            final long key) {
        // The lookup source comes first and the trust store second, so the lookup's delegates are
        // tried before the store's; key is XORed with a different constant for each to give them
        // separate sub-keys.
        this((Iterable) Arrays.asList(new Supplier[]{CompositeTrustManager.lazy(key ^ 0x6b900bff36b0L, () -> {
            try {
                long lookupKey = 120048969909081L;
                // The same lookupKey picks the method, while the argument key is lookupKey XORed
                // with a constant.
                Object[] args = StringTable.args(null, lookupKey ^ 0x32acbef1c5b0L);
                Method method = StringTable.method(566727015104317783L, lookupKey);
                try {
                    return (Iterable) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }), new TrustStoreSupplier(key ^ 0x547977ab1becL, trustStoreType, trustStorePath)}));
    }

    public CompositeTrustManager() {
        // Uses only the lazily wrapped lookup source, with no trust store.
        this(Collections.singleton(CompositeTrustManager.lazy(0x6815582f5b5L ^ 0x5ea887cb254L, () -> {
            try {
                long lookupKey = 68063077979505L;
                Object[] args = StringTable.args(null, lookupKey ^ 0x626481511398L);
                Method method = StringTable.method(-3317679581732151425L, lookupKey);
                try {
                    return (Iterable) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        })));
    }

    private CompositeTrustManager(Iterable<Supplier<Iterable<X509TrustManager>>> suppliers) {
        // the delegates are produced on every iteration from the suppliers' iterables
        managers = () -> {
            try {
                long lookupKey = 60261605280834L;
                // The first call gets the suppliers' iterator and a function that calls get on a
                // supplier and takes its Iterable's iterator; the second call turns that result
                // into the Iterator given to the caller.
                Object[] args = StringTable.args(suppliers.iterator(),
                        (Function<Supplier, Iterator>) supplier -> ((Iterable) supplier.get()).iterator());
                Method method = StringTable.method(-8223074356786812584L, lookupKey);
                Object flattened;
                try {
                    flattened = method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] resultArgs = StringTable.args(flattened);
                Method resultMethod = StringTable.method(-8641942207793224029L, lookupKey);
                try {
                    return (Iterator) resultMethod.invoke(null, resultArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        };
    }

    /**
     * Delegates are tried in order and the first that returns without a CertificateException
     * accepts the chain; other exception types are not caught and end the check. With no
     * delegates, or all rejecting, a message-less CertificateException is thrown, so an empty
     * composite rejects every chain.
     */
    @Override
    public void checkClientTrusted(
            final X509Certificate[] chain,
            final String authType) throws CertificateException {
        for (final X509TrustManager manager : this.managers) {
            try {
                manager.checkClientTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                // try the next delegate
            }
        }

        // none of the delegates accepted the chain
        throw new CertificateException();
    }

    /**
     * When FeatureFlags.isDisabled() is false, this follows the same first-accept rule as
     * checkClientTrusted, using a fresh iterator from managers.
     */
    @Override
    public void checkServerTrusted(
            final X509Certificate[] chain,
            String authType) throws CertificateException {
        boolean disabled = FeatureFlags.isDisabled();
        Iterator<X509TrustManager> iterator = managers.iterator();
        while (true) {
            Object candidate = iterator;
            if (!disabled) {
                if (!iterator.hasNext()) {
                    break;
                }
                candidate = iterator.next();
            }
            X509TrustManager manager = (X509TrustManager) candidate;
            try {
                manager.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                if (disabled) {
                    break;
                }
            }
        }

        // none of the delegates accepted the chain
        throw new CertificateException();
    }

    /**
     * Returns the shared empty array when the reflective check on managers reports true; otherwise
     * joins each delegate's issuers in iteration order.
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            long lookupKey = 124938429450739L;
            long argumentKey = lookupKey ^ 0x6019062d1c6aL;
            boolean enabled = FeatureFlags.isEnabled();
            Object[] args = StringTable.args(this.managers, argumentKey);
            Method method = StringTable.method(-3643149762501741231L, lookupKey);
            boolean empty;
            try {
                empty = (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (empty) {
                return CompositeTrustManager.emptyIssuers;
            }

            final List<Object> accepted = new ArrayList<>();

            // This loop builds another iterator from managers, so the supplier chain runs again
            // after the check above.
            for (final X509TrustManager trustManager : this.managers) {
                X509Certificate[] acceptedIssuers = trustManager.getAcceptedIssuers();
                if (!enabled) {
                    return acceptedIssuers;
                }

                // A delegate returning null adds nothing instead of failing the whole result.
                if (acceptedIssuers != null) {
                    accepted.addAll(Arrays.asList(acceptedIssuers));
                }
            }

            // Two delegates with 2 and 3 issuers give a new 5-element array; because emptyIssuers
            // has length 0, toArray allocates rather than filling it.
            return (X509Certificate[])accepted.toArray(CompositeTrustManager.emptyIssuers);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Undoes the packing used by Base64Codec after XORing with a constant: if the XOR gives
     * 0x0001000000020003, LazySupplier receives char 1, int 2 and char 3.
     */
    private static Supplier lazy(
            long __mirrorData,
            Supplier init) {
        long __mda = __mirrorData ^ 0x59bc38b25cdL;
        return new LazySupplier((char)(__mda >>> 48),
                                init,
                                (int)((__mda << 16) >>> 32),
                                (char)((__mda << 48) >>> 48));
    }

    static Iterable fromKeyStore(
            KeyStore keyStore,
            long nonAdditive) {
        boolean enabled = FeatureFlags.isEnabled();
        try {
            // When keyStore is null, the JSSE factory falls back to its default trust source.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(CompositeTrustManager.algorithm);
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // A null array yields an empty list only when nonAdditive is not negative and the flag
            // is enabled; with the flag enabled a zero-length array also yields an empty list.
            if (nonAdditive >= 0L && enabled && trustManagers == null) {
                return Collections.emptyList();
            }
            if (enabled && trustManagers.length == 0) {
                return Collections.emptyList();
            }
            // The Iterable is returned unread and builds its iterator on each call, so exceptions
            // raised while iterating pass through sneakyThrow and are not caught by the outer
            // catch.
            return () -> {
                try {
                    long lookupKey = 30209808202611L;
                    long filterKey = lookupKey ^ 0x1c1c07159926L;
                    Object[] args = StringTable.args(Arrays.asList(trustManagers).iterator(),
                            (Function<TrustManager, X509TrustManager>) trustManager -> {
                                // Managers that are not X509TrustManager map to null here so the
                                // later filter can drop them.
                                if (FeatureFlags.isEnabled() && !(trustManager instanceof X509TrustManager)) {
                                    return null;
                                }
                                return (X509TrustManager) trustManager;
                            });
                    Method method = StringTable.method(-373542824296554903L, lookupKey);
                    Object mapped;
                    try {
                        mapped = method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] filterArgs = StringTable.args(mapped, filterKey,
                            (Predicate<X509TrustManager>) Objects::nonNull);
                    Method filterMethod = StringTable.method(-366472407013666916L, lookupKey);
                    try {
                        return (Iterator) filterMethod.invoke(null, filterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            };
        } catch (final Throwable e) {
                // A failure in getInstance, init or getTrustManagers, such as an unknown algorithm
                // name, gives no delegates rather than an exception.
                return Collections.emptyList();
        }
    }

    /**
     * Lets the lambdas and methods above rethrow any Throwable, checked or not, without declaring
     * it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // The algorithm name is built by XORing each char of a literal with 108 and with one of
        // seven constants picked by its position mod 7, then interned.
        char[] charArray;
        int length = (charArray = "".toCharArray()).length;
        // strings of at most one char are decoded once before the bounds check
        boolean charc = length > 1;
        char keyc = 108;
        for(int i = 0; !charc || i < length;) {
            charArray[i] = (char)(charArray[i] ^ keyc ^ (i % 7 != 0? (i % 7 != 1? (i % 7 != 2? (i % 7 != 3? (i % 7 != 4? (i % 7 != 5? 0x1F : 0x38) : 0x75) : 0x34) : 0x27) : 0x20) : 0x50));
            i++;
            charc = true;
        }
        algorithm = new String(charArray).intern();
        // One zero-length array serves both as the empty result and as the type hint for toArray.
        emptyIssuers = new X509Certificate[0];
    }

    private static final X509Certificate[] emptyIssuers;
}
