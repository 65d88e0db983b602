/*
 * Keeps each module's Go settings, which are a Go-support flag and the build target settings, as
 * persisted XML state, and derives a cached GoTargetSystem from them. Changes go out on two
 * project-level message bus topics. The instance also listens to the build-target topic, so every
 * publish, including its own from setBuildTargetSettings, bumps the settings' modification count
 * and drops the cached target system. Unless the publish is a batch update, it also clears the
 * project's resolve caches. getTargetSystem rebuilds the cache lazily, turning "default" values
 * into host-system or SDK values.
 */
package com.selradex.project;

import com.selradex.configuration.GoModuleSettingsConfigurable;
import com.selradex.log.LoggingKt;
import com.selradex.sdk.GoSdk;
import com.selradex.sdk.GoSdkService;
import com.selradex.util.GoTargetSystem;
import com.selradex.util.GoUtil;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;
import com.intellij.util.ThreeState;
import com.intellij.util.concurrency.ThreadingAssertions;
import com.intellij.util.messages.MessageBusConnection;
import com.intellij.util.messages.Topic;
import com.intellij.util.xmlb.XmlSerializerUtil;
import com.intellij.util.xmlb.annotations.Attribute;
import com.intellij.util.xmlb.annotations.Property;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@State(name = "Go")
public final class GoModuleSettings implements PersistentStateComponent<GoModuleSettings.GoModuleSettingsState>, Disposable {
  private static final Logger LOG = LoggingKt.logger("#go-project-model", GoModuleSettings.class);

  @Topic.ProjectLevel
  public static final Topic<BuildTargetListener> BUILD_TARGET_TOPIC = new Topic<>(BuildTargetListener.class, Topic.BroadcastDirection.NONE);
  @Topic.ProjectLevel
  public static final Topic<GoSupportListener> GO_SUPPORT_TOPIC = new Topic<>(GoSupportListener.class, Topic.BroadcastDirection.NONE);

  @NotNull private final GoModuleSettingsState myState;
  @NotNull private final Module myModule;
  /**
   * Read and written without a lock, and null means "recompute". Two threads asking at once may
   * both build a value, and the last write stays.
   */
  @Nullable private volatile GoTargetSystem myCachedTargetSystem;

  public GoModuleSettings(@NotNull Module module) {
    myState = new GoModuleSettingsState();
    myModule = module;

    // The connection is tied to this Disposable, so the subscription ends when the service is
    // disposed.
    MessageBusConnection connection = myModule.getProject().getMessageBus().connect(this);
    // The module argument is ignored. A build-target change published for any module of the
    // project also resets this module's cache.
    connection.subscribe(BUILD_TARGET_TOPIC, (m, batchUpdate) -> {
      LOG.debug("On BUILD_TARGET_TOPIC: start");
      
      myState.buildTargetSettings.incModificationCount();
      myCachedTargetSystem = null;
      // Batch updates skip the resolve-cache clean and only invalidate the cached values.
      if (!batchUpdate) {
        cleanResolveCaches();
      }
      
      LOG.debug("On BUILD_TARGET_TOPIC: done");
    });
  }

  public static GoModuleSettings getInstance(@NotNull Module module) {
    return module.getService(GoModuleSettings.class);
  }

  public boolean isGoSupportEnabled() {
    return myState.enabled;
  }

  public void setGoSupportEnabled(boolean goSupportEnabled) {
    // Only a real change is stored and published. Passing the current value only logs.
    if (goSupportEnabled != myState.enabled) {
      LOG.debug("Go support enabled changed to: ", goSupportEnabled);
      myState.enabled = goSupportEnabled;

      LOG.debug("Notifying go support changed: start");
      // The publish is synchronous and uses batchUpdate false.
      myModule.getProject().getMessageBus().syncPublisher(GO_SUPPORT_TOPIC).changed(myModule, false);
      LOG.debug("Notifying go support changed: done");
    }
    else {
      LOG.debug("Go support enabled not changed: ", goSupportEnabled);
    }
  }

  @NotNull
  public GoBuildTargetSettings getBuildTargetSettings() {
    return myState.buildTargetSettings;
  }

  @NotNull
  public GoTargetSystem getTargetSystem() {
    GoTargetSystem result = myCachedTargetSystem;
    if (result != null) return result;

    GoBuildTargetSettings settings = myState.buildTargetSettings;
    String os = realValue(settings.os, GoUtil.systemOS());
    String arch = realValue(settings.arch, GoUtil.systemArch());
    // An UNSURE cgo is taken from the host default for the already resolved os and arch. So with
    // os "default" on a Linux host, cgo is computed for Linux.
    ThreeState cgo = settings.cgo == ThreeState.UNSURE ? GoUtil.systemCgo(os, arch) : settings.cgo;
    GoSdk sdk = GoSdkService.getInstance(myModule.getProject()).getSdk(myModule);
    String[] customFlags = settings.customFlags;
    String[] experiments = settings.experiments;
    // "Any" means no compiler constraint and becomes null in the target system.
    String compiler = "Any".equals(settings.compiler) ? null : settings.compiler;
    // A goVersion of "default" takes the SDK's version, which realValue passes through even when
    // it is null.
    result = new GoTargetSystem(os, arch, realValue(settings.goVersion, sdk.getVersion()), compiler, cgo, customFlags, experiments);

    myCachedTargetSystem = result;
    return result;
  }
  
  /**
   * Returns the default only for the literal "default": realValue("default", "amd64") gives
   * "amd64", and realValue("arm64", "amd64") gives "arm64". A non-null default guarantees a
   * non-null result.
   */
  @Contract("_,!null->!null")
  private static String realValue(@NotNull String value, @Nullable String defaultValue) {
    return "default".equals(value) ? defaultValue : value;
  }

  public void setBuildTargetSettings(@NotNull GoBuildTargetSettings buildTargetSettings) {
    if (!buildTargetSettings.equals(myState.buildTargetSettings)) {
      LOG.debug("Build target settings changed");
      // Copies the fields into the existing object, so the instance returned by
      // getBuildTargetSettings stays the live one.
      XmlSerializerUtil.copyBean(buildTargetSettings, myState.buildTargetSettings);

      // When the module is disposed the new values are still copied, but no event fires, so the
      // cached target system is not cleared.
      if (!myModule.isDisposed()) {
        LOG.debug("Notifying build target settings changed: start");
        myModule.getProject().getMessageBus().syncPublisher(BUILD_TARGET_TOPIC).changed(myModule, false);
        LOG.debug("Notifying build target settings changed: done");

      }
    }
    else {
      LOG.debug("Build target settings not changed");
    }
  }

  /**
   * Does nothing but log once the project is disposed.
   */
  private void cleanResolveCaches() {
    LOG.debug("Clean resolve caches: start");

    Project project = myModule.getProject();
    if (!project.isDisposed()) {
      GoUtil.cleanResolveCache(project);
      LOG.debug("Clean resolve caches: done");
    }
    else {
      LOG.debug("Clean resolve caches: skipped: project is disposed");
    }
  }

  /**
   * Returns the live state object that the serializer reads, not a copy.
   */
  @NotNull
  @Override
  public GoModuleSettingsState getState() {
    return myState;
  }

  @Override
  public void loadState(@NotNull GoModuleSettingsState state) {
    // Copies into the final state object instead of replacing it. The cached target system is left
    // as it is.
    XmlSerializerUtil.copyBean(state, myState);
    LOG.debug("State loaded: ", state);
  }

  @Override
  public void dispose() {

  }

  public static void showModulesConfigurable(@NotNull Module module) {
    // Must run on the event dispatch thread, because it opens a settings dialog.
    ThreadingAssertions.assertEventDispatchThread();
    if (!module.isDisposed()) {
      ShowSettingsUtil.getInstance().editConfigurable(module.getProject(), new GoModuleSettingsConfigurable(module, true));
    }
  }

  /**
   * Serialized as "enabled" in an attribute, with the build target settings' own fields written
   * inline, without a wrapper tag.
   */
  static class GoModuleSettingsState {
    @Attribute private boolean enabled;
    @Property(surroundWithTag = false) @NotNull
    private final GoBuildTargetSettings buildTargetSettings = new GoBuildTargetSettings();

    @Override
    public String toString() {
      return "GoModuleSettingsState{" +
             "enabled=" + enabled +
             ", buildTargetSettings=" + buildTargetSettings +
             '}';
    }
  }

  /**
   * The settings' own subscriber skips the resolve-cache clean when batchUpdate is true. Both
   * publishers in this class pass false.
   */
  public interface BuildTargetListener {
    void changed(@NotNull Module module, boolean batchUpdate);
  }

  public interface GoSupportListener {
    void changed(@NotNull Module module, boolean batchUpdate);
  }
}
