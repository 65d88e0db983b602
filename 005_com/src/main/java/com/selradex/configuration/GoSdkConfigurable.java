package com.selradex.configuration;

import com.intellij.openapi.options.SearchableConfigurable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.selradex.i18n.GoBundle;
import com.selradex.sdk.GoSdk;
import com.selradex.sdk.GoSdkService;
import com.selradex.sdk.combobox.GoSdkChooserCombo;
import com.selradex.sdk.combobox.GoSdkList;
import com.selradex.sdk.download.GoDownloadSdkAction;
import com.selradex.sdk.download.GoSdkDownloaderDialogImpl;
import com.selradex.sdk.local.GoAddLocalSdkAction;
import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import org.jetbrains.annotations.NotNull;

import javax.swing.*;
import java.awt.*;

/**
 * The GOROOT page: which Go SDK the project uses, chosen among the SDKs the IDE knows or added from
 * a local folder.
 */
public class GoSdkConfigurable implements SearchableConfigurable {
  private final Project myProject;
  private final boolean myDialogMode;
  private GoSdkChooserCombo myCombo;

  public GoSdkConfigurable(@NotNull Project project) {
    this(project, false);
  }

  public GoSdkConfigurable(@NotNull Project project, boolean dialogMode) {
    myProject = project;
    myDialogMode = dialogMode;
  }

  @Override
  public @NotNull String getId() {
    return "go.sdk";
  }

  @Override
  public String getDisplayName() {
    return GoBundle.message("go.settings.sdk.configurable.name");
  }

  @Override
  public JComponent createComponent() {
    myCombo = new GoSdkChooserCombo();
    GoAddLocalSdkAction addLocalSdk = new GoAddLocalSdkAction(() -> StringUtil.notNullize(myProject.getBasePath()), myCombo);
    JButton addButton = new JButton(GoBundle.message("go.settings.sdk.add.action.name"));
    addButton.addActionListener(e -> addLocalSdk.perform());
    GoDownloadSdkAction<GoSdk> downloadSdk = new GoDownloadSdkAction<>(() -> StringUtil.notNullize(myProject.getBasePath()), myCombo,
                                                                      new GoSdkDownloaderDialogImpl(),
                                                                      GoSdkDownloaderDialogImpl.VERSION_COMPARATOR);
    JButton downloadButton = new JButton(GoBundle.message("go.settings.sdk.download.action.name"));
    downloadButton.addActionListener(e -> ActionUtil.performAction(downloadSdk, AnActionEvent.createEvent(
      downloadSdk, SimpleDataContext.getProjectContext(myProject), null, ActionPlaces.UNKNOWN, ActionUiKind.NONE, null)));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    buttons.add(addButton);
    buttons.add(downloadButton);
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JLabel(GoBundle.message("go.settings.sdk.goroot.label")), BorderLayout.WEST);
    panel.add(myCombo, BorderLayout.CENTER);
    panel.add(buttons, BorderLayout.EAST);
    reset();
    JPanel result = new JPanel(new BorderLayout());
    result.add(panel, BorderLayout.NORTH);
    return result;
  }

  @Override
  public boolean isModified() {
    return myCombo != null && !myCombo.getSdk().getHomeUrl().equals(currentSdk().getHomeUrl());
  }

  @Override
  public void apply() {
    if (myCombo == null) return;
    GoSdk sdk = myCombo.getSdk();
    if (sdk != GoSdk.NULL) GoSdkList.getInstance().addSdk(sdk);
    GoSdkService.getInstance(myProject).setSdk(sdk);
  }

  @Override
  public void reset() {
    if (myCombo != null) myCombo.setSdks(GoSdkList.getInstance().getAllGoSdks(), currentSdk());
  }

  public boolean isDialogMode() {
    return myDialogMode;
  }

  private @NotNull GoSdk currentSdk() {
    return GoSdkService.getInstance(myProject).getSdk(null);
  }
}
