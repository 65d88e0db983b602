/*
 * Builds the exception that reports a rejected license-server response, with a reason attached
 * when one can be found. Callers use create, which assembles a 64-bit key from three parts and
 * passes the response to getReasonName. For an ObtainTrialResponse, getReasonName returns the name
 * of its TrialRejectedReason. For an ObtainLicenseResponse, it runs a three-step check (the shape
 * of validateLicense) and may return an entry from a string table. Every call goes through
 * Reflect, using a fixed long id and a key that each caller XORs with its own constant. The table
 * lives in two static arrays: one filled when the class loads, the other filled entry by entry on
 * first use.
 */
package com.intellij.ide.license;

import com.intellij.ide.reporting.ConnectionException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.codeWithMe.model.Reflect;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ObtainLicenseResponse;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import com.jetbrains.ls.responses.TrialRejectedReason;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A ConnectionException subtype that also carries a reason string. When create finds no reason, it
 * returns a plain ConnectionException instead of this class.
 */
public final class ProductLicense extends ConnectionException {
  /**
   * Set from create's reasonName, so it holds a reason name rather than user input. It is only
   * written in the constructor.
   */
  private final @NotNull String licenseKey;
  /**
   * Thirteen entries, unmasked once in the static block. decryptString still has to decode each
   * one before use.
   */
  private static final String[] packedStrings;
  /**
   * Lazy cache with the same length and indexes as packedStrings. A null slot means that entry has
   * not been decoded yet.
   */
  private static final String[] decodedStrings;

  static {
    // Splits the packed string table into chunks and unmasks each chunk
    String[] decoded = new String[13];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Length of the first chunk. After that, each chunk's length is read from the char just before
    // it, as a length prefix.
    char chunkLength = '\u001e';
    int position = -1;
    // Combined with a salt that cycles over seven values. For example, chunk char 0 is XORed with
    // 126 ^ 22 = 104, and in the second block with 14 ^ 22 = 24.
    int key = 126;
    boolean secondBlock = false;
    while (true) {
      position++;
      // Position starts at -1 and is incremented first. The first chunk therefore begins at 0, and
      // each later chunk begins one past its length char.
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int j = 0;
      do {
        int salt;
        // Salt depends only on the char's position inside the chunk (j % 7). It restarts at every
        // chunk.
        switch (j % 7) {
          case 0:
            salt = 22;
            break;
          case 1:
            salt = 44;
            break;
          case 2:
            salt = 22;
            break;
          case 3:
            salt = 19;
            break;
          case 4:
            salt = 46;
            break;
          case 5:
            salt = 61;
            break;
          default:
            salt = 64;
            break;
        }
        // Plain XOR, so applying the same key twice gives back the original char.
        chars[j] = (char) (chars[j] ^ (key ^ salt));
        j++;
      } while (j < chars.length);
      // Interning makes equal entries share a single String instance.
      decoded[count++] = new String(chars).intern();
      // Moves past the chunk just read. If more data remains, the char there is the next chunk's
      // length.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // Stops after the second block. Otherwise the loop switches to the second packed string with
      // its own first length and key.
      if (secondBlock) {
        break;
      }
      // Resets position to -1 so the same increment-then-read order works for the new block.
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0011';
      position = -1;
      key = 14;
      secondBlock = true;
    }
    // The array is published only after both blocks are fully unmasked.
    packedStrings = decoded;
    // Starts empty. Entries are filled by decryptString on demand.
    decodedStrings = new String[13];
  }

  /**
   * The long key is not stored. It is only mixed with a constant and forwarded to the superclass.
   */
  public ProductLicense(@NlsContexts.DetailedDescription @NotNull String message,
                        @NlsContexts.DetailedDescription @Nullable String details,
                        @NotNull String licenseKey, long key) {
    // Each constructor passes a different derived value. create builds its argument for this class
    // with a separate constant from the one it uses for a plain ConnectionException.
    super(message, details, key ^ 0x644ca5536d5cL);
    this.licenseKey = licenseKey;
  }

  /**
   * Reads through Reflect, not the field directly. The caller's key picks the field together with
   * the fixed id.
   */
  public @NotNull String getLicenseKey(long key) {
    try {
      // A static field would be read with get(null). Passing this reads the value from this
      // instance.
      return (String) Reflect.field(-4863242160124662409L, key).get(this);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NlsContexts.DetailedDescription
  public @Nullable String getDetails(long key) {
    try {
      // The argument array depends on the key mixed with its own constant. The Method object
      // itself is looked up with the unmixed key.
      Object[] args = Reflect.args(key ^ 0x4364eabde283L);
      Method method = Reflect.method(-1616765141965991831L, key);
      try {
        // Reflective calls wrap whatever the target throws in InvocationTargetException.
        return (String) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        // Unwraps the exception so callers see the target's own exception. rethrow then passes it
        // on without declaring it.
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Takes its key split into three parts, placed in odd positions among the parameters. The
   * annotations on the char parameters carry no meaning for their values.
   */
  public static @NotNull ConnectionException create(@NlsContexts.DetailedDescription @NotNull char keyHigh,
                                                    @NlsContexts.DetailedDescription @NotNull String message,
                                                    int keyMiddle, @NotNull AbstractResponse response, char keyLow) {
    try {
      // Puts keyHigh in bits 48 to 63, all 32 bits of keyMiddle in bits 16 to 47, and keyLow in
      // bits 0 to 15. For example, 0x0001, 0x00020003 and 0x0004 give 0x0001000200030004. The
      // shifts discard the sign extension of a negative keyMiddle.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long reasonKey = key ^ 0x6ec828b3e96eL;
      long licenseKeyKey = key ^ 0x12c63d133794L;
      long exceptionKey = key ^ 0x768a98405ac8L;
      // The null and non-null results of FlowFlags.current() choose between two paths. This method
      // and getReasonName both branch on it.
      String[] flags = FlowFlags.current();
      String details = response.getMessage();
      // With no flags, a blank or whitespace-only message becomes null details. With flags, the
      // raw message is kept even when it is blank.
      if (flags == null) {
        details = StringUtil.isEmptyOrSpaces(details) ? null : response.getMessage();
      }
      // The static call gets the response and reasonKey. Its String result, possibly null, decides
      // which exception type is built.
      Object[] args = Reflect.args(reasonKey, response);
      Method method = Reflect.method(8926366109249776559L, key);
      String reasonName;
      try {
        reasonName = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A non-null reason becomes this class's license key. The message and details pass through
      // unchanged.
      if (reasonName != null) {
        return new ProductLicense(message, details, reasonName, licenseKeyKey);
      }
      // No reason was found, so a plain ConnectionException is built with a third key variant.
      return new ConnectionException(message, details, exceptionKey);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Returns a reason name or null. selector serves first as a type test, then as a check result,
   * and finally as an argument to decryptString.
   */
  private static @Nullable String getReasonName(@NotNull long key, @NotNull AbstractResponse response) {
    try {
      // Only the license-check path uses this derived key.
      long validationKey = key ^ 0x10b726c1e53eL;
      String[] flags = FlowFlags.current();
      // 1 when the response is a trial response, otherwise 0.
      int selector = response instanceof ObtainTrialResponse ? 1 : 0;
      // The trial branch runs only for a non-negative key with no flags set.
      if (key >= 0L && flags == null) {
        if (selector != 0) {
          ObtainTrialResponse trialResponse = (ObtainTrialResponse) response;
          Object[] args = Reflect.noArgs();
          // The no-argument method is called on the trial response and must return a
          // TrialRejectedReason. A null reason yields a null result.
          Method method = Reflect.method(-7885411346644859553L, key);
          TrialRejectedReason reason;
          try {
            reason = (TrialRejectedReason) method.invoke(trialResponse, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A missing reason gives no reason name, so create falls back to a plain
          // ConnectionException.
          if (reason == null) {
            return null;
          }
          return reason.name();
        }
        // Reuses selector for the non-trial case. It is 1 only for an ObtainLicenseResponse.
        selector = response instanceof ObtainLicenseResponse ? 1 : 0;
      }
      // With no flags, any response type other than these two returns null here, before any check
      // runs.
      if (flags == null) {
        if (selector == 0) {
          return null;
        }
        // The boolean result of the static call replaces selector. true becomes 1 and false
        // becomes 0.
        Object[] args = Reflect.args(validationKey, (ObtainLicenseResponse) response);
        Method method = Reflect.method(-7885477220298019481L, key);
        try {
          selector = ((Boolean) method.invoke(null, args)).booleanValue() ? 1 : 0;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // For a non-negative key, a failed check returns null. A passed check replaces selector with
      // a fixed value.
      if (key >= 0L) {
        if (selector == 0) {
          return null;
        }
        // (char) -19972 is 45564 as an unsigned char, so selector becomes 1102737474.
        selector = 1102691910 + (char) -19972;
      }
      // The second argument works out the same way, 1102691910 + 43957 = 1102735867. decryptString
      // takes only the low 32 bits of the key.
      return decryptString(selector, 1102691910 + (char) -21579, (int) key);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Returns the final Boolean of three chained reflective calls. Any failure inside them is logged
   * and counted as false.
   */
  private static boolean validateLicense(long key, ObtainLicenseResponse response) {
    try {
      try {
        // The table entry chosen with this key is the only argument to the first, static call. Its
        // result is the target of the next call.
        Object[] args = Reflect.args(decryptString(1736153220 - 775, 1736153220 + 8320, (int) key));
        Method method = Reflect.method(8624469279823468856L, key);
        Object compiled;
        try {
          compiled = method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The response message goes into the second call, made on the object the first call
        // returned.
        Object[] messageArgs = Reflect.args(response.getMessage());
        Method applyMethod = Reflect.method(8145513010680519584L, key);
        Object applied;
        try {
          applied = applyMethod.invoke(compiled, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] noArgs = Reflect.noArgs();
        // The third call takes no arguments. Its Boolean is the method's result.
        Method checkMethod = Reflect.method(8145147044882992025L, key);
        try {
          return (Boolean) checkMethod.invoke(applied, noArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable e) {
        ((Logger) Reflect.field(8269467335028121876L, key).get(null)).error(e);
        // Reached after the error is logged through a Logger read from a static field. It covers a
        // failed lookup, a failed call or a wrong result type.
        return false;
      }
    } catch (Throwable undeclared) {
      // Only throwables from the logging step itself reach this outer catch.
      throw rethrow(undeclared);
    }
  }

  // Decrypts a table entry on first use and caches it
  private static String decryptString(int selector, int seed, int key) {
    // Only the low 16 bits of selector ^ key ^ 0xffffe643 are kept. The result must fall in 0..12,
    // since both arrays have 13 slots.
    int index = (selector ^ key ^ 0xffffe643) & 0xffff;
    // Each slot is decoded at most once. Later calls return the cached String.
    if (decodedStrings[index] == null) {
      char[] chars = packedStrings[index].toCharArray();
      int shift;
      // Picks the starting offset from the low byte of the entry's first char, before that char is
      // decoded. The 256 cases map to distinct offsets, and default covers 255.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 47;
          break;
        case 1:
          shift = 224;
          break;
        case 2:
          shift = 150;
          break;
        case 3:
          shift = 79;
          break;
        case 4:
          shift = 39;
          break;
        case 5:
          shift = 97;
          break;
        case 6:
          shift = 15;
          break;
        case 7:
          shift = 226;
          break;
        case 8:
          shift = 103;
          break;
        case 9:
          shift = 26;
          break;
        case 10:
          shift = 32;
          break;
        case 11:
          shift = 213;
          break;
        case 12:
          shift = 101;
          break;
        case 13:
          shift = 255;
          break;
        case 14:
          shift = 209;
          break;
        case 15:
          shift = 30;
          break;
        case 16:
          shift = 108;
          break;
        case 17:
          shift = 187;
          break;
        case 18:
          shift = 60;
          break;
        case 19:
          shift = 106;
          break;
        case 20:
          shift = 35;
          break;
        case 21:
          shift = 128;
          break;
        case 22:
          shift = 89;
          break;
        case 23:
          shift = 95;
          break;
        case 24:
          shift = 110;
          break;
        case 25:
          shift = 117;
          break;
        case 26:
          shift = 51;
          break;
        case 27:
          shift = 41;
          break;
        case 28:
          shift = 87;
          break;
        case 29:
          shift = 173;
          break;
        case 30:
          shift = 158;
          break;
        case 31:
          shift = 99;
          break;
        case 32:
          shift = 112;
          break;
        case 33:
          shift = 107;
          break;
        case 34:
          shift = 74;
          break;
        case 35:
          shift = 195;
          break;
        case 36:
          shift = 165;
          break;
        case 37:
          shift = 21;
          break;
        case 38:
          shift = 192;
          break;
        case 39:
          shift = 141;
          break;
        case 40:
          shift = 239;
          break;
        case 41:
          shift = 65;
          break;
        case 42:
          shift = 236;
          break;
        case 43:
          shift = 102;
          break;
        case 44:
          shift = 161;
          break;
        case 45:
          shift = 170;
          break;
        case 46:
          shift = 6;
          break;
        case 47:
          shift = 185;
          break;
        case 48:
          shift = 116;
          break;
        case 49:
          shift = 5;
          break;
        case 50:
          shift = 49;
          break;
        case 51:
          shift = 19;
          break;
        case 52:
          shift = 62;
          break;
        case 53:
          shift = 50;
          break;
        case 54:
          shift = 96;
          break;
        case 55:
          shift = 27;
          break;
        case 56:
          shift = 12;
          break;
        case 57:
          shift = 130;
          break;
        case 58:
          shift = 240;
          break;
        case 59:
          shift = 139;
          break;
        case 60:
          shift = 154;
          break;
        case 61:
          shift = 136;
          break;
        case 62:
          shift = 86;
          break;
        case 63:
          shift = 88;
          break;
        case 64:
          shift = 46;
          break;
        case 65:
          shift = 48;
          break;
        case 66:
          shift = 220;
          break;
        case 67:
          shift = 14;
          break;
        case 68:
          shift = 159;
          break;
        case 69:
          shift = 243;
          break;
        case 70:
          shift = 111;
          break;
        case 71:
          shift = 145;
          break;
        case 72:
          shift = 72;
          break;
        case 73:
          shift = 1;
          break;
        case 74:
          shift = 190;
          break;
        case 75:
          shift = 4;
          break;
        case 76:
          shift = 194;
          break;
        case 77:
          shift = 104;
          break;
        case 78:
          shift = 131;
          break;
        case 79:
          shift = 92;
          break;
        case 80:
          shift = 23;
          break;
        case 81:
          shift = 126;
          break;
        case 82:
          shift = 214;
          break;
        case 83:
          shift = 135;
          break;
        case 84:
          shift = 83;
          break;
        case 85:
          shift = 73;
          break;
        case 86:
          shift = 54;
          break;
        case 87:
          shift = 98;
          break;
        case 88:
          shift = 242;
          break;
        case 89:
          shift = 67;
          break;
        case 90:
          shift = 191;
          break;
        case 91:
          shift = 193;
          break;
        case 92:
          shift = 34;
          break;
        case 93:
          shift = 3;
          break;
        case 94:
          shift = 200;
          break;
        case 95:
          shift = 221;
          break;
        case 96:
          shift = 175;
          break;
        case 97:
          shift = 18;
          break;
        case 98:
          shift = 179;
          break;
        case 99:
          shift = 177;
          break;
        case 100:
          shift = 59;
          break;
        case 101:
          shift = 202;
          break;
        case 102:
          shift = 94;
          break;
        case 103:
          shift = 254;
          break;
        case 104:
          shift = 82;
          break;
        case 105:
          shift = 8;
          break;
        case 106:
          shift = 13;
          break;
        case 107:
          shift = 219;
          break;
        case 108:
          shift = 142;
          break;
        case 109:
          shift = 25;
          break;
        case 110:
          shift = 58;
          break;
        case 111:
          shift = 232;
          break;
        case 112:
          shift = 248;
          break;
        case 113:
          shift = 121;
          break;
        case 114:
          shift = 0;
          break;
        case 115:
          shift = 43;
          break;
        case 116:
          shift = 198;
          break;
        case 117:
          shift = 105;
          break;
        case 118:
          shift = 38;
          break;
        case 119:
          shift = 229;
          break;
        case 120:
          shift = 164;
          break;
        case 121:
          shift = 68;
          break;
        case 122:
          shift = 31;
          break;
        case 123:
          shift = 171;
          break;
        case 124:
          shift = 234;
          break;
        case 125:
          shift = 162;
          break;
        case 126:
          shift = 186;
          break;
        case 127:
          shift = 148;
          break;
        case 128:
          shift = 45;
          break;
        case 129:
          shift = 37;
          break;
        case 130:
          shift = 247;
          break;
        case 131:
          shift = 61;
          break;
        case 132:
          shift = 156;
          break;
        case 133:
          shift = 245;
          break;
        case 134:
          shift = 212;
          break;
        case 135:
          shift = 55;
          break;
        case 136:
          shift = 78;
          break;
        case 137:
          shift = 80;
          break;
        case 138:
          shift = 183;
          break;
        case 139:
          shift = 7;
          break;
        case 140:
          shift = 210;
          break;
        case 141:
          shift = 218;
          break;
        case 142:
          shift = 52;
          break;
        case 143:
          shift = 66;
          break;
        case 144:
          shift = 28;
          break;
        case 145:
          shift = 22;
          break;
        case 146:
          shift = 199;
          break;
        case 147:
          shift = 217;
          break;
        case 148:
          shift = 208;
          break;
        case 149:
          shift = 244;
          break;
        case 150:
          shift = 157;
          break;
        case 151:
          shift = 215;
          break;
        case 152:
          shift = 216;
          break;
        case 153:
          shift = 57;
          break;
        case 154:
          shift = 196;
          break;
        case 155:
          shift = 9;
          break;
        case 156:
          shift = 233;
          break;
        case 157:
          shift = 133;
          break;
        case 158:
          shift = 197;
          break;
        case 159:
          shift = 176;
          break;
        case 160:
          shift = 146;
          break;
        case 161:
          shift = 124;
          break;
        case 162:
          shift = 188;
          break;
        case 163:
          shift = 241;
          break;
        case 164:
          shift = 56;
          break;
        case 165:
          shift = 253;
          break;
        case 166:
          shift = 119;
          break;
        case 167:
          shift = 155;
          break;
        case 168:
          shift = 90;
          break;
        case 169:
          shift = 16;
          break;
        case 170:
          shift = 174;
          break;
        case 171:
          shift = 93;
          break;
        case 172:
          shift = 168;
          break;
        case 173:
          shift = 69;
          break;
        case 174:
          shift = 2;
          break;
        case 175:
          shift = 127;
          break;
        case 176:
          shift = 231;
          break;
        case 177:
          shift = 182;
          break;
        case 178:
          shift = 71;
          break;
        case 179:
          shift = 149;
          break;
        case 180:
          shift = 169;
          break;
        case 181:
          shift = 122;
          break;
        case 182:
          shift = 228;
          break;
        case 183:
          shift = 250;
          break;
        case 184:
          shift = 77;
          break;
        case 185:
          shift = 237;
          break;
        case 186:
          shift = 24;
          break;
        case 187:
          shift = 251;
          break;
        case 188:
          shift = 143;
          break;
        case 189:
          shift = 246;
          break;
        case 190:
          shift = 115;
          break;
        case 191:
          shift = 36;
          break;
        case 192:
          shift = 91;
          break;
        case 193:
          shift = 125;
          break;
        case 194:
          shift = 114;
          break;
        case 195:
          shift = 227;
          break;
        case 196:
          shift = 180;
          break;
        case 197:
          shift = 207;
          break;
        case 198:
          shift = 134;
          break;
        case 199:
          shift = 44;
          break;
        case 200:
          shift = 63;
          break;
        case 201:
          shift = 166;
          break;
        case 202:
          shift = 10;
          break;
        case 203:
          shift = 100;
          break;
        case 204:
          shift = 163;
          break;
        case 205:
          shift = 20;
          break;
        case 206:
          shift = 137;
          break;
        case 207:
          shift = 249;
          break;
        case 208:
          shift = 201;
          break;
        case 209:
          shift = 84;
          break;
        case 210:
          shift = 113;
          break;
        case 211:
          shift = 147;
          break;
        case 212:
          shift = 53;
          break;
        case 213:
          shift = 40;
          break;
        case 214:
          shift = 75;
          break;
        case 215:
          shift = 70;
          break;
        case 216:
          shift = 33;
          break;
        case 217:
          shift = 211;
          break;
        case 218:
          shift = 223;
          break;
        case 219:
          shift = 153;
          break;
        case 220:
          shift = 204;
          break;
        case 221:
          shift = 42;
          break;
        case 222:
          shift = 235;
          break;
        case 223:
          shift = 85;
          break;
        case 224:
          shift = 118;
          break;
        case 225:
          shift = 17;
          break;
        case 226:
          shift = 181;
          break;
        case 227:
          shift = 29;
          break;
        case 228:
          shift = 184;
          break;
        case 229:
          shift = 151;
          break;
        case 230:
          shift = 11;
          break;
        case 231:
          shift = 205;
          break;
        case 232:
          shift = 76;
          break;
        case 233:
          shift = 203;
          break;
        case 234:
          shift = 120;
          break;
        case 235:
          shift = 206;
          break;
        case 236:
          shift = 222;
          break;
        case 237:
          shift = 81;
          break;
        case 238:
          shift = 238;
          break;
        case 239:
          shift = 129;
          break;
        case 240:
          shift = 172;
          break;
        case 241:
          shift = 178;
          break;
        case 242:
          shift = 123;
          break;
        case 243:
          shift = 152;
          break;
        case 244:
          shift = 225;
          break;
        case 245:
          shift = 138;
          break;
        case 246:
          shift = 140;
          break;
        case 247:
          shift = 252;
          break;
        case 248:
          shift = 189;
          break;
        case 249:
          shift = 144;
          break;
        case 250:
          shift = 109;
          break;
        case 251:
          shift = 64;
          break;
        case 252:
          shift = 167;
          break;
        case 253:
          shift = 132;
          break;
        case 254:
          shift = 160;
          break;
        default:
          shift = 230;
          break;
      }

      // seed and key are mixed once. Its low byte keys the even positions and its second byte keys
      // the odd ones.
      int mixed = seed ^ key;
      // Subtracts the offset and wraps into 0..255. For example, with mixed 0x1234 and shift 64,
      // evenKey is 52 - 64 + 256 = 244 and oddKey is 18 - 64 + 256 = 210.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions run two independent key streams. Each stream advances only on its
      // own positions.
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] = (char) (chars[j] ^ evenKey);
          // Rotates the 8-bit key right by 3, then XORs in the char just decoded. Each key
          // therefore depends on the decoded text before it. The mask keeps the key within 0..255.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
        } else {
          chars[j] = (char) (chars[j] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
        }
      }

      // The cache entry is written only after the whole string is decoded.
      decodedStrings[index] = new String(chars).intern();
    }

    // This line is the result whether the entry was just decoded or already cached.
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Call sites infer T as RuntimeException, so the cast is unchecked and any throwable, checked
    // or not, passes unchanged. The return type lets callers write throw rethrow(e) so the
    // compiler sees that the path ends.
    throw (T) thrown;
  }
}
