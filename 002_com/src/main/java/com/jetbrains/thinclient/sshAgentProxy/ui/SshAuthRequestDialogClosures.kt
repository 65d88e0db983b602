package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.MutableProperty
import com.intellij.ui.dsl.builder.EmptySpacingConfiguration
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Path
import kotlin.reflect.KMutableProperty0

/** The requester's pid and program lines, packed close together. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelSpacingConfigurationClosure1x2x1 : EmptySpacingConfiguration()

/** The key path field's text: the key file the user typed. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelKeyTextFieldClosure1x3x2x3(
  private val connectionParams: ConnectionParams,
) : MutableProperty<String> {
  override fun get(): String = connectionParams.filePath.orEmpty()

  override fun set(value: String) {
    connectionParams.filePath = value
  }
}

/** Looks for the user's default key in `~/.ssh`, remembers it and shows it on the key path field. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x3x2x1(
  private val authDialogState: AuthDialogState,
  private val keyTextField: Cell<TextFieldWithBrowseButton>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val sshDirectory = Path.of(System.getProperty("user.home"), ".ssh")
    val key = DEFAULT_KEY_NAMES.map { sshDirectory.resolve(it) }.firstOrNull { Files.isRegularFile(it) } ?: return
    authDialogState.connectionParams.autodetectedKeyPath = key.toString()
    withContext(Dispatchers.Main) {
      keyTextField.component.textField.toolTipText = key.toString()
    }
  }

  private companion object {
    val DEFAULT_KEY_NAMES = listOf("id_ed25519", "id_ecdsa", "id_ecdsa_sk", "id_ed25519_sk", "id_rsa", "id_dsa")
  }
}

/** The agent radio buttons' value: the forwarding type of the connection parameters. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x4(connectionParams: ConnectionParams) :
  KMutableProperty0<ForwardingType> by connectionParams::forwardingType

/** The access combo box's value: how long the answer holds. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x5x1(
  private val authDialogState: AuthDialogState,
) : MutableProperty<ProvideAccessType> {
  override fun get(): ProvideAccessType = authDialogState.accessType

  override fun set(value: ProvideAccessType) {
    authDialogState.accessType = value
  }
}
