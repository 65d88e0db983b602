/*
 * Collects a stream of MellumMessage values into caller-owned Ref holders for the first and rest
 * parts, so buffered state is shared with whoever created the holders. Meta messages store the
 * stop reason and model family in atomic references, which are handed to
 * MellumClient.buildDetailsHolder on every emit. After each message, the first pair and then the
 * rest pair are checked separately. A ready pair is sent downstream as StreamingProposal.Data, and
 * its holders are cleared.
 */
package com.intellij.ml.llm.completion.cloud.client.mainEditor

import com.intellij.ml.inline.completion.impl.ControlModelState
import com.intellij.ml.inline.completion.impl.StreamingProposal
import com.intellij.ml.inline.completion.impl.diagnostic.CloudStopReason
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Buffers completion and filter messages and emits a proposal for the first and rest parts
 * as soon as each part is ready.
 */
internal class ProcessMessagesCollector<T>(
  private val downstream: FlowCollector<StreamingProposal.Data?>,
  private val firstCompletion: Ref.ObjectRef<MellumMessage.Completion.First?>,
  private val restCompletion: Ref.ObjectRef<MellumMessage.Completion.Rest?>,
  private val firstFilter: Ref.ObjectRef<MellumMessage.Filter.First?>,
  private val restFilter: Ref.ObjectRef<MellumMessage.Filter.Rest?>,
  private val stopReasonReference: AtomicReference<CloudStopReason?>,
  private val llmFamilyReference: AtomicReference<String?>,
  private val controlModelState: ControlModelState,
  private val waitForControl: Boolean,
) : FlowCollector<T> {
  /**
   * Any value that is not a MellumMessage fails the cast and throws a ClassCastException.
   */
  override suspend fun emit(value: T) {
    // A newer message of the same kind overwrites the buffered one in its holder.
    when (val message = value as MellumMessage) {
      is MellumMessage.Completion.First -> this.firstCompletion.element = message
      is MellumMessage.Completion.Rest -> this.restCompletion.element = message
      is MellumMessage.Filter.First -> this.firstFilter.element = message
      is MellumMessage.Filter.Rest -> this.restFilter.element = message
      is MellumMessage.Meta -> {
        // The stop reason and model name are kept outside the pair holders, so they stay set after
        // pairs are cleared.
        this.stopReasonReference.set(CloudStopReason.fromValue(message.stopReason))
        this.llmFamilyReference.set(message.llmName)
      }
    }

    // The readiness check receives waitForControl together with the buffered completion and
    // filter. The forced casts below depend on the completion being non-null when it passes.
    if (MellumClient.processMessagesReadyForEmit(this.waitForControl, this.firstCompletion.element, this.firstFilter.element)) {
      downstream.emit(
        StreamingProposal.Data(
          (this.firstCompletion.element as MellumMessage.Completion.First).completion,
          MellumClient.buildDetailsHolder(
            (this.firstCompletion.element as MellumMessage.Completion.First).completion,
            (this.firstCompletion.element as MellumMessage.Completion.First).meta,
            this.firstFilter.element,
            this.controlModelState,
            this.stopReasonReference,
            this.llmFamilyReference
          ),
        )
      )
      // Clearing both holders keeps the same first proposal from being emitted again when the next
      // message arrives.
      firstCompletion.element = null
      firstFilter.element = null
    }

    // Runs after the first-part check, so a single message can cause two emissions: first, then
    // rest.
    if (MellumClient.processMessagesReadyForEmit(this.waitForControl, this.restCompletion.element, this.restFilter.element)) {
      downstream.emit(
        StreamingProposal.Data(
          (this.restCompletion.element as MellumMessage.Completion.Rest).completion,
          MellumClient.buildDetailsHolder(
            (this.restCompletion.element as MellumMessage.Completion.Rest).completion,
            (this.restCompletion.element as MellumMessage.Completion.Rest).meta,
            this.restFilter.element,
            this.controlModelState,
            this.stopReasonReference,
            this.llmFamilyReference
          ),
        )
      )
      // Clearing both holders keeps the same rest proposal from being emitted again.
      restCompletion.element = null
      restFilter.element = null
    }
  }
}
