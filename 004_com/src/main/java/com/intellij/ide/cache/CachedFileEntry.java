package com.intellij.ide.cache;

import com.intellij.cache.store.Probe;
import com.intellij.ide.licensing.ActionEventSource;
import com.intellij.ide.licensing.AssetException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtilRt;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CachedFileEntry implements CacheEntry2 {
    private static final Logger LOG;
    @NotNull
    private final ActionEventSource store;
    private final Date created;
    private final Date modified;
    private final String label;
    private final String assetName;
    private final String assetType;
    private static final String[] STRINGS;
    private static final String[] STRING_CACHE;

    // Unpacks the encoded string table that decode() works on.
    static {
        long key = 26033127265921L;
        String[] strings = new String[20];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0004';
        int offset = -1;
        int xorKey = 108;
        boolean lastBlock = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 69;
                        break;
                    case 1:
                        mask = 27;
                        break;
                    case 2:
                        mask = 78;
                        break;
                    case 3:
                        mask = 9;
                        break;
                    case 4:
                        mask = 75;
                        break;
                    case 5:
                        mask = 42;
                        break;
                    default:
                        mask = 57;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = ""
                    .length();
            chunkLength = '\u0016';
            offset = -1;
            xorKey = 113;
            lastBlock = true;
        }
        STRINGS = strings;
        STRING_CACHE = new String[20];
        LOG = Logger.getInstance(decode(1330491570 + 15985, -1330491570 - -10147, (int) key));
    }

    public CachedFileEntry(@NotNull ActionEventSource store, Date created, Date modified, @Nullable String label, @NonNls final String assetName, @NonNls final long uniqueID, @NonNls final String assetType) {
        if (store == null) {
            fail(0);
        }
        this.store = store;
        this.assetName = assetName;
        this.assetType = assetType;
        this.created = created;
        this.modified = modified;
        this.label = label;
    }

    @Override
    public boolean exists2(long uniqueID) {
        try {
            return new File((String) ReflectionHelper.field(-2719405686024762035L, uniqueID).get(this)).exists();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean delete(long uniqueID) {
        try {
            return FileUtil.delete(new File((String) ReflectionHelper.field(8825357983009975670L, uniqueID).get(this)));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void save(long uniqueID, final Probe asset) throws DispatchException {
        try {
            long responseKey = uniqueID ^ 0x2bc6d85fcfb4L;
            long writeKey = uniqueID ^ 0x40bc9bbed247L;
            int writeHigh = (int) (writeKey >>> 48);
            int writeMid = (int) (writeKey << 16 >>> 32);
            int writeLow = (int) (writeKey << 48 >>> 48);
            long serializeKey = uniqueID ^ 0x250b4ef688b8L;
            long valueKey = uniqueID ^ 0x31c0ebb2ff6aL;
            int state = MessageContext.state();
            try {
                try (final OutputStream out = new BufferedOutputStream(new FileOutputStream((String) ReflectionHelper.field(-2862337498068611255L, uniqueID).get(this)))) {
                    // two-byte file header
                    out.write(255);
                    out.write(255);
                    int matches = asset instanceof LicenseResponse ? 1 : 0;
                    if (state == 0) {
                        if (matches != 0) {
                            LicenseResponse response = (LicenseResponse) asset;
                            Object[] args = ReflectionHelper.args(responseKey);
                            Method method = ReflectionHelper.method(-2779323849864190041L, uniqueID);
                            String value;
                            try {
                                value = (String) method.invoke(response, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] writeArgs = ReflectionHelper.args((char) writeHigh, writeMid, out, writeLow,
                                    decode(308800920 - 19130, -308800920 - 243, (int) uniqueID) + value);
                            Method write = ReflectionHelper.method(-2862845079619105834L, uniqueID);
                            try {
                                write.invoke(null, writeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            return;
                        }
                        matches = asset instanceof EncodedLicensedAsset ? 1 : 0;
                    }

                    if (uniqueID >= 0L && state == 0) {
                        if (matches != 0) {
                            Object[] prefixArgs = ReflectionHelper.args((char) writeHigh, writeMid, out, writeLow,
                                    decode(308800920 - 19129, 308800920 - 26002, (int) uniqueID));
                            Method writePrefix = ReflectionHelper.method(-2862845079619105834L, uniqueID);
                            try {
                                writePrefix.invoke(null, prefixArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }

                            Object[] encoderArgs = ReflectionHelper.noArgs();
                            Method encoderFactory = ReflectionHelper.method(-2856464650614755119L, uniqueID);
                            Object encoder;
                            try {
                                encoder = encoderFactory.invoke(null, encoderArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }

                            Object[] serializeArgs = ReflectionHelper.args(serializeKey, (EncodedLicensedAsset) asset);
                            Method serializeMethod = ReflectionHelper.method(-2862772586433884026L, uniqueID);
                            byte[] bytes;
                            try {
                                bytes = (byte[]) serializeMethod.invoke(null, serializeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }

                            Object[] encodeArgs = ReflectionHelper.args(bytes);
                            Method encode = ReflectionHelper.method(-2862439779686938333L, uniqueID);
                            Object encoded;
                            try {
                                encoded = encode.invoke(encoder, encodeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }

                            Object[] writeArgs = ReflectionHelper.args((char) writeHigh, writeMid, out, writeLow, encoded);
                            Method write = ReflectionHelper.method(-2862845079619105834L, uniqueID);
                            try {
                                write.invoke(null, writeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            return;
                        }
                        matches = asset instanceof PlainAsset ? 1 : 0;
                    }

                    try {
                        if (uniqueID >= 0L) {
                            if (matches == 0) {
                                return;
                            }
                            matches = (char) writeHigh;
                        }
                        Object[] prefixArgs = ReflectionHelper.args((char) matches, writeMid, out, writeLow,
                                decode(308800920 - 19132, -308800920 - -24760, (int) uniqueID));
                        Method writePrefix = ReflectionHelper.method(-2862845079619105834L, uniqueID);
                        try {
                            writePrefix.invoke(null, prefixArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        Object[] valueArgs = ReflectionHelper.args(valueKey);
                        Method valueMethod = ReflectionHelper.method(-2776119407736456759L, uniqueID);
                        Object value;
                        try {
                            value = valueMethod.invoke(asset, valueArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        Object[] writeArgs = ReflectionHelper.args((char) writeHigh, writeMid, out, writeLow, value);
                        Method write = ReflectionHelper.method(-2862845079619105834L, uniqueID);
                        try {
                            write.invoke(null, writeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        throw unwrap(e);
                    }
                }
            } catch (Throwable failure) {
                Logger logger = (Logger) ReflectionHelper.field(-2864144864151494642L, uniqueID).get(null);
                String message = failure.getMessage();
                logger.info(decode(308800920 - 19131, 308800920 + 341, (int) uniqueID) + message);
                throw new CacheFailure(this, failure);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static byte[] serialize(long uniqueID, EncodedLicensedAsset asset) throws IOException {
        try {
            long firstKey = uniqueID ^ 0x98c64470466L;
            long secondKey = uniqueID ^ 0x15488816a273L;
            long thirdKey = uniqueID ^ 0x5a9e495749d4L;
            int thirdHigh = (int) (thirdKey >>> 48);
            int thirdMid = (int) (thirdKey << 16 >>> 32);
            int thirdLow = (int) (thirdKey << 48 >>> 48);
            int state = MessageContext.state();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (DataOutputStream out = new DataOutputStream(bytes)) {
                Object[] firstArgs = ReflectionHelper.args(firstKey);
                Method firstMethod = ReflectionHelper.method(5940675638558377073L, uniqueID);
                String first;
                try {
                    first = (String) firstMethod.invoke(asset, firstArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                out.writeUTF(first);

                Object[] secondArgs = ReflectionHelper.args(secondKey);
                Method secondMethod = ReflectionHelper.method(5940798782856997688L, uniqueID);
                String second;
                try {
                    second = (String) secondMethod.invoke(asset, secondArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (state == 0 && second == null) {
                    second = "";
                }
                out.writeUTF(second);

                Object[] holderArgs = ReflectionHelper.args((char) thirdHigh, thirdMid, thirdLow);
                Method holderMethod = ReflectionHelper.method(5940276812459489786L, uniqueID);
                Object holder;
                try {
                    holder = holderMethod.invoke(asset, holderArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                Object[] thirdArgs = ReflectionHelper.noArgs();
                Method thirdMethod = ReflectionHelper.method(5836023193417270527L, uniqueID);
                String third;
                try {
                    third = (String) thirdMethod.invoke(holder, thirdArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (state == 0 && third == null) {
                    third = "";
                }
                out.writeUTF(third);
            }
            return bytes.toByteArray();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    private Probe resolveAsset(char keyHigh, int keyMid, String text, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long encodedKey = key ^ 0x1bd3e62a3a8aL;
            long infoKey = key ^ 0x3d8b6f9b0920L;
            int state = MessageContext.state();
            boolean startsWith = text.startsWith(decode(-1515955620 - -1357, -1515955620 - 8423, (int) key));
            if (state == 0) {
                if (startsWith) {
                    Object[] args = ReflectionHelper.args(text.substring(decode(-1515955620 - -1357, -1515955620 - 8423, (int) key).length()),
                            ReflectionHelper.field(2681685757335568744L, key).get(this), encodedKey, ReflectionHelper.field(2681633523463314323L, key).get(this));
                    Method method = ReflectionHelper.method(2681870447759285766L, key);
                    try {
                        return (EncodedLicensedAsset) method.invoke(this, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                startsWith = text.startsWith(decode(-1515955620 - -1356, -1515955620 - 20043, (int) key));
            }

            if (startsWith) {
                Object[] args = ReflectionHelper.args(infoKey, text.substring(decode(-1515955620 - -1356, -1515955620 - 20043, (int) key).length()),
                        ReflectionHelper.field(2681685757335568744L, key).get(this), ReflectionHelper.field(2681633523463314323L, key).get(this));
                Method method = ReflectionHelper.method(2681763826586618508L, key);
                try {
                    return (LicenseInfo) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Writes each char as two bytes, low byte first.
    private static void writeString(char keyHigh, int keyMid, OutputStream out, int keyLow, String text) throws IOException {
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        int state = MessageContext.state();
        int index = 0;
        while (index < text.length()) {
            char ch = text.charAt(index);
            byte low = (byte) (ch & 0xff);
            byte high = (byte) (ch >> 8 & 0xff);
            out.write(low);
            out.write(high);
            index++;
            if (state != 0) {
                break;
            }
        }
    }

    @Override
    @Nullable
    public Probe findAsset(long uniqueID) {
        try {
            long readKey = uniqueID ^ 0x6c563055604aL;
            long resolveKey = uniqueID ^ 0x2f12cb93fcd2L;
            int resolveHigh = (int) (resolveKey >>> 48);
            int resolveMid = (int) (resolveKey << 16 >>> 32);
            int resolveLow = (int) (resolveKey << 48 >>> 48);
            try {
                Object[] args = ReflectionHelper.args(readKey);
                Method method = ReflectionHelper.method(-2745444200877655874L, uniqueID);
                Object text;
                try {
                    text = method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                Object[] resolveArgs = ReflectionHelper.args((char) resolveHigh, resolveMid, text, resolveLow);
                Method resolve = ReflectionHelper.method(-2745859442128387125L, uniqueID);
                try {
                    return (Probe) resolve.invoke(this, resolveArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (FileNotFoundException missing) {
                // nothing stored yet
            } catch (Throwable failure) {
                ((Logger) ReflectionHelper.field(-2746683259639455313L, uniqueID).get(null)).info(failure.getMessage());
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    @Nullable
    public LicenseResponse readAsset(long uniqueID) {
        try {
            long readKey = uniqueID ^ 0x251352427455L;
            long parseKey = uniqueID ^ 0x7aa089007e93L;
            long normalizeKey = uniqueID ^ 0x2725d84a2c6bL;
            long tokenKey = uniqueID ^ 0x97313851c77L;
            int tokenHigh = (int) (tokenKey >>> 48);
            int tokenMid = (int) (tokenKey << 16 >>> 32);
            int tokenLow = (int) (tokenKey << 48 >>> 48);
            int mode = MessageContext.mode();
            try {
                Object[] args = ReflectionHelper.args(readKey);
                Method method = ReflectionHelper.method(-3604726542228198239L, uniqueID);
                Object text;
                try {
                    text = method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                Object[] parseArgs = ReflectionHelper.args(parseKey, text);
                Method parse = ReflectionHelper.method(-3604640699004254889L, uniqueID);
                try {
                    return (LicenseResponse) parse.invoke(null, parseArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IOException readFailure) {
                // the file could not be read: fall back to other sources of the value
                Object[] args = ReflectionHelper.args(normalizeKey, ReflectionHelper.field(-3604573493148051936L, uniqueID).get(this));
                Method normalize = ReflectionHelper.method(-3605069941821908122L, uniqueID);
                String value;
                try {
                    value = (String) normalize.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                int charKey;
                if (mode != 0 && value == null) {
                    Object[] envArgs = ReflectionHelper.args(normalizeKey,
                            EnvironmentUtil.getValue(decode(203420640 + (char) -15482, 203420640 + (char) -25716, (int) uniqueID)));
                    Method normalizeEnv = ReflectionHelper.method(-3605069941821908122L, uniqueID);
                    try {
                        value = (String) normalizeEnv.invoke(null, envArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    if (uniqueID < 0L) {
                        charKey = mode;
                    } else {
                        if (value == null) {
                            Object[] propertyArgs = ReflectionHelper.args(decode(203420640 + (char) -15481, 203420640 + (char) -15667, (int) uniqueID), null);
                            Method propertyMethod = ReflectionHelper.method(-3499351188314794084L, uniqueID);
                            Object property;
                            try {
                                property = propertyMethod.invoke(null, propertyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }

                            Object[] propertyValueArgs = ReflectionHelper.args(normalizeKey, property);
                            Method normalizeProperty = ReflectionHelper.method(-3605069941821908122L, uniqueID);
                            try {
                                value = (String) normalizeProperty.invoke(null, propertyValueArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        charKey = (char) tokenHigh;
                    }
                } else {
                    charKey = (char) tokenHigh;
                }

                Object[] tokenArgs = ReflectionHelper.args(value, (char) charKey, tokenMid, tokenLow);
                Method tokenMethod = ReflectionHelper.method(-3605053490675486657L, uniqueID);
                try {
                    return (LicenseResponse) tokenMethod.invoke(null, tokenArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable failure) {
                return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static String normalize(long uniqueID, String value) {
        try {
            int mode = MessageContext.mode();
            String trimmed = value;
            if (mode != 0) {
                if (value == null) {
                    return null;
                }
                trimmed = value.strip();
            }

            int selector = mode;
            if (uniqueID > 0L) {
                if (selector == 0) {
                    return trimmed;
                }
                selector = -731239530 - -28525;
            }
            if (StringUtilRt.startsWithIgnoreCase(trimmed, decode(selector, 731239530 - (char) -26996, (int) uniqueID))) {
                return trimmed;
            }
            if (mode == 0) {
                return trimmed;
            }
            if (StringUtilRt.startsWithIgnoreCase(trimmed, decode(-731239530 - -28524, 731239530 - (char) -26222, (int) uniqueID))) {
                return trimmed;
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    private static LicenseResponse parseToken(long uniqueID, String text) {
        try {
            long tokenKey = uniqueID ^ 0x73d39a8562e4L;
            int tokenHigh = (int) (tokenKey >>> 48);
            int tokenMid = (int) (tokenKey << 16 >>> 32);
            int tokenLow = (int) (tokenKey << 48 >>> 48);
            int state = MessageContext.state();
            StringTokenizer tokenizer = new StringTokenizer(text, decode(-2061468960 - -20249, -2061468960 - -15704, (int) uniqueID));
            if (state == 0) {
                Object[] args = ReflectionHelper.noArgs();
                Method method = ReflectionHelper.method(-5519630165811259615L, uniqueID);
                boolean hasMore;
                try {
                    hasMore = (Boolean) method.invoke(tokenizer, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasMore) {
                    return null;
                }
            }

            Object[] args = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.method(-5519670473953260113L, uniqueID);
            String token;
            try {
                token = (String) method.invoke(tokenizer, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            int selector = state;
            if (uniqueID >= 0L) {
                if (state == 0 && token == null) {
                    return null;
                }
                selector = -2061468960 - -20248;
            }

            int keyMid = 2061468960 - 12535;
            int keyLow = (int) uniqueID;
            if (uniqueID > 0L) {
                String prefix = decode(selector, keyMid, keyLow);
                if (state == 0) {
                    if (!token.startsWith(prefix)) {
                        return null;
                    }
                    prefix = decode(-2061468960 - -20248, 2061468960 - 12535, (int) uniqueID);
                }
                token = token.substring(prefix.length());
                selector = (char) tokenHigh;
                keyMid = tokenMid;
                keyLow = tokenLow;
            }

            Object[] decodeArgs = ReflectionHelper.args(token, (char) selector, keyMid, keyLow);
            Method decodeMethod = ReflectionHelper.method(-5518250587658842452L, uniqueID);
            try {
                return (LicenseResponse) decodeMethod.invoke(null, decodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private String readText(long uniqueID) throws IOException {
        try {
            int mode = MessageContext.mode();
            try (final InputStream in = new BufferedInputStream(new FileInputStream((String) ReflectionHelper.field(-5070900489196156444L, uniqueID).get(this)))) {
                // skip the two-byte file header
                in.read();
                in.read();

                StringBuilder out = new StringBuilder();
                while (true) {
                    int low = in.read();
                    if (low == -1) {
                        break;
                    }
                    int high = in.read();
                    if (uniqueID > 0L && mode != 0) {
                        if (high == -1) {
                            break;
                        }
                        out.append((char) ((high << 8) + low));
                    }
                    if (mode == 0) {
                        break;
                    }
                }
                return out.toString();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private LicenseInfo createEntry(long uniqueID, String encoded, Date createdDate, Date modifiedDate) {
        try {
            long entryKey = uniqueID ^ 0x74044d2e7822L;
            int entryHigh = (int) (entryKey >>> 48);
            int entryMid = (int) (entryKey << 16 >>> 32);
            int entryLow = (int) (entryKey << 48 >>> 48);
            long infoKey = uniqueID ^ 0x56a89b71f4f0L;
            long detailKey = uniqueID ^ 0x2844f7a7dc24L;
            int state = MessageContext.state();
            try {
                Object source = ReflectionHelper.field(3176091053021505803L, uniqueID).get(this);
                Object[] args = ReflectionHelper.args((char) entryHigh, entryMid, entryLow);
                Method method = ReflectionHelper.method(3363611246519466477L, uniqueID);
                String value;
                try {
                    value = (String) method.invoke(source, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return new LicenseInfo(infoKey, encoded, value, createdDate, modifiedDate);
            } catch (AssetException ex) {
                Object[] args = ReflectionHelper.args(detailKey);
                Method method = ReflectionHelper.method(3256662209614946829L, uniqueID);
                String detail;
                try {
                    detail = (String) method.invoke(ex, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                StringBuilder sb = new StringBuilder(ex.getMessage());
                if (state != 0) {
                    return null;
                }
                Object logger = detail;
                if (uniqueID >= 0L) {
                    if (detail != null) {
                        sb.append(decode(-901761600 + -(char) -8385, 901761600 + (char) -13096, (int) uniqueID)).append(detail);
                    }
                    logger = ReflectionHelper.field(3176094063474857053L, uniqueID).get(null);
                }
                ((Logger) logger).info(sb.toString());
                return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private EncodedLicensedAsset deserialize(String encoded, Date createdDate, long uniqueID, Date modifiedDate) {
        try {
            long assetKey = uniqueID ^ 0x5af7314f5619L;
            long detailKey = uniqueID ^ 0xe1c7e16ef8eL;
            int state = MessageContext.state();
            try {
                Object[] decoderArgs = ReflectionHelper.noArgs();
                Method decoderFactory = ReflectionHelper.method(2154746989822200212L, uniqueID);
                Object decoder;
                try {
                    decoder = decoderFactory.invoke(null, decoderArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                Object[] decodeArgs = ReflectionHelper.args(encoded);
                Method decodeMethod = ReflectionHelper.method(2287398657933844483L, uniqueID);
                byte[] bytes;
                try {
                    bytes = (byte[]) decodeMethod.invoke(decoder, decodeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                EncodedLicensedAsset entry;
                try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
                    String first = in.readUTF();
                    String second = in.readUTF();
                    String third = in.readUTF();
                    Object[] createArgs = ReflectionHelper.args(second, assetKey, first, ReflectionHelper.field(2286029417297058465L, uniqueID).get(this),
                            createdDate, modifiedDate, new EncodedAsset(third));
                    Method create = ReflectionHelper.method(2213590739307518116L, uniqueID);
                    try {
                        entry = (EncodedLicensedAsset) create.invoke(null, createArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return entry;
            } catch (AssetException ex) {
                Object[] args = ReflectionHelper.args(detailKey);
                Method method = ReflectionHelper.method(2205597643130311079L, uniqueID);
                String detail;
                try {
                    detail = (String) method.invoke(ex, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                StringBuilder sb = new StringBuilder(ex.getMessage());
                if (state != 0) {
                    return null;
                }
                Object logger = detail;
                if (uniqueID > 0L) {
                    if (detail != null) {
                        sb.append(decode(1133362290 + (char) -22344, -1133362290 + -(char) -24039, (int) uniqueID)).append(detail);
                    }
                    logger = ReflectionHelper.field(2286112142376855543L, uniqueID).get(null);
                }
                ((Logger) logger).info(sb.toString());
            } catch (Throwable failure) {
                ((Logger) ReflectionHelper.field(2286112142376855543L, uniqueID).get(null))
                        .info(decode(1133362290 + (char) -22345, 1133362290 + 28505, (int) uniqueID));
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Reports a null argument passed for a @NotNull parameter.
    private static void fail(int index) {
        long key = 2576881147814L;
        String message = String.format(decode(-99219990 - 24527, -99219990 - 28614, (int) key),
                decode(-99219990 - 24528, -99219990 - 7592, (int) key), decode(-99219990 - 24529, -99219990 - 19518, (int) key),
                decode(-99219990 - 24530, 99219990 + 20250, (int) key));
        throw new IllegalArgumentException(message);
    }

    private static Throwable unwrap(Throwable t) {
        return t;
    }

    // Decrypts an entry of the string table on first use and caches it.
    private static String decode(int selector, int mixedKey, int callKey) {
        int index = (selector ^ callKey ^ 0x79ad) & 0xffff;
        if (STRING_CACHE[index] == null) {
            char[] chars = STRINGS[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 16; break;
                case 1: shift = 101; break;
                case 2: shift = 174; break;
                case 3: shift = 98; break;
                case 4: shift = 223; break;
                case 5: shift = 134; break;
                case 6: shift = 76; break;
                case 7: shift = 161; break;
                case 8: shift = 234; break;
                case 9: shift = 254; break;
                case 10: shift = 95; break;
                case 11: shift = 165; break;
                case 12: shift = 14; break;
                case 13: shift = 22; break;
                case 14: shift = 85; break;
                case 15: shift = 83; break;
                case 16: shift = 222; break;
                case 17: shift = 66; break;
                case 18: shift = 107; break;
                case 19: shift = 124; break;
                case 20: shift = 139; break;
                case 21: shift = 47; break;
                case 22: shift = 20; break;
                case 23: shift = 166; break;
                case 24: shift = 154; break;
                case 25: shift = 64; break;
                case 26: shift = 158; break;
                case 27: shift = 245; break;
                case 28: shift = 18; break;
                case 29: shift = 1; break;
                case 30: shift = 203; break;
                case 31: shift = 92; break;
                case 32: shift = 138; break;
                case 33: shift = 44; break;
                case 34: shift = 82; break;
                case 35: shift = 167; break;
                case 36: shift = 90; break;
                case 37: shift = 25; break;
                case 38: shift = 232; break;
                case 39: shift = 199; break;
                case 40: shift = 151; break;
                case 41: shift = 209; break;
                case 42: shift = 56; break;
                case 43: shift = 212; break;
                case 44: shift = 175; break;
                case 45: shift = 104; break;
                case 46: shift = 156; break;
                case 47: shift = 179; break;
                case 48: shift = 143; break;
                case 49: shift = 244; break;
                case 50: shift = 135; break;
                case 51: shift = 7; break;
                case 52: shift = 247; break;
                case 53: shift = 128; break;
                case 54: shift = 46; break;
                case 55: shift = 136; break;
                case 56: shift = 42; break;
                case 57: shift = 183; break;
                case 58: shift = 208; break;
                case 59: shift = 252; break;
                case 60: shift = 86; break;
                case 61: shift = 93; break;
                case 62: shift = 230; break;
                case 63: shift = 246; break;
                case 64: shift = 150; break;
                case 65: shift = 211; break;
                case 66: shift = 40; break;
                case 67: shift = 103; break;
                case 68: shift = 69; break;
                case 69: shift = 201; break;
                case 70: shift = 87; break;
                case 71: shift = 182; break;
                case 72: shift = 214; break;
                case 73: shift = 6; break;
                case 74: shift = 99; break;
                case 75: shift = 49; break;
                case 76: shift = 176; break;
                case 77: shift = 117; break;
                case 78: shift = 68; break;
                case 79: shift = 73; break;
                case 80: shift = 137; break;
                case 81: shift = 195; break;
                case 82: shift = 79; break;
                case 83: shift = 255; break;
                case 84: shift = 171; break;
                case 85: shift = 243; break;
                case 86: shift = 164; break;
                case 87: shift = 189; break;
                case 88: shift = 239; break;
                case 89: shift = 242; break;
                case 90: shift = 146; break;
                case 91: shift = 163; break;
                case 92: shift = 210; break;
                case 93: shift = 48; break;
                case 94: shift = 102; break;
                case 95: shift = 236; break;
                case 96: shift = 32; break;
                case 97: shift = 130; break;
                case 98: shift = 250; break;
                case 99: shift = 170; break;
                case 100: shift = 198; break;
                case 101: shift = 153; break;
                case 102: shift = 194; break;
                case 103: shift = 131; break;
                case 104: shift = 229; break;
                case 105: shift = 129; break;
                case 106: shift = 147; break;
                case 107: shift = 74; break;
                case 108: shift = 75; break;
                case 109: shift = 67; break;
                case 110: shift = 238; break;
                case 111: shift = 51; break;
                case 112: shift = 225; break;
                case 113: shift = 191; break;
                case 114: shift = 62; break;
                case 115: shift = 34; break;
                case 116: shift = 50; break;
                case 117: shift = 10; break;
                case 118: shift = 249; break;
                case 119: shift = 178; break;
                case 120: shift = 215; break;
                case 121: shift = 110; break;
                case 122: shift = 26; break;
                case 123: shift = 133; break;
                case 124: shift = 27; break;
                case 125: shift = 177; break;
                case 126: shift = 19; break;
                case 127: shift = 121; break;
                case 128: shift = 162; break;
                case 129: shift = 140; break;
                case 130: shift = 159; break;
                case 131: shift = 31; break;
                case 132: shift = 35; break;
                case 133: shift = 190; break;
                case 134: shift = 5; break;
                case 135: shift = 38; break;
                case 136: shift = 71; break;
                case 137: shift = 9; break;
                case 138: shift = 123; break;
                case 139: shift = 220; break;
                case 140: shift = 181; break;
                case 141: shift = 24; break;
                case 142: shift = 186; break;
                case 143: shift = 78; break;
                case 144: shift = 114; break;
                case 145: shift = 81; break;
                case 146: shift = 28; break;
                case 147: shift = 106; break;
                case 148: shift = 37; break;
                case 149: shift = 8; break;
                case 150: shift = 53; break;
                case 151: shift = 94; break;
                case 152: shift = 184; break;
                case 153: shift = 58; break;
                case 154: shift = 88; break;
                case 155: shift = 227; break;
                case 156: shift = 30; break;
                case 157: shift = 119; break;
                case 158: shift = 43; break;
                case 159: shift = 216; break;
                case 160: shift = 237; break;
                case 161: shift = 39; break;
                case 162: shift = 180; break;
                case 163: shift = 172; break;
                case 164: shift = 65; break;
                case 165: shift = 205; break;
                case 166: shift = 145; break;
                case 167: shift = 118; break;
                case 168: shift = 89; break;
                case 169: shift = 226; break;
                case 170: shift = 233; break;
                case 171: shift = 115; break;
                case 172: shift = 218; break;
                case 173: shift = 204; break;
                case 174: shift = 219; break;
                case 175: shift = 148; break;
                case 176: shift = 144; break;
                case 177: shift = 54; break;
                case 178: shift = 213; break;
                case 179: shift = 240; break;
                case 180: shift = 57; break;
                case 181: shift = 13; break;
                case 182: shift = 97; break;
                case 183: shift = 196; break;
                case 184: shift = 116; break;
                case 185: shift = 59; break;
                case 186: shift = 55; break;
                case 187: shift = 111; break;
                case 188: shift = 120; break;
                case 189: shift = 77; break;
                case 190: shift = 187; break;
                case 191: shift = 142; break;
                case 192: shift = 169; break;
                case 193: shift = 33; break;
                case 194: shift = 91; break;
                case 195: shift = 122; break;
                case 196: shift = 72; break;
                case 197: shift = 206; break;
                case 198: shift = 126; break;
                case 199: shift = 36; break;
                case 200: shift = 152; break;
                case 201: shift = 193; break;
                case 202: shift = 155; break;
                case 203: shift = 80; break;
                case 204: shift = 157; break;
                case 205: shift = 217; break;
                case 206: shift = 15; break;
                case 207: shift = 3; break;
                case 208: shift = 200; break;
                case 209: shift = 0; break;
                case 210: shift = 231; break;
                case 211: shift = 241; break;
                case 212: shift = 221; break;
                case 213: shift = 12; break;
                case 214: shift = 109; break;
                case 215: shift = 60; break;
                case 216: shift = 29; break;
                case 217: shift = 207; break;
                case 218: shift = 11; break;
                case 219: shift = 61; break;
                case 220: shift = 251; break;
                case 221: shift = 248; break;
                case 222: shift = 63; break;
                case 223: shift = 224; break;
                case 224: shift = 173; break;
                case 225: shift = 197; break;
                case 226: shift = 160; break;
                case 227: shift = 17; break;
                case 228: shift = 202; break;
                case 229: shift = 125; break;
                case 230: shift = 168; break;
                case 231: shift = 2; break;
                case 232: shift = 185; break;
                case 233: shift = 4; break;
                case 234: shift = 228; break;
                case 235: shift = 108; break;
                case 236: shift = 21; break;
                case 237: shift = 45; break;
                case 238: shift = 105; break;
                case 239: shift = 149; break;
                case 240: shift = 100; break;
                case 241: shift = 23; break;
                case 242: shift = 127; break;
                case 243: shift = 188; break;
                case 244: shift = 112; break;
                case 245: shift = 52; break;
                case 246: shift = 141; break;
                case 247: shift = 96; break;
                case 248: shift = 192; break;
                case 249: shift = 235; break;
                case 250: shift = 70; break;
                case 251: shift = 113; break;
                case 252: shift = 84; break;
                case 253: shift = 41; break;
                case 254: shift = 253; break;
                default: shift = 132; break;
            }
            int combined = mixedKey ^ callKey;
            int evenKey = (combined & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            STRING_CACHE[index] = new String(chars).intern();
        }
        return STRING_CACHE[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
