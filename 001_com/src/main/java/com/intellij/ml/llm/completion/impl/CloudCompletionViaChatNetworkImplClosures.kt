package com.intellij.ml.llm.completion.impl

import com.intellij.ml.inline.completion.api.PStringEx
import com.intellij.ml.llm.core.models.api.AiaLlmStreamData
import com.intellij.ml.llm.core.models.api.AiaLlmStreamText
import com.intellij.ml.llm.privacy.PSString
import com.intellij.ml.llm.privacy.trustedStringBuilders.privacyConst
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A cloud completion string, already privacy-checked, as a string of the chat builder. */
internal fun PStringEx.to(): PSString = string.privacyConst

/** The text pieces of a chat's answer. */
internal class CloudCompletionViaChatNetworkImplSendChatInlinedFilterIsInstanceClosure(private val upstream: Flow<AiaLlmStreamData>) : Flow<AiaLlmStreamText> {
  override suspend fun collect(collector: FlowCollector<AiaLlmStreamText>) {
    upstream.collect { if (it is AiaLlmStreamText) collector.emit(it) }
  }
}

/** The text of each piece. */
internal class CloudCompletionViaChatNetworkImplSendChatInlinedMapClosure(private val upstream: Flow<AiaLlmStreamText>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    upstream.collect { collector.emit(it.content) }
  }
}

/** The text pieces of a completion's answer. */
internal class CloudCompletionViaChatNetworkImplSendCompletionInlinedFilterIsInstanceClosure(private val upstream: Flow<AiaLlmStreamData>) : Flow<AiaLlmStreamText> {
  override suspend fun collect(collector: FlowCollector<AiaLlmStreamText>) {
    upstream.collect { if (it is AiaLlmStreamText) collector.emit(it) }
  }
}

internal class CloudCompletionViaChatNetworkImplSendCompletionInlinedMapClosure(private val upstream: Flow<AiaLlmStreamText>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    upstream.collect { collector.emit(it.content) }
  }
}
