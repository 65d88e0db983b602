package com.selradex.microservices.declarations

/** Where the HTTP methods of a URL string come from. */
enum class HttpMethodResolution {
  /** The string's own method prefix only ("GET /items", net/http's patterns); a plain path serves every method. */
  PATTERN,

  /** The method prefix, else the name of the call that takes the string (r.GET("/items", h), e.Post(...)). */
  PATTERN_OR_CALL_NAME,
}
