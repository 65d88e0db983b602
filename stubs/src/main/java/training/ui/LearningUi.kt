/** Host stand-in: the learning tool window's links and highlighting. */
package training.ui

import training.lang.LangSupport
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object LearningUiManager {
  private val ids = AtomicInteger()
  val callbacks = ConcurrentHashMap<Int, () -> Unit>()

  /** Keeps a link's callback; the id goes into a lesson's text as `callback://ID`. */
  fun addCallback(callback: () -> Unit): Int = ids.incrementAndGet().also { callbacks[it] = callback }

  /** Shows the course's modules again; the stand-in has no learning tool window. */
  fun resetModulesView() {}
}

/** The stand-in highlights nothing, so there is nothing to clear. */
object LearningUiHighlightingManager {
  fun clearHighlights() {}
}

/** The stand-in asks for no feedback. */
fun shouldCollectFeedbackResults(): Boolean = false

fun getFeedbackProposedPropertyName(langSupport: LangSupport): String = "ift.${langSupport.primaryLanguage.lowercase()}.onboarding.feedback.proposed"
