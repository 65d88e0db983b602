package com.jetbrains.collections.proxy;

import com.intellij.ide.runtime.cache.ReflectionHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Base64;

/**
 * Encodes and decodes byte arrays with java.util.Base64. The Encoder or Decoder comes from a
 * static no-argument method that ReflectionHelper resolves from a constant and the caller's key,
 * and that method is invoked reflectively. Both methods unwrap an InvocationTargetException to its
 * cause and rethrow every failure through sneakyThrow. Callers may therefore receive unchecked
 * exceptions besides the declared IOException.
 */
public class Base64Codec {
   public static byte[] encode(long key, byte[] bytes) throws IOException {
      try {
         Object[] args = ReflectionHelper.noArgs();
         Method method = ReflectionHelper.method(4191391554742604448L, key);

         Base64.Encoder encoder;
         try {
            encoder = (Base64.Encoder)method.invoke(null, args);
         } catch (InvocationTargetException e) {
            // Rethrowing the target exception lets the resolved method's own failure reach the
            // caller instead of the reflective wrapper.
            throw e.getTargetException();
         }

         // The result is a new array; the input array is only read.
         return encoder.encode(bytes);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static byte[] decode(long key, byte[] bytes) throws IOException {
      try {
         Object[] args = ReflectionHelper.noArgs();
         Method method = ReflectionHelper.method(-3208529625090881782L, key);

         Base64.Decoder decoder;
         try {
            decoder = (Base64.Decoder)method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // Decoder.decode throws IllegalArgumentException on input that is not valid Base64, and
         // that exception propagates unchanged.
         return decoder.decode(bytes);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
