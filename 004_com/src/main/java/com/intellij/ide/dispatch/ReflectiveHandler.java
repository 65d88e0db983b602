package com.intellij.ide.dispatch;

import com.intellij.cache.store.Probe;
import com.intellij.ide.activity.ActionEventSource;
import com.intellij.ide.activity.ComponentEntry;
import com.intellij.ide.activity.ConsentStore;
import com.intellij.ide.activity.cache.ReflectionHelper;
import com.intellij.ide.eventlog.stats.Event;
import com.intellij.ide.notification.ActionContext;
import com.intellij.ide.notification.ActionTarget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base handler whose wiring is done through reflective calls resolved from numeric keys.
 */
public abstract class ReflectiveHandler extends ReflectiveStateProxy {
  protected final @NotNull ComponentEntry owner;

  protected final ActionTarget registry;

  /** Set by the merge function: true when it kept the second value, false when it fell back to the first. */
  private boolean active;

  private static final String[] stringTable;
  private static final String[] stringCache;

  static {
    String[] decoded = new String[14];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    char chunkLength = '>';
    int pos = -1;
    outer:
    while (true) {
      int seed = 56;
      pos++;
      String chunk = data.substring(pos, pos + chunkLength);
      int stage = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int n = 0;
        // every chunk is xor-decoded at least once, then by position
        do {
          int mask;
          switch (n % 7) {
            case 0: mask = 86; break;
            case 1: mask = 125; break;
            case 2: mask = 34; break;
            case 3: mask = 23; break;
            case 4: mask = 69; break;
            case 5: mask = 107; break;
            default: mask = 73; break;
          }
          chars[n] = (char)(chars[n] ^ (seed ^ mask));
          n++;
        } while (n < chars.length);
        String value = new String(chars).intern();
        switch (stage) {
          case 0:
            decoded[count++] = value;
            if ((pos += chunkLength) < dataLength) {
              chunkLength = data.charAt(pos);
              break;
            }
            stringTable = decoded;
            stringCache = new String[14];
            break outer;
          default:
            decoded[count++] = value;
            if ((pos += chunkLength) < dataLength) {
              chunkLength = data.charAt(pos);
              continue outer;
            }
            data = "";
            dataLength = ""
              .length();
            chunkLength = '\u0007';
            pos = -1;
            break;
        }
        seed = 77;
        pos++;
        chunk = data.substring(pos, pos + chunkLength);
        stage = 0;
      }
    }
  }

  @SuppressWarnings("OverridableMethodCallDuringObjectConstruction")
  protected ReflectiveHandler(@NotNull ComponentEntry owner, @NotNull ActionEventSource providerFactory, @NotNull ActionTarget targetRegistry, @NotNull ActionContext context, long k) {
    super((char)((k ^ 0x4453081278b2L) >>> 48), (int)((k ^ 0x4453081278b2L) << 16 >>> 32), context, (int)((k ^ 0x4453081278b2L) << 48 >>> 48));

    int r71, r72, r73, r91, r92, r93, r101, r102, r103;
    long r2 = k ^ 0x7377b81cdec4L;
    r71 = (int)(r2 >>> 48); r72 = (int)(r2 << 16 >>> 32); r73 = (int)(r2 << 48 >>> 48);
    long r3 = k ^ 0x46c05e5b64efL;
    long r4 = k ^ 0x7a8da2d6a30dL;
    long r5 = k ^ 0x5430029f58f8L;
    r91 = (int)(r5 >>> 48); r92 = (int)(r5 << 16 >>> 32); r93 = (int)(r5 << 48 >>> 48);

    long r6 = k ^ 0x2473a4956580L;
    r101 = (int)(r6 >>> 48); r102 = (int)(r6 << 16 >>> 32); r103 = (int)(r6 << 48 >>> 48);

    if (owner == null) reportNull(0);
    if (providerFactory == null) reportNull(1);
    if (targetRegistry == null) reportNull(2);
    if (context == null) reportNull(3);

    try {
      this.owner = owner;
      this.registry = targetRegistry;
      Object[] O1 = ReflectionHelper.args(ReflectionHelper.field(1689020559893927034L, k).get(null), (char)r71, r72, r73, null);
      Method M1 = ReflectionHelper.method(1690140622410106042L, k);
      try {
        M1.invoke(this, O1);
      }
      catch (InvocationTargetException T5) {
        throw T5.getTargetException();
      }
      Object[] O21 = ReflectionHelper.args(ReflectionHelper.field(1658540294769199042L, k).get(null), (char)r71, r72, r73, null);
      Method M21 = ReflectionHelper.method(1690140622410106042L, k);
      try {
        M21.invoke(this, O21);
      }
      catch (InvocationTargetException T6) {
        throw T6.getTargetException();
      }
      Object[] O22 = ReflectionHelper.args(ReflectionHelper.field(1692853998567751710L, k).get(null), r3, null);
      Method M22 = ReflectionHelper.method(1728964999579668788L, k);
      try {
        M22.invoke(this, O22);
      }
      catch (InvocationTargetException T7) {
        throw T7.getTargetException();
      }
      Object[] O23 = ReflectionHelper.args(ReflectionHelper.field(1661789273311347399L, k).get(null), ReflectionHelper.field(1658540294769199042L, k).get(null), r4, ReflectionHelper.field(1689020559893927034L, k).get(null), (BiFunction<Item, Item, Item>)(left, right) -> {
        try {
          long s = 109157568503255L;
          int[] ends = ModelGuard.state();
          if (ends == null) return right;
          if (right != null) {
            ReflectionHelper.field(6456020377881988382L, s).setBoolean(this, true);
            return right;
          }
          ReflectionHelper.field(6456020377881988382L, s).setBoolean(this, false);
          return left;
        }
        catch (Throwable T) {
          throw rethrow(T);
        }
      });
      Method M23 = ReflectionHelper.method(1662882415925864640L, k);
      try {
        M23.invoke(this, O23);
      }
      catch (InvocationTargetException T9) {
        throw T9.getTargetException();
      }
      Object[] O24 = ReflectionHelper.args((char)r91, ReflectionHelper.field(1661789273311347399L, k).get(null), (Consumer<Item>)flag -> {
        try {
          long s = 119985505084969L;
          long r = s ^ 0x71d360db6d26L;
          int r7 = (int)(r >>> 48);
          int r8 = (int)(r << 16 >>> 32);
          int r9 = (int)(r << 48 >>> 48);
          if (flag != null) return;

          ModelGuard F;
          if (ReflectionHelper.field(-6744586622766532896L, s).getBoolean(this)) F = (ModelGuard)ReflectionHelper.field(-6588034097102674024L, s).get(null);
          else F = (ModelGuard)ReflectionHelper.field(-6564467904654052320L, s).get(null);
          Object[] O = ReflectionHelper.args(F, (char)r7, r8, r9, null);
          Method M = ReflectionHelper.method(-6586911017346664616L, s);
          try {
            M.invoke(this, O);
          }
          catch (InvocationTargetException T2) {
            throw T2.getTargetException();
          }
        }
        catch (Throwable T) {
          throw rethrow(T);
        }
      }, r92, r93);
      Method M11 = ReflectionHelper.method(1677311010054883920L, k);
      try {
        M11.invoke(this, O24);
      }
      catch (InvocationTargetException T10) {
        throw T10.getTargetException();
      }
      Object[] O25 = ReflectionHelper.args((char)r101, ReflectionHelper.field(1693325585914063090L, k).get(null), ReflectionHelper.field(1690449985625530212L, k).get(null), r102, r103, (Function<ActionEventSource, Holder>)this::resolveHolder);
      Method M12 = ReflectionHelper.method(1665691109168845062L, k);
      try {
        M12.invoke(this, O25);
      }
      catch (InvocationTargetException T11) {
        throw T11.getTargetException();
      }
      Object[] O26 = ReflectionHelper.args(ReflectionHelper.field(1690077275922829801L, k).get(null), r3, null);
      Method M13 = ReflectionHelper.method(1728964999579668788L, k);
      try {
        M13.invoke(this, O26);
      }
      catch (InvocationTargetException T12) {
        throw T12.getTargetException();
      }
      Object[] O27 = ReflectionHelper.args((char)r91, ReflectionHelper.field(1693325585914063090L, k).get(null), (Consumer<Holder>)cell -> {
        try {
          long s = 22416411876087L;
          long r = s ^ 0xd7dd819a785L;
          int r7 = (int)(r >>> 48);
          int r8 = (int)(r << 16 >>> 32);
          int r9 = (int)(r << 48 >>> 48);
          long ra = s ^ 0x47c07d385d64L;
          long rb = s ^ 0x3d27f1b02bd3L;
          int[] ends = ModelGuard.state();
          Object F = cell;
          if (ends != null) {
            Object[] O = ReflectionHelper.args((char)r7, r8, r9);
            Method M = ReflectionHelper.method(6359556453903507152L, s);
            boolean B;
            try {
              B = (Boolean)M.invoke(F, O);
            }
            catch (InvocationTargetException T1) {
              throw T1.getTargetException();
            }
            if (B) return;
            O = ReflectionHelper.args(ra);
            M = ReflectionHelper.method(6360181022039889070L, s);
            try {
              F = M.invoke(cell, O);
            }
            catch (InvocationTargetException T2) {
              throw T2.getTargetException();
            }
          }
          if (F != null) {
            Object[] O = ReflectionHelper.args(ReflectionHelper.field(6361378129146830549L, s).get(null), rb, null);
            Method M = ReflectionHelper.method(6395955234823003656L, s);
            try {
              M.invoke(this, O);
            }
            catch (InvocationTargetException T3) {
              throw T3.getTargetException();
            }
          }
        }
        catch (Throwable T) {
          throw rethrow(T);
        }
      }, r92, r93);
      Method M14 = ReflectionHelper.method(1677311010054883920L, k);
      try {
        M14.invoke(this, O27);
      }
      catch (InvocationTargetException T13) {
        throw T13.getTargetException();
      }
      Object[] O28 = ReflectionHelper.args((char)r101, ReflectionHelper.field(1280444239612786415L, k).get(null), ReflectionHelper.field(1690077275922829801L, k).get(null), r102, r103, (Function<Probe, Runnable>) flag -> flag == null ? null : () -> {
        try {
          long s = 95780643490405L;
          Object[] O = ReflectionHelper.args(s ^ 0x45376d8f0a01L);
          Method M = ReflectionHelper.method(5632532766070173532L, s);
          try {
            M.invoke(this, O);
          }
          catch (InvocationTargetException T1) {
            throw T1.getTargetException();
          }
        }
        catch (Throwable T) {
          throw rethrow(T);
        }
      });
      Method M15 = ReflectionHelper.method(1665691109168845062L, k);
      try {
        M15.invoke(this, O28);
      }
      catch (InvocationTargetException T14) {
        throw T14.getTargetException();
      }
      Object[] O29 = ReflectionHelper.args(ReflectionHelper.field(1690449985625530212L, k).get(null), r3, providerFactory);
      Method M16 = ReflectionHelper.method(1728964999579668788L, k);
      try {
        M16.invoke(this, O29);
      }
      catch (InvocationTargetException T15) {
        throw T15.getTargetException();
      }
      Object[] O30 = ReflectionHelper.args((char)r101, ReflectionHelper.field(1663910414039264048L, k).get(null), ReflectionHelper.field(1690449985625530212L, k).get(null), r102, r103, (Function<ActionEventSource, String>) o -> {
        try {
          long s = 60910361446998L;
          Object[] O = ReflectionHelper.args(o, s ^ 0x2b17642f92bbL, targetRegistry);
          Method M = ReflectionHelper.method(1015924274569181607L, s);
          try {
            return (String)M.invoke(null, O);
          }
          catch (InvocationTargetException T1) {
            throw T1.getTargetException();
          }
        }
        catch (Throwable T) {
          throw rethrow(T);
        }
      });
      Method M17 = ReflectionHelper.method(1665691109168845062L, k);
      try {
        M17.invoke(this, O30);
      }
      catch (InvocationTargetException T16) {
        throw T16.getTargetException();
      }
    }
    catch (Throwable T) {
      throw rethrow(T);
    }
  }

  /**
   * Resolves the holder for the given source.
   */
  protected final Holder<Probe> resolveHolder(@NotNull ActionEventSource sync) {
    try {
      long k = 85823028276196L;
      long k2 = k ^ 0x41bd37c1b535L;
      int[] ends = ModelGuard.state();
      if (ends != null && sync == null) {
        Object[] A = ReflectionHelper.args(4);
        Method M = ReflectionHelper.method(3434749229084550311L, k);
        try {
          M.invoke(null, A);
        }
        catch (InvocationTargetException T3) {
          throw T3.getTargetException();
        }
      }
      Object[] A1 = ReflectionHelper.args(sync, k2, ReflectionHelper.field(2977434909951561426L, k).get(this));
      Method M1 = ReflectionHelper.method(2884027644051369116L, k);
      Object O;
      try {
        O = M1.invoke(null, A1);
      }
      catch (InvocationTargetException T1) {
        throw T1.getTargetException();
      }
      Object[] A2 = ReflectionHelper.args(O);
      Method M2 = ReflectionHelper.method(2977320884083852366L, k);
      try {
        return (Holder<Probe>) M2.invoke(null, A2);
      }
      catch (InvocationTargetException T2) {
        throw T2.getTargetException();
      }
    }
    catch (Throwable T) {
      throw rethrow(T);
    }
  }

  /**
   * Looks up the value for the given source through the registry.
   */
  public static @Nullable Probe resolveValue(@NotNull ActionEventSource source, @NotNull long k, @NotNull ActionTarget registry) {
    try {
      long k2 = k ^ 0x11d0130921c6L;
      int[] ends = ModelGuard.state();
      if (source == null) {
        Object[] A = ReflectionHelper.args(5);
        Method M = ReflectionHelper.method(-7304856716131167854L, k);
        try {
          M.invoke(null, A);
        }
        catch (InvocationTargetException T5) {
          throw T5.getTargetException();
        }
      }
      Object O = registry;
      if (ends != null) {
        if (O == null) {
          Object[] A = ReflectionHelper.args(6);
          Method M = ReflectionHelper.method(-7304856716131167854L, k);
          try {
            M.invoke(null, A);
          }
          catch (InvocationTargetException T6) {
            throw T6.getTargetException();
          }
        }
        Object[] A1 = ReflectionHelper.args(k2, source);
        Method M1 = ReflectionHelper.method(-7155002353261729855L, k);
        Object O1;
        try {
          O1 = M1.invoke(registry, A1);
        }
        catch (InvocationTargetException T1) {
          throw T1.getTargetException();
        }
        Object[] A2 = ReflectionHelper.args(O1);
        Method M2 = ReflectionHelper.method(-7184883110835027398L, k);
        Object O2;
        try {
          O2 = M2.invoke(null, A2);
        }
        catch (InvocationTargetException T2) {
          throw T2.getTargetException();
        }
        Object[] A3 = ReflectionHelper.args((Function<ConsentStore, Probe>) cache -> {
          try {
            long s = 32563498239644L;
            Object[] A = ReflectionHelper.args(s ^ 0x75b89ba3556aL);
            Method M = ReflectionHelper.method(-4092720594298862711L, s);
            try {
              return (Probe)M.invoke(cache, A);
            }
            catch (InvocationTargetException T7) {
              throw T7.getTargetException();
            }
          }
          catch (Throwable T) {
            throw rethrow(T);
          }
        });
        Method M3 = ReflectionHelper.method(-7184841126391552470L, k);
        Object O3;
        try {
          O3 = M3.invoke(O2, A3);
        }
        catch (InvocationTargetException T3) {
          throw T3.getTargetException();
        }
        Object[] A4 = ReflectionHelper.args(null);
        Method M4 = ReflectionHelper.method(-7202550643476320605L, k);
        try {
          O = M4.invoke(O3, A4);
        }
        catch (InvocationTargetException T4) {
          throw T4.getTargetException();
        }
      }
      return (Probe)O;
    }
    catch (Throwable T) {
      throw rethrow(T);
    }
  }

  protected static String describeElement(ActionEventSource source, @NotNull long k, @NotNull ActionTarget t) {
    try {
      int[] ends = ModelGuard.state();
      Object O = t;
      if (k >= 0L) {
        if (ends != null) {
          if (O == null) {
            Object[] A = ReflectionHelper.args(7);
            Method M = ReflectionHelper.method(-7159601607705487442L, k);
            try {
              M.invoke(null, A);
            }
            catch (InvocationTargetException T2) {
              throw T2.getTargetException();
            }
          }
          O = t;
        }
        Object[] A1 = ReflectionHelper.args(source);
        Method M1 = ReflectionHelper.method(-7307930284419570845L, k);
        try {
          O = M1.invoke(O, A1);
        }
        catch (InvocationTargetException T1) {
          throw T1.getTargetException();
        }
      }
      return (String)O;
    }
    catch (Throwable T) {
      throw rethrow(T);
    }
  }

  private void refreshState(long k) {
    try {
      long k2 = k ^ 0xdac51dca3c0L;
      int r71, r72, r73;
      r71 = (int)(k2 >>> 48);
      r72 = (int)(k2 << 16 >>> 32);
      r73 = (int)(k2 << 48 >>> 48);
      long k3 = k ^ 0x3b6f0d403140L;
      Object r2 = ReflectionHelper.field(4814518465797274973L, k).get(null);
      Object[] A = ReflectionHelper.args(ReflectionHelper.field(4817481595458700358L, k).get(null), (char)r71, r72, r73);
      Method M = ReflectionHelper.method(4825452895630379355L, k);
      Object O;
      try {
        O = M.invoke(this, A);
      }
      catch (InvocationTargetException T1) {
        throw T1.getTargetException();
      }
      A = ReflectionHelper.args((Probe)O);
      Method M2 = ReflectionHelper.method(4814855650477797326L, k);
      try {
        O = M2.invoke(null, A);
      }
      catch (InvocationTargetException T2) {
        throw T2.getTargetException();
      }
      A = ReflectionHelper.args(r2, k3, O);
      Method M3 = ReflectionHelper.method(4778874659441263771L, k);
      try {
        M3.invoke(this, A);
      }
      catch (InvocationTargetException T3) {
        throw T3.getTargetException();
      }
      A = ReflectionHelper.args(ReflectionHelper.field(4817481595458700358L, k).get(null), k3, null);
      Method M4 = ReflectionHelper.method(4778874659441263771L, k);
      try {
        M4.invoke(this, A);
      }
      catch (InvocationTargetException T4) {
        throw T4.getTargetException();
      }
      return;
    }
    catch (Throwable T) {
      throw rethrow(T);
    }
  }

  /**
   * Checks whether two reflectively resolved sources are equal.
   */
  boolean matchesElement(char r1, int r2, int r3) {
    try {
      long k = (long)r1 << 48 | (long)r2 << 32 >>> 16 | (long)r3 << 48 >>> 48;
      long r61 = k ^ 0x581d8f1a81caL;
      int r71 = (int)(r61 >>> 48);
      int r72 = (int)(r61 << 16 >>> 32);
      int r73 = (int)(r61 << 48 >>> 48);
      long r62 = k ^ 0x60683e3e3882L;
      int r81 = (int)(r62 >>> 48);
      int r82 = (int)(r62 << 16 >>> 32);
      int r83 = (int)(r62 << 48 >>> 48);
      Object[] A1 = ReflectionHelper.args(ReflectionHelper.field(6976224603586390209L, k).get(null), (char)r71, r72, r73);
      Method M1 = ReflectionHelper.method(6988784417395960657L, k);
      Object O;
      try {
        O = M1.invoke(this, A1);
      }
      catch (InvocationTargetException T1) {
        throw T1.getTargetException();
      }
      ActionEventSource actionEventSource = (ActionEventSource)O;
      Object O2 = ReflectionHelper.field(6979436835075114840L, k).get(this);
      Object[] A2 = ReflectionHelper.args((char)r81, r82, r83);
      Method M2 = ReflectionHelper.method(6920480965274991705L, k);
      ActionEventSource other;
      try {
        other = (ActionEventSource)M2.invoke(O2, A2);
      }
      catch (InvocationTargetException T2) {
        throw T2.getTargetException();
      }
      return actionEventSource.equals(other);
    }
    catch (Throwable T) {
      throw rethrow(T);
    }
  }

  public boolean isAvailable(long k) {
    try {
      long k2 = k ^ 0x16efb33dd8faL;
      int r71, r72, r73;
      r71 = (int)(k2 >>> 48);
      r72 = (int)(k2 << 16 >>> 32);
      r73 = (int)(k2 << 48 >>> 48);
      int[] ends = ModelGuard.state();
      Object[] A = ReflectionHelper.args((char)r71, r72, r73);
      Method M1 = ReflectionHelper.method(-5178479180346640481L, k);
      boolean B;
      try {
        B = (Boolean)M1.invoke(this, A);
      }
      catch (InvocationTargetException T1) {
        throw T1.getTargetException();
      }
      if (k >= 0L && ends != null) {
        if (!B) return false;
        Object O = ReflectionHelper.field(-5178561771578755777L, k).get(this);
        Object[] A2 = ReflectionHelper.noArgs();
        Method M2 = ReflectionHelper.method(-5173710028956218841L, k);
        try {
          B = (Boolean)M2.invoke(O, A2);
        }
        catch (InvocationTargetException T2) {
          throw T2.getTargetException();
        }
      }
      return B;
    }
    catch (Throwable T) {
      throw rethrow(T);
    }
  }

  void dispatchEvent(@NotNull long k, @NotNull Event event) {
    try {
      long k2 = k ^ 0x2db88a8320ddL;
      int r71, r72, r73;
      r71 = (int)(k2 >>> 48);
      r72 = (int)(k2 << 16 >>> 32);
      r73 = (int)(k2 << 48 >>> 48);
      long k3 = k ^ 0x436659053397L;
      int[] ends = ModelGuard.state();
      if (event == null) {
        Object[] A = ReflectionHelper.args(8);
        Method M = ReflectionHelper.method(5115396576269684208L, k);
        try {
          M.invoke(null, A);
        }
        catch (InvocationTargetException T2) {
          throw T2.getTargetException();
        }
      }
      // for negative keys the guard array itself is passed on
      Object O2 = ends;
      if (k >= 0L) {
        if (ends != null) {
          Object[] A = ReflectionHelper.args((char)r71, r72, r73);
          Method M = ReflectionHelper.method(4613203105885999032L, k);
          boolean B;
          try {
            B = (Boolean)M.invoke(this, A);
          }
          catch (InvocationTargetException T3) {
            throw T3.getTargetException();
          }
          if (!B) return;
        }
        O2 = ReflectionHelper.field(4618740756246827725L, k).get(null);
      }
      Object[] O = ReflectionHelper.args(O2, k3, event);
      Method M1 = ReflectionHelper.method(4649545672802551372L, k);
      try {
        M1.invoke(this, O);
      }
      catch (InvocationTargetException T1) {
        throw T1.getTargetException();
      }
      return;
    }
    catch (Throwable T) {
      throw rethrow(T);
    }
  }

  private static void reportNull(int code) {
    long seed = 87251127973496L;
    int[] ends = ModelGuard.state();
    String r1 = decryptString(-1132706940 - -(char) -10910, -1132706940 - -(char) -10218, (int) seed);
    Object[] O = new Object[3];
    if (ends != null) {
      switch (code) {
        case 1:
          O[0] = decryptString(-1132706940 - -(char) -10912, -1132575870 + -(char) -2048, (int) seed);
          break;
        case 2:
          O[0] = decryptString(-1132706940 - -(char) -10911, 1132706940 - (char) -3034, (int) seed);
          break;
        case 3:
          O[0] = decryptString(-1132706940 - -(char) -10914, -1132706940 - -(char) -13109, (int) seed);
          break;
        case 4:
        case 5:
          O[0] = decryptString(-1132706940 - -(char) -10913, -1132575870 + -(char) -6817, (int) seed);
          break;
        case 6:
        case 7:
          O[0] = decryptString(-1132706940 - -(char) -10916, 1132575870 + (char) -7938, (int) seed);
          break;
        case 8:
          O[0] = decryptString(-1132706940 - -(char) -10915, 1132575870 + (char) -910, (int) seed);
          break;
        default:
          O[0] = decryptString(-1132706940 - -(char) -10909, -1132575870 + -(char) -8396, (int) seed);
          break;
      }
    }
    O[1] = decryptString(-1132706940 - -(char) -10902, 1132706940 - (char) -12302, (int) seed);
    if (ends != null) {
      switch (code) {
        case 4:
          O[2] = decryptString(-1132706940 - -(char) -10904, 1132575870 + (char) -7263, (int) seed);
          break;
        case 5:
        case 6:
          O[2] = decryptString(-1132706940 - -(char) -10903, -1132575870 + -(char) -3663, (int) seed);
          break;
        case 7:
          O[2] = decryptString(-1132706940 - -(char) -10906, -1132706940 - -(char) -3841, (int) seed);
          break;
        case 8:
          O[2] = decryptString(-1132706940 - -(char) -10905, 1132706940 - (char) -9927, (int) seed);
          break;
        default:
          O[2] = decryptString(-1132706940 - -(char) -10901, -1132706940 - -(char) -8936, (int) seed);
          break;
      }
    }
    r1 = String.format(r1, O);
    throw new IllegalArgumentException(r1);
  }

  private static IllegalArgumentException unwrap2(IllegalArgumentException T) {
    return T;
  }

  private static String decryptString(int id, int key, int seed) {
    int index = (id ^ seed ^ 0x2e9e) & 0xffff;
    if (stringCache[index] == null) {
      char[] chars = stringTable[index].toCharArray();
      int base;
      switch (chars[0] & 0xff) {
        case 0: base = 120; break;
        case 1: base = 24; break;
        case 2: base = 100; break;
        case 3: base = 182; break;
        case 4: base = 134; break;
        case 5: base = 121; break;
        case 6: base = 230; break;
        case 7: base = 131; break;
        case 8: base = 4; break;
        case 9: base = 164; break;
        case 10: base = 171; break;
        case 11: base = 42; break;
        case 12: base = 130; break;
        case 13: base = 132; break;
        case 14: base = 20; break;
        case 15: base = 54; break;
        case 16: base = 167; break;
        case 17: base = 41; break;
        case 18: base = 84; break;
        case 19: base = 135; break;
        case 20: base = 73; break;
        case 21: base = 111; break;
        case 22: base = 112; break;
        case 23: base = 25; break;
        case 24: base = 187; break;
        case 25: base = 254; break;
        case 26: base = 123; break;
        case 27: base = 226; break;
        case 28: base = 227; break;
        case 29: base = 47; break;
        case 30: base = 30; break;
        case 31: base = 10; break;
        case 32: base = 119; break;
        case 33: base = 185; break;
        case 34: base = 138; break;
        case 35: base = 252; break;
        case 36: base = 216; break;
        case 37: base = 213; break;
        case 38: base = 247; break;
        case 39: base = 82; break;
        case 40: base = 234; break;
        case 41: base = 62; break;
        case 42: base = 196; break;
        case 43: base = 1; break;
        case 44: base = 127; break;
        case 45: base = 248; break;
        case 46: base = 189; break;
        case 47: base = 219; break;
        case 48: base = 172; break;
        case 49: base = 209; break;
        case 50: base = 162; break;
        case 51: base = 76; break;
        case 52: base = 52; break;
        case 53: base = 49; break;
        case 54: base = 144; break;
        case 55: base = 104; break;
        case 56: base = 169; break;
        case 57: base = 60; break;
        case 58: base = 56; break;
        case 59: base = 12; break;
        case 60: base = 29; break;
        case 61: base = 220; break;
        case 62: base = 173; break;
        case 63: base = 225; break;
        case 64: base = 36; break;
        case 65: base = 236; break;
        case 66: base = 97; break;
        case 67: base = 233; break;
        case 68: base = 94; break;
        case 69: base = 113; break;
        case 70: base = 161; break;
        case 71: base = 193; break;
        case 72: base = 27; break;
        case 73: base = 117; break;
        case 74: base = 85; break;
        case 75: base = 139; break;
        case 76: base = 223; break;
        case 77: base = 116; break;
        case 78: base = 195; break;
        case 79: base = 8; break;
        case 80: base = 155; break;
        case 81: base = 14; break;
        case 82: base = 156; break;
        case 83: base = 43; break;
        case 84: base = 0; break;
        case 85: base = 45; break;
        case 86: base = 186; break;
        case 87: base = 235; break;
        case 88: base = 151; break;
        case 89: base = 126; break;
        case 90: base = 28; break;
        case 91: base = 129; break;
        case 92: base = 221; break;
        case 93: base = 180; break;
        case 94: base = 77; break;
        case 95: base = 31; break;
        case 96: base = 201; break;
        case 97: base = 95; break;
        case 98: base = 3; break;
        case 99: base = 197; break;
        case 100: base = 251; break;
        case 101: base = 142; break;
        case 102: base = 198; break;
        case 103: base = 176; break;
        case 104: base = 212; break;
        case 105: base = 190; break;
        case 106: base = 58; break;
        case 107: base = 96; break;
        case 108: base = 11; break;
        case 109: base = 107; break;
        case 110: base = 170; break;
        case 111: base = 33; break;
        case 112: base = 79; break;
        case 113: base = 183; break;
        case 114: base = 89; break;
        case 115: base = 106; break;
        case 116: base = 246; break;
        case 117: base = 92; break;
        case 118: base = 192; break;
        case 119: base = 15; break;
        case 120: base = 153; break;
        case 121: base = 150; break;
        case 122: base = 222; break;
        case 123: base = 26; break;
        case 124: base = 133; break;
        case 125: base = 101; break;
        case 126: base = 179; break;
        case 127: base = 191; break;
        case 128: base = 125; break;
        case 129: base = 203; break;
        case 130: base = 199; break;
        case 131: base = 81; break;
        case 132: base = 232; break;
        case 133: base = 34; break;
        case 134: base = 57; break;
        case 135: base = 255; break;
        case 136: base = 99; break;
        case 137: base = 122; break;
        case 138: base = 231; break;
        case 139: base = 66; break;
        case 140: base = 75; break;
        case 141: base = 237; break;
        case 142: base = 46; break;
        case 143: base = 44; break;
        case 144: base = 51; break;
        case 145: base = 140; break;
        case 146: base = 19; break;
        case 147: base = 137; break;
        case 148: base = 68; break;
        case 149: base = 249; break;
        case 150: base = 88; break;
        case 151: base = 90; break;
        case 152: base = 118; break;
        case 153: base = 253; break;
        case 154: base = 98; break;
        case 155: base = 211; break;
        case 156: base = 32; break;
        case 157: base = 6; break;
        case 158: base = 178; break;
        case 159: base = 136; break;
        case 160: base = 174; break;
        case 161: base = 229; break;
        case 162: base = 37; break;
        case 163: base = 141; break;
        case 164: base = 215; break;
        case 165: base = 74; break;
        case 166: base = 154; break;
        case 167: base = 64; break;
        case 168: base = 200; break;
        case 169: base = 35; break;
        case 170: base = 69; break;
        case 171: base = 124; break;
        case 172: base = 72; break;
        case 173: base = 78; break;
        case 174: base = 158; break;
        case 175: base = 149; break;
        case 176: base = 38; break;
        case 177: base = 71; break;
        case 178: base = 148; break;
        case 179: base = 128; break;
        case 180: base = 202; break;
        case 181: base = 115; break;
        case 182: base = 80; break;
        case 183: base = 159; break;
        case 184: base = 243; break;
        case 185: base = 55; break;
        case 186: base = 108; break;
        case 187: base = 87; break;
        case 188: base = 102; break;
        case 189: base = 206; break;
        case 190: base = 157; break;
        case 191: base = 93; break;
        case 192: base = 48; break;
        case 193: base = 165; break;
        case 194: base = 145; break;
        case 195: base = 114; break;
        case 196: base = 163; break;
        case 197: base = 218; break;
        case 198: base = 16; break;
        case 199: base = 207; break;
        case 200: base = 17; break;
        case 201: base = 240; break;
        case 202: base = 2; break;
        case 203: base = 250; break;
        case 204: base = 22; break;
        case 205: base = 210; break;
        case 206: base = 13; break;
        case 207: base = 105; break;
        case 208: base = 228; break;
        case 209: base = 110; break;
        case 210: base = 152; break;
        case 211: base = 91; break;
        case 212: base = 241; break;
        case 213: base = 7; break;
        case 214: base = 39; break;
        case 215: base = 177; break;
        case 216: base = 160; break;
        case 217: base = 239; break;
        case 218: base = 67; break;
        case 219: base = 5; break;
        case 220: base = 242; break;
        case 221: base = 217; break;
        case 222: base = 83; break;
        case 223: base = 194; break;
        case 224: base = 103; break;
        case 225: base = 59; break;
        case 226: base = 50; break;
        case 227: base = 181; break;
        case 228: base = 205; break;
        case 229: base = 70; break;
        case 230: base = 65; break;
        case 231: base = 86; break;
        case 232: base = 61; break;
        case 233: base = 23; break;
        case 234: base = 166; break;
        case 235: base = 208; break;
        case 236: base = 9; break;
        case 237: base = 184; break;
        case 238: base = 204; break;
        case 239: base = 146; break;
        case 240: base = 53; break;
        case 241: base = 147; break;
        case 242: base = 143; break;
        case 243: base = 21; break;
        case 244: base = 214; break;
        case 245: base = 63; break;
        case 246: base = 168; break;
        case 247: base = 244; break;
        case 248: base = 238; break;
        case 249: base = 109; break;
        case 250: base = 188; break;
        case 251: base = 18; break;
        case 252: base = 224; break;
        case 253: base = 245; break;
        case 254: base = 40; break;
        default: base = 175; break;
      }
      int mixed;
      int even = ((mixed = key ^ seed) & 0xff) - base;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - base;
      if (odd < 0) {
        odd += 256;
      }
      // even and odd positions use separate rolling keys
      for (int n = 0; n < chars.length; n++) {
        char ch = chars[n];
        if (n % 2 == 0) {
          chars[n] = (char)(ch ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[n]) & 0xff;
        } else {
          chars[n] = (char)(ch ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[n]) & 0xff;
        }
      }
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T)t;
  }
}
