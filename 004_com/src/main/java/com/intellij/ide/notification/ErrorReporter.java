/*
 * Shows licence and error dialogs on the Swing event thread, builds lists of detail lines for a
 * report from a probe object, offers report and confirmation dialogs whose button choice can open
 * a page in the browser, and supplies assorted message texts. Nearly every text comes from a
 * static method fetched with ReflectionHelper.method, an id and a key. That method is called with
 * arguments from ReflectionHelper.args: a 64-bit key split into a char and two ints, a resource
 * key from decodeString, and format parameters. decodeString reads the 48-slot table the static
 * initializer fills and caches each result. Reflective failures are unwrapped with
 * getTargetException and rethrown unchecked by rethrow. The only instance state is the details
 * field, which the constructor sets and getDetails reads back.
 */
package com.intellij.ide.notification;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.core.ActionEventSource;
import com.intellij.ide.core.MessageAccess;
import com.intellij.ide.core.MessageResult;
import com.intellij.ide.cache.AccountHolder;
import com.intellij.ide.core.cache.DispatchException;
import com.intellij.ide.core.cache.LicenseResponse;
import com.intellij.ide.cache.LicenseToken;
import com.intellij.ide.core.cache.ReflectionHelper;
import com.intellij.ide.core.cache.ReportNote;
import com.intellij.ide.core.cache.ReportRecord;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.cache.store.Probe;
import com.intellij.util.ui.EdtInvocationManager;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Implements MessageAccess. The only per-instance state is the details field. Everything else is
 * computed per call from the arguments, the static string tables and reflective lookups keyed by
 * numeric ids.
 */
public class ErrorReporter implements MessageAccess {
  /**
   * Holds the localized strings handed to the constructor. It is written through a reflective
   * field handle, not a plain assignment, and getDetails reads it back the same way.
   */
  protected LocalizedStrings details;
  /**
   * Table of 48 stored strings, filled once by the static initializer. decodeString turns its
   * arguments into a slot of this table.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings. A null slot means that string has not been decoded yet;
   * once filled, the slot is returned as is on every later call.
   */
  private static final String[] decodedStrings;

  /**
   * The key selects which field handle ReflectionHelper returns. A failed lookup or set leaves the
   * constructor as the original throwable, rethrown unchecked.
   */
  public ErrorReporter(long key, LocalizedStrings details) {
    try {
      ReflectionHelper.field(-4323439866623971083L, key).set(this, details);
    }
    catch (Throwable throwable) {
      // rethrow is declared to return RuntimeException only so that `throw rethrow(...)` compiles;
      // the call itself always throws.
      throw rethrow(throwable);
    }
  }

  /**
   * Shows a modal error dialog whose message and title both come from fixed resource keys, so the
   * arguments do not change the text shown. The outer catch swallows every throwable, including
   * failures inside the dialog code, so callers never see an error from this method.
   */
  @Override
  public void showErrorMessage(char reportId, int currentWID, int previousWID, ActionEventSource eventSource) {
    try {
      // invokeAndWaitIfNeeded runs the block on the event dispatch thread and blocks the caller
      // until it finishes, so the method returns only after the dialog is closed.
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long key = 23234916540471L;
          // A fixed local key XORed with a constant gives the key whose three parts travel with
          // every text lookup below.
          long messageKey = key ^ 0x421022510a9aL;
          // The 64-bit key is split into the top 16 bits as a char, the next 32 bits as an int and
          // the low 16 bits as an int. For 0x123456789ABCDEF0 that gives 0x1234, 0x56789ABC and
          // 0xDEF0.
          char messageKeyHigh = (char) (messageKey >>> 48);
          int messageKeyMiddle = (int) (messageKey << 16 >>> 32);
          int messageKeyLow = (int) (messageKey << 48 >>> 48);
          // The shared root frame of JOptionPane serves as the dialog parent, so no window of the
          // caller is needed.
          Frame frame = JOptionPane.getRootFrame();
          // The packed arguments are the three key parts, a resource key and an empty array of
          // format parameters, so the message takes no placeholders.
          Object[] messageArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
            decodeString(856542450 - 19555, -856542450 - -1231, (int) key), new Object[0]);
          // Message and title use the same method id and key, so both texts come from one lookup
          // method that differs only in the resource key passed.
          Method messageMethod = ReflectionHelper.method(7039714538261381371L, key);
          String message;
          try {
            // A null receiver means the looked-up method is static.
            message = (String) messageMethod.invoke(null, messageArgs);
          }
          catch (InvocationTargetException invocationTargetException) {
            // Unwrapping hands on the exception the target threw rather than the reflection
            // wrapper, so callers see the real cause.
            throw invocationTargetException.getTargetException();
          }
          Object[] titleArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
            decodeString(856542450 - 19556, -856542450 - 12411, (int) key), new Object[0]);
          Method titleMethod = ReflectionHelper.method(7039714538261381371L, key);
          String title;
          try {
            title = (String) titleMethod.invoke(null, titleArgs);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          // Shows the text with the platform error icon. The call blocks until the user closes the
          // dialog.
          Messages.showMessageDialog(frame, message, title, Messages.getErrorIcon());
        }
        catch (Throwable throwable) {
          // A Runnable cannot throw checked exceptions, so rethrow is what lets them leave the
          // lambda.
          throw rethrow(throwable);
        }
      });
    }
    catch (Throwable ignored) {
    }
  }

  /**
   * Shows an error dialog whose message carries the text of the dispatch exception. There is no
   * outer catch here, so whatever invokeAndWaitIfNeeded passes on reaches the caller.
   */
  @Override
  public void showExceptionDialog(ActionEventSource eventSource, long timeoutMsec, DispatchException e) {
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      try {
        long key = 123273023367921L;
        long messageKey = key ^ 0x272c5267c05cL;
        char messageKeyHigh = (char) (messageKey >>> 48);
        int messageKeyMiddle = (int) (messageKey << 16 >>> 32);
        int messageKeyLow = (int) (messageKey << 48 >>> 48);
        // The flag decides whether the exception's own message may be used when it has no cause.
        int flag = ConsentFlags.enabled();
        Throwable cause = e.getCause();
        String details;
        // With a nonzero flag and no cause, the exception's own message is used. Otherwise the
        // cause's message is used, so a null cause with a zero flag reaches cause.getMessage() and
        // throws NullPointerException, which rethrow passes on.
        if (flag != 0 && cause == null) {
          details = e.getMessage();
        }
        else {
          details = cause.getMessage();
        }
        Frame frame = JOptionPane.getRootFrame();
        // The chosen detail text is the single format parameter of the message resource.
        Object[] messageArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
          decodeString(1127988420 - 29305, -1127988420 - -(char) -29233, (int) key), new Object[]{details});
        Method messageMethod = ReflectionHelper.method(-6092118848040875459L, key);
        String message;
        try {
          message = (String) messageMethod.invoke(null, messageArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        // The title takes no parameters; only its resource key differs from the message lookup.
        Object[] titleArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
          decodeString(1127988420 - 29306, -1127988420 - -15557, (int) key), new Object[0]);
        Method titleMethod = ReflectionHelper.method(-6092118848040875459L, key);
        String title;
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        // Same modal error dialog as showErrorMessage, on the same root frame.
        Messages.showMessageDialog(frame, message, title, Messages.getErrorIcon());
      }
      catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    });
  }

  /**
   * Returns the detail lines for a report. When the flag is set and the probe is not an
   * AccountHolder, lines are assembled in a StringBuilder and split by a reflective static method.
   * Otherwise the probe is treated as an AccountHolder: its licence token is queried and lines are
   * added one by one to a list.
   */
  @Override
  public List buildDetailLines(char reportId, int currentWID, ActionEventSource eventSource, Probe probe, int detailsLevel) {
    try {
      // the three key parts form the lookup key for the reflective calls
      long key = (long) reportId << 48 | (long) currentWID << 32 >>> 16 | (long) detailsLevel << 48 >>> 48;
      // The packing above puts reportId in bits 48–63, the low 32 bits of currentWID in bits 16–47
      // and the low 16 bits of detailsLevel in bits 0–15. For reportId 1, currentWID 0x00020003
      // and detailsLevel 4, key is 0x0001000200030004. The unsigned shifts stop sign bits from
      // spreading: currentWID -1 only fills bits 16–47.
      long tokenKey = key ^ 0x1b870492f1b4L;
      // Each derived key is the shared key XORed with its own constant, so one call-specific value
      // yields distinct keys for every reflective step.
      long productKey = key ^ 0x437c5dcac577L;
      char productKeyHigh = (char) (productKey >>> 48);
      int productKeyMiddle = (int) (productKey << 16 >>> 32);
      int productKeyLow = (int) (productKey << 48 >>> 48);
      long startDateKey = key ^ 0x2de9742a9bd1L;
      long recordKey = key ^ 0x714bc053b18L;
      long lookupKey = key ^ 0x668dd2c5ee45L;
      long messageKey = key ^ 0x3d503478f8d8L;
      char messageKeyHigh = (char) (messageKey >>> 48);
      int messageKeyMiddle = (int) (messageKey << 16 >>> 32);
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      long dateKey = key ^ 0x547a8a4168fL;
      long noteKey = key ^ 0x2daf7b855e29L;
      long textKey = key ^ 0x655794311912L;
      long firstCheckKey = key ^ 0x4ede1a15008fL;
      long secondCheckKey = key ^ 0x4ad6d74c4085L;
      long extraCheckKey = key ^ 0x56b41e2c6578L;
      // Read once; both the branch choice and several later tests depend on it.
      int flag = ConsentFlags.enabled();
      // Filled only on the AccountHolder path. The builder path returns the split builder text
      // instead of this list.
      ArrayList list = new ArrayList<>();
      // When the flag is zero, this test fails for every probe and the cast further down runs. A
      // probe that is not an AccountHolder then ends in a ClassCastException, passed on by
      // rethrow.
      if (flag != 0 && !(probe instanceof AccountHolder)) {
        StringBuilder builder = new StringBuilder();
        Object[] dateArgs = ReflectionHelper.args(dateKey);
        Method dateMethod = ReflectionHelper.method(-8057619997577644725L, key);
        Date date;
        try {
          // Asks the probe for a date through a reflective instance call. A null date skips every
          // date line and leads straight to the extra check.
          date = (Date) dateMethod.invoke(probe, dateArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        // the extra line is only looked at when no date line settled the text
        boolean checkExtra = false;
        if (date == null) {
          checkExtra = true;
        }
        else {
          // Whether the probe is not a LicenseResponse chooses between the line variant that
          // embeds the date and the one that takes no parameters.
          boolean notLicense = !(probe instanceof LicenseResponse);
          String dateLineKey = decodeString(623106780 + (char) -26620, -623106780 - 14664, (int) key);
          Object[] dateLineArgs = new Object[1];
          Object[] formatArgs = ReflectionHelper.args(date);
          // The date goes to a static formatter looked up by id, and the result becomes the single
          // parameter of the date line.
          Method formatMethod = ReflectionHelper.method(-7937742747191041154L, key);
          String formattedDate;
          try {
            formattedDate = (String) formatMethod.invoke(null, formatArgs);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          dateLineArgs[0] = formattedDate;
          // dateLine is built up front. It is embedded in the chosen line below or, on the
          // fallback path, appended on its own.
          Object[] dateMessageArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow, dateLineKey, dateLineArgs);
          Method dateMessageMethod = ReflectionHelper.method(-7786609049980570951L, key);
          String dateLine;
          try {
            dateLine = (String) dateMessageMethod.invoke(null, dateMessageArgs);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          Object[] firstCheckArgs = ReflectionHelper.args(firstCheckKey);
          Method firstCheckMethod = ReflectionHelper.method(-8058103460470257049L, key);
          boolean passed;
          try {
            // First probe check. With a positive currentWID, a true result appends a line
            // immediately and ends the date handling.
            passed = (Boolean) firstCheckMethod.invoke(probe, firstCheckArgs);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          // Leaving the `lines` block means a line was appended and nothing else in the date
          // handling runs. Leaving the `fallback` block skips both the second chance at the later
          // `if (passed)` and the reset of passed to notLicense, going straight to the
          // detailsLevel test below.
          lines: {
            fallback: {
              // Only a positive currentWID brings the second probe check into play; zero or
              // negative values go straight to the test on the first check's result.
              if (currentWID > 0) {
                if (passed) {
                  String line;
                  // A non-negative detailsLevel with a probe that is not a LicenseResponse embeds
                  // dateLine. Every other case uses a resource without parameters.
                  if (detailsLevel >= 0 && notLicense) {
                    Object[] lineArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
                      decodeString(623106780 + (char) -26613, 623106780 + 23344, (int) key), new Object[]{dateLine});
                    Method lineMethod = ReflectionHelper.method(-7786609049980570951L, key);
                    try {
                      line = (String) lineMethod.invoke(null, lineArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                      throw invocationTargetException.getTargetException();
                    }
                  }
                  else {
                    // With a negative detailsLevel, the high key part is replaced by 1 or 0
                    // depending on notLicense, so the lookup gets a different first argument than
                    // on the other paths.
                    char lineKeyHigh = detailsLevel < 0 ? (char) (notLicense ? 1 : 0) : messageKeyHigh;
                    Object[] lineArgs = ReflectionHelper.args(lineKeyHigh, messageKeyMiddle, messageKeyLow,
                      decodeString(623106780 + (char) -26614, 623106780 + 30936, (int) key), new Object[0]);
                    Method lineMethod = ReflectionHelper.method(-7786609049980570951L, key);
                    try {
                      line = (String) lineMethod.invoke(null, lineArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                      throw invocationTargetException.getTargetException();
                    }
                  }
                  builder.append(line);
                  break lines;
                }
                // Reached only when currentWID is positive and the first check failed; the second
                // check's result replaces passed.
                Object[] secondCheckArgs = ReflectionHelper.args(secondCheckKey);
                Method secondCheckMethod = ReflectionHelper.method(-8058204024767335621L, key);
                try {
                  passed = (Boolean) secondCheckMethod.invoke(probe, secondCheckArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                  throw invocationTargetException.getTargetException();
                }
                // With detailsLevel zero or below, the second check's result goes straight to the
                // detailsLevel test below. For currentWID 5, detailsLevel 0 and both checks false,
                // nothing is appended and checkExtra stays false.
                if (detailsLevel <= 0) {
                  break fallback;
                }
              }
              // Reached with the first check's result when currentWID is not positive, or with the
              // second check's result when detailsLevel is positive. For currentWID 5,
              // detailsLevel 2, first check false and second true, the line is appended here.
              if (passed) {
                String line;
                if (detailsLevel >= 0 && notLicense) {
                  Object[] lineArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
                    decodeString(623106780 + (char) -26615, 623106780 + 11324, (int) key), new Object[]{dateLine});
                  Method lineMethod = ReflectionHelper.method(-7786609049980570951L, key);
                  try {
                    line = (String) lineMethod.invoke(null, lineArgs);
                  }
                  catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                  }
                }
                else {
                  char lineKeyHigh = detailsLevel < 0 ? (char) (notLicense ? 1 : 0) : messageKeyHigh;
                  Object[] lineArgs = ReflectionHelper.args(lineKeyHigh, messageKeyMiddle, messageKeyLow,
                    decodeString(623106780 + (char) -26616, -623106780 - 12279, (int) key), new Object[0]);
                  Method lineMethod = ReflectionHelper.method(-7786609049980570951L, key);
                  try {
                    line = (String) lineMethod.invoke(null, lineArgs);
                  }
                  catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                  }
                }
                builder.append(line);
                break lines;
              }
              // When no check passed, the probe type decides what happens next: a
              // non-LicenseResponse probe counts as passed.
              passed = notLicense;
            }
            // A negative detailsLevel appends nothing and asks for the extra check only if passed
            // is false. Otherwise a true passed appends the bare dateLine.
            if (detailsLevel < 0) {
              checkExtra = !passed;
            }
            else if (passed) {
              builder.append(dateLine);
            }
          }
        }
        // value starts as the probe and is replaced only when readText stays true. With readText
        // false, the String cast further down is applied to the probe itself.
        Object value = probe;
        boolean readText = true;
        // checkExtra is true only when the date was null, or when detailsLevel was negative and
        // passed was false on the fallback path.
        if (checkExtra) {
          // A negative detailsLevel skips both the extra check and the text lookup.
          if (detailsLevel < 0) {
            readText = false;
          }
          else {
            Object[] extraArgs = ReflectionHelper.args(extraCheckKey);
            Method extraMethod = ReflectionHelper.method(-8058735321807787371L, key);
            boolean extra;
            try {
              // Extra probe check; a true result appends one more fixed line without parameters.
              extra = (Boolean) extraMethod.invoke(probe, extraArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            if (extra) {
              Object[] extraLineArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
                decodeString(623106780 + (char) -26609, -623106780 - 19627, (int) key), new Object[0]);
              Method extraLineMethod = ReflectionHelper.method(-7786609049980570951L, key);
              String extraLine;
              try {
                extraLine = (String) extraLineMethod.invoke(null, extraLineArgs);
              }
              catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
              }
              builder.append(extraLine);
            }
          }
        }
        if (readText) {
          Object[] textArgs = ReflectionHelper.args(textKey);
          Method textMethod = ReflectionHelper.method(-8066777002158827622L, key);
          try {
            // The probe's text is read through another reflective instance call keyed by textKey.
            value = textMethod.invoke(probe, textArgs);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
        String text = (String) value;
        // Null or empty text adds nothing.
        if (text != null && !text.isEmpty()) {
          // hasText records whether the builder already held a line before the text was
          // considered.
          boolean hasText = !builder.isEmpty();
          // With a negative currentWID, neither the separator nor the text is appended.
          if (currentWID >= 0) {
            if (hasText) {
              // The separator goes in only between an existing line and the text, so text alone
              // starts the builder without a leading separator.
              builder.append(decodeString(623106780 + (char) -26610, 623106780 + (char) -32181, (int) key));
            }
            // Text is appended only for a non-negative detailsLevel; the separator may still have
            // gone in before it.
            if (detailsLevel >= 0) {
              builder.append(text);
            }
          }
          if (hasText && !text.endsWith("")) {
            builder.append("");
          }
        }
        // The whole builder string goes to a static splitter, and its result, not the `list`
        // variable, is returned.
        Object[] splitArgs = ReflectionHelper.args(builder.toString());
        Method splitMethod = ReflectionHelper.method(-7999212879712502424L, key);
        Object result;
        try {
          result = splitMethod.invoke(null, splitArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        return (List) result;
      }
      // From here on the probe must be an AccountHolder; the same object also answers the date and
      // text calls further down.
      AccountHolder accountHolder = (AccountHolder) probe;
      Object[] tokenArgs = ReflectionHelper.args(tokenKey);
      Method tokenMethod = ReflectionHelper.method(-7793734641170444643L, key);
      LicenseToken licenseToken;
      try {
        // The licence token comes from the account holder and answers both the record and the note
        // queries below.
        licenseToken = (LicenseToken) tokenMethod.invoke(accountHolder, tokenArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // Boxed TRUE is compared with equals, so a null or non-Boolean record result counts as no
      // match instead of failing.
      Boolean expected = Boolean.TRUE;
      Object[] productArgs = ReflectionHelper.args(productKeyHigh, productKeyMiddle, productKeyLow);
      Method productMethod = ReflectionHelper.method(-7784254374617185096L, key);
      String productName;
      try {
        // The product name is read from the event source with the product key parts as arguments.
        productName = (String) productMethod.invoke(eventSource, productArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      Object[] startDateArgs = ReflectionHelper.args(startDateKey);
      Method startDateMethod = ReflectionHelper.method(-8038637669049902434L, key);
      Date startDate;
      try {
        startDate = (Date) startDateMethod.invoke(accountHolder, startDateArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // The record query wraps the product name and start date in a ReportRecord and sends it with
      // lookupKey to a method on the token. The note query further down uses the same method id
      // with a ReportNote.
      Object[] recordArgs = ReflectionHelper.args(lookupKey, new ReportRecord(recordKey, productName, startDate));
      Method recordMethod = ReflectionHelper.method(-7793502302477878260L, key);
      Object recordResult;
      try {
        recordResult = recordMethod.invoke(licenseToken, recordArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      boolean matches = expected.equals(recordResult);
      // A matching record adds its fixed line only when the flag is set. The Boolean returned by
      // the reflective add is unboxed and then discarded.
      if (flag != 0 && matches) {
        Object[] recordLineArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
          decodeString(623106780 + (char) -26617, -623106780 - 18523, (int) key), new Object[0]);
        Method recordLineMethod = ReflectionHelper.method(-7786609049980570951L, key);
        Object recordLine;
        try {
          recordLine = recordLineMethod.invoke(null, recordLineArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        Object[] addArgs = ReflectionHelper.args(recordLine);
        Method addMethod = ReflectionHelper.method(-7792408116137041133L, key);
        try {
          ((Boolean) addMethod.invoke(list, addArgs)).booleanValue();
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      Object[] dateArgs = ReflectionHelper.args(dateKey);
      Method dateMethod = ReflectionHelper.method(-8057619997577644725L, key);
      Date date;
      try {
        // The date is read again from the probe, here the account holder, to decide whether an
        // end-date line may be shown.
        date = (Date) dateMethod.invoke(probe, dateArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      Object[] noteProductArgs = ReflectionHelper.args(productKeyHigh, productKeyMiddle, productKeyLow);
      Method noteProductMethod = ReflectionHelper.method(-7784254374617185096L, key);
      String noteProductName;
      try {
        // The product name is fetched a second time so that the note carries its own copy.
        noteProductName = (String) noteProductMethod.invoke(eventSource, noteProductArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      Object[] noteArgs = ReflectionHelper.args(lookupKey, new ReportNote(noteKey, noteProductName));
      Method noteMethod = ReflectionHelper.method(-7793502302477878260L, key);
      Object noteResult;
      try {
        noteResult = noteMethod.invoke(licenseToken, noteArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // The note query's result is taken as the end date; null means no date line is added.
      Date endDate = (Date) noteResult;
      // A zero flag allows the date line even when the probe's own date is null; a nonzero flag
      // also requires that date.
      if (endDate != null && (flag == 0 || date != null)) {
        Date now = new Date();
        Object[] beforeArgs = ReflectionHelper.args(endDate);
        Method beforeMethod = ReflectionHelper.method(-7853034666262291556L, key);
        boolean before;
        try {
          // A reflective boolean call on the current time, with the end date as argument, chooses
          // which of the two date lines is added.
          before = (Boolean) beforeMethod.invoke(now, beforeArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        String dateLine;
        // When the check is true, the line shows the probe's date; otherwise it shows the end
        // date. Both are formatted with NlsMessages.formatDateLong.
        if (before) {
          Object[] dateLineArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
            decodeString(623106780 + (char) -26618, 623106780 + (char) -23307, (int) key),
            new Object[]{NlsMessages.formatDateLong(date)});
          Method dateLineMethod = ReflectionHelper.method(-7786609049980570951L, key);
          try {
            dateLine = (String) dateLineMethod.invoke(null, dateLineArgs);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
        else {
          Object[] dateLineArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
            decodeString(623106780 + (char) -26619, 623106780 + 13071, (int) key),
            new Object[]{NlsMessages.formatDateLong(endDate)});
          Method dateLineMethod = ReflectionHelper.method(-7786609049980570951L, key);
          try {
            dateLine = (String) dateLineMethod.invoke(null, dateLineArgs);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
        Object[] addArgs = ReflectionHelper.args(dateLine);
        Method addMethod = ReflectionHelper.method(-7792408116137041133L, key);
        try {
          addMethod.invoke(list, addArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      Object[] textArgs = ReflectionHelper.args(textKey);
      Method textMethod = ReflectionHelper.method(-8066777002158827622L, key);
      Object textValue;
      try {
        // The text is read last, so it always follows the record and date lines in the list.
        textValue = textMethod.invoke(probe, textArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      String text = (String) textValue;
      // result starts as the text and is replaced by a list only when currentWID is non-negative.
      // With a negative currentWID, no list is built and the text itself reaches the List cast at
      // the return.
      Object result = text;
      if (currentWID >= 0) {
        // StringUtil.isEmpty treats null and the empty string alike, so neither adds a text line.
        if (!StringUtil.isEmpty(text)) {
          String textLine = flag != 0 && text.endsWith("") ? text : text + "";
          Object[] addArgs = ReflectionHelper.args(textLine);
          Method addMethod = ReflectionHelper.method(-7792408116137041133L, key);
          try {
            addMethod.invoke(list, addArgs);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
        // The assembled list goes through a static reflective call, and that call's result is what
        // the method returns.
        Object[] listArgs = ReflectionHelper.args(list);
        Method listMethod = ReflectionHelper.method(-8043684898036158071L, key);
        try {
          result = listMethod.invoke(null, listArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      return (List) result;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Resolves a page URL before anything is shown, then on the event thread logs an event and shows
   * a two-option dialog. Only the second option (exit code 1), with a positive timeoutMsec, opens
   * the URL in the browser. The returned MessageResult is read from a static field whatever the
   * user chose.
   */
  @Override
  public MessageResult submitReport(long timeoutMsec, ActionEventSource eventSource, boolean isSlow, boolean anonymous) {
    try {
      // In this method timeoutMsec acts as the base key; each derived key XORs it with its own
      // constant.
      long sourceKey = timeoutMsec ^ 0x3f1b562381d5L;
      char sourceKeyHigh = (char) (sourceKey >>> 48);
      int sourceKeyMiddle = (int) (sourceKey << 16 >>> 32);
      int sourceKeyLow = (int) (sourceKey << 48 >>> 48);
      long pageKey = timeoutMsec ^ 0x5c1013004a6dL;
      long defaultPageKey = timeoutMsec ^ 0x72c0f4b5f48L;
      // A one-element array lets the lambda hand its exit code out, since captured locals must be
      // effectively final. The -1 stays when the dialog fails, and -1 never opens the page.
      int[] exitCode = {-1};
      String url;
      // isSlow picks between a page looked up from the event source and a default page, both asked
      // of the same object held in a field of this instance.
      if (isSlow) {
        Object target = ReflectionHelper.field(-3065420339759570560L, timeoutMsec).get(this);
        Object[] sourceArgs = ReflectionHelper.args(sourceKeyHigh, sourceKeyMiddle, sourceKeyLow);
        Method sourceMethod = ReflectionHelper.method(-2928824628442775526L, timeoutMsec);
        Object source;
        try {
          // The event source supplies the value that the page lookup then resolves to a URL.
          source = sourceMethod.invoke(eventSource, sourceArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        Object[] pageArgs = ReflectionHelper.args(pageKey, source);
        Method pageMethod = ReflectionHelper.method(-3065357256871466228L, timeoutMsec);
        try {
          url = (String) pageMethod.invoke(target, pageArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      else {
        Object target = ReflectionHelper.field(-3065420339759570560L, timeoutMsec).get(this);
        Object[] pageArgs = ReflectionHelper.args(defaultPageKey);
        Method pageMethod = ReflectionHelper.method(-3065301154514222744L, timeoutMsec);
        try {
          url = (String) pageMethod.invoke(target, pageArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      // Copied into an effectively final local so the lambda and the browse call can use it.
      String pageUrl = url;
      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            long key = 25907527605507L;
            long nameKey = key ^ 0x15f1fe4bb74bL;
            long messageKey = key ^ 0x40a1fe59b7aeL;
            char messageKeyHigh = (char) (messageKey >>> 48);
            int messageKeyMiddle = (int) (messageKey << 16 >>> 32);
            int messageKeyLow = (int) (messageKey << 48 >>> 48);
            long dialogKey = key ^ 0x4cb13487b181L;
            // The disabled flag drives the title and message choices below; it is read separately
            // from the enabled flag used in other methods.
            int flag = ConsentFlags.disabled();
            Object[] nameArgs = ReflectionHelper.args(eventSource, nameKey, isSlow);
            Method nameMethod = ReflectionHelper.method(-2404876850183296750L, key);
            String productName;
            try {
              // A static method given the event source, nameKey and isSlow returns the product
              // name that fills the title and message.
              productName = (String) nameMethod.invoke(null, nameArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            String titleKey;
            // With a zero flag and isSlow, anonymous picks between one pair of title keys.
            // Otherwise a second pair is used, chosen by isSlow when the flag is set and by
            // anonymous when it is not. For flag 0, isSlow false and anonymous true, the first key
            // of the second pair is used.
            if (flag == 0 && isSlow) {
              titleKey = anonymous
                ? decodeString(-284815110 + -(char) -11409, -284815110 + -(char) -1571, (int) key)
                : decodeString(-284815110 + -(char) -11408, 284946180 - (char) -3668, (int) key);
            }
            else {
              boolean selector = flag != 0 ? isSlow : anonymous;
              titleKey = selector
                ? decodeString(-284815110 + -(char) -11451, 284815110 + (char) -6843, (int) key)
                : decodeString(-284815110 + -(char) -11450, 284815110 + (char) -14777, (int) key);
            }
            Object[] titleArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow, titleKey, new Object[]{productName});
            Method titleMethod = ReflectionHelper.method(-2556331949581812273L, key);
            String title;
            try {
              title = (String) titleMethod.invoke(null, titleArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            String message;
            // For anonymous reports the anonymous message is kept only when the flag is zero. With
            // a nonzero flag it is overwritten by the general message below, which is also the
            // only message for non-anonymous reports.
            dialogMessage: {
              if (anonymous) {
                Object[] messageArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
                  decodeString(-284815110 + -(char) -11458, -284815110 + -(char) -9470, (int) key), new Object[]{productName});
                Method messageMethod = ReflectionHelper.method(-2556331949581812273L, key);
                try {
                  message = (String) messageMethod.invoke(null, messageArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                  throw invocationTargetException.getTargetException();
                }
                if (flag == 0) {
                  break dialogMessage;
                }
              }
              Object[] messageArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
                decodeString(-284815110 + -(char) -11461, -284815110 + -(char) -21274, (int) key), new Object[]{productName});
              Method messageMethod = ReflectionHelper.method(-2556331949581812273L, key);
              try {
                message = (String) messageMethod.invoke(null, messageArgs);
              }
              catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
              }
            }
            // Option 0 is the default button passed to the handler below, and option 1 is the
            // choice that opens the page afterwards.
            String[] options = new String[2];
            Object[] firstOptionArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
              decodeString(-284815110 + -(char) -11460, -284815110 + -(char) -276, (int) key), new Object[0]);
            Method firstOptionMethod = ReflectionHelper.method(-2556331949581812273L, key);
            try {
              options[0] = (String) firstOptionMethod.invoke(null, firstOptionArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            Object[] secondOptionArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
              decodeString(-284815110 + -(char) -11446, 284815110 + (char) -10880, (int) key), new Object[0]);
            Method secondOptionMethod = ReflectionHelper.method(-2556331949581812273L, key);
            try {
              options[1] = (String) secondOptionMethod.invoke(null, secondOptionArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            // The handler receives dialogKey, the root frame, the texts, the two options, default
            // index 0 and the error icon, and is shown through a reflective no-argument call.
            ListHandler listHandler = new ListHandler(dialogKey, JOptionPane.getRootFrame(), message, title, options, 0,
                                                      Messages.getErrorIcon());
            ((EventId2) ReflectionHelper.field(-2404744440503497584L, key).get(null)).log(isSlow, anonymous);
            Object[] showArgs = ReflectionHelper.emptyArgs();
            Method showMethod = ReflectionHelper.method(-2404644698935104077L, key);
            try {
              showMethod.invoke(listHandler, showArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            // The exit code is read only after the show call returns, which happens once the
            // dialog is closed.
            exitCode[0] = listHandler.getExitCode();
          }
          catch (Throwable throwable) {
            throw rethrow(throwable);
          }
        });
      }
      catch (Throwable ignored) {
      }
      // Any failure inside the dialog block was swallowed above, leaving -1 here.
      int choice = exitCode[0];
      try {
        if (timeoutMsec > 0L && choice == 1) {
          BrowserUtil.browse(pageUrl);
        }
      }
      catch (Throwable throwable) {
        // passThrough returns its argument unchanged, so the throwable is rethrown as is and then
        // reaches the outer catch.
        throw passThrough(throwable);
      }
      // The result does not depend on the dialog: it is always the value of this static field.
      return (MessageResult) ReflectionHelper.field(-3066074649100007951L, timeoutMsec).get(null);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Asks the user to confirm a report and returns whether the answer counts as yes. The dialog
   * shape depends on a flag read inside the lambda: a three-option dialog that may open a page, or
   * a two-option dialog. The index chosen is carried out through a Ref and mapped to a boolean
   * after the event-thread block returns.
   */
  @Override
  public boolean confirmReport(ActionEventSource eventSource, boolean isSlow, long timeoutMsec, boolean anonymous) {
    try {
      int flag = ConsentFlags.enabled();
      // The Ref carries the chosen option index out of the lambda. It stays empty if the lambda
      // returns before any dialog sets it.
      Ref<Integer> ref = new Ref<>();
      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            long key = 26505979646225L;
            long nameKey = key ^ 0x1a7a89313b59L;
            long messageKey = key ^ 0x4f2a89233bbcL;
            char messageKeyHigh = (char) (messageKey >>> 48);
            int messageKeyMiddle = (int) (messageKey << 16 >>> 32);
            int messageKeyLow = (int) (messageKey << 48 >>> 48);
            long sourceKey = key ^ 0x3106e0910613L;
            char sourceKeyHigh = (char) (sourceKey >>> 48);
            int sourceKeyMiddle = (int) (sourceKey << 16 >>> 32);
            int sourceKeyLow = (int) (sourceKey << 48 >>> 48);
            long pageKey = key ^ 0x4514ca60bdc2L;
            // Read again inside the lambda. The title, message and dialog choices below depend on
            // this value, not on the outer flag.
            int dialogFlag = ConsentFlags.enabled();
            Object[] nameArgs = ReflectionHelper.args(eventSource, nameKey, isSlow);
            Method nameMethod = ReflectionHelper.method(5958867813232354560L, key);
            String productName;
            try {
              productName = (String) nameMethod.invoke(null, nameArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            String titleKey;
            // Mirror of submitReport's title choice with the flag test reversed: a nonzero flag
            // with isSlow lets anonymous pick, otherwise isSlow picks when the flag is zero and
            // anonymous when it is set.
            if (dialogFlag != 0 && isSlow) {
              titleKey = anonymous
                ? decodeString(-1736415360 + -(char) -18969, -1736415360 + -(char) -13199, (int) key)
                : decodeString(-1736415360 + -(char) -18968, 1736415360 + (char) -10038, (int) key);
            }
            else {
              boolean selector = dialogFlag == 0 ? isSlow : anonymous;
              titleKey = selector
                ? decodeString(-1736415360 + -(char) -18983, 1736415360 + (char) -16423, (int) key)
                : decodeString(-1736415360 + -(char) -18982, 1736415360 + (char) -24353, (int) key);
            }
            Object[] titleArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow, titleKey, new Object[]{productName});
            Method titleMethod = ReflectionHelper.method(5806294586175992285L, key);
            String title;
            try {
              title = (String) titleMethod.invoke(null, titleArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            // The message resource depends only on anonymous; both variants take the product name
            // as their single parameter.
            String messageTextKey = anonymous
              ? decodeString(-1736415360 + -(char) -18981, -1736415360 + -(char) -21689, (int) key)
              : decodeString(-1736415360 + -(char) -18980, 1736415360 + (char) -22569, (int) key);
            Object[] messageArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow, messageTextKey, new Object[]{productName});
            Method messageMethod = ReflectionHelper.method(5806294586175992285L, key);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            // The page may be opened only when the flag is zero or the report is slow. Otherwise
            // the flow goes straight to the two-option dialog.
            if (dialogFlag == 0 || isSlow) {
              int choice;
              // A nonzero flag shows three options and uses the index picked. A zero flag shows
              // nothing here and treats isSlow as if option 1 had been picked.
              if (dialogFlag != 0) {
                Frame frame = JOptionPane.getRootFrame();
                String[] options = new String[3];
                Object[] firstOptionArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
                  decodeString(-1736415360 + -(char) -18979, -1736415360 + -(char) -10740, (int) key), new Object[0]);
                Method firstOptionMethod = ReflectionHelper.method(5806294586175992285L, key);
                try {
                  options[0] = (String) firstOptionMethod.invoke(null, firstOptionArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                  throw invocationTargetException.getTargetException();
                }
                Object[] secondOptionArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
                  decodeString(-1736415360 + -(char) -18978, 1736415360 + (char) -20460, (int) key), new Object[0]);
                Method secondOptionMethod = ReflectionHelper.method(5806294586175992285L, key);
                try {
                  options[1] = (String) secondOptionMethod.invoke(null, secondOptionArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                  throw invocationTargetException.getTargetException();
                }
                Object[] thirdOptionArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
                  decodeString(-1736415360 + -(char) -18977, -1736415360 + -(char) -31113, (int) key), new Object[0]);
                Method thirdOptionMethod = ReflectionHelper.method(5806294586175992285L, key);
                try {
                  options[2] = (String) thirdOptionMethod.invoke(null, thirdOptionArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                  throw invocationTargetException.getTargetException();
                }
                ref.set(Messages.showDialog(frame, message, title, options, 0, Messages.getErrorIcon()));
                choice = ref.get();
              }
              else {
                choice = isSlow ? 1 : 0;
              }
              // Any choice other than 1 ends the lambda. The three-option path has already stored
              // its index, but the zero-flag path with isSlow false stores nothing.
              if (choice != 1) {
                return;
              }
              // Inside the lambda, `this` is still the enclosing ErrorReporter, so the field is
              // read from this instance.
              Object target = ReflectionHelper.field(5959245736677549638L, key).get(this);
              Object[] sourceArgs = ReflectionHelper.args(sourceKeyHigh, sourceKeyMiddle, sourceKeyLow);
              Method sourceMethod = ReflectionHelper.method(5808719487879497692L, key);
              Object source;
              try {
                source = sourceMethod.invoke(eventSource, sourceArgs);
              }
              catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
              }
              Object[] pageArgs = ReflectionHelper.args(pageKey, source);
              Method pageMethod = ReflectionHelper.method(5958899008382661281L, key);
              String url;
              try {
                url = (String) pageMethod.invoke(target, pageArgs);
              }
              catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
              }
              // The page opens before the method decides its result. With a nonzero flag the
              // lambda ends here, leaving index 1 in the Ref.
              BrowserUtil.browse(url);
              // With a zero flag and isSlow true, opening the page is followed by the two-option
              // dialog.
              if (dialogFlag != 0) {
                return;
              }
            }
            Frame frame = JOptionPane.getRootFrame();
            String[] options = new String[2];
            Object[] firstOptionArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
              decodeString(-1736415360 + -(char) -18976, -1736415360 + -(char) -13944, (int) key), new Object[0]);
            Method firstOptionMethod = ReflectionHelper.method(5806294586175992285L, key);
            try {
              options[0] = (String) firstOptionMethod.invoke(null, firstOptionArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            Object[] secondOptionArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
              decodeString(-1736415360 + -(char) -18991, -1736415360 + -(char) -13891, (int) key), new Object[0]);
            Method secondOptionMethod = ReflectionHelper.method(5806294586175992285L, key);
            try {
              options[1] = (String) secondOptionMethod.invoke(null, secondOptionArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            // The two-option dialog's index replaces whatever the Ref held.
            ref.set(Messages.showDialog(frame, message, title, options, 0, Messages.getErrorIcon()));
          }
          catch (Throwable throwable) {
            throw rethrow(throwable);
          }
        });
      }
      catch (Throwable ignored) {
      }
      try {
        // Unboxing an empty Ref throws NullPointerException, which passThrough hands on. This
        // happens when the zero-flag path returned with isSlow false.
        int result = ref.get();
        // With the outer flag set, only index 0 counts as yes: 0 becomes 1, and every other index,
        // including -1 for a closed dialog, becomes 0.
        if (flag != 0) {
          result = result == 0 ? 1 : 0;
        }
        // Only the lowest bit decides the answer. Without the flag, index 1 gives true, while 0
        // and 2 give false.
        return (result & 1) != 0;
      }
      catch (Throwable throwable) {
        throw passThrough(throwable);
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Shows a two-option dialog and then opens a page in the browser. Which page depends on the
   * choice, the flag, the sign of timeoutMsec and isSlow. Unlike submitReport and confirmReport,
   * it does not route the dialog through invokeAndWaitIfNeeded.
   */
  @Override
  public void openReportPage(ActionEventSource eventSource, long timeoutMsec, boolean isSlow, boolean anonymous) {
    try {
      // Here timeoutMsec is the base key; its sign also steers the title, message and page choices
      // below.
      long nameKey = timeoutMsec ^ 0x118e3872260dL;
      long messageKey = timeoutMsec ^ 0x44de386026e8L;
      char messageKeyHigh = (char) (messageKey >>> 48);
      int messageKeyMiddle = (int) (messageKey << 16 >>> 32);
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      long sourceKey = timeoutMsec ^ 0x3af251d21b47L;
      char sourceKeyHigh = (char) (sourceKey >>> 48);
      int sourceKeyMiddle = (int) (sourceKey << 16 >>> 32);
      int sourceKeyLow = (int) (sourceKey << 48 >>> 48);
      long pageKey = timeoutMsec ^ 0x59f914f1d0ffL;
      long defaultPageKey = timeoutMsec ^ 0x2c508bac5daL;
      // The disabled flag controls whether the choice and anonymous take part in the selections.
      int flag = ConsentFlags.disabled();
      Object[] nameArgs = ReflectionHelper.args(eventSource, nameKey, isSlow);
      Method nameMethod = ReflectionHelper.method(5757338930139248724L, timeoutMsec);
      String productName;
      try {
        productName = (String) nameMethod.invoke(null, nameArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      String titleKey;
      // The title test uses timeoutMsec >= 0 while the message test below uses timeoutMsec > 0, so
      // at zero the two can take different branches. For timeoutMsec 0, flag 0 and isSlow true,
      // the title comes from the anonymous pair, while the message selector is isSlow, which is 1.
      if (timeoutMsec >= 0L && flag == 0 && isSlow) {
        titleKey = anonymous
          ? decodeString(691787460 + (char) -10731, 691787460 + (char) -19754, (int) timeoutMsec)
          : decodeString(691787460 + (char) -10732, -691787460 + -(char) -13355, (int) timeoutMsec);
      }
      else {
        // When the first test fails, the selector comes from anonymous if timeoutMsec is
        // non-negative and the flag zero, and from isSlow otherwise.
        int titleSelector = timeoutMsec >= 0L && flag == 0 ? (anonymous ? 1 : 0) : (isSlow ? 1 : 0);
        if (timeoutMsec >= 0L) {
          titleKey = titleSelector != 0
            ? decodeString(691787460 + (char) -10725, 691787460 + (char) -10009, (int) timeoutMsec)
            : decodeString(691787460 + (char) -10726, 691787460 + (char) -6376, (int) timeoutMsec);
        }
        else {
          // With a negative timeoutMsec, the 0 or 1 selector itself is passed as decodeString's
          // index argument instead of choosing between two keys.
          titleKey = decodeString(titleSelector, 691787460 + (char) -6376, (int) timeoutMsec);
        }
      }
      Object[] titleArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow, titleKey, new Object[]{productName});
      Method titleMethod = ReflectionHelper.method(5602497577586535561L, timeoutMsec);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      String messageTextKey;
      if (timeoutMsec > 0L && flag == 0 && isSlow) {
        messageTextKey = anonymous
          ? decodeString(691787460 + (char) -10727, -691787460 + -(char) -12264, (int) timeoutMsec)
          : decodeString(691787460 + (char) -10728, -691787460 + -(char) -13925, (int) timeoutMsec);
      }
      else {
        int messageSelector = timeoutMsec > 0L && flag == 0 ? (anonymous ? 1 : 0) : (isSlow ? 1 : 0);
        if (timeoutMsec > 0L) {
          messageTextKey = messageSelector != 0
            ? decodeString(691787460 + (char) -10753, 691787460 + (char) -19315, (int) timeoutMsec)
            : decodeString(691787460 + (char) -10754, -691918530 - -(char) -8605, (int) timeoutMsec);
        }
        else {
          // Same pattern as the title: for a non-positive timeoutMsec, the selector goes directly
          // into decodeString's index argument.
          messageTextKey = decodeString(messageSelector, -691918530 - -(char) -8605, (int) timeoutMsec);
        }
      }
      Object[] messageArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow, messageTextKey, new Object[]{productName});
      Method messageMethod = ReflectionHelper.method(5602497577586535561L, timeoutMsec);
      String message;
      try {
        message = (String) messageMethod.invoke(null, messageArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // The default of 1 survives whenever building or showing the dialog fails, since the catch
      // below swallows every throwable.
      int choice = 1;
      try {
        Frame frame = JOptionPane.getRootFrame();
        String[] options = new String[2];
        Object[] firstOptionArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
          decodeString(691787460 + (char) -10755, 691787460 + (char) -14713, (int) timeoutMsec), new Object[0]);
        Method firstOptionMethod = ReflectionHelper.method(5602497577586535561L, timeoutMsec);
        try {
          options[0] = (String) firstOptionMethod.invoke(null, firstOptionArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        Object[] secondOptionArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
          decodeString(691787460 + (char) -10756, -691787460 + -(char) -16624, (int) timeoutMsec), new Object[0]);
        Method secondOptionMethod = ReflectionHelper.method(5602497577586535561L, timeoutMsec);
        try {
          options[1] = (String) secondOptionMethod.invoke(null, secondOptionArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        choice = Messages.showDialog(frame, message, title, options, 0, Messages.getErrorIcon());
      }
      catch (Throwable ignored) {
      }
      // pageSelector starts as the chosen index. Nonzero selects the page looked up from the event
      // source, zero selects the default page.
      int pageSelector = choice;
      try {
        // With a positive timeoutMsec and a zero flag, any choice other than 0 returns without
        // opening anything. Choice 0 then lets isSlow pick the page. In every other case the raw
        // index picks it, so a failed dialog on that path opens the source-dependent page.
        if (timeoutMsec > 0L && flag == 0) {
          if (pageSelector != 0) {
            return;
          }
          pageSelector = isSlow ? 1 : 0;
        }
      }
      catch (Throwable throwable) {
        throw passThrough(throwable);
      }
      String url;
      if (pageSelector != 0) {
        Object target = ReflectionHelper.field(5757699945363553042L, timeoutMsec).get(this);
        Object[] sourceArgs = ReflectionHelper.args(sourceKeyHigh, sourceKeyMiddle, sourceKeyLow);
        Method sourceMethod = ReflectionHelper.method(5604936915212130952L, timeoutMsec);
        Object source;
        try {
          source = sourceMethod.invoke(eventSource, sourceArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        Object[] pageArgs = ReflectionHelper.args(pageKey, source);
        Method pageMethod = ReflectionHelper.method(5757760013144895902L, timeoutMsec);
        try {
          url = (String) pageMethod.invoke(target, pageArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      else {
        Object target = ReflectionHelper.field(5757699945363553042L, timeoutMsec).get(this);
        Object[] pageArgs = ReflectionHelper.args(defaultPageKey);
        Method pageMethod = ReflectionHelper.method(5757809509806660602L, timeoutMsec);
        try {
          url = (String) pageMethod.invoke(target, pageArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      // Opens whichever URL the branch above resolved.
      BrowserUtil.browse(url);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Returns a summary line. The key is packed like in buildDetailLines but with previousWID in the
   * low 16 bits, and anonymous decides whether the product name is filled in.
   */
  @Override
  public String getSummary(ActionEventSource eventSource, char reportId, int currentWID, boolean anonymous, int previousWID) {
    try {
      long key = (long) reportId << 48 | (long) currentWID << 32 >>> 16 | (long) previousWID << 48 >>> 48;
      long nameKey = key ^ 0x1e740b9486efL;
      long messageKey = key ^ 0x4b240b86860aL;
      char messageKeyHigh = (char) (messageKey >>> 48);
      int messageKeyMiddle = (int) (messageKey << 16 >>> 32);
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      if (anonymous) {
        String summaryKey = decodeString(450487590 + 9983, -450487590 - 16143, (int) key);
        Object[] summaryParams = new Object[1];
        // The name lookup is always passed false for its boolean argument here, whatever anonymous
        // is.
        Object[] nameArgs = ReflectionHelper.args(eventSource, nameKey, false);
        Method nameMethod = ReflectionHelper.method(-1223815012626425674L, key);
        String productName;
        try {
          productName = (String) nameMethod.invoke(null, nameArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        summaryParams[0] = productName;
        Object[] summaryArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow, summaryKey, summaryParams);
        Method summaryMethod = ReflectionHelper.method(-1359490983637644181L, key);
        try {
          return (String) summaryMethod.invoke(null, summaryArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      // The non-anonymous summary uses a different resource key with no format parameters.
      Object[] summaryArgs = ReflectionHelper.args(messageKeyHigh, messageKeyMiddle, messageKeyLow,
        decodeString(450487590 + 9982, -450487590 - 16583, (int) key), new Object[0]);
      Method summaryMethod = ReflectionHelper.method(-1359490983637644181L, key);
      try {
        return (String) summaryMethod.invoke(null, summaryArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Formats a date in long style (DateFormat style 1) with the English locale, so the text does
   * not follow the default locale. A new formatter is created on every call.
   */
  private static String formatDate(Date date) {
    return DateFormat.getDateInstance(1, Locale.ENGLISH).format(date);
  }

  /**
   * Returns a message text chosen like submitReport chooses its page. isSlow asks the field's
   * object for a text tied to the event source; otherwise a default text comes from the same
   * object.
   */
  @Override
  public String getMessageText(ActionEventSource eventSource, long timeoutMsec, boolean isSlow) {
    try {
      long sourceKey = timeoutMsec ^ 0x32636129b0e5L;
      char sourceKeyHigh = (char) (sourceKey >>> 48);
      int sourceKeyMiddle = (int) (sourceKey << 16 >>> 32);
      int sourceKeyLow = (int) (sourceKey << 48 >>> 48);
      long textKey = timeoutMsec ^ 0x5168240a7b5dL;
      long defaultTextKey = timeoutMsec ^ 0xa5438416e78L;
      if (isSlow) {
        Object target = ReflectionHelper.field(-1998053381820280656L, timeoutMsec).get(this);
        Object[] sourceArgs = ReflectionHelper.args(sourceKeyHigh, sourceKeyMiddle, sourceKeyLow);
        Method sourceMethod = ReflectionHelper.method(-1843462100156223190L, timeoutMsec);
        Object source;
        try {
          source = sourceMethod.invoke(eventSource, sourceArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        // The value from the event source is passed with textKey to the field's object, which
        // returns the text.
        Object[] textArgs = ReflectionHelper.args(textKey, source);
        Method textMethod = ReflectionHelper.method(-1998009814222333380L, timeoutMsec);
        try {
          return (String) textMethod.invoke(target, textArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      Object target = ReflectionHelper.field(-1998053381820280656L, timeoutMsec).get(this);
      Object[] textArgs = ReflectionHelper.args(defaultTextKey);
      Method textMethod = ReflectionHelper.method(-1997960310041874344L, timeoutMsec);
      try {
        return (String) textMethod.invoke(target, textArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Returns the footer text, or null when isSlow is set; in that case no reflective lookup runs at
   * all. The key is packed like in getSummary.
   */
  @Override
  public String getFooterText(char reportId, ActionEventSource eventSource, boolean isSlow, int currentWID, int previousWID) {
    try {
      long key = (long) reportId << 48 | (long) currentWID << 32 >>> 16 | (long) previousWID << 48 >>> 48;
      long descriptionKey = key ^ 0x1cce36ec5d9eL;
      long footerKey = key ^ 0x63a780e20470L;
      char footerKeyHigh = (char) (footerKey >>> 48);
      int footerKeyMiddle = (int) (footerKey << 16 >>> 32);
      int footerKeyLow = (int) (footerKey << 48 >>> 48);
      if (isSlow) {
        return null;
      }
      Object target = ReflectionHelper.field(6623713683800338201L, key).get(this);
      Object[] descriptionArgs = ReflectionHelper.args(descriptionKey);
      Method descriptionMethod = ReflectionHelper.method(6623132329537009778L, key);
      Object description;
      try {
        // The description is produced by a reflective method on this instance and is passed on to
        // the footer lookup.
        description = descriptionMethod.invoke(this, descriptionArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // The argument order here differs from the other lookups: the description sits between the
      // middle and low key parts.
      Object[] footerArgs = ReflectionHelper.args(footerKeyHigh, footerKeyMiddle, description, footerKeyLow);
      Method footerMethod = ReflectionHelper.method(6623358123325628374L, key);
      try {
        return (String) footerMethod.invoke(target, footerArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Decodes a fixed entry; only the low 32 bits of timeoutMsec reach decodeString as its key.
   */
  protected String getErrorDescription(long timeoutMsec) {
    return decodeString(1102036560 - (char) -9984, -1102036560 - -(char) -12685, (int) timeoutMsec);
  }

  /**
   * Returns a header text that depends only on timeoutMsec; the event source and isSlow do not
   * change it.
   */
  @Override
  public String getHeaderText(long timeoutMsec, ActionEventSource eventSource, boolean isSlow) {
    try {
      long messageKey = timeoutMsec ^ 0x1ed9c419e964L;
      Object[] headerArgs = ReflectionHelper.args(
        (char) (messageKey >>> 48), (int) (messageKey << 16 >>> 32), (int) (messageKey << 48 >>> 48),
        decodeString(-716821830 + -(char) -14478, 716952900 - (char) -6206, (int) timeoutMsec), new Object[0]
      );
      Method headerMethod = ReflectionHelper.method(-9057781346789629179L, timeoutMsec);
      try {
        return (String) headerMethod.invoke(null, headerArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Same shape as getHeaderText, with its own key constant, resource key and method id; the event
   * source and isSlow do not change the result.
   */
  @Override
  public String getContactText(ActionEventSource eventSource, long timeoutMsec, boolean isSlow) {
    try {
      long messageKey = timeoutMsec ^ 0x104b69d55de8L;
      Object[] contactArgs = ReflectionHelper.args(
        (char) (messageKey >>> 48), (int) (messageKey << 16 >>> 32), (int) (messageKey << 48 >>> 48),
        decodeString(2022279030 + 20565, 2022279030 + 4216, (int) timeoutMsec), new Object[0]
      );
      Method contactMethod = ReflectionHelper.method(3945229450705983369L, timeoutMsec);
      try {
        return (String) contactMethod.invoke(null, contactArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Reads the details field back through a field handle chosen by timeoutMsec.
   */
  @Override
  public LocalizedStrings getDetails(long timeoutMsec) {
    try {
      return (LocalizedStrings) ReflectionHelper.field(-4236689896524500543L, timeoutMsec).get(this);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Resolves a product name. Anonymous asks the source through a reflective call; otherwise the
   * full product name comes from ApplicationNamesInfo. Only when the flag is set and that name is
   * null is the source asked afterwards.
   */
  private static String getProductName(ActionEventSource source, long noteText, boolean anonymous) {
    try {
      long nameKey = noteText ^ 0x7026c7ffb0d4L;
      int flag = ConsentFlags.enabled();
      String name;
      if (anonymous) {
        Object[] nameArgs = ReflectionHelper.args(nameKey);
        Method nameMethod = ReflectionHelper.method(7768043204774987123L, noteText);
        try {
          name = (String) nameMethod.invoke(source, nameArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      else {
        name = ApplicationNamesInfo.getInstance().getFullProductName();
      }
      // A zero flag returns the name even if it is null. For anonymous false, a null full product
      // name and a nonzero flag, the source lookup below supplies the result.
      if (flag == 0 || name != null) {
        return name;
      }
      Object[] nameArgs = ReflectionHelper.args(nameKey);
      Method nameMethod = ReflectionHelper.method(7768043204774987123L, noteText);
      try {
        return (String) nameMethod.invoke(source, nameArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Returns a fixed support link text; here the long argument only serves as the key.
   */
  @Override
  public String getSupportLink(ActionEventSource source, long contactText) {
    try {
      long messageKey = contactText ^ 0x261e9a9d781eL;
      Object[] linkArgs = ReflectionHelper.args(
        (char) (messageKey >>> 48), (int) (messageKey << 16 >>> 32), (int) (messageKey << 48 >>> 48),
        decodeString(-1950190530 + -(char) -32254, -1950190530 + -(char) -22361, (int) contactText), new Object[0]
      );
      Method linkMethod = ReflectionHelper.method(1384420506772796031L, contactText);
      try {
        return (String) linkMethod.invoke(null, linkArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Same shape as getSupportLink, with its own key constant and method id.
   */
  @Override
  public String getPrivacyPolicy(ActionEventSource source, long contactText) {
    try {
      long messageKey = contactText ^ 0x60c14738820aL;
      Object[] policyArgs = ReflectionHelper.args(
        (char) (messageKey >>> 48), (int) (messageKey << 16 >>> 32), (int) (messageKey << 48 >>> 48),
        decodeString(1449372060 + 24207, 1449372060 + 23517, (int) contactText), new Object[0]
      );
      Method policyMethod = ReflectionHelper.method(-1647695404439926677L, contactText);
      try {
        return (String) policyMethod.invoke(null, policyArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Same shape again, with its own resource key and method id.
   */
  @Override
  public String getNoteText(ActionEventSource source, long contactText) {
    try {
      long messageKey = contactText ^ 0x29eec8dbbe61L;
      Object[] noteArgs = ReflectionHelper.args(
        (char) (messageKey >>> 48), (int) (messageKey << 16 >>> 32), (int) (messageKey << 48 >>> 48),
        decodeString(-645388680 + -(char) -3529, -645388680 + -(char) -6432, (int) contactText), new Object[0]
      );
      Method noteMethod = ReflectionHelper.method(-3077791508691962880L, contactText);
      try {
        return (String) noteMethod.invoke(null, noteArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * The localized string is passed twice, so a resource with two placeholders receives the same
   * text in both.
   */
  @Override
  public String getFormattedMessage(ActionEventSource eventSource, String localizedString, long serviceName) {
    try {
      long messageKey = serviceName ^ 0x3a909710cd17L;
      Object[] formatArgs = ReflectionHelper.args(
        (char) (messageKey >>> 48), (int) (messageKey << 16 >>> 32), (int) (messageKey << 48 >>> 48),
        decodeString(-2041808460 - 12932, -2041808460 - 5041, (int) serviceName), new Object[]{localizedString, localizedString}
      );
      Method formatMethod = ReflectionHelper.method(-6467327860037597322L, serviceName);
      try {
        return (String) formatMethod.invoke(null, formatArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * The given key becomes the single format parameter of the fixed resource; serviceName serves
   * only as the lookup key.
   */
  @Override
  public String getLocalizedString(String key, long serviceName) {
    try {
      long messageKey = serviceName ^ 0x5ed643920f09L;
      Object[] stringArgs = ReflectionHelper.args(
        (char) (messageKey >>> 48), (int) (messageKey << 16 >>> 32), (int) (messageKey << 48 >>> 48),
        decodeString(1389210930 + (char) -10243, 1389342000 - (char) -17125, (int) serviceName), new Object[]{key}
      );
      Method stringMethod = ReflectionHelper.method(7215061089442727272L, serviceName);
      try {
        return (String) stringMethod.invoke(null, stringArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Hands the throwable back unchanged, so `throw passThrough(t)` rethrows the original object. It
   * compiles only where a Throwable may be thrown, as inside these catch-all blocks.
   */
  private static Throwable passThrough(Throwable throwable) {
    return throwable;
  }

  // lets checked throwables pass through methods that do not declare them
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    // At the call sites the compiler infers T as RuntimeException, and the cast is erased at run
    // time, so the original checked or unchecked throwable is thrown unchanged.
    throw (T) t;
  }

  // builds the encrypted string table from two length-prefixed data blocks
  static {
    // Sized to the 48 slots that decodeString can index.
    String[] strings = new String[48];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // The first chunk's length comes from this constant ('<' is 60); each later length is read
    // from the data at the offset just after the previous chunk.
    char chunkLength = '<';
    // Starting at -1 makes the pre-increment below begin the first chunk at index 0.
    int offset = -1;
    int seed = 101;
    boolean secondBlock = false;
    while (true) {
      // The pre-increment skips the length character. After a 60-char first chunk the offset is
      // 60, the next length is read from index 60, and the next chunk starts at 61.
      char[] chars = data.substring(++offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by position within the chunk, so position 8 uses
        // the same mask as position 1.
        switch (index % 7) {
          case 0: {
            mask = 112;
            break;
          }
          case 1: {
            mask = 57;
            break;
          }
          case 2: {
            mask = 51;
            break;
          }
          case 3: {
            mask = 68;
            break;
          }
          case 4: {
            mask = 104;
            break;
          }
          case 5: {
            mask = 126;
            break;
          }
          default: {
            mask = 92;
          }
        }
        // Each char is XORed with the block's seed combined with the position's mask.
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      }
      while (index < chars.length);
      // Interning gives equal strings a single shared instance.
      strings[count++] = new String(chars).intern();
      offset += chunkLength;
      // While data remains, the char at the current offset gives the next chunk's length and the
      // loop goes on.
      if (offset < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      // The loop stops only after the second block is exhausted.
      if (secondBlock) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = '\u001c';
      offset = -1;
      seed = 21;
      secondBlock = true;
    }
    // The decoded cache starts empty; decodeString fills it slot by slot.
    encodedStrings = strings;
    decodedStrings = new String[48];
  }

  /**
   * Looks up one stored string and decodes it on first use. A stored-string-dependent shift and
   * the mixed seed and key build two rolling masks, one for even positions and one for odd
   * positions.
   */
  private static String decodeString(int index, int seed, int key) {
    // Only the low 16 bits of index and key matter. A slot of 48 or more is outside both tables
    // and throws ArrayIndexOutOfBoundsException.
    int slot = (index ^ key ^ 0xFFFFE096) & 0xFFFF;
    // The cache is filled on first use, so later calls for the same slot get the string decoded
    // with the first caller's seed and key, whatever they pass.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The low byte of the stored string's first char picks a shift from a 256-entry table; the
      // first char must therefore exist.
      switch (chars[0] & 0xFF) {
        case 0: {
          shift = 155;
          break;
        }
        case 1: {
          shift = 86;
          break;
        }
        case 2: {
          shift = 225;
          break;
        }
        case 3: {
          shift = 213;
          break;
        }
        case 4: {
          shift = 234;
          break;
        }
        case 5: {
          shift = 98;
          break;
        }
        case 6: {
          shift = 139;
          break;
        }
        case 7: {
          shift = 176;
          break;
        }
        case 8: {
          shift = 13;
          break;
        }
        case 9: {
          shift = 108;
          break;
        }
        case 10: {
          shift = 112;
          break;
        }
        case 11: {
          shift = 142;
          break;
        }
        case 12: {
          shift = 252;
          break;
        }
        case 13: {
          shift = 12;
          break;
        }
        case 14: {
          shift = 71;
          break;
        }
        case 15: {
          shift = 50;
          break;
        }
        case 16: {
          shift = 189;
          break;
        }
        case 17: {
          shift = 212;
          break;
        }
        case 18: {
          shift = 198;
          break;
        }
        case 19: {
          shift = 59;
          break;
        }
        case 20: {
          shift = 132;
          break;
        }
        case 21: {
          shift = 72;
          break;
        }
        case 22: {
          shift = 105;
          break;
        }
        case 23: {
          shift = 235;
          break;
        }
        case 24: {
          shift = 42;
          break;
        }
        case 25: {
          shift = 160;
          break;
        }
        case 26: {
          shift = 167;
          break;
        }
        case 27: {
          shift = 51;
          break;
        }
        case 28: {
          shift = 137;
          break;
        }
        case 29: {
          shift = 253;
          break;
        }
        case 30: {
          shift = 25;
          break;
        }
        case 31: {
          shift = 247;
          break;
        }
        case 32: {
          shift = 136;
          break;
        }
        case 33: {
          shift = 89;
          break;
        }
        case 34: {
          shift = 140;
          break;
        }
        case 35: {
          shift = 56;
          break;
        }
        case 36: {
          shift = 237;
          break;
        }
        case 37: {
          shift = 19;
          break;
        }
        case 38: {
          shift = 209;
          break;
        }
        case 39: {
          shift = 68;
          break;
        }
        case 40: {
          shift = 95;
          break;
        }
        case 41: {
          shift = 158;
          break;
        }
        case 42: {
          shift = 6;
          break;
        }
        case 43: {
          shift = 85;
          break;
        }
        case 44: {
          shift = 248;
          break;
        }
        case 45: {
          shift = 128;
          break;
        }
        case 46: {
          shift = 184;
          break;
        }
        case 47: {
          shift = 54;
          break;
        }
        case 48: {
          shift = 47;
          break;
        }
        case 49: {
          shift = 215;
          break;
        }
        case 50: {
          shift = 251;
          break;
        }
        case 51: {
          shift = 207;
          break;
        }
        case 52: {
          shift = 8;
          break;
        }
        case 53: {
          shift = 165;
          break;
        }
        case 54: {
          shift = 185;
          break;
        }
        case 55: {
          shift = 88;
          break;
        }
        case 56: {
          shift = 214;
          break;
        }
        case 57: {
          shift = 182;
          break;
        }
        case 58: {
          shift = 120;
          break;
        }
        case 59: {
          shift = 191;
          break;
        }
        case 60: {
          shift = 206;
          break;
        }
        case 61: {
          shift = 118;
          break;
        }
        case 62: {
          shift = 101;
          break;
        }
        case 63: {
          shift = 232;
          break;
        }
        case 64: {
          shift = 123;
          break;
        }
        case 65: {
          shift = 93;
          break;
        }
        case 66: {
          shift = 55;
          break;
        }
        case 67: {
          shift = 116;
          break;
        }
        case 68: {
          shift = 164;
          break;
        }
        case 69: {
          shift = 52;
          break;
        }
        case 70: {
          shift = 240;
          break;
        }
        case 71: {
          shift = 109;
          break;
        }
        case 72: {
          shift = 194;
          break;
        }
        case 73: {
          shift = 97;
          break;
        }
        case 74: {
          shift = 205;
          break;
        }
        case 75: {
          shift = 63;
          break;
        }
        case 76: {
          shift = 175;
          break;
        }
        case 77: {
          shift = 210;
          break;
        }
        case 78: {
          shift = 78;
          break;
        }
        case 79: {
          shift = 129;
          break;
        }
        case 80: {
          shift = 236;
          break;
        }
        case 81: {
          shift = 27;
          break;
        }
        case 82: {
          shift = 81;
          break;
        }
        case 83: {
          shift = 34;
          break;
        }
        case 84: {
          shift = 227;
          break;
        }
        case 85: {
          shift = 174;
          break;
        }
        case 86: {
          shift = 131;
          break;
        }
        case 87: {
          shift = 31;
          break;
        }
        case 88: {
          shift = 162;
          break;
        }
        case 89: {
          shift = 151;
          break;
        }
        case 90: {
          shift = 36;
          break;
        }
        case 91: {
          shift = 245;
          break;
        }
        case 92: {
          shift = 106;
          break;
        }
        case 93: {
          shift = 183;
          break;
        }
        case 94: {
          shift = 186;
          break;
        }
        case 95: {
          shift = 161;
          break;
        }
        case 96: {
          shift = 90;
          break;
        }
        case 97: {
          shift = 10;
          break;
        }
        case 98: {
          shift = 39;
          break;
        }
        case 99: {
          shift = 166;
          break;
        }
        case 100: {
          shift = 114;
          break;
        }
        case 101: {
          shift = 217;
          break;
        }
        case 102: {
          shift = 222;
          break;
        }
        case 103: {
          shift = 173;
          break;
        }
        case 104: {
          shift = 24;
          break;
        }
        case 105: {
          shift = 0;
          break;
        }
        case 106: {
          shift = 43;
          break;
        }
        case 107: {
          shift = 103;
          break;
        }
        case 108: {
          shift = 4;
          break;
        }
        case 109: {
          shift = 73;
          break;
        }
        case 110: {
          shift = 228;
          break;
        }
        case 111: {
          shift = 22;
          break;
        }
        case 112: {
          shift = 241;
          break;
        }
        case 113: {
          shift = 83;
          break;
        }
        case 114: {
          shift = 238;
          break;
        }
        case 115: {
          shift = 62;
          break;
        }
        case 116: {
          shift = 130;
          break;
        }
        case 117: {
          shift = 208;
          break;
        }
        case 118: {
          shift = 44;
          break;
        }
        case 119: {
          shift = 239;
          break;
        }
        case 120: {
          shift = 30;
          break;
        }
        case 121: {
          shift = 66;
          break;
        }
        case 122: {
          shift = 154;
          break;
        }
        case 123: {
          shift = 28;
          break;
        }
        case 124: {
          shift = 75;
          break;
        }
        case 125: {
          shift = 216;
          break;
        }
        case 126: {
          shift = 138;
          break;
        }
        case 127: {
          shift = 233;
          break;
        }
        case 128: {
          shift = 143;
          break;
        }
        case 129: {
          shift = 141;
          break;
        }
        case 130: {
          shift = 115;
          break;
        }
        case 131: {
          shift = 250;
          break;
        }
        case 132: {
          shift = 127;
          break;
        }
        case 133: {
          shift = 20;
          break;
        }
        case 134: {
          shift = 14;
          break;
        }
        case 135: {
          shift = 126;
          break;
        }
        case 136: {
          shift = 38;
          break;
        }
        case 137: {
          shift = 192;
          break;
        }
        case 138: {
          shift = 180;
          break;
        }
        case 139: {
          shift = 37;
          break;
        }
        case 140: {
          shift = 181;
          break;
        }
        case 141: {
          shift = 41;
          break;
        }
        case 142: {
          shift = 40;
          break;
        }
        case 143: {
          shift = 242;
          break;
        }
        case 144: {
          shift = 11;
          break;
        }
        case 145: {
          shift = 246;
          break;
        }
        case 146: {
          shift = 221;
          break;
        }
        case 147: {
          shift = 230;
          break;
        }
        case 148: {
          shift = 124;
          break;
        }
        case 149: {
          shift = 117;
          break;
        }
        case 150: {
          shift = 7;
          break;
        }
        case 151: {
          shift = 169;
          break;
        }
        case 152: {
          shift = 35;
          break;
        }
        case 153: {
          shift = 223;
          break;
        }
        case 154: {
          shift = 100;
          break;
        }
        case 155: {
          shift = 125;
          break;
        }
        case 156: {
          shift = 99;
          break;
        }
        case 157: {
          shift = 104;
          break;
        }
        case 158: {
          shift = 69;
          break;
        }
        case 159: {
          shift = 229;
          break;
        }
        case 160: {
          shift = 219;
          break;
        }
        case 161: {
          shift = 17;
          break;
        }
        case 162: {
          shift = 9;
          break;
        }
        case 163: {
          shift = 153;
          break;
        }
        case 164: {
          shift = 110;
          break;
        }
        case 165: {
          shift = 157;
          break;
        }
        case 166: {
          shift = 84;
          break;
        }
        case 167: {
          shift = 48;
          break;
        }
        case 168: {
          shift = 29;
          break;
        }
        case 169: {
          shift = 211;
          break;
        }
        case 170: {
          shift = 80;
          break;
        }
        case 171: {
          shift = 21;
          break;
        }
        case 172: {
          shift = 133;
          break;
        }
        case 173: {
          shift = 91;
          break;
        }
        case 174: {
          shift = 170;
          break;
        }
        case 175: {
          shift = 204;
          break;
        }
        case 176: {
          shift = 152;
          break;
        }
        case 177: {
          shift = 179;
          break;
        }
        case 178: {
          shift = 45;
          break;
        }
        case 179: {
          shift = 197;
          break;
        }
        case 180: {
          shift = 58;
          break;
        }
        case 181: {
          shift = 121;
          break;
        }
        case 182: {
          shift = 92;
          break;
        }
        case 183: {
          shift = 60;
          break;
        }
        case 184: {
          shift = 134;
          break;
        }
        case 185: {
          shift = 2;
          break;
        }
        case 186: {
          shift = 76;
          break;
        }
        case 187: {
          shift = 202;
          break;
        }
        case 188: {
          shift = 87;
          break;
        }
        case 189: {
          shift = 224;
          break;
        }
        case 190: {
          shift = 23;
          break;
        }
        case 191: {
          shift = 255;
          break;
        }
        case 192: {
          shift = 67;
          break;
        }
        case 193: {
          shift = 156;
          break;
        }
        case 194: {
          shift = 195;
          break;
        }
        case 195: {
          shift = 64;
          break;
        }
        case 196: {
          shift = 107;
          break;
        }
        case 197: {
          shift = 177;
          break;
        }
        case 198: {
          shift = 94;
          break;
        }
        case 199: {
          shift = 172;
          break;
        }
        case 200: {
          shift = 163;
          break;
        }
        case 201: {
          shift = 150;
          break;
        }
        case 202: {
          shift = 171;
          break;
        }
        case 203: {
          shift = 119;
          break;
        }
        case 204: {
          shift = 144;
          break;
        }
        case 205: {
          shift = 147;
          break;
        }
        case 206: {
          shift = 188;
          break;
        }
        case 207: {
          shift = 102;
          break;
        }
        case 208: {
          shift = 111;
          break;
        }
        case 209: {
          shift = 135;
          break;
        }
        case 210: {
          shift = 1;
          break;
        }
        case 211: {
          shift = 148;
          break;
        }
        case 212: {
          shift = 244;
          break;
        }
        case 213: {
          shift = 203;
          break;
        }
        case 214: {
          shift = 218;
          break;
        }
        case 215: {
          shift = 196;
          break;
        }
        case 216: {
          shift = 18;
          break;
        }
        case 217: {
          shift = 5;
          break;
        }
        case 218: {
          shift = 178;
          break;
        }
        case 219: {
          shift = 113;
          break;
        }
        case 220: {
          shift = 16;
          break;
        }
        case 221: {
          shift = 53;
          break;
        }
        case 222: {
          shift = 145;
          break;
        }
        case 223: {
          shift = 199;
          break;
        }
        case 224: {
          shift = 46;
          break;
        }
        case 225: {
          shift = 193;
          break;
        }
        case 226: {
          shift = 146;
          break;
        }
        case 227: {
          shift = 74;
          break;
        }
        case 228: {
          shift = 32;
          break;
        }
        case 229: {
          shift = 149;
          break;
        }
        case 230: {
          shift = 201;
          break;
        }
        case 231: {
          shift = 159;
          break;
        }
        case 232: {
          shift = 190;
          break;
        }
        case 233: {
          shift = 187;
          break;
        }
        case 234: {
          shift = 243;
          break;
        }
        case 235: {
          shift = 3;
          break;
        }
        case 236: {
          shift = 77;
          break;
        }
        case 237: {
          shift = 70;
          break;
        }
        case 238: {
          shift = 254;
          break;
        }
        case 239: {
          shift = 49;
          break;
        }
        case 240: {
          shift = 65;
          break;
        }
        case 241: {
          shift = 26;
          break;
        }
        case 242: {
          shift = 226;
          break;
        }
        case 243: {
          shift = 220;
          break;
        }
        case 244: {
          shift = 200;
          break;
        }
        case 245: {
          shift = 96;
          break;
        }
        case 246: {
          shift = 15;
          break;
        }
        case 247: {
          shift = 33;
          break;
        }
        case 248: {
          shift = 249;
          break;
        }
        case 249: {
          shift = 79;
          break;
        }
        case 250: {
          shift = 61;
          break;
        }
        case 251: {
          shift = 82;
          break;
        }
        case 252: {
          shift = 231;
          break;
        }
        case 253: {
          shift = 57;
          break;
        }
        case 254: {
          shift = 168;
          break;
        }
        // Byte value 255 is the only one that reaches the default.
        default: {
          shift = 122;
        }
      }
      // Seed and key are combined once; the low byte feeds the even mask and the second byte feeds
      // the odd mask.
      int mixed = seed ^ key;
      // Subtracting the shift wraps into 0–255. A low byte of 16 with shift 86 gives -70, which
      // becomes 186.
      int evenMask = (mixed & 0xFF) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      // Same wrap for the second byte of the mixed value.
      int oddMask = ((mixed & 0xFFFF) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // even and odd positions use separate rolling masks
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenMask);
          // The mask is rotated right by 3 within 8 bits and XORed with the char just decoded. For
          // mask 186 (0xBA), the rotation gives 0x57 before the XOR, so every char affects how the
          // next char of the same parity is decoded.
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xFF;
        }
        else {
          chars[position] = (char) (chars[position] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xFF;
        }
      }
      // Interned and cached so every later call for this slot returns the same instance.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }
}
