/*
 * Keeps one value per Argument key and a list of Consumer listeners per key, and passes each new
 * or changed value to the listeners of its key. dispatchValue stores the value in a ValueSlot,
 * compares it with the value it replaced and notifies only on a change. subscribe adds a listener,
 * may hand it the current value at once, and returns a Result that removes it again.
 * subscribePair, mapSubscribe and zipSubscribe attach listeners to source keys through reflective
 * calls on this, then either forward a Pair of values or pass a mapped or combined value on with a
 * target key. Most steps call methods and fields that ReflectionHelper looks up by numeric id,
 * together with a 64-bit key packed from three parameters.
 */
package com.intellij.ide.dispatch;

import com.intellij.ide.core.cache.ReflectionHelper;
import com.intellij.ide.notification.ActionContext;
import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Implements FlushHandler over two maps keyed by Argument, one holding listener lists and one
 * holding ValueSlot values. Instances have no other mutable state, while the static fields hold
 * the string tables and the key array set by setKeys.
 */
public class ReflectiveStateProxy implements FlushHandler {

  /**
   * Context given to the constructor. A null context makes construction fail before this field is
   * assigned, so every built instance holds a non-null one.
   */
  @NotNull
  private final ActionContext listeners;
  /**
   * Listener list per Argument key, kept in a HashMap, which is not synchronized, so changes from
   * several threads need outside coordination.
   */
  private final Map<Argument<?>, List<Consumer<?>>> listenerMap;
  /**
   * Latest value per Argument key, each wrapped in a ValueSlot, so a stored null is still a
   * present slot and differs from a key that has no slot.
   */
  private final Map<Argument<?>, ValueSlot<?>> valueMap;
  /**
   * Static key array exposed by setKeys and getKeys. The static initializer sets it to null first.
   */
  private static int[] keys;
  /**
   * Encoded strings, one per slot, filled by the static initializer and read by decodeString.
   */
  private static final String[] encodedTable;
  /**
   * Lazily filled cache of decoded strings, created with the same seven slots as encodedTable.
   */
  private static final String[] decodedTable;

  public ReflectiveStateProxy(@NotNull char keyHi, int keyMid, @NotNull ActionContext listeners, int keyLo) {
    long key = (long) keyHi << 48 | (long) keyMid << 32 >>> 16 | (long) keyLo << 48 >>> 48;
    if (listeners == null) {
      throwFormatted(0);
    }
    this.listenerMap = new HashMap();
    this.valueMap = new HashMap();
    this.listeners = listeners;
  }

  /**
   * Returns a context read reflectively from a field of this object. When that read yields null, a
   * static method looked up by id is called with the single argument 1, and any exception it
   * throws reaches the caller unwrapped.
   */
  @NotNull
  @Override
  public ActionContext resolveStore(char keyHi, int keyMid, int keyLo) {
    try {
      // Packs the three parts into one long: keyHi fills bits 48 to 63, keyMid bits 16 to 47 and
      // keyLo bits 0 to 15. For keyHi 1, keyMid 2 and keyLo 3 this gives (1 << 48) | (2 << 16) |
      // 3. The shift pairs drop the sign-extension bits, so a negative keyMid or keyLo still fills
      // only its own bit range.
      long key = (long) keyHi << 48 | (long) keyMid << 32 >>> 16 | (long) keyLo << 48 >>> 48;
      try {
        ActionContext context = (ActionContext) ReflectionHelper.field(7032148889513456477L, key).get(this);
        if (context == null) {
          Object[] reportArgs = ReflectionHelper.args(1);
          Method reportMethod = ReflectionHelper.method(7032332546079387300L, key);

          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            // Method.invoke wraps anything the target throws in InvocationTargetException.
            // Rethrowing getTargetException here, as at every reflective call in the class, lets
            // callers see the original exception type.
            throw e.getTargetException();
          }
        }

        return context;
      } catch (IllegalArgumentException e) {
        // unwrap returns its argument unchanged, so an IllegalArgumentException leaves as is.
        // Method.invoke and Field.get raise one for a wrong receiver or argument type.
        throw unwrap(e);
      }
    } catch (Throwable e) {
      // Anything else, checked or not, is rethrown as is through rethrowUnchecked. The throw
      // keyword only satisfies the compiler, because that helper never returns.
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Adds a listener for one key and returns a Result that removes it again. A reflective call gets
   * the key's listener list, receiving a function that creates a new CopyOnWriteArrayList when the
   * key has none. The listener is appended, and then the value map is checked for a current slot.
   */
  @Override
  public Result subscribe(char keyHi, Argument argument, Consumer listener, int keyMid, int keyLo) {
    try {
      long key = (long) keyHi << 48 | (long) keyMid << 32 >>> 16 | (long) keyLo << 48 >>> 48;
      Object lists = ReflectionHelper.field(5633991779800224393L, key).get(this);
      // A CopyOnWriteArrayList iterates over a snapshot, so a listener that subscribes or
      // unsubscribes while a notification pass runs over the same list does not disturb that pass.
      Object[] computeArgs = ReflectionHelper.args(argument, (Function<Argument, List>) missing -> new CopyOnWriteArrayList<>());
      Method computeMethod = ReflectionHelper.method(5633697737808633871L, key);

      Object listResult;
      try {
        listResult = computeMethod.invoke(lists, computeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The Result built below captures this list object, so removal acts on this very list.
      List list = (List) listResult;
      Object[] addArgs = ReflectionHelper.args(listener);
      Method addMethod = ReflectionHelper.method(5520744433813568597L, key);

      try {
        addMethod.invoke(list, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object values = ReflectionHelper.field(5633488697964406973L, key).get(this);
      Object[] getArgs = ReflectionHelper.args(argument);
      Method getMethod = ReflectionHelper.method(5540815915997320435L, key);

      Object slotResult;
      try {
        slotResult = getMethod.invoke(values, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // A null slot means no value is stored for the key, and the immediate delivery below is
      // skipped. A slot that holds null still counts as present and is delivered.
      ValueSlot slot = (ValueSlot) slotResult;

      // Immediate delivery needs a non-negative keyMid as well as an existing slot, so a caller
      // that passes a negative keyMid registers the listener without the initial call.
      try {
        // a listener registered on an already set key receives the current value at once
        if (keyMid >= 0 && slot != null) {
          // The stored value is read straight from a field of the slot. It is handed to the
          // listener on the calling thread before subscribe returns.
          Object[] acceptArgs = ReflectionHelper.args(ReflectionHelper.field(5633544433750788129L, key).get(slot));
          Method acceptMethod = ReflectionHelper.method(5532983012474496430L, key);

          try {
            acceptMethod.invoke(listener, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }

      // The returned Result removes only this listener from the captured list and leaves the key's
      // stored value in place. It uses a fixed key of its own, not the one packed from this call's
      // parameters.
      return () -> {
        try {
          long innerKey = 85938351800644L;
          Object[] removeArgs = ReflectionHelper.args(listener);
          Method removeMethod = ReflectionHelper.method(-9179119976130603164L, innerKey);

          try {
            removeMethod.invoke(list, removeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable e) {
          throw rethrowUnchecked(e);
        }
      };
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Subscribes one listener to two keys and feeds it a Pair whenever either key fires. Each side's
   * listener reads the other key's current value through a reflective call on this, with arguments
   * in readProperty's order, so the first key's value is always on the left of the Pair.
   */
  @Override
  public Result subscribePair(long code, Argument first, Argument second, Consumer listener) {
    try {
      // The code parameter is XORed with a fixed mask and split into a high char, a middle int and
      // the low 16 bits, which reverses the packing used elsewhere. The same three parts go to
      // both registrations below.
      long key = code ^ 0x30e355ceab35L;
      int keyHi = (int) (key >>> 48);
      int keyMid = (int) (key << 16 >>> 32);
      int keyLo = (int) (key << 48 >>> 48);
      // Fires when the first key changes, and pairs the incoming first value with the second key's
      // value read at that moment.
      Consumer firstListener = firstValue -> {
        try {
          long innerCode = 26831046769248L;
          long innerKey = innerCode ^ 0x7e0806a19c4L;
          // The three key parts for the read are unpacked from a fixed code inside the lambda, not
          // from this call's parameters, so they are the same for every pair subscription.
          Object[] readArgs = ReflectionHelper.args(second, (char) (int) (innerKey >>> 48), (int) (innerKey << 16 >>> 32), (int) (innerKey << 48 >>> 48));
          Method readMethod = ReflectionHelper.method(-507928625029614753L, innerCode);

          Object secondValue;
          try {
            secondValue = readMethod.invoke(this, readArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          // A new Pair is built for each notification, in (first, second) order here and below, so
          // the listener can tell the sides apart without knowing which key fired.
          Object[] acceptArgs = ReflectionHelper.args(new Pair(firstValue, secondValue));
          Method acceptMethod = ReflectionHelper.method(-316877672206396675L, innerCode);

          try {
            acceptMethod.invoke(listener, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable e) {
          throw rethrowUnchecked(e);
        }
      };
      // Mirrors the first listener. It reads the first key's value and keeps the same Pair order,
      // with the new second value on the right.
      Consumer secondListener = secondValue -> {
        try {
          long innerCode = 119846770983613L;
          long innerKey = innerCode ^ 0x7287975ea119L;
          Object[] readArgs = ReflectionHelper.args(first, (char) (int) (innerKey >>> 48), (int) (innerKey << 16 >>> 32), (int) (innerKey << 48 >>> 48));
          Method readMethod = ReflectionHelper.method(4624648145353034626L, innerCode);

          Object firstValue;
          try {
            firstValue = readMethod.invoke(this, readArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] acceptArgs = ReflectionHelper.args(new Pair(firstValue, secondValue));
          Method acceptMethod = ReflectionHelper.method(4847927123443591712L, innerCode);

          try {
            acceptMethod.invoke(listener, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable e) {
          throw rethrowUnchecked(e);
        }
      };
      // Both registrations go through a reflective call on this whose argument order matches
      // subscribe. If a key already holds a value, the listener may run during its registration,
      // before the second key is attached.
      Object[] firstArgs = ReflectionHelper.args((char) keyHi, first, firstListener, keyMid, keyLo);
      Method firstMethod = ReflectionHelper.method(-1978657308619720291L, code);

      Result firstSubscription;
      try {
        firstSubscription = (Result) firstMethod.invoke(this, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // If this second registration throws, the first one stays active and no Result for it
      // reaches the caller.
      Object[] secondArgs = ReflectionHelper.args((char) keyHi, second, secondListener, keyMid, keyLo);
      Method secondMethod = ReflectionHelper.method(-1978657308619720291L, code);

      Result secondSubscription;
      try {
        secondSubscription = (Result) secondMethod.invoke(this, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Disposing calls the no-argument method of each Result, first then second. An exception
      // from the first call stops the second from running.
      return () -> {
        try {
          long innerCode = 38908656870702L;
          Object[] firstDisposeArgs = ReflectionHelper.emptyArgs();
          Method firstDispose = ReflectionHelper.method(-1859746371520811432L, innerCode);

          try {
            firstDispose.invoke(firstSubscription, firstDisposeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] secondDisposeArgs = ReflectionHelper.emptyArgs();
          Method secondDispose = ReflectionHelper.method(-1859746371520811432L, innerCode);

          try {
            secondDispose.invoke(secondSubscription, secondDisposeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable e) {
          throw rethrowUnchecked(e);
        }
      };
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Forwards each value of the source key, passed through mapper, to the target key. The listener
   * built here applies mapper and hands (target, code, mapped value) to a three-argument method of
   * this, in dispatchValue's parameter order. The Result of the source subscription is returned,
   * so disposing it stops the forwarding.
   */
  @Override
  public Result mapSubscribe(char keyHi, Argument target, Argument source, int keyMid, int keyLo, Function mapper) {
    try {
      long key = (long) keyHi << 48 | (long) keyMid << 32 >>> 16 | (long) keyLo << 48 >>> 48;
      // The source subscription's key is this call's packed key XORed with a fixed mask. Its three
      // parts are split back out around the listener argument below.
      long sourceKey = key ^ 0x7043a60a3d78L;
      Object[] subscribeArgs = ReflectionHelper.args((char) (int) (sourceKey >>> 48), source, (Consumer<Object>) value -> {
        try {
          long innerCode = 29934516629388L;
          long dispatchCode = innerCode ^ 0x327d67ce9ea8L;
          // mapper runs once per source notification, including any immediate delivery during
          // registration. Its result is passed on with no null check.
          Object[] applyArgs = ReflectionHelper.args(value);
          Method applyMethod = ReflectionHelper.method(-1228989006429246514L, innerCode);

          Object mapped;
          try {
            mapped = applyMethod.invoke(mapper, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          // The code sent with the target is derived inside the lambda from fixed constants, not
          // from the caller's key.
          Object[] dispatchArgs = ReflectionHelper.args(target, dispatchCode, mapped);
          Method dispatchMethod = ReflectionHelper.method(-1316757273182049421L, innerCode);

          try {
            dispatchMethod.invoke(this, dispatchArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable e) {
          throw rethrowUnchecked(e);
        }
      }, (int) (sourceKey << 16 >>> 32), (int) (sourceKey << 48 >>> 48));
      Method subscribeMethod = ReflectionHelper.method(8270619964239065040L, key);

      try {
        return (Result) subscribeMethod.invoke(this, subscribeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Keeps the target key fed with combiner(left value, right value). Each side has its own
   * listener that reads the other side's current value reflectively and combines the two in
   * left-right order. The result goes, with the target key, to a method of this in dispatchValue's
   * parameter order. The returned Result disposes both side subscriptions.
   */
  @Override
  public Result zipSubscribe(Argument target, Argument left, long code, Argument right, BiFunction combiner) {
    try {
      // As in subscribePair, code is XORed with a fixed mask and split into the three key parts
      // shared by both registrations.
      long key = code ^ 0x2ebda049fbf5L;
      int keyHi = (int) (key >>> 48);
      int keyMid = (int) (key << 16 >>> 32);
      int keyLo = (int) (key << 48 >>> 48);
      Consumer leftListener = leftValue -> {
        try {
          long innerCode = 63399187949845L;
          long innerKey = innerCode ^ 0x262ed17b4ab1L;
          int readHi = (int) (innerKey >>> 48);
          int readMid = (int) (innerKey << 16 >>> 32);
          int readLo = (int) (innerKey << 48 >>> 48);
          long dispatchCode = innerCode ^ 0x10ed8de7d831L;
          // On a left change the right side is read at that moment, so combiner sees the newest
          // right value rather than one cached by this listener.
          Object[] readArgs = ReflectionHelper.args(right, (char) readHi, readMid, readLo);
          Method readMethod = ReflectionHelper.method(-6087080723766173654L, innerCode);

          Object rightValue;
          try {
            rightValue = readMethod.invoke(this, readArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          // Arguments stay in (left, right) order in both listeners, so combiner does not need to
          // be symmetric.
          Object[] applyArgs = ReflectionHelper.args(leftValue, rightValue);
          Method applyMethod = ReflectionHelper.method(-6193809440198545343L, innerCode);

          Object combined;
          try {
            combined = applyMethod.invoke(combiner, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] dispatchArgs = ReflectionHelper.args(target, dispatchCode, combined);
          Method dispatchMethod = ReflectionHelper.method(-6115656656069382678L, innerCode);

          try {
            dispatchMethod.invoke(this, dispatchArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable e) {
          throw rethrowUnchecked(e);
        }
      };
      // Mirrors the left listener for changes of the right key. It reads the left value and keeps
      // the same argument order.
      Consumer rightListener = rightValue -> {
        try {
          long innerCode = 23312050621153L;
          long innerKey = innerCode ^ 0xab45517e945L;
          int readHi = (int) (innerKey >>> 48);
          int readMid = (int) (innerKey << 16 >>> 32);
          int readLo = (int) (innerKey << 48 >>> 48);
          long dispatchCode = innerCode ^ 0x3c77098b7bc5L;
          Object[] readArgs = ReflectionHelper.args(left, (char) readHi, readMid, readLo);
          Method readMethod = ReflectionHelper.method(608677334616540126L, innerCode);

          Object leftValue;
          try {
            leftValue = readMethod.invoke(this, readArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] applyArgs = ReflectionHelper.args(leftValue, rightValue);
          Method applyMethod = ReflectionHelper.method(720302968815850421L, innerCode);

          Object combined;
          try {
            combined = applyMethod.invoke(combiner, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] dispatchArgs = ReflectionHelper.args(target, dispatchCode, combined);
          Method dispatchMethod = ReflectionHelper.method(636412959053549086L, innerCode);

          try {
            dispatchMethod.invoke(this, dispatchArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable e) {
          throw rethrowUnchecked(e);
        }
      };
      // Left is registered before right. If both keys already hold values and immediate delivery
      // applies, the target is computed during each registration.
      Object[] leftArgs = ReflectionHelper.args((char) keyHi, left, leftListener, keyMid, keyLo);
      Method leftMethod = ReflectionHelper.method(-5455411694748898979L, code);

      Result leftSubscription;
      try {
        leftSubscription = (Result) leftMethod.invoke(this, leftArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // If this registration throws, the left subscription stays active and no Result for it
      // reaches the caller.
      Object[] rightArgs = ReflectionHelper.args((char) keyHi, right, rightListener, keyMid, keyLo);
      Method rightMethod = ReflectionHelper.method(-5455411694748898979L, code);

      Result rightSubscription;
      try {
        rightSubscription = (Result) rightMethod.invoke(this, rightArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Disposes left, then right. An exception from the left call leaves the right subscription
      // active.
      return () -> {
        try {
          long innerCode = 8713494573060L;
          Object[] leftDisposeArgs = ReflectionHelper.emptyArgs();
          Method leftDispose = ReflectionHelper.method(-5540837078306489486L, innerCode);

          try {
            leftDispose.invoke(leftSubscription, leftDisposeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] rightDisposeArgs = ReflectionHelper.emptyArgs();
          Method rightDispose = ReflectionHelper.method(-5540837078306489486L, innerCode);

          try {
            rightDispose.invoke(rightSubscription, rightDisposeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable e) {
          throw rethrowUnchecked(e);
        }
      };
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Stores the value for the key and notifies that key's listeners only when the value counts as
   * changed. The new ValueSlot is put into the value map first. If there was no previous slot,
   * listeners run. If a static two-argument check reports the old and new values unchanged, the
   * call ends. In every other case, listeners run.
   */
  @Override
  public void dispatchValue(Argument argument, long code, Object value) {
    try {
      // flags comes from Argument.getKeys and only steers the labeled blocks below. When it is
      // non-null, both null checks fall through.
      int[] flags = Argument.getKeys();
      Object values = ReflectionHelper.field(8230678993647211690L, code).get(this);
      // The new slot is stored before any comparison. Listeners that read the key during
      // notification already see the new value, and an unchanged value is still replaced by a
      // fresh slot.
      Object[] putArgs = ReflectionHelper.args(argument, new ValueSlot(value));
      Method putMethod = ReflectionHelper.method(8096631975247133068L, code);

      Object previousResult;
      try {
        previousResult = putMethod.invoke(values, putArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // previous is what the put call returned, cast to ValueSlot. A null result sends the flow
      // straight to loading listeners.
      ValueSlot previous = (ValueSlot) previousResult;

      Object targets;
      try {
        // notifyListeners and loadListeners are labeled blocks used as forward jumps. break
        // loadListeners goes on to fetch the listener list, while the plain return skips
        // notification entirely.
        notifyListeners:
        {
          loadListeners:
          {
            targets = previous;
            if (flags == null) {
              break notifyListeners;
            }

            if (targets == null) {
              break loadListeners;
            }

            // The previous value is read directly from a field of the old slot.
            targets = ReflectionHelper.field(8230693497755956278L, code).get(previous);
            if (flags == null) {
              break notifyListeners;
            }

            // The old and new values go to a static two-argument check. Its Boolean result decides
            // whether listeners run, and the value map already holds the new slot either way.
            Object[] equalsArgs = ReflectionHelper.args(targets, value);
            Method equalsMethod = ReflectionHelper.method(8109050901340777792L, code);

            boolean unchanged;
            try {
              unchanged = (Boolean) equalsMethod.invoke(null, equalsArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            if (!unchanged) {
              break loadListeners;
            }

            return;
          }

          // the value is new or changed: take the listeners registered for the key
          Object listenerLists = ReflectionHelper.field(8230582702193159838L, code).get(this);
          // A static no-argument call supplies the fallback for the lookup below. A key without a
          // listener list then yields that fallback instead of null, and the cast to List that
          // follows still has something to iterate.
          Object[] emptyArgs = ReflectionHelper.emptyArgs();
          Method emptyMethod = ReflectionHelper.method(8108565022405230385L, code);

          Object fallback;
          try {
            fallback = emptyMethod.invoke(null, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] lookupArgs = ReflectionHelper.args(argument, fallback);
          Method lookupMethod = ReflectionHelper.method(8230751296636015792L, code);

          try {
            targets = lookupMethod.invoke(listenerLists, lookupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }

      ((List) targets).forEach((Consumer<Consumer>) target -> {
        try {
          long innerCode = 81232660322269L;
          // Each listener gets the same value object, in list order, on the calling thread. An
          // exception from one listener ends the pass, so later listeners in the list are not
          // called for this value.
          Object[] acceptArgs = ReflectionHelper.args(value);
          Method acceptMethod = ReflectionHelper.method(-3015326071366303936L, innerCode);

          try {
            acceptMethod.invoke(target, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable e) {
          throw rethrowUnchecked(e);
        }
      });
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Returns the value stored for the key. The slot from the value map goes to a static
   * one-argument call, that result is mapped through ValueSlot::getValue, and a last call receives
   * null as its fallback argument.
   */
  @Override
  public Object readProperty(Argument argument, char keyHi, int keyMid, int keyLo) {
    try {
      long key = (long) keyHi << 48 | (long) keyMid << 32 >>> 16 | (long) keyLo << 48 >>> 48;
      Object values = ReflectionHelper.field(-2253761151034718678L, key).get(this);
      Object[] getArgs = ReflectionHelper.args(argument);
      Method getMethod = ReflectionHelper.method(-2129135500089263516L, key);

      Object slot;
      try {
        slot = getMethod.invoke(values, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] wrapArgs = ReflectionHelper.args((ValueSlot) slot);
      Method wrapMethod = ReflectionHelper.method(-2215987808859979953L, key);

      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Mapping through ValueSlot::getValue is the step that turns the stored slot into the bare
      // value handed back to callers.
      Object[] mapArgs = ReflectionHelper.args((Function<ValueSlot<Object>, Object>) ValueSlot::getValue);
      Method mapMethod = ReflectionHelper.method(-2215980768266282145L, key);

      Object mapped;
      try {
        mapped = mapMethod.invoke(wrapped, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // null is the single argument of the last call, and that call's result is returned as is.
      Object[] fallbackArgs = ReflectionHelper.args(null);
      Method fallbackMethod = ReflectionHelper.method(-2198189357026683946L, key);

      try {
        return fallbackMethod.invoke(mapped, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Builds and throws an exception whose format string and arguments come from decodeString, and
   * never returns normally. kind 1 yields an IllegalStateException. Any other kind, such as the
   * constructor's 0, yields an IllegalArgumentException.
   */
  private static void throwFormatted(int kind) {
    long seed = 135963550441694L;
    int[] flags = Argument.getKeys();

    String format;
    // Each decodeString call passes an id, a salt and the low 32 bits of seed. These fixed pairs
    // must stay in step with the string table.
    if (kind == 1) {
      format = decodeString(2065663200 + (char) -7465, -2065663200 + -(char) -31684, (int) seed);
    } else {
      format = decodeString(2065663200 + (char) -7466, 2065663200 + (char) -25160, (int) seed);
    }

    // With a non-null key array, kind 1 needs two format arguments and other kinds need three. The
    // writes below fill exactly those positions.
    int size;
    if (flags == null) {
      size = kind;
    } else if (kind == 1) {
      size = 2;
    } else {
      size = 3;
    }

    Object[] args = new Object[size];
    if (flags != null) {
      if (kind == 1) {
        args[0] = decodeString(2065663200 + (char) -7467, 2065663200 + (char) -2193, (int) seed);
      } else {
        args[0] = decodeString(2065663200 + (char) -7468, 2065663200 + (char) -1327, (int) seed);
      }
    }

    if (kind != 1) {
      args[1] = decodeString(2065663200 + (char) -7470, -2065663200 + -(char) -11632, (int) seed);
    }

    if (kind == 1 || flags == null) {
      args[1] = decodeString(2065663200 + (char) -7469, -2065663200 + -(char) -2355, (int) seed);
    }

    if (kind != 1) {
      args[2] = decodeString(2065663200 + (char) -7472, -2065663200 + -(char) -32236, (int) seed);
    }

    // String.format fills the decoded format with the decoded arguments. It ignores extra
    // arguments but throws if a conversion has no argument.
    String message = String.format(format, args);
    RuntimeException exception;
    if (kind == 1) {
      exception = new IllegalStateException(message);
    } else {
      exception = new IllegalArgumentException(message);
    }

    throw exception;
  }

  /**
   * Replaces the static key array shared by every instance. The methods above read
   * Argument.getKeys, not this array.
   */
  public static void setKeys(int[] newKeys) {
    keys = newKeys;
  }

  /**
   * Returns the array last passed to setKeys, or null after class initialization until one is set.
   */
  public static int[] getKeys() {
    return keys;
  }

  /**
   * Returns its argument unchanged. Callers throw the result, so the caught
   * IllegalArgumentException propagates with its original stack trace.
   */
  private static IllegalArgumentException unwrap(IllegalArgumentException exception) {
    return exception;
  }

  // fills the encoded string table read by decodeString
  static {
    // Seven slots, matching the decodedTable created with it, so valid decodeString slots run from
    // 0 to 6.
    String[] decoded = new String[7];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    setKeys(null);
    // Each chunk's length is stored as the character just before it. The first length is the char
    // '>', which is 62, and offset starts at -1 so the first increment lands on index 0.
    char chunkLength = '>';
    int offset = -1;

    outer:
    while (true) {
      // The first pass XORs with mask 39. The second pass, entered with phase 0, uses mask 110.
      int mask = 39;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int phase = -1;

      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;

        do {
          int salt;
          // The salt repeats every seven characters. For index 9, 9 % 7 is 2, so salt is 33 and
          // the char is XORed with 39 ^ 33 = 6, or with 110 ^ 33 = 79 in the second pass.
          switch (index % 7) {
            case 0:
              salt = 37;
              break;
            case 1:
              salt = 8;
              break;
            case 2:
              salt = 33;
              break;
            case 3:
              salt = 86;
              break;
            case 4:
              salt = 84;
              break;
            case 5:
              salt = 30;
              break;
            default:
              salt = 41;
              break;
          }

          chars[index] = (char) (chars[index] ^ (mask ^ salt));
          index++;
        } while (index < chars.length);

        // Interned, so equal strings share one instance.
        String value = new String(chars).intern();
        // phase -1 marks the first pass and phase 0 the second. After each chunk, the next length
        // is read at the advanced offset while data remains.
        switch (phase) {
          case 0:
            decoded[count++] = value;
            if ((offset += chunkLength) < dataLength) {
              chunkLength = data.charAt(offset);
              break;
            }

            // When the second pass runs out of data, the collected strings become encodedTable,
            // and an empty cache of the same size is made for decodeString.
            encodedTable = decoded;
            decodedTable = new String[7];
            break outer;
          default:
            decoded[count++] = value;
            if ((offset += chunkLength) < dataLength) {
              chunkLength = data.charAt(offset);
              continue outer;
            }

            // When the first pass runs out of data, the source switches to the second data string
            // with a first chunk length of '\t' (9), and the inner loop starts the second pass.
            data = "";
            dataLength = "".length();
            chunkLength = '\t';
            offset = -1;
            break;
        }

        mask = 110;
        offset++;
        chunk = data.substring(offset, offset + chunkLength);
        phase = 0;
      }
    }
  }

  /**
   * Returns the string for one slot, decoding it on first use and serving the cached copy
   * afterwards. The slot comes from id and key. A 256-case table indexed by the low byte of the
   * encoded string's first char gives a start value. salt and key then yield two 8-bit keys, one
   * for even positions and one for odd positions.
   */
  private static String decodeString(int id, int salt, int key) {
    // Only the low 16 bits of id ^ key ^ the fixed mask select the slot, and the result must fall
    // within the seven table entries.
    int slot = (id ^ key ^ 0x768) & 0xffff;
    // Decoding happens once per slot, and later calls return the cached string.
    if (decodedTable[slot] == null) {
      char[] chars = encodedTable[slot].toCharArray();
      int seed;
      // Only the low byte of the first encoded char picks the seed. Case 255 falls to the default.
      switch (chars[0] & 0xff) {
        case 0:
          seed = 151;
          break;
        case 1:
          seed = 195;
          break;
        case 2:
          seed = 11;
          break;
        case 3:
          seed = 172;
          break;
        case 4:
          seed = 13;
          break;
        case 5:
          seed = 32;
          break;
        case 6:
          seed = 9;
          break;
        case 7:
          seed = 72;
          break;
        case 8:
          seed = 169;
          break;
        case 9:
          seed = 7;
          break;
        case 10:
          seed = 10;
          break;
        case 11:
          seed = 168;
          break;
        case 12:
          seed = 118;
          break;
        case 13:
          seed = 113;
          break;
        case 14:
          seed = 127;
          break;
        case 15:
          seed = 64;
          break;
        case 16:
          seed = 44;
          break;
        case 17:
          seed = 148;
          break;
        case 18:
          seed = 185;
          break;
        case 19:
          seed = 248;
          break;
        case 20:
          seed = 197;
          break;
        case 21:
          seed = 27;
          break;
        case 22:
          seed = 239;
          break;
        case 23:
          seed = 210;
          break;
        case 24:
          seed = 228;
          break;
        case 25:
          seed = 173;
          break;
        case 26:
          seed = 50;
          break;
        case 27:
          seed = 100;
          break;
        case 28:
          seed = 219;
          break;
        case 29:
          seed = 212;
          break;
        case 30:
          seed = 68;
          break;
        case 31:
          seed = 194;
          break;
        case 32:
          seed = 187;
          break;
        case 33:
          seed = 104;
          break;
        case 34:
          seed = 6;
          break;
        case 35:
          seed = 12;
          break;
        case 36:
          seed = 76;
          break;
        case 37:
          seed = 174;
          break;
        case 38:
          seed = 183;
          break;
        case 39:
          seed = 84;
          break;
        case 40:
          seed = 63;
          break;
        case 41:
          seed = 203;
          break;
        case 42:
          seed = 184;
          break;
        case 43:
          seed = 93;
          break;
        case 44:
          seed = 218;
          break;
        case 45:
          seed = 162;
          break;
        case 46:
          seed = 14;
          break;
        case 47:
          seed = 221;
          break;
        case 48:
          seed = 179;
          break;
        case 49:
          seed = 45;
          break;
        case 50:
          seed = 54;
          break;
        case 51:
          seed = 4;
          break;
        case 52:
          seed = 70;
          break;
        case 53:
          seed = 89;
          break;
        case 54:
          seed = 136;
          break;
        case 55:
          seed = 215;
          break;
        case 56:
          seed = 158;
          break;
        case 57:
          seed = 116;
          break;
        case 58:
          seed = 94;
          break;
        case 59:
          seed = 175;
          break;
        case 60:
          seed = 101;
          break;
        case 61:
          seed = 34;
          break;
        case 62:
          seed = 167;
          break;
        case 63:
          seed = 16;
          break;
        case 64:
          seed = 222;
          break;
        case 65:
          seed = 152;
          break;
        case 66:
          seed = 232;
          break;
        case 67:
          seed = 53;
          break;
        case 68:
          seed = 105;
          break;
        case 69:
          seed = 189;
          break;
        case 70:
          seed = 186;
          break;
        case 71:
          seed = 132;
          break;
        case 72:
          seed = 254;
          break;
        case 73:
          seed = 37;
          break;
        case 74:
          seed = 99;
          break;
        case 75:
          seed = 245;
          break;
        case 76:
          seed = 88;
          break;
        case 77:
          seed = 205;
          break;
        case 78:
          seed = 217;
          break;
        case 79:
          seed = 237;
          break;
        case 80:
          seed = 234;
          break;
        case 81:
          seed = 177;
          break;
        case 82:
          seed = 124;
          break;
        case 83:
          seed = 75;
          break;
        case 84:
          seed = 82;
          break;
        case 85:
          seed = 90;
          break;
        case 86:
          seed = 36;
          break;
        case 87:
          seed = 166;
          break;
        case 88:
          seed = 209;
          break;
        case 89:
          seed = 160;
          break;
        case 90:
          seed = 193;
          break;
        case 91:
          seed = 102;
          break;
        case 92:
          seed = 21;
          break;
        case 93:
          seed = 15;
          break;
        case 94:
          seed = 52;
          break;
        case 95:
          seed = 226;
          break;
        case 96:
          seed = 69;
          break;
        case 97:
          seed = 250;
          break;
        case 98:
          seed = 231;
          break;
        case 99:
          seed = 238;
          break;
        case 100:
          seed = 96;
          break;
        case 101:
          seed = 87;
          break;
        case 102:
          seed = 150;
          break;
        case 103:
          seed = 65;
          break;
        case 104:
          seed = 122;
          break;
        case 105:
          seed = 110;
          break;
        case 106:
          seed = 112;
          break;
        case 107:
          seed = 8;
          break;
        case 108:
          seed = 117;
          break;
        case 109:
          seed = 42;
          break;
        case 110:
          seed = 144;
          break;
        case 111:
          seed = 98;
          break;
        case 112:
          seed = 23;
          break;
        case 113:
          seed = 178;
          break;
        case 114:
          seed = 170;
          break;
        case 115:
          seed = 31;
          break;
        case 116:
          seed = 163;
          break;
        case 117:
          seed = 201;
          break;
        case 118:
          seed = 182;
          break;
        case 119:
          seed = 58;
          break;
        case 120:
          seed = 213;
          break;
        case 121:
          seed = 61;
          break;
        case 122:
          seed = 25;
          break;
        case 123:
          seed = 59;
          break;
        case 124:
          seed = 95;
          break;
        case 125:
          seed = 39;
          break;
        case 126:
          seed = 255;
          break;
        case 127:
          seed = 202;
          break;
        case 128:
          seed = 247;
          break;
        case 129:
          seed = 155;
          break;
        case 130:
          seed = 114;
          break;
        case 131:
          seed = 47;
          break;
        case 132:
          seed = 115;
          break;
        case 133:
          seed = 49;
          break;
        case 134:
          seed = 252;
          break;
        case 135:
          seed = 51;
          break;
        case 136:
          seed = 233;
          break;
        case 137:
          seed = 149;
          break;
        case 138:
          seed = 142;
          break;
        case 139:
          seed = 56;
          break;
        case 140:
          seed = 146;
          break;
        case 141:
          seed = 229;
          break;
        case 142:
          seed = 111;
          break;
        case 143:
          seed = 165;
          break;
        case 144:
          seed = 66;
          break;
        case 145:
          seed = 157;
          break;
        case 146:
          seed = 171;
          break;
        case 147:
          seed = 83;
          break;
        case 148:
          seed = 103;
          break;
        case 149:
          seed = 67;
          break;
        case 150:
          seed = 2;
          break;
        case 151:
          seed = 224;
          break;
        case 152:
          seed = 180;
          break;
        case 153:
          seed = 97;
          break;
        case 154:
          seed = 62;
          break;
        case 155:
          seed = 43;
          break;
        case 156:
          seed = 80;
          break;
        case 157:
          seed = 161;
          break;
        case 158:
          seed = 3;
          break;
        case 159:
          seed = 46;
          break;
        case 160:
          seed = 121;
          break;
        case 161:
          seed = 214;
          break;
        case 162:
          seed = 190;
          break;
        case 163:
          seed = 24;
          break;
        case 164:
          seed = 176;
          break;
        case 165:
          seed = 78;
          break;
        case 166:
          seed = 140;
          break;
        case 167:
          seed = 1;
          break;
        case 168:
          seed = 35;
          break;
        case 169:
          seed = 19;
          break;
        case 170:
          seed = 130;
          break;
        case 171:
          seed = 143;
          break;
        case 172:
          seed = 159;
          break;
        case 173:
          seed = 40;
          break;
        case 174:
          seed = 81;
          break;
        case 175:
          seed = 211;
          break;
        case 176:
          seed = 153;
          break;
        case 177:
          seed = 141;
          break;
        case 178:
          seed = 241;
          break;
        case 179:
          seed = 192;
          break;
        case 180:
          seed = 48;
          break;
        case 181:
          seed = 28;
          break;
        case 182:
          seed = 139;
          break;
        case 183:
          seed = 73;
          break;
        case 184:
          seed = 216;
          break;
        case 185:
          seed = 125;
          break;
        case 186:
          seed = 198;
          break;
        case 187:
          seed = 240;
          break;
        case 188:
          seed = 38;
          break;
        case 189:
          seed = 244;
          break;
        case 190:
          seed = 128;
          break;
        case 191:
          seed = 129;
          break;
        case 192:
          seed = 71;
          break;
        case 193:
          seed = 253;
          break;
        case 194:
          seed = 120;
          break;
        case 195:
          seed = 79;
          break;
        case 196:
          seed = 251;
          break;
        case 197:
          seed = 91;
          break;
        case 198:
          seed = 26;
          break;
        case 199:
          seed = 55;
          break;
        case 200:
          seed = 208;
          break;
        case 201:
          seed = 92;
          break;
        case 202:
          seed = 60;
          break;
        case 203:
          seed = 206;
          break;
        case 204:
          seed = 5;
          break;
        case 205:
          seed = 230;
          break;
        case 206:
          seed = 135;
          break;
        case 207:
          seed = 236;
          break;
        case 208:
          seed = 227;
          break;
        case 209:
          seed = 145;
          break;
        case 210:
          seed = 225;
          break;
        case 211:
          seed = 33;
          break;
        case 212:
          seed = 220;
          break;
        case 213:
          seed = 30;
          break;
        case 214:
          seed = 74;
          break;
        case 215:
          seed = 20;
          break;
        case 216:
          seed = 154;
          break;
        case 217:
          seed = 119;
          break;
        case 218:
          seed = 133;
          break;
        case 219:
          seed = 138;
          break;
        case 220:
          seed = 106;
          break;
        case 221:
          seed = 243;
          break;
        case 222:
          seed = 191;
          break;
        case 223:
          seed = 77;
          break;
        case 224:
          seed = 29;
          break;
        case 225:
          seed = 123;
          break;
        case 226:
          seed = 235;
          break;
        case 227:
          seed = 41;
          break;
        case 228:
          seed = 249;
          break;
        case 229:
          seed = 242;
          break;
        case 230:
          seed = 164;
          break;
        case 231:
          seed = 18;
          break;
        case 232:
          seed = 204;
          break;
        case 233:
          seed = 108;
          break;
        case 234:
          seed = 196;
          break;
        case 235:
          seed = 137;
          break;
        case 236:
          seed = 199;
          break;
        case 237:
          seed = 17;
          break;
        case 238:
          seed = 134;
          break;
        case 239:
          seed = 188;
          break;
        case 240:
          seed = 126;
          break;
        case 241:
          seed = 22;
          break;
        case 242:
          seed = 200;
          break;
        case 243:
          seed = 223;
          break;
        case 244:
          seed = 131;
          break;
        case 245:
          seed = 0;
          break;
        case 246:
          seed = 86;
          break;
        case 247:
          seed = 57;
          break;
        case 248:
          seed = 207;
          break;
        case 249:
          seed = 107;
          break;
        case 250:
          seed = 147;
          break;
        case 251:
          seed = 181;
          break;
        case 252:
          seed = 156;
          break;
        case 253:
          seed = 246;
          break;
        case 254:
          seed = 109;
          break;
        default:
          seed = 85;
          break;
      }

      int mixed = salt ^ key;
      // evenKey is the low byte of salt ^ key minus seed, wrapped into 0 to 255. A low byte of 16
      // with seed 40 gives 16 - 40 = -24, and adding 256 gives 232.
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }

      // oddKey does the same with the second byte of salt ^ key.
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // even and odd positions each use their own rolling key
      for (int i = 0; i < chars.length; i++) {
        // Each char is XORed with the key for its parity, including the first char that chose the
        // seed.
        char current = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (current ^ evenKey);
          // The key is then rotated right by three bits within eight and mixed with the
          // just-decoded char, so each output char depends on every earlier char of the same
          // parity. For example, 232 rotates to 29 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }

      // Stored interned, so repeated lookups of a slot return the same String instance.
      decodedTable[slot] = new String(chars).intern();
    }

    return decodedTable[slot];
  }

  /**
   * Throws any Throwable without declaring it. The cast to the type variable T is erased, so the
   * compiler accepts checked exceptions here. It never returns, which lets callers write throw
   * rethrowUnchecked(e).
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
