package com.intellij.ml.inline.completion.impl.id

import java.util.concurrent.atomic.AtomicLong

/** Numbers the native model servers started in this session. */
object NativeServerIdFactory {
  private val last = AtomicLong()

  fun getNext(): Long = last.incrementAndGet()
}
