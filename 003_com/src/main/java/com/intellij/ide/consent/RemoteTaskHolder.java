/*
 * Holds one task bound to a remote session, keeps the listener set, enabled flag and name given at
 * construction, and exposes its operations as methods that take a long key. Each instance method
 * uses Reflect to look up a field or Method from a constant plus the key, invokes it and unwraps
 * InvocationTargetException so callers see the target's own exception. setName cancels a
 * still-running future stored in a field, starts a new request from the name, submits the
 * resulting TaskResult and stores the returned task, or reports a ServiceException instead.
 * dispose cancels an unfinished future the same way before passing a state object on.
 * getDisplayName builds its text through IdeBundle, and its message keys come from an 18-entry
 * string table that the static initializer unpacks and decode decrypts lazily.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.core.Marker;
import com.intellij.ide.dialogs.ResourceLookup;
import com.intellij.ide.license.ListenerSet;
import com.intellij.ide.license.ServiceException;
import com.intellij.ide.core.license.TaskResult;
import com.intellij.ide.license.Visitor;
import com.jetbrains.codeWithMe.model.Reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Members are reached through reflective handles resolved from the key passed to each call.
public class RemoteTaskHolder extends AbstractTask {
  /**
   * Set once by the constructor and not read directly anywhere in this class.
   */
  private final boolean enabled;
  private final @Nullable String name;
  /**
   * Listener set handed in by the constructor, which keeps the reference it was given.
   */
  private final @NotNull ListenerSet<ResourceLookup> listeners;
  private boolean initialized;
  private Future<?> pendingTask;
  /**
   * Packed table filled by the static initializer. decode derives its index from a slot and the
   * key, and that index must land in 0 to 17.
   */
  private static final String[] strings;
  /**
   * Cache parallel to strings, same length. A null slot means that entry has not been decoded yet.
   */
  private static final String[] decodedStrings;

  /**
   * The key parameter is not read. Only the session reaches the superclass, and the other
   * arguments go into this instance's fields.
   */
  public RemoteTaskHolder(RemoteSessionStub remoteSession, @NotNull ListenerSet<ResourceLookup> records,
                          boolean enabled, @Nullable String name, long key) {
    // Runs first, as Java requires, so AbstractTask's own setup is complete before the fields
    // below are assigned.
    super(remoteSession);
    listeners = records;
    this.enabled = enabled;
    this.name = name;
  }

  @Nullable
  public String describe(long key) {
    try {
      // Derived argument for the invoked method: the caller's key XORed with a fixed mask.
      long describeKey = key ^ 0x107d6a75d4c8L;
      // The target object is a field value read from this instance, not this itself. The invoked
      // method therefore runs on that field's object.
      Object target = Reflect.field(-4227562856268053700L, key).get(this);
      Object[] arguments = Reflect.args(describeKey);
      Method method = Reflect.method(-4239261963787065530L, key);
      try {
        return (String) method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
        // Unwrapping makes the reflected method's own exception reach the caller in place of the
        // reflection wrapper. This pattern repeats after every invoke in the class.
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // sneakyThrow never returns. The throw statement only tells the compiler that this path
      // ends, and checked exceptions pass through without a throws clause.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void attach(@NotNull Visitor visitor, long key) {
    try {
      long propagateKey = key ^ 0x7e4661e76f10L;
      // The arguments (visitor, false, derived key) match propagate's parameter list. Whatever
      // method the handle resolves to gets initializedNow set to false.
      Object[] arguments = Reflect.args(visitor, false, propagateKey);
      Method method = Reflect.method(931004921469494372L, key);
      try {
        method.invoke(this, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Asks the visitor for a boolean state and then notifies up to three collections held in fields.
   * When Markers.get() is null and the state is false, each client is first updated with a value
   * fetched from an owner field. Next, each listener in a second collection gets the visitor. When
   * the state is still false after that, a boolean field is set to true and the same listener
   * collection is told initializedNow.
   */
  private void propagate(@NotNull Visitor visitor, boolean initializedNow, long key) {
    try {
      long stateKey = key ^ 0xeada83876d6L;
      Marker[] markers = Markers.get();
      Object[] arguments = Reflect.args(stateKey);
      Method method = Reflect.method(7335999253173120251L, key);
      boolean state;
      try {
        // First read of the visitor's state. It decides both whether clients get updated and, when
        // no re-check happens, whether the final notification runs.
        state = (Boolean) method.invoke(visitor, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object targets;
      notify: {
        if (markers == null) {
          if (!state) {
            ((Collection) Reflect.field(7406036783032434400L, key).get(this))
                .forEach((Consumer<TaskClient>) client -> {
                  try {
                    // The lambdas use fixed keys of their own instead of the outer key. Handles
                    // inside a lambda therefore resolve the same way whatever key the caller
                    // passed.
                    long lambdaKey = 37446042071263L;
                    long valueKey = lambdaKey ^ 0xf823ddf7e4fL;
                    Object owner = Reflect.field(3799359868069907428L, lambdaKey).get(this);
                    Object[] callArguments = Reflect.args(valueKey);
                    Method callMethod = Reflect.method(3553743400166493853L, lambdaKey);
                    Object value;
                    try {
                      value = callMethod.invoke(owner, callArguments);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    // The value obtained from the owner field is the single argument of the
                    // per-client update call.
                    Object[] updateArguments = Reflect.args(value);
                    Method updateMethod = Reflect.method(3568072123177947135L, lambdaKey);
                    try {
                      updateMethod.invoke(client, updateArguments);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                  }
                });
          }
          ((Collection) Reflect.field(7406002961583841473L, key).get(this))
              .forEach((Consumer<TaskListener>) listener -> {
                try {
                  long lambdaKey = 12412300670765L;
                  Object[] callArguments = Reflect.args(visitor, lambdaKey ^ 0x65e9863a5086L);
                  Method callMethod = Reflect.method(-5527087812008069944L, lambdaKey);
                  try {
                    callMethod.invoke(listener, callArguments);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              });
          targets = markers;
          // A non-positive key leaves the block here with targets taken from markers, skipping the
          // re-check and the flag write.
          if (key <= 0L) {
            break notify;
          }
          // Re-reads the state after clients and listeners have run. The check below then sees any
          // change they made, not the value read at the start.
          arguments = Reflect.args(stateKey);
          method = Reflect.method(7335999253173120251L, key);
          try {
            state = (Boolean) method.invoke(visitor, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // A true state ends the call here, so the boolean field is not set and listeners are not
        // told initializedNow.
        if (state) {
          return;
        }
        // Sets the flag before the final loop, so listeners that read this field during
        // notification already see true.
        Reflect.field(7204507844714478795L, key).setBoolean(this, true);
        targets = Reflect.field(7406002961583841473L, key).get(this);
      }
      ((Collection) targets).forEach((Consumer<TaskListener>) listener -> {
        try {
          long lambdaKey = 17063960543706L;
          Object[] callArguments = Reflect.args(initializedNow, lambdaKey ^ 0x3472df6251eeL);
          Method callMethod = Reflect.method(-8809965895897266813L, lambdaKey);
          try {
            callMethod.invoke(listener, callArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  @Nls
  public String getDisplayName(long key) {
    try {
      long textKey = key ^ 0x362243a3dbf8L;
      long flagKey = key ^ 0x59c65666b81bL;
      Marker[] markers = Markers.get();
      Object[] arguments = Reflect.args(textKey);
      Method method = Reflect.method(2209700365705946629L, key);
      String text;
      try {
        // The text fetched here serves as a bundle key when the key is negative, and as the
        // argument of the flag-dependent messages.
        text = (String) method.invoke(this, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String result;
      done: {
        titled: {
          // The fast path needs a key of 0 or more, null markers and non-null text. Any other case
          // builds a label first.
          if (key >= 0L && markers == null && text != null) {
            break titled;
          }
          String label = text;
          Object[] labelArguments = markers;
          String labelText;
          if (key < 0L) {
            // With a negative key the fetched text itself is the bundle key and markers supply the
            // message arguments.
            labelText = IdeBundle.message(label, labelArguments);
          } else {
            if (markers == null) {
              label = (String) Reflect.field(2209786293200012976L, key).get(this);
            }
            // A non-null field value is used as the label text directly, without an IdeBundle
            // lookup.
            if (markers == null && label != null) {
              labelText = (String) Reflect.field(2209786293200012976L, key).get(this);
            } else {
              if (markers == null) {
                // Falls back to a decoded default key when the field is null. The lookup then gets
                // an empty argument array.
                label = decode(-314568000 - -16850, -314568000 - -3537, (int) key);
              }
              labelArguments = new Object[0];
              labelText = IdeBundle.message(label, labelArguments);
            }
          }
          // Wraps the label text and two more decoded strings in an outer message. Only the label
          // part varies with the branch above.
          result = IdeBundle.message(decode(-314568000 - -16851, 314568000 - 24015, (int) key),
              new Object[]{labelText, decode(-314568000 - -16848, 314568000 - 9738, (int) key),
                  decode(-314568000 - -16849, 314568000 + 2344, (int) key)});
          // With a negative key or null markers this labelled message is the final result.
          if (key < 0L || markers == null) {
            break done;
          }
        }
        Object[] flagArguments = Reflect.args(flagKey);
        Method flagMethod = Reflect.method(2209811262850801673L, key);
        boolean flag;
        try {
          flag = (Boolean) flagMethod.invoke(this, flagArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flag) {
          result = IdeBundle.message(decode(-314568000 - -16854, -314568000 - -13942, (int) key), new Object[]{text});
          if (key < 0L || markers == null) {
            break done;
          }
        }
        result = IdeBundle.message(decode(-314568000 - -16855, -314568000 - -25045, (int) key), new Object[]{text});
      }
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Splits the derived key into three parts and passes them to a method on a field's object.
   */
  public boolean isReady(long key) {
    try {
      long partsKey = key ^ 0x34d447bef088L;
      // Example: a derived key of 0x0001000000020003 gives high 1, middle 2 and low 3. The shift
      // pairs keep the top 16 bits, bits 16 to 47, and the bottom 16 bits.
      int high = (int) (partsKey >>> 48);
      int middle = (int) (partsKey << 16 >>> 32);
      int low = (int) (partsKey << 48 >>> 48);
      Object target = Reflect.field(8273671041418753209L, key).get(this);
      // The (char, int, char) order is the same shape that matches takes. Its packing expression
      // rebuilds the original long from these three parts.
      Object[] arguments = Reflect.args((char) high, middle, (char) low);
      Method method = Reflect.method(8471301586902958195L, key);
      try {
        return (Boolean) method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Main path, for a positive key and null markers: a future is read from a field and cancelled
   * when it exists and is unfinished. A request is then made from name on a second field's object.
   * Its TaskResult is submitted through a method of this instance, and the returned task is stored
   * back into the future field. A ServiceException from the request or the submit call is turned
   * into an error object and reported, and the future field keeps its old value.
   */
  public void setName(@NotNull String name, long key) {
    try {
      long nameKey = key ^ 0x4697e8e7e795L;
      long submitKey = key ^ 0x3060b4236f44L;
      long errorKey = key ^ 0x13103215bffdL;
      long reportKey = key ^ 0x109c2c4beb40L;
      Marker[] markers = Markers.get();
      Object owner = this;
      Object[] arguments;
      request: {
        cancel: {
          // Non-null markers with a positive key skip the cancellation. The request still goes out
          // with the normal arguments.
          if (key > 0L) {
            if (markers != null) {
              break cancel;
            }
            owner = Reflect.field(-1753167179613038688L, key).get(owner);
          }
          if ((Future<?>) owner != null) {
            owner = this;
            arguments = markers;
            if (key < 0L) {
              // A negative key sends the request to this instance with markers as the argument
              // array, not to the field object with the name.
              break request;
            }
            if (arguments != null) {
              break cancel;
            }
            // Cancel the previous request when it is still running
            Object task = Reflect.field(-1753167179613038688L, key).get(owner);
            Object[] doneArguments = Reflect.noArgs();
            Method doneMethod = Reflect.method(-2128787856499626259L, key);
            boolean finished;
            try {
              // Asks the stored future whether it is done. Only unfinished work is cancelled, with
              // true passed as the cancel argument.
              finished = (Boolean) doneMethod.invoke(task, doneArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!finished) {
              Object pending = Reflect.field(-1753167179613038688L, key).get(this);
              Object[] cancelArguments = Reflect.args(true);
              Method cancelMethod = Reflect.method(-2135229949693359124L, key);
              try {
                cancelMethod.invoke(pending, cancelArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          owner = this;
        }
        // The request target is a different field from the future field, read from this instance.
        owner = Reflect.field(-1752754487963491900L, key).get(owner);
        arguments = Reflect.args(name, nameKey);
      }
      try {
        Method method = Reflect.method(-2246898706319914744L, key);
        TaskResult result;
        try {
          // Because the target exception is unwrapped inside this try, a ServiceException thrown
          // by the request reaches the catch below and does not escape as an
          // InvocationTargetException.
          result = (TaskResult) method.invoke(owner, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] submitArguments = Reflect.args(submitKey, result);
        Method submitMethod = Reflect.method(-1753018425773488005L, key);
        Object task;
        try {
          task = submitMethod.invoke(this, submitArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Storing the new task lets a later call that reads this field cancel it.
        Reflect.field(-1753167179613038688L, key).set(this, task);
      } catch (ServiceException failure) {
        Object[] errorArguments = Reflect.args(errorKey, failure);
        Method errorMethod = Reflect.method(-2238529945781320020L, key);
        Object error;
        try {
          // Invoked with a null receiver, so the resolved method has to be static. It builds the
          // error from the derived key and the failure.
          error = errorMethod.invoke(null, errorArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] reportArguments = Reflect.args(error, reportKey);
        Method reportMethod = Reflect.method(-1753251367249695285L, key);
        try {
          reportMethod.invoke(this, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public boolean isInitialized(long key) {
    try {
      // Reads a boolean field directly. Nothing is invoked, so only field lookup and access can
      // fail here.
      return Reflect.field(-6434982780725335005L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean matches(char keyHigh, int keyMiddle, char keyLow) {
    try {
      // Rebuilds one long from three parts: high in the top 16 bits, middle in bits 16 to 47, low
      // in the bottom 16. Example: 1, 2 and 3 give 0x0001000000020003. The shift pair on middle
      // drops the bits sign-extended by the int-to-long cast.
      return Reflect.field(6053945044138625843L,
          (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48).getBoolean(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void dispose(long key) {
    try {
      long disposeKey = key ^ 0x20f998386a74L;
      Marker[] markers = Markers.get();
      Object state;
      resolved: {
        // The cancel step runs only when markers are null and the future field is set. Otherwise
        // the code goes straight to fetching the state.
        if (markers == null && (Future<?>) Reflect.field(688823826827344260L, key).get(this) != null) {
          state = markers;
          // A negative key leaves with state set to the markers value and skips both the cancel
          // check and the static state call.
          if (key < 0L) {
            break resolved;
          }
          Object task = Reflect.field(688823826827344260L, key).get(this);
          Object[] doneArguments = Reflect.noArgs();
          Method doneMethod = Reflect.method(887570432104349897L, key);
          boolean finished;
          try {
            finished = (Boolean) doneMethod.invoke(task, doneArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A finished future is left as it is. Only unfinished work is cancelled, with true
          // passed as the cancel argument.
          if (!finished) {
            Object pending = Reflect.field(688823826827344260L, key).get(this);
            Object[] cancelArguments = Reflect.args(true);
            Method cancelMethod = Reflect.method(899151539301803464L, key);
            try {
              cancelMethod.invoke(pending, cancelArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        Object[] stateArguments = Reflect.noArgs();
        Method stateMethod = Reflect.method(1106069624497605272L, key);
        try {
          // Null receiver, so the resolved method has to be static.
          state = stateMethod.invoke(null, stateArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] arguments = Reflect.args(state, true, disposeKey);
      Method method = Reflect.method(688987748258504960L, key);
      try {
        method.invoke(this, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  void fireChanged(long key) {
    try {
      ((Collection) Reflect.field(-2867604240233095630L, key).get(this))
          .forEach((Consumer<TaskListener>) listener -> {
            try {
              long lambdaKey = 63601393610361L;
              Object[] callArguments = Reflect.args(this, lambdaKey ^ 0x15608927b30dL);
              Method callMethod = Reflect.method(3035239454753953457L, lambdaKey);
              try {
                callMethod.invoke(listener, callArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Unpacks the encoded string table
  static {
    // Eighteen slots. decode and decodedStrings depend on this same size.
    String[] values = new String[18];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // Length of the first chunk. Each later chunk's length is read from the character just before
    // it.
    char chunkLength = '$';
    // Starts at -1 because the loop increments first. Later, the increment steps over the length
    // character the previous chunk left position on.
    int position = -1;
    int salt = 70;
    boolean secondPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      // The do-while touches chars[0] before testing the length, so every chunk must hold at least
      // one character.
      do {
        int mask;
        // The mask cycles through seven values by character position, and each character is XORed
        // with salt XOR mask.
        switch (index % 7) {
          case 0:
            mask = 41;
            break;
          case 1:
            mask = 110;
            break;
          case 2:
            mask = 44;
            break;
          case 3:
            mask = 91;
            break;
          case 4:
            mask = 113;
            break;
          case 5:
            mask = 92;
            break;
          default:
            mask = 17;
            break;
        }
        chars[index] = (char) (chars[index] ^ (salt ^ mask));
        index++;
      } while (index < chars.length);
      values[count++] = new String(chars).intern();
      // A following length character means another chunk. When this part is used up, the second
      // packed part runs with its own first length and salt, and then the loop ends.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = ""
          .length();
      chunkLength = '\u0011';
      position = -1;
      salt = 28;
      secondPart = true;
    }
    strings = values;
    // Starts all null so decode can tell undecoded entries apart.
    decodedStrings = new String[18];
  }

  // Decodes an entry of the string table once and caches it
  private static String decode(int slot, int seed, int key) {
    // Only the low 16 bits select the slot, and the result must fall in 0 to 17. The same slot and
    // key give the same index, so later calls hit the cache.
    int index = (slot ^ key ^ 0x4e5d) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = strings[index].toCharArray();
      int offset;
      // The offset comes from the low byte of the encrypted first character, read before the loop
      // below changes it. Cases 0 to 254 are listed and the default covers 255.
      switch (chars[0] & 0xff) {
        case 0: offset = 246; break;
        case 1: offset = 71; break;
        case 2: offset = 94; break;
        case 3: offset = 179; break;
        case 4: offset = 231; break;
        case 5: offset = 4; break;
        case 6: offset = 152; break;
        case 7: offset = 129; break;
        case 8: offset = 132; break;
        case 9: offset = 220; break;
        case 10: offset = 136; break;
        case 11: offset = 199; break;
        case 12: offset = 223; break;
        case 13: offset = 193; break;
        case 14: offset = 241; break;
        case 15: offset = 128; break;
        case 16: offset = 222; break;
        case 17: offset = 60; break;
        case 18: offset = 176; break;
        case 19: offset = 213; break;
        case 20: offset = 91; break;
        case 21: offset = 235; break;
        case 22: offset = 234; break;
        case 23: offset = 194; break;
        case 24: offset = 238; break;
        case 25: offset = 146; break;
        case 26: offset = 19; break;
        case 27: offset = 29; break;
        case 28: offset = 219; break;
        case 29: offset = 17; break;
        case 30: offset = 158; break;
        case 31: offset = 92; break;
        case 32: offset = 162; break;
        case 33: offset = 218; break;
        case 34: offset = 189; break;
        case 35: offset = 57; break;
        case 36: offset = 138; break;
        case 37: offset = 104; break;
        case 38: offset = 5; break;
        case 39: offset = 186; break;
        case 40: offset = 210; break;
        case 41: offset = 93; break;
        case 42: offset = 20; break;
        case 43: offset = 34; break;
        case 44: offset = 190; break;
        case 45: offset = 46; break;
        case 46: offset = 18; break;
        case 47: offset = 142; break;
        case 48: offset = 161; break;
        case 49: offset = 0; break;
        case 50: offset = 103; break;
        case 51: offset = 185; break;
        case 52: offset = 226; break;
        case 53: offset = 184; break;
        case 54: offset = 140; break;
        case 55: offset = 45; break;
        case 56: offset = 214; break;
        case 57: offset = 243; break;
        case 58: offset = 15; break;
        case 59: offset = 166; break;
        case 60: offset = 106; break;
        case 61: offset = 83; break;
        case 62: offset = 151; break;
        case 63: offset = 114; break;
        case 64: offset = 120; break;
        case 65: offset = 255; break;
        case 66: offset = 217; break;
        case 67: offset = 163; break;
        case 68: offset = 191; break;
        case 69: offset = 99; break;
        case 70: offset = 141; break;
        case 71: offset = 39; break;
        case 72: offset = 66; break;
        case 73: offset = 61; break;
        case 74: offset = 87; break;
        case 75: offset = 212; break;
        case 76: offset = 117; break;
        case 77: offset = 250; break;
        case 78: offset = 84; break;
        case 79: offset = 24; break;
        case 80: offset = 209; break;
        case 81: offset = 64; break;
        case 82: offset = 69; break;
        case 83: offset = 81; break;
        case 84: offset = 76; break;
        case 85: offset = 244; break;
        case 86: offset = 40; break;
        case 87: offset = 35; break;
        case 88: offset = 233; break;
        case 89: offset = 49; break;
        case 90: offset = 144; break;
        case 91: offset = 253; break;
        case 92: offset = 86; break;
        case 93: offset = 28; break;
        case 94: offset = 48; break;
        case 95: offset = 23; break;
        case 96: offset = 148; break;
        case 97: offset = 230; break;
        case 98: offset = 113; break;
        case 99: offset = 118; break;
        case 100: offset = 155; break;
        case 101: offset = 100; break;
        case 102: offset = 31; break;
        case 103: offset = 188; break;
        case 104: offset = 200; break;
        case 105: offset = 38; break;
        case 106: offset = 74; break;
        case 107: offset = 236; break;
        case 108: offset = 228; break;
        case 109: offset = 62; break;
        case 110: offset = 206; break;
        case 111: offset = 167; break;
        case 112: offset = 143; break;
        case 113: offset = 169; break;
        case 114: offset = 52; break;
        case 115: offset = 153; break;
        case 116: offset = 229; break;
        case 117: offset = 202; break;
        case 118: offset = 187; break;
        case 119: offset = 115; break;
        case 120: offset = 22; break;
        case 121: offset = 67; break;
        case 122: offset = 13; break;
        case 123: offset = 137; break;
        case 124: offset = 221; break;
        case 125: offset = 56; break;
        case 126: offset = 192; break;
        case 127: offset = 7; break;
        case 128: offset = 201; break;
        case 129: offset = 134; break;
        case 130: offset = 182; break;
        case 131: offset = 127; break;
        case 132: offset = 139; break;
        case 133: offset = 54; break;
        case 134: offset = 133; break;
        case 135: offset = 130; break;
        case 136: offset = 208; break;
        case 137: offset = 51; break;
        case 138: offset = 70; break;
        case 139: offset = 79; break;
        case 140: offset = 63; break;
        case 141: offset = 121; break;
        case 142: offset = 165; break;
        case 143: offset = 196; break;
        case 144: offset = 168; break;
        case 145: offset = 183; break;
        case 146: offset = 109; break;
        case 147: offset = 124; break;
        case 148: offset = 10; break;
        case 149: offset = 156; break;
        case 150: offset = 172; break;
        case 151: offset = 2; break;
        case 152: offset = 37; break;
        case 153: offset = 254; break;
        case 154: offset = 157; break;
        case 155: offset = 170; break;
        case 156: offset = 122; break;
        case 157: offset = 50; break;
        case 158: offset = 98; break;
        case 159: offset = 154; break;
        case 160: offset = 68; break;
        case 161: offset = 25; break;
        case 162: offset = 108; break;
        case 163: offset = 195; break;
        case 164: offset = 119; break;
        case 165: offset = 42; break;
        case 166: offset = 203; break;
        case 167: offset = 252; break;
        case 168: offset = 53; break;
        case 169: offset = 27; break;
        case 170: offset = 111; break;
        case 171: offset = 247; break;
        case 172: offset = 47; break;
        case 173: offset = 72; break;
        case 174: offset = 59; break;
        case 175: offset = 123; break;
        case 176: offset = 249; break;
        case 177: offset = 102; break;
        case 178: offset = 232; break;
        case 179: offset = 85; break;
        case 180: offset = 21; break;
        case 181: offset = 9; break;
        case 182: offset = 16; break;
        case 183: offset = 131; break;
        case 184: offset = 150; break;
        case 185: offset = 14; break;
        case 186: offset = 77; break;
        case 187: offset = 197; break;
        case 188: offset = 112; break;
        case 189: offset = 88; break;
        case 190: offset = 204; break;
        case 191: offset = 73; break;
        case 192: offset = 177; break;
        case 193: offset = 105; break;
        case 194: offset = 227; break;
        case 195: offset = 147; break;
        case 196: offset = 44; break;
        case 197: offset = 135; break;
        case 198: offset = 207; break;
        case 199: offset = 6; break;
        case 200: offset = 181; break;
        case 201: offset = 90; break;
        case 202: offset = 180; break;
        case 203: offset = 110; break;
        case 204: offset = 101; break;
        case 205: offset = 11; break;
        case 206: offset = 245; break;
        case 207: offset = 125; break;
        case 208: offset = 80; break;
        case 209: offset = 248; break;
        case 210: offset = 8; break;
        case 211: offset = 30; break;
        case 212: offset = 251; break;
        case 213: offset = 89; break;
        case 214: offset = 242; break;
        case 215: offset = 65; break;
        case 216: offset = 116; break;
        case 217: offset = 96; break;
        case 218: offset = 26; break;
        case 219: offset = 175; break;
        case 220: offset = 164; break;
        case 221: offset = 160; break;
        case 222: offset = 55; break;
        case 223: offset = 145; break;
        case 224: offset = 95; break;
        case 225: offset = 224; break;
        case 226: offset = 3; break;
        case 227: offset = 149; break;
        case 228: offset = 216; break;
        case 229: offset = 159; break;
        case 230: offset = 171; break;
        case 231: offset = 240; break;
        case 232: offset = 75; break;
        case 233: offset = 32; break;
        case 234: offset = 97; break;
        case 235: offset = 43; break;
        case 236: offset = 239; break;
        case 237: offset = 225; break;
        case 238: offset = 41; break;
        case 239: offset = 78; break;
        case 240: offset = 205; break;
        case 241: offset = 215; break;
        case 242: offset = 82; break;
        case 243: offset = 12; break;
        case 244: offset = 33; break;
        case 245: offset = 173; break;
        case 246: offset = 211; break;
        case 247: offset = 58; break;
        case 248: offset = 174; break;
        case 249: offset = 1; break;
        case 250: offset = 107; break;
        case 251: offset = 178; break;
        case 252: offset = 36; break;
        case 253: offset = 126; break;
        case 254: offset = 198; break;
        default: offset = 237; break;
      }
      int mixed = seed ^ key;
      // Subtracting the offset can go negative and is wrapped back into 0 to 255. Example: a low
      // byte of 10 with offset 20 gives -10, then 246.
      int evenMask = (mixed & 0xff) - offset;
      if (evenMask < 0) {
        evenMask += 256;
      }
      // The odd-position mask uses the second byte of seed XOR key in the same way.
      int oddMask = ((mixed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions keep separate running masks. So each character depends on every
      // earlier character of the same parity.
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenMask);
          // Rotates the 8-bit mask right by 3 and mixes in the character just decoded. Example: a
          // mask of 8 rotates to 1 before the XOR.
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interning makes equal decoded strings share one instance, and storing the result means
      // this slot is decrypted only once.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
