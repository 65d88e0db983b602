package com.jetbrains.collections.proxy;

import com.intellij.ide.runtime.cache.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

/**
 * Holds an ElementSelector and an object, and implements Handler only through ReflectionHelper
 * lookups. create returns the value of a field of this instance. release reads a field of this
 * instance, then a field of that value, and invokes a resolved method on the result. The method's
 * argument is the value of a further field of this instance.
 */
class Selection implements Handler {
   final Object obj;
   final ElementSelector selector;

   /**
    * Both arguments are stored as given; neither is checked for null.
    */
   Selection(ElementSelector selector, Object obj) {
      this.selector = selector;
      this.obj = obj;
   }

   @Override
   @NotNull
   public Object create(char keyHigh, int keyMiddle, int keyLow) {
      try {
         // Uses the same three-part key layout as ProxyProvider.proxyFor: keyHigh in the top 16
         // bits, keyMiddle in bits 47 to 16, keyLow in the low 16.
         long key = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
         return ReflectionHelper.field(7802618819010961081L, key).get(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void release(long key) {
      try {
         Object owner = ReflectionHelper.field(8083644910564993190L, key).get(this);
         // The second lookup reads from the object found by the first, so a null there makes the
         // reflective get fail.
         Object target = ReflectionHelper.field(8083885847451427454L, key).get(owner);
         Object[] args = ReflectionHelper.args(ReflectionHelper.field(8083436331195826911L, key).get(this));
         Method method = ReflectionHelper.method(8083548117321899479L, key);

         try {
            // A failure inside the invoked method is rethrown as its cause, without declaration.
            method.invoke(target, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
