package com.jetbrains.thinclient.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import java.util.Locale

private val logger: Logger = Logger.getInstance(FrontendLocaleAndRegionExtListener::class.java)

/** Tells each new backend session the frontend's locale and region, so that the backend speaks the same language. */
class FrontendLocaleAndRegionExtListener : ClientSessionListener {
  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    val tag = Locale.getDefault().toLanguageTag()
    logger.info("sending locale $tag to the backend")
    session.protocol.syncedSettingsModel.localeAndRegion.fire(tag)
  }
}
