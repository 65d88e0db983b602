/*
 * Writes the object to an OutputStream through a StreamWriter that is found and driven by
 * reflection. The StreamWriter comes from a static open call, then receives this object in a write
 * call, then gets a finish call. Subclasses supply the hash code, size, part writing and frame
 * comparison. Equality passes a Sink's frame to a reflectively resolved comparison. Every
 * reflective call unwraps InvocationTargetException, so callers see the target's own exception.
 */
package com.jetbrains.bitvector;

import com.jetbrains.codeWithMe.model.Reflect;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class FrameWriter extends FrameBase {
  private static int guard;

  static {
    if (getGuard() != 0) {
      setGuard(21);
    }
  }

  FrameWriter() {}

  @Override
  public void write(long key, OutputStream stream) throws IOException {
    try {
      // The key is split into three parts that are handed over separately
      long streamKey = key ^ 0x20e14e793adbL;
      int high = (int) (streamKey >>> 48);
      int middle = (int) (streamKey << 16 >>> 32);
      int low = (int) (streamKey << 48 >>> 48);
      long partsKey = key ^ 0x6687dce900ceL;
      Object[] openArgs = Reflect.args(stream, (char) high, middle, (char) low);
      Method openMethod = Reflect.method(-4624714329208330120L, key);
      StreamWriter writer;
      try {
        // The open method is invoked with a null receiver, so it must be static, and its result
        // must be a StreamWriter or the cast fails.
        writer = (StreamWriter) openMethod.invoke(null, openArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The writer gets this frame, a second derived key and true, and only then is it finished
      // with no arguments.
      Object[] writeArgs = Reflect.args(this, partsKey, true);
      Method writeMethod = Reflect.method(-4621362735328957281L, key);
      try {
        writeMethod.invoke(writer, writeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] finishArgs = Reflect.noArgs();
      Method finishMethod = Reflect.method(-4623384586915821262L, key);
      try {
        finishMethod.invoke(writer, finishArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Whatever is thrown, including the unwrapped target exception, leaves the method unchanged
      // rather than wrapped.
      throw rethrow(thrown);
    }
  }

  @Override
  public void writeKeyed(char high, OutputStream stream, int middle, char low, String name) throws IOException {
    try {
      // Reassemble the key from its three parts
      long key = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
      long streamKey = key ^ 0x7516ba32ff3cL;
      long partsKey = key ^ 0x7bc5eeb81d5cL;
      // Unlike write, the open call here gets the whole derived key and the name rather than three
      // parts.
      Object[] openArgs = Reflect.args(stream, streamKey, name);
      Method openMethod = Reflect.method(-6754243291066029036L, key);
      StreamWriter writer;
      try {
        writer = (StreamWriter) openMethod.invoke(null, openArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] writeArgs = Reflect.args(this, partsKey, true);
      Method writeMethod = Reflect.method(-6751034027904569075L, key);
      try {
        writeMethod.invoke(writer, writeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] finishArgs = Reflect.noArgs();
      Method finishMethod = Reflect.method(-6754153192028842848L, key);
      try {
        finishMethod.invoke(writer, finishArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public final boolean equals(Object other) {
    try {
      long key = 99502536691681L;
      long frameKey = key ^ 0x3fb76d60389eL;
      long compareKey = key ^ 0x735970f0cdf5L;
      // With null flags, identity returns true at once and other must be a Sink. With non-null
      // flags, the result is only whether this object is a Sink.
      String[] flags = FrameBase.flags();
      Object candidate = this;
      if (flags == null) {
        if (this == other) {
          return true;
        }
        candidate = other;
      }
      boolean result = candidate instanceof Sink;
      if (flags != null) {
        return result;
      }
      if (!result) {
        return false;
      }
      Sink sink = (Sink) other;
      Object[] frameArgs = Reflect.args(frameKey);
      Method frameMethod = Reflect.method(-8461636300144340718L, key);
      Object frame;
      try {
        // The sink's frame is fetched reflectively and handed to a comparison invoked on this,
        // whose Boolean becomes the result.
        frame = frameMethod.invoke(sink, frameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] compareArgs = Reflect.args(frame, compareKey);
      Method compareMethod = Reflect.method(-8461451596175185407L, key);
      try {
        result = (Boolean) compareMethod.invoke(this, compareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public final boolean matchesFrame(FrameWriter other, long key) {
    try {
      long otherKey = key ^ 0x65e264d56a47L;
      String[] flags = FrameBase.flags();
      // Identity short-cuts only when flags are null; otherwise even this == other goes through
      // the reflective comparison.
      if (flags == null && this == other) {
        return true;
      }
      Object[] args = Reflect.args(other, otherKey);
      Method method = Reflect.method(3251867355847151027L, key);
      try {
        // The Boolean is unboxed, so a null result from the target would raise
        // NullPointerException.
        return (Boolean) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public final FrameWriter createFrame(long key) {
    return this;
  }

  FrameWriter identity(long key) {
    return this;
  }

  FrameWriter current(long key) {
    return this;
  }

  @Override
  public abstract int hashCode();

  abstract int sizeOf(long key, boolean flag) throws IOException;

  abstract void writeParts(char high, int middle, StreamWriter writer, boolean flag, char low) throws IOException;

  abstract boolean hasSameFrame(FrameWriter other, long key);

  public static void setGuard(int guard) {
      FrameWriter.guard = guard;
  }

  public static int getGuard() {
      return guard;
  }

  public static int defaultGuard() {
    // Returns 37 only while the shared guard is 0, and 0 otherwise.
    int guard = getGuard();
    if (guard == 0) {
      return 37;
    }
    return 0;
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
