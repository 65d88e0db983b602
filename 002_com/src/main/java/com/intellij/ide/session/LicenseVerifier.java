package com.intellij.ide.session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.intellij.ide.license.LicenseCheckException;
import com.intellij.licensing.core.LicenseBase;
import com.jetbrains.codeWithMe.model.Reflection;
import org.jetbrains.annotations.NotNull;

public final class LicenseVerifier extends LicenseBase implements CompletedResult {
  @NotNull
  private final String product;
  @NotNull
  private final String key;
  @NotNull
  private final Date startDate;
  @NotNull
  private final Date endDate;
  private final Registration registration;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the encoded string table from the packed blobs
  static {
    String[] strings = new String[14];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    int partLength = '\u0006';
    int position = -1;
    int xorKey = 8;
    boolean lastBlob = false;
    while (true) {
      position++;
      char[] chars = blob.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 68;
            break;
          case 1:
            mask = 120;
            break;
          case 2:
            mask = 79;
            break;
          case 3:
            mask = 92;
            break;
          case 4:
            mask = 58;
            break;
          case 5:
            mask = 123;
            break;
          default:
            mask = 1;
            break;
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += partLength) < blobLength) {
        partLength = blob.charAt(position);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      partLength = '\u0015';
      position = -1;
      xorKey = 71;
      lastBlob = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[14];
  }

  public LicenseVerifier(@NotNull String product, @NotNull String key, @NotNull char encryptedCheck, int mask, @NotNull Date endDate, char checksum, Date startDate) throws LicenseCheckException {
    // The three key parameters combine into the key that selects the reflective targets
    long callKey = (long) encryptedCheck << 48 | (long) mask << 32 >>> 16 | (long) checksum << 48 >>> 48;
    long registrationKey = callKey ^ 0x61ce248f3a96L;
    int registrationKeyHigh = (int) (registrationKey >>> 48);
    int registrationKeyMiddle = (int) (registrationKey << 16 >>> 32);
    int registrationKeyLow = (int) (registrationKey << 48 >>> 48);
    long queryKey = callKey ^ 0xde2ccf10469L;
    long exceptionKey = callKey ^ 0x377734d179acL;
    long decodeKey = callKey ^ 0x54a77c7b240eL;
    int decodeKeyHigh = (int) (decodeKey >>> 48);
    int decodeKeyMiddle = (int) (decodeKey << 16 >>> 32);
    int decodeKeyLow = (int) (decodeKey << 48 >>> 48);
    long checkCharKey = callKey ^ 0x3e6305c9a88cL;
    long signatureKey = callKey ^ 0x486c48ec2d69L;
    long verifyKey = callKey ^ 0x2acb9503934aL;
    int verifyKeyHigh = (int) (verifyKey >>> 48);
    int verifyKeyMiddle = (int) (verifyKey << 16 >>> 32);
    int verifyKeyLow = (int) (verifyKey << 48 >>> 48);
    boolean inverted = RuntimeFlags.isInverted();
    try {
      this.product = product;
      this.key = key;
      this.endDate = endDate;
      this.startDate = startDate;
      Object[] seedArgs = Reflection.noArgs();
      Method seedMethod = Reflection.method(582364826337019269L, callKey);
      long seed;
      try {
        seed = (Long) seedMethod.invoke(null, seedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Random random = new Random(seed);
      Object[] randomArgs = Reflection.noArgs();
      Method randomMethod = Reflection.method(724501212544248589L, callKey);
      boolean randomFlag;
      try {
        randomFlag = (Boolean) randomMethod.invoke(random, randomArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      boolean rejected = randomFlag;
      if (mask >= 0 && inverted && rejected) {
        Boolean expected = Boolean.TRUE;
        Class functionClass = Function.class;
        Object[] proxyArgs = Reflection.args(null, new Class[]{},
            Reflection.field(723978720281791185L, callKey).get(null));
        Method proxyMethod = Reflection.method(836209596482744410L, callKey);
        Object proxy;
        try {
          proxy = proxyMethod.invoke(null, proxyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Function function = (Function) functionClass.cast(proxy);
        Object[] applyArgs = Reflection.args(product);
        Method applyMethod = Reflection.method(646938698961609154L, callKey);
        Object transformed;
        try {
          transformed = applyMethod.invoke(function, applyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Registration transformedRegistration = new Registration(transformed, (char) registrationKeyHigh, registrationKeyMiddle, (char) registrationKeyLow);
        Object[] queryArgs = Reflection.args(queryKey, new ValidityQuery());
        Method queryMethod = Reflection.method(590923338110055950L, callKey);
        Object result;
        try {
          result = queryMethod.invoke(transformedRegistration, queryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        rejected = expected.equals(result);
      }
      if (rejected) {
        throw new LicenseCheckException("", exceptionKey);
      }

      Registration registration = new Registration(product, (char) registrationKeyHigh, registrationKeyMiddle, (char) registrationKeyLow);
      Object[] validityArgs = Reflection.args(queryKey, new ValidityQuery());
      Method validityMethod = Reflection.method(590923338110055950L, callKey);
      Object content;
      try {
        content = validityMethod.invoke(registration, validityArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (inverted) {
        if (content != Boolean.TRUE) {
          throw new LicenseCheckException("", exceptionKey);
        }
        Object[] contentArgs = Reflection.args(queryKey, new ContentQuery());
        Method contentMethod = Reflection.method(590923338110055950L, callKey);
        try {
          content = contentMethod.invoke(registration, contentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] decodeArgs = Reflection.args((char) decodeKeyHigh, String.valueOf(content), decodeKeyMiddle, (char) decodeKeyLow);
      Method decodeMethod = Reflection.method(724065663616446854L, callKey);
      Object decoded;
      try {
        decoded = decodeMethod.invoke(null, decodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArgs = Reflection.args(checkCharKey, decoded);
      Method checkCharMethod = Reflection.method(724151442293718294L, callKey);
      char checkChar;
      try {
        checkChar = (Character) checkCharMethod.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      int state = "".charAt(0);
      boolean active = inverted;
      boolean recheck = true;
      if (encryptedCheck >= '\0') {
        if (active) {
          if (state != checkChar) {
            Object signatureValue;
            signature: {
              int signedState = "".charAt(0);
              if (encryptedCheck >= '\0' && inverted) {
                if (signedState != checkChar) {
                  throw new LicenseCheckException("", exceptionKey);
                }
                signatureValue = Boolean.TRUE;
                if (!inverted) {
                  break signature;
                }
                Object[] signedArgs = Reflection.args(queryKey, new SignedQuery());
                Method signedMethod = Reflection.method(590923338110055950L, callKey);
                Object signed;
                try {
                  signed = signedMethod.invoke(registration, signedArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                signedState = ((Boolean) signatureValue).equals(signed) ? 1 : 0;
              }
              if (signedState == 0) {
                throw new LicenseCheckException("", exceptionKey);
              }
              Object[] signatureArgs = Reflection.args(queryKey, new SignatureQuery());
              Method signatureMethod = Reflection.method(590923338110055950L, callKey);
              try {
                signatureValue = signatureMethod.invoke(registration, signatureArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            String signatureText = String.valueOf(signatureValue);
            int separator = signatureText.startsWith(decodeString(366471720 - (char) -10907,
                -366471720 - -30893, (int) callKey)) ? 1 : 0;
            if (inverted) {
              if (separator == 0) {
                throw new LicenseCheckException("", exceptionKey);
              }
              separator = signatureText.indexOf(58,
                  decodeString(366471720 - (char) -10906, 366471720 - (char) -15016, (int) callKey).length());
            }
            if (separator <= decodeString(366471720 - (char) -10906, 366471720 - (char) -15016, (int) callKey).length()) {
              throw new LicenseCheckException("", exceptionKey);
            }
            Object[] decoderArgs = Reflection.noArgs();
            Method decoderMethod = Reflection.method(724230490820334486L, callKey);
            Object decoder;
            try {
              decoder = decoderMethod.invoke(null, decoderArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] bytesArgs = Reflection.args(signatureText.substring(decodeString(366471720
                - (char) -10906, 366471720 - (char) -15016, (int) callKey)
                .length(), separator).getBytes(StandardCharsets.UTF_8));
            Method bytesMethod = Reflection.method(587307315600570405L, callKey);
            byte[] signatureBytes;
            try {
              signatureBytes = (byte[]) bytesMethod.invoke(decoder, bytesArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            SignatureData signatureData = new SignatureData(this, signatureKey, signatureBytes);
            Object[] textArgs = Reflection.noArgs();
            Method textMethod = Reflection.method(724844636187310166L, callKey);
            String signedText;
            try {
              signedText = (String) textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] verifyArgs = Reflection.args(signatureData, (char) verifyKeyHigh,
                verifyKeyMiddle, (char) verifyKeyLow, signedText.getBytes(StandardCharsets.UTF_8));
            Method verifyMethod = Reflection.method(724900139167235155L, callKey);
            boolean verified;
            try {
              verified = (Boolean) verifyMethod.invoke(null, verifyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            boolean accepted = verified;
            if (mask > 0) {
              if (!accepted) {
                throw new LicenseCheckException("", exceptionKey);
              }
              accepted = inverted;
            }
            if (!accepted) {
              throw new LicenseCheckException("", exceptionKey);
            }
          }
          state = randomFlag ? 1 : 0;
        }
        recheck = checksum > '\0';
        active = inverted;
      }

      if (recheck && active) {
        if (state == 0) {
          Boolean expected = Boolean.TRUE;
          Class functionClass = Function.class;
          Object[] proxyArgs = Reflection.args(null, new Class[]{},
              Reflection.field(723978720281791185L, callKey).get(null));
          Method proxyMethod = Reflection.method(836209596482744410L, callKey);
          Object proxy;
          try {
            proxy = proxyMethod.invoke(null, proxyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Function function = (Function) functionClass.cast(proxy);
          Object[] applyArgs = Reflection.args(product);
          Method applyMethod = Reflection.method(646938698961609154L, callKey);
          Object transformed;
          try {
            transformed = applyMethod.invoke(function, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Registration transformedRegistration = new Registration(transformed, (char) registrationKeyHigh, registrationKeyMiddle, (char) registrationKeyLow);
          Object[] queryArgs = Reflection.args(queryKey, new ValidityQuery());
          Method queryMethod = Reflection.method(590923338110055950L, callKey);
          Object result;
          try {
            result = queryMethod.invoke(transformedRegistration, queryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          state = expected.equals(result) ? 1 : 0;
          if (state != 0) {
            throw new LicenseCheckException("", exceptionKey);
          }
        }
      } else if (state != 0) {
        throw new LicenseCheckException("", exceptionKey);
      }
      this.registration = registration;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public String getProductName(long callKey) {
    try {
      return (String) Reflection.field(-2381150333685287030L, callKey).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public Registration getRegistration(char keyHigh, int keyMiddle, char keyLow) {
    try {
      long callKey = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      return (Registration) Reflection.field(3191275672870860949L, callKey).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public String getKeyName(long callKey) {
    try {
      return (String) Reflection.field(1196799735035737490L, callKey).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public Date getStartDate(long callKey) {
    try {
      return (Date) Reflection.field(4711491782237455929L, callKey).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isValid(long callKey) {
    try {
      Object[] checkArgs = Reflection.args(callKey ^ 0x320a4258c286L, true);
      Method checkMethod = Reflection.method(6686409758844751729L, callKey);
      try {
        return (Boolean) checkMethod.invoke(this, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean checkLicense(long callKey, boolean flag) {
    try {
      long nameKey = callKey ^ 0x50d894418ed7L;
      long requestKey = callKey ^ 0xf1406d2a5b7L;
      long queryKey = callKey ^ 0x1e8d44229024L;
      boolean inverted = RuntimeFlags.isInverted();
      Boolean expected = Boolean.TRUE;
      Object target = Reflection.field(-7042878720823424354L, callKey).get(this);
      Object[] nameArgs = Reflection.args(nameKey);
      Method nameMethod = Reflection.method(-7042732762858163342L, callKey);
      String name;
      try {
        name = (String) nameMethod.invoke(this, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] requestArgs = Reflection.args(queryKey,
          new ValidationRequest(name, (Date) Reflection.field(-7042802392130889447L, callKey).get(this), requestKey,
              (Date) Reflection.field(-7042679601162777461L, callKey).get(this), flag));
      Method requestMethod = Reflection.method(-7170167342111251901L, callKey);
      Object result;
      try {
        result = requestMethod.invoke(target, requestArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean equals = expected.equals(result);
      if (inverted) {
        equals = !equals;
      }
      return equals;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Date getEndDate(long callKey) {
    try {
      long nameKey = callKey ^ 0x2853f761e222L;
      long probeKey = callKey ^ 0x1fb3bd51a481L;
      long queryKey = callKey ^ 0x66062702fcd1L;
      Object target = Reflection.field(-957063758318279061L, callKey).get(this);
      Object[] nameArgs = Reflection.args(nameKey);
      Method nameMethod = Reflection.method(-957481840150241401L, callKey);
      String name;
      try {
        name = (String) nameMethod.invoke(this, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] probeArgs = Reflection.args(queryKey, new ExpiryProbe(name, probeKey));
      Method probeMethod = Reflection.method(-1113785205292118346L, callKey);
      Object result;
      try {
        result = probeMethod.invoke(target, probeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Date) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String getLabel(char keyHigh, int keyMiddle, char keyLow) {
    try {
      long callKey = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Object[] labelArgs = Reflection.args(callKey ^ 0x56685aa25278L);
      Method labelMethod = Reflection.method(-8831464093536764088L, callKey);
      try {
        return (String) labelMethod.invoke(this, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private char deriveCheckChar(long callKey) {
    try {
      long registrationKey = callKey ^ 0x6c9b8efdc918L;
      int registrationKeyHigh = (int) (registrationKey >>> 48);
      int registrationKeyMiddle = (int) (registrationKey << 16 >>> 32);
      int registrationKeyLow = (int) (registrationKey << 48 >>> 48);
      long queryKey = callKey ^ 0x69587626eb37L;
      long decodeKey = callKey ^ 0x301dc6accb50L;
      int decodeKeyHigh = (int) (decodeKey >>> 48);
      int decodeKeyMiddle = (int) (decodeKey << 16 >>> 32);
      int decodeKeyLow = (int) (decodeKey << 48 >>> 48);
      long checkCharKey = callKey ^ 0x36be615ee3ecL;
      Object[] registrationArgs = Reflection.args((char) registrationKeyHigh, registrationKeyMiddle, (char) registrationKeyLow);
      Method registrationMethod = Reflection.method(-1939883644098891722L, callKey);
      Object registration;
      try {
        registration = registrationMethod.invoke(this, registrationArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contentArgs = Reflection.args(queryKey, new ContentQuery());
      Method contentMethod = Reflection.method(-1770753445312177840L, callKey);
      Object content;
      try {
        content = contentMethod.invoke(registration, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] decodeArgs = Reflection.args((char) decodeKeyHigh, String.valueOf(content), decodeKeyMiddle, (char) decodeKeyLow);
      Method decodeMethod = Reflection.method(-1922472612471136552L, callKey);
      Object decoded;
      try {
        decoded = decodeMethod.invoke(null, decodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArgs = Reflection.args(checkCharKey, decoded);
      Method checkCharMethod = Reflection.method(-1922795505213130864L, callKey);
      try {
        return (Character) checkCharMethod.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isTrial(long callKey) {
    try {
      long checkKey = callKey ^ 0x6d86b2c53adaL;
      int flag = RuntimeFlags.isInverted() ? 1 : 0;
      Object[] checkArgs = Reflection.args(checkKey);
      Method checkMethod = Reflection.method(-2340624264379698339L, callKey);
      char checkChar;
      try {
        checkChar = (Character) checkMethod.invoke(this, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int expected = flag;
      if (callKey > 0L) {
        if (expected == 0) {
          return (checkChar & 1) != 0;
        }
        expected = 'E';
      }
      checkChar = checkChar == expected ? '\u0001' : '\0';
      return (checkChar & 1) != 0;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isOffline(long callKey) {
    try {
      long checkKey = callKey ^ 0x7be481e97c18L;
      int flag = RuntimeFlags.isInverted() ? 1 : 0;
      Object[] checkArgs = Reflection.args(checkKey);
      Method checkMethod = Reflection.method(-7402096155203422817L, callKey);
      char checkChar;
      try {
        checkChar = (Character) checkMethod.invoke(this, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int expected = flag;
      if (callKey > 0L) {
        if (expected == 0) {
          return (checkChar & 1) != 0;
        }
        expected = 'F';
      }
      checkChar = checkChar == expected ? '\u0001' : '\0';
      return (checkChar & 1) != 0;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isEnabled(char keyHigh, int keyMiddle, char keyLow) {
    try {
      long callKey = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long queryKey = callKey ^ 0xf9f6516b725L;
      Boolean expected = Boolean.TRUE;
      Object target = Reflection.field(-5097025790938337889L, callKey).get(this);
      Object[] queryArgs = Reflection.args(queryKey, new FeatureQuery());
      Method queryMethod = Reflection.method(-4936116885055994558L, callKey);
      Object result;
      try {
        result = queryMethod.invoke(target, queryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return expected.equals(result);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isFloating(long callKey) {
    try {
      long checkKey = callKey ^ 0x4617bbe961bbL;
      int stable = RuntimeFlags.isStable() ? 1 : 0;
      Object[] checkArgs = Reflection.args(checkKey);
      Method checkMethod = Reflection.method(-8870607814518593476L, callKey);
      char checkChar;
      try {
        checkChar = (Character) checkMethod.invoke(this, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int expected = stable;
      if (callKey >= 0L) {
        if (expected != 0) {
          return (checkChar & 1) != 0;
        }
        expected = 'P';
      }
      checkChar = checkChar == expected ? '\u0001' : '\0';
      return (checkChar & 1) != 0;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isAllowed(long callKey) {
    try {
      long checkKey = callKey ^ 0x675b9531a92cL;
      int stable = RuntimeFlags.isStable() ? 1 : 0;
      Object[] checkArgs = Reflection.args(checkKey);
      Method checkMethod = Reflection.method(5508575781708128427L, callKey);
      char checkChar;
      try {
        checkChar = (Character) checkMethod.invoke(this, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int expected = stable;
      if (callKey >= 0L) {
        if (expected != 0) {
          return (checkChar & 1) != 0;
        }
        expected = 'L';
      }
      checkChar = checkChar == expected ? '\u0001' : '\0';
      return (checkChar & 1) != 0;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isExpired(long callKey) {
    try {
      long checkKey = callKey ^ 0x3dd70b4933e4L;
      int stable = RuntimeFlags.isStable() ? 1 : 0;
      Object[] checkArgs = Reflection.args(checkKey);
      Method checkMethod = Reflection.method(-2973995402313794973L, callKey);
      char checkChar;
      try {
        checkChar = (Character) checkMethod.invoke(this, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int expected = stable;
      if (callKey >= 0L) {
        if (expected != 0) {
          return (checkChar & 1) != 0;
        }
        expected = 'O';
      }
      checkChar = checkChar == expected ? '\u0001' : '\0';
      return (checkChar & 1) != 0;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public int getLicenseCount(long callKey) {
    return 0;
  }

  @Override
  public Date getExpirationDate(long callKey) {
    try {
      long contentKey = callKey ^ 0x5f06f80cdccL;
      long dateKey = callKey ^ 0x4f6d08e1b12dL;
      int dateKeyHigh = (int) (dateKey >>> 48);
      int dateKeyMiddle = (int) (dateKey << 16 >>> 32);
      int dateKeyLow = (int) (dateKey << 48 >>> 48);
      boolean stable = RuntimeFlags.isStable();
      Object target = Reflection.field(-4347468549236992138L, callKey).get(this);
      Object[] contentArgs = Reflection.args(contentKey, new ContentQuery());
      Method contentMethod = Reflection.method(-4497290940851388501L, callKey);
      Object content;
      try {
        content = contentMethod.invoke(target, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] parseArgs = Reflection.args(String.valueOf(content), (char) dateKeyHigh, dateKeyMiddle, (char) dateKeyLow);
      Method parseMethod = Reflection.method(-4347130579852172288L, callKey);
      Date date;
      try {
        date = (Date) parseMethod.invoke(null, parseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (stable) {
        return date;
      }
      return date != null ? date : new Date();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Decodes the table entry selected by the keys once and caches it
  private static String decodeString(int seed, int decoyKey, int unstableKey) {
    int index = (seed ^ unstableKey ^ 0x1d8a) & 0xFFFF;
    if (decodedStrings[index] == null) {
      char[] c = encodedStrings[index].toCharArray();

      int tableKey;
      switch (c[0] & 0xFF) {
        case 0: {
          tableKey = 31;
          break;
        }
        case 1: {
          tableKey = 225;
          break;
        }
        case 2: {
          tableKey = 74;
          break;
        }
        case 3: {
          tableKey = 1;
          break;
        }
        case 4: {
          tableKey = 3;
          break;
        }
        case 5: {
          tableKey = 236;
          break;
        }
        case 6: {
          tableKey = 234;
          break;
        }
        case 7: {
          tableKey = 44;
          break;
        }
        case 8: {
          tableKey = 98;
          break;
        }
        case 9: {
          tableKey = 190;
          break;
        }
        case 10: {
          tableKey = 211;
          break;
        }
        case 11: {
          tableKey = 5;
          break;
        }
        case 12: {
          tableKey = 152;
          break;
        }
        case 13: {
          tableKey = 246;
          break;
        }
        case 14: {
          tableKey = 83;
          break;
        }
        case 15: {
          tableKey = 222;
          break;
        }
        case 16: {
          tableKey = 177;
          break;
        }
        case 17: {
          tableKey = 69;
          break;
        }
        case 18: {
          tableKey = 78;
          break;
        }
        case 19: {
          tableKey = 68;
          break;
        }
        case 20: {
          tableKey = 217;
          break;
        }
        case 21: {
          tableKey = 33;
          break;
        }
        case 22: {
          tableKey = 84;
          break;
        }
        case 23: {
          tableKey = 138;
          break;
        }
        case 24: {
          tableKey = 36;
          break;
        }
        case 25: {
          tableKey = 245;
          break;
        }
        case 26: {
          tableKey = 243;
          break;
        }
        case 27: {
          tableKey = 212;
          break;
        }
        case 28: {
          tableKey = 201;
          break;
        }
        case 29: {
          tableKey = 134;
          break;
        }
        case 30: {
          tableKey = 155;
          break;
        }
        case 31: {
          tableKey = 89;
          break;
        }
        case 32: {
          tableKey = 187;
          break;
        }
        case 33: {
          tableKey = 170;
          break;
        }
        case 34: {
          tableKey = 64;
          break;
        }
        case 35: {
          tableKey = 4;
          break;
        }
        case 36: {
          tableKey = 81;
          break;
        }
        case 37: {
          tableKey = 205;
          break;
        }
        case 38: {
          tableKey = 35;
          break;
        }
        case 39: {
          tableKey = 100;
          break;
        }
        case 40: {
          tableKey = 115;
          break;
        }
        case 41: {
          tableKey = 43;
          break;
        }
        case 42: {
          tableKey = 96;
          break;
        }
        case 43: {
          tableKey = 102;
          break;
        }
        case 44: {
          tableKey = 105;
          break;
        }
        case 45: {
          tableKey = 2;
          break;
        }
        case 46: {
          tableKey = 131;
          break;
        }
        case 47: {
          tableKey = 247;
          break;
        }
        case 48: {
          tableKey = 28;
          break;
        }
        case 49: {
          tableKey = 90;
          break;
        }
        case 50: {
          tableKey = 240;
          break;
        }
        case 51: {
          tableKey = 219;
          break;
        }
        case 52: {
          tableKey = 16;
          break;
        }
        case 53: {
          tableKey = 176;
          break;
        }
        case 54: {
          tableKey = 215;
          break;
        }
        case 55: {
          tableKey = 59;
          break;
        }
        case 56: {
          tableKey = 104;
          break;
        }
        case 57: {
          tableKey = 175;
          break;
        }
        case 58: {
          tableKey = 92;
          break;
        }
        case 59: {
          tableKey = 189;
          break;
        }
        case 60: {
          tableKey = 159;
          break;
        }
        case 61: {
          tableKey = 167;
          break;
        }
        case 62: {
          tableKey = 143;
          break;
        }
        case 63: {
          tableKey = 12;
          break;
        }
        case 64: {
          tableKey = 61;
          break;
        }
        case 65: {
          tableKey = 82;
          break;
        }
        case 66: {
          tableKey = 249;
          break;
        }
        case 67: {
          tableKey = 207;
          break;
        }
        case 68: {
          tableKey = 241;
          break;
        }
        case 69: {
          tableKey = 51;
          break;
        }
        case 70: {
          tableKey = 137;
          break;
        }
        case 71: {
          tableKey = 129;
          break;
        }
        case 72: {
          tableKey = 15;
          break;
        }
        case 73: {
          tableKey = 110;
          break;
        }
        case 74: {
          tableKey = 199;
          break;
        }
        case 75: {
          tableKey = 200;
          break;
        }
        case 76: {
          tableKey = 40;
          break;
        }
        case 77: {
          tableKey = 179;
          break;
        }
        case 78: {
          tableKey = 166;
          break;
        }
        case 79: {
          tableKey = 103;
          break;
        }
        case 80: {
          tableKey = 153;
          break;
        }
        case 81: {
          tableKey = 239;
          break;
        }
        case 82: {
          tableKey = 203;
          break;
        }
        case 83: {
          tableKey = 118;
          break;
        }
        case 84: {
          tableKey = 26;
          break;
        }
        case 85: {
          tableKey = 182;
          break;
        }
        case 86: {
          tableKey = 171;
          break;
        }
        case 87: {
          tableKey = 146;
          break;
        }
        case 88: {
          tableKey = 32;
          break;
        }
        case 89: {
          tableKey = 145;
          break;
        }
        case 90: {
          tableKey = 214;
          break;
        }
        case 91: {
          tableKey = 192;
          break;
        }
        case 92: {
          tableKey = 48;
          break;
        }
        case 93: {
          tableKey = 70;
          break;
        }
        case 94: {
          tableKey = 117;
          break;
        }
        case 95: {
          tableKey = 71;
          break;
        }
        case 96: {
          tableKey = 94;
          break;
        }
        case 97: {
          tableKey = 156;
          break;
        }
        case 98: {
          tableKey = 232;
          break;
        }
        case 99: {
          tableKey = 19;
          break;
        }
        case 100: {
          tableKey = 220;
          break;
        }
        case 101: {
          tableKey = 255;
          break;
        }
        case 102: {
          tableKey = 63;
          break;
        }
        case 103: {
          tableKey = 13;
          break;
        }
        case 104: {
          tableKey = 193;
          break;
        }
        case 105: {
          tableKey = 227;
          break;
        }
        case 106: {
          tableKey = 244;
          break;
        }
        case 107: {
          tableKey = 248;
          break;
        }
        case 108: {
          tableKey = 37;
          break;
        }
        case 109: {
          tableKey = 172;
          break;
        }
        case 110: {
          tableKey = 95;
          break;
        }
        case 111: {
          tableKey = 242;
          break;
        }
        case 112: {
          tableKey = 191;
          break;
        }
        case 113: {
          tableKey = 62;
          break;
        }
        case 114: {
          tableKey = 251;
          break;
        }
        case 115: {
          tableKey = 75;
          break;
        }
        case 116: {
          tableKey = 54;
          break;
        }
        case 117: {
          tableKey = 125;
          break;
        }
        case 118: {
          tableKey = 210;
          break;
        }
        case 119: {
          tableKey = 49;
          break;
        }
        case 120: {
          tableKey = 197;
          break;
        }
        case 121: {
          tableKey = 237;
          break;
        }
        case 122: {
          tableKey = 29;
          break;
        }
        case 123: {
          tableKey = 223;
          break;
        }
        case 124: {
          tableKey = 216;
          break;
        }
        case 125: {
          tableKey = 183;
          break;
        }
        case 126: {
          tableKey = 252;
          break;
        }
        case 127: {
          tableKey = 230;
          break;
        }
        case 128: {
          tableKey = 204;
          break;
        }
        case 129: {
          tableKey = 142;
          break;
        }
        case 130: {
          tableKey = 235;
          break;
        }
        case 131: {
          tableKey = 116;
          break;
        }
        case 132: {
          tableKey = 108;
          break;
        }
        case 133: {
          tableKey = 18;
          break;
        }
        case 134: {
          tableKey = 133;
          break;
        }
        case 135: {
          tableKey = 218;
          break;
        }
        case 136: {
          tableKey = 184;
          break;
        }
        case 137: {
          tableKey = 253;
          break;
        }
        case 138: {
          tableKey = 148;
          break;
        }
        case 139: {
          tableKey = 163;
          break;
        }
        case 140: {
          tableKey = 50;
          break;
        }
        case 141: {
          tableKey = 139;
          break;
        }
        case 142: {
          tableKey = 56;
          break;
        }
        case 143: {
          tableKey = 128;
          break;
        }
        case 144: {
          tableKey = 20;
          break;
        }
        case 145: {
          tableKey = 55;
          break;
        }
        case 146: {
          tableKey = 188;
          break;
        }
        case 147: {
          tableKey = 76;
          break;
        }
        case 148: {
          tableKey = 113;
          break;
        }
        case 149: {
          tableKey = 39;
          break;
        }
        case 150: {
          tableKey = 123;
          break;
        }
        case 151: {
          tableKey = 114;
          break;
        }
        case 152: {
          tableKey = 254;
          break;
        }
        case 153: {
          tableKey = 111;
          break;
        }
        case 154: {
          tableKey = 60;
          break;
        }
        case 155: {
          tableKey = 25;
          break;
        }
        case 156: {
          tableKey = 144;
          break;
        }
        case 157: {
          tableKey = 169;
          break;
        }
        case 158: {
          tableKey = 42;
          break;
        }
        case 159: {
          tableKey = 9;
          break;
        }
        case 160: {
          tableKey = 160;
          break;
        }
        case 161: {
          tableKey = 87;
          break;
        }
        case 162: {
          tableKey = 41;
          break;
        }
        case 163: {
          tableKey = 151;
          break;
        }
        case 164: {
          tableKey = 135;
          break;
        }
        case 165: {
          tableKey = 165;
          break;
        }
        case 166: {
          tableKey = 97;
          break;
        }
        case 167: {
          tableKey = 202;
          break;
        }
        case 168: {
          tableKey = 150;
          break;
        }
        case 169: {
          tableKey = 226;
          break;
        }
        case 170: {
          tableKey = 91;
          break;
        }
        case 171: {
          tableKey = 79;
          break;
        }
        case 172: {
          tableKey = 24;
          break;
        }
        case 173: {
          tableKey = 22;
          break;
        }
        case 174: {
          tableKey = 164;
          break;
        }
        case 175: {
          tableKey = 99;
          break;
        }
        case 176: {
          tableKey = 158;
          break;
        }
        case 177: {
          tableKey = 119;
          break;
        }
        case 178: {
          tableKey = 124;
          break;
        }
        case 179: {
          tableKey = 73;
          break;
        }
        case 180: {
          tableKey = 238;
          break;
        }
        case 181: {
          tableKey = 181;
          break;
        }
        case 182: {
          tableKey = 228;
          break;
        }
        case 183: {
          tableKey = 101;
          break;
        }
        case 184: {
          tableKey = 209;
          break;
        }
        case 185: {
          tableKey = 185;
          break;
        }
        case 186: {
          tableKey = 157;
          break;
        }
        case 187: {
          tableKey = 10;
          break;
        }
        case 188: {
          tableKey = 231;
          break;
        }
        case 189: {
          tableKey = 86;
          break;
        }
        case 190: {
          tableKey = 106;
          break;
        }
        case 191: {
          tableKey = 27;
          break;
        }
        case 192: {
          tableKey = 11;
          break;
        }
        case 193: {
          tableKey = 173;
          break;
        }
        case 194: {
          tableKey = 161;
          break;
        }
        case 195: {
          tableKey = 93;
          break;
        }
        case 196: {
          tableKey = 136;
          break;
        }
        case 197: {
          tableKey = 122;
          break;
        }
        case 198: {
          tableKey = 57;
          break;
        }
        case 199: {
          tableKey = 66;
          break;
        }
        case 200: {
          tableKey = 53;
          break;
        }
        case 201: {
          tableKey = 221;
          break;
        }
        case 202: {
          tableKey = 154;
          break;
        }
        case 203: {
          tableKey = 174;
          break;
        }
        case 204: {
          tableKey = 88;
          break;
        }
        case 205: {
          tableKey = 180;
          break;
        }
        case 206: {
          tableKey = 127;
          break;
        }
        case 207: {
          tableKey = 80;
          break;
        }
        case 208: {
          tableKey = 224;
          break;
        }
        case 209: {
          tableKey = 250;
          break;
        }
        case 210: {
          tableKey = 47;
          break;
        }
        case 211: {
          tableKey = 233;
          break;
        }
        case 212: {
          tableKey = 23;
          break;
        }
        case 213: {
          tableKey = 38;
          break;
        }
        case 214: {
          tableKey = 30;
          break;
        }
        case 215: {
          tableKey = 206;
          break;
        }
        case 216: {
          tableKey = 85;
          break;
        }
        case 217: {
          tableKey = 65;
          break;
        }
        case 218: {
          tableKey = 121;
          break;
        }
        case 219: {
          tableKey = 149;
          break;
        }
        case 220: {
          tableKey = 178;
          break;
        }
        case 221: {
          tableKey = 186;
          break;
        }
        case 222: {
          tableKey = 120;
          break;
        }
        case 223: {
          tableKey = 126;
          break;
        }
        case 224: {
          tableKey = 107;
          break;
        }
        case 225: {
          tableKey = 17;
          break;
        }
        case 226: {
          tableKey = 6;
          break;
        }
        case 227: {
          tableKey = 58;
          break;
        }
        case 228: {
          tableKey = 46;
          break;
        }
        case 229: {
          tableKey = 130;
          break;
        }
        case 230: {
          tableKey = 72;
          break;
        }
        case 231: {
          tableKey = 14;
          break;
        }
        case 232: {
          tableKey = 7;
          break;
        }
        case 233: {
          tableKey = 213;
          break;
        }
        case 234: {
          tableKey = 8;
          break;
        }
        case 235: {
          tableKey = 229;
          break;
        }
        case 236: {
          tableKey = 67;
          break;
        }
        case 237: {
          tableKey = 140;
          break;
        }
        case 238: {
          tableKey = 141;
          break;
        }
        case 239: {
          tableKey = 52;
          break;
        }
        case 240: {
          tableKey = 45;
          break;
        }
        case 241: {
          tableKey = 21;
          break;
        }
        case 242: {
          tableKey = 109;
          break;
        }
        case 243: {
          tableKey = 0;
          break;
        }
        case 244: {
          tableKey = 208;
          break;
        }
        case 245: {
          tableKey = 77;
          break;
        }
        case 246: {
          tableKey = 34;
          break;
        }
        case 247: {
          tableKey = 168;
          break;
        }
        case 248: {
          tableKey = 196;
          break;
        }
        case 249: {
          tableKey = 162;
          break;
        }
        case 250: {
          tableKey = 194;
          break;
        }
        case 251: {
          tableKey = 132;
          break;
        }
        case 252: {
          tableKey = 198;
          break;
        }
        case 253: {
          tableKey = 112;
          break;
        }
        case 254: {
          tableKey = 195;
          break;
        }
        default: {
          tableKey = 147;
          break;
        }
      }
      int mixedKey = decoyKey ^ unstableKey;
      int keyByte0 = (mixedKey & 0xFF) - tableKey;
      if (keyByte0 < 0) {
        keyByte0 += 256;
      }
      int keyByte1 = ((mixedKey & 0xFFFF) >>> 8) - tableKey;
      if (keyByte1 < 0) {
        keyByte1 += 256;
      }
      for (int i = 0; i < c.length; i++) {
        if (i % 2 == 0) {
          c[i] = (char) (c[i] ^ keyByte0);
          keyByte0 = ((keyByte0 >>> 3 | keyByte0 << 5) ^ c[i]) & 0xFF;
        } else {
          c[i] = (char) (c[i] ^ keyByte1);
          keyByte1 = ((keyByte1 >>> 3 | keyByte1 << 5) ^ c[i]) & 0xFF;
        }
      }
      decodedStrings[index] = new String(c).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
