package com.intellij.openapi.application;

import com.intellij.util.Processor;
import com.intellij.util.QueryExecutor;

/** Host stand-in: a search written as {@link #processQuery}, which hands every result to the consumer. */
public abstract class QueryExecutorBase<Result, Params> implements QueryExecutor<Result, Params> {
  public abstract void processQuery(Params queryParameters, Processor<? super Result> consumer);

  /** Runs the search; false when the consumer stopped it. */
  @Override
  public boolean execute(Params queryParameters, Processor<? super Result> consumer) {
    boolean[] stopped = {false};
    processQuery(queryParameters, result -> {
      if (stopped[0]) return false;
      if (!consumer.process(result)) stopped[0] = true;
      return !stopped[0];
    });
    return !stopped[0];
  }
}
