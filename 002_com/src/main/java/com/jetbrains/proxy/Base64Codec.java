/*
 * Base64-encodes or decodes a byte array with a codec fetched on each call, by reflectively
 * invoking a method looked up from a fixed constant and a 64-bit key packed from three arguments.
 * Any Throwable from the lookup or the codec reaches the caller as it was raised.
 */
package com.jetbrains.proxy;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Base64;

import com.jetbrains.codeWithMe.model.StringTable;

public class Base64Codec {

    // The codec instance is obtained through a reflective lookup keyed by the packed char/int/char arguments.
    public static byte[] encode(char keyHigh, byte[] data, int keyMiddle, char keyLow) throws IOException {
        try {
            // The key holds keyHigh in bits 48-63, the low 32 bits of keyMiddle in bits 16-47 and
            // keyLow in bits 0-15; for example 1, 2, 3 pack to 0x0001000000020003.
            long __mirrorData = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            Object[] args = StringTable.noArgs();
            Method method = StringTable.method(5080427782274650561L, __mirrorData);
            Base64.Encoder encoder;
            try {
                encoder = (Base64.Encoder) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Rethrowing the target gives the caller the invoked method's own exception rather
                // than the reflective wrapper.
                throw e.getTargetException();
            }
            return encoder.encode(data);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static byte[] decode(byte[] data, char keyHigh, int keyMiddle, char keyLow) throws IOException {
        try {
            long __mirrorData = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            Object[] args = StringTable.noArgs();
            Method method = StringTable.method(4681739981856728396L, __mirrorData);
            Base64.Decoder decoder;
            try {
                decoder = (Base64.Decoder) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return decoder.decode(data);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is inferred, so a checked Throwable leaves without a matching throws clause; the method
     * never returns, and its return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
