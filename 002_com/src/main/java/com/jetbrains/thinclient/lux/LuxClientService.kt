package com.jetbrains.thinclient.lux

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.statistics.wire.WireStatistics
import com.jetbrains.rd.ide.model.LxImage
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

/** The frontend's remote UI state shared by all panels: the images the backend sent, and the wire statistics if gathered. */
@Service(Service.Level.APP)
class LuxClientService {
  val imageCache = LuxImageCache()

  /** Statistics of the wire to the backend; none unless the connection gathers them. */
  var wireStats: WireStatistics? = null

  companion object {
    @JvmStatic
    fun getInstance(): LuxClientService = service()
  }
}

/** Decoded images by panel and image id, decoded once. */
class LuxImageCache {
  private val images = ConcurrentHashMap<String, MutableMap<Long, BufferedImage>>()

  fun getCachedImage(luxId: String, image: LxImage): BufferedImage? {
    val panelImages = images.computeIfAbsent(luxId) { ConcurrentHashMap() }
    panelImages[image.id]?.let { return it }
    val decoded = ImageIO.read(ByteArrayInputStream(image.data)) ?: return null
    panelImages[image.id] = decoded
    return decoded
  }

  fun clear(luxId: String) {
    images.remove(luxId)
  }
}
