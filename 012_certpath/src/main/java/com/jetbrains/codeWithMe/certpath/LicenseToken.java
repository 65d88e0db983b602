package com.jetbrains.codeWithMe.certpath;

import com.intellij.ide.runtime.reflection.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LicenseToken {
  private final String token;
  private final Map<String, JsonElement> payload;

  public LicenseToken(String token) throws Exception {
    this(token, false);
  }

  public LicenseToken(String token, boolean legacyChain) throws Exception {
    try {
      long seed = 40380151550473L;
      this.token = token;

      String[] parts = token.split("");
      if (parts.length != 4) throw new ValidationException(decodeString(1131003030 - 23108, 1131003030 - (char) -17283, (int) seed));

      String assumedVersion = parts[0];
      String decodedPayload = decodePayload(parts[1], parts[2], parts[3], legacyChain);
      JsonElement parsedPayload = Json.Default.parseToJsonElement(decodedPayload);
      if (!(parsedPayload instanceof JsonObject)) throw new ValidationException(decodeString(1131003030 - 23107, 1131003030 - 20161, (int) seed));
      payload = (JsonObject)parsedPayload;
      // the compared accessor is resolved at runtime
      String version;
      try {
        version = (String) ReflectionHelper.findMethod(-3354185357033779353L, seed).invoke(this, ReflectionHelper.emptyArgs());
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!assumedVersion.equals(version)) {
        throw new ValidationException(decodeString(1131003030 - 23110, -1131003030 - -(char) -32284, (int) seed));
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Parses the specified token and returns it if one of its tags is among the specified ids.
   * <br/>
   * Exceptions are ignored.
   */
  public static LicenseToken findMatching(String token, Iterable<String> tokens) {
    try {
      long seed = 7942332014865L;
      try {
        if (token == null) return null;
        HashSet<String> implicitSeats;
        try {
          implicitSeats = (HashSet<String>) ReflectionHelper.findMethod(-2131333661253211110L, seed)
            .invoke(null, ReflectionHelper.pack(tokens, new HashSet<String>()));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!implicitSeats.isEmpty()) {
          LicenseToken guestToken = new LicenseToken(token);
          for (String implicitSeatId : guestToken.getTags()) {
            if (implicitSeats.contains(implicitSeatId)) {
              return guestToken;
            }
          }
        }
        return null;
      } catch (Exception e) {
        return null;
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public String getToken() {
    return token;
  }

  @Nullable
  public String getName() {
    try {
      long seed = 25426560396678L;
      return ((Function<Map<String, JsonElement>, String>) ReflectionHelper.findField(-5837352213455012014L, seed).get(null)).apply(payload);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  public String getEmail() {
    try {
      long seed = 108598439353059L;
      return ((Function<Map<String, JsonElement>, String>) ReflectionHelper.findField(-7377061629567856670L, seed).get(null)).apply(payload);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  public String getProduct() {
    try {
      long seed = 131058773011950L;
      return ((Function<Map<String, JsonElement>, String>) ReflectionHelper.findField(3355771374514996304L, seed).get(null)).apply(payload);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  public String getPlan() {
    try {
      long seed = 28085228985839L;
      return ((Function<Map<String, JsonElement>, String>) ReflectionHelper.findField(-2408418904293203141L, seed).get(null)).apply(payload);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  public String getSignature() {
    try {
      long seed = 60222876411584L;
      return ((Function<Map<String, JsonElement>, String>) ReflectionHelper.findField(-1892375343495244451L, seed).get(null)).apply(payload);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public boolean isTrial() {
    try {
      long seed = 94588113720599L;
      return Boolean.TRUE.equals(((Function<Map<String, JsonElement>, ?>) ReflectionHelper.findField(1615208450216160880L, seed).get(null)).apply(payload));
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public boolean isAutoRenew() {
    try {
      long seed = 89238647273552L;
      return Boolean.TRUE.equals(((Function<Map<String, JsonElement>, ?>) ReflectionHelper.findField(-347573172996985070L, seed).get(null)).apply(payload));
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  public String getCompany() {
    try {
      long seed = 73612782904936L;
      return ((Function<Map<String, JsonElement>, String>) ReflectionHelper.findField(-6551117227329815988L, seed).get(null)).apply(payload);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  public String getOrderId() {
    try {
      long seed = 105223882119456L;
      return ((Function<Map<String, JsonElement>, String>) ReflectionHelper.findField(-7323520071647339121L, seed).get(null)).apply(payload);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public int getSeats() {
    Integer number = seatsField.apply(payload);
    if (number == null) return 0;
    return number;
  }

  @NotNull
  public Iterable<String> getTags() {
    try {
      long seed = 125257794688564L;
      Object mapped;
      try {
        mapped = ReflectionHelper.findMethod(-7689133624951115267L, seed)
          .invoke(null, ReflectionHelper.pack(tagsField.apply(payload), ReflectionHelper.findField(-7689103913670933244L, seed).get(null)));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        return (Iterable<String>) ReflectionHelper.findMethod(-7688927753744204619L, seed)
          .invoke(null, ReflectionHelper.pack(mapped, (Predicate<String>) Objects::nonNull));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  public LocalDate readDate(String field) {
    try {
      long seed = 131759709539420L;
      Function<Map<String, JsonElement>, LocalDate> dateFunction = (Function<Map<String, JsonElement>, LocalDate>) ReflectionHelper.findField(-3520916726258541146L, seed).get(null);
      return dateFunction.apply(findEntry(field));
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  public LocalDate readOptionalDate(String field) {
    try {
      long seed = 11011731067131L;
      Function<Map<String, JsonElement>, LocalDate> dateFunction = (Function<Map<String, JsonElement>, LocalDate>) ReflectionHelper.findField(-7816872700762494304L, seed).get(null);
      return dateFunction.apply(findEntry(field));
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public boolean readFlag(String field) {
    try {
      long seed = 119169739677850L;
      Function<Map<String, JsonElement>, ?> flagFunction = (Function<Map<String, JsonElement>, ?>) ReflectionHelper.findField(7141098473797318282L, seed).get(null);
      return Boolean.TRUE.equals(flagFunction.apply(findEntry(field)));
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public boolean isExpired(String field) {
    try {
      long seed = 101741222452151L;
      Map<String, JsonElement> dateContainer = findEntry(field);
      if (dateContainer.isEmpty()) {
        return true;
      }
      LocalDate date = ((Function<Map<String, JsonElement>, LocalDate>) ReflectionHelper.findField(6397562531923599852L, seed).get(null)).apply(dateContainer);
      if (date == null) return false;
      LocalDate now = LocalDate.now();
      // expired only once the extra days from getSeats() have also passed
      if (date.isBefore(now) && date.plusDays(1 + getSeats()).isBefore(now)) return true;
      return false;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public int readInt(String field) {
    long seed = 128545202356802L;
    try {
      String value = readStringOr(field, decodeString(-1126153440 - -12026, -1126153440 - -13682, (int) seed));
      if (value == null) return -1;
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  @Nullable
  public Boolean readBoolean(String field) {
    try {
      long seed = 76903637490342L;
      Map<String, JsonElement> booleanContainer = findEntry(field);
      Map<String, JsonElement> obj = objectField.apply(booleanContainer);
      String str = ((Function<Map<String, JsonElement>, String>) ReflectionHelper.findField(-7411043541090498334L, seed).get(null)).apply(obj);
      if (str == null) return null;
      return Boolean.parseBoolean(str);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  public String readString(String field) {
    try {
      long seed = 123586991896024L;
      Map<String, JsonElement> entryContainer = findEntry(field);
      Map<String, JsonElement> obj = objectField.apply(entryContainer);
      return ((Function<Map<String, JsonElement>, String>) ReflectionHelper.findField(3916300517568806156L, seed).get(null)).apply(obj);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  public String readStringOr(String field, String defaultValue) {
    try {
      long seed = 43607043789378L;
      Function<Map<String, JsonElement>, String> stringFunction = decodeString(-240775590 + -(char) -21443, -240775590 + -(char) -20418, (int) seed).equals(defaultValue)
        ? (Function<Map<String, JsonElement>, String>) ReflectionHelper.findField(-3331711584628970098L, seed).get(null)
        : stringField(defaultValue);
      return stringFunction.apply(objectField.apply(findEntry(field)));
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @NotNull
  private Map<String, JsonElement> findEntry(String type) {
    try {
      long seed = 71789456049457L;
      Iterable<Map<String, JsonElement>> tags = tagsField.apply(payload);
      for (Map<String, JsonElement> tag : tags) {
        if (type.equals(((Function<Map<String, JsonElement>, ?>) ReflectionHelper.findField(-4156857521320405503L, seed).get(null)).apply(tag))) {
          return tag;
        }
      }
      return Collections.emptyMap();
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static String decodePayload(String header, String payload, String sig, boolean legacyChain) throws Exception {
    try {
      long seed = 108938295167808L;
      PathAccumulator accumulator = new PathAccumulator();
      CertChainValidator certChainValidator = (CertChainValidator) (legacyChain
        ? ReflectionHelper.findField(-4019317041859859703L, seed).get(null)
        : ReflectionHelper.findField(-4019080662714417175L, seed).get(null));
      byte[] chainBytes;
      try {
        chainBytes = (byte[]) ReflectionHelper.findMethod(-4019175072526891493L, seed).invoke(null, ReflectionHelper.pack(sig));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      CertPathResult certPathResult;
      try {
        certPathResult = (CertPathResult) ReflectionHelper.findMethod(-3877754923989874782L, seed)
          .invoke(certChainValidator, ReflectionHelper.pack(chainBytes, Collections.emptySet(), false));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object signer;
      try {
        signer = ReflectionHelper.findMethod(-3877849943724048730L, seed).invoke(certPathResult, ReflectionHelper.emptyArgs());
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object publicKey;
      try {
        publicKey = ReflectionHelper.findMethod(-4022841106878743845L, seed).invoke(signer, ReflectionHelper.emptyArgs());
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        ReflectionHelper.findMethod(-4018910064069159289L, seed).invoke(accumulator, ReflectionHelper.pack(publicKey));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      byte[] payloadBytes;
      try {
        payloadBytes = (byte[]) ReflectionHelper.findMethod(-4019175072526891493L, seed).invoke(null, ReflectionHelper.pack(header));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        try {
          ReflectionHelper.findMethod(-4018984356895337076L, seed).invoke(accumulator, ReflectionHelper.pack(payloadBytes, 0, payloadBytes.length));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        byte[] signature;
        try {
          signature = (byte[]) ReflectionHelper.findMethod(-4019175072526891493L, seed).invoke(null, ReflectionHelper.pack(payload));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        boolean verified;
        try {
          verified = (Boolean) ReflectionHelper.findMethod(-4018824205474712737L, seed).invoke(accumulator, ReflectionHelper.pack(signature));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (verified) {
          return new String(payloadBytes, StandardCharsets.UTF_8);
        }
      } catch (Exception e) {
        throw wrap(e);
      }
      throw new ValidationException(decodeString(-744608670 + -(char) -20156, 744739740 - (char) -4077, (int) seed));
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static Exception wrap(Exception ex) {
    return ex;
  }

  private static final String EMPTY = "";
  private static final CertChainValidator signatureKey;
  private static final CertChainValidator publicKey;
  private static final Function<Map<String, JsonElement>, String> nameField;
  private static final Function<Map<String, JsonElement>, String> emailField;
  private static final Function<Map<String, JsonElement>, String> productField;
  private static final Function<Map<String, JsonElement>, String> planField;
  private static final Function<Map<String, JsonElement>, String> issuedToField;
  private static final Function<Map<String, JsonElement>, Boolean> trialField;
  private static final Function<Map<String, JsonElement>, String> productCodeField;
  private static final Function<Map<String, JsonElement>, String> companyField;
  private static final Function<Map<String, JsonElement>, Integer> seatsField;
  private static final Function<Map<String, JsonElement>, Boolean> autoRenewField;
  private static final Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> tagsField;
  private static final Function<Map<String, JsonElement>, String> orderIdField;
  private static final Function<Map<String, JsonElement>, LocalDate> validUntilField;
  private static final Function<Map<String, JsonElement>, LocalDate> validFromField;
  private static final Function<Map<String, JsonElement>, Boolean> offlineField;
  private static final Function<Map<String, JsonElement>, Map<String, JsonElement>> objectField;
  private static final Function<Map<String, JsonElement>, String> licenseeField;
  private static final Function<Map<String, JsonElement>, String> versionField;
  private static final Function<Map<String, JsonElement>, String> signatureField;

  private static Function<Map<String, JsonElement>, Integer> intField(String field) {
    return field(field, el -> {
      if (!(el instanceof JsonPrimitive)) return null;
      JsonPrimitive primitive = (JsonPrimitive)el;
      if (primitive.isString()) {
        return null;
      }
      try {
        return Integer.parseInt(primitive.getContent());
      } catch (NumberFormatException e) {
        return null;
      }
    });
  }

  private static Function<Map<String, JsonElement>, String> stringField(String field) {
    return field(field, el -> {
      if (!(el instanceof JsonPrimitive)) return null;
      if (!((JsonPrimitive)el).isString()) return null;
      return ((JsonPrimitive)el).getContent();
    });
  }

  private static Function<Map<String, JsonElement>, Boolean> boolField(String field) {
    return field(field, el -> {
      if (!(el instanceof JsonPrimitive)) return null;
      JsonPrimitive primitive = (JsonPrimitive)el;
      if (primitive.isString()) return null;
      return Boolean.parseBoolean(primitive.getContent());
    });
  }

  private static Function<Map<String, JsonElement>, LocalDate> dateField(String field) {
    return field(field, el -> {
      if (!(el instanceof JsonPrimitive)) return null;
      JsonPrimitive primitive = (JsonPrimitive)el;
      if (!primitive.isString()) return null;
      String str = primitive.getContent();
      return parseDate(str);
    });
  }

  @Nullable
  public static LocalDate parseDate(@NotNull String str) {
    try {
      return LocalDate.parse(str);
    } catch (DateTimeParseException e) {
      return null;
    }
  }

  private static Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> arrayField(String field) {
    return field(field, el -> {
      if (!(el instanceof JsonArray)) return Collections.emptyList();
      try {
        long seed = 17476489915723L;
        Object objects;
        try {
          objects = ReflectionHelper.findMethod(3329791499836869250L, seed)
            .invoke(null, ReflectionHelper.pack((JsonArray)el, (Function<JsonElement, JsonObject>) element -> {
              if (!(element instanceof JsonObject)) return null;
              return (JsonObject)element;
            }));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        try {
          return (Iterable<Map<String, JsonElement>>) ReflectionHelper.findMethod(3329302503313213386L, seed)
            .invoke(null, ReflectionHelper.pack(objects, (Predicate<Map<String, JsonElement>>) Objects::nonNull));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    });
  }

  private static <T> Function<Map<String, JsonElement>, T> field(String field, Function<JsonElement, T> mapping) {
    return data -> {
      JsonElement element = data.get(field);
      return mapping.apply(element);
    };
  }

  private static final String[] stringTable;
  private static final String[] stringCache;

  // Decrypts the packed string tables, then builds the validators and field readers.
  static {
    try {
      long seed = 126923724064374L;
      String[] table = new String[24];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      char chunkLength = '\u0015';
      int offset = -1;
      int mask = 41;
      boolean secondPart = false;
      while (true) {
        offset++;
        char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
        int position = 0;
        do {
          int salt;
          switch (position % 7) {
            case 0:
              salt = 112;
              break;
            case 1:
              salt = 38;
              break;
            case 2:
              salt = 77;
              break;
            case 3:
              salt = 79;
              break;
            case 4:
              salt = 72;
              break;
            case 5:
              salt = 19;
              break;
            default:
              salt = 123;
          }
          chars[position] = (char) (chars[position] ^ (mask ^ salt));
          position++;
        } while (position < chars.length);
        table[count++] = new String(chars).intern();
        if ((offset += chunkLength) < packedLength) {
          chunkLength = packed.charAt(offset);
          continue;
        }
        if (secondPart) {
          break;
        }
        packed = "";
        packedLength = packed.length();
        chunkLength = '\u000b';
        offset = -1;
        mask = 87;
        secondPart = true;
      }
      stringTable = table;
      stringCache = new String[24];
      try {
        signatureKey = (CertChainValidator) ReflectionHelper.findMethod(-8794335500256464999L, seed).invoke(null, ReflectionHelper.emptyArgs());
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        publicKey = (CertChainValidator) ReflectionHelper.findMethod(-8794152504754283740L, seed).invoke(null, ReflectionHelper.emptyArgs());
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      nameField = stringField(decodeString(1149483900 - (char) -31407, 1149483900 - (char) -18669, (int) seed));
      emailField = stringField(decodeString(1149483900 - (char) -31406, 1149483900 - 31680, (int) seed));
      productField = stringField(decodeString(1149483900 - (char) -31401, 1149483900 - 25951, (int) seed));
      planField = stringField(decodeString(1149483900 - (char) -31400, -1149483900 - -18407, (int) seed));
      issuedToField = stringField(decodeString(1149483900 - (char) -31403, -1149483900 - -24653, (int) seed));
      trialField = boolField(decodeString(1149483900 - (char) -31402, -1149483900 - -(char) -24699, (int) seed));
      productCodeField = stringField(decodeString(1149483900 - (char) -31397, -1149483900 - -19573, (int) seed));
      companyField = stringField(decodeString(1149483900 - (char) -31396, 1149483900 - 31650, (int) seed));
      seatsField = intField(decodeString(1149483900 - (char) -31399, 1149483900 - (char) -18031, (int) seed));
      autoRenewField = boolField(decodeString(1149483900 - (char) -31398, -1149483900 - -(char) -25993, (int) seed));
      tagsField = arrayField(decodeString(1149483900 - (char) -31425, -1149483900 - -(char) -30127, (int) seed));
      orderIdField = stringField(decodeString(1149483900 - (char) -31424, 1149483900 - 31859, (int) seed));
      validUntilField = dateField(decodeString(1149483900 - (char) -31427, -1149483900 - -17578, (int) seed));
      validFromField = dateField(decodeString(1149483900 - (char) -31426, 1149483900 - (char) -25107, (int) seed));
      offlineField = boolField(decodeString(1149483900 - (char) -31421, -1149483900 - -31973, (int) seed));
      objectField = field(decodeString(1149483900 - (char) -31420, -1149483900 - -25747, (int) seed),
        el -> {
          return el instanceof JsonObject ? (JsonObject) el : Collections.<String, JsonElement>emptyMap();
        });
      licenseeField = stringField(decodeString(1149483900 - (char) -31405, 1149483900 - (char) -20140, (int) seed));
      versionField = stringField(decodeString(1149483900 - (char) -31423, -1149483900 - -31128, (int) seed));
      signatureField = stringField(decodeString(1149483900 - (char) -31422, -1149483900 - -(char) -19487, (int) seed));
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  // Returns the string with the given id, decrypting and caching it on first use.
  private static String decodeString(int id, int salt, int key) {
    int index = (id ^ key ^ 0xFFFFB05B) & 0xFFFF;
    if (stringCache[index] == null) {
      char[] chars = stringTable[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 139;
          break;
        case 1:
          shift = 99;
          break;
        case 2:
          shift = 106;
          break;
        case 3:
          shift = 229;
          break;
        case 4:
          shift = 68;
          break;
        case 5:
          shift = 59;
          break;
        case 6:
          shift = 180;
          break;
        case 7:
          shift = 5;
          break;
        case 8:
          shift = 83;
          break;
        case 9:
          shift = 250;
          break;
        case 10:
          shift = 35;
          break;
        case 11:
          shift = 66;
          break;
        case 12:
          shift = 187;
          break;
        case 13:
          shift = 3;
          break;
        case 14:
          shift = 153;
          break;
        case 15:
          shift = 237;
          break;
        case 16:
          shift = 121;
          break;
        case 17:
          shift = 86;
          break;
        case 18:
          shift = 225;
          break;
        case 19:
          shift = 160;
          break;
        case 20:
          shift = 49;
          break;
        case 21:
          shift = 150;
          break;
        case 22:
          shift = 22;
          break;
        case 23:
          shift = 40;
          break;
        case 24:
          shift = 198;
          break;
        case 25:
          shift = 77;
          break;
        case 26:
          shift = 146;
          break;
        case 27:
          shift = 2;
          break;
        case 28:
          shift = 152;
          break;
        case 29:
          shift = 191;
          break;
        case 30:
          shift = 119;
          break;
        case 31:
          shift = 110;
          break;
        case 32:
          shift = 197;
          break;
        case 33:
          shift = 246;
          break;
        case 34:
          shift = 85;
          break;
        case 35:
          shift = 171;
          break;
        case 36:
          shift = 169;
          break;
        case 37:
          shift = 189;
          break;
        case 38:
          shift = 222;
          break;
        case 39:
          shift = 147;
          break;
        case 40:
          shift = 253;
          break;
        case 41:
          shift = 112;
          break;
        case 42:
          shift = 214;
          break;
        case 43:
          shift = 220;
          break;
        case 44:
          shift = 230;
          break;
        case 45:
          shift = 93;
          break;
        case 46:
          shift = 76;
          break;
        case 47:
          shift = 29;
          break;
        case 48:
          shift = 158;
          break;
        case 49:
          shift = 166;
          break;
        case 50:
          shift = 64;
          break;
        case 51:
          shift = 109;
          break;
        case 52:
          shift = 218;
          break;
        case 53:
          shift = 207;
          break;
        case 54:
          shift = 173;
          break;
        case 55:
          shift = 23;
          break;
        case 56:
          shift = 17;
          break;
        case 57:
          shift = 188;
          break;
        case 58:
          shift = 227;
          break;
        case 59:
          shift = 45;
          break;
        case 60:
          shift = 219;
          break;
        case 61:
          shift = 172;
          break;
        case 62:
          shift = 254;
          break;
        case 63:
          shift = 238;
          break;
        case 64:
          shift = 215;
          break;
        case 65:
          shift = 128;
          break;
        case 66:
          shift = 159;
          break;
        case 67:
          shift = 6;
          break;
        case 68:
          shift = 24;
          break;
        case 69:
          shift = 239;
          break;
        case 70:
          shift = 12;
          break;
        case 71:
          shift = 19;
          break;
        case 72:
          shift = 193;
          break;
        case 73:
          shift = 88;
          break;
        case 74:
          shift = 148;
          break;
        case 75:
          shift = 34;
          break;
        case 76:
          shift = 15;
          break;
        case 77:
          shift = 111;
          break;
        case 78:
          shift = 196;
          break;
        case 79:
          shift = 143;
          break;
        case 80:
          shift = 168;
          break;
        case 81:
          shift = 165;
          break;
        case 82:
          shift = 37;
          break;
        case 83:
          shift = 145;
          break;
        case 84:
          shift = 195;
          break;
        case 85:
          shift = 135;
          break;
        case 86:
          shift = 248;
          break;
        case 87:
          shift = 69;
          break;
        case 88:
          shift = 199;
          break;
        case 89:
          shift = 55;
          break;
        case 90:
          shift = 41;
          break;
        case 91:
          shift = 13;
          break;
        case 92:
          shift = 63;
          break;
        case 93:
          shift = 21;
          break;
        case 94:
          shift = 161;
          break;
        case 95:
          shift = 87;
          break;
        case 96:
          shift = 185;
          break;
        case 97:
          shift = 9;
          break;
        case 98:
          shift = 84;
          break;
        case 99:
          shift = 224;
          break;
        case 100:
          shift = 140;
          break;
        case 101:
          shift = 209;
          break;
        case 102:
          shift = 116;
          break;
        case 103:
          shift = 167;
          break;
        case 104:
          shift = 127;
          break;
        case 105:
          shift = 141;
          break;
        case 106:
          shift = 243;
          break;
        case 107:
          shift = 231;
          break;
        case 108:
          shift = 232;
          break;
        case 109:
          shift = 32;
          break;
        case 110:
          shift = 174;
          break;
        case 111:
          shift = 47;
          break;
        case 112:
          shift = 73;
          break;
        case 113:
          shift = 203;
          break;
        case 114:
          shift = 177;
          break;
        case 115:
          shift = 210;
          break;
        case 116:
          shift = 205;
          break;
        case 117:
          shift = 108;
          break;
        case 118:
          shift = 58;
          break;
        case 119:
          shift = 78;
          break;
        case 120:
          shift = 28;
          break;
        case 121:
          shift = 155;
          break;
        case 122:
          shift = 81;
          break;
        case 123:
          shift = 123;
          break;
        case 124:
          shift = 144;
          break;
        case 125:
          shift = 97;
          break;
        case 126:
          shift = 149;
          break;
        case 127:
          shift = 26;
          break;
        case 128:
          shift = 60;
          break;
        case 129:
          shift = 122;
          break;
        case 130:
          shift = 75;
          break;
        case 131:
          shift = 14;
          break;
        case 132:
          shift = 10;
          break;
        case 133:
          shift = 51;
          break;
        case 134:
          shift = 208;
          break;
        case 135:
          shift = 223;
          break;
        case 136:
          shift = 130;
          break;
        case 137:
          shift = 183;
          break;
        case 138:
          shift = 54;
          break;
        case 139:
          shift = 96;
          break;
        case 140:
          shift = 30;
          break;
        case 141:
          shift = 48;
          break;
        case 142:
          shift = 226;
          break;
        case 143:
          shift = 170;
          break;
        case 144:
          shift = 156;
          break;
        case 145:
          shift = 228;
          break;
        case 146:
          shift = 240;
          break;
        case 147:
          shift = 90;
          break;
        case 148:
          shift = 27;
          break;
        case 149:
          shift = 95;
          break;
        case 150:
          shift = 71;
          break;
        case 151:
          shift = 80;
          break;
        case 152:
          shift = 115;
          break;
        case 153:
          shift = 44;
          break;
        case 154:
          shift = 200;
          break;
        case 155:
          shift = 70;
          break;
        case 156:
          shift = 94;
          break;
        case 157:
          shift = 102;
          break;
        case 158:
          shift = 202;
          break;
        case 159:
          shift = 46;
          break;
        case 160:
          shift = 206;
          break;
        case 161:
          shift = 157;
          break;
        case 162:
          shift = 74;
          break;
        case 163:
          shift = 179;
          break;
        case 164:
          shift = 126;
          break;
        case 165:
          shift = 236;
          break;
        case 166:
          shift = 31;
          break;
        case 167:
          shift = 107;
          break;
        case 168:
          shift = 221;
          break;
        case 169:
          shift = 39;
          break;
        case 170:
          shift = 190;
          break;
        case 171:
          shift = 154;
          break;
        case 172:
          shift = 103;
          break;
        case 173:
          shift = 82;
          break;
        case 174:
          shift = 242;
          break;
        case 175:
          shift = 101;
          break;
        case 176:
          shift = 25;
          break;
        case 177:
          shift = 151;
          break;
        case 178:
          shift = 4;
          break;
        case 179:
          shift = 72;
          break;
        case 180:
          shift = 79;
          break;
        case 181:
          shift = 89;
          break;
        case 182:
          shift = 142;
          break;
        case 183:
          shift = 201;
          break;
        case 184:
          shift = 133;
          break;
        case 185:
          shift = 212;
          break;
        case 186:
          shift = 114;
          break;
        case 187:
          shift = 137;
          break;
        case 188:
          shift = 120;
          break;
        case 189:
          shift = 235;
          break;
        case 190:
          shift = 213;
          break;
        case 191:
          shift = 192;
          break;
        case 192:
          shift = 62;
          break;
        case 193:
          shift = 252;
          break;
        case 194:
          shift = 16;
          break;
        case 195:
          shift = 247;
          break;
        case 196:
          shift = 249;
          break;
        case 197:
          shift = 104;
          break;
        case 198:
          shift = 181;
          break;
        case 199:
          shift = 38;
          break;
        case 200:
          shift = 1;
          break;
        case 201:
          shift = 117;
          break;
        case 202:
          shift = 134;
          break;
        case 203:
          shift = 91;
          break;
        case 204:
          shift = 33;
          break;
        case 205:
          shift = 164;
          break;
        case 206:
          shift = 18;
          break;
        case 207:
          shift = 124;
          break;
        case 208:
          shift = 245;
          break;
        case 209:
          shift = 132;
          break;
        case 210:
          shift = 50;
          break;
        case 211:
          shift = 125;
          break;
        case 212:
          shift = 211;
          break;
        case 213:
          shift = 162;
          break;
        case 214:
          shift = 233;
          break;
        case 215:
          shift = 65;
          break;
        case 216:
          shift = 53;
          break;
        case 217:
          shift = 163;
          break;
        case 218:
          shift = 42;
          break;
        case 219:
          shift = 118;
          break;
        case 220:
          shift = 92;
          break;
        case 221:
          shift = 131;
          break;
        case 222:
          shift = 255;
          break;
        case 223:
          shift = 129;
          break;
        case 224:
          shift = 56;
          break;
        case 225:
          shift = 52;
          break;
        case 226:
          shift = 178;
          break;
        case 227:
          shift = 136;
          break;
        case 228:
          shift = 184;
          break;
        case 229:
          shift = 241;
          break;
        case 230:
          shift = 138;
          break;
        case 231:
          shift = 175;
          break;
        case 232:
          shift = 251;
          break;
        case 233:
          shift = 105;
          break;
        case 234:
          shift = 20;
          break;
        case 235:
          shift = 11;
          break;
        case 236:
          shift = 0;
          break;
        case 237:
          shift = 234;
          break;
        case 238:
          shift = 67;
          break;
        case 239:
          shift = 61;
          break;
        case 240:
          shift = 217;
          break;
        case 241:
          shift = 43;
          break;
        case 242:
          shift = 8;
          break;
        case 243:
          shift = 216;
          break;
        case 244:
          shift = 36;
          break;
        case 245:
          shift = 204;
          break;
        case 246:
          shift = 100;
          break;
        case 247:
          shift = 98;
          break;
        case 248:
          shift = 186;
          break;
        case 249:
          shift = 182;
          break;
        case 250:
          shift = 194;
          break;
        case 251:
          shift = 113;
          break;
        case 252:
          shift = 7;
          break;
        case 253:
          shift = 57;
          break;
        case 254:
          shift = 176;
          break;
        default:
          shift = 244;
      }
      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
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
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
    throws T {
    throw (T) throwable;
  }
}
