package com.intellij.ide.T;

/** A check of a licence entry; a refused entry throws the reason. */
@FunctionalInterface
public interface F {
  boolean accepts(Object entry) throws Exception;
}
