package com.jetbrains.collections.proxy;

/**
 * Declares get, set and restore operations on a value of type Data.
 */
public interface Factory<Data> {
   Data get();

   void set(Data data);

   void restore(Data data);
}
