package com.intellij.ide.actionlog;

import com.intellij.ide.cache.ReflectionHelper;
import com.intellij.ide.dispatch.EventSubscriber;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards each EventSubscriber call to the wrapped delegate by reflection. Every member, argument
 * array and method is looked up from the caller's key, so each call must pass the key its callee
 * expects.
 */
public abstract class AbstractEventProxy<M extends EventSubscriber> extends ReflectiveBase<M> implements EventSubscriber {
    protected AbstractEventProxy(M delegate) {
        super(delegate);
    }

    @Override
    public void pause(long key) {
        try {
            // XOR with zero leaves the key unchanged, so the argument lookup gets the same key as
            // this call.
            long argsKey = key ^ 0L;
            // Looked up per call rather than cached. The field is read from this instance, so a
            // proxy with a different delegate targets that delegate.
            EventSubscriber target = (EventSubscriber) ReflectionHelper.field(1346800156902714079L, key).get(this);
            Object[] args = ReflectionHelper.args(argsKey);
            Method method = ReflectionHelper.method(1508181926503853936L, key);
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so callers see the delegate's own exception, not
                // an InvocationTargetException.
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Checked exceptions pass through unchanged even though the interface method declares
            // none.
            throw rethrow(thrown);
        }
    }

    @Override
    public void resume(long key) {
        try {
            long argsKey = key ^ 0L;
            EventSubscriber target = (EventSubscriber) ReflectionHelper.field(-2944622233130520755L, key).get(this);
            Object[] args = ReflectionHelper.args(argsKey);
            Method method = ReflectionHelper.method(-3351660334960563262L, key);
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void dispose(long key) {
        try {
            long argsKey = key ^ 0L;
            EventSubscriber target = (EventSubscriber) ReflectionHelper.field(7611075415506162160L, key).get(this);
            Object[] args = ReflectionHelper.args(argsKey);
            Method method = ReflectionHelper.method(7630682239970800470L, key);
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Unlike pause, resume and dispose, cancel records a log entry before forwarding. If any
     * lookup or call throws, the delegate is never cancelled.
     */
    @Override
    public void cancel(long key) {
        try {
            // Each step has its own derived key. Changing one XOR constant affects only the step
            // that uses it.
            long eventArgsKey = key ^ 0x5ed1d066777L;
            long loggerArgsKey = key ^ 0x536ba303ffdeL;
            // a long key split into the (char, int, int) form some callees take
            long packedKey = key ^ 0x2e4e427a8f88L;
            // The top 16 bits fit a char exactly. For key 0x0001_00000002_0003, keyHigh is 1,
            // keyMiddle is 2 and keyLow is 3.
            int keyHigh = (int) (packedKey >>> 48);
            int keyMiddle = (int) (packedKey << 16 >>> 32);
            // Shifting left then logically right keeps only the low 16 bits with no sign
            // extension, so keyLow is always in 0..65535.
            int keyLow = (int) (packedKey << 48 >>> 48);
            long detailsArgsKey = key ^ 0x2eb53b6e8e0dL;
            long logArgsKey = key ^ 0x9e552137278L;
            long delegateArgsKey = key ^ 0L;
            Object[] eventArgs = ReflectionHelper.args(eventArgsKey);
            Method eventMethod = ReflectionHelper.method(7107096660225502503L, key);
            ActionEvent event;
            try {
                // This event must be fetched first because the input event built from it goes into
                // the log arguments.
                event = (ActionEvent) eventMethod.invoke(this, eventArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            FusInputEvent inputEvent = FusInputEvent.from(event);
            Object[] loggerArgs = ReflectionHelper.args(loggerArgsKey);
            Method loggerMethod = ReflectionHelper.method(7478452912557987335L, key);
            Object logger;
            try {
                // Invoked with a null receiver, so the logger method must be static.
                logger = loggerMethod.invoke(null, loggerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstValueArgs = ReflectionHelper.args((char) keyHigh, keyMiddle, keyLow);
            Method firstValueMethod = ReflectionHelper.method(7314736041375809027L, key);
            Object firstValue;
            try {
                firstValue = firstValueMethod.invoke(this, firstValueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondValueArgs = ReflectionHelper.args(detailsArgsKey);
            Method secondValueMethod = ReflectionHelper.method(7123538910154061527L, key);
            Object secondValue;
            try {
                secondValue = secondValueMethod.invoke(this, secondValueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The argument order here must match the parameters of the looked-up log method.
            Object[] logArgs = ReflectionHelper.args(logArgsKey, inputEvent, firstValue, secondValue);
            Method logMethod = ReflectionHelper.method(7275215255199002851L, key);
            try {
                logMethod.invoke(logger, logArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Delegation happens only after logging succeeds.
            EventSubscriber target = (EventSubscriber) ReflectionHelper.field(7123472807433804468L, key).get(this);
            Object[] delegateArgs = ReflectionHelper.args(delegateArgsKey);
            Method delegateMethod = ReflectionHelper.method(7243520091607653695L, key);
            try {
                delegateMethod.invoke(target, delegateArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
