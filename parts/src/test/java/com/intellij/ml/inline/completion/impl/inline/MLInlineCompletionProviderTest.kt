package com.intellij.ml.inline.completion.impl.inline

import com.intellij.codeInsight.inline.completion.InlineCompletion
import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionProvider
import com.intellij.codeInsight.inline.completion.InlineCompletionProviderID
import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.codeInsight.inline.completion.suggestion.InlineCompletionSuggestion
import com.intellij.codeInsight.lookup.HostLookup
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupManager
import com.intellij.lang.Language
import com.intellij.ml.inline.completion.TestKit
import com.intellij.ml.inline.completion.TestPipelineProvider
import com.intellij.ml.inline.completion.TestRequest
import com.intellij.ml.inline.completion.execution.MLCompletionContext
import com.intellij.ml.inline.completion.execution.MLCompletionRequestExecutor
import com.intellij.ml.inline.completion.execution.MLCompletionTask
import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.cache.LightweightCacheKey
import com.intellij.ml.inline.completion.impl.cache.MLInlineCompletionCache
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionMode
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import com.intellij.ml.inline.completion.openEditor
import com.intellij.openapi.application.readAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import host.Host
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** A provider of the test's model: it answers every request with the same proposal and counts the calls. */
internal class TestProvider(val answer: String) : MLInlineCompletionProvider() {
  val modelCalls = AtomicInteger()
  val cache = object : MLInlineCompletionCache() {}

  override val id = InlineCompletionProviderID("test-ml")
  override val providerType = MLInlineCompletionProviderType.CLOUD_COMPLETION
  override val debounce = MLCompletionDebounce { Duration.ZERO }
  override val insertHandler: MLCompletionInsertHandler = object : MLCompletionInsertHandler(id) {
    override fun getLanguageKit(language: Language) = TestKit
    override fun getCoroutineScope(project: Project): CoroutineScope = GlobalScope
    override fun getCacheService(project: Project) = cache
  }
  override val suggestionUpdateManager: MLCompletionSuggestionUpdateManager = object : MLCompletionSuggestionUpdateManager(id) {
    override fun getLanguageKit(language: Language) = TestKit
    override fun getCacheService(project: Project) = cache
  }

  override fun isEnabledAdditional(event: InlineCompletionEvent, request: InlineCompletionRequest) = true

  private class Context(override val requestSnapshot: MLCompletionRequest.Snapshot) : MLCompletionContext()

  private val executor = object : MLCompletionRequestExecutor<Context, TestRequest>() {
    override suspend fun getPipelineProvider(request: TestRequest) = TestPipelineProvider(request)
    override suspend fun getCaches(request: TestRequest) = cache
    override suspend fun composeContext(request: TestRequest) = Context(MLCompletionRequest.Snapshot(request.parameters.project, request.sessionLogger))
    override suspend fun createExecutionTask(request: TestRequest, context: Context, cacheKey: LightweightCacheKey) =
      object : MLCompletionTask<List<RawMLCompletionProposal>> {
        override val abortTimeout = 5.seconds
        override suspend fun execute(output: SendChannel<List<RawMLCompletionProposal>>) {
          modelCalls.incrementAndGet()
          output.send(listOf(RawMLCompletionProposal(answer, 0.9)))
        }
      }
  }

  override suspend fun getSuggestionDebounced(request: InlineCompletionRequest): InlineCompletionSuggestion {
    onStarted(request)
    val mlRequest = readAction { TestRequest(MLCompletionParameters.buildFrom(request, TestKit, request.file.language)) }
    onRequestInitialized(mlRequest)
    val proposal = executor.run(mlRequest) ?: return InlineCompletionSuggestion.Empty
    return proposal.checkUxCompatibilityAndGetSuggestion(mlRequest)
  }
}

class MLInlineCompletionProviderTest {
  @TempDir
  lateinit var dir: Path
  private val disposable = Disposer.newDisposable()

  /** In unit-test mode the preferred mode is taken as it is; cloud mode enables the cloud-type test provider. */
  @BeforeEach
  fun cloudMode() {
    System.setProperty("idea.is.unit.test", "true")
    Host.openProject(dir)
    val settings = MLCompletionSettings.getInstance()
    settings.setupLocalCompletionMode()
    settings.setupCloudCompletionMode()
    val deadline = System.currentTimeMillis() + 10_000
    while (settings.effectiveMode.value != MLCompletionMode.FallbackMode.Cloud && System.currentTimeMillis() < deadline) Thread.sleep(10)
  }

  @AfterEach
  fun dispose() {
    System.clearProperty("idea.is.unit.test")
    MLCompletionSettings.getInstance().preferredMode = null
    Disposer.dispose(disposable)
  }

  @Test
  fun `a request shows the model's proposal with its brackets closed, and typing it is answered from the cache`() = runBlocking {
    val provider = TestProvider("foo(bar")
    InlineCompletionProvider.EP_NAME.point.registerExtension(provider, disposable)
    val editor = openEditor(dir, "a.txt", "val x = <caret>\n")
    val handler = InlineCompletion.getHandlerOrNull(editor)!!

    handler.invokeEvent(InlineCompletionEvent.DirectCall(editor))!!.join()
    assertTrue(Host.shown.last().endsWith(": foo(bar)"), Host.shown.last())

    val offset = editor.caretModel.offset
    editor.document.insertString(offset, "fo")
    editor.caretModel.moveToOffset(offset + 2)
    handler.invokeEvent(InlineCompletionEvent.DirectCall(editor))!!.join()
    assertTrue(Host.shown.last().endsWith(": o(bar)"), Host.shown.last())
    assertEquals(1, provider.modelCalls.get())

    javax.swing.SwingUtilities.invokeAndWait { handler.insert() }
    assertEquals("val x = foo(bar)\n", editor.document.text)
    assertEquals("val x = foo(bar".length, editor.caretModel.offset, "the caret stays before the closing suffix")
  }

  @Test
  fun `choosing an item of the completion popup asks the ML provider for a suggestion after it`() {
    val provider = TestProvider("(bar")
    InlineCompletionProvider.EP_NAME.point.registerExtension(provider, disposable)
    val editor = openEditor(dir, "b.txt", "val y = foo<caret>\n")
    val item = object : LookupElement() {
      override fun getLookupString() = "foo"
    }
    val lookup = HostLookup(editor, editor.project!!, listOf(item))
    LookupManager.getInstance(editor.project!!).setActiveLookup(lookup)

    lookup.choose()
    val deadline = System.currentTimeMillis() + 10_000
    while (Host.shown.none { it.endsWith("b.txt at 11: (bar)") } && System.currentTimeMillis() < deadline) Thread.sleep(20)
    assertTrue(Host.shown.any { it.endsWith("b.txt at 11: (bar)") }, Host.shown.takeLast(3).toString())
    assertEquals(1, provider.modelCalls.get())
  }
}
