package com.intellij.xdebugger.impl.frame;

/** Host stand-in: a frame shown under a separator with a caption (the start of an async part of a stack). */
public interface XStackFrameWithSeparatorAbove {
  boolean hasSeparatorAbove();

  String getCaptionAboveOf();
}
