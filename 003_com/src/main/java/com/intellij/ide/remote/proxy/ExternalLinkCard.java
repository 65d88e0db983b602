/*
 * Sets up link presentations carrying an external-link arrow icon and refreshes this instance's
 * state through a remote request. The constructor passes a key-derived value to BaseLinkPanel,
 * builds a RemoteCallProxy, stores it through a field resolved by Reflect, and then runs a setup
 * method reached through Reflect with three key parts. Most calls into other code go through
 * Reflect lookups keyed by a numeric id and a long key. A 64-bit key travels as a (char, int,
 * char) triple and is rebuilt by shifts. Text comes from a table filled by the static initializer
 * and decoded lazily by decode. reload finishes its checks and property writes before it issues
 * the request, and it holds the dispatcher's monitor while it attaches a callback that writes a
 * result or error property back onto this instance.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.icons.AllIcons;
import com.intellij.ide.reporting.ActionContext;
import com.intellij.ide.reporting.ComponentHost;
import com.intellij.ide.consent.ConsentController;
import com.intellij.ide.dialogs.Context;
import com.intellij.ide.dialogs.Dispatcher;
import com.intellij.ide.reporting.dialogs.ExternalLinks;
import com.intellij.ide.dialogs.RemoteCallProxy;
import com.intellij.license.remote.RemoteResult;
import com.jetbrains.codeWithMe.model.Reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class ExternalLinkCard extends BaseLinkPanel implements ComponentTarget {
  private final @NotNull Executor executor;
  private @NotNull RemoteCallProxy state;
  /**
   * Filled once by the static initializer with 13 interned, still-encoded entries; decode reads
   * entries from here by index and never writes to it.
   */
  private static final String[] encoded;
  /**
   * Cache of decoded text, parallel to encoded and of the same length 13; a slot stays null until
   * decode first fills it, after which the cached string is returned.
   */
  private static final String[] strings;

  // Decrypts the packed string table used by decode().
  static {
    // Thirteen slots, matching the size of the strings cache, so any index decode computes must
    // fall in 0 to 12.
    String[] decoded = new String[13];
    int count = 0;
    // data holds the packed chunks and dataLength bounds the walk. chunkLength starts at 25 for
    // the first chunk, offset starts at -1 so the increment at the loop top lands on 0, and
    // chunkKey is the per-block key that changes for the second block.
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0019';
    int offset = -1;
    int chunkKey = 93;
    boolean secondBlock = false;
    while (true) {
      offset++;
      // Each chunk is copied out as its own char array, so it can be rewritten in place without
      // touching data.
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int position = 0;
      do {
        int mask;
        // The mask cycles with period 7 over the position within the chunk, so positions 0, 7 and
        // 14 share one mask, positions 1, 8 and 15 the next, and so on.
        switch (position % 7) {
          case 0:
            mask = 71;
            break;
          case 1:
            mask = 105;
            break;
          case 2:
            mask = 66;
            break;
          case 3:
            mask = 121;
            break;
          case 4:
            mask = 86;
            break;
          case 5:
            mask = 78;
            break;
          default:
            mask = 74;
            break;
        }
        // Each char is XORed with chunkKey combined with the mask; for example at position 9 the
        // case is 9 % 7 = 2, giving mask 66, and with chunkKey 93 the char is XORed with 93 ^ 66 =
        // 31.
        chars[position] = (char) (chars[position] ^ (chunkKey ^ mask));
        position++;
      } while (position < chars.length);
      // Interning lets equal values share one instance; count keeps advancing across both blocks,
      // so the second block's entries follow the first block's in the table.
      decoded[count++] = new String(chars).intern();
      // Chunks are laid out as a chunk followed by one char holding the next chunk's length. After
      // skipping the current chunk, offset sits on that length char, and the increment at the loop
      // top steps over it before the next substring.
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      // The flag ends the loop after the second pass; without it the reset below would run again
      // and the loop would not terminate.
      if (secondBlock) {
        break;
      }
      // Resets the walk for the second block: new data, chunk length 25 again, offset back to -1
      // and chunkKey 73 instead of 93, so the same mask cycle yields different XOR values.
      data = "";
      dataLength = "".length();
      chunkLength = '\u0019';
      offset = -1;
      chunkKey = 73;
      secondBlock = true;
    }
    // encoded receives the filled table, while strings starts as 13 nulls so that decode fills
    // each slot on first request.
    encoded = decoded;
    strings = new String[13];
  }

  public ExternalLinkCard(
    @NotNull ActionContext actionContext,
    @NotNull ComponentHost componentHost,
    @NotNull Dispatcher dispatcher,
    @NotNull ConsentController consentController,
    @NotNull Executor executor,
    @NotNull long key,
    @NotNull Context context
  ) {
    // The superclass gets its own value derived by XOR, never key itself; the proxy and setup keys
    // below come from the same key through different XOR constants.
    super(actionContext, componentHost, dispatcher, key ^ 0x47b46992af6fL, consentController, context);
    long proxyKey = key ^ 0x2f02771daed3L;
    // Splits the 64-bit value into the top 16 bits, the middle 32 bits (positions 16 to 47) and
    // the bottom 16 bits; 0x000123456789ABCD gives 0x0001, 0x23456789 and 0xABCD. The two 16-bit
    // parts fit a char exactly, which is why they are cast to char below.
    int proxyHigh = (int) (proxyKey >>> 48);
    int proxyMiddle = (int) (proxyKey << 16 >>> 32);
    int proxyLow = (int) (proxyKey << 48 >>> 48);
    long setupKey = key ^ 0xc624a266e59L;
    // Same 16/32/16 split for the setup key; the parts are passed on below as (char, int, char),
    // the parameter shape setupLinkRow takes and reassembles.
    int setupHigh = (int) (setupKey >>> 48);
    int setupMiddle = (int) (setupKey << 16 >>> 32);
    int setupLow = (int) (setupKey << 48 >>> 48);
    try {
      this.executor = executor;
      // The proxy receives the proxy key parts interleaved with the collaborators, in the order
      // high, middle, consent controller, dispatcher, low, host, rather than as one long.
      RemoteCallProxy proxy = new RemoteCallProxy((char) proxyHigh, proxyMiddle, consentController, dispatcher,
        (char) proxyLow, componentHost);
      // Reflect.field resolves a field from an id and the key, and the new proxy is written into
      // it on this instance through the reflective set call.
      Reflect.field(-6756551845835496523L, key).set(this, proxy);
      // Packs the setup key parts in the same high, middle, low order that the receiving method
      // uses to rebuild the long.
      Object[] args = Reflect.args((char) setupHigh, setupMiddle, (char) setupLow);
      Method method = Reflect.method(-6756978661482450742L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Any Throwable, checked or not, leaves the constructor unchanged through sneakyThrow, so
      // callers see the original exception type even though the constructor declares none.
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Writes four properties on this instance through one reflective setter and builds up to three
   * ActionPresentation values from the host's external links; a flag and a static check decide
   * whether the third is added.
   */
  private void setupLinkRow(char keyHigh, int keyMiddle, char keyLow) {
    try {
      // Rebuilds the 64-bit key: the char fills bits 48 to 63, the int shifted left 32 then right
      // 16 fills bits 16 to 47 with its sign extension cleared, and the char masked by the shift
      // pair fills bits 0 to 15. So 0x0001, 0x23456789 and 0xABCD rebuild 0x000123456789ABCD.
      long clazz = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      // Each per-purpose key is clazz XORed with its own constant. The message and presentation
      // keys are split again into 16/32/16 parts because the calls that take them expect separate
      // char and int arguments.
      long component = clazz ^ 0x1bc397520b77L;
      long enabled = clazz ^ 0x796614ab0b53L;
      long experimental = clazz ^ 0x1a24372f4a16L;
      int messageHigh = (int) (experimental >>> 48);
      int messageMiddle = (int) (experimental << 16 >>> 32);
      int messageLow = (int) (experimental << 48 >>> 48);
      long nightly = clazz ^ 0x42bf29c96e23L;
      int presentationHigh = (int) (nightly >>> 48);
      int presentationMiddle = (int) (nightly << 16 >>> 32);
      int presentationLow = (int) (nightly << 48 >>> 48);
      long enabled2 = clazz ^ 0x1b7b9ecbf1f9L;
      // Read once here and carried in hasAlias, so the later branch depends on the flag's value at
      // the start of this method.
      boolean experimental2 = Flags.primary();
      // The first write sets a property taken from a static field to false for component. The
      // method with this id is the setter used for every later (property, component, value) write
      // in this method as well.
      Object[] args = Reflect.args(Reflect.field(-3719682339695164068L, clazz).get(null), component,
        Boolean.valueOf(false));
      Method method = Reflect.method(-3538840251913514141L, clazz);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The host is read from a field of this and asked for a links object with the enabled key,
      // and that result goes through a static call before the mapping step. The same chain runs
      // again later for the secondary link.
      Object host = Reflect.field(-3605749397547883653L, clazz).get(this);
      Object[] args2 = Reflect.args(enabled);
      Method method2 = Reflect.method(-3717886134538705368L, clazz);
      Object links;
      try {
        links = method2.invoke(host, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = Reflect.args(links);
      Method method3 = Reflect.method(-3594333186856636479L, clazz);
      Object optionalLinks;
      try {
        optionalLinks = method3.invoke(null, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Maps the links with ExternalLinks::getPrimaryLink, then a further call taking a string
      // argument yields the text that is cast to String and shared by the first two presentations.
      Object[] args4 = Reflect.args((Function<ExternalLinks, String>) ExternalLinks::getPrimaryLink);
      Method method4 = Reflect.method(-3594366538659868146L, clazz);
      Object primaryLink;
      try {
        primaryLink = method4.invoke(optionalLinks, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args5 = Reflect.args("");
      Method method5 = Reflect.method(-3707947805159661501L, clazz);
      Object externalLinkSignal;
      try {
        externalLinkSignal = method5.invoke(primaryLink, args5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String linkText = (String) externalLinkSignal;
      Object linkProperty = Reflect.field(-3719454145452211852L, clazz).get(null);
      // The label comes from a static call given the message key parts, a string from decode and
      // an empty argument array. The decode arguments fold to constants and are combined with the
      // low 32 bits of clazz, so the table slot depends on clazz.
      Object[] args6 = Reflect.args((char) messageHigh, messageMiddle,
        decode(-1857786180 + -(char) -1991, -1857917250 - -(char) -22247, (int) clazz), (char) messageLow,
        new Object[0]);
      Method method6 = Reflect.method(-3537624402224586274L, clazz);
      String linkLabel;
      try {
        linkLabel = (String) method6.invoke(null, args6);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The first row pairs this label with the primary link text and the external-link arrow
      // icon, and the setter stores it for component under linkProperty.
      Object[] args7 = Reflect.args(linkProperty, component,
        new ActionPresentation((char) presentationHigh, linkLabel, presentationMiddle, (char) presentationLow,
          AllIcons.Ide.External_link_arrow, linkText));
      Method method7 = Reflect.method(-3538840251913514141L, clazz);
      try {
        method7.invoke(this, args7);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean hasAlias = experimental2;
      // The second row reuses linkText from the primary link, so it differs from the first only in
      // its property and its label.
      Object secondLinkProperty = Reflect.field(-3719517297003630683L, clazz).get(null);
      Object[] args8 = Reflect.args((char) messageHigh, messageMiddle,
        decode(-1857786180 + -(char) -1990, -1857917250 - -(char) -2835, (int) clazz), (char) messageLow,
        new Object[0]);
      Method method8 = Reflect.method(-3537624402224586274L, clazz);
      String secondLinkLabel;
      try {
        secondLinkLabel = (String) method8.invoke(null, args8);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args9 = Reflect.args(secondLinkProperty, component,
        new ActionPresentation((char) presentationHigh, secondLinkLabel, presentationMiddle, (char) presentationLow,
          AllIcons.Ide.External_link_arrow, linkText));
      Method method9 = Reflect.method(-3538840251913514141L, clazz);
      try {
        method9.invoke(this, args9);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // These two writes run before the optional third row: one property is set to false and
      // another to null. The null-valued property is the one the third row later fills, so an
      // early return leaves it null.
      Object[] args10 = Reflect.args(Reflect.field(-3719324412987588412L, clazz).get(null), component,
        Boolean.valueOf(false));
      Method method10 = Reflect.method(-3538840251913514141L, clazz);
      try {
        method10.invoke(this, args10);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args11 = Reflect.args(Reflect.field(-3719396151428314564L, clazz).get(null), component, null);
      Method method11 = Reflect.method(-3538840251913514141L, clazz);
      try {
        method11.invoke(this, args11);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A char is unsigned, so keyHigh < '\0' never holds and keyHigh >= '\0' always does. This
      // block therefore runs exactly when the flag read earlier is false, and a static check with
      // the enabled2 key then decides again.
      if (keyHigh < '\0' || !hasAlias) {
        if (keyHigh >= '\0') {
          Object[] args12 = Reflect.args(enabled2);
          Method method12 = Reflect.method(-3602674965607847576L, clazz);
          try {
            hasAlias = (Boolean) method12.invoke(null, args12);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // When that check also fails, the method returns here with the earlier false and null
        // writes still in place and no third row.
        if (!hasAlias) {
          return;
        }
        // When the check passes, the property written as false above is changed to true before the
        // third row is built; on the path where the flag was already true, it stays false.
        Object[] args13 = Reflect.args(Reflect.field(-3719324412987588412L, clazz).get(null), component,
          Boolean.valueOf(true));
        Method method13 = Reflect.method(-3538840251913514141L, clazz);
        try {
          method13.invoke(this, args13);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The third row targets the property written as null above and uses the secondary link
      // instead of the primary one.
      Object thirdLinkProperty = Reflect.field(-3719396151428314564L, clazz).get(null);
      Object[] args14 = Reflect.args((char) messageHigh, messageMiddle,
        decode(-1857786180 + -(char) -1989, 1857917250 - (char) -15447, (int) clazz), (char) messageLow,
        new Object[0]);
      Method method14 = Reflect.method(-3537624402224586274L, clazz);
      String thirdLinkLabel;
      try {
        thirdLinkLabel = (String) method14.invoke(null, args14);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      char presentationFirst = (char) presentationHigh;
      char presentationLast = (char) presentationLow;
      Icon icon = AllIcons.Ide.External_link_arrow;
      // The host links chain is run again rather than reusing links, so the secondary link comes
      // from a fresh call on the host at this point.
      Object host2 = Reflect.field(-3605749397547883653L, clazz).get(this);
      Object[] args15 = Reflect.args(enabled);
      Method method15 = Reflect.method(-3717886134538705368L, clazz);
      Object links2;
      try {
        links2 = method15.invoke(host2, args15);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args16 = Reflect.args(links2);
      Method method16 = Reflect.method(-3594333186856636479L, clazz);
      Object optionalLinks2;
      try {
        optionalLinks2 = method16.invoke(null, args16);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Same chain as for the primary link, mapped with ExternalLinks::getSecondaryLink; its text,
      // cast to String, becomes the third presentation's link.
      Object[] args17 = Reflect.args((Function<ExternalLinks, String>) ExternalLinks::getSecondaryLink);
      Method method17 = Reflect.method(-3594366538659868146L, clazz);
      Object secondaryLink;
      try {
        secondaryLink = method17.invoke(optionalLinks2, args17);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args18 = Reflect.args("");
      Method method18 = Reflect.method(-3707947805159661501L, clazz);
      Object secondaryText;
      try {
        secondaryText = method18.invoke(secondaryLink, args18);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Built from the same presentation key parts and icon as the first two rows, with the third
      // label and the secondary text.
      Object[] args19 = Reflect.args(thirdLinkProperty, component,
        new ActionPresentation(presentationFirst, thirdLinkLabel, presentationMiddle, presentationLast, icon,
          (String) secondaryText));
      Method method19 = Reflect.method(-3538840251913514141L, clazz);
      try {
        method19.invoke(this, args19);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Refreshes state in a fixed order: two checks on this, a static update, a property write and
   * then, under the dispatcher's monitor, a request whose completion callback writes its outcome
   * back onto this instance.
   */
  @Override
  public void reload() {
    try {
      // A fixed key from which each per-step key is derived by XOR, so the lookups below use this
      // constant rather than a constructor argument.
      long key = 71485700263597L;
      long checkKey = key ^ 0x149b6d6fa431L;
      long updateKey = key ^ 0x6ddb98b78287L;
      long propertyKey = key ^ 0x3a1ff62b8a5eL;
      long requestKey = key ^ 0x40bf0a6cca81L;
      List consentNotifications;
      // The check method on this takes the check key and a static field value and returns a
      // Boolean; that result picks which static call supplies the list sent with the request.
      Object[] args = Reflect.args(checkKey, Reflect.field(5568746306049180789L, key).get(null));
      Method method = Reflect.method(5701573394692903958L, key);
      Object available;
      try {
        available = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // On true the list comes from a static call given a decoded string, otherwise from a static
      // call with no arguments; either way consentNotifications is assigned before the request
      // uses it.
      if ((Boolean) available) {
        Object[] args2 = Reflect.args(decode(-264630330 - -(char) -6173, -264630330 - -32720, (int) key));
        Method method2 = Reflect.method(5705051724575255586L, key);
        try {
          consentNotifications = (List) method2.invoke(null, args2);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] args2 = Reflect.emptyArgs();
        Method method2 = Reflect.method(5701921940848264112L, key);
        try {
          consentNotifications = (List) method2.invoke(null, args2);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The same check method runs again with a different static field, and its Boolean is passed
      // directly to a static update call together with the update key.
      Object[] args3 = Reflect.args(checkKey, Reflect.field(5569668486224298477L, key).get(null));
      Method method3 = Reflect.method(5701573394692903958L, key);
      Object enabledResult;
      try {
        enabledResult = method3.invoke(this, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = Reflect.args(updateKey, (Boolean) enabledResult);
      Method method4 = Reflect.method(5707080587004755540L, key);
      try {
        method4.invoke(null, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The value for this write comes from a static no-argument call made just before it, so it
      // is computed fresh on every reload.
      Object property = Reflect.field(5538818340726839843L, key).get(null);
      Object[] args5 = Reflect.emptyArgs();
      Method method5 = Reflect.method(5536068882226330741L, key);
      Object propertyValue;
      try {
        propertyValue = method5.invoke(null, args5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args6 = Reflect.args(property, propertyKey, propertyValue);
      Method method6 = Reflect.method(5749586365527282250L, key);
      try {
        method6.invoke(this, args6);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The request is created and its callback attached while holding the monitor of the
      // Dispatcher read from a field of this, so code synchronizing on that same object cannot run
      // between the two steps.
      synchronized ((Dispatcher) Reflect.field(5538565363680010834L, key).get(this)) {
        // The request comes from a method on another field of this, given the request key and the
        // list chosen above.
        Object requestTarget = Reflect.field(5569767856115600581L, key).get(this);
        Object[] args7 = Reflect.args(requestKey, consentNotifications);
        Method method7 = Reflect.method(5569219751862849928L, key);
        Object request;
        try {
          request = method7.invoke(requestTarget, args7);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Inside the lambda, this is the enclosing instance, so each reflective invoke on this
        // writes to this object; the callback receives the RemoteResult and a Throwable.
        Object[] args8 = Reflect.args((BiConsumer<RemoteResult, Throwable>) (result, error) -> {
          try {
            // The callback uses its own fixed key and derived keys, independent of the key used in
            // reload.
            long callbackKey = 6842235815607L;
            long resetKey = callbackKey ^ 0x777fb5eaaec4L;
            long resultKey = callbackKey ^ 0x7d22ece7c244L;
            long clearKey = callbackKey ^ 0x1b688f9643d0L;
            long errorKey = callbackKey ^ 0x1ed8321b6f00L;
            // When this flag is false the whole result branch is skipped and only the error write
            // below runs, even when error is null.
            boolean handleResult = Flags.secondary();
            if (handleResult) {
              // Success path: a reset call on this, then the result is wrapped by a static call
              // and written under resultProperty with resultKey, then a clear call writes null
              // under the property the error path uses, and the callback returns.
              if (error == null) {
                Object[] resetArgs = Reflect.args(Reflect.field(345113550844783327L, callbackKey).get(null),
                  resetKey);
                Method resetMethod = Reflect.method(345754349142405665L, callbackKey);
                try {
                  resetMethod.invoke(this, resetArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object resultProperty = Reflect.field(344405328244068921L, callbackKey).get(null);
                Object[] wrapArgs = Reflect.args(result);
                Method wrapMethod = Reflect.method(344181873355902332L, callbackKey);
                Object wrapped;
                try {
                  wrapped = wrapMethod.invoke(null, wrapArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] setArgs = Reflect.args(resultProperty, resultKey, wrapped);
                Method setMethod = Reflect.method(563202201688906320L, callbackKey);
                try {
                  setMethod.invoke(this, setArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] clearArgs = Reflect.args(Reflect.field(342500679596633162L, callbackKey).get(null),
                  clearKey, null);
                Method clearMethod = Reflect.method(345891995031332388L, callbackKey);
                try {
                  clearMethod.invoke(this, clearArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                return;
              }
              // Reached when the flag is true and error is not null: the result property is set to
              // a wrapped null, replacing whatever it held, before falling through to the error
              // write.
              Object resultProperty = Reflect.field(344405328244068921L, callbackKey).get(null);
              Object[] wrapArgs = Reflect.args((RemoteResult) null);
              Method wrapMethod = Reflect.method(344181873355902332L, callbackKey);
              Object wrapped;
              try {
                wrapped = wrapMethod.invoke(null, wrapArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] setArgs = Reflect.args(resultProperty, resultKey, wrapped);
              Method setMethod = Reflect.method(563202201688906320L, callbackKey);
              try {
                setMethod.invoke(this, setArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // The error is wrapped by a static call given errorKey and written under the same
            // property the success path clears, with resultKey rather than errorKey as the setter
            // key.
            Object errorProperty = Reflect.field(342500679596633162L, callbackKey).get(null);
            Object[] errorArgs = Reflect.args(errorKey, error);
            Method errorMethod = Reflect.method(345847733305894511L, callbackKey);
            Object wrappedError;
            try {
              wrappedError = errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] errorSetArgs = Reflect.args(errorProperty, resultKey, wrappedError);
            Method errorSetMethod = Reflect.method(563202201688906320L, callbackKey);
            try {
              errorSetMethod.invoke(this, errorSetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            // Failures inside the callback are rethrown unchanged through sneakyThrow rather than
            // being caught here.
            throw sneakyThrow(thrown);
          }
        }, Reflect.field(5569698973675017968L, key).get(this));
        Method method8 = Reflect.method(5536249457951737687L, key);
        try {
          method8.invoke(request, args8);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decode(int indexPart, int keyPart, int salt) {
    // The slot index for both tables: indexPart and salt are XORed with a constant and cut to 16
    // bits. Because encoded and strings hold 13 entries, callers must pass values that land in 0
    // to 12, and the same arguments always reach the same slot.
    int hash = (indexPart ^ salt ^ 0xffffb907) & 0xffff;
    // A filled slot is returned directly, so repeat calls skip the work below.
    if (strings[hash] == null) {
      // Works on a copy of the stored chars, so the entry in encoded is left unchanged.
      char[] buffer = encoded[hash].toCharArray();
      char key;
      // The low byte of the first char selects a key byte from a 256-way table; byte 255 falls to
      // the default case.
      switch (buffer[0] & 0xFF) {
        case 0: 
          key = 177;
          break;
        case 1: 
          key = 130;
          break;
        case 2: 
          key = 70;
          break;
        case 3: 
          key = 31;
          break;
        case 4: 
          key = 55;
          break;
        case 5: 
          key = 158;
          break;
        case 6: 
          key = 52;
          break;
        case 7: 
          key = 229;
          break;
        case 8: 
          key = 241;
          break;
        case 9: 
          key = 44;
          break;
        case 10: 
          key = 146;
          break;
        case 11: 
          key = 99;
          break;
        case 12: 
          key = 245;
          break;
        case 13: 
          key = 185;
          break;
        case 14: 
          key = 19;
          break;
        case 15: 
          key = 89;
          break;
        case 16: 
          key = 171;
          break;
        case 17: 
          key = 61;
          break;
        case 18: 
          key = 183;
          break;
        case 19: 
          key = 33;
          break;
        case 20: 
          key = 231;
          break;
        case 21: 
          key = 194;
          break;
        case 22: 
          key = 11;
          break;
        case 23: 
          key = 213;
          break;
        case 24: 
          key = 51;
          break;
        case 25: 
          key = 249;
          break;
        case 26: 
          key = 219;
          break;
        case 27: 
          key = 14;
          break;
        case 28: 
          key = 102;
          break;
        case 29: 
          key = 17;
          break;
        case 30: 
          key = 143;
          break;
        case 31: 
          key = 251;
          break;
        case 32: 
          key = 24;
          break;
        case 33: 
          key = 178;
          break;
        case 34: 
          key = 197;
          break;
        case 35: 
          key = 49;
          break;
        case 36: 
          key = 81;
          break;
        case 37: 
          key = 26;
          break;
        case 38: 
          key = 154;
          break;
        case 39: 
          key = 132;
          break;
        case 40: 
          key = 103;
          break;
        case 41: 
          key = 37;
          break;
        case 42: 
          key = 125;
          break;
        case 43: 
          key = 209;
          break;
        case 44: 
          key = 88;
          break;
        case 45: 
          key = 64;
          break;
        case 46: 
          key = 96;
          break;
        case 47: 
          key = 85;
          break;
        case 48: 
          key = 233;
          break;
        case 49: 
          key = 235;
          break;
        case 50: 
          key = 232;
          break;
        case 51: 
          key = 35;
          break;
        case 52: 
          key = 105;
          break;
        case 53: 
          key = 206;
          break;
        case 54: 
          key = 254;
          break;
        case 55: 
          key = 79;
          break;
        case 56: 
          key = 122;
          break;
        case 57: 
          key = 164;
          break;
        case 58: 
          key = 101;
          break;
        case 59: 
          key = 192;
          break;
        case 60: 
          key = 60;
          break;
        case 61: 
          key = 90;
          break;
        case 62: 
          key = 207;
          break;
        case 63: 
          key = 63;
          break;
        case 64: 
          key = 7;
          break;
        case 65: 
          key = 36;
          break;
        case 66: 
          key = 114;
          break;
        case 67: 
          key = 58;
          break;
        case 68: 
          key = 13;
          break;
        case 69: 
          key = 167;
          break;
        case 70: 
          key = 170;
          break;
        case 71: 
          key = 184;
          break;
        case 72: 
          key = 208;
          break;
        case 73: 
          key = 234;
          break;
        case 74: 
          key = 27;
          break;
        case 75: 
          key = 77;
          break;
        case 76: 
          key = 147;
          break;
        case 77: 
          key = 222;
          break;
        case 78: 
          key = 104;
          break;
        case 79: 
          key = 227;
          break;
        case 80: 
          key = 115;
          break;
        case 81: 
          key = 218;
          break;
        case 82: 
          key = 252;
          break;
        case 83: 
          key = 204;
          break;
        case 84: 
          key = 181;
          break;
        case 85: 
          key = 133;
          break;
        case 86: 
          key = 166;
          break;
        case 87: 
          key = 119;
          break;
        case 88: 
          key = 71;
          break;
        case 89: 
          key = 84;
          break;
        case 90: 
          key = 95;
          break;
        case 91: 
          key = 203;
          break;
        case 92: 
          key = 253;
          break;
        case 93: 
          key = 159;
          break;
        case 94: 
          key = 72;
          break;
        case 95: 
          key = 22;
          break;
        case 96: 
          key = 78;
          break;
        case 97: 
          key = 38;
          break;
        case 98: 
          key = 135;
          break;
        case 99: 
          key = 53;
          break;
        case 100: 
          key = 212;
          break;
        case 101: 
          key = 127;
          break;
        case 102: 
          key = 214;
          break;
        case 103: 
          key = 134;
          break;
        case 104: 
          key = 139;
          break;
        case 105: 
          key = 59;
          break;
        case 106: 
          key = 145;
          break;
        case 107: 
          key = 113;
          break;
        case 108: 
          key = 149;
          break;
        case 109: 
          key = 50;
          break;
        case 110: 
          key = 205;
          break;
        case 111: 
          key = 9;
          break;
        case 112: 
          key = 243;
          break;
        case 113: 
          key = 57;
          break;
        case 114: 
          key = 40;
          break;
        case 115: 
          key = 80;
          break;
        case 116: 
          key = 110;
          break;
        case 117: 
          key = 54;
          break;
        case 118: 
          key = 175;
          break;
        case 119: 
          key = 12;
          break;
        case 120: 
          key = 15;
          break;
        case 121: 
          key = 21;
          break;
        case 122: 
          key = 75;
          break;
        case 123: 
          key = 246;
          break;
        case 124: 
          key = 217;
          break;
        case 125: 
          key = 138;
          break;
        case 126: 
          key = 190;
          break;
        case 127: 
          key = 155;
          break;
        case 128: 
          key = 117;
          break;
        case 129: 
          key = 189;
          break;
        case 130: 
          key = 200;
          break;
        case 131: 
          key = 2;
          break;
        case 132: 
          key = 162;
          break;
        case 133: 
          key = 240;
          break;
        case 134: 
          key = 225;
          break;
        case 135: 
          key = 4;
          break;
        case 136: 
          key = 39;
          break;
        case 137: 
          key = 247;
          break;
        case 138: 
          key = 20;
          break;
        case 139: 
          key = 196;
          break;
        case 140: 
          key = 66;
          break;
        case 141: 
          key = 124;
          break;
        case 142: 
          key = 188;
          break;
        case 143: 
          key = 16;
          break;
        case 144: 
          key = 152;
          break;
        case 145: 
          key = 128;
          break;
        case 146: 
          key = 186;
          break;
        case 147: 
          key = 211;
          break;
        case 148: 
          key = 109;
          break;
        case 149: 
          key = 10;
          break;
        case 150: 
          key = 255;
          break;
        case 151: 
          key = 157;
          break;
        case 152: 
          key = 236;
          break;
        case 153: 
          key = 239;
          break;
        case 154: 
          key = 163;
          break;
        case 155: 
          key = 97;
          break;
        case 156: 
          key = 91;
          break;
        case 157: 
          key = 5;
          break;
        case 158: 
          key = 201;
          break;
        case 159: 
          key = 111;
          break;
        case 160: 
          key = 8;
          break;
        case 161: 
          key = 118;
          break;
        case 162: 
          key = 223;
          break;
        case 163: 
          key = 220;
          break;
        case 164: 
          key = 179;
          break;
        case 165: 
          key = 108;
          break;
        case 166: 
          key = 112;
          break;
        case 167: 
          key = 202;
          break;
        case 168: 
          key = 46;
          break;
        case 169: 
          key = 62;
          break;
        case 170: 
          key = 224;
          break;
        case 171: 
          key = 238;
          break;
        case 172: 
          key = 87;
          break;
        case 173: 
          key = 98;
          break;
        case 174: 
          key = 107;
          break;
        case 175: 
          key = 65;
          break;
        case 176: 
          key = 106;
          break;
        case 177: 
          key = 74;
          break;
        case 178: 
          key = 198;
          break;
        case 179: 
          key = 148;
          break;
        case 180: 
          key = 172;
          break;
        case 181: 
          key = 195;
          break;
        case 182: 
          key = 193;
          break;
        case 183: 
          key = 180;
          break;
        case 184: 
          key = 144;
          break;
        case 185: 
          key = 242;
          break;
        case 186: 
          key = 156;
          break;
        case 187: 
          key = 1;
          break;
        case 188: 
          key = 73;
          break;
        case 189: 
          key = 160;
          break;
        case 190: 
          key = 165;
          break;
        case 191: 
          key = 94;
          break;
        case 192: 
          key = 23;
          break;
        case 193: 
          key = 82;
          break;
        case 194: 
          key = 45;
          break;
        case 195: 
          key = 25;
          break;
        case 196: 
          key = 3;
          break;
        case 197: 
          key = 168;
          break;
        case 198: 
          key = 93;
          break;
        case 199: 
          key = 69;
          break;
        case 200: 
          key = 92;
          break;
        case 201: 
          key = 86;
          break;
        case 202: 
          key = 174;
          break;
        case 203: 
          key = 150;
          break;
        case 204: 
          key = 141;
          break;
        case 205: 
          key = 140;
          break;
        case 206: 
          key = 30;
          break;
        case 207: 
          key = 137;
          break;
        case 208: 
          key = 176;
          break;
        case 209: 
          key = 129;
          break;
        case 210: 
          key = 120;
          break;
        case 211: 
          key = 42;
          break;
        case 212: 
          key = 161;
          break;
        case 213: 
          key = 199;
          break;
        case 214: 
          key = 48;
          break;
        case 215: 
          key = 68;
          break;
        case 216: 
          key = 47;
          break;
        case 217: 
          key = 182;
          break;
        case 218: 
          key = 123;
          break;
        case 219: 
          key = 221;
          break;
        case 220: 
          key = 136;
          break;
        case 221: 
          key = 228;
          break;
        case 222: 
          key = 250;
          break;
        case 223: 
          key = 41;
          break;
        case 224: 
          key = 169;
          break;
        case 225: 
          key = 29;
          break;
        case 226: 
          key = 76;
          break;
        case 227: 
          key = 187;
          break;
        case 228: 
          key = 56;
          break;
        case 229: 
          key = 18;
          break;
        case 230: 
          key = 244;
          break;
        case 231: 
          key = 230;
          break;
        case 232: 
          key = 216;
          break;
        case 233: 
          key = 191;
          break;
        case 234: 
          key = 83;
          break;
        case 235: 
          key = 151;
          break;
        case 236: 
          key = 142;
          break;
        case 237: 
          key = 210;
          break;
        case 238: 
          key = 173;
          break;
        case 239: 
          key = 67;
          break;
        case 240: 
          key = 248;
          break;
        case 241: 
          key = 28;
          break;
        case 242: 
          key = 34;
          break;
        case 243: 
          key = 0;
          break;
        case 244: 
          key = 6;
          break;
        case 245: 
          key = 100;
          break;
        case 246: 
          key = 237;
          break;
        case 247: 
          key = 121;
          break;
        case 248: 
          key = 43;
          break;
        case 249: 
          key = 131;
          break;
        case 250: 
          key = 32;
          break;
        case 251: 
          key = 126;
          break;
        case 252: 
          key = 226;
          break;
        case 253: 
          key = 153;
          break;
        case 254: 
          key = 215;
          break;
        default: 
          key = 116;
        }
      // keyPart XOR salt supplies two seed bytes: the low byte seeds the even positions and the
      // next byte the odd positions, each reduced by the table key and wrapped into 0 to 255. With
      // mixed 0x1234 and a table key of 80, evenKey is 0x34 - 80 = -28, wrapped to 228, and oddKey
      // is 0x12 - 80 = -62, wrapped to 194.
      int mixed = keyPart ^ salt;
      int evenKey = (mixed & 0xff) - key;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - key;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions keep separate running keys. After each char is XORed, its key is
      // rotated right by 3 within 8 bits and mixed with the decoded char, so each output depends
      // on all earlier chars of the same parity; evenKey 228 rotates to 156 before the char is
      // mixed in.
      for (int i = 0; i < buffer.length; i++) {
        if (i % 2 == 0) {
          buffer[i] = (char) (buffer[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ buffer[i]) & 0xff;
        } else {
          buffer[i] = (char) (buffer[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ buffer[i]) & 0xff;
        }
      }
      // Interned and cached in its slot, so later calls whose arguments map to this index return
      // this same instance.
      strings[hash] = new String(buffer).intern();
    }
    return strings[hash];
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as is.
    // At the call sites T is inferred as RuntimeException, so no throws clause is needed, and
    // writing throw sneakyThrow(...) tells the compiler the path ends there.
    throw (T) thrown;
  }
}
