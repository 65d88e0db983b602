/** AI client library stand-in: the keys of model call parameters. */
package ai.grazie.model.llm.parameters

import ai.grazie.utils.attributes.Attributes

object LLMParameters {
  @JvmField val Temperature: Attributes.Key = Attributes.Key("temperature")
  val temperature: Attributes.Key get() = Temperature
}
