package com.selradex.configuration;

import com.intellij.ide.util.PropertiesComponent;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurableProvider;
import com.intellij.openapi.options.SearchableConfigurable;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.options.UnnamedConfigurable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ui.CollectionListModel;
import com.intellij.ui.ToolbarDecorator;
import com.intellij.ui.components.JBList;
import com.selradex.i18n.GoBundle;
import com.selradex.project.GoApplicationLibrariesService;
import com.selradex.project.GoLibrariesService;
import com.selradex.project.GoProjectLibrariesService;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

import javax.swing.*;
import java.util.ArrayList;
import java.util.List;

/**
 * The GOPATH page: the global GOPATH folders (of every project) and the project's own, each in a
 * group that remembers whether it is expanded.
 */
public class GoLibrariesConfigurableProvider extends ConfigurableProvider {
  @NonNls private static final String EXPANDED_KEY_PREFIX = "go.libraries.configurable.expanded.";

  private final Project myProject;

  public GoLibrariesConfigurableProvider(@NotNull Project project) {
    myProject = project;
  }

  @Override
  public Configurable createConfigurable() {
    return new GoLibrariesConfigurable(myProject);
  }

  public static void showModulesConfigurable(@NotNull Project project) {
    ShowSettingsUtil.getInstance().showSettingsDialog(project, GoBundle.message("go.settings.gopath.configurable.name"));
  }

  /** The first group is open unless the user closed it; the others are closed unless opened. */
  public static boolean isConfigurableExpanded(int index, @NotNull Configurable configurable, @NotNull Project project) {
    return PropertiesComponent.getInstance(project).getBoolean(getConfigurableExpandedPropertyKey(configurable), index == 0);
  }

  public static @NotNull String getConfigurableExpandedPropertyKey(@NotNull Configurable configurable) {
    return EXPANDED_KEY_PREFIX + configurable.getDisplayName().replace(' ', '.');
  }

  private static final class GoLibrariesConfigurable implements SearchableConfigurable {
    private final Project myProject;
    private final List<GoLibrariesListConfigurable> myConfigurables = new ArrayList<>();

    private GoLibrariesConfigurable(@NotNull Project project) {
      myProject = project;
      myConfigurables.add(new GoLibrariesListConfigurable(GoBundle.message("go.settings.gopath.global.title"),
                                                          GoApplicationLibrariesService.getInstance(), project));
      myConfigurables.add(new GoLibrariesListConfigurable(GoBundle.message("go.settings.gopath.project.title"),
                                                          GoProjectLibrariesService.getInstance(project), project));
    }

    @Override
    public @NotNull String getId() {
      return "go.libraries";
    }

    @Override
    public String getDisplayName() {
      return GoBundle.message("go.settings.gopath.configurable.name");
    }

    @Override
    public JComponent createComponent() {
      return new GoLibrariesConfigurableContent(myProject, new ArrayList<UnnamedConfigurable>(myConfigurables)).panel;
    }

    @Override
    public boolean isModified() {
      return myConfigurables.stream().anyMatch(GoLibrariesListConfigurable::isModified);
    }

    @Override
    public void apply() {
      for (GoLibrariesListConfigurable configurable : myConfigurables) configurable.apply();
    }

    @Override
    public void reset() {
      for (GoLibrariesListConfigurable configurable : myConfigurables) configurable.reset();
    }
  }

  /** One group: the folders of one libraries service, with add and remove buttons. */
  private static final class GoLibrariesListConfigurable implements Configurable {
    private final String myDisplayName;
    private final GoLibrariesService<?> myService;
    private final Project myProject;
    private final CollectionListModel<String> myListModel = new CollectionListModel<>();
    private GoLibrariesConfigurableUi myUi;

    private GoLibrariesListConfigurable(@NotNull String displayName, @NotNull GoLibrariesService<?> service, @NotNull Project project) {
      myDisplayName = displayName;
      myService = service;
      myProject = project;
    }

    @Override
    public String getDisplayName() {
      return myDisplayName;
    }

    @Override
    public JComponent createComponent() {
      JBList<String> list = new JBList<>(myListModel);
      ToolbarDecorator decorator = ToolbarDecorator.createDecorator(list).setAddAction(button -> {
        VirtualFile folder = FileChooser.chooseFile(FileChooserDescriptorFactory.createSingleFolderDescriptor(), myProject, null);
        if (folder != null && !myListModel.getItems().contains(folder.getPath())) myListModel.add(folder.getPath());
      }).setRemoveAction(button -> {
        for (String path : list.getSelectedValuesList()) myListModel.remove(path);
      });
      myUi = new GoLibrariesConfigurableUi(decorator, myService);
      reset();
      return myUi.panel;
    }

    @Override
    public boolean isModified() {
      if (myUi == null) return false;
      if (!paths().equals(myListModel.getItems())) return true;
      return myService instanceof GoProjectLibrariesService projectService &&
             (projectService.isUseGoPathFromSystemEnvironment() != myUi.useEnvGoPathCheckBox.isSelected() ||
              projectService.isIndexEntireGopath() != myUi.indexEntireGoPathCheckBox.isSelected());
    }

    @Override
    public void apply() {
      if (myUi == null) return;
      List<String> urls = new ArrayList<>();
      for (String path : myListModel.getItems()) urls.add(VfsUtilCore.pathToUrl(path));
      myService.setLibraryRootUrls(urls);
      if (myService instanceof GoProjectLibrariesService projectService) {
        projectService.setUseGoPathFromSystemEnvironment(myUi.useEnvGoPathCheckBox.isSelected());
        projectService.setIndexEntireGopath(myUi.indexEntireGoPathCheckBox.isSelected());
      }
    }

    @Override
    public void reset() {
      myListModel.replaceAll(paths());
      if (myUi != null && myService instanceof GoProjectLibrariesService projectService) {
        myUi.useEnvGoPathCheckBox.setSelected(projectService.isUseGoPathFromSystemEnvironment());
        myUi.indexEntireGoPathCheckBox.setSelected(projectService.isIndexEntireGopath());
      }
    }

    private @NotNull List<String> paths() {
      List<String> result = new ArrayList<>();
      for (String url : myService.getLibraryRootUrls()) result.add(VfsUtilCore.urlToPath(url));
      return result;
    }
  }
}
