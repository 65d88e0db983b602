// Host stand-in: an absolute path on the machine a project lives on, in that machine's form.
package com.intellij.platform.eel.path

import com.intellij.platform.eel.EelDescriptor
import com.intellij.platform.eel.EelOsFamily

class EelPathException(val raw: String, reason: String) : RuntimeException("$reason: $raw")

/** An absolute path: a root (`/` or a drive such as `C:`) and its parts. */
class EelPath private constructor(val descriptor: EelDescriptor, val root: String, val parts: List<String>) {
  private val separator: String get() = if (descriptor.osFamily == EelOsFamily.Windows) "\\" else "/"

  /** The path with `.` parts dropped and each `..` removing the part before it. */
  fun normalize(): EelPath {
    val result = mutableListOf<String>()
    for (part in parts) {
      when (part) {
        "." -> {}
        ".." -> result.removeLastOrNull()
        else -> result += part
      }
    }
    return EelPath(descriptor, root, result)
  }

  fun resolve(other: String): EelPath = EelPath(descriptor, root, parts + other.split('/', '\\').filter { it.isNotEmpty() })

  override fun toString(): String = when (descriptor.osFamily) {
    EelOsFamily.Posix -> "/" + parts.joinToString("/")
    EelOsFamily.Windows -> root + "\\" + parts.joinToString("\\")
  }

  override fun equals(other: Any?): Boolean = other is EelPath && other.descriptor == descriptor && other.toString() == toString()

  override fun hashCode(): Int = toString().hashCode()

  companion object {
    /** Parses an absolute path of the machine; a relative one, e.g. `bin` or `C:bin`, is an [EelPathException]. */
    @JvmStatic
    fun parse(raw: String, descriptor: EelDescriptor): EelPath = when (descriptor.osFamily) {
      EelOsFamily.Posix -> {
        if (!raw.startsWith("/")) throw EelPathException(raw, "Not an absolute path")
        EelPath(descriptor, "/", raw.split('/').filter { it.isNotEmpty() })
      }
      EelOsFamily.Windows -> {
        if (!Regex("^[A-Za-z]:[\\\\/]").containsMatchIn(raw)) throw EelPathException(raw, "Not an absolute path")
        EelPath(descriptor, raw.substring(0, 2), raw.substring(3).split('/', '\\').filter { it.isNotEmpty() })
      }
    }
  }
}
