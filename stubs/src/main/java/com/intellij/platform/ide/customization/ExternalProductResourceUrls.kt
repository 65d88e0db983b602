// Host stand-in: the product's pages on the web. The launcher's product has no feedback form.
package com.intellij.platform.ide.customization

import java.net.URL

interface FeedbackReporter {
  fun feedbackFormUrl(description: String): URL
}

class ExternalProductResourceUrls {
  val feedbackReporter: FeedbackReporter? get() = null

  companion object {
    private val instance = ExternalProductResourceUrls()

    @JvmStatic
    fun getInstance(): ExternalProductResourceUrls = instance
  }
}
