/*
 * Closes a session by deciding, from a consent state and its settings, whether to show a modal
 * exit dialog, applying that dialog's result to a set of items, and optionally showing a popup
 * before a final call on a settings dialog. closeSession packs its char/int/char parameters into
 * one 64-bit key and XORs it with fixed constants to derive per-call keys. Almost every step is a
 * reflective call: InvocationSupport.lookup resolves a Method from a fixed id and the key, and
 * InvocationSupport.args builds its argument array. Text comes from a string table filled once in
 * the static block and decoded on demand by decodeString. Every Throwable, checked or not, leaves
 * through sneakyThrow, so no method declares checked exceptions.
 */
package com.intellij.ide.session.closing;

import com.intellij.ide.session.ActionContext;
import com.intellij.ide.session.ConsentState;
import com.intellij.ide.session.Snapshot;
import com.intellij.ide.session.panel.SessionPanel;
import com.intellij.jbaccount.model.ActionResult;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.InvocationSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Marked for removal, so new callers should not be added; the class still implements
 * SessionCloseHandler and is reached through closeSession.
 */
@Deprecated(since = "2024.3", forRemoval = true)
public class TraceConsentEnabled implements SessionCloseHandler {
  /**
   * Nine encoded entries, filled once by the static block and read only by decodeString, which
   * keeps its decoded results in decodedStrings at the same index.
   */
  private static final String[] encodedStrings;
  /**
   * Same length as encodedStrings; a null slot means the entry has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Fills the encoded string table read by decodeString.
  static {
    // The table has exactly nine slots, so the packed data must hold exactly nine chunks across
    // both segments, or count overruns the array.
    String[] strings = new String[9];
    int count = 0;
    // Chunks in data are length-prefixed: each chunk is followed by one char giving the next
    // chunk's length, while the first chunk's length is the fixed value below.
    String data = "";
    int dataLength = ""
      .length();
    char chunkLength = '\u0015';
    // Starts at -1 because every chunk read first increments offset, which also skips over the
    // length char that precedes each later chunk.
    int offset = -1;
    chunks:
    while (true) {
      // Chunks of the first segment are unmasked with seed 114 and those of the second segment
      // with seed 72; stage -1 marks the first segment and stage 0 the second.
      int seed = 114;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int mode = stage;
        int modeCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int key = seed;
        int pending;
        // A chunk of at most one char has its single char unmasked before the end check, while
        // longer chunks test the end first; either way every char is unmasked once.
        if (charCount <= 1) {
          pending = 0;
        }
        else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int keyCopy = key;
            limit = limitCopy;
            // The chunk is finished once index reaches its length, and only then is the unmasked
            // text interned and stored.
            if (limitCopy <= index) {
              String decoded = new String(buffer).intern();
              int remaining = limit;
              // Mode 0 (second segment) stores the chunk and, once the data is used up, publishes
              // the table and leaves the whole loop; the default (first segment) stores it and,
              // when its data runs out, switches to the second segment with seed 72 and starts
              // length 19.
              switch (mode) {
                case 0:
                  strings[count++] = decoded;
                  // Advancing by the chunk length lands on the length char of the next chunk; the
                  // outer loop's increment then steps past it.
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  encodedStrings = strings;
                  decodedStrings = new String[9];
                  break chunks;
                default:
                  strings[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue chunks;
                  }
                  data = "";
                  dataLength = ""
                    .length();
                  chunkLength = '\u0013';
                  offset = -1;
                  break;
              }
              seed = 72;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int keyValue = key;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] targetCopy = target;
            int positionCopy = position;
            int keyValueCopy = keyValue;
            char ch = target[position];
            int salt;
            // The salt cycles with a period of seven over the char position, so position 3 gets 53
            // and position 9 gets 26 (9 mod 7 is 2).
            switch (index % 7) {
              case 0:
                salt = 16;
                break;
              case 1:
                salt = 75;
                break;
              case 2:
                salt = 26;
                break;
              case 3:
                salt = 53;
                break;
              case 4:
                salt = 18;
                break;
              case 5:
                salt = 25;
                break;
              default:
                salt = 20;
                break;
            }
            // Each char is XORed with seed XOR salt; with seed 114 at position 3 that mask is 114
            // ^ 53 = 71, and XOR again with the same mask restores the char.
            targetCopy[positionCopy] = (char) (ch ^ (keyValueCopy ^ salt));
            index++;
            // The seed is never zero in either segment, so this path always hands control back to
            // the end check after one char.
            if (key != 0) {
              pending = 1;
              break;
            }
            keyValue = key;
            target = buffer;
            position = key;
          }
        }
      }
    }
  }

  /**
   * Runs the whole close flow; the key parts are reassembled into one long, and the result of
   * InProductNotifications.isDisabled() chooses which checks apply at each decision below.
   */
  @Override
  public void closeSession(char keyHigh, ActionHandler handler, int keyMid, char keyLow) {
    try {
      // keyHigh fills bits 48 to 63, keyMid bits 16 to 47 and keyLow bits 0 to 15; for example
      // 0x0001, 0x00000002 and 0x0003 give 0x0001000000020003.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long stateKey = key ^ 0x1fa76c36f947L;
      long dialogKey = key ^ 0x53cb2a7784f2L;
      long consentKey = key ^ 0x144c066c2f64L;
      long finishKey = key ^ 0x16d6601959c0L;
      // Splits the derived key back into a char, an int and a char with the inverse shifts,
      // because the target call takes its key in that three-part form.
      int finishHigh = (int) (finishKey >>> 48);
      int finishMid = (int) (finishKey << 16 >>> 32);
      int finishLow = (int) (finishKey << 48 >>> 48);
      long promptKey = key ^ 0x5c478ff0822cL;
      int promptHigh = (int) (promptKey >>> 48);
      int promptMid = (int) (promptKey << 16 >>> 32);
      int promptLow = (int) (promptKey << 48 >>> 48);
      long exitDialogKey = key ^ 0x64a55763f441L;
      long exitShowKey = key ^ 0x3fe9d4e261e6L;
      long confirmKey = key ^ 0x198e6bb6ecbbL;
      long resultKey = key ^ 0x2454195d8151L;
      long contextKey = key ^ 0x53153f3a5949L;
      long agreementKey = key ^ 0x2f8aec62baa0L;
      long popupKey = key ^ 0x7928904354d1L;
      // Held as 1 or 0 in checksOn; almost every branch below reads it, so it fixes the path
      // through the method.
      int flag = InProductNotifications.isDisabled() ? 1 : 0;
      Object[] stateArgs = InvocationSupport.args(stateKey);
      Method stateMethod = InvocationSupport.lookup(-1946797776785482488L, key);
      ConsentState state;
      try {
        // A null target means the resolved method is static; its result is cast to ConsentState
        // and is the receiver of the acceptance query below.
        state = (ConsentState) stateMethod.invoke(null, stateArgs);
      }
      catch (InvocationTargetException ex) {
        // Unwrapping the reflective wrapper makes callers see the exception the target itself
        // threw, not InvocationTargetException.
        throw ex.getTargetException();
      }
      ConsentState currentState = state;
      int checksOn = flag;
      Object[] dialogArgs = InvocationSupport.args(handler, dialogKey);
      Method dialogMethod = InvocationSupport.lookup(-1849663291229156198L, key);
      SettingsDialog dialog;
      try {
        // The settings dialog is built from the handler by a static call and is the receiver of
        // the closing call made on every path that ends normally in this method.
        dialog = (SettingsDialog) dialogMethod.invoke(null, dialogArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      boolean accepted;
      // Sets accepted: with checksOn 0 it is the consent state's answer as is; with checksOn 1 an
      // accepted state triggers the closing call on the settings dialog and returns at once, while
      // a refused state falls through to the static prompt, whose answer is used instead.
      decided:
      {
        IllegalStateException failure;
        askUser:
        {
          IllegalStateException firstFailure;
          rethrowFirst:
          {
            try {
              Object[] acceptedArgs = InvocationSupport.args(consentKey);
              Method acceptedMethod = InvocationSupport.lookup(-2015899776849082667L, key);
              try {
                // An instance call on currentState; the returned Boolean is unboxed, so a null
                // result would raise NullPointerException here.
                accepted = (Boolean) acceptedMethod.invoke(currentState, acceptedArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (checksOn == 0) {
                break decided;
              }
              if (!accepted) {
                break askUser;
              }
            }
            catch (IllegalStateException ex) {
              try {
                // passThrough returns its argument unchanged, so this and similar catch blocks
                // below only rethrow the same IllegalStateException.
                throw passThrough(ex);
              }
              catch (IllegalStateException rethrown) {
                firstFailure = rethrown;
                break rethrowFirst;
              }
            }
            try {
              try {
                Object[] finishArgs = InvocationSupport.args((char) finishHigh, finishMid, (char) finishLow);
                Method finishMethod = InvocationSupport.lookup(-1850014712574650180L, key);
                try {
                  // The same call, with the same three finish-key parts, is made on dialog at the
                  // end of the other normal paths.
                  finishMethod.invoke(dialog, finishArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                if (checksOn == 0) {
                  break askUser;
                }
                // Returns without creating the exit dialog, since consent was already given.
                return;
              }
              catch (IllegalStateException ex) {
                firstFailure = ex;
              }
            }
            catch (IllegalStateException ex) {
              failure = ex;
              throw passThrough(failure);
            }
          }
          try {
            throw passThrough(firstFailure);
          }
          catch (IllegalStateException ex) {
            failure = ex;
            throw passThrough(failure);
          }
        }
        try {
          Object[] promptArgs = InvocationSupport.args((char) promptHigh, promptMid, (char) promptLow);
          Method promptMethod = InvocationSupport.lookup(-1859208141432067821L, key);
          try {
            // A static call that asks again when the state reports no consent; its Boolean becomes
            // accepted.
            accepted = (Boolean) promptMethod.invoke(null, promptArgs);
            break decided;
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (IllegalStateException ex) {
          failure = ex;
        }
        throw passThrough(failure);
      }
      // Only an accepted decision creates and shows the exit dialog; otherwise control skips ahead
      // to the action-context and popup steps.
      if (accepted) {
        Object[] exitDialogArgs = InvocationSupport.args(handler, exitDialogKey);
        Method exitDialogMethod = InvocationSupport.lookup(-1850079827039795036L, key);
        ExitConfirmDialog exitDialog;
        try {
          // Built from the handler and exitDialogKey by a static call and cast to
          // ExitConfirmDialog.
          exitDialog = (ExitConfirmDialog) exitDialogMethod.invoke(null, exitDialogArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object resultSource;
        InvocationTargetException invocationFailure;
        // Picks where resultSource comes from: with checksOn 0 the dialog's result object is
        // always fetched; with checksOn 1 a true static confirm answer returns at once, an exit
        // code of 3 returns, and any other code fetches the result object.
        haveResult:
        {
          fetchResult:
          {
            IllegalStateException stepFailure;
            finished:
            {
              int exitCode;
              int expectedCode;
              compareCode:
              {
                useDefaultCode:
                {
                  IllegalStateException checkFailure;
                  IllegalStateException checkRethrown;
                  rethrowCheck:
                  {
                    try {
                      Object[] showArgs = InvocationSupport.args(exitShowKey);
                      Method showMethod = InvocationSupport.lookup(-1849922543092619186L,
                                                                   key);
                      try {
                        // Called on the exit dialog before its outcome is read, so the confirm and
                        // exit-code values below reflect that call.
                        showMethod.invoke(exitDialog, showArgs);
                      }
                      catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      Object[] confirmArgs = InvocationSupport.args(handler, confirmKey);
                      Method confirmMethod = InvocationSupport.lookup(-1849991501413000528L,
                                                                      key);
                      try {
                        // The static confirm call takes the handler and confirmKey; its Boolean
                        // becomes 1 or 0 so it can be compared as an int code.
                        exitCode = ((Boolean) confirmMethod.invoke(null, confirmArgs)).booleanValue() ? 1
                                                                                                      : 0;
                      }
                      catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      // Taking checksOn as the expected code routes checksOn 0 to the default code
                      // 3 below; a confirm code of 0 or 1 can never equal 3, so the result is then
                      // always fetched.
                      expectedCode = checksOn;
                      if (keyLow < '\0') {
                        break compareCode;
                      }
                      if (expectedCode == 0) {
                        break useDefaultCode;
                      }
                      if (exitCode != 0) {
                        break finished;
                      }
                    }
                    catch (IllegalStateException ex) {
                      try {
                        throw passThrough(ex);
                      }
                      catch (IllegalStateException rethrown) {
                        checkFailure = rethrown;
                        break rethrowCheck;
                      }
                    }
                    try {
                      try {
                        resultSource = exitDialog;
                        if (keyLow < '\0') {
                          break haveResult;
                        }
                        if (checksOn == 0) {
                          break fetchResult;
                        }
                      }
                      catch (IllegalStateException ex) {
                        checkFailure = ex;
                        break rethrowCheck;
                      }
                      // Reached only with checksOn 1 after the confirm call returned false; the
                      // dialog's own exit code then replaces the confirm code.
                      exitCode = ((ExitConfirmDialog) resultSource).getExitCode();
                      break useDefaultCode;
                    }
                    catch (IllegalStateException ex) {
                      checkRethrown = ex;
                      throw passThrough(checkRethrown);
                    }
                  }
                  try {
                    throw passThrough(checkFailure);
                  }
                  catch (IllegalStateException ex) {
                    checkRethrown = ex;
                  }
                  throw passThrough(checkRethrown);
                }
                try {
                  // Exit code 3 is the only value that ends the method without fetching a result;
                  // for example an exit code of 0 differs from 3 and leads to the result fetch.
                  expectedCode = 3;
                }
                catch (IllegalStateException ex) {
                  stepFailure = ex;
                  throw passThrough(stepFailure);
                }
              }
              try {
                if (exitCode != expectedCode) {
                  resultSource = exitDialog;
                  break fetchResult;
                }
              }
              catch (IllegalStateException ex) {
                stepFailure = ex;
                throw passThrough(stepFailure);
              }
            }
            try {
              // Ends the method without touching the settings dialog again.
              return;
            }
            catch (IllegalStateException ex) {
              stepFailure = ex;
            }
            throw passThrough(stepFailure);
          }
          Object[] resultArgs = InvocationSupport.args(resultKey);
          Method resultMethod = InvocationSupport.lookup(-1850336301097127463L, key);
          Object resultTarget = resultSource;
          try {
            // An instance call on the exit dialog; its return value replaces resultSource and is
            // cast to ExitResult below.
            resultSource = resultMethod.invoke(resultTarget, resultArgs);
          }
          catch (InvocationTargetException ex) {
            invocationFailure = ex;
            throw invocationFailure.getTargetException();
          }
        }
        ExitResult exitResult;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          // resultSource is the fetched result here, since the other assignment of exitDialog is
          // always followed by the fetch.
          exitResult = (ExitResult) resultSource;
        }
        catch (InvocationTargetException ex) {
          invocationFailure = ex;
          throw invocationFailure.getTargetException();
        }
        int applyFlag;
        // With checksOn 0 nothing is applied and control goes on to the action-context step; with
        // checksOn 1 a null result only triggers the closing call, and a non-null result is first
        // applied to each item, then the closing call is made and the method returns.
        afterApply:
        {
          skipApply:
          {
            finishDialog:
            {
              IllegalStateException applyFailure;
              try {
                applyFlag = checksOn;
                if (keyMid < 0) {
                  break afterApply;
                }
                if (applyFlag == 0 || keyHigh < '\0') {
                  break skipApply;
                }
                // A null result skips the item pass but still gets the closing call on the
                // settings dialog.
                if (exitResult == null) {
                  break finishDialog;
                }
              }
              catch (IllegalStateException ex) {
                try {
                  throw passThrough(ex);
                }
                catch (IllegalStateException rethrown) {
                  applyFailure = rethrown;
                  throw passThrough(applyFailure);
                }
              }
              try {
                Object[] contextArgs = InvocationSupport.args(contextKey);
                Method contextMethod = InvocationSupport.lookup(-1758765661728150674L, key);
                Object context;
                try {
                  // An instance call on the handler yields the context object passed to the static
                  // call below.
                  context = contextMethod.invoke(handler, contextArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                Object[] streamArgs = InvocationSupport.args(context);
                Method streamMethod = InvocationSupport.lookup(-1740557259995931466L, key);
                Object stream;
                try {
                  // A static call turns the context into the object that receives the Function
                  // step below.
                  stream = streamMethod.invoke(null, streamArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                // Maps each ActionContext to a ConsentItem by an instance call on the settings
                // dialog, which the lambda captures.
                Object[] mapArgs = InvocationSupport.args((Function<ActionContext, ConsentItem>) item -> {
                  try {
                    // Lambdas cannot see closeSession's key, so each one carries its own fixed key
                    // and derives its argument key from it.
                    long itemKey = 5507688392348L;
                    Object[] itemArgs = InvocationSupport.args(item, itemKey ^ 0x1d2fcae76344L);
                    Method itemMethod = InvocationSupport.lookup(7296266791283874834L, itemKey);
                    try {
                      return (ConsentItem) itemMethod.invoke(dialog, itemArgs);
                    }
                    catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                  }
                  catch (Throwable thrown) {
                    // Function.apply cannot declare checked exceptions, so the lambda rethrows any
                    // failure unchecked through sneakyThrow.
                    throw sneakyThrow(thrown);
                  }
                });
                Method mapMethod = InvocationSupport.lookup(-1740592741133614574L, key);
                Object mapped;
                try {
                  mapped = mapMethod.invoke(stream, mapArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                // For each ConsentItem, an instance call passes a derived key and exitResult,
                // which is captured because it is not reassigned after being set.
                Object[] eachArgs = InvocationSupport.args((Consumer<ConsentItem>) item -> {
                  try {
                    long itemKey = 10289901729397L;
                    Object[] itemArgs = InvocationSupport.args(itemKey ^ 0x30ddd7e8925eL, exitResult);
                    Method itemMethod = InvocationSupport.lookup(-745218660179113086L, itemKey);
                    try {
                      itemMethod.invoke(item, itemArgs);
                      return;
                    }
                    catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                  }
                  catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                  }
                });
                Method eachMethod = InvocationSupport.lookup(-1740401754113923558L, key);
                try {
                  // Called on the mapped object with the Consumer; once it completes, control
                  // moves on to the closing call on the settings dialog.
                  eachMethod.invoke(mapped, eachArgs);
                  break finishDialog;
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }
              catch (IllegalStateException ex) {
                applyFailure = ex;
              }
              throw passThrough(applyFailure);
            }
            // Same closing call as on the other paths; it runs after the item pass or when the
            // result was null.
            Object[] closeArgs = InvocationSupport.args((char) finishHigh, finishMid, (char) finishLow);
            Method closeMethod = InvocationSupport.lookup(-1850014712574650180L, key);
            try {
              closeMethod.invoke(dialog, closeArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          // Restores the checksOn value so the test below can tell the applied path (1, return)
          // from the skipped one (0, continue).
          applyFlag = checksOn;
        }
        // A nonzero flag means the closing call was already made, so returning here keeps it from
        // running a second time below.
        if (applyFlag != 0) {
          return;
        }
      }
      Object[] actionContextArgs = InvocationSupport.args(contextKey);
      Method actionContextMethod = InvocationSupport.lookup(-1758765661728150674L, key);
      ActionContext actionContext;
      try {
        // An instance call on the handler, cast to ActionContext, used for the agreement query and
        // the popup message.
        actionContext = (ActionContext) actionContextMethod.invoke(handler, actionContextArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Sets showAgreement: with checksOn 0 it is the confirm answer itself; with checksOn 1 a
      // true answer skips the popup, while a false answer defers to a static query that takes the
      // action context.
      afterAgreement:
      {
        boolean showAgreement;
        checkedAgreement:
        {
          IllegalStateException agreementFailure;
          try {
            Object[] exitArgs = InvocationSupport.args(handler, confirmKey);
            Method exitMethod = InvocationSupport.lookup(-1849991501413000528L, key);
            try {
              // The same static call, with the same handler and confirmKey arguments, as the
              // confirm step of the exit-dialog path.
              showAgreement = (Boolean) exitMethod.invoke(null, exitArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            if (checksOn == 0) {
              break checkedAgreement;
            }
            if (showAgreement) {
              break afterAgreement;
            }
          }
          catch (IllegalStateException ex) {
            try {
              throw passThrough(ex);
            }
            catch (IllegalStateException rethrown) {
              agreementFailure = rethrown;
              throw passThrough(agreementFailure);
            }
          }
          try {
            Object[] agreementArgs = InvocationSupport.args(actionContext, agreementKey);
            Method agreementMethod = InvocationSupport.lookup(-1859246598010000415L, key);
            Boolean required;
            try {
              // A static call taking the action context and agreementKey; its Boolean decides
              // whether the popup is shown.
              required = (Boolean) agreementMethod.invoke(null, agreementArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            showAgreement = required;
            break checkedAgreement;
          }
          catch (IllegalStateException ex) {
            agreementFailure = ex;
          }
          throw passThrough(agreementFailure);
        }
        // The popup text comes from an instance call on the handler with the action context.
        if (showAgreement) {
          Object[] messageArgs = InvocationSupport.args(actionContext);
          Method messageMethod = InvocationSupport.lookup(-1748135601357503651L, key);
          String message;
          try {
            message = (String) messageMethod.invoke(handler, messageArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // popupKey is derived from the call key like the other keys, so the popup uses the same
          // key chain.
          new MessagePopup(popupKey, message).show();
        }
      }
      // The last step of the flow; when the method ends normally, the closing call on the settings
      // dialog is made exactly once.
      Object[] doneArgs = InvocationSupport.args((char) finishHigh, finishMid, (char) finishLow);
      Method doneMethod = InvocationSupport.lookup(-1850014712574650180L, key);
      try {
        doneMethod.invoke(dialog, doneArgs);
        return;
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // Any Throwable, checked ones included, leaves closeSession without being declared or
      // wrapped.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Computes a Boolean by running four reflective steps in a chain, each taking the previous
   * step's object; the result depends on the handler and InProductNotifications.getActive().
   */
  private static boolean confirmExit(ActionHandler handler, long key) {
    try {
      Object[] contextArgs = InvocationSupport.args(key ^ 0x4a9b548cb5f2L);
      Method contextMethod = InvocationSupport.lookup(805161905067853781L, key);
      Object context;
      try {
        // An instance call on the handler gives the starting object; a static call then wraps it
        // for the Function steps.
        context = contextMethod.invoke(handler, contextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionalArgs = InvocationSupport.args(context);
      Method optionalMethod = InvocationSupport.lookup(820594023793291277L, key);
      Object optionalContext;
      try {
        optionalContext = optionalMethod.invoke(null, optionalArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Turns an ActionContext into a Snapshot by an instance call on the handler, with the
      // context as second argument.
      Object[] snapshotArgs = InvocationSupport.args((Function<ActionContext, Snapshot>) actionContext -> {
        try {
          long lambdaKey = 58712720418370L;
          Object[] lambdaArgs = InvocationSupport.args(lambdaKey ^ 0x50b8abce6a1dL, actionContext);
          Method lambdaMethod = InvocationSupport.lookup(2618855817904925163L, lambdaKey);
          try {
            return (Snapshot) lambdaMethod.invoke(handler, lambdaArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      // The same lookup id is used for all three Function steps, so the same method is applied to
      // each intermediate object in turn.
      Method snapshotMethod = InvocationSupport.lookup(820558457583005353L, key);
      Object optionalSnapshot;
      try {
        optionalSnapshot = snapshotMethod.invoke(optionalContext, snapshotArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] actionArgs = InvocationSupport.args((Function<Snapshot, ActionResult>) snapshot -> {
        try {
          long lambdaKey = 3677351777941L;
          long splitKey = lambdaKey ^ 0x29ccbec99576L;
          // The lambda splits its derived key into a char, an int and a char with the same shifts
          // closeSession uses.
          Object[] lambdaArgs = InvocationSupport.args((char) (int) (splitKey >>> 48), (int) (splitKey << 16 >>> 32),
                                                       (char) (int) (splitKey << 48 >>> 48));
          Method lambdaMethod = InvocationSupport.lookup(1724001123582705053L, lambdaKey);
          try {
            return (ActionResult) lambdaMethod.invoke(snapshot, lambdaArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method actionMethod = InvocationSupport.lookup(820558457583005353L, key);
      Object optionalAction;
      try {
        optionalAction = actionMethod.invoke(optionalSnapshot, actionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] enabledArgs = InvocationSupport.args((Function<ActionResult, Boolean>) action -> {
        try {
          long lambdaKey = 107368463197808L;
          long checkKey = lambdaKey ^ 0x67507447b9f2L;
          // Read when the lambda runs, not when confirmExit starts, so its value at that moment
          // decides the inversion below.
          boolean active = InProductNotifications.getActive();
          boolean actionEnabled;
          try {
            Object[] lambdaArgs = InvocationSupport.args(checkKey);
            Method lambdaMethod = InvocationSupport.lookup(-1798414648379222289L, lambdaKey);
            try {
              actionEnabled = (Boolean) lambdaMethod.invoke(action, lambdaArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!active) {
              // With getActive() false the action's answer is inverted; for example true becomes
              // false.
              actionEnabled = !actionEnabled;
            }
          }
          catch (IllegalStateException e) {
            throw passThrough(e);
          }
          return actionEnabled;
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method enabledMethod = InvocationSupport.lookup(820558457583005353L, key);
      Object optionalEnabled;
      try {
        optionalEnabled = enabledMethod.invoke(optionalAction, enabledArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Boolean false is the only argument of the last step; its return value is cast to Boolean
      // and returned.
      Object[] defaultArgs = InvocationSupport.args(Boolean.valueOf(false));
      Method defaultMethod = InvocationSupport.lookup(731731652024100002L, key);
      Object result;
      try {
        result = defaultMethod.invoke(optionalEnabled, defaultArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) result;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Creates the exit dialog sized to its packed height and at least 670 pixels wide, modal and not
   * resizable.
   */
  private static ExitConfirmDialog createExitDialog(ActionHandler handler, long key) {
    ExitConfirmDialog dialog = new ExitConfirmDialog(key ^ 0x18644a502c6L, handler);
    // pack must run before getSize, or the size read would not reflect the laid-out content.
    dialog.pack();
    Dimension size = dialog.getSize();
    // Widens only: a packed width of 500 becomes 670, while 800 stays 800; the height is kept.
    dialog.setSize(Math.max(size.width, 670), size.height);
    dialog.setModal(true);
    dialog.setResizable(false);
    return dialog;
  }

  /**
   * Creates the settings dialog, modal and titled from a decoded string, then sizes it according
   * to InProductNotifications.isDisabled().
   */
  @NotNull
  private static SettingsDialog createSettingsDialog(ActionHandler handler, long key) {
    try {
      long dialogKey = key ^ 0x7c854271ae1bL;
      long titleKey = key ^ 0x155c1db9c2c5L;
      int titleHigh = (int) (titleKey >>> 48);
      int titleMid = (int) (titleKey << 16 >>> 32);
      int titleLow = (int) (titleKey << 48 >>> 48);
      SettingsDialog dialog = new SettingsDialog(handler, dialogKey);
      dialog.setModal(true);
      Object[] titleArgs = InvocationSupport.args((char) titleHigh, titleMid,
                                                  decodeString(1200732270 + 31407, 1200732270 + (char) -16278, (int) key), (char) titleLow, new Object[0]);
      Method titleMethod = InvocationSupport.lookup(6924594093828766088L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      dialog.setTitle(title);
      dialog.pack();
      boolean disabled = InProductNotifications.isDisabled();
      Dimension preferredSize = dialog.getPreferredSize();
      // JBUI.scale applies the current UI scale, so the 800-pixel minimum is 1600 at a scale
      // factor of 2.
      preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
      boolean checksOn = disabled;
      SettingsDialog result;
      int width;
      sized:
      {
        IllegalStateException failure;
        try {
          // Same scaled rule for the height, with 540 as the minimum.
          preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);
          result = dialog;
          if (key < 0L) {
            return result;
          }
          width = preferredSize.width;
          // When isDisabled() is false the size is not applied; the preferred width goes to the
          // static call below and the dialog is returned with its packed size.
          if (!checksOn) {
            break sized;
          }
          // When isDisabled() is true the preferred size is applied and the window gets an 800 by
          // 540 minimum before returning.
          result.setSize(width, preferredSize.height);
          dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
          result = dialog;
          if (result != null) {
            return result;
          }
        }
        catch (IllegalStateException e) {
          try {
            throw passThrough(e);
          }
          catch (IllegalStateException rethrown) {
            failure = rethrown;
            throw passThrough(failure);
          }
        }
        try {
          width = 0;
          break sized;
        }
        catch (IllegalStateException e) {
          failure = e;
        }
        throw passThrough(failure);
      }
      // The only argument is the width collected above.
      Object[] reportArgs = InvocationSupport.args(width);
      Method reportMethod = InvocationSupport.lookup(7108557715796243574L, key);
      try {
        reportMethod.invoke(null, reportArgs);
        return result;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Gets a title for the handler from a static call; a null result with a non-negative key also
   * triggers a second static call taking the value 1.
   */
  @Nls
  @NotNull
  static String getDialogTitle(ActionHandler handler, long key) {
    try {
      long titleKey = key ^ 0x2da40f48172dL;
      try {
        Object[] titleArgs = InvocationSupport.args(titleKey, handler);
        Method titleMethod = InvocationSupport.lookup(-3884392173563358687L, key);
        String title;
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The null title is still returned after that call, so callers receive it unchanged.
        if (key >= 0L && title == null) {
          Object[] reportArgs = InvocationSupport.args(1);
          Method reportMethod = InvocationSupport.lookup(-3769823071495119490L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return title;
      }
      catch (IllegalStateException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Shows a two-button message dialog and returns true only when the button with the confirm label
   * is pressed.
   */
  private static boolean showConfirmation(char keyHigh, Component parent, int keyMid, char keyLow) {
    try {
      // Same packing as closeSession: keyHigh in bits 48 to 63, keyMid in bits 16 to 47, keyLow in
      // bits 0 to 15.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long textKey = key ^ 0x599a0b69c403L;
      int textHigh = (int) (textKey >>> 48);
      int textMid = (int) (textKey << 16 >>> 32);
      int textLow = (int) (textKey << 48 >>> 48);
      // Read here but not passed to any call below.
      String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
      Object[] messageArgs = InvocationSupport.args((char) textHigh, textMid,
                                                    decodeString(1363259070 + (char) -30948, -1363259070 + -(char) -25442, (int) key), (char) textLow, new Object[0]);
      // All four texts come from the same static call with the same split key; only the decoded
      // table entry passed in differs.
      Method messageMethod = InvocationSupport.lookup(7412737408229080910L, key);
      String messageText;
      try {
        messageText = (String) messageMethod.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String message = messageText;
      Object[] titleArgs = InvocationSupport.args((char) textHigh, textMid,
                                                  decodeString(1363259070 + (char) -30949, -1363259070 - 32573, (int) key), (char) textLow,
                                                  new Object[]{});
      Method titleMethod = InvocationSupport.lookup(7412737408229080910L, key);
      String titleText;
      try {
        titleText = (String) titleMethod.invoke(null, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String title = titleText;
      Object[] confirmArgs = InvocationSupport.args((char) textHigh, textMid,
                                                    decodeString(1363259070 + (char) -30950, 1363259070 + 27424, (int) key), (char) textLow, new Object[0]);
      Method confirmMethod = InvocationSupport.lookup(7412737408229080910L, key);
      String confirmText;
      try {
        confirmText = (String) confirmMethod.invoke(null, confirmArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String confirmButton = confirmText;
      Object[] cancelArgs = InvocationSupport.args((char) textHigh, textMid,
                                                   decodeString(1363259070 + (char) -30943, 1363259070 + 27911, (int) key), (char) textLow, new Object[0]);
      Method cancelMethod = InvocationSupport.lookup(7412737408229080910L, key);
      String cancelButton;
      try {
        cancelButton = (String) cancelMethod.invoke(null, cancelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // show returns the text of the pressed button, compared with the confirm label; cancel comes
      // first in the array, and if both labels are equal either button gives true.
      return confirmButton.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[]{cancelButton, confirmButton})
                                    .show(null, parent));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Resolves the panel for the handler through one static reflective call and casts it to
   * SessionPanel.
   */
  static SessionPanel findSessionPanel(ActionHandler handler, long key) {
    try {
      Object[] panelArgs = InvocationSupport.args(handler, key ^ 0x13f1f343b8c9L);
      Method panelMethod = InvocationSupport.lookup(5131116684448101318L, key);
      try {
        return (SessionPanel) panelMethod.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Runs one static reflective call with the handler and a key derived from the given one.
   */
  static void startSession(ActionHandler handler, long key) {
    try {
      Object[] startArgs = InvocationSupport.args(handler, key ^ 0x51e5b50b1cdfL);
      Method startMethod = InvocationSupport.lookup(7186602643769097215L, key);
      try {
        startMethod.invoke(null, startArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Packs the key like closeSession, then runs one static reflective call with the handler and a
   * derived key.
   */
  static void exitSession(char keyHigh, int keyMid, ActionHandler handler, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Object[] exitArgs = InvocationSupport.args(handler, key ^ 0x17250dc5ec76L);
      Method exitMethod = InvocationSupport.lookup(5021452734532413308L, key);
      try {
        exitMethod.invoke(null, exitArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Always ends by throwing IllegalStateException, whose message is a decoded format filled with
   * two arguments chosen by index and InProductNotifications.getActive().
   */
  private static void throwFormattedError(int index) {
    long key = 37157489587210L;
    // With getActive() true the second format argument stays null; otherwise index 1 selects one
    // decoded entry and any other index selects another.
    boolean active = InProductNotifications.getActive();
    String format;
    Object[] formatArgs;
    formatted:
    {
      IllegalStateException failure;
      useSecond:
      {
        IllegalStateException firstFailure;
        rethrowFirst:
        {
          try {
            format = decodeString(1727502600 + 19815, 1727502600 + 21579, (int) key);
            formatArgs = new Object[2];
            formatArgs[0] = decodeString(1727502600 + 19812, 1727502600 + 19798, (int) key);
            if (active) {
              break formatted;
            }
            switch (index) {
              case 1:
                break useSecond;
              default:
                break;
            }
          }
          catch (IllegalStateException e) {
            try {
              throw passThrough(e);
            }
            catch (IllegalStateException rethrown) {
              firstFailure = rethrown;
              break rethrowFirst;
            }
          }
          try {
            try {
              formatArgs[1] = decodeString(1727502600 + 19813, -1727502600 - 11757, (int) key);
              if (active) {
                break useSecond;
              }
              break formatted;
            }
            catch (IllegalStateException e) {
              firstFailure = e;
            }
          }
          catch (IllegalStateException e) {
            failure = e;
            throw passThrough(failure);
          }
        }
        try {
          throw passThrough(firstFailure);
        }
        catch (IllegalStateException e) {
          failure = e;
          throw passThrough(failure);
        }
      }
      try {
        formatArgs[1] = decodeString(1727502600 + 19802, -1727502600 - 7830, (int) key);
        break formatted;
      }
      catch (IllegalStateException e) {
        failure = e;
      }
      throw passThrough(failure);
    }
    // String.format prints a null argument as the text null, so the active path still yields a
    // message.
    String message = String.format(format, formatArgs);
    throw new IllegalStateException(message);
  }

  /**
   * Returns its argument unchanged, letting the catch blocks write throw passThrough(e) and
   * rethrow the same exception object.
   */
  private static IllegalStateException passThrough(IllegalStateException e) {
    return e;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int id, int salt, int seed) {
    // The table slot comes from the id, the seed and a constant; the mask keeps 16 bits, so a
    // result of 9 or more would fall outside the nine-entry table.
    int index = (id ^ seed ^ 0x5260) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      // The low byte of the first encoded char picks a base from a fixed 256-entry permutation;
      // every byte value from 0 to 255 maps to a distinct base.
      switch (chars[0] & 0xff) {
        case 0: shift = 239; break;
        case 1: shift = 48; break;
        case 2: shift = 64; break;
        case 3: shift = 200; break;
        case 4: shift = 93; break;
        case 5: shift = 137; break;
        case 6: shift = 22; break;
        case 7: shift = 140; break;
        case 8: shift = 168; break;
        case 9: shift = 127; break;
        case 10: shift = 92; break;
        case 11: shift = 11; break;
        case 12: shift = 220; break;
        case 13: shift = 177; break;
        case 14: shift = 42; break;
        case 15: shift = 85; break;
        case 16: shift = 75; break;
        case 17: shift = 242; break;
        case 18: shift = 119; break;
        case 19: shift = 139; break;
        case 20: shift = 19; break;
        case 21: shift = 105; break;
        case 22: shift = 227; break;
        case 23: shift = 115; break;
        case 24: shift = 223; break;
        case 25: shift = 164; break;
        case 26: shift = 72; break;
        case 27: shift = 165; break;
        case 28: shift = 134; break;
        case 29: shift = 98; break;
        case 30: shift = 122; break;
        case 31: shift = 146; break;
        case 32: shift = 113; break;
        case 33: shift = 96; break;
        case 34: shift = 207; break;
        case 35: shift = 108; break;
        case 36: shift = 35; break;
        case 37: shift = 172; break;
        case 38: shift = 181; break;
        case 39: shift = 58; break;
        case 40: shift = 28; break;
        case 41: shift = 53; break;
        case 42: shift = 194; break;
        case 43: shift = 1; break;
        case 44: shift = 169; break;
        case 45: shift = 5; break;
        case 46: shift = 155; break;
        case 47: shift = 195; break;
        case 48: shift = 206; break;
        case 49: shift = 110; break;
        case 50: shift = 173; break;
        case 51: shift = 138; break;
        case 52: shift = 193; break;
        case 53: shift = 161; break;
        case 54: shift = 231; break;
        case 55: shift = 70; break;
        case 56: shift = 61; break;
        case 57: shift = 158; break;
        case 58: shift = 237; break;
        case 59: shift = 219; break;
        case 60: shift = 62; break;
        case 61: shift = 55; break;
        case 62: shift = 191; break;
        case 63: shift = 234; break;
        case 64: shift = 8; break;
        case 65: shift = 2; break;
        case 66: shift = 183; break;
        case 67: shift = 52; break;
        case 68: shift = 84; break;
        case 69: shift = 68; break;
        case 70: shift = 114; break;
        case 71: shift = 148; break;
        case 72: shift = 233; break;
        case 73: shift = 240; break;
        case 74: shift = 247; break;
        case 75: shift = 216; break;
        case 76: shift = 204; break;
        case 77: shift = 112; break;
        case 78: shift = 63; break;
        case 79: shift = 123; break;
        case 80: shift = 39; break;
        case 81: shift = 203; break;
        case 82: shift = 130; break;
        case 83: shift = 34; break;
        case 84: shift = 106; break;
        case 85: shift = 208; break;
        case 86: shift = 67; break;
        case 87: shift = 129; break;
        case 88: shift = 236; break;
        case 89: shift = 154; break;
        case 90: shift = 27; break;
        case 91: shift = 66; break;
        case 92: shift = 224; break;
        case 93: shift = 25; break;
        case 94: shift = 251; break;
        case 95: shift = 212; break;
        case 96: shift = 214; break;
        case 97: shift = 235; break;
        case 98: shift = 59; break;
        case 99: shift = 41; break;
        case 100: shift = 57; break;
        case 101: shift = 65; break;
        case 102: shift = 51; break;
        case 103: shift = 245; break;
        case 104: shift = 238; break;
        case 105: shift = 226; break;
        case 106: shift = 89; break;
        case 107: shift = 21; break;
        case 108: shift = 230; break;
        case 109: shift = 252; break;
        case 110: shift = 151; break;
        case 111: shift = 117; break;
        case 112: shift = 170; break;
        case 113: shift = 37; break;
        case 114: shift = 91; break;
        case 115: shift = 103; break;
        case 116: shift = 32; break;
        case 117: shift = 156; break;
        case 118: shift = 201; break;
        case 119: shift = 81; break;
        case 120: shift = 132; break;
        case 121: shift = 141; break;
        case 122: shift = 253; break;
        case 123: shift = 190; break;
        case 124: shift = 126; break;
        case 125: shift = 222; break;
        case 126: shift = 88; break;
        case 127: shift = 182; break;
        case 128: shift = 135; break;
        case 129: shift = 74; break;
        case 130: shift = 250; break;
        case 131: shift = 24; break;
        case 132: shift = 244; break;
        case 133: shift = 175; break;
        case 134: shift = 174; break;
        case 135: shift = 217; break;
        case 136: shift = 128; break;
        case 137: shift = 97; break;
        case 138: shift = 121; break;
        case 139: shift = 246; break;
        case 140: shift = 202; break;
        case 141: shift = 185; break;
        case 142: shift = 179; break;
        case 143: shift = 86; break;
        case 144: shift = 188; break;
        case 145: shift = 116; break;
        case 146: shift = 171; break;
        case 147: shift = 160; break;
        case 148: shift = 147; break;
        case 149: shift = 120; break;
        case 150: shift = 54; break;
        case 151: shift = 13; break;
        case 152: shift = 199; break;
        case 153: shift = 6; break;
        case 154: shift = 3; break;
        case 155: shift = 36; break;
        case 156: shift = 211; break;
        case 157: shift = 79; break;
        case 158: shift = 10; break;
        case 159: shift = 90; break;
        case 160: shift = 225; break;
        case 161: shift = 210; break;
        case 162: shift = 243; break;
        case 163: shift = 50; break;
        case 164: shift = 15; break;
        case 165: shift = 73; break;
        case 166: shift = 17; break;
        case 167: shift = 4; break;
        case 168: shift = 23; break;
        case 169: shift = 167; break;
        case 170: shift = 215; break;
        case 171: shift = 232; break;
        case 172: shift = 136; break;
        case 173: shift = 189; break;
        case 174: shift = 186; break;
        case 175: shift = 49; break;
        case 176: shift = 9; break;
        case 177: shift = 159; break;
        case 178: shift = 145; break;
        case 179: shift = 80; break;
        case 180: shift = 111; break;
        case 181: shift = 241; break;
        case 182: shift = 38; break;
        case 183: shift = 209; break;
        case 184: shift = 144; break;
        case 185: shift = 125; break;
        case 186: shift = 26; break;
        case 187: shift = 16; break;
        case 188: shift = 33; break;
        case 189: shift = 99; break;
        case 190: shift = 40; break;
        case 191: shift = 228; break;
        case 192: shift = 131; break;
        case 193: shift = 187; break;
        case 194: shift = 133; break;
        case 195: shift = 29; break;
        case 196: shift = 213; break;
        case 197: shift = 180; break;
        case 198: shift = 157; break;
        case 199: shift = 76; break;
        case 200: shift = 78; break;
        case 201: shift = 184; break;
        case 202: shift = 229; break;
        case 203: shift = 102; break;
        case 204: shift = 82; break;
        case 205: shift = 118; break;
        case 206: shift = 153; break;
        case 207: shift = 14; break;
        case 208: shift = 255; break;
        case 209: shift = 20; break;
        case 210: shift = 43; break;
        case 211: shift = 18; break;
        case 212: shift = 196; break;
        case 213: shift = 46; break;
        case 214: shift = 198; break;
        case 215: shift = 0; break;
        case 216: shift = 45; break;
        case 217: shift = 100; break;
        case 218: shift = 150; break;
        case 219: shift = 31; break;
        case 220: shift = 60; break;
        case 221: shift = 205; break;
        case 222: shift = 166; break;
        case 223: shift = 152; break;
        case 224: shift = 107; break;
        case 225: shift = 143; break;
        case 226: shift = 69; break;
        case 227: shift = 47; break;
        case 228: shift = 12; break;
        case 229: shift = 104; break;
        case 230: shift = 163; break;
        case 231: shift = 176; break;
        case 232: shift = 221; break;
        case 233: shift = 71; break;
        case 234: shift = 44; break;
        case 235: shift = 7; break;
        case 236: shift = 178; break;
        case 237: shift = 249; break;
        case 238: shift = 149; break;
        case 239: shift = 218; break;
        case 240: shift = 192; break;
        case 241: shift = 248; break;
        case 242: shift = 142; break;
        case 243: shift = 95; break;
        case 244: shift = 197; break;
        case 245: shift = 56; break;
        case 246: shift = 162; break;
        case 247: shift = 101; break;
        case 248: shift = 254; break;
        case 249: shift = 87; break;
        case 250: shift = 124; break;
        case 251: shift = 109; break;
        case 252: shift = 83; break;
        case 253: shift = 77; break;
        case 254: shift = 94; break;
        default: shift = 30; break;
      }
      int base = shift;
      int keyBits;
      // The low byte of salt XOR seed minus the base, wrapped into 0 to 255, keys even positions;
      // for example a low byte of 16 with base 30 gives -14, wrapped to 242.
      int evenKey = ((keyBits = salt ^ seed) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The second byte of salt XOR seed, minus the same base and wrapped the same way, keys odd
      // positions.
      int oddKey = ((keyBits & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int at = position;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          // Each key is rotated right by three bits within a byte and mixed with the char just
          // decoded, so decoding must run left to right; for example key 8 rotates to 1 before the
          // XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interning and caching mean every later call with the same slot returns the same String
      // instance without decoding again.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown without a
   * throws clause; the RuntimeException return type lets callers write throw sneakyThrow(e), and
   * the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
