package com.intellij.profiler.ui.callusage

/** Host stand-in: a part of a whole. */
class Fraction(val part: Long, val whole: Long) {
  fun asDouble(): Double = if (whole == 0L) 0.0 else part.toDouble() / whole
}

/** Host stand-in: a call tree node's value and its share of its caller and of all calls. */
class UIVisibleCallTreeNodeInfo(val value: Long, val fractionOfParentCall: Fraction, val fractionOfAllCalls: Fraction)
