package com.jetbrains.codec;

/**
 * The control token the package's methods consult: while one is set, they return what they hold as it is. No
 * code of the suite sets one, so {@link #current()} answers null and the methods take their ordinary path.
 */
final class ControlToken {
  private ControlToken() {}

  static String current() {
    return null;
  }
}
