// Host stand-in: the microservices URL model: URL paths made of exact and variable segments, the targets frameworks
// declare, and the resolvers that find the targets of a requested path.
package com.intellij.microservices.url

import com.intellij.openapi.project.Project

/** A URL path; a variable segment ({id}, :id, *) stands for any one segment. */
class UrlPath(val segments: List<Segment>) {
  sealed class Segment {
    data class Exact(val value: String) : Segment()
    data class Variable(val name: String) : Segment()
  }

  /** Whether the two paths can name the same URL: the same number of segments, each variable or equal. */
  fun isCompatibleWith(other: UrlPath): Boolean =
    segments.size == other.segments.size && segments.zip(other.segments).all { (a, b) ->
      a is Segment.Variable || b is Segment.Variable || a == b
    }

  override fun toString(): String = segments.joinToString("/", prefix = "/") {
    when (it) {
      is Segment.Exact -> it.value
      is Segment.Variable -> "{${it.name}}"
    }
  }

  override fun equals(other: Any?): Boolean = other is UrlPath && other.segments == segments
  override fun hashCode(): Int = segments.hashCode()

  companion object {
    /** The path of a URL's text: its segments between slashes, {name}, :name and * as variables. */
    @JvmStatic
    fun fromExactString(text: String): UrlPath = UrlPath(text.substringBefore('?').split('/').filter { it.isNotEmpty() }.map {
      when {
        it.startsWith("{") && it.endsWith("}") -> Segment.Variable(it.substring(1, it.length - 1).substringBefore(':'))
        it.startsWith(":") -> Segment.Variable(it.substring(1))
        it == "*" || it.endsWith("...}") -> Segment.Variable(it)
        else -> Segment.Exact(it)
      }
    })

    /** The path and its tails (a request may carry a context prefix the declaration lacks). */
    @JvmStatic
    fun combinations(path: UrlPath): Sequence<UrlPath> =
      (0..path.segments.size).asSequence().map { UrlPath(path.segments.drop(it)) }.distinct()
  }
}

/** A URL a framework serves. */
interface UrlTargetInfo {
  val path: UrlPath
  val methods: Set<String>
}

/** What is asked for: a URL path. */
class UrlResolveRequest(val path: UrlPath)

interface UrlResolver {
  fun resolve(request: UrlResolveRequest): Iterable<UrlTargetInfo>
  fun getVariants(): Iterable<UrlTargetInfo>
}

abstract class HttpUrlResolver : UrlResolver

/** Makes a project's resolver of a framework; null when the project has none of it. */
interface UrlResolverFactory {
  fun forProject(project: Project): UrlResolver?
}
