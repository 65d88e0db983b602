/*
 * Keeps the port-forwarding tab's UI model in step with per-client port events. Each listener
 * callback first ignores ports that ForwardedPortUtil.isNonUserTcpPort flags. It then finds the
 * matching ForwardedPortUiData through findForwardedPortUiDataForPort and either updates one of
 * its properties or adds or removes an entry in the shared PortForwardingTabState. The lookup
 * picks one of three lists from the port's configuration. Log messages come from an encoded string
 * table in the companion, which is decoded on first use and cached per index.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * The lifetime is handed to the UI data factory for every entry added here, and the state object
 * is the tab's model that these callbacks mutate.
 */
internal class PortForwardingTabStateUpdater(
  private val lifetime: Lifetime,
  private val state: PortForwardingTabState) : PerClientPortListener {

  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    // Additions are ignored while state.isSaving is set, so no entry is created during a save.
    if (state.isSaving) return

    // Ports already shown in the UI are not added again
    val portUiData = findForwardedPortUiDataForPort(port)
    if (portUiData != null) return
    state.addForwardedPort(ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port))
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    // Removal needs the exact stored entry; if none matches, the event is only logged and nothing
    // changes.
    val portUiData = findForwardedPortUiDataForPort(port)
    if (portUiData == null) {
      LOG.info(decodeString(-1297891347, -1297884160, 1297884561))
      return
    }
    state.removeForwardedPort(portUiData)
  }

  override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val portUiData = findForwardedPortUiDataForPort(port)
    // A null new name clears the field to an empty string instead of keeping the old name;
    // descriptions below follow the same rule.
    portUiData?.nameProperty?.set(newName ?: "")
  }

  override fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val portUiData = findForwardedPortUiDataForPort(port)
    portUiData?.descriptionProperty?.set(newDescription ?: "")
  }

  override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    // A null icon leaves the current icon in place, whereas a null tooltip in tooltipChanged is
    // stored as given.
    if (newIcon == null) return
    findForwardedPortUiDataForPort(port)?.statusProperty?.icon?.set(newIcon)
  }

  override fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    findForwardedPortUiDataForPort(port)?.tooltipProperty?.set(newTooltip)
  }

  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val portUiData = findForwardedPortUiDataForPort(port)
    if (portUiData == null) {
      LOG.info(decodeString(972252308, -972258275, -972226839))
      return
    }
    // The entry is marked read-only and the reason, which may be null, replaces its tooltip.
    portUiData.isReadOnlyProperty.set(true)
    portUiData.tooltipProperty.set(reason)
  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val portUiData = findForwardedPortUiDataForPort(port)
    // The exposed URL is written into the local port value, not the remote one.
    portUiData?.localPortValueProperty?.set(newUrl)
  }

  override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    // All fields that depend on the socket state are updated together by the entry itself.
    findForwardedPortUiDataForPort(port)?.updateStateDependentData(newState)
  }

  /**
   * Per-client reversed is checked before exposed, so a configuration that is both is searched in
   * reverseForwardPorts. The first matching entry wins. The remote-port branch parses the UI text,
   * so "8080" matches target port 8080, while non-numeric text such as "abc" gives null and never
   * matches. Every lookup is logged, and on a miss the name is null.
   */
  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    val config = port.configuration
    val isPerClientReversePort = config.isPerClientReversedForwardedPort
    val listToLookup = when {
      isPerClientReversePort -> state.reverseForwardPorts
      config.isExposedPort -> state.exposedPorts
      else -> state.directForwardPorts
    }
    // Matches either by the cached forwarded port or by the remote port value shown in the UI
    val stored = listToLookup.find {
      val cachedForwardedPort = it.forwardedPortProperty.value
      return@find (cachedForwardedPort != null && cachedForwardedPort.targetPortNumber.equals(port)) ||
              it.remotePortValueProperty.value.toIntOrNull().let {
                return@let it != null && it == port.targetPortNumber
              }
    }
    val name = stored?.name
    LOG.info(decodeString(-187526621, 187502186, 187500627) + name +
             decodeString(-187526622, 187504558, 187500627) + stored?.forwardedPortProperty?.value.toString())
    return stored
  }

  companion object {
    /**
     * Seven key values, cycled by character position modulo 7 within each chunk.
     */
    private val CHUNK_KEYS = intArrayOf(108, 25, 34, 49, 108, 118, 103)

    /**
     * A 256-entry table, indexed by the low byte of an encoded string's first character, that
     * yields the shift subtracted from both key bytes.
     */
    private val STRING_KEYS = intArrayOf(
      36, 248, 207, 178, 150, 79, 113, 89, 117, 236,
      252, 65, 69, 84, 232, 171, 104, 206, 11, 212,
      1, 225, 211, 162, 250, 62, 63, 196, 49, 118,
      33, 32, 91, 168, 127, 175, 31, 231, 72, 114,
      167, 161, 202, 40, 245, 133, 143, 12, 155, 253,
      148, 226, 45, 246, 145, 181, 244, 230, 151, 188,
      19, 108, 142, 203, 235, 158, 64, 98, 219, 111,
      126, 99, 101, 160, 10, 78, 243, 53, 156, 192,
      249, 187, 20, 55, 149, 134, 93, 119, 238, 251,
      86, 132, 106, 130, 66, 201, 35, 185, 147, 227,
      144, 83, 68, 218, 216, 139, 183, 29, 125, 198,
      95, 24, 138, 199, 177, 229, 94, 217, 180, 239,
      215, 189, 157, 210, 80, 166, 51, 173, 224, 26,
      52, 77, 153, 234, 21, 170, 30, 2, 165, 163,
      247, 90, 70, 109, 194, 146, 18, 186, 242, 222,
      92, 205, 223, 85, 105, 228, 54, 204, 97, 8,
      58, 6, 17, 46, 15, 128, 96, 43, 44, 0,
      174, 56, 48, 57, 214, 103, 179, 13, 61, 191,
      220, 60, 42, 3, 28, 208, 9, 37, 184, 233,
      213, 255, 140, 50, 75, 176, 7, 241, 137, 102,
      135, 38, 59, 200, 159, 25, 74, 131, 122, 100,
      82, 169, 71, 172, 115, 141, 5, 47, 16, 88,
      237, 120, 73, 22, 209, 152, 124, 190, 154, 195,
      112, 14, 164, 116, 221, 41, 87, 121, 34, 240,
      107, 67, 129, 4, 136, 110, 193, 27, 197, 182,
      23, 123, 76, 254, 81, 39)

    /**
     * Built at companion initialisation, before any decodeString call can read it; decodedStrings
     * is a cache of the same size, 13.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(13)

    private val LOG = Logger.getInstance(Companion::class.java)

    // Splits the packed segments into chunks; each later chunk is prefixed by its length
    private fun unpackStrings(): Array<String?> {
      // Each source starts with a chunk of the given length. Every later chunk is preceded by one
      // character holding its length. For example, after an 8-character first chunk, data[8] gives
      // the next length and reading resumes at offset 9.
      val result = arrayOfNulls<String>(13)
      var count = 0
      for ((data, firstLength, seed) in listOf(Triple("", 8, 61), Triple("", 13, 111))) {
        var chunkLength = firstLength
        var offset = 0
        while (true) {
          val chars = data.substring(offset, offset + chunkLength).toCharArray()
          for (index in chars.indices) {
            // Each character is XORed with seed xor a cycled chunk key, and the cycle restarts at
            // 0 for every chunk.
            chars[index] = (chars[index].code xor (seed xor CHUNK_KEYS[index % 7])).toChar()
          }
          result[count++] = String(chars).intern()
          offset += chunkLength
          if (offset >= data.length) break
          chunkLength = data[offset].code
          offset++
        }
      }
      return result
    }

    private fun decodeString(id: Int, key: Int, salt: Int): String {
      // The low 16 bits of id xor salt xor the constant select the slot, so callers must pass
      // values that give an index below 13.
      val index = (id xor salt xor 0xffff9a7a.toInt()) and 0xffff
      // Results are cached, so each slot is decoded at most once.
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val shift = STRING_KEYS[chars[0].code and 0xff]
      val mixed = key xor salt
      // Key bytes are wrapped into 0..255. For example, a low byte of 10 with shift 20 gives -10,
      // which becomes 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate running keys. After each character its key is shifted
      // (ushr 3 or shl 5), XORed with the decoded character and masked to 8 bits, so each output
      // depends on earlier ones.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[i].code) and 0xff
        }
      }
      // The interned result is stored in the cache before it is returned.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
