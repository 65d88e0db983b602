package training.lang

import com.intellij.openapi.wm.ToolWindowAnchor
import training.util.OnboardingFeedbackData

/** Host stand-in: what the lesson framework knows of a course's language; the stand-in keeps only its id and feedback data. */
open class LangSupport(val primaryLanguage: String) {
  var onboardingFeedbackData: OnboardingFeedbackData? = null
    private set

  open fun getToolWindowAnchor(): ToolWindowAnchor = ToolWindowAnchor.LEFT

  fun setOnboardingFeedbackData(data: OnboardingFeedbackData) {
    onboardingFeedbackData = data
  }

  companion object {
    private val supports = mutableMapOf<String, LangSupport>()

    @Synchronized
    fun forLanguage(id: String): LangSupport = supports.getOrPut(id) { LangSupport(id) }
  }
}
