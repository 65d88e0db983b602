package com.selradex.execution.ui;

import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.selradex.execution.GoBuildingRunConfiguration;
import com.selradex.execution.application.GoApplicationConfiguration;
import com.selradex.i18n.GoBundle;
import org.jetbrains.annotations.NotNull;

import javax.swing.*;
import java.awt.*;

/**
 * The configuration tab of a Go application configuration: what to build, where to run it and with
 * which parameters.
 */
public class GoApplicationConfigurationEditorForm extends SettingsEditor<GoApplicationConfiguration> {
  private final Project myProject;
  private final JComboBox<GoBuildingRunConfiguration.Kind> myKindComboBox = new JComboBox<>(GoBuildingRunConfiguration.Kind.values());
  private final JTextField myPackageField = new JTextField();
  private final JTextField myFilesField = new JTextField();
  private final JTextField myDirectoryField = new JTextField();
  private final JTextField myOutputDirectoryField = new JTextField();
  private final JTextField myWorkingDirectoryField = new JTextField();
  private final JTextField myGoToolParamsField = new JTextField();
  private final JTextField myParamsField = new JTextField();
  private final JCheckBox myRunAfterBuildCheckBox = new JCheckBox(GoBundle.message("go.execution.run.after.build.checkbox"));

  public GoApplicationConfigurationEditorForm(@NotNull Project project) {
    myProject = project;
  }

  @Override
  protected void resetEditorFrom(@NotNull GoApplicationConfiguration configuration) {
    myKindComboBox.setSelectedItem(configuration.getKind());
    myPackageField.setText(configuration.getPackage());
    myFilesField.setText(configuration.getFilePathsString());
    myDirectoryField.setText(configuration.getDirectoryPath());
    myOutputDirectoryField.setText(configuration.getOutputDirectory());
    myWorkingDirectoryField.setText(configuration.getWorkingDirectory());
    myGoToolParamsField.setText(configuration.getGoToolParams());
    myParamsField.setText(configuration.getParams());
    myRunAfterBuildCheckBox.setSelected(configuration.isRunAfterBuild());
  }

  @Override
  protected void applyEditorTo(@NotNull GoApplicationConfiguration configuration) {
    configuration.setKind((GoBuildingRunConfiguration.Kind)myKindComboBox.getSelectedItem());
    configuration.setPackage(myPackageField.getText().trim());
    configuration.setFilePathsString(myFilesField.getText().trim());
    configuration.setDirectoryPath(myDirectoryField.getText().trim());
    configuration.setOutputDirectory(myOutputDirectoryField.getText().trim());
    configuration.setWorkingDirectory(myWorkingDirectoryField.getText().trim());
    configuration.setGoParams(myGoToolParamsField.getText().trim());
    configuration.setParams(myParamsField.getText().trim());
    configuration.setRunAfterBuild(myRunAfterBuildCheckBox.isSelected());
  }

  @Override
  protected @NotNull JComponent createEditor() {
    JPanel panel = new JPanel(new GridLayout(0, 2));
    addRow(panel, "go.execution.run.kind.label", myKindComboBox);
    addRow(panel, "go.execution.package.path.label", myPackageField);
    addRow(panel, "go.execution.files.label", myFilesField);
    addRow(panel, "go.execution.directory.label", myDirectoryField);
    addRow(panel, "go.execution.output.directory.label", myOutputDirectoryField);
    addRow(panel, "go.execution.working.directory.label", myWorkingDirectoryField);
    addRow(panel, "go.execution.go.tool.arguments.label", myGoToolParamsField);
    addRow(panel, "go.execution.program.arguments.label", myParamsField);
    panel.add(myRunAfterBuildCheckBox);
    return panel;
  }

  private static void addRow(@NotNull JPanel panel, @NotNull String labelKey, @NotNull JComponent component) {
    panel.add(new JLabel(GoBundle.message(labelKey)));
    panel.add(component);
  }
}
