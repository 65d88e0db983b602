package com.intellij.openapi.options.ex;

/** Host stand-in: a settings page's place among its siblings (heavier first). */
public interface Weighted {
  int getWeight();
}
