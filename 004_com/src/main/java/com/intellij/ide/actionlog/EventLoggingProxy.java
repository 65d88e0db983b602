package com.intellij.ide.actionlog;

import com.intellij.ide.cache.ReflectionHelper;
import com.intellij.ide.dispatch.ExtendedSubscriber;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EventLoggingProxy extends AbstractEventProxy<ExtendedSubscriber> implements ExtendedSubscriber {
    public EventLoggingProxy(ExtendedSubscriber delegate) {
        super(delegate);
    }

    @Override
    public void recordAndDelegate(char keyHigh, int keyMiddle, int keyLow) {
        try {
            // the three parameters are the parts of one long key
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long loggerArgsKey = key ^ 0x13a75fcf3675L;
            long valueKey = key ^ 0x6e82beb64623L;
            int valueKeyHigh = (int) (valueKey >>> 48);
            int valueKeyMiddle = (int) (valueKey << 16 >>> 32);
            int valueKeyLow = (int) (valueKey << 48 >>> 48);
            long logKey = key ^ 0x3a9809eba740L;
            long delegateKey = key ^ 0L;
            // XOR with zero keeps the delegate key equal to the incoming key, so the delegate
            // receives the same three parts.
            int delegateKeyHigh = (int) (delegateKey >>> 48);
            int delegateKeyMiddle = (int) (delegateKey << 16 >>> 32);
            int delegateKeyLow = (int) (delegateKey << 48 >>> 48);
            Object[] loggerArgs = ReflectionHelper.args(loggerArgsKey);
            Method loggerMethod = ReflectionHelper.method(-5880701099630010452L, key);
            Object logger;
            try {
                logger = loggerMethod.invoke(null, loggerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A static field, read with a null receiver. It becomes the first log argument.
            Object staticValue = ReflectionHelper.field(-5954590747455279560L, key).get(null);
            Object[] valueArgs = ReflectionHelper.args((char) valueKeyHigh, valueKeyMiddle, valueKeyLow);
            Method valueMethod = ReflectionHelper.method(-6041463037615966296L, key);
            Object value;
            try {
                value = valueMethod.invoke(this, valueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The argument order must match the looked-up log method's parameters.
            Object[] logArgs = ReflectionHelper.args(staticValue, logKey, value);
            Method logMethod = ReflectionHelper.method(-6048358363340652259L, key);
            try {
                logMethod.invoke(logger, logArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Forwarding to the wrapped subscriber runs only after the log call returns normally.
            ExtendedSubscriber target = (ExtendedSubscriber) ReflectionHelper.field(-6093115165330124001L, key).get(this);
            Object[] delegateArgs = ReflectionHelper.args((char) delegateKeyHigh, delegateKeyMiddle, delegateKeyLow);
            Method delegateMethod = ReflectionHelper.method(-6045502660523193749L, key);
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
