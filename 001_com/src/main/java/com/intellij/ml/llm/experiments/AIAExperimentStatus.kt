package com.intellij.ml.llm.experiments

import com.intellij.ml.llm.completion.cloud.experiments.AIExperiment
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import java.util.concurrent.ConcurrentHashMap

/**
 * The experiment group of cloud completion the user is in, per language, as last found.
 */
@Service(Service.Level.APP)
class AIAExperimentStatus {
  private val groups = ConcurrentHashMap<String, Int>()

  /** Records the group for the language; a change is logged. */
  fun logGroupFor(languageId: String, group: AIExperiment?) {
    val id = group?.id ?: AIExperiment.NO_EXP
    if (groups.put(languageId, id) != id) LOG.info("Cloud completion experiment group for '$languageId': ${group ?: "none"}")
  }

  fun groupFor(languageId: String): Int? = groups[languageId]

  companion object {
    private val LOG = logger<AIAExperimentStatus>()

    val instance: AIAExperimentStatus get() = service()
  }
}
