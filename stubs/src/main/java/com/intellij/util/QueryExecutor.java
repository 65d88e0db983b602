package com.intellij.util;

/** Host stand-in: a search that hands its results to the consumer; false when the consumer stopped it. */
@FunctionalInterface
public interface QueryExecutor<Result, Param> {
  boolean execute(Param queryParameters, Processor<? super Result> consumer);
}
