/*
 * Holds the project's single Go SDK choice, persisting only its home URL and rebuilding the SDK
 * object lazily from that URL on the first getSdk call after the state is loaded. setSdk is where
 * the in-memory SDK and the persisted URL change together. With notify set, setSdk must run on the
 * event dispatch thread; it bumps the modification count, clears resolve caches, refreshes
 * libraries and publishes module topics. loadState copies persisted fields into the existing state
 * object, so getSdk sees the restored URL.
 */
package com.selradex.sdk;

import com.selradex.GoLibrariesUtil;
import com.selradex.log.LoggingKt;
import com.selradex.project.GoModuleSettings;
import com.selradex.sdk.combobox.GoSdkList;
import com.selradex.sdk.download.GoDownloadSdkService;
import com.selradex.sdk.download.GoDownloadingSdk;
import com.selradex.util.GoUtil;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.RootsChangeRescanningInfo;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.EmptyRunnable;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.RecursionManager;
import com.intellij.openapi.util.SimpleModificationTracker;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.testFramework.TestModeFlags;
import com.intellij.ultimate.PluginVerifier;
import com.intellij.util.concurrency.ThreadingAssertions;
import com.intellij.util.messages.MessageBus;
import com.intellij.util.xmlb.XmlSerializerUtil;
import com.intellij.util.xmlb.annotations.Attribute;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@State(name = "GOROOT", storages = {@Storage("$WORKSPACE_FILE$"), @Storage(value = "$PROJECT_FILE$", deprecated = true)})
@Service(Service.Level.PROJECT)
public final class GoSdkService extends SimpleModificationTracker
  implements PersistentStateComponent<GoSdkService.GoProjectsSdkState>, GoSdkAccessor<GoSdk> {
  private static final Logger LOG = LoggingKt.logger("#go-project-model", GoSdkService.class);

  public static final Key<String> TESTING_SDK_VERSION = Key.create("GO_TESTING_SDK_VERSION");
  public static final Key<GoSdk> CLI_ORIGINAL_SDK = Key.create("go.commandline.original.sdk");

  private final GoProjectsSdkState myState = new GoProjectsSdkState();
  private final @NotNull Project myProject;

  // GoSdk.NULL marks "none or not yet restored" and is checked by identity; volatile so a lazy
  // restore on one thread is seen by others.
  private volatile @NotNull GoSdk mySdk = GoSdk.NULL;

  public GoSdkService(@NotNull Project project) {
    PluginVerifier.verifyUltimatePlugin();
    myProject = project;
  }

  public static GoSdkService getInstance(@NotNull Project project) {
    return project.getService(GoSdkService.class);
  }

  @Override
  public @NotNull GoSdk getSdk(@Nullable Module module) {
    // A disposed module gets no SDK, so callers treat it like a module without Go.
    if (module != null && module.isDisposed()) {
      return GoSdk.NULL;
    }

    String goRootUrl = myState.goRootUrl;
    // Lazy restore runs only while no SDK is held and a URL was persisted. RecursionManager yields
    // null if fromUrl re-enters getSdk for the same URL, leaving the SDK unset for that call.
    // Passing false stores the SDK without firing notifications from inside a getter.
    if (mySdk == GoSdk.NULL && StringUtil.isNotEmpty(goRootUrl)) {
      GoSdk sdk = RecursionManager.doPreventingRecursion(goRootUrl, false, () -> GoSdk.fromUrl(goRootUrl));
      if (sdk != null) {
        setSdk(sdk, false);
      }
    }

    // Tests can force a version through TESTING_SDK_VERSION; the returned SDK keeps the current
    // home URL and is never stored.
    if (ApplicationManager.getApplication().isUnitTestMode()) {
      String testVersion = TestModeFlags.get(TESTING_SDK_VERSION);
      if (testVersion != null) {
        return new GoSdkImpl(mySdk.getHomeUrl(), testVersion, null);
      }
    }

    return mySdk;
  }

  @Deprecated(forRemoval = true)
  public void setSdkHomePath(@Nullable String path) {
    setSdk(GoSdk.fromHomePath(path));
  }

  @Override
  public void setSdk(@NotNull GoSdk sdk) {
    setSdk(sdk, true);
  }

  public void setSdk(@NotNull GoSdk sdk, boolean notify) {
    // An equal SDK is a no-op, so repeated calls cause no cache clearing or events.
    if (!Comparing.equal(mySdk, sdk)) {
      LOG.debug("Change Go SDK: ", mySdk, " -> ", sdk);

      // Both flags are captured before mySdk is replaced, so the old-versus-new emptiness
      // transition can be checked later.
      boolean isNewSdkEmpty = sdk == GoSdk.NULL;
      boolean wasSdkEmpty = mySdk == GoSdk.NULL;

      mySdk = sdk;
      myState.goRootUrl = sdk.getHomeUrl();

      // The download request is made even when notify is false.
      if (sdk instanceof GoDownloadingSdk) {
        LOG.debug("Change Go SDK: request download ", sdk);
        GoDownloadSdkService.getInstance().downloadSdk(myProject, (GoDownloadingSdk)sdk);
      }

      // The NULL sentinel is never added to the shared SDK list.
      if (!isNewSdkEmpty) {
        GoSdkList.getInstance().addSdk(sdk);
      }
      if (notify && !myProject.isDisposed()) {
        LOG.debug("Change Go SDK: notify: start");

        // Notification runs synchronous message-bus publishers and root changes, so it is asserted
        // to run on the event dispatch thread.
        ThreadingAssertions.assertEventDispatchThread();

        // Bumped before caches and libraries are refreshed, so anything keyed on this tracker
        // recomputes against the new SDK.
        incModificationCount();

        GoUtil.cleanResolveCache(myProject);
        GoLibrariesUtil.updateLibraries(myProject, RootsChangeRescanningInfo.RESCAN_DEPENDENCIES_IF_NEEDED, EmptyRunnable.getInstance(), null);

        MessageBus bus = myProject.getMessageBus();
        Module[] modules = ModuleManager.getInstance(myProject).getModules();
        for (Module module : modules) {
          // Modules whose build target version is "default" have an effective version that follows
          // the SDK, so only they get BUILD_TARGET_TOPIC.
          if ("default".equals(GoModuleSettings.getInstance(module).getBuildTargetSettings().goVersion)) {
            LOG.debug("Change Go SDK: BUILD_TARGET_TOPIC changed (", module, "): start");
            bus.syncPublisher(GoModuleSettings.BUILD_TARGET_TOPIC).changed(module, true);
            LOG.debug("Change Go SDK: BUILD_TARGET_TOPIC changed (", module, "): done");
          }

          if (modules.length == 1) {
            // Example: with one module, NULL to an SDK fires GO_SUPPORT_TOPIC; switching between
            // two real SDKs does not.
            if (wasSdkEmpty || isNewSdkEmpty) {
              // note: notify SDK change only when there is only single module in project
              LOG.debug("Change Go SDK: GO_SUPPORT_TOPIC changed (", module, "): start");
              bus.syncPublisher(GoModuleSettings.GO_SUPPORT_TOPIC).changed(module, true);
              LOG.debug("Change Go SDK: GO_SUPPORT_TOPIC changed (", module, "): done");
            }
          }
        }

        LOG.debug("Change Go SDK: notify: done");
      }
    }
    else {
      LOG.debug("Change Go SDK: skipped, SDK is the same: ", sdk);
    }
  }

  @Contract("null -> false")
  public boolean isGoModule(@Nullable Module module) {
    // Needs a live module, an SDK with a non-empty home URL and Go support enabled in its
    // settings; getSdk may trigger the lazy restore.
    return module != null && !module.isDisposed() && !getSdk(module).getHomeUrl().isEmpty() && GoModuleSettings.getInstance(module).isGoSupportEnabled();
  }

  @Override
  public @NotNull GoProjectsSdkState getState() {
    return myState;
  }

  @Override
  public void loadState(@NotNull GoProjectsSdkState state) {
    // Copying into the existing bean keeps getState returning the same instance that getSdk reads.
    XmlSerializerUtil.copyBean(state, myState);
  }

  // Serialized with the URL as the "url" attribute.
  static class GoProjectsSdkState {
    @Attribute("url")
    private volatile @Nullable String goRootUrl;
  }
}
