/** AI client library stand-in: typed parameters of a model call. */
package ai.grazie.utils.attributes

class Attributes(private val values: Map<Key, Value> = emptyMap()) {
  data class Key(val name: String)

  sealed class Value {
    data class Double(val value: kotlin.Double) : Value()
    data class Str(val value: String) : Value()
  }

  fun put(key: Key, value: Value): Attributes = Attributes(values + (key to value))

  fun asMap(): Map<String, Any> = values.entries.associate { (key, value) ->
    key.name to when (value) {
      is Value.Double -> value.value
      is Value.Str -> value.value
    }
  }
}
