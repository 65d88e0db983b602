/*
 * Keeps loaded local completion generators per model descriptor and loads missing ones in the
 * background, so callers never wait. getGeneratorOrLoadAsync answers at once. It returns a cached
 * pipeline, or it returns null after either refusing a load or scheduling one. A scheduled load
 * runs on the injected coroutine scope under a mutex. It checks the cache and the blocked set
 * again, builds a tokenizer and a gRPC session to a native server, then stores the result. A
 * descriptor is blocked when its session reports a broken model, and from then on both lookup and
 * loading skip it.
 */
package org.jetbrains.completion.full.line.impl.local

import com.intellij.codeInsight.inline.completion.logs.InlineCompletionLogsContainer
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionNativeServerEventsReporter
import com.intellij.ml.inline.completion.impl.id.NativeServerIdFactory
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.util.containers.ContainerUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.jetbrains.completion.full.line.LocalInferenceParameters
import org.jetbrains.completion.full.line.LocalModelDescriptor
import org.jetbrains.completion.full.line.impl.local.files.LocalModelsFilesService
import org.jetbrains.completion.full.line.impl.platform.PipelineStorage
import org.jetbrains.completion.full.line.impl.platform.diagnostics.adapters.nativeServer.NativeServerDiagnostic
import org.jetbrains.completion.full.line.impl.platform.logs.FullLineSpecificLogs
import org.jetbrains.completion.full.line.language.supporters.FullLineLanguageSupporter
import org.jetbrains.completion.full.line.local.ModelSchema
import org.jetbrains.completion.full.line.local.extractedBinaryRelativePath
import org.jetbrains.completion.full.line.local.extractedSignRelativePath
import org.jetbrains.completion.full.line.local.generation.model.remote.GrpcModelSessionWrapper
import org.jetbrains.completion.full.line.local.generation.model.remote.NativeServerDiagnosticCallback
import org.jetbrains.completion.full.line.local.suggest.collector.FullLineGenerationFacade
import org.jetbrains.completion.full.line.local.suggest.collector.FullLineLocalCompletionGenerator
import org.jetbrains.completion.full.line.local.tokenizer.FullLineTokenizer
import org.jetbrains.completion.full.line.local.tokenizer.TokenizationContext
import org.jetbrains.completion.full.line.settings.FullLineSettings
import java.io.File
import java.util.Collections

@Service
internal class LocalGeneratorsCache(private val cs: CoroutineScope) {
  /**
   * The capacity comes from settings and is read once, when the service is created.
   */
  private val pipelineStorage = PipelineStorage<LocalModelDescriptor, FullLineLocalCompletionGenerator>(
    FullLineSettings.getInstance().maxSimultaneouslyPipelines()
  )

  /**
   * Makes loads run one at a time. If two launches target the same descriptor, the second finds
   * the stored pipeline and does nothing.
   */
  private val mutex = Mutex()

  // Descriptors whose model was reported broken; they are never loaded again
  private val blockedDescriptors = Collections.newSetFromMap(ContainerUtil.createConcurrentWeakMap<LocalModelDescriptor, Boolean>())

  /**
   * One of these values is logged on each lookup to record which branch getGeneratorOrLoadAsync
   * took.
   */
  internal enum class GeneratorState {
    BLOCKED_DESCRIPTOR, PROHIBITED_LOAD, SCHEDULE_LOADING, LOADED
  }

  /**
   * Never suspends. The first call for a descriptor returns null, so the caller must ask again
   * later to receive the generator.
   */
  fun getGeneratorOrLoadAsync(
    localModelDescriptor: LocalModelDescriptor,
    logsContainer: InlineCompletionLogsContainer?
  ): FullLineGenerationFacade<FullLineLocalCompletionGenerator>? {
    if (localModelDescriptor in blockedDescriptors) {
      logsContainer?.add(FullLineSpecificLogs.ModelExecution.GENERATOR_STATE.with(GeneratorState.BLOCKED_DESCRIPTOR))
      return null
    }

    val pipeline = pipelineStorage.get(localModelDescriptor)
    if (pipeline == null) {
      // When storage refuses this descriptor, no load is scheduled and the caller gets null.
      if (pipelineStorage.shouldProhibitLoad(localModelDescriptor)) {
        logsContainer?.add(FullLineSpecificLogs.ModelExecution.GENERATOR_STATE.with(GeneratorState.PROHIBITED_LOAD))
        return null
      }
      logsContainer?.add(FullLineSpecificLogs.ModelExecution.GENERATOR_STATE.with(GeneratorState.SCHEDULE_LOADING))
      // Each call that misses the cache schedules again while a load is still running. Those extra
      // launches do nothing because loadGeneratorToCache checks the cache again under the mutex.
      scheduleGeneratorLoad(localModelDescriptor)
      return null
    }
    logsContainer?.add(FullLineSpecificLogs.ModelExecution.GENERATOR_STATE.with(GeneratorState.LOADED))
    return pipeline
  }

  /**
   * Only the cached pipelines are cleared. Descriptors in the blocked set stay blocked.
   */
  fun shutdownAll() {
    pipelineStorage.clear()
  }

  private fun scheduleGeneratorLoad(localModelDescriptor: LocalModelDescriptor) {
    val suitableModel = LocalModelsFilesService.getInstance().tryGetNow(localModelDescriptor)
    // If the model files are not available yet, a refresh is requested and no load is launched. A
    // later lookup retries once the files exist.
    if (suitableModel == null) {
      LocalModelsFilesService.getInstance().refreshAsyncFor(localModelDescriptor)
      return
    }

    cs.launch { loadGeneratorToCache(localModelDescriptor, suitableModel) }
  }

  private suspend fun loadGeneratorToCache(localModelDescriptor: LocalModelDescriptor, schema: ModelSchema): Unit = mutex.withLock {
    // Checked again inside the lock, because the model may have been reported broken between
    // scheduling and running.
    if (localModelDescriptor in blockedDescriptors) return

    if (pipelineStorage.get(localModelDescriptor) == null) {
      val startTimestamp = System.currentTimeMillis()
      // Each load gets a new native server id, so diagnostic events from different servers can be
      // told apart.
      val nativeServerId = NativeServerIdFactory.getNext()
      val nativeServerDiagnostic = NativeServerDiagnostic(MLCompletionNativeServerEventsReporter(nativeServerId))

      // All model files are resolved under a directory named by the schema uid. The native binary
      // and its signature may be absent from the schema, but loadCompletionGenerator requires
      // both.
      val root = LocalModelsFilesService.getInstance().root.resolve(schema.uid())
      val completionGenerator = loadCompletionGenerator(
        localModelDescriptor,
        root.resolve(schema.bpe.path),
        root.resolve(schema.binary.path),
        schema.native?.extractedBinaryRelativePath()?.let { root.toPath().resolve(it).toFile() },
        schema.native?.extractedSignRelativePath()?.let { root.toPath().resolve(it).toFile() },
        schema,
        nativeServerDiagnostic
      )

      // If any loading step throws, nothing is stored and the exception leaves the launched
      // coroutine; withLock still releases the mutex.
      pipelineStorage.store(localModelDescriptor, completionGenerator)
      LOG.info("Loading local model with key: \"$localModelDescriptor\" took ${System.currentTimeMillis() - startTimestamp}ms.")
    }
  }

  private suspend fun loadCompletionGenerator(
    localModelDescriptor: LocalModelDescriptor,
    tokenizerPath: File,
    modelPath: File,
    nativeServerPath: File?,
    nativeServerSignPath: File?,
    schema: ModelSchema,
    nativeServerDiagnosticCallback: NativeServerDiagnosticCallback,
  ): FullLineGenerationFacade<FullLineLocalCompletionGenerator> {
    // error throws IllegalStateException when the descriptor's language has no model settings.
    val settings = FullLineLanguageSupporter.modelSettingsFor(localModelDescriptor.language)
                   ?: error("Language ${localModelDescriptor.language.displayName} is not supported")

    val inferenceParameters = LocalInferenceParameters(
      settings.beamSizeSingleLine,
      settings.numIterationsSingleLine,
      settings.cache
    )

    val tokenizer = FullLineTokenizer.load(tokenizerPath)

    // requireNotNull throws IllegalArgumentException if the schema had no native section. The
    // onBrokenModel callback only adds the descriptor to the blocked set; it does not remove a
    // pipeline that is already stored.
    val wrapper = GrpcModelSessionWrapper(
      cacheModel = modelPath,
      binaryPath = requireNotNull(nativeServerPath),
      binaryHashPath = requireNotNull(nativeServerSignPath),
      modelName = localModelDescriptor,
      modelSchema = schema,
      inferenceParameters = inferenceParameters,
      nativeServerDiagnosticCallback = nativeServerDiagnosticCallback,
      onBrokenModel = { blockedDescriptors.add(localModelDescriptor) }
    )
    // The native server session is started before the generator wraps it.
    wrapper.launch()

    // The generator and the facade share this one tokenization context.
    val tokenizationContext = TokenizationContext(tokenizer)

    return FullLineGenerationFacade(
      FullLineLocalCompletionGenerator(wrapper, tokenizationContext),
      tokenizationContext
    )
  }

  /**
   * Becomes true once any model has been reported broken. Because the keys are weak, an entry can
   * disappear when its descriptor is garbage collected.
   */
  fun hasBlockedDescriptors(): Boolean = blockedDescriptors.isNotEmpty()

  companion object {
    private val LOG = logger<LocalGeneratorsCache>()

    fun getInstance(): LocalGeneratorsCache = service<LocalGeneratorsCache>()
  }
}
