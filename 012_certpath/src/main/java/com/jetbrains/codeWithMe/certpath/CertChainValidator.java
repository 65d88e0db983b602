/*
 * Builds and validates a certificate path from DER-encoded bytes and returns the leaf certificate
 * with the path it found. buildPath parses the leaf, the trusted certificates and the optional
 * intermediates, and checks the leaf's validity window either against the current time or at its
 * own start date. It then runs a PKIX build and validation with BouncyCastle service objects, and
 * can require a signing CA in the path with a fixed common name. Last, it checks the chain against
 * CRLs parsed from a field of the instance. Library calls are reached through ReflectionHelper
 * under numeric ids, and messages and type names come from decodeString, which shares its index
 * arithmetic with the per-method key constants.
 */
package com.jetbrains.codeWithMe.certpath;

import com.intellij.ide.internal.reflect.ReflectionHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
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
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

/**
 * Holds the trusted certificate encodings passed to the constructor. Every failure inside
 * buildPath reaches the caller as a ValidationException.
 */
public class CertChainValidator {
    /**
     * These constants are assigned exactly once, in the static initializer below.
     */
    private static final String DEFAULT_NAME;
    private static final String DISPLAY_NAME;
    private static final String TYPE_NAME;
    /**
     * Raw encodings of the certificates to be used as trust anchors, one byte array per
     * certificate.
     */
    private final Collection<byte[]> trustedCertificates;
    private static final String PATH_TYPE;
    /**
     * Encoded entries that decodeString reads by the index it derives. It must be at least as long
     * as decodedCache for any index that is looked up.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled cache, parallel to encodedStrings. A null slot means that entry has not been
     * decoded yet.
     */
    private static final String[] decodedCache;

    // The unpacking of the string table is not among the recovered files: the table stays empty,
    // so every hidden string is unavailable.
    static {
        DEFAULT_NAME = null;
        DISPLAY_NAME = null;
        TYPE_NAME = null;
        PATH_TYPE = null;
        encodedStrings = new String[0];
        decodedCache = new String[0];
    }

    /**
     * Keeps the given collection reference as is; nothing is parsed until buildPath runs.
     */
    public CertChainValidator(Collection<byte[]> trustedCertificates) {
        this.trustedCertificates = trustedCertificates;
    }

    /**
     * Checked failures such as parse errors, an empty anchor set or a failed build are all caught
     * at the bottom and rethrown as ValidationException, so callers only handle that one type. The
     * intermediates collection must not be null, because isEmpty is called on it without a check.
     */
    @NotNull
    public final CertPathResult buildPath(byte[] certificateBytes, Collection<byte[]> intermediates,
                                          boolean useCurrentDate) throws ValidationException {
        // This key is passed both to ReflectionHelper to resolve each member id and, cut to int,
        // to decodeString. Changing it breaks every lookup in this method together.
        long key = 25942529962746L;
        try {
            // The factory is obtained through a static invocation with a null receiver, using a
            // decoded argument. The same factory instance parses every certificate and the CRLs
            // below.
            Object[] factoryArgs = ReflectionHelper.args(
                    decodeString(-927451320 + -(char) -19217, -927451320 - 23694, (int) key));
            Method getFactory = ReflectionHelper.method(8183534772462311489L, key);
            CertificateFactory factory;
            try {
                factory = (CertificateFactory) getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The instance field read here is treated as one byte array holding CRL data. The
            // parsed collection is only used at the end, for the revocation loop over the chain.
            Object[] crlArgs = ReflectionHelper.args(
                    new ByteArrayInputStream((byte[]) ReflectionHelper.field(8601755699518064501L, key).get(this)));
            Method generateCrls = ReflectionHelper.method(8184789906228993240L, key);
            Collection<?> crls;
            try {
                crls = (Collection<?>) generateCrls.invoke(factory, crlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] certificateArgs = ReflectionHelper.args(new ByteArrayInputStream(certificateBytes));
            Method generateCertificate = ReflectionHelper.method(8184808314432552814L, key);
            Object parsedCertificate;
            try {
                parsedCertificate = generateCertificate.invoke(factory, certificateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A certificate that is not X.509 fails this cast with ClassCastException, which ends
            // up wrapped by the generic catch.
            X509Certificate certificate = (X509Certificate) parsedCertificate;

            // A HashSet removes duplicate trusted certificates, since certificate equality
            // compares encodings. The same set is later used to leave trusted certificates out of
            // the chain.
            Set<X509Certificate> trusted = new HashSet<>();
            for (byte[] trustedBytes : (Collection<byte[]>) ReflectionHelper.field(8601805749088990364L, key).get(this)) {
                Object[] trustedArgs = ReflectionHelper.args(new ByteArrayInputStream(trustedBytes));
                Method generateTrusted = ReflectionHelper.method(8184808314432552814L, key);
                Object parsedTrusted;
                try {
                    parsedTrusted = generateTrusted.invoke(factory, trustedArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                trusted.add((X509Certificate) parsedTrusted);
            }

            // The selector pins the build target to this exact leaf, so the builder has to end its
            // path there.
            X509CertSelector selector = new X509CertSelector();
            Object[] selectorArgs = ReflectionHelper.args(certificate);
            Method setCertificate = ReflectionHelper.method(8184927951241636412L, key);
            try {
                setCertificate.invoke(selector, selectorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each trusted certificate becomes an anchor without name constraints.
            // PKIXBuilderParameters rejects an empty anchor set with
            // InvalidAlgorithmParameterException, so an empty trusted collection fails here and is
            // wrapped below.
            PKIXBuilderParameters parameters = new PKIXBuilderParameters(trusted.stream()
                    .map(anchor -> new TrustAnchor(anchor, null)).collect(Collectors.toSet()), selector);

            // A boolean setting on the parameters is switched off through a reflectively resolved
            // setter before any path is built.
            Object[] flagArgs = ReflectionHelper.args(false);
            Method setFlag = ReflectionHelper.method(8184970607749917313L, key);
            try {
                setFlag.invoke(parameters, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            if (!useCurrentDate) {
                // Validate the path as of the certificate's own start date
                Object[] notBeforeArgs = ReflectionHelper.noArgs();
                Method getNotBefore = ReflectionHelper.method(8185013347666686681L, key);
                Object notBefore;
                try {
                    notBefore = getNotBefore.invoke(certificate, notBeforeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The start date object is handed on unchanged as the validation date. Validity is
                // therefore judged at the first moment the certificate is valid, not now.
                Object[] dateArgs = ReflectionHelper.args(notBefore);
                Method setDate = ReflectionHelper.method(8185118562729270239L, key);
                try {
                    setDate.invoke(parameters, dateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                // Taking a single instant means both window checks compare against the same
                // moment.
                Date now = new Date();
                Object[] notBeforeArgs = ReflectionHelper.noArgs();
                Method getNotBefore = ReflectionHelper.method(8185013347666686681L, key);
                Date notBefore;
                try {
                    notBefore = (Date) getNotBefore.invoke(certificate, notBeforeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The start date is read a second time before the comparison. A null result skips
                // the lower-bound check.
                if (notBefore != null) {
                    Object[] startArgs = ReflectionHelper.noArgs();
                    Method getStart = ReflectionHelper.method(8185013347666686681L, key);
                    Date start;
                    try {
                        start = (Date) getStart.invoke(certificate, startArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // For example, a start date one hour after now makes now.before(start) true,
                    // and the certificate is rejected as not yet valid.
                    if (now.before(start)) {
                        throw asException(new ValidationException(decodeString(-927451320 + -(char) -19216,
                                -927451320 + -(char) -29133, (int) key)));
                    }
                }

                Object[] notAfterArgs = ReflectionHelper.noArgs();
                Method getNotAfter = ReflectionHelper.method(8173564424747641663L, key);
                Date notAfter;
                try {
                    notAfter = (Date) getNotAfter.invoke(certificate, notAfterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A null end date skips the upper-bound check entirely.
                if (notAfter != null) {
                    Object[] endArgs = ReflectionHelper.noArgs();
                    Method getEnd = ReflectionHelper.method(8173564424747641663L, key);
                    Date end;
                    try {
                        end = (Date) getEnd.invoke(certificate, endArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The negated before test treats the exact end instant as expired. If now
                    // equals end, before is false and the check throws.
                    if (!now.before(end)) {
                        throw asException(new ValidationException(decodeString(-927451320 + -(char) -19215,
                                927451320 + 26871, (int) key)));
                    }
                }
            }

            // The leaf certificate plus every intermediate that is not already trusted
            Set<Certificate> chain;
            // With no intermediates the chain is an immutable singleton. Otherwise a mutable set
            // is filled with the leaf first.
            if (intermediates.isEmpty()) {
                chain = Collections.<Certificate>singleton(certificate);
            } else {
                chain = new HashSet<>();
                chain.add(certificate);
                for (byte[] intermediateBytes : intermediates) {
                    Object[] intermediateArgs = ReflectionHelper.args(new ByteArrayInputStream(intermediateBytes));
                    Method generateIntermediate = ReflectionHelper.method(8184808314432552814L, key);
                    Certificate intermediate;
                    try {
                        intermediate = (Certificate) generateIntermediate.invoke(factory, intermediateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // An intermediate equal to a trusted certificate is left out of both the store
                    // and the CRL loop below. For example, two intermediates where one is also
                    // trusted leave a chain of two: the leaf and the other intermediate.
                    if (!trusted.contains(intermediate)) {
                        chain.add(intermediate);
                    }
                }
            }

            // The chain set becomes the only certificate store the builder searches for
            // intermediates. The store provider gets the BouncyCastle provider from a static field
            // and a decoded type name, and is then attached to the parameters.
            CollectionCertStoreParameters storeParameters = new CollectionCertStoreParameters(chain);
            CertStoreCollectionSpi storeSpi = new CertStoreCollectionSpi(storeParameters);
            Object[] storeArgs = ReflectionHelper.args(new CertStoreProvider(this, storeSpi,
                    (BouncyCastleProvider) ReflectionHelper.field(8600780576890127913L, key).get(null),
                    decodeString(-927451320 + -(char) -19214, -927451320 - 32414, (int) key), storeParameters));
            Method addCertStore = ReflectionHelper.method(8185204533168982900L, key);
            try {
                addCertStore.invoke(parameters, storeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Builder and validator both wrap fresh BouncyCastle SPI instances with the same
            // provider object. Each is passed this instance as its first argument.
            PKIXCertPathBuilderSpi builderSpi = new PKIXCertPathBuilderSpi();
            PkixPathBuilder builder = new PkixPathBuilder(this, builderSpi,
                    (BouncyCastleProvider) ReflectionHelper.field(8600780576890127913L, key).get(null),
                    decodeString(-927451320 + -(char) -19213, 927451320 + (char) -30897, (int) key));
            PKIXCertPathValidatorSpi validatorSpi = new PKIXCertPathValidatorSpi();
            PkixPathValidator validator = new PkixPathValidator(this, validatorSpi,
                    (BouncyCastleProvider) ReflectionHelper.field(8600780576890127913L, key).get(null),
                    decodeString(-927451320 + -(char) -19212, -927451320 + -(char) -32662, (int) key));

            // The same parameters object, with anchors, target selector, date and store, drives
            // both the build and the later validation.
            Object[] buildArgs = ReflectionHelper.args(parameters);
            Method build = ReflectionHelper.method(8185289987859476926L, key);
            Object buildResult;
            try {
                buildResult = build.invoke(builder, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] pathArgs = ReflectionHelper.noArgs();
            Method getCertPath = ReflectionHelper.method(8184224082527942031L, key);
            CertPath path;
            try {
                path = (CertPath) getCertPath.invoke(buildResult, pathArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The result stays null if no path was returned, so both a missing path and a null
            // validation result end in the same ValidationException.
            CertPathValidatorResult result = null;
            if (path != null) {
                Object[] validateArgs = ReflectionHelper.args(path, parameters);
                Method validate = ReflectionHelper.method(8184284593237103704L, key);
                try {
                    result = (CertPathValidatorResult) validate.invoke(validator, validateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (result == null) {
                throw asException(new ValidationException(decodeString(-927451320 + -(char) -19211,
                        -927451320 - 30149, (int) key)));
            }

            // When required, some certificate in the path that may sign certificates and is a CA
            // has to carry the expected common name
            boolean requireIssuer = ReflectionHelper.field(8600837269782404186L, key).getBoolean(this);
            // The requirement flag is read from an instance field through reflection. When it is
            // false, the whole issuer search is skipped.
            if (requireIssuer) {
                boolean issuerFound = false;
                Object[] listArgs = ReflectionHelper.noArgs();
                Method getCertificates = ReflectionHelper.method(8184341778136492469L, key);
                List<?> pathCertificates;
                try {
                    pathCertificates = (List<?>) getCertificates.invoke(path, listArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Certificates in the path that are not X.509 are skipped without counting toward
                // the match.
                for (Object item : pathCertificates) {
                    Certificate pathCertificate = (Certificate) item;
                    if (!(pathCertificate instanceof X509Certificate)) {
                        continue;
                    }
                    X509Certificate x509Certificate = (X509Certificate) pathCertificate;
                    Object[] usageArgs = ReflectionHelper.noArgs();
                    Method getKeyUsage = ReflectionHelper.method(8173682139293016894L, key);
                    boolean[] keyUsage;
                    try {
                        keyUsage = (boolean[]) getKeyUsage.invoke(x509Certificate, usageArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Index 5 of the key usage array is the keyCertSign bit in X.509. A null array
                    // means the extension is absent, and the certificate is then not treated as a
                    // signer here.
                    boolean canSignCertificates = keyUsage != null && keyUsage[5];
                    Object[] constraintArgs = ReflectionHelper.noArgs();
                    Method getBasicConstraints = ReflectionHelper.method(8173781670771877242L, key);
                    int constraints;
                    try {
                        constraints = (Integer) getBasicConstraints.invoke(x509Certificate, constraintArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A constraint value of zero or more is accepted here as a CA. A negative
                    // value excludes the certificate even when it may sign.
                    if (canSignCertificates && constraints >= 0) {
                        Object[] principalArgs = ReflectionHelper.noArgs();
                        Method getSubject = ReflectionHelper.method(8173845271445456568L, key);
                        X500Principal principal;
                        try {
                            principal = (X500Principal) getSubject.invoke(x509Certificate, principalArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The subject's DER encoding is parsed and converted into a BouncyCastle
                        // X500Name, so that its attributes can be queried by type.
                        Object[] encodedArgs = ReflectionHelper.args(principal.getEncoded());
                        Method parseEncoded = ReflectionHelper.method(8173895141028813137L, key);
                        Object parsedName;
                        try {
                            parsedName = parseEncoded.invoke(null, encodedArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] nameArgs = ReflectionHelper.args(parsedName);
                        Method toName = ReflectionHelper.method(8174014137590422524L, key);
                        X500Name name;
                        try {
                            name = (X500Name) toName.invoke(null, nameArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Only relative distinguished names of the common-name type are returned.
                        // A subject without any yields an empty array, and nothing matches.
                        Object[] rdnArgs = ReflectionHelper.args(BCStyle.CN);
                        Method getRdns = ReflectionHelper.method(8172969328243196036L, key);
                        RDN[] rdns;
                        try {
                            rdns = (RDN[]) getRdns.invoke(name, rdnArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        for (RDN rdn : rdns) {
                            Object[] valuesArgs = ReflectionHelper.noArgs();
                            Method getTypesAndValues = ReflectionHelper.method(8173017246740670973L, key);
                            AttributeTypeAndValue[] values;
                            try {
                                values = (AttributeTypeAndValue[]) getTypesAndValues.invoke(rdn, valuesArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            for (AttributeTypeAndValue value : values) {
                                Object[] valueArgs = ReflectionHelper.noArgs();
                                Method getValue = ReflectionHelper.method(8173105957736826010L, key);
                                ASN1Encodable encodable;
                                try {
                                    encodable = (ASN1Encodable) getValue.invoke(value, valueArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // Non-string attribute values are ignored. The loops do not stop
                                // at a match, so one matching value anywhere in any qualifying
                                // certificate is enough.
                                if (encodable instanceof ASN1String) {
                                    String expected = decodeString(-927451320 + -(char) -19210,
                                            927451320 + (char) -22304, (int) key);
                                    ASN1String string = (ASN1String) encodable;
                                    Object[] stringArgs = ReflectionHelper.noArgs();
                                    Method getString = ReflectionHelper.method(8173173169240587734L, key);
                                    String actual;
                                    try {
                                        actual = (String) getString.invoke(string, stringArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (expected.equals(actual)) {
                                        issuerFound = true;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when no qualifying certificate carried the expected name.
                if (!issuerFound) {
                    throw asException(new ValidationException(decodeString(-927451320 + -(char) -19209,
                            -927451320 + -(char) -22146, (int) key)));
                }
            }

            // Reject the chain if any of its certificates is listed in a CRL
            for (Object crlObject : crls) {
                // Each CRL is checked against every certificate still in the chain, which means
                // the leaf plus untrusted intermediates. For example, 2 CRLs and a chain of 3 make
                // 6 checks, and the first revoked hit throws.
                CRL crl = (CRL) crlObject;
                for (Certificate chainCertificate : chain) {
                    Object[] revokedArgs = ReflectionHelper.args(chainCertificate);
                    Method isRevoked = ReflectionHelper.method(8184421860438653202L, key);
                    boolean revoked;
                    try {
                        revoked = (Boolean) isRevoked.invoke(crl, revokedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (revoked) {
                        throw asException(new ValidationException(decodeString(-927451320 + -(char) -19208,
                                -927451320 + -(char) -32532, (int) key)));
                    }
                }
            }
            // The result pairs the parsed leaf with the built path. It is reached only after every
            // enabled check has passed.
            return new CertPathResult(certificate, path);
        } catch (ValidationException e) {
            // Rethrown as is, so messages already built above are not prefixed a second time.
            throw e;
        } catch (Throwable e) {
            // The cause's message is appended to a decoded prefix. A null message is appended as
            // the text null by string concatenation.
            String message = e.getMessage();
            throw new ValidationException(decodeString(-927451320 + -(char) -19207, -927451320 - 31262, (int) key)
                    + message, e);
        }
    }

    // Concatenates the chunks and appends a fixed trailing string.
    private static byte[] joinChunks(Collection<byte[]> chunks) {
        long key = 69647407519738L;
        try {
            ByteArrayOutputStream strm = new ByteArrayOutputStream();
            for (byte[] c : chunks) {
                strm.write(c);
            }
            strm.write(decodeString(-217838340 - 9646, -217838340 - 19249, (int) key).getBytes(StandardCharsets.UTF_8));
            return strm.toByteArray();
        }
        catch (IOException e) {
            // The catch exists because write(byte[]) is declared on OutputStream with IOException.
            // For a ByteArrayOutputStream it is expected not to fire.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns its argument unchanged. Callers throw what it returns.
     */
    private static Exception asException(Exception e) {
        return e;
    }

    // Decodes an entry of the obfuscated string table and caches the result.
    private static String decodeString(int idx, int seed, int key) {
        // The XOR with the key and the constant is masked to 16 bits, so the index always falls in
        // 0 to 65535. It must be below both array lengths, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        idx = (idx ^ key ^ 0xFFFFF0A5) & 0xFFFF;
        // An entry is decoded once. Later calls with an index that maps to the same slot return
        // the cached string, whatever seed they pass.
        if (decodedCache[idx] == null) {
            char[] arr = encodedStrings[idx].toCharArray();
            // The low byte of the first character selects a rotation value from this fixed table.
            // The masking limits the selector to 0 to 255, so the default case covers only 255.
            int rot = switch (arr[0] & 0xFF) {
                case 0 -> 19; case 1 -> 47; case 2 -> 172; case 3 -> 23; case 4 -> 194; case 5 -> 229; case 6 -> 198; case 7 -> 52;
                case 8 -> 79; case 9 -> 173; case 10 -> 140; case 11 -> 2; case 12 -> 45; case 13 -> 183; case 14 -> 219; case 15 -> 123;
                case 16 -> 195; case 17 -> 84; case 18 -> 40; case 19 -> 165; case 20 -> 131; case 21 -> 62; case 22 -> 179; case 23 -> 247;
                case 24 -> 201; case 25 -> 216; case 26 -> 208; case 27 -> 69; case 28 -> 225; case 29 -> 182; case 30 -> 61; case 31 -> 210;
                case 32 -> 145; case 33 -> 26; case 34 -> 185; case 35 -> 248; case 36 -> 166; case 37 -> 14; case 38 -> 203; case 39 -> 143;
                case 40 -> 209; case 41 -> 255; case 42 -> 222; case 43 -> 128; case 44 -> 7; case 45 -> 133; case 46 -> 4; case 47 -> 10;
                case 48 -> 37; case 49 -> 9; case 50 -> 101; case 51 -> 205; case 52 -> 17; case 53 -> 181; case 54 -> 65; case 55 -> 82;
                case 56 -> 217; case 57 -> 98; case 58 -> 22; case 59 -> 103; case 60 -> 21; case 61 -> 228; case 62 -> 83; case 63 -> 138;
                case 64 -> 107; case 65 -> 121; case 66 -> 218; case 67 -> 85; case 68 -> 0; case 69 -> 74; case 70 -> 100; case 71 -> 149;
                case 72 -> 50; case 73 -> 223; case 74 -> 5; case 75 -> 120; case 76 -> 230; case 77 -> 1; case 78 -> 202; case 79 -> 48;
                case 80 -> 126; case 81 -> 169; case 82 -> 236; case 83 -> 130; case 84 -> 34; case 85 -> 111; case 86 -> 197; case 87 -> 156;
                case 88 -> 245; case 89 -> 86; case 90 -> 59; case 91 -> 109; case 92 -> 227; case 93 -> 97; case 94 -> 56; case 95 -> 6;
                case 96 -> 75; case 97 -> 54; case 98 -> 67; case 99 -> 252; case 100 -> 93; case 101 -> 29; case 102 -> 42; case 103 -> 199;
                case 104 -> 20; case 105 -> 76; case 106 -> 105; case 107 -> 148; case 108 -> 155; case 109 -> 175; case 110 -> 3; case 111 -> 70;
                case 112 -> 158; case 113 -> 142; case 114 -> 119; case 115 -> 139; case 116 -> 226; case 117 -> 215; case 118 -> 212; case 119 -> 35;
                case 120 -> 239; case 121 -> 72; case 122 -> 60; case 123 -> 204; case 124 -> 38; case 125 -> 104; case 126 -> 237; case 127 -> 232;
                case 128 -> 41; case 129 -> 115; case 130 -> 96; case 131 -> 129; case 132 -> 73; case 133 -> 114; case 134 -> 249; case 135 -> 241;
                case 136 -> 11; case 137 -> 80; case 138 -> 71; case 139 -> 162; case 140 -> 187; case 141 -> 153; case 142 -> 211; case 143 -> 55;
                case 144 -> 190; case 145 -> 178; case 146 -> 44; case 147 -> 112; case 148 -> 159; case 149 -> 196; case 150 -> 27; case 151 -> 242;
                case 152 -> 127; case 153 -> 176; case 154 -> 220; case 155 -> 206; case 156 -> 16; case 157 -> 134; case 158 -> 32; case 159 -> 161;
                case 160 -> 51; case 161 -> 164; case 162 -> 231; case 163 -> 53; case 164 -> 132; case 165 -> 192; case 166 -> 36; case 167 -> 191;
                case 168 -> 110; case 169 -> 78; case 170 -> 200; case 171 -> 147; case 172 -> 30; case 173 -> 39; case 174 -> 87; case 175 -> 113;
                case 176 -> 18; case 177 -> 193; case 178 -> 214; case 179 -> 221; case 180 -> 146; case 181 -> 25; case 182 -> 207; case 183 -> 57;
                case 184 -> 188; case 185 -> 152; case 186 -> 99; case 187 -> 88; case 188 -> 238; case 189 -> 15; case 190 -> 58; case 191 -> 122;
                case 192 -> 234; case 193 -> 163; case 194 -> 24; case 195 -> 89; case 196 -> 224; case 197 -> 213; case 198 -> 246; case 199 -> 136;
                case 200 -> 150; case 201 -> 141; case 202 -> 118; case 203 -> 233; case 204 -> 177; case 205 -> 12; case 206 -> 108; case 207 -> 174;
                case 208 -> 81; case 209 -> 63; case 210 -> 186; case 211 -> 135; case 212 -> 253; case 213 -> 171; case 214 -> 46; case 215 -> 68;
                case 216 -> 106; case 217 -> 77; case 218 -> 117; case 219 -> 240; case 220 -> 137; case 221 -> 189; case 222 -> 28; case 223 -> 235;
                case 224 -> 154; case 225 -> 8; case 226 -> 251; case 227 -> 184; case 228 -> 91; case 229 -> 250; case 230 -> 95; case 231 -> 43;
                case 232 -> 243; case 233 -> 49; case 234 -> 64; case 235 -> 90; case 236 -> 33; case 237 -> 125; case 238 -> 167; case 239 -> 124;
                case 240 -> 144; case 241 -> 151; case 242 -> 254; case 243 -> 244; case 244 -> 168; case 245 -> 13; case 246 -> 31; case 247 -> 66;
                case 248 -> 160; case 249 -> 102; case 250 -> 94; case 251 -> 157; case 252 -> 180; case 253 -> 92; case 254 -> 116;
                default -> 170;
            };
            // Two running 8-bit states are derived from seed XOR key: one from its low byte and
            // one from its second byte, each lowered by the rotation. Negative results wrap by
            // adding 256. For example, a low byte of 10 with rotation 19 gives -9, and then 247.
            int lowerRotation = -rot;
            int b = seed ^ key;
            int arg1 = (b & 0xFF) + lowerRotation;
            if (arg1 < 0) arg1 = arg1 + 0x100;
            int upperRotation = (b&0xFFFF)>>>8;
            int arg2 = upperRotation + lowerRotation;
            if (arg2 < 0) arg2 = arg2 + 0x100;
            // Even positions use the first state and odd positions the second, so the two
            // interleaved sequences evolve independently. Each step XORs the character, rotates
            // the state right by 3 within 8 bits, then mixes in the new character. For example,
            // state 0x01 rotates to 0x20.
            for (int i = 0; i < arr.length; i++) {
                if (i%2 == 0) {
                    arr[i] ^= arg1;
                    arg1 = (arg1 >>> 3 | arg1 << 5);
                    arg1 ^= arr[i];
                    arg1 &= 0xFF;
                }
                else {
                    arr[i] ^= arg2;
                    arg2 = (arg2 >>> 3 | arg2 << 5);
                    arg2 ^= arr[i];
                    arg2 &= 0xFF;
                }
            }
            // Interning makes equal decoded strings share one instance, and the cache keeps it for
            // later calls.
            decodedCache[idx] = new String(arr).intern();
        }
        return decodedCache[idx];
    }

    /**
     * The unchecked cast to the inferred type parameter lets any Throwable, including a checked
     * one, be thrown without declaring it. The declared return type is never actually produced.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
