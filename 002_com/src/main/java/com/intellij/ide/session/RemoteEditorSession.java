/*
 * Builds a RemoteBase session whose constructor and initialize method reach most of their
 * collaborators through members that StringTable resolves from numeric ids and a long key, then
 * calls them with Method.invoke or reads them as fields. The constructor splits its long key into
 * char, int and char parts for the parent and for checkConfig, rejects a null config or
 * remoteState through failWithMessage, and stores two booleans from reflective checks on the
 * commit comment. initialize either forwards straight to the parent through superInitialize, or
 * first looks up a Handle, derives a ConsentResult from its state and, unless that result accepts,
 * passes runInApplication to the Application instead. Constant text comes from a seven-entry table
 * filled by the static initializer and decoded lazily by decodeString. Every method that catches
 * Throwable hands it to rethrow, so causes unwrapped from InvocationTargetException leave
 * unchanged and unwrapped.
 */
package com.intellij.ide.session;

import com.intellij.ide.session.ActionContext;
import com.intellij.ide.session.Descriptor;
import com.intellij.ide.session.Handle;
import com.intellij.ide.closing.Config;
import com.intellij.ide.closing.RemoteState;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.transport.state.HandleState;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.jetbrains.codeWithMe.model.StringTable;
import org.jetbrains.annotations.NotNull;

/**
 * Final, package-private subclass of RemoteBase; instances hold the owning session and two flags
 * fixed at construction, while the other state read by initialize and runInApplication is reached
 * through fields that StringTable resolves.
 */
final class RemoteEditorSession extends RemoteBase {
  /**
   * Set to the mainSession argument, which is also the first argument handed to the parent
   * constructor.
   */
  final ProjectFeedbackSession owner;
  /**
   * Holds the Boolean returned by the first reflective check in the constructor, computed from the
   * commit comment and a key derived from the constructor key; fixed for the life of the instance.
   */
  private final  boolean kind;
  /**
   * Same as kind, but taken from the second reflective check, which uses its own key derivation.
   */
  private final  boolean usePlatformApi;

  // --- String decoding ---
  private static final String[] encodedStrings4;
  /**
   * Lazily filled cache parallel to encodedStrings4: slot i stays null until decodeString first
   * decodes entry i, and the interned result is returned on later calls. Both arrays have seven
   * slots, so any slot index decodeString computes must fall in 0..6.
   */
  private static final String[] decodedStrings4;

  // Unpacks the encoded string table into encodedStrings4.
  static {
    // The table has room for exactly seven entries; count is the next free index and advances once
    // per finished chunk.
    String[] table = new String[7];
    int count = 0;
    // packed holds the first packed source; packedLength bounds the chunk walk over it.
    String packed = "";
    int packedLength = ""
            .length();
    // The first chunk's length is given here (41, the code of ')'); the length of every later
    // chunk is read from the character that comes before it in packed.
    char chunkLength = ')';
    // offset starts at -1 so that the increment at the top of the loop lands on index 0 for the
    // first chunk; later increments step past each length character.
    int offset = -1;
    nextChunk: while (true) {
      // XOR seed for chunks from the first source; chunks from the second source use 65 instead,
      // set further down.
      int seed = 30;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // pass -1 marks chunks from the first source and routes them to the default branch of the
      // switch below; 0 marks chunks from the second source.
      int pass = -1;
      while (true) {
        int passMode = pass;
        int passCopy = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int charIndex = 0;
        int limit = charCount;
        char[] buffer = chars;
        int seedCopy = seed;
        int decoding;
        // decoding selects between the completion check (1) and transforming the current character
        // (0); the XOR step sets it back to 1 after each character, so the two steps alternate
        // until charIndex reaches the chunk length.
        if (charCount <= 1) {
          decoding = 0;
        } else {
          decoding = 1;
        }
        while (true) {
          if (decoding != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedSnapshot = seedCopy;
            limit = limitCopy;
            // Once every character has been transformed, the chunk is interned and stored, and
            // passMode decides what comes next.
            if (limitCopy <= charIndex) {
              String decoded = new String(buffer).intern();
              int limitSnapshot = limit;
              switch (passMode) {
                // Second-source chunk: after storing it, either read the next chunk length and
                // loop again with seed 65, or, at the end of the source, publish the finished
                // table and allocate the empty decode cache before leaving the outer loop.
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encodedStrings4 = table;
                  decodedStrings4 = new String[7];
                  break nextChunk;
                // First-source chunk: while characters remain, read the next length and restart at
                // nextChunk with seed 30; once the source is used up, switch packed to the second
                // source with a first chunk length of 22 and fall through to the seed-65 setup
                // below.
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue nextChunk;
                  }
                  packed = "";
                  packedLength = ""
                          .length();
                  chunkLength = '\u0016';
                  offset = -1;
                  break;
              }
              // Shared setup for the next second-source chunk: step past the length character (or
              // from -1 to 0 at the start of the source), cut the chunk and mark pass 0.
              seed = 65;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            decoding = 0;
            continue;
          }
          int xorSeed = seedCopy;
          char[] target = buffer;
          int targetIndex = charIndex;
          while (true) {
            char[] targetChars = target;
            int slot = targetIndex;
            int seedPart = xorSeed;
            char current = target[targetIndex];
            int mask;
            // The XOR key cycles through seven masks by position, each combined with the seed; for
            // example, with seed 30 the character at index 8 takes mask 103 (8 % 7 == 1), so it is
            // XORed with 30 ^ 103 = 121.
            switch (charIndex % 7) {
              case 0:
                mask = 39;
                break;
              case 1:
                mask = 103;
                break;
              case 2:
                mask = 77;
                break;
              case 3:
                mask = 15;
                break;
              case 4:
                mask = 22;
                break;
              case 5:
                mask = 97;
                break;
              default:
                mask = 71;
                break;
            }
            // Transforms the character in place in buffer, which is the array taken from the
            // chunk, so the chunk string itself is not changed.
            targetChars[slot] = (char) (current ^ (seedPart ^ mask));
            charIndex++;
            // The seed is 30 or 65 here, never zero, so this branch is always taken and control
            // returns to the completion check after each character.
            if (seedCopy != 0) {
              decoding = 1;
              break;
            }
            xorSeed = seedCopy;
            target = buffer;
            targetIndex = seedCopy;
          }
        }
      }
    }
  }

  /**
   * The key parts are computed inline in the super call because that call must come first. The
   * parent receives mainSession, the high 16 bits of key ^ 0xefcbab2c648L as a char, sessionId,
   * actionContext, config, the middle 32 bits as an int, remoteState, creator, the low 16 bits as
   * a char, and commitComment, or null when checkConfig accepts it. The null checks on config and
   * remoteState therefore run only after the parent constructor has finished.
   */
  RemoteEditorSession(ProjectFeedbackSession mainSession, String sessionId, @NotNull ActionContext actionContext, @NotNull Config config, RemoteState remoteState,
          @NlsContexts.DetailedDescription long key, @NlsContexts.DetailedDescription Descriptor creator, String commitComment) {
    // Split example: if key ^ 0xefcbab2c648L were 0x0123456789ABCDEF, >>> 48 gives 0x0123, << 16
    // >>> 32 gives 0x456789AB and << 48 >>> 48 gives 0xCDEF; checkConfig rebuilds one long from
    // such a triple.
    super(mainSession, (char) ((int) ((key ^ 0xefcbab2c648L) >>> 48)), sessionId, actionContext, config, ((int) ((key ^ 0xefcbab2c648L) << 16 >>> 32)), remoteState, creator, (char) ((int) ((key ^ 0xefcbab2c648L) << 48 >>> 48)),
            checkConfig(commitComment, (char) ((int) ((key ^ 0x5ce5dfa0aff7L) >>> 48)), ((int) ((key ^ 0x5ce5dfa0aff7L) << 16 >>> 32)), (char) ((int) ((key ^ 0x5ce5dfa0aff7L) << 48 >>> 48))) ? null : commitComment);
    // Repeats the two splits done in the super call, so the constructor body works from the same
    // derived values.
    long configKey = key ^ 0x5ce5dfa0aff7L;
    int configKeyHigh = (int) (configKey >>> 48);
    int configKeyMid = (int) (configKey << 16 >>> 32);
    int configKeyLow = (int) (configKey << 48 >>> 48);
    long superKey = key ^ 0xefcbab2c648L;
    int superKeyHigh = (int) (superKey >>> 48);
    int superKeyMid = (int) (superKey << 16 >>> 32);
    int superKeyLow = (int) (superKey << 48 >>> 48);
    // Each reflective check below gets its own argument key, derived from key by XOR with a
    // different constant.
    long propertyKey = key ^ 0x6f2596510cf4L;
    long flagKey = key ^ 0x6790b8c6cdefL;
    // Because this runs after the super call, a null config or remoteState has already reached the
    // parent before failWithMessage throws its IllegalArgumentException (index 0 for config, 1 for
    // remoteState).
    if (config == null) {
      failWithMessage(0);
    }
    if (remoteState == null) {
      failWithMessage(1);
    }
    this.owner = mainSession;
    try {
      // pack builds the argument array for the method that StringTable resolves from the id and
      // key; invoke(null, ...) calls it as a static method.
      Object[] propertyArgs = StringTable.pack(commitComment, propertyKey);
      Method propertyCheck = StringTable.getMethod(-3769120914412864391L, key);
      boolean propertyValue;
      try {
        // An exception thrown inside the invoked method arrives wrapped in
        // InvocationTargetException; throwing getTargetException() hands the original to the outer
        // catch, which rethrows it unchanged.
        propertyValue = (Boolean) propertyCheck.invoke(null, propertyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.kind = propertyValue;
      Object[] flagArgs = StringTable.pack(commitComment, flagKey);
      Method flagCheck = StringTable.getMethod(-3769167928005193580L, key);
      boolean flagValue;
      try {
        flagValue = (Boolean) flagCheck.invoke(null, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.usePlatformApi = flagValue;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * When Flags.isEnabled() is false the call returns without doing anything. Otherwise a true
   * forcePush goes straight to the parent's initialize. A false one consults two boolean fields of
   * this and, if either is set, looks up a Handle, derives a ConsentResult and checks it; the
   * parent runs only when the check passes, and otherwise runInApplication is passed to the
   * Application. The parent receives key unchanged as its key argument.
   */
  @Override
  public void initialize(boolean forcePush, long key) {
    try {
      // Each long below is key XORed with its own constant; those split into char, int and char
      // triples feed methods whose parameters take that shape.
      long configLong = key ^ 0x51efcd7d2268L;
      int minVersion = (int) (configLong >>> 48);
      int maxVersion = (int) (configLong << 16 >>> 32);
      int retryCount = (int) (configLong << 48 >>> 48);
      long intervalLong = key ^ 0x14d4e919b937L;
      long timeoutLong = key ^ 0x3fddc9668205L;
      int firstPollingInterval = (int) (timeoutLong >>> 48);
      int pollingIntervalHigh = (int) (timeoutLong << 16 >>> 32);
      int pollingIntervalLow = (int) (timeoutLong << 48 >>> 48);
      long mutexLong = key ^ 0x29b1f0bc6ea5L;
      // XOR with 0 leaves key unchanged, so the parent receives the same key this method was
      // given.
      long serviceIdLong = key ^ 0L;
      // Read once; every later branch on enabled uses this snapshot.
      int enabled = Flags.isEnabled() ? 1 : 0;
      RemoteBase superTarget;
      int forcePushValue;
      // The nested labels act as a dispatch: break delegate sets superTarget to this and then
      // forcePushValue from forcePush; break passFlag keeps superTarget and sets forcePushValue
      // from forcePush; break invokeSuper keeps both values already assigned. Each of these paths
      // ends in the superInitialize call, while the wrap*Failure labels only route a caught
      // IllegalArgumentException to the chain of rethrows after the main block.
      invokeSuper: {
        passFlag: {
          delegate: {
            IllegalArgumentException flagFailure;
            IllegalArgumentException lastFailure;
            wrapFlagFailure: {
              IllegalArgumentException secondFailure;
              wrapSecondFailure: {
                IllegalArgumentException checkFailure;
                wrapCheckFailure: {
                  IllegalArgumentException gateFailure;
                  wrapGateFailure: {
                    try {
                      // With the feature disabled nothing is initialized here, not even the
                      // parent.
                      if (enabled == 0) {
                        return;
                      }
                      // A true forcePush skips both field checks and the consent lookup.
                      if (forcePush) {
                        break delegate;
                      }
                    } catch (IllegalArgumentException caught) {
                      try {
                        throw wrapException(caught);
                      } catch (IllegalArgumentException wrapped) {
                        gateFailure = wrapped;
                        break wrapGateFailure;
                      }
                    }
                    Object source;
                    int sourceKey;
                    lookupResult: {
                      readService: {
                        useOwner: {
                          try {
                            try {
                              source = this;
                              sourceKey = enabled;
                              // A zero or negative key skips the field checks: the lookup then
                              // runs on this, with sourceKey equal to enabled, which is 1, in
                              // place of a key-derived char.
                              if (key <= 0L) {
                                break lookupResult;
                              }
                              if (sourceKey == 0 || key < 0L) {
                                break readService;
                              }
                            } catch (IllegalArgumentException caught) {
                              gateFailure = caught;
                              break wrapGateFailure;
                            }
                            // If this boolean field is set, the lookup runs on the object reached
                            // through two further fields (see below) instead of on this.
                            if (StringTable.getField(8252980926404456424L, key)
                                    .getBoolean(source)) {
                              break useOwner;
                            }
                          } catch (IllegalArgumentException caught) {
                            checkFailure = caught;
                            break wrapCheckFailure;
                          }
                          try {
                            try {
                              superTarget = this;
                              forcePushValue = enabled;
                              if (key < 0L) {
                                break invokeSuper;
                              }
                              if (forcePushValue == 0) {
                                break passFlag;
                              }
                            } catch (IllegalArgumentException caught) {
                              secondFailure = caught;
                              break wrapSecondFailure;
                            }
                            // When the first field is false, this second field decides: false
                            // sends the call straight to the parent with the caller's forcePush,
                            // while true continues to the same field-path lookup as the first
                            // field.
                            if (!StringTable.getField(8253021010748242734L, key)
                                    .getBoolean(superTarget)) {
                              break delegate;
                            }
                          } catch (IllegalArgumentException caught) {
                            flagFailure = caught;
                            break wrapFlagFailure;
                          }
                        }
                        try {
                          source = this;
                        } catch (IllegalArgumentException caught) {
                          lastFailure = caught;
                          throw wrapException(lastFailure);
                        }
                      }
                      // Two field reads walk from this to the object that runs the lookup, the
                      // same path used again for the service holder below; sourceKey becomes the
                      // high 16 bits of key ^ 0x51efcd7d2268L, the first part of the char, int and
                      // char triple packed next.
                      Object ownerValue = StringTable.getField(8253093282558896539L, key)
                              .get(source);
                      source = StringTable.getField(8212804752750585451L, key).get(ownerValue);
                      sourceKey = (char) minVersion;
                    }
                    // The lookup method, resolved like the others from an id and key, is called on
                    // source with the triple, and its result is taken as the Handle; an exception
                    // inside it propagates as the original exception.
                    Object[] lookupArgs = StringTable.pack((char) sourceKey, maxVersion, (char) retryCount);
                    Method lookup = StringTable.getMethod(8201756986654060521L, key);
                    Object lookupTarget = source;
                    Handle handle;
                    try {
                      handle = (Handle) lookup.invoke(lookupTarget, lookupArgs);
                    } catch (InvocationTargetException caught) {
                      throw caught.getTargetException();
                    }
                    ConsentResult consentResult;
                    resolved: {
                      fallback: {
                        InvocationTargetException invocationFailure;
                        IllegalArgumentException argumentFailure;
                        unwrap: {
                          Object current;
                          readState: {
                            try {
                              current = handle;
                              // A negative key skips both the null check and the state getter, so
                              // the handle itself is treated as the state object.
                              if (key < 0L) {
                                break readState;
                              }
                              if (enabled != 0) {
                                // A null handle selects the fallback ConsentResult read from a
                                // static field.
                                if (current == null) {
                                  break fallback;
                                }
                                current = handle;
                              }
                            } catch (IllegalArgumentException caught) {
                              throw wrapException(caught);
                            }
                            try {
                              // emptyArgs supplies the argument array for a no-argument getter on
                              // the handle, whose result is treated as its HandleState.
                              Object[] stateArgs = StringTable.emptyArgs();
                              Method stateGetter = StringTable.getMethod(8213450013547782965L,
                                      key);
                              Object stateOwner = current;
                              try {
                                current = stateGetter.invoke(stateOwner, stateArgs);
                              } catch (InvocationTargetException caught) {
                                invocationFailure = caught;
                                break unwrap;
                              }
                            } catch (IllegalArgumentException caught) {
                              argumentFailure = caught;
                              throw wrapException(argumentFailure);
                            }
                          }
                          try {
                            HandleState state;
                            try {
                              if (false) {
                                throw (InvocationTargetException) null;
                              }
                              state = (HandleState) current;
                            } catch (InvocationTargetException caught) {
                              invocationFailure = caught;
                              break unwrap;
                            }
                            // With a non-null state, the result comes from a service object: the
                            // service is the value of one field of this and the holder is a field
                            // of that value. The holder's getter is called with intervalLong, and
                            // the resulting services object plus the handle go, after a
                            // key-derived char, int and char triple, to the method that returns
                            // the ConsentResult. A null state falls back the same way as a null
                            // handle.
                            if (state != null) {
                              Object service = StringTable.getField(8253093282558896539L,
                                      key).get(this);
                              Object sessionOwner = StringTable.getField(8253093282558896539L,
                                      key).get(this);
                              Object serviceHolder = StringTable.getField(8212804752750585451L,
                                      key).get(sessionOwner);
                              Object[] serviceArgs = StringTable.pack(intervalLong);
                              Method serviceGetter = StringTable.getMethod(8202645850672226656L,
                                      key);
                              Object services;
                              try {
                                services = serviceGetter.invoke(serviceHolder, serviceArgs);
                              } catch (InvocationTargetException caught) {
                                throw caught.getTargetException();
                              }
                              Object[] resultArgs = StringTable.pack((char) firstPollingInterval,
                                      pollingIntervalHigh, (char) pollingIntervalLow, services, handle);
                              Method resultGetter = StringTable.getMethod(8214293076800223977L,
                                      key);
                              try {
                                consentResult = (ConsentResult) resultGetter.invoke(service, resultArgs);
                                break resolved;
                              } catch (InvocationTargetException caught) {
                                throw caught.getTargetException();
                              }
                            }
                            break fallback;
                          } catch (IllegalArgumentException caught) {
                            argumentFailure = caught;
                            throw wrapException(argumentFailure);
                          }
                        }
                        try {
                          throw invocationFailure.getTargetException();
                        } catch (IllegalArgumentException caught) {
                          argumentFailure = caught;
                        }
                        throw wrapException(argumentFailure);
                      }
                      // Shared fallback: a static field, read with get(null), supplies the
                      // ConsentResult when there is no handle or no state.
                      consentResult = (ConsentResult) StringTable.getField(8214004158005955690L, key)
                              .get(null);
                    }
                    ConsentResult result = consentResult;
                    IllegalArgumentException scheduleFailure;
                    try {
                      int accepted = enabled;
                      // For a non-negative key the result is asked, with mutexLong as argument,
                      // whether to accept; a negative key skips the question and counts as
                      // accepted, because enabled is 1 at this point.
                      if (key >= 0L) {
                        if (accepted == 0) {
                          return;
                        }
                        Object[] checkArgs = StringTable.pack(mutexLong);
                        Method check = StringTable.getMethod(8212964984243807911L,
                                key);
                        try {
                          accepted = ((Boolean) check.invoke(result, checkArgs)).booleanValue() ? 1 : 0;
                        } catch (InvocationTargetException caught) {
                          throw caught.getTargetException();
                        }
                      }
                      // Acceptance forwards to the parent's initialize with the caller's
                      // forcePush, which is false on this path.
                      if (accepted != 0) {
                        break delegate;
                      }
                    } catch (IllegalArgumentException caught) {
                      try {
                        throw wrapException(caught);
                      } catch (IllegalArgumentException wrapped) {
                        scheduleFailure = wrapped;
                        throw wrapException(scheduleFailure);
                      }
                    }
                    try {
                      // Without acceptance the parent is not initialized here; instead a Runnable
                      // bound to runInApplication is passed to a method of the Application, and
                      // this call returns right after.
                      Application application = ApplicationManager.getApplication();
                      Object[] runArgs = StringTable.pack((Runnable) this::runInApplication);
                      Method applicationCall = StringTable.getMethod(8184321254745171178L, key);
                      try {
                        applicationCall.invoke(application, runArgs);
                        return;
                      } catch (InvocationTargetException caught) {
                        throw caught.getTargetException();
                      }
                    } catch (IllegalArgumentException caught) {
                      scheduleFailure = caught;
                    }
                    throw wrapException(scheduleFailure);
                  }
                  // Each wrap block rethrows the failure it received, and wrapException returns
                  // its argument, so each of these paths ends by throwing the original
                  // IllegalArgumentException.
                  try {
                    throw wrapException(gateFailure);
                  } catch (IllegalArgumentException wrapped) {
                    checkFailure = wrapped;
                  }
                }
                try {
                  throw wrapException(checkFailure);
                } catch (IllegalArgumentException wrapped) {
                  secondFailure = wrapped;
                }
              }
              try {
                throw wrapException(secondFailure);
              } catch (IllegalArgumentException wrapped) {
                flagFailure = wrapped;
              }
            }
            try {
              throw wrapException(flagFailure);
            } catch (IllegalArgumentException wrapped) {
              lastFailure = wrapped;
            }
            throw wrapException(lastFailure);
          }
          superTarget = this;
        }
        // Reached from the delegate and passFlag exits: the parent receives the forcePush the
        // caller gave.
        forcePushValue = forcePush ? 1 : 0;
      }
      ((RemoteEditorSession) superTarget).superInitialize(forcePushValue != 0, serviceIdLong);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Takes the high, middle and low parts of key ^ 0x5ce5dfa0aff7L as the constructor split them,
   * rebuilds the long, and asks up to two static checks about value. With Flags.isEnabled() false
   * only the first check counts; with it true the result is true if either check returns true, and
   * the second check runs only when the first returns false.
   */
  private static boolean checkConfig(String value, char keyHigh, int keyMid, char keyLow) {
    try {
      // Reverses the split: keyHigh goes to bits 48..63, keyMid << 32 >>> 16 lands in bits 16..47
      // with its sign extension shifted away, and keyLow stays in bits 0..15; for parts 0x0123,
      // 0x456789AB and 0xCDEF the result is 0x0123456789ABCDEF.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long firstKey = key ^ 0x33c049f1a303L;
      long secondKey = key ^ 0x3b7567666218L;
      boolean enabled = Flags.isEnabled();
      IllegalArgumentException failure;
      IllegalArgumentException lastFailure;
      wrapFailure: {
        boolean matched;
        try {
          Object[] firstArgs = StringTable.pack(value, firstKey);
          Method firstCheck = StringTable.getMethod(7225524888978346894L, key);
          try {
            matched = (Boolean) firstCheck.invoke(null, firstArgs);
          } catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
          // When the flag is off, the first answer is final whatever it is.
          if (!enabled) {
            return matched;
          }
          if (matched) {
            matched = true;
            return matched;
          }
        } catch (IllegalArgumentException caught) {
          try {
            throw wrapException(caught);
          } catch (IllegalArgumentException wrapped) {
            failure = wrapped;
            break wrapFailure;
          }
        }
        try {
          try {
            Object[] secondArgs = StringTable.pack(value, secondKey);
            Method secondCheck = StringTable.getMethod(7225574083341336419L, key);
            try {
              matched = (Boolean) secondCheck.invoke(null, secondArgs);
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
            if (!enabled) {
              return matched;
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
            break wrapFailure;
          }
          if (matched) {
            matched = true;
            return matched;
          }
          // Both checks returned false.
          return false;
        } catch (IllegalArgumentException caught) {
          lastFailure = caught;
          throw wrapException(lastFailure);
        }
      }
      // Reached only through break wrapFailure; rethrows the caught IllegalArgumentException
      // unchanged.
      try {
        throw wrapException(failure);
      } catch (IllegalArgumentException wrapped) {
        lastFailure = wrapped;
      }
      throw wrapException(lastFailure);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Calls a static check with a decoded constant text from the table followed by value; the table
   * slot is chosen from two constant ints and the low 32 bits of key, so the key takes part in
   * selecting the entry.
   */
  private static boolean checkProperty(String value, long key) {
    try {
      // The first two arguments are fixed ints; only (int) key varies, and together they must
      // yield a slot in 0..6.
      Object[] args = StringTable.pack(decodeString(-151779060 - -32235, -151779060 - -(char) -19250,
              (int) key), value);
      Method check = StringTable.getMethod(-4321053220597684610L, key);
      try {
        return (Boolean) check.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Same shape as checkProperty, with different constants for the decoded text and a different
   * check method.
   */
  private static boolean checkFlag(String value, long key) {
    try {
      Object[] args = StringTable.pack(decodeString(-664524900 + -(char) -8273, -664524900 + -(char) -22023,
              (int) key), value);
      Method check = StringTable.getMethod(365777042750334821L, key);
      try {
        return (Boolean) check.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Runs when initialize passes it to the Application. With a fixed key, it reads an object from a
   * field of this and obtains a dispatcher from it, then obtains a product from a registry reached
   * through the same field. It then invokes one method on the dispatcher with the product, a char,
   * int and char triple split from key4, false, and a boolean field of this.
   */
  private void runInApplication() {
    try {
      // A fixed key, so the id lookups below resolve the same members on every call.
      long key = 122284656512674L;
      long key2 = key ^ 0x3c5ebf7c8872L;
      long key3 = key ^ 0x7df15e50689bL;
      long key4 = key ^ 0x791b41a5ec52L;
      int key5 = (int) (key4 >>> 48);
      int key6 = (int) (key4 << 16 >>> 32);
      int key7 = (int) (key4 << 48 >>> 48);
      // The same field is read twice: once to get the dispatcher and once to reach the product
      // registry.
      Object applicationDispatcherReadOnly = StringTable.getField(5501902285478877001L, key).get(this);
      Object[] dispatcherArgs = StringTable.pack(key2);
      Method dispatcherGetter = StringTable.getMethod(5713729404038264829L, key);
      Object applicationDispatcher;
      try {
        applicationDispatcher = dispatcherGetter.invoke(applicationDispatcherReadOnly, dispatcherArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object container = StringTable.getField(5501902285478877001L, key).get(this);
      Object productRegistry = StringTable.getField(5704917303005780153L, key).get(container);
      Object[] productArgs = StringTable.pack(key3);
      Method productGetter = StringTable.getMethod(5707819758506483787L, key);
      Object product;
      try {
        product = productGetter.invoke(productRegistry, productArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // key4 follows the same layout as elsewhere: bits 48..63 and 0..15 as chars, bits 16..47 as
      // an int.
      Object[] callArgs = StringTable.pack(product, (char) key5, key6, (char) key7, false,
              StringTable.getField(5501939166223451644L, key).getBoolean(this));
      Method call = StringTable.getMethod(5703025495098481891L, key);
      try {
        call.invoke(applicationDispatcher, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Throws the error for a null argument at the given index.
  private static void failWithMessage(int index) {
    // Every path ends in a throw: either the IllegalArgumentException built from the decoded
    // format, or an IllegalArgumentException caught along the way and rethrown unchanged.
    long key = 61510656163189L;
    // In lenient mode args[0] stays null, and only args[1] and args[2] are filled before
    // formatting.
    boolean lenient = Flags.isLenient();
    String format;
    Object[] args;
    fillRest: {
      IllegalArgumentException failure;
      secondArgument: {
        IllegalArgumentException firstFailure;
        wrapFirst: {
          try {
            format = decodeString(-1865519310 - -(char) -12534, -1865519310 - -(char) -15261, (int) key);
            args = new Object[3];
            if (lenient) {
              break fillRest;
            }
            // Index 1 (remoteState) takes its first format argument from a different table entry
            // than index 0 (config) or any other index.
            switch (index) {
              case 1:
                break secondArgument;
              default:
                break;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw wrapException(caught);
            } catch (IllegalArgumentException wrapped) {
              firstFailure = wrapped;
              break wrapFirst;
            }
          }
          try {
            try {
              args[0] = decodeString(-1865519310 - -(char) -12533, -1865519310 - -(char) -1751, (int) key);
              // The lenient case already broke out above, so lenient is false here and control
              // goes on to fillRest.
              if (lenient) {
                break secondArgument;
              }
              break fillRest;
            } catch (IllegalArgumentException caught) {
              firstFailure = caught;
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
            throw wrapException(failure);
          }
        }
        try {
          throw wrapException(firstFailure);
        } catch (IllegalArgumentException wrapped) {
          failure = wrapped;
          throw wrapException(failure);
        }
      }
      try {
        args[0] = decodeString(-1865519310 - -(char) -12536, 1865519310 - (char) -2383, (int) key);
        break fillRest;
      } catch (IllegalArgumentException caught) {
        failure = caught;
      }
      throw wrapException(failure);
    }
    // Format arguments 1 and 2 are the same for every index; String.format then builds the message
    // from the decoded format and all three arguments.
    args[1] = decodeString(-1865519310 - -(char) -12535, -1865519310 - -(char) -631, (int) key);
    args[2] = decodeString(-1865519310 - -(char) -12538, -1865519310 - -(char) -23972, (int) key);
    String message = String.format(format, args);
    throw new IllegalArgumentException(message);
  }

  /**
   * Returns its argument unchanged, so a rethrow through it keeps the exception's type, message
   * and stack trace.
   */
  private static IllegalArgumentException wrapException(IllegalArgumentException e) {
    return e;
  }

  // Decodes and caches the table entry selected by the given key parts.
  private static String decodeString(int id, int key, int salt) {
    // The slot comes from XORing the id, the salt and 0x434b and keeping the low 16 bits; since
    // both arrays have seven entries, the callers' constants must produce a value in 0..6.
    int slot = (id ^ salt ^ 0x434b) & 0xffff;
    // Only an empty slot triggers decoding; later calls return the cached string.
    if (decodedStrings4[slot] == null) {
      // toCharArray returns a fresh copy, so decoding in place leaves the encoded table intact.
      char[] encodedChars = encodedStrings4[slot].toCharArray();
      int base;
      // The low byte of the first encoded character selects a base from a fixed 256-case table;
      // the base is subtracted from both starting keys below.
      switch (encodedChars[0] & 0xff) {
        case 0: base = 88; break;
        case 1: base = 83; break;
        case 2: base = 105; break;
        case 3: base = 74; break;
        case 4: base = 243; break;
        case 5: base = 222; break;
        case 6: base = 232; break;
        case 7: base = 26; break;
        case 8: base = 13; break;
        case 9: base = 91; break;
        case 10: base = 123; break;
        case 11: base = 103; break;
        case 12: base = 139; break;
        case 13: base = 237; break;
        case 14: base = 154; break;
        case 15: base = 238; break;
        case 16: base = 112; break;
        case 17: base = 38; break;
        case 18: base = 34; break;
        case 19: base = 130; break;
        case 20: base = 203; break;
        case 21: base = 251; break;
        case 22: base = 163; break;
        case 23: base = 132; break;
        case 24: base = 229; break;
        case 25: base = 192; break;
        case 26: base = 56; break;
        case 27: base = 188; break;
        case 28: base = 151; break;
        case 29: base = 125; break;
        case 30: base = 217; break;
        case 31: base = 235; break;
        case 32: base = 7; break;
        case 33: base = 71; break;
        case 34: base = 246; break;
        case 35: base = 95; break;
        case 36: base = 234; break;
        case 37: base = 231; break;
        case 38: base = 72; break;
        case 39: base = 14; break;
        case 40: base = 212; break;
        case 41: base = 135; break;
        case 42: base = 108; break;
        case 43: base = 54; break;
        case 44: base = 111; break;
        case 45: base = 58; break;
        case 46: base = 210; break;
        case 47: base = 233; break;
        case 48: base = 62; break;
        case 49: base = 137; break;
        case 50: base = 208; break;
        case 51: base = 255; break;
        case 52: base = 129; break;
        case 53: base = 189; break;
        case 54: base = 141; break;
        case 55: base = 69; break;
        case 56: base = 98; break;
        case 57: base = 223; break;
        case 58: base = 106; break;
        case 59: base = 225; break;
        case 60: base = 202; break;
        case 61: base = 25; break;
        case 62: base = 213; break;
        case 63: base = 96; break;
        case 64: base = 40; break;
        case 65: base = 242; break;
        case 66: base = 10; break;
        case 67: base = 157; break;
        case 68: base = 244; break;
        case 69: base = 252; break;
        case 70: base = 199; break;
        case 71: base = 115; break;
        case 72: base = 133; break;
        case 73: base = 193; break;
        case 74: base = 30; break;
        case 75: base = 195; break;
        case 76: base = 92; break;
        case 77: base = 236; break;
        case 78: base = 12; break;
        case 79: base = 184; break;
        case 80: base = 142; break;
        case 81: base = 66; break;
        case 82: base = 29; break;
        case 83: base = 201; break;
        case 84: base = 172; break;
        case 85: base = 100; break;
        case 86: base = 186; break;
        case 87: base = 144; break;
        case 88: base = 86; break;
        case 89: base = 168; break;
        case 90: base = 51; break;
        case 91: base = 41; break;
        case 92: base = 3; break;
        case 93: base = 204; break;
        case 94: base = 114; break;
        case 95: base = 166; break;
        case 96: base = 146; break;
        case 97: base = 44; break;
        case 98: base = 206; break;
        case 99: base = 116; break;
        case 100: base = 136; break;
        case 101: base = 70; break;
        case 102: base = 173; break;
        case 103: base = 81; break;
        case 104: base = 89; break;
        case 105: base = 171; break;
        case 106: base = 162; break;
        case 107: base = 23; break;
        case 108: base = 153; break;
        case 109: base = 245; break;
        case 110: base = 36; break;
        case 111: base = 27; break;
        case 112: base = 64; break;
        case 113: base = 118; break;
        case 114: base = 84; break;
        case 115: base = 99; break;
        case 116: base = 121; break;
        case 117: base = 194; break;
        case 118: base = 207; break;
        case 119: base = 143; break;
        case 120: base = 221; break;
        case 121: base = 68; break;
        case 122: base = 185; break;
        case 123: base = 215; break;
        case 124: base = 127; break;
        case 125: base = 59; break;
        case 126: base = 214; break;
        case 127: base = 120; break;
        case 128: base = 138; break;
        case 129: base = 101; break;
        case 130: base = 239; break;
        case 131: base = 73; break;
        case 132: base = 198; break;
        case 133: base = 1; break;
        case 134: base = 183; break;
        case 135: base = 80; break;
        case 136: base = 52; break;
        case 137: base = 230; break;
        case 138: base = 134; break;
        case 139: base = 93; break;
        case 140: base = 19; break;
        case 141: base = 169; break;
        case 142: base = 241; break;
        case 143: base = 8; break;
        case 144: base = 5; break;
        case 145: base = 219; break;
        case 146: base = 176; break;
        case 147: base = 179; break;
        case 148: base = 117; break;
        case 149: base = 55; break;
        case 150: base = 75; break;
        case 151: base = 11; break;
        case 152: base = 46; break;
        case 153: base = 128; break;
        case 154: base = 45; break;
        case 155: base = 254; break;
        case 156: base = 160; break;
        case 157: base = 6; break;
        case 158: base = 240; break;
        case 159: base = 20; break;
        case 160: base = 2; break;
        case 161: base = 97; break;
        case 162: base = 227; break;
        case 163: base = 190; break;
        case 164: base = 107; break;
        case 165: base = 174; break;
        case 166: base = 104; break;
        case 167: base = 159; break;
        case 168: base = 76; break;
        case 169: base = 209; break;
        case 170: base = 17; break;
        case 171: base = 22; break;
        case 172: base = 31; break;
        case 173: base = 180; break;
        case 174: base = 35; break;
        case 175: base = 196; break;
        case 176: base = 211; break;
        case 177: base = 79; break;
        case 178: base = 60; break;
        case 179: base = 182; break;
        case 180: base = 126; break;
        case 181: base = 85; break;
        case 182: base = 82; break;
        case 183: base = 4; break;
        case 184: base = 39; break;
        case 185: base = 155; break;
        case 186: base = 218; break;
        case 187: base = 226; break;
        case 188: base = 247; break;
        case 189: base = 57; break;
        case 190: base = 191; break;
        case 191: base = 220; break;
        case 192: base = 47; break;
        case 193: base = 87; break;
        case 194: base = 124; break;
        case 195: base = 165; break;
        case 196: base = 156; break;
        case 197: base = 50; break;
        case 198: base = 33; break;
        case 199: base = 48; break;
        case 200: base = 253; break;
        case 201: base = 37; break;
        case 202: base = 200; break;
        case 203: base = 77; break;
        case 204: base = 90; break;
        case 205: base = 177; break;
        case 206: base = 140; break;
        case 207: base = 145; break;
        case 208: base = 9; break;
        case 209: base = 170; break;
        case 210: base = 175; break;
        case 211: base = 148; break;
        case 212: base = 78; break;
        case 213: base = 43; break;
        case 214: base = 131; break;
        case 215: base = 61; break;
        case 216: base = 147; break;
        case 217: base = 15; break;
        case 218: base = 224; break;
        case 219: base = 21; break;
        case 220: base = 161; break;
        case 221: base = 28; break;
        case 222: base = 109; break;
        case 223: base = 158; break;
        case 224: base = 249; break;
        case 225: base = 18; break;
        case 226: base = 181; break;
        case 227: base = 24; break;
        case 228: base = 248; break;
        case 229: base = 167; break;
        case 230: base = 65; break;
        case 231: base = 152; break;
        case 232: base = 149; break;
        case 233: base = 0; break;
        case 234: base = 228; break;
        case 235: base = 94; break;
        case 236: base = 205; break;
        case 237: base = 150; break;
        case 238: base = 178; break;
        case 239: base = 250; break;
        case 240: base = 119; break;
        case 241: base = 42; break;
        case 242: base = 113; break;
        case 243: base = 63; break;
        case 244: base = 197; break;
        case 245: base = 32; break;
        case 246: base = 110; break;
        case 247: base = 67; break;
        case 248: base = 102; break;
        case 249: base = 16; break;
        case 250: base = 53; break;
        case 251: base = 122; break;
        case 252: base = 164; break;
        case 253: base = 216; break;
        case 254: base = 49; break;
        default: base = 187; break;
      }
      int shift = base;
      int mix;
      // Example: if key ^ salt ends in 0x1234 and the base is 64, rolling1 = 0x34 - 64 = -12,
      // corrected to 244, and rolling2 = 0x12 - 64 = -46, corrected to 210; only the low 16 bits
      // of key ^ salt matter.
      int rolling1 = ((mix = key ^ salt) & 0xff) - shift;
      if (rolling1 < 0) {
        rolling1 += 256;
      }
      int rolling2 = ((mix & 0xffff) >>> 8) - shift;
      if (rolling2 < 0) {
        rolling2 += 256;
      }
      // Even positions use rolling1 and odd positions rolling2, and each key then changes with the
      // character just produced, so an entry can only be decoded in order from its first
      // character.
      for (int i = 0; i < encodedChars.length; i++) {
        int parity = i % 2;
        int position = i;
        char encodedChar = encodedChars[position];
        if (parity == 0) {
          encodedChars[position] = (char) (encodedChar ^ rolling1);
          // Rotates the 8-bit key right by 3 (1 becomes 32, for example) and XORs in the decoded
          // character, masking back to 8 bits; the odd branch does the same for rolling2.
          rolling1 = ((rolling1 >>> 3 | rolling1 << 5) ^ encodedChars[i]) & 0xff;
        } else {
          encodedChars[position] = (char) (encodedChar ^ rolling2);
          rolling2 = ((rolling2 >>> 3 | rolling2 << 5) ^ encodedChars[i]) & 0xff;
        }
      }
      // Interning keeps one shared instance per text, as the static initializer does for its
      // entries.
      decodedStrings4[slot] = new String(encodedChars).intern();
    }
    return decodedStrings4[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    // T is inferred as an unchecked type at each call site and the cast is erased, so the original
    // throwable is thrown as it is; the RuntimeException return type lets callers write throw
    // rethrow(t), so the compiler treats that path as ending.
    throw (T) t;
  }

  /**
   * Gives initialize a way to run the inherited initialize: calling initialize on this would
   * re-enter the override, while super.initialize here goes straight to the parent's
   * implementation.
   */
  private void superInitialize(boolean forcePush, long key) {
    super.initialize(forcePush, key);
  }

}
