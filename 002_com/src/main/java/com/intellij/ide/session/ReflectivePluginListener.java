/*
 * Reacts to dynamic plugin load and unload events by passing the affected plugin ID through a
 * chain of reflectively invoked methods; every such call goes through invokeUnwrapped with a
 * Method and an argument array built at the call site. Each callback turns the descriptor's ID
 * into a value through a static call and hands it, with a key derived by XOR, to a method on this
 * instance. dispatchPluginSet gets a long from a collaborator and forwards it, and updatePlugins
 * uses two boolean checks and the primary-mode flag to decide whether to schedule refreshPlugins
 * as a Runnable. refreshPlugins copies a set field under that set's own lock and dispatches the
 * copy. Any Throwable is rethrown unchecked through sneakyThrow, and message text comes from a
 * five-entry table that the static initializer fills and decodeString decodes lazily.
 */
package com.intellij.ide.session;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.jetbrains.codeWithMe.model.y;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Almost all real work is done through reflective calls, so the compiler checks neither the
 * targets nor the argument types; a mismatch surfaces at run time as an exception rethrown by
 * invokeUnwrapped.
 */
public class ReflectivePluginListener implements DynamicPluginListener {

  /**
   * Both flags start false in the constructor, and no line in this class reads or writes them by
   * name.
   */
  private final AtomicBoolean loadedFlag;

  private final AtomicBoolean unloadedFlag;
  /**
   * Assigned exactly once, in the constructor; the cast to Set is checked at run time but the
   * element type is not, so a wrong element type would fail only when an element is used.
   */
  private final Set<PluginId> pluginIds;
  /**
   * Package-private and set only from the constructor argument; unloadPlugins reads a Flags-typed
   * field reflectively and calls methods on it.
   */
  final Flags flags;

  /**
   * The key argument is used only to select the reflective method that builds the set; it is not
   * stored.
   */
  protected ReflectivePluginListener(Flags flags, long key) {

    this.flags = flags;
    this.loadedFlag = new AtomicBoolean(false);
    this.unloadedFlag = new AtomicBoolean(false);

    try {
      // A new empty HashSet is passed into a static call, and that call's result, not the HashSet
      // itself, becomes the field value.
      this.pluginIds = (Set<PluginId>) invokeUnwrapped(null, y.a(new HashSet<PluginId>()), y.d(3218804863949146499L, key));
    } catch (Throwable e) {
      // Because the throw ends the constructor, the final field never stays unassigned;
      // construction fails as a whole instead.
      throw sneakyThrow(e);
    }
  }

  @Override public void pluginLoaded(@NotNull final IdeaPluginDescriptor pluginDescriptor) {
    try {
      // The fixed key selects all three methods below, and the XOR-derived key is the one handed
      // on to the dispatch call.
      long key = 65719992231392L;
      long dispatchKey = key ^ 0x1444f705d31L;
      // The null check runs despite @NotNull because the annotation is not enforced at run time;
      // the static call gets position 0, the descriptor's place in this method's parameter list.
      if (pluginDescriptor == null) invokeUnwrapped(null, y.a(0), y.d(-6401472455779008367L, key));

      // Only the descriptor's plugin ID is used; the result of this static call is forwarded
      // without a cast.
      Object pluginIdSet = invokeUnwrapped(null, y.a(pluginDescriptor.getPluginId()), y.d(-6349473870115045982L, key));
      // The target is this, so the method selected here must be callable on this instance, and the
      // derived key travels as its last argument.
      invokeUnwrapped(this, y.a(pluginIdSet, dispatchKey), y.d(-6401974117540416606L, key));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Same three steps as pluginLoaded, with its own constants; a null descriptor is reported with
   * position 1.
   */
  @Override public void pluginUnloaded(@NotNull final IdeaPluginDescriptor pluginDescriptor, final boolean isUpdate) {
    try {
      long key = 116524438160929L;
      // The derived key is computed the same way as in pluginLoaded but from different constants,
      // so the two callbacks pass different keys downstream.
      long dispatchKey = key ^ 0x537b9a047ef0L;
      if (pluginDescriptor == null) invokeUnwrapped(null, y.a(1), y.d(-8869781706904935600L, key));

      Object pluginIdSet = invokeUnwrapped(null, y.a(pluginDescriptor.getPluginId()), y.d(-8925165688081949085L, key));
      invokeUnwrapped(this, y.a(pluginIdSet, dispatchKey), y.d(-8870177796321308573L, key));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Package-private entry point that takes a plugin ID set and a key; its three-argument call at
   * the end has the shape of updatePlugins(Set, long, long).
   */
  void dispatchPluginSet(Set<PluginId> pluginIds, long key) {
    try {
      // updateKey is derived before any call so the forwarded key depends only on the incoming
      // key.
      long updateKey = key ^ 0x4f17aeb64da5L;
      // The collaborator's boxed result is unboxed to long, so a null return would throw
      // NullPointerException here.
      long scheduleValue = (Long) invokeUnwrapped(y.c(-425875570967907706L, key).get(this), y.a(pluginIds), y.d(-425384173062344001L, key));
      // Forwards the same set with the value just obtained; the caller's key is used only to pick
      // the method, and the derived key is what gets passed on.
      invokeUnwrapped(this, y.a(pluginIds, scheduleValue, updateKey), y.d(-372846726436473868L, key));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Decides whether to schedule refreshPlugins: outside primary mode it schedules when the first
   * check returns false; in primary mode it schedules only when the first check returns true and
   * the second returns false.
   */
  void updatePlugins(Set<PluginId> pluginIds, long scheduleValue, long key) {
    try {
      // scheduleKey goes with the scheduling call together with scheduleValue.
      long scheduleKey = key ^ 0x622bd87663b5L;
      // The mode is read once, so both branches below use the same answer even if it changes
      // during the call.
      boolean primaryMode = Flags.isPrimaryMode();
      // First check: a call on a field of this that receives the plugin ID set.
      boolean result = (Boolean) invokeUnwrapped(y.c(-5209884957420528505L, key).get(this), y.a(pluginIds), y.d(-5209947542001908827L, key));
      if (primaryMode) {
        // In primary mode a false first check ends the method without scheduling anything.
        if (!result) return;
        // Second check, called with true, replaces result; a false answer here is what allows
        // scheduling, which the existing comment below describes.
        result = (Boolean) invokeUnwrapped(y.c(-5209706418913912534L, key).get(this), y.a(true), y.d(-5467674559815276111L, key));
      }
      // schedules a refresh only when none is pending yet
      if (!result)
        invokeUnwrapped(null, y.a(scheduleValue, scheduleKey, (Runnable)() -> {this.refreshPlugins();}), y.d(-5237293393446620635L, key));
    } catch (Throwable e) {
      // Checked exceptions from the reflective calls leave this method unchecked, so callers
      // declare nothing.
      throw sneakyThrow(e);
    }
  }

  /**
   * Private and not called by name in this class; it tries an unload step for the given set and,
   * on several paths, hands the set back through a retry call on this instance.
   */
  private void unloadPlugins(Set<PluginId> pluginIds, long key) {
    try {
      // Three keys derived from one: checkKey for the readiness call, unloadKey for the unload
      // call on the Flags object, retryKey for the hand-back call.
      long checkKey = key ^ 0x32f42395478fL;
      long unloadKey = key ^ 0x739f440754a1L;
      long retryKey = key ^ 0x84bd61c589fL;
      // Read once, like in updatePlugins, so the early exit and the branch choice below agree.
      boolean primaryMode = Flags.isPrimaryMode();

      // A no-argument call on the set itself yields the emptiness flag.
      boolean empty = (Boolean) invokeUnwrapped(pluginIds, y.d(), y.d(-6831925880875860919L, key));
      // In primary mode an empty set ends the method at once, before the busy call below is ever
      // made.
      if (primaryMode && empty) return;

      // Outside primary mode an empty set is not an early exit; it starts as the retry flag
      // instead.
      boolean retry = empty;
      boolean forceRetry = false;
      try {
        // A call with true on a field of this; only in the branch where this returns false does
        // the finally block later make the matching call with false.
        boolean busy = (Boolean) invokeUnwrapped(y.c(-6735672296341128473L, key).get(this), y.a(true), y.d(-6835147395052913525L, key));
        // When not in primary mode, or when busy, retry ends up equal to busy, overriding the
        // value set from emptiness.
        if (!primaryMode || busy) {
          retry = busy;
        } else {
          // handled records whether the unload call was reached; every other outcome of this
          // branch sets retry.
          boolean handled = false;
          try {
            // Static readiness call that takes checkKey; a false result skips straight to the
            // retry decision.
            boolean ready = (Boolean) invokeUnwrapped(null, y.a(checkKey), y.d(-6734758185359150624L, key));
            if (ready) {
              Flags outer = (Flags) y.c(-6734583317671400935L, key).get(this);
              // The unload path is reached only for a positive key; with a zero or negative key,
              // handled stays false.
              if (key > 0L) {
                // Reads a field of the Flags object and makes a no-argument call on it to get its
                // current state.
                Object state = invokeUnwrapped(y.c(-6807824430640482434L, key).get(outer), y.d(), y.d(-6834805683150438472L, key));
                // Reference comparison with a static field's value, so only that exact instance
                // counts as a match; an equal but distinct object does not.
                if (state == (SessionState) y.c(-6807963914698858854L, key).get(null)) {
                  // The Flags field is read again right before use rather than reusing outer.
                  outer = (Flags) y.c(-6734583317671400935L, key).get(this);
                  // The unload call receives the set and unloadKey; only a normal return marks the
                  // set as handled.
                  invokeUnwrapped(outer, y.a(pluginIds, unloadKey), y.d(-6735563129913326906L, key));
                  handled = true;
                }
              }
            }
            // Any path that did not reach the unload call, including a false readiness result,
            // asks for a retry.
            if (!handled) retry = true;
          } finally {
            // Runs even if the unload or readiness call throws, so the busy call with true is
            // always paired with this call with false on this branch.
            invokeUnwrapped(y.c(-6735672296341128473L, key).get(this), y.a(false), y.d(-6787955580220766822L, key));
          }
          // A negative key forces a hand-back after this branch, whatever retry holds.
          forceRetry = key < 0L;
        }
      } catch (Throwable e) {
        // Before rethrowing, the set is handed back when a retry was already requested and the key
        // is non-negative, so a failure does not drop it.
        if (key >= 0L && retry)
          invokeUnwrapped(this, y.a(pluginIds, retryKey), y.d(-6734685217116768756L, key));
        throw e;
      }
      // Trace: key 5, not primary, busy false gives retry false and forceRetry false, so nothing
      // is handed back; key 0 always returns here because forceRetry stays false.
      if (!forceRetry && key <= 0L) return;
      // hands the plugins back for another attempt
      if (forceRetry || retry)
        invokeUnwrapped(this, y.a(pluginIds, retryKey), y.d(-6734685217116768756L, key));
    } catch (Throwable e) {
      // The outer catch also receives the exception rethrown by the inner catch and passes it on
      // unchecked.
      throw sneakyThrow(e);
    }
  }

  /**
   * Runs as the Runnable scheduled by updatePlugins and pushes the collected set back into the
   * dispatch path.
   */
  private void refreshPlugins() {
    try {
      long key = 72172959077707L;
      long dispatchKey = key ^ 0x736e2a303505L;
      // A call with false on a field of this happens first, before the snapshot is taken.
      invokeUnwrapped(y.c(-7526548864312379115L, key).get(this), y.a(false), y.d(-7725602784736726881L, key));

      Set<PluginId> pluginIdSet;
      // The set read from the field is its own lock, so other code synchronized on the same object
      // cannot change it between the copy and the call that follows.
      synchronized ((Set<?>) y.c(-7526094358444606280L, key).get(this)) {
        // The copy is a new HashSet, so later changes to the field's set do not reach what is
        // dispatched.
        pluginIdSet = new HashSet<>((Set<PluginId>) y.c(-7526094358444606280L, key).get(this));
        // A no-argument call on the shared set, made while the lock is still held.
        invokeUnwrapped(y.c(-7526094358444606280L, key).get(this), y.d(), y.d(-7528956251219554979L, key));
      }
      // Dispatches the copy outside the lock, so the dispatch does not hold the set's lock while
      // it runs.
      invokeUnwrapped(this, y.a(pluginIdSet, dispatchKey), y.d(-7528984084687367302L, key));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Throws the exception for a null argument, by the argument's position.
  private static void reportNullArgument(int index) {
    // Every decode call here passes the same seed as salt, so the table slot depends only on the
    // first argument.
    long seed = 52608357887198L;
    boolean fallbackMode = Flags.isFallbackMode();
    String msg = decodeString(696505980 + 17354, 696505980 + (char) -29452, (int)seed);
    Object[] args =
      new Object[] {(Object)decodeString(696505980 + 17355, 696505980 + 31732, (int)seed),
                    (Object)decodeString(696505980 + 17352, -696505980 + -(char) -30979, (int)seed),
                    null};
    // In fallback mode the third format argument stays null.
    if (!fallbackMode)
      switch (index) {
        // Position 1 picks one entry, and any other position, including 0, picks another.
        case 1: args[2] = (Object)decodeString(696505980 + 17350, -696505980 + -(char) -26216 , (int)seed);
          break;
        default: args[2] = (Object)decodeString(696505980 + 17353, -696505980 + -28397 , (int)seed);
      }

    // Always throws, so the method never returns normally.
    throw new IllegalArgumentException(String.format(msg, args));

  }

  // Invokes the method and rethrows the exception thrown by the invoked code itself.
  private static Object invokeUnwrapped(Object target, Object[] args, Method method) throws Throwable {
    try {
      // For a static method the target is null, as Method.invoke allows.
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      // Unwrapping means callers see the invoked code's own exception; reflection errors such as
      // IllegalAccessException pass through unchanged.
      throw e.getTargetException();
    }
  }

  /**
   * Lets checked exceptions escape without being declared, because the cast to T is erased and no
   * check happens at run time.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // It never returns; the RuntimeException return type only lets callers write throw
    // sneakyThrow(e), which satisfies the compiler's flow checks.
    throw (T) thrown;
  }


  /**
   * Raw entries filled once by the static initializer and read only by decodeString.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache with the same five slots; a null entry means it has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Decodes and caches one entry of the string table.
  private static String decodeString(int slot, int seed, int salt) {
    int maskMod = 65535;
    int mask = 256;
    // Slot, salt and a constant are XORed and masked to 16 bits; the result must fall within the
    // five-entry table or the array access throws.
    int index = (slot ^ salt ^ 0xfffff698) & maskMod;
    // Each slot is decoded on first use only; later calls return the cached string, whatever seed
    // they pass.
    if (decodedStrings[index] == null) {
      // Works on a copy of the chars, so the raw table entry is left unchanged.
      char[] buffer = encodedStrings[index].toCharArray();
      int shift;
      // The low byte of the first char picks one shift from a 256-way table; the default branch
      // covers the value 255.
      switch (buffer[0] & 255) {
        case 0:
          shift = 205;
          break;

        case 1:
          shift = 136;
          break;

        case 2:
          shift = 185;
          break;

        case 3:
          shift = 7;
          break;

        case 4:
          shift = 18;
          break;

        case 5:
          shift = 157;
          break;

        case 6:
          shift = 135;
          break;

        case 7:
          shift = 255;
          break;

        case 8:
          shift = 89;
          break;

        case 9:
          shift = 14;
          break;

        case 10:
          shift = 159;
          break;

        case 11:
          shift = 78;
          break;

        case 12:
          shift = 155;
          break;

        case 13:
          shift = 193;
          break;

        case 14:
          shift = 90;
          break;

        case 15:
          shift = 13;
          break;

        case 16:
          shift = 44;
          break;

        case 17:
          shift = 93;
          break;

        case 18:
          shift = 54;
          break;

        case 19:
          shift = 111;
          break;

        case 20:
          shift = 206;
          break;

        case 21:
          shift = 250;
          break;

        case 22:
          shift = 232;
          break;

        case 23:
          shift = 114;
          break;

        case 24:
          shift = 168;
          break;

        case 25:
          shift = 217;
          break;

        case 26:
          shift = 21;
          break;

        case 27:
          shift = 175;
          break;

        case 28:
          shift = 234;
          break;

        case 29:
          shift = 2;
          break;

        case 30:
          shift = 150;
          break;

        case 31:
          shift = 183;
          break;

        case 32:
          shift = 99;
          break;

        case 33:
          shift = 46;
          break;

        case 34:
          shift = 55;
          break;

        case 35:
          shift = 52;
          break;

        case 36:
          shift = 70;
          break;

        case 37:
          shift = 235;
          break;

        case 38:
          shift = 253;
          break;

        case 39:
          shift = 220;
          break;

        case 40:
          shift = 120;
          break;

        case 41:
          shift = 51;
          break;

        case 42:
          shift = 200;
          break;

        case 43:
          shift = 17;
          break;

        case 44:
          shift = 237;
          break;

        case 45:
          shift = 45;
          break;

        case 46:
          shift = 103;
          break;

        case 47:
          shift = 240;
          break;

        case 48:
          shift = 79;
          break;

        case 49:
          shift = 169;
          break;

        case 50:
          shift = 41;
          break;

        case 51:
          shift = 151;
          break;

        case 52:
          shift = 86;
          break;

        case 53:
          shift = 230;
          break;

        case 54:
          shift = 216;
          break;

        case 55:
          shift = 59;
          break;

        case 56:
          shift = 178;
          break;

        case 57:
          shift = 215;
          break;

        case 58:
          shift = 33;
          break;

        case 59:
          shift = 153;
          break;

        case 60:
          shift = 27;
          break;

        case 61:
          shift = 248;
          break;

        case 62:
          shift = 43;
          break;

        case 63:
          shift = 101;
          break;

        case 64:
          shift = 109;
          break;

        case 65:
          shift = 30;
          break;

        case 66:
          shift = 119;
          break;

        case 67:
          shift = 24;
          break;

        case 68:
          shift = 142;
          break;

        case 69:
          shift = 147;
          break;

        case 70:
          shift = 125;
          break;

        case 71:
          shift = 208;
          break;

        case 72:
          shift = 42;
          break;

        case 73:
          shift = 25;
          break;

        case 74:
          shift = 190;
          break;

        case 75:
          shift = 23;
          break;

        case 76:
          shift = 130;
          break;

        case 77:
          shift = 110;
          break;

        case 78:
          shift = 63;
          break;

        case 79:
          shift = 165;
          break;

        case 80:
          shift = 223;
          break;

        case 81:
          shift = 233;
          break;

        case 82:
          shift = 20;
          break;

        case 83:
          shift = 87;
          break;

        case 84:
          shift = 228;
          break;

        case 85:
          shift = 64;
          break;

        case 86:
          shift = 84;
          break;

        case 87:
          shift = 221;
          break;

        case 88:
          shift = 134;
          break;

        case 89:
          shift = 161;
          break;

        case 90:
          shift = 108;
          break;

        case 91:
          shift = 97;
          break;

        case 92:
          shift = 192;
          break;

        case 93:
          shift = 231;
          break;

        case 94:
          shift = 28;
          break;

        case 95:
          shift = 61;
          break;

        case 96:
          shift = 29;
          break;

        case 97:
          shift = 60;
          break;

        case 98:
          shift = 82;
          break;

        case 99:
          shift = 181;
          break;

        case 100:
          shift = 102;
          break;

        case 101:
          shift = 201;
          break;

        case 102:
          shift = 189;
          break;

        case 103:
          shift = 164;
          break;

        case 104:
          shift = 174;
          break;

        case 105:
          shift = 156;
          break;

        case 106:
          shift = 167;
          break;

        case 107:
          shift = 117;
          break;

        case 108:
          shift = 197;
          break;

        case 109:
          shift = 15;
          break;

        case 110:
          shift = 57;
          break;

        case 111:
          shift = 214;
          break;

        case 112:
          shift = 98;
          break;

        case 113:
          shift = 218;
          break;

        case 114:
          shift = 226;
          break;

        case 115:
          shift = 92;
          break;

        case 116:
          shift = 94;
          break;

        case 117:
          shift = 177;
          break;

        case 118:
          shift = 207;
          break;

        case 119:
          shift = 76;
          break;

        case 120:
          shift = 212;
          break;

        case 121:
          shift = 209;
          break;

        case 122:
          shift = 131;
          break;

        case 123:
          shift = 246;
          break;

        case 124:
          shift = 6;
          break;

        case 125:
          shift = 81;
          break;

        case 126:
          shift = 96;
          break;

        case 127:
          shift = 50;
          break;

        case 128:
          shift = 49;
          break;

        case 129:
          shift = 173;
          break;

        case 130:
          shift = 204;
          break;

        case 131:
          shift = 123;
          break;

        case 132:
          shift = 85;
          break;

        case 133:
          shift = 180;
          break;

        case 134:
          shift = 126;
          break;

        case 135:
          shift = 121;
          break;

        case 136:
          shift = 141;
          break;

        case 137:
          shift = 140;
          break;

        case 138:
          shift = 105;
          break;

        case 139:
          shift = 187;
          break;

        case 140:
          shift = 154;
          break;

        case 141:
          shift = 72;
          break;

        case 142:
          shift = 160;
          break;

        case 143:
          shift = 36;
          break;

        case 144:
          shift = 158;
          break;

        case 145:
          shift = 179;
          break;

        case 146:
          shift = 112;
          break;

        case 147:
          shift = 56;
          break;

        case 148:
          shift = 68;
          break;

        case 149:
          shift = 211;
          break;

        case 150:
          shift = 227;
          break;

        case 151:
          shift = 195;
          break;

        case 152:
          shift = 83;
          break;

        case 153:
          shift = 26;
          break;

        case 154:
          shift = 95;
          break;

        case 155:
          shift = 71;
          break;

        case 156:
          shift = 107;
          break;

        case 157:
          shift = 75;
          break;

        case 158:
          shift = 4;
          break;

        case 159:
          shift = 39;
          break;

        case 160:
          shift = 122;
          break;

        case 161:
          shift = 22;
          break;

        case 162:
          shift = 143;
          break;

        case 163:
          shift = 184;
          break;

        case 164:
          shift = 129;
          break;

        case 165:
          shift = 222;
          break;

        case 166:
          shift = 77;
          break;

        case 167:
          shift = 66;
          break;

        case 168:
          shift = 40;
          break;

        case 169:
          shift = 37;
          break;

        case 170:
          shift = 139;
          break;

        case 171:
          shift = 245;
          break;

        case 172:
          shift = 124;
          break;

        case 173:
          shift = 239;
          break;

        case 174:
          shift = 11;
          break;

        case 175:
          shift = 104;
          break;

        case 176:
          shift = 244;
          break;

        case 177:
          shift = 113;
          break;

        case 178:
          shift = 203;
          break;

        case 179:
          shift = 186;
          break;

        case 180:
          shift = 115;
          break;

        case 181:
          shift = 199;
          break;

        case 182:
          shift = 146;
          break;

        case 183:
          shift = 133;
          break;

        case 184:
          shift = 196;
          break;

        case 185:
          shift = 148;
          break;

        case 186:
          shift = 213;
          break;

        case 187:
          shift = 128;
          break;

        case 188:
          shift = 34;
          break;

        case 189:
          shift = 247;
          break;

        case 190:
          shift = 170;
          break;

        case 191:
          shift = 254;
          break;

        case 192:
          shift = 8;
          break;

        case 193:
          shift = 144;
          break;

        case 194:
          shift = 241;
          break;

        case 195:
          shift = 31;
          break;

        case 196:
          shift = 1;
          break;

        case 197:
          shift = 88;
          break;

        case 198:
          shift = 74;
          break;

        case 199:
          shift = 163;
          break;

        case 200:
          shift = 198;
          break;

        case 201:
          shift = 32;
          break;

        case 202:
          shift = 65;
          break;

        case 203:
          shift = 91;
          break;

        case 204:
          shift = 166;
          break;

        case 205:
          shift = 12;
          break;

        case 206:
          shift = 35;
          break;

        case 207:
          shift = 116;
          break;

        case 208:
          shift = 47;
          break;

        case 209:
          shift = 9;
          break;

        case 210:
          shift = 62;
          break;

        case 211:
          shift = 80;
          break;

        case 212:
          shift = 132;
          break;

        case 213:
          shift = 191;
          break;

        case 214:
          shift = 225;
          break;

        case 215:
          shift = 0;
          break;

        case 216:
          shift = 242;
          break;

        case 217:
          shift = 149;
          break;

        case 218:
          shift = 58;
          break;

        case 219:
          shift = 188;
          break;

        case 220:
          shift = 137;
          break;

        case 221:
          shift = 172;
          break;

        case 222:
          shift = 243;
          break;

        case 223:
          shift = 53;
          break;

        case 224:
          shift = 152;
          break;

        case 225:
          shift = 171;
          break;

        case 226:
          shift = 219;
          break;

        case 227:
          shift = 118;
          break;

        case 228:
          shift = 251;
          break;

        case 229:
          shift = 145;
          break;

        case 230:
          shift = 73;
          break;

        case 231:
          shift = 176;
          break;

        case 232:
          shift = 210;
          break;

        case 233:
          shift = 138;
          break;

        case 234:
          shift = 106;
          break;

        case 235:
          shift = 3;
          break;

        case 236:
          shift = 19;
          break;

        case 237:
          shift = 236;
          break;

        case 238:
          shift = 182;
          break;

        case 239:
          shift = 162;
          break;

        case 240:
          shift = 194;
          break;

        case 241:
          shift = 252;
          break;

        case 242:
          shift = 16;
          break;

        case 243:
          shift = 48;
          break;

        case 244:
          shift = 249;
          break;

        case 245:
          shift = 10;
          break;

        case 246:
          shift = 38;
          break;

        case 247:
          shift = 238;
          break;

        case 248:
          shift = 224;
          break;

        case 249:
          shift = 5;
          break;

        case 250:
          shift = 202;
          break;

        case 251:
          shift = 229;
          break;

        case 252:
          shift = 127;
          break;

        case 253:
          shift = 100;
          break;

        case 254:
          shift = 67;
          break;

        default:
          shift = 69;
          break;
      }
      // Both keys come from the same mixed value: the low key from bits 0-7, the high key from
      // bits 8-15.
      int mixed = seed ^ salt;
      // Adding mask before the modulo keeps the key non-negative, because Java's % keeps the sign:
      // with a low byte of 5 and shift 20, (5 - 20 + 256) % 256 = 241, where -15 % 256 would give
      // -15.
      int lowKey = ((mixed & 255) - shift + mask) % mask;
      // Same rule for bits 8-15, which the shift by 8 moves down into byte range first.
      int highKey = (((mixed & 65535) >>> 8) - shift + mask) % mask;
      // even positions use the low key, odd positions the high key
      for (int i = 0; i < buffer.length; ++i) {
        if (i % 2 == 0) {
          buffer[i] = (char)(buffer[i] ^ lowKey);
          // The low key is rotated right by 3 within 8 bits and XORed with the char just decoded,
          // so each key depends on the previous output: a key of 1 rotates to 32 before the XOR.
          lowKey = ((lowKey >>> 3 | lowKey << 5) ^ buffer[i]) & 255;
          continue;
        }
        buffer[i] = (char)(buffer[i] ^ highKey);
        // Odd positions update the high key the same way; the 8-bit mask is applied as a separate
        // step.
        highKey = (highKey >>> 3 | highKey << 5) ^ buffer[i];
        highKey = highKey & 255;
      }
      // Interning means repeated lookups of one slot yield the same String instance.
      decodedStrings[index] = new String(buffer).intern();
    }
    return decodedStrings[index];
  }


  // Fills the string table from two length-prefixed blocks, each with its own key.
  static {
    // Five entries, matching the size of decodedStrings below.
    String[] strings = new String[5];
    int stringsIndex = 0;

    String blackBox = "";
    int dropSize = "".length();
    // The first block's length is fixed here; later lengths come from the data itself.
    int size = 62;
    // Starts at -1 so the pre-increment below makes the first block begin at index 0.
    int blackBoxIndex = -1;
    int keyIndex = 46;
    boolean secondBlock = false;

    while (true) {
      // Trace: the first pass reads 0 to 62; if more data follows, the char at 62 is the next
      // length, and the pre-increment starts the next block at 63, skipping that length char.
      String block = blackBox.substring(++blackBoxIndex, blackBoxIndex + size);

      char[] blockBuffer = block.toCharArray();
      int bufferSize = blockBuffer.length;
      int j = 0;
      do {
        int keyValue;
        // Each char is XORed with keyIndex combined with one of seven values that repeat every
        // seven positions.
        switch (j % 7) {
          case 0:
            keyValue = 92;
            break;

          case 1:
            keyValue = 91;
            break;

          case 2:
            keyValue = 111;
            break;

          case 3:
            keyValue = 54;
            break;

          case 4:
            keyValue = 113;
            break;

          case 5:
            keyValue = 87;
            break;

          default:
            keyValue = 53;
            break;
        }
        blockBuffer[j] = (char) (blockBuffer[j] ^ (keyIndex ^ keyValue));
        j++;
      } while (j < bufferSize);

      // stringsIndex grows by one per block read, so the total number of blocks must not exceed
      // five.
      strings[stringsIndex++] = new String(blockBuffer).intern();

      blackBoxIndex = (blackBoxIndex + size);
      // A length char is read only while data remains; otherwise the current block source is
      // finished.
      if (blackBoxIndex < dropSize) {
        size = blackBox.charAt(blackBoxIndex);
        continue;
      }
      // After the second source is finished, the loop ends.
      if (secondBlock) {
        break;
      }
      // Switch to the second source with its own start length, a reset index and a different key,
      // then read from it.
      blackBox = "";
      dropSize = "".length();
      size = 12;
      blackBoxIndex = -1;
      keyIndex = 126;
      secondBlock = true;
    }
    // Assigned once here, after every block has been read.
    encodedStrings = strings;
    decodedStrings = new String[5];
  }
}
