package com.intellij.go.performance

/**
 * Resource bundle base name; message keys used by this module resolve from this file.
 */
private const val BUNDLE = "messages.GoPerformanceBundle"
