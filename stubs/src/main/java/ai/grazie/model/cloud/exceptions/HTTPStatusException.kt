/** AI client library stand-in: a service call answered with an error status. */
package ai.grazie.model.cloud.exceptions

open class HTTPStatusException(val status: Int, message: String) : RuntimeException(message) {
  class UnavailableForLegalReasons(message: String) : HTTPStatusException(451, message)

  companion object {
    fun of(status: Int, message: String): HTTPStatusException =
      if (status == 451) UnavailableForLegalReasons(message) else HTTPStatusException(status, message)
  }
}
