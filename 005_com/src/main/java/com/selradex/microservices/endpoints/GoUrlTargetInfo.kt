package com.selradex.microservices.endpoints

import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlTargetInfo

/** The URL target of a Go endpoint: its path and methods. */
class GoUrlTargetInfo private constructor(override val path: UrlPath, override val methods: Set<String>, val endpoint: GoEndpointData) : UrlTargetInfo {
  companion object {
    fun from(endpoint: GoEndpointData): GoUrlTargetInfo =
      GoUrlTargetInfo(UrlPath.fromExactString(endpoint.url), endpoint.httpMethods.toSet(), endpoint)
  }
}
