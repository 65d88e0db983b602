/*
 * Formats milliseconds as zero-padded hours, minutes and seconds, dropping leftover milliseconds;
 * 3,723,500 ms gives 3723 s, hence "01:02:03".
 */
package com.intellij.go.performance.profiler.main.ui

import com.intellij.openapi.util.NlsSafe

@NlsSafe
internal fun formatDuration(millis: Long): String {
  val totalSeconds = millis / 1000
  val hours = totalSeconds / 3600
  val minutes = (totalSeconds % 3600) / 60
  val seconds = totalSeconds % 60

  return "%02d:%02d:%02d".format(hours, minutes, seconds)
}
