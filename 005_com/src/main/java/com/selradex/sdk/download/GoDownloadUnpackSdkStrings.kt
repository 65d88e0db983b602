package com.selradex.sdk.download

/**
 * What a kind of SDK archive is called: its product name, archive file names and the folder its
 * archive unpacks to.
 */
interface GoDownloadUnpackSdkStrings {
  val sdkName: String

  /** The archive's file name for the version, OS and architecture (GOOS, GOARCH names). */
  fun getFileName(version: String?, os: String, arch: String): String?

  /** The archive's extension, with its dot, for the OS. */
  fun getFileExtension(os: String): String

  /** The one top-level folder of the archive. */
  fun unpackedDirectoryName(): String
}

/** An SDK archive of one OS, architecture and version. */
data class GoSdkProperties(val os: String, val arch: String, val version: String)
