// Host stand-in: running code in a span.
@file:JvmName("TraceKt")
package com.intellij.platform.diagnostic.telemetry.helpers

import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanBuilder

fun <T> use(spanBuilder: SpanBuilder, operation: (Span) -> T): T {
  val span = spanBuilder.startSpan()
  try {
    return operation(span)
  }
  finally {
    span.end()
  }
}

fun <T> SpanBuilder.useWithScope(operation: (Span) -> T): T = use(this, operation)
