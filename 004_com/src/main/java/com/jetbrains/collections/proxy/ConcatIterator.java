package com.jetbrains.collections.proxy;

import com.intellij.ide.runtime.cache.ReflectionHelper;
import com.intellij.rpc.transport.core.ProxyError;

import java.util.Iterator;

/**
 * Iterates over two iterators one after the other. Each iterator is read through a field that
 * ReflectionHelper looks up with a key, never through the fields directly. hasNext and next
 * consult VerificationException.getState(): when it returns 0 they fall through from one iterator
 * to the other, otherwise they use only the iterator read first. Any failure is rethrown
 * unchecked.
 */
class ConcatIterator implements Iterator {
   final Iterator first;
   final Iterator second;

   /**
    * Both iterators are stored as given; null is not checked and would only fail on first use.
    */
   ConcatIterator(Iterator first, Iterator second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public boolean hasNext() {
      try {
         long key = 6076715656826L;
         int state = VerificationException.getState();

         try {
            boolean hasNext = ((Iterator)ReflectionHelper.field(7179244171182988752L, key).get(this)).hasNext();
            // With nonzero state the answer of the first lookup is final, even when it is false.
            if (state != 0) {
               return hasNext;
            }

            // With state 0 a true answer ends the call, and only false leads to the second lookup.
            if (hasNext) {
               return true;
            }
         } catch (ProxyError error) {
            throw unwrap(error);
         }

         try {
            return ((Iterator)ReflectionHelper.field(7180445116904519425L, key).get(this)).hasNext();
         } catch (ProxyError error) {
            throw unwrap(error);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public Object next() {
      try {
         long key = 66760538670447L;
         int state = VerificationException.getState();

         Iterator iterator;
         try {
            iterator = (Iterator)ReflectionHelper.field(4662621686693953221L, key).get(this);
            // Only with state 0 is the first iterator checked and, when exhausted, replaced by the
            // second; with nonzero state next is taken from the first iterator read, even if it is
            // empty.
            if (state == 0) {
               if (iterator.hasNext()) {
                  return ((Iterator)ReflectionHelper.field(4662621686693953221L, key).get(this)).next();
               }

               iterator = (Iterator)ReflectionHelper.field(4662116199218484244L, key).get(this);
            }
         } catch (ProxyError error) {
            throw unwrap(error);
         }

         // When both iterators are exhausted, this call throws NoSuchElementException from the
         // last iterator read.
         return iterator.next();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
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
