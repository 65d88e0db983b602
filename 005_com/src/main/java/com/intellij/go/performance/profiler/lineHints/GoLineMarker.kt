package com.intellij.go.performance.profiler.lineHints

// Horizontal gap between label and vertical separator (px)
private const val H_GAP_ABSOLUTE: Int = 6

/**
 * Gap between icon and text, in pixels.
 */
private const val ICON_GAP_ABSOLUTE: Int = 1 + 1

// Left/right padding for custom-painted marker content (px)
private const val H_LEFT_MARGIN_ABSOLUTE: Int = 4
/**
 * The right margin is wider than the left margin.
 */
private const val H_RIGHT_MARGIN_ABSOLUTE: Int = 6

// Vertical gap above/below the rounded border (px)
private const val V_GAP_ABSOLUTE: Int = 1
