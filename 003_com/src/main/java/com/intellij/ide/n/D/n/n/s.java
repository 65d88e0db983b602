/*
 * Wraps a model of type D and implements D by forwarding calls to objects read from this instance
 * through reflection handles, and adds a static resolver that maps a target's runtime kind to an O
 * value. Each forwarding method uses its long key to look up the object and the Method to call and
 * to build the argument array. It then invokes that Method, unwraps InvocationTargetException so
 * the callee's own exception surfaces, and rethrows everything as unchecked. The static array s_2,
 * installed by the static initializer through n(String[]) and read through n(), gates several
 * branches. Message strings come from the table g, which is filled at class initialization and
 * decoded one entry at a time into the cache h_2 when c first asks for it.
 */
package com.intellij.ide.reporting.D.n.n;

import com.intellij.ide.reporting.D.n.A;
import com.intellij.ide.reporting.D.n.N;
import com.intellij.ide.reporting.D.n.S;
import com.intellij.ide.reporting.D.n.U;
import com.intellij.ide.reporting.D.n.a;
import com.intellij.ide.reporting.D.n.c;
import com.intellij.ide.reporting.D.n.e;
import com.intellij.ide.reporting.D.n.nF;
import com.intellij.ide.reporting.D.n.nN;
import com.intellij.ide.reporting.D.n.nc;
import com.intellij.ide.reporting.D.n.p;
import com.intellij.ide.reporting.D.n.q;
import com.intellij.ide.reporting.D.n.w;
import com.intellij.ide.reporting.D.nK;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply their model at construction, and Model is bounded by D, so the wrapped model
 * and this wrapper implement the same interface.
 */
public abstract class s<Model extends com.intellij.ide.reporting.D.n.D> implements com.intellij.ide.reporting.D.n.D {
  /**
   * The wrapped model, set once by the constructor and never reassigned because the field is
   * final.
   */
  protected final Model n;

  protected s(Model model) {
    this.n = model;
  }

  /**
   * Returns the D value obtained by reading the o.c handle for this constant and key on this
   * instance; anything thrown, checked or not, leaves through rethrow unchanged.
   */
  public com.intellij.ide.reporting.D.n.D n_6(long key) {
    try {
      return (com.intellij.ide.reporting.D.n.D)com.jetbrains.codeWithMe.model.o.c(-8483944640170418173L, key).get(this);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }
  
  /**
   * Returns the AWT event now being dispatched, as an ActionEvent. It returns null when the array
   * from n() is set and the current event is absent or of another type. EventQueue.getCurrentEvent
   * returns null when no event is being dispatched on the calling thread. When n() returns null,
   * the type test is skipped and the current event is cast directly.
   */
  @Nullable
  protected ActionEvent n_7(long key) {
    String[] strs = n();
    AWTEvent event = EventQueue.getCurrentEvent();
    if (strs != null && !(event instanceof ActionEvent))
      return null; 
    return (ActionEvent)event;
  }
  
  /**
   * Forwards to a delegate read from this instance, invoking the Method looked up for this key
   * with arguments that o.a builds from the key, and returns the nK result. For a non-negative
   * key, a null result triggers a second, static call whose arguments come from o.a(0). If that
   * call returns normally, the null is still returned. A negative key skips the null check
   * entirely.
   */
  @Override
  @NotNull
  public nK n(long key) {
    try {
      // XOR with zero leaves every bit unchanged, so the callee receives the same key; n_8 and n_9
      // XOR with a non-zero constant here to derive a different call key.
      long callKey = key ^ 0L;
      try {
        Object delegate = com.jetbrains.codeWithMe.model.o.c(-2233513031392343231L, key).get(this);
        // The array from o.a must match the looked-up Method's parameter count and types, or
        // Method.invoke throws IllegalArgumentException.
        Object[] args = com.jetbrains.codeWithMe.model.o.a(callKey);
        Method method = com.jetbrains.codeWithMe.model.o.d(-1845324717764494395L, key);
        nK kind;
        try {
          // Method.invoke wraps anything the target throws in InvocationTargetException;
          // rethrowing getTargetException lets callers see the callee's original exception type.
          kind = (nK)method.invoke(delegate, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // The null check runs only when the key's sign bit is clear.
        if (key >= 0L && kind == null) {
          Object[] nullArgs = com.jetbrains.codeWithMe.model.o.a(0);
          Method onNull = com.jetbrains.codeWithMe.model.o.d(-2205260099668388770L, key);
          try {
            onNull.invoke(null, nullArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return kind;
      } catch (IllegalStateException ex) {
        throw b(ex);
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }
  
  /**
   * Chooses one of two static com.intellij.ide.n.s.s values from the nK kind returned by a
   * reflective call on this instance. A static int array, indexed by the kind's ordinal, gives a
   * case number: 1 and 2 each pick their own static value, and any other number raises
   * IncompatibleClassChangeError. A null kind fails at kind.ordinal() with NullPointerException.
   * As in n(long), a null holder with a non-negative key triggers a static call, here with
   * arguments from o.a(1).
   */
  @NotNull
  protected com.intellij.ide.n.s.s n_8(long key) {
    try {
      // Unlike the forwarding methods, this call key differs from the key: XOR flips exactly the
      // bits set in the constant, all of which lie in the low 48 bits, so the top 16 bits are
      // kept. For key 0, the call key equals the constant.
      long callKey = key ^ 0x65480388fc6fL;
      try {
        int[] ordinals = (int[])com.jetbrains.codeWithMe.model.o.c(2092701553326514222L, key).get(null);
        Object[] args = com.jetbrains.codeWithMe.model.o.a(callKey);
        Method method = com.jetbrains.codeWithMe.model.o.d(2092631166559012898L, key);
        nK kind;
        try {
          kind = (nK)method.invoke(this, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        com.intellij.ide.n.s.s holder;
        // An ordinal past the end of the array throws ArrayIndexOutOfBoundsException before any
        // case is chosen.
        switch (ordinals[kind.ordinal()]) {
          case 1:
            holder = (com.intellij.ide.n.s.s)com.jetbrains.codeWithMe.model.o.c(1900672363392338434L, key).get(null);
            break;
          case 2:
            holder = (com.intellij.ide.n.s.s)com.jetbrains.codeWithMe.model.o.c(1758823902153637733L, key).get(null);
            break;
          default:
            throw new IncompatibleClassChangeError();
        } 
        if (key >= 0L && holder == null) {
          Object[] nullArgs = com.jetbrains.codeWithMe.model.o.a(1);
          Method onNull = com.jetbrains.codeWithMe.model.o.d(2092540878322444337L, key);
          try {
            onNull.invoke(null, nullArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return holder;
      } catch (IllegalStateException ex) {
        throw b(ex);
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }
  
  /**
   * Reads a D value from this instance and passes it, together with the derived call key split
   * into three parts, to a static Method looked up by o.d. It returns that Method's O result
   * unchanged, possibly null.
   */
  @Nullable
  public com.intellij.ide.stats.recorder.O n_9(long key) {
    try {
      // The split below keeps 16, 32 and 16 bits. For call key 0x0001000000020003 the parts are
      // char 1, int 2 and char 3, which the shift expression at the start of the static n method
      // joins back into the same long.
      long callKey = key ^ 0x6da36dfefebdL;
      Object[] args = com.jetbrains.codeWithMe.model.o.a(com.jetbrains.codeWithMe.model.o.c(3826065194365984601L, key)
          .get(this), (char)(int)(callKey >>> 48), (int)(callKey << 16 >>> 32), (char)(int)(callKey << 48 >>> 48));
      Method method = com.jetbrains.codeWithMe.model.o.d(3825069255799236492L, key);
      try {
        return (com.intellij.ide.stats.recorder.O)method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }
  
  /**
   * Maps target to an O value by testing its runtime type in a fixed order, with the key parts
   * choosing between some branches. Some kinds return a static value read through o.c. Wrapper
   * kinds are first asked, through a reflective call with the call key and a per-kind static
   * argument, for a delegate D; that delegate is then passed with the key parts to a static Method
   * for the final result. When n() returns null, only an nc target gets past the tests, and it
   * then takes the delegate path used for w. A null target matches no test, so the result is null
   * either way.
   */
  @Nullable
  protected static com.intellij.ide.stats.recorder.O n(@Nullable com.intellij.ide.reporting.D.n.D target, char keyHigh, int keyMiddle, char keyLow) {
    try {
      // Rejoins the parts: high fills bits 48–63, the int's 32 bits land in bits 16–47 after the
      // left shift drops its sign extension, and low fills bits 0–15. For example, high 1, middle
      // 2 and low 3 give 0x0001000000020003.
      long key = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long callKey = key ^ 0x314bbfef25adL;
      // The nested key equals the key, so each delegate resolution below receives parts equal to
      // keyHigh, keyMiddle and keyLow.
      long nestedKey = key ^ 0L;
      int nestedHigh = (int)(nestedKey >>> 48);
      int nestedMiddle = (int)(nestedKey << 16 >>> 32);
      int nestedLow = (int)(nestedKey << 48 >>> 48);
      String[] strs = n();
      // Known target kinds map to constants; wrapper kinds are resolved through their delegate.
      boolean matches = target instanceof nc;
      // A non-null array enables the full chain of kind tests; the static initializer installs
      // one, so this holds unless n(String[]) is later given null.
      if (strs != null) {
        if (matches)
          return (com.intellij.ide.stats.recorder.O)com.jetbrains.codeWithMe.model.o.c(-3756716859686176220L, key).get(null);
        matches = target instanceof e;
        if (matches)
          return (com.intellij.ide.stats.recorder.O)com.jetbrains.codeWithMe.model.o.c(-3582808310628268247L, key).get(null);
        matches = target instanceof c;
        if (matches)
          return (com.intellij.ide.stats.recorder.O)com.jetbrains.codeWithMe.model.o.c(-3582677108540690990L, key).get(null);
        matches = target instanceof S;
        // keyLow is an unsigned char, so this branch runs for any nonzero low part. With keyLow 0,
        // an S target keeps matches true and returns, just below, the value otherwise used for q.
        // With a nonzero keyLow, S returns the value also used for c, and q is tested instead.
        if (keyLow > '\0') {
          if (matches)
            return (com.intellij.ide.stats.recorder.O)com.jetbrains.codeWithMe.model.o.c(-3582677108540690990L, key).get(null);
          matches = target instanceof q;
        } 
        if (matches)
          return (com.intellij.ide.stats.recorder.O)com.jetbrains.codeWithMe.model.o.c(-3757515048699576192L, key).get(null);
        matches = target instanceof nF;
        // keyMiddle is signed, so a middle part of 0x80000000 or more does not count as positive.
        // For example, keyMiddle 5 with an nF target returns the value read just below; keyMiddle
        // 0 sends nF on to the next check, where it gets the value otherwise used for p.
        if (keyMiddle > 0) {
          if (matches)
            return (com.intellij.ide.stats.recorder.O)com.jetbrains.codeWithMe.model.o.c(-3582833932008162694L, key).get(null);
          matches = target instanceof p;
        } 
        if (matches)
          return (com.intellij.ide.stats.recorder.O)com.jetbrains.codeWithMe.model.o.c(-3756815376496886482L, key).get(null);
        matches = target instanceof N;
        if (matches)
          return (com.intellij.ide.stats.recorder.O)com.jetbrains.codeWithMe.model.o.c(-3698905415869796589L, key).get(null);
        // N and nN targets resolve to the same static value.
        matches = target instanceof nN;
        if (matches)
          return (com.intellij.ide.stats.recorder.O)com.jetbrains.codeWithMe.model.o.c(-3698905415869796589L, key).get(null);
        matches = target instanceof A;
        // With a positive keyMiddle, an A target is resolved through its delegate using one static
        // argument, and a is tested next. Otherwise A falls through to the following block and
        // uses the static argument read there for a.
        if (keyMiddle > 0) {
          if (matches) {
            Object[] args = com.jetbrains.codeWithMe.model.o.a(callKey,
                com.jetbrains.codeWithMe.model.o.c(-3624733289797479321L, key).get(null));
            Method method = com.jetbrains.codeWithMe.model.o.d(-3651072294041425564L, key);
            Object delegate;
            try {
              // The reflective call runs on target itself with the call key and the per-kind
              // static argument. Its result is cast to D before being handed on, so a delegate
              // that is not a D raises ClassCastException.
              delegate = method.invoke(target, args);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] nestedArgs = com.jetbrains.codeWithMe.model.o.a((com.intellij.ide.reporting.D.n.D)delegate,
                (char)nestedHigh, nestedMiddle, (char)nestedLow);
            Method resolve = com.jetbrains.codeWithMe.model.o.d(-3771749725518128847L, key);
            try {
              return (com.intellij.ide.stats.recorder.O)resolve.invoke(null, nestedArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } 
          matches = target instanceof a;
        } 
        if (matches) {
          Object[] args = com.jetbrains.codeWithMe.model.o.a(callKey,
              com.jetbrains.codeWithMe.model.o.c(-3746387148286798288L, key).get(null));
          Method method = com.jetbrains.codeWithMe.model.o.d(-3651072294041425564L, key);
          Object delegate;
          try {
            delegate = method.invoke(target, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] nestedArgs = com.jetbrains.codeWithMe.model.o.a((com.intellij.ide.reporting.D.n.D)delegate,
              (char)nestedHigh, nestedMiddle, (char)nestedLow);
          Method resolve = com.jetbrains.codeWithMe.model.o.d(-3771749725518128847L, key);
          try {
            return (com.intellij.ide.stats.recorder.O)resolve.invoke(null, nestedArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } 
        // With keyLow zero, a target that matched none of the kinds above is returned unchanged,
        // cast to O, and a target that is not also an O makes that cast throw ClassCastException.
        // With a nonzero keyLow, only a w target continues.
        if (keyLow <= '\0') {
          Object result = target;
          return (com.intellij.ide.stats.recorder.O)result;
        } 
        matches = target instanceof w;
      } 
      // Reached with matches holding the nc test when the array is null, or the w test when keyLow
      // is nonzero; a false result returns null.
      if (!matches)
        return null; 
      // Same delegate path as for A and a, with this branch's own static argument; all three paths
      // look up the delegate Method and the resolving Method with the same pair of constants.
      Object[] args = com.jetbrains.codeWithMe.model.o.a(callKey,
          com.jetbrains.codeWithMe.model.o.c(-3627908009918085719L, key).get(null));
      Method method = com.jetbrains.codeWithMe.model.o.d(-3651072294041425564L, key);
      Object delegate;
      try {
        delegate = method.invoke(target, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object result = (com.intellij.ide.reporting.D.n.D)delegate;
      Object[] nestedArgs = com.jetbrains.codeWithMe.model.o.a(result, (char)nestedHigh, nestedMiddle, (char)nestedLow);
      Method resolve = com.jetbrains.codeWithMe.model.o.d(-3771749725518128847L, key);
      try {
        result = resolve.invoke(null, nestedArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return (com.intellij.ide.stats.recorder.O)result;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    } 
  }
  
  /**
   * Forwards first, the key and value to a delegate read from this instance. Here and in the
   * forwarding methods below, the delegate and the Method come from constants paired with the key,
   * and o.a receives the arguments in the method's own parameter order.
   */
  @Override
  public void n(com.intellij.ide.reporting.D.n.M first, long key, Object value) {
    try {
      long callKey = key ^ 0L;
      Object delegate = com.jetbrains.codeWithMe.model.o.c(-4582526516587501018L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.o.a(first, callKey, value);
      Method method = com.jetbrains.codeWithMe.model.o.d(-4135746958634636281L, key);
      try {
        method.invoke(delegate, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }
  
  /**
   * Returns whatever the delegate's Method returns, uncast, so null or any object type passes
   * straight to the caller.
   */
  @Override
  public Object n(long key, com.intellij.ide.reporting.D.n.M first) {
    try {
      long callKey = key ^ 0L;
      Object delegate = com.jetbrains.codeWithMe.model.o.c(-1294583763581647799L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.o.a(callKey, first);
      Method method = com.jetbrains.codeWithMe.model.o.d(-1659021911548703543L, key);
      try {
        return method.invoke(delegate, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }
  
  /**
   * The result is cast to U, so a delegate returning another type raises ClassCastException here
   * rather than in the caller.
   */
  @Override
  public U n(com.intellij.ide.reporting.D.n.M first, com.intellij.ide.reporting.D.n.M second, Function function, long key) {
    try {
      long callKey = key ^ 0L;
      Object delegate = com.jetbrains.codeWithMe.model.o.c(-2081627162610874019L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.o.a(first, second, function, callKey);
      Method method = com.jetbrains.codeWithMe.model.o.d(-2055214877671081842L, key);
      try {
        return (U)method.invoke(delegate, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }
  
  /**
   * Same forwarding as the Function variant, with a third M argument and a BiFunction placed after
   * the key.
   */
  @Override
  public U n(com.intellij.ide.reporting.D.n.M first, com.intellij.ide.reporting.D.n.M second, com.intellij.ide.reporting.D.n.M third, long key,
      BiFunction function) {
    try {
      long callKey = key ^ 0L;
      Object delegate = com.jetbrains.codeWithMe.model.o.c(4814809443760990352L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.o.a(first, second, third, callKey, function);
      Method method = com.jetbrains.codeWithMe.model.o.d(4807366095511649852L, key);
      try {
        return (U)method.invoke(delegate, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }
  
  /**
   * Receives the key already split into high, middle and low parts and joins it as the static n
   * method does. It then splits it again for the delegate, and because the XOR constant is zero,
   * the delegate receives the same three parts.
   */
  @Override
  public U n(com.intellij.ide.reporting.D.n.M first, Consumer consumer, char keyHigh, int keyMiddle, char keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long callKey = key ^ 0L;
      int callHigh = (int)(callKey >>> 48);
      int callMiddle = (int)(callKey << 16 >>> 32);
      int callLow = (int)(callKey << 48 >>> 48);
      Object delegate = com.jetbrains.codeWithMe.model.o.c(3989486848685088028L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.o.a(first, consumer, (char)callHigh, callMiddle, (char)callLow);
      Method method = com.jetbrains.codeWithMe.model.o.d(3576277694447309412L, key);
      try {
        return (U)method.invoke(delegate, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Consumer variant that takes the key as one long; it reaches its delegate through lookup
   * constants separate from those of the split-key variant above.
   */
  @Override
  public U n(com.intellij.ide.reporting.D.n.M first, com.intellij.ide.reporting.D.n.M second, long key, Consumer consumer) {
    try {
      long callKey = key ^ 0L;
      Object delegate = com.jetbrains.codeWithMe.model.o.c(-218261518562863431L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.o.a(first, second, callKey, consumer);
      Method method = com.jetbrains.codeWithMe.model.o.d(-362911556325302572L, key);
      try {
        return (U)method.invoke(delegate, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Shared array read through n() and replaced through n(String[]). Only whether it is null, not
   * its contents, decides branches in n_7, the static n and D.
   */
  private static String[] s_2;
  
  /**
   * Encoded entries produced by the static initializer; c reads the entry at its computed index
   * and never writes to this array.
   */
  private static final String[] g;
  
  /**
   * Cache of decoded entries, parallel to g; a null slot means that entry has not been decoded
   * yet.
   */
  private static final String[] h_2;
  
  /**
   * Never returns normally: it throws IllegalStateException with a message built from a format
   * string obtained from c and two arguments. When n() is non-null, kind 1 picks one entry for the
   * second argument and any other kind picks another; when n() is null, that argument stays null.
   */
  private static void D(int kind) {
    long code = 126730766987171L;
    String[] strs = n();
    String format;
    Object[] args;
    try {
      // Each c call passes two computed ints and the truncated code. c derives the table index
      // from the first int and the code, and the starting decode bytes from the second int and the
      // code.
      format = c(832949850 + (char) -15142, -832949850 + -(char) -3795, (int)code);
      args = new Object[2];
      args[0] = c(832949850 + (char) -15141, 832949850 + (char) -14475, (int)code);
      if (strs != null) {
        switch (kind) {
          case 1:
            args[1] = c(832949850 + (char) -15139, 832949850 + (char) -11511, (int)code);
            break;
          default:
            // Every kind other than 1, including 0 and negative values, takes this entry.
            args[1] = c(832949850 + (char) -15140, 833080920 - (char) -6877, (int)code);
            break;
        } 
      } 
    } catch (IllegalStateException ex) {
      throw b(ex);
    } 
    String message = String.format(format, args);
    throw new IllegalStateException(message);
  }

  /**
   * Replaces the shared array; the static initializer calls this with a fresh five-slot array, so
   * later calls change which branches run elsewhere.
   */
  public static void n(String[] strings) {
    s.s_2 = strings;
  }

  /**
   * Returns the shared array itself, so a caller sees a later replacement only by calling again.
   */
  public static String[] n() {
    return s_2;
  }

  /**
   * Returns its argument untouched; callers write throw b(ex), so the same exception is thrown
   * again.
   */
  private static IllegalStateException b(IllegalStateException e) {
    return e;
  }

  // Builds the encoded string table: every entry is XOR-decoded with a rolling seven-character mask.
  static {
    // The loop writes one slot per token, so more than four tokens would overflow this array, and
    // fewer would leave null slots that c fails on when it reads them.
    String[] decoded = new String[4];
    String[] tokens = new String[5];
    int count = 0;
    String source = "";
    int sourceLength = "".length();
    // Installs a non-null array before the loop, so any code testing n() for null sees it set from
    // here on.
    n(tokens);
    // In the source, each token follows a char that holds its length. The first length is given
    // here ('*' has the value 42), and after each token the next char of the source supplies the
    // following length.
    char chunk = '*';
    int pos = -1;
    int key = 112;
    boolean secondSource = false;
    while (true) {
      // ++pos runs before pos + chunk is evaluated, so the token covers the chunk characters right
      // after the length char at pos; starting pos at -1 makes the first token begin at index 0.
      String token = source.substring(++pos, pos + chunk);
      char[] value = token.toCharArray();
      int step = 0;
      do {
        char delta;
        switch (step % 7) {
          case 0:
            delta = 'i';
            break;
          case 1:
            delta = '#';
            break;
          case 2:
            delta = '7';
            break;
          case 3:
            delta = '\t';
            break;
          case 4:
            delta = '(';
            break;
          case 5:
            delta = 'p';
            break;
          default:
            delta = 's';
            break;
        } 
        // Each char is XORed with the source's key combined with the mask char for step % 7, so
        // positions 0, 7 and 14 share a mask char. Because XOR is its own inverse, the same key
        // and mask applied again restore the input.
        value[step] = (char)(value[step] ^ (key ^ delta));
        step++;
      } while (step < value.length);
      // intern() makes equal decoded strings share one instance.
      decoded[count++] = new String(value).intern();
      // pos now points at the next length char; once it reaches the source length, the current
      // source is finished.
      if ((pos += chunk) < sourceLength) {
        chunk = source.charAt(pos);
        continue;
      } 
      // The two sources are read in turn, and the loop ends after the second.
      if (secondSource)
        break; 
      // Resets for the second source: a new first length of 9 ('\t'), pos back to -1, and key 1 in
      // place of 112.
      source = "";
      sourceLength = "".length();
      chunk = '\t';
      pos = -1;
      key = 1;
      secondSource = true;
    } 
    // g is assigned only after the loop, so c cannot observe a partly filled table from this
    // initializer.
    g = decoded;
    // The cache starts empty, with one slot per decoded entry; c fills slots on demand.
    h_2 = new String[4];
  }
  /**
   * Throws t as is while declaring it as T. At the call sites T is inferred as RuntimeException,
   * so checked exceptions pass through without a throws clause. Callers write throw rethrow(t)
   * only so that flow analysis sees a throw, since this method never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T)t;
  }
  // Decodes a table entry on first use and caches the result.
  private static String c(int delta, int resultKey, int key) {
    // The index is the low 16 bits of delta XOR key XOR the constant, and it must fall in 0–3 to
    // address g and h_2, which both have four slots.
    int index = (delta ^ key ^ 0xFFFFBC97) & 0xFFFF;
    // Each index is decoded only on its first request; later calls return the cached string.
    if (h_2[index] == null) {
      char[] chars = g[index].toCharArray();
      int b;
      // The low byte of the entry's first char selects a byte b from a fixed 256-case table, and b
      // offsets both starting bytes below. That first char is then decoded like the rest.
      switch (chars[0] & 0xFF) {
        case 2:
          b = 142;
          break;
        case 3:
          b = 251;
          break;
        case 4:
          b = 233;
          break;
        case 5:
          b = 97;
          break;
        case 6:
          b = 27;
          break;
        case 7:
          b = 153;
          break;
        case 8:
          b = 248;
          break;
        case 9:
          b = 1;
          break;
        case 10:
          b = 191;
          break;
        case 11:
          b = 136;
          break;
        case 12:
          b = 111;
          break;
        case 13:
          b = 243;
          break;
        case 14:
          b = 143;
          break;
        case 15:
          b = 168;
          break;
        case 16:
          b = 14;
          break;
        case 17:
          b = 45;
          break;
        case 18:
          b = 158;
          break;
        case 19:
          b = 133;
          break;
        case 20:
          b = 139;
          break;
        case 21:
          b = 159;
          break;
        case 22:
          b = 78;
          break;
        case 23:
          b = 103;
          break;
        case 24:
          b = 241;
          break;
        case 25:
          b = 238;
          break;
        case 26:
          b = 166;
          break;
        case 27:
          b = 40;
          break;
        case 28:
          b = 94;
          break;
        case 29:
          b = 84;
          break;
        case 30:
          b = 12;
          break;
        case 31:
          b = 177;
          break;
        case 32:
          b = 107;
          break;
        case 33:
          b = 9;
          break;
        case 34:
          b = 247;
          break;
        case 35:
          b = 234;
          break;
        case 36:
          b = 124;
          break;
        case 37:
          b = 176;
          break;
        case 38:
          b = 19;
          break;
        case 39:
          b = 212;
          break;
        case 40:
          b = 96;
          break;
        case 41:
          b = 35;
          break;
        case 42:
          b = 101;
          break;
        case 43:
          b = 80;
          break;
        case 44:
          b = 188;
          break;
        case 45:
          b = 130;
          break;
        case 46:
          b = 112;
          break;
        case 47:
          b = 228;
          break;
        case 48:
          b = 113;
          break;
        case 49:
          b = 145;
          break;
        case 50:
          b = 246;
          break;
        case 51:
          b = 55;
          break;
        case 52:
          b = 33;
          break;
        case 53:
          b = 4;
          break;
        case 54:
          b = 114;
          break;
        case 55:
          b = 231;
          break;
        case 56:
          b = 144;
          break;
        case 57:
          b = 43;
          break;
        case 58:
          b = 210;
          break;
        case 59:
          b = 232;
          break;
        case 60:
          b = 198;
          break;
        case 61:
          b = 255;
          break;
        case 62:
          b = 117;
          break;
        case 63:
          b = 116;
          break;
        case 64:
          b = 226;
          break;
        case 65:
          b = 137;
          break;
        case 66:
          b = 36;
          break;
        case 67:
          b = 194;
          break;
        case 68:
          b = 46;
          break;
        case 69:
          b = 83;
          break;
        case 70:
          b = 202;
          break;
        case 71:
          b = 201;
          break;
        case 72:
          b = 74;
          break;
        case 73:
          b = 39;
          break;
        case 74:
          b = 129;
          break;
        case 75:
          b = 235;
          break;
        case 76:
          b = 51;
          break;
        case 77:
          b = 71;
          break;
        case 78:
          b = 227;
          break;
        case 79:
          b = 68;
          break;
        case 80:
          b = 239;
          break;
        case 81:
          b = 99;
          break;
        case 82:
          b = 185;
          break;
        case 83:
          b = 34;
          break;
        case 84:
          b = 25;
          break;
        case 85:
          b = 11;
          break;
        case 86:
          b = 7;
          break;
        case 87:
          b = 13;
          break;
        case 88:
          b = 224;
          break;
        case 89:
          b = 48;
          break;
        case 90:
          b = 181;
          break;
        case 91:
          b = 24;
          break;
        case 92:
          b = 223;
          break;
        case 93:
          b = 8;
          break;
        case 94:
          b = 132;
          break;
        case 95:
          b = 86;
          break;
        case 96:
          b = 3;
          break;
        case 97:
          b = 6;
          break;
        case 98:
          b = 163;
          break;
        case 99:
          b = 170;
          break;
        case 100:
          b = 50;
          break;
        case 101:
          b = 182;
          break;
        case 102:
          b = 123;
          break;
        case 103:
          b = 118;
          break;
        case 104:
          b = 183;
          break;
        case 105:
          b = 54;
          break;
        case 106:
          b = 225;
          break;
        case 107:
          b = 249;
          break;
        case 108:
          b = 59;
          break;
        case 109:
          b = 64;
          break;
        case 110:
          b = 244;
          break;
        case 111:
          b = 184;
          break;
        case 112:
          b = 21;
          break;
        case 113:
          b = 169;
          break;
        case 114:
          b = 151;
          break;
        case 115:
          b = 221;
          break;
        case 116:
          b = 90;
          break;
        case 117:
          b = 141;
          break;
        case 118:
          b = 49;
          break;
        case 119:
          b = 67;
          break;
        case 120:
          b = 135;
          break;
        case 121:
          b = 22;
          break;
        case 122:
          b = 72;
          break;
        case 123:
          b = 175;
          break;
        case 124:
          b = 146;
          break;
        case 125:
          b = 172;
          break;
        case 126:
          b = 18;
          break;
        case 127:
          b = 192;
          break;
        case 128:
          b = 152;
          break;
        case 129:
          b = 92;
          break;
        case 130:
          b = 222;
          break;
        case 131:
          b = 110;
          break;
        case 132:
          b = 91;
          break;
        case 133:
          b = 193;
          break;
        case 134:
          b = 26;
          break;
        case 135:
          b = 77;
          break;
        case 136:
          b = 47;
          break;
        case 137:
          b = 236;
          break;
        case 138:
          b = 178;
          break;
        case 139:
          b = 220;
          break;
        case 140:
          b = 173;
          break;
        case 141:
          b = 208;
          break;
        case 142:
          b = 229;
          break;
        case 143:
          b = 57;
          break;
        case 144:
          b = 148;
          break;
        case 145:
          b = 98;
          break;
        case 146:
          b = 213;
          break;
        case 147:
          b = 180;
          break;
        case 148:
          b = 138;
          break;
        case 149:
          b = 164;
          break;
        case 150:
          b = 38;
          break;
        case 151:
          b = 87;
          break;
        case 152:
          b = 32;
          break;
        case 153:
          b = 88;
          break;
        case 154:
          b = 209;
          break;
        case 155:
          b = 105;
          break;
        case 156:
          b = 66;
          break;
        case 157:
          b = 89;
          break;
        case 158:
          b = 108;
          break;
        case 159:
          b = 120;
          break;
        case 160:
          b = 187;
          break;
        case 161:
          b = 199;
          break;
        case 162:
          b = 204;
          break;
        case 163:
          b = 157;
          break;
        case 164:
          b = 162;
          break;
        case 165:
          b = 42;
          break;
        case 166:
          b = 10;
          break;
        case 167:
          b = 240;
          break;
        case 168:
          b = 217;
          break;
        case 169:
          b = 17;
          break;
        case 170:
          b = 160;
          break;
        case 171:
          b = 5;
          break;
        case 172:
          b = 23;
          break;
        case 173:
          b = 167;
          break;
        case 174:
          b = 60;
          break;
        case 175:
          b = 31;
          break;
        case 176:
          b = 254;
          break;
        case 177:
          b = 85;
          break;
        case 178:
          b = 65;
          break;
        case 179:
          b = 205;
          break;
        case 180:
          b = 30;
          break;
        case 181:
          b = 63;
          break;
        case 182:
          b = 215;
          break;
        case 183:
          b = 93;
          break;
        case 184:
          b = 41;
          break;
        case 185:
          b = 125;
          break;
        case 186:
          b = 206;
          break;
        case 187:
          b = 2;
          break;
        case 188:
          b = 75;
          break;
        case 189:
          b = 154;
          break;
        case 190:
          b = 200;
          break;
        case 191:
          b = 197;
          break;
        case 192:
          b = 106;
          break;
        case 193:
          b = 179;
          break;
        case 194:
          b = 211;
          break;
        case 195:
          b = 102;
          break;
        case 196:
          b = 250;
          break;
        case 197:
          b = 126;
          break;
        case 198:
          b = 69;
          break;
        case 199:
          b = 252;
          break;
        case 200:
          b = 0;
          break;
        case 201:
          b = 61;
          break;
        case 202:
          b = 196;
          break;
        case 203:
          b = 134;
          break;
        case 204:
          b = 190;
          break;
        case 205:
          b = 20;
          break;
        case 206:
          b = 52;
          break;
        case 207:
          b = 56;
          break;
        case 208:
          b = 70;
          break;
        case 209:
          b = 147;
          break;
        case 210:
          b = 219;
          break;
        case 211:
          b = 230;
          break;
        case 212:
          b = 253;
          break;
        case 213:
          b = 207;
          break;
        case 214:
          b = 150;
          break;
        case 215:
          b = 16;
          break;
        case 216:
          b = 82;
          break;
        case 217:
          b = 100;
          break;
        case 218:
          b = 76;
          break;
        case 219:
          b = 171;
          break;
        case 220:
          b = 81;
          break;
        case 221:
          b = 44;
          break;
        case 222:
          b = 122;
          break;
        case 223:
          b = 109;
          break;
        case 224:
          b = 140;
          break;
        case 225:
          b = 58;
          break;
        case 226:
          b = 29;
          break;
        case 227:
          b = 165;
          break;
        case 228:
          b = 189;
          break;
        case 229:
          b = 186;
          break;
        case 230:
          b = 237;
          break;
        case 231:
          b = 62;
          break;
        case 232:
          b = 128;
          break;
        case 233:
          b = 203;
          break;
        case 234:
          b = 195;
          break;
        case 235:
          b = 149;
          break;
        case 236:
          b = 115;
          break;
        case 237:
          b = 95;
          break;
        case 238:
          b = 161;
          break;
        case 239:
          b = 15;
          break;
        case 240:
          b = 218;
          break;
        case 241:
          b = 73;
          break;
        case 242:
          b = 119;
          break;
        case 243:
          b = 245;
          break;
        case 244:
          b = 37;
          break;
        case 245:
          b = 242;
          break;
        case 246:
          b = 174;
          break;
        case 247:
          b = 53;
          break;
        case 248:
          b = 131;
          break;
        case 249:
          b = 216;
          break;
        case 250:
          b = 104;
          break;
        case 251:
          b = 214;
          break;
        case 252:
          b = 155;
          break;
        case 253:
          b = 28;
          break;
        case 254:
          b = 156;
          break;
        case 0:
          b = 79;
          break;
        case 1:
          b = 127;
          break;
        default:
          b = 121;
          break;
      } 
      // x starts as the low byte of resultKey XOR key minus b, wrapped into 0–255; for example, a
      // low byte of 16 and b of 32 give 16 - 32 = -16, and adding 256 makes x 240.
      int y, x = ((y = resultKey ^ key) & 0xFF) - b;
      if (x < 0)
        x += 256; 
      // z is derived the same way from bits 8–15, so even and odd positions start from separate
      // bytes.
      int z = ((y & 0xFFFF) >>> 8) - b;
      if (z < 0)
        z += 256; 
      // Even positions use x and odd positions use z. After each use, the running byte is rotated
      // left by 5 within 8 bits and XORed with the char just decoded, so each output char depends
      // on all earlier chars of the same parity. For example, x = 0x81 rotates to 0x30 before that
      // XOR.
      for (int i = 0; i < chars.length; i++) {
        boolean even = ((i % 2) == 0);
        if (even) {
          chars[i] = (char)(chars[i] ^ x);
          x = ((x << 5 | x >>> 3) ^ chars[i]) & 0xFF;
          continue;
        } 
        chars[i] = (char)(chars[i] ^ z);
        z = ((z << 5 | z >>> 3) ^ chars[i]) & 0xFF;
      } 
      // The decoded string is stored interned, so repeated lookups of the same index return the
      // identical String instance.
      h_2[index] = (new String(chars)).intern();
    } 
    return h_2[index];
  }
}
