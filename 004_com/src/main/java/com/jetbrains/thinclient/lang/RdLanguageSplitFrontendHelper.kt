/*
 * Merges the module lists reported by the backend process over RPC with those collected locally
 * for the frontend into one ModulesInfo. Each module name is classified COMMON when both sides
 * report it, otherwise BE or FE, and every extension is flagged by whether its whereItRuns allows
 * that type. Missing mandatory extensions from both sides are merged too, and a COMMON one is kept
 * only when both sides lack it. Text for the error message comes from decodeString, which reads
 * slots filled once in the init block and caches each result.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

object RdLanguageSplitFrontendHelper {
  /**
   * Filled once by the init block; decodeString reads a slot from here by index.
   */
  private val encodedStrings: Array<String?>
  /**
   * Cache with the same three slots as encodedStrings; a null slot means that string has not been
   * produced yet.
   */
  private val decodedStrings: Array<String?>

  // Byte substitution table used when deriving the per-string decoding keys
  private val substitutionTable = intArrayOf(
    123, 38, 195, 115, 105, 116, 22, 45, 243, 203, 70, 57, 39, 119, 141, 124,
    223, 98, 66, 91, 47, 103, 97, 186, 197, 241, 168, 114, 205, 0, 2, 10,
    81, 221, 118, 180, 79, 208, 187, 8, 219, 65, 153, 26, 112, 92, 216, 173,
    170, 107, 253, 44, 121, 37, 122, 129, 213, 189, 137, 156, 178, 25, 67, 225,
    161, 211, 82, 247, 157, 235, 52, 83, 190, 134, 109, 254, 68, 227, 108, 149,
    95, 206, 202, 125, 166, 127, 21, 1, 132, 194, 133, 99, 33, 28, 61, 232,
    167, 196, 90, 183, 160, 86, 231, 80, 110, 89, 164, 146, 49, 128, 151, 165,
    104, 245, 172, 237, 229, 72, 215, 236, 192, 43, 220, 19, 78, 120, 198, 252,
    158, 54, 148, 130, 32, 244, 212, 233, 12, 42, 3, 199, 96, 55, 185, 182,
    163, 135, 62, 169, 27, 94, 101, 16, 106, 222, 200, 209, 242, 230, 191, 239,
    255, 111, 246, 36, 71, 204, 74, 117, 88, 20, 41, 142, 145, 228, 138, 136,
    238, 179, 210, 40, 6, 131, 155, 60, 159, 69, 15, 56, 201, 176, 139, 59,
    4, 218, 87, 240, 75, 84, 48, 13, 77, 58, 73, 249, 34, 162, 193, 248,
    17, 7, 23, 11, 207, 50, 102, 147, 154, 251, 64, 46, 175, 177, 174, 5,
    143, 24, 85, 76, 226, 150, 53, 30, 35, 188, 126, 63, 51, 171, 93, 31,
    14, 100, 140, 214, 224, 217, 234, 9, 18, 181, 250, 144, 29, 184, 152, 113
  )

  init {
    // Splits the packed data into length-prefixed chunks and unmasks each one
    val strings = arrayOfNulls<String>(3)
    var count = 0
    val data = ""
    val dataLength = data.length
    // The first chunk is 8 chars; each later chunk's length is read from the character just before
    // it.
    var chunkLength = 8
    var offset = -1
    while (true) {
      // Skips the length character read at the end of the previous pass; on the first pass it
      // moves from -1 to 0.
      offset++
      val chars = data.substring(offset, offset + chunkLength).toCharArray()
      var j = 0
      do {
        // The mask repeats every 7 positions within a chunk, and each char is xored with 41 xor
        // that mask.
        val mask = when (j % 7) {
          0 -> 92
          1 -> 86
          2 -> 88
          3 -> 40
          4 -> 82
          5 -> 104
          else -> 50
        }
        chars[j] = (chars[j].code xor (41 xor mask)).toChar()
        j++
      } while (j < chars.size)
      strings[count++] = String(chars).intern()
      offset += chunkLength
      if (offset < dataLength) {
        // The character at the new offset is taken as the next chunk's length, and the offset++ at
        // the loop top then steps past it.
        chunkLength = data[offset].code
      } else {
        break
      }
    }
    encodedStrings = strings
    decodedStrings = arrayOfNulls(3)
  }

  suspend fun collectAllModulesInfo(frontendPluginDescriptor: IdeaPluginDescriptor,
                                    backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo {
    // Only the low 32 bits of this value reach decodeString, through toInt().
    val stringKey = 80823076905930L
    // The backend answer is awaited before the frontend modules are collected locally.
    val mainProcessModulesInfo = RdLanguageSplitRpc.getInstance().getModulesInfo(backendPluginId)
    val frontendProcessModulesInfo = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE).collectModulesInfo(frontendPluginDescriptor)

    val finalModuleInfoList = mutableListOf<RdLanguageSplitHelper.Companion.ModuleInfo>()

    // associateBy keeps the last entry when a module name repeats within one side.
    val mainProcessModulesMap = mainProcessModulesInfo.modules.associateBy { it.moduleName }
    val frontendProcessModulesMap = frontendProcessModulesInfo.modules.associateBy { it.moduleName }

    // The union of two sets drops duplicate names and keeps backend names first, followed by names
    // found only on the frontend.
    for (moduleName in (mainProcessModulesMap.keys + frontendProcessModulesMap.keys)) {
      val moduleType = when {
        mainProcessModulesMap.containsKey(moduleName) && frontendProcessModulesMap.containsKey(moduleName) ->
          RdLanguageSplitHelper.Companion.ModuleType.COMMON
        mainProcessModulesMap.containsKey(moduleName) -> RdLanguageSplitHelper.Companion.ModuleType.BE
        frontendProcessModulesMap.containsKey(moduleName) -> RdLanguageSplitHelper.Companion.ModuleType.FE
        else -> throw IllegalStateException(decodeString(382331190 - 20133, 382331190 - 5453, stringKey.toInt()) + moduleName +
                                            decodeString(382331190 - 20134, 382331190 + 1099, stringKey.toInt()))
      }

      // When both sides report a module, the backend entry and its extension list are used and the
      // frontend one is ignored.
      val moduleInfo = mainProcessModulesMap[moduleName] ?: frontendProcessModulesMap[moduleName]!!
      val extensions = moduleInfo.extensions.map {
        RdLanguageSplitHelper.Companion.ExtensionInfo(
          epName = it.epName,
          whereItRuns = it.whereItRuns,
          isAllowedInCurrentModule = it.whereItRuns.allowedTypes.contains(moduleType),
          severity = it.severity,
          implementations = it.implementationList
        )
      }
      val extendedModuleInfo = RdLanguageSplitHelper.Companion.ModuleInfo(
        moduleName = moduleInfo.moduleName,
        moduleType = moduleType,
        extensions = extensions
      )
      finalModuleInfoList.add(extendedModuleInfo)
    }

    val finalMissingMandatoryExtensionList = mutableListOf<RdLanguageSplitHelper.Companion.ExtensionInfo>()
    val mainProcessMissingMandatoryExtensionsMap = mainProcessModulesInfo.missingMandatoryExtensions.associateBy { it.epName }
    val frontendProcessMissingMandatoryExtensionsMap = frontendProcessModulesInfo.missingMandatoryExtensions.associateBy { it.epName }
    for (epName in (mainProcessMissingMandatoryExtensionsMap.keys + frontendProcessMissingMandatoryExtensionsMap.keys)) {
      // As with modules, the backend entry is preferred when both sides list the same extension
      // point name.
      val missingExtensionInfo = mainProcessMissingMandatoryExtensionsMap[epName]
                                 ?: frontendProcessMissingMandatoryExtensionsMap[epName]!!

      // A COMMON extension point missing on only one side is dropped, because the other side
      // supplies it; a non-COMMON one is kept whichever side misses it.
      if (missingExtensionInfo.whereItRuns != RdLanguageSplitHelper.Companion.WhereItRuns.COMMON ||
          (mainProcessMissingMandatoryExtensionsMap.containsKey(epName) && frontendProcessMissingMandatoryExtensionsMap.containsKey(epName))) {
        finalMissingMandatoryExtensionList.add(missingExtensionInfo)
      }
    }

    return RdLanguageSplitHelper.Companion.ModulesInfo(
      modules = finalModuleInfoList,
      missingMandatoryExtensions = finalMissingMandatoryExtensionList
    )
  }

  // Lazily decodes and caches the string at the slot selected by id and key
  private fun decodeString(id: Int, seed: Int, key: Int): String {
    // The slot index is id xor key xor 0x795b, cut to 16 bits; it must land within the three
    // slots.
    val index = (id xor key xor 0x795b) and 0xffff
    if (decodedStrings[index] == null) {
      val chars = encodedStrings[index]!!.toCharArray()
      // The first stored char selects a shift from the table, which is subtracted from both key
      // bytes modulo 256.
      val shift = substitutionTable[chars[0].code and 0xff]
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key comes from bits 8 to 15 of seed xor key, and the even-position key
      // from the low 8 bits.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and then xored with the char just
          // produced, so each output char feeds the key for the next char at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Later calls for the same slot return this cached string without repeating the work.
      decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
  }
}
