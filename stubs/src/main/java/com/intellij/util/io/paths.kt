// Host stand-in: path and hashing helpers.
@file:JvmName("PathsKt")
package com.intellij.util.io

import java.nio.file.Files
import java.nio.file.Path
import java.security.MessageDigest

fun Path.createParentDirectories(): Path {
  parent?.let { Files.createDirectories(it) }
  return this
}

fun sha256Hex(input: ByteArray): String = MessageDigest.getInstance("SHA-256").digest(input).joinToString("") { "%02x".format(it) }

fun sha256Hex(file: Path): String = sha256Hex(Files.readAllBytes(file))
