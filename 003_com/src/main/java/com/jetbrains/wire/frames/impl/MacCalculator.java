/*
 * Holds a byte array and its owning MacKey and turns them into a FrameView. The constructor stores
 * both fields through reflectively found fields. The byte array stored is the result of a static
 * method applied to the caller's array, not the argument itself. createFrame adds the owner and
 * then the bytes, wrapped in a ByteChunk, to a two-entry Buffer, so the owner's frame precedes the
 * data. A static guard shared with MacKey decides whether createFrame reports a fixed tag.
 */
package com.jetbrains.wire.frames.impl;

import com.intellij.ide.reporting.ActionContext;
import com.jetbrains.codeWithMe.model.Reflect;
import com.jetbrains.bitvector.ByteChunk;
import com.jetbrains.bitvector.Buffer;
import com.jetbrains.bitvector.FrameBase;
import com.jetbrains.bitvector.FrameView;
import com.jetbrains.bitvector.FrameWriter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MacCalculator extends FrameBase {

  private byte[] data;
  private MacKey owner;
  private static int guard;

  static {
    if (getGuard() != 0) {
      setGuard(38);
    }
  }

  /**
   * The same key that derives copyKey also selects the method and both fields, so one key value
   * must serve all four lookups.
   */
  public MacCalculator(MacKey owner, byte[] b, long key) throws Throwable {
    long copyKey = key ^ 0x2c8ce7a11473L;
    Object[] copyArgs = Reflect.args(b, copyKey);
    Method copyMethod = Reflect.method(6386049009813900173L, key);
    byte[] copy;
    try {
      copy = (byte[]) copyMethod.invoke(null, copyArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    Reflect.field(6468653306884016696L, key).set(this, copy);
    Reflect.field(6468589946376574807L, key).set(this, owner);
  }

  @Override
  public FrameWriter createFrame(long key) {
    try {
      long bufferKey = key ^ 0x5eac079f0892L;
      // The entry key is passed on in three parts
      long entryKey = key ^ 0x5fc5c3b29551L;
      int high = (int) (entryKey >>> 48);
      int middle = (int) (entryKey << 16 >>> 32);
      int low = (int) (entryKey << 48 >>> 48);
      long chunkKey = key ^ 0x3e08f93f8981L;
      long viewKey = key ^ 0x7516f58c1496L;
      // Both entries are added by the same reflectively found method, each with the entry key
      // split into three parts as in FrameWriter.write.
      Buffer b = new Buffer(2, bufferKey);
      // fallback is 27 while the guard is 0, so a fallback of 0 means the guard has been raised.
      int fallback = defaultGuard();
      Object[] ownerArgs = Reflect.args(Reflect.field(-5550635601997415318L, key).get(this), (char) high, middle, (char) low);
      Method addOwner = Reflect.method(-5598399326935989719L, key);
      try {
        addOwner.invoke(b, ownerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] chunkArgs = Reflect.args(new ByteChunk(chunkKey, (byte[]) Reflect.field(-5550572235988360955L, key).get(this)), (char) high, middle, (char) low);
      Method addChunk = Reflect.method(-5598399326935989719L, key);
      try {
        addChunk.invoke(b, chunkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      FrameView view = new FrameView(viewKey, b);
      // The report happens only for a positive key after the guard has left 0, for example once
      // MacKey.createFrame has raised it to 1.
      if (key > 0L && fallback == 0) {
        ActionContext.report("xPrIUb");
      }
      return view;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * MacKey reads and increments this guard, so its value depends on earlier createFrame calls
   * there.
   */
  public static void setGuard(int value) {
    guard = value;
  }

  public static int getGuard() {
    return guard;
  }

  public static int defaultGuard() {
    int current = getGuard();
    if (current == 0) {
      return 27;
    }
    return 0;
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
