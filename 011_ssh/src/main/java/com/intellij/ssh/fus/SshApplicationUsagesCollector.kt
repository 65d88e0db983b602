package com.intellij.ssh.fus

import com.intellij.openapi.diagnostic.logger

internal val remoteOsList = listOf(
  "cygwin", "darwin", "freebsd", "linux", "msys", "windows_nt", FAILED_TO_PARSE, FORBIDDEN_EXEC)

/**
 * The list is lower-cased and de-duplicated, so every entry is a distinct lowercase value; a
 * mixed-case duplicate added here collapses into one entry.
 */
internal val remoteArchList = listOf(
  "aarch64", "amd64", "arm64", "i386", "i686", "mips", "mips64", "mips64el", "mipsel", "x86_64", FAILED_TO_PARSE, FORBIDDEN_EXEC
).map { it.lowercase() }.distinct()

internal val LOG = logger<SshApplicationUsagesCollector>()

private const val FAILED_TO_PARSE = "failed_to_parse"
private const val FORBIDDEN_EXEC = "forbidden_exec"
