package com.intellij.platform.diagnostic.telemetry;

import io.opentelemetry.api.trace.SpanBuilder;
import io.opentelemetry.api.trace.Tracer;

/** Host stand-in: a tracer whose spans have a level. */
public interface IJTracer extends Tracer {
  SpanBuilder spanBuilder(String spanName, TracerLevel level);

  static IJTracer of(Tracer tracer) {
    return new IJTracer() {
      @Override
      public SpanBuilder spanBuilder(String spanName, TracerLevel level) {
        return tracer.spanBuilder(spanName);
      }

      @Override
      public SpanBuilder spanBuilder(String spanName) {
        return tracer.spanBuilder(spanName);
      }
    };
  }
}
