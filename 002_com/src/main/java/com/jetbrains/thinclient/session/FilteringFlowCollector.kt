/*
 * Wraps a downstream FlowCollector and forwards each emitted value to it, dropping only values
 * equal to y.m.
 */
package com.jetbrains.thinclient.session

import com.intellij.platform.split.connection.l.X
import com.intellij.platform.split.connection.l.y
import kotlinx.coroutines.flow.FlowCollector

class FilteringFlowCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {

    // Passes on every value except y.m
    override suspend fun emit(value: T) {
        if (value as X != y.m) {
            downstream.emit(value)
        }
    }
}
