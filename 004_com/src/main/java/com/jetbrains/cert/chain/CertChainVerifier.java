package com.jetbrains.cert.chain;

import com.intellij.ide.cache.ComponentEntry;
import com.intellij.ide.cache.reflect.ReflectionHelper;
import com.intellij.rpc.transport.errors.ProxyError;
import com.jetbrains.collections.proxy.Pair2;
import com.jetbrains.collections.proxy.ReflectiveHolder;
import com.jetbrains.cert.core.crypto.rsa.spec.impl.RsaKeySpec;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertChainVerifier {
    private final Pair2 pair;
    private static String[] strings;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unpacks the encoded string table.
    static {
        String[] decoded = new String[8];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char partLength = '\u0005';
        setStrings(null);
        int position = -1;
        outer:
        while (true) {
            int key = 113;
            position++;
            String part = packed.substring(position, position + partLength);
            int round = -1;
            while (true) {
                int currentRound = round;
                char[] chars = part.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int remaining = charCount;
                char[] target = chars;
                int xorKey = key;
                int checkDone;
                if (charCount <= 1) {
                    checkDone = 0;
                } else {
                    checkDone = 1;
                }
                while (true) {
                    if (checkDone != 0) {
                        if (remaining <= charIndex) {
                            String value = new String(target).intern();
                            switch (currentRound) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((position += partLength) < packedLength) {
                                        partLength = packed.charAt(position);
                                        break;
                                    }
                                    encodedStrings = decoded;
                                    decodedStrings = new String[8];
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((position += partLength) < packedLength) {
                                        partLength = packed.charAt(position);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = "".length();
                                    partLength = 'P';
                                    position = -1;
                                    break;
                            }
                            key = 71;
                            position++;
                            part = packed.substring(position, position + partLength);
                            round = 0;
                            break;
                        }
                        checkDone = 0;
                        continue;
                    }
                    int saltKey = xorKey;
                    int slot = charIndex;
                    while (true) {
                        char original = target[slot];
                        int salt;
                        switch (charIndex % 7) {
                            case 0:
                                salt = 66;
                                break;
                            case 1:
                                salt = 109;
                                break;
                            case 2:
                                salt = 58;
                                break;
                            case 3:
                                salt = 12;
                                break;
                            case 4:
                                salt = 52;
                                break;
                            case 5:
                                salt = 94;
                                break;
                            default:
                                salt = 28;
                                break;
                        }
                        target[slot] = (char) (original ^ (saltKey ^ salt));
                        charIndex++;
                        if (xorKey != 0) {
                            checkDone = 1;
                            break;
                        }
                        saltKey = xorKey;
                        slot = xorKey;
                    }
                }
            }
        }
    }

    public CertChainVerifier(Pair2 pair) {
        this.pair = pair;
    }

    @NotNull
    protected Object loadCertificate(long key) throws Exception {
        try {
            Object[] factoryArgs = ReflectionHelper.toArgs(decodeString(-1681234890 + -(char) -28931, -1681234890 - 31009, (int) key));
            Method factoryMethod = ReflectionHelper.findMethod(7523991566341521850L, key);
            Object factory;
            try {
                factory = factoryMethod.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object pairValue = ReflectionHelper.findField(7525057027017362728L, key).get(this);
            Object[] certificateArgs = ReflectionHelper.toArgs(new ByteArrayInputStream((byte[]) ReflectionHelper.findField(7686078934855333581L, key).get(pairValue)));
            Method generateMethod = ReflectionHelper.findMethod(7524688416703014549L, key);
            try {
                return (Certificate) generateMethod.invoke(factory, certificateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public final Object buildAndVerifyChain(byte[] certificateBytes, Collection intermediates, boolean keepDefaults, long key) throws Exception {
        try {
            long loadKey = key ^ 0x7205fbacb447L;
            long algorithmKey = key ^ 0x1aa34e2e091cL;
            long specKey = key ^ 0x41b7a23a97e5L;
            int specKeyHigh = (int) (specKey >>> 48);
            int specKeyMiddle = (int) (specKey << 16 >>> 32);
            int specKeyLow = (int) (specKey << 48 >>> 48);
            long verifyKey = key ^ 0x4f4d80df2ef7L;
            int verifyKeyHigh = (int) (verifyKey >>> 48);
            int verifyKeyMiddle = (int) (verifyKey << 16 >>> 32);
            int verifyKeyLow = (int) (verifyKey << 48 >>> 48);
            long resultKey = key ^ 0x1694bcb7285L;
            Object[] factoryArgs = ReflectionHelper.toArgs(decodeString(1617272730 - 15899, -1617272730 - -(char) -31551, (int) key));
            Method factoryMethod = ReflectionHelper.findMethod(-2581155829789035011L, key);
            CertificateFactory createdFactory;
            try {
                createdFactory = (CertificateFactory) factoryMethod.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            CertificateFactory factory = createdFactory;
            Object pairValue = ReflectionHelper.findField(-2582482905649251985L, key).get(this);
            Object[] crlArgs = ReflectionHelper.toArgs(new ByteArrayInputStream((byte[]) ReflectionHelper.findField(-2383158324749368717L, key).get(pairValue)));
            Method crlMethod = ReflectionHelper.findMethod(-2582230577278488220L, key);
            Collection generatedCrls;
            try {
                generatedCrls = (Collection) crlMethod.invoke(factory, crlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Collection crls = generatedCrls;
            Object[] certificateArgs = ReflectionHelper.toArgs(new ByteArrayInputStream(certificateBytes));
            Method generateMethod = ReflectionHelper.findMethod(-2582143432399465774L, key);
            Object generated;
            try {
                generated = generateMethod.invoke(factory, certificateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            X509Certificate certificate = (X509Certificate) generated;
            Set certificates = new HashSet<>();
            certificates.add(certificate);
            String[] flags = getStrings();
            boolean verified = false;
            String[] currentFlags = flags;
            int failureCode = 0;
            try {
                Object[] rootArgs = ReflectionHelper.toArgs(loadKey);
                Method rootMethod = ReflectionHelper.findMethod(-2582455238096834669L, key);
                Object loadedRoot;
                try {
                    loadedRoot = rootMethod.invoke(this, rootArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                X509Certificate rootCertificate = (X509Certificate) loadedRoot;
                X509CertSelector selector = new X509CertSelector();
                Object[] selectorArgs = ReflectionHelper.toArgs(certificate);
                Method selectorMethod = ReflectionHelper.findMethod(-2582091536636393600L, key);
                try {
                    selectorMethod.invoke(selector, selectorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                PKIXBuilderParameters parameters = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(rootCertificate,
                        null)), selector);
                configured:
                {
                    PKIXBuilderParameters target;
                    Object value;
                    applyValue:
                    {
                        readFromCertificate:
                        {
                            Exception failure;
                            try {
                                target = parameters;
                                value = currentFlags;
                                if (key <= 0L) {
                                    break applyValue;
                                }
                                if (value != null) {
                                    break readFromCertificate;
                                }
                                try {
                                    Object[] disableArgs = ReflectionHelper.toArgs(false);
                                    Method disableMethod = ReflectionHelper.findMethod(-2581971540654373059L, key);
                                    PKIXBuilderParameters disableTarget = target;
                                    try {
                                        disableMethod.invoke(disableTarget, disableArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (!keepDefaults) {
                                        target = parameters;
                                        break readFromCertificate;
                                    }
                                    break configured;
                                } catch (Exception ex) {
                                    failure = ex;
                                }
                            } catch (Exception ex) {
                                try {
                                    throw unwrap(ex);
                                } catch (Exception wrapped) {
                                    failure = wrapped;
                                }
                            }
                            throw unwrap(failure);
                        }
                        Object[] readArgs = ReflectionHelper.noArgs();
                        Method readMethod = ReflectionHelper.findMethod(-2581926321725481115L, key);
                        try {
                            value = readMethod.invoke(certificate, readArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] applyArgs = ReflectionHelper.toArgs(value);
                    Method applyMethod = ReflectionHelper.findMethod(-2581895185998956957L, key);
                    PKIXBuilderParameters applyTarget = target;
                    try {
                        applyMethod.invoke(applyTarget, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Iterator intermediateIterator = intermediates.iterator();
                buildLoop:
                while (true) {
                    Object builder;
                    builderReady:
                    {
                        storeAdded:
                        {
                            if (intermediateIterator.hasNext()) {
                                byte[] encoded = (byte[]) intermediateIterator.next();
                                do {
                                    try {
                                        Object[] intermediateArgs = ReflectionHelper.toArgs(new ByteArrayInputStream(encoded));
                                        Method intermediateMethod = ReflectionHelper.findMethod(-2582143432399465774L, key);
                                        Certificate intermediate;
                                        try {
                                            intermediate = (Certificate) intermediateMethod.invoke(factory, intermediateArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        certificates.add(intermediate);
                                        builder = currentFlags;
                                        if (key < 0L) {
                                            break builderReady;
                                        }
                                        if (builder != null) {
                                            break storeAdded;
                                        }
                                        if (currentFlags == null) {
                                            continue buildLoop;
                                        }
                                    } catch (Exception e) {
                                        throw unwrap(e);
                                    }
                                } while (key < 0L);
                            }
                            Object[] storeArgs = ReflectionHelper.toArgs(decodeString(1617272730 - 15902, -1617272730 - -20648, (int) key),
                                    new CollectionCertStoreParameters(certificates));
                            Method storeMethod = ReflectionHelper.findMethod(-2582353408330282645L, key);
                            Object store;
                            try {
                                store = storeMethod.invoke(null, storeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] addStoreArgs = ReflectionHelper.toArgs(store);
                            Method addStoreMethod = ReflectionHelper.findMethod(-2581805235183360312L, key);
                            try {
                                addStoreMethod.invoke(parameters, addStoreArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        Object[] builderArgs = ReflectionHelper.toArgs(decodeString(1617272730 - 15901, -1617272730 - -(char) -30562, (int) key));
                        Method builderMethod = ReflectionHelper.findMethod(-2582282316384160634L, key);
                        try {
                            builder = builderMethod.invoke(null, builderArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] buildArgs = ReflectionHelper.toArgs(parameters);
                    Method buildMethod = ReflectionHelper.findMethod(-2581732368251462654L, key);
                    Object builderTarget = builder;
                    Object buildResult;
                    try {
                        buildResult = buildMethod.invoke(builderTarget, buildArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] pathArgs = ReflectionHelper.noArgs();
                    Method pathMethod = ReflectionHelper.findMethod(-2582795117570762701L, key);
                    CertPath path;
                    try {
                        path = (CertPath) pathMethod.invoke(buildResult, pathArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Exception failure;
                    validation:
                    {
                        boolean valid;
                        try {
                            Object validator = path;
                            if (key >= 0L) {
                                if (validator == null) {
                                    break;
                                }
                                try {
                                    Object[] validatorArgs = ReflectionHelper.toArgs(decodeString(1617272730 - 15904, 1617272730 - 11696, (int) key));
                                    Method validatorMethod = ReflectionHelper.findMethod(-2578848699805286492L, key);
                                    try {
                                        validator = validatorMethod.invoke(null, validatorArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } catch (Exception ex) {
                                    failure = ex;
                                    break validation;
                                }
                            }
                            try {
                                Object[] validateArgs = ReflectionHelper.toArgs(path, parameters);
                                Method validateMethod = ReflectionHelper.findMethod(-2582728009802106396L, key);
                                Object validatorTarget = validator;
                                try {
                                    valid = (CertPathValidatorResult) validateMethod.invoke(validatorTarget, validateArgs) != null;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Exception ex) {
                                failure = ex;
                                break validation;
                            }
                        } catch (Exception ex) {
                            try {
                                throw unwrap(ex);
                            } catch (Exception wrapped) {
                                failure = wrapped;
                                break validation;
                            }
                        }
                        verified = valid;
                        Object[] chainArgs = ReflectionHelper.noArgs();
                        Method chainMethod = ReflectionHelper.findMethod(-2582609281226095607L, key);
                        List chain;
                        try {
                            chain = (List) chainMethod.invoke(path, chainArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        List checkedChain;
                        try {
                            checkedChain = chain;
                            if (currentFlags == null) {
                                if (checkedChain == null) {
                                    break;
                                }
                                checkedChain = chain;
                            }
                        } catch (Exception ex) {
                            throw unwrap(ex);
                        }
                        if (!checkedChain.isEmpty()) {
                            List fullChain = new ArrayList<>(chain);
                            fullChain.add(rootCertificate);
                            X509Certificate subject = null;
                            Iterator chainIterator = fullChain.iterator();
                            String[] loopFlags;
                            // Checks each certificate's signature with the key of the certificate after it.
                            do {
                                if (!chainIterator.hasNext()) {
                                    break;
                                }
                                Certificate element = (Certificate) chainIterator.next();
                                X509Certificate current = (X509Certificate) X509Certificate.class
                                        .cast(element);
                                step:
                                {
                                    X509Certificate keyHolder;
                                    Object[] keyArgs;
                                    keyReady:
                                    {
                                        keySource:
                                        {
                                            Exception keyFailure;
                                            useCurrent:
                                            {
                                                firstCertificate:
                                                {
                                                    Exception stepFailure;
                                                    try {
                                                        if (key <= 0L || currentFlags != null) {
                                                            break;
                                                        }
                                                        try {
                                                            keyHolder = subject;
                                                            keyArgs = currentFlags;
                                                            if (key > 0L) {
                                                                if (keyArgs == null) {
                                                                    if (keyHolder == null) {
                                                                        break firstCertificate;
                                                                    }
                                                                    break useCurrent;
                                                                }
                                                                break keySource;
                                                            }
                                                            break keyReady;
                                                        } catch (Exception ex) {
                                                            stepFailure = ex;
                                                        }
                                                    } catch (Exception ex) {
                                                        try {
                                                            throw unwrap(ex);
                                                        } catch (Exception wrapped) {
                                                            stepFailure = wrapped;
                                                        }
                                                    }
                                                    throw unwrap(stepFailure);
                                                }
                                                subject = current;
                                                try {
                                                    loopFlags = currentFlags;
                                                    if (key <= 0L) {
                                                        continue;
                                                    }
                                                    if (loopFlags == null) {
                                                        break step;
                                                    }
                                                } catch (Exception ex) {
                                                    keyFailure = ex;
                                                    throw unwrap(keyFailure);
                                                }
                                            }
                                            try {
                                                keyHolder = current;
                                                break keySource;
                                            } catch (Exception ex) {
                                                keyFailure = ex;
                                            }
                                            throw unwrap(keyFailure);
                                        }
                                        keyArgs = ReflectionHelper.noArgs();
                                    }
                                    Method keyMethod = ReflectionHelper.findMethod(-2581215518293807395L, key);
                                    X509Certificate keyTarget = keyHolder;
                                    Object[] keyCallArgs = keyArgs;
                                    PublicKey publicKey;
                                    try {
                                        publicKey = (PublicKey) keyMethod.invoke(keyTarget, keyCallArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    PublicKey issuerKey = publicKey;
                                    X509Certificate algorithmTarget = subject;
                                    Object[] algorithmArgs = ReflectionHelper.noArgs();
                                    Method algorithmMethod = ReflectionHelper.findMethod(-2578793002575184350L, key);
                                    String algorithm;
                                    try {
                                        algorithm = (String) algorithmMethod.invoke(algorithmTarget, algorithmArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    String algorithmName = algorithm;
                                    Object[] descriptorArgs = ReflectionHelper.toArgs(algorithmName, algorithmKey);
                                    Method descriptorMethod = ReflectionHelper.findMethod(-2583039515804787111L, key);
                                    Pair2 descriptor;
                                    try {
                                        descriptor = (Pair2) descriptorMethod.invoke(null, descriptorArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    signatureChecked:
                                    {
                                        Object signatureObject;
                                        InvocationTargetException invocationFailure;
                                        signatureReady:
                                        {
                                            standardSignature:
                                            {
                                                boolean specVerified;
                                                specChecked:
                                                {
                                                    specSignature:
                                                    {
                                                        Exception lookupFailure;
                                                        try {
                                                            signatureObject = descriptor;
                                                            if (key < 0L) {
                                                                break signatureReady;
                                                            }
                                                            if (signatureObject == null) {
                                                                break standardSignature;
                                                            }
                                                            try {
                                                                specVerified = issuerKey instanceof RSAPublicKey;
                                                                if (currentFlags == null) {
                                                                    if (specVerified) {
                                                                        break specSignature;
                                                                    }
                                                                    break standardSignature;
                                                                }
                                                                break specChecked;
                                                            } catch (Exception ex) {
                                                                lookupFailure = ex;
                                                            }
                                                        } catch (Exception ex) {
                                                            try {
                                                                throw unwrap(ex);
                                                            } catch (Exception wrapped) {
                                                                lookupFailure = wrapped;
                                                            }
                                                        }
                                                        throw unwrap(lookupFailure);
                                                    }
                                                    char specMarker = (char) specKeyHigh;
                                                    RSAPublicKey modulusKey = (RSAPublicKey) RSAPublicKey.class.cast(issuerKey);
                                                    Object[] modulusArgs = ReflectionHelper.noArgs();
                                                    Method modulusMethod = ReflectionHelper.findMethod(-2582886134831140050L, key);
                                                    BigInteger modulus;
                                                    try {
                                                        modulus = (BigInteger) modulusMethod.invoke(modulusKey, modulusArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    RSAPublicKey exponentKey = (RSAPublicKey) RSAPublicKey.class.cast(issuerKey);
                                                    Object[] exponentArgs = ReflectionHelper.noArgs();
                                                    Method exponentMethod = ReflectionHelper.findMethod(-2582821176629408166L, key);
                                                    BigInteger exponent;
                                                    try {
                                                        exponent = (BigInteger) exponentMethod.invoke(exponentKey, exponentArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    RsaKeySpec keySpec = new RsaKeySpec(specMarker,
                                                            false, modulus, specKeyMiddle, exponent, specKeyLow);
                                                    X509Certificate signedDataTarget = subject;
                                                    Object[] signedDataArgs = ReflectionHelper.noArgs();
                                                    Method signedDataMethod = ReflectionHelper.findMethod(-2578715078287905636L, key);
                                                    byte[] signedData;
                                                    try {
                                                        signedData = (byte[]) signedDataMethod.invoke(signedDataTarget, signedDataArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    X509Certificate signatureTarget = subject;
                                                    Object[] signatureArgs = ReflectionHelper.noArgs();
                                                    Method signatureMethod = ReflectionHelper.findMethod(-2578636893522675344L, key);
                                                    byte[] signatureBytes;
                                                    try {
                                                        signatureBytes = (byte[]) signatureMethod.invoke(signatureTarget, signatureArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    Object[] verifyArgs = ReflectionHelper.toArgs(descriptor, (char) verifyKeyHigh, keySpec, signedData, verifyKeyMiddle, signatureBytes, verifyKeyLow);
                                                    Method verifyMethod = ReflectionHelper.findMethod(-2583892667263457673L, key);
                                                    try {
                                                        specVerified = (Boolean) verifyMethod.invoke(null, verifyArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                }
                                                verified = specVerified;
                                                if (key <= 0L || currentFlags == null) {
                                                    break signatureChecked;
                                                }
                                            }
                                            Object[] lookupArgs = ReflectionHelper.toArgs(algorithmName);
                                            Method lookupMethod = ReflectionHelper.findMethod(-2438602444056478933L, key);
                                            try {
                                                signatureObject = lookupMethod.invoke(null, lookupArgs);
                                            } catch (InvocationTargetException e) {
                                                invocationFailure = e;
                                                throw invocationFailure.getTargetException();
                                            }
                                        }
                                        Signature signature;
                                        try {
                                            if (false) {
                                                throw (InvocationTargetException) null;
                                            }
                                            signature = (Signature) signatureObject;
                                        } catch (InvocationTargetException e) {
                                            invocationFailure = e;
                                            throw invocationFailure.getTargetException();
                                        }
                                        Signature verifier = signature;
                                        Object[] initArgs = ReflectionHelper.toArgs(issuerKey);
                                        Method initMethod = ReflectionHelper.findMethod(-2578592192674733378L, key);
                                        try {
                                            initMethod.invoke(verifier, initArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        X509Certificate signedDataTarget = subject;
                                        Object[] signedDataArgs = ReflectionHelper.noArgs();
                                        Method signedDataMethod = ReflectionHelper.findMethod(-2578715078287905636L, key);
                                        byte[] signedData;
                                        try {
                                            signedData = (byte[]) signedDataMethod.invoke(signedDataTarget, signedDataArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] updateArgs = ReflectionHelper.toArgs(signedData);
                                        Method updateMethod = ReflectionHelper.findMethod(-2438192568050534414L, key);
                                        try {
                                            updateMethod.invoke(verifier, updateArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        X509Certificate signatureTarget = subject;
                                        Object[] signatureArgs = ReflectionHelper.noArgs();
                                        Method signatureMethod = ReflectionHelper.findMethod(-2578636893522675344L, key);
                                        byte[] signatureBytes;
                                        try {
                                            signatureBytes = (byte[]) signatureMethod.invoke(signatureTarget, signatureArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] checkArgs = ReflectionHelper.toArgs(signatureBytes);
                                        Method checkMethod = ReflectionHelper.findMethod(-2434746663731095851L, key);
                                        try {
                                            verified = (Boolean) checkMethod.invoke(verifier, checkArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                    boolean stepValid;
                                    stepChecked:
                                    {
                                        keepResult:
                                        {
                                            tampered:
                                            {
                                                Exception outerFailure;
                                                wrapOuter:
                                                {
                                                    Exception middleFailure;
                                                    wrapMiddle:
                                                    {
                                                        Exception innerFailure;
                                                        wrapInner:
                                                        {
                                                            Exception innermostFailure;
                                                            try {
                                                                stepValid = verified;
                                                                if (currentFlags != null) {
                                                                    break stepChecked;
                                                                }
                                                                try {
                                                                    if (stepValid) {
                                                                        try {
                                                                            stepValid = issuerKey instanceof RSAPublicKey;
                                                                            if (currentFlags == null) {
                                                                                try {
                                                                                    if (stepValid) {
                                                                                        try {
                                                                                            RSAPublicKey exponentKey = (RSAPublicKey) RSAPublicKey.class
                                                                                                    .cast(issuerKey);
                                                                                            Object[] exponentArgs = ReflectionHelper.noArgs();
                                                                                            Method exponentMethod = ReflectionHelper.findMethod(-2582821176629408166L,
                                                                                                    key);
                                                                                            Object exponentValue;
                                                                                            try {
                                                                                                exponentValue = exponentMethod.invoke(exponentKey, exponentArgs);
                                                                                            } catch (InvocationTargetException e) {
                                                                                                throw e.getTargetException();
                                                                                            }
                                                                                            RSAPublicKey modulusKey = (RSAPublicKey) RSAPublicKey.class
                                                                                                    .cast(issuerKey);
                                                                                            Object[] modulusArgs = ReflectionHelper.noArgs();
                                                                                            Method modulusMethod = ReflectionHelper.findMethod(-2582886134831140050L,
                                                                                                    key);
                                                                                            Object modulusValue;
                                                                                            try {
                                                                                                modulusValue = modulusMethod.invoke(modulusKey, modulusArgs);
                                                                                            } catch (InvocationTargetException e) {
                                                                                                throw e.getTargetException();
                                                                                            }
                                                                                            Object[] supplierArgs = ReflectionHelper.toArgs(exponentValue, modulusValue);
                                                                                            Method supplierMethod = ReflectionHelper.findMethod(-2578480048647201157L,
                                                                                                    key);
                                                                                            Supplier supplier;
                                                                                            try {
                                                                                                supplier = (Supplier) supplierMethod.invoke(null,
                                                                                                        supplierArgs);
                                                                                            } catch (InvocationTargetException e) {
                                                                                                throw e.getTargetException();
                                                                                            }
                                                                                            stepValid = (Boolean) supplier.get();
                                                                                            if (currentFlags != null) {
                                                                                                break stepChecked;
                                                                                            }
                                                                                            if (!stepValid) {
                                                                                                break tampered;
                                                                                            }
                                                                                        } catch (Exception ex) {
                                                                                            outerFailure = ex;
                                                                                            break wrapOuter;
                                                                                        }
                                                                                    }
                                                                                    break keepResult;
                                                                                } catch (Exception ex) {
                                                                                    middleFailure = ex;
                                                                                    break wrapMiddle;
                                                                                }
                                                                            }
                                                                            break stepChecked;
                                                                        } catch (Exception ex) {
                                                                            innerFailure = ex;
                                                                            break wrapInner;
                                                                        }
                                                                    }
                                                                    break keepResult;
                                                                } catch (Exception ex) {
                                                                    innermostFailure = ex;
                                                                }
                                                            } catch (Exception ex) {
                                                                try {
                                                                    throw unwrap(ex);
                                                                } catch (Exception wrapped) {
                                                                    innermostFailure = wrapped;
                                                                }
                                                            }
                                                            try {
                                                                throw unwrap(innermostFailure);
                                                            } catch (Exception ex) {
                                                                innerFailure = ex;
                                                            }
                                                        }
                                                        try {
                                                            throw unwrap(innerFailure);
                                                        } catch (Exception ex) {
                                                            middleFailure = ex;
                                                        }
                                                    }
                                                    try {
                                                        throw unwrap(middleFailure);
                                                    } catch (Exception ex) {
                                                        outerFailure = ex;
                                                    }
                                                }
                                                throw unwrap(outerFailure);
                                            }
                                            verified = false;
                                            failureCode = 1;
                                        }
                                        stepValid = verified;
                                    }
                                    if (!stepValid) {
                                        break;
                                    }
                                    subject = current;
                                }
                                loopFlags = currentFlags;
                            } while (loopFlags == null);
                        }
                        break;
                    }
                    throw unwrap(failure);
                }
            } catch (Exception e) {
                verified = false;
                failureCode = 2;
            }
            Exception failure;
            revocation:
            {
                try {
                    if (key < 0L || !verified) {
                        break revocation;
                    }
                } catch (Exception ex) {
                    try {
                        throw unwrap(ex);
                    } catch (Exception wrapped) {
                        failure = wrapped;
                        throw unwrap(failure);
                    }
                }
                Iterator crlIterator = crls.iterator();
                crlLoop:
                while (true) {
                    boolean hasNext = crlIterator.hasNext();
                    crlEntry:
                    while (true) {
                        Object entry = null;
                        int exhausted;
                        if (hasNext) {
                            entry = crlIterator.next();
                            exhausted = 0;
                        } else {
                            exhausted = 1;
                        }
                        crlStep:
                        while (true) {
                            if (exhausted != 0) {
                                try {
                                    Object[] resultArgs = ReflectionHelper.toArgs(certificate, resultKey);
                                    Method resultMethod = ReflectionHelper.findMethod(-2408066931143848242L, key);
                                    try {
                                        entry = (ReflectiveHolder) resultMethod.invoke(null, resultArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (key > 0L) {
                                        if (ComponentEntry.getStrings() == null) {
                                            setStrings(new String[2]);
                                        }
                                        return entry;
                                    }
                                } catch (Exception ex) {
                                    throw unwrap(ex);
                                }
                                exhausted = 0;
                                continue;
                            }
                            CRL crl = (CRL) entry;
                            Iterator certificateIterator = certificates.iterator();
                            certificateLoop:
                            while (true) {
                                hasNext = certificateIterator.hasNext();
                                while (true) {
                                    Object candidate = null;
                                    int certificatesDone;
                                    if (hasNext) {
                                        candidate = certificateIterator.next();
                                        certificatesDone = 0;
                                    } else {
                                        certificatesDone = 1;
                                    }
                                    while (true) {
                                        if (certificatesDone != 0) {
                                            candidate = currentFlags;
                                            if (key > 0L) {
                                                if (candidate != null) {
                                                    exhausted = 1;
                                                    continue crlStep;
                                                }
                                                continue crlLoop;
                                            }
                                            certificatesDone = 0;
                                            continue;
                                        }
                                        Object[] revokedArgs = ReflectionHelper.toArgs((Certificate) candidate);
                                        Method revokedMethod = ReflectionHelper.findMethod(-2582588268689124178L, key);
                                        try {
                                            hasNext = (Boolean) revokedMethod.invoke(crl, revokedArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (currentFlags != null) {
                                            continue crlEntry;
                                        }
                                        try {
                                            if (key < 0L) {
                                                break;
                                            }
                                            if (hasNext) {
                                                throw new RevokedCertificateException(this, decodeString(1617272730 - 15905, -1617272730 - -23699, (int) key));
                                            }
                                        } catch (Exception ex) {
                                            throw unwrap(ex);
                                        }
                                        if (currentFlags == null) {
                                            continue certificateLoop;
                                        }
                                        certificatesDone = 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String detail;
            try {
                detail = failureCode > 0 ? decodeString(1617272730 - 15903, -1617272730 - -17002, (int) key) + failureCode + "" : "";
            } catch (Exception ex) {
                failure = ex;
                throw unwrap(failure);
            }
            throw new SessionException(this, decodeString(1617272730 - 15906, 1617272730 - 15733, (int) key) + detail);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static Supplier<Boolean> createPrimalityTest(BigInteger exponent, BigInteger modulus) {
        return () -> {
            try {
                long key = 89891981067582L;
                long modPowKey = key ^ 0x2a780f689dbL;
                String[] flags = getStrings();
                Object[] bitLengthArgs = ReflectionHelper.noArgs();
                Method bitLengthMethod = ReflectionHelper.findMethod(-8769116166138841569L, key);
                int bitLength;
                try {
                    bitLength = (Integer) bitLengthMethod.invoke(modulus, bitLengthArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BigInteger sample = new BigInteger(Math.max(bitLength >> 1, 128), new Random());
                String[] currentFlags = flags;
                boolean matches;
                done:
                {
                    mismatch:
                    {
                        compared:
                        {
                            ProxyError error;
                            try {
                                Object[] reduceArgs = ReflectionHelper.toArgs(sample);
                                Method reduceMethod = ReflectionHelper.findMethod(-8769176879178091032L, key);
                                Object reduced;
                                try {
                                    reduced = reduceMethod.invoke(modulus, reduceArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] combineArgs = ReflectionHelper.toArgs(modulus);
                                Method combineMethod = ReflectionHelper.findMethod(-8769607854346123667L, key);
                                Object combined;
                                try {
                                    combined = combineMethod.invoke(reduced, combineArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] equalsArgs = ReflectionHelper.toArgs(combined);
                                Method equalsMethod = ReflectionHelper.findMethod(-8768643838554360740L, key);
                                try {
                                    matches = (Boolean) equalsMethod.invoke(sample, equalsArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (currentFlags != null) {
                                    break compared;
                                }
                                if (!matches) {
                                    break mismatch;
                                }
                            } catch (ProxyError ex) {
                                try {
                                    throw unwrap(ex);
                                } catch (ProxyError wrapped) {
                                    error = wrapped;
                                    throw unwrap(error);
                                }
                            }
                            try {
                                Object[] expectedArgs = ReflectionHelper.toArgs(exponent, modulus);
                                Method expectedMethod = ReflectionHelper.findMethod(-8770068378109363927L, key);
                                Object expected;
                                try {
                                    expected = expectedMethod.invoke(sample, expectedArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] actualArgs = ReflectionHelper.toArgs(sample, modPowKey, exponent, modulus);
                                Method actualMethod = ReflectionHelper.findMethod(-8770148259815938057L, key);
                                Object actual;
                                try {
                                    actual = actualMethod.invoke(null, actualArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] equalsArgs = ReflectionHelper.toArgs(actual);
                                Method equalsMethod = ReflectionHelper.findMethod(-8768643838554360740L, key);
                                try {
                                    matches = (Boolean) equalsMethod.invoke(expected, equalsArgs);
                                    break compared;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (ProxyError ex) {
                                error = ex;
                            }
                            throw unwrap(error);
                        }
                        try {
                            if (currentFlags != null) {
                                break done;
                            }
                            if (matches) {
                                matches = true;
                                break done;
                            }
                        } catch (ProxyError error) {
                            throw unwrap(error);
                        }
                    }
                    matches = false;
                }
                return matches;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        };
    }

    private static Object modPow(BigInteger base, long key, BigInteger exponent, BigInteger modulus) {
        try {
            String[] flags = getStrings();
            BigInteger initial;
            initialized:
            {
                reloadInitial:
                {
                    ProxyError error;
                    try {
                        initial = (BigInteger) ReflectionHelper.findField(1122759296181464879L, key).get(null);
                        Object[] args = flags;
                        if (key >= 0L) {
                            if (args != null) {
                                break initialized;
                            }
                            args = ReflectionHelper.toArgs(modulus);
                        }
                        Method checkMethod = ReflectionHelper.findMethod(1122669836321308039L, key);
                        BigInteger checkTarget = initial;
                        Object[] checkArgs = args;
                        boolean matches;
                        try {
                            matches = (Boolean) checkMethod.invoke(checkTarget, checkArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!matches) {
                            break reloadInitial;
                        }
                    } catch (ProxyError ex) {
                        try {
                            throw unwrap(ex);
                        } catch (ProxyError wrapped) {
                            error = wrapped;
                            throw unwrap(error);
                        }
                    }
                    try {
                        return (BigInteger) ReflectionHelper.findField(1123470894384261884L, key).get(null);
                    } catch (ProxyError ex) {
                        error = ex;
                    }
                    throw unwrap(error);
                }
                initial = (BigInteger) ReflectionHelper.findField(1122759296181464879L, key).get(null);
            }
            BigInteger result = initial;
            Object[] reduceArgs = ReflectionHelper.toArgs(modulus);
            Method reduceMethod = ReflectionHelper.findMethod(1123396014708871094L, key);
            BigInteger power;
            try {
                power = (BigInteger) reduceMethod.invoke(base, reduceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                BigInteger remaining = exponent;
                Object[] compareArgs = ReflectionHelper.toArgs(ReflectionHelper.findField(1123470894384261884L, key).get(null));
                Method compareMethod = ReflectionHelper.findMethod(1123583363379637278L, key);
                int comparison;
                try {
                    comparison = (Integer) compareMethod.invoke(remaining, compareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                int finished;
                if (comparison > 0) {
                    finished = 0;
                } else {
                    finished = 1;
                }
                while (true) {
                    BigInteger current;
                    if (finished == 0) {
                        int shift;
                        bitChecked:
                        {
                            ProxyError error;
                            try {
                                current = exponent;
                                if (flags != null) {
                                    return current;
                                }
                                shift = 0;
                                if (flags != null) {
                                    break bitChecked;
                                }
                            } catch (ProxyError ex) {
                                try {
                                    throw unwrap(ex);
                                } catch (ProxyError wrapped) {
                                    error = wrapped;
                                    throw unwrap(error);
                                }
                            }
                            multiplied:
                            {
                                try {
                                    Object[] bitArgs = ReflectionHelper.toArgs(shift);
                                    Method bitMethod = ReflectionHelper.findMethod(1123529656804146839L, key);
                                    BigInteger bitTarget = current;
                                    boolean bitSet;
                                    try {
                                        bitSet = (Boolean) bitMethod.invoke(bitTarget, bitArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (!bitSet) {
                                        break multiplied;
                                    }
                                } catch (ProxyError ex) {
                                    error = ex;
                                    throw unwrap(error);
                                }
                                BigInteger multiplyTarget = result;
                                Object[] multiplyArgs = ReflectionHelper.toArgs(power);
                                Method multiplyMethod = ReflectionHelper.findMethod(1123166980972365657L, key);
                                Object product;
                                try {
                                    product = multiplyMethod.invoke(multiplyTarget, multiplyArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] productReduceArgs = ReflectionHelper.toArgs(modulus);
                                Method productReduceMethod = ReflectionHelper.findMethod(1123396014708871094L, key);
                                try {
                                    result = (BigInteger) productReduceMethod.invoke(product, productReduceArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            current = exponent;
                            shift = 1;
                        }
                        Object[] shiftArgs = ReflectionHelper.toArgs(shift);
                        Method shiftMethod = ReflectionHelper.findMethod(1123145644950219218L, key);
                        BigInteger shiftTarget = current;
                        BigInteger shifted;
                        try {
                            shifted = (BigInteger) shiftMethod.invoke(shiftTarget, shiftArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        exponent = shifted;
                        BigInteger squareTarget = power;
                        Object[] squareArgs = ReflectionHelper.toArgs(power);
                        Method squareMethod = ReflectionHelper.findMethod(1123166980972365657L, key);
                        Object square;
                        try {
                            square = squareMethod.invoke(squareTarget, squareArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] squareReduceArgs = ReflectionHelper.toArgs(modulus);
                        Method squareReduceMethod = ReflectionHelper.findMethod(1123396014708871094L, key);
                        BigInteger reduced;
                        try {
                            reduced = (BigInteger) squareReduceMethod.invoke(square, squareReduceArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        power = reduced;
                        if (flags != null) {
                            finished = 1;
                            continue;
                        }
                        break;
                    }
                    if (key >= 0L) {
                        current = result;
                        return current;
                    }
                    finished = 0;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void setStrings(String[] value) {
        strings = value;
    }

    public static String[] getStrings() {
        return strings;
    }

    private static Exception unwrap(Exception e) {
        return e;
    }

    // Decodes an entry of the string table once and caches it.
    private static String decodeString(int id, int salt, int key) {
        int index = (id ^ key ^ 0xffffbe38) & 0xffff;
        if (CertChainVerifier.decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0: offset = 194; break;
                case 1: offset = 203; break;
                case 2: offset = 174; break;
                case 3: offset = 211; break;
                case 4: offset = 188; break;
                case 5: offset = 105; break;
                case 6: offset = 7; break;
                case 7: offset = 100; break;
                case 8: offset = 124; break;
                case 9: offset = 189; break;
                case 10: offset = 42; break;
                case 11: offset = 245; break;
                case 12: offset = 166; break;
                case 13: offset = 13; break;
                case 14: offset = 163; break;
                case 15: offset = 64; break;
                case 16: offset = 93; break;
                case 17: offset = 134; break;
                case 18: offset = 84; break;
                case 19: offset = 255; break;
                case 20: offset = 175; break;
                case 21: offset = 5; break;
                case 22: offset = 221; break;
                case 23: offset = 161; break;
                case 24: offset = 116; break;
                case 25: offset = 172; break;
                case 26: offset = 157; break;
                case 27: offset = 26; break;
                case 28: offset = 213; break;
                case 29: offset = 148; break;
                case 30: offset = 200; break;
                case 31: offset = 229; break;
                case 32: offset = 178; break;
                case 33: offset = 183; break;
                case 34: offset = 10; break;
                case 35: offset = 92; break;
                case 36: offset = 137; break;
                case 37: offset = 158; break;
                case 38: offset = 4; break;
                case 39: offset = 216; break;
                case 40: offset = 159; break;
                case 41: offset = 0; break;
                case 42: offset = 231; break;
                case 43: offset = 150; break;
                case 44: offset = 70; break;
                case 45: offset = 73; break;
                case 46: offset = 98; break;
                case 47: offset = 94; break;
                case 48: offset = 76; break;
                case 49: offset = 52; break;
                case 50: offset = 47; break;
                case 51: offset = 237; break;
                case 52: offset = 192; break;
                case 53: offset = 246; break;
                case 54: offset = 254; break;
                case 55: offset = 36; break;
                case 56: offset = 104; break;
                case 57: offset = 139; break;
                case 58: offset = 240; break;
                case 59: offset = 48; break;
                case 60: offset = 233; break;
                case 61: offset = 44; break;
                case 62: offset = 250; break;
                case 63: offset = 16; break;
                case 64: offset = 249; break;
                case 65: offset = 17; break;
                case 66: offset = 50; break;
                case 67: offset = 206; break;
                case 68: offset = 65; break;
                case 69: offset = 228; break;
                case 70: offset = 71; break;
                case 71: offset = 210; break;
                case 72: offset = 83; break;
                case 73: offset = 153; break;
                case 74: offset = 214; break;
                case 75: offset = 38; break;
                case 76: offset = 78; break;
                case 77: offset = 12; break;
                case 78: offset = 128; break;
                case 79: offset = 253; break;
                case 80: offset = 87; break;
                case 81: offset = 232; break;
                case 82: offset = 225; break;
                case 83: offset = 19; break;
                case 84: offset = 35; break;
                case 85: offset = 1; break;
                case 86: offset = 32; break;
                case 87: offset = 218; break;
                case 88: offset = 40; break;
                case 89: offset = 102; break;
                case 90: offset = 74; break;
                case 91: offset = 238; break;
                case 92: offset = 107; break;
                case 93: offset = 145; break;
                case 94: offset = 151; break;
                case 95: offset = 60; break;
                case 96: offset = 110; break;
                case 97: offset = 61; break;
                case 98: offset = 152; break;
                case 99: offset = 30; break;
                case 100: offset = 168; break;
                case 101: offset = 108; break;
                case 102: offset = 33; break;
                case 103: offset = 195; break;
                case 104: offset = 208; break;
                case 105: offset = 53; break;
                case 106: offset = 252; break;
                case 107: offset = 226; break;
                case 108: offset = 141; break;
                case 109: offset = 75; break;
                case 110: offset = 130; break;
                case 111: offset = 112; break;
                case 112: offset = 193; break;
                case 113: offset = 63; break;
                case 114: offset = 185; break;
                case 115: offset = 160; break;
                case 116: offset = 155; break;
                case 117: offset = 31; break;
                case 118: offset = 169; break;
                case 119: offset = 117; break;
                case 120: offset = 58; break;
                case 121: offset = 239; break;
                case 122: offset = 18; break;
                case 123: offset = 177; break;
                case 124: offset = 57; break;
                case 125: offset = 15; break;
                case 126: offset = 123; break;
                case 127: offset = 39; break;
                case 128: offset = 41; break;
                case 129: offset = 182; break;
                case 130: offset = 244; break;
                case 131: offset = 205; break;
                case 132: offset = 146; break;
                case 133: offset = 80; break;
                case 134: offset = 220; break;
                case 135: offset = 103; break;
                case 136: offset = 222; break;
                case 137: offset = 22; break;
                case 138: offset = 204; break;
                case 139: offset = 118; break;
                case 140: offset = 138; break;
                case 141: offset = 20; break;
                case 142: offset = 99; break;
                case 143: offset = 45; break;
                case 144: offset = 9; break;
                case 145: offset = 179; break;
                case 146: offset = 207; break;
                case 147: offset = 143; break;
                case 148: offset = 115; break;
                case 149: offset = 190; break;
                case 150: offset = 140; break;
                case 151: offset = 81; break;
                case 152: offset = 144; break;
                case 153: offset = 96; break;
                case 154: offset = 14; break;
                case 155: offset = 186; break;
                case 156: offset = 132; break;
                case 157: offset = 176; break;
                case 158: offset = 133; break;
                case 159: offset = 201; break;
                case 160: offset = 82; break;
                case 161: offset = 223; break;
                case 162: offset = 25; break;
                case 163: offset = 88; break;
                case 164: offset = 235; break;
                case 165: offset = 56; break;
                case 166: offset = 199; break;
                case 167: offset = 135; break;
                case 168: offset = 154; break;
                case 169: offset = 234; break;
                case 170: offset = 62; break;
                case 171: offset = 3; break;
                case 172: offset = 54; break;
                case 173: offset = 149; break;
                case 174: offset = 241; break;
                case 175: offset = 212; break;
                case 176: offset = 106; break;
                case 177: offset = 167; break;
                case 178: offset = 119; break;
                case 179: offset = 11; break;
                case 180: offset = 8; break;
                case 181: offset = 91; break;
                case 182: offset = 2; break;
                case 183: offset = 236; break;
                case 184: offset = 251; break;
                case 185: offset = 120; break;
                case 186: offset = 111; break;
                case 187: offset = 243; break;
                case 188: offset = 125; break;
                case 189: offset = 187; break;
                case 190: offset = 86; break;
                case 191: offset = 6; break;
                case 192: offset = 242; break;
                case 193: offset = 113; break;
                case 194: offset = 181; break;
                case 195: offset = 191; break;
                case 196: offset = 49; break;
                case 197: offset = 89; break;
                case 198: offset = 180; break;
                case 199: offset = 114; break;
                case 200: offset = 95; break;
                case 201: offset = 164; break;
                case 202: offset = 90; break;
                case 203: offset = 101; break;
                case 204: offset = 224; break;
                case 205: offset = 23; break;
                case 206: offset = 34; break;
                case 207: offset = 127; break;
                case 208: offset = 97; break;
                case 209: offset = 24; break;
                case 210: offset = 170; break;
                case 211: offset = 171; break;
                case 212: offset = 51; break;
                case 213: offset = 55; break;
                case 214: offset = 68; break;
                case 215: offset = 129; break;
                case 216: offset = 69; break;
                case 217: offset = 147; break;
                case 218: offset = 122; break;
                case 219: offset = 173; break;
                case 220: offset = 202; break;
                case 221: offset = 77; break;
                case 222: offset = 121; break;
                case 223: offset = 165; break;
                case 224: offset = 85; break;
                case 225: offset = 136; break;
                case 226: offset = 28; break;
                case 227: offset = 142; break;
                case 228: offset = 37; break;
                case 229: offset = 67; break;
                case 230: offset = 21; break;
                case 231: offset = 219; break;
                case 232: offset = 197; break;
                case 233: offset = 209; break;
                case 234: offset = 217; break;
                case 235: offset = 66; break;
                case 236: offset = 215; break;
                case 237: offset = 156; break;
                case 238: offset = 196; break;
                case 239: offset = 29; break;
                case 240: offset = 198; break;
                case 241: offset = 43; break;
                case 242: offset = 72; break;
                case 243: offset = 109; break;
                case 244: offset = 131; break;
                case 245: offset = 184; break;
                case 246: offset = 46; break;
                case 247: offset = 126; break;
                case 248: offset = 248; break;
                case 249: offset = 162; break;
                case 250: offset = 230; break;
                case 251: offset = 227; break;
                case 252: offset = 27; break;
                case 253: offset = 79; break;
                case 254: offset = 59; break;
                default: offset = 247; break;
            }
            int shift = offset;
            int mixed;
            int evenKey = ((mixed = salt ^ key) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                int position = i;
                char c = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[position] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            CertChainVerifier.decodedStrings[index] = new String(chars).intern();
        }
        return CertChainVerifier.decodedStrings[index];
    }

    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
