/** AI client library stand-in: the id of a model profile the service offers. */
package ai.grazie.model.llm.profile

data class LLMProfileID(val id: String) {
  override fun toString(): String = id
}
