/*
 * Supplies X509 trust managers read from a key store file, reloading them when the file's
 * modification time changes and otherwise returning the last loaded set, which starts empty.
 */
package com.jetbrains.collections.proxy;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.Collections;
import java.util.function.Supplier;

import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;

class KeyStoreSupplier implements Supplier<Iterable<X509TrustManager>> {
    @NotNull
    private final File file;
    @NotNull
    private final char[] password;
    @NotNull
    private Iterable<X509TrustManager> trustManagers = Collections.emptyList();
    /**
     * -1 differs from the 0 that File.lastModified reports for a missing file, so the first call
     * always tries to load.
     */
    private long lastModified = -1L;

    public KeyStoreSupplier(@NotNull char keyHigh, @NotNull String path, int keyMid, int keyLow, @NotNull String password) {
        this.file = new File(path);
        this.password = password.toCharArray();
    }

    /**
     * Synchronized so concurrent callers neither load the file twice nor see trustManagers and
     * lastModified out of step.
     */
    public synchronized Iterable<X509TrustManager> load(long key) {
        long modified = this.file.lastModified();
        // Reload only when the key store file has changed since the last attempt.
        if (this.lastModified != modified) {
            // Stored before loading, so a file that fails to load is not retried until its
            // timestamp changes again.
            this.lastModified = modified;
            try {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                try (InputStream stream = new BufferedInputStream(new FileInputStream(this.file))) {
                    keyStore.load(stream, this.password);
                }
                this.trustManagers = CompositeTrustManager.trustManagersOf(keyStore);
            } catch (Throwable e) {
                // keep the previously loaded trust managers
            }
        }
        return this.trustManagers;
    }

    @Override
    public Iterable<X509TrustManager> get() {
        return load(16090133738096L ^ 0x484c5b5d938dL);
    }
}
