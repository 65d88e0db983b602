/*
 * Pairs KeyMaterial with an optional Sink and builds a FrameView over them. createFrame fills a
 * Buffer with the source and then, under a condition, the sink. The condition is MacCalculator's
 * static guard, which this class reads and may increment. The increment changes the entries later
 * frames receive from both classes.
 */
package com.jetbrains.wire.frames.impl;

import com.intellij.ide.reporting.ActionContext;
import com.jetbrains.codeWithMe.model.Reflect;
import com.jetbrains.bitvector.Buffer;
import com.jetbrains.bitvector.FrameBase;
import com.jetbrains.bitvector.FrameView;
import com.jetbrains.bitvector.FrameWriter;
import com.jetbrains.bitvector.KeyMaterial;
import com.jetbrains.wire.frames.codec.io.bitvector.Sink;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MacKey extends FrameBase {
  private KeyMaterial source;
  private Sink sink;
  /**
   * Both fields are set through reflectively found fields, and a null sink is accepted and just
   * left out of frames.
   */
  public MacKey(KeyMaterial source, long key, Sink sink) throws IllegalAccessException {
    Reflect.field(-7219358243518226324L, key).set(this, source);
    Reflect.field(-7219318579692109888L, key).set(this, sink);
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
      long viewKey = key ^ 0x7516f58c1496L;
      // A local copy is read once, so the sink check below and the increment use the value from
      // the start of this call.
      int guard = MacCalculator.getGuard();
      Buffer b = new Buffer(2, bufferKey);
      KeyMaterial source = (KeyMaterial) Reflect.field(-5550139653970146982L, key).get(this);
      Object[] sourceArgs = Reflect.args(source, (char) high, middle, (char) low);
      Method addSource = Reflect.method(-5598399326935989719L, key);
      try {
        addSource.invoke(b, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The sink becomes the second entry only while the guard is 0 and the sink is non-null;
      // otherwise the buffer holds the source alone.
      if (guard == 0 && (Sink) Reflect.field(-5550252720003164426L, key).get(this) != null) {
        Sink sink = (Sink) Reflect.field(-5550252720003164426L, key).get(this);
        Object[] sinkArgs = Reflect.args(sink, (char) high, middle, (char) low);
        Method addSink = Reflect.method(-5598399326935989719L, key);
        try {
          addSink.invoke(b, sinkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      FrameView view = new FrameView(viewKey, b);
      // With a positive key and a current ActionContext, a guard of 0 becomes 1. Later frames then
      // omit the sink, and MacCalculator starts reporting.
      if (key > 0L && ActionContext.current() != null) {
        guard++;
        MacCalculator.setGuard(guard);
      }
      return view;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
