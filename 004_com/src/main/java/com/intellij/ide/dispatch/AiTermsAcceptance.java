/*
 * Builds an AI terms notice and handles its acceptance. The constructor packs three key parts into
 * one long, gives derived keys to the superclass and to an AsyncBrowserActions instance, and then
 * applyTermsState fills the notice's properties with link items and flags. Field reads, method
 * calls and argument arrays go through ReflectionHelper, which resolves them from a numeric id
 * plus the current key. Each reflective invoke unwraps InvocationTargetException so the callee's
 * own exception escapes. acceptTerms reads two Boolean choices, picks a service list, records the
 * non-commercial acceptance state and updates a title, then starts an asynchronous store mutation
 * whose callback writes result and error properties back onto this instance.
 */
package com.intellij.ide.dispatch;

import com.intellij.consentstate.result.MutationResult;
import com.intellij.icons.AllIcons;
import com.intellij.ide.gdpr.LicenseAiNonCommercialUtil;
import com.intellij.ide.terms.ActionEventSource;
import com.intellij.ide.terms.ComponentEntry;
import com.intellij.ide.terms.cache.ReflectionHelper;
import com.intellij.ide.consent.ConsentStore;
import com.intellij.ide.terms.notification.AIServiceInfo;
import com.intellij.ide.notification.ActionContext;
import com.intellij.ide.notification.ActionTarget;
import com.intellij.ide.notification.AsyncBrowserActions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as a notice, with its properties and state kept by AbstractNotice, and as a Handler whose
 * acceptTerms entry point is overridden below.
 */
public final class AiTermsAcceptance extends AbstractNotice implements Handler {
  private final @NotNull Executor executor;
  /**
   * Created once in the constructor from the same consent store, target and source that the
   * superclass receives, but with its own key derived from the packed constructor key.
   */
  private @NotNull AsyncBrowserActions termsState;
  /**
   * Filled by the static initializer. Its indexes are the slots that decodeString computes, so the
   * table size and the slot formula must stay in step.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache parallel to encodedStrings: a null slot means not yet decoded. Reads and
   * writes are done without any locking.
   */
  private static final String[] decodedStrings;

  // Unpacks the two encoded segments into the string table used by decodeString.
  static {
    // Fourteen slots, so the two segments together must yield at most fourteen chunks or the
    // count++ store runs past the array.
    String[] strings = new String[14];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // The first chunk's length comes from this initial value; each later chunk's length is read
    // from the character that follows the previous chunk.
    int chunkLength = '%';
    int position = -1;
    int xorKey = 11;
    boolean secondSegment = false;
    while (true) {
      // position starts at -1 so the increment lands on the first chunk; on later passes it steps
      // past the length character read at the end of the previous pass.
      position++;
      String chunk = data.substring(position, position + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
        // Each character is XORed with the segment key combined with one of seven masks picked by
        // its index modulo 7, so the mask pattern repeats every seven characters.
        int mask = switch (index % 7) {
          case 0 -> 127;
          case 1 -> 89;
          case 2 -> 99;
          case 3 -> 68;
          case 4 -> 17;
          case 5 -> 15;
          default -> 86;
        };
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      // Slots are filled in chunk order, so the first segment's chunks take the low indexes and
      // the second segment's continue after them.
      strings[count++] = new String(chars).intern();
      // Example: with an initial length of 5, the first chunk is data[0..5), the next chunk's
      // length is read from data[5], and the increment at the top of the loop moves position to 6,
      // where that chunk begins.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The loop ends only after the second segment is exhausted; the first segment's end instead
      // falls through to the reset below.
      if (secondSegment) {
        break;
      }
      // The second segment starts over with its own data, initial chunk length and XOR key, and
      // sets the flag that lets the next exhaustion break the loop.
      data = "";
      dataLength = "".length();
      chunkLength = '\u0018';
      position = -1;
      xorKey = 35;
      secondSegment = true;
    }
    encodedStrings = strings;
    // Kept the same length as encodedStrings so that every valid slot also indexes the cache.
    decodedStrings = new String[14];
  }

  public AiTermsAcceptance(
    @NotNull final ComponentEntry entry,
    @NotNull final ActionEventSource source,
    @NotNull final char keyHigh,
    @NotNull final ActionTarget target,
    @NotNull final int keyMiddle,
    @NotNull final ConsentStore consentStore,
    @NotNull final Executor executor,
    @NotNull final ActionContext context,
    final int keyLow
  ) {
    // keyHigh fills bits 48–63, keyMiddle's low 32 bits land in bits 16–47 through the shift left
    // 32 then unsigned right 16, and keyLow keeps only its low 16 bits. For example, parts 1, 2, 3
    // pack to 0x0001000000020003. The superclass gets this value XORed with its own constant.
    super(entry, source, target, ((long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x9e015cade09L, consentStore, context);
    // The three key parts are packed into one long from which the call keys are derived.
    final long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    this.executor = executor;
    this.termsState = new AsyncBrowserActions(consentStore, target, key ^ 0x1967cfefcabfL, source);
    // Runs last, after executor and termsState are assigned, so anything it reaches on this
    // instance already sees both set.
    this.applyTermsState(key ^ 0x35a2b9dfe996L);
  }

  // Members are resolved by key through the reflection helper.
  private void applyTermsState(final long key) {
    try {
      // Splitting reverses the constructor's packing into the top 16, middle 32 and bottom 16
      // bits. A base of 0x0001000000020003 yields high 1, middle 2, low 3, and high is later
      // passed back as a char.
      long base = key ^ 0x6470b7650eeL;
      int high = (int) (base >>> 48);
      int middle = (int) (base << 16 >>> 32);
      int low = (int) (base << 48 >>> 48);
      // Three call keys share one base key, each XORed with its own constant, so changing one
      // constant affects only the calls that use that key.
      long linkKey = key ^ 0x7d455c6946d9L;
      long valueKey = key ^ 0x78322e214b67L;
      long servicesKey = key ^ 0x54493372d3b3L;
      // First property: a static field read with a null receiver. Its label comes from a static
      // message method that takes the key parts, a decoded table string and an empty array of
      // extra arguments.
      Object acceptedProperty = ReflectionHelper.field(4486084866204373824L, key).get(null);
      Object[] acceptedMessageArgs = ReflectionHelper.args((char) high, middle, low,
        decodeString(-438953430 + -(char) -20251, 438953430 + (char) -4408, (int) key), new Object[0]);
      Method acceptedMessageMethod = ReflectionHelper.method(4307221646157961871L, key);
      String acceptedText;
      try {
        acceptedText = (String) acceptedMessageMethod.invoke(null, acceptedMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The link item pairs the label with the external-link icon and a second decoded string as
      // its target. It is passed with valueKey to the instance setter whose id recurs for every
      // property written in this method.
      Object[] acceptedLinkArgs = ReflectionHelper.args(acceptedProperty, valueKey,
        new LinkItem(linkKey, acceptedText, AllIcons.Ide.External_link_arrow,
          decodeString(-438953430 + -(char) -20250, 438953430 + (char) -10231, (int) key)));
      Method acceptedLinkMethod = ReflectionHelper.method(4068644319773179580L, key);
      try {
        acceptedLinkMethod.invoke(this, acceptedLinkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The same setter stores false into another property before any of the service-based links
      // are built.
      Object[] alreadyAcceptedArgs = ReflectionHelper.args(ReflectionHelper.field(4486063531387503957L, key).get(null), valueKey, Boolean.valueOf(false));
      Method alreadyAcceptedMethod = ReflectionHelper.method(4068644319773179580L, key);
      try {
        alreadyAcceptedMethod.invoke(this, alreadyAcceptedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // flags is only checked for null in this method; its contents are never read.
      int[] flags = KeyTable.keys();
      // Reads an instance field of this and asks it for services with servicesKey. The result then
      // goes through a static call and two further calls, mapping each AIServiceInfo to its
      // primary link. The final value is cast to String and becomes the link target below.
      Object primaryState = ReflectionHelper.field(4104721265888763765L, key).get(this);
      Object[] primaryServicesArgs = ReflectionHelper.args(servicesKey);
      Method primaryServicesMethod = ReflectionHelper.method(4486513906032349727L, key);
      Object primaryServices;
      try {
        primaryServices = primaryServicesMethod.invoke(primaryState, primaryServicesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] primaryStreamArgs = ReflectionHelper.args(primaryServices);
      Method primaryStreamMethod = ReflectionHelper.method(4096151564713993896L, key);
      Object primaryStream;
      try {
        primaryStream = primaryStreamMethod.invoke(null, primaryStreamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] primaryMapArgs = ReflectionHelper.args((Function<AIServiceInfo, String>) AIServiceInfo::getPrimaryLink);
      Method primaryMapMethod = ReflectionHelper.method(4096041221701092024L, key);
      Object primaryMapped;
      try {
        primaryMapped = primaryMapMethod.invoke(primaryStream, primaryMapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] primaryJoinArgs = ReflectionHelper.args("");
      Method primaryJoinMethod = ReflectionHelper.method(4078353181633710641L, key);
      Object primaryJoined;
      try {
        primaryJoined = primaryJoinMethod.invoke(primaryMapped, primaryJoinArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String primaryLink = (String) primaryJoined;
      // Second property, built like the first: static field, message text from the key parts and a
      // decoded string, then a link item, here pointing at the combined primary links.
      Object servicesProperty = ReflectionHelper.field(4485719495419751602L, key).get(null);
      Object[] servicesMessageArgs = ReflectionHelper.args((char) high, middle, low,
        decodeString(-438953430 + -(char) -20253, -439084500 - -(char) -5363, (int) key), new Object[0]);
      Method servicesMessageMethod = ReflectionHelper.method(4307221646157961871L, key);
      String servicesText;
      try {
        servicesText = (String) servicesMessageMethod.invoke(null, servicesMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] servicesLinkArgs = ReflectionHelper.args(servicesProperty, valueKey,
        new LinkItem(linkKey, servicesText, AllIcons.Ide.External_link_arrow, primaryLink));
      Method servicesLinkMethod = ReflectionHelper.method(4068644319773179580L, key);
      try {
        servicesLinkMethod.invoke(this, servicesLinkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Resets this flag to false and the declined property to null before the conditional block,
      // so a run that returns early leaves both in these reset states.
      Object[] licenseFlagArgs = ReflectionHelper.args(ReflectionHelper.field(4485614888406560223L, key).get(null), valueKey, Boolean.valueOf(false));
      Method licenseFlagMethod = ReflectionHelper.method(4068644319773179580L, key);
      try {
        licenseFlagMethod.invoke(this, licenseFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] declinedResetArgs = ReflectionHelper.args(ReflectionHelper.field(4485802680598903548L, key).get(null), valueKey, null);
      Method declinedResetMethod = ReflectionHelper.method(4068644319773179580L, key);
      try {
        declinedResetMethod.invoke(this, declinedResetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a non-null flags array, a failed non-commercial licence check returns here and the
      // declined link is never set; a passing check raises the flag to true. A null flags array
      // skips both and goes on to the declined link.
      if (flags != null) {
        if (!LicenseAiNonCommercialUtil.isNonCommercialAiLicenseAvailable()) {
          return;
        }
        Object[] licenseAvailableArgs = ReflectionHelper.args(ReflectionHelper.field(4485614888406560223L, key).get(null), valueKey, Boolean.valueOf(true));
        Method licenseAvailableMethod = ReflectionHelper.method(4068644319773179580L, key);
        try {
          licenseAvailableMethod.invoke(this, licenseAvailableArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The declined link is built like the earlier ones, with its own decoded message string.
      Object declinedProperty = ReflectionHelper.field(4485802680598903548L, key).get(null);
      Object[] declinedMessageArgs = ReflectionHelper.args((char) high, middle, low,
        decodeString(-438953430 + -(char) -20252, 439084500 - (char) -6488, (int) key), new Object[0]);
      Method declinedMessageMethod = ReflectionHelper.method(4307221646157961871L, key);
      String declinedText;
      try {
        declinedText = (String) declinedMessageMethod.invoke(null, declinedMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Icon icon = AllIcons.Ide.External_link_arrow;
      // Repeats the primary-link chain from a fresh read of the same instance field, but maps each
      // AIServiceInfo to its secondary link.
      Object secondaryState = ReflectionHelper.field(4104721265888763765L, key).get(this);
      Object[] secondaryServicesArgs = ReflectionHelper.args(servicesKey);
      Method secondaryServicesMethod = ReflectionHelper.method(4486513906032349727L, key);
      Object secondaryServices;
      try {
        secondaryServices = secondaryServicesMethod.invoke(secondaryState, secondaryServicesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondaryStreamArgs = ReflectionHelper.args(secondaryServices);
      Method secondaryStreamMethod = ReflectionHelper.method(4096151564713993896L, key);
      Object secondaryStream;
      try {
        secondaryStream = secondaryStreamMethod.invoke(null, secondaryStreamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondaryMapArgs = ReflectionHelper.args((Function<AIServiceInfo, String>) AIServiceInfo::getSecondaryLink);
      Method secondaryMapMethod = ReflectionHelper.method(4096041221701092024L, key);
      Object secondaryMapped;
      try {
        secondaryMapped = secondaryMapMethod.invoke(secondaryStream, secondaryMapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondaryJoinArgs = ReflectionHelper.args("");
      Method secondaryJoinMethod = ReflectionHelper.method(4078353181633710641L, key);
      Object secondaryJoined;
      try {
        secondaryJoined = secondaryJoinMethod.invoke(secondaryMapped, secondaryJoinArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Overwrites the null that was stored into the declined property earlier in this method.
      Object[] declinedLinkArgs = ReflectionHelper.args(declinedProperty, valueKey, new LinkItem(linkKey, declinedText, icon, (String) secondaryJoined));
      Method declinedLinkMethod = ReflectionHelper.method(4068644319773179580L, key);
      try {
        declinedLinkMethod.invoke(this, declinedLinkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      // Any Throwable, checked or not, leaves through sneakyThrow without being wrapped.
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public void acceptTerms() {
    // Unlike the constructor path, this entry point starts from a fixed key, so its lookups do not
    // depend on the parts given to the constructor.
    try {
      long key = 66101106658314L;
      // Split the same way as in applyTermsState; the three parts are passed to the Boolean query
      // below.
      long base = key ^ 0x2399cb93afaeL;
      int high = (int) (base >>> 48);
      int middle = (int) (base << 16 >>> 32);
      int low = (int) (base << 48 >>> 48);
      long titleKey = key ^ 0x155a970f3d2eL;
      long mutateKey = key ^ 0x4e7baf2ddbbeL;
      List services;
      // The same instance query method is called twice with different static fields. Each call
      // returns a Boolean that is unboxed by the cast and the if below, so a null result would
      // throw NullPointerException.
      Object[] regionArgs = ReflectionHelper.args(ReflectionHelper.field(5190643124992586524L, key).get(null), (char) high, middle, low);
      Method regionMethod = ReflectionHelper.method(5663661231742043445L, key);
      Object regionFlag;
      try {
        regionFlag = regionMethod.invoke(this, regionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A true answer fetches services from a static method given a decoded string; false uses a
      // no-argument static method. Either way the raw List is what the store mutation receives.
      if ((Boolean) regionFlag) {
        Object[] servicesArgs = ReflectionHelper.args(decodeString(1559995140 - (char) -31748, 1559995140 - (char) -30981, (int) key));
        Method servicesMethod = ReflectionHelper.method(5657154708240950039L, key);
        try {
          services = (List) servicesMethod.invoke(null, servicesArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] servicesArgs = ReflectionHelper.emptyArgs();
        Method servicesMethod = ReflectionHelper.method(5596142240433029663L, key);
        try {
          services = (List) servicesMethod.invoke(null, servicesArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final List selectedServices = services;
      Object[] acceptedArgs = ReflectionHelper.args(ReflectionHelper.field(5190811510703872918L, key).get(null), (char) high, middle, low);
      Method acceptedMethod = ReflectionHelper.method(5663661231742043445L, key);
      Object accepted;
      try {
        accepted = acceptedMethod.invoke(this, acceptedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The second Boolean is recorded as the non-commercial acceptance state before the mutation
      // starts, so it stays recorded even if the mutation later fails.
      LicenseAiNonCommercialUtil.storeAiNonCommercialTermsAcceptedState((Boolean) accepted);
      // The title comes from a static no-argument call and is written with titleKey through a
      // separate setter id.
      Object titleProperty = ReflectionHelper.field(5674171853529723187L, key).get(null);
      Object[] titleArgs = ReflectionHelper.emptyArgs();
      Method titleMethod = ReflectionHelper.method(5672090639858433193L, key);
      Object title;
      try {
        title = titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] updateTitleArgs = ReflectionHelper.args(titleProperty, titleKey, title);
      Method updateTitleMethod = ReflectionHelper.method(5638461771541104885L, key);
      try {
        updateTitleMethod.invoke(this, updateTitleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Starting the mutation and attaching its callback both happen while holding the monitor of
      // an ActionTarget field of this. Other code that locks the same object cannot run between
      // those two steps.
      synchronized ((ActionTarget) ReflectionHelper.field(5674407260791826748L, key).get(this)) {
        Object store = ReflectionHelper.field(5190955031349712769L, key).get(this);
        // The mutation receives the chosen service list and mutateKey; the object it returns is
        // the one the callback is attached to.
        Object[] mutateArgs = ReflectionHelper.args(selectedServices, mutateKey);
        Method mutateMethod = ReflectionHelper.method(5191433792941662101L, key);
        Object future;
        try {
          future = mutateMethod.invoke(store, mutateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Runs when the mutation completes, with either a MutationResult or a Throwable. The
        // lambda's this is this notice, so every property it writes lands on this instance.
        Object[] callbackArgs = ReflectionHelper.args((BiConsumer<MutationResult, Throwable>) (result, error) -> {
          try {
            // The callback has its own fixed key, independent of the one in acceptTerms, and all
            // its call keys and key parts derive from it.
            long callbackKey = 114405755462489L;
            long statusKey = callbackKey ^ 0x4d36adfd985dL;
            long notifyKey = callbackKey ^ 0x22fb89b61eaL;
            long propertyKey = callbackKey ^ 0x4149e19e527dL;
            long partsKey = callbackKey ^ 0x74fe07d9e856L;
            int partHigh = (int) (partsKey >>> 48);
            int partMiddle = (int) (partsKey << 16 >>> 32);
            int partLow = (int) (partsKey << 48 >>> 48);
            long errorKey = callbackKey ^ 0x16dbf2cd387L;
            int[] flags = KeyTable.keys();
            if (flags != null) {
              // With non-null flags and no error: a static status call, a notification, the result
              // property set to the wrapped result, and the error property cleared through a
              // setter taking the key parts and null.
              if (error == null) {
                Object[] statusArgs = ReflectionHelper.args(statusKey);
                Method statusMethod = ReflectionHelper.method(2835965603891099383L, callbackKey);
                try {
                  statusMethod.invoke(null, statusArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] notifyArgs = ReflectionHelper.args(notifyKey, ReflectionHelper.field(2420806467517916861L, callbackKey).get(null));
                Method notifyMethod = ReflectionHelper.method(2442641357166762098L, callbackKey);
                try {
                  notifyMethod.invoke(this, notifyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object resultProperty = ReflectionHelper.field(2444857767576067680L, callbackKey).get(null);
                Object[] wrapResultArgs = ReflectionHelper.args(result);
                Method wrapResultMethod = ReflectionHelper.method(2444530539195829491L, callbackKey);
                Object wrappedResult;
                try {
                  wrappedResult = wrapResultMethod.invoke(null, wrapResultArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] setResultArgs = ReflectionHelper.args(resultProperty, propertyKey, wrappedResult);
                Method setResultMethod = ReflectionHelper.method(2408443971299878822L, callbackKey);
                try {
                  setResultMethod.invoke(this, setResultArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] clearErrorArgs = ReflectionHelper.args(ReflectionHelper.field(2441686337859494632L, callbackKey).get(null), (char) partHigh, partMiddle,
                  partLow, null);
                Method clearErrorMethod = ReflectionHelper.method(2442800897440576040L, callbackKey);
                try {
                  clearErrorMethod.invoke(this, clearErrorArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Inside the outer null check this always returns, so a successful completion
                // never reaches the error-writing steps below.
                if (flags != null) {
                  return;
                }
              }
              // With non-null flags, this is reached only when error is non-null: the result
              // property is set to a wrapped null before the error is recorded.
              Object emptyResultProperty = ReflectionHelper.field(2444857767576067680L, callbackKey).get(null);
              Object[] wrapEmptyArgs = ReflectionHelper.args(null);
              Method wrapEmptyMethod = ReflectionHelper.method(2444530539195829491L, callbackKey);
              Object wrappedEmpty;
              try {
                wrappedEmpty = wrapEmptyMethod.invoke(null, wrapEmptyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] setEmptyArgs = ReflectionHelper.args(emptyResultProperty, propertyKey, wrappedEmpty);
              Method setEmptyMethod = ReflectionHelper.method(2408443971299878822L, callbackKey);
              try {
                setEmptyMethod.invoke(this, setEmptyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // Wraps the error with errorKey and stores it in the error property. With a null flags
            // array this runs on every completion, including those where error is null.
            Object errorProperty = ReflectionHelper.field(2441686337859494632L, callbackKey).get(null);
            Object[] wrapErrorArgs = ReflectionHelper.args(error, errorKey);
            Method wrapErrorMethod = ReflectionHelper.method(2442884162623334872L, callbackKey);
            Object wrappedError;
            try {
              wrappedError = wrapErrorMethod.invoke(null, wrapErrorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] setErrorArgs = ReflectionHelper.args(errorProperty, propertyKey, wrappedError);
            Method setErrorMethod = ReflectionHelper.method(2408443971299878822L, callbackKey);
            try {
              setErrorMethod.invoke(this, setErrorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable undeclared) {
            // A BiConsumer cannot declare checked exceptions, so anything thrown inside is
            // rethrown unchecked.
            throw sneakyThrow(undeclared);
          }
        }, ReflectionHelper.field(5192136502534543077L, key).get(this));
        Method callbackMethod = ReflectionHelper.method(5672229228628514591L, key);
        try {
          callbackMethod.invoke(future, callbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Decodes the table entry selected by the arguments once and caches it.
  private static String decodeString(final int selector, final int seedPart, final int keyPart) {
    // Only the low 16 bits of the XOR pick the slot. For example, selector 0x5300 and keyPart
    // 0x0005 give 0x5300 ^ 0x0005 ^ 0x5306 = 0x0003, so slot 3. Any result of 14 or more would
    // fall outside the tables.
    final int slot = (selector ^ keyPart ^ 0x5306) & 0xffff;
    // The seed arguments matter only on the first call for a slot; later calls return the cached
    // string whatever seeds they pass.
    if (AiTermsAcceptance.decodedStrings[slot] == null) {
      final char[] vector = AiTermsAcceptance.encodedStrings[slot].toCharArray();
      // The low byte of the entry's first character selects a shift from a 256-value lookup. That
      // first character is still decoded along with the rest of the entry.
      final int lowShift = switch (vector[0] & 0xff) {
        case 0 -> 16; case 1 -> 153; case 2 -> 203; case 3 -> 186; case 4 -> 156; case 5 -> 151; case 6 -> 90; case 7 -> 33;
        case 8 -> 182; case 9 -> 26; case 10 -> 143; case 11 -> 150; case 12 -> 219; case 13 -> 240; case 14 -> 76; case 15 -> 227;
        case 16 -> 215; case 17 -> 233; case 18 -> 64; case 19 -> 235; case 20 -> 148; case 21 -> 197; case 22 -> 210; case 23 -> 122;
        case 24 -> 230; case 25 -> 51; case 26 -> 140; case 27 -> 137; case 28 -> 184; case 29 -> 19; case 30 -> 243; case 31 -> 71;
        case 32 -> 245; case 33 -> 229; case 34 -> 251; case 35 -> 98; case 36 -> 94; case 37 -> 13; case 38 -> 50; case 39 -> 29;
        case 40 -> 242; case 41 -> 44; case 42 -> 165; case 43 -> 3; case 44 -> 124; case 45 -> 239; case 46 -> 70; case 47 -> 223;
        case 48 -> 31; case 49 -> 129; case 50 -> 176; case 51 -> 36; case 52 -> 154; case 53 -> 164; case 54 -> 253; case 55 -> 168;
        case 56 -> 109; case 57 -> 84; case 58 -> 166; case 59 -> 177; case 60 -> 67; case 61 -> 252; case 62 -> 178; case 63 -> 183;
        case 64 -> 212; case 65 -> 224; case 66 -> 52; case 67 -> 112; case 68 -> 59; case 69 -> 152; case 70 -> 190; case 71 -> 128;
        case 72 -> 121; case 73 -> 49; case 74 -> 113; case 75 -> 56; case 76 -> 209; case 77 -> 155; case 78 -> 17; case 79 -> 248;
        case 80 -> 86; case 81 -> 9; case 82 -> 10; case 83 -> 220; case 84 -> 0; case 85 -> 95; case 86 -> 32; case 87 -> 188;
        case 88 -> 23; case 89 -> 38; case 90 -> 104; case 91 -> 241; case 92 -> 169; case 93 -> 125; case 94 -> 20; case 95 -> 250;
        case 96 -> 83; case 97 -> 105; case 98 -> 18; case 99 -> 53; case 100 -> 208; case 101 -> 161; case 102 -> 205; case 103 -> 138;
        case 104 -> 173; case 105 -> 88; case 106 -> 63; case 107 -> 162; case 108 -> 106; case 109 -> 214; case 110 -> 200; case 111 -> 46;
        case 112 -> 92; case 113 -> 93; case 114 -> 247; case 115 -> 118; case 116 -> 204; case 117 -> 146; case 118 -> 110; case 119 -> 116;
        case 120 -> 114; case 121 -> 65; case 122 -> 2; case 123 -> 202; case 124 -> 30; case 125 -> 145; case 126 -> 79; case 127 -> 111;
        case 128 -> 147; case 129 -> 12; case 130 -> 174; case 131 -> 68; case 132 -> 69; case 133 -> 42; case 134 -> 80; case 135 -> 136;
        case 136 -> 134; case 137 -> 192; case 138 -> 163; case 139 -> 157; case 140 -> 130; case 141 -> 181; case 142 -> 127; case 143 -> 6;
        case 144 -> 78; case 145 -> 115; case 146 -> 62; case 147 -> 74; case 148 -> 160; case 149 -> 213; case 150 -> 198; case 151 -> 39;
        case 152 -> 158; case 153 -> 7; case 154 -> 66; case 155 -> 72; case 156 -> 193; case 157 -> 4; case 158 -> 185; case 159 -> 191;
        case 160 -> 54; case 161 -> 77; case 162 -> 196; case 163 -> 108; case 164 -> 234; case 165 -> 170; case 166 -> 91; case 167 -> 167;
        case 168 -> 5; case 169 -> 199; case 170 -> 246; case 171 -> 231; case 172 -> 211; case 173 -> 57; case 174 -> 195; case 175 -> 28;
        case 176 -> 236; case 177 -> 119; case 178 -> 133; case 179 -> 120; case 180 -> 81; case 181 -> 249; case 182 -> 60; case 183 -> 89;
        case 184 -> 27; case 185 -> 175; case 186 -> 87; case 187 -> 254; case 188 -> 172; case 189 -> 207; case 190 -> 135; case 191 -> 99;
        case 192 -> 179; case 193 -> 149; case 194 -> 107; case 195 -> 48; case 196 -> 8; case 197 -> 141; case 198 -> 201; case 199 -> 126;
        case 200 -> 237; case 201 -> 101; case 202 -> 142; case 203 -> 96; case 204 -> 15; case 205 -> 85; case 206 -> 206; case 207 -> 58;
        case 208 -> 218; case 209 -> 225; case 210 -> 132; case 211 -> 232; case 212 -> 189; case 213 -> 103; case 214 -> 55; case 215 -> 159;
        case 216 -> 102; case 217 -> 43; case 218 -> 47; case 219 -> 255; case 220 -> 24; case 221 -> 1; case 222 -> 97; case 223 -> 34;
        case 224 -> 180; case 225 -> 82; case 226 -> 61; case 227 -> 216; case 228 -> 75; case 229 -> 228; case 230 -> 100; case 231 -> 22;
        case 232 -> 238; case 233 -> 40; case 234 -> 25; case 235 -> 117; case 236 -> 217; case 237 -> 226; case 238 -> 21; case 239 -> 45;
        case 240 -> 73; case 241 -> 171; case 242 -> 194; case 243 -> 244; case 244 -> 11; case 245 -> 187; case 246 -> 35; case 247 -> 221;
        case 248 -> 37; case 249 -> 41; case 250 -> 14; case 251 -> 144; case 252 -> 222; case 253 -> 139; case 254 -> 131;
        default -> 123;
      };
      final int seed = seedPart ^ keyPart;
      // Each running key is one seed byte minus the shift, wrapped into 0–255. For example, a low
      // byte of 16 with a shift of 40 gives -24, which becomes 232.
      int evenKey = (seed & 0xff) - lowShift;
      if (evenKey < 0) evenKey += 256;
      int oddKey = ((seed & 0xffff) >>> 8) - lowShift;
      if (oddKey < 0) oddKey += 256;
      // Even and odd positions use separate running keys. After a character is XORed, its key
      // becomes the old key rotated right by 3 within 8 bits, XORed with the decoded character.
      // Every later character therefore depends on all earlier ones of the same parity; for
      // example, key 9 rotates to 33 before that XOR.
      for (int position = 0; position < vector.length; ++position) {
        if (position % 2 == 0) {
          vector[position] = (char) (vector[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ vector[position]) & 0xff;
          continue;
        }
        vector[position] = (char) (vector[position] ^ oddKey);
        oddKey = ((oddKey >>> 3 | oddKey << 5) ^ vector[position]) & 0xff;
      }
      // Interned and cached, so later lookups of this slot skip the XOR chain.
      AiTermsAcceptance.decodedStrings[slot] = new String(vector).intern();
    }
    return AiTermsAcceptance.decodedStrings[slot];
  }

  /**
   * The unchecked cast to T lets a checked Throwable escape without a throws clause. The
   * RuntimeException return type exists only so callers can write throw sneakyThrow(...) and
   * satisfy flow analysis; the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
