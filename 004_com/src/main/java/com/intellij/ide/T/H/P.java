package com.intellij.ide.T.H;

/** The count of the licence dialog's uses of one session, kept by its collector. */
final class P {
  final H collector;

  P(H collector, char keyHigh, int keyMid, int keyLow) {
    this.collector = collector;
  }
}
