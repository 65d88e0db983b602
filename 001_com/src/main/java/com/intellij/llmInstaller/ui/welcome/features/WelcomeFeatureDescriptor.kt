package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.openapi.application.ApplicationNamesInfo
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

/** Where the welcome guide's short videos are served from: one video a feature, named by its id. */
private const val VIDEO_BASE_URL = "https://resources.example/ai-assistant/welcome"

/** The IDE's name as the guide names it. */
val productName: String
  get() = ApplicationNamesInfo.getInstance().fullProductName

/** A feature the welcome guide shows: its entry in the lists, and a page with a video and how to use it. */
@ApiStatus.Experimental
interface WelcomeFeatureDescriptor {
  val id: String
  val icon: Icon?
  val title: String
  val description: Description

  val videoUrl: String
    get() = "$VIDEO_BASE_URL/$id.mp4"
}

/** How to use a feature: the steps, with what comes before and after them (HTML fragments). */
@ApiStatus.Experimental
data class Description(val steps: String, val beforeSteps: String? = null, val afterSteps: String? = null) {
  /** The parts in their order as one HTML text; null when all are blank. */
  val asHtml: String?
    get() = listOfNotNull(beforeSteps, steps, afterSteps).filter { it.isNotBlank() }
      .takeIf { it.isNotEmpty() }
      ?.joinToString("", "<html><body>", "</body></html>") { "<p>$it</p>" }
}
