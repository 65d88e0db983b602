// Host stand-in: file URLs as the workspace model keeps them.
package com.intellij.platform.workspace.storage.url

/** A file URL, whether the file exists or not. */
interface VirtualFileUrl {
  val url: String
  val presentableUrl: String
  val fileName: String
  val parent: VirtualFileUrl?

  fun append(relativePath: String): VirtualFileUrl
}

/** Makes the URLs of files. */
interface VirtualFileUrlManager {
  fun getOrCreateFromUrl(uri: String): VirtualFileUrl

  fun fromUrl(url: String): VirtualFileUrl = getOrCreateFromUrl(url)

  fun findByUrl(url: String): VirtualFileUrl? = getOrCreateFromUrl(url)

  fun fromPath(path: String): VirtualFileUrl = getOrCreateFromUrl("file://" + path.replace('\\', '/'))
}
