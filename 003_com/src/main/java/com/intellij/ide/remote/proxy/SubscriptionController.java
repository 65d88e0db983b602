/*
 * Builds a consent panel controller that, once constructed, keeps a map from item ids to Boolean
 * flags and sends the checked ids through a remote call proxy when asked. The constructor works
 * out whether the host is current and enabled, creates the proxy, builds the item list, seeds one
 * false flag per item and runs a final state step. refreshSubscriptions takes a snapshot, refuses
 * to run when it reports blocked, collects the ids whose flag is true, and under a lock on a
 * dispatcher starts one of two proxy calls and attaches a handler that reports the outcome.
 * setFlag and isFlagSet write and read that map. Most members are reached through Reflect using a
 * numeric id plus a long key that each caller passes down or derives, and text comes from a string
 * table filled once in the static initializer and decoded entry by entry on demand.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.reporting.ActionContext;
import com.intellij.ide.reporting.ComponentHost;
import com.intellij.ide.consent.CardKind;
import com.intellij.ide.consent.ConsentController;
import com.intellij.ide.dialogs.Context;
import com.intellij.ide.dialogs.Dispatcher;
import com.intellij.ide.dialogs.RemoteCallProxy;
import com.intellij.ide.remote.state.CurrentState;
import com.intellij.license.remote.RemoteResult;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.diagnostic.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import com.jetbrains.codeWithMe.model.Reflect;
import org.jetbrains.annotations.NotNull;

/**
 * Every method below wraps its reflective calls in the same two catch clauses: an
 * InvocationTargetException is unwrapped to the exception the target threw, and anything else is
 * rethrown as is, so callers see the original failure rather than a reflection wrapper.
 */
public final class SubscriptionController extends BaseLinkPanel implements ConsentState {
  private static final Logger log;

  /**
   * Set in the constructor: true only when the supplied host equals the component host the
   * dispatcher returns; a null return gives false.
   */
  private final boolean isCurrent;
  /**
   * The Boolean the dispatcher returns for the host, unboxed in the constructor; a null return
   * would fail unboxing there and surface from the constructor.
   */
  private final boolean isEnabled;
  /**
   * The Executor passed to the constructor, stored as given.
   */
  private final @NotNull Executor executor;
  private @NotNull RemoteCallProxy stateHolder;
  private final @NotNull ApplicationInfoEx appInfo;
  /**
   * LinkedHashMap keeps keys in the order they were first put; putting an existing key replaces
   * its value without moving it.
   */
  private final Map<String, Boolean> flags = new LinkedHashMap<>();
  /**
   * The list returned by the reflective call in the constructor that receives the split form key,
   * the host and the dispatcher.
   */
  private final List<ConsentItem> entries;
  /**
   * The result of a static reflective call given the host, the dispatcher and a key derived from
   * the constructor key.
   */
  private final boolean isActive;
  /**
   * The 22 entries produced by the static initializer; decodeString picks one by slot and decodes
   * it a second time.
   */
  private static final String[] strings;
  /**
   * Same length as strings; a slot stays null until decodeString first fills it, and is reused on
   * every later call.
   */
  private static final String[] stringCache;

  /**
   * The long l is a key, not data: each call site XORs it with its own constant, and the 48 bits
   * that matter are split into a high char (bits 32 to 47), a middle int (bits 16 to 47 shifted
   * down) and a low char (bits 0 to 15). For example, a derived key of 0x0001_0000_0002_0003
   * splits into high 1, middle 2, low 3, and loadForms joins those three back into the same value.
   */
  public SubscriptionController(long l, @NotNull ActionContext ac, @NotNull ComponentHost host, @NotNull Dispatcher rh, @NotNull ConsentController sc, @NotNull Executor exe, @NotNull ApplicationInfoEx appInfo, @NotNull Context ctx) {
    // The parent receives its own key, derived from l with a separate constant.
    super(ac, host, rh, l ^ 0x62c750741cf8L, sc, ctx);
    long currentKey = l ^ 0x63d0a9d1f89fL;
    int currentHigh = (int) (currentKey >>> 48);
    int currentMid = (int) (currentKey << 16 >>> 32);
    int currentLow = (int) (currentKey << 48 >>> 48);
    long enabledKey = l ^ 0x6f3bd9671d75L;
    int enabledHigh = (int) (enabledKey >>> 48);
    int enabledMid = (int) (enabledKey << 16 >>> 32);
    int enabledLow = (int) (enabledKey << 48 >>> 48);
    long proxyKey = l ^ 0xa714efb1d44L;
    int proxyHigh = (int) (proxyKey >>> 48);
    int proxyMid = (int) (proxyKey << 16 >>> 32);
    int proxyLow = (int) (proxyKey << 48 >>> 48);
    long formsKey = l ^ 0x221136b352cbL;
    int formsHigh = (int) (formsKey >>> 48);
    int formsMid = (int) (formsKey << 16 >>> 32);
    int formsLow = (int) (formsKey << 48 >>> 48);
    long activeKey = l ^ 0x7a014ddbd474L;
    long stateKey = l ^ 0x343a10432584L;
    // Until this block completes, the final fields below are unassigned, so any failure here
    // aborts construction and no instance escapes.
    try {
      // The split parts of currentKey are passed as loose arguments so the callee can rebuild the
      // 48-bit key from them.
      Object[] currentArgs = Reflect.args((char) currentHigh, currentMid, (char) currentLow);
      Method currentMethod = Reflect.method(1386161870611052388L, l);
      ComponentHost current = (ComponentHost) currentMethod.invoke(rh, currentArgs);
      // host is declared @NotNull, so equals is called on it and a null current simply yields
      // false.
      this.isCurrent = host.equals(current);
      Object[] enabledArgs = Reflect.args((char) enabledHigh, enabledMid, host, (char) enabledLow);
      Method enabledMethod = Reflect.method(1193579110300103049L, l);
      this.isEnabled = (Boolean) enabledMethod.invoke(rh, enabledArgs);
      this.executor = exe;
      // The proxy takes the split proxyKey around the consent controller, dispatcher and host,
      // matching the char, int, …, char argument shape used by the other split-key calls.
      RemoteCallProxy proxy = new RemoteCallProxy((char) proxyHigh, proxyMid, sc, rh, (char) proxyLow, host);
      // The proxy is stored through a reflective field write rather than a direct assignment.
      Reflect.field(1250743284309945471L, l).set(this, proxy);
      this.appInfo = appInfo;
      Object[] formsArgs = Reflect.args((char) formsHigh, formsMid, (char) formsLow, host, rh);
      Method formsMethod = Reflect.method(1250060709764367111L, l);
      // The list must exist before the loop below runs, since that loop reads a list field and
      // walks its items.
      this.entries = (List) formsMethod.invoke(this, formsArgs);
      ((List) Reflect.field(1250022747695024135L, l).get(this)).forEach((Consumer<ConsentItem>) item -> {
        try {
          // The lambda carries its own fixed key instead of capturing l, so the reflective lookups
          // inside it do not depend on the constructor argument.
          long key = 67859732354649L;
          Object checkedFlags = Reflect.field(-3077882316271423929L, key).get(this);
          Object[] idArgs = Reflect.noArgs();
          Method idMethod = Reflect.method(-3077808715440716189L, key);
          // A no-argument call on each item yields the value used as that item's key in the next
          // call.
          Object id = idMethod.invoke(item, idArgs);
          // Each item's key is paired with Boolean.FALSE, so every item in the list starts out
          // unchecked; a duplicate key only rewrites false over false.
          Object[] putArgs = Reflect.args(id, Boolean.valueOf(false));
          Method putMethod = Reflect.method(-2886635511417728082L, key);
          putMethod.invoke(checkedFlags, putArgs);
        } catch (InvocationTargetException e) {
          throw rethrowUnchecked(e.getTargetException());
        } catch (Throwable t) {
          throw rethrowUnchecked(t);
        }
      });
      Object[] activeArgs = Reflect.args(host, rh, activeKey);
      Method activeMethod = Reflect.method(1386473744972357929L, l);
      // Invoked with a null receiver, so the resolved method is static; its Boolean result is
      // unboxed into the final field.
      this.isActive = (Boolean) activeMethod.invoke(null, activeArgs);
      Object[] stateArgs = Reflect.args(stateKey);
      Method stateMethod = Reflect.method(1250289277027135665L, l);
      // Runs last, after every final field is assigned, so the method it reaches can read any of
      // them.
      stateMethod.invoke(this, stateArgs);
    } catch (InvocationTargetException e) {
      throw rethrowUnchecked(e.getTargetException());
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Pushes three values through the same three-argument method, each as (flag, updateKey, value),
   * with the values depending on Flags.enabled() and two boolean fields. The key l comes from the
   * caller, and every lookup in here is resolved against it.
   */
  private void updateSubscriptionState(long l) {
    try {
      long updateKey = l ^ 0x6e8f4d1f33dL;
      // Read once and reused for both branches below, so a change of the flag midway cannot mix
      // the two rules.
      boolean enabled = Flags.enabled();
      Object initialFlag = Reflect.field(3809066001572748024L, l).get(null);
      Object[] convertArgs = Reflect.args(Reflect.field(3809144969378540931L, l).get(this));
      Method convertMethod = Reflect.method(3851352283355025506L, l);
      // The static conversion receives an instance field's current value; its result becomes the
      // value of the first update.
      Object initialValue = convertMethod.invoke(null, convertArgs);
      Object[] initialArgs = Reflect.args(initialFlag, updateKey, initialValue);
      Method initialMethod = Reflect.method(3938853764384205609L, l);
      initialMethod.invoke(this, initialArgs);

      Flags numberFlag = (Flags) Reflect.field(3849587541023809947L, l).get(null);
      // The boolean field is turned into 0 or 1 before the enabled check picks the value to send.
      int number = Reflect.field(3809671828785458385L, l).getBoolean(this) ? 1 : 0;
      Integer numberValue;
      // With the flag on, 0 becomes null and 1 becomes 30; with it off, the plain 0 or 1 is sent.
      // So a true field sends 30 when enabled and 1 when not.
      if (enabled) {
        numberValue = number == 0 ? null : 30;
      } else {
        numberValue = number;
      }
      Object[] numberArgs = Reflect.args(numberFlag, updateKey, numberValue);
      Method numberMethod = Reflect.method(3938853764384205609L, l);
      numberMethod.invoke(this, numberArgs);

      Flags booleanFlag = (Flags) Reflect.field(3809326462823321859L, l).get(null);
      boolean value = Reflect.field(3809671828785458385L, l).getBoolean(this);
      // Only when enabled and the first field is false does a second boolean field get a say; for
      // example enabled, first false, second true sends true, while disabled with the first false
      // sends false whatever the second holds.
      if (enabled && !value) {
        value = Reflect.field(3809885198867436948L, l).getBoolean(this);
      }
      Object[] booleanArgs = Reflect.args(booleanFlag, updateKey, Boolean.valueOf(value));
      Method booleanMethod = Reflect.method(3938853764384205609L, l);
      booleanMethod.invoke(this, booleanArgs);
    } catch (InvocationTargetException e) {
      throw rethrowUnchecked(e.getTargetException());
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Sends the ids whose flag is true and returns the stage produced by attaching the outcome
   * handler. It fails with IllegalStateException before any remote call when the snapshot reports
   * blocked. It uses a fixed key rather than a parameter, so every call resolves the same members.
   */
  @Override
  public CompletionStage<Void> refreshSubscriptions() {
    try {
      long l = 91457913912541L;
      // Each derived key feeds exactly one call below; the kind and send keys are also split into
      // char, int and char parts for calls that take them loose.
      long snapshotKey = l ^ 0x6b156d29641L;
      long blockedKey = l ^ 0xecdd5a880e0L;
      long startKey = l ^ 0x2835cd96b82eL;
      long kindKey = l ^ 0x2a2055d3a29dL;
      int kindHigh = (int) (kindKey >>> 48);
      int kindMid = (int) (kindKey << 16 >>> 32);
      int kindLow = (int) (kindKey << 48 >>> 48);
      long clearKey = l ^ 0x3174cbd880bL;
      long sendKey = l ^ 0x6261375106dfL;
      int sendHigh = (int) (sendKey >>> 48);
      int sendMid = (int) (sendKey << 16 >>> 32);
      int sendLow = (int) (sendKey << 48 >>> 48);

      Object[] snapshotArgs = Reflect.args(snapshotKey, Reflect.field(9125288727588808204L, l).get(null));
      Method snapshotMethod = Reflect.method(9029749007328487014L, l);
      // The snapshot is taken once and used both for the blocked check and for the kind comparison
      // further down.
      ConsentSnapshot snapshot = (ConsentSnapshot) snapshotMethod.invoke(this, snapshotArgs);
      Object[] blockedArgs = Reflect.args(blockedKey);
      Method blockedMethod = Reflect.method(9128791433170652782L, l);
      boolean blocked = (Boolean) blockedMethod.invoke(snapshot, blockedArgs);
      // A blocked snapshot is logged at error level and rethrown with the same message; nothing
      // has been recorded or sent at this point, so the call has no side effects beyond the log.
      if (blocked) {
        // The message comes from one fixed string table slot, selected by the two constant
        // arguments and the low 32 bits of l.
        String message = decodeString(-880266120 - 14276, -880266120 - 20965, (int) l);
        ((Logger) Reflect.field(9209699345163915126L, l).get(null)).error(message);
        throw new IllegalStateException(message);
      }

      Object flagMap = Reflect.field(9209092468109919427L, l).get(this);
      Object[] entrySetArgs = Reflect.noArgs();
      Method entrySetMethod = Reflect.method(9042090413646710480L, l);
      Object entrySet = entrySetMethod.invoke(flagMap, entrySetArgs);
      Object[] streamArgs = Reflect.noArgs();
      Method streamMethod = Reflect.method(9126737729860676765L, l);
      Object entryStream = streamMethod.invoke(entrySet, streamArgs);
      // The predicate keeps an entry only when its value is true; a null value would fail unboxing
      // here and abort the refresh through the catch clauses.
      Object[] filterArgs = Reflect.args((Predicate<Map.Entry>) entry -> {
        try {
          long key = 59937771266930L;
          Object[] valueArgs = Reflect.noArgs();
          Method valueMethod = Reflect.method(-6713652926129039115L, key);
          Object value = valueMethod.invoke(entry, valueArgs);
          return (Boolean) value;
        } catch (InvocationTargetException e) {
          throw rethrowUnchecked(e.getTargetException());
        } catch (Throwable t) {
          throw rethrowUnchecked(t);
        }
      });
      Method filterMethod = Reflect.method(9136236700707473941L, l);
      Object checkedEntries = filterMethod.invoke(entryStream, filterArgs);
      // The function keeps only the entry key, cast to String, so the resulting list holds the
      // checked ids in the order the entry stream yields them. For example flags {a=true, b=false,
      // c=true} give [a, c].
      Object[] mapArgs = Reflect.args((Function<Map.Entry, String>) entry -> {
        try {
          long key = 117126700349703L;
          Object[] keyArgs = Reflect.noArgs();
          Method keyMethod = Reflect.method(4084526096023122136L, key);
          Object name = keyMethod.invoke(entry, keyArgs);
          return (String) name;
        } catch (InvocationTargetException e) {
          throw rethrowUnchecked(e.getTargetException());
        } catch (Throwable t) {
          throw rethrowUnchecked(t);
        }
      });
      Method mapMethod = Reflect.method(9139893166406075374L, l);
      Object checkedNames = mapMethod.invoke(checkedEntries, mapArgs);
      Object[] listArgs = Reflect.noArgs();
      Method listMethod = Reflect.method(9136260651825315119L, l);
      // The terminal step's result is cast to List; this list is only sent in the branch where the
      // kind does not match.
      List names = (List) listMethod.invoke(checkedNames, listArgs);

      Object startState = Reflect.field(9128171670313117779L, l).get(null);
      Object[] stampArgs = Reflect.noArgs();
      Method stampMethod = Reflect.method(9125422572086529541L, l);
      // The static no-argument call supplies the value recorded alongside the start state, before
      // any remote call begins.
      Object stamp = stampMethod.invoke(null, stampArgs);
      Object[] recordArgs = Reflect.args(startState, startKey, stamp);
      Method recordMethod = Reflect.method(9059747647049687098L, l);
      recordMethod.invoke(this, recordArgs);
      Object[] kindArgs = Reflect.args((char) kindHigh, kindMid, (char) kindLow);
      Method kindMethod = Reflect.method(9128120093158219857L, l);
      Object kind = kindMethod.invoke(snapshot, kindArgs);
      // This is a reference comparison against a static CardKind value; the boolean is captured by
      // the handler below so that it picks the matching state later.
      boolean kindMatches = kind == (CardKind) Reflect.field(9046262920324487168L, l).get(null);

      CompletableFuture future;
      // Starting the request and attaching the handler both happen while holding the monitor of
      // the dispatcher read from a field, so two refreshes that share that dispatcher cannot
      // interleave those steps; the handler itself runs later, outside the lock.
      synchronized ((Dispatcher) Reflect.field(9127949754973605922L, l).get(this)) {
        CompletableFuture pending;
        // When the kind matches, a one-argument call on the proxy field is made with clearKey only
        // and the collected ids are not sent; otherwise the ids go out together with the split
        // send key.
        if (kindMatches) {
          Object sender = Reflect.field(9208896437045920488L, l).get(this);
          Object[] clearArgs = Reflect.args(clearKey);
          Method clearMethod = Reflect.method(9104432786017009605L, l);
          pending = (CompletableFuture) clearMethod.invoke(sender, clearArgs);
        } else {
          Object sender = Reflect.field(9208896437045920488L, l).get(this);
          Object[] sendArgs = Reflect.args((char) sendHigh, names, sendMid, (char) sendLow);
          Method sendMethod = Reflect.method(9105897719391234650L, l);
          pending = (CompletableFuture) sendMethod.invoke(sender, sendArgs);
        }

        // The handler receives the remote result and the error. With Flags.enabled() on and no
        // error, it sets a state chosen by kindMatches, reports an outcome built from the result,
        // makes a finishing call with null and returns. With the flag on and an error, it reports
        // that outcome with a null detail and then also makes the failure report. With the flag
        // off, it goes straight to the failure report, whatever the error holds.
        Object[] handleArgs = Reflect.args((BiFunction<RemoteResult, Throwable, Void>) (result, error) -> {
          try {
            long key = 8452489981256L;
            long stateKey = key ^ 0x76e95f4a053bL;
            long reportKey = key ^ 0x7cb4064769bbL;
            long finishKey = key ^ 0x1afe6536e82fL;
            long failureKey = key ^ 0x1f4ed8bbc4ffL;
            // Read when the handler runs, not when the request starts, so a change in between
            // decides which branch applies.
            boolean enabled = Flags.enabled();
            if (enabled) {
              if (error == null) {
                CurrentState state;
                // kindMatches was fixed before the request started, so success state selection
                // matches the call that was actually made.
                if (kindMatches) {
                  state = (CurrentState) Reflect.field(-5778683326553631799L, key).get(null);
                } else {
                  state = (CurrentState) Reflect.field(-5821721221688573664L, key).get(null);
                }
                Object[] stateArgs = Reflect.args(state, stateKey);
                Method stateMethod = Reflect.method(-5822208560979944994L, key);
                stateMethod.invoke(this, stateArgs);
                Object outcome = Reflect.field(-5820740595255215674L, key).get(null);
                Object[] detailArgs = Reflect.args(result);
                Method detailMethod = Reflect.method(-5820403331756890493L, key);
                Object detail = detailMethod.invoke(null, detailArgs);
                Object[] reportArgs = Reflect.args(outcome, reportKey, detail);
                Method reportMethod = Reflect.method(-6039356796600962641L, key);
                reportMethod.invoke(this, reportArgs);
                Object[] finishArgs = Reflect.args(Reflect.field(-5818704477526472779L, key).get(null), finishKey, null);
                Method finishMethod = Reflect.method(-5822068579501158949L, key);
                finishMethod.invoke(this, finishArgs);
                return null;
              }
              Object outcome = Reflect.field(-5820740595255215674L, key).get(null);
              // On the error path the detail call gets a null result, since there is none to pass.
              Object[] detailArgs = Reflect.args(null);
              Method detailMethod = Reflect.method(-5820403331756890493L, key);
              Object detail = detailMethod.invoke(null, detailArgs);
              Object[] reportArgs = Reflect.args(outcome, reportKey, detail);
              Method reportMethod = Reflect.method(-6039356796600962641L, key);
              reportMethod.invoke(this, reportArgs);
            }
            Object failure = Reflect.field(-5818704477526472779L, key).get(null);
            // The failure detail is built from the error, which is null when this is reached with
            // the flag off and no error.
            Object[] errorArgs = Reflect.args(failureKey, error);
            Method errorMethod = Reflect.method(-5822112837195870832L, key);
            Object errorDetail = errorMethod.invoke(null, errorArgs);
            Object[] reportArgs = Reflect.args(failure, reportKey, errorDetail);
            Method reportMethod = Reflect.method(-6039356796600962641L, key);
            reportMethod.invoke(this, reportArgs);
            // The handler always returns null, so the stage produced by attaching it completes
            // with a null Void value.
            return null;
          } catch (InvocationTargetException e) {
            throw rethrowUnchecked(e.getTargetException());
          } catch (Throwable t) {
            throw rethrowUnchecked(t);
          }
        }, Reflect.field(9209585369940827468L, l).get(this));
        // The handler is attached with a second argument read from a field of this.
        Method handleMethod = Reflect.method(9125492783732079901L, l);
        future = (CompletableFuture) handleMethod.invoke(pending, handleArgs);
      }

      // The returned value is the stage from attaching the handler, not the raw request future, so
      // callers observe completion after the handler has run.
      return future;
    } catch (InvocationTargetException e) {
      throw rethrowUnchecked(e.getTargetException());
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Stores value under flag in the map field; setting a flag that is already present overwrites
   * it, and a new flag is added as an extra entry that refreshSubscriptions will also consider.
   */
  @Override
  public void setFlag(String flag, long l, boolean value) {
    try {
      Object flagMap = Reflect.field(-1851515320218198720L, l).get(this);
      Object[] putArgs = Reflect.args(flag, Boolean.valueOf(value));
      Method putMethod = Reflect.method(-1947896188821364567L, l);
      putMethod.invoke(flagMap, putArgs);
    } catch (InvocationTargetException e) {
      throw rethrowUnchecked(e.getTargetException());
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Compares with Boolean.TRUE.equals, so a missing flag, a null value and false all give false;
   * only a stored true gives true.
   */
  @Override
  public boolean isFlagSet(String flag, long l) {
    try {
      Boolean expected = Boolean.TRUE;
      Object flagMap = Reflect.field(-8327970567768623261L, l).get(this);
      Object[] getArgs = Reflect.args(flag);
      Method getMethod = Reflect.method(-8156299269392793038L, l);
      Object actual = getMethod.invoke(flagMap, getArgs);
      return expected.equals(actual);
    } catch (InvocationTargetException e) {
      throw rethrowUnchecked(e.getTargetException());
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Reads a boolean field directly; a plain field read cannot raise InvocationTargetException, so
   * only the generic catch is needed.
   */
  @Override
  public boolean isSubscribed(long l) {
    try {
      return Reflect.field(4741143204893377428L, l).getBoolean(this);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Builds two consent items and decides, from boolean fields, the disabled flag, the sign of i
   * and whether c1 is positive, whether to return an empty result, both items, a subscription form
   * id result, or a list of zero to two items. The three char and int parameters are the split
   * parts of a key.
   */
  @NotNull
  private List loadForms(char c, int i, char c1, @NotNull ComponentHost host, @NotNull Dispatcher dispatcher) {
    try {
      // Reassembles the 48-bit key from its parts: c goes to bits 48 and up, i's low 32 bits land
      // in bits 16 to 47, and c1 fills bits 0 to 15. With c 1, i 2 and c1 3 this gives
      // 0x0001_0000_0002_0003.
      long l = (long) c << 48 | (long) i << 32 >>> 16 | (long) c1 << 48 >>> 48;
      long formatKey = l ^ 0x1124725cc513L;
      int formatHigh = (int) (formatKey >>> 48);
      int formatMid = (int) (formatKey << 16 >>> 32);
      int formatLow = (int) (formatKey << 48 >>> 48);
      // Read once; when it is true, the list built at the end stays empty and the resolve block
      // skips straight to its shown check.
      boolean disabled = Flags.disabled();

      // Ids and texts come from fixed string table slots keyed by the low 32 bits of the rebuilt
      // key.
      String entitiesFileName = decodeString(-735040560 - -(char) -27367, -735040560 - -(char) -13103, (int) l);
      String scannedHash = decodeString(-735040560 - -(char) -27366, 735040560 - (char) -20186, (int) l);
      Object[] formatValues = new Object[1];
      Object[] nameArgs = Reflect.args(host);
      Method nameMethod = Reflect.method(4750098500781774314L, l);
      // The dispatcher supplies a name for the host, which becomes the only format argument of the
      // first item's text.
      String name = (String) nameMethod.invoke(dispatcher, nameArgs);
      formatValues[0] = name;
      Object[] developerArgs = Reflect.args((char) formatHigh, formatMid, scannedHash, (char) formatLow, formatValues);
      Method developerMethod = Reflect.method(4747601431737265883L, l);
      String developerText = (String) developerMethod.invoke(null, developerArgs);
      ConsentItem developerItem = new ConsentItem(entitiesFileName, developerText);
      String generalId = decodeString(-735040560 - -(char) -27365, 735040560 - (char) -30059, (int) l);
      // The second item's text is formatted with an empty argument array, so it takes no
      // substitutions.
      Object[] generalArgs = Reflect.args((char) formatHigh, formatMid,
          decodeString(-735040560 - -(char) -27364, -735040560 - -(char) -31013, (int) l), (char) formatLow, new Object[0]);
      Method generalMethod = Reflect.method(4747601431737265883L, l);
      String generalText = (String) generalMethod.invoke(null, generalArgs);
      ConsentItem generalItem = new ConsentItem(generalId, generalText);

      Object source = this;
      // When not disabled: if neither boolean field is set, the result of an empty call is
      // returned; if c1 is zero the block is left with this as the source; otherwise the first
      // field decides again. When disabled, only the first field decides. An unset shown then
      // returns both items, and a set one switches the source to a field.
      resolve: {
        boolean shown = Reflect.field(4868877675908930462L, l).getBoolean(this);
        if (!disabled) {
          if (!shown) {
            shown = Reflect.field(4868523466064880347L, l).getBoolean(this);
            if (!shown) {
              Object[] emptyArgs = Reflect.noArgs();
              Method emptyMethod = Reflect.method(4687509541415177628L, l);
              return (List) emptyMethod.invoke(null, emptyArgs);
            }
          }
          // A zero low part makes this instance the source of the form id instead of the field
          // read below.
          if (c1 <= '\0') {
            break resolve;
          }
          shown = Reflect.field(4868877675908930462L, l).getBoolean(this);
        }
        if (!shown) {
          Object[] pairArgs = Reflect.args(developerItem, generalItem);
          Method pairMethod = Reflect.method(4868941290639905995L, l);
          return (List) pairMethod.invoke(null, pairArgs);
        }
        source = Reflect.field(4868607294070576268L, l).get(this);
      }

      Object subscriptionFormId = ((ApplicationInfoEx) source).getSubscriptionFormId();
      // With i non-negative, a non-null form id falls through to build the item list and a null
      // one is replaced by the result of the empty call and returned. With i negative, the form id
      // is returned as it is.
      collect: {
        if (i >= 0) {
          if (subscriptionFormId != null) {
            break collect;
          }
          Object[] emptyArgs = Reflect.noArgs();
          Method emptyMethod = Reflect.method(4687509541415177628L, l);
          subscriptionFormId = emptyMethod.invoke(null, emptyArgs);
        }
        return (List) subscriptionFormId;
      }

      // Past the collect block, the result depends on disabled and tip availability: not disabled
      // with tips gives [developer, general], not disabled without tips gives [general], and
      // disabled gives an empty list.
      ArrayList list = new ArrayList<>();
      boolean tipsAvailable = ((ApplicationInfoEx) Reflect.field(4868607294070576268L, l).get(this)).areSubscriptionTipsAvailable();
      if (!disabled) {
        if (tipsAvailable) {
          Object[] addDeveloperArgs = Reflect.args(developerItem);
          Method addDeveloperMethod = Reflect.method(4751257077364760010L, l);
          addDeveloperMethod.invoke(list, addDeveloperArgs);
        }
        Object[] addGeneralArgs = Reflect.args(generalItem);
        Method addGeneralMethod = Reflect.method(4751257077364760010L, l);
        ((Boolean) addGeneralMethod.invoke(list, addGeneralArgs)).booleanValue();
      }
      return list;
    } catch (InvocationTargetException e) {
      throw rethrowUnchecked(e.getTargetException());
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  // Decodes the string table from its two length-prefixed blocks.
  static {
    // Two blocks are read in turn, each a run of segments where the first segment's length is a
    // fixed char and each later length is the char just after the previous segment. Each char is
    // XORed with the block key combined with one of seven masks chosen by index modulo 7; for
    // example index 8 uses mask 21, and with key 98 the char is XORed with 119. Each result is
    // interned into the next slot.
    String[] decoded = new String[22];
    int count = 0;
    String blob = "";
    int blobLength = ""
        .length();
    char segmentLength = '5';
    int position = -1;
    int key = 98;
    boolean lastBlob = false;

    while (true) {
      position++;
      char[] chars = blob.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 78;
            break;
          case 1:
            mask = 21;
            break;
          case 2:
            mask = 81;
            break;
          case 3:
            mask = 88;
            break;
          case 4:
            mask = 74;
            break;
          case 5:
            mask = 31;
            break;
          default:
            mask = 120;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();

      position += segmentLength;
      // A length char is read only while position is still inside the block; at the end the second
      // block is started, or the loop ends if it was already the second.
      if (position < blobLength) {
        segmentLength = blob.charAt(position);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = ""
          .length();
      segmentLength = '\u0015';
      position = -1;
      key = 122;
      lastBlob = true;
    }

    // The string tables are filled before the logger is created, so all three static fields are
    // set by the time any instance or static method runs.
    strings = decoded;
    stringCache = new String[22];
    log = Logger.getInstance(SubscriptionController.class);
  }

  // Decodes and caches one entry of the string table.
  private static String decodeString(int id, int seed, int key) {
    // Only the low 16 bits of id XOR key XOR the constant pick the slot, so the result must fall
    // between 0 and 21 or the array access throws. The cache is keyed by slot alone, so seed only
    // affects the first decode of each slot; later calls return the cached text whatever seed they
    // pass.
    final int slot = (id ^ key ^ 0xffff8069) & 65535;
    if (SubscriptionController.stringCache[slot] == null) {
      final char[] chars = strings[slot].toCharArray();

      int shift;
      // The low byte of the entry's first char selects an offset from a fixed 256-way table, with
      // the default covering 255.
      switch (chars[0] & 255) {
        case 0: { shift = 132; break; }
        case 1: { shift = 200; break; }
        case 2: { shift = 80; break; }
        case 3: { shift = 28; break; }
        case 4: { shift = 244; break; }
        case 5: { shift = 175; break; }
        case 6: { shift = 93; break; }
        case 7: { shift = 4; break; }
        case 8: { shift = 83; break; }
        case 9: { shift = 247; break; }
        case 10: { shift = 231; break; }
        case 11: { shift = 242; break; }
        case 12: { shift = 100; break; }
        case 13: { shift = 182; break; }
        case 14: { shift = 137; break; }
        case 15: { shift = 230; break; }
        case 16: { shift = 138; break; }
        case 17: { shift = 52; break; }
        case 18: { shift = 246; break; }
        case 19: { shift = 90; break; }
        case 20: { shift = 115; break; }
        case 21: { shift = 136; break; }
        case 22: { shift = 46; break; }
        case 23: { shift = 196; break; }
        case 24: { shift = 179; break; }
        case 25: { shift = 37; break; }
        case 26: { shift = 215; break; }
        case 27: { shift = 222; break; }
        case 28: { shift = 188; break; }
        case 29: { shift = 109; break; }
        case 30: { shift = 47; break; }
        case 31: { shift = 16; break; }
        case 32: { shift = 85; break; }
        case 33: { shift = 213; break; }
        case 34: { shift = 26; break; }
        case 35: { shift = 223; break; }
        case 36: { shift = 167; break; }
        case 37: { shift = 43; break; }
        case 38: { shift = 73; break; }
        case 39: { shift = 147; break; }
        case 40: { shift = 103; break; }
        case 41: { shift = 149; break; }
        case 42: { shift = 209; break; }
        case 43: { shift = 71; break; }
        case 44: { shift = 144; break; }
        case 45: { shift = 206; break; }
        case 46: { shift = 119; break; }
        case 47: { shift = 218; break; }
        case 48: { shift = 181; break; }
        case 49: { shift = 180; break; }
        case 50: { shift = 168; break; }
        case 51: { shift = 134; break; }
        case 52: { shift = 228; break; }
        case 53: { shift = 141; break; }
        case 54: { shift = 160; break; }
        case 55: { shift = 235; break; }
        case 56: { shift = 207; break; }
        case 57: { shift = 221; break; }
        case 58: { shift = 249; break; }
        case 59: { shift = 173; break; }
        case 60: { shift = 211; break; }
        case 61: { shift = 123; break; }
        case 62: { shift = 35; break; }
        case 63: { shift = 62; break; }
        case 64: { shift = 201; break; }
        case 65: { shift = 98; break; }
        case 66: { shift = 197; break; }
        case 67: { shift = 114; break; }
        case 68: { shift = 243; break; }
        case 69: { shift = 128; break; }
        case 70: { shift = 205; break; }
        case 71: { shift = 208; break; }
        case 72: { shift = 153; break; }
        case 73: { shift = 191; break; }
        case 74: { shift = 110; break; }
        case 75: { shift = 133; break; }
        case 76: { shift = 155; break; }
        case 77: { shift = 48; break; }
        case 78: { shift = 38; break; }
        case 79: { shift = 166; break; }
        case 80: { shift = 148; break; }
        case 81: { shift = 130; break; }
        case 82: { shift = 13; break; }
        case 83: { shift = 61; break; }
        case 84: { shift = 104; break; }
        case 85: { shift = 192; break; }
        case 86: { shift = 59; break; }
        case 87: { shift = 151; break; }
        case 88: { shift = 106; break; }
        case 89: { shift = 76; break; }
        case 90: { shift = 2; break; }
        case 91: { shift = 74; break; }
        case 92: { shift = 150; break; }
        case 93: { shift = 178; break; }
        case 94: { shift = 23; break; }
        case 95: { shift = 64; break; }
        case 96: { shift = 29; break; }
        case 97: { shift = 165; break; }
        case 98: { shift = 40; break; }
        case 99: { shift = 10; break; }
        case 100: { shift = 202; break; }
        case 101: { shift = 216; break; }
        case 102: { shift = 120; break; }
        case 103: { shift = 174; break; }
        case 104: { shift = 154; break; }
        case 105: { shift = 248; break; }
        case 106: { shift = 22; break; }
        case 107: { shift = 32; break; }
        case 108: { shift = 41; break; }
        case 109: { shift = 0; break; }
        case 110: { shift = 8; break; }
        case 111: { shift = 190; break; }
        case 112: { shift = 127; break; }
        case 113: { shift = 69; break; }
        case 114: { shift = 237; break; }
        case 115: { shift = 42; break; }
        case 116: { shift = 7; break; }
        case 117: { shift = 91; break; }
        case 118: { shift = 97; break; }
        case 119: { shift = 126; break; }
        case 120: { shift = 214; break; }
        case 121: { shift = 219; break; }
        case 122: { shift = 169; break; }
        case 123: { shift = 158; break; }
        case 124: { shift = 189; break; }
        case 125: { shift = 183; break; }
        case 126: { shift = 96; break; }
        case 127: { shift = 15; break; }
        case 128: { shift = 194; break; }
        case 129: { shift = 131; break; }
        case 130: { shift = 140; break; }
        case 131: { shift = 24; break; }
        case 132: { shift = 146; break; }
        case 133: { shift = 117; break; }
        case 134: { shift = 252; break; }
        case 135: { shift = 163; break; }
        case 136: { shift = 82; break; }
        case 137: { shift = 21; break; }
        case 138: { shift = 20; break; }
        case 139: { shift = 210; break; }
        case 140: { shift = 253; break; }
        case 141: { shift = 125; break; }
        case 142: { shift = 238; break; }
        case 143: { shift = 108; break; }
        case 144: { shift = 118; break; }
        case 145: { shift = 135; break; }
        case 146: { shift = 251; break; }
        case 147: { shift = 176; break; }
        case 148: { shift = 3; break; }
        case 149: { shift = 95; break; }
        case 150: { shift = 17; break; }
        case 151: { shift = 240; break; }
        case 152: { shift = 185; break; }
        case 153: { shift = 227; break; }
        case 154: { shift = 112; break; }
        case 155: { shift = 65; break; }
        case 156: { shift = 187; break; }
        case 157: { shift = 113; break; }
        case 158: { shift = 89; break; }
        case 159: { shift = 79; break; }
        case 160: { shift = 49; break; }
        case 161: { shift = 245; break; }
        case 162: { shift = 94; break; }
        case 163: { shift = 233; break; }
        case 164: { shift = 107; break; }
        case 165: { shift = 121; break; }
        case 166: { shift = 124; break; }
        case 167: { shift = 236; break; }
        case 168: { shift = 9; break; }
        case 169: { shift = 203; break; }
        case 170: { shift = 27; break; }
        case 171: { shift = 19; break; }
        case 172: { shift = 157; break; }
        case 173: { shift = 53; break; }
        case 174: { shift = 225; break; }
        case 175: { shift = 39; break; }
        case 176: { shift = 184; break; }
        case 177: { shift = 241; break; }
        case 178: { shift = 142; break; }
        case 179: { shift = 234; break; }
        case 180: { shift = 111; break; }
        case 181: { shift = 217; break; }
        case 182: { shift = 54; break; }
        case 183: { shift = 36; break; }
        case 184: { shift = 212; break; }
        case 185: { shift = 193; break; }
        case 186: { shift = 164; break; }
        case 187: { shift = 78; break; }
        case 188: { shift = 156; break; }
        case 189: { shift = 30; break; }
        case 190: { shift = 18; break; }
        case 191: { shift = 162; break; }
        case 192: { shift = 84; break; }
        case 193: { shift = 220; break; }
        case 194: { shift = 143; break; }
        case 195: { shift = 75; break; }
        case 196: { shift = 55; break; }
        case 197: { shift = 116; break; }
        case 198: { shift = 87; break; }
        case 199: { shift = 186; break; }
        case 200: { shift = 254; break; }
        case 201: { shift = 204; break; }
        case 202: { shift = 86; break; }
        case 203: { shift = 72; break; }
        case 204: { shift = 50; break; }
        case 205: { shift = 66; break; }
        case 206: { shift = 170; break; }
        case 207: { shift = 14; break; }
        case 208: { shift = 45; break; }
        case 209: { shift = 129; break; }
        case 210: { shift = 229; break; }
        case 211: { shift = 92; break; }
        case 212: { shift = 102; break; }
        case 213: { shift = 1; break; }
        case 214: { shift = 77; break; }
        case 215: { shift = 172; break; }
        case 216: { shift = 122; break; }
        case 217: { shift = 51; break; }
        case 218: { shift = 139; break; }
        case 219: { shift = 105; break; }
        case 220: { shift = 161; break; }
        case 221: { shift = 101; break; }
        case 222: { shift = 99; break; }
        case 223: { shift = 25; break; }
        case 224: { shift = 195; break; }
        case 225: { shift = 33; break; }
        case 226: { shift = 81; break; }
        case 227: { shift = 63; break; }
        case 228: { shift = 31; break; }
        case 229: { shift = 250; break; }
        case 230: { shift = 11; break; }
        case 231: { shift = 198; break; }
        case 232: { shift = 145; break; }
        case 233: { shift = 56; break; }
        case 234: { shift = 44; break; }
        case 235: { shift = 12; break; }
        case 236: { shift = 199; break; }
        case 237: { shift = 67; break; }
        case 238: { shift = 58; break; }
        case 239: { shift = 255; break; }
        case 240: { shift = 60; break; }
        case 241: { shift = 6; break; }
        case 242: { shift = 70; break; }
        case 243: { shift = 171; break; }
        case 244: { shift = 152; break; }
        case 245: { shift = 5; break; }
        case 246: { shift = 88; break; }
        case 247: { shift = 159; break; }
        case 248: { shift = 68; break; }
        case 249: { shift = 224; break; }
        case 250: { shift = 34; break; }
        case 251: { shift = 57; break; }
        case 252: { shift = 232; break; }
        case 253: { shift = 226; break; }
        case 254: { shift = 177; break; }
        default: { shift = 239;
        }
      }
      final int offset = shift;
      // The low byte of seed XOR key, less the offset, wrapped into 0 to 255, starts the key for
      // even positions; for example a low byte of 16 with offset 40 gives 16 minus 40 plus 256,
      // which is 232.
      int evenKey = ((seed ^ key) & 255) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The second byte of seed XOR key, less the same offset and wrapped the same way, starts the
      // key for odd positions.
      int oddKey = (((seed ^ key) & 65535) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use separate running keys. After each char is XORed, its key
      // becomes an 8-bit rotate right by 3 of itself XORed with the decoded char; for example a
      // key of 1 rotates to 32 before that XOR. Each char therefore depends on every earlier char
      // at the same parity.
      for (int index = 0; index < chars.length; ++index) {
        if ((index % 2) == 0) {
          chars[index] ^= evenKey;
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 255;
        } else {
          chars[index] ^= oddKey;
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 255;
        }
      }

      // Interning makes repeated decodes of a slot share one String instance.
      SubscriptionController.stringCache[slot] = new String(chars).intern();
    }

    return SubscriptionController.stringCache[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <E extends Throwable> RuntimeException rethrowUnchecked(Throwable arg) throws E {
    // The cast to E is unchecked and erased, so the original throwable is thrown unchanged even
    // when it is checked. The RuntimeException return type lets callers write throw
    // rethrowUnchecked(e), which ends the branch for Java's flow rules, and this method never
    // actually returns.
    throw (E) arg;
  }

}
