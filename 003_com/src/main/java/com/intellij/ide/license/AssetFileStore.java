package com.intellij.ide.license;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtilRt;
import com.intellij.util.EnvironmentUtil;
import com.intellij.license.model.RemoteResult;
import com.intellij.ide.reporting.ComponentHost;
import com.intellij.ide.reporting.ConnectionException;
import com.jetbrains.codeWithMe.model.Reflect;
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

public final class AssetFileStore implements SessionState {
  private static final Logger LOG;
  @NotNull private final ComponentHost owner;
  private final Date validFrom;
  private final Date validTo;
  private final String checksum;
  private final String path;
  private final String name;
  private static final String[] strings;
  private static final String[] internedCache;

  // Unpacks the encrypted string table: each chunk is xored with a mask and a position-dependent salt.
  static {
    long key = 24807506106663L;
    String[] decoded = new String[20];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0004';
    int offset = -1;
    unpacking:
    while (true) {
      int mask = 36;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
          int salt;
          switch (index % 7) {
            case 0:
              salt = 103;
              break;
            case 1:
              salt = 59;
              break;
            case 2:
              salt = 27;
              break;
            case 3:
              salt = 57;
              break;
            case 4:
              salt = 125;
              break;
            case 5:
              salt = 110;
              break;
            default:
              salt = 86;
              break;
          }
          chars[index] = (char) (chars[index] ^ (mask ^ salt));
          index++;
        } while (index < chars.length);
        String value = new String(chars).intern();
        switch (stage) {
          case 0:
            decoded[count++] = value;
            if ((offset += chunkLength) < packedLength) {
              chunkLength = packed.charAt(offset);
              break;
            }
            strings = decoded;
            internedCache = new String[20];
            LOG = Logger.getInstance(decode(-225047190 - -(char) -24627, 225047190 - 29534, (int) key));
            break unpacking;
          default:
            decoded[count++] = value;
            if ((offset += chunkLength) < packedLength) {
              chunkLength = packed.charAt(offset);
              continue unpacking;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0017';
            offset = -1;
            break;
        }
        mask = 117;
        offset++;
        chunk = packed.substring(offset, offset + chunkLength);
        stage = 0;
      }
    }
  }

  public AssetFileStore(
    @NotNull char cha,
    @NotNull ComponentHost owner,
    Date validFrom,
    @Nullable Date validTo,
    @Nullable @NonNls String checksum,
    @NonNls String path,
    int i,
    char year,
    @NonNls String name
  ) {
    long p = (long) cha << 48 | (long) i << 32 >>> 16 | (long) year << 48 >>> 48;
    this.owner = owner;
    this.path = path;
    this.name = name;
    this.validFrom = validFrom;
    this.validTo = validTo;
    this.checksum = checksum;
  }

  @Override
  public boolean exists2(long p) {
    try {
      return new File((String) Reflect.field(-6776259056023140602L, p).get(this)).exists();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean delete(char variant, int i, char year) {
    try {
      String filePath = (String) Reflect.field(872818060286962415L,
        (long) variant << 48 | (long) i << 32 >>> 16 | (long) year << 48 >>> 48).get(this);
      return FileUtil.delete(new File(filePath));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void save(long p, RemoteResult asset) throws ResolveException {
    try {
      long suiteKey = p ^ 0x2cdda77c7585L;
      long osKey = p ^ 0x725e6e0e2ccdL;
      long checksumKey = p ^ 0x30b9c74908b8L;
      long versionKey = p ^ 0x315b5407de5fL;
      int year = (int) (versionKey >>> 48);
      int month = (int) (versionKey << 16 >>> 32);
      int day = (int) (versionKey << 48 >>> 48);
      String[] reflAliasBase = StringTable.getStrings();
      try {
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream((String) Reflect.field(-3428187538003462497L, p).get(this)))) {
          os.write(255);
          os.write(255);
          boolean matches = asset instanceof AssetEntry;
          if (reflAliasBase == null) {
            if (matches) {
              AssetEntry entry = (AssetEntry) asset;
              Object[] nameArgs = Reflect.args(suiteKey);
              Method nameGetter = Reflect.method(-3354075871435898693L, p);
              String entryName;
              try {
                entryName = (String) nameGetter.invoke(entry, nameArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] writeArgs = Reflect.args(os,
                decode(-1514644920 + -(char) -19733, 1514644920 + 24219, (int) p) + entryName, osKey);
              Method write = Reflect.method(-3428102331646252319L, p);
              try {
                write.invoke(null, writeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return;
            }
            matches = asset instanceof LicensedAsset;
          }
          if (p >= 0L && reflAliasBase == null) {
            if (matches) {
              Object[] headerArgs = Reflect.args(os,
                decode(-1514644920 + -(char) -19732, 1514644920 + (char) -19344, (int) p), osKey);
              Method writeHeader = Reflect.method(-3428102331646252319L, p);
              try {
                writeHeader.invoke(null, headerArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] encoderArgs = Reflect.noArgs();
              Method encoderGetter = Reflect.method(-3430042981841392277L, p);
              Object encoder;
              try {
                encoder = encoderGetter.invoke(null, encoderArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] serializeArgs = Reflect.args(checksumKey, (LicensedAsset) asset);
              Method serializer = Reflect.method(-3428072442046253008L, p);
              byte[] serialized;
              try {
                serialized = (byte[]) serializer.invoke(null, serializeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] encodeArgs = Reflect.args(serialized);
              Method encode = Reflect.method(-3428277276558987083L, p);
              Object edata;
              try {
                edata = encode.invoke(encoder, encodeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] bodyArgs = Reflect.args(os, edata, osKey);
              Method writeBody = Reflect.method(-3428102331646252319L, p);
              try {
                writeBody.invoke(null, bodyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return;
            }
            matches = asset instanceof BaseAsset;
          }
          if (matches) {
            Object[] headerArgs = Reflect.args(os,
              decode(-1514644920 + -(char) -19735, -1514644920 + -(char) -20237, (int) p), osKey);
            Method writeHeader = Reflect.method(-3428102331646252319L, p);
            try {
              writeHeader.invoke(null, headerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] versionArgs = Reflect.args((char) year, month, (char) day);
            Method versionGetter = Reflect.method(-3305701144922868457L, p);
            Object ver;
            try {
              ver = versionGetter.invoke(asset, versionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] bodyArgs = Reflect.args(os, ver, osKey);
            Method writeBody = Reflect.method(-3428102331646252319L, p);
            try {
              writeBody.invoke(null, bodyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        return;
      } catch (Throwable e) {
        Logger logger = (Logger) Reflect.field(-3427725638625406559L, p).get(null);
        String message = e.getMessage();
        logger.info(decode(-1514644920 + -(char) -19734, -1514644920 + -(char) -29194, (int) p) + message);
        throw new AssetStoreException(this, e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static byte[] serialize(long p, LicensedAsset data) throws IOException {
    try {
      long suiteKey = p ^ 0x4e94c9179298L;
      long osKey = p ^ 0x401a2c3bed83L;
      long checksumKey = p ^ 0x559783423d09L;
      int year = (int) (checksumKey >>> 48);
      int month = (int) (checksumKey << 16 >>> 32);
      int day = (int) (checksumKey << 48 >>> 48);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      String[] reflAliasBase = StringTable.getStrings();
      DataOutputStream os = new DataOutputStream(baos);
      try {
        Object[] nameArgs = Reflect.args(suiteKey);
        Method nameGetter = Reflect.method(-2744133477626417973L, p);
        String assetName;
        try {
          assetName = (String) nameGetter.invoke(data, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        os.writeUTF(assetName);
        Object[] extraArgs = Reflect.args(osKey);
        Method extraGetter = Reflect.method(-2744051617600810556L, p);
        String extra;
        try {
          extra = (String) extraGetter.invoke(data, extraArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        os.writeUTF(reflAliasBase != null || extra != null ? extra : "");
        Object[] versionArgs = Reflect.args((char) year, month, (char) day);
        Method versionGetter = Reflect.method(-2743968844752054493L, p);
        Object version;
        try {
          version = versionGetter.invoke(data, versionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] textArgs = Reflect.noArgs();
        Method toText = Reflect.method(-2822241233072062883L, p);
        String versionText;
        try {
          versionText = (String) toText.invoke(version, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        os.writeUTF(reflAliasBase != null || versionText != null ? versionText : "");
      } catch (Throwable e) {
        try {
          os.close();
        } catch (Throwable closeError) {
          e.addSuppressed(closeError);
        }
        throw e;
      }
      os.close();
      return baos.toByteArray();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  private RemoteResult parseAsset(String line, char year, int day, char month) {
    try {
      long p = (long) year << 48 | (long) day << 32 >>> 16 | (long) month << 48 >>> 48;
      long suiteKey = p ^ 0xf9509de2e38L;
      long osKey = p ^ 0x75be71cb3443L;
      int year2 = (int) (osKey >>> 48);
      int month2 = (int) (osKey << 16 >>> 32);
      int day2 = (int) (osKey << 48 >>> 48);
      String[] reflAliasBase = StringTable.getStrings();
      boolean hasPrefix = line.startsWith(decode(1395502290 + (char) -12075, -1395502290 + -(char) -16280, (int) p));
      if (reflAliasBase == null) {
        if (hasPrefix) {
          Object[] readArgs = Reflect.args(
            line.substring(decode(1395502290 + (char) -12075, -1395502290 + -(char) -16280, (int) p).length()),
            suiteKey,
            Reflect.field(762162594310275694L, p).get(this),
            Reflect.field(760065786960949979L, p).get(this));
          Method read = Reflect.method(760041691678286971L, p);
          try {
            return (LicensedAsset) read.invoke(this, readArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        hasPrefix = line.startsWith(decode(1395502290 + (char) -12076, -1395502290 + -(char) -23482, (int) p));
      }
      if (hasPrefix) {
        Object[] createArgs = Reflect.args(
          (char) year2,
          line.substring(decode(1395502290 + (char) -12076, -1395502290 + -(char) -23482, (int) p).length()),
          month2,
          (char) day2,
          Reflect.field(762162594310275694L, p).get(this),
          Reflect.field(760065786960949979L, p).get(this));
        Method create = Reflect.method(760246229186958674L, p);
        try {
          return (LicenseImpl) create.invoke(this, createArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return null;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void writeString(OutputStream os, String s, long p) throws IOException {
    String[] reflAliasBase = StringTable.getStrings();
    int i = 0;
    while (i < s.length()) {
      char c = s.charAt(i);
      byte low = (byte) (c & 255);
      byte high = (byte) (c >> 8 & 255);
      os.write(low);
      os.write(high);
      ++i;
      if (reflAliasBase != null) {
        break;
      }
    }
  }

  @Override
  @Nullable
  public RemoteResult getAsset(long p) {
    try {
      long suiteKey = p ^ 0x7e896c48dffbL;
      long osKey = p ^ 0x2293514bc01aL;
      int year = (int) (osKey >>> 48);
      int month = (int) (osKey << 16 >>> 32);
      int day = (int) (osKey << 48 >>> 48);
      try {
        Object[] readArgs = Reflect.args(suiteKey);
        Method read = Reflect.method(-3851858453564984681L, p);
        Object content;
        try {
          content = read.invoke(this, readArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] parseArgs = Reflect.args(content, (char) year, month, (char) day);
        Method parse = Reflect.method(-3852331420149165758L, p);
        try {
          return (RemoteResult) parse.invoke(this, parseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (FileNotFoundException e) {
        // no stored file: nothing to return
      } catch (Throwable e) {
        ((Logger) Reflect.field(-3852222976302134459L, p).get(null)).info(e.getMessage());
      }
      return null;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @Nullable
  public AssetEntry findEntry(char year, int day, char month) {
    try {
      long p = (long) year << 48 | (long) day << 32 >>> 16 | (long) month << 48 >>> 48;
      long suiteKey = p ^ 0x67f99b9c91abL;
      long osKey = p ^ 0x7a31f77e1763L;
      long checksumKey = p ^ 0x7db9b3cdfa17L;
      int year2 = (int) (checksumKey >>> 48);
      int month2 = (int) (checksumKey << 16 >>> 32);
      int day2 = (int) (checksumKey << 48 >>> 48);
      long versionKey = p ^ 0x2b04028e5dd1L;
      int year3 = (int) (versionKey >>> 48);
      int month3 = (int) (versionKey << 16 >>> 32);
      int day3 = (int) (versionKey << 48 >>> 48);
      String[] reflAliasBase = StringTable.getStrings();
      try {
        Object[] readArgs = Reflect.args(suiteKey);
        Method read = Reflect.method(-8873381731626369849L, p);
        Object content;
        try {
          content = read.invoke(this, readArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] parseArgs = Reflect.args(osKey, content);
        Method parse = Reflect.method(-8873465931686774512L, p);
        try {
          return (AssetEntry) parse.invoke(null, parseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException readError) {
        Object[] normalizeArgs = Reflect.args((char) year2, month2,
          Reflect.field(-8873267603942673046L, p).get(this), (char) day2);
        Method normalize = Reflect.method(-8873307277906792809L, p);
        String name;
        try {
          name = (String) normalize.invoke(null, normalizeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (reflAliasBase == null && name == null) {
          Object[] envArgs = Reflect.args((char) year2, month2,
            EnvironmentUtil.getValue(decode(-172881330 - 5727, 172881330 + 29420, (int) p)), (char) day2);
          Method normalizeEnv = Reflect.method(-8873307277906792809L, p);
          try {
            name = (String) normalizeEnv.invoke(null, envArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (name == null) {
            Object[] lookupArgs = Reflect.args(decode(-172881330 - 5728, 172881330 + 21002, (int) p), null);
            Method lookup = Reflect.method(-8762264955153816438L, p);
            Object fallback;
            try {
              fallback = lookup.invoke(null, lookupArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] fallbackArgs = Reflect.args((char) year2, month2, fallback, (char) day2);
            Method normalizeFallback = Reflect.method(-8873307277906792809L, p);
            try {
              name = (String) normalizeFallback.invoke(null, fallbackArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        Object[] createArgs = Reflect.args((char) year3, month3, (char) day3, name);
        Method create = Reflect.method(-8874234798322952679L, p);
        try {
          return (AssetEntry) create.invoke(null, createArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable _ignore) {
        return null;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static String normalizePath(char year, int day, String s, char month) {
    long p = (long) year << 48 | (long) day << 32 >>> 16 | (long) month << 48 >>> 48;
    String[] reflAliasBase = StringTable.getStrings();
    String trimmed = s;
    if (reflAliasBase == null) {
      if (trimmed == null) {
        return null;
      }
      trimmed = s.strip();
    }
    if (reflAliasBase != null) {
      return trimmed;
    }
    if (StringUtilRt.startsWithIgnoreCase(trimmed, decode(1182513540 + 20594, 1182513540 + (char) -29345, (int) p))) {
      return trimmed;
    }
    if (reflAliasBase != null) {
      return trimmed;
    }
    if (StringUtilRt.startsWithIgnoreCase(trimmed, decode(1182513540 + 20595, -1182513540 - 30584, (int) p))) {
      return trimmed;
    }
    return null;
  }

  @Nullable
  private static AssetEntry parseLine(long p, String line) {
    try {
      long suiteKey = p ^ 0x5135f5f04ab2L;
      int year = (int) (suiteKey >>> 48);
      int month = (int) (suiteKey << 16 >>> 32);
      int day = (int) (suiteKey << 48 >>> 48);
      String[] reflAliasBase = StringTable.getStrings();
      StringTokenizer st = new StringTokenizer(line, decode(47185200 - 6320, 47185200 - 27769, (int) p));
      if (reflAliasBase == null) {
        Object[] hasMoreArgs = Reflect.noArgs();
        Method hasMoreTokens = Reflect.method(-7807621139291709965L, p);
        boolean hasMore;
        try {
          hasMore = (Boolean) hasMoreTokens.invoke(st, hasMoreArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasMore) {
          return null;
        }
      }
      Object[] nextArgs = Reflect.noArgs();
      Method nextToken = Reflect.method(-7808089866087867255L, p);
      String token;
      try {
        token = (String) nextToken.invoke(st, nextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String extra = token;
      if (p > 0L && reflAliasBase == null && extra == null) {
        return null;
      }
      int head = 47185200 - 6319;
      if (p >= 0L) {
        String prefix = decode(head, -47185200 - -26786, (int) p);
        if (reflAliasBase == null) {
          if (!extra.startsWith(prefix)) {
            return null;
          }
          extra = token;
          prefix = decode(47185200 - 6319, -47185200 - -26786, (int) p);
        }
        extra = extra.substring(prefix.length());
        head = (char) year;
      }
      Object[] createArgs = Reflect.args((char) head, month, (char) day, extra);
      Method create = Reflect.method(-7801615240294907526L, p);
      try {
        return (AssetEntry) create.invoke(null, createArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private String readString(long p) throws IOException {
    try {
      String[] reflAliasBase = StringTable.getStrings();
      InputStream in = new BufferedInputStream(new FileInputStream((String) Reflect.field(1543714713732910190L, p).get(this)));
      String content;
      try {
        // skip the two-byte 0xFF 0xFF marker
        in.read();
        in.read();
        StringBuilder sb = new StringBuilder();
        while (true) {
          int low = in.read();
          if (low == -1) {
            break;
          }
          int high = in.read();
          if (p >= 0L) {
            if (reflAliasBase != null || high == -1) {
              break;
            }
            sb.append((char) ((high << 8) + low));
          }
          if (reflAliasBase != null) {
            break;
          }
        }
        content = sb.toString();
      } catch (Throwable e) {
        try {
          in.close();
        } catch (Throwable closeError) {
          e.addSuppressed(closeError);
        }
        throw e;
      }
      in.close();
      return content;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private LicenseImpl createVersion(char year, String line, int day, char month, Date validFrom, Date validTo) {
    try {
      long p = (long) year << 48 | (long) day << 32 >>> 16 | (long) month << 48 >>> 48;
      long suiteKey = p ^ 0x5ea805a5aeafL;
      int year2 = (int) (suiteKey >>> 48);
      int month2 = (int) (suiteKey << 16 >>> 32);
      int day2 = (int) (suiteKey << 48 >>> 48);
      long osKey = p ^ 0x200c770f00e9L;
      long checksumKey = p ^ 0x1a07e9263789L;
      String[] reflAliasBase = StringTable.getStrings();
      try {
        Object source = Reflect.field(4527149396477666846L, p).get(this);
        Object[] readArgs = Reflect.args((char) year2, month2, (char) day2);
        Method read = Reflect.method(4355027893706629821L, p);
        String content;
        try {
          content = (String) read.invoke(source, readArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return new LicenseImpl(line, content, osKey, validFrom, validTo);
      } catch (ConnectionException error) {
        Object[] detailArgs = Reflect.args(checksumKey);
        Method detailGetter = Reflect.method(4366875117422757219L, p);
        String detail;
        try {
          detail = (String) detailGetter.invoke(error, detailArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        StringBuilder sb = new StringBuilder(error.getMessage());
        if (reflAliasBase != null) {
          return null;
        }
        Object logger = detail;
        if (year >= '\0') {
          if (detail != null) {
            sb.append(decode(585489690 - (char) -27858, 585489690 - 26828, (int) p)).append(detail);
          }
          logger = Reflect.field(4527085959395229468L, p).get(null);
        }
        ((Logger) logger).info(sb.toString());
        return null;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private LicensedAsset readAsset(String line, long p, Date validFrom, Date validTo) {
    try {
      long suiteKey = p ^ 0x1a9926f8a882L;
      int year = (int) (suiteKey >>> 48);
      int month = (int) (suiteKey << 16 >>> 32);
      int day = (int) (suiteKey << 48 >>> 48);
      long osKey = p ^ 0x602c91332df2L;
      String[] reflAliasBase = StringTable.getStrings();
      try {
        Object[] decoderArgs = Reflect.noArgs();
        Method decoderGetter = Reflect.method(2690157021515777122L, p);
        Object decoder;
        try {
          decoder = decoderGetter.invoke(null, decoderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] decodeArgs = Reflect.args(line);
        Method decodeBytes = Reflect.method(2641541895761476907L, p);
        byte[] eData;
        try {
          eData = (byte[]) decodeBytes.invoke(decoder, decodeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        LicensedAsset asset;
        try (DataInputStream is = new DataInputStream(new ByteArrayInputStream(eData))) {
          String name = is.readUTF();
          String version = is.readUTF();
          String extra = is.readUTF();
          Object[] createArgs = Reflect.args(
            version,
            (char) year,
            name,
            Reflect.field(2641590191763618917L, p).get(this),
            month,
            validFrom,
            validTo,
            new EncodedAsset(extra),
            (char) day);
          Method create = Reflect.method(2685316162399368523L, p);
          try {
            asset = (LicensedAsset) create.invoke(null, createArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return asset;
      } catch (ConnectionException error) {
        Object[] detailArgs = Reflect.args(osKey);
        Method detailGetter = Reflect.method(2801586289888780056L, p);
        String detail;
        try {
          detail = (String) detailGetter.invoke(error, detailArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        StringBuilder sb = new StringBuilder(error.getMessage());
        if (reflAliasBase != null) {
          return null;
        }
        Object logger = detail;
        if (p >= 0L) {
          if (detail != null) {
            sb.append(decode(1525654800 + (char) -20858, -1525654800 + -(char) -28122, (int) p)).append(detail);
          }
          logger = Reflect.field(2641372841038849383L, p).get(null);
        }
        ((Logger) logger).info(sb.toString());
      } catch (Throwable e) {
        ((Logger) Reflect.field(2641372841038849383L, p).get(null))
          .info(decode(1525654800 + (char) -20859, 1525654800 + 27324, (int) p));
      }
      return null;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Decrypts one entry of the string table and caches the interned result.
  private static String decode(int id, int seedBits, int key) {
    int slot = (id ^ key ^ 0x741f) & 0xffff;
    if (internedCache[slot] == null) {
      char[] chars = strings[slot].toCharArray();
      int seed;
      switch (chars[0] & 0xFF) {case 0:seed=252;break;case 1:seed=242;break;case 2:seed=112;break;case 3:seed=77;break;case 4:seed=200;break;case 5:seed=218;break;case 6:seed=105;break;case 7:seed=27;break;case 8:seed=76;break;case 9:seed=239;break;case 10:seed=217;break;case 11:seed=113;break;case 12:seed=153;break;case 13:seed=204;break;case 14:seed=161;break;case 15:seed=41;break;case 16:seed=236;break;case 17:seed=191;break;case 18:seed=110;break;case 19:seed=198;break;case 20:seed=128;break;case 21:seed=197;break;case 22:seed=120;break;case 23:seed=202;break;case 24:seed=54;break;case 25:seed=10;break;case 26:seed=20;break;case 27:seed=222;break;case 28:seed=231;break;case 29:seed=71;break;case 30:seed=238;break;case 31:seed=145;break;case 32:seed=147;break;case 33:seed=246;break;case 34:seed=170;break;case 35:seed=53;break;case 36:seed=193;break;case 37:seed=70;break;case 38:seed=37;break;case 39:seed=50;break;case 40:seed=55;break;case 41:seed=121;break;case 42:seed=213;break;case 43:seed=132;break;case 44:seed=103;break;case 45:seed=216;break;case 46:seed=61;break;case 47:seed=100;break;case 48:seed=233;break;case 49:seed=137;break;case 50:seed=196;break;case 51:seed=129;break;case 52:seed=140;break;case 53:seed=207;break;case 54:seed=142;break;case 55:seed=134;break;case 56:seed=131;break;case 57:seed=13;break;case 58:seed=162;break;case 59:seed=81;break;case 60:seed=48;break;case 61:seed=149;break;case 62:seed=151;break;case 63:seed=66;break;case 64:seed=23;break;case 65:seed=190;break;case 66:seed=24;break;case 67:seed=63;break;case 68:seed=15;break;case 69:seed=201;break;case 70:seed=176;break;case 71:seed=46;break;case 72:seed=98;break;case 73:seed=62;break;case 74:seed=124;break;case 75:seed=211;break;case 76:seed=136;break;case 77:seed=209;break;case 78:seed=172;break;case 79:seed=240;break;case 80:seed=1;break;case 81:seed=210;break;case 82:seed=111;break;case 83:seed=68;break;case 84:seed=182;break;case 85:seed=192;break;case 86:seed=59;break;case 87:seed=91;break;case 88:seed=148;break;case 89:seed=92;break;case 90:seed=64;break;case 91:seed=133;break;case 92:seed=205;break;case 93:seed=12;break;case 94:seed=96;break;case 95:seed=227;break;case 96:seed=165;break;case 97:seed=87;break;case 98:seed=194;break;case 99:seed=160;break;case 100:seed=3;break;case 101:seed=32;break;case 102:seed=101;break;case 103:seed=164;break;case 104:seed=39;break;case 105:seed=169;break;case 106:seed=220;break;case 107:seed=86;break;case 108:seed=40;break;case 109:seed=157;break;case 110:seed=58;break;case 111:seed=78;break;case 112:seed=21;break;case 113:seed=251;break;case 114:seed=180;break;case 115:seed=189;break;case 116:seed=52;break;case 117:seed=253;break;case 118:seed=214;break;case 119:seed=150;break;case 120:seed=158;break;case 121:seed=155;break;case 122:seed=221;break;case 123:seed=135;break;case 124:seed=8;break;case 125:seed=168;break;case 126:seed=106;break;case 127:seed=187;break;case 128:seed=152;break;case 129:seed=163;break;case 130:seed=234;break;case 131:seed=243;break;case 132:seed=122;break;case 133:seed=250;break;case 134:seed=179;break;case 135:seed=7;break;case 136:seed=28;break;case 137:seed=17;break;case 138:seed=119;break;case 139:seed=235;break;case 140:seed=74;break;case 141:seed=175;break;case 142:seed=79;break;case 143:seed=224;break;case 144:seed=108;break;case 145:seed=42;break;case 146:seed=143;break;case 147:seed=232;break;case 148:seed=80;break;case 149:seed=199;break;case 150:seed=30;break;case 151:seed=93;break;case 152:seed=206;break;case 153:seed=109;break;case 154:seed=174;break;case 155:seed=229;break;case 156:seed=72;break;case 157:seed=4;break;case 158:seed=9;break;case 159:seed=146;break;case 160:seed=166;break;case 161:seed=127;break;case 162:seed=94;break;case 163:seed=167;break;case 164:seed=35;break;case 165:seed=44;break;case 166:seed=89;break;case 167:seed=118;break;case 168:seed=97;break;case 169:seed=144;break;case 170:seed=255;break;case 171:seed=38;break;case 172:seed=223;break;case 173:seed=99;break;case 174:seed=57;break;case 175:seed=254;break;case 176:seed=49;break;case 177:seed=69;break;case 178:seed=130;break;case 179:seed=88;break;case 180:seed=29;break;case 181:seed=6;break;case 182:seed=83;break;case 183:seed=102;break;case 184:seed=31;break;case 185:seed=138;break;case 186:seed=185;break;case 187:seed=18;break;case 188:seed=237;break;case 189:seed=95;break;case 190:seed=115;break;case 191:seed=82;break;case 192:seed=141;break;case 193:seed=85;break;case 194:seed=5;break;case 195:seed=184;break;case 196:seed=73;break;case 197:seed=16;break;case 198:seed=45;break;case 199:seed=51;break;case 200:seed=116;break;case 201:seed=173;break;case 202:seed=117;break;case 203:seed=225;break;case 204:seed=159;break;case 205:seed=247;break;case 206:seed=14;break;case 207:seed=195;break;case 208:seed=219;break;case 209:seed=34;break;case 210:seed=75;break;case 211:seed=249;break;case 212:seed=22;break;case 213:seed=226;break;case 214:seed=125;break;case 215:seed=67;break;case 216:seed=19;break;case 217:seed=156;break;case 218:seed=203;break;case 219:seed=2;break;case 220:seed=47;break;case 221:seed=36;break;case 222:seed=183;break;case 223:seed=114;break;case 224:seed=56;break;case 225:seed=25;break;case 226:seed=43;break;case 227:seed=241;break;case 228:seed=26;break;case 229:seed=228;break;case 230:seed=104;break;case 231:seed=60;break;case 232:seed=212;break;case 233:seed=139;break;case 234:seed=181;break;case 235:seed=244;break;case 236:seed=84;break;case 237:seed=33;break;case 238:seed=178;break;case 239:seed=123;break;case 240:seed=245;break;case 241:seed=208;break;case 242:seed=126;break;case 243:seed=154;break;case 244:seed=0;break;case 245:seed=171;break;case 246:seed=186;break;case 247:seed=248;break;case 248:seed=90;break;case 249:seed=65;break;case 250:seed=215;break;case 251:seed=11;break;case 252:seed=177;break;case 253:seed=230;break;case 254:seed=188;break;default:seed=107;break;}
      int mixed = seedBits ^ key;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        char c = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      internedCache[slot] = new String(chars).intern();
    }
    return internedCache[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
