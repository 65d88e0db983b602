package com.intellij.platform.diagnostic.telemetry.exporters

import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Host stand-in: sends spans, already encoded as OTLP protobuf, to a collector's endpoint. */
object OtlpSpanExporter {
  suspend fun exportBackendData(endpoint: String, data: ByteArray) {
    withContext(Dispatchers.IO) {
      val request = HttpRequest.newBuilder(URI.create(endpoint))
        .header("Content-Type", "application/x-protobuf")
        .POST(HttpRequest.BodyPublishers.ofByteArray(data))
        .build()
      HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.discarding())
    }
  }
}
