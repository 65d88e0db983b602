package com.intellij.platform.diagnostic.telemetry;

import io.opentelemetry.api.GlobalOpenTelemetry;
import io.opentelemetry.api.trace.Tracer;

/** Host stand-in: tracers of the OpenTelemetry API; spans go wherever the global OpenTelemetry sends them (nowhere unless one is set up). */
public final class TelemetryManager {
  private TelemetryManager() {}

  public static Tracer getTracer(Scope scope) {
    return GlobalOpenTelemetry.getTracer(scope.toString());
  }
}
