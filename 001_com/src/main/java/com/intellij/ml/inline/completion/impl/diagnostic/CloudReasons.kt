package com.intellij.ml.inline.completion.impl.diagnostic

/** Why the cloud model skipped a completion. */
enum class CloudSkipReason(val value: String) {
  FILTER_MODEL("filter_model"), INCOMPLETE_LINE("incomplete_line"), EMPTY("empty"), UNKNOWN("unknown");

  companion object {
    fun fromValue(value: String?): CloudSkipReason? = value?.let { v -> entries.firstOrNull { it.value == v || it.name.equals(v, true) } ?: UNKNOWN }
  }
}

/** Why the cloud model cut a completion short. */
enum class CloudTruncateReason(val value: String) {
  LINE_END("line_end"), SCOPE_END("scope_end"), MAX_LENGTH("max_length"), UNKNOWN("unknown");

  companion object {
    fun fromValue(value: String?): CloudTruncateReason? = value?.let { v -> entries.firstOrNull { it.value == v || it.name.equals(v, true) } ?: UNKNOWN }
  }
}

/** Why the cloud model stopped generating. */
enum class CloudStopReason(val value: String) {
  MAX_TOKENS("max_tokens"), EOS_TOKEN("eos_token"), STOP_TOKEN("stop_token"), ABORTED("aborted"), UNKNOWN("unknown");

  companion object {
    fun fromValue(value: String?): CloudStopReason? = value?.let { v -> entries.firstOrNull { it.value == v || it.name.equals(v, true) } ?: UNKNOWN }
  }
}
