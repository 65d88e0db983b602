package com.intellij.ml.llm.completion.cloud.client.mainEditor

import com.intellij.ml.inline.completion.impl.StreamingProposal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** A third-party provider's streamed text, as one streaming proposal. */
object ThirdPartyResponseParser {
  fun parse(stream: Flow<String>): List<StreamingProposal> = listOf(StreamingProposal(stream.map { StreamingProposal.Data(it) }))
}
