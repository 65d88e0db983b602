/** AI client library stand-in: a natural language. */
package ai.grazie.nlp.langs

enum class Language(val iso: String) {
  ENGLISH("en"),
}
