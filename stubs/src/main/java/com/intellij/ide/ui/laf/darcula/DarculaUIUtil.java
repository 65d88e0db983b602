package com.intellij.ide.ui.laf.darcula;

import java.util.function.Supplier;

/** Host stand-in: sizes of the host's look and feel. */
public final class DarculaUIUtil {
  public static final Supplier<Integer> BW = () -> 2;
}
