package com.selradex.sdk.combobox;

import com.intellij.facet.ui.ValidationResult;
import com.selradex.i18n.GoBundle;
import com.selradex.sdk.GoSdk;
import org.jetbrains.annotations.NotNull;

/**
 * The combo box of the Go SDKs known to the IDE; only a valid SDK may be chosen.
 */
public class GoSdkChooserCombo extends GoBasedSdkChooserCombo<GoSdk> {
  public GoSdkChooserCombo() {
    super(GoSdk.NULL, sdk -> sdk.isValid() ? ValidationResult.OK
                                            : new ValidationResult(GoBundle.message("go.settings.sdk.invalid.error", sdk.getHomeUrl())));
  }
}
