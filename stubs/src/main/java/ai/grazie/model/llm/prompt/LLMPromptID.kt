/** AI client library stand-in: the id of a prompt, which the service maps to a model profile. */
package ai.grazie.model.llm.prompt

data class LLMPromptID(val id: String) {
  override fun toString(): String = id
}
