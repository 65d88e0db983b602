/*
 * Fills in a GoLanguageRuntimeConfiguration by running commands on a target, writing each found
 * value back into that same config object. The go binary is located first when it is unset, and
 * the GOPATH and version lookups chain on that result; the Alpine check does not wait for it.
 */
package com.selradex.execution.target

import com.intellij.execution.target.LanguageRuntimeType.Introspectable
import com.intellij.execution.target.LanguageRuntimeType.Introspector
import com.intellij.openapi.util.text.StringUtil
import com.intellij.util.text.nullize
import java.util.concurrent.CompletableFuture

class GoLanguageRuntimeIntrospector(val config: GoLanguageRuntimeConfiguration) : Introspector<GoLanguageRuntimeConfiguration> {
  companion object {
    // Runs the script and yields the first non-empty line of its stdout
    private fun promiseOneLineScript(subject: Introspectable, script: List<String>): CompletableFuture<String?> {
      return subject.promiseExecuteScript(script).thenApply { output ->
        output?.let { StringUtil.splitByLines(it.stdout, true).firstOrNull() }
      }
    }
  }

  override fun introspect(subject: Introspectable): CompletableFuture<GoLanguageRuntimeConfiguration> {
    val goBinaryPath = config.goBinaryPath
    val goPath = config.goPath
    // Runs which go only when no binary is configured; blank output becomes null and leaves
    // config.goBinaryPath unchanged.
    val goBinaryPromise = if (goBinaryPath.isBlank()) {
      promiseOneLineScript(subject, listOf("/usr/bin/which", "go")).thenApply { output ->
        output?.trim()?.nullize()?.also { config.goBinaryPath = it }
      }
    } else {
      CompletableFuture.completedFuture(goBinaryPath)
    }
    val goPathPromise = if (goPath.isBlank()) {
      // With no binary found, completes with an empty string and leaves config.goPath untouched.
      goBinaryPromise.thenCompose { goBinary ->
        if (goBinary != null) {
          promiseOneLineScript(subject, listOf(goBinary, "env", "GOPATH")).thenApply { output ->
            output?.trim()?.nullize()?.also { config.goPath = it }
          }
        } else {
          CompletableFuture.completedFuture("")
        }
      }
    } else {
      CompletableFuture.completedFuture(goPath)
    }
    val goVersionPromise = goBinaryPromise.thenCompose { goBinary ->
      if (goBinary != null) {
        // Keeps the text after the go version prefix.
        promiseOneLineScript(subject, listOf(goBinary, "version")).thenApply { output ->
          output?.removePrefix("go version")?.trim()?.nullize()?.also { config.goVersion = it }
        }
      } else {
        CompletableFuture.completedFuture("")
      }
    }
    // Runs only when the binary path was blank at the start, and can only set isMusl to true,
    // never clear it.
    val isMuslPromise = if (goBinaryPath.isBlank()) {
      promiseOneLineScript(subject, listOf("cat", "/etc/os-release")).thenApply { output ->
        if (output?.contains("Alpine") == true) {
          config.isMusl = true;
        }
      }
    } else {
      CompletableFuture.completedFuture(config.isMusl)
    }
    // The caller gets the results only through the mutated config.
    return CompletableFuture.allOf(goPathPromise, goVersionPromise, isMuslPromise).thenApply {
      config
    }
  }
}
