package com.jetbrains.fus.reporting.api;

/** Host stand-in: the outcome of a value check. */
public enum ValidationResultType {
  ACCEPTED, THIRD_PARTY, REJECTED
}
