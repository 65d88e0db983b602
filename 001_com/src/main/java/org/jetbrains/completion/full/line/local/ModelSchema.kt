package org.jetbrains.completion.full.line.local

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.io.File

/**
 * What a local model consists of, as its schema.json describes it; paths are relative to the model's folder.
 */
@Serializable
data class ModelSchema(
  val name: String,
  val version: String,
  val languages: List<String>,
  val bpe: ModelFile,
  val binary: ModelFile,
  val native: NativeServerFiles? = null,
  val maxContextSize: Int = 384,
) {
  /** The folder name of this model version. */
  fun uid(): String = "$name-$version"

  companion object {
    const val FILE_NAME: String = "schema.json"

    private val json = Json { ignoreUnknownKeys = true }

    fun load(file: File): ModelSchema = json.decodeFromString(serializer(), file.readText())
  }
}

@Serializable
data class ModelFile(val path: String)

/** The native server that runs the model and the file with its signature. */
@Serializable
data class NativeServerFiles(val binary: String, val sign: String)

fun NativeServerFiles.extractedBinaryRelativePath(): String = binary

fun NativeServerFiles.extractedSignRelativePath(): String = sign
