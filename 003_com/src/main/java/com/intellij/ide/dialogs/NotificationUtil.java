package com.intellij.ide.dialogs;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.reporting.ActionContext;
import com.intellij.ide.license.NotificationActionProvider;
import com.intellij.ide.license.NotificationDescriptor;
import com.intellij.ide.license.NotificationKind;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.license.remote.RemoteResult;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.Reflect;
import com.jetbrains.common.util.ValueRef;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

public final class NotificationUtil {
  private static ActionContext[] holders;
  private static final String[] strings;
  private static final String[] decodedStrings;

  // Unpacks the string table: every part is prefixed by its length and masked with the table's key.
  static {
    String[] localStrings = new String[21];
    int stringsIndex = 0;
    ActionContext[] actionHolders = new ActionContext[5];
    String packed = "";
    int packedLength = ""
        .length();
    char partLength = '\u000b';
    int position = -1;
    setHolders(actionHolders);
    int tableKey = 98;
    boolean secondTable = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + partLength).toCharArray();
      int j = 0;
      do {
        int mask;
        switch (j % 7) {
          case 0:
            mask = 110;
            break;
          case 1:
            mask = 92;
            break;
          case 2:
            mask = 27;
            break;
          case 3:
            mask = 37;
            break;
          case 4:
            mask = 68;
            break;
          case 5:
            mask = 5;
            break;
          default:
            mask = 57;
            break;
        }
        chars[j] = (char) (chars[j] ^ (tableKey ^ mask));
        j++;
      } while (j < chars.length);
      localStrings[stringsIndex++] = new String(chars).intern();
      if ((position += partLength) < packedLength) {
        partLength = packed.charAt(position);
        continue;
      }
      if (secondTable) {
        break;
      }
      packed = "";
      packedLength = ""
          .length();
      partLength = '\u0018';
      position = -1;
      tableKey = 18;
      secondTable = true;
    }
    strings = localStrings;
    decodedStrings = new String[21];
  }

  // Reached through Reflect when a required argument is null.
  private static void formatError(int code) {
    long key = 53557071527148L;
    String msg = decryptString(-1170717240 - -(char) -17831, 1170717240 - (char) -3724, (int) key);
    Object[] params = new Object[3];
    switch (code) {
      case 3:
        params[0] = decryptString(-1170717240 - -(char) -17829, -1170586170 + -(char) -11571, (int) key);
        break;
      default:
        params[0] = decryptString(-1170717240 - -(char) -17830, 1170717240 - (char) -11896, (int) key);
        break;
    }
    params[1] = decryptString(-1170717240 - -(char) -17804, 1170586170 + (char) -1765, (int) key);
    switch (code) {
      case 1:
        params[2] = decryptString(-1170717240 - -(char) -17802, -1170717240 - -(char) -305, (int) key);
        break;
      case 2:
        params[2] = decryptString(-1170717240 - -(char) -17801, -1170586170 + -(char) -9713, (int) key);
        break;
      case 3:
        params[2] = decryptString(-1170717240 - -(char) -17808, -1170717240 - -(char) -15666, (int) key);
        break;
      default:
        params[2] = decryptString(-1170717240 - -(char) -17803, -1170586170 + -(char) -13104, (int) key);
        break;
    }

    String string = String.format(msg, params);
    throw new IllegalArgumentException(string);
  }

  // Decodes a table entry on first use and caches it.
  private static String decryptString(int stringIndex, int parameter, int loaderVersion) {
    int index = stringIndex ^ loaderVersion ^ 0x3cc0;
    index = index & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = strings[index].toCharArray();
      int r;
      switch (chars[0] & 0xff) {
        case 0:
          r = 182;
          break;
        case 1:
          r = 242;
          break;
        case 2:
          r = 185;
          break;
        case 3:
          r = 122;
          break;
        case 4:
          r = 209;
          break;
        case 5:
          r = 102;
          break;
        case 6:
          r = 149;
          break;
        case 7:
          r = 163;
          break;
        case 8:
          r = 241;
          break;
        case 9:
          r = 14;
          break;
        case 10:
          r = 202;
          break;
        case 11:
          r = 59;
          break;
        case 12:
          r = 61;
          break;
        case 13:
          r = 215;
          break;
        case 14:
          r = 20;
          break;
        case 15:
          r = 62;
          break;
        case 16:
          r = 103;
          break;
        case 17:
          r = 64;
          break;
        case 18:
          r = 66;
          break;
        case 19:
          r = 71;
          break;
        case 20:
          r = 19;
          break;
        case 21:
          r = 124;
          break;
        case 22:
          r = 67;
          break;
        case 23:
          r = 136;
          break;
        case 24:
          r = 253;
          break;
        case 25:
          r = 159;
          break;
        case 26:
          r = 237;
          break;
        case 27:
          r = 15;
          break;
        case 28:
          r = 183;
          break;
        case 29:
          r = 35;
          break;
        case 30:
          r = 229;
          break;
        case 31:
          r = 168;
          break;
        case 32:
          r = 236;
          break;
        case 33:
          r = 43;
          break;
        case 34:
          r = 24;
          break;
        case 35:
          r = 107;
          break;
        case 36:
          r = 180;
          break;
        case 37:
          r = 227;
          break;
        case 38:
          r = 46;
          break;
        case 39:
          r = 127;
          break;
        case 40:
          r = 129;
          break;
        case 41:
          r = 199;
          break;
        case 42:
          r = 189;
          break;
        case 43:
          r = 89;
          break;
        case 44:
          r = 72;
          break;
        case 45:
          r = 112;
          break;
        case 46:
          r = 69;
          break;
        case 47:
          r = 13;
          break;
        case 48:
          r = 90;
          break;
        case 49:
          r = 96;
          break;
        case 50:
          r = 81;
          break;
        case 51:
          r = 238;
          break;
        case 52:
          r = 251;
          break;
        case 53:
          r = 23;
          break;
        case 54:
          r = 131;
          break;
        case 55:
          r = 151;
          break;
        case 56:
          r = 211;
          break;
        case 57:
          r = 34;
          break;
        case 58:
          r = 100;
          break;
        case 59:
          r = 205;
          break;
        case 60:
          r = 174;
          break;
        case 61:
          r = 194;
          break;
        case 62:
          r = 92;
          break;
        case 63:
          r = 95;
          break;
        case 64:
          r = 106;
          break;
        case 65:
          r = 98;
          break;
        case 66:
          r = 88;
          break;
        case 67:
          r = 105;
          break;
        case 68:
          r = 172;
          break;
        case 69:
          r = 53;
          break;
        case 70:
          r = 93;
          break;
        case 71:
          r = 157;
          break;
        case 72:
          r = 31;
          break;
        case 73:
          r = 179;
          break;
        case 74:
          r = 26;
          break;
        case 75:
          r = 82;
          break;
        case 76:
          r = 41;
          break;
        case 77:
          r = 223;
          break;
        case 78:
          r = 18;
          break;
        case 79:
          r = 56;
          break;
        case 80:
          r = 173;
          break;
        case 81:
          r = 145;
          break;
        case 82:
          r = 16;
          break;
        case 83:
          r = 133;
          break;
        case 84:
          r = 55;
          break;
        case 85:
          r = 45;
          break;
        case 86:
          r = 228;
          break;
        case 87:
          r = 165;
          break;
        case 88:
          r = 83;
          break;
        case 89:
          r = 177;
          break;
        case 90:
          r = 123;
          break;
        case 91:
          r = 234;
          break;
        case 92:
          r = 27;
          break;
        case 93:
          r = 126;
          break;
        case 94:
          r = 175;
          break;
        case 95:
          r = 134;
          break;
        case 96:
          r = 132;
          break;
        case 97:
          r = 187;
          break;
        case 98:
          r = 153;
          break;
        case 99:
          r = 138;
          break;
        case 100:
          r = 54;
          break;
        case 101:
          r = 116;
          break;
        case 102:
          r = 128;
          break;
        case 103:
          r = 125;
          break;
        case 104:
          r = 5;
          break;
        case 105:
          r = 17;
          break;
        case 106:
          r = 224;
          break;
        case 107:
          r = 113;
          break;
        case 108:
          r = 121;
          break;
        case 109:
          r = 22;
          break;
        case 110:
          r = 119;
          break;
        case 111:
          r = 221;
          break;
        case 112:
          r = 110;
          break;
        case 113:
          r = 195;
          break;
        case 114:
          r = 144;
          break;
        case 115:
          r = 65;
          break;
        case 116:
          r = 79;
          break;
        case 117:
          r = 176;
          break;
        case 118:
          r = 25;
          break;
        case 119:
          r = 191;
          break;
        case 120:
          r = 155;
          break;
        case 121:
          r = 210;
          break;
        case 122:
          r = 84;
          break;
        case 123:
          r = 40;
          break;
        case 124:
          r = 99;
          break;
        case 125:
          r = 248;
          break;
        case 126:
          r = 75;
          break;
        case 127:
          r = 158;
          break;
        case 128:
          r = 42;
          break;
        case 129:
          r = 232;
          break;
        case 130:
          r = 198;
          break;
        case 131:
          r = 247;
          break;
        case 132:
          r = 78;
          break;
        case 133:
          r = 140;
          break;
        case 134:
          r = 240;
          break;
        case 135:
          r = 156;
          break;
        case 136:
          r = 73;
          break;
        case 137:
          r = 181;
          break;
        case 138:
          r = 243;
          break;
        case 139:
          r = 4;
          break;
        case 140:
          r = 254;
          break;
        case 141:
          r = 21;
          break;
        case 142:
          r = 197;
          break;
        case 143:
          r = 148;
          break;
        case 144:
          r = 169;
          break;
        case 145:
          r = 164;
          break;
        case 146:
          r = 7;
          break;
        case 147:
          r = 70;
          break;
        case 148:
          r = 118;
          break;
        case 149:
          r = 37;
          break;
        case 150:
          r = 32;
          break;
        case 151:
          r = 214;
          break;
        case 152:
          r = 80;
          break;
        case 153:
          r = 212;
          break;
        case 154:
          r = 188;
          break;
        case 155:
          r = 150;
          break;
        case 156:
          r = 154;
          break;
        case 157:
          r = 167;
          break;
        case 158:
          r = 50;
          break;
        case 159:
          r = 216;
          break;
        case 160:
          r = 47;
          break;
        case 161:
          r = 249;
          break;
        case 162:
          r = 58;
          break;
        case 163:
          r = 33;
          break;
        case 164:
          r = 108;
          break;
        case 165:
          r = 12;
          break;
        case 166:
          r = 250;
          break;
        case 167:
          r = 152;
          break;
        case 168:
          r = 101;
          break;
        case 169:
          r = 147;
          break;
        case 170:
          r = 115;
          break;
        case 171:
          r = 139;
          break;
        case 172:
          r = 146;
          break;
        case 173:
          r = 39;
          break;
        case 174:
          r = 230;
          break;
        case 175:
          r = 114;
          break;
        case 176:
          r = 204;
          break;
        case 177:
          r = 8;
          break;
        case 178:
          r = 246;
          break;
        case 179:
          r = 120;
          break;
        case 180:
          r = 143;
          break;
        case 181:
          r = 166;
          break;
        case 182:
          r = 85;
          break;
        case 183:
          r = 162;
          break;
        case 184:
          r = 104;
          break;
        case 185:
          r = 38;
          break;
        case 186:
          r = 218;
          break;
        case 187:
          r = 222;
          break;
        case 188:
          r = 137;
          break;
        case 189:
          r = 36;
          break;
        case 190:
          r = 217;
          break;
        case 191:
          r = 190;
          break;
        case 192:
          r = 77;
          break;
        case 193:
          r = 111;
          break;
        case 194:
          r = 48;
          break;
        case 195:
          r = 63;
          break;
        case 196:
          r = 141;
          break;
        case 197:
          r = 184;
          break;
        case 198:
          r = 117;
          break;
        case 199:
          r = 6;
          break;
        case 200:
          r = 239;
          break;
        case 201:
          r = 1;
          break;
        case 202:
          r = 57;
          break;
        case 203:
          r = 193;
          break;
        case 204:
          r = 200;
          break;
        case 205:
          r = 231;
          break;
        case 206:
          r = 44;
          break;
        case 207:
          r = 60;
          break;
        case 208:
          r = 235;
          break;
        case 209:
          r = 74;
          break;
        case 210:
          r = 186;
          break;
        case 211:
          r = 28;
          break;
        case 212:
          r = 135;
          break;
        case 213:
          r = 97;
          break;
        case 214:
          r = 171;
          break;
        case 215:
          r = 86;
          break;
        case 216:
          r = 30;
          break;
        case 217:
          r = 29;
          break;
        case 218:
          r = 255;
          break;
        case 219:
          r = 201;
          break;
        case 220:
          r = 11;
          break;
        case 221:
          r = 207;
          break;
        case 222:
          r = 9;
          break;
        case 223:
          r = 10;
          break;
        case 224:
          r = 109;
          break;
        case 225:
          r = 196;
          break;
        case 226:
          r = 51;
          break;
        case 227:
          r = 0;
          break;
        case 228:
          r = 76;
          break;
        case 229:
          r = 252;
          break;
        case 230:
          r = 219;
          break;
        case 231:
          r = 87;
          break;
        case 232:
          r = 244;
          break;
        case 233:
          r = 220;
          break;
        case 234:
          r = 170;
          break;
        case 235:
          r = 94;
          break;
        case 236:
          r = 245;
          break;
        case 237:
          r = 192;
          break;
        case 238:
          r = 160;
          break;
        case 239:
          r = 161;
          break;
        case 240:
          r = 226;
          break;
        case 241:
          r = 208;
          break;
        case 242:
          r = 178;
          break;
        case 243:
          r = 130;
          break;
        case 244:
          r = 68;
          break;
        case 245:
          r = 203;
          break;
        case 246:
          r = 142;
          break;
        case 247:
          r = 3;
          break;
        case 248:
          r = 206;
          break;
        case 249:
          r = 52;
          break;
        case 250:
          r = 49;
          break;
        case 251:
          r = 233;
          break;
        case 252:
          r = 2;
          break;
        case 253:
          r = 91;
          break;
        case 254:
          r = 213;
          break;
        default:
          r = 225;
          break;
      }

      int w = parameter ^ loaderVersion;
      int v = (w & 0xff) - r;
      if (v < 0) {
        v += 256;
      }
      int x = ((w & 0xffff) >>> 8) - r;
      if (x < 0) {
        x += 256;
      }

      int i = 0;
      while (i < chars.length) {
        if (i % 2 == 0) {
          chars[i] ^= v;
          v = ((v >>> 3) | (v << 5));
          int decodedChar = (int) chars[i];
          v = (v ^ (decodedChar)) & 0xFF;
        } else {
          chars[i] ^= x;
          x = ((x >>> 3) | (x << 5));
          int decodedChar = (int) chars[i];
          x = (x ^ (decodedChar)) & 0xFF;
        }
        i++;
      }

      String stringIntern = new String(chars).intern();
      decodedStrings[index] = stringIntern;
    }
    return decodedStrings[index];
  }

  public static void setHolders(ActionContext[] hold) {
    holders = hold;
  }

  public static ActionContext[] getHolders() {
    return holders;
  }

  public static void applyFocusTraversalKeys(JTextArea textArea, long l) {
    try {
      Object[] parameters = Reflect.args(KeyStroke.getKeyStroke(decryptString(-1130871960 + -(char) -90,
          1130871960 + (char) -7359, (int) l)));
      Method method = Reflect.method(9024619780972854687L, l);
      Set focusTraversalKeys;
      try {
        focusTraversalKeys = (Set) method.invoke(null, parameters);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, focusTraversalKeys);

      Object[] backwardParameters = Reflect.args(KeyStroke.getKeyStroke(decryptString(-1130871960 + -(char) -91,
          -1131003030 - -(char) -5400, (int) l)));
      Method backwardMethod = Reflect.method(9024619780972854687L, l);
      Set backwardKeys;
      try {
        backwardKeys = (Set) backwardMethod.invoke(null, backwardParameters);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
    } catch (Throwable throwable) {
      throw thrown(throwable);
    }
  }

  public static void showNotification(@NlsContexts.NotificationTitle long key,
      @NlsContexts.NotificationTitle @NlsContexts.NotificationContent String title,
      @NlsContexts.NotificationContent String detailedText, NotificationType type) {
    try {
      long parseKey = key ^ 0x700364b0f533L;
      int j = (int) (parseKey >>> 48);
      int i = (int) (parseKey << 16 >>> 32);
      int k = (int) (parseKey << 48 >>> 48);
      long notifyKey = key ^ 0x1360f268e66aL;
      long kindKey = key ^ 0x27a39fcb2af9L;
      int kindJ = (int) (kindKey >>> 48);
      int kindI = (int) (kindKey << 16 >>> 32);
      int kindK = (int) (kindKey << 48 >>> 48);
      long titleKey = key ^ 0x3d31dad4dee7L;
      long contentKey = key ^ 0x24f3406a0229L;
      long typeKey = key ^ 0x7267c9e92928L;
      ActionContext[] holders = getHolders();
      Object[] parseArgs = Reflect.args((char) j, i, (char) k, title, detailedText);
      Method parseMethod = Reflect.method(-5687591396720623273L, key);
      final NotificationDescriptor descriptor;
      try {
        descriptor = (NotificationDescriptor) parseMethod.invoke(null, parseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] kindArgs = holders;
      if (key >= 0L) {
        if (holders != null && descriptor == null) {
          // a message that cannot be parsed is shown as it is
          Object[] plainArgs = Reflect.args(title, detailedText, notifyKey, type,
              (Function<Notification, Notification>) notification -> notification);
          Method plainMethod = Reflect.method(-5679241111074409137L, key);
          try {
            plainMethod.invoke(null, plainArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        kindArgs = Reflect.args((char) kindJ, kindI, (char) kindK);
      }
      Method kindMethod = Reflect.method(-5679133205932037405L, key);
      NotificationKind kind;
      try {
        kind = (NotificationKind) kindMethod.invoke(descriptor, kindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] titleArgs = Reflect.args(titleKey);
      Method titleMethod = Reflect.method(-5679094024319528765L, key);
      String notificationTitle;
      try {
        notificationTitle = (String) titleMethod.invoke(descriptor, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contentArgs = Reflect.args(contentKey);
      Method contentMethod = Reflect.method(-5679600068844833013L, key);
      String notificationContent;
      try {
        notificationContent = (String) contentMethod.invoke(descriptor, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      NotificationType notificationType;
      if (key >= 0L && holders != null && kind == null) {
        notificationType = type;
      } else {
        Object[] typeArgs = key < 0L ? holders : Reflect.args(typeKey);
        Method typeMethod = Reflect.method(-5679475207718476894L, key);
        try {
          notificationType = (NotificationType) typeMethod.invoke(kind, typeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] notifyArgs = Reflect.args(notificationTitle, notificationContent, notifyKey, notificationType,
          (Function<Notification, Notification>) notification -> {
            try {
              long lambdaKey = 43315996527011L;
              long actionsKey = lambdaKey ^ 0xe3d0ab21920L;
              long actionKey = lambdaKey ^ 0x721e6fe57998L;
              ActionContext[] lambdaHolders = getHolders();
              Object[] actionsArgs = Reflect.args(actionsKey);
              Method actionsMethod = Reflect.method(864209285896080095L, lambdaKey);
              Object actions;
              try {
                actions = actionsMethod.invoke(descriptor, actionsArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Method iteratorMethod = Reflect.method(648038503555975351L, lambdaKey);
              Iterator iterator;
              try {
                iterator = (Iterator) iteratorMethod.invoke(actions, Reflect.noArgs());
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              while (true) {
                Method hasNextMethod = Reflect.method(648412540330657539L, lambdaKey);
                boolean hasNext;
                try {
                  hasNext = (Boolean) hasNextMethod.invoke(iterator, Reflect.noArgs());
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!hasNext) {
                  break;
                }
                Method nextMethod = Reflect.method(648461203240333978L, lambdaKey);
                Object next;
                try {
                  next = nextMethod.invoke(iterator, Reflect.noArgs());
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                NotificationActionProvider provider = (NotificationActionProvider) next;
                Object[] actionArgs = Reflect.args(actionKey);
                Method actionMethod = Reflect.method(864285135688431386L, lambdaKey);
                NotificationAction action;
                try {
                  action = (NotificationAction) actionMethod.invoke(provider, actionArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Notification withAction = notification.addAction(action);
                if (lambdaHolders == null) {
                  return withAction;
                }
              }
              return notification;
            } catch (Throwable throwable) {
              throw thrown(throwable);
            }
          });
      Method notifyMethod = Reflect.method(-5679241111074409137L, key);
      try {
        notifyMethod.invoke(null, notifyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw thrown(throwable);
    }
  }

  private static NotificationDescriptor parseNotification(@NlsContexts.NotificationTitle char c1, int i, char c2,
      @NlsContexts.NotificationTitle String title, String inText) {
    @NlsSafe
    long key = ((long) c1 << 48) | ((long) i << 32 >>> 16) | ((long) c2 << 48 >>> 48);
    ActionContext[] holders = getHolders();
    try {
      Element rootNode = JDOMUtil.load(inText);
      if (!decryptString(1702206090 - 8202, -1702206090 - -7991, (int) key).equals(rootNode.getName())) {
        return null;
      }
      Namespace rootNamespace = rootNode.getNamespace();
      String text = rootNode.getChildText(decryptString(1702206090 - 8201, -1702206090 - -25518, (int) key),
          rootNamespace);
      String content = text;
      if (holders != null) {
        if (text == null) {
          return null;
        }
        content = rootNode.getChildText(decryptString(1702206090 - 8196, -1702206090 - -(char) -31418, (int) key),
            rootNamespace);
      }
      String kindName = rootNode.getChildText(decryptString(1702206090 - 8195, -1702206090 - -31496, (int) key),
          rootNamespace);
      NotificationKind kind = null;
      if (holders != null) {
        boolean matches = decryptString(1702206090 - 8198, -1702206090 - -19547, (int) key).equals(kindName);
        if (i >= 0 && matches) {
          kind = (NotificationKind) Reflect.field(4908757311225837793L, key).get(null);
        } else {
          if (i >= 0) {
            matches = decryptString(1702206090 - 8197, -1702206090 - -(char) -30270, (int) key).equals(kindName);
          }
          if (matches) {
            kind = (NotificationKind) Reflect.field(4908505033156947744L, key).get(null);
          } else if (decryptString(1702206090 - 8192, -1702206090 - -25509, (int) key).equals(kindName)) {
            kind = (NotificationKind) Reflect.field(4908626883201556341L, key).get(null);
          }
        }
      }

      Element actionsElement = rootNode.getChild(decryptString(1702206090 - 8191, -1702206090 - -27187, (int) key),
          rootNamespace);
      List actions = null;
      boolean emptyActions = false;
      if (i < 0) {
        // the element is taken as the list here, which only a missing element survives
        if (actionsElement != null) {
          return null;
        }
      } else if (actionsElement == null) {
        emptyActions = true;
      } else {
        actions = new ArrayList<>();
        List children = actionsElement.getChildren(decryptString(1702206090 - 8194, 1702206090 - 19662, (int) key),
            rootNamespace);
        Method iteratorMethod = Reflect.method(5125172001603522842L, key);
        Iterator iterator;
        try {
          iterator = (Iterator) iteratorMethod.invoke(children, Reflect.noArgs());
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        while (true) {
          Method hasNextMethod = Reflect.method(5124802021197744354L, key);
          boolean hasNext;
          try {
            hasNext = (Boolean) hasNextMethod.invoke(iterator, Reflect.noArgs());
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!hasNext) {
            if (c2 < '\0') {
              if (holders != null) {
                return null;
              }
              actions = null;
            } else if (holders == null) {
              emptyActions = true;
            }
            break;
          }
          Method nextMethod = Reflect.method(5124717643485445499L, key);
          Object next;
          try {
            next = nextMethod.invoke(iterator, Reflect.noArgs());
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Element element = (Element) next;
          String actionText = element.getChildText(decryptString(1702206090 - 8193, -1702206090 - -32718, (int) key),
              rootNamespace);
          if (holders == null) {
            break;
          }
          if (actionText != null) {
            String actionLink = element.getChildText(
                decryptString(1702206090 - 8188, -1702206090 - -15947, (int) key), rootNamespace);
            if (c1 >= '\0' && actionLink != null) {
              Object[] addArgs = Reflect.args(new ActionTextLinks(actionText, actionLink));
              Method addMethod = Reflect.method(5128751230752463625L, key);
              try {
                addMethod.invoke(actions, addArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
        }
      }
      if (emptyActions) {
        Method emptyMethod = Reflect.method(5174150154809527135L, key);
        try {
          actions = (List) emptyMethod.invoke(null, Reflect.noArgs());
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return new NotificationInfo(kind, content, title, text, actions);
    } catch (Throwable e) {
      return null;
    }
  }

  public static void showInProductDialog(long key, RemoteResult remoteResult, NotificationDescriptor descriptor) {
    try {
      long activeKey = key ^ 0x7cb75ef9b975L;
      long idKey = key ^ 0x629faccdf12bL;
      long titleKey = key ^ 0x43c34bab40bL;
      long contentKey = key ^ 0x1dfeae0468c5L;
      long kindKey = key ^ 0x1eae71a54015L;
      int kindJ = (int) (kindKey >>> 48);
      int kindI = (int) (kindKey << 16 >>> 32);
      int kindK = (int) (kindKey << 48 >>> 48);
      long typeKey = key ^ 0x4b6a278743c4L;
      long notifyKey = key ^ 0x2a6d1c068c86L;
      ActionContext[] holders = getHolders();
      Object[] activeArgs = Reflect.args(activeKey);
      Method activeMethod = Reflect.method(-2606949101682557208L, key);
      boolean active;
      try {
        active = (Boolean) activeMethod.invoke(remoteResult, activeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] titleArgs;
      if (holders != null && !active) {
        titleArgs = Reflect.args(titleKey);
      } else if (holders != null && key <= 0L) {
        titleArgs = holders;
      } else {
        int state = active ? 1 : 0;
        if (holders != null) {
          Object[] idArgs = Reflect.args(idKey);
          Method idMethod = Reflect.method(-2611215325090977816L, key);
          try {
            state = (Integer) idMethod.invoke(descriptor, idArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        boolean showDialog = key >= 0L ? state >= 0 && InProductNotificationDialog.enabled() : state != 0;
        if (showDialog) {
          Application application = ApplicationManager.getApplication();
          Object[] laterArgs = Reflect.args((Runnable) () -> {
            try {
              long dialogKey = 130231835906225L;
              Object[] dialogIdArgs = Reflect.args(dialogKey ^ 0x1109b5377807L);
              Method dialogIdMethod = Reflect.method(5976112780479033028L, dialogKey);
              int id;
              try {
                id = (Integer) dialogIdMethod.invoke(descriptor, dialogIdArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Method timestampMethod = Reflect.method(5865331088039568248L, dialogKey);
              long timestamp;
              try {
                timestamp = (Long) timestampMethod.invoke(null, Reflect.noArgs());
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              InProductNotificationDialog dialog = new InProductNotificationDialog(null, id, timestamp);
              dialog.show();
              dialog.handleAction();
            } catch (Throwable throwable) {
              throw thrown(throwable);
            }
          }, ModalityState.nonModal());
          Method laterMethod = Reflect.method(-2846383491793017906L, key);
          try {
            laterMethod.invoke(application, laterArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (holders != null) {
            return;
          }
        }
        titleArgs = Reflect.args(titleKey);
      }

      Method titleMethod = Reflect.method(-2610971645958260177L, key);
      Object notificationTitle;
      try {
        notificationTitle = titleMethod.invoke(descriptor, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contentArgs = Reflect.args(contentKey);
      Method contentMethod = Reflect.method(-2611462326438175257L, key);
      Object notificationContent;
      try {
        notificationContent = contentMethod.invoke(descriptor, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] kindArgs = Reflect.args((char) kindJ, kindI, (char) kindK);
      Method kindMethod = Reflect.method(-2611081191009959921L, key);
      Object kind;
      try {
        kind = kindMethod.invoke(descriptor, kindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] typeArgs = Reflect.args(typeKey);
      Method typeMethod = Reflect.method(-2611442996890891954L, key);
      Object notificationType;
      try {
        notificationType = typeMethod.invoke(kind, typeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] notifyArgs = Reflect.args(notificationTitle, notificationContent, notifyKey, notificationType,
          (Function<Notification, Notification>) notification -> {
            try {
              long lambdaKey = 62576759418469L;
              long actionsKey = lambdaKey ^ 0x11b189a03ee6L;
              long actionKey = lambdaKey ^ 0x6d92ecf75e5eL;
              ActionContext[] lambdaHolders = getHolders();
              Object[] actionsArgs = Reflect.args(actionsKey);
              Method actionsMethod = Reflect.method(3186391606999395609L, lambdaKey);
              Object actions;
              try {
                actions = actionsMethod.invoke(descriptor, actionsArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Method iteratorMethod = Reflect.method(3402561986543284081L, lambdaKey);
              Iterator iterator;
              try {
                iterator = (Iterator) iteratorMethod.invoke(actions, Reflect.noArgs());
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              while (true) {
                Method hasNextMethod = Reflect.method(3402892047114526917L, lambdaKey);
                boolean hasNext;
                try {
                  hasNext = (Boolean) hasNextMethod.invoke(iterator, Reflect.noArgs());
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!hasNext) {
                  break;
                }
                Method nextMethod = Reflect.method(3402983591013061980L, lambdaKey);
                Object next;
                try {
                  next = nextMethod.invoke(iterator, Reflect.noArgs());
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                NotificationActionProvider provider = (NotificationActionProvider) next;
                Object[] actionArgs = Reflect.args(actionKey);
                Method actionMethod = Reflect.method(3186456496033091804L, lambdaKey);
                NotificationAction action;
                try {
                  action = (NotificationAction) actionMethod.invoke(provider, actionArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Notification withAction = notification.addAction(action);
                if (lambdaHolders == null) {
                  return withAction;
                }
              }
              return notification;
            } catch (Throwable throwable) {
              throw thrown(throwable);
            }
          });
      Method notifyMethod = Reflect.method(-2611118833700495453L, key);
      try {
        notifyMethod.invoke(null, notifyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw thrown(throwable);
    }
  }

  public static void notifyWithFilter(@NlsContexts.NotificationTitle String title,
      @NlsContexts.NotificationContent String text, long key, NotificationType type, Function function) {
    try {
      Object[] parameters = Reflect.args(key ^ 0x4adebf0b04f7L, (AppLifecycleTask) application -> {
        try {
          long taskKey = 36655115276680L - 866085205278L;
          long expireKey = taskKey ^ 0x3972d958e15aL;
          long recordKey = taskKey ^ 0x78714af7fe3cL;
          int recordJ = (int) (recordKey >>> 48);
          int recordI = (int) (recordKey << 16 >>> 32);
          int recordK = (int) (recordKey << 48 >>> 48);
          // earlier notifications with the same type, title and content are expired first
          Object[] expireArgs = Reflect.args((Predicate<Notification>) notification -> {
            try {
              long matchKey = 46195361268457L;
              ActionContext[] lambdaHolders = getHolders();
              Object[] typeArgs = Reflect.args(type, notification.getType());
              Method typeMethod = Reflect.method(4861984054646932433L, matchKey);
              boolean matches;
              try {
                matches = (Boolean) typeMethod.invoke(null, typeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (lambdaHolders != null) {
                if (!matches) {
                  return false;
                }
                Object[] titleArgs = Reflect.args(title, notification.getTitle());
                Method titleMethod = Reflect.method(4861984054646932433L, matchKey);
                try {
                  matches = (Boolean) titleMethod.invoke(null, titleArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!matches) {
                  return false;
                }
                Object[] contentArgs = Reflect.args(text, notification.getContent());
                Method contentMethod = Reflect.method(4861984054646932433L, matchKey);
                try {
                  matches = (Boolean) contentMethod.invoke(null, contentArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              return matches;
            } catch (Throwable throwable) {
              throw thrown(throwable);
            }
          }, expireKey);
          Method expireMethod = Reflect.method(-7046575065488608549L, taskKey);
          try {
            expireMethod.invoke(null, expireArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] applyArgs = Reflect.args(
              new NotificationRecord((char) recordJ, title, text, recordI, type, (char) recordK));
          Method applyMethod = Reflect.method(-7089473056822113090L, taskKey);
          Object shown;
          try {
            shown = applyMethod.invoke(function, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Notifications.Bus.notify((Notification) shown);
        } catch (Throwable throwable) {
          throw thrown(throwable);
        }
      });
      Method method = Reflect.method(6123762229556447242L, key);
      try {
        method.invoke(null, parameters);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw thrown(throwable);
    }
  }

  public static void expireMatching(Predicate condition, long key) {
    try {
      ActionContext[] holders = getHolders();
      NotificationRecord[] notifications = NotificationsManager.getNotificationsManager()
          .getNotificationsOfType(NotificationRecord.class, null);
      int index = 0;
      while (index < notifications.length) {
        NotificationRecord notification = notifications[index];
        if (key >= 0L && holders != null) {
          Object[] testArgs = Reflect.args(notification);
          Method testMethod = Reflect.method(8989376911285243950L, key);
          boolean matches;
          try {
            matches = (Boolean) testMethod.invoke(condition, testArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (matches) {
            notification.expire();
          }
          index++;
        }
        if (holders == null) {
          break;
        }
      }
    } catch (Throwable throwable) {
      throw thrown(throwable);
    }
  }

  public static void scheduleConsumer(Consumer consumer, char c1, Runnable runnable, int v, char c2) {
    try {
      long key = ((long) c1 << 48) | ((long) v << 32 >>> 16) | ((long) c2 << 48 >>> 48);
      Object[] parameters = Reflect.args(key ^ 0x296c14f3dd67L, new ConsumerRunnable(consumer, runnable));
      Method method = Reflect.method(-8256335068250615398L, key);
      try {
        method.invoke(null, parameters);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw thrown(throwable);
    }
  }

  public static void invokeLaterIfReady(@NotNull long key, @NotNull AppLifecycleTask task) {
    try {
      ActionContext[] holders = getHolders();
      if (key < 0L) {
        return;
      }
      if (holders != null && task == null) {
        Object[] errorArgs = Reflect.args(0);
        Method errorMethod = Reflect.method(6030749149011295955L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      SwingUtilities.invokeLater(() -> {
        try {
          long runKey = 7240438027811L;
          long retryKey = runKey ^ 0x76a8fe0525efL;
          long disposedKey = runKey ^ 0x2430a7b27a7aL;
          ActionContext[] lambdaHolders = getHolders();
          Application application = ApplicationManager.getApplication();
          if (lambdaHolders == null || application == null || !LoadingState.APP_READY.isOccurred()) {
            // try again later until the application is ready
            Object[] scheduleArgs = Reflect.args(application == null ? 3000L : 100L, (Runnable) () -> {
              try {
                long retryLambdaKey = 102558909261519L;
                Object[] retryArgs = Reflect.args(retryLambdaKey ^ 0x381297fcb723L, task);
                Method retryMethod = Reflect.method(-1788057139443581986L, retryLambdaKey);
                try {
                  retryMethod.invoke(null, retryArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable throwable) {
                throw thrown(throwable);
              }
            }, retryKey);
            Method scheduleMethod = Reflect.method(-7763319526843445922L, runKey);
            try {
              scheduleMethod.invoke(null, scheduleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (lambdaHolders != null) {
              return;
            }
          }
          if (application.isDisposed()) {
            Object[] disposedArgs = Reflect.args(disposedKey);
            Method disposedMethod = Reflect.method(-7763243456211216373L, runKey);
            try {
              disposedMethod.invoke(task, disposedArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (lambdaHolders != null) {
              return;
            }
          }
          Object[] readyArgs = Reflect.args(application);
          Method readyMethod = Reflect.method(-7768247732166883585L, runKey);
          try {
            readyMethod.invoke(task, readyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable throwable) {
          throw thrown(throwable);
        }
      });
    } catch (Throwable throwable) {
      throw thrown(throwable);
    }
  }

  public static void executeOnAppExecutor(@NotNull char c1, int v, char c2, @NotNull Runnable runnable) {
    try {
      long key = ((long) c1 << 48) | ((long) v << 32 >>> 16) | ((long) c2 << 48 >>> 48);
      if (runnable == null) {
        Object[] errorArgs = Reflect.args(1);
        Method errorMethod = Reflect.method(5396070001296516992L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      LoadingState state = LoadingState.APP_READY;
      if (c1 < '\0') {
        return;
      }
      if (state.isOccurred()) {
        Application application = ApplicationManager.getApplication();
        if (c2 <= '\0') {
          return;
        }
        if (application != null) {
          ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
          Object[] executeArgs = Reflect.args(runnable);
          Method executeMethod = Reflect.method(5326534172753907613L, key);
          try {
            executeMethod.invoke(appExecutorService, executeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
      }
      // not ready yet: retry in three seconds
      ScheduledExecutorService executor = AppExecutorUtil.getAppScheduledExecutorService();
      Object[] scheduleArgs = Reflect.args((Runnable) () -> {
        try {
          long retryKey = 8641280434155L;
          long retryArgsKey = retryKey ^ 0x55fa36f01754L;
          Object[] retryArgs = Reflect.args((char) (int) (retryArgsKey >>> 48), (int) (retryArgsKey << 16 >>> 32),
              (char) (int) (retryArgsKey << 48 >>> 48), runnable);
          Method retryMethod = Reflect.method(6752275155126046319L, retryKey);
          try {
            retryMethod.invoke(null, retryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable throwable) {
          throw thrown(throwable);
        }
      }, 3000L, TimeUnit.MILLISECONDS);
      Method scheduleMethod = Reflect.method(5261824828008301333L, key);
      try {
        scheduleMethod.invoke(executor, scheduleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw thrown(throwable);
    }
  }

  public static void runWhenAppReady(@NotNull Runnable runnable, long key) {
    try {
      long retryKey = key ^ 0x1208df817010L;
      if (runnable == null) {
        Object[] errorArgs = Reflect.args(2);
        Method errorMethod = Reflect.method(-4503176282329043741L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key <= 0L) {
        return;
      }
      if (!LoadingState.APP_READY.isOccurred() || ApplicationManager.getApplication() == null) {
        // try again later until the application is ready
        Object[] scheduleArgs = Reflect.args(3000L, (Runnable) () -> {
          try {
            long retryLambdaKey = 31471091050004L;
            Object[] retryArgs = Reflect.args(runnable, retryLambdaKey ^ 0x7eaa850b25c8L);
            Method retryMethod = Reflect.method(-1740897816036964706L, retryLambdaKey);
            try {
              retryMethod.invoke(null, retryArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable throwable) {
            throw thrown(throwable);
          }
        }, retryKey);
        Method scheduleMethod = Reflect.method(-4486637849963079519L, key);
        try {
          scheduleMethod.invoke(null, scheduleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }
      Application application = ApplicationManager.getApplication();
      if (!application.isDisposed()) {
        runnable.run();
        return;
      }
      application.getMessageBus()
          .simpleConnect()
          .subscribe(AppLifecycleListener.TOPIC, new LifecycleRunnableListener(runnable));
    } catch (Throwable throwable) {
      throw thrown(throwable);
    }
  }

  public static boolean invokeLaterNonModal(long key, Runnable runnable) {
    try {
      Object[] parameters = Reflect.args(key ^ 0x25e5db940934L, runnable, ModalityState.nonModal());
      Method method = Reflect.method(6129101483461489726L, key);
      try {
        return (Boolean) method.invoke(null, parameters);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw thrown(throwable);
    }
  }

  public static boolean invokeInModality(long key, @NotNull Runnable runnable, @NotNull ModalityState state) {
    try {
      long refKey = key ^ 0x3d2060933b09L;
      long resultKey = key ^ 0x50e227f9c33dL;
      int resultJ = (int) (resultKey >>> 48);
      int resultI = (int) (resultKey << 16 >>> 32);
      int resultK = (int) (resultKey << 48 >>> 48);
      if (state == null) {
        Object[] errorArgs = Reflect.args(3);
        Method errorMethod = Reflect.method(6658812200026812682L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ValueRef result = new ValueRef<>(Boolean.TRUE, refKey);
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long runKey = 82037664084165L;
          long falseKey = runKey ^ 0x2eefe1471a9bL;
          ActionContext[] lambdaHolders = getHolders();
          Application application = ApplicationManager.getApplication();
          if (application != null && !ModalityState.current().accepts(state)) {
            // the current modality does not accept the requested one: report failure instead of running
            Object[] falseArgs = Reflect.args(falseKey, Boolean.FALSE);
            Method falseMethod = Reflect.method(8252587999490750434L, runKey);
            try {
              falseMethod.invoke(result, falseArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (lambdaHolders != null) {
              return;
            }
          }
          runnable.run();
        } catch (Throwable throwable) {
          throw thrown(throwable);
        }
      });
      Object[] resultArgs = Reflect.args((char) resultJ, resultI, (char) resultK);
      Method resultMethod = Reflect.method(6662814987614285721L, key);
      Object value;
      try {
        value = resultMethod.invoke(result, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) value;
    } catch (Throwable throwable) {
      throw thrown(throwable);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException thrown(Throwable throwable) throws T {
    throw (T) throwable;
  }

}
