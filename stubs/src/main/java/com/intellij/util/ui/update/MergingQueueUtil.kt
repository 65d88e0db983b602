// Host stand-in: queueing an update so that waiting for the project's activities also waits for it.
@file:JvmName("MergingQueueUtil")
package com.intellij.util.ui.update

fun MergingUpdateQueue.queueTracked(update: Update) = queue(update)
