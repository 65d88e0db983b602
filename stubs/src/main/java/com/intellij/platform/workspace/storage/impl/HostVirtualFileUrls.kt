// Host stand-in: file URLs of the workspace model.
package com.intellij.platform.workspace.storage.impl

import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.intellij.platform.workspace.storage.url.VirtualFileUrlManager
import java.util.concurrent.ConcurrentHashMap

class HostVirtualFileUrl(override val url: String) : VirtualFileUrl {
  override val presentableUrl: String get() = url.substringAfter("://").replace('/', java.io.File.separatorChar)
  override val fileName: String get() = url.trimEnd('/').substringAfterLast('/')
  override val parent: VirtualFileUrl?
    get() {
      val path = url.substringAfter("://").trimEnd('/')
      val slash = path.lastIndexOf('/')
      return if (slash <= 0) null else HostVirtualFileUrl(url.substringBefore("://") + "://" + path.substring(0, slash))
    }

  override fun append(relativePath: String): VirtualFileUrl = HostVirtualFileUrl(url.trimEnd('/') + "/" + relativePath.trimStart('/'))

  override fun equals(other: Any?): Boolean = other is VirtualFileUrl && other.url == url

  override fun hashCode(): Int = url.hashCode()

  override fun toString(): String = url
}

class HostVirtualFileUrlManager : VirtualFileUrlManager {
  private val urls = ConcurrentHashMap<String, VirtualFileUrl>()

  override fun getOrCreateFromUrl(uri: String): VirtualFileUrl = urls.getOrPut(uri.trimEnd('/').ifEmpty { uri }) { HostVirtualFileUrl(uri.trimEnd('/').ifEmpty { uri }) }
}
