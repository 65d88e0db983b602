/*
 * Builds and registers a dialog request whose optional notification action runs a looked-up
 * runnable, and binds a handler's display name to an action context. Static helpers check or close
 * the dialog that has focus, turn an action id into a deferred perform task, and find a
 * project-scoped data context. Nearly every call goes through a Method or Field resolved by a
 * numeric id plus a long key j. Each method derives its own keys from j by XOR with constants, or
 * splits j into a char, an int and a char and rejoins it. Text comes from a small encoded table
 * decoded on first use and cached per index, and failures of reflective calls propagate unchecked
 * with their original type.
 */
package com.intellij.ide.actions.reflect;

import com.intellij.ide.DataManager;
import com.intellij.ide.session.ActionContext;
import com.intellij.ide.closing.ActionHandler;
import com.intellij.ide.closing.ClientSession2;
import com.intellij.ide.closing.ConfirmationDialog;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.util.PlatformUtils;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.StringTable;

class RemoteActionRunner extends BaseActionHandler implements ActionStep {

  private static final Logger LOG = Logger.getInstance(RemoteActionRunner.class);

  /**
   * The null checks on context and handler run after the super call and report through
   * throwFormattedError with index 0 or 1. Every later key is j XORed with a fixed constant, so
   * one j picks all the reflective targets this constructor reaches. The superclass receives its
   * own j-derived key and a session read from a static field.
   */
  RemoteActionRunner(@NotNull long j, @NotNull ActionContext context, @NotNull ActionHandler handler) {
    super(j ^ 0x3319bdd17db0L,
      (ClientSession2) staticField(-6278366991173177322L, j));
    if (context == null) throwFormattedError(0);
    if (handler == null) throwFormattedError(1);
    long runnableKey = j ^ 0x7a46d9c819c1L;
    long messageKey = j ^ 0x1d01561b09e1L;
    // A 64-bit key is split into its top 16 bits, the next 32 bits and the low 16 bits. For
    // 0x0001000200030004L that gives high 0x0001, middle 0x00020003 and low 0x0004.
    // isHelperDialogFocused and createPerformActionTask rejoin such pieces into the same long.
    char messageHigh = (char) (messageKey >>> 48);
    int messageMiddle = (int) (messageKey << 16 >>> 32);
    char messageLow = (char) (messageKey << 48 >>> 48);
    long setterKey = j ^ 0x32c145145361L;
    long registerKey = j ^ 0x7ba91476c1e3L;
    char registerHigh = (char) (registerKey >>> 48);
    int registerMiddle = (int) (registerKey << 16 >>> 32);
    char registerLow = (char) (registerKey << 48 >>> 48);
    // A static method looked up by id is called with a decoded string and runnableKey. A null
    // result means the dialog gets no notification action.
    Runnable runnable = (Runnable) invoke(StringTable.getMethod(-6217642749707879209L, j), null,
      StringTable.packArgs(decodeString2(-204469200 + -(char) -1713, 204469200 + (char) -8378, (int) j), runnableKey));
    // The action exists only when a runnable came back. Its label comes from a reflective call
    // given the three message key pieces, a decoded string and an empty argument array.
    NotificationAction2 notificationAction2 = runnable != null ?
      new NotificationAction2((String) invoke(StringTable.getMethod(-6107705734277057876L, j), null,
        StringTable.packArgs(
          messageHigh,
          messageMiddle, decodeString2(-204469200 + -(char) -1712, 204469200 + (char) -14168, (int) j),
          messageLow, new Object[0])),
        p -> {
          // The callback uses a fixed key, not j, so its lookup does not depend on the
          // constructor's argument.
          long stepKey = 120100489139941L;
          invoke(StringTable.getMethod(1518969071483985989L, stepKey), null,
            StringTable.packArgs(stepKey ^ 0x1e0d2f3bcb46L));
          // The reflective step above always runs first, and the runnable runs only after it
          // returns. An exception from that step propagates and skips the runnable.
          runnable.run();
        })
      : null;
    // The request's text uses the same lookup as the action label, with a different decoded
    // string. The action array is empty rather than null when no action was built, so it always
    // holds zero or one element.
    DialogRequest request = new DialogRequest(
      (String) invoke(StringTable.getMethod(-6107705734277057876L, j), null,
        StringTable.packArgs(
          messageHigh,
          messageMiddle, decodeString2(-204469200 + -(char) -1715, -204469200 + -(char) -12205, (int) j),
          messageLow, new Object[0])),
      false,
      notificationAction2 != null ? new NotificationAction2[] { notificationAction2 } : new NotificationAction2[0]);
    // One setter method is called twice on this, each time with a slot from a static field,
    // setterKey and a value. The request is stored first and the context second.
    invoke(StringTable.getMethod(-6311413418517500838L, j), this,
      StringTable.packArgs(staticField(-6329413994047893229L, j), setterKey, request));
    invoke(StringTable.getMethod(-6311413418517500838L, j), this,
      StringTable.packArgs(staticField(-6331842792188525754L, j), setterKey, context));
    // Both slots are read before the handler is passed to the static call below and captured for
    // the registration that follows.
    Object handlerSlot = staticField(-6286870883717279769L, j);
    Object contextSlot = staticField(-6331842792188525754L, j);
    invoke(StringTable.getMethod(-6279790254596586960L, j), null, StringTable.packArgs(handler));
    // The registration receives the split register key, both slots and a function that asks the
    // handler for a display name per ActionContext. The function holds a reference to handler, so
    // the name is computed at call time, not here.
    invoke(StringTable.getMethod(-6284017469390844711L, j), this, StringTable.packArgs(
      registerHigh,
      registerMiddle,
      handlerSlot,
      contextSlot,
      registerLow,
      (Function<ActionContext, String>) actionContext -> handler.getDisplayName(actionContext)));
  }

  /**
   * Rejoins the three key pieces into j, the reverse of the split used elsewhere. The reflective
   * result is returned only when flags are present or the focused DialogWrapper is a
   * ConfirmationDialog. Otherwise the method returns null, which a caller can tell apart from
   * either Boolean answer.
   */
  private static @Nullable Boolean isHelperDialogFocused(char keyHigh, int keyMiddle, char keyLow) {
    long j = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
    long dialogKey = j ^ 0x44674ef8bc1eL;
    // In every method here, ControlFlags.get() matters only as null or non-null.
    String[] flags = ControlFlags.get();
    DialogWrapper wrapper = DialogWrapper.findInstanceFromFocus();
    if (flags != null || wrapper instanceof ConfirmationDialog) {
      ConfirmationDialog dialog = (ConfirmationDialog) wrapper;
      boolean result = (Boolean) invoke(StringTable.getMethod(-7277857281761404622L, j), dialog,
        StringTable.packArgs(dialogKey));
      return result;
    }
    return null;
  }

  /**
   * Splits its derived key into three pieces for a reflective check, then closes the focused
   * dialog unless the check answered false.
   */
  private static void closeFocusedDialog(long j) {
    long closeKey = j ^ 0x1dce4aa044b3L;
    char keyHigh = (char) (closeKey >>> 48);
    int keyMiddle = (int) (closeKey << 16 >>> 32);
    char keyLow = (char) (closeKey << 48 >>> 48);
    String[] flags = ControlFlags.get();
    // Only an explicit Boolean.FALSE blocks the close. Both TRUE and a null result let it proceed.
    if (!Boolean.FALSE.equals((Boolean) invoke(StringTable.getMethod(-2428386132124693315L, j), null,
      StringTable.packArgs(
        keyHigh,
        keyMiddle,
        keyLow)))) {
      DialogWrapper wrapper = DialogWrapper.findInstanceFromFocus();
      // Closes with exit code 0 and the OK flag set to true.
      if (flags != null || wrapper != null) wrapper.close(0, true);
    }
  }

  /**
   * Maps an action id s to a runnable through a reflective static call that gets s between the
   * pieces of the derived key.
   */
  private static @Nullable Runnable createActionRunnable(@NotNull String s, long j) {
    long runnableKey = j ^ 0x152e88751d41L;
    char keyHigh = (char) (runnableKey >>> 48);
    int keyMiddle = (int) (runnableKey << 16 >>> 32);
    char keyLow = (char) (runnableKey << 48 >>> 48);
    String[] flags = ControlFlags.get();
    // When flags are absent and s is null, a reflective method is invoked with index 2 before the
    // lookup is tried.
    if (flags == null && s == null) invoke(StringTable.getMethod(-5735236220025930669L, j), null,
      StringTable.packArgs(2));
    // Any Exception from the call, including one rethrown unchanged by invoke, is logged with a
    // logger read from a static field, and the method returns null. Errors are not caught.
    try {
      return (Runnable) invoke(StringTable.getMethod(-5735075212686617505L, j), null,
        StringTable.packArgs(
          keyHigh,
          keyMiddle,
          s, keyLow));
    }
    catch (Exception e) {
      ((Logger) staticField(-5735124515142349147L, j)).error(e);
      return null;
    }
  }

  /**
   * Rejoins j from the three pieces. Those same pieces also act as switches: the sign of keyMiddle
   * and whether keyLow is zero decide which checks run, so callers shape behaviour through the key
   * they pass.
   */
  private static @Nullable Runnable createPerformActionTask(@NotNull char keyHigh, int keyMiddle, @NotNull String s, char keyLow) {
    long j = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
    long checkKey = j ^ 0x29a22ae837c9L;
    char checkHigh = (char) (checkKey >>> 48);
    int checkMiddle = (int) (checkKey << 16 >>> 32);
    char checkLow = (char) (checkKey << 48 >>> 48);
    long contextKey = j ^ 0x3b294a1eef42L;
    String[] flags = ControlFlags.get();
    // A null action id leads to a reflective call with index 3. Execution continues afterwards if
    // that call returns normally.
    if (s == null) invoke(StringTable.getMethod(-5969156105378242286L, j), null,
      StringTable.packArgs(3));
    // With no Application instance, nothing can be performed, so a non-negative keyMiddle returns
    // null here.
    if (keyMiddle >= 0 && ApplicationManager.getApplication() == null) return null;
    boolean skip = PlatformUtils.isJetBrainsClient();
    // A char is never negative, so this branch depends only on flags. With flags absent,
    // isJetBrainsClient returning true ends the method. Otherwise the task is skipped only when
    // the reflective check answers exactly FALSE.
    if (keyHigh >= '\0' && flags == null) {
      if (skip) return null;
      skip = Boolean.FALSE.equals((Boolean) invoke(StringTable.getMethod(-5965413798244155449L, j), null,
        StringTable.packArgs(
          checkHigh,
          checkMiddle,
          checkLow)));
    }
    if (skip) return null;
    // getAction returns null for an unknown id.
    AnAction action = ActionManager.getInstance().getAction(s);
    Object contextSource = action;
    // A positive keyLow requires a registered action and takes the data context from a reflective
    // call with contextKey. Otherwise the action object itself is used as the context source.
    if (keyLow > '\0') {
      if (action == null) return null;
      contextSource = invoke(StringTable.getMethod(-5969181306953034722L, j), null, StringTable.packArgs(contextKey));
    }
    DataContext dataContext = (DataContext) contextSource;
    // A null context, for example from an unknown id when keyLow is zero, yields no task.
    if (dataContext == null) return null;
    // The event has no input event, a place string decoded from the table and ActionUiKind.NONE.
    AnActionEvent event = AnActionEvent.createEvent(action, dataContext, null, decodeString2(-1569563250-18220, -1569563250-2210,
                                                                                              (int) j), ActionUiKind.NONE, null);
    // The presentation is refreshed only for a positive keyMiddle with flags absent. The
    // enabled-and-visible test on the next line then reads either that refreshed state or the
    // event's initial presentation.
    if (keyMiddle > 0 && flags == null) ActionUtil.updateAction(action, event);
    // A disabled or hidden presentation returns null, except when keyMiddle is positive and flags
    // are present.
    if ((keyMiddle <= 0 || flags == null) && !event.getPresentation().isEnabledAndVisible()) return null;
    // Performing is deferred, so the caller decides when the action runs, using the action and
    // event captured here.
    return (Runnable) () -> ActionUtil.performAction(action, event);
  }

  /**
   * Prefers the project of the most recently focused window. When no project is found that way, a
   * positive j with flags absent falls back to the first open project. If no project is open at
   * all, the method returns null.
   */
  private static @Nullable DataContext findProjectContext(long j) {
    String[] flags = ControlFlags.get();
    Project project = null;
    Window frame = WindowManager.getInstance().getMostRecentFocusedWindow();
    if (flags != null) {
      project = (Project) frame;
    }
    else if (frame != null) {
      project = CommonDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(frame));
    }
    if (j > 0L && flags == null) {
      if (project == null) {
        Project[] projects = ProjectManager.getInstance().getOpenProjects();
        if (projects.length != 0) {
          project = projects[0];
        }
        else return null;
      }
    }
    // A disposed project gives no context, so callers never get a context for a closed project
    // while flags are absent.
    if (flags == null && project.isDisposed()) return null;
    return SimpleDataContext.getProjectContext(project);
  }

  /**
   * Always throws an IllegalArgumentException whose message is a decoded format filled with three
   * decoded arguments. Index 1 selects one first argument, indices 2 and 3 share another, and any
   * other index, such as the 0 from the constructor's context check, takes the default. The third
   * argument has separate choices for 2 and 3 and a default.
   */
  private static void throwFormattedError(int i) {
    long key = 115896959256819L;
    String[] flags = ControlFlags.get();
    String format = decodeString2(-1561699050 - 27847, -1561699050 - 27690, (int) key);
    Object[] args = new Object[3];
    // When flags are present, the first and third arguments stay null and String.format prints
    // them as the text null.
    if (flags == null) {
      switch (i) {
      case 1:
        args[0] = decodeString2(-1561699050 - 27849, -1561699050 - 24577, (int) key);
        break;
      case 2:
      case 3:
        args[0] = decodeString2(-1561699050 - 27850, 1561699050 + (char) -9828, (int) key);
        break;
      default:
        args[0] = decodeString2(-1561699050 - 27848, 1561699050 + 26553, (int) key);
        break;
      }
    }
    // The second argument is the same for every index.
    args[1] = decodeString2(-1561699050 - 27859, 1561699050 + (char) -23648, (int) key);
    if (flags == null) {
      switch (i) {
      case 2:
        args[2] = decodeString2(-1561699050 - 27861, -1561699050 + -(char) -10381, (int) key);
        break;
      case 3:
        args[2] = decodeString2(-1561699050 - 27862, -1561699050 + -(char) -16394, (int) key);
        break;
      default:
        args[2] = decodeString2(-1561699050 - 27860, -1561699050 + -(char) -16280, (int) key);
        break;
      }
    }
    throw new IllegalArgumentException(
      String.format(format, args));
  }

  /**
   * Holds the twelve strings in their stored encoding after the static block's first pass.
   * decodeString2 applies a second, per-call decoding.
   */
  private static final String[] STRINGS;
  /**
   * Holds decoded strings by index. Each entry starts null and is filled on first request.
   */
  private static final String[] CACHE;

  static {
    // decodes the string table chunk by chunk; each chunk is prefixed by its length
    String[] strings = new String[12];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // The first chunk's length is preset. Every later length is read from the character that
    // follows the previous chunk.
    char chunkLength = '\u001a';
    int position = -1;
    int key = 76;
    boolean secondPart = false;
    while (true) {
      // Advancing here moves position from -1 to 0 on entry and past each length character on
      // later turns, so the substring always starts at chunk content.
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every seven characters, and each character is XORed with key ^ mask.
        switch (index % 7) {
          case 0:
            mask = 37;
            break;
          case 1:
            mask = 68;
            break;
          case 2:
            mask = 15;
            break;
          case 3:
            mask = 118;
            break;
          case 4:
            mask = 62;
            break;
          case 5:
            mask = 53;
            break;
          default:
            mask = 54;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);

      strings[count++] = new String(chars).intern();
      // After the chunk, position points at the next length character, or at the end of the data.
      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }

      // Two data segments are processed, each with its own initial chunk length and key. Both are
      // appended to the same array in order.
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0015';
      position = -1;
      key = 47;
      secondPart = true;
    }
    STRINGS = strings;
    CACHE = new String[12];
  }

  /**
   * Returns the table entry at index (id ^ salt ^ 0xffffb8b8) & 0xffff, which must fall in 0 to
   * 11. For example, low 16 bits of id ^ salt equal to 0xb8b8 give index 0. Once an entry is
   * cached, later calls with that index return it whatever seed and salt are.
   */
  private static String decodeString2(int id, int seed, int salt) {
    final int index = (id ^ salt ^ 0xffffb8b8) & 0xffff;

    if (CACHE[index] == null) {
      final String string = STRINGS[index];
      final char[] chars = string.toCharArray();

      int offset;
      // The low byte of the entry's first character selects an offset from a fixed 256-way table.
      // The default case covers 255 and any value that only differs above bit 7 after masking.
      switch (chars[0] & 0xff) {
        case 0:
          offset = 56;
          break;

        case 1:
          offset = 112;
          break;

        case 2:
          offset = 145;
          break;

        case 3:
          offset = 103;
          break;

        case 4:
          offset = 126;
          break;

        case 5:
          offset = 125;
          break;

        case 6:
          offset = 180;
          break;

        case 7:
          offset = 213;
          break;

        case 8:
          offset = 199;
          break;

        case 9:
          offset = 102;
          break;

        case 10:
          offset = 22;
          break;

        case 11:
          offset = 24;
          break;

        case 12:
          offset = 142;
          break;

        case 13:
          offset = 26;
          break;

        case 14:
          offset = 36;
          break;

        case 15:
          offset = 50;
          break;

        case 16:
          offset = 174;
          break;

        case 17:
          offset = 201;
          break;

        case 18:
          offset = 155;
          break;

        case 19:
          offset = 55;
          break;

        case 20:
          offset = 175;
          break;

        case 21:
          offset = 117;
          break;

        case 22:
          offset = 150;
          break;

        case 23:
          offset = 118;
          break;

        case 24:
          offset = 211;
          break;

        case 25:
          offset = 195;
          break;

        case 26:
          offset = 179;
          break;

        case 27:
          offset = 59;
          break;

        case 28:
          offset = 225;
          break;

        case 29:
          offset = 97;
          break;

        case 30:
          offset = 204;
          break;

        case 31:
          offset = 82;
          break;

        case 32:
          offset = 76;
          break;

        case 33:
          offset = 115;
          break;

        case 34:
          offset = 70;
          break;

        case 35:
          offset = 111;
          break;

        case 36:
          offset = 39;
          break;

        case 37:
          offset = 91;
          break;

        case 38:
          offset = 74;
          break;

        case 39:
          offset = 8;
          break;

        case 40:
          offset = 99;
          break;

        case 41:
          offset = 164;
          break;

        case 42:
          offset = 131;
          break;

        case 43:
          offset = 163;
          break;

        case 44:
          offset = 95;
          break;

        case 45:
          offset = 242;
          break;

        case 46:
          offset = 66;
          break;

        case 47:
          offset = 233;
          break;

        case 48:
          offset = 255;
          break;

        case 49:
          offset = 209;
          break;

        case 50:
          offset = 212;
          break;

        case 51:
          offset = 6;
          break;

        case 52:
          offset = 10;
          break;

        case 53:
          offset = 101;
          break;

        case 54:
          offset = 27;
          break;

        case 55:
          offset = 147;
          break;

        case 56:
          offset = 253;
          break;

        case 57:
          offset = 72;
          break;

        case 58:
          offset = 246;
          break;

        case 59:
          offset = 215;
          break;

        case 60:
          offset = 120;
          break;

        case 61:
          offset = 171;
          break;

        case 62:
          offset = 220;
          break;

        case 63:
          offset = 237;
          break;

        case 64:
          offset = 67;
          break;

        case 65:
          offset = 114;
          break;

        case 66:
          offset = 40;
          break;

        case 67:
          offset = 133;
          break;

        case 68:
          offset = 141;
          break;

        case 69:
          offset = 90;
          break;

        case 70:
          offset = 224;
          break;

        case 71:
          offset = 249;
          break;

        case 72:
          offset = 127;
          break;

        case 73:
          offset = 137;
          break;

        case 74:
          offset = 11;
          break;

        case 75:
          offset = 154;
          break;

        case 76:
          offset = 139;
          break;

        case 77:
          offset = 42;
          break;

        case 78:
          offset = 109;
          break;

        case 79:
          offset = 248;
          break;

        case 80:
          offset = 18;
          break;

        case 81:
          offset = 223;
          break;

        case 82:
          offset = 31;
          break;

        case 83:
          offset = 252;
          break;

        case 84:
          offset = 206;
          break;

        case 85:
          offset = 128;
          break;

        case 86:
          offset = 230;
          break;

        case 87:
          offset = 85;
          break;

        case 88:
          offset = 229;
          break;

        case 89:
          offset = 185;
          break;

        case 90:
          offset = 35;
          break;

        case 91:
          offset = 247;
          break;

        case 92:
          offset = 62;
          break;

        case 93:
          offset = 75;
          break;

        case 94:
          offset = 77;
          break;

        case 95:
          offset = 143;
          break;

        case 96:
          offset = 93;
          break;

        case 97:
          offset = 23;
          break;

        case 98:
          offset = 162;
          break;

        case 99:
          offset = 69;
          break;

        case 100:
          offset = 140;
          break;

        case 101:
          offset = 189;
          break;

        case 102:
          offset = 151;
          break;

        case 103:
          offset = 57;
          break;

        case 104:
          offset = 12;
          break;

        case 105:
          offset = 0;
          break;

        case 106:
          offset = 98;
          break;

        case 107:
          offset = 134;
          break;

        case 108:
          offset = 227;
          break;

        case 109:
          offset = 73;
          break;

        case 110:
          offset = 186;
          break;

        case 111:
          offset = 38;
          break;

        case 112:
          offset = 251;
          break;

        case 113:
          offset = 190;
          break;

        case 114:
          offset = 29;
          break;

        case 115:
          offset = 5;
          break;

        case 116:
          offset = 159;
          break;

        case 117:
          offset = 181;
          break;

        case 118:
          offset = 92;
          break;

        case 119:
          offset = 41;
          break;

        case 120:
          offset = 34;
          break;

        case 121:
          offset = 80;
          break;

        case 122:
          offset = 20;
          break;

        case 123:
          offset = 250;
          break;

        case 124:
          offset = 187;
          break;

        case 125:
          offset = 83;
          break;

        case 126:
          offset = 152;
          break;

        case 127:
          offset = 178;
          break;

        case 128:
          offset = 205;
          break;

        case 129:
          offset = 207;
          break;

        case 130:
          offset = 65;
          break;

        case 131:
          offset = 235;
          break;

        case 132:
          offset = 44;
          break;

        case 133:
          offset = 138;
          break;

        case 134:
          offset = 218;
          break;

        case 135:
          offset = 123;
          break;

        case 136:
          offset = 9;
          break;

        case 137:
          offset = 30;
          break;

        case 138:
          offset = 84;
          break;

        case 139:
          offset = 176;
          break;

        case 140:
          offset = 254;
          break;

        case 141:
          offset = 37;
          break;

        case 142:
          offset = 245;
          break;

        case 143:
          offset = 156;
          break;

        case 144:
          offset = 49;
          break;

        case 145:
          offset = 135;
          break;

        case 146:
          offset = 64;
          break;

        case 147:
          offset = 58;
          break;

        case 148:
          offset = 116;
          break;

        case 149:
          offset = 32;
          break;

        case 150:
          offset = 202;
          break;

        case 151:
          offset = 241;
          break;

        case 152:
          offset = 21;
          break;

        case 153:
          offset = 33;
          break;

        case 154:
          offset = 148;
          break;

        case 155:
          offset = 25;
          break;

        case 156:
          offset = 2;
          break;

        case 157:
          offset = 48;
          break;

        case 158:
          offset = 184;
          break;

        case 159:
          offset = 130;
          break;

        case 160:
          offset = 61;
          break;

        case 161:
          offset = 113;
          break;

        case 162:
          offset = 110;
          break;

        case 163:
          offset = 47;
          break;

        case 164:
          offset = 122;
          break;

        case 165:
          offset = 7;
          break;

        case 166:
          offset = 96;
          break;

        case 167:
          offset = 15;
          break;

        case 168:
          offset = 191;
          break;

        case 169:
          offset = 17;
          break;

        case 170:
          offset = 194;
          break;

        case 171:
          offset = 108;
          break;

        case 172:
          offset = 132;
          break;

        case 173:
          offset = 232;
          break;

        case 174:
          offset = 166;
          break;

        case 175:
          offset = 221;
          break;

        case 176:
          offset = 226;
          break;

        case 177:
          offset = 16;
          break;

        case 178:
          offset = 1;
          break;

        case 179:
          offset = 197;
          break;

        case 180:
          offset = 46;
          break;

        case 181:
          offset = 234;
          break;

        case 182:
          offset = 236;
          break;

        case 183:
          offset = 81;
          break;

        case 184:
          offset = 105;
          break;

        case 185:
          offset = 216;
          break;

        case 186:
          offset = 168;
          break;

        case 187:
          offset = 200;
          break;

        case 188:
          offset = 45;
          break;

        case 189:
          offset = 160;
          break;

        case 190:
          offset = 161;
          break;

        case 191:
          offset = 54;
          break;

        case 192:
          offset = 144;
          break;

        case 193:
          offset = 183;
          break;

        case 194:
          offset = 89;
          break;

        case 195:
          offset = 217;
          break;

        case 196:
          offset = 158;
          break;

        case 197:
          offset = 238;
          break;

        case 198:
          offset = 149;
          break;

        case 199:
          offset = 169;
          break;

        case 200:
          offset = 198;
          break;

        case 201:
          offset = 192;
          break;

        case 202:
          offset = 78;
          break;

        case 203:
          offset = 94;
          break;

        case 204:
          offset = 157;
          break;

        case 205:
          offset = 165;
          break;

        case 206:
          offset = 167;
          break;

        case 207:
          offset = 193;
          break;

        case 208:
          offset = 208;
          break;

        case 209:
          offset = 43;
          break;

        case 210:
          offset = 188;
          break;

        case 211:
          offset = 53;
          break;

        case 212:
          offset = 100;
          break;

        case 213:
          offset = 177;
          break;

        case 214:
          offset = 88;
          break;

        case 215:
          offset = 196;
          break;

        case 216:
          offset = 129;
          break;

        case 217:
          offset = 79;
          break;

        case 218:
          offset = 173;
          break;

        case 219:
          offset = 124;
          break;

        case 220:
          offset = 146;
          break;

        case 221:
          offset = 119;
          break;

        case 222:
          offset = 172;
          break;

        case 223:
          offset = 60;
          break;

        case 224:
          offset = 222;
          break;

        case 225:
          offset = 71;
          break;

        case 226:
          offset = 244;
          break;

        case 227:
          offset = 13;
          break;

        case 228:
          offset = 228;
          break;

        case 229:
          offset = 107;
          break;

        case 230:
          offset = 170;
          break;

        case 231:
          offset = 4;
          break;

        case 232:
          offset = 104;
          break;

        case 233:
          offset = 87;
          break;

        case 234:
          offset = 214;
          break;

        case 235:
          offset = 153;
          break;

        case 236:
          offset = 51;
          break;

        case 237:
          offset = 239;
          break;

        case 238:
          offset = 52;
          break;

        case 239:
          offset = 219;
          break;

        case 240:
          offset = 182;
          break;

        case 241:
          offset = 121;
          break;

        case 242:
          offset = 28;
          break;

        case 243:
          offset = 203;
          break;

        case 244:
          offset = 231;
          break;

        case 245:
          offset = 243;
          break;

        case 246:
          offset = 63;
          break;

        case 247:
          offset = 86;
          break;

        case 248:
          offset = 106;
          break;

        case 249:
          offset = 240;
          break;

        case 250:
          offset = 68;
          break;

        case 251:
          offset = 14;
          break;

        case 252:
          offset = 19;
          break;

        case 253:
          offset = 136;
          break;

        case 254:
          offset = 3;
          break;

        default:
          offset = 210;
          break;
      }

      // evenKey comes from the low byte of seed ^ salt and oddKey from the next byte, each reduced
      // by the offset modulo 256. For a low byte of 16 and an offset of 56, 16 - 56 = -40 becomes
      // 216.
      int mixed = seed ^ salt;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // even and odd positions use separate rolling keys
      for (int n = 0; n < chars.length; ++n) {
        // Even and odd positions each rotate their 8-bit key right by 3, so 0x01 becomes 0x20,
        // then XOR it with the character just decoded. Every later character therefore depends on
        // all earlier ones at the same parity.
        if ((n % 2) == 0) {
          chars[n] ^= evenKey;
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[n]) & 0xff;
          continue;
        }

        else {
          chars[n] ^= oddKey;
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[n]) & 0xff;
        }

      }

      // The result is interned before caching, so equal decoded strings share one instance.
      CACHE[index] = new String(chars).intern();
    }

    return CACHE[index];
  }

  // invokes a looked-up method and rethrows the original failure unchecked
  private static Object invoke(Method method, Object target, Object[] args) {
    try {
      // A null target makes this a static call. The args array is passed as the method's argument
      // list.
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // The target's own exception is unwrapped and thrown as is, so callers see the original type
      // rather than InvocationTargetException.
      throw rethrow(e.getTargetException());
    }
    catch (IllegalAccessException e) {
      // An access failure is thrown unchanged. rethrow never returns normally, and the throw
      // keyword only satisfies the compiler.
      throw rethrow(e);
    }
  }

  /**
   * Reads the value of a static field resolved from id and key j, passing null as the instance.
   * Access failures surface unchecked through rethrow.
   */
  private static Object staticField(long id, long j) {
    try {
      return StringTable.getField(id, j).get(null);
    }
    catch (IllegalAccessException e) {
      throw rethrow(e);
    }
  }

  /**
   * The cast to T is erased at run time, so any Throwable, checked or not, is thrown unwrapped.
   * The RuntimeException return type lets callers write throw rethrow(e) so the compiler treats
   * the call as leaving the method.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
