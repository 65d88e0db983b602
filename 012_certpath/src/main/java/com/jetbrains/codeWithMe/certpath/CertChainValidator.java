package com.jetbrains.codeWithMe.certpath;

import com.intellij.ide.internal.reflect.ReflectionHelper;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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

public class CertChainValidator {
    private static final String DEFAULT_NAME;
    private static final String DISPLAY_NAME;
    private static final String TYPE_NAME;
    private final Collection<byte[]> trustedCertificates;

    @NotNull
    public final CertPathResult buildPath(byte[] certificateBytes, Collection<byte[]> intermediates,
                                          boolean useCurrentDate) throws ValidationException {
        // One key is passed to every reflective lookup and string decode below, so all handles in
        // this method resolve against the same value.
        long key = 25942529962746L;
        try {
            Object[] factoryArgs = ReflectionHelper.args(
                    decodeString(-927451320 + -(char) -19217, -927451320 - 23694, (int) key));
            Method getFactory = ReflectionHelper.method(8183534772462311489L, key);
            CertificateFactory factory;
            try {
                factory = (CertificateFactory) getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                // The reflective call's own exception is unwrapped and rethrown so the outer
                // handlers see the real cause and not InvocationTargetException. The same pattern
                // follows every reflective invoke below.
                throw e.getTargetException();
            }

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
            X509Certificate certificate = (X509Certificate) parsedCertificate;

            Set<X509Certificate> trusted = new HashSet<>();
            // The trusted set is rebuilt from raw bytes on each call. Duplicate encodings collapse
            // into one entry because X509Certificate equality compares encoded forms.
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

            X509CertSelector selector = new X509CertSelector();
            Object[] selectorArgs = ReflectionHelper.args(certificate);
            Method setCertificate = ReflectionHelper.method(8184927951241636412L, key);
            try {
                setCertificate.invoke(selector, selectorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each trust anchor is built with null name constraints. An empty trusted set makes
            // the PKIXBuilderParameters constructor throw, and the generic handler at the end
            // wraps that failure.
            PKIXBuilderParameters parameters = new PKIXBuilderParameters(trusted.stream()
                    .map(anchor -> new TrustAnchor(anchor, null)).collect(Collectors.toSet()), selector);

            Object[] flagArgs = ReflectionHelper.args(false);
            Method setFlag = ReflectionHelper.method(8184970607749917313L, key);
            try {
                setFlag.invoke(parameters, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // With useCurrentDate false, no explicit validity check runs here. The validation date
            // is set to the leaf's own notBefore, so a leaf that is expired today can still pass
            // as long as the chain was valid at its start.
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
                Object[] dateArgs = ReflectionHelper.args(notBefore);
                Method setDate = ReflectionHelper.method(8185118562729270239L, key);
                try {
                    setDate.invoke(parameters, dateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                Date now = new Date();
                Object[] notBeforeArgs = ReflectionHelper.noArgs();
                Method getNotBefore = ReflectionHelper.method(8185013347666686681L, key);
                Date notBefore;
                try {
                    notBefore = (Date) getNotBefore.invoke(certificate, notBeforeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // When the getter yields null, the start-time check is skipped, not treated as a
                // failure.
                if (notBefore != null) {
                    Object[] startArgs = ReflectionHelper.noArgs();
                    Method getStart = ReflectionHelper.method(8185013347666686681L, key);
                    Date start;
                    try {
                        start = (Date) getStart.invoke(certificate, startArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // If the current time is earlier than the start instant, validation is
                    // rejected before any path building is attempted.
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
                // Likewise, a null end date skips the expiry check.
                if (notAfter != null) {
                    Object[] endArgs = ReflectionHelper.noArgs();
                    Method getEnd = ReflectionHelper.method(8173564424747641663L, key);
                    Date end;
                    try {
                        end = (Date) getEnd.invoke(certificate, endArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The comparison uses !now.before(end), so a current time exactly equal to the
                    // end instant already counts as a failure.
                    if (!now.before(end)) {
                        throw asException(new ValidationException(decodeString(-927451320 + -(char) -19215,
                                927451320 + 26871, (int) key)));
                    }
                }
            }

            // The leaf certificate plus every intermediate that is not already trusted
            Set<Certificate> chain;
            // With no intermediates, an immutable singleton is enough. The set is never mutated
            // afterwards and is only read by the store and the revocation loop.
            if (intermediates.isEmpty()) {
                chain = Collections.<Certificate>singleton(certificate);
            } else {
                chain = new HashSet<>();
                chain.add(certificate);
                // Intermediates are parsed with the same factory as the leaf. A parse failure on
                // any single entry aborts the whole call through the generic handler.
                for (byte[] intermediateBytes : intermediates) {
                    Object[] intermediateArgs = ReflectionHelper.args(new ByteArrayInputStream(intermediateBytes));
                    Method generateIntermediate = ReflectionHelper.method(8184808314432552814L, key);
                    Certificate intermediate;
                    try {
                        intermediate = (Certificate) generateIntermediate.invoke(factory, intermediateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // An intermediate that equals a trust anchor is left out of the store. As a
                    // result, it is also never checked against the CRLs in the loop at the end.
                    if (!trusted.contains(intermediate)) {
                        chain.add(intermediate);
                    }
                }
            }

            // The cert store holds only this chain set, so the builder can find intermediates only
            // among the leaf and the supplied bytes.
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

            // The builder and the validator share the same parameters object. That means the date,
            // flag and cert store configured above apply to both steps.
            PKIXCertPathBuilderSpi builderSpi = new PKIXCertPathBuilderSpi();
            PkixPathBuilder builder = new PkixPathBuilder(this, builderSpi,
                    (BouncyCastleProvider) ReflectionHelper.field(8600780576890127913L, key).get(null),
                    decodeString(-927451320 + -(char) -19213, 927451320 + (char) -30897, (int) key));
            PKIXCertPathValidatorSpi validatorSpi = new PKIXCertPathValidatorSpi();
            PkixPathValidator validator = new PkixPathValidator(this, validatorSpi,
                    (BouncyCastleProvider) ReflectionHelper.field(8600780576890127913L, key).get(null),
                    decodeString(-927451320 + -(char) -19212, -927451320 + -(char) -32662, (int) key));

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

            CertPathValidatorResult result = null;
            // A null path leaves result as null, and the check below turns that into a rejection
            // rather than a NullPointerException.
            if (path != null) {
                Object[] validateArgs = ReflectionHelper.args(path, parameters);
                Method validate = ReflectionHelper.method(8184284593237103704L, key);
                try {
                    result = (CertPathValidatorResult) validate.invoke(validator, validateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A missing validator result is the single failure signal here. Exceptions thrown by
            // the build or validate calls go to the generic handler instead.
            if (result == null) {
                throw asException(new ValidationException(decodeString(-927451320 + -(char) -19211,
                        -927451320 - 30149, (int) key)));
            }

            // When required, some certificate in the path that may sign certificates and is a CA
            // has to carry the expected common name
            boolean requireIssuer = ReflectionHelper.field(8600837269782404186L, key).getBoolean(this);
            // This check runs only after successful path validation, and it inspects the built
            // path, not the chain set given to the store.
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
                for (Object item : pathCertificates) {
                    Certificate pathCertificate = (Certificate) item;
                    // Entries that are not X509Certificate are skipped silently, so they can never
                    // satisfy the issuer requirement.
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
                    // Index 5 is the keyCertSign bit of the X.509 KeyUsage extension. A null
                    // array, meaning the extension is absent, is treated as unable to sign
                    // certificates.
                    boolean canSignCertificates = keyUsage != null && keyUsage[5];
                    Object[] constraintArgs = ReflectionHelper.noArgs();
                    Method getBasicConstraints = ReflectionHelper.method(8173781670771877242L, key);
                    int constraints;
                    try {
                        constraints = (Integer) getBasicConstraints.invoke(x509Certificate, constraintArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A negative constraints value is treated as not a CA. Both conditions must
                    // hold before the subject name is examined.
                    if (canSignCertificates && constraints >= 0) {
                        Object[] principalArgs = ReflectionHelper.noArgs();
                        Method getSubject = ReflectionHelper.method(8173845271445456568L, key);
                        X500Principal principal;
                        try {
                            principal = (X500Principal) getSubject.invoke(x509Certificate, principalArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The subject is re-encoded and parsed into an X500Name so its CN
                        // attributes can be read RDN by RDN.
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
                        Object[] rdnArgs = ReflectionHelper.args(BCStyle.CN);
                        Method getRdns = ReflectionHelper.method(8172969328243196036L, key);
                        RDN[] rdns;
                        try {
                            rdns = (RDN[]) getRdns.invoke(name, rdnArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Multi-valued RDNs are supported: every type/value pair is examined, not
                        // only the first one.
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
                                // Values that are not ASN1String are ignored and can never match.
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
                                    // The comparison is exact and case-sensitive. The flag is
                                    // never reset and the loops do not break early, so one match
                                    // anywhere in the path is enough.
                                    if (expected.equals(actual)) {
                                        issuerFound = true;
                                    }
                                }
                            }
                        }
                    }
                }
                // If no qualifying certificate in the path carried the expected name, the whole
                // validation fails, even though the path itself was valid.
                if (!issuerFound) {
                    throw asException(new ValidationException(decodeString(-927451320 + -(char) -19209,
                            -927451320 + -(char) -22146, (int) key)));
                }
            }

            // Reject the chain if any of its certificates is listed in a CRL
            for (Object crlObject : crls) {
                // The revocation check iterates the chain set, which holds the leaf plus the
                // untrusted intermediates, not the built path. Any single hit in any CRL rejects
                // the chain.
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
                    // Revocation is checked last, so a revoked certificate in an otherwise invalid
                    // path fails with the earlier error instead.
                    if (revoked) {
                        throw asException(new ValidationException(decodeString(-927451320 + -(char) -19208,
                                -927451320 + -(char) -32532, (int) key)));
                    }
                }
            }
            // The caller receives the parsed leaf together with the validated path.
            return new CertPathResult(certificate, path);
        } catch (ValidationException e) {
            // ValidationException is rethrown unchanged so that the specific messages above are
            // not wrapped a second time.
            throw e;
        } catch (Throwable e) {
            // The message may be null; concatenation then appends the literal text "null". The
            // original throwable is kept as the cause.
            String message = e.getMessage();
            throw new ValidationException(decodeString(-927451320 + -(char) -19207, -927451320 - 31262, (int) key)
                    + message, e);
        }
    }
}
