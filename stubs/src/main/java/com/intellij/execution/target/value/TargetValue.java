package com.intellij.execution.target.value;

import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

import java.util.function.Function;

/** Host stand-in: a value as seen on this machine and on the run target, known perhaps only later. */
public interface TargetValue<T> {
  TargetValue<?> EMPTY_VALUE = fixed(null);

  Promise<T> getLocalValue();

  Promise<T> getTargetValue();

  static <V> TargetValue<V> fixed(V value) {
    return create(value, Promises.resolvedPromise(value));
  }

  static <V> TargetValue<V> create(V localValue, Promise<V> targetValue) {
    return new TargetValue<>() {
      @Override
      public Promise<V> getLocalValue() {
        return Promises.resolvedPromise(localValue);
      }

      @Override
      public Promise<V> getTargetValue() {
        return targetValue;
      }
    };
  }

  static <V> TargetValue<V> empty() {
    return fixed(null);
  }

  static <V, R> TargetValue<R> map(TargetValue<V> value, Function<? super V, ? extends R> mapper) {
    return new TargetValue<>() {
      @Override
      public Promise<R> getLocalValue() {
        return value.getLocalValue().then(mapper::apply);
      }

      @Override
      public Promise<R> getTargetValue() {
        return value.getTargetValue().then(mapper::apply);
      }
    };
  }
}
