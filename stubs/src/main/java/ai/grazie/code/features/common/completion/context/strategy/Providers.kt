/**
 * Code engine library stand-in: what a context collection strategy reads through, each implemented by the IDE for
 * its own path type P.
 */
package ai.grazie.code.features.common.completion.context.strategy

/** The language of a file, by name. */
interface LanguageProvider<P> {
  fun languageOf(path: P): String?
}

/** Files on disk. */
interface FileSystemProvider<P> {
  fun read(path: P): String?
  fun parent(path: P): P?
  fun children(path: P): List<P>
  fun name(path: P): String
  fun stringPath(path: P): String
}

/** The files of the workspace (project). */
interface WorkspaceProvider<P> {
  fun files(): Sequence<P>
}

/** The text of open documents, which may differ from the files. */
interface DocumentProvider<P> {
  fun text(path: P): String?
}

/** The files the user worked in last, most recent first. */
interface EditorActivityProvider<P> {
  fun recentFiles(): List<P>
}

/** Turns text into tokens that similarity is measured on. */
fun interface TextEncoder {
  fun encode(text: String): IntArray
}

/** Finds the files that contain a text. */
interface TextSearchProvider<P> {
  fun search(text: String): List<P>
}

/** Where a completion happens: the file and the text around the caret. */
data class CompletionTarget<P>(val path: P, val prefix: String, val suffix: String)

/** A piece of another file chosen as context, with the kind of strategy that chose it. */
data class ContextSnippet<P>(val path: P, val content: String, val kind: String)

/** Chooses context for a completion from other files. */
fun interface ContextCollectionStrategy<P> {
  suspend fun collect(target: CompletionTarget<P>): List<ContextSnippet<P>>
}
