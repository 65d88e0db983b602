/*
 * Extension on LaunchRequest that forwards only true values from its flow to StatusCollectors.
 */
package com.jetbrains.thinclient.session

import kotlinx.coroutines.flow.filter

internal object StatusCollector {
  suspend fun LaunchRequest.collect() {
    this.toFlow().filter { it }.collect(StatusCollectors)
  }
}
