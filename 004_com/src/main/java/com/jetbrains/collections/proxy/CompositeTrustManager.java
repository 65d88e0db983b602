/*
 * Combines several X509 trust managers into one that accepts a certificate chain as soon as any of
 * them accepts it. The trust managers come from suppliers: one built from the platform default
 * trust source and, with the path constructor, one reading a key store file through
 * KeyStoreSupplier. Each iteration of managers walks the suppliers again, so every check or issuer
 * query asks them afresh. trustManagersOf is shared with KeyStoreSupplier to turn a KeyStore into
 * its X509 trust managers.
 */
package com.jetbrains.collections.proxy;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.stream.StreamSupport;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;

class CompositeTrustManager implements X509TrustManager {

    private static final X509Certificate[] NO_CERTIFICATES = new X509Certificate[0];

    /**
     * The {@link TrustManager}s to delegate to.
     */
    @NotNull
    private final Iterable<X509TrustManager> managers;


    public CompositeTrustManager() {
        // Uses only the platform default trust managers, since trustManagersOf passes null to
        // TrustManagerFactory.init.
        this(Collections.singleton(lazySupplier(() -> trustManagersOf(null), 0x26d7e8c6c962L ^ 0x237ab2e961d6L)));
    }

    public CompositeTrustManager(@NotNull char keyHigh, @NotNull int keyMid, @NotNull String path, int keyLow, @NotNull String password) {
        // Packs the parts into one long, e.g. keyHigh 1, keyMid 2, keyLow 3 give
        // 0x0001000000020003.
        this(packKey(keyHigh, keyMid, keyLow), path, password);
    }

    private CompositeTrustManager(long key, @NotNull String path, @NotNull String password) {
        // Order matters: default trust managers are tried before the key store ones, and their
        // issuers come first in getAcceptedIssuers. The shifts on the XORed key take bits 48 to
        // 63, 16 to 47 and 0 to 15, the layout packKey builds.
        this(Arrays.asList(
            lazySupplier(() -> trustManagersOf(null), key ^ 0x3025e18708b3L),
            new KeyStoreSupplier(
                (char) ((key ^ 0x5f9ea1044788L) >>> 48),
                path,
                (int) ((key ^ 0x5f9ea1044788L) << 16 >>> 32),
                (int) ((key ^ 0x5f9ea1044788L) << 48 >>> 48),
                password)
        ));
    }

    /**
     * Each managers.iterator() call builds a new stream, so the suppliers run once per iteration
     * and may yield different managers each time.
     */
    private CompositeTrustManager(@NotNull Iterable<Supplier<Iterable<X509TrustManager>>> managerProviders) {
        // Providers are asked for their trust managers only when iteration reaches them.
        managers = () -> StreamSupport.stream(managerProviders.spliterator(), false)
            .map(Supplier::get)
            .flatMap(provided -> StreamSupport.stream(provided.spliterator(), false))
            .iterator();
    }

    // Combines the three key parts into one long.
    private static long packKey(char high, int mid, int low) {
        // The left-then-right shifts drop the sign-extended upper bits, keeping only mid's low 32
        // bits and low's low 16 bits.
        return (long) high << 48 | (long) mid << 32 >>> 16 | (long) low << 48 >>> 48;
    }

    private static Supplier<Iterable<X509TrustManager>> lazySupplier(Supplier<Iterable<X509TrustManager>> lazySupplier, long key) {
        return new LazySupplier(key ^ 0x1c8870fb08c7L, lazySupplier);
    }

    static Iterable<X509TrustManager> trustManagersOf(KeyStore keyStore) {
        TrustManager[] trustManagers;
        // Any failure while creating or initialising the factory gives an empty list instead of an
        // exception; a null keyStore selects the platform default trust source.
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            trustManagerFactory.init(keyStore);
            trustManagers = trustManagerFactory.getTrustManagers();
        } catch (Throwable e) {
            return Collections.emptyList();
        }

        if (trustManagers != null && trustManagers.length != 0) {
            // Copied into a final local so the lambda can capture it; the returned Iterable
            // streams the array afresh on each iteration and drops entries that are not
            // X509TrustManager.
            final TrustManager[] snapshot = trustManagers;
            return () -> Arrays.stream(snapshot)
                .map(trustManager -> trustManager instanceof X509TrustManager ? ((X509TrustManager) trustManager) : null)
                .filter(Objects::nonNull)
                .iterator();
        }
        return Collections.emptyList();
    }

    @Override
    public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        // Accepts on the first manager that returns normally; only CertificateException moves on,
        // other exceptions propagate. With no managers, or all rejecting, a CertificateException
        // without message is thrown.
        for (X509TrustManager trustManager : managers) {
            try {
                trustManager.checkClientTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                // try the next trust manager
            }
        }
        throw new CertificateException();
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        // Same first-success rule as checkClientTrusted, applied to server chains.
        for (X509TrustManager trustManager : managers) {
            try {
                trustManager.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                // try the next trust manager
            }
        }
        throw new CertificateException();
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // This emptiness check runs the suppliers once more, since each iterator() call rebuilds
        // the stream.
        if (!managers.iterator().hasNext()) {
            return NO_CERTIFICATES;
        }

        final List<X509Certificate> issuers = new ArrayList<>();
        // Null arrays are skipped and duplicate issuers from different managers are kept.
        for (X509TrustManager manager : managers) {
            final X509Certificate[] accepted = manager.getAcceptedIssuers();
            if (accepted != null) {
                issuers.addAll(Arrays.asList(accepted));
            }
        }
        return issuers.toArray(NO_CERTIFICATES);
    }


    /**
     * Algorithm name given to TrustManagerFactory.getInstance, assigned once by the static
     * initializer below.
     */
    private static final String algorithm;

    // Decodes the trust manager algorithm name.
    static {
        char[] chars = "".toCharArray();
        int index = 0;

        do {
            int value = 0;

            int position = index % 7;
            if (position == 0) {
                value = 36;
            }

            if (position == 1) {
                value = 117;
            }

            if (position == 2) {
                value = 95;
            }

            if (position == 3) {
                value = 102;
            }

            if (position == 4) {
                value = 53;
            }

            if (position == 5) {
                value = 108;
            }

            if (position == 6) {
                value = 60;
            }

            // Each char is XORed with 112 ^ value, where value is chosen by index modulo 7, so
            // index 8 uses the same value as index 1.
            chars[index] = (char) (chars[index] ^ (112 ^ value));
            index++;
        } while (index < chars.length);

        algorithm = new String(chars).intern();
    }
}
