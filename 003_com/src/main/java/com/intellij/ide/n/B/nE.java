/*
 * Collects the ids of plugins that are loaded or unloaded and hands them, in batches, to follow-up
 * work after a delay. Both plugin callbacks turn the descriptor's id into a collection and pass it
 * on through methods whose argument shapes match s(Set, long), then n(long, Set, long). That
 * method adds the ids to a shared set and, when an AtomicBoolean was still false, schedules the
 * no-argument n() as a Runnable. n() copies and clears the shared set under a lock, then passes
 * the copy to n(char, Set, int, char). That last method guards its work with a busy flag and
 * retries through the s path when it can't act. Every member call goes through java.lang.reflect,
 * and every throwable is passed on unchanged by rethrow.
 */
package com.intellij.ide.reporting.B;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import com.jetbrains.codeWithMe.model.o;
import org.jetbrains.annotations.NotNull;

// Members are reached through reflective lookups; each long key selects the target field or method.
public class nE implements DynamicPluginListener {
    private final AtomicBoolean s;
    private final AtomicBoolean n;
    private final Set<PluginId> D;
    final nY this$0;

    @SuppressWarnings("unchecked")
    protected nE(long key, nY outer) {
        try {
            // The outer instance is stored first so later reflective reads of this object's fields
            // find it set.
            this$0 = outer;
            // Both flags start false, so the first compare-style getAndSet(true) on either of them
            // returns false and lets its caller proceed.
            s = new AtomicBoolean(false);
            n = new AtomicBoolean(false);
            // The result of a static reflective call on a fresh empty HashSet becomes D, the set
            // that pending ids are gathered in.
            Object[] createArgs = o.a(new HashSet<>());
            Method createMethod = o.d(-5772300368555390296L, key);
            Set<PluginId> plugins;
            try {
                plugins = (Set<PluginId>) createMethod.invoke(null, createArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping the reflection wrapper gives callers the exception the target threw,
                // not an InvocationTargetException.
                throw e.getTargetException();
            }
            D = plugins;
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves the constructor unchanged and unwrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public void pluginLoaded(@NotNull IdeaPluginDescriptor pluginDescriptor) {
        try {
            long key = 4001382750534L;
            // Each reflective target gets its own key, derived by XOR from the method's local key
            // and passed as a trailing argument.
            long scheduleKey = key ^ 0x3fd37dff8a25L;
            Object[] idArgs = o.a(pluginDescriptor.getPluginId());
            Method toSetMethod = o.d(6591491477320342491L, key);
            Object changedIds;
            try {
                // A static method turns the single plugin id into the value passed on as the
                // changed ids.
                changedIds = toSetMethod.invoke(null, idArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] scheduleArgs = o.a(changedIds, scheduleKey);
            Method scheduleMethod = o.d(6597523215911600747L, key);
            try {
                // The changed ids and the derived key are handed to an instance method on this
                // listener, matching the shape of s(Set, long).
                scheduleMethod.invoke(this, scheduleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void pluginUnloaded(@NotNull IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
        try {
            long key = 37745916502222L;
            // The same flow as pluginLoaded, with its own keys; isUpdate is not used, so an unload
            // that is part of an update is queued like any other.
            long scheduleKey = key ^ 0x1e24bef133adL;
            Object[] idArgs = o.a(pluginDescriptor.getPluginId());
            Method toSetMethod = o.d(-2093734689696177581L, key);
            Object changedIds;
            try {
                changedIds = toSetMethod.invoke(null, idArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] scheduleArgs = o.a(changedIds, scheduleKey);
            Method scheduleMethod = o.d(-2159689742608532509L, key);
            try {
                scheduleMethod.invoke(this, scheduleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    void s(Set<PluginId> changedIds, long key) {
        try {
            long queueKey = key ^ 0x465e618f6a5eL;
            // The receiver is read from a field of this listener; the method invoked on it
            // computes, from the changed ids, the delay in the boxed Long passed on below.
            Object receiver = o.c(-3338741562703502553L, key).get(this);
            Object[] delayArgs = o.a(changedIds);
            Method delayMethod = o.d(-3339411975833144156L, key);
            long delay;
            try {
                delay = (Long) delayMethod.invoke(receiver, delayArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] queueArgs = o.a(queueKey, changedIds, delay);
            Method queueMethod = o.d(-3360561009694447484L, key);
            try {
                // Hands off to an instance method with the shape of n(long, Set, long), which
                // queues the ids and may schedule the flush.
                queueMethod.invoke(this, queueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    void n(long key, Set<PluginId> changedIds, long delay) {
        try {
            long scheduleKey = key ^ 0xa138d360af1L;
            String[] flowMarker = nY.n_18();
            boolean result;
            // The add on the pending set returns a Boolean; when nY.n_18() returned null, a false
            // result means nothing new was added and the method returns early.
            Object pending = o.c(-4902940223686402093L, key).get(this);
            Object[] addArgs = o.a(changedIds);
            Method addMethod = o.d(-4902943616499274856L, key);
            try {
                result = (Boolean) addMethod.invoke(pending, addArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flowMarker == null) {
                if (!result) {
                    return;
                }
                Object scheduledFlag = o.c(-4902786225657027768L, key).get(this);
                Object[] trueArgs = o.a(true);
                Method getAndSetMethod = o.d(-5150873053639843247L, key);
                try {
                    // getAndSet(true) returns the old value, so among concurrent callers only one
                    // sees false.
                    result = (Boolean) getAndSetMethod.invoke(scheduledFlag, trueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Only the first caller that flips the flag schedules the flush.
            if (!result) {
                // The no-argument n() is wrapped as a Runnable and passed with the delay to a
                // static scheduling method.
                Object[] scheduleArgs = o.a(delay, (Runnable) this::n, scheduleKey);
                Method scheduleMethod = o.d(-4945697039941393856L, key);
                try {
                    scheduleMethod.invoke(null, scheduleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void n(char keyHigh, Set<PluginId> changedIds, int keyMiddle, char keyLow) {
        try {
            // Rebuilds one long from three parts: keyHigh fills bits 48-63, keyMiddle bits 16-47
            // (the left shift by 32 drops its sign extension) and keyLow bits 0-15. For example
            // keyHigh 0x1, keyMiddle 0x2 and keyLow 0x3 give 0x0001000000020003.
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long checkKey = key ^ 0x331dfee433eaL;
            long releaseKey = key ^ 0x6ff4b93c6e4eL;
            long rescheduleKey = key ^ 0x494c6f666853L;
            String[] flowMarker = nY.n_18();
            boolean empty;
            Object[] noArgs = o.d();
            Method isEmptyMethod = o.d(-4972667073045030467L, key);
            try {
                // With nY.n_18() returning null, an empty batch ends the method at once and
                // nothing is rescheduled.
                empty = (Boolean) isEmptyMethod.invoke(changedIds, noArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flowMarker == null) {
                if (empty) {
                    return;
                }
                empty = false;
            }
            boolean reschedule = empty;
            try {
                Object busyFlag = o.c(-5045752551867221550L, key).get(this);
                Object[] trueArgs = o.a(true);
                Method getAndSetMethod = o.d(-5005360463701909412L, key);
                boolean wasBusy;
                try {
                    // The busy flag is claimed with getAndSet(true); a true result means another
                    // run holds it, so this batch is marked for rescheduling instead of being
                    // processed.
                    wasBusy = (Boolean) getAndSetMethod.invoke(busyFlag, trueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flowMarker != null) {
                    reschedule = wasBusy;
                } else if (wasBusy) {
                    reschedule = true;
                } else {
                    try {
                        Object[] checkArgs = o.a(checkKey);
                        Method checkMethod = o.d(-5046114206525326238L, key);
                        boolean ready;
                        try {
                            // A static check gates the work; when it returns false, the batch is
                            // marked for rescheduling.
                            ready = (Boolean) checkMethod.invoke(null, checkArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (ready) {
                            Object holder = o.c(-5098713389531377686L, key)
                                    .get((nY) o.c(-5045965139998684300L, key).get(this));
                            Object[] stateArgs = o.d();
                            Method stateMethod = o.d(-5005070639894855499L, key);
                            Object state;
                            try {
                                state = stateMethod.invoke(holder, stateArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // The returned state is compared by identity with a value read from a
                            // static field; only on a match are the ids passed to a method of the
                            // outer nY, otherwise the batch is rescheduled.
                            if (state == (U) o.c(-5098704772713694052L, key).get(null)) {
                                nY outer = (nY) o.c(-5045965139998684300L, key).get(this);
                                Object[] releaseArgs = o.a(releaseKey, changedIds);
                                Method releaseMethod = o.d(-5045803437198475897L, key);
                                try {
                                    releaseMethod.invoke(outer, releaseArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } else {
                                reschedule = true;
                            }
                        } else {
                            reschedule = true;
                        }
                    } catch (Throwable e) {
                        // Releasing the busy flag before rethrowing keeps a failed run from
                        // leaving it set, which would make every later run reschedule.
                        Object flag = o.c(-5045752551867221550L, key).get(this);
                        Object[] falseArgs = o.a(false);
                        Method setMethod = o.d(-4991701611389757173L, key);
                        try {
                            setMethod.invoke(flag, falseArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                        throw e;
                    }
                    // The same release on the normal path, so the flag is reset whether or not the
                    // work above threw.
                    Object flag = o.c(-5045752551867221550L, key).get(this);
                    Object[] falseArgs = o.a(false);
                    Method setMethod = o.d(-4991701611389757173L, key);
                    try {
                        setMethod.invoke(flag, falseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (Throwable e) {
                // On failure the batch is sent back through the s path only when it was already
                // marked for rescheduling, and the original throwable still propagates.
                if (reschedule) {
                    Object[] rescheduleArgs = o.a(changedIds, rescheduleKey);
                    Method rescheduleMethod = o.d(-5045884294320087011L, key);
                    try {
                        rescheduleMethod.invoke(this, rescheduleArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
                throw e;
            }
            // The normal-path reschedule also requires keyLow to be non-zero.
            if (keyLow > '\0' && reschedule) {
                Object[] rescheduleArgs = o.a(changedIds, rescheduleKey);
                Method rescheduleMethod = o.d(-5045884294320087011L, key);
                try {
                    rescheduleMethod.invoke(this, rescheduleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private void n() {
        try {
            long key = 108382812106793L;
            long packedKey = key ^ 0x17ae61654b19L;
            // Splits the packed key into the three parts that n(char, Set, int, char) rebuilds at
            // its start: bits 48-63, bits 16-47 and bits 0-15.
            int keyHigh = (int) (packedKey >>> 48);
            int keyMiddle = (int) (packedKey << 16 >>> 32);
            int keyLow = (int) (packedKey << 48 >>> 48);
            Object scheduledFlag = o.c(-945239859725555108L, key).get(this);
            Object[] falseArgs = o.a(false);
            Method setMethod = o.d(-1035548112120507886L, key);
            // A flag field is cleared before the pending set is copied; if it is the one n(long,
            // Set, long) claims, ids added after this point can schedule a fresh flush.
            try {
                setMethod.invoke(scheduledFlag, falseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            HashSet<PluginId> snapshot;
            // Copying and clearing under one lock on the pending set keeps the two steps together,
            // so no other holder of that lock sees the set between them.
            synchronized ((Set<?>) o.c(-945376128464398649L, key).get(this)) {
                snapshot = new HashSet<>((Set<PluginId>) o.c(-945376128464398649L, key).get(this));
                Object pending = o.c(-945376128464398649L, key).get(this);
                Object[] noArgs = o.d();
                Method clearMethod = o.d(-944816332116918953L, key);
                try {
                    clearMethod.invoke(pending, noArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] releaseArgs = o.a((char) keyHigh, snapshot, keyMiddle, (char) keyLow);
            Method releaseMethod = o.d(-944871777168734175L, key);
            try {
                // The snapshot, not the shared set, is passed on, so later additions don't change
                // the batch being processed.
                releaseMethod.invoke(this, releaseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At call sites written as throw rethrow(x), T is inferred as RuntimeException, so no
        // checked exception has to be declared; the cast is erased at runtime, so the original
        // throwable propagates as it is.
        throw (T) thrown;
    }
}
