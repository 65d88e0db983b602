package com.jetbrains.ls.responses;

/** Stand-in: the result code of a licence server response. */
public enum ResponseCode {
  OK
}
