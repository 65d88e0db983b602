/*
 * Builds a subscription notice and runs its asynchronous connect step. The constructor queries the
 * action target through reflectively resolved methods, loads a list of tip entries and hands each
 * tip's name, paired with false, to a status holder. It then ends with one more call on this
 * object. connect() checks a state holder, collects the names whose status is true, starts an
 * asynchronous call under a lock on the target, and attaches a handler that records either the
 * outcome or the error. send writes a name/Boolean pair, validate reads one back, and lookup reads
 * a boolean field chosen by key. Most calls resolve a Method or Field through ReflectionHelper
 * from a numeric id and a key, and most keys are the incoming key XOR a fixed constant.
 */
package com.intellij.ide.dispatch;

import com.intellij.backend.api.BackendResult;
import com.intellij.ide.subscription.ActionEventSource;
import com.intellij.ide.subscription.ComponentEntry;
import com.intellij.ide.subscription.cache.ReflectionHelper;
import com.intellij.ide.subscription.consent.ConsentStatus;
import com.intellij.ide.consent.ConsentStore;
import com.intellij.ide.notification.ActionContext;
import com.intellij.ide.notification.ActionTarget;
import com.intellij.ide.notification.AsyncBrowserActions;
import com.intellij.ide.subscription.report.Outcome;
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

import org.jetbrains.annotations.NotNull;

public final class SubscriptionManager extends AbstractNotice implements SessionHandle {

    /**
     * Assigned only at the very end of the static initializer, after both string tables are in
     * place; it is the only Logger this class creates.
     */
    private static final Logger LOG;

    /**
     * Set once in the constructor to whether the source passed in equals the ActionEventSource
     * returned by a reflective call on the target.
     */
    private final boolean isSameUser;
    /**
     * Set once in the constructor from a Boolean returned by a reflective call on the target; a
     * null result fails on unboxing before this field is written.
     */
    private final boolean isEnabled;

    /**
     * Stored as passed to the constructor and never reassigned in the shown code.
     */
    @NotNull
    private final Executor executor;
    /**
     * Not final, and no line here assigns it by name; the constructor instead writes a new
     * AsyncBrowserActions into a field resolved through ReflectionHelper.
     */
    @NotNull
    private AsyncBrowserActions connection;
    /**
     * Stored as passed to the constructor; it is assigned before the tip list is loaded, so the
     * method that loads the tips can already read it.
     */
    @NotNull
    private final ApplicationInfoEx appInfo;

    /**
     * LinkedHashMap keeps insertion order, so listing its entries follows the order in which names
     * were first added; putting an existing name again changes only its value, not its position.
     */
    private final Map<String, Boolean> statusByKey = new LinkedHashMap<>();

    /**
     * Holds the list returned by a method invoked on this object during construction with the
     * source, the target and a derived key.
     */
    private final List<TipEntry> tips;
    /**
     * Set once from a Boolean returned by a static method invoked with the source, the target and
     * the three parts of a derived key.
     */
    private final boolean hasSubscription;

    /**
     * Every step goes through reflection and unwraps InvocationTargetException, so the callee's
     * own exception surfaces; the outer catch then passes any Throwable, checked or not, out of
     * the constructor unchanged through rethrow.
     */
    public SubscriptionManager(@NotNull ComponentEntry entry, @NotNull ActionEventSource source, @NotNull ActionTarget target, @NotNull ConsentStore consentStore, @NotNull Executor executor, @NotNull ApplicationInfoEx appInfo, @NotNull ActionContext context, long key) {
        // The superclass gets a key of its own, the incoming key XOR a constant, rather than the
        // raw key.
        super(entry, source, target, key ^ 0x6de7bf073ca2L, consentStore, context);
        try {
            // Each later step gets its own key by XOR with a fixed constant; XOR with the same
            // constant again gives back the incoming key, so nothing is lost in the derivation.
            long sourceKey = key ^ 0x2721d08b6b92L;
            long enabledKey = key ^ 0xff15226605L;
            long connectionKey = key ^ 0x7d6065222814L;
            long tipsKey = key ^ 0x7a54f523e2ffL;
            long subscriptionKey = key ^ 0x29922603a168L;
            long updateKey = key ^ 0x199d595bd43L;

            // A long key travels as three arguments: the top 16 bits as a char, the middle 32 bits
            // as an int and the low 16 bits as an int. For example, 0x123456789ABCDEF0 becomes
            // 0x1234, 0x56789ABC and 0xDEF0, which send and validate join back together with the
            // inverse shifts.
            Object[] sourceArgs = ReflectionHelper.args((char) (sourceKey >>> 48), (int) (sourceKey << 16 >>> 32),
                    (int) (sourceKey << 48 >>> 48));
            // ReflectionHelper resolves the Method from the numeric id together with the incoming
            // key, not with one of the derived keys.
            Method sourceMethod = ReflectionHelper.method(3682321119498743625L, key);
            ActionEventSource targetSource;
            try {
                targetSource = (ActionEventSource) sourceMethod.invoke(target, sourceArgs);
            } catch (InvocationTargetException e) {
                // Rethrowing the target exception removes the reflective wrapper, so callers see
                // the same exception a direct call would raise; the same pattern follows every
                // invoke below.
                throw e.getTargetException();
            }
            // equals is called on the @NotNull source, so a null result from the target yields
            // false instead of an exception.
            this.isSameUser = source.equals(targetSource);

            // Here the source sits between the key's high char and its middle and low parts, so
            // the argument order differs from the call above.
            Object[] enabledArgs = ReflectionHelper.args((char) (enabledKey >>> 48), source,
                    (int) (enabledKey << 16 >>> 32), (int) (enabledKey << 48 >>> 48));
            Method enabledMethod = ReflectionHelper.method(3628854426160859301L, key);
            boolean enabled;
            try {
                // Casting to Boolean and assigning to a primitive unboxes the value, so a null
                // return throws NullPointerException, which the outer catch passes on.
                enabled = (Boolean) enabledMethod.invoke(target, enabledArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.isEnabled = enabled;

            this.executor = executor;

            // The actions object is built from the consent store, the target, its own derived key
            // and the source, and is then written into a field of this object through a Field
            // resolved by ReflectionHelper.
            AsyncBrowserActions actions = new AsyncBrowserActions(consentStore, target, connectionKey, source);
            ReflectionHelper.field(3629549824482036426L, key).set(this, actions);

            this.appInfo = appInfo;

            // The tip list comes from a method invoked on this object while the constructor is
            // still running: isSameUser, isEnabled, executor, the actions field and appInfo are
            // already set, but tips and hasSubscription are not.
            Object[] tipsArgs = ReflectionHelper.args(source, target, tipsKey);
            Method tipsMethod = ReflectionHelper.method(3628970341956198072L, key);
            List loadedTips;
            try {
                loadedTips = (List) tipsMethod.invoke(this, tipsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.tips = loadedTips;

            // every tip starts as not shown
            ((List) ReflectionHelper.field(3629811052565611965L, key).get(this)).forEach((Consumer<TipEntry>) tip -> {
                // The lambda uses a fixed key of its own instead of one derived from the
                // constructor key. For each element it calls a no-argument method to get a name,
                // then passes that name with Boolean false to a method of the object read from a
                // field of this.
                try {
                    long lambdaKey = 35338491672372L;
                    Object statuses = ReflectionHelper.field(3759108750613350232L, lambdaKey).get(this);
                    Object[] nameArgs = ReflectionHelper.noArgs();
                    Method nameMethod = ReflectionHelper.method(3759217325680535788L, lambdaKey);
                    Object name;
                    try {
                        name = nameMethod.invoke(tip, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] putArgs = ReflectionHelper.args(name, Boolean.valueOf(false));
                    Method putMethod = ReflectionHelper.method(3912795217876942748L, lambdaKey);
                    try {
                        putMethod.invoke(statuses, putArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    // A Consumer cannot throw checked exceptions, so rethrow lets any Throwable
                    // leave the lambda unchanged; forEach then carries it out to the constructor's
                    // outer catch.
                    throw rethrow(thrown);
                }
            });

            // The result comes from a static call: invoke receives null as its target, so the
            // resolved method needs no instance.
            Object[] subscriptionArgs = ReflectionHelper.args((char) (subscriptionKey >>> 48), source, target,
                    (int) (subscriptionKey << 16 >>> 32), (int) (subscriptionKey << 48 >>> 48));
            Method subscriptionMethod = ReflectionHelper.method(3675084499959426505L, key);
            boolean subscribed;
            try {
                subscribed = (Boolean) subscriptionMethod.invoke(null, subscriptionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.hasSubscription = subscribed;

            // Runs last, once every final field has been assigned, and passes only a derived key
            // to a method of this object; the constructor does not inspect what that call changes.
            Object[] updateArgs = ReflectionHelper.args(updateKey);
            Method updateMethod = ReflectionHelper.method(3629036080317614270L, key);
            try {
                updateMethod.invoke(this, updateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Makes three calls to the same resolved method of this object. Each passes an argument object
     * from a static field, the shared valueKey and a value: first a value computed by a static
     * method from a field of this object, then a number derived from a boolean field, then a
     * Boolean.
     */
    private void updateState(long key) {
        try {
            long valueKey = key ^ 0x280ee8a6fd19L;
            // Argument.flags() decides the value shapes below: when it returns non-null the number
            // is 30 or null, otherwise it is 1 or 0.
            int[] flags = Argument.flags();
            // The argument object comes from a static field, hence get(null); the field for the
            // value is read from this instance.
            Object stateArgument = ReflectionHelper.field(-8134368536389208068L, key).get(null);
            Object[] stateValueArgs = ReflectionHelper.args(ReflectionHelper.field(-8134437219694774018L, key).get(this));
            Method stateValueMethod = ReflectionHelper.method(-8207955352551395391L, key);
            Object stateValue;
            try {
                stateValue = stateValueMethod.invoke(null, stateValueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] stateArgs = ReflectionHelper.args(stateArgument, valueKey, stateValue);
            Method stateMethod = ReflectionHelper.method(-8212056295420065598L, key);
            try {
                stateMethod.invoke(this, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Cast to Argument here, unlike the first argument object, which is passed on as a
            // plain Object.
            Argument daysArgument = (Argument) ReflectionHelper.field(-8153271417771316119L, key).get(null);
            boolean enabled = ReflectionHelper.field(-8132672992433870868L, key).getBoolean(this);
            Integer days;
            // Worked cases: flags non-null and the field true give 30; flags non-null and false
            // give null; flags null and true give 1; flags null and false give 0. So the Integer
            // can be null only when flags is non-null.
            if (flags != null) {
                days = enabled ? Integer.valueOf(30) : null;
            } else {
                days = enabled ? 1 : 0;
            }
            Object[] daysArgs = ReflectionHelper.args(daysArgument, valueKey, days);
            Method daysMethod = ReflectionHelper.method(-8212056295420065598L, key);
            try {
                daysMethod.invoke(this, daysArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Argument consentArgument = (Argument) ReflectionHelper.field(-8133729393738166338L, key).get(null);
            // Reads the same boolean field as the step above. When flags is non-null and that
            // field is false, a second boolean field decides instead, so with flags null only the
            // first field counts.
            boolean consent = ReflectionHelper.field(-8132672992433870868L, key).getBoolean(this);
            if (flags != null && !consent) {
                consent = ReflectionHelper.field(-8134308253509655815L, key).getBoolean(this);
            }
            // Boolean.valueOf returns the shared TRUE or FALSE instance rather than a new object.
            Object[] consentArgs = ReflectionHelper.args(consentArgument, valueKey, Boolean.valueOf(consent));
            Method consentMethod = ReflectionHelper.method(-8212056295420065598L, key);
            try {
                consentMethod.invoke(this, consentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            // Any failure, including an unwrapped target exception, leaves unchanged through
            // rethrow.
            throw rethrow(t);
        }
    }

    /**
     * Throws at once if the state check fails; otherwise it returns the future produced by
     * attaching a handler to an asynchronous call, so callers observe completion only after the
     * handler has run.
     */
    @Override
    public CompletionStage<Void> connect() {
        try {
            // A fixed key is used here instead of one stored in the object, so every call derives
            // the same six keys.
            long key = 2591106525844L;
            long stateKey = key ^ 0x1ddcde930930L;
            long checkKey = key ^ 0x1b45aba617e6L;
            long reportKey = key ^ 0x2b1f820f9bb0L;
            long statusKey = key ^ 0x51f80e87ed07L;
            long defaultKey = key ^ 0x3f04165de037L;
            long selectionKey = key ^ 0x4600327143e8L;

            // Obtains a state holder from a method of this object, passing a static field value
            // and the three parts of stateKey; the cast to StateHolder throws ClassCastException
            // for any other type.
            Object[] stateArgs = ReflectionHelper.args(ReflectionHelper.field(-1704961717061953340L, key).get(null),
                    (char) (stateKey >>> 48), (int) (stateKey << 16 >>> 32), (int) (stateKey << 48 >>> 48));
            Method stateMethod = ReflectionHelper.method(-1727302362841586773L, key);
            Object stateResult;
            try {
                stateResult = stateMethod.invoke(this, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            StateHolder state = (StateHolder) stateResult;

            Object[] checkArgs = ReflectionHelper.args((char) (checkKey >>> 48), (int) (checkKey << 16 >>> 32),
                    (int) (checkKey << 48 >>> 48));
            Method checkMethod = ReflectionHelper.method(-1719608840048496973L, key);
            boolean invalidState;
            try {
                invalidState = (Boolean) checkMethod.invoke(state, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A true result stops connect before any asynchronous work starts: the message is
            // decoded from the string table, logged at error level through a Logger read from a
            // static field, and thrown as IllegalStateException.
            if (invalidState) {
                String message = decodeString(-1241232900 - -7887, -1241232900 - -9021, (int) key);
                ((Logger) ReflectionHelper.field(-1606360564513685207L, key).get(null)).error(message);
                throw new IllegalStateException(message);
            }

            // collects the keys of the entries selected in the status map
            Object statuses = ReflectionHelper.field(-1618152339232072968L, key).get(this);
            Object[] entrySetArgs = ReflectionHelper.noArgs();
            Method entrySetMethod = ReflectionHelper.method(-1479854347433340398L, key);
            Object entries;
            try {
                entries = entrySetMethod.invoke(statuses, entrySetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = ReflectionHelper.noArgs();
            Method streamMethod = ReflectionHelper.method(-1716462447341149601L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(entries, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The filter predicate calls a no-argument method on each entry and unboxes its
            // result, so an entry yielding null would throw NullPointerException inside the
            // stream.
            Object[] filterArgs = ReflectionHelper.args((Predicate<Map.Entry>) entry -> {
                try {
                    long shownKey = 126931022278117L;
                    Object[] shownArgs = ReflectionHelper.noArgs();
                    Method shownMethod = ReflectionHelper.method(7784225772258597246L, shownKey);
                    Object shown;
                    try {
                        shown = shownMethod.invoke(entry, shownArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return (Boolean) shown;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method filterMethod = ReflectionHelper.method(-1668439963130563935L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each entry that passes the filter is mapped to a String through another no-argument
            // method; like the predicate, this lambda uses its own fixed key.
            Object[] mapArgs = ReflectionHelper.args((Function<Map.Entry, String>) entry -> {
                try {
                    long nameKey = 30764277804330L;
                    Object[] nameArgs = ReflectionHelper.noArgs();
                    Method nameMethod = ReflectionHelper.method(-5994835000803666515L, nameKey);
                    Object name;
                    try {
                        name = nameMethod.invoke(entry, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return (String) name;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method mapMethod = ReflectionHelper.method(-1504141987691703529L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] listArgs = ReflectionHelper.noArgs();
            Method listMethod = ReflectionHelper.method(-1668343054025964604L, key);
            // When no entry passes the filter, the list is simply empty and is still passed to the
            // start call below in the non-matching case.
            List selectedKeys;
            try {
                selectedKeys = (List) listMethod.invoke(mapped, listArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Before the call starts, a value from a static no-argument method is reported through
            // a method of this object, together with a static argument object and reportKey.
            Object reportArgument = ReflectionHelper.field(-1720221702473377875L, key).get(null);
            Object[] reportValueArgs = ReflectionHelper.noArgs();
            Method reportValueMethod = ReflectionHelper.method(-1717720666405021129L, key);
            Object reportValue;
            try {
                reportValue = reportValueMethod.invoke(null, reportValueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] reportArgs = ReflectionHelper.args(reportArgument, reportKey, reportValue);
            Method reportMethod = ReflectionHelper.method(-1683808193956581781L, key);
            try {
                reportMethod.invoke(this, reportArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] statusArgs = ReflectionHelper.args(statusKey);
            Method statusMethod = ReflectionHelper.method(-1720110309724527411L, key);
            Object status;
            try {
                status = statusMethod.invoke(state, statusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The status is compared by reference with a ConsentStatus read from a static field.
            // The captured boolean decides both which start method runs and which Outcome the
            // handler records, so the two choices always agree.
            boolean statusMatches = status == (ConsentStatus) ReflectionHelper.field(-1723932000509058082L, key).get(null);

            CompletableFuture future;
            // The lock is the ActionTarget read from a field of this, so starting the call and
            // attaching its handler happen as one step for any code that synchronizes on the same
            // object; the lock is released before the future completes.
            synchronized ((ActionTarget) ReflectionHelper.field(-1719894485319266398L, key).get(this)) {
                CompletableFuture started;
                // Both branches call a method on the object in the same field. The matching case
                // passes only defaultKey, the other passes the selected names with selectionKey,
                // so the names collected above matter only when the status does not match.
                if (statusMatches) {
                    Object actions = ReflectionHelper.field(-1606444910709731040L, key).get(this);
                    Object[] startArgs = ReflectionHelper.args(defaultKey);
                    Method startMethod = ReflectionHelper.method(-1705769054543441713L, key);
                    try {
                        started = (CompletableFuture) startMethod.invoke(actions, startArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    Object actions = ReflectionHelper.field(-1606444910709731040L, key).get(this);
                    Object[] startArgs = ReflectionHelper.args(selectedKeys, selectionKey);
                    Method startMethod = ReflectionHelper.method(-1705855044384127024L, key);
                    try {
                        started = (CompletableFuture) startMethod.invoke(actions, startArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The handler receives the call's result and its Throwable, and every path through
                // it that does not throw returns null.
                Object[] handleArgs = ReflectionHelper.args((BiFunction<BackendResult, Throwable, Void>) (result, error) -> {
                    try {
                        long handlerKey = 4766149499663L;
                        long outcomeKey = handlerKey ^ 0x6e77265499bcL;
                        long logKey = handlerKey ^ 0x2d117f51aa2bL;
                        long notifyKey = handlerKey ^ 0x18a699161000L;
                        long errorKey = handlerKey ^ 0x6d3521e32bd1L;
                        // Flags are read again here, when the handler runs, not when connect was
                        // called.
                        int[] handlerFlags = Argument.flags();
                        if (handlerFlags != null) {
                            // On success with flags present, an Outcome chosen by statusMatches is
                            // recorded and the result is described by a static method and logged
                            // with logKey. Then a method of this object is called with a static
                            // field value, the three parts of notifyKey and a null last argument,
                            // and the handler returns.
                            if (error == null) {
                                Outcome outcome;
                                if (statusMatches) {
                                    outcome = (Outcome) ReflectionHelper.field(-2754355459733292278L, handlerKey).get(null);
                                } else {
                                    outcome = (Outcome) ReflectionHelper.field(-2752259026416804117L, handlerKey).get(null);
                                }
                                Object[] outcomeArgs = ReflectionHelper.args(outcomeKey, outcome);
                                Method outcomeMethod = ReflectionHelper.method(-2760586690562777052L, handlerKey);
                                try {
                                    outcomeMethod.invoke(this, outcomeArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object resultArgument = ReflectionHelper.field(-2757454803713513930L, handlerKey).get(null);
                                Object[] describeArgs = ReflectionHelper.args(result);
                                Method describeMethod = ReflectionHelper.method(-2757650160080948059L, handlerKey);
                                Object description;
                                try {
                                    description = describeMethod.invoke(null, describeArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] logArgs = ReflectionHelper.args(resultArgument, logKey, description);
                                Method logMethod = ReflectionHelper.method(-2793657489469644816L, handlerKey);
                                try {
                                    logMethod.invoke(this, logArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] sendArgs = ReflectionHelper.args(ReflectionHelper.field(-2759316165107524930L, handlerKey).get(null),
                                        (char) (notifyKey >>> 48), (int) (notifyKey << 16 >>> 32), (int) (notifyKey << 48 >>> 48), null);
                                Method sendMethod = ReflectionHelper.method(-2760427150229337474L, handlerKey);
                                try {
                                    sendMethod.invoke(this, sendArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                return null;
                            }
                            // a failed call first records an empty result
                            Object resultArgument = ReflectionHelper.field(-2757454803713513930L, handlerKey).get(null);
                            Object[] describeArgs = ReflectionHelper.args(null);
                            Method describeMethod = ReflectionHelper.method(-2757650160080948059L, handlerKey);
                            Object description;
                            try {
                                description = describeMethod.invoke(null, describeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] logArgs = ReflectionHelper.args(resultArgument, logKey, description);
                            Method logMethod = ReflectionHelper.method(-2793657489469644816L, handlerKey);
                            try {
                                logMethod.invoke(this, logArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        // Reached when flags are present and the call failed, after the empty
                        // result above, and also whenever flags are null, whatever the error
                        // value. The Throwable and errorKey go to a static method, and its
                        // description is logged with the same logKey and a static argument object.
                        Object errorArgument = ReflectionHelper.field(-2759316165107524930L, handlerKey).get(null);
                        Object[] errorArgs = ReflectionHelper.args(error, errorKey);
                        Method errorMethod = ReflectionHelper.method(-2760510397162679922L, handlerKey);
                        Object errorDescription;
                        try {
                            errorDescription = errorMethod.invoke(null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] logArgs = ReflectionHelper.args(errorArgument, logKey, errorDescription);
                        Method logMethod = ReflectionHelper.method(-2793657489469644816L, handlerKey);
                        try {
                            logMethod.invoke(this, logArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return null;
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }, ReflectionHelper.field(-1606243040797563753L, key).get(this));
                Method handleMethod = ReflectionHelper.method(-1717813089420634769L, key);
                try {
                    future = (CompletableFuture) handleMethod.invoke(started, handleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The future was assigned inside the synchronized block and is returned after the lock
            // is released.
            return future;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Passes the name and the boxed value to a method of the object read from a field of this; the
     * rebuilt key selects both the Field and the Method.
     */
    @Override
    public void send(final char keyHigh, final int keyMid, final int keyLow, final String name, final boolean value) {
        try {
            // For 0x1234, 0x56789ABC and 0xDEF0 the shifts give 0x1234000000000000,
            // 0x000056789ABC0000 and 0xDEF0, whose OR is 0x123456789ABCDEF0. The middle int is
            // shifted up 32 and then down 16 unsigned, so its sign bits never reach above bit 47.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            Object statuses = ReflectionHelper.field(7619297785699457742L, key).get(this);
            Object[] putArgs = ReflectionHelper.args(name, Boolean.valueOf(value));
            Method putMethod = ReflectionHelper.method(7771855125658771978L, key);
            try {
                putMethod.invoke(statuses, putArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Looks the name up through a resolved method of the object in a field and returns true only
     * when the result equals Boolean.TRUE. A null from a missing entry and a stored false both
     * give false, because equals is called on the TRUE constant.
     */
    @Override
    public boolean validate(final String name, final char keyHigh, final int keyMid, final int keyLow) {
        try {
            // Same key reassembly as in send, though here the name comes first and the key parts
            // after it.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            Boolean expected = Boolean.TRUE;
            Object statuses = ReflectionHelper.field(-1465285725693486887L, key).get(this);
            Object[] getArgs = ReflectionHelper.args(name);
            Method getMethod = ReflectionHelper.method(-1629530968465444491L, key);
            Object status;
            try {
                status = getMethod.invoke(statuses, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return expected.equals(status);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns a boolean field of this object chosen by the key alone. getBoolean throws
     * IllegalArgumentException when the field's type cannot be read as boolean, and rethrow passes
     * that exception on.
     */
    @Override
    public boolean lookup(long key) {
        try {
            return ReflectionHelper.field(-1423584890864280101L, key).getBoolean(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Builds two TipEntry values, one formatted with a name the target gives for the source and
     * one with fixed text. It then uses two boolean fields, Argument.flags(), the key's sign and
     * an ApplicationInfoEx to choose what to return: an empty list, a list of both tips, or a new
     * list filled according to a subscription form id and tip availability.
     */
    @NotNull
    private List loadTips(@NotNull ActionEventSource source, @NotNull ActionTarget target, long key) {
        try {
            long formatKey = key ^ 0x2db6ed47b92cL;
            int[] flags = Argument.flags();
            // Titles and patterns come from the string table, decoded with the int part of the
            // key.
            String subscriptionTitle = decodeString(-65272860 + -(char) -19963, 65272860 + (char) -2595, (int) key);
            char formatHigh = (char) (formatKey >>> 48);
            String subscriptionPattern = decodeString(-65272860 + -(char) -19960, 65272860 + (char) -20883, (int) key);
            // The format values travel as an Object array whose single slot holds the name
            // returned by the target.
            Object[] formatValues = new Object[1];
            Object[] nameArgs = ReflectionHelper.args(source);
            Method nameMethod = ReflectionHelper.method(-3316510980621178865L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(target, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            formatValues[0] = name;
            // The formatting call is static and takes the three parts of formatKey before the
            // pattern and its values.
            Object[] subscriptionArgs = ReflectionHelper.args(formatHigh, (int) (formatKey << 16 >>> 32),
                    (int) (formatKey << 48 >>> 48), subscriptionPattern, formatValues);
            Method subscriptionMethod = ReflectionHelper.method(-3313390703392869555L, key);
            String subscriptionText;
            try {
                subscriptionText = (String) subscriptionMethod.invoke(null, subscriptionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            TipEntry subscriptionTip = new TipEntry(subscriptionTitle, subscriptionText);

            String defaultTitle = decodeString(-65272860 + -(char) -19961, 65272860 + (char) -25159, (int) key);
            // The fixed tip uses the same formatting method with an empty value array, so its
            // pattern gets no values.
            Object[] defaultArgs = ReflectionHelper.args((char) (formatKey >>> 48), (int) (formatKey << 16 >>> 32),
                    (int) (formatKey << 48 >>> 48), decodeString(-65272860 + -(char) -19958, -65272860 + -(char) -15552, (int) key),
                    new Object[0]);
            Method defaultMethod = ReflectionHelper.method(-3313390703392869555L, key);
            String defaultText;
            try {
                defaultText = (String) defaultMethod.invoke(null, defaultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            TipEntry defaultTip = new TipEntry(defaultTitle, defaultText);

            Object owner = this;
            boolean tipsShown = ReflectionHelper.field(-3414138851555887024L, key).getBoolean(this);
            boolean recheck = flags != null;
            // With flags present and the first field false, a second field decides. If that field
            // is also false and the key is non-negative, the method returns the empty list from a
            // static call before reading any application data.
            if (flags != null && !tipsShown) {
                tipsShown = ReflectionHelper.field(-3413347603193971387L, key).getBoolean(this);
                if (key < 0L) {
                    recheck = false;
                } else if (!tipsShown) {
                    Object[] emptyArgs = ReflectionHelper.noArgs();
                    Method emptyMethod = ReflectionHelper.method(-3305014105390293612L, key);
                    try {
                        return (List) emptyMethod.invoke(null, emptyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            // Worked cases for a non-negative key and non-null flags: first field false and second
            // true rereads the first field, still false, and returns both tips; first field true
            // rereads it as true and moves on to the form id. With flags null, recheck stays
            // false, so the first field alone chooses between both tips and the form id path.
            boolean readAppInfo = true;
            if (recheck) {
                if (key < 0L) {
                    readAppInfo = false;
                } else {
                    tipsShown = ReflectionHelper.field(-3414138851555887024L, key).getBoolean(owner);
                }
            }
            if (readAppInfo) {
                if (!tipsShown) {
                    Object[] bothArgs = ReflectionHelper.args(subscriptionTip, defaultTip);
                    Method bothMethod = ReflectionHelper.method(-3414022955997973827L, key);
                    try {
                        return (List) bothMethod.invoke(null, bothArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // owner switches from this to the value of another field, which the next line
                // reads as ApplicationInfoEx.
                owner = ReflectionHelper.field(-3413179806239276985L, key).get(owner);
            }

            // getSubscriptionFormId is read into an Object; for a non-negative key, a null id
            // returns the empty list from the static call.
            Object subscriptionFormId = ((ApplicationInfoEx) owner).getSubscriptionFormId();
            if (key < 0L) {
                return (List) subscriptionFormId;
            }
            if (subscriptionFormId == null) {
                Object[] emptyArgs = ReflectionHelper.noArgs();
                Method emptyMethod = ReflectionHelper.method(-3305014105390293612L, key);
                try {
                    return (List) emptyMethod.invoke(null, emptyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // The new ArrayList is filled only when the key is non-negative and flags are present:
            // first the subscription tip, if subscription tips are available, then always the
            // fixed tip, so it holds one or two entries. With flags null it is returned empty.
            ArrayList list = new ArrayList<>();
            // Availability is read from the ApplicationInfoEx in the same field as before, reached
            // through this rather than through owner.
            boolean tipsAvailable = ((ApplicationInfoEx) ReflectionHelper.field(-3413179806239276985L, key)
                    .get(this)).areSubscriptionTipsAvailable();
            if (key >= 0L && flags != null) {
                if (tipsAvailable) {
                    Object[] addArgs = ReflectionHelper.args(subscriptionTip);
                    Method addMethod = ReflectionHelper.method(-3301174826081148185L, key);
                    try {
                        addMethod.invoke(list, addArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] addArgs = ReflectionHelper.args(defaultTip);
                Method addMethod = ReflectionHelper.method(-3301174826081148185L, key);
                try {
                    ((Boolean) addMethod.invoke(list, addArgs)).booleanValue();
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return list;
        } catch (IllegalStateException ex) {
            throw unwrap(ex);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * T is inferred as an unchecked type at each call site, so the compiler accepts throwing any
     * Throwable without a throws clause, and the erased cast throws the original object. The
     * RuntimeException return type only lets callers write throw rethrow(t); the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Returns its argument as it is.
     */
    private static IllegalStateException unwrap(IllegalStateException ex) {
        return ex;
    }

    // Returns an entry of the encoded string table, decoding it on first use.
    private static String decodeString(int id, int seed, int key) {
        // The id, the key and a fixed mask are XORed and cut to 16 bits to pick a slot; the result
        // must fall below 22 or the array access throws.
        int index = (id ^ key ^ 0xffff825f) & 0xffff;
        // Each slot is decoded once and cached, and later calls return the same interned String.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            // The low byte of the first encoded character selects a shift from this table; that
            // character is decoded as well, since the loop below starts at index 0.
            switch (chars[0] & 0xff) {
                case 0: shift = 168; break;
                case 1: shift = 149; break;
                case 2: shift = 77; break;
                case 3: shift = 105; break;
                case 4: shift = 12; break;
                case 5: shift = 148; break;
                case 6: shift = 72; break;
                case 7: shift = 215; break;
                case 8: shift = 27; break;
                case 9: shift = 152; break;
                case 10: shift = 124; break;
                case 11: shift = 23; break;
                case 12: shift = 179; break;
                case 13: shift = 185; break;
                case 14: shift = 217; break;
                case 15: shift = 106; break;
                case 16: shift = 190; break;
                case 17: shift = 41; break;
                case 18: shift = 203; break;
                case 19: shift = 2; break;
                case 20: shift = 61; break;
                case 21: shift = 1; break;
                case 22: shift = 36; break;
                case 23: shift = 233; break;
                case 24: shift = 5; break;
                case 25: shift = 51; break;
                case 26: shift = 163; break;
                case 27: shift = 254; break;
                case 28: shift = 3; break;
                case 29: shift = 242; break;
                case 30: shift = 195; break;
                case 31: shift = 236; break;
                case 32: shift = 227; break;
                case 33: shift = 118; break;
                case 34: shift = 201; break;
                case 35: shift = 249; break;
                case 36: shift = 246; break;
                case 37: shift = 150; break;
                case 38: shift = 180; break;
                case 39: shift = 88; break;
                case 40: shift = 222; break;
                case 41: shift = 89; break;
                case 42: shift = 224; break;
                case 43: shift = 46; break;
                case 44: shift = 225; break;
                case 45: shift = 43; break;
                case 46: shift = 14; break;
                case 47: shift = 210; break;
                case 48: shift = 75; break;
                case 49: shift = 50; break;
                case 50: shift = 71; break;
                case 51: shift = 76; break;
                case 52: shift = 26; break;
                case 53: shift = 102; break;
                case 54: shift = 60; break;
                case 55: shift = 67; break;
                case 56: shift = 232; break;
                case 57: shift = 155; break;
                case 58: shift = 100; break;
                case 59: shift = 144; break;
                case 60: shift = 178; break;
                case 61: shift = 237; break;
                case 62: shift = 69; break;
                case 63: shift = 140; break;
                case 64: shift = 30; break;
                case 65: shift = 18; break;
                case 66: shift = 151; break;
                case 67: shift = 20; break;
                case 68: shift = 99; break;
                case 69: shift = 94; break;
                case 70: shift = 81; break;
                case 71: shift = 137; break;
                case 72: shift = 74; break;
                case 73: shift = 84; break;
                case 74: shift = 96; break;
                case 75: shift = 122; break;
                case 76: shift = 85; break;
                case 77: shift = 90; break;
                case 78: shift = 255; break;
                case 79: shift = 114; break;
                case 80: shift = 21; break;
                case 81: shift = 33; break;
                case 82: shift = 165; break;
                case 83: shift = 181; break;
                case 84: shift = 108; break;
                case 85: shift = 159; break;
                case 86: shift = 241; break;
                case 87: shift = 32; break;
                case 88: shift = 101; break;
                case 89: shift = 6; break;
                case 90: shift = 62; break;
                case 91: shift = 157; break;
                case 92: shift = 35; break;
                case 93: shift = 103; break;
                case 94: shift = 17; break;
                case 95: shift = 104; break;
                case 96: shift = 82; break;
                case 97: shift = 68; break;
                case 98: shift = 160; break;
                case 99: shift = 188; break;
                case 100: shift = 205; break;
                case 101: shift = 248; break;
                case 102: shift = 121; break;
                case 103: shift = 176; break;
                case 104: shift = 135; break;
                case 105: shift = 166; break;
                case 106: shift = 49; break;
                case 107: shift = 216; break;
                case 108: shift = 56; break;
                case 109: shift = 52; break;
                case 110: shift = 197; break;
                case 111: shift = 22; break;
                case 112: shift = 38; break;
                case 113: shift = 29; break;
                case 114: shift = 170; break;
                case 115: shift = 55; break;
                case 116: shift = 37; break;
                case 117: shift = 174; break;
                case 118: shift = 184; break;
                case 119: shift = 47; break;
                case 120: shift = 127; break;
                case 121: shift = 97; break;
                case 122: shift = 218; break;
                case 123: shift = 214; break;
                case 124: shift = 158; break;
                case 125: shift = 229; break;
                case 126: shift = 131; break;
                case 127: shift = 19; break;
                case 128: shift = 66; break;
                case 129: shift = 92; break;
                case 130: shift = 171; break;
                case 131: shift = 25; break;
                case 132: shift = 91; break;
                case 133: shift = 250; break;
                case 134: shift = 9; break;
                case 135: shift = 206; break;
                case 136: shift = 204; break;
                case 137: shift = 198; break;
                case 138: shift = 153; break;
                case 139: shift = 239; break;
                case 140: shift = 219; break;
                case 141: shift = 31; break;
                case 142: shift = 235; break;
                case 143: shift = 213; break;
                case 144: shift = 182; break;
                case 145: shift = 44; break;
                case 146: shift = 132; break;
                case 147: shift = 162; break;
                case 148: shift = 161; break;
                case 149: shift = 109; break;
                case 150: shift = 245; break;
                case 151: shift = 83; break;
                case 152: shift = 126; break;
                case 153: shift = 53; break;
                case 154: shift = 129; break;
                case 155: shift = 141; break;
                case 156: shift = 154; break;
                case 157: shift = 138; break;
                case 158: shift = 234; break;
                case 159: shift = 10; break;
                case 160: shift = 80; break;
                case 161: shift = 39; break;
                case 162: shift = 145; break;
                case 163: shift = 86; break;
                case 164: shift = 8; break;
                case 165: shift = 13; break;
                case 166: shift = 143; break;
                case 167: shift = 175; break;
                case 168: shift = 63; break;
                case 169: shift = 58; break;
                case 170: shift = 16; break;
                case 171: shift = 231; break;
                case 172: shift = 172; break;
                case 173: shift = 177; break;
                case 174: shift = 4; break;
                case 175: shift = 221; break;
                case 176: shift = 238; break;
                case 177: shift = 208; break;
                case 178: shift = 54; break;
                case 179: shift = 0; break;
                case 180: shift = 192; break;
                case 181: shift = 139; break;
                case 182: shift = 194; break;
                case 183: shift = 146; break;
                case 184: shift = 59; break;
                case 185: shift = 199; break;
                case 186: shift = 164; break;
                case 187: shift = 95; break;
                case 188: shift = 125; break;
                case 189: shift = 7; break;
                case 190: shift = 40; break;
                case 191: shift = 207; break;
                case 192: shift = 211; break;
                case 193: shift = 187; break;
                case 194: shift = 252; break;
                case 195: shift = 243; break;
                case 196: shift = 98; break;
                case 197: shift = 111; break;
                case 198: shift = 191; break;
                case 199: shift = 116; break;
                case 200: shift = 64; break;
                case 201: shift = 123; break;
                case 202: shift = 134; break;
                case 203: shift = 57; break;
                case 204: shift = 183; break;
                case 205: shift = 209; break;
                case 206: shift = 130; break;
                case 207: shift = 11; break;
                case 208: shift = 117; break;
                case 209: shift = 142; break;
                case 210: shift = 65; break;
                case 211: shift = 28; break;
                case 212: shift = 87; break;
                case 213: shift = 251; break;
                case 214: shift = 253; break;
                case 215: shift = 48; break;
                case 216: shift = 196; break;
                case 217: shift = 112; break;
                case 218: shift = 120; break;
                case 219: shift = 173; break;
                case 220: shift = 240; break;
                case 221: shift = 167; break;
                case 222: shift = 223; break;
                case 223: shift = 93; break;
                case 224: shift = 200; break;
                case 225: shift = 136; break;
                case 226: shift = 78; break;
                case 227: shift = 113; break;
                case 228: shift = 202; break;
                case 229: shift = 212; break;
                case 230: shift = 247; break;
                case 231: shift = 45; break;
                case 232: shift = 73; break;
                case 233: shift = 169; break;
                case 234: shift = 226; break;
                case 235: shift = 128; break;
                case 236: shift = 156; break;
                case 237: shift = 244; break;
                case 238: shift = 107; break;
                case 239: shift = 70; break;
                case 240: shift = 42; break;
                case 241: shift = 115; break;
                case 242: shift = 119; break;
                case 243: shift = 228; break;
                case 244: shift = 34; break;
                case 245: shift = 220; break;
                case 246: shift = 110; break;
                case 247: shift = 24; break;
                case 248: shift = 147; break;
                case 249: shift = 186; break;
                case 250: shift = 193; break;
                case 251: shift = 15; break;
                case 252: shift = 189; break;
                case 253: shift = 133; break;
                case 254: shift = 79; break;
                default: shift = 230; break;
            }
            int mixed;
            // Even positions start from the low byte of seed XOR key minus the shift, wrapped into
            // 0..255: a low byte of 10 with a shift of 30 gives -20, which becomes 236.
            int evenKey = ((mixed = seed ^ key) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Odd positions start from bits 8 to 15 of the same mix, minus the same shift and
            // wrapped the same way.
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd characters each run their own key chain. After each character its key
            // is rotated right by three within eight bits and XORed with the decoded character; a
            // key of 0x01, for example, rotates to 0x20 before the XOR. So each character depends
            // on all earlier characters of the same parity.
            for (int i = 0; i < chars.length; i++) {
                char current = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // intern makes equal decoded strings share one instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * Holds the encoded entries, filled once by the static initializer and read by slot in
     * decodeString.
     */
    private static final String[] encodedStrings;
    /**
     * Cache of decoded entries, the same size as the table built below, filled lazily by
     * decodeString.
     */
    private static final String[] decodedStrings;

    // Builds the encoded string table read by decodeString.
    static {
        // Room for 22 entries, matching the size of the decoded cache created at the end.
        String[] strings = new String[22];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // The first chunk's length is given here; every later chunk's length is the character
        // stored just before that chunk in the data.
        char chunkLength = '5';
        // Starting at -1 makes the increment below land on index 0, so the first chunk has no
        // length character in front of it.
        int position = -1;
        decoding: while (true) {
            // Chunks of the first data source are transformed with salt 22; those of the second
            // source, set up below, with salt 98.
            int salt = 22;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            // stage -1 marks the first source and 0 the second; the switch below uses it to choose
            // between continuing the outer loop and finishing.
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] buffer = chunk.toCharArray();
                int limit = buffer.length;
                int index = 0;
                int saltValue = salt;
                int mode;
                // mode only alternates between checking whether the chunk is done and transforming
                // the next character; with either start value each character is visited once.
                if (limit <= 1) {
                    mode = 0;
                } else {
                    mode = 1;
                }
                while (true) {
                    if (mode != 0) {
                        if (limit <= index) {
                            // Once every character of the chunk is transformed, it is interned and
                            // appended to the table.
                            String value = new String(buffer).intern();
                            switch (currentStage) {
                                case 0:
                                    strings[count++] = value;
                                    // position moves past the chunk onto the next length
                                    // character; while that is still inside the data, its value
                                    // becomes the next chunk length.
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        break;
                                    }
                                    // After the last chunk of the second source, both tables and
                                    // LOG are published and the labeled loop ends.
                                    encodedStrings = strings;
                                    decodedStrings = new String[22];
                                    LOG = Logger.getInstance(SubscriptionManager.class);
                                    break decoding;
                                default:
                                    strings[count++] = value;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        continue decoding;
                                    }
                                    // When the first source runs out, the second takes over with
                                    // its own first chunk length and position reset to -1; leaving
                                    // the switch then sets salt 98 and stage 0 for it.
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0015';
                                    position = -1;
                                    break;
                            }
                            // Shared by both stages: step past the length character, cut the next
                            // chunk and restart the per-chunk loop with stage 0.
                            salt = 98;
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            stage = 0;
                            break;
                        }
                        mode = 0;
                        continue;
                    }
                    int keyValue = saltValue;
                    char[] target = buffer;
                    int offset = index;
                    while (true) {
                        char current = target[offset];
                        int mask;
                        // Each character is XORed with the salt XOR a mask that cycles over seven
                        // values by index, so positions 0 and 7 of a chunk use the same mask.
                        switch (index % 7) {
                            case 0:
                                mask = 31;
                                break;
                            case 1:
                                mask = 46;
                                break;
                            case 2:
                                mask = 69;
                                break;
                            case 3:
                                mask = 7;
                                break;
                            case 4:
                                mask = 52;
                                break;
                            case 5:
                                mask = 119;
                                break;
                            default:
                                mask = 53;
                                break;
                        }
                        target[offset] = (char) (current ^ (keyValue ^ mask));
                        index++;
                        // Both stages use a non-zero salt, so exactly one character is transformed
                        // before control returns to the completion check.
                        if (saltValue != 0) {
                            mode = 1;
                            break;
                        }
                        keyValue = saltValue;
                        target = buffer;
                        offset = saltValue;
                    }
                }
            }
        }
    }
}
