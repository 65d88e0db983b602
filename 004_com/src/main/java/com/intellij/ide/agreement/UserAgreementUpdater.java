/*
 * Checks whether an end-user agreement has an accepted version and, if it does, asks for that
 * agreement's current text through methods that ReflectionHelper looks up by numeric id, storing
 * any non-empty text with EndUserAgreement.updateContent. The constructor records the product
 * code, agreement id, a numeric build date and the EAP flag, which requestAgreement later sends
 * with the request. checkAndUpdate collects a build type and a counter through a chain of
 * reflective calls, then hands them to requestAgreement, which reads the response code and either
 * stores the text or logs the reason. Log text and the logger name come from decodeString, which
 * reads a table the static initializer fills, so class initialization must finish before any
 * method can log.
 */
package com.intellij.ide.agreement;

import com.intellij.ide.support.ConsentStore;
import com.intellij.ide.support.ComponentEntry;
import com.intellij.ide.support.cache.ReflectionHelper;
import com.intellij.ide.cache.EncodedLicensedAsset;
import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.jetbrains.collections.proxy.VerificationException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UserAgreementUpdater {
  /**
   * Assigned in the static initializer from a decoded table entry, so it is set only after
   * encodedStrings and decodedStrings exist.
   */
  private static final Logger log;

  @NotNull private final String productCode;
  @NotNull private final String agreementId;
  /**
   * Numeric form of the major release build date, produced by formatting the date and parsing the
   * digits; requestAgreement sends it as one of its request arguments.
   */
  private final long buildDate;
  /**
   * Taken once from the shadow application info at construction and passed unchanged to every
   * request.
   */
  private final boolean eap;

  public UserAgreementUpdater(@NotNull String productCode, @NotNull String agreementId) {
    // The low 32 bits of this constant, taken by the (int) cast, are the stone argument to
    // decodeString; a different constant would select and decode a different table entry.
    final long key = 115950167964384L;
    this.productCode = productCode;
    this.agreementId = agreementId;

    // Build date and EAP flag both come from this one instance, so they describe the same build.
    final ApplicationInfoEx shadowInstance = ApplicationInfoImpl.getShadowInstance();
    // The pattern comes from decodeString and uses Locale.US, so digits do not depend on the
    // user's locale; Long.parseLong throws NumberFormatException if the formatted text holds
    // anything but an optional sign and digits, and the constructor then fails.
    buildDate = Long.parseLong(new SimpleDateFormat(decodeString(1064157330 - (char) -30844, -1064157330 - -(char) -29354, (int) key), Locale.US).format(shadowInstance.getMajorReleaseBuildDate().getTime()));
    eap = shadowInstance.isEAP();
  }

  /**
   * Wraps EndUserAgreement.getAcceptedVersion for this instance's agreement id; checkAndUpdate
   * relies on the result being non-null, since it calls isUnknown on it at once.
   */
  @NotNull
  private Version getAcceptedVersion() {
    final Version version = EndUserAgreement.getAcceptedVersion(agreementId);
    return version;
  }

  /**
   * Gathers the accepted version, build type and counter, then calls requestAgreement; every
   * Throwable, including IOException and VerificationException from the request, is swallowed, so
   * a failure leaves the stored agreement as it was and the caller gets no signal.
   */
  public void checkAndUpdate() {
    final long key = 73853592932390L;
    Version acceptedVersion = getAcceptedVersion();
    // With no known accepted version nothing is requested or logged, so an agreement the user
    // never accepted is left alone.
    if (acceptedVersion.isUnknown()) {
      return;
    }
    // Logged before any reflective call, so it appears even when a later step fails silently.
    log.info(decodeString(-1630248660 + -(char) -12957, 1630248660 + 30377, (int) key) + agreementId + decodeString(-1630248660 + -(char) -12958, 1630248660 + 31859, (int) key));
    // Each ReflectionHelper.args call builds arguments from key XOR a constant, and each method
    // lookup pairs an id with the same key; changing key alters every lookup in this block.
    try {
      // Hidden calls are resolved by id through ReflectionHelper
      Object[] args = ReflectionHelper.args(key ^ 0x50f4b3cbfdcdL);
      // A null first argument to invoke means the resolved method is static; the later calls on
      // entry and store are instance calls on the object just returned.
      final ComponentEntry entry = (ComponentEntry) ReflectionHelper.method(1287155612473430484L, key).invoke(null, args);
      args = ReflectionHelper.args(key ^ 0x220f2796e790L);
      final ConsentStore store = (ConsentStore) ReflectionHelper.method(1263698208747580853L, key).invoke(entry, args);
      args = ReflectionHelper.args(key ^ 0x2b0e3d3183d0L);
      // The chain runs entry to store to probe; a ClassCastException or a null receiver anywhere
      // ends up in the empty catch below.
      final com.intellij.cache.store.Probe probe = (com.intellij.cache.store.Probe) ReflectionHelper.method(1263790738613130547L, key).invoke(store, args);
      args = ReflectionHelper.args(key ^ 0x8a77cbfc69dL);
      final Object get = ReflectionHelper.method(1268349922663420389L, key).invoke(null, args);
      args = ReflectionHelper.args(key ^ 0x50385f4fbe4cL);
      final Object appInfo = ReflectionHelper.method(1276727509965392731L, key).invoke(get, args);
      args = ReflectionHelper.emptyArgs();
      // The build type comes first from the application-info object; it may be null, in which case
      // the asset below supplies it.
      String buildType = (String) ReflectionHelper.method(1276690388487229957L, key).invoke(appInfo, args);
      String counter = null;
      // Only an EncodedLicensedAsset probe supplies the counter and a fallback build type; for any
      // other probe the counter stays null and the build type keeps whatever the application info
      // returned.
      if (probe instanceof EncodedLicensedAsset) {
        EncodedLicensedAsset asset = (EncodedLicensedAsset) probe;
        // The asset's build type is read only when the application info gave none, so a non-null
        // value from the application info always wins.
        if (buildType == null) {
          args = ReflectionHelper.args(key ^ 0x716759fa478bL);
          buildType = (String) ReflectionHelper.method(1269168400495249308L, key).invoke(asset, args);
        }
        args = ReflectionHelper.args(key ^ 0x682c28a95123L);
        // Read whether or not the build type was replaced; it may itself be null and is passed on
        // as is.
        counter = (String) ReflectionHelper.method(1350880570889627256L, key).invoke(asset, args);
      }
      // Exceptions thrown here, whether declared or rethrown through sneakyThrow, reach the empty
      // catch and stop the update without notice.
      requestAgreement(acceptedVersion, counter, buildType);
    } catch (Throwable ignore) {
    }
  }

  /**
   * Sends one request, then branches on the response code: OK with non-empty text updates the
   * agreement, OK with empty text only logs, and any other code keeps the response's message in
   * shaker for the log line at the end. IOException and VerificationException reach the caller
   * unwrapped; other failures reach it unchanged through sneakyThrow.
   */
  private void requestAgreement(@NotNull Version version, @Nullable String counter, @Nullable String buildType) throws IOException, VerificationException {
    final long key = 32882271688351L;
    // Holds a message to log: the response's message for a non-OK code or the exception message on
    // failure; it stays null on the OK path, so neither log line at the end prints then.
    String shaker = null;
    try {
      try {
        // Arguments are passed in this fixed order: product code, agreement id, a long from key
        // XOR a constant, version text, counter, build type, a null, build date and EAP flag; the
        // invoked method's parameter list must match that order.
        Object[] args = ReflectionHelper.args(productCode,
                                              this.agreementId,
                                              key ^ 0x26839311dd12L,
                                              version.toString(),
                                              counter,
                                              buildType,
                                              null,
                                              buildDate,
                                              eap);
        Method method = ReflectionHelper.method(-7736945469836330519L, key);
        ObtainAgreementResponse content;
        try {
          // Static invocation; the result is cast to ObtainAgreementResponse, so any other return
          // type throws ClassCastException, which the outer catch rethrows.
          content = (ObtainAgreementResponse) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          // invoke wraps whatever the target method throws, so the cause is unwrapped to keep the
          // declared exception types visible to callers and to the inner catch below.
          Throwable target = e.getTargetException();
          if (target instanceof IOException) {
            throw (IOException) target;
          }
          if (target instanceof VerificationException) {
            throw (VerificationException) target;
          }
          // Other causes are thrown unchanged; sneakyThrow never returns, and the throw keyword
          // here only tells the compiler this path ends.
          throw sneakyThrow(target);
        }
        args = ReflectionHelper.emptyArgs();
        method = ReflectionHelper.method(-7867965240622835818L, key);
        ResponseCode code;
        try {
          // A reflective getter on the response; a null code fails the OK comparison and takes the
          // non-OK branch.
          code = (ResponseCode) method.invoke(content, args);
        } catch (InvocationTargetException e) {
          throw sneakyThrow(e.getTargetException());
        }
        // Compared by identity, which works because ResponseCode values are compared as constants
        // here.
        if (code == ResponseCode.OK) {
          args = ReflectionHelper.emptyArgs();
          method = ReflectionHelper.method(-7867801509526752246L, key);
          String rawAgreement;
          try {
            rawAgreement = (String) method.invoke(content, args);
          } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
          }
          // Both null and empty text are treated as no content, so updateContent is never called
          // with an empty agreement.
          if (rawAgreement != null && !rawAgreement.isEmpty()) {
            log.info(decodeString(-2097120 - -5458, 2097120 - 1160, (int) key) + agreementId + decodeString(-2097120 - -5461, -2097120 - -15077, (int) key));
            EndUserAgreement.updateContent(agreementId, rawAgreement);
          } else {
            log.info(decodeString(-2097120 - -5460, 2097120 - 26505, (int) key) + agreementId + decodeString(-2097120 - -5463, 2097120 - 9958, (int) key));
          }
        } else {
          // Any non-OK code, not just a specific failure, leads here; the message read below is
          // logged once the try blocks finish without error.
          args = ReflectionHelper.emptyArgs();
          method = ReflectionHelper.method(-7867925790331377015L, key);
          try {
            shaker = (String) method.invoke(content, args);
          } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
          }
        }
      } catch (IOException | VerificationException e) {
        // The exception's message is kept before rethrowing so the outer catch can log it; a null
        // message means nothing is logged there.
        shaker = e.getMessage();
        throw e;
      }
    } catch (Throwable e) {
      // Runs for every Throwable, including the two rethrown just above; the log line differs from
      // the one at the end, so success with a non-OK code and failure can be told apart.
      if (shaker != null) {
        log.info(decodeString(-2097120 - -5464, -2097120 - -28588, (int) key) + agreementId + decodeString(-2097120 - -5467, -2097120 - -17647, (int) key) + shaker);
      }
      // Rethrows the original Throwable unchanged; the method's throws clause covers IOException
      // and VerificationException, and anything else passes through unchecked.
      throw sneakyThrow(e);
    }
    // Reached only when no exception escaped, so shaker here can only hold the non-OK response's
    // message.
    if (shaker != null) {
      log.info(decodeString(-2097120 - -5462, -2097120 - -20858, (int) key) + agreementId + decodeString(-2097120 - -5465, -2097120 - -19663, (int) key) + shaker);
    }
  }

  // Lazily decodes and caches an entry of the encoded string table
  private static String decodeString(int offset, int adjustment, int stone) {
    // The table index is the low 16 bits of offset XOR stone XOR a constant; because
    // encodedStrings has 23 entries, callers must pass arguments whose result falls in 0 to 22,
    // otherwise an ArrayIndexOutOfBoundsException follows.
    int s = (offset ^ stone ^ 0xffff83ee) & 0xffff;
    // A non-null slot means the entry was already decoded, so later calls return the cached string
    // without decoding again.
    if (UserAgreementUpdater.decodedStrings[s] == null) {
      // toCharArray gives a fresh array, so decoding in place leaves the table entry itself
      // unchanged; an empty entry would fail on chars[0] below.
      char[] chars = UserAgreementUpdater.encodedStrings[s].toCharArray();
      int base = 0;
      // The base is chosen from the low byte of the first character before it is decoded; the
      // switch maps each of the 256 byte values to one base, with the default branch covering 255.
      switch (chars[0] & 0xff) {
        case 0:
          base = 0x45;
          break;
        case 1:
          base = 0xfa;
          break;
        case 2:
          base = 0xa9;
          break;
        case 3:
          base = 0x88;
          break;
        case 4:
          base = 0xe0;
          break;
        case 5:
          base = 0x2e;
          break;
        case 6:
          base = 0xc8;
          break;
        case 7:
          base = 0xa5;
          break;
        case 8:
          base = 0x8d;
          break;
        case 9:
          base = 0x11;
          break;
        case 10:
          base = 0x71;
          break;
        case 11:
          base = 0xd4;
          break;
        case 12:
          base = 0x6e;
          break;
        case 13:
          base = 0xb7;
          break;
        case 14:
          base = 0x21;
          break;
        case 15:
          base = 0x78;
          break;
        case 16:
          base = 0x41;
          break;
        case 17:
          base = 0xad;
          break;
        case 18:
          base = 0xb1;
          break;
        case 19:
          base = 0x50;
          break;
        case 20:
          base = 0x1e;
          break;
        case 21:
          base = 0xe5;
          break;
        case 22:
          base = 0x59;
          break;
        case 23:
          base = 0x1a;
          break;
        case 24:
          base = 0xda;
          break;
        case 25:
          base = 0x40;
          break;
        case 26:
          base = 0x5e;
          break;
        case 27:
          base = 0x42;
          break;
        case 28:
          base = 0x3c;
          break;
        case 29:
          base = 0x02;
          break;
        case 30:
          base = 0x27;
          break;
        case 31:
          base = 0x6a;
          break;
        case 32:
          base = 0xbc;
          break;
        case 33:
          base = 0xc6;
          break;
        case 34:
          base = 0x07;
          break;
        case 35:
          base = 0xa1;
          break;
        case 36:
          base = 0xba;
          break;
        case 37:
          base = 0x60;
          break;
        case 38:
          base = 0x1c;
          break;
        case 39:
          base = 0xa3;
          break;
        case 40:
          base = 0xc1;
          break;
        case 41:
          base = 0x5c;
          break;
        case 42:
          base = 0xc5;
          break;
        case 43:
          base = 0x20;
          break;
        case 44:
          base = 0xce;
          break;
        case 45:
          base = 0x80;
          break;
        case 46:
          base = 0x6d;
          break;
        case 47:
          base = 0x2a;
          break;
        case 48:
          base = 0xf1;
          break;
        case 49:
          base = 0xa8;
          break;
        case 50:
          base = 0xab;
          break;
        case 51:
          base = 0xbe;
          break;
        case 52:
          base = 0x4b;
          break;
        case 53:
          base = 0x51;
          break;
        case 54:
          base = 0xed;
          break;
        case 55:
          base = 0xe1;
          break;
        case 56:
          base = 0xca;
          break;
        case 57:
          base = 0xfd;
          break;
        case 58:
          base = 0x46;
          break;
        case 59:
          base = 0x5d;
          break;
        case 60:
          base = 0x14;
          break;
        case 61:
          base = 0x99;
          break;
        case 62:
          base = 0x7b;
          break;
        case 63:
          base = 0xcf;
          break;
        case 64:
          base = 0x18;
          break;
        case 65:
          base = 0x67;
          break;
        case 66:
          base = 0x2b;
          break;
        case 67:
          base = 0x22;
          break;
        case 68:
          base = 0xc0;
          break;
        case 69:
          base = 0x66;
          break;
        case 70:
          base = 0x39;
          break;
        case 71:
          base = 0xf0;
          break;
        case 72:
          base = 0x30;
          break;
        case 73:
          base = 0xdc;
          break;
        case 74:
          base = 0x97;
          break;
        case 75:
          base = 0x34;
          break;
        case 76:
          base = 0x15;
          break;
        case 77:
          base = 0x23;
          break;
        case 78:
          base = 0x47;
          break;
        case 79:
          base = 0x31;
          break;
        case 80:
          base = 0x08;
          break;
        case 81:
          base = 0xb2;
          break;
        case 82:
          base = 0x6b;
          break;
        case 83:
          base = 0xa2;
          break;
        case 84:
          base = 0x03;
          break;
        case 85:
          base = 0x75;
          break;
        case 86:
          base = 0xd9;
          break;
        case 87:
          base = 0xb4;
          break;
        case 88:
          base = 0x35;
          break;
        case 89:
          base = 0x24;
          break;
        case 90:
          base = 0x90;
          break;
        case 91:
          base = 0x9c;
          break;
        case 92:
          base = 0x5b;
          break;
        case 93:
          base = 0xd2;
          break;
        case 94:
          base = 0x0b;
          break;
        case 95:
          base = 0xf2;
          break;
        case 96:
          base = 0x7c;
          break;
        case 97:
          base = 0x64;
          break;
        case 98:
          base = 0x54;
          break;
        case 99:
          base = 0xcd;
          break;
        case 100:
          base = 0x3e;
          break;
        case 101:
          base = 0x37;
          break;
        case 102:
          base = 0xdd;
          break;
        case 103:
          base = 0x57;
          break;
        case 104:
          base = 0xeb;
          break;
        case 105:
          base = 0x5a;
          break;
        case 106:
          base = 0xe6;
          break;
        case 107:
          base = 0x00;
          break;
        case 108:
          base = 0xb9;
          break;
        case 109:
          base = 0x6c;
          break;
        case 110:
          base = 0x28;
          break;
        case 111:
          base = 0x8c;
          break;
        case 112:
          base = 0x87;
          break;
        case 113:
          base = 0xbf;
          break;
        case 114:
          base = 0x7a;
          break;
        case 115:
          base = 0x91;
          break;
        case 116:
          base = 0xdf;
          break;
        case 117:
          base = 0xb6;
          break;
        case 118:
          base = 0x13;
          break;
        case 119:
          base = 0x3f;
          break;
        case 120:
          base = 0x0d;
          break;
        case 121:
          base = 0x06;
          break;
        case 122:
          base = 0x72;
          break;
        case 123:
          base = 0x93;
          break;
        case 124:
          base = 0x96;
          break;
        case 125:
          base = 0x9f;
          break;
        case 126:
          base = 0x2c;
          break;
        case 127:
          base = 0xcc;
          break;
        case 128:
          base = 0xf6;
          break;
        case 129:
          base = 0xfc;
          break;
        case 130:
          base = 0x01;
          break;
        case 131:
          base = 0xff;
          break;
        case 132:
          base = 0xf8;
          break;
        case 133:
          base = 0x95;
          break;
        case 134:
          base = 0x9e;
          break;
        case 135:
          base = 0x73;
          break;
        case 136:
          base = 0x10;
          break;
        case 137:
          base = 0xf7;
          break;
        case 138:
          base = 0x19;
          break;
        case 139:
          base = 0xef;
          break;
        case 140:
          base = 0x74;
          break;
        case 141:
          base = 0x70;
          break;
        case 142:
          base = 0x3a;
          break;
        case 143:
          base = 0x8f;
          break;
        case 144:
          base = 0xf5;
          break;
        case 145:
          base = 0xd1;
          break;
        case 146:
          base = 0xde;
          break;
        case 147:
          base = 0xe9;
          break;
        case 148:
          base = 0x7e;
          break;
        case 149:
          base = 0x36;
          break;
        case 150:
          base = 0x61;
          break;
        case 151:
          base = 0xf4;
          break;
        case 152:
          base = 0x1b;
          break;
        case 153:
          base = 0x8a;
          break;
        case 154:
          base = 0x8b;
          break;
        case 155:
          base = 0x98;
          break;
        case 156:
          base = 0xa0;
          break;
        case 157:
          base = 0x12;
          break;
        case 158:
          base = 0xee;
          break;
        case 159:
          base = 0x0f;
          break;
        case 160:
          base = 0xec;
          break;
        case 161:
          base = 0x69;
          break;
        case 162:
          base = 0x0c;
          break;
        case 163:
          base = 0x85;
          break;
        case 164:
          base = 0x29;
          break;
        case 165:
          base = 0x86;
          break;
        case 166:
          base = 0xb3;
          break;
        case 167:
          base = 0xd6;
          break;
        case 168:
          base = 0x9d;
          break;
        case 169:
          base = 0xd8;
          break;
        case 170:
          base = 0xfe;
          break;
        case 171:
          base = 0xb0;
          break;
        case 172:
          base = 0x55;
          break;
        case 173:
          base = 0x89;
          break;
        case 174:
          base = 0xa6;
          break;
        case 175:
          base = 0xcb;
          break;
        case 176:
          base = 0x05;
          break;
        case 177:
          base = 0x48;
          break;
        case 178:
          base = 0x26;
          break;
        case 179:
          base = 0x3b;
          break;
        case 180:
          base = 0x04;
          break;
        case 181:
          base = 0x4d;
          break;
        case 182:
          base = 0x0e;
          break;
        case 183:
          base = 0xae;
          break;
        case 184:
          base = 0x4a;
          break;
        case 185:
          base = 0x49;
          break;
        case 186:
          base = 0xd3;
          break;
        case 187:
          base = 0xe4;
          break;
        case 188:
          base = 0x25;
          break;
        case 189:
          base = 0xc2;
          break;
        case 190:
          base = 0x6f;
          break;
        case 191:
          base = 0x1d;
          break;
        case 192:
          base = 0x62;
          break;
        case 193:
          base = 0x33;
          break;
        case 194:
          base = 0xe3;
          break;
        case 195:
          base = 0xb5;
          break;
        case 196:
          base = 0xd7;
          break;
        case 197:
          base = 0xa7;
          break;
        case 198:
          base = 0x32;
          break;
        case 199:
          base = 0xc7;
          break;
        case 200:
          base = 0xc3;
          break;
        case 201:
          base = 0x76;
          break;
        case 202:
          base = 0xbd;
          break;
        case 203:
          base = 0xd0;
          break;
        case 204:
          base = 0x84;
          break;
        case 205:
          base = 0x2d;
          break;
        case 206:
          base = 0x53;
          break;
        case 207:
          base = 0x09;
          break;
        case 208:
          base = 0xd5;
          break;
        case 209:
          base = 0xe2;
          break;
        case 210:
          base = 0x38;
          break;
        case 211:
          base = 0xe7;
          break;
        case 212:
          base = 0xb8;
          break;
        case 213:
          base = 0x7f;
          break;
        case 214:
          base = 0x5f;
          break;
        case 215:
          base = 0xaa;
          break;
        case 216:
          base = 0x92;
          break;
        case 217:
          base = 0x82;
          break;
        case 218:
          base = 0xbb;
          break;
        case 219:
          base = 0x8e;
          break;
        case 220:
          base = 0x56;
          break;
        case 221:
          base = 0x68;
          break;
        case 222:
          base = 0x3d;
          break;
        case 223:
          base = 0xea;
          break;
        case 224:
          base = 0xac;
          break;
        case 225:
          base = 0xc4;
          break;
        case 226:
          base = 0x4c;
          break;
        case 227:
          base = 0x81;
          break;
        case 228:
          base = 0x52;
          break;
        case 229:
          base = 0x77;
          break;
        case 230:
          base = 0x58;
          break;
        case 231:
          base = 0x4e;
          break;
        case 232:
          base = 0x43;
          break;
        case 233:
          base = 0x9b;
          break;
        case 234:
          base = 0x83;
          break;
        case 235:
          base = 0xdb;
          break;
        case 236:
          base = 0xaf;
          break;
        case 237:
          base = 0x16;
          break;
        case 238:
          base = 0xe8;
          break;
        case 239:
          base = 0x9a;
          break;
        case 240:
          base = 0x79;
          break;
        case 241:
          base = 0x94;
          break;
        case 242:
          base = 0xfb;
          break;
        case 243:
          base = 0xf3;
          break;
        case 244:
          base = 0x63;
          break;
        case 245:
          base = 0xf9;
          break;
        case 246:
          base = 0x65;
          break;
        case 247:
          base = 0x44;
          break;
        case 248:
          base = 0xc9;
          break;
        case 249:
          base = 0xa4;
          break;
        case 250:
          base = 0x0a;
          break;
        case 251:
          base = 0x2f;
          break;
        case 252:
          base = 0x1f;
          break;
        case 253:
          base = 0x4f;
          break;
        case 254:
          base = 0x17;
          break;
        default:
          base = 0x7d;
          break;
      }
      // Adjustment and stone are combined once; the low byte seeds the even-position key and the
      // second byte seeds the odd-position key.
      int mixed = adjustment ^ stone;
      // Subtraction modulo 256: for example a low byte of 0x10 with base 0x45 gives 16 - 69 = -53,
      // and adding 256 makes k = 203.
      int k = (mixed & 0xff) - base;
      if (k < 0) {
        k += 256;
      }
      // The same rule as for k, applied to bits 8 to 15 of mixed, so m always lies in 0 to 255.
      int m = ((mixed & 0xffff) >>> 8) - base;
      if (m < 0) {
        m += 256;
      }
      // Even and odd positions use separate rolling keys
      for (int i = 0; i < chars.length; ++i) {
        // Positions alternate, so position 0 uses k, position 1 uses m, position 2 uses k again,
        // and so on.
        if (i % 2 == 0) {
          chars[i] ^= k;
          // Rotates the 8-bit key right by 3 and mixes in the decoded character, so each key
          // depends on every earlier decoded character at that parity; for example k = 1 rotates
          // to 32 before the XOR.
          k = ((k >>> 3 | k << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] ^= m;
          m = ((m >>> 3 | m << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned, so repeated calls and equal strings elsewhere share one instance; two threads
      // that decode the same slot at once each store an equal string.
      UserAgreementUpdater.decodedStrings[s] = new String(chars).intern();
    }
    return UserAgreementUpdater.decodedStrings[s];
  }

  private static Throwable identity(Throwable throwable) {
    return throwable;
  }

  /**
   * Relies on the unchecked cast to T, which erases to Throwable, to throw checked exceptions
   * without declaring them; the RuntimeException return type lets callers write throw
   * sneakyThrow(e), and the method never actually returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  /**
   * Filled once in the static initializer with 23 entries; decodeString reads entries and never
   * writes to this array.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache, parallel to encodedStrings by index; a null slot means that entry has not been
   * decoded yet.
   */
  private static final String[] decodedStrings;

  // Fills the encoded string table from two packed blocks, then resolves the static strings
  static {
    // As in the instance methods, only the low 32 bits of this constant are passed to decodeString
    // as the stone.
    final long key = 45987637048099L;
    // Sized for 23 entries; both blocks together must yield exactly that many chunks to fill the
    // table without overflowing it.
    final String[] result = new String[23];

    int index = 0;

    // Each block holds chunks, each followed by a character giving the next chunk's length; the
    // first chunk's length comes from cache rather than from the block.
    String buffer = "";
    int max = buffer.length();
    // Length of the first chunk of the first block; later lengths are read from the block itself.
    char cache = 8;
    int idx = -1;
    int mask = 109;
    boolean lastBlock = false;

    while (true) {
      // The pre-increment skips the length character before the chunk, and idx starts at -1 so the
      // first chunk begins at index 0.
      char[] src = buffer.substring(++idx, idx + cache).toCharArray();
      int z1 = 0;
      do {
        int salt;
        // The salt cycles through seven values by position within the chunk, restarting at each
        // chunk.
        switch (z1 % 7) {
          case 0:
            salt = 119;
            break;
          case 1:
            salt = 84;
            break;
          case 2:
            salt = 42;
            break;
          case 3:
            salt = 100;
            break;
          case 4:
            salt = 109;
            break;
          case 5:
            salt = 42;
            break;
          default:
            salt = 6;
            break;
        }
        // Each character is XORed with mask XOR salt; for the first block's position 0 that is 109
        // XOR 119 = 26, and for position 1 it is 109 XOR 84 = 57.
        src[z1] = (char) (src[z1] ^ (mask ^ salt));
        z1++;
      } while (z1 < src.length);

      // Entries land in table order across both blocks, so an entry's index is its chunk's
      // position counted over both blocks.
      result[index++] = new String(src).intern();
      // After this step idx points at the length character of the next chunk, if one exists.
      idx += cache;
      // More data in this block means the character at idx is the next chunk's length.
      if (idx < max) {
        cache = buffer.charAt(idx);
      } else if (lastBlock) {
        break;
      } else {
        // Switches to the second block with a first chunk length of 15 and mask 49, so position 0
        // there uses 49 XOR 119 = 70; lastBlock makes the end of this block end the loop.
        buffer = "";
        max = buffer.length();
        cache = 15;
        idx = -1;
        mask = 49;
        lastBlock = true;
      }
    }

    // encodedStrings must be assigned before any decodeString call, because decodeString reads it
    // directly.
    encodedStrings = result;
    // Created before the decodeString calls below, which store their results in this array.
    decodedStrings = new String[23];

    // The first decodeString calls happen here, after both tables are in place; each computed
    // index must fall inside the 23-entry table.
    lookupKey = decodeString(-1422216997, -1422203435, (int) key);
    // The logger's name is itself a decoded entry, so log is ready only once the static
    // initializer finishes.
    log = Logger.getInstance(decodeString(-1422240570 - -23552, 1422240570 - 28643, (int) key));
  }

  /**
   * Assigned once in the static initializer from a decoded table entry; a static final may be
   * declared after the block that assigns it.
   */
  private static final String lookupKey;
}
