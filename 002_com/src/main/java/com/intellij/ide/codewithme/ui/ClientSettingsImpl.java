/*
 * Bridges a consent session and a request object to listener and handler objects, doing nearly
 * every step by looking up a field or method through StringTable with a long key and invoking it
 * by reflection. Callers pass that key either as one long or as a char, int and char that the
 * methods pack into one long, and several methods XOR it with their own constants to get the keys
 * for nested calls. runCommand and scheduleUpdate both obtain a ConsentService from a request
 * call, wrap the outcome in a remote object, pass values from this instance to objects held by it,
 * show it and store it in a field of this instance; scheduleUpdate does the waiting on the
 * application pool and the wiring on the Swing event thread. Exceptions from invoked methods are
 * unwrapped and passed on unchecked through rethrow, and decodeString with the static initializer
 * supplies the text for the null-result message.
 */
package com.intellij.ide.codewithme.ui;

import com.intellij.ide.codewithme.ControlFlag;
import com.intellij.ide.closing.ConsentRecord;
import com.intellij.ide.session.ConsentContext;
import com.intellij.ide.session.ConsentRequest;
import com.intellij.ide.session.ConsentService;
import com.intellij.ide.session.TaskList;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.StringTable;
import com.jetbrains.proxy.OAuthProviderInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are resolved by key through StringTable and used reflectively.
public final class ClientSettingsImpl implements ClientSettings {
  /**
   * Plain ArrayList with no locking of its own, so callers on different threads must coordinate
   * any access to it themselves.
   */
  final Collection<ConsentListener> listeners = new ArrayList<>();
  /**
   * Same kind of unsynchronized ArrayList as the listener collection, holding
   * ConsentActionListener objects instead.
   */
  final Collection<ConsentActionListener> handlers = new ArrayList<>();
  /**
   * Set once by the constructor and final afterwards, so every call on this instance sees the same
   * session object.
   */
  private final ConsentContext session;
  /**
   * Not set by the constructor, so it starts null and any code that reads it must allow for null.
   */
  private RemoteBase sink;
  /**
   * Set once by the constructor and never reassigned.
   */
  private final ConsentRequest provider;

  /**
   * Stores both references as given, with no null check, so a null session or provider only shows
   * up later when a reflective call uses it.
   */
  public ClientSettingsImpl(ConsentContext session, ConsentRequest provider) {
    this.session = session;
    this.provider = provider;
  }

  /**
   * Reads the receiver from a field of this and the method from StringTable, both chosen by key,
   * then invokes the method with arguments built from key XOR a fixed mask. A null result is
   * reported only when key is non-negative: for key = 5 a null future triggers the static report
   * call with 0, while for key = -5 the null is returned as is. If the report call throws, that
   * exception reaches the caller instead of the null.
   */
  @Override
  public @NotNull CompletableFuture getFuture(long key) {
    try {
      // Derived before any lookup so the same key selects the receiver field, the method and the
      // argument set of one call.
      long argKey = key ^ 0x4e999996ba3fL;
      try {
        Object target = StringTable.field(-410614370010713295L, key).get(this);
        Object[] args = StringTable.args(argKey);
        Method method = StringTable.method(-409368117144476160L, key);
        CompletableFuture future;
        try {
          future = (CompletableFuture) method.invoke(target, args);
        } catch (InvocationTargetException e) {
          // Unwraps the reflection wrapper so callers see the exception the target method threw
          // rather than InvocationTargetException.
          throw e.getTargetException();
        }
        if (key >= 0L && future == null) {
          Object[] reportArgs = StringTable.args(0);
          Method report = StringTable.method(-410429189350447004L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return future;
      } catch (IllegalStateException e) {
        // unchanged returns its argument, so this rethrows the very same IllegalStateException,
        // which the outer catch then passes on through rethrow.
        throw unchanged(e);
      }
    } catch (Throwable thrown) {
      // rethrow lets checked exceptions from the invoked methods leave this method without a
      // throws clause.
      throw rethrow(thrown);
    }
  }

  /**
   * Packs k0, k1 and k2 into one key, derives four sub-keys from it, runs a preparing call on
   * this, resolves a name from p, and uses that name with two fields of this and a static
   * no-argument call to obtain a ConsentService from a request call. The service is wrapped in a
   * RemoteSession stored in a field of this; two objects taken from that session each receive a
   * value read from this through one resolved method, and a final call on the session receives
   * showKey split back into char, int and char.
   */
  @Override
  public void runCommand(char k0, int k1, OAuthProviderInfo p, char k2) {
    try {
      // k0 fills bits 48 to 63, k1 bits 16 to 47 and k2 bits 0 to 15; the <<32 then >>>16 pair
      // drops the sign extension of a negative k1. For k0 = 1, k1 = 2, k2 = 3 the key is
      // 0x0001000000020003.
      long key = (long) k0 << 48 | (long) k1 << 32 >>> 16 | (long) k2 << 48 >>> 48;
      long prepareKey = key ^ 0x7f6c6c2a07f1L;
      long nameKey = key ^ 0x49dc8b5ac0d2L;
      long requestKey = key ^ 0x582bca7a70a2L;
      long showKey = key ^ 0x1737964df803L;
      // showKey is split with the inverse of the packing, top 16 bits, middle 32 bits and low 16
      // bits, so the called method can rebuild the same long; for 0x0001000000020003 the parts are
      // 1, 2 and 3.
      int show0 = (int) (showKey >>> 48);
      int show1 = (int) (showKey << 16 >>> 32);
      int show2 = (int) (showKey << 48 >>> 48);
      // Read once here; whether the array is null steers the name step below.
      ControlFlag[] flags = ActionLookup.flags();
      Object[] args = StringTable.args(prepareKey);
      Method method = StringTable.method(-3219358439100791080L, key);
      ControlFlag[] checkedFlags;
      try {
        // Runs before anything else is resolved, so an exception from it ends the call before any
        // session is stored.
        method.invoke(this, args);
        checkedFlags = flags;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String name;
      // When k1 <= 0 the argument-building step is skipped and the flag array itself becomes the
      // argument array of the name call. When k1 > 0, a null flag array together with a null p
      // yields a null name without any call; otherwise arguments are built from nameKey. Example:
      // k1 = 7, flags null, p non-null gives arguments from nameKey and a name call on p.
      resolved: {
        OAuthProviderInfo target;
        Object[] nameArgs;
        build: {
          try {
            target = p;
            nameArgs = checkedFlags;
            if (k1 <= 0) {
              break build;
            }
            if (nameArgs == null) {
              if (target == null) {
                name = null;
                break resolved;
              }
              target = p;
            }
          } catch (IllegalStateException e) {
            throw unchanged(e);
          }
          nameArgs = StringTable.args(nameKey);
        }
        Method nameMethod = StringTable.method(-3218717962807116530L, key);
        OAuthProviderInfo receiver = target;
        Object[] callArgs = nameArgs;
        try {
          name = (String) nameMethod.invoke(receiver, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // token may be null when the shortcut above was taken; it is passed on unchanged as a
      // request argument.
      String token = name;
      Object context = StringTable.field(-3218645283190400471L, key).get(this);
      Object request = StringTable.field(-3218554022063786602L, key).get(this);
      Object[] noArgs = StringTable.noArgs();
      Method extraMethod = StringTable.method(-3219247015147736259L, key);
      Object extra;
      try {
        // Called afresh on each runCommand and not cached, so every request gets the value current
        // at that moment.
        extra = extraMethod.invoke(null, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] requestArgs = StringTable.args(requestKey, token, request, extra);
      Method requestMethod = StringTable.method(-3292780352745094890L, key);
      ConsentService service;
      try {
        // The request goes to the object read from the context field, and the result is cast
        // directly, so a result of another type fails here with ClassCastException.
        service = (ConsentService) requestMethod.invoke(context, requestArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteSession remoteSession = new RemoteSession(this, service);
      // The session is stored first and then read back by key before each later step, so every
      // step acts on whatever that field holds at that moment.
      StringTable.field(-3218082410460597224L, key).set(this, remoteSession);
      Object current = StringTable.field(-3218082410460597224L, key).get(this);
      // The first object held by the session receives a value read from this, passed through the
      // method resolved by key; the next block repeats this for a second object with the same
      // method key.
      Object first = StringTable.field(-3218740283151751135L, key).get(current);
      Object[] firstArgs = StringTable.args(StringTable.field(-3219390378245520195L,
              key).get(this));
      Method addMethod = StringTable.method(-3218020666018443278L, key);
      try {
        addMethod.invoke(first, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object currentAgain = StringTable.field(-3218082410460597224L, key).get(this);
      Object second = StringTable.field(-3218829408300726351L, key).get(currentAgain);
      Object[] secondArgs = StringTable.args(StringTable.field(-3219470447445433761L,
              key).get(this));
      Method addMethod2 = StringTable.method(-3218020666018443278L, key);
      try {
        addMethod2.invoke(second, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object shown = StringTable.field(-3218082410460597224L, key).get(this);
      // Passing three parts lets the callee rebuild showKey; this call comes last so it runs only
      // after both values have been passed to the session.
      Object[] showArgs = StringTable.args((char) show0, show1, (char) show2);
      Method showMethod = StringTable.method(-3217899230626294486L, key);
      try {
        showMethod.invoke(shown, showArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs a preparing call on this on the caller's thread, then hands a Runnable to the application
   * executor through a reflectively resolved submit call and returns without waiting. The Runnable
   * issues the request, waits on its result, and posts the remaining wiring to the Swing event
   * thread; flag and value are captured and reach the RemoteTask constructor there.
   */
  @Override
  public void scheduleUpdate(boolean flag, @Nullable String value, long key) {
    try {
      // This step runs synchronously, so an exception from it reaches the caller and nothing is
      // submitted.
      Object[] args = StringTable.args(key ^ 0xc73e26706fcL);
      Method method = StringTable.method(-3287634797648623659L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The shared application pool, which keeps the blocking wait below off the caller's thread.
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      // The request waits in the background; the resulting task is set up on the EDT.
      Object[] submitArgs = StringTable.args((Runnable) () -> {
        try {
          // Inside the background task the keys are fixed constants, not derived from the caller's
          // key, so every scheduled run resolves the same fields and methods.
          long requestKey = 62214031813571L;
          long requestArg = requestKey ^ 0x164da1b7ae1dL;
          Object context = StringTable.field(2940585265470890419L, requestKey).get(this);
          Object request = StringTable.field(2940705113933303308L, requestKey).get(this);
          Object[] noArgs = StringTable.noArgs();
          Method extraMethod = StringTable.method(2938865347369961639L, requestKey);
          Object extra;
          try {
            extra = extraMethod.invoke(null, noArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Unlike runCommand, the first request argument is null and the derived key is passed
          // third.
          Object[] requestArgs = StringTable.args(null, request, requestArg, extra);
          Method requestMethod = StringTable.method(2940742353133848589L, requestKey);
          ConsentService service;
          try {
            service = (ConsentService) requestMethod.invoke(context, requestArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          ConsentService pending = service;
          // The pending service is waited on with a limit of 1000 ms; any exception from that wait
          // ends the Runnable before anything is posted to the Swing thread.
          Object[] waitArgs = StringTable.args(1000L, TimeUnit.MILLISECONDS);
          Method waitMethod = StringTable.method(3075538289298680001L, requestKey);
          Object response;
          try {
            response = waitMethod.invoke(pending, waitArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A response of another type fails this cast on the pool thread, again before the UI
          // step is posted.
          TaskList result = (TaskList) response;
          // Swing components must be created and changed on the event dispatch thread, so task
          // construction and wiring are posted there with invokeLater.
          SwingUtilities.invokeLater(() -> {
            try {
              // As in the background part, these keys are constants, so the UI step does not
              // depend on the key given to scheduleUpdate.
              long uiKey = 46250588693212L;
              long taskKey = uiKey ^ 0xa81b23c2ff0L;
              long showKey = uiKey ^ 0x18215fb1ca86L;
              int show0 = (int) (showKey >>> 48);
              int show1 = (int) (showKey << 16 >>> 32);
              int show2 = (int) (showKey << 48 >>> 48);
              long startKey = uiKey ^ 0x25087d9823beL;
              // flag and value from the caller arrive here through both lambdas, so they reflect
              // the values at the time scheduleUpdate was called.
              RemoteTask task = new RemoteTask(taskKey, this, result, flag, value);
              // Two objects read from fields of the new task each receive a value read from this
              // through one method key, the same shape as the session wiring in runCommand.
              Object first = StringTable.field(-2174759426902992220L, uiKey).get(task);
              Object[] firstArgs = StringTable.args(StringTable.field(-2173159904055806408L,
                      uiKey).get(this));
              Method addMethod = StringTable.method(-2174600526326989449L, uiKey);
              try {
                addMethod.invoke(first, firstArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object second = StringTable.field(-2174846490506447564L, uiKey).get(task);
              Object[] secondArgs = StringTable.args(StringTable.field(-2173220218546319142L,
                      uiKey).get(this));
              Method addMethod2 = StringTable.method(-2174600526326989449L, uiKey);
              try {
                addMethod2.invoke(second, secondArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The task receives the split showKey before the start call with startKey, so
              // showing always precedes starting.
              Object[] showArgs = StringTable.args((char) show0, show1, (char) show2);
              Method showMethod = StringTable.method(-2174231234732759467L, uiKey);
              try {
                showMethod.invoke(task, showArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] startArgs = StringTable.args(startKey);
              Method startMethod = StringTable.method(-2174181296345154535L, uiKey);
              try {
                startMethod.invoke(task, startArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The task is stored on this only after it has been wired, shown and started; if any
              // earlier step throws, the field keeps its previous content.
              StringTable.field(-2174644816037804387L, uiKey).set(this, task);
            } catch (Throwable thrown) {
              // Thrown on the event thread, so it does not reach the caller of scheduleUpdate,
              // which has already returned.
              throw rethrow(thrown);
            }
          });
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method submitMethod = StringTable.method(-3417817421977392297L, key);
      try {
        submitMethod.invoke(appExecutorService, submitArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Reports a null result of a @NotNull method.
  private static void reportNullResult(int kind) {
    // Builds an IllegalStateException message from a format string and two arguments taken from
    // decodeString, then throws it; no path through the labelled blocks returns normally. With
    // flags null, kind 1 fills the second argument from one cache slot and any other kind from
    // another. With flags non-null the message is formatted right after the first argument,
    // leaving the second slot null. An IllegalStateException raised while decoding leaves the
    // method as it is.
    long key = 7389432507188L;
    ControlFlag[] flags = ActionLookup.flags();
    String format;
    Object[] formatArgs;
    done: {
      IllegalStateException failure;
      second: {
        IllegalStateException pending;
        handle: {
          try {
            // The i0 values differ only in the small added number, and XOR with the same k and
            // mask is one-to-one, so each call reads a different cache slot.
            format = decodeString(2088731520 + 4385, 2088731520 + 20207, (int) key);
            formatArgs = new Object[2];
            // Only the low 16 bits of i1 ^ k affect decoding, so the negative sign of this
            // constant matters only through those bits.
            formatArgs[0] = decodeString(2088731520 + 4384, -2088731520 - 5118, (int) key);
            if (flags != null) {
              break done;
            }
            // kind 1 jumps straight to the block after second; every other value falls through to
            // the default branch below.
            switch (kind) {
              case 1:
                break second;
              default:
                break;
            }
          } catch (IllegalStateException e) {
            // The nested try only rethrows the same exception and parks it in pending, which the
            // block after handle throws again.
            try {
              throw unchanged(e);
            } catch (IllegalStateException rethrown) {
              pending = rethrown;
              break handle;
            }
          }
          try {
            try {
              formatArgs[1] = decodeString(2088731520 + 4387, 2088731520 + 10244, (int) key);
              if (flags != null) {
                break second;
              }
              break done;
            } catch (IllegalStateException e) {
              pending = e;
            }
          } catch (IllegalStateException e) {
            failure = e;
            throw unchanged(failure);
          }
        }
        try {
          throw unchanged(pending);
        } catch (IllegalStateException e) {
          failure = e;
          throw unchanged(failure);
        }
      }
      try {
        formatArgs[1] = decodeString(2088731520 + 4386, 2088731520 + 2168, (int) key);
        break done;
      } catch (IllegalStateException e) {
        failure = e;
      }
      throw unchanged(failure);
    }
    // String.format prints a null argument as the text null, so a message is produced on every
    // path that reaches here.
    String message = String.format(format, formatArgs);
    throw new IllegalStateException(message);
  }

  /**
   * Calls a method on this with the split recordKey, asks the returned object for a string through
   * a no-argument call, and returns one of two static ActionLookup fields, the first when that
   * string is null and the second otherwise. The packing of k0, k1 and k2 matches runCommand.
   */
  @Override
  public ActionLookup getOwner(char k0, int k1, char k2) {
    try {
      long key = (long) k0 << 48 | (long) k1 << 32 >>> 16 | (long) k2 << 48 >>> 48;
      long recordKey = key ^ 0xd4209e85506L;
      int part0 = (int) (recordKey >>> 48);
      int part1 = (int) (recordKey << 16 >>> 32);
      int part2 = (int) (recordKey << 48 >>> 48);
      try {
        Object[] args = StringTable.args((char) part0, part1, (char) part2);
        Method method = StringTable.method(2009540950045638702L, key);
        Object record;
        try {
          record = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] noArgs = StringTable.noArgs();
        Method nameMethod = StringTable.method(1836984102703537928L, key);
        String name;
        try {
          name = (String) nameMethod.invoke(record, noArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (name == null) {
          // Static fields are read with get(null), which needs no instance.
          return (ActionLookup) StringTable.field(1921613893651782529L, key).get(null);
        }
      } catch (IllegalStateException e) {
        throw unchanged(e);
      }
      // Reached when the string is non-null.
      return (ActionLookup) StringTable.field(1921512866915157525L, key).get(null);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same shape as getFuture, but the null check depends on the middle part k1 of the packed key:
   * with k1 = 4 a null record leads to the static report call with 1, while k1 = 0 or a negative
   * k1 returns the null as is. If the report call throws, its exception replaces the null.
   */
  @Override
  public @NotNull ConsentRecord getResult(char k0, int k1, char k2) {
    try {
      long key = (long) k0 << 48 | (long) k1 << 32 >>> 16 | (long) k2 << 48 >>> 48;
      long recordKey = key ^ 0x222ef14f35ebL;
      try {
        Object target = StringTable.field(5684786255901656984L, key).get(this);
        Object[] args = StringTable.args(recordKey);
        Method method = StringTable.method(5505533145617945593L, key);
        ConsentRecord result;
        try {
          result = (ConsentRecord) method.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (k1 > 0 && result == null) {
          Object[] reportArgs = StringTable.args(1);
          Method report = StringTable.method(5684811904314055885L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw unchanged(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads a target object from a field of this chosen by v and passes listener to a method chosen
   * by the same v; no null or duplicate check is made here, so how a repeated listener is treated
   * is up to the target method.
   */
  @Override
  public void addListener(long v, ConsentListener listener) {
    try {
      Object target = StringTable.field(7663168355413465940L, v).get(this);
      Object[] args = StringTable.args(listener);
      Method method = StringTable.method(7745117798829292442L, v);
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Counterpart of addListener with its own keys; note that the key comes last here but first in
   * addListener.
   */
  @Override
  public void removeListener(ConsentListener listener, long v) {
    try {
      Object target = StringTable.field(2229330900003811325L, v).get(this);
      Object[] args = StringTable.args(listener);
      Method method = StringTable.method(2297827527500568438L, v);
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same pattern for ConsentActionListener objects, with its own field and method keys and the key
   * as the last parameter.
   */
  @Override
  public void addHandler(ConsentActionListener handler, long v) {
    try {
      Object target = StringTable.field(-4278934610740341903L, v).get(this);
      Object[] args = StringTable.args(handler);
      Method method = StringTable.method(-4198685159683009187L, v);
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Packs x0, x1 and x2 the same way runCommand packs its parts, so x0 = 1, x1 = 2, x2 = 3 selects
   * the target and method with 0x0001000000020003.
   */
  @Override
  public void removeHandler(char x0, int x1, ConsentActionListener handler, char x2) {
    try {
      long value = (long) x0 << 48 | (long) x1 << 32 >>> 16 | (long) x2 << 48 >>> 48;
      Object target = StringTable.field(-471930075882082660L, value).get(this);
      Object[] args = StringTable.args(handler);
      Method method = StringTable.method(-549229801826684683L, value);
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * With flags null, a null RemoteBase ends the method at once; otherwise one method is invoked on
   * two objects held by it, each time with a value read from this, and the field is read again.
   * For value > 0 a check call on it then decides: true ends the method, false leads to a final
   * call with arguments from flushKey. For value <= 0 the check is skipped and the final call gets
   * the flag array as its argument array. With flags non-null the null test, the two calls and the
   * check are skipped, and value > 0 leads straight to the final call with flushKey.
   */
  private void flushSink(long value) {
    try {
      long checkKey = value ^ 0x1837b66405adL;
      // checkKey is split into char, int and char with the same shifts used elsewhere, for the
      // check call below.
      int check0 = (int) (checkKey >>> 48);
      int check1 = (int) (checkKey << 16 >>> 32);
      int check2 = (int) (checkKey << 48 >>> 48);
      long flushKey = value ^ 0xd5a393bdac4L;
      ControlFlag[] flags = ActionLookup.flags();
      RemoteBase current;
      loaded: {
        IllegalStateException failure;
        try {
          current = (RemoteBase) StringTable.field(-3123690040044407831L, value).get(this);
          if (flags != null) {
            break loaded;
          }
          if (current == null) {
            return;
          }
        } catch (IllegalStateException e) {
          try {
            throw unchanged(e);
          } catch (IllegalStateException rethrown) {
            failure = rethrown;
            throw unchanged(failure);
          }
        }
        try {
          Object sinkObject = StringTable.field(-3123690040044407831L, value).get(this);
          Object first = StringTable.field(-3123875638271414320L, value).get(sinkObject);
          Object[] firstArgs = StringTable.args(StringTable.field(-3124632901384699060L,
                  value).get(this));
          Method removeMethod = StringTable.method(-3123638323974233015L, value);
          try {
            removeMethod.invoke(first, firstArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object sinkAgain = StringTable.field(-3123690040044407831L, value).get(this);
          Object second = StringTable.field(-3124067842634448832L, value).get(sinkAgain);
          Object[] secondArgs = StringTable.args(StringTable.field(-3124552823068449362L,
                  value).get(this));
          Method removeMethod2 = StringTable.method(-3123638323974233015L, value);
          try {
            removeMethod2.invoke(second, secondArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Read again after the two calls so the later steps use the field's current content
          // rather than the earlier copy.
          current = (RemoteBase) StringTable.field(-3123690040044407831L, value).get(this);
          break loaded;
        } catch (IllegalStateException e) {
          failure = e;
        }
        throw unchanged(failure);
      }
      Object[] flushArgs;
      call: {
        reload: {
          IllegalStateException failure;
          try {
            flushArgs = flags;
            if (value <= 0L) {
              break call;
            }
            if (flushArgs != null) {
              break reload;
            }
            Object[] checkArgs = StringTable.args((char) check0, check1, (char) check2);
            Method checkMethod = StringTable.method(-3123438898715731914L, value);
            RemoteBase receiver = current;
            boolean handled;
            try {
              // The result is cast to Boolean and unboxed, so a null result throws
              // NullPointerException here.
              handled = (Boolean) checkMethod.invoke(receiver, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (handled) {
              return;
            }
          } catch (IllegalStateException e) {
            try {
              throw unchanged(e);
            } catch (IllegalStateException rethrown) {
              failure = rethrown;
              throw unchanged(failure);
            }
          }
          try {
            // Read once more before the final call, for the same reason as the earlier re-read.
            current = (RemoteBase) StringTable.field(-3123690040044407831L, value).get(this);
            break reload;
          } catch (IllegalStateException e) {
            failure = e;
          }
          throw unchanged(failure);
        }
        flushArgs = StringTable.args(flushKey);
      }
      Method flushMethod = StringTable.method(-3123476519292084846L, value);
      RemoteBase target = current;
      Object[] callArgs = flushArgs;
      try {
        flushMethod.invoke(target, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * First calls a method on a field of this with notifyKey split into three parts, then walks a
   * collection read from another field and, for each element, computes a state by calling a method
   * on this and passes it to a method on that element. The state is recomputed per element, so
   * three handlers cause three state calls; an exception from any of them stops the walk and later
   * handlers are not called.
   */
  @Override
  public void notifyHandlers(long key) {
    try {
      long notifyKey = key ^ 0x41f6cd9f5d45L;
      int part0 = (int) (notifyKey >>> 48);
      int part1 = (int) (notifyKey << 16 >>> 32);
      int part2 = (int) (notifyKey << 48 >>> 48);
      Object target = StringTable.field(2918143308943843587L, key).get(this);
      Object[] args = StringTable.args((char) part0, part1, (char) part2);
      Method method = StringTable.method(3005731089020749707L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((Collection) StringTable.field(2916130554294927255L, key).get(this))
              .forEach((Consumer<ConsentActionListener>) handler -> {
        try {
          // Keys inside the lambda are fixed constants, so every handler gets its state from the
          // same resolved method with the same split arguments.
          long handlerKey = 61879099475266L;
          long stateKey = handlerKey ^ 0x69d2ee3b5dacL;
          Object[] stateArgs = StringTable.args((char) (int) (stateKey >>> 48), (int) (stateKey << 16 >>> 32),
                  (char) (int) (stateKey << 48 >>> 48));
          Method stateMethod = StringTable.method(5067215798904323101L, handlerKey);
          Object state;
          try {
            state = stateMethod.invoke(this, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] handlerArgs = StringTable.args(state);
          Method handlerMethod = StringTable.method(5067174556411889228L, handlerKey);
          try {
            handlerMethod.invoke(handler, handlerArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Identity helper: returning its argument lets throw unchanged(e) rethrow the same exception
   * object with its original stack trace.
   */
  private static IllegalStateException unchanged(IllegalStateException e) {
    return e;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decodeString(int i0, int i1, int k) {
    // The slot index is i0 ^ k ^ 0x7F95 masked to 16 bits, and both tables have four slots, so
    // callers must pass values that give an index from 0 to 3 or the array access throws.
    int shift = (i0 ^ k ^ 0x7F95) & 0xFFFF;
    // Decoded once per slot; two threads may both decode the same slot, and each then stores an
    // equal string.
    if (ClientSettingsImpl.decodedStrings[shift] == null) {
      char[] tmp = ClientSettingsImpl.encodedStrings[shift].toCharArray();
      int start_index;
      // The low byte of the first stored char picks a start value through a fixed table covering 0
      // to 254, with the default case for 255; that value is subtracted from both key bytes below.
      switch (tmp[0] & 0xFF) {
        case 0: start_index=235; break;
        case 1: start_index=199; break;
        case 2: start_index=59; break;
        case 3: start_index=76; break;
        case 4: start_index=151; break;
        case 5: start_index=8; break;
        case 6: start_index=91; break;
        case 7: start_index=70; break;
        case 8: start_index=22; break;
        case 9: start_index=81; break;
        case 10: start_index=233; break;
        case 11: start_index=224; break;
        case 12: start_index=87; break;
        case 13: start_index=189; break;
        case 14: start_index=13; break;
        case 15: start_index=183; break;
        case 16: start_index=222; break;
        case 17: start_index=75; break;
        case 18: start_index=170; break;
        case 19: start_index=203; break;
        case 20: start_index=127; break;
        case 21: start_index=1; break;
        case 22: start_index=109; break;
        case 23: start_index=131; break;
        case 24: start_index=56; break;
        case 25: start_index=45; break;
        case 26: start_index=228; break;
        case 27: start_index=98; break;
        case 28: start_index=142; break;
        case 29: start_index=44; break;
        case 30: start_index=66; break;
        case 31: start_index=58; break;
        case 32: start_index=11; break;
        case 33: start_index=63; break;
        case 34: start_index=135; break;
        case 35: start_index=160; break;
        case 36: start_index=88; break;
        case 37: start_index=237; break;
        case 38: start_index=30; break;
        case 39: start_index=215; break;
        case 40: start_index=242; break;
        case 41: start_index=27; break;
        case 42: start_index=138; break;
        case 43: start_index=236; break;
        case 44: start_index=51; break;
        case 45: start_index=78; break;
        case 46: start_index=176; break;
        case 47: start_index=241; break;
        case 48: start_index=36; break;
        case 49: start_index=178; break;
        case 50: start_index=32; break;
        case 51: start_index=124; break;
        case 52: start_index=4; break;
        case 53: start_index=165; break;
        case 54: start_index=149; break;
        case 55: start_index=14; break;
        case 56: start_index=252; break;
        case 57: start_index=16; break;
        case 58: start_index=105; break;
        case 59: start_index=82; break;
        case 60: start_index=53; break;
        case 61: start_index=157; break;
        case 62: start_index=120; break;
        case 63: start_index=145; break;
        case 64: start_index=197; break;
        case 65: start_index=174; break;
        case 66: start_index=83; break;
        case 67: start_index=38; break;
        case 68: start_index=161; break;
        case 69: start_index=129; break;
        case 70: start_index=97; break;
        case 71: start_index=184; break;
        case 72: start_index=62; break;
        case 73: start_index=181; break;
        case 74: start_index=69; break;
        case 75: start_index=122; break;
        case 76: start_index=234; break;
        case 77: start_index=168; break;
        case 78: start_index=223; break;
        case 79: start_index=17; break;
        case 80: start_index=39; break;
        case 81: start_index=67; break;
        case 82: start_index=166; break;
        case 83: start_index=57; break;
        case 84: start_index=147; break;
        case 85: start_index=6; break;
        case 86: start_index=79; break;
        case 87: start_index=108; break;
        case 88: start_index=52; break;
        case 89: start_index=246; break;
        case 90: start_index=167; break;
        case 91: start_index=232; break;
        case 92: start_index=248; break;
        case 93: start_index=94; break;
        case 94: start_index=119; break;
        case 95: start_index=141; break;
        case 96: start_index=158; break;
        case 97: start_index=35; break;
        case 98: start_index=196; break;
        case 99: start_index=247; break;
        case 100: start_index=177; break;
        case 101: start_index=240; break;
        case 102: start_index=175; break;
        case 103: start_index=154; break;
        case 104: start_index=99; break;
        case 105: start_index=198; break;
        case 106: start_index=60; break;
        case 107: start_index=217; break;
        case 108: start_index=206; break;
        case 109: start_index=25; break;
        case 110: start_index=126; break;
        case 111: start_index=65; break;
        case 112: start_index=220; break;
        case 113: start_index=26; break;
        case 114: start_index=5; break;
        case 115: start_index=24; break;
        case 116: start_index=185; break;
        case 117: start_index=33; break;
        case 118: start_index=23; break;
        case 119: start_index=9; break;
        case 120: start_index=214; break;
        case 121: start_index=49; break;
        case 122: start_index=202; break;
        case 123: start_index=218; break;
        case 124: start_index=255; break;
        case 125: start_index=164; break;
        case 126: start_index=226; break;
        case 127: start_index=136; break;
        case 128: start_index=190; break;
        case 129: start_index=64; break;
        case 130: start_index=219; break;
        case 131: start_index=84; break;
        case 132: start_index=113; break;
        case 133: start_index=221; break;
        case 134: start_index=132; break;
        case 135: start_index=229; break;
        case 136: start_index=89; break;
        case 137: start_index=134; break;
        case 138: start_index=156; break;
        case 139: start_index=239; break;
        case 140: start_index=162; break;
        case 141: start_index=207; break;
        case 142: start_index=15; break;
        case 143: start_index=50; break;
        case 144: start_index=171; break;
        case 145: start_index=111; break;
        case 146: start_index=40; break;
        case 147: start_index=187; break;
        case 148: start_index=163; break;
        case 149: start_index=114; break;
        case 150: start_index=107; break;
        case 151: start_index=249; break;
        case 152: start_index=245; break;
        case 153: start_index=29; break;
        case 154: start_index=86; break;
        case 155: start_index=96; break;
        case 156: start_index=254; break;
        case 157: start_index=133; break;
        case 158: start_index=115; break;
        case 159: start_index=144; break;
        case 160: start_index=47; break;
        case 161: start_index=43; break;
        case 162: start_index=117; break;
        case 163: start_index=192; break;
        case 164: start_index=19; break;
        case 165: start_index=118; break;
        case 166: start_index=159; break;
        case 167: start_index=12; break;
        case 168: start_index=42; break;
        case 169: start_index=193; break;
        case 170: start_index=93; break;
        case 171: start_index=104; break;
        case 172: start_index=95; break;
        case 173: start_index=208; break;
        case 174: start_index=216; break;
        case 175: start_index=48; break;
        case 176: start_index=201; break;
        case 177: start_index=37; break;
        case 178: start_index=71; break;
        case 179: start_index=137; break;
        case 180: start_index=186; break;
        case 181: start_index=73; break;
        case 182: start_index=103; break;
        case 183: start_index=100; break;
        case 184: start_index=244; break;
        case 185: start_index=152; break;
        case 186: start_index=146; break;
        case 187: start_index=68; break;
        case 188: start_index=169; break;
        case 189: start_index=21; break;
        case 190: start_index=72; break;
        case 191: start_index=143; break;
        case 192: start_index=155; break;
        case 193: start_index=74; break;
        case 194: start_index=121; break;
        case 195: start_index=148; break;
        case 196: start_index=41; break;
        case 197: start_index=173; break;
        case 198: start_index=61; break;
        case 199: start_index=180; break;
        case 200: start_index=110; break;
        case 201: start_index=172; break;
        case 202: start_index=150; break;
        case 203: start_index=212; break;
        case 204: start_index=188; break;
        case 205: start_index=90; break;
        case 206: start_index=230; break;
        case 207: start_index=55; break;
        case 208: start_index=227; break;
        case 209: start_index=210; break;
        case 210: start_index=7; break;
        case 211: start_index=194; break;
        case 212: start_index=80; break;
        case 213: start_index=182; break;
        case 214: start_index=31; break;
        case 215: start_index=251; break;
        case 216: start_index=250; break;
        case 217: start_index=20; break;
        case 218: start_index=28; break;
        case 219: start_index=204; break;
        case 220: start_index=238; break;
        case 221: start_index=46; break;
        case 222: start_index=102; break;
        case 223: start_index=85; break;
        case 224: start_index=139; break;
        case 225: start_index=92; break;
        case 226: start_index=205; break;
        case 227: start_index=140; break;
        case 228: start_index=128; break;
        case 229: start_index=54; break;
        case 230: start_index=211; break;
        case 231: start_index=106; break;
        case 232: start_index=253; break;
        case 233: start_index=10; break;
        case 234: start_index=130; break;
        case 235: start_index=18; break;
        case 236: start_index=116; break;
        case 237: start_index=77; break;
        case 238: start_index=243; break;
        case 239: start_index=179; break;
        case 240: start_index=2; break;
        case 241: start_index=209; break;
        case 242: start_index=153; break;
        case 243: start_index=195; break;
        case 244: start_index=112; break;
        case 245: start_index=101; break;
        case 246: start_index=213; break;
        case 247: start_index=231; break;
        case 248: start_index=34; break;
        case 249: start_index=0; break;
        case 250: start_index=3; break;
        case 251: start_index=191; break;
        case 252: start_index=200; break;
        case 253: start_index=125; break;
        case 254: start_index=123; break;
        default: start_index=225; break;
      }
      final int xor_7 = start_index;
      int mix = i1 ^ k;
      // Subtraction is wrapped into 0 to 255: a low byte of 10 with a start value of 20 gives -10,
      // which becomes 246.
      int evenKey = (mix & 0xff) - xor_7;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mix & 0xffff) >>> 8) - xor_7;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions oddKey, each updated after every char: rotate
      // the 8-bit key right by 3, XOR with the decoded char, keep the low byte. For a key of 1 the
      // rotation gives 32, since 1 >>> 3 is 0 and 1 << 5 is 32. Because each key depends on
      // earlier decoded chars, one wrong char changes every later char of the same parity, and the
      // first char is decoded too.
      for (int l=0; l < tmp.length; l++) {
        if (l % 2 == 0) {
          tmp[l] = (char)(tmp[l] ^ (evenKey & 0xFF));
          evenKey = (evenKey >>> 3 | evenKey << (8 - 3)) ^ tmp[l];
          evenKey = evenKey & 0xFF;
        } else {
          tmp[l] = (char)(tmp[l] ^ (oddKey & 0xFF));
          oddKey = (oddKey >>> 3 | oddKey << (8 - 3)) ^ tmp[l];
          oddKey = oddKey & 0xFF;
        }
      }
      // Interned, so equal strings from different slots share one instance.
      ClientSettingsImpl.decodedStrings[shift] = new String(tmp).intern();
    }
    return ClientSettingsImpl.decodedStrings[shift];
  }

  /**
   * Throws any Throwable without a checked-exception declaration: T is inferred as
   * RuntimeException at call sites and the cast is erased, so checked exceptions pass through
   * unchanged. The RuntimeException return type only lets callers write throw rethrow(t); the
   * method never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Filled once by the static initializer and read by decodeString.
   */
  private static final String[] encodedStrings;
  /**
   * Same length as encodedStrings, filled lazily slot by slot by decodeString.
   */
  private static final String[] decodedStrings;

  static {
    String[] decoded = new String[4];
    int count = 0;
    String source = "";
    int sourceLength = ""
            .length();
    char chunkLength = '*';
    int position = -1;
    chunks: while (true) {
      int key = 96;
      position++;
      String chunk = source.substring(position, position + chunkLength);
      int pass = -1;
      while (true) {
        int currentPass = pass;
        int passCopy = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int charIndex = 0;
        int limit = charCount;
        char[] buffer = chars;
        int keyCopy = key;
        int decoding;
        // A chunk of at most one char skips the first bound check and decodes index 0 directly.
        if (charCount <= 1) {
          decoding = 0;
        } else {
          decoding = 1;
        }
        while (true) {
          if (decoding != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int keyCopy2 = keyCopy;
            limit = limitCopy;
            if (limitCopy <= charIndex) {
              String value = new String(buffer).intern();
              int limitCopy2 = limit;
              // pass -1 marks the first source and pass 0 the second; only the end of the second
              // publishes the tables and leaves the loop.
              switch (currentPass) {
                case 0:
                  decoded[count++] = value;
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    break;
                  }
                  encodedStrings = decoded;
                  decodedStrings = new String[4];
                  break chunks;
                default:
                  decoded[count++] = value;
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    continue chunks;
                  }
                  source = "";
                  sourceLength = ""
                          .length();
                  chunkLength = '\u001b';
                  position = -1;
                  break;
              }
              key = 65;
              position++;
              chunk = source.substring(position, position + chunkLength);
              pass = 0;
              break;
            }
            decoding = 0;
            continue;
          }
          int mixKey = keyCopy;
          char[] target = buffer;
          int targetIndex = charIndex;
          while (true) {
            char[] output = target;
            int outputIndex = targetIndex;
            int mix = mixKey;
            char original = target[targetIndex];
            int salt;
            // The salt pattern repeats every seven chars, so index 9 uses the same salt as index
            // 2.
            switch (charIndex % 7) {
              case 0:
                salt = 116;
                break;
              case 1:
                salt = 9;
                break;
              case 2:
                salt = 44;
                break;
              case 3:
                salt = 64;
                break;
              case 4:
                salt = 69;
                break;
              case 5:
                salt = 60;
                break;
              default:
                salt = 113;
                break;
            }
            output[outputIndex] = (char) (original ^ (mix ^ salt));
            charIndex++;
            // keyCopy is always 96 or 65 here, so after one char control returns to the bound
            // check.
            if (keyCopy != 0) {
              decoding = 1;
              break;
            }
            mixKey = keyCopy;
            target = buffer;
            targetIndex = keyCopy;
          }
        }
      }
    }
  }
}
