/*
 * A read-only, non-directory virtual file whose name, path, length, writability, file type,
 * content and validity come from RdFileProperties pushed in through updateProperties. Accessors
 * wait a bounded time for the first properties; getProperties throws if they never arrive. When
 * name or writability change, updateProperties publishes before and after VFS change events around
 * the swap, inside a write action on the UI thread. rename and setBinaryContent only log a warning
 * and getOutputStream throws. Log and exception texts come from a companion string table that
 * decodeString fills lazily and caches.
 */
package com.jetbrains.thinclient.fs

import com.intellij.ide.actions.SplitAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.impl.EditorHistoryManager
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.VirtualFileWithAssignedFileType
import com.intellij.openapi.vfs.newvfs.events.VFilePropertyChangeEvent
import com.intellij.util.application
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.RdFileProperties
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.vfs.IProtocolVirtualFile
import com.jetbrains.rd.lang.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.SpinWait
import java.time.Duration
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

/**
 * fileProperties may be null at construction and is later replaced only through updateProperties.
 */
internal class ThinClientVirtualFile(
    private val vfs: ThinClientVirtualFileSystem,
    override val fileId: RdFileId,
    @Volatile private var fileProperties: RdFileProperties? = null
) : VirtualFile(),
    IProtocolVirtualFile,
    EditorHistoryManager.IncludeInEditorHistoryFile,
    VirtualFileWithAssignedFileType {
    /**
     * Stays true until the first internalUpdateProperties call, so a file counts as valid before
     * any properties arrive; afterwards isValid follows only fileProperties.isValid.
     */
    @Volatile
    private var initialIsValid = true
    /**
     * Holds the constructor's content for a single read: contentsToByteArray takes it with
     * getAndSet(null), so it is handed out at most once.
     */
    @Volatile
    private var initialContent = AtomicReference(fileProperties?.content)

    /**
     * Spins until fileProperties is non-null or the timeout in milliseconds passes; with the
     * Eternal lifetime only the timeout ends the wait early. On timeout it logs an error and
     * returns null, e.g. after 500 ms for getAssignedFileType or 3000 ms by default.
     */
    private fun tryGetProperties(timeout: Long = TIMEOUT): RdFileProperties? {
        val seed = 56266110457279L.toInt()
        val lifetime = Lifetime.Eternal
        SpinWait.spinUntil(lifetime, Duration.ofMillis(timeout)) {
            fileProperties != null
        }
        return fileProperties ?: run {
            LOG.error(decodeString(-2038866240, -2038881627, seed) + timeout + decodeString(-2038866233, 2038873277, seed) + fileId)
            null
        }
    }

    /**
     * Same wait with TIMEOUT, but throws instead of returning null, so getName, getPath, getUrl,
     * getLength and isWritable throw once 3 s pass without properties.
     */
    private fun getProperties() =
        tryGetProperties(TIMEOUT) ?: throw RuntimeException(decodeString(-1358921677, 1358898669, 125345684458314L.toInt()) + fileId)

    /**
     * Swaps in the new properties without publishing events; updateProperties decides whether
     * events and a write action wrap this call.
     */
    private fun internalUpdateProperties(properties: RdFileProperties?) {
        val seed = 101508239466552L.toInt()
        if (LOG.isTraceEnabled) {
            LOG.trace(decodeString(-982406334, 982413392, seed) + fileId + decodeString(-982406333, 982385755, seed) + properties + decodeString(-982406324, 982409449, seed) + fileProperties)
        }
        fileProperties = properties
        // takeIf maps both false and null to null, so the split-forbidding flag is set only for an
        // explicit true and is cleared otherwise.
        putUserData(SplitAction.FORBID_TAB_SPLIT, properties?.isSplitForbidden.takeIf { it == true })
        // From here on validity comes only from the stored properties, including when they are set
        // back to null.
        initialIsValid = false
    }

    /**
     * Synchronized so two pushes cannot interleave between comparing old and new properties and
     * storing them. With no relevant change the properties are stored directly, with no write
     * action and no UI-thread hop.
     */
    @Synchronized
    internal fun updateProperties(properties: RdFileProperties?) {
        val seed = 136657839784635L.toInt()
        val listener = application.messageBus.syncPublisher(VirtualFileManager.VFS_CHANGES)
        val events = collectPropertyChangeEvents(properties)
        if (events.isEmpty()) {
            internalUpdateProperties(properties)
            return
        }
        if (LOG.isTraceEnabled) {
            LOG.trace(decodeString(-570390067, 570366559, seed) + fileId + decodeString(-570390068, 570363699, seed) + properties)
        }
        // Runs on the UI thread, blocking the caller until it finishes, because the write action
        // and the VFS listeners are run from there.
        UIUtil.invokeAndWaitIfNeeded(Runnable {
            val lambdaSeed = 38947526496099L.toInt()
            if (LOG.isTraceEnabled) {
                LOG.trace(decodeString(-763050947, 763066833, lambdaSeed) + fileId + decodeString(-763050948, -763058262, lambdaSeed) + properties)
            }
            // before sees the old properties and after sees the new ones, because the swap happens
            // between the two calls.
            application.runWriteAction {
                listener.before(events)
                internalUpdateProperties(properties)
                listener.after(events)
            }
        })
    }

    /**
     * Returns an empty list when either the old or the new properties are null, so the first
     * arrival and a reset publish nothing. Only name and isWritable are compared; changes to path,
     * length or content produce no event. Example: a name and a writability change yield two
     * events, name first.
     */
    private fun collectPropertyChangeEvents(properties: RdFileProperties?): List<VFilePropertyChangeEvent> {
        val seed = 31926947224117L.toInt()
        val oldProperties = fileProperties ?: return emptyList()
        val newProperties = properties ?: return emptyList()

        val events = ArrayList<VFilePropertyChangeEvent>()

        if (oldProperties.name != newProperties.name) {
            if (LOG.isDebugEnabled) {
                LOG.debug(decodeString(1839632709, 1839641906, seed) + url + decodeString(1839632708, -1839647654, seed) + oldProperties.name + decodeString(1839632711, -1839640476, seed) + newProperties.name)
            }
            events.add(
                VFilePropertyChangeEvent(
                    null, this, decodeString(1839632710, -1839651885, seed), oldProperties.name, newProperties.name
                )
            )
        }
        if (oldProperties.isWritable != newProperties.isWritable) {
            if (LOG.isDebugEnabled) {
                LOG.debug(decodeString(1839632729, 1839643361, seed) + url + decodeString(1839632728, -1839635930, seed) + oldProperties.isWritable + decodeString(1839632731, -1839656915, seed) + newProperties.isWritable)
            }
            events.add(
                VFilePropertyChangeEvent(
                    null, this, decodeString(1839632730, 1839656842, seed), oldProperties.isWritable, newProperties.isWritable
                )
            )
        }
        // Unmodifiable because the same list is passed to both before and after.
        return Collections.unmodifiableList(events)
    }

    /**
     * Each property accessor blocks through getProperties on every call rather than caching a
     * value.
     */
    override fun getName() = getProperties().name

    override fun getFileSystem() = vfs

    override fun getPath() = getProperties().path

    /**
     * Built from the current path on each call, so it waits or throws just like getPath.
     */
    override fun getUrl(): String = VirtualFileManager.constructUrl(vfs.protocol, getProperties().path)

    override fun getAssignedFileType(): FileType {
        // Falls back to the thin client file type when the properties don't arrive within FAST_TIMEOUT
        val fileType = tryGetProperties(FAST_TIMEOUT)?.fileType?.fromModel()
        return fileType ?: ThinClientFileType
    }

    /**
     * Current properties are checked first, so the one-time initial content is consumed only when
     * the current properties carry none.
     */
    override fun contentsToByteArray(): ByteArray {
        val content = fileProperties?.content
            ?: initialContent.getAndSet(null)
        if (content != null) {
            return content
        }

        // The warning carries a stack trace to show which caller reached the slow path; the bytes
        // are then read in full from the file system's input stream.
        LOG.warn(decodeString(488118169, 488133496, 7949496327411L.toInt()), Throwable())
        return inputStream.readAllBytes()
    }

    override fun getLength() = getProperties().length

    override fun isWritable() = getProperties().isWritable

    override fun isDirectory() = false

    // If this file was created with initial properties, then it is now valid
    override fun isValid() =
        initialIsValid || fileProperties?.isValid ?: false

    override fun getParent(): Nothing? = null

    override fun getChildren(): Array<VirtualFile> = emptyArray()

    /**
     * There is no stamp of its own: it reports the cached document's stamp, or 0 when no document
     * is loaded.
     */
    override fun getModificationStamp(): Long {
        return FileDocumentManager.getInstance().getCachedDocument(this)?.modificationStamp ?: 0
    }

    /**
     * Timestamps are always 0 and refresh does nothing, since the properties come only from
     * updateProperties.
     */
    override fun getTimeStamp() = 0L

    override fun refresh(asynchronous: Boolean, recursive: Boolean, postRunnable: Runnable?) = Unit

    /**
     * Only logs a warning; the name stays as the properties give it.
     */
    override fun rename(requestor: Any, newName: String) {
        invalidOperation(decodeString(1696363844, -1696335286, 43579336818210L.toInt()))
    }

    /**
     * Content is streamed by the file system using this file's id.
     */
    override fun getInputStream() = vfs.getInputStream(fileId)

    /**
     * Unlike setBinaryContent, which only logs, asking for an output stream fails with an
     * exception.
     */
    override fun getOutputStream(requestor: Any?, newModificationStamp: Long, newTimeStamp: Long) =
        throw UnsupportedOperationException()

    override fun setBinaryContent(content: ByteArray, newModificationStamp: Long, newTimeStamp: Long) {
        invalidOperation(decodeString(-1169537064, -1169544775, 82739419532472L.toInt()))
    }

    override fun setBinaryContent(
        content: ByteArray,
        newModificationStamp: Long,
        newTimeStamp: Long,
        requestor: Any?
    ) {
        invalidOperation(decodeString(1007620890, 1007627761, 30952821659768L.toInt()))
    }

    /**
     * Calls getPath, so logging a refused operation can itself wait up to 3 s or throw when
     * properties never arrived.
     */
    private fun invalidOperation(action: String) {
        val seed = 15257622564151L.toInt()
        val path = getPath()
        LOG.warn(
            decodeString(-1898723756, 1898728371, seed) + action + decodeString(-1898723733, -1898709764, seed) + path,
        )
    }

    override fun toString() =
        decodeString(1205142448, -1205143175, 12772027566317L.toInt()) + presentableUrl

    companion object {
        // Per-position XOR keys applied while unpacking the string blocks
        private val CHUNK_KEYS = intArrayOf(121, 49, 63, 30, 100, 1, 38)

        // Start key per first character of an encoded string
        private val STRING_KEYS = intArrayOf(
            120, 157, 212, 93, 24, 230, 71, 203, 240, 84,
            37, 104, 136, 173, 182, 161, 26, 166, 115, 165,
            123, 111, 145, 154, 48, 64, 73, 239, 82, 20,
            217, 254, 180, 238, 109, 40, 31, 133, 155, 97,
            174, 110, 213, 4, 234, 106, 248, 152, 194, 150,
            171, 198, 116, 251, 103, 204, 68, 43, 226, 105,
            55, 28, 167, 70, 52, 201, 132, 209, 45, 0,
            89, 78, 101, 95, 175, 237, 159, 14, 113, 76,
            23, 12, 229, 236, 87, 192, 235, 112, 7, 160,
            49, 21, 65, 196, 164, 225, 3, 187, 176, 183,
            60, 220, 33, 118, 191, 39, 38, 252, 77, 146,
            72, 224, 18, 243, 1, 141, 88, 8, 197, 67,
            85, 138, 80, 58, 125, 90, 195, 35, 249, 81,
            255, 16, 178, 15, 135, 222, 27, 34, 122, 223,
            244, 246, 142, 232, 253, 54, 62, 66, 9, 163,
            190, 79, 57, 245, 41, 168, 134, 137, 121, 139,
            130, 149, 170, 143, 25, 126, 199, 148, 208, 200,
            63, 11, 205, 215, 129, 144, 185, 162, 69, 32,
            140, 22, 36, 96, 75, 119, 177, 131, 6, 218,
            50, 94, 107, 228, 206, 51, 30, 211, 153, 56,
            221, 86, 5, 59, 250, 179, 241, 100, 219, 98,
            102, 216, 151, 29, 184, 242, 10, 17, 53, 186,
            91, 124, 99, 207, 227, 42, 158, 47, 188, 2,
            231, 189, 114, 127, 128, 169, 214, 19, 210, 172,
            46, 108, 147, 13, 202, 193, 247, 92, 61, 83,
            181, 117, 156, 44, 233, 74
        )

        /**
         * Built once when the class is initialized; decodedStrings is a parallel cache of 37 slots
         * filled on demand.
         */
        private val encodedStrings: Array<String?> = unpackStrings()
        private val decodedStrings = arrayOfNulls<String>(37)

        private val LOG = Logger.getInstance(ThinClientVirtualFile::class.java)
        /**
         * TIMEOUT bounds getProperties, while FAST_TIMEOUT bounds only the file-type lookup, which
         * has a fallback.
         */
        private const val TIMEOUT = 3000L
        private const val FAST_TIMEOUT = 500L

        private fun unpackStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(37)
            // The second block starts at the count returned by the first, so the slots are filled
            // contiguously.
            val count = unpackBlock("", 3, 126, strings, 0)
            unpackBlock("", 18, 6, strings, count)
            return strings
        }

        // A block is a sequence of chunks; every chunk after the first is preceded by its length
        private fun unpackBlock(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
            // Returns the index after the last filled slot.
            var count = start
            var length = firstLength
            var offset = 0
            while (true) {
                val chars = packed.substring(offset, offset + length).toCharArray()
                for (j in chars.indices) {
                    // The mask is key xor CHUNK_KEYS[j % 7], with j restarting at 0 for each
                    // chunk; e.g. with key 126 and j = 8 the mask is 126 xor 49 = 79.
                    chars[j] = (chars[j].code xor (key xor CHUNK_KEYS[j % 7])).toChar()
                }
                into[count++] = String(chars).intern()
                offset += length
                if (offset >= packed.length) {
                    return count
                }
                // The character after a chunk gives the next chunk's length and is skipped before
                // that chunk is read.
                length = packed[offset].code
                offset++
            }
        }

        // Decodes an encoded string on first use and caches the result
        private fun decodeString(index: Int, salt: Int, seed: Int): String {
            // The low 16 bits of index xor seed xor 0x8b7c select the slot, so every caller's
            // index and seed pair must map into 0..36.
            val slot = (index xor seed xor 0x8b7c) and 0xffff
            decodedStrings[slot]?.let { return it }
            val chars = encodedStrings[slot]!!.toCharArray()
            // STRING_KEYS has 256 entries, so masking the first character with 0xff always lands
            // in range.
            val startKey = STRING_KEYS[chars[0].code and 0xff]
            val mixed = salt xor seed
            // evenKey comes from the low byte of salt xor seed and oddKey from the next byte, each
            // minus startKey and wrapped into 0..255; e.g. a byte of 10 and a startKey of 20 give
            // 246.
            var evenKey = (mixed and 0xff) - startKey
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - startKey
            if (oddKey < 0) {
                oddKey += 256
            }
            // Each key rotates right by 3 within 8 bits and mixes in the character just decoded,
            // so each character depends on all earlier characters of the same parity; e.g. a key
            // of 1 rotates to 32 before the mix.
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            // Interned and cached, so later calls for this slot return at once from the check
            // above.
            val decoded = String(chars).intern()
            decodedStrings[slot] = decoded
            return decoded
        }
    }

}
