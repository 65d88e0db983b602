/*
 * Supplies the Go onboarding tour's feedback form with SDK details. The SDK in use and any SDKs
 * found go into the JSON system data and into the rows shown for user agreement.
 */
package com.selradex.training.learn.lesson.onboarding

import com.selradex.training.GoLessonsBundle
import com.intellij.ide.util.PropertiesComponent
import com.intellij.ui.dsl.builder.Panel
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.put
import training.util.LessonEndInfo
import training.util.OnboardingFeedbackData
import java.util.concurrent.CompletableFuture

class GoOnboardingFeedbackData(
  lessonEndInfo: LessonEndInfo,
  sdkVersions: CompletableFuture<List<String>>,
  private val usedSdk: String,
  private val configPropertyName: String,
) : OnboardingFeedbackData("GoLand Onboarding Tour Feedback", lessonEndInfo) {

  /**
   * Reads the future only if it has already completed, so building the form never blocks. The lazy
   * result is cached, so a future that finishes later is never seen.
   */
  private val sdks by lazy {
    if (sdkVersions.isDone) sdkVersions.get() else null
  }

  override val feedbackReportId = "go_onboarding_tour"
  override val additionalFeedbackFormatVersion = 0
  override val addAdditionalSystemData: JsonObjectBuilder.() -> Unit = {
    put("current_sdk", usedSdk)
    put("found_sdks", buildJsonArray {
      // A null list becomes an empty JSON array.
      sdks.orEmpty().forEach {
        add(JsonPrimitive(it))
      }
    })
  }

  override val addRowsForUserAgreement: Panel.() -> Unit = {
    row(GoLessonsBundle.message("go.onboarding.feedback.system.found.sdks")) {
      // Null shows the no-SDKs message instead of a list.
      label(sdks?.toString() ?: GoLessonsBundle.message("go.onboarding.feedback.system.no.sdks"))
    }
    row(GoLessonsBundle.message("go.onboarding.feedback.system.used.sdk")) {
      label(usedSdk)
    }
  }

  override fun feedbackHasBeenProposed() {
    // Stores true under the given property name, with false as the default.
    PropertiesComponent.getInstance().setValue(configPropertyName, true, false)
  }
}
