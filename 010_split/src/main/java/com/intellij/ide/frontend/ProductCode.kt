package com.intellij.ide.frontend

/**
 * The licensing code of what a front end connects to. The key arguments belong to the hidden licensing code and
 * take no part here.
 */
enum class ProductCode {
  /** A paid plug-in, licensed on its own. */
  PLUGIN;

  @Suppress("UNUSED_PARAMETER")
  fun getCode(keyHigh: Char, keyMiddle: Int, keyLow: Int): String = name

  companion object {
    /** The code of the product with this platform prefix; null when it is none this front end knows. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun fromPlatformPrefix(platformPrefix: String, key: Long): ProductCode? = entries.firstOrNull { it.name == platformPrefix }
  }
}
