package com.jetbrains.collections.proxy;

import com.intellij.ide.runtime.cache.ReflectionHelper;
import com.intellij.rpc.transport.core.ProxyError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Extends IndexedStringMap with a string array cache. getString answers indexes below an int limit
 * from an array that is filled by copying super.getString for each index. For other indexes it
 * defers to the superclass. The constructor sets an int field, found through ReflectionHelper, to
 * 256. loadStrings and fillStrings read and write fields and call each other only through
 * ReflectionHelper lookups, and VerificationException.checkState() decides whether loading and
 * copying happen.
 */
class LazyStringTable extends IndexedStringMap {
   private String[] strings;
   private int capacity;

   LazyStringTable() {
      super();
      long key = 131155574820163L;

      try {
         // The field is set after super() returns, so any superclass constructor code runs before
         // it holds 256.
         ReflectionHelper.field(-8605829520101359127L, key).setInt(this, 256);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public String getString(int index, long key) {
      try {
         long loadKey = key ^ 0x1d3aa61f7761L;
         // XOR with 0 leaves the key unchanged, so the superclass receives the caller's key.
         long superKey = key ^ 0L;

         try {
            // A negative index also passes this test and then fails with
            // ArrayIndexOutOfBoundsException on the loaded array.
            if (index < ReflectionHelper.field(2885026499268993393L, key).getInt(this)) {
               Object[] args = ReflectionHelper.args(loadKey);
               Method method = ReflectionHelper.method(2885093171919982468L, key);

               String[] loaded;
               try {
                  // The loader is invoked on this instance, so it reaches the private
                  // loadStrings-style state of this object.
                  loaded = (String[])method.invoke(this, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               return loaded[index];
            }
         } catch (ProxyError error) {
            throw unwrap(error);
         }

         return super.getString(index, superKey);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns the cached array, filling it first only when the state is nonzero and the array is
    * still null.
    */
   private String[] loadStrings(long key) {
      try {
         long fillKey = key ^ 0x1fcc5653aec0L;
         int state = VerificationException.checkState();

         try {
            String[] current = (String[])ReflectionHelper.field(6875076034719943152L, key).get(this);
            // With state 0 the field is returned as it stands, even when it is null, without any
            // filling.
            if (state == 0) {
               return current;
            }

            if (current == null) {
               Object[] args = ReflectionHelper.args(fillKey);
               Method method = ReflectionHelper.method(6875158566654470054L, key);

               try {
                  method.invoke(this, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (ProxyError error) {
            throw unwrap(error);
         }

         // The field is read again because the fill step has stored a new array in it.
         return (String[])ReflectionHelper.field(6875076034719943152L, key).get(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Allocates the array and copies entries from super.getString one index at a time, using a key
    * derived by XOR for each copy.
    */
   private void fillStrings(long key) {
      try {
         long elementKey = key ^ 0x2f6f04cd9a1L;
         int state = VerificationException.checkState();
         // The new array is stored before any element is copied, so entries not yet copied read as
         // null.
         String[] table = new String[ReflectionHelper.field(-1033384085541046064L, key).getInt(this)];
         ReflectionHelper.field(-1033238607309363408L, key).set(this, table);
         int index = 0;

         while (true) {
            int finished;
            if (index < ReflectionHelper.field(-1033384085541046064L, key).getInt(this)) {
               ((String[])ReflectionHelper.field(-1033238607309363408L, key).get(this))[index] = super.getString(index, elementKey);
               index++;
               finished = 0;
            } else {
               finished = 1;
            }

            // With nonzero state the inner loop breaks after each copy, so the outer loop copies
            // the next index. With state 0 it sets finished after the first copy. Once finished is
            // set, a non-negative key returns.
            while (true) {
               if (finished != 0) {
                  if (key >= 0L) {
                     return;
                  }

                  finished = 0;
                  continue;
               }

               if (state != 0) {
                  break;
               }

               finished = 1;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static ProxyError unwrap(ProxyError error) {
      return error;
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
