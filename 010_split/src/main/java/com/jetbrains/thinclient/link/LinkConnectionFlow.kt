package com.jetbrains.thinclient.link

/** A connection made from a link: its name, and how it connects. */
interface LinkConnectionFlow {
  val name: String

  suspend fun connect()
}
