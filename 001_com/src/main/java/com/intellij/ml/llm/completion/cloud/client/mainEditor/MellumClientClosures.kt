package com.intellij.ml.llm.completion.cloud.client.mainEditor

import ai.grazie.model.task.data.v3.TaskStreamData
import ai.grazie.model.task.data.v3.TaskStreamText
import com.intellij.ml.inline.completion.impl.ControlModelState
import com.intellij.ml.inline.completion.impl.StreamingProposal
import com.intellij.ml.inline.completion.impl.diagnostic.CloudStopReason
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

/** The text pieces of a task's answer, without its other data. */
internal class MellumClientGetVariantsInlinedFilterIsInstanceClosure(private val upstream: Flow<TaskStreamData>) : Flow<TaskStreamText> {
  override suspend fun collect(collector: FlowCollector<TaskStreamText>) {
    upstream.collect { if (it is TaskStreamText) collector.emit(it) }
  }
}

/** Each text piece of the completion model's answer read as one of its messages. */
internal class MellumClientProcessMessagesInlinedMapClosure(private val upstream: Flow<TaskStreamText>) : Flow<MellumMessage> {
  override suspend fun collect(collector: FlowCollector<MellumMessage>) {
    upstream.collect { collector.emit(MellumClient.json.decodeFromString(MellumMessage.serializer(), it.content)) }
  }
}

/**
 * Turns the completion model's messages into proposal parts: the first line and the rest, each sent once its
 * completion (and, when the control model runs silently, its filter data) has arrived. The references start from
 * the given buffered completion and filter data.
 */
internal class MellumClientProcessMessagesInlinedTransformClosure(
  private val messages: Flow<MellumMessage>,
  private val completionDataToSend: AtomicReference<MellumMessage.Completion?>,
  private val partialCompletionData: AtomicReference<MellumMessage.Completion?>,
  private val filterDataToSend: AtomicReference<MellumMessage.Filter?>,
  private val partialFilterData: AtomicReference<MellumMessage.Filter?>,
  private val stopReason: AtomicReference<CloudStopReason?>,
  private val family: AtomicReference<String?>,
  private val controlModelState: ControlModelState,
  private val waitForControlData: Boolean,
) : suspend (FlowCollector<StreamingProposal.Data>) -> Unit {
  override suspend fun invoke(collector: FlowCollector<StreamingProposal.Data>) {
    val first = Ref.ObjectRef<MellumMessage.Completion.First?>().apply { element = completionDataToSend.get() as? MellumMessage.Completion.First }
    val rest = Ref.ObjectRef<MellumMessage.Completion.Rest?>().apply { element = partialCompletionData.get() as? MellumMessage.Completion.Rest }
    val firstFilter = Ref.ObjectRef<MellumMessage.Filter.First?>().apply { element = filterDataToSend.get() as? MellumMessage.Filter.First }
    val restFilter = Ref.ObjectRef<MellumMessage.Filter.Rest?>().apply { element = partialFilterData.get() as? MellumMessage.Filter.Rest }
    @Suppress("UNCHECKED_CAST")
    val downstream = collector as FlowCollector<StreamingProposal.Data?>
    messages.collect(ProcessMessagesCollector(downstream, first, rest, firstFilter, restFilter, stopReason, family, controlModelState, waitForControlData))
  }
}
