/*
 * Maps a requested dialog name from an external command line to an IDE action or settings dialog
 * and returns a CliResult. invoke compares requestedDialog against entries produced by
 * decryptString and runs the matching branch. Three branches delegate to
 * ShowDialogStarter.invokeAction, and two open settings UIs for the default project. Any other
 * value, null included, shows an error dialog and returns exit code 1. The companion builds a
 * 17-entry encrypted table once and decrypts entries on demand into a parallel cache, so repeated
 * lookups reuse the same interned strings.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.application
import kotlinx.coroutines.CoroutineScope

internal class ShowDialogStarterProcessExternalCommandLineClosure2(
  private val requestedDialog: String?,
  private val starter: ShowDialogStarter,
) : suspend (CoroutineScope) -> CliResult {

  /**
   * Runs as a suspend lambda, so the getServiceAsync calls below may suspend. The scope argument
   * is not used.
   */
  override suspend fun invoke(scope: CoroutineScope): CliResult {
    // Only the low 32 bits reach decryptString through toInt(), and every lookup passes the same
    // value.
    val stringKey = 33203333781451L
    return when (requestedDialog) {
      // A null requestedDialog matches none of these non-null entries, so it always falls through
      // to else.
      decryptString(1058390250 - 6511, -1058390250 - -9069, stringKey.toInt()) -> {
        starter.invokeAction(decryptString(1058390250 - 6522, -1058390250 - -7020, stringKey.toInt()))
        CliResult.OK
      }
      decryptString(1058390250 - 6512, -1058390250 - 1184, stringKey.toInt()) -> {
        starter.invokeAction(decryptString(1058390250 - 6519, -1058390250 - -8538, stringKey.toInt()))
        CliResult.OK
      }
      decryptString(1058390250 - 6514, 1058390250 + 8934, stringKey.toInt()) -> {
        // The default project is used because no open project is involved in this request.
        val project = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java).defaultProject

        val dialog = PluginManagerConfigurable()
        try {
          ShowSettingsUtil.getInstance().editConfigurable(project, dialog)
        }
        finally {
          // Disposing in finally releases the configurable's UI even when editConfigurable throws.
          dialog.disposeUIResources()
        }
        CliResult.OK
      }
      decryptString(1058390250 - 6513, -1058390250 - 14172, stringKey.toInt()) -> {
        val project = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java).defaultProject
        // Passing all configurable groups for the project opens the complete settings tree.
        ShowSettingsUtil.getInstance().showSettingsDialog(project, *ShowSettingsUtilImpl.getConfigurableGroups(project, true))
        CliResult.OK
      }
      decryptString(1058390250 - 6509, 1058390250 - 7565, stringKey.toInt()) -> {
        starter.invokeAction(decryptString(1058390250 - 6520, 1058390250 + 3418, stringKey.toInt()))
        CliResult.OK
      }
      else -> {
        // When requestedDialog is null, a separate table entry fills the message argument, so the
        // bundle message always receives a non-null value.
        val message = CodeWithMeUnattendedHostBundle.message(
          decryptString(1058390250 - 6517, -1058390250 - 7854, stringKey.toInt()),
          requestedDialog ?: decryptString(1058390250 - 6518, -1058390250 - 11529, stringKey.toInt())
        )
        Messages.showErrorDialog(message, CommonBundle.message(decryptString(1058390250 - 6515, 1058390250 - 5845, stringKey.toInt())))
        // The exit code 1 and the same message let the command-line caller report the failure.
        CliResult(1, message)
      }
    }
  }

  private companion object {
    // Per-position keys used when unpacking the string table
    private val ROUND_KEYS = intArrayOf(22, 90, 38, 43, 59, 18, 79)

    // Byte substitution selecting the initial key from the first character of an entry
    private val SUBSTITUTION = intArrayOf(
      148, 116, 129, 59, 207, 84, 45, 100, 33, 251,
      212, 153, 171, 254, 192, 27, 196, 32, 235, 18,
      245, 173, 15, 16, 225, 157, 113, 14, 17, 106,
      114, 52, 242, 150, 93, 190, 123, 250, 197, 111,
      43, 222, 170, 48, 204, 12, 139, 109, 200, 193,
      63, 136, 155, 178, 57, 40, 141, 122, 60, 24,
      243, 234, 121, 182, 172, 47, 226, 248, 19, 53,
      75, 85, 219, 49, 138, 65, 117, 237, 0, 50,
      143, 167, 9, 69, 76, 130, 246, 214, 132, 38,
      176, 126, 44, 180, 205, 208, 90, 8, 229, 223,
      107, 187, 23, 127, 211, 161, 147, 244, 165, 28,
      105, 240, 96, 183, 125, 119, 195, 128, 2, 221,
      102, 158, 26, 115, 82, 156, 227, 112, 216, 233,
      81, 98, 6, 249, 92, 253, 175, 252, 91, 160,
      144, 186, 199, 154, 20, 94, 149, 67, 25, 62,
      152, 22, 86, 206, 191, 1, 174, 201, 78, 37,
      39, 54, 58, 72, 194, 73, 220, 239, 145, 108,
      34, 228, 146, 5, 203, 51, 88, 179, 209, 213,
      224, 118, 30, 55, 185, 163, 35, 74, 232, 135,
      97, 42, 11, 41, 124, 230, 110, 61, 83, 189,
      29, 210, 87, 89, 198, 238, 36, 31, 120, 137,
      255, 164, 177, 202, 70, 151, 7, 247, 217, 3,
      134, 103, 184, 168, 56, 99, 46, 181, 21, 142,
      13, 140, 77, 166, 4, 159, 95, 64, 80, 10,
      241, 104, 169, 162, 236, 133, 131, 66, 215, 188,
      71, 101, 68, 79, 218, 231
    )

    /**
     * Holds the entries as unpacked by init. Each entry is decrypted later, and only when first
     * requested.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Acts as a lazy cache at the same indexes as encryptedStrings. A null slot means the entry
     * has not been decrypted yet.
     */
    private val decryptedStrings: Array<String?>

    init {
      // Unpacks two length-prefixed string tables into the encrypted entries
      val strings = arrayOfNulls<String>(17)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var pos = -1
      // Each character is XORed with this value combined with a ROUND_KEYS entry, so the same
      // character decodes differently at different positions.
      var xorKey = 54
      var lastTable = false
      while (true) {
        pos++
        val chunk = data.substring(pos, pos + chunkLength).toCharArray()
        var j = 0
        do {
          chunk[j] = (chunk[j].code xor (xorKey xor ROUND_KEYS[j % 7])).toChar()
          j++
        } while (j < chunk.size)
        strings[count++] = String(chunk).intern()
        pos += chunkLength
        if (pos < dataLength) {
          // The character after each chunk gives the length of the next chunk.
          chunkLength = data[pos].code
          continue
        }
        // After the first table ends, the loop restarts once on a second table with its own key
        // and initial length. It stops when that second table ends.
        if (lastTable) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 2
        pos = -1
        xorKey = 107
        lastTable = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(17)
    }

    // Decrypts and caches the table entry selected by id and key
    fun decryptString(id: Int, seed: Int, key: Int): String {
      // The mask limits index to 0..65535, but only indexes 0..16 exist. Any other combination of
      // id and key throws ArrayIndexOutOfBoundsException.
      val index = (id xor key xor 0xfffff0b2.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first character selects a SUBSTITUTION value, which is subtracted
        // from both starting keys.
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        // Wraps the key back into 0..255. For example, 10 - 30 = -20 becomes 236.
        if (evenKey < 0) {
          evenKey += 256
        }
        // Takes bits 8–15 of mixed, so even and odd positions start from different bytes.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and mixes in the decoded character. For example,
            // key 1 rotates to 32. Each output therefore depends on all earlier characters at the
            // same parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Storing the result means each entry is decrypted at most once when calls run
        // sequentially.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
