package training.util

import com.intellij.ui.dsl.builder.Panel
import kotlinx.serialization.json.JsonObjectBuilder

/** Host stand-in: what an onboarding lesson sends with its feedback form. */
abstract class OnboardingFeedbackData(val reportTitle: String, val lessonEndInfo: LessonEndInfo) {
  abstract val feedbackReportId: String
  abstract val additionalFeedbackFormatVersion: Int
  abstract val addAdditionalSystemData: JsonObjectBuilder.() -> Unit
  abstract val addRowsForUserAgreement: Panel.() -> Unit
  open fun feedbackHasBeenProposed() {}
}
