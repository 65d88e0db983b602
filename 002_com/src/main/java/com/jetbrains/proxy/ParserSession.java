package com.jetbrains.proxy;

interface ParserSession {
  void runAndReset(long seed);
  Object getTarget(long seed);
}
