/** Repository map stand-in: where each identifier of a project is defined. */
package ai.jetbrains.code.features.repomap

class RepoMap<P, S>(private val definitions: Map<String, List<Definition<P, S>>>) {
  /** A definition of an identifier: its file, its symbol and its text. */
  data class Definition<P, S>(val path: P, val symbol: S, val text: String)

  fun definitionsOf(identifier: String): List<Definition<P, S>> = definitions[identifier].orEmpty()
}
