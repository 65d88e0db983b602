package com.jetbrains.collections.proxy;

import com.intellij.ide.runtime.cache.ReflectionHelper;
import com.intellij.rpc.transport.core.ProxyError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Static helpers that build Iterator and Iterable views: mapping, filtering, concatenation,
 * flattening, and wrapping an Enumeration or a single value. Most helpers construct one of the
 * package's iterator classes. Several take a long key that is XORed with a constant and passed on
 * to constructors or to ReflectionHelper. concatIterables also invokes methods that
 * ReflectionHelper resolves. VerificationException state changes which branches run in
 * isNullOrEmpty and concatIterables.
 */
public class Iterables {
   /**
    * The result depends on the key's sign and the verification state. With a positive key and
    * state 0, null gives true, a Collection gives its isEmpty(), and any other Iterable gives
    * false. With a negative key or nonzero state, the result is only whether the argument is a
    * Collection. Example: with key 5 and state 0, an empty ArrayList gives true; with key -5, a
    * non-empty ArrayList also gives true.
    */
   public static boolean isNullOrEmpty(Iterable iterable, long key) {
      int state = VerificationException.getState();

      try {
         if (key > 0L && state == 0 && iterable == null) {
            return true;
         }

         boolean isCollection = iterable instanceof Collection;
         if (key < 0L) {
            return isCollection;
         }

         if (state != 0) {
            return isCollection;
         }

         if (!isCollection) {
            return false;
         }

         return ((Collection)iterable).isEmpty();
      } catch (ProxyError error) {
         throw unwrap(error);
      }
   }

   public static <I, O> Iterator<O> transform(Iterator<I> iterator, Function<? super I, ? extends O> function) {
      return new MappingIterator(iterator, function);
   }

   public static Iterator filter(Iterator iterator, long key, Predicate predicate) {
      // The mixed key is split into three parts for FilteringIterator: the top 16 bits as a char,
      // bits 47 to 16 as an int, and the low 16 bits as an int.
      long mixed = key ^ 0x13a56a287ad7L;
      return new FilteringIterator((char)((int)(mixed >>> 48)), iterator, (int)(mixed << 16 >>> 32), predicate, (int)(mixed << 48 >>> 48));
   }

   public static Iterator fromEnumeration(long key, Enumeration enumeration) {
      try {
         // A null Enumeration gives an empty iterator instead of failing.
         if (enumeration == null) {
            return Collections.emptyIterator();
         }
      } catch (ProxyError error) {
         throw unwrap(error);
      }

      return new EnumerationIterator(enumeration);
   }

   public static Iterator singleton(Object value, long key) {
      // The key is XORed with a constant before it reaches SingleElementIterator.
      return new SingleElementIterator(key ^ 0x21a02e2ad693L, value);
   }

   /**
    * Calls a reflectively resolved static boolean method on first; when it answers true (and state
    * is 0), first is returned unchanged. Otherwise the result is a lazy Iterable, so every call to
    * its iterator() builds new iterators over first and second.
    */
   public static Iterable concatIterables(Iterable first, long key, Iterable second) {
      try {
         long argKey = key ^ 0x718899e002bL;
         int state = VerificationException.checkState();

         boolean result;
         try {
            Object[] args = ReflectionHelper.args(first, argKey);
            Method method = ReflectionHelper.method(4552741385309953924L, key);

            try {
               result = (Boolean)method.invoke(null, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            // With nonzero state, a true result returns second. Otherwise the same test runs on
            // second when the key is positive, and that answer decides whether first is returned.
            if (state != 0) {
               if (result) {
                  return second;
               }

               Object secondResult = second;
               if (key > 0L) {
                  Object[] secondArgs = ReflectionHelper.args(secondResult, argKey);
                  Method secondMethod = ReflectionHelper.method(4552741385309953924L, key);

                  try {
                     secondResult = secondMethod.invoke(null, secondArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }

               result = (Boolean)secondResult;
            }
         } catch (ProxyError error) {
            throw unwrap(error);
         }

         try {
            if (result) {
               return first;
            }
         } catch (ProxyError error) {
            throw unwrap(error);
         }

         // The lambda captures first and second and does no work until iterator() is called.
         return (Iterable<Object>)() -> {
            try {
               long lambdaKey = 59044741603827L;
               // Arrays.asList yields first then second in that order, and Iterable::iterator is
               // passed as the function that maps each to its iterator.
               Object[] mapArgs = ReflectionHelper.args(Arrays.asList(new Iterable[]{first, second}).iterator(),
                       (Function<Iterable, Iterator>)Iterable::iterator);
               Method mapMethod = ReflectionHelper.method(6951615356706534854L, lambdaKey);

               Object iterators;
               try {
                  iterators = mapMethod.invoke(null, mapArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               // The mapped iterators are handed to a second resolved method whose Iterator result
               // is returned directly.
               Object[] joinArgs = ReflectionHelper.args(iterators);
               Method joinMethod = ReflectionHelper.method(7320742649684849322L, lambdaKey);

               try {
                  return (Iterator)joinMethod.invoke(null, joinArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         };
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static <T> Iterator<T> concatIterators(Iterator<T> first, Iterator<T> second) {
      return new ConcatIterator(first, second);
   }

   public static <T> Iterator<T> flatten(Iterator<Iterator<T>> iterators) {
      return new GroupIterator(iterators);
   }

   /**
    * Returns its argument unchanged; callers throw the result.
    */
   private static ProxyError unwrap(ProxyError error) {
      return error;
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
