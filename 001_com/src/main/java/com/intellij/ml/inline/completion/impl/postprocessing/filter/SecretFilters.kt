package com.intellij.ml.inline.completion.impl.postprocessing.filter

/** Filters for credentials of well-known formats in the suggestion or across the caret. */
internal object SecretFilters {
  private fun secretFilter(description: String, vararg regexp: Regex, lastLine: String): ProposalFilter =
    SecretFiltersSecretFilterClosure(description, arrayOf(*regexp), lastLine)

  fun all(lastLine: String): List<ProposalFilter> = listOf(
    secretFilter("AWS access key", Regex("\\b(AKIA|ASIA)[0-9A-Z]{16}\\b"), lastLine = lastLine),
    secretFilter("Private key", Regex("-----BEGIN [A-Z ]*PRIVATE KEY-----"), lastLine = lastLine),
    secretFilter("GitHub token", Regex("\\bgh[pousr]_[A-Za-z0-9]{36,}\\b"), lastLine = lastLine),
    secretFilter("Slack token", Regex("\\bxox[abprs]-[A-Za-z0-9-]{10,}"), lastLine = lastLine),
    secretFilter("Password assignment", Regex("(?i)\\b(password|passwd|pwd|secret|api[_-]?key)\\s*[:=]\\s*[\"'][^\"'\\s]{6,}[\"']"), lastLine = lastLine),
  )
}
