/*
 * Keeps the latest value for each Flags key together with a list of change listeners per key,
 * forming a small observable store behind the SessionCallbacks interface. put records a value and
 * notifies that key's listeners unless the new value equals the old one. subscribe registers a
 * listener and replays the current value at once; link, mapTo and combine are built from
 * subscribe, getValue and put, and each returns a ProxyResult whose cancel removes the listeners
 * it added. The values and listeners maps are the state all instance methods share, while error
 * text for fail comes from a static string pool filled by the static initializer and decoded on
 * demand by decrypt.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.proxy.Context;
import com.intellij.openapi.util.Pair;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Each instance owns its own values and listeners maps, so separate stores never see each other's
 * keys; only keyPrefix and the string pool are static and shared.
 */
public class ReflectiveStore implements SessionCallbacks {
  /**
   * A null delegate goes to fail(0), which ends in a throw on every path, so the delegate field is
   * assigned only when a Context was actually given.
   */
  public ReflectiveStore(@NotNull Context delegate, char keyHigh, int keyMiddle, char keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    if (delegate == null) {
      fail(0);
    }
    this.delegate = delegate;
  }

  @Override
  @NotNull
  public Context getNode(long key) {
    // Returns the Context supplied to the constructor; no copy or lookup takes place.
    Context node = delegate;

    // fail(1) raises IllegalStateException, which the IllegalArgumentException catch below does
    // not intercept, so it reaches the caller unchanged.
    if (key >= 0L && node == null) {
      try {
        fail(1);
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    }

    return node;
  }

  /**
   * Registers resultProcessor for flags and returns a handle that unregisters it; if a value is
   * already stored, the processor is called once, synchronously, before subscribe returns.
   */
  @Override
  public ProxyResult subscribe(final Flags flags, final Consumer resultProcessor, char keyHigh, int keyMiddle, char keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;

    // One CopyOnWriteArrayList per key is created on first use and stays in the map even after
    // every listener has cancelled; copy-on-write lets put iterate a snapshot while listeners are
    // added or removed during delivery.
    final List processors = listeners.computeIfAbsent(flags, (m) -> {
      return new CopyOnWriteArrayList<>();
    });
    // Adding the same Consumer twice registers it twice, so it receives each value twice until
    // both registrations are cancelled.
    processors.add(resultProcessor);
    // Reads the stored entry after the listener is added, so the replay below uses whatever value
    // is current at that moment.
    Ref2 value = values.get(flags);
    // A char is never negative, so the keyLow test always passes and only the presence of a stored
    // entry decides whether the replay happens.
    try {
      // Hand the current value to the new listener right away
      if (keyLow >= '\0' && value != null) {
        resultProcessor.accept(value.value);
      }
    } catch (IllegalArgumentException e) {
      throw unwrap(e);
    }

    // The handle captures this exact list, and List.remove drops only the first matching
    // occurrence, so with duplicate registrations each cancel removes one of them.
    return () -> {
      long key4 = 12180428541523L;
      processors.remove(resultProcessor);
    };
  }

  /**
   * Emits a Pair of (flagsOne value, flagsTwo value) whenever either key changes, reading the
   * other side's current value from the store. If both keys already hold values when link is
   * called, say 1 and 2, resultProcessor receives (1, 2) twice at once, first from the replay on
   * flagsOne and then from the replay on flagsTwo.
   */
  @Override
  public ProxyResult link(Flags flagsOne, Flags flagsTwo, long key, final Consumer resultProcessor) {
    // The derived key is split into its top 16 bits, middle 32 bits and low 16 bits to match the
    // char, int, char parameters that subscribe takes.
    long derivedKey = key ^ 0x1568f61bcba5L;
    int keyHigh = (int) (derivedKey >>> 48);
    int keyMiddle = (int) (derivedKey << 16 >>> 32);
    int keyLow = (int) (derivedKey << 48 >>> 48);
    // Triggered by flagsOne, so the incoming value goes in the first slot; if flagsTwo has never
    // been set, the second slot is null.
    final Consumer firstProcessor = (o1) -> {
      long key2 = 96461404847624L;
      Object other = this.getValue(key2 ^ 0x224496fd494L, flagsTwo);
      Pair pr = new Pair(o1, other);
      resultProcessor.accept(pr);
    };
    // Mirror of the first processor: the incoming flagsTwo value goes second and the current
    // flagsOne value first, so the Pair order is the same no matter which key fired.
    Consumer secondProcessor = (o1) -> {
      long key2 = 85132616522976L;
      Object other = this.getValue(key2 ^ 0x18f219f7367cL, flagsOne);
      Pair pr = new Pair(other, o1);
      resultProcessor.accept(pr);
    };
    // The two subscriptions run in this order, which fixes the order of the replayed pairs
    // described above.
    final ProxyResult firstLink = this.subscribe(flagsOne, firstProcessor, (char) keyHigh, keyMiddle, (char) keyLow);
    final ProxyResult secondLink = this.subscribe(flagsTwo, secondProcessor, (char) keyHigh, keyMiddle, (char) keyLow);
    // Cancels both subscriptions together; neither can be cancelled alone through this handle.
    return () -> {
      long key2 = 117691448784413L;
      firstLink.cancel();
      secondLink.cancel();
    };
  }

  /**
   * Stores value under flags and, on the normal path, forwards it to every listener of that key in
   * registration order, synchronously on the caller's thread.
   */
  @Override
  public void put(final Flags flags, long key, Object value) {
    // Read before the map is touched, so the branch taken below is fixed for the whole call.
    boolean bypass = Flags.isBypassed();

    // The new entry replaces the old one before the equality check, so an equal value still swaps
    // in a fresh Ref2 even though nobody is notified.
    Ref2 previous = values.put(flags, new Ref2(value));
    Object target;
    if (bypass) {
      target = previous;
    } else {
      // Listeners are only told about a real change
      if (previous != null) {
        // Equality uses Objects.equals, so null followed by null also counts as no change; the
        // very first put for a key always notifies, including a put of null.
        Object oldValue = previous.value;
        if (Objects.equals(oldValue, value)) {
          return;
        }
      }
      // A key with no listeners yields an empty list, so the forEach below does nothing rather
      // than failing.
      target = this.listeners.getOrDefault(flags, Collections.emptyList());
    }

    ((List<Consumer>) target).forEach((p) -> {
      long key3 = 83308260806562L;
      p.accept(value);
    });
  }

  /**
   * Yields null when flags has no entry; otherwise it yields whatever Ref2.get returns, with a
   * null result from it also giving null, so callers cannot tell an unset key from a stored null.
   */
  @Override
  public Object getValue(long key, Flags flags) {
    Ref2 ref = values.get(flags);
    Optional<Ref2> holder = Optional.ofNullable(ref);
    return holder.map(Ref2::get).orElse(null);
  }

  /**
   * Keeps target equal to transform(source value) for as long as the returned handle is active. If
   * source already holds 3 and transform doubles its input, target becomes 6 before mapTo returns;
   * after cancel, target keeps its last value.
   */
  @Override
  public ProxyResult mapTo(Flags target, Flags source, Function transform, long key) {
    long derivedKey = key ^ 0x12393231d441L;

    // Writes through put, so target's own listeners fire only when the transformed value differs
    // from what target already holds.
    Consumer sdf = (p) -> {
      long key3 = 25242285348390L;
      long putKey = key3 ^ 0x6deed49d52d5L;
      Object transformed = transform.apply(p);
      this.put(target, putKey, transformed);
    };
    // Splits the derived key into 16, 32 and 16 bit pieces, as link does, for subscribe's
    // parameters.
    return this.subscribe(source, sdf, (char) (int) (derivedKey >>> 48), (int) (derivedKey << 16 >>> 32), (char) (int) (derivedKey << 48 >>> 48));
  }

  /**
   * Keeps resultFlags equal to transform(value of flagsA, value of flagsB), recomputed whenever
   * either input changes, with the side that has not been set passed as null.
   */
  @Override
  public ProxyResult combine(Flags resultFlags, Flags flagsA, Flags flagsB, long key, final BiFunction transform) {
    long derivedKey = key ^ 0x228b0f66758cL;
    int keyHigh = (int) (derivedKey >>> 48);
    int keyMiddle = (int) (derivedKey << 16 >>> 32);
    int keyLow = (int) (derivedKey << 48 >>> 48);
    // Fired by flagsA, so its new value is the first transform argument and flagsB's current value
    // the second.
    Consumer a = (o1) -> {
      long key2 = 113369439741057L;
      long key1 = key2 ^ 0x32848385ce1dL;
      long key3 = key2 ^ 0x1c0018c1e072L;
      Object other = this.getValue(key1, flagsB);
      Object apply = transform.apply(o1, other);
      this.put(resultFlags, key3, apply);
    };
    // Fired by flagsB; argument order stays (flagsA, flagsB), so transform always sees A first
    // whichever key changed.
    Consumer b = (o1) -> {
      long key2 = 116867834684281L;
      long key1 = key2 ^ 0x3fd50b6f49e5L;
      long key3 = key2 ^ 0x1151902b678aL;
      Object other = this.getValue(key1, flagsA);
      Object apply = transform.apply(other, o1);
      this.put(resultFlags, key3, apply);
    };
    // With both inputs already set, transform runs twice during combine, but the second put is
    // skipped for listeners if it returns an equal result.
    final ProxyResult firstLink = this.subscribe(flagsA, a, (char) keyHigh, keyMiddle, (char) keyLow);
    final ProxyResult secondLink = this.subscribe(flagsB, b, (char) keyHigh, keyMiddle, (char) keyLow);
    // Cancelling stops further recomputation; resultFlags keeps the last combined value.
    return () -> {
      long key2 = 51940069277286L;
      firstLink.cancel();
      secondLink.cancel();
    };
  }

  /**
   * Returns its argument unchanged, so every catch that rethrows through it rethrows the very same
   * exception object.
   */
  private static IllegalArgumentException unwrap(IllegalArgumentException exception) {
    return exception;
  }

  /**
   * Decodes the pooled entry chosen by key and seed, caching the result so each entry is decoded
   * at most once. The index is key ^ seed ^ 0x1dd7 cut to 16 bits, and it must land in 0 to 6
   * because both arrays hold 7 entries.
   */
  private static String decrypt(int key, int value, int seed) {
    int index = key ^ seed ^ 0x1dd7;
    index &= 65535;

    // A null slot means not decoded yet; later calls return the cached interned string without
    // decoding again.
    if (decodedStrings[index] == null) {
      char[] symbols = encodedStrings[index].toCharArray();
      int varHash;
      // The low byte of the entry's first char picks one byte from this 256-way table; that byte
      // is subtracted from both rolling keys below.
      switch ((int) symbols[0] & 255) {
        case 0:
          varHash = 206;
          break;
        case 1:
          varHash = 64;
          break;
        case 2:
          varHash = 194;
          break;
        case 3:
          varHash = 58;
          break;
        case 4:
          varHash = 215;
          break;
        case 5:
          varHash = 242;
          break;
        case 6:
          varHash = 117;
          break;
        case 7:
          varHash = 37;
          break;
        case 8:
          varHash = 245;
          break;
        case 9:
          varHash = 89;
          break;
        case 10:
          varHash = 105;
          break;
        case 11:
          varHash = 143;
          break;
        case 12:
          varHash = 116;
          break;
        case 13:
          varHash = 186;
          break;
        case 14:
          varHash = 113;
          break;
        case 15:
          varHash = 151;
          break;
        case 16:
          varHash = 6;
          break;
        case 17:
          varHash = 93;
          break;
        case 18:
          varHash = 125;
          break;
        case 19:
          varHash = 220;
          break;
        case 20:
          varHash = 54;
          break;
        case 21:
          varHash = 197;
          break;
        case 22:
          varHash = 49;
          break;
        case 23:
          varHash = 77;
          break;
        case 24:
          varHash = 46;
          break;
        case 25:
          varHash = 210;
          break;
        case 26:
          varHash = 3;
          break;
        case 27:
          varHash = 47;
          break;
        case 28:
          varHash = 112;
          break;
        case 29:
          varHash = 233;
          break;
        case 30:
          varHash = 100;
          break;
        case 31:
          varHash = 229;
          break;
        case 32:
          varHash = 184;
          break;
        case 33:
          varHash = 41;
          break;
        case 34:
          varHash = 230;
          break;
        case 35:
          varHash = 62;
          break;
        case 36:
          varHash = 80;
          break;
        case 37:
          varHash = 33;
          break;
        case 38:
          varHash = 132;
          break;
        case 39:
          varHash = 128;
          break;
        case 40:
          varHash = 171;
          break;
        case 41:
          varHash = 164;
          break;
        case 42:
          varHash = 45;
          break;
        case 43:
          varHash = 2;
          break;
        case 44:
          varHash = 107;
          break;
        case 45:
          varHash = 39;
          break;
        case 46:
          varHash = 17;
          break;
        case 47:
          varHash = 7;
          break;
        case 48:
          varHash = 36;
          break;
        case 49:
          varHash = 95;
          break;
        case 50:
          varHash = 140;
          break;
        case 51:
          varHash = 24;
          break;
        case 52:
          varHash = 131;
          break;
        case 53:
          varHash = 43;
          break;
        case 54:
          varHash = 255;
          break;
        case 55:
          varHash = 73;
          break;
        case 56:
          varHash = 70;
          break;
        case 57:
          varHash = 87;
          break;
        case 58:
          varHash = 222;
          break;
        case 59:
          varHash = 120;
          break;
        case 60:
          varHash = 129;
          break;
        case 61:
          varHash = 177;
          break;
        case 62:
          varHash = 85;
          break;
        case 63:
          varHash = 96;
          break;
        case 64:
          varHash = 148;
          break;
        case 65:
          varHash = 60;
          break;
        case 66:
          varHash = 31;
          break;
        case 67:
          varHash = 110;
          break;
        case 68:
          varHash = 91;
          break;
        case 69:
          varHash = 236;
          break;
        case 70:
          varHash = 178;
          break;
        case 71:
          varHash = 155;
          break;
        case 72:
          varHash = 44;
          break;
        case 73:
          varHash = 156;
          break;
        case 74:
          varHash = 246;
          break;
        case 75:
          varHash = 101;
          break;
        case 76:
          varHash = 106;
          break;
        case 77:
          varHash = 12;
          break;
        case 78:
          varHash = 163;
          break;
        case 79:
          varHash = 149;
          break;
        case 80:
          varHash = 219;
          break;
        case 81:
          varHash = 249;
          break;
        case 82:
          varHash = 121;
          break;
        case 83:
          varHash = 207;
          break;
        case 84:
          varHash = 180;
          break;
        case 85:
          varHash = 169;
          break;
        case 86:
          varHash = 74;
          break;
        case 87:
          varHash = 175;
          break;
        case 88:
          varHash = 161;
          break;
        case 89:
          varHash = 158;
          break;
        case 90:
          varHash = 66;
          break;
        case 91:
          varHash = 16;
          break;
        case 92:
          varHash = 154;
          break;
        case 93:
          varHash = 160;
          break;
        case 94:
          varHash = 14;
          break;
        case 95:
          varHash = 179;
          break;
        case 96:
          varHash = 90;
          break;
        case 97:
          varHash = 150;
          break;
        case 98:
          varHash = 231;
          break;
        case 99:
          varHash = 226;
          break;
        case 100:
          varHash = 166;
          break;
        case 101:
          varHash = 19;
          break;
        case 102:
          varHash = 211;
          break;
        case 103:
          varHash = 237;
          break;
        case 104:
          varHash = 252;
          break;
        case 105:
          varHash = 251;
          break;
        case 106:
          varHash = 216;
          break;
        case 107:
          varHash = 71;
          break;
        case 108:
          varHash = 253;
          break;
        case 109:
          varHash = 61;
          break;
        case 110:
          varHash = 124;
          break;
        case 111:
          varHash = 224;
          break;
        case 112:
          varHash = 88;
          break;
        case 113:
          varHash = 134;
          break;
        case 114:
          varHash = 97;
          break;
        case 115:
          varHash = 218;
          break;
        case 116:
          varHash = 27;
          break;
        case 117:
          varHash = 76;
          break;
        case 118:
          varHash = 94;
          break;
        case 119:
          varHash = 198;
          break;
        case 120:
          varHash = 228;
          break;
        case 121:
          varHash = 240;
          break;
        case 122:
          varHash = 86;
          break;
        case 123:
          varHash = 13;
          break;
        case 124:
          varHash = 111;
          break;
        case 125:
          varHash = 4;
          break;
        case 126:
          varHash = 18;
          break;
        case 127:
          varHash = 189;
          break;
        case 128:
          varHash = 227;
          break;
        case 129:
          varHash = 181;
          break;
        case 130:
          varHash = 147;
          break;
        case 131:
          varHash = 142;
          break;
        case 132:
          varHash = 83;
          break;
        case 133:
          varHash = 141;
          break;
        case 134:
          varHash = 202;
          break;
        case 135:
          varHash = 243;
          break;
        case 136:
          varHash = 103;
          break;
        case 137:
          varHash = 114;
          break;
        case 138:
          varHash = 190;
          break;
        case 139:
          varHash = 55;
          break;
        case 140:
          varHash = 8;
          break;
        case 141:
          varHash = 9;
          break;
        case 142:
          varHash = 10;
          break;
        case 143:
          varHash = 167;
          break;
        case 144:
          varHash = 153;
          break;
        case 145:
          varHash = 138;
          break;
        case 146:
          varHash = 79;
          break;
        case 147:
          varHash = 42;
          break;
        case 148:
          varHash = 69;
          break;
        case 149:
          varHash = 139;
          break;
        case 150:
          varHash = 204;
          break;
        case 151:
          varHash = 232;
          break;
        case 152:
          varHash = 11;
          break;
        case 153:
          varHash = 22;
          break;
        case 154:
          varHash = 144;
          break;
        case 155:
          varHash = 63;
          break;
        case 156:
          varHash = 20;
          break;
        case 157:
          varHash = 56;
          break;
        case 158:
          varHash = 146;
          break;
        case 159:
          varHash = 5;
          break;
        case 160:
          varHash = 98;
          break;
        case 161:
          varHash = 102;
          break;
        case 162:
          varHash = 15;
          break;
        case 163:
          varHash = 127;
          break;
        case 164:
          varHash = 81;
          break;
        case 165:
          varHash = 126;
          break;
        case 166:
          varHash = 104;
          break;
        case 167:
          varHash = 30;
          break;
        case 168:
          varHash = 135;
          break;
        case 169:
          varHash = 130;
          break;
        case 170:
          varHash = 123;
          break;
        case 171:
          varHash = 213;
          break;
        case 172:
          varHash = 136;
          break;
        case 173:
          varHash = 185;
          break;
        case 174:
          varHash = 108;
          break;
        case 175:
          varHash = 208;
          break;
        case 176:
          varHash = 165;
          break;
        case 177:
          varHash = 82;
          break;
        case 178:
          varHash = 26;
          break;
        case 179:
          varHash = 225;
          break;
        case 180:
          varHash = 75;
          break;
        case 181:
          varHash = 247;
          break;
        case 182:
          varHash = 159;
          break;
        case 183:
          varHash = 29;
          break;
        case 184:
          varHash = 244;
          break;
        case 185:
          varHash = 200;
          break;
        case 186:
          varHash = 34;
          break;
        case 187:
          varHash = 67;
          break;
        case 188:
          varHash = 174;
          break;
        case 189:
          varHash = 168;
          break;
        case 190:
          varHash = 109;
          break;
        case 191:
          varHash = 217;
          break;
        case 192:
          varHash = 122;
          break;
        case 193:
          varHash = 51;
          break;
        case 194:
          varHash = 84;
          break;
        case 195:
          varHash = 145;
          break;
        case 196:
          varHash = 28;
          break;
        case 197:
          varHash = 234;
          break;
        case 198:
          varHash = 203;
          break;
        case 199:
          varHash = 157;
          break;
        case 200:
          varHash = 239;
          break;
        case 201:
          varHash = 209;
          break;
        case 202:
          varHash = 152;
          break;
        case 203:
          varHash = 214;
          break;
        case 204:
          varHash = 115;
          break;
        case 205:
          varHash = 173;
          break;
        case 206:
          varHash = 196;
          break;
        case 207:
          varHash = 25;
          break;
        case 208:
          varHash = 183;
          break;
        case 209:
          varHash = 65;
          break;
        case 210:
          varHash = 50;
          break;
        case 211:
          varHash = 92;
          break;
        case 212:
          varHash = 182;
          break;
        case 213:
          varHash = 35;
          break;
        case 214:
          varHash = 201;
          break;
        case 215:
          varHash = 254;
          break;
        case 216:
          varHash = 48;
          break;
        case 217:
          varHash = 52;
          break;
        case 218:
          varHash = 40;
          break;
        case 219:
          varHash = 72;
          break;
        case 220:
          varHash = 238;
          break;
        case 221:
          varHash = 78;
          break;
        case 222:
          varHash = 53;
          break;
        case 223:
          varHash = 235;
          break;
        case 224:
          varHash = 32;
          break;
        case 225:
          varHash = 241;
          break;
        case 226:
          varHash = 57;
          break;
        case 227:
          varHash = 187;
          break;
        case 228:
          varHash = 99;
          break;
        case 229:
          varHash = 193;
          break;
        case 230:
          varHash = 23;
          break;
        case 231:
          varHash = 1;
          break;
        case 232:
          varHash = 21;
          break;
        case 233:
          varHash = 38;
          break;
        case 234:
          varHash = 162;
          break;
        case 235:
          varHash = 119;
          break;
        case 236:
          varHash = 133;
          break;
        case 237:
          varHash = 59;
          break;
        case 238:
          varHash = 176;
          break;
        case 239:
          varHash = 205;
          break;
        case 240:
          varHash = 170;
          break;
        case 241:
          varHash = 221;
          break;
        case 242:
          varHash = 195;
          break;
        case 243:
          varHash = 137;
          break;
        case 244:
          varHash = 191;
          break;
        case 245:
          varHash = 118;
          break;
        case 246:
          varHash = 212;
          break;
        case 247:
          varHash = 0;
          break;
        case 248:
          varHash = 248;
          break;
        case 249:
          varHash = 192;
          break;
        case 250:
          varHash = 199;
          break;
        case 251:
          varHash = 250;
          break;
        case 252:
          varHash = 223;
          break;
        case 253:
          varHash = 172;
          break;
        case 254:
          varHash = 188;
          break;
        default:
          varHash = 68;
      }

      int hash = varHash;
      // From here on seed is the combination of value and the caller's seed; its low two bytes
      // produce the two starting keys.
      seed = value ^ seed;
      // Subtracting and adding 256 keeps the key inside 0 to 255; for a low byte of 10 and a table
      // byte of 20, p1 = 10 - 20 + 256 = 246.
      int p1 = 255 & seed;
      p1 -= hash;
      if (p1 < 0) {
        p1 += 256;
      }

      // The second byte of the seed, adjusted the same way, becomes the key for odd positions.
      int p2 = (seed & '\uffff') >>> 8;
      p2 -= hash;
      if (p2 < 0) {
        p2 += 256;
      }

      // Even positions use p1 and odd positions use p2, each key evolving on its own from the
      // characters it has already decoded.
      for (int i = 0; i < symbols.length; ++i) {
        if (i % 2 == 0) {
          symbols[i] = (char) (symbols[i] ^ p1);
          // Within 8 bits this is a right rotation by 3 followed by XOR with the decoded char; for
          // p1 = 1, the rotation gives 32 before the XOR.
          p1 = ((p1 >>> 3 | p1 << 5) ^ symbols[i]) & 255;
        } else {
          symbols[i] = (char) (symbols[i] ^ p2);
          p2 = ((p2 >>> 3 | p2 << 5) ^ symbols[i]) & 255;
        }
      }

      // Interned and stored in the static cache shared by every instance.
      decodedStrings[index] = (new String(symbols)).intern();
    }

    return decodedStrings[index];
  }

  /**
   * keyPrefix is static, so a value set here is seen by every instance; the static initializer
   * resets it to null.
   */
  public static void setKeyPrefix(String key) {
    keyPrefix = key;
  }

  public static String getKeyPrefix() {
    return keyPrefix;
  }

  /**
   * Static and shared across instances, and read or written only through the two accessors above.
   */
  private static String keyPrefix;

  // Storage
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;
  /**
   * The Context passed to the constructor, returned as is by getNode.
   */
  private final Context delegate;
  /**
   * Per-key listener lists, created by subscribe and emptied by the handles it returns; the
   * entries themselves are never removed.
   */
  private final Map<Flags<?>, List<Consumer<?>>> listeners = new HashMap();
  /**
   * Latest value per key, wrapped in Ref2; entries are replaced by put and never removed, so a key
   * stays set once written.
   */
  private final Map<Flags<?>, Ref2<?>> values = new HashMap();

  // Encoded strings: two blocks of length-prefixed chunks, each chunk XOR-decoded with its block's mask
  static {
    // The pool holds 7 slots, matching decodedStrings and the 0 to 6 index range that decrypt
    // relies on.
    String[] pool = new String[7];
    int ix = 0;
    setKeyPrefix(null);
    String data = "";
    int dataLength = data.length();
    // The first chunk's length is given here; the length of each later chunk is read from the char
    // that follows the previous chunk.
    int chunkLength = '>';
    int position = -1;
    // Each block has its own mask; every char is XORed with the mask combined with a shift chosen
    // by its position within the chunk.
    int mask = 121;
    boolean lastBlock = false;

    while (true) {
      position++;
      // position starts one before the chunk, so the increment skips the length char that precedes
      // each chunk.
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int i = 0;
      do {
        int shift;
        // The shift repeats with period 7, restarting at the start of every chunk because i is
        // reset for each one.
        switch (i % 7) {
          case 0:
            shift = 127;
            break;
          case 1:
            shift = 104;
            break;
          case 2:
            shift = 70;
            break;
          case 3:
            shift = 50;
            break;
          case 4:
            shift = 60;
            break;
          case 5:
            shift = 119;
            break;
          default:
            shift = 7;
            break;
        }
        // XOR is its own inverse, so this undoes the masking that was applied when the data was
        // built.
        chars[i] = (char) (chars[i] ^ (mask ^ shift));
        i++;
      } while (i < chars.length);
      // Chunks fill the pool in order, first block before second; decrypt later indexes into this
      // same order.
      pool[ix++] = new String(chars).intern();

      // Reading another length char is possible only while unread data remains in the current
      // block.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The flag is set only after switching blocks, so the loop ends once the second block is
      // used up.
      if (lastBlock) {
        break;
      }
      // The second block starts from the same position scheme, with its own first chunk length and
      // mask.
      data = "";
      dataLength = data.length();
      chunkLength = '\t';
      position = -1;
      mask = 77;
      lastBlock = true;
    }

    // decodedStrings starts all null, so every entry is decoded lazily on its first use.
    encodedStrings = pool;
    decodedStrings = new String[7];
  }

  // Error handling: 0 for a missing constructor argument, 1 for a missing result
  private static void fail(int i) {
    // Cast to int, this value is the seed that every decrypt call below uses.
    long key = 68867228481914L;
    // Read once, this flag steers both the array size and which entries are filled below.
    boolean bypass = Flags.isBypassed();

    String problem;
    try {
      // The code selects a format template; each pair of numeric arguments resolves to one entry
      // in the string pool.
      if (i == 1) {
        problem = decrypt(1722915150 - (char) -2910, -1722915150 - -(char) -19244, (int) key);
      } else {
        problem = decrypt(1722915150 - (char) -2911, -1722915150 - -(char) -5354, (int) key);
      }
    } catch (IllegalArgumentException e) {
      throw unwrap(e);
    }

    Object[] args;
    try {
      // On the normal path, code 1 gets two format arguments and code 0 gets three.
      int size;
      if (bypass) {
        size = i;
      } else if (i == 1) {
        size = 2;
      } else {
        size = 3;
      }
      args = new Object[size];
      // On the normal path, code 1 fills slots 0 and 1 and code 0 fills slots 0, 1 and 2, so every
      // slot of the array is set before formatting.
      if (!bypass) {
        if (i == 1) {
          args[0] = decrypt(1722915150 - (char) -2912, -1722915150 - -(char) -8383, (int) key);
        } else {
          args[0] = decrypt(1722915150 - (char) -2913, -1722784080 + -(char) -439, (int) key);
        }
      }
      if (i != 1) {
        args[1] = decrypt(1722915150 - (char) -2907, -1722784080 + -(char) -1535, (int) key);
      }
      if (i == 1 || bypass) {
        args[1] = decrypt(1722915150 - (char) -2906, -1722784080 + -(char) -5791, (int) key);
      }
      if (i != 1) {
        args[2] = decrypt(1722915150 - (char) -2909, -1722915150 - -(char) -25031, (int) key);
      }
    } catch (IllegalArgumentException e) {
      throw unwrap(e);
    }

    // String.format ignores arguments that the template does not reference, so a template with
    // fewer placeholders still formats.
    String errorMessage = String.format(problem, args);
    // Code 1, used by getNode, raises IllegalStateException and any other code raises
    // IllegalArgumentException, so fail never returns normally.
    throw i == 1 ? new IllegalStateException(errorMessage) : new IllegalArgumentException(errorMessage);
  }
}
