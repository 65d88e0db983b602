/*
 * Builds a dialog notification whose descriptor carries a title and, when a Runnable can be
 * obtained, one action item that calls a reflectively found static method and then runs that
 * Runnable. All keys start from a 48-bit value packed from three parts. The constructor XORs that
 * value with fixed constants and splits each result into 16/32/16-bit pieces, which it passes to
 * methods and fields that ReflectionHelper looks up by numeric id. Static helpers find the focused
 * dialog, close it, build a project data context and turn an action id into a Runnable that
 * performs an AnAction. Strings come from a table filled once in the static initializer and
 * decoded lazily per slot in decryptString. Each method routes failures through rethrow, so
 * checked exceptions leave unchecked.
 */
package com.intellij.ide.dispatch;

import com.intellij.ide.DataManager;
import com.intellij.ide.core.ActionEventSource;
import com.intellij.ide.core.cache.ReflectionHelper;
import com.intellij.ide.notification.ActionTarget;
import com.intellij.ide.notification.FocusedDialogWrapper;
import com.intellij.ide.core.notification.NotificationKind;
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

/**
 * Holds no instance fields of its own. All per-instance state (descriptor, event source, node-name
 * function) is handed to inherited setters that are reached through ReflectionHelper. Construction
 * must therefore finish the super call first, and after that the three setter calls in the
 * constructor.
 */
class ActionDialogRunner extends ReflectiveStateProxy implements DialogNotification {
    /**
     * Assigned last in the static initializer, after both string tables exist.
     */
    private static final Logger LOG;
    /**
     * Twelve coded entries built by the static initializer. decryptString reads them by slot.
     */
    private static final String[] encryptedStrings;
    /**
     * Lazy cache parallel to encryptedStrings with the same 12 slots. A null slot means that entry
     * has not been decoded yet.
     */
    private static final String[] decryptedStrings;

    // Decodes the packed string table in two parts, each with its own key.
    static {
        // Room for exactly 12 entries. count advances once per chunk, so the two parts together
        // must yield at most 12 chunks or the store below fails with
        // ArrayIndexOutOfBoundsException.
        String[] strings = new String[12];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Length of the first chunk only. Each later chunk's length is read from the single
        // character that follows the previous chunk.
        char chunkLength = '\u001a';
        // Starts at -1 because the substring call pre-increments it. The first chunk therefore
        // begins at 0, and later chunks begin one past their length character.
        int offset = -1;
        int key = 31;
        boolean lastPart = false;
        while (true) {
            // Layout trace: with a first length of 26, this chunk spans positions 0 to 25. After
            // offset += 26, position 26 holds the next length, and ++offset moves the next chunk's
            // start to 27.
            String chunk = packed.substring(++offset, offset + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask repeats with period 7 over the character position, so index 8 uses the
                // same mask as index 1 (8 % 7 = 1). The default branch covers position 6 of each
                // cycle.
                switch (index % 7) {
                    case 0:
                        mask = 7;
                        break;
                    case 1:
                        mask = 82;
                        break;
                    case 2:
                        mask = 108;
                        break;
                    case 3:
                        mask = 91;
                        break;
                    case 4:
                        mask = 32;
                        break;
                    case 5:
                        mask = 17;
                        break;
                    default:
                        mask = 119;
                        break;
                }
                // Each character is XORed with the part's key combined with the position mask.
                // Because XOR is its own inverse, the same operation both encodes and decodes.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interning lets the strings returned later through decryptString be compared by
            // identity with other interned literals.
            strings[count++] = new String(chars).intern();
            // Advances past the chunk just read. If data remains, the character at the new offset
            // gives the next chunk's length, and the loop reads another chunk of the same part.
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            // Stops after the second part is exhausted. The flag prevents a third pass.
            if (lastPart) {
                break;
            }
            // Switches to the second part, which has its own initial chunk length and key. The
            // offset is reset to -1 for the same pre-increment reason as above.
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u0015';
            offset = -1;
            key = 3;
            lastPart = true;
        }
        encryptedStrings = strings;
        decryptedStrings = new String[12];
        // Created last so that nothing in the initializer depends on the logger.
        LOG = Logger.getInstance(ActionDialogRunner.class);
    }

    /**
     * The three key parts arrive split across the parameter list: the high char and middle int
     * come first, and the low int comes last. The source and target objects are wired in after the
     * superclass has been built.
     */
    ActionDialogRunner(@NotNull char keyHigh, @NotNull int keyMid, @NotNull final ActionEventSource source,
            @NotNull final ActionTarget target, int keyLow) {
        // The packed key is XORed with one constant and split back into a high char (bits 48 to
        // 63), a middle int (bits 16 to 47) and a low int (bits 0 to 15). The key is recomputed
        // for each argument because no local variable may precede the super call. notificationKind
        // receives the raw packed key without that XOR.
        super((char) ((packKey(keyHigh, keyMid, keyLow) ^ 0x562d8b275993L) >>> 48),
                (int) ((packKey(keyHigh, keyMid, keyLow) ^ 0x562d8b275993L) << 16 >>> 32),
                notificationKind(packKey(keyHigh, keyMid, keyLow)),
                (int) ((packKey(keyHigh, keyMid, keyLow) ^ 0x562d8b275993L) << 48 >>> 48));
        // Everything below can throw checked exceptions from reflection. The outer catch funnels
        // them through rethrow so the constructor declares none.
        try {
            long key = packKey(keyHigh, keyMid, keyLow);
            // Each derived key is the packed key XORed with its own constant. Different reflective
            // targets therefore receive different keys from the same three constructor parts.
            long runnableKey = key ^ 0x5b093030d336L;
            long messageKey = key ^ 0x2acbf8395e47L;
            // Same split as in the super call: the top 16 bits, then the 32 bits below them, then
            // the low 16 bits. For the key 0x0001_00000002_0003 this gives 1, 2 and 3.
            int messageKeyHigh = (int) (messageKey >>> 48);
            int messageKeyMid = (int) (messageKey << 16 >>> 32);
            int messageKeyLow = (int) (messageKey << 48 >>> 48);
            long propertyKey = key ^ 0x54bedd6e45ceL;
            long auxKey = key ^ 0x360d27a044a1L;
            int auxKeyHigh = (int) (auxKey >>> 48);
            int auxKeyMid = (int) (auxKey << 16 >>> 32);
            int auxKeyLow = (int) (auxKey << 48 >>> 48);

            // Arguments for a static lookup that returns the Runnable to attach to the
            // notification: a string from the coded table plus runnableKey.
            Object[] runnableArgs = ReflectionHelper.args(
                    decryptString(379185510 + 6681, -379185510 - 9292, (int) key), runnableKey);
            Method runnableLookup = ReflectionHelper.method(3525703621471031500L, key);
            final Runnable action;
            try {
                action = (Runnable) runnableLookup.invoke(null, runnableArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping the target exception lets the invoked method's own exception
                // propagate instead of the reflection wrapper. Every reflective call in this class
                // repeats this step.
                throw e.getTargetException();
            }
            ActionItem2 act;
            // With no Runnable, no action item is built and the descriptor gets an empty action
            // array rather than a null one.
            if (action != null) {
                // The message text comes from a reflective static call that takes the split
                // messageKey, a table string and an empty varargs array.
                Object[] messageArgs = ReflectionHelper.args((char) messageKeyHigh, messageKeyMid, messageKeyLow,
                        decryptString(379185510 + 6680, 379185510 + 29766, (int) key), new Object[0]);
                Method messageLookup = ReflectionHelper.method(3850436706873463846L, key);
                String message;
                try {
                    message = (String) messageLookup.invoke(null, messageArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The click handler ignores its context argument. It first calls a static method
                // found with a fixed key that does not depend on this instance, and only then runs
                // the captured Runnable. If the first call throws, the Runnable does not run.
                act = new ActionItem2(message, context -> {
                    try {
                        long closeKey = 104091537938892L;
                        Object[] closeArgs = ReflectionHelper.args(closeKey ^ 0x23ea7961037bL);
                        Method close = ReflectionHelper.method(-7078241259030347165L, closeKey);
                        try {
                            close.invoke(null, closeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        action.run();
                    } catch (Throwable thrown) {
                        // A lambda body cannot throw checked exceptions, so rethrow carries them
                        // out unchanged.
                        throw rethrow(thrown);
                    }
                });
            } else {
                act = null;
            }
            // Yields either a one-element array or a zero-length array, so Descriptor never
            // receives null.
            ActionItem2[] actions = act != null ? new ActionItem2[]{act} : new ActionItem2[0];

            // Uses the same reflective method id as the message lookup, but a different table
            // slot, which produces the title text.
            Object[] titleArgs = ReflectionHelper.args((char) messageKeyHigh, messageKeyMid, messageKeyLow,
                    decryptString(379185510 + 6679, 379185510 + 15620, (int) key), new Object[0]);
            Method titleLookup = ReflectionHelper.method(3850436706873463846L, key);
            String title;
            try {
                title = (String) titleLookup.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The descriptor takes the title, a false flag and the action array built above.
            Descriptor descriptor = new Descriptor(title, false, actions);

            // The setter receives a static field value read by id, propertyKey and the descriptor.
            // The same setter id is used again below for the source, with a different field value
            // distinguishing the two stores.
            Object[] descriptorArgs = ReflectionHelper.args(
                    ReflectionHelper.field(3917898307053953343L, key).get(null), propertyKey, descriptor);
            Method descriptorSetter = ReflectionHelper.method(3954045020724703253L, key);
            try {
                descriptorSetter.invoke(this, descriptorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] sourceArgs = ReflectionHelper.args(
                    ReflectionHelper.field(3914961992983723589L, key).get(null), propertyKey, source);
            // Same setter as for the descriptor, now storing the event source under the field read
            // by id 3914961992983723589L.
            Method sourceSetter = ReflectionHelper.method(3954045020724703253L, key);
            try {
                sourceSetter.invoke(this, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The source field is read again here, so the auxiliary setter receives both the
            // auxiliary field and the source field together with the split auxKey.
            Object auxField = ReflectionHelper.field(3906441437026650641L, key).get(null);
            Object sourceField = ReflectionHelper.field(3914961992983723589L, key).get(null);
            // The target's getNodeName is passed as a Function over ActionEventSource, so the name
            // is computed when the callee applies it, not now.
            Object[] auxArgs = ReflectionHelper.args((char) auxKeyHigh, auxField, sourceField, auxKeyMid, auxKeyLow,
                    (Function<ActionEventSource, String>) target::getNodeName);
            Method auxSetter = ReflectionHelper.method(3908186883330158631L, key);
            try {
                auxSetter.invoke(this, auxArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Combines the three key parts into one 48-bit key.
    private static long packKey(char high, int mid, int low) {
        // Places high at bits 48 to 63, mid at bits 16 to 47 and the low 16 bits of low at bits 0
        // to 15. The shift pairs drop sign extension. Example: high 0x0001, mid -1, low 0x12345
        // gives 0x0001_FFFFFFFF_2345, because -1 widens to all ones and the shifts keep only 32 of
        // them, and low keeps only 0x2345.
        return (long) high << 48 | (long) mid << 32 >>> 16 | (long) low << 48 >>> 48;
    }

    /**
     * Runs during the super call, so it touches no instance state. It reads a static
     * NotificationKind field located by id and the raw key.
     */
    private static NotificationKind notificationKind(long key) {
        try {
            return (NotificationKind) ReflectionHelper.field(3953213589729343303L, key).get(null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns null when the Argument state is present and the focused dialog is not a
     * FocusedDialogWrapper. Otherwise it asks the dialog for a boolean through a reflective
     * instance method.
     */
    @Nullable
    private static Boolean findFocusedDialogFlag(long key) {
        try {
            // flagKey differs from key by a fixed XOR and is the only argument passed to the
            // query.
            long flagKey = key ^ 0x57b47b497c25L;
            int[] state = Argument.state();
            DialogWrapper wrapper = DialogWrapper.findInstanceFromFocus();
            // The type check applies only when Argument.state() returns non-null. With null state,
            // the focused wrapper goes straight to the cast.
            if (state != null && !(wrapper instanceof FocusedDialogWrapper)) {
                return null;
            }
            FocusedDialogWrapper dialog = (FocusedDialogWrapper) wrapper;
            Object[] args = ReflectionHelper.args(flagKey);
            Method query = ReflectionHelper.method(-1153336037987924446L, key);
            boolean flag;
            try {
                flag = (Boolean) query.invoke(dialog, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return flag;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Closes the dialog that currently holds focus, unless a reflectively queried flag is exactly
     * FALSE. A null or TRUE flag both continue.
     */
    private static void closeFocusedDialog(long key) {
        try {
            long flagKey = key ^ 0x26e594a4714eL;
            int[] state = Argument.state();
            Object[] args = ReflectionHelper.args(flagKey);
            Method query = ReflectionHelper.method(-7007776734461149949L, key);
            Boolean flag;
            try {
                flag = (Boolean) query.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Boolean.FALSE.equals treats a null result as "not false", so only an explicit false
            // skips the close.
            if (Boolean.FALSE.equals(flag)) {
                return;
            }
            DialogWrapper wrapper = DialogWrapper.findInstanceFromFocus();
            // Returns early when no dialog has focus, but only when the Argument state is present.
            if (state != null && wrapper == null) {
                return;
            }
            // DialogWrapper.close with exit code 0, which DialogWrapper defines as its OK exit
            // code. The true argument marks the close as an OK close.
            wrapper.close(0, true);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Turns an action id into a Runnable through a reflective static factory, passing the split
     * performerKey and the id. A failure that is an Exception is logged and gives null.
     */
    @Nullable
    private static Runnable getActionRunnable(@NotNull final String actionId, long key) {
        try {
            // Split into three pieces the same way as in the constructor, to match the factory's
            // leading char, int and int parameters.
            long performerKey = key ^ 0x2821bde20450L;
            int performerKeyHigh = (int) (performerKey >>> 48);
            int performerKeyMid = (int) (performerKey << 16 >>> 32);
            int performerKeyLow = (int) (performerKey << 48 >>> 48);
            try {
                Object[] args = ReflectionHelper.args((char) performerKeyHigh, performerKeyMid, performerKeyLow,
                        actionId);
                Method create = ReflectionHelper.method(-2029737109321809710L, key);
                try {
                    return (Runnable) create.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Exception e) {
                ((Logger) ReflectionHelper.field(-2029655354941540881L, key).get(null)).error(e);
                return null;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a Runnable that performs the action registered under actionId, or returns null when
     * any guard rejects it. The packed key from the three parts selects the reflective helpers,
     * and the sign of variant and mode switches checks on and off.
     */
    @Nullable
    private static Runnable createActionPerformer(@NotNull char mode, int level, int variant,
            @NotNull final String actionId) {
        try {
            long key = packKey(mode, level, variant);
            long flagKey = key ^ 0x5576c5a90875L;
            long contextKey = key ^ 0x105b870cf4dL;
            int[] state = Argument.state();
            // A positive variant requires a running Application. Without one, there is nothing to
            // look up.
            if (variant > 0 && ApplicationManager.getApplication() == null) {
                return null;
            }
            // skip starts as the JetBrains Client platform check. It keeps that value unless the
            // branch below replaces it.
            boolean skip = PlatformUtils.isJetBrainsClient();
            // Applies only when variant is non-negative and the Argument state is present. On the
            // client it returns null at once. Otherwise skip becomes true only if the reflective
            // flag is exactly FALSE, so a null flag counts as allowed.
            if (variant >= 0 && state != null) {
                if (skip) {
                    return null;
                }
                Object[] args = ReflectionHelper.args(flagKey);
                Method query = ReflectionHelper.method(-1764263563150539720L, key);
                Boolean flag;
                try {
                    flag = (Boolean) query.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                skip = Boolean.FALSE.equals(flag);
            }
            if (skip) {
                return null;
            }
            // ActionManager returns null for an unregistered id. That null is rejected below only
            // when variant is non-negative.
            AnAction action = ActionManager.getInstance().getAction(actionId);
            Object contextSource = action;
            // For a non-negative variant, the data context comes from a reflective static lookup
            // keyed by contextKey, and a null result returns null below. For a negative variant,
            // contextSource keeps the action object for the cast that follows.
            if (variant >= 0) {
                if (action == null) {
                    return null;
                }
                Object[] args = ReflectionHelper.args(contextKey);
                Method lookup = ReflectionHelper.method(-1764099784023851535L, key);
                try {
                    contextSource = lookup.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            DataContext context = (DataContext) contextSource;
            if (context == null) {
                return null;
            }
            // The event uses a table string as its place and ActionUiKind.NONE. The update and the
            // perform calls below share this single event, so both see the same presentation.
            AnActionEvent event = AnActionEvent.createEvent(action, context, null,
                    decryptString(-1689754440 - -28514, -1689754440 - -28791, (int) key), ActionUiKind.NONE, null);
            // When the Argument state is null, the performer is returned without first updating
            // the action. Otherwise updateAction refreshes the presentation so the enabled check
            // below reflects the current context.
            if (mode >= 0) {
                if (state == null) {
                    return () -> ActionUtil.performAction(action, event);
                }
                ActionUtil.updateAction(action, event);
            }
            // A disabled or hidden action gives null, so callers get a Runnable only for actions
            // the update left enabled and visible.
            if (!event.getPresentation().isEnabledAndVisible()) {
                return null;
            }
            return () -> ActionUtil.performAction(action, event);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Picks a project and wraps it in a project data context. It prefers the project of the most
     * recently focused window, and when key is positive it falls back to the first open project.
     * It returns null when nothing is found or the project is disposed.
     */
    @Nullable
    private static DataContext getProjectDataContext(long key) {
        int[] state = Argument.state();
        Project focusedProject = null;
        Window window = WindowManager.getInstance().getMostRecentFocusedWindow();
        // With a present Argument state and a focused window, the project comes from that window's
        // data context. With null state, the window value itself is what gets cast to Project.
        if (state == null || window != null) {
            Object found = window;
            if (state != null) {
                found = CommonDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(window));
            }
            focusedProject = (Project) found;
        }
        // Fallback example: with two open projects, no project from the focused window and a
        // positive key, openProjects[0] is used. With no open projects the method returns null.
        if (key > 0 && state != null && focusedProject == null) {
            Project[] openProjects = ProjectManager.getInstance().getOpenProjects();
            if (openProjects.length == 0) {
                return null;
            }
            focusedProject = openProjects[0];
        }
        // A disposed project is rejected before a context is built over it, but only when the
        // Argument state is present.
        if (state != null && focusedProject.isDisposed()) {
            return null;
        }
        return SimpleDataContext.getProjectContext(focusedProject);
    }

    /**
     * Returns the table string for a slot, decoding it on first use and caching it. slot and key
     * pick the index, and seed and key derive the two per-parity starting keys.
     */
    private static String decryptString(int slot, int seed, int key) {
        // The masked XOR must land in 0 to 11, the size of both tables. Any other result throws
        // ArrayIndexOutOfBoundsException.
        int index = (slot ^ key ^ 0x3795) & 0xffff;
        String str = decryptedStrings[index];
        if (str == null) {
            char[] charArray = encryptedStrings[index].toCharArray();
            int shift = charArray[0] & 0xff;
            // The low byte of the first coded character picks a substitution value from a fixed
            // 256-entry table. Cases 0 to 254 are listed, and 255 falls to the default branch.
            switch (shift) {
                case 0:
                    shift = 233;
                    break;
                case 1:
                    shift = 11;
                    break;
                case 2:
                    shift = 53;
                    break;
                case 3:
                    shift = 102;
                    break;
                case 4:
                    shift = 67;
                    break;
                case 5:
                    shift = 105;
                    break;
                case 6:
                    shift = 59;
                    break;
                case 7:
                    shift = 235;
                    break;
                case 8:
                    shift = 183;
                    break;
                case 9:
                    shift = 43;
                    break;
                case 10:
                    shift = 125;
                    break;
                case 11:
                    shift = 142;
                    break;
                case 12:
                    shift = 251;
                    break;
                case 13:
                    shift = 181;
                    break;
                case 14:
                    shift = 50;
                    break;
                case 15:
                    shift = 214;
                    break;
                case 16:
                    shift = 97;
                    break;
                case 17:
                    shift = 115;
                    break;
                case 18:
                    shift = 205;
                    break;
                case 19:
                    shift = 167;
                    break;
                case 20:
                    shift = 64;
                    break;
                case 21:
                    shift = 191;
                    break;
                case 22:
                    shift = 185;
                    break;
                case 23:
                    shift = 38;
                    break;
                case 24:
                    shift = 182;
                    break;
                case 25:
                    shift = 160;
                    break;
                case 26:
                    shift = 220;
                    break;
                case 27:
                    shift = 196;
                    break;
                case 28:
                    shift = 186;
                    break;
                case 29:
                    shift = 237;
                    break;
                case 30:
                    shift = 55;
                    break;
                case 31:
                    shift = 119;
                    break;
                case 32:
                    shift = 96;
                    break;
                case 33:
                    shift = 7;
                    break;
                case 34:
                    shift = 52;
                    break;
                case 35:
                    shift = 252;
                    break;
                case 36:
                    shift = 132;
                    break;
                case 37:
                    shift = 221;
                    break;
                case 38:
                    shift = 40;
                    break;
                case 39:
                    shift = 26;
                    break;
                case 40:
                    shift = 5;
                    break;
                case 41:
                    shift = 27;
                    break;
                case 42:
                    shift = 61;
                    break;
                case 43:
                    shift = 49;
                    break;
                case 44:
                    shift = 161;
                    break;
                case 45:
                    shift = 153;
                    break;
                case 46:
                    shift = 203;
                    break;
                case 47:
                    shift = 20;
                    break;
                case 48:
                    shift = 156;
                    break;
                case 49:
                    shift = 227;
                    break;
                case 50:
                    shift = 248;
                    break;
                case 51:
                    shift = 169;
                    break;
                case 52:
                    shift = 84;
                    break;
                case 53:
                    shift = 45;
                    break;
                case 54:
                    shift = 177;
                    break;
                case 55:
                    shift = 250;
                    break;
                case 56:
                    shift = 192;
                    break;
                case 57:
                    shift = 188;
                    break;
                case 58:
                    shift = 241;
                    break;
                case 59:
                    shift = 149;
                    break;
                case 60:
                    shift = 135;
                    break;
                case 61:
                    shift = 46;
                    break;
                case 62:
                    shift = 148;
                    break;
                case 63:
                    shift = 83;
                    break;
                case 64:
                    shift = 137;
                    break;
                case 65:
                    shift = 158;
                    break;
                case 66:
                    shift = 163;
                    break;
                case 67:
                    shift = 197;
                    break;
                case 68:
                    shift = 90;
                    break;
                case 69:
                    shift = 66;
                    break;
                case 70:
                    shift = 30;
                    break;
                case 71:
                    shift = 114;
                    break;
                case 72:
                    shift = 74;
                    break;
                case 73:
                    shift = 81;
                    break;
                case 74:
                    shift = 4;
                    break;
                case 75:
                    shift = 154;
                    break;
                case 76:
                    shift = 155;
                    break;
                case 77:
                    shift = 131;
                    break;
                case 78:
                    shift = 217;
                    break;
                case 79:
                    shift = 141;
                    break;
                case 80:
                    shift = 98;
                    break;
                case 81:
                    shift = 48;
                    break;
                case 82:
                    shift = 110;
                    break;
                case 83:
                    shift = 144;
                    break;
                case 84:
                    shift = 140;
                    break;
                case 85:
                    shift = 199;
                    break;
                case 86:
                    shift = 44;
                    break;
                case 87:
                    shift = 146;
                    break;
                case 88:
                    shift = 57;
                    break;
                case 89:
                    shift = 54;
                    break;
                case 90:
                    shift = 244;
                    break;
                case 91:
                    shift = 174;
                    break;
                case 92:
                    shift = 127;
                    break;
                case 93:
                    shift = 216;
                    break;
                case 94:
                    shift = 228;
                    break;
                case 95:
                    shift = 225;
                    break;
                case 96:
                    shift = 193;
                    break;
                case 97:
                    shift = 111;
                    break;
                case 98:
                    shift = 18;
                    break;
                case 99:
                    shift = 164;
                    break;
                case 100:
                    shift = 150;
                    break;
                case 101:
                    shift = 215;
                    break;
                case 102:
                    shift = 190;
                    break;
                case 103:
                    shift = 202;
                    break;
                case 104:
                    shift = 133;
                    break;
                case 105:
                    shift = 95;
                    break;
                case 106:
                    shift = 194;
                    break;
                case 107:
                    shift = 23;
                    break;
                case 108:
                    shift = 14;
                    break;
                case 109:
                    shift = 232;
                    break;
                case 110:
                    shift = 218;
                    break;
                case 111:
                    shift = 9;
                    break;
                case 112:
                    shift = 121;
                    break;
                case 113:
                    shift = 129;
                    break;
                case 114:
                    shift = 145;
                    break;
                case 115:
                    shift = 58;
                    break;
                case 116:
                    shift = 212;
                    break;
                case 117:
                    shift = 31;
                    break;
                case 118:
                    shift = 210;
                    break;
                case 119:
                    shift = 234;
                    break;
                case 120:
                    shift = 173;
                    break;
                case 121:
                    shift = 76;
                    break;
                case 122:
                    shift = 170;
                    break;
                case 123:
                    shift = 116;
                    break;
                case 124:
                    shift = 51;
                    break;
                case 125:
                    shift = 24;
                    break;
                case 126:
                    shift = 80;
                    break;
                case 127:
                    shift = 117;
                    break;
                case 128:
                    shift = 195;
                    break;
                case 129:
                    shift = 8;
                    break;
                case 130:
                    shift = 138;
                    break;
                case 131:
                    shift = 99;
                    break;
                case 132:
                    shift = 139;
                    break;
                case 133:
                    shift = 224;
                    break;
                case 134:
                    shift = 253;
                    break;
                case 135:
                    shift = 208;
                    break;
                case 136:
                    shift = 68;
                    break;
                case 137:
                    shift = 29;
                    break;
                case 138:
                    shift = 41;
                    break;
                case 139:
                    shift = 2;
                    break;
                case 140:
                    shift = 72;
                    break;
                case 141:
                    shift = 78;
                    break;
                case 142:
                    shift = 136;
                    break;
                case 143:
                    shift = 179;
                    break;
                case 144:
                    shift = 85;
                    break;
                case 145:
                    shift = 180;
                    break;
                case 146:
                    shift = 10;
                    break;
                case 147:
                    shift = 189;
                    break;
                case 148:
                    shift = 157;
                    break;
                case 149:
                    shift = 22;
                    break;
                case 150:
                    shift = 32;
                    break;
                case 151:
                    shift = 254;
                    break;
                case 152:
                    shift = 109;
                    break;
                case 153:
                    shift = 162;
                    break;
                case 154:
                    shift = 245;
                    break;
                case 155:
                    shift = 17;
                    break;
                case 156:
                    shift = 89;
                    break;
                case 157:
                    shift = 130;
                    break;
                case 158:
                    shift = 88;
                    break;
                case 159:
                    shift = 12;
                    break;
                case 160:
                    shift = 34;
                    break;
                case 161:
                    shift = 35;
                    break;
                case 162:
                    shift = 172;
                    break;
                case 163:
                    shift = 211;
                    break;
                case 164:
                    shift = 62;
                    break;
                case 165:
                    shift = 103;
                    break;
                case 166:
                    shift = 219;
                    break;
                case 167:
                    shift = 166;
                    break;
                case 168:
                    shift = 77;
                    break;
                case 169:
                    shift = 124;
                    break;
                case 170:
                    shift = 209;
                    break;
                case 171:
                    shift = 171;
                    break;
                case 172:
                    shift = 101;
                    break;
                case 173:
                    shift = 128;
                    break;
                case 174:
                    shift = 230;
                    break;
                case 175:
                    shift = 143;
                    break;
                case 176:
                    shift = 198;
                    break;
                case 177:
                    shift = 107;
                    break;
                case 178:
                    shift = 200;
                    break;
                case 179:
                    shift = 16;
                    break;
                case 180:
                    shift = 122;
                    break;
                case 181:
                    shift = 69;
                    break;
                case 182:
                    shift = 13;
                    break;
                case 183:
                    shift = 6;
                    break;
                case 184:
                    shift = 42;
                    break;
                case 185:
                    shift = 176;
                    break;
                case 186:
                    shift = 206;
                    break;
                case 187:
                    shift = 94;
                    break;
                case 188:
                    shift = 36;
                    break;
                case 189:
                    shift = 56;
                    break;
                case 190:
                    shift = 25;
                    break;
                case 191:
                    shift = 0;
                    break;
                case 192:
                    shift = 222;
                    break;
                case 193:
                    shift = 118;
                    break;
                case 194:
                    shift = 249;
                    break;
                case 195:
                    shift = 159;
                    break;
                case 196:
                    shift = 242;
                    break;
                case 197:
                    shift = 243;
                    break;
                case 198:
                    shift = 108;
                    break;
                case 199:
                    shift = 1;
                    break;
                case 200:
                    shift = 21;
                    break;
                case 201:
                    shift = 223;
                    break;
                case 202:
                    shift = 65;
                    break;
                case 203:
                    shift = 60;
                    break;
                case 204:
                    shift = 28;
                    break;
                case 205:
                    shift = 152;
                    break;
                case 206:
                    shift = 112;
                    break;
                case 207:
                    shift = 19;
                    break;
                case 208:
                    shift = 37;
                    break;
                case 209:
                    shift = 15;
                    break;
                case 210:
                    shift = 229;
                    break;
                case 211:
                    shift = 178;
                    break;
                case 212:
                    shift = 120;
                    break;
                case 213:
                    shift = 126;
                    break;
                case 214:
                    shift = 71;
                    break;
                case 215:
                    shift = 93;
                    break;
                case 216:
                    shift = 79;
                    break;
                case 217:
                    shift = 113;
                    break;
                case 218:
                    shift = 91;
                    break;
                case 219:
                    shift = 213;
                    break;
                case 220:
                    shift = 86;
                    break;
                case 221:
                    shift = 87;
                    break;
                case 222:
                    shift = 151;
                    break;
                case 223:
                    shift = 63;
                    break;
                case 224:
                    shift = 39;
                    break;
                case 225:
                    shift = 207;
                    break;
                case 226:
                    shift = 165;
                    break;
                case 227:
                    shift = 184;
                    break;
                case 228:
                    shift = 204;
                    break;
                case 229:
                    shift = 70;
                    break;
                case 230:
                    shift = 226;
                    break;
                case 231:
                    shift = 236;
                    break;
                case 232:
                    shift = 239;
                    break;
                case 233:
                    shift = 106;
                    break;
                case 234:
                    shift = 175;
                    break;
                case 235:
                    shift = 147;
                    break;
                case 236:
                    shift = 201;
                    break;
                case 237:
                    shift = 247;
                    break;
                case 238:
                    shift = 47;
                    break;
                case 239:
                    shift = 104;
                    break;
                case 240:
                    shift = 231;
                    break;
                case 241:
                    shift = 238;
                    break;
                case 242:
                    shift = 123;
                    break;
                case 243:
                    shift = 134;
                    break;
                case 244:
                    shift = 240;
                    break;
                case 245:
                    shift = 3;
                    break;
                case 246:
                    shift = 255;
                    break;
                case 247:
                    shift = 33;
                    break;
                case 248:
                    shift = 92;
                    break;
                case 249:
                    shift = 75;
                    break;
                case 250:
                    shift = 73;
                    break;
                case 251:
                    shift = 100;
                    break;
                case 252:
                    shift = 82;
                    break;
                case 253:
                    shift = 187;
                    break;
                case 254:
                    shift = 246;
                    break;
                default:
                    shift = 168;
                    break;
            }
            // seed and key are mixed once. Its low byte seeds the key for even positions, and its
            // second byte seeds the key for odd positions.
            int mixed = seed ^ key;
            // Subtraction wraps into 0 to 255. Example: a low byte of 16 with a substitution value
            // of 20 gives -4, which becomes 252.
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions keep separate rolling keys. Position 0 is decoded too, even
            // though its raw value chose the substitution.
            for (int j = 0; j < charArray.length; j++) {
                if (j % 2 == 0) {
                    charArray[j] = (char) (charArray[j] ^ evenKey);
                    // After each character is decoded, its key is rotated right by 3 within 8 bits
                    // and XORed with the decoded character. So 252 becomes 159 before the XOR.
                    // Each key depends on all earlier output of its parity, which forces
                    // left-to-right decoding.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[j]) & 0xff;
                } else {
                    charArray[j] = (char) (charArray[j] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[j]) & 0xff;
                }
            }
            String intern = new String(charArray).intern();
            str = intern;
            // Caching means later calls for the same slot skip decoding and return the same
            // interned instance.
            decryptedStrings[index] = intern;
        }
        return str;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged. At
        // each call site T is inferred as RuntimeException, which lets checked exceptions pass
        // without a throws clause. The declared RuntimeException return type only lets callers
        // write throw rethrow(x). The method never returns normally.
        throw (T) thrown;
    }
}
