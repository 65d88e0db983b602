/*
 * Declares the user-data key that caches per-request file support results.
 */
package com.intellij.ml.llm.completion.nextEdits.proxy.unifiedModel

import com.intellij.openapi.util.Key

internal val IS_FILE_SUPPORTED_KEY = Key.create<Boolean>("llm.nextEdits.unified.model.sync.file.supported")
