/** Code engine library stand-in: a set of programming languages, by their names. */
package ai.grazie.code.files.model

data class LanguageSet(val names: Set<String>) {
  constructor(vararg names: String) : this(names.map { it.lowercase() }.toSet())

  operator fun contains(language: String?): Boolean = language != null && (names.isEmpty() || language.lowercase() in names)

  companion object {
    /** Every language. */
    val ANY: LanguageSet = LanguageSet(emptySet())
  }
}
