// Host stand-in: HTML pages that play the short videos of feature descriptions in an embedded browser.
package com.intellij.ui

import java.awt.Color

object WebAnimationUtils {
  /**
   * A page that plays the video at [videoUrl] looped and muted on the [background] colour; `pauseVideo()` and
   * `playVideo()` control it, and [errorVideoCallbackJs] runs when it cannot be loaded.
   */
  fun createVideoHtmlPageWithUrl(videoUrl: String, background: Color, errorVideoCallbackJs: String? = null): String {
    val color = String.format("#%02x%02x%02x", background.red, background.green, background.blue)
    val onError = errorVideoCallbackJs?.let { " onerror=\"$it\"" } ?: ""
    return """
      |<html><head><style>body {margin: 0; background: $color;} video {width: 100%; height: 100%;}</style></head>
      |<body><video id="video" autoplay loop muted playsinline><source src="$videoUrl"$onError></video>
      |<script>
      |function pauseVideo() { document.getElementById('video').pause(); }
      |function playVideo() { document.getElementById('video').play(); }
      |</script></body></html>
    """.trimMargin()
  }
}
