package com.intellij.ml.inline.completion.impl.inline.tracking

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** Counts, per language, what users do with accepted and shown suggestions. */
class MLCompletionUsageTracker private constructor(val languageId: String) {
  private val accepted = AtomicInteger()
  private val trimmedFromEnd = AtomicInteger()
  private val untouched = AtomicInteger()
  private val consecutiveImplicitRejections = AtomicInteger()

  val acceptedCount: Int get() = accepted.get()
  val trimmedFromEndCount: Int get() = trimmedFromEnd.get()
  val untouchedCount: Int get() = untouched.get()
  /** Suggestions shown and left unused one after another, since the last explicit decision. */
  val consecutiveImplicitRejectionsCount: Int get() = consecutiveImplicitRejections.get()

  fun onSuggestionAccepted() {
    accepted.incrementAndGet()
    consecutiveImplicitRejections.set(0)
  }

  fun onSuggestionImmediatelyTrimmedFromEnd() {
    trimmedFromEnd.incrementAndGet()
  }

  fun onSuggestionImmediatelyUntouched() {
    untouched.incrementAndGet()
  }

  fun onCompletionImplicitlyRejected() {
    consecutiveImplicitRejections.incrementAndGet()
  }

  fun resetConsecutiveImplicitRejections() {
    consecutiveImplicitRejections.set(0)
  }

  companion object {
    private val trackers = ConcurrentHashMap<String, MLCompletionUsageTracker>()

    fun getOrCreate(languageId: String): MLCompletionUsageTracker = trackers.computeIfAbsent(languageId, ::MLCompletionUsageTracker)
  }
}
