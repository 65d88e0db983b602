package com.selradex.wizard;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.LabeledComponent;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.util.text.StringUtil;
import com.selradex.sdk.GoSdk;
import com.selradex.sdk.combobox.GoSdkChooserCombo;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.*;

/**
 * The first page of a new Go project wizard: the project location, the SDK combo and the settings
 * of the kind of project; the chosen values become the generator's settings.
 */
public abstract class GoProjectGeneratorPeer<T extends GoNewProjectSettings> {
  private @Nullable GoSdkChooserCombo mySdkCombo;

  /** Builds the page around the location field and the SDK combo the wizard made. */
  public final @NotNull JPanel createPanel(@NotNull Disposable parentDisposable,
                                           @Nullable LabeledComponent<TextFieldWithBrowseButton> locationComponent,
                                           @Nullable GoSdkChooserCombo sdkCombo,
                                           @Nullable Project project) {
    mySdkCombo = sdkCombo;
    return createSettingsPanel(parentDisposable, locationComponent, sdkCombo, project);
  }

  protected abstract @NotNull JPanel createSettingsPanel(@NotNull Disposable parentDisposable,
                                                         @Nullable LabeledComponent<TextFieldWithBrowseButton> locationComponent,
                                                         @Nullable GoSdkChooserCombo sdkCombo,
                                                         @Nullable Project project);

  public abstract @NotNull T getSettings();

  /** The SDK chosen in the combo; the null SDK when the page has no combo. */
  protected @NotNull GoSdk getSdkFromCombo() {
    return mySdkCombo != null ? mySdkCombo.getSdk() : GoSdk.NULL;
  }

  /** The location field's label, ending in a colon. */
  public static @NotNull String getLocationComponentLabelText(@NotNull LabeledComponent<TextFieldWithBrowseButton> locationComponent) {
    String text = StringUtil.notNullize(locationComponent.getRawText()).trim();
    return text.endsWith(":") ? text : text + ":";
  }
}
