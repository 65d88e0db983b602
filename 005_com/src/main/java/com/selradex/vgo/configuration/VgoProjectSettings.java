/*
 * Project-level settings for Go modules integration, persisted in the workspace file: the
 * integration flag, auto vendoring mode, a map of environment variables and a nullable
 * dependency-download flag. The setters for the first three do nothing when the value is
 * unchanged. Otherwise they pass the field write and a publish on VGO_INTEGRATION_TOPIC as two
 * callbacks to GoLibrariesUtil.updateLibraries, asking it to rescan dependencies if needed. The
 * download flag is written directly, with no library update or notification. A single state bean
 * is both what gets saved and what the getters read.
 */
package com.selradex.vgo.configuration;

import com.selradex.GoLibrariesUtil;
import com.selradex.log.LoggingKt;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.components.StoragePathMacros;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.RootsChangeRescanningInfo;
import com.intellij.openapi.util.io.OSAgnosticPathUtil;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.messages.Topic;
import com.intellij.util.xmlb.XmlSerializerUtil;
import com.intellij.util.xmlb.annotations.Tag;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Service(Service.Level.PROJECT)
@State(name = "VgoProject", storages = @Storage(value = StoragePathMacros.WORKSPACE_FILE))
public final class VgoProjectSettings implements PersistentStateComponent<VgoProjectSettings.VgoProjectSettingsState> {
  private static final Logger LOG = LoggingKt.logger("#go-project-model", VgoProjectSettings.class);

  /**
   * The same instance is returned by getState and filled in by loadState, so it is never replaced.
   */
  private final VgoProjectSettingsState myState = new VgoProjectSettingsState();
  private final Project myProject;

  public static final Topic<IntegrationListener> VGO_INTEGRATION_TOPIC = Topic.create("vgo integration toggled", IntegrationListener.class);

  public VgoProjectSettings(@NotNull Project project) {
    myProject = project;
  }

  public static @NotNull VgoProjectSettings getInstance(@NotNull Project project) {
    return project.getService(VgoProjectSettings.class);
  }

  public void setIntegrationEnabled(boolean value) {
    // An unchanged value skips the library update and the topic message entirely.
    if (myState.integrationEnabled != value) {
      LOG.debug("Go modules integration: switch to: ", value);
      GoLibrariesUtil.updateLibraries(
        myProject,
        RootsChangeRescanningInfo.RESCAN_DEPENDENCIES_IF_NEEDED,
        () -> {
          LOG.debug("Switching Go modules integration to: ", value);
          // The field changes inside the first callback given to updateLibraries, not in this
          // method itself.
          myState.integrationEnabled = value;
        },
        () -> {
          LOG.debug("Go modules integration: VGO_INTEGRATION_TOPIC change: start");
          // syncPublisher calls every subscriber's changed() synchronously on the current thread.
          myProject.getMessageBus().syncPublisher(VGO_INTEGRATION_TOPIC).changed();
          LOG.debug("Go modules integration: VGO_INTEGRATION_TOPIC change: done");
        }
      );
    } else {
      LOG.debug("Go modules integration: skipping: already set to: ", value);
    }
  }

  public boolean isIntegrationEnabled() {
    return myState.integrationEnabled;
  }

  public void setAutoVendoringMode(boolean value) {
    if (myState.autoVendoringMode != value) {
      LOG.debug("Auto vendoring mode: switch to: ", value);
      GoLibrariesUtil.updateLibraries(
        myProject,
        RootsChangeRescanningInfo.RESCAN_DEPENDENCIES_IF_NEEDED,
        () -> {
          LOG.debug("Switching auto vendoring mode to: ", value);
          myState.autoVendoringMode = value;
        }, () -> {
          LOG.debug("Auto vendoring mode: VGO_INTEGRATION_TOPIC change: start");
          myProject.getMessageBus().syncPublisher(VGO_INTEGRATION_TOPIC).changed();
          LOG.debug("Auto vendoring mode: VGO_INTEGRATION_TOPIC change: done");
        }
      );
    } else {
      LOG.debug("Auto vendoring mode: skipping: already set to: ", value);
    }
  }

  public boolean isAutoVendoringMode() {
    return myState.autoVendoringMode;
  }

  public void setEnvironment(@NotNull Map<String, String> environment) {
    // Map.equals compares entries, so a different map object holding the same pairs counts as no
    // change.
    if (!environment.equals(myState.environment)) {
      LOG.debug("Set environment variables");
      // The copy is taken before the callback runs, so later edits to the caller's map cannot
      // reach the stored state.
      Map<String, String> environmentCopy = new HashMap<>(environment);
      GoLibrariesUtil.updateLibraries(
        myProject,
        RootsChangeRescanningInfo.RESCAN_DEPENDENCIES_IF_NEEDED,
        () -> {
          LOG.debug("Setting environment variables to: ", environmentCopy);
          myState.environment = environmentCopy;
        },
        () -> {
          LOG.debug("Set environment variables: VGO_INTEGRATION_TOPIC change: start");
          myProject.getMessageBus().syncPublisher(VGO_INTEGRATION_TOPIC).changed();
          LOG.debug("Set environment variables: VGO_INTEGRATION_TOPIC change: done");
        }
      );
    } else {
      LOG.debug("Set environment variables: skipping: already set");
    }
  }

  public @NotNull Map<String, String> getRawEnvironment() {
    // A read-only view, so callers cannot edit the stored map behind the setter's change check.
    return ContainerUtil.unmodifiableOrEmptyMap(myState.environment);
  }

  public @NotNull Map<String, String> getEnvironment() {
    // A mutable copy of the stored variables in which GOMODCACHE is replaced by its home-expanded
    // form. For example, a stored "~/gomod" becomes that directory under the user's home. When
    // GOMODCACHE is unset, the copy is left as stored.
    Map<String, String> environment = new HashMap<>(myState.environment);
    Optional.ofNullable(getGoModCache()).ifPresent(value -> environment.put(VgoEnvironmentVariable.GOMODCACHE.getName(), value));
    return environment;
  }

  public @Nullable String getGoModCache() {
    Map<String, String> environment = getRawEnvironment();
    String value = environment.get(VgoEnvironmentVariable.GOMODCACHE.getName());
    // An unset GOMODCACHE gives null rather than an empty path.
    return value != null ? OSAgnosticPathUtil.expandUserHome(value) : null;
  }

  public @Nullable Boolean isAutomaticDependenciesDownloadEnabled() {
    // A nullable Boolean whose default is null, kept distinct from true and false.
    return myState.automaticDependenciesDownloadEnabled;
  }

  public void setAutomaticDependenciesDownloadEnabled(@Nullable Boolean value) {
    LOG.debug("Setting automatic dependencies download to: ", value);
    // Unlike the other setters, this one has no change check, no library update and no topic
    // publish.
    myState.automaticDependenciesDownloadEnabled = value;
  }

  @Override
  public @Nullable VgoProjectSettingsState getState() {
    return myState;
  }

  @Override
  public void loadState(@NotNull VgoProjectSettingsState state) {
    // copyBean writes the loaded values into the existing myState instead of swapping the object.
    XmlSerializerUtil.copyBean(state, myState);
    LOG.debug("State loaded: ", state);
  }

  public static class VgoProjectSettingsState {
    @Tag("integration-enabled")
    public boolean integrationEnabled = true;

    @Tag("auto-vendoring-mode")
    public boolean autoVendoringMode = true;

    @Tag("environment")
    public Map<String, String> environment = new HashMap<>();

    @Tag("automatic-dependencies-download-enabled")
    public Boolean automaticDependenciesDownloadEnabled = null;

    @Override
    public String toString() {
      return "VgoProjectSettingsState{" +
             "automaticDependenciesDownloadEnabled=" + automaticDependenciesDownloadEnabled +
             ", integrationEnabled=" + integrationEnabled +
             ", autoVendoringMode=" + autoVendoringMode +
             ", environment=" + environment +
             '}';
    }
  }

  /**
   * changed() carries no arguments, so subscribers must read the new values back from
   * VgoProjectSettings.
   */
  public interface IntegrationListener {
    void changed();
  }
}
