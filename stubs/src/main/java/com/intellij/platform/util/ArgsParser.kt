package com.intellij.platform.util

import java.nio.file.Path
import kotlin.properties.ReadOnlyProperty

/**
 * Host stand-in: the options of a command line (`--name=value` or `--name value`, an option given several times has
 * several values), read into properties by name.
 */
class ArgsParser(args: List<String>) {
  private val values = LinkedHashMap<String, MutableList<String>>()

  init {
    var i = 0
    while (i < args.size) {
      val arg = args[i++]
      if (!arg.startsWith("--")) continue
      val name = arg.removePrefix("--").substringBefore('=')
      val value = if ('=' in arg) arg.substringAfter('=') else args.getOrNull(i)?.takeIf { !it.startsWith("--") }?.also { i++ } ?: ""
      values.getOrPut(name) { mutableListOf() } += value
    }
  }

  fun arg(name: String, description: String): Arg = Arg(name, description, values[name].orEmpty())

  class Arg(val name: String, val description: String, private val given: List<String>) {
    /** The option's values, each non-empty; an option not given is an error. */
    fun notEmptyStrings(): ReadOnlyProperty<Any?, List<String>> = ReadOnlyProperty { _, _ ->
      given.filter { it.isNotEmpty() }.ifEmpty { throw IllegalArgumentException("--$name: $description is missing") }
    }

    /** The option's path; an option not given is an error. */
    fun file(): ReadOnlyProperty<Any?, Path> = ReadOnlyProperty { _, _ ->
      Path.of(given.lastOrNull()?.takeIf { it.isNotEmpty() } ?: throw IllegalArgumentException("--$name: $description is missing"))
    }
  }
}
