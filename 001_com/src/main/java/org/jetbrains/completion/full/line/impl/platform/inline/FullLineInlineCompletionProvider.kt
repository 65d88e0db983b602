/*
 * Supplies inline code suggestions from full-line completion clients to the platform's ML inline
 * completion framework. Whether it runs depends on the remote-development mode, the per-language
 * settings, the integration-test settings and hardware compatibility. For each debounced request
 * it builds a FullLineRequest, picks a suitable client, runs it through FullLineRequestExecutor
 * and turns the result into a suggestion. A session events reporter records the invocation, the
 * client choice, any empty result and the finish, and a finally block sends the finish event on
 * every exit path.
 */
package org.jetbrains.completion.full.line.impl.platform.inline

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionProviderID
import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.codeInsight.inline.completion.logs.InlineCompletionLogsContainer
import com.intellij.codeInsight.inline.completion.suggestion.InlineCompletionSuggestion
import com.intellij.ml.inline.completion.impl.diagnostic.ClientSelected
import com.intellij.ml.inline.completion.impl.diagnostic.CompletionInvoked
import com.intellij.ml.inline.completion.impl.diagnostic.InlineCompletionFinished
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.ml.inline.completion.impl.diagnostic.ResultProposals
import com.intellij.ml.inline.completion.impl.diagnostic.SilentCompletion
import com.intellij.ml.inline.completion.impl.inline.MLCompletionInsertHandler
import com.intellij.ml.inline.completion.impl.inline.MLCompletionSuggestionUpdateManager
import com.intellij.ml.inline.completion.impl.inline.MLInlineCompletionProvider
import com.intellij.ml.inline.completion.impl.inline.MLInlineCompletionProviderType
import com.intellij.ml.inline.completion.impl.lang.MLCompletionLanguageUtils
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.platform.project.projectIdOrNull
import com.intellij.util.application
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.completion.full.line.FullLinePluginInfo
import org.jetbrains.completion.full.line.experiments.FullLineExperimentFetcher
import org.jetbrains.completion.full.line.impl.hardware.FullLineHardwareInfoService
import org.jetbrains.completion.full.line.impl.platform.request.engine.FullLineRequestExecutor
import org.jetbrains.completion.full.line.impl.providers.getSuitable
import org.jetbrains.completion.full.line.providers.FullLineCompletionClient
import org.jetbrains.completion.full.line.request.FullLineRequest
import org.jetbrains.completion.full.line.settings.FullLineSettings

/**
 * Provides full line completions as inline suggestions.
 */
internal class FullLineInlineCompletionProvider : MLInlineCompletionProvider() {
    override val id: InlineCompletionProviderID = InlineCompletionProviderID("FullLineInlineCompletionProvider")

    override val providerPresentation = FullLineInlineCompletionProviderPresentation()
    override val insertHandler: MLCompletionInsertHandler = FullLineInlineCompletionInsertHandler(id)
    override val suggestionUpdateManager: MLCompletionSuggestionUpdateManager = FullLineSuggestionUpdateManager(id)

    override val debounce = FullLineCompletionDebounce

    /**
     * Returns false at the first gate that fails, so the hardware check runs only once the mode,
     * language and integration-test gates have passed.
     */
    override fun isEnabledAdditional(event: InlineCompletionEvent, request: InlineCompletionRequest): Boolean {
        if (FullLinePluginInfo.isInUnsupportedRemoteDevelopmentMode) {
            return false
        }

        val language = MLCompletionLanguageUtils.getMostAccurateLanguage(request)
        if (!FullLineSettings.getInstance().isEnabled(language)) return false
        if (disabledDueIntegrationTest()) return false
        return isCompatibleHardware()
    }

    /**
     * Every path that returns nothing logs an empty ResultProposals first, whether the cause is a
     * missing client, a silent completion or a cancellation. The exception is when
     * FullLineRequest.of gives null, where only the finish event is logged.
     */
    override suspend fun getSuggestionDebounced(request: InlineCompletionRequest): InlineCompletionSuggestion {
        onStarted(request)
        val sessionLogger = MLCompletionSessionEventsReporter(
            request.file.project.projectIdOrNull(),
            request.requestId,
            InlineCompletionLogsContainer.get(request.editor),
        )
        try {
            val experimentNumber = FullLineExperimentFetcher.getInstance()?.getExperimentNumber(request.file.language)
            sessionLogger.fire { CompletionInvoked(request, Instant.now(), experimentNumber) }
            val debounceStartTime = System.currentTimeMillis()

            // A request that cannot be converted ends here with an Empty suggestion, and the
            // finally block still fires InlineCompletionFinished.
            val flRequest = FullLineRequest.of(request) ?: return InlineCompletionSuggestion.Empty
            onRequestInitialized(flRequest)

            // coroutineScope waits for the launched child as well as for the executor, so
            // completion is only available once both have finished. Returning null from the scope
            // when no client fits makes completion null.
            val completion = coroutineScope {
                launch(block = FullLineInlineCompletionProviderGetSuggestionDebouncedCompletionClosure1x1(this@FullLineInlineCompletionProvider, flRequest))
                val completionClient = getClient(flRequest) ?: return@coroutineScope null
                val executor = FullLineRequestExecutor(completionClient)
                executor.run(flRequest)
            }

            // Elapsed time is measured from before the request was built. For example, with
            // silentComputationAfter at 500 ms and 700 ms elapsed, the run is marked silent, and
            // its result is dropped below even if completion is non-null.
            val isSilentCompletion =
                (System.currentTimeMillis() - debounceStartTime).toDuration(DurationUnit.MILLISECONDS) > FullLineSettings.getInstance().silentComputationAfter()
            if (isSilentCompletion) {
                sessionLogger.fire { SilentCompletion }
            }

            if (completion == null || isSilentCompletion) {
                sessionLogger.fire { ResultProposals(emptyList(), Instant.now()) }
                return InlineCompletionSuggestion.Empty
            }
            return completion.checkUxCompatibilityAndGetSuggestion(flRequest)
        }
        catch (e: CancellationException) {
            sessionLogger.fire { ResultProposals(emptyList(), Instant.now()) }
            throw e
        }
        finally {
            sessionLogger.fire { InlineCompletionFinished }
        }
    }

    /**
     * Only the first suitable client is used. Its name is logged, or null when the list is empty,
     * in which case the caller returns no suggestion.
     */
    private fun getClient(request: FullLineRequest): FullLineCompletionClient? {
        val suitableClients = FullLineCompletionClient.getSuitable(request)
        val suitableClient = suitableClients.firstOrNull()
        request.sessionLogger.fire { ClientSelected(suitableClient?.name) }
        return suitableClient
    }

    override val providerType: MLInlineCompletionProviderType = MLInlineCompletionProviderType.LOCAL_COMPLETION

    /**
     * Unit test mode bypasses the hardware state entirely.
     */
    private fun isCompatibleHardware(): Boolean {
        return FullLineHardwareInfoService.getInstance().getCompatibilityStateOrCheckAsync() == FullLineHardwareInfoService.CompatibilityState.COMPATIBLE ||
               application.isUnitTestMode
    }

    /**
     * Example: minTimeToShowMs 300 and delayBeforeInvocationMs 100 give 200 ms. If the delay
     * exceeds the minimum time, maxOf clamps the result to zero instead of a negative duration.
     */
    internal fun getMinimalDuration(request: FullLineRequest): Duration {
        val settings = request.supporterHolder.supporter.languageSettings.inlineDebouncePolicy
        return maxOf(0, settings.minTimeToShowMs - settings.delayBeforeInvocationMs).toDuration(DurationUnit.MILLISECONDS)
    }

    /**
     * The provider is disabled only when all three hold: the integration-test setting is off,
     * TEAMCITY_QUALITY_GATES is unset, and the application runs in an integration test.
     */
    private fun disabledDueIntegrationTest(): Boolean {
        return !FullLineSettings.getInstance().isEnabledInIntegrationTest &&
               System.getenv("TEAMCITY_QUALITY_GATES") == null &&
               ApplicationManagerEx.isInIntegrationTest()
    }
}
