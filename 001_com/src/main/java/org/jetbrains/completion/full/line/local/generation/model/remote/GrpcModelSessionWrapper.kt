package org.jetbrains.completion.full.line.local.generation.model.remote

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.registry.Registry
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.jetbrains.completion.full.line.LocalInferenceParameters
import org.jetbrains.completion.full.line.LocalModelDescriptor
import org.jetbrains.completion.full.line.local.ModelSchema
import java.io.File
import java.io.IOException
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration

/**
 * A session with the native server that runs a local model. The server is reached at the URL of the registry key
 * [SERVER_URL_KEY]; [launch] checks that it answers and that the model's files are in place. A server that fails
 * marks the model broken through [onBrokenModel].
 */
class GrpcModelSessionWrapper(
  private val cacheModel: File,
  private val binaryPath: File,
  private val binaryHashPath: File,
  private val modelName: LocalModelDescriptor,
  val modelSchema: ModelSchema,
  private val inferenceParameters: LocalInferenceParameters,
  private val nativeServerDiagnosticCallback: NativeServerDiagnosticCallback,
  private val onBrokenModel: () -> Unit,
) {
  /** One variant of a generation: its token ids and each token's log probability. */
  class GeneratedVariant(val tokens: IntArray, val logProbs: DoubleArray)

  private val http: HttpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build()
  private val serverUrl: String get() = Registry.get(SERVER_URL_KEY).asString().trimEnd('/')

  @Volatile
  private var launched = false

  @Volatile
  private var failed = false

  val isAlive: Boolean get() = launched && !failed

  /** Connects to the model's server; fails, and marks the model broken, when its files are missing or the server does not answer. */
  fun launch() {
    try {
      if (!cacheModel.isFile) throw IOException("Model file $cacheModel is missing")
      if (!binaryHashPath.isFile || !binaryPath.exists()) throw IOException("Native server $binaryPath is not installed with its signature")
      val answer = http.send(HttpRequest.newBuilder(URI.create("$serverUrl/health")).GET().build(), HttpResponse.BodyHandlers.ofString())
      if (answer.statusCode() != 200) throw IOException("Native server at $serverUrl answered ${answer.statusCode()}")
      launched = true
      nativeServerDiagnosticCallback.onServerStarted(serverUrl)
    }
    catch (e: Exception) {
      broken(e)
      throw e
    }
  }

  /** Continues [context] with up to [maxTokens] tokens, in at most [numVariants] variants, stopping before any of [stopTokens]. */
  fun generate(context: IntArray, maxTokens: Int, numVariants: Int, stopTokens: Set<Int>): List<GeneratedVariant> {
    check(isAlive) { "The model server of $modelName is not running" }
    val body = buildJsonObject {
      put("model", modelSchema.uid())
      put("context", JsonArray(context.map(::JsonPrimitive)))
      put("maxTokens", maxTokens)
      put("numVariants", numVariants)
      put("beamSize", inferenceParameters.beamSize)
      put("stopTokens", JsonArray(stopTokens.map(::JsonPrimitive)))
    }
    val start = System.currentTimeMillis()
    val response = try {
      http.send(HttpRequest.newBuilder(URI.create("$serverUrl/generate"))
                  .timeout(Duration.ofSeconds(30))
                  .header("Content-Type", "application/json")
                  .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
                  .build(), HttpResponse.BodyHandlers.ofString())
    }
    catch (e: IOException) {
      broken(e)
      throw e
    }
    if (response.statusCode() != 200) throw IOException("Native server answered ${response.statusCode()}: ${response.body()}")
    val variants = Json.parseToJsonElement(response.body()).jsonObject["variants"]!!.jsonArray.map { variant ->
      val tokens = variant.jsonObject["tokens"]!!.jsonArray.map { it.jsonPrimitive.int }.toIntArray()
      val logProbs = variant.jsonObject["logProbs"]?.jsonArray?.map { it.jsonPrimitive.double }?.toDoubleArray() ?: DoubleArray(tokens.size)
      GeneratedVariant(tokens, logProbs)
    }
    nativeServerDiagnosticCallback.onGenerated(System.currentTimeMillis() - start, variants.size)
    return variants
  }

  fun shutdown() {
    launched = false
  }

  private fun broken(e: Exception) {
    failed = true
    LOG.warn("Native server for $modelName failed: ${e.message}")
    nativeServerDiagnosticCallback.onServerFailed(e)
    onBrokenModel()
  }

  companion object {
    /** The registry key that holds the native model server's URL. */
    const val SERVER_URL_KEY: String = "full.line.native.server.url"

    private val LOG = logger<GrpcModelSessionWrapper>()
  }
}
