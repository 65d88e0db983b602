/*
 * Adapts a login manager to interface B through reflection. Each public method XORs a key with a
 * fixed constant and splits the result into a high char, a middle int and a low char. It then
 * reads a field value and a Method by constant plus key, and invokes that Method. The two listener
 * methods wrap a Consumer in a lambda, pass it to a method of the object held in a field, and
 * return a handle that gives the same lambda to a second login-manager method. The other methods
 * build a List through a static call or run a chain of calls for an ActionEvent.
 */
package com.intellij.ide.dialogs;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

/**
 * Responsible for communication with login manager
 */
class N implements B {
  final com.intellij.ide.consent.B val$loginManager;

  N(final com.intellij.ide.consent.B loginManager) {
    val$loginManager = loginManager;
  }

  @Override
  public com.intellij.ide.reporting.D.n.U n(final char keyHigh, final Consumer consumer, final int keyMid, final char keyLow) {
    try {
      // Packs the parts into one long: keyHigh in bits 48-63, keyMid's 32 bits in bits 16-47,
      // keyLow in bits 0-15; e.g. keyHigh 1, keyMid 2, keyLow 3 give 0x0001000000020003.
      final long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      final long derived = key ^ 0x776c8aa68b5aL;
      // Splits the derived key back into the same three fields: bits 48-63, bits 16-47 and bits
      // 0-15.
      final int high = (int) (derived >>> 48);
      final int mid = (int) (derived << 16 >>> 32);
      final int low = (int) (derived << 48 >>> 48);
      // Listener that forwards each card kind it receives to consumer through the static
      // n(Consumer, D).
      final com.intellij.ide.n.b.x currentUserListener = cardKind -> n(consumer, cardKind);
      // The registration target and the login manager read again below come from the same lookup
      // constants, so both are the value of one field.
      final Object target = com.jetbrains.codeWithMe.model.o.c(-6768431158569259182L, key).get(this);
      final Object[] args = com.jetbrains.codeWithMe.model.o.a((char) high, mid, (char) low, currentUserListener);
      final Method method = com.jetbrains.codeWithMe.model.o.d(-6368434465553850170L, key);
      try {
        method.invoke(target, args);
      } catch (final InvocationTargetException ite) {
        // Unwraps the reflection wrapper so the caller sees the invoked method's own exception.
        throw ite.getTargetException();
      }
      // Re-read after the invoke, so the handle captures the field's value as it stands after
      // registration.
      final com.intellij.ide.consent.B loginManager = (com.intellij.ide.consent.B) com.jetbrains.codeWithMe.model.o.c(-6768431158569259182L,
          key).get(this);
      // Running the handle passes this same listener instance to s(B, x), which invokes another
      // method on that login manager.
      return () -> s(loginManager, currentUserListener);
    } catch (final Throwable thrown) {
      // Checked throwables leave unchanged through rethrow; the throw keyword only satisfies the
      // compiler, since rethrow never returns.
      throw rethrow(thrown);
    }
  }

  /**
   * Same shape as the char-key method, but it takes the packed key directly. Its listener hands
   * consumer a value read from the login manager, and its handle goes through n(B, x) instead of
   * s(B, x).
   */
  @Override
  public com.intellij.ide.reporting.D.n.U s(final Consumer consumer, final long key) {
    try {
      final long derived = key ^ 0x409e06daa838L;
      final int high = (int) (derived >>> 48);
      final int mid = (int) (derived << 16 >>> 32);
      final int low = (int) (derived << 48 >>> 48);
      final com.intellij.ide.consent.B loginManager = (com.intellij.ide.consent.B) com.jetbrains.codeWithMe.model.o.c(-9118799365543621584L,
          key).get(this);
      // The login manager is read first so the lambda can capture it.
      final com.intellij.ide.n.b.x currentUserListener = cardKind -> n(consumer, loginManager, cardKind);
      final Object target = com.jetbrains.codeWithMe.model.o.c(-9118799365543621584L, key).get(this);
      final Object[] args = com.jetbrains.codeWithMe.model.o.a((char) high, mid, (char) low, currentUserListener);
      final Method method = com.jetbrains.codeWithMe.model.o.d(-8863944525292059740L, key);
      try {
        method.invoke(target, args);
      } catch (final InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      final com.intellij.ide.consent.B loginManager2 = (com.intellij.ide.consent.B) com.jetbrains.codeWithMe.model.o.c(-9118799365543621584L,
          key).get(this);
      return () -> n(loginManager2, currentUserListener);
    } catch (final Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds the arguments from a new b, made from the login-manager field and the split key, and a
   * new nn. It then calls a static method and casts the result to List; a non-List result fails
   * with ClassCastException.
   */
  @Override
  public List n(final long key) {
    try {
      final long derived = key ^ 0x3a0fc5ffd944L;
      final Object[] handlerChain = com.jetbrains.codeWithMe.model.o.a(new b((com.intellij.ide.consent.B) com.jetbrains.codeWithMe.model.o.c(7668991417809757998L,
          key).get(this), (char) (int) (derived >>> 48), (int) (derived << 16 >>> 32), (char) (int) (derived << 48 >>> 48)),
          new nn());
      final Method method = com.jetbrains.codeWithMe.model.o.d(7886590402667674152L, key);
      try {
        return (List) method.invoke(null, handlerChain);
      } catch (final InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (final Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Three calls in order, each with its own XOR-derived key: a call on a field object with
   * firstKey and null, then a static call with secondKey, then a call on that result with the
   * split third key, two static field values and the wrapped event.
   */
  @Override
  public void n(final ActionEvent actionEvent, final long key) {
    try {
      final long firstKey = key ^ 0x5099c864f455L;
      final long secondKey = key ^ 0x6e3285ac0fe5L;
      final long derived = key ^ 0x5912f84749d2L;
      final int high = (int) (derived >>> 48);
      final int mid = (int) (derived << 16 >>> 32);
      final int low = (int) (derived << 48 >>> 48);
      final Object target = com.jetbrains.codeWithMe.model.o.c(-2627345181932955958L, key).get(this);
      final Object[] args = com.jetbrains.codeWithMe.model.o.a(firstKey, null);
      final Method method = com.jetbrains.codeWithMe.model.o.d(-2444702112371203917L, key);
      try {
        method.invoke(target, args);
      } catch (final InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      final Object[] instanceArgs = com.jetbrains.codeWithMe.model.o.a(secondKey);
      final Method instanceMethod = com.jetbrains.codeWithMe.model.o.d(-2443853272191132961L, key);
      Object instance;
      try {
        // Its result is the receiver of eventMethod, so this must run before that call.
        instance = instanceMethod.invoke(null, instanceArgs);
      } catch (final InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      final Object[] eventArgs = com.jetbrains.codeWithMe.model.o.a((char) high,
          com.jetbrains.codeWithMe.model.o.c(-2443823709024569064L, key).get(null), mid,
          com.jetbrains.codeWithMe.model.o.c(-2627397143459434868L, key).get(null), null, (char) low,
          FusInputEvent.from(actionEvent));
      final Method eventMethod = com.jetbrains.codeWithMe.model.o.d(-2444623651285511924L, key);
      try {
        eventMethod.invoke(instance, eventArgs);
        return;
      } catch (final InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (final Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Packs the key as in the first method, gets an instance from a static call with firstKey, and
   * calls a method on it with secondKey. It ends with a static call taking the split third key, a
   * field of this and true.
   */
  @Override
  public void s(final char keyHigh, final ActionEvent actionEvent, final int keyMid, final char keyLow) {
    try {
      final long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      final long firstKey = key ^ 0x28ed6c4ff20L;
      final long secondKey = key ^ 0x5942d0571bc9L;
      final long derived = key ^ 0x6a454b41dcdeL;
      final int high = (int) (derived >>> 48);
      final int mid = (int) (derived << 16 >>> 32);
      final int low = (int) (derived << 48 >>> 48);
      final Object[] instanceArgs = com.jetbrains.codeWithMe.model.o.a(firstKey);
      final Method instanceMethod = com.jetbrains.codeWithMe.model.o.d(3373438949505100314L, key);
      Object instance;
      try {
        instance = instanceMethod.invoke(null, instanceArgs);
      } catch (final InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      final Object[] args = com.jetbrains.codeWithMe.model.o.a(secondKey);
      final Method method = com.jetbrains.codeWithMe.model.o.d(3374718068173085913L, key);
      try {
        method.invoke(instance, args);
      } catch (final InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      final Object[] performArgs = com.jetbrains.codeWithMe.model.o.a((char) high,
          com.jetbrains.codeWithMe.model.o.c(3120053112382268943L, key).get(this), true, mid, null, (char) low);
      final Method performMethod = com.jetbrains.codeWithMe.model.o.d(3374672881655435109L, key);
      try {
        performMethod.invoke(null, performArgs);
        return;
      } catch (final InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (final Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Fixed key, so the first argument is the same constant on every call; the handle returned from
   * s(Consumer, long) runs this.
   */
  private static void n(final com.intellij.ide.consent.B loginManager, final com.intellij.ide.n.b.x item) {
    try {
      final long key = 101645435440421L;
      final Object[] args = com.jetbrains.codeWithMe.model.o.a(key ^ 0x3f30c7bc2b00L, item);
      final Method method = com.jetbrains.codeWithMe.model.o.d(-8559855228787134932L, key);
      try {
        method.invoke(loginManager, args);
        return;
      } catch (final InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (final Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Run by the listener from s(Consumer, long): asks loginManager for a value through one
   * reflected method, then passes it to consumer through another.
   */
  private static void n(final Consumer consumer, final com.intellij.ide.consent.B loginManager, final com.intellij.ide.consent.D cardKind) {
    try {
      final long key = 51555433747133L;
      final Object[] args = com.jetbrains.codeWithMe.model.o.a(key ^ 0x52e07adcd2afL);
      final Method useGetState = com.jetbrains.codeWithMe.model.o.d(-7792864064719432894L, key);
      Object result;
      try {
        result = useGetState.invoke(loginManager, args);
      } catch (final InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      final Object[] resultArgs = com.jetbrains.codeWithMe.model.o.a(result);
      final Method acceptMethod = com.jetbrains.codeWithMe.model.o.d(-7839566021497881607L, key);
      try {
        acceptMethod.invoke(consumer, resultArgs);
        return;
      } catch (final InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (final Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void s(final com.intellij.ide.consent.B loginManager, final com.intellij.ide.n.b.x item) {
    try {
      final long key = 53993491114365L;
      final Object[] args = com.jetbrains.codeWithMe.model.o.a(key ^ 0x5259bd750f58L, item);
      final Method method = com.jetbrains.codeWithMe.model.o.d(-5950059486317753740L, key);
      try {
        method.invoke(loginManager, args);
        return;
      } catch (final InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (final Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Delivers cardKind to consumer through a reflected method.
   */
  private static void n(final Consumer consumer, final com.intellij.ide.consent.D cardKind) {
    try {
      final long key = 81040305060040L;
      final Object[] args = com.jetbrains.codeWithMe.model.o.a(cardKind);
      final Method method = com.jetbrains.codeWithMe.model.o.d(8737303691233431948L, key);
      try {
        method.invoke(consumer, args);
        return;
      } catch (final InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (final Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    // Erasure leaves this cast to T unchecked at run time, so the throwable is neither wrapped nor
    // checked.
    throw (T) thrown;
  }
}
