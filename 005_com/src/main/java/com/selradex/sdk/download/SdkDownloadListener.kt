/*
 * Callbacks sent on SDK download start and finish, keyed by version.
 */
package com.selradex.sdk.download

import com.selradex.sdk.GoSdk

interface SdkDownloadListener {
    fun downloadStarted(version: String)
    fun downloadFinished(version: String, downloadedSdk: GoSdk?)
}
