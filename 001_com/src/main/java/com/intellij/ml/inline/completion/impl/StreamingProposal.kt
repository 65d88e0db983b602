package com.intellij.ml.inline.completion.impl

import kotlinx.coroutines.flow.Flow
import org.jetbrains.annotations.ApiStatus

/** A proposal that arrives in parts; each part carries its text and the details known when it arrived. */
@ApiStatus.Internal
class StreamingProposal(val data: Flow<Data>) {
  class Data(val proposal: String, val details: DetailsHolder = DetailsHolder())
}
