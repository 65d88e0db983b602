// The launcher's file types: those the descriptors register with <fileType extensions=... fieldName=...>.
package host

import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.FileTypeRegistry
import com.intellij.openapi.fileTypes.UnknownFileType

class HostFileTypeRegistry : FileTypeRegistry() {
  private val byExtension: Map<String, FileType> by lazy {
    Host.extensionRecords("com.intellij.fileType").flatMap { record ->
      val type = runCatching {
        val clazz = Class.forName(record.attributes.getValue("implementationClass"))
        clazz.getField(record.attributes["fieldName"] ?: "INSTANCE").get(null) as FileType
      }.getOrNull() ?: return@flatMap emptyList()
      record.attributes["extensions"].orEmpty().split(';').filter { it.isNotEmpty() }.map { it to type }
    }.toMap()
  }

  override fun getFileTypeByFileName(fileName: String): FileType =
    byExtension[fileName.substringAfterLast('.', "")] ?: UnknownFileType.INSTANCE
}
