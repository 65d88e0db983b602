/*
 * Presents a consent record: it builds a user-facing message from IdeBundle templates, notifies
 * subscriber and listener collections when state changes, and starts a cancellable request for a
 * query whose Future is kept on the instance. Most field reads and calls go through
 * ReflectionHelper, which resolves each Field or Method from a numeric id plus a per-call key.
 * Public methods receive that key as a long, or split into a char and two ints that are repacked
 * into one 64-bit value; constants are XORed into it to derive keys for nested calls. Text comes
 * from a static table unpacked at class load and decoded entry by entry on first use by
 * decodeString. startUpdate and refresh each cancel an unfinished Future before new work, and
 * checked exceptions from reflective targets are unwrapped from InvocationTargetException and
 * rethrown unchecked.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.cache.ContentProvider;
import com.intellij.ide.cache.ParseException2;
import com.intellij.ide.cache.PendingRequest;
import com.intellij.ide.cache.ReflectionHelper;
import com.intellij.ide.cache.StateModel;
import com.intellij.ide.notification.TextSource;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Overrides updateState, isEnabled, refresh and notifyListeners from ConsentRecord. invokeHandler
 * has no direct caller here; its parameter list (state, char, int, int, boolean) matches the
 * reflective calls that end updateState and refresh.
 */
public class Presenter extends ConsentRecord {
  /**
   * Required: the constructor calls failWith(0) when it is null, and every path through failWith
   * ends in a throw, so no instance is built without it.
   */
  @NotNull
  private final ContentProvider<TextSource> owner;
  private final boolean persistent;
  /**
   * May be null; set once by the constructor and final afterwards.
   */
  @Nullable
  private final String label;

  /**
   * Starts false; no method here writes it by name, since boolean state is changed through
   * ReflectionHelper field writes such as the one in invokeHandler.
   */
  private boolean done;

  /**
   * Starts null. startUpdate and refresh each read a Future-typed field reflectively and skip
   * cancellation when that value is null.
   */
  private Future<?> task;

  /**
   * Holds the 18 chunks unpacked by the static initializer, still encoded; decodeString indexes it
   * by a slot mixed with a key.
   */
  private static final String[] names;
  /**
   * Same length as names; an entry stays null until decodeString first decodes the matching name,
   * then holds the interned result.
   */
  private static final String[] cache;

  // Splits and unmasks the packed string table; entries are decrypted lazily by decodeString.
  static {
    // Collects the unpacked chunks in order; count is the next free slot, so the packed data must
    // hold no more than 18 chunks or the store runs past the array.
    String[] chunks = new String[18];
    int count = 0;
    String source = "";
    int sourceLength = ""
        .length();
    // Length of the first chunk, which starts at index 0 of source; every later chunk is preceded
    // by one character holding its length.
    char chunkLength = '$';
    int offset = -1;
    // Each round of this loop cuts one chunk: offset moves one step past the previous length
    // character (from -1 to 0 for the first chunk) before substring is taken.
    decode: while (true) {
      // XOR base for every chunk of the first source; chunks of the second source are cut further
      // down with 33 instead.
      int seed = 121;
      offset++;
      String chunk = source.substring(offset, offset + chunkLength);
      // Pass -1 selects the default case of the switch below (first source); pass 0 selects case 0
      // (second source), which holds the only exit from the decode loop.
      int pass = -1;
      while (true) {
        int mode = pass;
        int previousPass = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int salt = seed;
        int masking;
        // masking == 1 means test for the end before handling the next character; a chunk longer
        // than one character starts with that test, a shorter one goes straight to the XOR step.
        if (charCount <= 1) {
          masking = 0;
        } else {
          masking = 1;
        }
        while (true) {
          if (masking != 0) {
            int currentLimit = limit;
            char[] currentBuffer = buffer;
            int currentSalt = salt;
            limit = currentLimit;
            // Once index reaches the chunk length every character has been XORed, so the buffer
            // becomes the final interned chunk value.
            if (currentLimit <= index) {
              String value = new String(buffer).intern();
              int finalLimit = limit;
              // The mode fixes which source is being read: the default case belongs to the first,
              // case 0 to the second.
              switch (mode) {
                case 0:
                  chunks[count++] = value;
                  // Moves offset onto the character after the stored chunk; if it is still inside
                  // source, that character is the next chunk's length. Example: a first chunk of
                  // length 4 occupies 0..3, offset becomes 4, the length is read at 4, and the
                  // next round cuts from 5.
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    break;
                  }
                  // Reached only after the second source is exhausted: publishes the chunks and
                  // allocates an empty cache of the same size, 18, for decodeString.
                  names = chunks;
                  cache = new String[18];
                  break decode;
                default:
                  chunks[count++] = value;
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    continue decode;
                  }
                  // The first source is exhausted: scanning restarts at offset -1 on the second
                  // source with a new first-chunk length and, just below, seed 33 and pass 0.
                  source = "";
                  sourceLength = ""
                      .length();
                  chunkLength = '\u0011';
                  offset = -1;
                  break;
              }
              // Shared tail for cutting a chunk here rather than at the top of the decode loop:
              // the top would reset seed to 121, so chunks of the second source are cut here with
              // seed 33 and the middle loop restarts with mode 0.
              seed = 33;
              offset++;
              chunk = source.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            masking = 0;
            continue;
          }
          int xorSalt = salt;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] out = target;
            int outIndex = position;
            int outSalt = xorSalt;
            char current = target[position];
            int mask;
            // The mask cycles through seven constants by position in the chunk and restarts for
            // each chunk because index does. Example: with seed 33 the first character is XORed
            // with 33 ^ 65 = 96; with seed 121 characters at index 1, 8, 15 and so on are XORed
            // with 121 ^ 121 = 0 and stay as they are.
            switch (index % 7) {
              case 0:
                mask = 65;
                break;
              case 1:
                mask = 121;
                break;
              case 2:
                mask = 31;
                break;
              case 3:
                mask = 30;
                break;
              case 4:
                mask = 91;
                break;
              case 5:
                mask = 34;
                break;
              default:
                mask = 47;
                break;
            }
            // Overwrites the character in place in the chunk's own char array, which becomes the
            // string once the end test passes.
            out[outIndex] = (char) (current ^ (outSalt ^ mask));
            index++;
            // salt is 121 or 33 here, never zero, so each entry into this inner loop handles
            // exactly one character and then hands back to the end test.
            if (salt != 0) {
              masking = 1;
              break;
            }
            xorSalt = salt;
            target = buffer;
            position = salt;
          }
        }
      }
    }
  }

  /**
   * type goes to ConsentRecord first; owner is then checked, and a null owner throws from
   * failWith(0) before any field of this class is assigned. Code 0 makes that error an
   * IllegalArgumentException built from a three-argument format.
   */
  public Presenter(long key, @NotNull ReportModelImpl type, @NotNull ContentProvider owner, @Nullable boolean persistent, @Nullable String label) {
    super(type);
    if (owner == null) {
      failWith(0);
    }

    this.owner = owner;
    this.persistent = persistent;
    this.label = label;
  }

  /**
   * Reads a field of this through ReflectionHelper, then calls a String-returning method on that
   * field's value with one argument, the key XORed with a fixed constant. A null result passes
   * straight through to the caller.
   */
  @Nullable
  public String invokeGetter(long key) {
    try {
      long argKey = key ^ 0x2c1cfb592331L;
      // The field lookup and the method lookup both receive the caller's unmodified key; only the
      // call's argument is XORed.
      Object target = ReflectionHelper.field(7897487164053523402L, key).get(this);
      Object[] args = ReflectionHelper.args(argKey);
      Method method = ReflectionHelper.method(7863919618676728996L, key);
      try {
        return (String) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * The key arrives split into keyHigh, keyMid and keyLow and is repacked. A null state first
   * triggers a static call with the argument 1; then a method of this is invoked with (state,
   * char, int, int, false), whose three middle values are the repacked key XORed with a constant
   * and split again.
   */
  @Override
  protected void updateState(@NotNull char keyHigh, int keyMid, @NotNull StateModel state, int keyLow) {
    try {
      // Repacks the 64-bit key: keyHigh fills bits 48-63, the low 32 bits of keyMid fill bits
      // 16-47 and the low 16 bits of keyLow fill bits 0-15. Example: keyHigh 1, keyMid 2, keyLow 3
      // give 0x0001000000020003.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      // Splitting reverses the packing: >>> 48 takes the top 16 bits, << 16 >>> 32 the middle 32
      // and << 48 >>> 48 the bottom 16, so the receiver can repack it exactly. The low part is
      // therefore always 0..65535, never negative.
      long handlerKey = key ^ 0x717bed20fdfdL;
      int handlerHigh = (int) (handlerKey >>> 48);
      int handlerMid = (int) (handlerKey << 16 >>> 32);
      int handlerLow = (int) (handlerKey << 48 >>> 48);
      try {
        // The null test runs before the handler call; if the static call returns instead of
        // throwing, the handler still runs with a null state.
        if (state == null) {
          Object[] args = ReflectionHelper.args(1);
          Method method = ReflectionHelper.method(-1327166093540009557L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      // false goes in the last position, where refresh passes true.
      Object[] args = ReflectionHelper.args(state, (char) handlerHigh, handlerMid, handlerLow, false);
      Method method = ReflectionHelper.method(-1326921024452010032L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Notifies in two rounds. With FlowState.current() null, a readiness check is called on state;
   * if it reports false, each subscriber first gets a value read through a holder field. Every
   * listener then receives state, the check runs again, and only if it is still false is a boolean
   * field of this set to true and every listener invoked a second time with force. A ready result
   * at the second check ends the call before the flag write and second round.
   */
  private void invokeHandler(@NotNull StateModel state, char keyHigh, int keyMid, int keyLow, boolean force) {
    try {
      // Same 16/32/16 packing as in updateState.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long checkKey = key ^ 0xe9f8d04f25dL;
      int checkHigh = (int) (checkKey >>> 48);
      int checkMid = (int) (checkKey << 16 >>> 32);
      int checkLow = (int) (checkKey << 48 >>> 48);
      // A non-null result sends execution down alternate branches throughout this method; the
      // comments below trace the null case.
      String[] flags = FlowState.current();
      StateModel checked;
      stateChecked: {
        nullChecked: {
          IllegalArgumentException failure;
          try {
            checked = state;
            if (flags != null) {
              break stateChecked;
            }
            if (checked != null) {
              break nullChecked;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw unwrap(caught);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw unwrap(failure);
            }
          }
          // Reached only for a null state: a static call with the argument 2 runs, and if it
          // returns, processing continues with the null state.
          try {
            Object[] args = ReflectionHelper.args(2);
            Method method = ReflectionHelper.method(1182621529234089046L, key);
            try {
              method.invoke(null, args);
              break nullChecked;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
          }
          throw unwrap(failure);
        }
        checked = state;
      }
      Object listeners;
      listenersLoaded: {
        doneMarked: {
          boolean ready;
          readyChecked: {
            subscribersNotified: {
              IllegalArgumentException failure;
              try {
                // The readiness check is a Boolean method invoked on state itself with the check
                // key split into three parts; the result is unboxed, so a null Boolean would throw
                // NullPointerException.
                Object[] args = ReflectionHelper.args((char) checkHigh, checkMid, checkLow);
                Method method = ReflectionHelper.method(1554216680956812019L, key);
                StateModel target = checked;
                try {
                  ready = (Boolean) method.invoke(target, args);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (flags != null) {
                  break readyChecked;
                }
                // A ready state skips the subscriber round and goes straight to the listener
                // round.
                if (ready) {
                  break subscribersNotified;
                }
              } catch (IllegalArgumentException caught) {
                try {
                  throw unwrap(caught);
                } catch (IllegalArgumentException rethrown) {
                  failure = rethrown;
                  throw unwrap(failure);
                }
              }
              // Not ready: each subscriber in a collection field of this is handed one value
              // before any listener runs.
              try {
                ((Collection) ReflectionHelper.field(1724195965497184100L, key).get(this)).forEach((Consumer<Subscriber>) subscriber -> {
                  try {
                    // The lambda derives its key from a fixed constant, so its field and method
                    // lookups do not depend on the key passed to invokeHandler.
                    long lambdaKey = 808387064508L;
                    long lambdaArgKey = lambdaKey ^ 0x44b6e3537bcfL;
                    // The holder is read from this for each subscriber, and its getter is called
                    // once per subscriber with the lambda's argument key.
                    Object holder = ReflectionHelper.field(-5315912526731400309L, lambdaKey).get(this);
                    Object[] holderArgs = ReflectionHelper.args(lambdaArgKey);
                    Method getter = ReflectionHelper.method(-5751132203895945154L, lambdaKey);
                    Object value;
                    try {
                      value = getter.invoke(holder, holderArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] subscriberArgs = ReflectionHelper.args(value);
                    // The fetched value is the only argument to the subscriber's method.
                    Method update = ReflectionHelper.method(-5638683876209821938L, lambdaKey);
                    try {
                      update.invoke(subscriber, subscriberArgs);
                      return;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw rethrowUnchecked(thrown);
                  }
                });
                break subscribersNotified;
              } catch (IllegalArgumentException caught) {
                failure = caught;
              }
              throw unwrap(failure);
            }
            // Every listener receives state plus three key parts cut from the lambda's own
            // constant; this round runs whether or not state was ready.
            try {
              ((Collection) ReflectionHelper.field(1724283764619647147L, key).get(this)).forEach((Consumer<Listener>) listener -> {
                try {
                  long lambdaKey = 122494029667213L;
                  long lambdaArgKey = lambdaKey ^ 0x2628713e1a60L;
                  Object[] listenerArgs = ReflectionHelper.args((char) (int) (lambdaArgKey >>> 48), state, (int) (lambdaArgKey << 16 >>> 32),
                      (int) (lambdaArgKey << 48 >>> 48));
                  Method handler = ReflectionHelper.method(2236788657777682942L, lambdaKey);
                  try {
                    handler.invoke(listener, listenerArgs);
                    return;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw rethrowUnchecked(thrown);
                }
              });
              listeners = flags;
              // When reached from updateState or refresh, keyLow is 0..65535, so this branch is
              // not taken from those callers.
              if (keyLow < 0) {
                break listenersLoaded;
              }
              if (listeners != null) {
                break doneMarked;
              }
              // Repeats the readiness check after the listener round; only this second result
              // decides whether the method returns or goes on to the flag write and second round.
              Object[] args = ReflectionHelper.args((char) checkHigh, checkMid, checkLow);
              Method method = ReflectionHelper.method(1554216680956812019L, key);
              try {
                ready = (Boolean) method.invoke(state, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              throw unwrap(e);
            }
          }
          try {
            // Ready now: return with no flag write and no second listener round.
            if (ready) {
              return;
            }
            // The flag write happens before the second round starts, so it is already set while
            // those listeners run.
            ReflectionHelper.field(1182422323856515562L, key).setBoolean(this, true);
          } catch (IllegalArgumentException e) {
            throw unwrap(e);
          }
        }
        // Re-reads the listener collection by the same id and key used for the first round.
        listeners = ReflectionHelper.field(1724283764619647147L, key).get(this);
      }
      ((Collection) listeners).forEach((Consumer<Listener>) listener -> {
        try {
          // Second-round arguments: three parts from the lambda's constant plus force, which is
          // false when updateState is the caller and true when refresh is.
          long lambdaKey = 95230682485804L;
          long lambdaArgKey = lambdaKey ^ 0x378652884ab2L;
          Object[] listenerArgs = ReflectionHelper.args((char) (int) (lambdaArgKey >>> 48), (int) (lambdaArgKey << 16 >>> 32), force, (int) (lambdaArgKey << 48 >>> 48));
          Method handler = ReflectionHelper.method(5812983309468354262L, lambdaKey);
          try {
            handler.invoke(listener, listenerArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * With a positive key and no FlowState flags: a reflective call on this yields text; when text
   * is non-null, a Boolean check on this chooses between two IdeBundle templates, each formatted
   * with text. When text is null, a String field of this becomes the detail, or, if that field is
   * null too, a bundle entry looked up with no parameters; the detail then goes into a third
   * template along with two more decoded strings. A null final result with a positive key triggers
   * a static call with 3.
   */
  @NotNull
  @Nls
  public String getMessage(long key) {
    try {
      // Two keys derived from the caller's key: argKey goes to the text call, checkKey to the
      // template choice.
      long argKey = key ^ 0x5d1b26510e9cL;
      long checkKey = key ^ 0xaa930109aa1L;
      String[] flags = FlowState.current();
      Object[] args = ReflectionHelper.args(argKey);
      Method method = ReflectionHelper.method(7135714427018463897L, key);
      String text;
      String[] activeFlags;
      try {
        // The text call receives argKey; a null result selects the fallback path below.
        text = (String) method.invoke(this, args);
        activeFlags = flags;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String message;
      built: {
        IllegalArgumentException failure;
        withText: {
          IllegalArgumentException earlyFailure;
          IllegalArgumentException lateFailure;
          failed: {
            String messageKey;
            Object[] params;
            keyChosen: {
              paramsChosen: {
                IllegalArgumentException readFailure;
                try {
                  messageKey = text;
                  params = activeFlags;
                  // A key of zero or below skips the text test and looks text up directly as a
                  // bundle key with flags as parameters; that result still goes into the
                  // three-argument template. The positive-key path is traced from here on.
                  if (key <= 0L) {
                    break keyChosen;
                  }
                  if (params != null) {
                    break paramsChosen;
                  }
                  // Non-null text leaves this block for the template choice further down.
                  if (messageKey != null) {
                    break withText;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw unwrap(caught);
                  } catch (IllegalArgumentException rethrown) {
                    readFailure = rethrown;
                    throw unwrap(readFailure);
                  }
                }
                try {
                  // Null text: a String field of this is tried as the fallback instead.
                  messageKey = (String) ReflectionHelper.field(7135915989148540331L, key).get(this);
                  break paramsChosen;
                } catch (IllegalArgumentException caught) {
                  readFailure = caught;
                }
                throw unwrap(readFailure);
              }
              try {
                params = activeFlags;
              } catch (IllegalArgumentException caught) {
                earlyFailure = caught;
                break failed;
              }
            }
            String resolved;
            resolvedDone: {
              noParams: {
                lookup: {
                  fallbackKey: {
                    try {
                      if (key <= 0L) {
                        break noParams;
                      }
                      if (params != null) {
                        break lookup;
                      }
                      // A null field value falls to the decoded default key; a non-null one
                      // becomes the detail itself with no bundle lookup.
                      if (messageKey == null) {
                        break fallbackKey;
                      }
                    } catch (IllegalArgumentException caught) {
                      earlyFailure = caught;
                      break failed;
                    }
                    try {
                      // Same field id and key as the read above, so the value is read a second
                      // time rather than carried over.
                      resolved = (String) ReflectionHelper.field(7135915989148540331L, key).get(this);
                      break resolvedDone;
                    } catch (IllegalArgumentException caught) {
                      lateFailure = caught;
                      throw unwrap(lateFailure);
                    }
                  }
                  // Default bundle key, looked up with an empty parameter array just below.
                  messageKey = decodeString(819973920 + (char) -28327, -819973920 - 17500, (int) key);
                }
                params = new Object[0];
              }
              // Bundle lookup for the key chosen above, with flags or an empty array as
              // parameters.
              resolved = IdeBundle.message(messageKey, params);
            }
            String detail = resolved;
            // Wraps the detail as the first of three parameters of a decoded template; the other
            // two parameters are further decoded strings.
            message = IdeBundle.message(decodeString(819973920 + (char) -28328, -819973920 - 19907, (int) key),
                new Object[]{detail, decodeString(819973920 + (char) -28325, -819973920 - 27697, (int) key),
                decodeString(819973920 + (char) -28326, -819973920 - 32091, (int) key)});
            try {
              // With flags null this leaves through built, skipping both single-argument templates
              // below.
              if (key >= 0L && activeFlags != null) {
                break withText;
              }
              break built;
            } catch (IllegalArgumentException caught) {
              failure = caught;
              throw unwrap(failure);
            }
          }
          try {
            throw unwrap(earlyFailure);
          } catch (IllegalArgumentException caught) {
            lateFailure = caught;
          }
          throw unwrap(lateFailure);
        }
        plainText: {
          try {
            // Template choice for non-null text: a Boolean method of this, called with checkKey,
            // picks one of two templates.
            Object[] checkArgs = ReflectionHelper.args(checkKey);
            Method check = ReflectionHelper.method(7135815666117850610L, key);
            boolean applies;
            try {
              applies = (Boolean) check.invoke(this, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // false selects the template at the end of the block; true selects the one just below.
            if (!applies) {
              break plainText;
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
            throw unwrap(failure);
          }
          message = IdeBundle.message(decodeString(819973920 + (char) -28323, 819973920 + 21157, (int) key), new Object[]{text});
          // With key at or above 0 and flags set, execution continues and the next template
          // replaces this result; otherwise this one is kept.
          if (key < 0L || activeFlags == null) {
            break built;
          }
        }
        message = IdeBundle.message(decodeString(819973920 + (char) -28324, 819973920 + (char) -32362, (int) key),
            new Object[]{text});
      }
      try {
        String result = message;
        // The null check applies only to positive keys; for zero or negative keys a null message
        // is returned unchanged.
        if (key > 0L && result == null) {
          Object[] failArgs = ReflectionHelper.args(3);
          Method fail = ReflectionHelper.method(7135300254176991034L, key);
          try {
            fail.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Same pattern as invokeGetter with a split key: reads a field of this, calls a Boolean method
   * on its value with the key XORed with a constant, and unboxes the result, so a null Boolean
   * would throw NullPointerException.
   */
  public boolean invokeCheck(char keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long argKey = key ^ 0x37a8997427d3L;
      Object target = ReflectionHelper.field(-1130708136057203171L, key).get(this);
      Object[] args = ReflectionHelper.args(argKey);
      Method method = ReflectionHelper.method(-581909721228094156L, key);
      try {
        return (Boolean) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Starts a request for query, replacing any earlier one. With keyMid positive and no FlowState
   * flags: query must be non-null, an unfinished Future in a field of this is cancelled, a
   * PendingRequest is created from another field's object with the query, it is scheduled through
   * a method of this, and the result is stored back in the first field. A ParseException2 from
   * creation or scheduling becomes an error object reported on this instead of propagating.
   */
  public void startUpdate(@NotNull char keyHigh, int keyMid, int keyLow, @NotNull String query) {
    try {
      // Same 16/32/16 packing as in updateState; four keys are derived from it below, each for one
      // later call.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long requestKey = key ^ 0x47e1760aa4ceL;
      int requestHigh = (int) (requestKey >>> 48);
      int requestMid = (int) (requestKey << 16 >>> 32);
      int requestLow = (int) (requestKey << 48 >>> 48);
      long scheduleKey = key ^ 0x5e9a17d975fbL;
      long errorKey = key ^ 0x23525f2ec3e9L;
      long reportKey = key ^ 0x85ef93dc64aL;
      int reportHigh = (int) (reportKey >>> 48);
      int reportMid = (int) (reportKey << 16 >>> 32);
      int reportLow = (int) (reportKey << 48 >>> 48);
      String[] flags = FlowState.current();
      try {
        // A null query triggers a static call with the argument 4 before any request work.
        if (query == null) {
          Object[] args = ReflectionHelper.args(4);
          Method method = ReflectionHelper.method(3161242331561533409L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (ParseException2 caught) {
        throw unwrap(caught);
      }
      ParseException2 failure;
      scheduled: {
        Object target;
        Object[] args;
        requestReady: {
          createRequest: {
            ParseException2 cancelFailure;
            cancelFailed: {
              ParseException2 checkFailure;
              checkFailed: {
                ParseException2 readFailure;
                readFailed: {
                  try {
                    target = this;
                    // keyMid decides the path: a negative value, or zero with a stored Future,
                    // leaves through requestReady with this as receiver and the flags array as
                    // arguments; a positive keyMid, or zero with nothing stored, reaches request
                    // creation.
                    if (keyMid >= 0) {
                      if (flags != null) {
                        break createRequest;
                      }
                      try {
                        if (false) {
                          throw (ParseException2) null;
                        }
                        // Loads the stored Future, null when nothing has been stored.
                        target = ReflectionHelper.field(3161273815220626319L, key).get(target);
                      } catch (ParseException2 caught) {
                        readFailure = caught;
                        break readFailed;
                      }
                    }
                    try {
                      // Only a stored Future needs attention; with none, control goes straight to
                      // request creation.
                      if ((Future) target != null) {
                        try {
                          target = this;
                          args = flags;
                          if (keyMid <= 0) {
                            break requestReady;
                          }
                          if (args != null) {
                            break createRequest;
                          }
                          try {
                            Object running = ReflectionHelper.field(3161273815220626319L, key).get(target);
                            Object[] doneArgs = ReflectionHelper.noArgs();
                            Method isDone = ReflectionHelper.method(3376876449105802438L, key);
                            boolean finished;
                            try {
                              finished = (Boolean) isDone.invoke(running, doneArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            // An unfinished Future gets a call with the argument true; a finished
                            // one is left as is and is overwritten once the new request is
                            // scheduled.
                            if (!finished) {
                              Object current = ReflectionHelper.field(3161273815220626319L, key).get(this);
                              Object[] cancelArgs = ReflectionHelper.args(true);
                              Method cancel = ReflectionHelper.method(3367120448142406212L, key);
                              try {
                                cancel.invoke(current, cancelArgs);
                              } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                            }
                          } catch (ParseException2 caught) {
                            cancelFailure = caught;
                            break cancelFailed;
                          }
                        } catch (ParseException2 caught) {
                          checkFailure = caught;
                          break checkFailed;
                        }
                      }
                    } catch (ParseException2 caught) {
                      readFailure = caught;
                      break readFailed;
                    }
                  } catch (ParseException2 caught) {
                    try {
                      throw unwrap(caught);
                    } catch (ParseException2 rethrown) {
                      readFailure = rethrown;
                      break readFailed;
                    }
                  }
                  // Both the cancel path and the no-Future path end here, resetting the receiver
                  // to this for the field read that creates the request.
                  try {
                    if (false) {
                      throw (ParseException2) null;
                    }
                    target = this;
                    break createRequest;
                  } catch (ParseException2 caught) {
                    failure = caught;
                    break scheduled;
                  }
                }
                try {
                  throw unwrap(readFailure);
                } catch (ParseException2 caught) {
                  checkFailure = caught;
                }
              }
              try {
                throw unwrap(checkFailure);
              } catch (ParseException2 caught) {
                cancelFailure = caught;
              }
            }
            throw unwrap(cancelFailure);
          }
          try {
            if (false) {
              throw (ParseException2) null;
            }
            // The request is created from the object in another field of this, not from the stored
            // Future.
            target = ReflectionHelper.field(3161121496111336845L, key).get(target);
            // Argument order: key high part, query, middle part, low part.
            args = ReflectionHelper.args((char) requestHigh, query, requestMid, requestLow);
          } catch (ParseException2 caught) {
            failure = caught;
            break scheduled;
          }
        }
        try {
          // The creation call must return a PendingRequest; any other type fails the cast with
          // ClassCastException.
          Method method = ReflectionHelper.method(3376052399877678611L, key);
          Object receiver = target;
          Object[] requestArgs = args;
          PendingRequest request;
          try {
            request = (PendingRequest) method.invoke(receiver, requestArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The new request is scheduled on this with scheduleKey; the returned object is what
          // gets stored.
          Object[] scheduleArgs = ReflectionHelper.args(request, scheduleKey);
          Method schedule = ReflectionHelper.method(3161042362011449177L, key);
          Object future;
          try {
            future = schedule.invoke(this, scheduleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The Future field is overwritten only after scheduling succeeds; if creation or
          // scheduling throws, the field keeps the previous, possibly cancelled, Future.
          ReflectionHelper.field(3161273815220626319L, key).set(this, future);
          return;
        } catch (ParseException2 caught) {
          // Only ParseException2 is routed to the report below; other exceptions propagate through
          // rethrowUnchecked.
          failure = caught;
        }
      }
      // A static call turns errorKey and the caught ParseException2 into an error object, which is
      // then passed to a reporting method of this along with the split report key.
      Object[] errorArgs = ReflectionHelper.args(errorKey, failure);
      Method describe = ReflectionHelper.method(3206170145447586999L, key);
      Object error;
      try {
        error = describe.invoke(null, errorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = ReflectionHelper.args((char) reportHigh, reportMid, error, reportLow);
      Method report = ReflectionHelper.method(3161376104784952781L, key);
      try {
        report.invoke(this, reportArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Reads a boolean field of this selected by id and key; nothing is written.
   */
  public boolean isReady(long key) {
    try {
      return ReflectionHelper.field(-457269655819047205L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Answers ConsentRecord's query with a direct read of a reflected boolean field whose id differs
   * from the one isReady uses.
   */
  @Override
  public boolean isEnabled(long key) {
    try {
      return ReflectionHelper.field(-3883845328875062373L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * For a positive key and no FlowState flags, an unfinished Future held in a field of this is
   * cancelled with true, a state object is fetched from a static no-argument method, and a method
   * of this is invoked with (state, char, int, int, true), the same shape as updateState's final
   * call but with true. With no Future stored the cancel step is skipped.
   */
  @Override
  public void refresh(long key) {
    try {
      // The handler's key parts come from this derived key, split 16/32/16 as in updateState, so
      // the low part is 0..65535.
      long argKey = key ^ 0x26aae8ce08bcL;
      int argHigh = (int) (argKey >>> 48);
      int argMid = (int) (argKey << 16 >>> 32);
      int argLow = (int) (argKey << 48 >>> 48);
      String[] flags = FlowState.current();
      Presenter receiver;
      Object state;
      stateReady: {
        fetchState: {
          cancelled: {
            IllegalArgumentException failure;
            IllegalArgumentException cancelFailure;
            cancelFailed: {
              IllegalArgumentException checkFailure;
              checkFailed: {
                try {
                  receiver = this;
                  if (flags != null) {
                    break fetchState;
                  }
                  // No stored Future: skip both the finished check and the cancel.
                  if ((Future) ReflectionHelper.field(1789132222010953860L, key).get(receiver) == null) {
                    break cancelled;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw unwrap(caught);
                  } catch (IllegalArgumentException rethrown) {
                    checkFailure = rethrown;
                    break checkFailed;
                  }
                }
                try {
                  try {
                    receiver = this;
                    state = flags;
                    // A key of zero or below with a Future stored skips the fetch, so the handler
                    // receives the flags value, null when FlowState returns null, as its state.
                    if (key <= 0L) {
                      break stateReady;
                    }
                    if (state != null) {
                      break fetchState;
                    }
                  } catch (IllegalArgumentException caught) {
                    checkFailure = caught;
                    break checkFailed;
                  }
                  Object running = ReflectionHelper.field(1789132222010953860L, key).get(receiver);
                  Object[] doneArgs = ReflectionHelper.noArgs();
                  Method isDone = ReflectionHelper.method(2149990203052672973L, key);
                  boolean finished;
                  try {
                    finished = (Boolean) isDone.invoke(running, doneArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // A finished Future needs no cancel; both outcomes continue to the state fetch.
                  if (finished) {
                    break cancelled;
                  }
                } catch (IllegalArgumentException caught) {
                  failure = caught;
                  break cancelFailed;
                }
                try {
                  Object current = ReflectionHelper.field(1789132222010953860L, key).get(this);
                  Object[] cancelArgs = ReflectionHelper.args(true);
                  Method cancel = ReflectionHelper.method(2139550374441795919L, key);
                  try {
                    cancel.invoke(current, cancelArgs);
                    break cancelled;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (IllegalArgumentException caught) {
                  cancelFailure = caught;
                  throw unwrap(cancelFailure);
                }
              }
              try {
                throw unwrap(checkFailure);
              } catch (IllegalArgumentException caught) {
                failure = caught;
              }
            }
            try {
              throw unwrap(failure);
            } catch (IllegalArgumentException caught) {
              cancelFailure = caught;
            }
            throw unwrap(cancelFailure);
          }
          receiver = this;
        }
        // Fresh state comes from a static call with no arguments, made only after the cancel step
        // has run.
        Object[] stateArgs = ReflectionHelper.noArgs();
        Method fetch = ReflectionHelper.method(2268834732710492197L, key);
        try {
          state = fetch.invoke(null, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // true in the last position, where updateState passes false.
      Object[] handlerArgs = ReflectionHelper.args(state, (char) argHigh, argMid, argLow, true);
      Method handler = ReflectionHelper.method(1789199584080472721L, key);
      Presenter target = receiver;
      try {
        handler.invoke(target, handlerArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Invokes one method on each listener in a collection field of this, passing this and a key
   * derived from the lambda's own constant; an exception from any listener stops the loop and
   * propagates unchecked.
   */
  @Override
  void notifyListeners(long key) {
    try {
      ((Collection) ReflectionHelper.field(3745542998592634044L, key).get(this)).forEach((Consumer<Listener>) listener -> {
        try {
          long lambdaKey = 34599970584191L;
          Object[] args = ReflectionHelper.args(this, lambdaKey ^ 0x412b311ae346L);
          Method method = ReflectionHelper.method(-5550608802491743842L, lambdaKey);
          try {
            method.invoke(listener, args);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Always throws: builds a message from a decoded format and decoded arguments chosen by code,
   * then throws IllegalStateException for code 3 and IllegalArgumentException for every other
   * code. With FlowState flags null, codes other than 3 use one format with three arguments, and
   * code 3 uses another with two.
   */
  private static void failWith(int code) {
    try {
      long key = 12248346259410L;
      String[] flags = FlowState.current();
      String format;
      formatChosen: {
        try {
          // Only code 3 leaves the switch to reach the second format; all others take the first.
          switch (code) {
            case 3:
              break;
            default:
              format = decodeString(-900450900 - 19840, 900450900 + (char) -20708, (int) key);
              break formatChosen;
          }
        } catch (IllegalArgumentException e) {
          throw unwrap(e);
        }
        format = decodeString(-900450900 - 19839, -900450900 + -(char) -22032, (int) key);
      }
      int argCount;
      countChosen: {
        IllegalArgumentException failure;
        try {
          // Argument count: 2 for code 3, otherwise 3, matching how many slots are filled below.
          argCount = code;
          if (flags != null) {
            break countChosen;
          }
          switch (argCount) {
            case 3:
              argCount = 2;
              break countChosen;
            default:
              break;
          }
        } catch (IllegalArgumentException caught) {
          try {
            throw unwrap(caught);
          } catch (IllegalArgumentException rethrown) {
            failure = rethrown;
            throw unwrap(failure);
          }
        }
        try {
          argCount = 3;
          break countChosen;
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        throw unwrap(failure);
      }
      Object[] formatArgs;
      firstArgSet: {
        IllegalArgumentException failure;
        firstCaseFour: {
          IllegalArgumentException lateFailure;
          firstFailedLate: {
            firstCaseThree: {
              IllegalArgumentException midFailure;
              firstFailedMid: {
                firstCaseOneTwo: {
                  IllegalArgumentException earlyFailure;
                  firstFailedEarly: {
                    try {
                      // First argument by code: 1 and 2 share one decoded value, 3 and 4 each have
                      // their own, and any other code, 0 included, uses the default.
                      formatArgs = new Object[argCount];
                      if (flags != null) {
                        break firstArgSet;
                      }
                      switch (code) {
                        case 1:
                        case 2:
                          break firstCaseOneTwo;
                        case 3:
                          break firstCaseThree;
                        case 4:
                          break firstCaseFour;
                        default:
                          break;
                      }
                    } catch (IllegalArgumentException caught) {
                      try {
                        throw unwrap(caught);
                      } catch (IllegalArgumentException rethrown) {
                        earlyFailure = rethrown;
                        break firstFailedEarly;
                      }
                    }
                    try {
                      try {
                        // Default first argument, used for codes outside 1 to 4.
                        formatArgs[0] = decodeString(-900450900 - 19850, 900450900 + 16921, (int) key);
                        if (flags != null) {
                          break firstCaseOneTwo;
                        }
                        break firstArgSet;
                      } catch (IllegalArgumentException caught) {
                        earlyFailure = caught;
                      }
                    } catch (IllegalArgumentException caught) {
                      midFailure = caught;
                      break firstFailedMid;
                    }
                  }
                  try {
                    throw unwrap(earlyFailure);
                  } catch (IllegalArgumentException caught) {
                    midFailure = caught;
                    break firstFailedMid;
                  }
                }
                try {
                  try {
                    // First argument shared by codes 1 and 2.
                    formatArgs[0] = decodeString(-900450900 - 19849, -900450900 + -(char) -21120, (int) key);
                    if (flags != null) {
                      break firstCaseThree;
                    }
                    break firstArgSet;
                  } catch (IllegalArgumentException caught) {
                    midFailure = caught;
                  }
                } catch (IllegalArgumentException caught) {
                  lateFailure = caught;
                  break firstFailedLate;
                }
              }
              try {
                throw unwrap(midFailure);
              } catch (IllegalArgumentException caught) {
                lateFailure = caught;
                break firstFailedLate;
              }
            }
            try {
              try {
                // First argument for code 3.
                formatArgs[0] = decodeString(-900450900 - 19852, 900450900 + 18757, (int) key);
                if (flags != null) {
                  break firstCaseFour;
                }
                break firstArgSet;
              } catch (IllegalArgumentException caught) {
                lateFailure = caught;
              }
            } catch (IllegalArgumentException caught) {
              failure = caught;
              throw unwrap(failure);
            }
          }
          try {
            throw unwrap(lateFailure);
          } catch (IllegalArgumentException caught) {
            failure = caught;
            throw unwrap(failure);
          }
        }
        try {
          // First argument for code 4.
          formatArgs[0] = decodeString(-900450900 - 19851, 900450900 + (char) -22518, (int) key);
          break firstArgSet;
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        throw unwrap(failure);
      }
      secondArgSet: {
        IllegalArgumentException failure;
        try {
          // Second argument: code 3 has its own value, all other codes share one.
          switch (code) {
            case 3:
              break;
            default:
              formatArgs[1] = decodeString(-900450900 - 19846, 900450900 + (char) -31878, (int) key);
              if (flags != null) {
                break;
              }
              break secondArgSet;
          }
        } catch (IllegalArgumentException caught) {
          try {
            throw unwrap(caught);
          } catch (IllegalArgumentException rethrown) {
            failure = rethrown;
            throw unwrap(failure);
          }
        }
        try {
          formatArgs[1] = decodeString(-900450900 - 19845, -900450900 + -(char) -29251, (int) key);
          break secondArgSet;
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        throw unwrap(failure);
      }
      thirdArgSet: {
        IllegalArgumentException failure;
        thirdCaseFour: {
          IllegalArgumentException lateFailure;
          thirdFailedLate: {
            thirdCaseThree: {
              IllegalArgumentException midFailure;
              thirdFailedMid: {
                thirdCaseTwo: {
                  IllegalArgumentException earlyFailure;
                  thirdFailedEarly: {
                    try {
                      // Third argument: codes 1, 2 and 4 each get their own value and other codes
                      // take the default; code 3 sets none because its array has only two slots.
                      switch (code) {
                        case 1:
                          break;
                        case 2:
                          break thirdCaseTwo;
                        case 3:
                          break thirdCaseThree;
                        case 4:
                          break thirdCaseFour;
                        default:
                          formatArgs[2] = decodeString(-900450900 - 19848, 900450900 + 32690, (int) key);
                          if (flags != null) {
                            break;
                          }
                          break thirdArgSet;
                      }
                    } catch (IllegalArgumentException caught) {
                      try {
                        throw unwrap(caught);
                      } catch (IllegalArgumentException rethrown) {
                        earlyFailure = rethrown;
                        break thirdFailedEarly;
                      }
                    }
                    try {
                      try {
                        formatArgs[2] = decodeString(-900450900 - 19847, 900450900 + 18800, (int) key);
                        if (flags != null) {
                          break thirdCaseTwo;
                        }
                        break thirdArgSet;
                      } catch (IllegalArgumentException caught) {
                        earlyFailure = caught;
                      }
                    } catch (IllegalArgumentException caught) {
                      midFailure = caught;
                      break thirdFailedMid;
                    }
                  }
                  try {
                    throw unwrap(earlyFailure);
                  } catch (IllegalArgumentException caught) {
                    midFailure = caught;
                    break thirdFailedMid;
                  }
                }
                try {
                  try {
                    formatArgs[2] = decodeString(-900450900 - 19826, -900450900 + -(char) -25122, (int) key);
                    if (flags != null) {
                      break thirdCaseThree;
                    }
                    break thirdArgSet;
                  } catch (IllegalArgumentException caught) {
                    midFailure = caught;
                  }
                } catch (IllegalArgumentException caught) {
                  lateFailure = caught;
                  break thirdFailedLate;
                }
              }
              try {
                throw unwrap(midFailure);
              } catch (IllegalArgumentException caught) {
                lateFailure = caught;
                break thirdFailedLate;
              }
            }
            try {
              try {
                // Code 3 path: nothing is written, since formatArgs[2] would be out of range for
                // its two-element array.
                if (flags != null) {
                  break thirdCaseFour;
                }
                break thirdArgSet;
              } catch (IllegalArgumentException caught) {
                lateFailure = caught;
              }
            } catch (IllegalArgumentException caught) {
              failure = caught;
              throw unwrap(failure);
            }
          }
          try {
            throw unwrap(lateFailure);
          } catch (IllegalArgumentException caught) {
            failure = caught;
            throw unwrap(failure);
          }
        }
        try {
          formatArgs[2] = decodeString(-900450900 - 19825, 900450900 + 21750, (int) key);
          break thirdArgSet;
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        throw unwrap(failure);
      }
      RuntimeException error;
      errorBuilt: {
        String message;
        try {
          // String.format fills the format's placeholders from formatArgs; a format needing more
          // arguments than supplied would throw here.
          message = String.format(format, formatArgs);
          switch (code) {
            case 3:
              break;
            default:
              error = new IllegalArgumentException(message);
              break errorBuilt;
          }
        } catch (IllegalArgumentException caught) {
          throw unwrap(caught);
        }
        // Code 3 is the only code reported as an IllegalStateException.
        error = new IllegalStateException(message);
      }
      // Thrown inside the outer try, so it passes through rethrowUnchecked unchanged.
      throw error;
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  // Returns the given exception unchanged.
  private static Exception unwrap(Exception e) {
    // Its declared return type is Exception, so each throw unwrap(...) sits inside a try that
    // catches Throwable and hands the object to rethrowUnchecked; the nested catch blocks that
    // rethrow it again still pass on the same exception object.
    return e;
  }

  // Lazily decrypts an entry of the string table and caches the result.
  private static String decodeString(int slot, int salt, int key) {
    // Mixes slot with key and a constant, keeping the low 16 bits; callers must pass a pair whose
    // result is 0..17, the size of names and cache, or the array access throws. Example: slot
    // 0x7fb with key 0 gives 0x7fb ^ 0x7f8 = 3.
    int index = (slot ^ key ^ 0x7f8) & 0xffff;
    // Decoding happens once per entry; later calls return the cached interned string.
    if (cache[index] == null) {
      char[] chars = Presenter.names[index].toCharArray();
      int shift;
      // The low byte of the first stored character selects a shift from a fixed table covering all
      // 256 values; the choice is made before that character is itself decoded.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 174;
          break;
        case 1:
          shift = 226;
          break;
        case 2:
          shift = 163;
          break;
        case 3:
          shift = 14;
          break;
        case 4:
          shift = 13;
          break;
        case 5:
          shift = 198;
          break;
        case 6:
          shift = 243;
          break;
        case 7:
          shift = 47;
          break;
        case 8:
          shift = 177;
          break;
        case 9:
          shift = 72;
          break;
        case 10:
          shift = 202;
          break;
        case 11:
          shift = 158;
          break;
        case 12:
          shift = 115;
          break;
        case 13:
          shift = 137;
          break;
        case 14:
          shift = 165;
          break;
        case 15:
          shift = 234;
          break;
        case 16:
          shift = 77;
          break;
        case 17:
          shift = 149;
          break;
        case 18:
          shift = 78;
          break;
        case 19:
          shift = 50;
          break;
        case 20:
          shift = 138;
          break;
        case 21:
          shift = 31;
          break;
        case 22:
          shift = 176;
          break;
        case 23:
          shift = 195;
          break;
        case 24:
          shift = 178;
          break;
        case 25:
          shift = 131;
          break;
        case 26:
          shift = 171;
          break;
        case 27:
          shift = 233;
          break;
        case 28:
          shift = 87;
          break;
        case 29:
          shift = 252;
          break;
        case 30:
          shift = 42;
          break;
        case 31:
          shift = 197;
          break;
        case 32:
          shift = 15;
          break;
        case 33:
          shift = 60;
          break;
        case 34:
          shift = 106;
          break;
        case 35:
          shift = 73;
          break;
        case 36:
          shift = 103;
          break;
        case 37:
          shift = 122;
          break;
        case 38:
          shift = 147;
          break;
        case 39:
          shift = 113;
          break;
        case 40:
          shift = 193;
          break;
        case 41:
          shift = 183;
          break;
        case 42:
          shift = 228;
          break;
        case 43:
          shift = 117;
          break;
        case 44:
          shift = 255;
          break;
        case 45:
          shift = 159;
          break;
        case 46:
          shift = 194;
          break;
        case 47:
          shift = 211;
          break;
        case 48:
          shift = 175;
          break;
        case 49:
          shift = 247;
          break;
        case 50:
          shift = 102;
          break;
        case 51:
          shift = 110;
          break;
        case 52:
          shift = 129;
          break;
        case 53:
          shift = 157;
          break;
        case 54:
          shift = 199;
          break;
        case 55:
          shift = 48;
          break;
        case 56:
          shift = 1;
          break;
        case 57:
          shift = 180;
          break;
        case 58:
          shift = 68;
          break;
        case 59:
          shift = 57;
          break;
        case 60:
          shift = 104;
          break;
        case 61:
          shift = 136;
          break;
        case 62:
          shift = 83;
          break;
        case 63:
          shift = 148;
          break;
        case 64:
          shift = 219;
          break;
        case 65:
          shift = 52;
          break;
        case 66:
          shift = 86;
          break;
        case 67:
          shift = 170;
          break;
        case 68:
          shift = 216;
          break;
        case 69:
          shift = 167;
          break;
        case 70:
          shift = 64;
          break;
        case 71:
          shift = 51;
          break;
        case 72:
          shift = 209;
          break;
        case 73:
          shift = 98;
          break;
        case 74:
          shift = 30;
          break;
        case 75:
          shift = 118;
          break;
        case 76:
          shift = 172;
          break;
        case 77:
          shift = 192;
          break;
        case 78:
          shift = 125;
          break;
        case 79:
          shift = 9;
          break;
        case 80:
          shift = 184;
          break;
        case 81:
          shift = 75;
          break;
        case 82:
          shift = 105;
          break;
        case 83:
          shift = 19;
          break;
        case 84:
          shift = 25;
          break;
        case 85:
          shift = 39;
          break;
        case 86:
          shift = 3;
          break;
        case 87:
          shift = 185;
          break;
        case 88:
          shift = 59;
          break;
        case 89:
          shift = 235;
          break;
        case 90:
          shift = 111;
          break;
        case 91:
          shift = 97;
          break;
        case 92:
          shift = 217;
          break;
        case 93:
          shift = 12;
          break;
        case 94:
          shift = 43;
          break;
        case 95:
          shift = 101;
          break;
        case 96:
          shift = 24;
          break;
        case 97:
          shift = 10;
          break;
        case 98:
          shift = 74;
          break;
        case 99:
          shift = 99;
          break;
        case 100:
          shift = 218;
          break;
        case 101:
          shift = 11;
          break;
        case 102:
          shift = 18;
          break;
        case 103:
          shift = 114;
          break;
        case 104:
          shift = 240;
          break;
        case 105:
          shift = 206;
          break;
        case 106:
          shift = 27;
          break;
        case 107:
          shift = 188;
          break;
        case 108:
          shift = 221;
          break;
        case 109:
          shift = 65;
          break;
        case 110:
          shift = 186;
          break;
        case 111:
          shift = 96;
          break;
        case 112:
          shift = 161;
          break;
        case 113:
          shift = 61;
          break;
        case 114:
          shift = 32;
          break;
        case 115:
          shift = 0;
          break;
        case 116:
          shift = 229;
          break;
        case 117:
          shift = 134;
          break;
        case 118:
          shift = 33;
          break;
        case 119:
          shift = 55;
          break;
        case 120:
          shift = 246;
          break;
        case 121:
          shift = 112;
          break;
        case 122:
          shift = 238;
          break;
        case 123:
          shift = 164;
          break;
        case 124:
          shift = 232;
          break;
        case 125:
          shift = 182;
          break;
        case 126:
          shift = 108;
          break;
        case 127:
          shift = 151;
          break;
        case 128:
          shift = 81;
          break;
        case 129:
          shift = 227;
          break;
        case 130:
          shift = 189;
          break;
        case 131:
          shift = 63;
          break;
        case 132:
          shift = 20;
          break;
        case 133:
          shift = 254;
          break;
        case 134:
          shift = 46;
          break;
        case 135:
          shift = 84;
          break;
        case 136:
          shift = 162;
          break;
        case 137:
          shift = 62;
          break;
        case 138:
          shift = 213;
          break;
        case 139:
          shift = 253;
          break;
        case 140:
          shift = 244;
          break;
        case 141:
          shift = 56;
          break;
        case 142:
          shift = 70;
          break;
        case 143:
          shift = 7;
          break;
        case 144:
          shift = 145;
          break;
        case 145:
          shift = 179;
          break;
        case 146:
          shift = 204;
          break;
        case 147:
          shift = 139;
          break;
        case 148:
          shift = 241;
          break;
        case 149:
          shift = 40;
          break;
        case 150:
          shift = 203;
          break;
        case 151:
          shift = 222;
          break;
        case 152:
          shift = 58;
          break;
        case 153:
          shift = 17;
          break;
        case 154:
          shift = 154;
          break;
        case 155:
          shift = 181;
          break;
        case 156:
          shift = 82;
          break;
        case 157:
          shift = 71;
          break;
        case 158:
          shift = 153;
          break;
        case 159:
          shift = 5;
          break;
        case 160:
          shift = 35;
          break;
        case 161:
          shift = 251;
          break;
        case 162:
          shift = 230;
          break;
        case 163:
          shift = 160;
          break;
        case 164:
          shift = 119;
          break;
        case 165:
          shift = 200;
          break;
        case 166:
          shift = 140;
          break;
        case 167:
          shift = 80;
          break;
        case 168:
          shift = 38;
          break;
        case 169:
          shift = 239;
          break;
        case 170:
          shift = 6;
          break;
        case 171:
          shift = 152;
          break;
        case 172:
          shift = 142;
          break;
        case 173:
          shift = 29;
          break;
        case 174:
          shift = 156;
          break;
        case 175:
          shift = 123;
          break;
        case 176:
          shift = 21;
          break;
        case 177:
          shift = 34;
          break;
        case 178:
          shift = 16;
          break;
        case 179:
          shift = 242;
          break;
        case 180:
          shift = 236;
          break;
        case 181:
          shift = 237;
          break;
        case 182:
          shift = 127;
          break;
        case 183:
          shift = 107;
          break;
        case 184:
          shift = 67;
          break;
        case 185:
          shift = 36;
          break;
        case 186:
          shift = 4;
          break;
        case 187:
          shift = 109;
          break;
        case 188:
          shift = 130;
          break;
        case 189:
          shift = 249;
          break;
        case 190:
          shift = 92;
          break;
        case 191:
          shift = 191;
          break;
        case 192:
          shift = 100;
          break;
        case 193:
          shift = 201;
          break;
        case 194:
          shift = 220;
          break;
        case 195:
          shift = 223;
          break;
        case 196:
          shift = 141;
          break;
        case 197:
          shift = 155;
          break;
        case 198:
          shift = 210;
          break;
        case 199:
          shift = 90;
          break;
        case 200:
          shift = 225;
          break;
        case 201:
          shift = 146;
          break;
        case 202:
          shift = 94;
          break;
        case 203:
          shift = 215;
          break;
        case 204:
          shift = 95;
          break;
        case 205:
          shift = 120;
          break;
        case 206:
          shift = 207;
          break;
        case 207:
          shift = 135;
          break;
        case 208:
          shift = 69;
          break;
        case 209:
          shift = 196;
          break;
        case 210:
          shift = 45;
          break;
        case 211:
          shift = 245;
          break;
        case 212:
          shift = 132;
          break;
        case 213:
          shift = 214;
          break;
        case 214:
          shift = 128;
          break;
        case 215:
          shift = 124;
          break;
        case 216:
          shift = 89;
          break;
        case 217:
          shift = 166;
          break;
        case 218:
          shift = 53;
          break;
        case 219:
          shift = 248;
          break;
        case 220:
          shift = 190;
          break;
        case 221:
          shift = 169;
          break;
        case 222:
          shift = 133;
          break;
        case 223:
          shift = 224;
          break;
        case 224:
          shift = 8;
          break;
        case 225:
          shift = 49;
          break;
        case 226:
          shift = 85;
          break;
        case 227:
          shift = 88;
          break;
        case 228:
          shift = 76;
          break;
        case 229:
          shift = 173;
          break;
        case 230:
          shift = 143;
          break;
        case 231:
          shift = 205;
          break;
        case 232:
          shift = 144;
          break;
        case 233:
          shift = 150;
          break;
        case 234:
          shift = 208;
          break;
        case 235:
          shift = 23;
          break;
        case 236:
          shift = 187;
          break;
        case 237:
          shift = 121;
          break;
        case 238:
          shift = 66;
          break;
        case 239:
          shift = 231;
          break;
        case 240:
          shift = 212;
          break;
        case 241:
          shift = 2;
          break;
        case 242:
          shift = 116;
          break;
        case 243:
          shift = 79;
          break;
        case 244:
          shift = 37;
          break;
        case 245:
          shift = 126;
          break;
        case 246:
          shift = 168;
          break;
        case 247:
          shift = 28;
          break;
        case 248:
          shift = 41;
          break;
        case 249:
          shift = 250;
          break;
        case 250:
          shift = 93;
          break;
        case 251:
          shift = 54;
          break;
        case 252:
          shift = 22;
          break;
        case 253:
          shift = 91;
          break;
        case 254:
          shift = 26;
          break;
        default:
          shift = 44;
          break;
      }
      int offset = shift;
      int mixed;
      // Even-position starting key: the low byte of salt ^ key minus the shift, wrapped into
      // 0..255. Example: a low byte of 10 with shift 20 gives -10, then 246.
      int evenKey = ((mixed = salt ^ key) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Odd-position starting key: the second byte of salt ^ key minus the same shift, wrapped the
      // same way.
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Positions alternate between the two keys, so even and odd characters form two independent
      // chains.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int slotIndex = position;
        char current = chars[slotIndex];
        if (parity == 0) {
          chars[slotIndex] = (char) (current ^ evenKey);
          // After each character the key rotates right by 3 within 8 bits and is XORed with the
          // just-decoded character, so every character depends on all earlier ones of the same
          // parity. Example: key 0x80 rotates to 0x10 and 0x01 rotates to 0x20.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[slotIndex] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interned and stored, so identical results share one instance and the next call skips the
      // decode.
      cache[index] = new String(chars).intern();
    }
    return cache[index];
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable, checked or not, is thrown as
    // is; callers write throw rethrowUnchecked(...) so the compiler sees the statement end, though
    // this method never returns. A null argument makes the throw raise NullPointerException.
    throw (T) thrown;
  }
}
