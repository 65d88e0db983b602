package com.intellij.platform.diagnostic.telemetry;

import io.opentelemetry.api.GlobalOpenTelemetry;

/** Host stand-in: tracers of the OpenTelemetry API; spans go wherever the global OpenTelemetry sends them (nowhere unless one is set up). */
public final class TelemetryManager {
  private static final TelemetryManager INSTANCE = new TelemetryManager();

  private TelemetryManager() {}

  public static TelemetryManager getInstance() {
    return INSTANCE;
  }

  public static IJTracer getTracer(Scope scope) {
    return IJTracer.of(GlobalOpenTelemetry.getTracer(scope.toString()));
  }
}
