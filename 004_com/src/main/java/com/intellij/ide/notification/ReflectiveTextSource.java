/*
 * Builds display strings (labels, subtitles, date ranges, descriptions and display names) from a
 * Probe, an AccountHolder or an ActionEventSource, with nearly every step done through methods and
 * fields that ReflectionHelper looks up from a constant id plus the caller's long argument. Each
 * method derives further long keys by XORing that argument with fixed constants, and passes them,
 * or their unpacked char/int/int parts, to the looked-up calls. Literal text comes from
 * kotlinDecode, which fills the shared STATE_COUNT cache from ELEMENTS on first use. Null
 * arguments are reported through a looked-up error call with a numeric code; throwError builds the
 * matching exception, and sneakyThrow rethrows caught throwables unwrapped.
 */
package com.intellij.ide.notification;

import com.intellij.BundleBase;
import com.intellij.cache.store.Probe;
import com.intellij.ide.cache.ActionEventSource;
import com.intellij.ide.cache.AccountHolder;
import com.intellij.ide.cache.ClockSource;
import com.intellij.ide.cache.DateFormatter;
import com.intellij.ide.cache.DateRangeMarker;
import com.intellij.ide.cache.LicenseToken;
import com.intellij.ide.cache.core.NameQuery;
import com.intellij.ide.cache.core.ReflectionHelper;
import com.intellij.ide.cache.TimedValue;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.text.DateFormatUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Instances hold only host; every other field is static, so the decode cache in STATE_COUNT is
 * shared by all instances and threads.
 */
public final class ReflectiveTextSource implements LicenseOwner {
  /**
   * Set once by the constructor, which reports a null target through throwError(0) before the
   * assignment.
   */
  @NotNull
  private final ActionTarget host;
  /**
   * Entries produced by the static initializer; kotlinDecode indexes it by a slot computed from
   * its id and seed, so each slot must lie in 0..32.
   */
  private static final String[] ELEMENTS;
  /**
   * Cache parallel to ELEMENTS and filled by kotlinDecode; a null slot means that entry has not
   * been decoded yet.
   */
  private static final String[] STATE_COUNT;

  // Unpacks the encoded string table; decoded entries are filled lazily by kotlinDecode.
  static {
    // Thirty-three slots, matching STATE_COUNT, so neither the two passes below nor any slot
    // kotlinDecode computes may go past index 32.
    String[] decoded = new String[33];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Only the first chunk length is given here; each later length is read from the char that
    // follows the previous chunk in packed.
    char chunkLength = '\u0018';
    int offset = -1;
    // Per-pass key mixed into every char of the chunk; the second pass restarts with its own key,
    // chunk length and offset further down.
    int key = 125;
    boolean secondPart = false;
    while (true) {
      offset++;
      // offset was pre-incremented, from -1 to 0 on entry or past the length char on later chunks,
      // so the chunk starts right after it.
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period 7 over the chunk position, so positions 0 and 7 share one;
        // for example position 9 gives 9 % 7 = 2, mask 19, and with key 125 the char is XORed with
        // 125 ^ 19 = 110.
        switch (index % 7) {
          case 0:
            mask = 84;
            break;
          case 1:
            mask = 94;
            break;
          case 2:
            mask = 19;
            break;
          case 3:
            mask = 30;
            break;
          case 4:
            mask = 23;
            break;
          case 5:
            mask = 20;
            break;
          default:
            mask = 12;
            break;
        }
        chars[index] = (char)(chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      // count only grows across both passes, so the total number of chunks must stay within the 33
      // slots; intern() makes equal entries share one instance.
      decoded[count++] = new String(chars).intern();
      // Step past the chunk; if data remains, the char at the new offset is the next chunk length
      // and the loop re-enters, pre-incrementing offset past that char.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // The first time the data runs out, the loop state is reset for the second packed source;
      // the second time, the loop exits.
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\f';
      offset = -1;
      key = 65;
      secondPart = true;
    }
    // Both arrays are assigned at the end of class initialization, so ELEMENTS is fully filled
    // before any method runs, while every STATE_COUNT slot starts null.
    ELEMENTS = decoded;
    STATE_COUNT = new String[33];
  }

  /**
   * throwError never returns normally, so a null target always ends construction with an exception
   * and host is never assigned null.
   */
  public ReflectiveTextSource(@NotNull char keyChar, int keyCode, @NotNull ActionTarget target, int extra) {
    // Packs keyChar into bits 48-63, keyCode into bits 16-47 and the low 16 bits of extra into
    // bits 0-15; keyChar 1, keyCode 2, extra 3 give 0x0001000000020003. Shifting keyCode left by
    // 32 before the unsigned shift clears sign bits, so keyCode -1 fills only bits 16-47.
    long key = ((long)keyChar << 48) | ((long)keyCode << 32 >>> 16) | ((long)extra << 48 >>> 48);
    if (target == null) throwError(0);
    host = target;
  }

  /**
   * Gets a String for source from a call on an object read reflectively from this instance; a null
   * result is reported as error code 2, which throwError turns into an IllegalStateException.
   */
  @Override
  @NlsSafe
  @NotNull
  public String formatMessage(@NotNull ActionEventSource source, long k) {
    try {
      Object result = source;
      // The null check and the reflective call run only for a positive k; for zero or negative k
      // the source itself goes to the String cast below.
      if (k > 0L) {
        if (result == null) {
          Object[] errorArgs = ReflectionHelper.args(1);
          Method errorMethod = ReflectionHelper.method(-73455237547549083L, k);
          try {
            // The error method is invoked statically with the code as its sole argument; an
            // InvocationTargetException is unwrapped so callers see the exception the target
            // actually threw.
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The field is read from this instance, and the looked-up method is then invoked on that
        // field's value with source as its only argument.
        Object target = ReflectionHelper.field(-73600091194423624L, k).get(this);
        Object[] args = ReflectionHelper.args(source);
        Method method = ReflectionHelper.method(-62168373424863531L, k);
        try {
          result = method.invoke(target, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text = (String)result;
      // Null text is rejected for any non-negative k, including zero, where the reflective call
      // above was skipped.
      if (k >= 0L && text == null) {
        Object[] errorArgs = ReflectionHelper.args(2);
        Method errorMethod = ReflectionHelper.method(-73455237547549083L, k);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return text;
    }
    catch (Throwable thrown) {
      // sneakyThrow rethrows the Throwable unchanged, so checked exceptions from the reflective
      // calls escape without being declared or wrapped in another exception.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Derives textKey from k and passes it with arg to a method invoked on a field value of this
   * instance; the returned String may be null and is passed back as is.
   */
  @Override
  @Nullable
  public String findText(@NotNull ActionEventSource arg, long k) {
    try {
      long textKey = k ^ 0x7a7aa99d4fbL;
      // A null arg is reported as code 3, which throwError turns into an IllegalArgumentException.
      if (arg == null) {
        Object[] errorArgs = ReflectionHelper.args(3);
        Method errorMethod = ReflectionHelper.method(5690047197052841577L, k);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object target = ReflectionHelper.field(5689900131348330164L, k).get(this);
      Object[] args = ReflectionHelper.args(arg, textKey);
      Method method = ReflectionHelper.method(5689949268685651203L, k);
      try {
        // Unlike formatMessage, there is no null check on the result, matching the Nullable
        // return.
        return (String)method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @Nullable
  public String resolveText(@NotNull Probe probe, long k) {
    try {
      long enabledKey = k ^ 0x10ad2b0c8f1aL;
      // Each derived key is split back into the char/int/int triple used by the packed signatures:
      // bits 48-63, bits 16-47 and bits 0-15, so 0x0001000000020003 yields 1, 2 and 3.
      int enabledChar = (int)(enabledKey >>> 48);
      int enabledCode = (int)(enabledKey << 16 >>> 32);
      int enabledExtra = (int)(enabledKey << 48 >>> 48);
      long stateKey = k ^ 0x9ffbeab0ce4L;
      long formatKey = k ^ 0x3271ebc2472aL;
      int formatChar = (int)(formatKey >>> 48);
      int formatCode = (int)(formatKey << 16 >>> 32);
      int formatExtra = (int)(formatKey << 48 >>> 48);
      long matchKey = k ^ 0x32002a08ed80L;
      // The state code is read once, so every branch below sees the same value.
      int stateCode = NotificationHelper.computeStateCode();
      // A null probe is only reported, as code 4, when the state code is zero.
      if (stateCode == 0 && probe == null) {
        Object[] errorArgs = ReflectionHelper.args(4);
        Method errorMethod = ReflectionHelper.method(3325723585087590073L, k);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The argument order (char, Probe, int, int) matches isEnabled's parameter list.
      Object[] enabledArgs = ReflectionHelper.args((char)enabledChar, probe, enabledCode, enabledExtra);
      Method enabledMethod = ReflectionHelper.method(3325800654417055142L, k);
      int enabled;
      try {
        // The returned Boolean is unboxed, so a null result would fail with a
        // NullPointerException.
        enabled = ((Boolean)enabledMethod.invoke(null, enabledArgs)).booleanValue() ? 1 : 0;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a nonzero state code this whole block is skipped, and enabled stays the result of the
      // first check.
      if (stateCode == 0) {
        // A second chance for a positive k only; its (long, Probe) argument order matches
        // checkState's parameters.
        if (enabled == 0 && k > 0L) {
          Object[] stateArgs = ReflectionHelper.args(stateKey, probe);
          Method stateMethod = ReflectionHelper.method(3325480893610584087L, k);
          try {
            enabled = ((Boolean)stateMethod.invoke(null, stateArgs)).booleanValue() ? 1 : 0;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // An enabled result returns at once with the first decoded pattern and an empty value
        // array.
        if (enabled != 0) {
          Object[] formatArgs = ReflectionHelper.args((char)formatChar, formatCode, formatExtra,
                                                      kotlinDecode(90307230 - (char)-14110, -90307230 - -(char)-16050, (int)k),
                                                      new Object[0]);
          Method formatMethod = ReflectionHelper.method(3171210830648331595L, k);
          try {
            return (String)formatMethod.invoke(null, formatArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Otherwise a third check runs; its (Probe, long) argument order matches matchesTrue, and
        // its result replaces enabled.
        Object[] matchArgs = ReflectionHelper.args(probe, matchKey);
        Method matchMethod = ReflectionHelper.method(3325378505291942222L, k);
        try {
          enabled = ((Boolean)matchMethod.invoke(null, matchArgs)).booleanValue() ? 1 : 0;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // For non-negative k a false result yields null, and a true one swaps in formatChar so the
      // format call gets the real key triple; for negative k the 0 or 1 in enabled is passed as
      // the char part instead.
      if (k >= 0L) {
        if (enabled == 0) {
          return null;
        }
        enabled = (char)formatChar;
      }
      // The second decoded pattern is formatted, again with no values.
      Object[] formatArgs = ReflectionHelper.args((char)enabled, formatCode, formatExtra,
                                                  kotlinDecode(90307230 - (char)-14111, 90307230 - (char)-29410, (int)k),
                                                  new Object[0]);
      Method formatMethod = ReflectionHelper.method(3171210830648331595L, k);
      try {
        return (String)formatMethod.invoke(null, formatArgs);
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
   * Rebuilds the packed key from its three parts, derives valueKey and returns the Boolean from a
   * method invoked on probe; a null Boolean would fail on unboxing.
   */
  private static boolean isEnabled(@NotNull char keyChar, @NotNull Probe probe, int keyCode, int extra) {
    try {
      long key = ((long)keyChar << 48) | ((long)keyCode << 32 >>> 16) | ((long)extra << 48 >>> 48);
      long valueKey = key ^ 0x44a289160bb1L;
      // A null probe is only reported, as code 5, when computeStateCode returns zero; the error
      // method is looked up with the rebuilt key.
      if (NotificationHelper.computeStateCode() == 0 && probe == null) {
        Object[] errorArgs = ReflectionHelper.args(5);
        Method errorMethod = ReflectionHelper.method(-6828223017726492253L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionHelper.args(valueKey);
      Method method = ReflectionHelper.method(-6681383578949078388L, key);
      try {
        return (Boolean)method.invoke(probe, args);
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
   * Unpacks stateKey into its char/int/int triple and returns the Boolean from a method invoked on
   * probe with those three values.
   */
  private static boolean checkState(@NotNull long k, @NotNull Probe probe) {
    try {
      long stateKey = k ^ 0x7fc86a8d8619L;
      int stateChar = (int)(stateKey >>> 48);
      int stateCode = (int)(stateKey << 16 >>> 32);
      int stateExtra = (int)(stateKey << 48 >>> 48);
      // Code 6 for a null probe, again only when the state code is zero.
      if (NotificationHelper.computeStateCode() == 0 && probe == null) {
        Object[] errorArgs = ReflectionHelper.args(6);
        Method errorMethod = ReflectionHelper.method(2504949194673078877L, k);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionHelper.args((char)stateChar, stateCode, stateExtra);
      Method method = ReflectionHelper.method(2539005998351769362L, k);
      try {
        // Unboxing the result means a null Boolean ends in a NullPointerException rather than
        // false.
        return (Boolean)method.invoke(probe, args);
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
   * Returns true only when the value queried from the probe's token equals Boolean.TRUE; null or
   * any other value gives false.
   */
  private static boolean matchesTrue(@NotNull Probe probe, long k) {
    try {
      long tokenKey = k ^ 0x26a6f120a3c6L;
      long timedKey = k ^ 0x5bac2777bc37L;
      int state = NotificationHelper.getState();
      // Unlike the computeStateCode checks above, this one uses getState and reports code 7 when
      // the state is nonzero.
      if (state != 0 && probe == null) {
        Object[] errorArgs = ReflectionHelper.args(7);
        Method errorMethod = ReflectionHelper.method(-4348394787494157511L, k);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // With a nonzero state a non-AccountHolder probe returns false; with state zero this check
      // is skipped and the cast below throws ClassCastException for such a probe.
      if (state != 0 && !(probe instanceof AccountHolder)) {
        return false;
      }
      AccountHolder holder = (AccountHolder)probe;
      Boolean expected = Boolean.TRUE;
      Object[] tokenArgs = ReflectionHelper.args(tokenKey);
      Method tokenMethod = ReflectionHelper.method(-4493138311324148497L, k);
      Object token;
      try {
        // The token comes from the holder via tokenKey; it is then queried with timedKey and a
        // fresh TimedValue.
        token = tokenMethod.invoke(holder, tokenArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] timedArgs = ReflectionHelper.args(timedKey, new TimedValue());
      Method timedMethod = ReflectionHelper.method(-4492947750162289026L, k);
      Object value;
      try {
        value = timedMethod.invoke(token, timedArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // equals is called on the constant, so a null value simply compares false.
      return expected.equals(value);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * For an AccountHolder probe with non-negative k and nonzero state, joins the token's name and
   * date with a decoded separator; otherwise takes text from probe. The text is then formatted
   * into a decoded pattern, or the pattern is returned unformatted for negative k.
   */
  @Override
  @NlsSafe
  @NotNull
  public String buildLabel(@NotNull Probe probe, long k) {
    try {
      long tokenKey = k ^ 0x20042de6ba2cL;
      long queryKey = k ^ 0x5d0efbb1a5ddL;
      long nameKey = k ^ 0x11c6b012c647L;
      long formatKey = k ^ 0x6d31d0cb340L;
      int formatChar = (int)(formatKey >>> 48);
      int formatCode = (int)(formatKey << 16 >>> 32);
      int formatExtra = (int)(formatKey << 48 >>> 48);
      int state = NotificationHelper.getState();
      if (state != 0 && probe == null) {
        Object[] errorArgs = ReflectionHelper.args(8);
        Method errorMethod = ReflectionHelper.method(-2716405770214819117L, k);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object value = probe;
      String text;
      // Default pattern id; replaced by state only on the AccountHolder path when k is exactly
      // zero, since that path needs k >= 0 and the reassignment needs k <= 0.
      int patternId = -206566320 - 18043;
      if (k >= 0L && state != 0 && value instanceof AccountHolder) {
        AccountHolder holder = (AccountHolder)probe;
        Object[] tokenArgs = ReflectionHelper.args(tokenKey);
        Method tokenMethod = ReflectionHelper.method(-2860018721633254139L, k);
        LicenseToken token;
        try {
          token = (LicenseToken)tokenMethod.invoke(holder, tokenArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Date and name are read through the same looked-up method id and queryKey, told apart
        // only by the DateFormatter or NameQuery argument.
        Object[] dateArgs = ReflectionHelper.args(queryKey, new DateFormatter());
        Method dateMethod = ReflectionHelper.method(-2859836952110581868L, k);
        Object dateValue;
        try {
          dateValue = dateMethod.invoke(token, dateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // String.valueOf turns a null into the text "null", so a missing date still produces a
        // non-empty suffix.
        String date = String.valueOf(dateValue);
        Object[] nameArgs = ReflectionHelper.args(queryKey, new NameQuery());
        Method nameMethod = ReflectionHelper.method(-2859836952110581868L, k);
        Object nameValue;
        try {
          nameValue = nameMethod.invoke(token, nameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String name = String.valueOf(nameValue);
        // The separator goes in front of the date only when the date text is non-empty; name "A"
        // with date "B" gives "A", then the separator, then "B", while an empty date leaves just
        // "A".
        String suffix = StringUtil.isEmpty(date)
                        ? ""
                        : kotlinDecode(-206566320 - 18044, -206566320 - 7335, (int)k) + date;
        text = name + suffix;
        if (k <= 0L) {
          patternId = state;
        }
      }
      else {
        // For negative k no call is made and the probe itself is cast to String as the text.
        if (k >= 0L) {
          Object[] nameArgs = ReflectionHelper.args(nameKey);
          Method nameMethod = ReflectionHelper.method(-2850769989180603433L, k);
          try {
            value = nameMethod.invoke(value, nameArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        text = (String)value;
      }
      String pattern = kotlinDecode(patternId, 206566320 + 20339, (int)k);
      // With non-negative k and nonzero state, the pattern is formatted with text as its one value
      // and returned if non-null; a null result reports code 9, an IllegalStateException. Zero
      // state reports code 1, an IllegalArgumentException.
      if (k >= 0L) {
        int errorCode = 1;
        if (state != 0) {
          Object[] formatValues = new Object[errorCode];
          formatValues[0] = text;
          Object[] formatArgs = ReflectionHelper.args((char)formatChar, formatCode, formatExtra, pattern, formatValues);
          Method formatMethod = ReflectionHelper.method(-2852938210409662175L, k);
          try {
            pattern = (String)formatMethod.invoke(null, formatArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (pattern != null) {
            return pattern;
          }
          errorCode = 9;
        }
        Object[] errorArgs = ReflectionHelper.args(errorCode);
        Method errorMethod = ReflectionHelper.method(-2716405770214819117L, k);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Reached for negative k, returning the decoded pattern without formatting.
      return pattern;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Fetches start and end dates from static reflective calls, uses a reflective Boolean comparison
   * to choose between two decoded patterns, and formats the chosen date with
   * DateFormatUtil.formatDate.
   */
  @Override
  @NlsSafe
  @Nullable
  public String formatDateRange(@NotNull Probe probe, long k) {
    try {
      long startKey = k ^ 0x597e35f6dc37L;
      long endKey = k ^ 0x6eaa4cb63558L;
      long formatKey = k ^ 0x2a5784e07beeL;
      int formatChar = (int)(formatKey >>> 48);
      int formatCode = (int)(formatKey << 16 >>> 32);
      int formatExtra = (int)(formatKey << 48 >>> 48);
      int state = NotificationHelper.getState();
      // Code 10 for a null probe under a nonzero state.
      if (state != 0 && probe == null) {
        Object[] errorArgs = ReflectionHelper.args(10);
        Method errorMethod = ReflectionHelper.method(1361019320878690941L, k);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The (long, Probe) argument order matches extractDate and computeDate, which both return a
      // nullable Date.
      Object[] startArgs = ReflectionHelper.args(startKey, probe);
      Method startMethod = ReflectionHelper.method(1360989012278229996L, k);
      Date start;
      try {
        start = (Date)startMethod.invoke(null, startArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] endArgs = ReflectionHelper.args(endKey, probe);
      Method endMethod = ReflectionHelper.method(1361207586457681848L, k);
      Date end;
      try {
        end = (Date)endMethod.invoke(null, endArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object value = start;
      // With non-negative k and nonzero state, a missing start gives null; the value then moves on
      // to end.
      if (k >= 0L && state != 0) {
        if (value == null) {
          return null;
        }
        value = end;
      }
      // For nonzero k and state, a null value (start for negative k, end for positive k) gives
      // null, or else the comparison runs on a new Date for now against end. With zero state it
      // runs on start against end.
      if (k != 0L) {
        if (state != 0) {
          if (value == null) {
            return null;
          }
          value = new Date();
        }
        Object[] compareArgs = ReflectionHelper.args(end);
        Method compareMethod = ReflectionHelper.method(1167133326776146090L, k);
        try {
          value = compareMethod.invoke(value, compareArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The Boolean picks the pattern: for non-negative k, true formats start with the first
      // pattern, and false falls through to the end-date pattern below.
      int result = ((Boolean)value).booleanValue() ? 1 : 0;
      if (k >= 0L) {
        if (result != 0) {
          Object[] formatArgs = ReflectionHelper.args((char)formatChar, formatCode, formatExtra,
                                                      kotlinDecode(1782814140 - (char)-30656, 1782814140 - 6127, (int)k),
                                                      new Object[]{DateFormatUtil.formatDate(start)});
          Method formatMethod = ReflectionHelper.method(1208793551761600911L, k);
          try {
            return (String)formatMethod.invoke(null, formatArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Swap in formatChar so the second call gets the real key triple; for negative k the 0 or
        // 1 is passed as the char part instead.
        result = (char)formatChar;
      }
      // The second pattern always receives the formatted end date as its single value.
      Object[] formatArgs = ReflectionHelper.args((char)result, formatCode, formatExtra,
                                                  kotlinDecode(1782814140 - (char)-30657, -1782814140 - -25400, (int)k),
                                                  new Object[]{DateFormatUtil.formatDate(end)});
      Method formatMethod = ReflectionHelper.method(1208793551761600911L, k);
      try {
        return (String)formatMethod.invoke(null, formatArgs);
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
   * Reads a Date from probe through a reflective call keyed by dateKey; a null probe is reported
   * as code 11 only when getState is nonzero.
   */
  @Nullable
  private static Date extractDate(@NotNull long k, @NotNull Probe probe) {
    try {
      long dateKey = k ^ 0x4b3e2dca498eL;
      if (NotificationHelper.getState() != 0 && probe == null) {
        Object[] errorArgs = ReflectionHelper.args(11);
        Method errorMethod = ReflectionHelper.method(-3543182118763090358L, k);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionHelper.args(dateKey);
      Method method = ReflectionHelper.method(-3518196191959274934L, k);
      try {
        // The result is cast straight to Date, so a null return passes through as null.
        return (Date)method.invoke(probe, args);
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
   * Gets a date for an AccountHolder probe by passing a DateRangeMarker, built from markerKey and
   * the holder's name, to a query on the holder's token.
   */
  @Nullable
  private static Date computeDate(@NotNull long k, @NotNull Probe probe) {
    try {
      long tokenKey = k ^ 0x622af8bc47daL;
      long nameKey = k ^ 0x5c65b2835cf9L;
      long markerKey = k ^ 0x540287abe847L;
      long queryKey = k ^ 0x1f202eeb582bL;
      int state = NotificationHelper.getState();
      // Unlike the other helpers, this null check ignores state: code 12 is reported for any null
      // probe.
      if (probe == null) {
        Object[] errorArgs = ReflectionHelper.args(12);
        Method errorMethod = ReflectionHelper.method(2862918782267737893L, k);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Date date = null;
      // Nonzero state with a non-AccountHolder probe returns null; with zero state the cast below
      // is unconditional.
      if (state != 0 && !(probe instanceof AccountHolder)) {
        return date;
      }
      AccountHolder holder = (AccountHolder)probe;
      Object[] tokenArgs = ReflectionHelper.args(tokenKey);
      Method tokenMethod = ReflectionHelper.method(2718324860719708403L, k);
      LicenseToken token;
      try {
        token = (LicenseToken)tokenMethod.invoke(holder, tokenArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = ReflectionHelper.args(nameKey);
      Method nameMethod = ReflectionHelper.method(2746982607774670154L, k);
      String name;
      try {
        name = (String)nameMethod.invoke(holder, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // name comes from the holder, not the token, and is used only to build the marker.
      Object[] dateArgs = ReflectionHelper.args(queryKey, new DateRangeMarker(markerKey, name));
      Method dateMethod = ReflectionHelper.method(2718365888015452770L, k);
      Object value;
      try {
        value = dateMethod.invoke(token, dateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      date = (Date)value;
      return date;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Packs the three key parts, derives nameKey and returns the String from a method invoked on
   * probe; code 13 is reported for a null probe under nonzero state.
   */
  @Override
  @NlsSafe
  @Nullable
  public String getDisplayName(@NotNull char keyChar, int keyCode, @NotNull Probe probe, int extra) {
    try {
      long key = ((long)keyChar << 48) | ((long)keyCode << 32 >>> 16) | ((long)extra << 48 >>> 48);
      long nameKey = key ^ 0x140bd174e1d6L;
      if (NotificationHelper.getState() != 0 && probe == null) {
        Object[] errorArgs = ReflectionHelper.args(13);
        Method errorMethod = ReflectionHelper.method(7570878110342023567L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionHelper.args(nameKey);
      Method method = ReflectionHelper.method(7550702942518357854L, key);
      try {
        return (String)method.invoke(probe, args);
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
   * Fetches a value from the probe's token using a fresh ClockSource and formats it into a decoded
   * pattern under nonzero state; under zero state the value text itself is used as the pattern.
   */
  @Override
  @NlsSafe
  @Nullable
  public String getSubtitle(@NotNull Probe probe, char keyChar, int keyCode, int extra) {
    try {
      long key = ((long)keyChar << 48) | ((long)keyCode << 32 >>> 16) | ((long)extra << 48 >>> 48);
      long tokenKey = key ^ 0x8fca3f914a2L;
      long clockKey = key ^ 0x75f675ae0b53L;
      long formatKey = key ^ 0x2e2b93131dceL;
      int formatChar = (int)(formatKey >>> 48);
      int formatCode = (int)(formatKey << 16 >>> 32);
      int formatExtra = (int)(formatKey << 48 >>> 48);
      int state = NotificationHelper.getState();
      if (state != 0 && probe == null) {
        Object[] errorArgs = ReflectionHelper.args(14);
        Method errorMethod = ReflectionHelper.method(8413651681951716445L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object subject = probe;
      String value = null;
      // Zero state enters without the instanceof check, so the cast assumes an AccountHolder.
      if (state == 0 || subject instanceof AccountHolder) {
        AccountHolder holder = (AccountHolder)subject;
        Object[] tokenArgs = ReflectionHelper.args(tokenKey);
        Method tokenMethod = ReflectionHelper.method(8557126095425170315L, key);
        LicenseToken token;
        try {
          token = (LicenseToken)tokenMethod.invoke(holder, tokenArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The token is fetched with tokenKey, then queried with clockKey and the ClockSource; the
        // raw result may be any object.
        Object[] clockArgs = ReflectionHelper.args(clockKey, new ClockSource());
        Method clockMethod = ReflectionHelper.method(8557395134859581722L, key);
        Object raw;
        try {
          raw = clockMethod.invoke(token, clockArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A null raw result becomes null only under nonzero state; otherwise its toString() text
        // is used.
        value = state != 0 && raw == null ? null : raw.toString();
        // A positive keyCode clears the value under zero state, so the format call then receives
        // null as both pattern and value.
        if (keyCode > 0 && state == 0) {
          value = null;
        }
      }
      String pattern = value;
      // Under nonzero state a null value gives null; otherwise the decoded pattern replaces the
      // value text, and the value becomes its one format argument.
      if (state != 0) {
        if (pattern == null) {
          return null;
        }
        pattern = kotlinDecode(2108654160 + (char)-5874, 2108654160 + (char)-18082, (int)key);
      }
      Object[] formatValues = new Object[1];
      formatValues[0] = value;
      Object[] formatArgs = ReflectionHelper.args((char)formatChar, formatCode, formatExtra, pattern, formatValues);
      Method formatMethod = ReflectionHelper.method(8567670755607386031L, key);
      try {
        return (String)formatMethod.invoke(null, formatArgs);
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
   * Returns a formatted text built from a registry entry's action name when a check on probe
   * succeeds, or null when it fails.
   */
  @Override
  @Nullable
  public String getDescription(@NotNull Probe probe, @NotNull long k, @NotNull ActionEventSource source) {
    try {
      long checkKey = k ^ 0xbaf11ef5bd3L;
      long registryKey = k ^ 0x74cf78c2975bL;
      long lookupKey = k ^ 0x32e085babb75L;
      int lookupChar = (int)(lookupKey >>> 48);
      int lookupCode = (int)(lookupKey << 16 >>> 32);
      int lookupExtra = (int)(lookupKey << 48 >>> 48);
      long nameKey = k ^ 0x7c6e4c1d9d57L;
      long formatKey = k ^ 0x30214486101dL;
      int formatChar = (int)(formatKey >>> 48);
      int formatCode = (int)(formatKey << 16 >>> 32);
      int formatExtra = (int)(formatKey << 48 >>> 48);
      // A null probe reports code 15 regardless of state; a null source reports code 16, only for
      // non-negative k.
      if (probe == null) {
        Object[] errorArgs = ReflectionHelper.args(15);
        Method errorMethod = ReflectionHelper.method(8723566667940796814L, k);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object available = source;
      // For non-negative k the check's (long, Probe) argument order matches checkState; for
      // negative k the source itself is cast to Boolean as the flag.
      if (k >= 0L) {
        if (available == null) {
          Object[] errorArgs = ReflectionHelper.args(16);
          Method errorMethod = ReflectionHelper.method(8723566667940796814L, k);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] checkArgs = ReflectionHelper.args(checkKey, probe);
        Method checkMethod = ReflectionHelper.method(8723887063965220640L, k);
        try {
          available = checkMethod.invoke(null, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean shown = (Boolean)available;
      if (shown) {
        // The registry comes from a static call with registryKey, and the entry is looked up on it
        // with the unpacked lookupKey triple.
        Object[] registryArgs = ReflectionHelper.args(registryKey);
        Method registryMethod = ReflectionHelper.method(8884125482814569282L, k);
        Object registry;
        try {
          registry = registryMethod.invoke(null, registryArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] lookupArgs = ReflectionHelper.args((char)lookupChar, lookupCode, lookupExtra);
        Method lookupMethod = ReflectionHelper.method(8875448578800011522L, k);
        Object entry;
        try {
          entry = lookupMethod.invoke(registry, lookupArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The action name is fetched from the entry with source, nameKey and a false flag.
        Object[] nameArgs = ReflectionHelper.args(source, nameKey, false);
        Method nameMethod = ReflectionHelper.method(8698164502501176028L, k);
        String actionName;
        try {
          actionName = (String)nameMethod.invoke(entry, nameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // BundleBase.replaceMnemonicAmpersand rewrites mnemonic ampersands in the action name
        // before it becomes the single format value.
        Object[] formatArgs = ReflectionHelper.args((char)formatChar, formatCode, formatExtra,
                                                    kotlinDecode(-1440328230 + -(char)-4274, -1440459300 - -(char)-7739, (int)k),
                                                    new Object[]{BundleBase.replaceMnemonicAmpersand(actionName)});
        Method formatMethod = ReflectionHelper.method(8878113439079078524L, k);
        try {
          return (String)formatMethod.invoke(null, formatArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return null;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Never returns: codes 2 and 9 become an IllegalStateException and every other code an
   * IllegalArgumentException, with a message from String.format over a decoded pattern and up to
   * three decoded values.
   */
  private static void throwError(int codeKey) {
    long key0 = 92728863800771L;
    int state = NotificationHelper.getState();
    String pattern;
    // Codes 2 and 9 share one pattern and all other codes the second; the same grouping picks the
    // exception type at the end.
    switch (codeKey) {
      case 2:
      case 9:
        pattern = kotlinDecode(519823620 + (char)-16147, -519823620 + -(char)-18509, (int)key0);
        break;
      default:
        pattern = kotlinDecode(519823620 + (char)-16148, 519954690 - (char)-7165, (int)key0);
        break;
    }
    // Under nonzero state the values array has 2 slots for codes 2 and 9 and 3 otherwise; under
    // zero state its length is the code itself.
    int size = codeKey;
    if (state != 0) {
      switch (codeKey) {
        case 2:
        case 9:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] values = new Object[size];
    // The first value is chosen by code group, and only under nonzero state.
    if (state != 0) {
      switch (codeKey) {
        case 1:
        case 3:
          values[0] = kotlinDecode(519823620 + (char)-16145, -519823620 + -(char)-19045, (int)key0);
          break;
        case 2:
        case 9:
          values[0] = kotlinDecode(519823620 + (char)-16144, 519823620 + (char)-7410, (int)key0);
          break;
        case 4:
        case 5:
        case 6:
        case 7:
        case 15:
          values[0] = kotlinDecode(519823620 + (char)-16143, 519954690 - (char)-7369, (int)key0);
          break;
        case 8:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
          values[0] = kotlinDecode(519823620 + (char)-16142, 519954690 - (char)-2785, (int)key0);
          break;
        case 16:
          values[0] = kotlinDecode(519823620 + (char)-16141, 519823620 + (char)-9858, (int)key0);
          break;
        default:
          values[0] = kotlinDecode(519823620 + (char)-16146, -519823620 + -(char)-18105, (int)key0);
          break;
      }
    }
    // when the state is zero, each case also runs the cases below it
    switch (codeKey) {
      // With nonzero state, codes 2 and 9 each set values[1] from their own case, and every other
      // code from default.
      default:
        values[1] = kotlinDecode(519823620 + (char)-16156, -519823620 + -(char)-8774, (int)key0);
        if (state != 0) break;
      case 2:
        values[1] = kotlinDecode(519823620 + (char)-16155, -519823620 + -(char)-17893, (int)key0);
        if (state != 0) break;
      case 9:
        values[1] = kotlinDecode(519823620 + (char)-16154, 519954690 - (char)-2803, (int)key0);
    }
    // With nonzero state, codes 2 and 9 break without writing values[2], so writes stay inside
    // their 2-slot array; every other code sets values[2] from its own case, or from default when
    // no case matches.
    switch (codeKey) {
      default:
        values[2] = kotlinDecode(519823620 + (char)-16153, 519823620 + (char)-6850, (int)key0);
        if (state != 0) break;
      case 1:
        values[2] = kotlinDecode(519823620 + (char)-16152, 519823620 + (char)-8466, (int)key0);
        if (state != 0) break;
      case 2:
      case 9:
        if (state != 0) break;
      case 3:
        values[2] = kotlinDecode(519823620 + (char)-16151, -519823620 + -(char)-4317, (int)key0);
        if (state != 0) break;
      case 4:
        values[2] = kotlinDecode(519823620 + (char)-16150, 519954690 - (char)-2019, (int)key0);
        if (state != 0) break;
      case 5:
        values[2] = kotlinDecode(519823620 + (char)-16149, 519823620 + (char)-18514, (int)key0);
        if (state != 0) break;
      case 6:
        values[2] = kotlinDecode(519823620 + (char)-16164, -519823620 + -(char)-5236, (int)key0);
        if (state != 0) break;
      case 7:
        values[2] = kotlinDecode(519823620 + (char)-16163, 519823620 + (char)-5924, (int)key0);
        if (state != 0) break;
      case 8:
        values[2] = kotlinDecode(519823620 + (char)-16162, 519823620 + (char)-17210, (int)key0);
        if (state != 0) break;
      case 10:
        values[2] = kotlinDecode(519823620 + (char)-16161, -519954690 - -(char)-2126, (int)key0);
        if (state != 0) break;
      case 11:
        values[2] = kotlinDecode(519823620 + (char)-16160, 519823620 + (char)-15454, (int)key0);
        if (state != 0) break;
      case 12:
        values[2] = kotlinDecode(519823620 + (char)-16159, -519823620 + -(char)-6081, (int)key0);
        if (state != 0) break;
      case 13:
        values[2] = kotlinDecode(519823620 + (char)-16158, -519954690 - -(char)-245, (int)key0);
        if (state != 0) break;
      case 14:
        values[2] = kotlinDecode(519823620 + (char)-16157, 519954690 - (char)-4833, (int)key0);
        if (state != 0) break;
      case 15:
      case 16:
        values[2] = kotlinDecode(519823620 + (char)-16172, 519823620 + (char)-22261, (int)key0);
    }
    RuntimeException re;
    // Example with nonzero state and code 5: the second pattern, a 3-slot array, values[0] from
    // the 4/5/6/7/15 group, values[1] from default, values[2] from case 5, then an
    // IllegalArgumentException.
    String formatted = String.format(pattern, values);
    switch (codeKey) {
      case 2:
      case 9:
        re = new IllegalStateException(formatted);
        break;
      default:
        re = new IllegalArgumentException(formatted);
        break;
    }
    throw re;
  }

  /**
   * Returns its argument unchanged.
   */
  private static IllegalArgumentException wrapError(IllegalArgumentException ex) {
    return ex;
  }

  // Decodes an entry of the string table once and caches the result.
  private static String kotlinDecode(int id, int mask, int seed) {
    // The slot mixes id, seed and a fixed constant, keeping 16 bits; callers must pass values that
    // land in 0..32, the size of both arrays.
    int slot = (id ^ seed ^ 0x1c3b) & 0xffff;
    // A filled slot is returned directly, so each entry is decoded at most once while the class
    // stays loaded.
    if (STATE_COUNT[slot] == null) {
      char[] chars = ELEMENTS[slot].toCharArray();
      int s0;
      // The low byte of the entry's first char selects s0 from a table covering 0 to 254; the
      // default therefore serves only 255.
      switch (chars[0] & 0xff) {
        case 0:
          s0 = 34;
          break;
        case 1:
          s0 = 62;
          break;
        case 2:
          s0 = 205;
          break;
        case 3:
          s0 = 128;
          break;
        case 4:
          s0 = 109;
          break;
        case 5:
          s0 = 23;
          break;
        case 6:
          s0 = 189;
          break;
        case 7:
          s0 = 206;
          break;
        case 8:
          s0 = 249;
          break;
        case 9:
          s0 = 3;
          break;
        case 10:
          s0 = 211;
          break;
        case 11:
          s0 = 185;
          break;
        case 12:
          s0 = 157;
          break;
        case 13:
          s0 = 79;
          break;
        case 14:
          s0 = 245;
          break;
        case 15:
          s0 = 144;
          break;
        case 16:
          s0 = 171;
          break;
        case 17:
          s0 = 204;
          break;
        case 18:
          s0 = 16;
          break;
        case 19:
          s0 = 89;
          break;
        case 20:
          s0 = 53;
          break;
        case 21:
          s0 = 73;
          break;
        case 22:
          s0 = 47;
          break;
        case 23:
          s0 = 225;
          break;
        case 24:
          s0 = 187;
          break;
        case 25:
          s0 = 104;
          break;
        case 26:
          s0 = 186;
          break;
        case 27:
          s0 = 163;
          break;
        case 28:
          s0 = 207;
          break;
        case 29:
          s0 = 209;
          break;
        case 30:
          s0 = 242;
          break;
        case 31:
          s0 = 132;
          break;
        case 32:
          s0 = 54;
          break;
        case 33:
          s0 = 228;
          break;
        case 34:
          s0 = 216;
          break;
        case 35:
          s0 = 194;
          break;
        case 36:
          s0 = 244;
          break;
        case 37:
          s0 = 218;
          break;
        case 38:
          s0 = 201;
          break;
        case 39:
          s0 = 191;
          break;
        case 40:
          s0 = 174;
          break;
        case 41:
          s0 = 150;
          break;
        case 42:
          s0 = 108;
          break;
        case 43:
          s0 = 224;
          break;
        case 44:
          s0 = 149;
          break;
        case 45:
          s0 = 111;
          break;
        case 46:
          s0 = 170;
          break;
        case 47:
          s0 = 78;
          break;
        case 48:
          s0 = 243;
          break;
        case 49:
          s0 = 230;
          break;
        case 50:
          s0 = 179;
          break;
        case 51:
          s0 = 106;
          break;
        case 52:
          s0 = 208;
          break;
        case 53:
          s0 = 44;
          break;
        case 54:
          s0 = 20;
          break;
        case 55:
          s0 = 99;
          break;
        case 56:
          s0 = 164;
          break;
        case 57:
          s0 = 141;
          break;
        case 58:
          s0 = 7;
          break;
        case 59:
          s0 = 18;
          break;
        case 60:
          s0 = 137;
          break;
        case 61:
          s0 = 173;
          break;
        case 62:
          s0 = 12;
          break;
        case 63:
          s0 = 107;
          break;
        case 64:
          s0 = 158;
          break;
        case 65:
          s0 = 146;
          break;
        case 66:
          s0 = 31;
          break;
        case 67:
          s0 = 1;
          break;
        case 68:
          s0 = 124;
          break;
        case 69:
          s0 = 184;
          break;
        case 70:
          s0 = 193;
          break;
        case 71:
          s0 = 160;
          break;
        case 72:
          s0 = 56;
          break;
        case 73:
          s0 = 95;
          break;
        case 74:
          s0 = 156;
          break;
        case 75:
          s0 = 159;
          break;
        case 76:
          s0 = 88;
          break;
        case 77:
          s0 = 26;
          break;
        case 78:
          s0 = 138;
          break;
        case 79:
          s0 = 76;
          break;
        case 80:
          s0 = 119;
          break;
        case 81:
          s0 = 176;
          break;
        case 82:
          s0 = 145;
          break;
        case 83:
          s0 = 168;
          break;
        case 84:
          s0 = 97;
          break;
        case 85:
          s0 = 15;
          break;
        case 86:
          s0 = 85;
          break;
        case 87:
          s0 = 55;
          break;
        case 88:
          s0 = 123;
          break;
        case 89:
          s0 = 28;
          break;
        case 90:
          s0 = 251;
          break;
        case 91:
          s0 = 118;
          break;
        case 92:
          s0 = 139;
          break;
        case 93:
          s0 = 32;
          break;
        case 94:
          s0 = 46;
          break;
        case 95:
          s0 = 175;
          break;
        case 96:
          s0 = 75;
          break;
        case 97:
          s0 = 77;
          break;
        case 98:
          s0 = 247;
          break;
        case 99:
          s0 = 227;
          break;
        case 100:
          s0 = 253;
          break;
        case 101:
          s0 = 45;
          break;
        case 102:
          s0 = 103;
          break;
        case 103:
          s0 = 105;
          break;
        case 104:
          s0 = 246;
          break;
        case 105:
          s0 = 70;
          break;
        case 106:
          s0 = 21;
          break;
        case 107:
          s0 = 59;
          break;
        case 108:
          s0 = 180;
          break;
        case 109:
          s0 = 69;
          break;
        case 110:
          s0 = 58;
          break;
        case 111:
          s0 = 80;
          break;
        case 112:
          s0 = 236;
          break;
        case 113:
          s0 = 233;
          break;
        case 114:
          s0 = 9;
          break;
        case 115:
          s0 = 5;
          break;
        case 116:
          s0 = 82;
          break;
        case 117:
          s0 = 212;
          break;
        case 118:
          s0 = 4;
          break;
        case 119:
          s0 = 155;
          break;
        case 120:
          s0 = 182;
          break;
        case 121:
          s0 = 87;
          break;
        case 122:
          s0 = 255;
          break;
        case 123:
          s0 = 110;
          break;
        case 124:
          s0 = 131;
          break;
        case 125:
          s0 = 40;
          break;
        case 126:
          s0 = 90;
          break;
        case 127:
          s0 = 2;
          break;
        case 128:
          s0 = 19;
          break;
        case 129:
          s0 = 239;
          break;
        case 130:
          s0 = 22;
          break;
        case 131:
          s0 = 37;
          break;
        case 132:
          s0 = 102;
          break;
        case 133:
          s0 = 112;
          break;
        case 134:
          s0 = 226;
          break;
        case 135:
          s0 = 84;
          break;
        case 136:
          s0 = 29;
          break;
        case 137:
          s0 = 240;
          break;
        case 138:
          s0 = 241;
          break;
        case 139:
          s0 = 125;
          break;
        case 140:
          s0 = 199;
          break;
        case 141:
          s0 = 237;
          break;
        case 142:
          s0 = 254;
          break;
        case 143:
          s0 = 231;
          break;
        case 144:
          s0 = 36;
          break;
        case 145:
          s0 = 177;
          break;
        case 146:
          s0 = 232;
          break;
        case 147:
          s0 = 39;
          break;
        case 148:
          s0 = 96;
          break;
        case 149:
          s0 = 48;
          break;
        case 150:
          s0 = 217;
          break;
        case 151:
          s0 = 50;
          break;
        case 152:
          s0 = 35;
          break;
        case 153:
          s0 = 61;
          break;
        case 154:
          s0 = 181;
          break;
        case 155:
          s0 = 190;
          break;
        case 156:
          s0 = 41;
          break;
        case 157:
          s0 = 202;
          break;
        case 158:
          s0 = 94;
          break;
        case 159:
          s0 = 130;
          break;
        case 160:
          s0 = 11;
          break;
        case 161:
          s0 = 91;
          break;
        case 162:
          s0 = 33;
          break;
        case 163:
          s0 = 234;
          break;
        case 164:
          s0 = 136;
          break;
        case 165:
          s0 = 24;
          break;
        case 166:
          s0 = 116;
          break;
        case 167:
          s0 = 153;
          break;
        case 168:
          s0 = 178;
          break;
        case 169:
          s0 = 215;
          break;
        case 170:
          s0 = 115;
          break;
        case 171:
          s0 = 10;
          break;
        case 172:
          s0 = 117;
          break;
        case 173:
          s0 = 248;
          break;
        case 174:
          s0 = 17;
          break;
        case 175:
          s0 = 151;
          break;
        case 176:
          s0 = 188;
          break;
        case 177:
          s0 = 74;
          break;
        case 178:
          s0 = 129;
          break;
        case 179:
          s0 = 200;
          break;
        case 180:
          s0 = 92;
          break;
        case 181:
          s0 = 98;
          break;
        case 182:
          s0 = 57;
          break;
        case 183:
          s0 = 250;
          break;
        case 184:
          s0 = 83;
          break;
        case 185:
          s0 = 68;
          break;
        case 186:
          s0 = 27;
          break;
        case 187:
          s0 = 67;
          break;
        case 188:
          s0 = 229;
          break;
        case 189:
          s0 = 127;
          break;
        case 190:
          s0 = 183;
          break;
        case 191:
          s0 = 6;
          break;
        case 192:
          s0 = 196;
          break;
        case 193:
          s0 = 38;
          break;
        case 194:
          s0 = 30;
          break;
        case 195:
          s0 = 86;
          break;
        case 196:
          s0 = 114;
          break;
        case 197:
          s0 = 148;
          break;
        case 198:
          s0 = 25;
          break;
        case 199:
          s0 = 8;
          break;
        case 200:
          s0 = 154;
          break;
        case 201:
          s0 = 192;
          break;
        case 202:
          s0 = 223;
          break;
        case 203:
          s0 = 165;
          break;
        case 204:
          s0 = 65;
          break;
        case 205:
          s0 = 120;
          break;
        case 206:
          s0 = 42;
          break;
        case 207:
          s0 = 195;
          break;
        case 208:
          s0 = 49;
          break;
        case 209:
          s0 = 100;
          break;
        case 210:
          s0 = 222;
          break;
        case 211:
          s0 = 81;
          break;
        case 212:
          s0 = 162;
          break;
        case 213:
          s0 = 219;
          break;
        case 214:
          s0 = 135;
          break;
        case 215:
          s0 = 238;
          break;
        case 216:
          s0 = 72;
          break;
        case 217:
          s0 = 197;
          break;
        case 218:
          s0 = 52;
          break;
        case 219:
          s0 = 93;
          break;
        case 220:
          s0 = 113;
          break;
        case 221:
          s0 = 142;
          break;
        case 222:
          s0 = 63;
          break;
        case 223:
          s0 = 66;
          break;
        case 224:
          s0 = 43;
          break;
        case 225:
          s0 = 14;
          break;
        case 226:
          s0 = 161;
          break;
        case 227:
          s0 = 64;
          break;
        case 228:
          s0 = 166;
          break;
        case 229:
          s0 = 210;
          break;
        case 230:
          s0 = 213;
          break;
        case 231:
          s0 = 133;
          break;
        case 232:
          s0 = 0;
          break;
        case 233:
          s0 = 121;
          break;
        case 234:
          s0 = 221;
          break;
        case 235:
          s0 = 134;
          break;
        case 236:
          s0 = 235;
          break;
        case 237:
          s0 = 13;
          break;
        case 238:
          s0 = 143;
          break;
        case 239:
          s0 = 252;
          break;
        case 240:
          s0 = 167;
          break;
        case 241:
          s0 = 220;
          break;
        case 242:
          s0 = 169;
          break;
        case 243:
          s0 = 122;
          break;
        case 244:
          s0 = 198;
          break;
        case 245:
          s0 = 126;
          break;
        case 246:
          s0 = 51;
          break;
        case 247:
          s0 = 214;
          break;
        case 248:
          s0 = 172;
          break;
        case 249:
          s0 = 147;
          break;
        case 250:
          s0 = 60;
          break;
        case 251:
          s0 = 203;
          break;
        case 252:
          s0 = 101;
          break;
        case 253:
          s0 = 152;
          break;
        case 254:
          s0 = 140;
          break;
        default:
          s0 = 71;
          break;
      }
      // Both starting keys come from mask ^ seed: the low byte feeds evenKey and the next byte
      // oddKey, each reduced by s0 and wrapped into 0..255. A low byte of 16 with an s0 of 40
      // gives 16 - 40 = -24, wrapped to 232.
      int mix = mask ^ seed;
      int evenKey = (mix & 0xff) - s0;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mix & 0xffff) >>> 8) - s0;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions oddKey; after each char is XORed, its key is
      // rotated right by 3 within 8 bits and XORed with the decoded char, so each output depends
      // on earlier ones of the same parity. A key of 1 rotates to 32.
      for (int pos = 0; pos < chars.length; pos++) {
        char ch = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char)(ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        }
        else {
          chars[pos] = (char)(ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // intern() returns a canonical instance, so equal decoded texts are the same object.
      STATE_COUNT[slot] = new String(chars).intern();
    }
    return STATE_COUNT[slot];
  }

  /**
   * Throws t unchanged; T is inferred as an unchecked type at each call, so checked exceptions
   * pass without a throws clause, and the RuntimeException return type only lets callers write
   * throw sneakyThrow(...) so the compiler sees the method end there.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    //noinspection unchecked
    throw (T)t;
  }
}
