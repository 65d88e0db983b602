/*
 * Supplies the frontend's quick-documentation target, which gets its content from a backend
 * quick-doc session reached through the project's protocol model. A session is started lazily on
 * the IO dispatcher the first time documentation or a link is needed, unless the target was built
 * with an existing session. computeDocumentation takes the element info (the one given or the
 * session's initial one) and turns its HTML into highlighted documentation. resolveLink asks the
 * same session for the linked element and wraps the result in a new target that reuses that
 * session and lifetime. Once the lifetime is no longer alive, neither documentation nor links are
 * fetched.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.getQuickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.getProtocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The initial* parameters are non-null only for targets built by resolveLink; when they are null,
 * the lifetime, session and element info are obtained on demand.
 */
class ThinClientDocumentationTarget(private val provider: ThinClientEditorDocumentationTargetProvider,
                                    private val editorId: TextControlId,
                                    private val offset: Int,
                                    private val initialLifetime: Lifetime? = null,
                                    private val initialSession: QuickDocSession? = null,
                                    private val initialElementInfo: QuickDocElementInfo? = null) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {
  private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
  /**
   * With LAZY start, no request is sent until the first await, and the Deferred keeps its result,
   * so repeated or concurrent awaits share a single session.
   */
  private val quickDocSessionAsync: Deferred<QuickDocSession> = scope.async(start = CoroutineStart.LAZY) {
    val sessionRequest = SessionRequest(editorId, offset)
    val hostModel = provider.project.getFrontendProjectSession().getProtocolModel().getQuickDocHostModel()
    // The session is requested under this target's lifetime, so it is bound to that lifetime.
    val session = hostModel.startQuickDocSession.startSuspending(lifetime, sessionRequest)
    session
  }

  override fun computePresentation(): TargetPresentation {
    // The presentation title is looked up in the bundle under a key that decryptString produces.
    return TargetPresentation.builder(PlatformFrontendSplitBundle.message(decryptString(641587650 - 3542, 641587650 - 19975, 80890772460742L.toInt()))).presentation()
  }

  override fun computeDocumentation(): DocumentationResult {
    return DocumentationResult.asyncDocumentation {
      // Produces a null documentation result when the lifetime has ended, no element info is
      // available, the info has no HTML, or highlighting returns null.
      val elementInfo = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null
      val documentation = elementInfo.descriptionHtml ?: return@asyncDocumentation null
      DocumentationResult.documentation(RichTextHtmlUtils.highlightAttributedParts(documentation) ?: return@asyncDocumentation null)
    }
  }

  suspend fun resolveLink(url: String): LinkResolveResult? {
    val session = tryGetOrCreateQuickDocSession() ?: return null

    val elementInfo = session.fetchInfoByLink.startSuspending(lifetime, url)
    // The new target is handed this session, so its own lazy Deferred is never awaited and no
    // second session is started.
    return LinkResolveResult.resolvedTarget(ThinClientDocumentationTarget(provider, editorId, offset, lifetime, session, elementInfo))
  }

  /**
   * With lazy, provider.nextLifetime is read at most once per target, and only when no
   * initialLifetime was given, so every access sees the same lifetime.
   */
  private val newLifetime by lazy {
    provider.nextLifetime
  }

  val lifetime: Lifetime
    get() = initialLifetime ?: newLifetime

  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // The check runs before awaiting, so a terminated lifetime returns null without starting a
    // session request.
    if (lifetime.isNotAlive()) {
      return null
    }
    return initialSession ?: quickDocSessionAsync.await()
  }

  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    // A given element info takes precedence, and the session is then never touched.
    return initialElementInfo ?: tryGetOrCreateQuickDocSession()?.initialInfo
  }

  override fun dereference(): ThinClientDocumentationTarget {
    return this
  }

  /**
   * The target is its own pointer, so dereferencing keeps the same instance together with its
   * cached session Deferred.
   */
  override fun createPointer(): ThinClientDocumentationTarget {
    return this
  }

  companion object {
    /**
     * Used in init with index j % 7, one entry per position within each run of seven characters.
     */
    private val SEGMENT_MASK = intArrayOf(115, 95, 17, 25, 81, 102, 94)

    /**
     * Has 256 entries and is indexed by the low byte of a string's first character to get a seed.
     */
    private val KEY_TABLE = intArrayOf(
      83, 228, 179, 145, 196, 86, 126, 178, 58, 219,
      125, 124, 147, 121, 97, 241, 206, 209, 73, 238,
      87, 70, 193, 127, 247, 10, 148, 194, 208, 189,
      146, 250, 94, 158, 172, 56, 103, 230, 211, 35,
      239, 141, 91, 168, 190, 188, 59, 143, 242, 117,
      235, 26, 98, 253, 42, 30, 53, 25, 171, 85,
      248, 49, 240, 5, 118, 45, 138, 50, 78, 140,
      36, 81, 167, 205, 227, 170, 107, 6, 132, 4,
      69, 175, 43, 225, 3, 90, 144, 41, 142, 234,
      130, 164, 199, 66, 173, 11, 76, 151, 57, 92,
      115, 104, 1, 109, 102, 33, 55, 191, 213, 108,
      120, 207, 39, 169, 161, 154, 21, 67, 101, 166,
      52, 159, 22, 214, 198, 233, 122, 29, 77, 176,
      62, 251, 80, 74, 28, 82, 105, 149, 88, 224,
      232, 40, 186, 114, 249, 155, 162, 244, 153, 200,
      129, 195, 123, 68, 254, 133, 216, 15, 135, 113,
      174, 218, 252, 243, 34, 204, 255, 202, 17, 182,
      223, 177, 128, 112, 27, 8, 32, 12, 192, 18,
      9, 13, 89, 131, 14, 246, 79, 165, 110, 47,
      231, 61, 93, 136, 44, 187, 24, 197, 226, 37,
      181, 71, 38, 180, 111, 183, 7, 84, 185, 31,
      95, 48, 236, 134, 152, 160, 19, 54, 96, 222,
      63, 100, 23, 229, 137, 150, 64, 156, 237, 116,
      157, 210, 51, 217, 46, 72, 201, 220, 99, 2,
      212, 139, 215, 245, 60, 184, 221, 65, 106, 20,
      203, 163, 119, 75, 0, 16
    )

    /**
     * Filled once in init and read by slot index in decryptString.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Per-slot cache of decoded results, so each slot is decoded only once.
     */
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(6)
      var count = 0
      // each part is a run of length-prefixed segments, masked with its own key
      for ((data, firstLength, key) in listOf(Triple("", 8, 79), Triple("", 17, 6))) {
        var length = firstLength
        var index = 0
        while (true) {
          // After the first segment, each segment's length is read from the single character just
          // before it.
          val chars = data.substring(index, index + length).toCharArray()
          for (j in chars.indices) {
            // Every character is XORed with the part key combined with the mask entry for its
            // position.
            chars[j] = (chars[j].code xor (key xor SEGMENT_MASK[j % 7])).toChar()
          }
          // The count carries over from one part to the next, so all segments fill one shared
          // six-slot array in order.
          strings[count++] = String(chars).intern()
          index += length
          if (index >= data.length) break
          length = data[index].code
          index++
        }
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(6)
    }

    // decodes and caches an entry of the encrypted string table
    private fun decryptString(i: Int, i1: Int, i2: Int): String {
      // The slot comes from the low 16 bits of the first and third arguments XORed with a
      // constant.
      val slot = (i xor i2 xor 0xffffdf29.toInt()) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      val seed = KEY_TABLE[chars[0].code and 0xff]
      val mixed = i1 xor i2
      // If the byte is smaller than the seed, 256 is added to bring the key back into 0..255; for
      // example, a byte of 10 with a seed of 20 gives 246.
      var evenKey = (mixed and 0xff) - seed
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd key uses the second byte of the mixed value and the same wrap.
      var oddKey = ((mixed and 0xffff) ushr 8) - seed
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key for the next even position is this key rotated right by 3 bits within 8 bits,
          // then XORed with the character just decoded, so every key depends on the output before
          // it.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The interned result is cached in its slot, so later calls return the same instance.
      val decrypted = String(chars).intern()
      decryptedStrings[slot] = decrypted
      return decrypted
    }
  }
}
