/*
 * Immutable rsync settings: file list source, verbosity, log file, relative paths, excludes and
 * link handling. Each with-method returns a copy with one field changed and leaves the receiver as
 * it was.
 */
package com.intellij.ssh.rsync

data class RSyncOptions(
  val filesFrom: String? = null,
  val verbose: Boolean = false,
  val logfilePath: String? = null,
  val relative: Boolean = false,
  val excludeElements: List<String> = emptyList(),
  val copyUnsafeLinks: Boolean = false,
  val copyLinks: Boolean = false,
) {
  /**
   * Calls chain, so RSyncOptions().withVerbose(true).withRelative(true) sets those two fields and
   * keeps every other default.
   */
  fun withFilesFrom(filesFrom: String?): RSyncOptions = copy(filesFrom = filesFrom)
  fun withVerbose(verbose: Boolean): RSyncOptions = copy(verbose = verbose)
  fun withLogfilePath(logfilePath: String?): RSyncOptions = copy(logfilePath = logfilePath)
  fun withExcludeElements(excludeElements: List<String>): RSyncOptions = copy(excludeElements = excludeElements)
  fun withRelative(relative: Boolean): RSyncOptions = copy(relative = relative)
  fun withCopyLinks(copyLinks: Boolean): RSyncOptions = copy(copyLinks = copyLinks)
  fun withCopyUnsafeLinks(copyUnsafeLinks: Boolean): RSyncOptions = copy(copyUnsafeLinks = copyUnsafeLinks)
}
