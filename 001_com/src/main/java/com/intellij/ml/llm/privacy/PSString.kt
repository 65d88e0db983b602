package com.intellij.ml.llm.privacy

/**
 * A string that has passed the privacy checks: either text the code itself wrote, or content of a file that is not
 * excluded from AI. [unwrap] gives the plain text.
 */
class PSString internal constructor(private val value: String) {
  fun unwrap(): String = value

  /** Formats this string as a pattern with privacy-checked arguments. */
  fun format(vararg args: PSString): PSString = PSString(value.format(*args.map { it.value }.toTypedArray()))

  override fun equals(other: Any?): Boolean = other is PSString && other.value == value

  override fun hashCode(): Int = value.hashCode()

  override fun toString(): String = value
}
