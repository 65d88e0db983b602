package com.jetbrains.thinclient.statistics

import com.intellij.platform.diagnostic.telemetry.exporters.OtlpSpanExporter

internal suspend fun sendBackendDataJob(endpoint: String, receivedBytes: ByteArray) {
  // Data is only exported while the holder's flag is still unset
  if (!FrontendBalloonIdsHolder.isUninitialized()) {
    return
  }
  OtlpSpanExporter.exportBackendData(endpoint, receivedBytes)
}
