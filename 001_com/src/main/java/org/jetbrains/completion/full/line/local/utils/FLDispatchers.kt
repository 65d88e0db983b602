package org.jetbrains.completion.full.line.local.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object FLDispatchers {
  /** Local generation runs one request at a time: the model server serves one request at a time. */
  val localGeneration: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)
}
