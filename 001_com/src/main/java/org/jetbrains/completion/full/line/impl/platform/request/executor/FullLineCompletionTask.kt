/*
 * Runs one full-line completion request as an interruptible task: execute times the client's
 * variant generation, logs the inference under a new random generation id, tags every variant with
 * that id and its own random proposal id, then sends the list once. A GenerationProgress shared
 * with the client decides whether a newer task may interrupt this one.
 */
package org.jetbrains.completion.full.line.impl.platform.request.executor

import com.intellij.ml.inline.completion.execution.MLCompletionTask
import com.intellij.ml.inline.completion.impl.MLCompletionProposalsDetails
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.diagnostic.ModelInferred
import kotlin.random.Random
import kotlin.time.Duration
import kotlin.time.measureTimedValue
import kotlinx.coroutines.channels.SendChannel
import org.jetbrains.completion.full.line.GenerationProgress
import org.jetbrains.completion.full.line.language.supporters.FullLineLanguageSupporter
import org.jetbrains.completion.full.line.providers.FullLineCompletionClient
import org.jetbrains.completion.full.line.request.FullLineCompletionContext
import org.jetbrains.completion.full.line.settings.FullLineSettings

class FullLineCompletionTask(private val context: FullLineCompletionContext, private val client: FullLineCompletionClient) :
    MLCompletionTask<List<RawMLCompletionProposal>> {
    override val abortTimeout: Duration = FullLineSettings.getInstance().abortComputationAfter
    override fun canBeInterruptedByNewerTask(): Boolean {
        val language = context.requestSnapshot.language
        val languageSettings = FullLineLanguageSupporter.languageSettingsFor(language)
        // A missing language settings entry counts as not opting in, so interruption then depends
        // only on whether context initialization has finished.
        return languageSettings?.interruptContextInitialization == true || progress.contextInitialized
    }

    /**
     * Passed into getVariants, which updates it while this task runs.
     */
    private val progress = GenerationProgress()

    override suspend fun execute(output: SendChannel<List<RawMLCompletionProposal>>) {
        val requestSnapshot = context.requestSnapshot
        // The measured duration covers only the client call, including any time spent suspended.
        val (variants, duration) = measureTimedValue { client.getVariants(context, progress) }
        val generationId = Random.nextLong()
        requestSnapshot.sessionLogger.fire { ModelInferred(generationId, duration) }
        for (variant in variants) {
            variant.details[MLCompletionProposalsDetails.GENERATION_ID] = generationId
            variant.details[MLCompletionProposalsDetails.PROPOSAL_ID] = Random.nextLong()
        }
        // All variants go out as one message, so an empty list is still sent.
        output.send(variants)
    }
}
