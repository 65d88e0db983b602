// Host stand-in: an HTTP endpoint as the Endpoints view shows it: its methods and URL.
package com.intellij.microservices.endpoints.presentation

import com.intellij.navigation.ItemPresentation
import javax.swing.Icon

class HttpMethodPresentation(
  val url: String?,
  val httpMethods: List<String>,
  private val location: String?,
  private val icon: Icon?,
  val definitionSource: String?,
) : ItemPresentation {
  override fun getPresentableText(): String = (httpMethods.joinToString("|").ifEmpty { "*" }) + " " + (url ?: "")

  override fun getLocationString(): String? = location

  override fun getIcon(unused: Boolean): Icon? = icon
}
