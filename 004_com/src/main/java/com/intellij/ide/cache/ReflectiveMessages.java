/*
 * Routes each MessageAccess call either to an access built by a registered message context whose
 * stores belong to the call's event source, or to the default access when the source is null or no
 * context matches. Keys travel as one long or as a char/int/int triple holding its top 16, middle
 * 32 and low 16 bits. Each method XORs the key with its own constant and splits it to steer the
 * context search, while the delegate still receives the caller's own key. Label, tooltip, icon and
 * lookupMessage calls skip the search and go straight to the defaults. Where a result must be
 * non-null, fail throws with a message built from strings that the static initializer prepares and
 * decodeString finishes lazily.
 */
package com.intellij.ide.cache;

import java.util.Iterator;
import java.util.List;

import com.intellij.cache.store.Probe;
import com.intellij.ide.messages.ActionEventSource;
import com.intellij.ide.messages.ConsentStore;
import com.intellij.ide.messages.MessageAccess;
import com.intellij.ide.messages.MessageResult;
import com.intellij.ide.messages.notification.DefaultMessageAccess;
import com.intellij.ide.notification.LocalizedStrings;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Delegates message lookups to the access that belongs to the event source, falling back to the defaults.
 */
class ReflectiveMessages implements MessageAccess {
  /**
   * Fallback access for every lookup that finds no matching context. resolveDefaults returns this
   * exact instance, and findDefaults compares by identity against it, so a retry happens only when
   * this very object came back.
   */
  final DefaultMessageAccess defaultMessages;
  /**
   * Supplies the registry of message contexts that resolveDefaults walks. Each lookup calls
   * holder.registry.getContexts() again rather than keeping an earlier result.
   */
  final MessagesHolder holder;
  /**
   * Set once by the static initializer to the eleven-slot array of chunks. decodeString reads it
   * by index and never writes to it.
   */
  private static final String[] encodedStrings;
  /**
   * Same length as encodedStrings. A null slot means that entry has not been decoded yet, so each
   * entry is decoded on first use and then served from here.
   */
  private static final String[] stringCache;

  static {
      // Eleven slots, matching stringCache. count advances by one for each chunk processed, across
      // both passes.
      String[] strings = new String[11];
      int count = 0;
      String data = "";
      // Total length of the current pass's data. The loop ends a pass once the running index
      // reaches it.
      int dataLength = ""
              .length();
      // Length of the first chunk only. Each later chunk length is read from the data itself, from
      // the char right after the previous chunk.
      char chunkLength = '*';
      // Starts one before the data because the loop pre-increments. The same increment later steps
      // over the length char that ends each chunk.
      int index = -1;
      // Per-pass key, combined with the position-dependent mask below before each XOR.
      int key = 108;
      boolean secondTable = false;
      while (true) {
          index++;
          // Takes exactly chunkLength chars starting at index. The previous step left index just
          // past a length char, or at 0 on the first chunk.
          String chunk = data.substring(index, index + chunkLength);
          char[] chars = chunk.toCharArray();
          int pos = 0;
          do {
              int mask;
              // The mask repeats with period seven by position inside the chunk. With key 108, the
              // first char is XORed with 108 ^ 81 = 61, and so is the eighth, since 7 % 7 is 0.
              switch (pos % 7) {
                  case 0:
                      mask = 81;
                      break;
                  case 1:
                      mask = 15;
                      break;
                  case 2:
                      mask = 123;
                      break;
                  case 3:
                      mask = 32;
                      break;
                  case 4:
                      mask = 56;
                      break;
                  case 5:
                      mask = 114;
                      break;
                  default:
                      mask = 16;
                      break;
              }
              // Key and every mask are below 128, so key ^ mask is too, and only the low seven
              // bits of each char can change.
              chars[pos] = (char) (chars[pos] ^ (key ^ mask));
              pos++;
          } while (pos < chars.length);
          // Interning makes equal results share one String instance.
          strings[count++] = new String(chars).intern();
          // Moves past the chunk. While data remains, the char at the new index is the next
          // chunk's length, and the next index++ skips over it.
          if ((index += chunkLength) < dataLength) {
              chunkLength = data.charAt(index);
              continue;
          }
          // Ends after the second pass. After the first pass, control falls through and re-arms
          // the loop for the second data.
          if (secondTable) {
              break;
          }
          // the second table is read with its own chunk length and key
          data = "";
          dataLength = ""
                  .length();
          // The second pass starts with a chunk length of 20 and, below, key 87. index returns to
          // -1 for the same pre-increment reason as before.
          chunkLength = '\u0014';
          index = -1;
          key = 87;
          secondTable = true;
      }
      // Publishes the chunks. decodeString applies a second, position-keyed XOR on top of them
      // before use.
      encodedStrings = strings;
      // Starts with all slots null, so the first decodeString call for each slot does the
      // decoding.
      stringCache = new String[11];
  }

  /**
   * Keeps both collaborators as given. holder is dereferenced only when a non-null source reaches
   * resolveDefaults.
   */
  ReflectiveMessages(MessagesHolder holder, DefaultMessageAccess defaultMessages) {
    this.holder = holder;
    this.defaultMessages = defaultMessages;
  }

  @Override
  public MessageResult resolveMessage(long key, ActionEventSource source, boolean includeStores, boolean option) {
      // Example: if mixed were 0x0001000000020003, high = 1 (top 16 bits), middle = 2 (bits 16 to
      // 47) and low = 3 (bottom 16 bits). The mixing constant affects only the context search,
      // because key ^ 0L passes the caller's key on unchanged.
      long mixed = key ^ 0x1b1aa9b8a65eL;
      int high = (int) (mixed >>> 48);
      int middle = (int) (mixed << 16 >>> 32);
      int low = (int) (mixed << 48 >>> 48);
      // includeStores goes straight through, so one search runs, over either the consent stores or
      // the primary stores. The findDefaults paths can instead search twice.
      return this.resolveDefaults(source, (char) high, middle, low, includeStores).resolveMessage(key ^ 0L, source, includeStores, option);
  }

  @Override
  public boolean hasMessage(ActionEventSource source, boolean includeStores, long key, boolean option) {
      // Same split as resolveMessage but with its own constant, so the same caller key can steer
      // the search differently per method.
      long mixed = key ^ 0x27265d157ef3L;
      int high = (int) (mixed >>> 48);
      int middle = (int) (mixed << 16 >>> 32);
      int low = (int) (mixed << 48 >>> 48);
      // The delegate gets the caller's original key and flags. Only the choice of access depends
      // on the mixed parts.
      return this.resolveDefaults(source, (char) high, middle, low, includeStores).hasMessage(source, includeStores, key ^ 0L, option);
  }

  @Override
  public void report(ActionEventSource source, long key, boolean includeStores, boolean option) {
      // Mixing and splitting work as in resolveMessage. The caller's key reaches the delegate
      // intact.
      long mixed = key ^ 0x1ef3ae493cccL;
      int high = (int) (mixed >>> 48);
      int middle = (int) (mixed << 16 >>> 32);
      int low = (int) (mixed << 48 >>> 48);
      // No value is returned, so the chosen access's report is the whole effect of this call.
      this.resolveDefaults(source, (char) high, middle, low, includeStores).report(source, key ^ 0L, includeStores, option);
  }

  @Override
  public void reportError(char keyHigh, int keyMiddle, int keyLow, ActionEventSource source) {
      // Rebuilds one long from the triple, the inverse of the split. keyHigh 1, keyMiddle 2 and
      // keyLow 3 give 0x0001000000020003. Shifting keyMiddle left 32 before the unsigned right
      // shift by 16 drops its sign extension, and keyLow << 48 >>> 48 keeps only its low 16 bits.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      // findDefaults first searches without the consent stores and may retry with them. The XOR
      // constant varies only the parts it derives for that search.
      MessageAccess access = this.findDefaults(source, key ^ 0x1b78ab60cc86L);
      // Splits the rebuilt key back into the same three parts. The delegate thus sees the caller's
      // keyHigh and keyMiddle, and the low 16 bits of keyLow.
      access.reportError((char) (int) (key >>> 48), (int) (key << 16 >>> 32), (int) (key << 48 >>> 48), source);
  }

  @Override
  public void accept(ActionEventSource source, long key, MessageVisitor visitor) {
      // The visitor goes to whichever access findDefaults picks. key ^ 0L leaves the caller's key
      // unchanged.
      this.findDefaults(source, key ^ 0x4a154c78d9cfL).accept(source, key ^ 0L, visitor);
  }

  @Override
  public List listMessages(char keyHigh, int keyMiddle, ActionEventSource source, Probe probe, int keyLow) {
      // Same rebuild as reportError. The parameter order here differs, with keyLow last and the
      // probe in between.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      MessageAccess access = this.findDefaults(source, key ^ 0x6b094e15d667L);
      // Returns the chosen access's list as it is, including a null if the delegate returns one.
      return access.listMessages((char) (int) (key >>> 48), (int) (key << 16 >>> 32), source, probe, (int) (key << 48 >>> 48));
  }

  @Override
  public String formatMessage(ActionEventSource source, char keyHigh, int keyMiddle, boolean includeStores, int keyLow) {
      // Rebuild and search as in reportError. includeStores goes only to the delegate, because
      // findDefaults decides on its own whether to search the stores.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      MessageAccess access = this.findDefaults(source, key ^ 0x1d7d71eba8b5L);
      // The delegate receives the caller's parts rebuilt from key, with includeStores passed
      // through.
      return access.formatMessage(source, (char) (int) (key >>> 48), (int) (key << 16 >>> 32), includeStores, (int) (key << 48 >>> 48));
  }

  @Override
  public String getDescription(ActionEventSource source, long key, boolean includeStores) {
      // Single search with includeStores passed through, as in resolveMessage, under a
      // method-specific constant.
      long mixed = key ^ 0x16629eb2976eL;
      int high = (int) (mixed >>> 48);
      int middle = (int) (mixed << 16 >>> 32);
      int low = (int) (mixed << 48 >>> 48);
      return this.resolveDefaults(source, (char) high, middle, low, includeStores).getDescription(source, key ^ 0L, includeStores);
  }

  @Override
  public String getTitle(char keyHigh, ActionEventSource source, boolean includeStores, int keyMiddle, int keyLow) {
      // Combines both styles. It rebuilds the long from the triple, then mixes and splits it to
      // steer the search.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long mixed = key ^ 0x43ebf03728c7L;
      int high = (int) (mixed >>> 48);
      int middle = (int) (mixed << 16 >>> 32);
      int low = (int) (mixed << 48 >>> 48);
      // Uses resolveDefaults directly, so the caller's includeStores alone selects consent stores
      // or primary stores.
      MessageAccess access = this.resolveDefaults(source, (char) high, middle, low, includeStores);
      // Hands the delegate the caller's own parts, recovered from key and not from mixed.
      return access.getTitle((char) (int) (key >>> 48), source, includeStores, (int) (key << 16 >>> 32), (int) (key << 48 >>> 48));
  }

  @Override
  public String getLabel(long key, ActionEventSource source, boolean includeStores) {
      // Label, tooltip and icon never consult the contexts, so their result does not depend on the
      // event source matching any store.
      return this.defaultMessages.getLabel(key ^ 0L, source, includeStores);
  }

  @Override
  public String getTooltip(ActionEventSource source, long key, boolean includeStores) {
      return this.defaultMessages.getTooltip(source, key ^ 0L, includeStores);
  }

  @Override
  public LocalizedStrings getIcon(long key) {
      // Only the key reaches the defaults. No event source is involved, so no context search could
      // apply.
      return this.defaultMessages.getIcon(key ^ 0L);
  }

  @Override
  @NotNull
  public String getText(@Nullable ActionEventSource source, long key) {
      // The try only rethrows IllegalStateException unchanged through unwrap. Other exceptions
      // propagate untouched.
      try {
          String text = this.findDefaults(source, key ^ 0x7047e0f056a1L).getText(source, key ^ 0L);
          // The non-null rule is enforced only for keys at or above zero. With a negative key, a
          // null from the delegate is returned as is.
          if (key >= 0L && text == null) {
              // fail(0) throws an IllegalStateException, which the catch below rethrows unchanged.
              fail(0);
          }

          return text;
      } catch (IllegalStateException e) {
          // unwrap returns the same object. Both the fail error and any IllegalStateException from
          // the delegate leave with their original stack traces.
          throw unwrap(e);
      }
  }

  @Override
  @NotNull
  public String getHint(@Nullable ActionEventSource source, long key) {
      try {
          // Same pattern as getText with its own mixing constant. findDefaults may search twice
          // before settling on the defaults.
          String hint = this.findDefaults(source, key ^ 0x36983d55acb5L).getHint(source, key ^ 0L);
          if (key >= 0L && hint == null) {
              // Code 1 selects a different second format argument in fail than code 0.
              fail(1);
          }

          return hint;
      } catch (IllegalStateException e) {
          throw unwrap(e);
      }
  }

  @Override
  @NotNull
  public String getAlias(@Nullable ActionEventSource source, long key) {
      try {
          // Same pattern again. Only the mixing constant and the failure code differ.
          String alias = this.findDefaults(source, key ^ 0x7fb7b2b690deL).getAlias(source, key ^ 0L);
          if (key >= 0L && alias == null) {
              // Code 2 gives fail's second argument its own entry.
              fail(2);
          }

          return alias;
      } catch (IllegalStateException e) {
          throw unwrap(e);
      }
  }

  @Override
  @NotNull
  public String resolveMessageWithDefault(@Nullable ActionEventSource source, @NotNull String fallback, long key) {
      // state is read once, before any lookup. When it is zero, the fallback is returned without
      // consulting any context.
      int state = MessageContext.getState();

      try {
          String result = fallback;
          if (state != 0) {
              // The fallback null check runs only on the delegating path. fail(3) throws
              // IllegalArgumentException, which the IllegalStateException catch does not
              // intercept.
              if (result == null) {
                  fail(3);
              }

              // The delegate receives the fallback even though the local result is replaced by
              // whatever it returns.
              result = this.findDefaults(source, key ^ 0x6cc9ed7de3a8L).resolveMessageWithDefault(source, fallback, key ^ 0L);
          }

          // The guard here is key > 0, so key zero lets a null through, unlike getText, which
          // checks key >= 0.
          if (key > 0L && result == null) {
              fail(4);
          }

          return result;
      } catch (IllegalStateException e) {
          throw unwrap(e);
      }
  }

  @Override
  @NotNull
  public String lookupMessage(String text, long key) {
      try {
          // Goes straight to the defaults, with no event source and no context search.
          String message = this.defaultMessages.lookupMessage(text, key ^ 0L);
          if (key > 0L && message == null) {
              // Code 5 is the last case in fail's argument switch.
              fail(5);
          }

          return message;
      } catch (IllegalStateException e) {
          throw unwrap(e);
      }
  }

  // Resolves without the consent stores first and retries with them when only the defaults were found.
  private MessageAccess findDefaults(ActionEventSource source, long key) {
      // Derives the triple for resolveDefaults. Both searches below reuse the same parts and
      // differ only in includeStores.
      long mixed = key ^ 0xc74ec44349bL;
      int high = (int) (mixed >>> 48);
      int middle = (int) (mixed << 16 >>> 32);
      int low = (int) (mixed << 48 >>> 48);
      // Read once per call, so both searches are decided under the same state.
      int state = MessageContext.getState();
      MessageAccess access = this.resolveDefaults(source, (char) high, middle, low, false);
      // Only the exact default instance triggers the second search. A context access found without
      // the stores is kept, so a primary-store match wins over a consent-store match.
      if (state != 0 && access == this.defaultMessages) {
          access = this.resolveDefaults(source, (char) high, middle, low, true);
      }

      return access;
  }

  private MessageAccess resolveDefaults(ActionEventSource source, char keyHigh, int keyMiddle, int keyLow, boolean includeStores) {
      // Rebuilds the caller's long, as in reportError, so the per-purpose keys below all derive
      // from one value.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      // Separate keys for the store list, the store source lookup, the created access and the
      // primary store. Each is key XORed with its own constant.
      long storesKey = key ^ 0x2d13453a838dL;
      long sourceKey = key ^ 0x47e3e5e61a0eL;
      long accessKey = key ^ 0x58ec5715b14cL;
      // The access key is split into the triple that createAccess takes, using the same bit layout
      // as elsewhere.
      int accessHigh = (int) (accessKey >>> 48);
      int accessMiddle = (int) (accessKey << 16 >>> 32);
      int accessLow = (int) (accessKey << 48 >>> 48);
      long primaryKey = key ^ 0x6c383e30873fL;
      // With mode zero, the store comparisons below decide the result. With any other mode, the
      // first context is returned when includeStores is set, and otherwise the defaults.
      int mode = MessageContext.getMode();

      try {
          // A null source returns the defaults before the registry is touched.
          if (source == null) {
              return this.defaultMessages;
          }

          // Contexts are tried in the registry's iteration order, and the first match wins. An
          // empty registry yields the defaults.
          Iterator contexts = this.holder.registry.getContexts().iterator();
          nextContext:
          while (true) {
              // flag first means a context remains. Later it is reused for includeStores, for a
              // source match and for mode.
              int flag = contexts.hasNext() ? 1 : 0;
              takeContext:
              while (true) {
                  Object current = null;
                  boolean exhausted;
                  if (flag != 0) {
                      current = contexts.next();
                      exhausted = false;
                  } else {
                      exhausted = true;
                  }

                  checkContext:
                  while (true) {
                      // Reached when contexts run out, or when a branch below ends the search
                      // early.
                      if (exhausted) {
                          current = this.defaultMessages;
                          // keyHigh is a char and never negative, so this test always holds.
                          // Exhaustion therefore returns the default access.
                          if (keyHigh >= '\0') {
                              return (MessageAccess) current;
                          }

                          exhausted = false;
                          continue;
                      }

                      MessageContext context = (MessageContext) current;
                      // From here on, flag carries includeStores until a store comparison
                      // overwrites it.
                      flag = includeStores ? 1 : 0;
                      matchSource:
                      while (true) {
                          settle: {
                              evaluate: {
                                  comparePrimary: {
                                      scanStores: {
                                          // keyHigh < '\0' is never true for a char, so only a
                                          // non-zero mode jumps past the comparisons. flag then
                                          // still holds includeStores.
                                          if (keyHigh < '\0' || mode != 0) {
                                              break comparePrimary;
                                          }

                                          // includeStores false: skip the consent stores and
                                          // compare only this context's primary store.
                                          if (flag == 0) {
                                              break scanStores;
                                          }

                                          // includeStores true: each consent store of the context
                                          // is checked in turn, and the primary store is not.
                                          Iterator stores = context.getStores(storesKey).iterator();
                                          while (true) {
                                              if (stores.hasNext()) {
                                                  ConsentStore store = (ConsentStore) stores.next();
                                                  // Equality is decided by source.equals, so the event
                                                  // source's own equals defines a match.
                                                  flag = source.equals(store.getSource(sourceKey)) ? 1 : 0;
                                                  if (mode != 0) {
                                                      continue takeContext;
                                                  }

                                                  // keyLow comes from a 16-bit split, so it is never
                                                  // negative and this branch is not taken.
                                                  if (keyLow < 0) {
                                                      continue matchSource;
                                                  }

                                                  // The first consent store whose source equals the
                                                  // event source makes this context build the access.
                                                  if (flag != 0) {
                                                      return context.createAccess((char) accessHigh, accessMiddle, accessLow);
                                                  }

                                                  // With mode zero, the scan moves on to the next
                                                  // store of the same context.
                                                  if (mode == 0) {
                                                      continue;
                                                  }
                                              }

                                              // All stores were checked without a match, so flag
                                              // now carries mode.
                                              flag = mode;
                                              // keyMiddle is a full 32-bit value and can be
                                              // negative. With mode zero, flag is zero on
                                              // re-entry, so the outer loop treats the contexts as
                                              // exhausted and returns the defaults without trying
                                              // later contexts.
                                              if (keyMiddle < 0) {
                                                  continue takeContext;
                                              }

                                              if (flag != 0) {
                                                  break;
                                              }

                                              // No store matched and mode is zero. Breaking
                                              // evaluate skips the primary-store comparison, flag
                                              // becomes zero and the search moves to the next
                                              // context.
                                              break evaluate;
                                          }
                                      }

                                      // Primary-store path: flag records whether this context's
                                      // primary store belongs to the event source.
                                      flag = source.equals(context.getPrimaryStore(primaryKey).getSource(sourceKey)) ? 1 : 0;
                                  }

                                  if (keyLow < 0) {
                                      break settle;
                                  }

                                  // A matching primary store, or a non-zero mode with
                                  // includeStores set, returns this context's access.
                                  if (flag != 0) {
                                      return context.createAccess((char) accessHigh, accessMiddle, accessLow);
                                  }
                              }

                              // No match: flag is reloaded with mode. Zero continues with the next
                              // context, and non-zero ends the search with the defaults.
                              flag = mode;
                          }

                          if (flag != 0) {
                              exhausted = true;
                              continue checkContext;
                          }

                          continue nextContext;
                      }
                  }
              }
          }
      } catch (IllegalStateException e) {
          // Same identity rethrow as the public methods, so exceptions from the registry, stores
          // or createAccess keep their origin.
          throw unwrap(e);
      }
  }

  // Throws for a null where a non-null value is required; code 3 is the argument check.
  private static void fail(int code) {
      // Every decodeString call here uses only the low 32 bits of this seed, so the ids and keys
      // alone pick and unmask each entry.
      long seed = 18328278170830L;
      int mode = MessageContext.getMode();
      String format;
      // Code 3 picks one format entry and every other code another, each through decodeString's id
      // arithmetic.
      switch (code) {
          case 3:
              format = decodeString(-1652661630 + -(char) -10966, -1652661630 + -(char) -14976, (int) seed);
              break;
          default:
              format = decodeString(-1652661630 + -(char) -10967, 1652661630 + (char) -26841, (int) seed);
      }

      // With mode zero, the argument array has three slots for code 3 and two for the others.
      // Under another mode, its length is the code itself.
      int size = code;
      if (mode == 0) {
          switch (code) {
              case 3:
                  size = 3;
                  break;
              default:
                  size = 2;
          }
      }

      Object[] args = new Object[size];
      // The first argument depends only on whether the code is 3. It is filled only when mode is
      // zero.
      if (mode == 0) {
          switch (code) {
              case 3:
                  args[0] = decodeString(-1652661630 + -(char) -10968, 1652661630 + (char) -14292, (int) seed);
                  break;
              default:
                  args[0] = decodeString(-1652661630 + -(char) -10969, -1652661630 - 27618, (int) seed);
          }
      }

      // Chooses args[1] by code: 0 takes the default branch, and codes 1 to 5 each have their own
      // case. With mode zero each case breaks; under another mode the cases fall through, so the
      // case-5 string is the last one written.
      switch (code) {
          default:
              args[1] = decodeString(-1652661630 + -(char) -10971, 1652661630 + (char) -8490, (int) seed);
              if (mode == 0) {
                  break;
              }
          case 1:
              args[1] = decodeString(-1652661630 + -(char) -10970, -1652661630 + -(char) -18530, (int) seed);
              if (mode == 0) {
                  break;
              }
          case 2:
              args[1] = decodeString(-1652661630 + -(char) -10973, 1652661630 + (char) -26470, (int) seed);
              if (mode == 0) {
                  break;
              }
          case 3:
              args[1] = decodeString(-1652661630 + -(char) -10972, -1652661630 + -(char) -28922, (int) seed);
              if (mode == 0) {
                  break;
              }
          case 4:
              args[1] = decodeString(-1652661630 + -(char) -10959, 1652661630 + (char) -19110, (int) seed);
              if (mode == 0) {
                  break;
              }
          case 5:
              args[1] = decodeString(-1652661630 + -(char) -10958, 1652661630 + (char) -32334, (int) seed);
      }

      // Only the code-3 array, or an array built under a non-zero mode, has a third slot to fill.
      if (code == 3 || mode != 0) {
          args[2] = decodeString(-1652661630 + -(char) -10961, 1652661630 + 25290, (int) seed);
      }

      // String.format ignores any arguments beyond those the format uses, so the two array sizes
      // can share one call.
      String message = String.format(format, args);
      RuntimeException error;
      // Code 3 reports a bad argument with IllegalArgumentException. The other codes report a null
      // result with IllegalStateException, which the callers' catch blocks rethrow unchanged.
      switch (code) {
          case 3:
              error = new IllegalArgumentException(message);
              break;
          default:
              error = new IllegalStateException(message);
      }

      throw error;
   }

   /**
    * Returns its argument as is, so a throw of unwrap(e) rethrows the original exception with its
    * stack trace intact.
    */
   private static IllegalStateException unwrap(IllegalStateException e) {
      return e;
   }

   // Decodes an entry of the string table once and caches it.
   private static String decodeString(int id, int key, int seed) {
      // Only the low 16 bits of id ^ seed ^ 0xfffff197 form the index. A value outside the eleven
      // slots would throw ArrayIndexOutOfBoundsException.
      int index = (id ^ seed ^ 0xfffff197) & 0xffff;
      // Decoding happens once per slot. Later calls return the cached instance, whatever key they
      // pass.
      if (stringCache[index] == null) {
         char[] chars = encodedStrings[index].toCharArray();
         int shift;
         // The low byte of the first encoded char selects a shift from this fixed 256-way switch.
         // Cases cover 0 to 254, and the default covers 255.
         switch (chars[0] & 0xff) {
            case 0:
               shift = 155;
               break;
            case 1:
               shift = 32;
               break;
            case 2:
               shift = 169;
               break;
            case 3:
               shift = 125;
               break;
            case 4:
               shift = 37;
               break;
            case 5:
               shift = 212;
               break;
            case 6:
               shift = 248;
               break;
            case 7:
               shift = 129;
               break;
            case 8:
               shift = 42;
               break;
            case 9:
               shift = 21;
               break;
            case 10:
               shift = 64;
               break;
            case 11:
               shift = 231;
               break;
            case 12:
               shift = 26;
               break;
            case 13:
               shift = 39;
               break;
            case 14:
               shift = 235;
               break;
            case 15:
               shift = 100;
               break;
            case 16:
               shift = 4;
               break;
            case 17:
               shift = 104;
               break;
            case 18:
               shift = 161;
               break;
            case 19:
               shift = 196;
               break;
            case 20:
               shift = 180;
               break;
            case 21:
               shift = 95;
               break;
            case 22:
               shift = 193;
               break;
            case 23:
               shift = 9;
               break;
            case 24:
               shift = 237;
               break;
            case 25:
               shift = 228;
               break;
            case 26:
               shift = 43;
               break;
            case 27:
               shift = 90;
               break;
            case 28:
               shift = 214;
               break;
            case 29:
               shift = 120;
               break;
            case 30:
               shift = 166;
               break;
            case 31:
               shift = 135;
               break;
            case 32:
               shift = 208;
               break;
            case 33:
               shift = 10;
               break;
            case 34:
               shift = 19;
               break;
            case 35:
               shift = 162;
               break;
            case 36:
               shift = 152;
               break;
            case 37:
               shift = 182;
               break;
            case 38:
               shift = 6;
               break;
            case 39:
               shift = 38;
               break;
            case 40:
               shift = 29;
               break;
            case 41:
               shift = 176;
               break;
            case 42:
               shift = 227;
               break;
            case 43:
               shift = 229;
               break;
            case 44:
               shift = 3;
               break;
            case 45:
               shift = 28;
               break;
            case 46:
               shift = 140;
               break;
            case 47:
               shift = 186;
               break;
            case 48:
               shift = 164;
               break;
            case 49:
               shift = 54;
               break;
            case 50:
               shift = 27;
               break;
            case 51:
               shift = 179;
               break;
            case 52:
               shift = 45;
               break;
            case 53:
               shift = 46;
               break;
            case 54:
               shift = 195;
               break;
            case 55:
               shift = 221;
               break;
            case 56:
               shift = 69;
               break;
            case 57:
               shift = 170;
               break;
            case 58:
               shift = 232;
               break;
            case 59:
               shift = 173;
               break;
            case 60:
               shift = 225;
               break;
            case 61:
               shift = 168;
               break;
            case 62:
               shift = 113;
               break;
            case 63:
               shift = 142;
               break;
            case 64:
               shift = 88;
               break;
            case 65:
               shift = 158;
               break;
            case 66:
               shift = 148;
               break;
            case 67:
               shift = 201;
               break;
            case 68:
               shift = 209;
               break;
            case 69:
               shift = 101;
               break;
            case 70:
               shift = 220;
               break;
            case 71:
               shift = 71;
               break;
            case 72:
               shift = 222;
               break;
            case 73:
               shift = 36;
               break;
            case 74:
               shift = 81;
               break;
            case 75:
               shift = 246;
               break;
            case 76:
               shift = 121;
               break;
            case 77:
               shift = 77;
               break;
            case 78:
               shift = 93;
               break;
            case 79:
               shift = 2;
               break;
            case 80:
               shift = 114;
               break;
            case 81:
               shift = 130;
               break;
            case 82:
               shift = 224;
               break;
            case 83:
               shift = 254;
               break;
            case 84:
               shift = 124;
               break;
            case 85:
               shift = 61;
               break;
            case 86:
               shift = 200;
               break;
            case 87:
               shift = 74;
               break;
            case 88:
               shift = 11;
               break;
            case 89:
               shift = 73;
               break;
            case 90:
               shift = 16;
               break;
            case 91:
               shift = 178;
               break;
            case 92:
               shift = 49;
               break;
            case 93:
               shift = 96;
               break;
            case 94:
               shift = 51;
               break;
            case 95:
               shift = 191;
               break;
            case 96:
               shift = 181;
               break;
            case 97:
               shift = 57;
               break;
            case 98:
               shift = 184;
               break;
            case 99:
               shift = 60;
               break;
            case 100:
               shift = 156;
               break;
            case 101:
               shift = 133;
               break;
            case 102:
               shift = 33;
               break;
            case 103:
               shift = 116;
               break;
            case 104:
               shift = 174;
               break;
            case 105:
               shift = 24;
               break;
            case 106:
               shift = 115;
               break;
            case 107:
               shift = 35;
               break;
            case 108:
               shift = 98;
               break;
            case 109:
               shift = 240;
               break;
            case 110:
               shift = 207;
               break;
            case 111:
               shift = 203;
               break;
            case 112:
               shift = 13;
               break;
            case 113:
               shift = 68;
               break;
            case 114:
               shift = 163;
               break;
            case 115:
               shift = 97;
               break;
            case 116:
               shift = 59;
               break;
            case 117:
               shift = 172;
               break;
            case 118:
               shift = 185;
               break;
            case 119:
               shift = 126;
               break;
            case 120:
               shift = 206;
               break;
            case 121:
               shift = 41;
               break;
            case 122:
               shift = 87;
               break;
            case 123:
               shift = 250;
               break;
            case 124:
               shift = 213;
               break;
            case 125:
               shift = 31;
               break;
            case 126:
               shift = 62;
               break;
            case 127:
               shift = 150;
               break;
            case 128:
               shift = 1;
               break;
            case 129:
               shift = 127;
               break;
            case 130:
               shift = 211;
               break;
            case 131:
               shift = 157;
               break;
            case 132:
               shift = 89;
               break;
            case 133:
               shift = 109;
               break;
            case 134:
               shift = 192;
               break;
            case 135:
               shift = 63;
               break;
            case 136:
               shift = 86;
               break;
            case 137:
               shift = 15;
               break;
            case 138:
               shift = 118;
               break;
            case 139:
               shift = 249;
               break;
            case 140:
               shift = 147;
               break;
            case 141:
               shift = 78;
               break;
            case 142:
               shift = 154;
               break;
            case 143:
               shift = 40;
               break;
            case 144:
               shift = 218;
               break;
            case 145:
               shift = 65;
               break;
            case 146:
               shift = 50;
               break;
            case 147:
               shift = 117;
               break;
            case 148:
               shift = 194;
               break;
            case 149:
               shift = 187;
               break;
            case 150:
               shift = 243;
               break;
            case 151:
               shift = 48;
               break;
            case 152:
               shift = 52;
               break;
            case 153:
               shift = 55;
               break;
            case 154:
               shift = 0;
               break;
            case 155:
               shift = 119;
               break;
            case 156:
               shift = 219;
               break;
            case 157:
               shift = 132;
               break;
            case 158:
               shift = 110;
               break;
            case 159:
               shift = 199;
               break;
            case 160:
               shift = 44;
               break;
            case 161:
               shift = 18;
               break;
            case 162:
               shift = 244;
               break;
            case 163:
               shift = 58;
               break;
            case 164:
               shift = 160;
               break;
            case 165:
               shift = 128;
               break;
            case 166:
               shift = 171;
               break;
            case 167:
               shift = 236;
               break;
            case 168:
               shift = 17;
               break;
            case 169:
               shift = 107;
               break;
            case 170:
               shift = 175;
               break;
            case 171:
               shift = 145;
               break;
            case 172:
               shift = 188;
               break;
            case 173:
               shift = 123;
               break;
            case 174:
               shift = 177;
               break;
            case 175:
               shift = 85;
               break;
            case 176:
               shift = 134;
               break;
            case 177:
               shift = 22;
               break;
            case 178:
               shift = 226;
               break;
            case 179:
               shift = 102;
               break;
            case 180:
               shift = 7;
               break;
            case 181:
               shift = 198;
               break;
            case 182:
               shift = 159;
               break;
            case 183:
               shift = 108;
               break;
            case 184:
               shift = 242;
               break;
            case 185:
               shift = 103;
               break;
            case 186:
               shift = 215;
               break;
            case 187:
               shift = 252;
               break;
            case 188:
               shift = 146;
               break;
            case 189:
               shift = 106;
               break;
            case 190:
               shift = 205;
               break;
            case 191:
               shift = 66;
               break;
            case 192:
               shift = 251;
               break;
            case 193:
               shift = 47;
               break;
            case 194:
               shift = 111;
               break;
            case 195:
               shift = 143;
               break;
            case 196:
               shift = 255;
               break;
            case 197:
               shift = 34;
               break;
            case 198:
               shift = 149;
               break;
            case 199:
               shift = 141;
               break;
            case 200:
               shift = 122;
               break;
            case 201:
               shift = 84;
               break;
            case 202:
               shift = 12;
               break;
            case 203:
               shift = 136;
               break;
            case 204:
               shift = 239;
               break;
            case 205:
               shift = 92;
               break;
            case 206:
               shift = 204;
               break;
            case 207:
               shift = 56;
               break;
            case 208:
               shift = 197;
               break;
            case 209:
               shift = 253;
               break;
            case 210:
               shift = 131;
               break;
            case 211:
               shift = 190;
               break;
            case 212:
               shift = 223;
               break;
            case 213:
               shift = 167;
               break;
            case 214:
               shift = 105;
               break;
            case 215:
               shift = 189;
               break;
            case 216:
               shift = 202;
               break;
            case 217:
               shift = 99;
               break;
            case 218:
               shift = 137;
               break;
            case 219:
               shift = 217;
               break;
            case 220:
               shift = 67;
               break;
            case 221:
               shift = 153;
               break;
            case 222:
               shift = 151;
               break;
            case 223:
               shift = 91;
               break;
            case 224:
               shift = 241;
               break;
            case 225:
               shift = 234;
               break;
            case 226:
               shift = 245;
               break;
            case 227:
               shift = 76;
               break;
            case 228:
               shift = 138;
               break;
            case 229:
               shift = 5;
               break;
            case 230:
               shift = 82;
               break;
            case 231:
               shift = 144;
               break;
            case 232:
               shift = 80;
               break;
            case 233:
               shift = 72;
               break;
            case 234:
               shift = 83;
               break;
            case 235:
               shift = 230;
               break;
            case 236:
               shift = 94;
               break;
            case 237:
               shift = 75;
               break;
            case 238:
               shift = 112;
               break;
            case 239:
               shift = 14;
               break;
            case 240:
               shift = 53;
               break;
            case 241:
               shift = 165;
               break;
            case 242:
               shift = 20;
               break;
            case 243:
               shift = 23;
               break;
            case 244:
               shift = 79;
               break;
            case 245:
               shift = 30;
               break;
            case 246:
               shift = 210;
               break;
            case 247:
               shift = 216;
               break;
            case 248:
               shift = 70;
               break;
            case 249:
               shift = 238;
               break;
            case 250:
               shift = 183;
               break;
            case 251:
               shift = 139;
               break;
            case 252:
               shift = 8;
               break;
            case 253:
               shift = 25;
               break;
            case 254:
               shift = 247;
               break;
            default:
               shift = 233;
               break;
         }

         // Both running keys come from key ^ seed, each minus shift and wrapped into 0 to 255.
         // Example: a low byte of 16 with shift 155 gives 16 - 155 = -139, and adding 256 makes
         // 117.
         int mixed = key ^ seed;
         int evenKey = (mixed & 0xff) - shift;
         if (evenKey < 0) {
            evenKey += 256;
         }

         // Same wrap for the second byte of mixed, which seeds the key for odd positions.
         int oddKey = ((mixed & 0xffff) >>> 8) - shift;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Even and odd positions use separate keys. Each output depends on all earlier chars of
         // the same parity, so decoding must start at position zero.
         for (int pos = 0; pos < chars.length; pos++) {
            if (pos % 2 == 0) {
               chars[pos] = (char) (chars[pos] ^ evenKey);
               // Rotates the key right by three within a byte, then mixes in the decoded char. For
               // example, evenKey 1 becomes 32 before the XOR, and & 0xff drops the bits that << 5
               // moves above the byte.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
            } else {
               chars[pos] = (char) (chars[pos] ^ oddKey);
               // Same update for odd positions, independent of the even chain.
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
            }
         }

         // Interning makes the cached string the canonical instance, so repeated failures share
         // it.
         stringCache[index] = new String(chars).intern();
      }

      // Returns the cached entry whether it was decoded just now or on an earlier call.
      return stringCache[index];
   }
}
