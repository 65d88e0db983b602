/*
 * Decides whether a completion request's file extension is on a known-language list, and exposes a
 * second list of web extensions. Each list is loaded lazily on first use from a bundled text file,
 * one entry per line. A missing resource gives an empty set, and so does a read error, which is
 * logged.
 */
package com.intellij.ml.llm.completion.cloud.kit.universal

import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionLogger
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.logger
import java.io.BufferedReader
import java.io.InputStreamReader

@Service
class MellumRouting {
  /**
   * True only when the editor has a file with an extension that matches a line exactly, e.g. "kt"
   * for Main.kt.
   */
  fun isLanguageKnown(request: CloudCompletionRequest): Boolean =
    request.parameters.editor.virtualFile?.extension?.let { knownLanguages.contains(it) } ?: false

  fun getWebLanguages(): Set<String> = mellumWebLanguages

  private val knownLanguages: Set<String> by lazy {
    try {
      classLoader.getResourceAsStream("known_languages.txt")?.use {
        BufferedReader(InputStreamReader(it)).lines().toList().toSet()
      } ?: emptySet()
    } catch (e: Exception) {
      MLCompletionLogger(logger<MellumRouting>()).error(e)
      emptySet()
    }
  }

  // TODO: Group up with known languages
  private val mellumWebLanguages: Set<String> by lazy {
    try {
      classLoader.getResourceAsStream("mellum-web-extensions.txt")?.use {
        BufferedReader(InputStreamReader(it)).lines().toList().toSet()
      } ?: emptySet()
    } catch (e: Exception) {
      MLCompletionLogger(logger<MellumRouting>()).error(e)
      emptySet()
    }
  }

  private val classLoader: ClassLoader
    get() = MellumRouting::class.java.classLoader
}
