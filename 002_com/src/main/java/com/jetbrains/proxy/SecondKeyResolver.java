/*
 * Turns a hyphen-separated payload into a SignedPayload using the same part layout as
 * FirstKeyResolver: part 0 is the key name, part 1 the body, part 2 the header and the later parts
 * a certificate chain, each decoded by one method that StringTable resolves. Here the factory
 * comes from a different static method that receives a 16/32/16-bit triple and a null, the builder
 * gets false as its last argument, and the result is read as a plain Certificate. After a
 * successful build it also writes CryptoException's shared state when ContextHolder holds nothing.
 */
package com.jetbrains.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collection;

import com.jetbrains.codeWithMe.model.StringTable;

class SecondKeyResolver extends KeyResolver {
    /**
     * Error text for payloads with too few parts, set by the static initializer below.
     */
    private static final String message;

    static {
        // Decodes the message in place with a position-dependent XOR mask
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int seed = 85;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                int currentSeed = seed;
                char[] target = buffer;
                int position = index;
                while (true) {
                    char[] output = target;
                    int outputPosition = position;
                    int outputSeed = currentSeed;
                    char current = target[position];
                    int mask;
                    // The mask repeats every seven positions and is XORed with seed 85 before
                    // being applied to each character.
                    switch (index % 7) {
                        case 0:
                            mask = 76;
                            break;
                        case 1:
                            mask = 73;
                            break;
                        case 2:
                            mask = 27;
                            break;
                        case 3:
                            mask = 94;
                            break;
                        case 4:
                            mask = 44;
                            break;
                        case 5:
                            mask = 122;
                            break;
                        default:
                            mask = 81;
                            break;
                    }
                    // Because XOR is self-inverse, running the same seed and mask over the result
                    // again restores the input.
                    output[outputPosition] = (char) (current ^ (outputSeed ^ mask));
                    index++;
                    // seed is nonzero, so the inner loop always exits after one character and the
                    // outer loop checks the bound again.
                    if (seed != 0) {
                        break;
                    }
                    currentSeed = seed;
                    target = buffer;
                    position = seed;
                }
                state = 1;
                continue;
            }
            int remaining = limit;
            char[] unusedBuffer = buffer;
            int unusedSeed = seed;
            limit = remaining;
            // The loop ends when index reaches the array length; the rewritten buffer is then
            // interned.
            if (remaining <= index) {
                String decoded = new String(buffer).intern();
                int unusedLimit = limit;
                message = decoded;
                break;
            }
            state = 0;
        }
    }

    @Override
    public SignedPayload resolveKey(long key, String payload, String keyHex) throws CryptoException {
        // Splits each derived key into bits 48-63, 16-47 and 0-15; for example 0x0001000000020003
        // yields 1, 2 and 3.
        long decodeKey = key ^ 0x18d9a586e926L;
        int decodeHigh = (int) (decodeKey >>> 48);
        int decodeMiddle = (int) (decodeKey << 16 >>> 32);
        int decodeLow = (int) (decodeKey << 48 >>> 48);
        long factoryKey = key ^ 0x48a47417f933L;
        int factoryHigh = (int) (factoryKey >>> 48);
        int factoryMiddle = (int) (factoryKey << 16 >>> 32);
        int factoryLow = (int) (factoryKey << 48 >>> 48);
        long builderKey = key ^ 0x3a3e62aaa0f9L;
        int builderHigh = (int) (builderKey >>> 48);
        int builderMiddle = (int) (builderKey << 16 >>> 32);
        int builderLow = (int) (builderKey << 48 >>> 48);
        long certificateKey = key ^ 0x60456767af97L;
        long descriptorKey = key ^ 0x48e7ac5c987eL;
        int descriptorHigh = (int) (descriptorKey >>> 48);
        int descriptorMiddle = (int) (descriptorKey << 16 >>> 32);
        int descriptorLow = (int) (descriptorKey << 48 >>> 48);
        // When set, the part-count check is skipped and the build runs after the first chain entry
        // is decoded.
        boolean flag = CryptoException.currentState();
        SignedPayload result;
        try {
            // 720 >> 4 is 45, the hyphen character; String.split treats it as a regex, and a lone
            // hyphen matches itself.
            String[] parts = payload.split(String.valueOf((char) (720 >> 4)));
            String[] checkedParts;
            checked: {
                validated: {
                    CryptoException failure;
                    try {
                        if (false) {
                            throw (CryptoException) null;
                        }
                        checkedParts = parts;
                        if (flag) {
                            break checked;
                        }
                        try {
                            // Fewer than three parts cannot supply a key name, body and header, so
                            // the message is thrown.
                            if (checkedParts.length < 3) {
                                throw new CryptoException(SecondKeyResolver.message);
                            }
                            break validated;
                        } catch (CryptoException e) {
                            failure = e;
                        }
                    } catch (CryptoException e) {
                        try {
                            throw passThrough(e);
                        } catch (CryptoException rethrown) {
                            failure = rethrown;
                        }
                    }
                    throw passThrough(failure);
                }
                checkedParts = parts;
            }
            // Part 0 is taken as the key name, and parts 1 and 2 must exist by this point or
            // indexing fails, which the outer handler then wraps.
            String keyName = checkedParts[0];
            String body = parts[1];
            Object[] headerArgs = StringTable.packArgs(parts[2].getBytes(StandardCharsets.UTF_8), (char) decodeHigh,
                    decodeMiddle, (char) decodeLow);
            Method decodeMethod = StringTable.getMethod(-6321859510328843533L, key);
            byte[] decoded;
            try {
                // InvocationTargetException is unwrapped so the underlying cause reaches the outer
                // handlers unchanged.
                decoded = (byte[]) decodeMethod.invoke(null, headerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            byte[] headerBytes = decoded;
            // Decoded entries are collected in payload order, from index 3 to the end.
            Collection chain = new ArrayList<>();
            int partIndex = 3;
            search: while (true) {
                int step;
                if (partIndex < parts.length) {
                    Object[] entryArgs = StringTable.packArgs(parts[partIndex].getBytes(StandardCharsets.UTF_8),
                            (char) decodeHigh, decodeMiddle, (char) decodeLow);
                    Method entryMethod = StringTable.getMethod(-6321859510328843533L, key);
                    byte[] entry;
                    try {
                        entry = (byte[]) entryMethod.invoke(null, entryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    chain.add(entry);
                    partIndex++;
                    step = 0;
                } else {
                    step = 1;
                }
                while (true) {
                    // Without the shared state, the loop returns to decode the next part; with it,
                    // the build starts right away.
                    if (step == 0) {
                        if (flag) {
                            step = 1;
                            continue;
                        }
                        break;
                    }
                    // Only a positive key reaches the build, and a successful build is the only
                    // way out of search.
                    if (key > 0L) {
                        Object[] bodyArgs = StringTable.packArgs(body.getBytes(StandardCharsets.UTF_8),
                                (char) decodeHigh, decodeMiddle, (char) decodeLow);
                        Method bodyMethod = StringTable.getMethod(-6321859510328843533L, key);
                        byte[] bodyBytes;
                        try {
                            bodyBytes = (byte[]) bodyMethod.invoke(null, bodyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        char descriptorTag = (char) descriptorHigh;
                        // The factory is obtained from a static method given factoryKey's high,
                        // middle and low parts, with null as the third argument.
                        Object[] factoryArgs = StringTable.packArgs((char) factoryHigh, factoryMiddle, null,
                                (char) factoryLow);
                        Method factoryMethod = StringTable.getMethod(-6321671295336084804L, key);
                        Object factory;
                        try {
                            factory = factoryMethod.invoke(null, factoryArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The builder id is the same one FirstKeyResolver uses, but the last
                        // argument here is false.
                        Object[] buildArgs = StringTable.packArgs((char) builderHigh, headerBytes, builderMiddle,
                                (char) builderLow, chain, false);
                        Method buildMethod = StringTable.getMethod(-6321754311279329809L, key);
                        Object built;
                        try {
                            built = buildMethod.invoke(factory, buildArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] certificateArgs = StringTable.packArgs((CertificateSource) built, certificateKey);
                        Method certificateMethod = StringTable.getMethod(-6321416722973035304L, key);
                        Object certificateObject;
                        try {
                            certificateObject = certificateMethod.invoke(null, certificateArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The certificate is read as a generic Certificate; its public key comes
                        // from a no-argument method that StringTable looks up.
                        Certificate certificate = (Certificate) certificateObject;
                        Object[] keyArgs = StringTable.emptyArgs();
                        Method keyMethod = StringTable.getMethod(-6321049552279882537L, key);
                        PublicKey publicKey;
                        try {
                            publicKey = (PublicKey) keyMethod.invoke(certificate, keyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Pairs the decoded body with a descriptor built from descriptorKey's
                        // parts, the key name and the public key.
                        result = new SignedPayload<>(bodyBytes, new KeyDescriptor(descriptorTag, keyName,
                                descriptorMiddle, (char) descriptorLow, publicKey));
                        // Leaves both loops with result set, so the state update below runs only
                        // after success.
                        break search;
                    }
                    step = 0;
                }
            }
        } catch (CryptoException e) {
            throw e;
        } catch (Throwable e) {
            // Any non-CryptoException, including ClassCastException or index errors, becomes a
            // CryptoException that carries only its message.
            throw new CryptoException(e.getMessage());
        }
        // This block runs only after a build, which needs key > 0, so key >= 0 always holds and
        // the stored state is the inverse of flag.
        if (com.intellij.ide.context.ContextHolder.get() == null) {
            boolean state;
            try {
                if (false) {
                    throw (CryptoException) null;
                }
                state = flag;
                if (key >= 0L) {
                    state = !state;
                }
            } catch (CryptoException e) {
                throw passThrough(e);
            }
            // This write sits outside the try above, so a failure here is not wrapped as
            // CryptoException.
            CryptoException.setState(state);
        }
        return result;
    }

    /**
     * Returns its argument so callers can write throw passThrough(e).
     */
    private static CryptoException passThrough(CryptoException e) {
        return e;
    }
}
