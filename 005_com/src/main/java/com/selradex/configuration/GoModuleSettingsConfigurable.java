package com.selradex.configuration;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.SearchableConfigurable;
import com.intellij.openapi.util.text.StringUtil;
import com.selradex.i18n.GoBundle;
import com.selradex.project.GoBuildTargetSettings;
import com.selradex.project.GoModuleSettings;
import org.jetbrains.annotations.NotNull;

import javax.swing.*;
import java.awt.*;
import java.util.Arrays;

/**
 * The Go settings of one module: whether Go support is on, and the build target (OS, architecture
 * and build tags) its files are checked against.
 */
public class GoModuleSettingsConfigurable implements SearchableConfigurable {
  private final Module myModule;
  private final boolean myDialogMode;
  private JCheckBox myGoSupportCheckBox;
  private JTextField myOsField;
  private JTextField myArchField;
  private JTextField myTagsField;

  public GoModuleSettingsConfigurable(@NotNull Module module, boolean dialogMode) {
    myModule = module;
    myDialogMode = dialogMode;
  }

  @Override
  public @NotNull String getId() {
    return "go.module.settings";
  }

  @Override
  public String getDisplayName() {
    return GoBundle.message("go.settings.module.configurable.name", myModule.getName());
  }

  @Override
  public JComponent createComponent() {
    myGoSupportCheckBox = new JCheckBox(GoBundle.message("go.settings.module.enable.go.support.checkbox"));
    myOsField = new JTextField();
    myArchField = new JTextField();
    myTagsField = new JTextField();
    JPanel panel = new JPanel(new GridLayout(0, 2));
    panel.add(myGoSupportCheckBox);
    panel.add(new JLabel());
    panel.add(new JLabel(GoBundle.message("go.settings.module.os.label")));
    panel.add(myOsField);
    panel.add(new JLabel(GoBundle.message("go.settings.module.arch.label")));
    panel.add(myArchField);
    panel.add(new JLabel(GoBundle.message("go.settings.module.custom.tags.label")));
    panel.add(myTagsField);
    reset();
    JPanel result = new JPanel(new BorderLayout());
    result.add(panel, BorderLayout.NORTH);
    return result;
  }

  private @NotNull GoModuleSettings settings() {
    return GoModuleSettings.getInstance(myModule);
  }

  private @NotNull GoBuildTargetSettings editedBuildTarget() {
    GoBuildTargetSettings current = settings().getBuildTargetSettings();
    GoBuildTargetSettings result = new GoBuildTargetSettings();
    result.os = StringUtil.defaultIfEmpty(myOsField.getText().trim(), GoBuildTargetSettings.DEFAULT);
    result.arch = StringUtil.defaultIfEmpty(myArchField.getText().trim(), GoBuildTargetSettings.DEFAULT);
    result.cgo = current.cgo;
    result.compiler = current.compiler;
    result.goVersion = current.goVersion;
    result.customFlags = Arrays.stream(myTagsField.getText().trim().split("[\\s,]+")).filter(s -> !s.isEmpty()).toArray(String[]::new);
    result.experiments = current.experiments;
    return result;
  }

  @Override
  public boolean isModified() {
    return myGoSupportCheckBox != null &&
           (myGoSupportCheckBox.isSelected() != settings().isGoSupportEnabled() ||
            !editedBuildTarget().equals(settings().getBuildTargetSettings()));
  }

  @Override
  public void apply() {
    if (myGoSupportCheckBox == null) return;
    settings().setGoSupportEnabled(myGoSupportCheckBox.isSelected());
    GoBuildTargetSettings buildTarget = editedBuildTarget();
    if (!buildTarget.equals(settings().getBuildTargetSettings())) settings().setBuildTargetSettings(buildTarget);
  }

  @Override
  public void reset() {
    if (myGoSupportCheckBox == null) return;
    GoBuildTargetSettings buildTarget = settings().getBuildTargetSettings();
    myGoSupportCheckBox.setSelected(settings().isGoSupportEnabled());
    myOsField.setText(GoBuildTargetSettings.DEFAULT.equals(buildTarget.os) ? "" : buildTarget.os);
    myArchField.setText(GoBuildTargetSettings.DEFAULT.equals(buildTarget.arch) ? "" : buildTarget.arch);
    myTagsField.setText(String.join(" ", buildTarget.customFlags));
  }

  public boolean isDialogMode() {
    return myDialogMode;
  }
}
