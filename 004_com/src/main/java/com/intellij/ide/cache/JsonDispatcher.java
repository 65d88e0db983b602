package com.intellij.ide.cache;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

// Callees are looked up by key through ReflectionHelper and invoked reflectively.
@ApiStatus.Internal
public final class JsonDispatcher {
  /**
   * Entry point that passes the byte array and root handler on with a null property name; the six
   * arguments match readString's parameter order, so the key travels as a char, an int and an int
   * rather than as one long.
   */
  public static Object dispatch(byte[] data, long seed, Handler root) throws Throwable {
    // The 64-bit key is split into its top 16 bits, middle 32 bits and low 16 bits; for example, k
    // = 0x0001_00000002_0003 gives 1, 2 and 3, which readString packs back into the same k.
    final long k = seed ^ 0x13789a199403L;
    Object[] args = ReflectionHelper.arguments(
      (char) (int) (k >>> 48),
      (int) (k << 16 >>> 32),
      data,
      (int) (k << 48 >>> 48),
      root,
      null
    );
    // The callee is selected from the constant together with the caller's seed, so a different
    // seed can select a different method.
    Method method = ReflectionHelper.findMethod(2168556778356986757L, seed);
    try {
      return method.invoke(null, args);
    } catch (InvocationTargetException e) {
      // Unwrapping rethrows the callee's own exception, so a StopSignal or ParseFailure raised
      // deeper in the chain reaches the caller as itself and not wrapped in
      // InvocationTargetException; each reflective call in this class does the same.
      throw e.getTargetException();
    }
  }

  /**
   * Runs a parse whose visitor is a ReflectiveProperty built from the key, the property name and
   * the root handler, then returns the String stored in one field of the visitor that the parse
   * returns.
   */
  public static Object readString(
    final char keyHigh,
    final int keyMid,
    final byte[] data,
    final int keyLow,
    final Handler root,
    final String propertyName
  ) throws Throwable {
    // the three key parts are packed back into one 64-bit key
    final long k = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    // The arguments have the shape of parseJson: a long seed, the bytes and the visitor; XORing k
    // with different constants gives the parse and the property separate seeds.
    Object[] args = ReflectionHelper.arguments(
      k ^ 0x52312ba9be3bL,
      data,
      new ReflectiveProperty(k ^ 0x54fecc9bca83L, propertyName, root)
    );
    Method method = ReflectionHelper.findMethod(-8224872169297438450L, k);
    Object parsed;
    try {
      parsed = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    // parseJson returns the same visitor it was given, so the cast holds when the selected callee
    // is parseJson.
    ReflectiveProperty cursor = (ReflectiveProperty) parsed;

    // The field is selected by the constant and k just as methods are, and Field.get reads it from
    // the cursor; the cast fails with ClassCastException if that field holds anything other than a
    // String or null.
    String text = (String) ReflectionHelper.findField(
      -8224929271591130116L, k
    ).get(cursor);

    return text;
  }

  /**
   * Two reflective steps: first a parse fills a DispatchContext built from the start handler and
   * the chain, then a second method is invoked on the returned context and its result is returned.
   */
  public static Object dispatchChain(byte[] data, long seed, Handler start, Handler... chain) throws Throwable {
    // Three seeds are derived from one by XOR with distinct constants, so the context, the parse
    // and the run step each receive different key material.
    long contextSeed = seed ^ 0x17227663c767L;
    long parseSeed = seed ^ 0x1c98619b6bffL;
    long runSeed = seed ^ 0x3d009c46431L;

    Object[] args = ReflectionHelper.arguments(parseSeed, data, new DispatchContext(chain, start, contextSeed));
    Method method = ReflectionHelper.findMethod(6349843475763383498L, seed);
    Object parsed;
    try {
      parsed = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    // The parse step returns its visitor argument, so this is the DispatchContext created above.
    DispatchContext ctx = (DispatchContext) parsed;

    // The run step is an instance call on the context, taking only its seed.
    Object[] runArgs = ReflectionHelper.arguments(runSeed);
    Method run = ReflectionHelper.findMethod(6349957479879367312L, seed);
    try {
      return run.invoke(ctx, runArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Drives one parse: it creates the parser, moves onto the root token, hands the root off with a
   * null field name, and always returns the visitor, whether the walk finished or was stopped.
   */
  private static JsonVisitor parseJson(long macroSeed, byte[] data, JsonVisitor visitor) throws Throwable {
    long seed = macroSeed ^ 0x2e0ebab2a156L;
    // When the flag is 0, no token is read and the visitor is returned without any callback.
    int flag = MessageContext.getFlag();

    // try-with-resources closes the parser on every exit path, including a StopSignal.
    try (JsonParser parser = new JsonFactory().createParser(data)) {
      // nextToken returns null for input with no tokens, and then nothing is dispatched.
      if (flag != 0 && parser.nextToken() != null) {
        // The null first argument is the field name; the root value has none.
        Object[] args = ReflectionHelper.arguments(null, parser, visitor, seed);
        Method method = ReflectionHelper.findMethod(3738227721019143838L, macroSeed);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (StopSignal stop) {
      // StopSignal is how a visitor callback that returned false ends the whole walk; it is
      // treated as a normal finish, while any other exception propagates.
      return visitor;
    }
    return visitor;
  }

  /**
   * Handles a value expected to be a JSON object: it asks the visitor whether to enter it, walks
   * or skips its fields, then reports the end; any token other than the expected start or end goes
   * to the reportToken-shaped call.
   */
  private static void handleObject(String fieldName, JsonParser parser, JsonVisitor visitor, long macroSeed)
    throws Throwable {
    long startSeed = macroSeed ^ 0x43bea471bad9L;
    long fieldsSeed = macroSeed ^ 0x57ca7928422dL;
    long endSeed = macroSeed ^ 0x4b2f825d0292L;
    // The report key is split into 16/32/16 bits, which is the layout reportToken expects.
    long k = macroSeed ^ 0x2cfa0df0d596L;
    int high = (int) (k >>> 48);
    int mid = (int) (k << 16 >>> 32);
    int low = (int) (k << 48 >>> 48);
    final int mode = MessageContext.getMode();
    JsonToken token = parser.currentToken();
    // Only an object start with mode 0 takes the normal path; an array or scalar here, or a
    // non-zero mode, falls through to the report.
    if (mode == 0 && token == JsonToken.START_OBJECT) {
      Object[] args = ReflectionHelper.arguments(fieldName, startSeed);
      Method method = ReflectionHelper.findMethod(-7876280759251699846L, macroSeed);
      boolean accepted;
      try {
        // The start callback receives the field name (null for the root) and a seed and returns a
        // Boolean; false means skip the object.
        accepted = (Boolean) method.invoke(visitor, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (accepted) {
        // Steps from START_OBJECT onto the first FIELD_NAME or END_OBJECT, the position the fields
        // loop expects.
        parser.nextToken();
        args = ReflectionHelper.arguments(fieldsSeed, parser, visitor);
        method = ReflectionHelper.findMethod(-7876771673768851570L, macroSeed);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        // skipChildren leaves the parser on the matching END_OBJECT, so a skipped object still
        // gets its end callback below.
        parser.skipChildren();
      }

      // After the fields loop or the skip, the parser should sit on END_OBJECT; any other token
      // here falls through to the report.
      token = parser.currentToken();
      if (token == JsonToken.END_OBJECT) {
        args = ReflectionHelper.arguments(endSeed, fieldName);
        method = ReflectionHelper.findMethod(-7876721516603592975L, macroSeed);
        try {
          accepted = (Boolean) method.invoke(visitor, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Advancing past END_OBJECT leaves the parser on the next sibling token for the enclosing
        // loop.
        if (accepted) {
          parser.nextToken();
          return;
        } else {
          // Rejecting the end stops the entire parse, not just this object.
          throw new StopSignal();
        }
      }
    }

    // The token is the one current at this point: the original one when the object path was not
    // taken, or the token found where END_OBJECT was expected.
    Object[] args = ReflectionHelper.arguments((char) high, token, mid, low);
    Method method = ReflectionHelper.findMethod(-7876589566898056316L, macroSeed);
    try {
      method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Loops over an object's members: for each FIELD_NAME it reads the name, steps onto the value
   * and hands off to a handleValue-shaped call, which must advance the parser, or the loop sees
   * the same token again.
   */
  private static void handleObjectFields(long macroSeed, JsonParser parser, JsonVisitor visitor) throws Throwable {
    long valueSeed = macroSeed ^ 0x74e721975459L;
    long k = macroSeed ^ 0x7b3074d897bbL;
    int high = (int) (k >>> 48);
    int mid = (int) (k << 16 >>> 32);
    int low = (int) (k << 48 >>> 48);

    // The flag is read once; when it is 0 the do-while body runs a single time and then exits.
    final int flag = MessageContext.getFlag();
    do {
      JsonToken token = parser.currentToken();

      // continue in a do-while jumps to the condition, so with a non-zero flag the next token is
      // examined.
      if (token == JsonToken.FIELD_NAME) {
        String fieldName = parser.currentName();
        // Moves from the name onto its value, which is where handleValue expects the parser to be.
        parser.nextToken();
        Object[] args = ReflectionHelper.arguments(valueSeed, fieldName, parser, visitor);
        Method method = ReflectionHelper.findMethod(-3414386318011279065L, macroSeed);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        continue;
      }
      // Either closing token ends the member list and is left current, so the caller can check
      // that it is END_OBJECT.
      if (flag != 0 && (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY)) {
        return;
      }
      // Any other token, such as a value with no name, goes to the reportToken-shaped call.
      Object[] args = ReflectionHelper.arguments((char) high, token, mid, low);
      Method method = ReflectionHelper.findMethod(-3414313117653003863L, macroSeed);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } while (flag != 0);
  }

  /**
   * Picks a handler by the current token: a scalar goes to the visitor with its text, an object or
   * array is handed to the object or array walker, and any other token builds a message for the
   * fail-shaped call.
   */
  private static void handleValue(long macroSeed, String fieldName, JsonParser parser, JsonVisitor visitor)
    throws Throwable {
    long scalarSeed = macroSeed ^ 0x669abb4172e3L;
    long objectSeed = macroSeed ^ 0x232d58bf1674L;
    long arraySeed = macroSeed ^ 0x29a3594da0f6L;
    final int mode = MessageContext.getMode();
    JsonToken token = parser.currentToken();
    // Scalars are strings, numbers, booleans and null; their text form from getText is passed, so
    // a number such as 42 arrives as "42".
    if (mode == 0 && token.isScalarValue()) {
      Object[] args = ReflectionHelper.arguments(fieldName, scalarSeed, parser.getText());
      Method method = ReflectionHelper.findMethod(-8879675760063770439L, macroSeed);
      boolean accepted;
      try {
        accepted = (Boolean) method.invoke(visitor, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // On acceptance the parser moves past the scalar, which keeps the fields and array loops
      // advancing.
      if (accepted) {
        parser.nextToken();
        return;
      }
      // A rejected scalar ends the whole parse through parseJson's catch.
      throw new StopSignal();
    }
    // The field name and seed are passed in the order handleObject takes them, with the seed last.
    if (mode == 0 && token == JsonToken.START_OBJECT) {
      Object[] args = ReflectionHelper.arguments(fieldName, parser, visitor, objectSeed);
      Method method = ReflectionHelper.findMethod(-8880298649740869188L, macroSeed);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return;
    }
    // The array walker gets its seed first, matching handleArray's parameter order.
    if (mode == 0 && token == JsonToken.START_ARRAY) {
      Object[] args = ReflectionHelper.arguments(arraySeed, fieldName, parser, visitor);
      Method method = ReflectionHelper.findMethod(-8879552165111343172L, macroSeed);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return;
    }
    // The token name, such as END_ARRAY, is appended to a decoded prefix to form the message.
    String tokenName = token.name();
    Object[] args = ReflectionHelper.arguments(
      decodeString(1889505120 - (char) -16189, 1889374050 + (char) -848, (int) macroSeed) + tokenName
    );
    Method method = ReflectionHelper.findMethod(-8879548413866161208L, macroSeed);
    try {
      method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Handles a value expected to be a JSON array: it asks the visitor whether to enter it, hands
   * each element to a handleValue-shaped call with a null field name, then reports the end;
   * unexpected tokens go to the reportToken-shaped call.
   */
  private static void handleArray(long macroSeed, String fieldName, JsonParser parser, JsonVisitor visitor)
    throws Throwable {
    // Three keys are each split into 16/32/16-bit parts for the start, end and report calls.
    long startKey = macroSeed ^ 0x74cfd525ea54L;
    int startHigh = (int) (startKey >>> 48);
    int startMid = (int) (startKey << 16 >>> 32);
    int startLow = (int) (startKey << 48 >>> 48);
    // This uses the same constant as the array seed in handleValue, so the elements receive a seed
    // derived the same way as the seed this method received.
    long elementSeed = macroSeed ^ 0x29a3594da0f6L;
    long endKey = macroSeed ^ 0x6c0e4f6ace03L;
    int endHigh = (int) (endKey >>> 48);
    int endMid = (int) (endKey << 16 >>> 32);
    int endLow = (int) (endKey << 48 >>> 48);
    long reportKey = macroSeed ^ 0x26740c026314L;
    int reportHigh = (int) (reportKey >>> 48);
    int reportMid = (int) (reportKey << 16 >>> 32);
    int reportLow = (int) (reportKey << 48 >>> 48);
    final int mode = MessageContext.getMode();
    JsonToken token = parser.currentToken();
    // Only an array start with mode 0 takes the normal path; anything else is reported.
    if (mode == 0 && token == JsonToken.START_ARRAY) {
      Object[] args = ReflectionHelper.arguments((char) startHigh, fieldName, startMid, startLow);
      Method method = ReflectionHelper.findMethod(2607923265038315435L, macroSeed);
      boolean accepted;
      try {
        accepted = (Boolean) method.invoke(visitor, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (accepted) {
        // Steps from START_ARRAY onto the first element or onto END_ARRAY for an empty array,
        // which ends the loop at once.
        parser.nextToken();
        while (true) {
          if (parser.currentToken() == JsonToken.END_ARRAY) break;
          // Array elements have no field name, so null is passed; each call must move the parser
          // past its element for the loop to progress.
          args = ReflectionHelper.arguments(elementSeed, null, parser, visitor);
          method = ReflectionHelper.findMethod(2608416512874196360L, macroSeed);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } else {
        // skipChildren leaves the parser on the matching END_ARRAY, so a skipped array still gets
        // its end callback.
        parser.skipChildren();
      }
      token = parser.currentToken();
      if (token == JsonToken.END_ARRAY) {
        // The end callback takes the field name first and the key parts after it, an order
        // different from the start callback.
        args = ReflectionHelper.arguments(fieldName, (char) endHigh, endMid, endLow);
        method = ReflectionHelper.findMethod(2608002435398304696L, macroSeed);
        try {
          accepted = (Boolean) method.invoke(visitor, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (accepted) {
          parser.nextToken();
          return;
        } else {
          // Rejecting the end stops the whole parse.
          throw new StopSignal();
        }
      }
    }
    // Reached when the array path was not taken or the token after it was not END_ARRAY; that
    // token is the one reported.
    Object[] args = ReflectionHelper.arguments((char) reportHigh, token, reportMid, reportLow);
    Method method = ReflectionHelper.findMethod(2608341796455769350L, macroSeed);
    try {
      method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Rebuilds the 64-bit key from its three parts and sends a message made of a decoded prefix plus
   * the token name to a call with the shape of fail.
   */
  private static void reportToken(char keyHigh, JsonToken token, int keyMid, int keyLow) throws Throwable {
    // (long) keyMid << 32 >>> 16 drops any sign extension and places the 32 bits at positions 16
    // to 47, and << 48 >>> 48 keeps only the low 16 bits of keyLow.
    long k = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    String tokenName = token.name();
    Object[] args = ReflectionHelper.arguments(
      decodeString(634509870 - (char) -13136, -634509870 - -(char) -15909, (int) k) + tokenName
    );
    Method method = ReflectionHelper.findMethod(5127222917952702506L, k);
    try {
      method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Every call ends in a ParseFailure carrying the message; it never returns normally.
   */
  private static void fail(String message) throws IOException {
    throw new ParseFailure(message);
  }

  /**
   * Enciphered text filled once by the static initializer; the index written there is the slot
   * decodeString reads.
   */
  private static final String[] encodedStrings = new String[2];
  /**
   * Lazily filled cache of deciphered text, one entry per slot of encodedStrings.
   */
  private static final String[] decodedStrings = new String[2];
  static {
    int encIdx = 0;
    // The first segment has a fixed length of 17; each later segment's length is read from the
    // character that precedes it.
    int shift = 17;
    String encoded = "";
    int len = encoded.length();
    int pos = -1;
    // Each pass takes one segment, XORs it and stores it in the next slot, then either reads the
    // next length or stops at the end of the input.
    while (true) {
      pos = pos + 1;
      // pos is advanced by one first, stepping over the length character, or from -1 to 0 on the
      // first pass.
      String seg = encoded.substring(pos, pos + shift);
      char[] chars = seg.toCharArray();
      int k = 0;
      // the first char is always decoded, even for an empty segment
      do {
        int f = 0;
        switch (k % 7) {
          case 0 -> {
            f = 89;
          }
          case 1 -> {
            f = 102;
          }
          case 2 -> {
            f = 106;
          }
          case 3 -> {
            f = 38;
          }
          case 4 -> {
            f = 71;
          }
          case 5 -> {
            f = 47;
          }
          default -> {
            f = 67;
          }
        }
        // The XOR key cycles every seven positions; at k = 0 it is 89 ^ 29 = 68, at k = 1 it is
        // 102 ^ 29 = 123.
        chars[k] = (char) (chars[k] ^ (f ^ 29));
        k = k + 1;
      } while (k < chars.length);
      // encIdx advances once per segment, so the number of segments must not exceed the two slots
      // of the array.
      encodedStrings[encIdx++] = new String(chars).intern();
      // pos now points at the length character of the next segment, if there is one.
      pos = pos + shift;
      if (pos < len) {
        // each following segment is prefixed by its length
        shift = encoded.charAt(pos);
      }
      else {
        break;
      }
    }
  }

  /**
   * Returns the deciphered text for the slot chosen by p1 and msg, deciphering it with a key made
   * from p2 and msg on first use and caching it.
   */
  private static String decodeString(int p1, int p2, int msg) {
    // The slot must land inside the two-entry tables; p1 and msg together select it.
    int slot = (p1 ^ msg ^ 20220) & 65535;
    // Once a slot is cached, later calls return it without using p2, so the key from the first
    // call for that slot decides the text.
    if (decodedStrings[slot] == null) {
      char[] s = encodedStrings[slot].toCharArray();
      int seed;
      // The low byte of the first enciphered character selects a base value between 0 and 255,
      // which is subtracted from both key bytes below.
      switch (s[0] & 255) {
        case 0:
          seed = 9;
          break;
        case 1:
          seed = 218;
          break;
        case 2:
          seed = 7;
          break;
        case 3:
          seed = 230;
          break;
        case 4:
          seed = 155;
          break;
        case 5:
          seed = 30;
          break;
        case 6:
          seed = 105;
          break;
        case 7:
          seed = 131;
          break;
        case 8:
          seed = 171;
          break;
        case 9:
          seed = 214;
          break;
        case 10:
          seed = 185;
          break;
        case 11:
          seed = 242;
          break;
        case 12:
          seed = 243;
          break;
        case 13:
          seed = 94;
          break;
        case 14:
          seed = 77;
          break;
        case 15:
          seed = 162;
          break;
        case 16:
          seed = 208;
          break;
        case 17:
          seed = 63;
          break;
        case 18:
          seed = 151;
          break;
        case 19:
          seed = 73;
          break;
        case 20:
          seed = 21;
          break;
        case 21:
          seed = 88;
          break;
        case 22:
          seed = 62;
          break;
        case 23:
          seed = 159;
          break;
        case 24:
          seed = 135;
          break;
        case 25:
          seed = 79;
          break;
        case 26:
          seed = 188;
          break;
        case 27:
          seed = 125;
          break;
        case 28:
          seed = 179;
          break;
        case 29:
          seed = 223;
          break;
        case 30:
          seed = 17;
          break;
        case 31:
          seed = 27;
          break;
        case 32:
          seed = 163;
          break;
        case 33:
          seed = 194;
          break;
        case 34:
          seed = 247;
          break;
        case 35:
          seed = 224;
          break;
        case 36:
          seed = 114;
          break;
        case 37:
          seed = 215;
          break;
        case 38:
          seed = 6;
          break;
        case 39:
          seed = 93;
          break;
        case 40:
          seed = 202;
          break;
        case 41:
          seed = 107;
          break;
        case 42:
          seed = 13;
          break;
        case 43:
          seed = 34;
          break;
        case 44:
          seed = 65;
          break;
        case 45:
          seed = 229;
          break;
        case 46:
          seed = 4;
          break;
        case 47:
          seed = 80;
          break;
        case 48:
          seed = 46;
          break;
        case 49:
          seed = 110;
          break;
        case 50:
          seed = 78;
          break;
        case 51:
          seed = 175;
          break;
        case 52:
          seed = 253;
          break;
        case 53:
          seed = 205;
          break;
        case 54:
          seed = 138;
          break;
        case 55:
          seed = 43;
          break;
        case 56:
          seed = 249;
          break;
        case 57:
          seed = 226;
          break;
        case 58:
          seed = 91;
          break;
        case 59:
          seed = 199;
          break;
        case 60:
          seed = 182;
          break;
        case 61:
          seed = 5;
          break;
        case 62:
          seed = 117;
          break;
        case 63:
          seed = 61;
          break;
        case 64:
          seed = 160;
          break;
        case 65:
          seed = 154;
          break;
        case 66:
          seed = 23;
          break;
        case 67:
          seed = 11;
          break;
        case 68:
          seed = 68;
          break;
        case 69:
          seed = 100;
          break;
        case 70:
          seed = 176;
          break;
        case 71:
          seed = 170;
          break;
        case 72:
          seed = 85;
          break;
        case 73:
          seed = 75;
          break;
        case 74:
          seed = 76;
          break;
        case 75:
          seed = 232;
          break;
        case 76:
          seed = 140;
          break;
        case 77:
          seed = 0;
          break;
        case 78:
          seed = 31;
          break;
        case 79:
          seed = 98;
          break;
        case 80:
          seed = 157;
          break;
        case 81:
          seed = 97;
          break;
        case 82:
          seed = 101;
          break;
        case 83:
          seed = 40;
          break;
        case 84:
          seed = 178;
          break;
        case 85:
          seed = 240;
          break;
        case 86:
          seed = 184;
          break;
        case 87:
          seed = 173;
          break;
        case 88:
          seed = 248;
          break;
        case 89:
          seed = 58;
          break;
        case 90:
          seed = 191;
          break;
        case 91:
          seed = 133;
          break;
        case 92:
          seed = 130;
          break;
        case 93:
          seed = 87;
          break;
        case 94:
          seed = 60;
          break;
        case 95:
          seed = 123;
          break;
        case 96:
          seed = 54;
          break;
        case 97:
          seed = 143;
          break;
        case 98:
          seed = 193;
          break;
        case 99:
          seed = 158;
          break;
        case 100:
          seed = 42;
          break;
        case 101:
          seed = 48;
          break;
        case 102:
          seed = 64;
          break;
        case 103:
          seed = 168;
          break;
        case 104:
          seed = 74;
          break;
        case 105:
          seed = 150;
          break;
        case 106:
          seed = 15;
          break;
        case 107:
          seed = 108;
          break;
        case 108:
          seed = 118;
          break;
        case 109:
          seed = 55;
          break;
        case 110:
          seed = 145;
          break;
        case 111:
          seed = 213;
          break;
        case 112:
          seed = 38;
          break;
        case 113:
          seed = 254;
          break;
        case 114:
          seed = 233;
          break;
        case 115:
          seed = 45;
          break;
        case 116:
          seed = 144;
          break;
        case 117:
          seed = 72;
          break;
        case 118:
          seed = 252;
          break;
        case 119:
          seed = 209;
          break;
        case 120:
          seed = 217;
          break;
        case 121:
          seed = 50;
          break;
        case 122:
          seed = 121;
          break;
        case 123:
          seed = 82;
          break;
        case 124:
          seed = 200;
          break;
        case 125:
          seed = 66;
          break;
        case 126:
          seed = 124;
          break;
        case 127:
          seed = 19;
          break;
        case 128:
          seed = 8;
          break;
        case 129:
          seed = 161;
          break;
        case 130:
          seed = 239;
          break;
        case 131:
          seed = 12;
          break;
        case 132:
          seed = 197;
          break;
        case 133:
          seed = 227;
          break;
        case 134:
          seed = 164;
          break;
        case 135:
          seed = 104;
          break;
        case 136:
          seed = 22;
          break;
        case 137:
          seed = 222;
          break;
        case 138:
          seed = 228;
          break;
        case 139:
          seed = 70;
          break;
        case 140:
          seed = 183;
          break;
        case 141:
          seed = 92;
          break;
        case 142:
          seed = 132;
          break;
        case 143:
          seed = 106;
          break;
        case 144:
          seed = 47;
          break;
        case 145:
          seed = 129;
          break;
        case 146:
          seed = 120;
          break;
        case 147:
          seed = 52;
          break;
        case 148:
          seed = 238;
          break;
        case 149:
          seed = 86;
          break;
        case 150:
          seed = 167;
          break;
        case 151:
          seed = 146;
          break;
        case 152:
          seed = 96;
          break;
        case 153:
          seed = 109;
          break;
        case 154:
          seed = 126;
          break;
        case 155:
          seed = 180;
          break;
        case 156:
          seed = 189;
          break;
        case 157:
          seed = 244;
          break;
        case 158:
          seed = 35;
          break;
        case 159:
          seed = 234;
          break;
        case 160:
          seed = 166;
          break;
        case 161:
          seed = 251;
          break;
        case 162:
          seed = 142;
          break;
        case 163:
          seed = 196;
          break;
        case 164:
          seed = 36;
          break;
        case 165:
          seed = 71;
          break;
        case 166:
          seed = 137;
          break;
        case 167:
          seed = 25;
          break;
        case 168:
          seed = 148;
          break;
        case 169:
          seed = 20;
          break;
        case 170:
          seed = 219;
          break;
        case 171:
          seed = 181;
          break;
        case 172:
          seed = 198;
          break;
        case 173:
          seed = 211;
          break;
        case 174:
          seed = 57;
          break;
        case 175:
          seed = 201;
          break;
        case 176:
          seed = 99;
          break;
        case 177:
          seed = 16;
          break;
        case 178:
          seed = 186;
          break;
        case 179:
          seed = 41;
          break;
        case 180:
          seed = 122;
          break;
        case 181:
          seed = 141;
          break;
        case 182:
          seed = 216;
          break;
        case 183:
          seed = 177;
          break;
        case 184:
          seed = 169;
          break;
        case 185:
          seed = 245;
          break;
        case 186:
          seed = 165;
          break;
        case 187:
          seed = 83;
          break;
        case 188:
          seed = 67;
          break;
        case 189:
          seed = 69;
          break;
        case 190:
          seed = 241;
          break;
        case 191:
          seed = 127;
          break;
        case 192:
          seed = 14;
          break;
        case 193:
          seed = 255;
          break;
        case 194:
          seed = 235;
          break;
        case 195:
          seed = 231;
          break;
        case 196:
          seed = 210;
          break;
        case 197:
          seed = 250;
          break;
        case 198:
          seed = 134;
          break;
        case 199:
          seed = 206;
          break;
        case 200:
          seed = 90;
          break;
        case 201:
          seed = 84;
          break;
        case 202:
          seed = 246;
          break;
        case 203:
          seed = 119;
          break;
        case 204:
          seed = 51;
          break;
        case 205:
          seed = 37;
          break;
        case 206:
          seed = 24;
          break;
        case 207:
          seed = 111;
          break;
        case 208:
          seed = 18;
          break;
        case 209:
          seed = 115;
          break;
        case 210:
          seed = 195;
          break;
        case 211:
          seed = 225;
          break;
        case 212:
          seed = 128;
          break;
        case 213:
          seed = 204;
          break;
        case 214:
          seed = 3;
          break;
        case 215:
          seed = 59;
          break;
        case 216:
          seed = 26;
          break;
        case 217:
          seed = 174;
          break;
        case 218:
          seed = 192;
          break;
        case 219:
          seed = 113;
          break;
        case 220:
          seed = 28;
          break;
        case 221:
          seed = 153;
          break;
        case 222:
          seed = 207;
          break;
        case 223:
          seed = 139;
          break;
        case 224:
          seed = 190;
          break;
        case 225:
          seed = 116;
          break;
        case 226:
          seed = 81;
          break;
        case 227:
          seed = 221;
          break;
        case 228:
          seed = 53;
          break;
        case 229:
          seed = 112;
          break;
        case 230:
          seed = 33;
          break;
        case 231:
          seed = 56;
          break;
        case 232:
          seed = 95;
          break;
        case 233:
          seed = 102;
          break;
        case 234:
          seed = 237;
          break;
        case 235:
          seed = 136;
          break;
        case 236:
          seed = 147;
          break;
        case 237:
          seed = 10;
          break;
        case 238:
          seed = 32;
          break;
        case 239:
          seed = 103;
          break;
        case 240:
          seed = 149;
          break;
        case 241:
          seed = 89;
          break;
        case 242:
          seed = 187;
          break;
        case 243:
          seed = 156;
          break;
        case 244:
          seed = 236;
          break;
        case 245:
          seed = 49;
          break;
        case 246:
          seed = 203;
          break;
        case 247:
          seed = 212;
          break;
        case 248:
          seed = 2;
          break;
        case 249:
          seed = 220;
          break;
        case 250:
          seed = 39;
          break;
        case 251:
          seed = 44;
          break;
        case 252:
          seed = 1;
          break;
        case 253:
          seed = 172;
          break;
        case 254:
          seed = 29;
          break;
        default:
          seed = 152;
          break;
      }
      // XORing with msg means the same p2 yields different keys for different msg values.
      p2 ^= msg;
      // The low byte of p2 minus the base, wrapped into 0 to 255, seeds the even positions; for a
      // low byte of 10 and a base of 20, x = -10 + 256 = 246.
      int x = (p2 & 255) - seed;
      if (x < 0) x += 256;
      // The second byte of p2 minus the same base, wrapped the same way, seeds the odd positions.
      int entropy = ((p2 & 65535) >>> 8) - seed;
      if (entropy < 0) entropy += 256;
      // The whole array is deciphered in place, including the first character that chose the base.
      int i = 0;
      while (i < s.length) {
        // even and odd positions use separate rolling keys
        if ((i % 2) == 0) {
          s[i] = (char) (s[i] ^ x);
          // The key is rotated right by three bits within 8 bits and mixed with the newly
          // deciphered character, so each output depends on all earlier ones at the same parity.
          x = ((x >>> 3 | x << 5) ^ s[i]) & 255;
        } else {
          s[i] = (char) (s[i] ^ entropy);
          entropy = ((entropy >>> 3 | entropy << 5) ^ s[i]) & 255;
        }
        i = i + 1;
      }
      // Interning makes repeated results of one slot the same String instance.
      decodedStrings[slot] = new String(s).intern();
    }
    return decodedStrings[slot];
  }


}
