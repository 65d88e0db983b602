/*
 * Keeps an application-wide, persisted set of Go SDK home URLs and builds the sorted SDK list that
 * callers read. `addSdk` records URLs under a lock on the URL set, and the platform saves and
 * restores that set through `getState` and `loadState`. `reloadSdks` copies the URLs and turns
 * each into an SDK. Outside unit-test mode it also adds suggested paths and downloading SDKs, then
 * removes duplicates by home path and sorts by version. `getAllGoSdks` returns an empty list until
 * the first reload publishes a result.
 */
package com.selradex.sdk.combobox;

import com.selradex.log.LoggingKt;
import com.selradex.sdk.GoSdk;
import com.selradex.sdk.GoSdkUtil;
import com.selradex.sdk.download.GoDownloadSdkService;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.RoamingType;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.util.containers.CollectionFactory;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.HashingStrategy;
import com.intellij.util.xmlb.XmlSerializerUtil;
import com.intellij.util.xmlb.annotations.Tag;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Service
@State(
  name = "GoSdkList",
  storages = @Storage(value = "go.sdk.xml", roamingType = RoamingType.DISABLED, exportable = true)
)
public final class GoSdkList implements PersistentStateComponent<GoSdkList> {
  private static final Logger LOG = LoggingKt.logger("#go-project-model", GoSdkList.class);
  /**
   * Two SDKs count as equal when their home URLs compare equal as paths, and two nulls are equal
   * through the identity check.
   */
  private static final HashingStrategy<GoSdk> STRATEGY = new HashingStrategy<>() {
    @Override
    public int hashCode(@Nullable GoSdk object) {
      return FileUtil.pathHashCode(object == null ? null : object.getHomeUrl());
    }

    @Override
    public boolean equals(@Nullable GoSdk o1, @Nullable GoSdk o2) {
      return o1 == o2
             || o1 != null && o2 != null && FileUtil.comparePaths(o1.getHomeUrl(), o2.getHomeUrl()) == 0;
    }
  };

  @Tag("sdk-url")
  private final @NotNull Set<String> mySdkUrls = new HashSet<>();
  /**
   * This field is not saved. Only `reloadSdks` replaces it, with a whole new list, and volatile
   * lets readers see that list without taking the lock.
   */
  private transient volatile @NotNull List<GoSdk> myLoadedSdks = Collections.emptyList();

  public static @NotNull GoSdkList getInstance() {
    return ApplicationManager.getApplication().getService(GoSdkList.class);
  }

  public @NotNull List<GoSdk> getAllGoSdks() {
    return myLoadedSdks;
  }

  public void addSdk(@NotNull GoSdk sdk) {
    addSdk(sdk.getHomeUrl());
  }

  public void addSdk(@NotNull String homeUrl) {
    synchronized (mySdkUrls) {
      mySdkUrls.add(homeUrl);
    }
  }

  @Override
  public @NotNull GoSdkList getState() {
    return this;
  }

  @Override
  public void loadState(@NotNull GoSdkList state) {
    // `getState` returns this instance, so `loadState` copies the restored URL set straight into
    // the live component.
    XmlSerializerUtil.copyBean(state, this);
    if (LOG.isDebugEnabled()) {
      Set<String> sdkUrls;
      synchronized (mySdkUrls) {
        // Copying under the lock means the debug log never iterates the set while `addSdk` is
        // changing it.
        sdkUrls = new HashSet<>(mySdkUrls);
      }
      LOG.debug("State loaded: ", LoggingKt.logItems(sdkUrls));
    }
  }

  public void reloadSdks(@Nullable Project project, @NotNull Consumer<List<GoSdk>> consumer) {
    LOG.debug("Reload SDKs requested");
    Set<GoSdk> result = CollectionFactory.createCustomHashingStrategySet(STRATEGY);
    Set<String> sdkUrls;
    synchronized (mySdkUrls) {
      sdkUrls = new HashSet<>(mySdkUrls);
    }
    for (String homeUrl : sdkUrls) {
      // URLs that resolve to `GoSdk.NULL` are left out of the result but stay in the stored set.
      GoSdk sdk = GoSdk.fromUrl(homeUrl, true);
      if (sdk != GoSdk.NULL) {
        result.add(sdk);
      }
    }

    // Suggested SDKs
    if (!ApplicationManager.getApplication().isUnitTestMode()) {
      for (String homePath : GoSdkPathDiscoverer.suggestSdkPaths(project)) {
        if (!mySdkUrls.contains(homePath)) {
          GoSdk sdk = GoSdk.fromHomePath(homePath, true);
          if (sdk != GoSdk.NULL) {
            result.add(sdk);
          }
        }
      }

      // A hash set keeps the first equal element, so a downloading SDK whose home path matches one
      // already added does not replace it.
      result.addAll(GoDownloadSdkService.getInstance().getDownloadingSdks());
    }

    // The comparison is negated, so the list runs in reverse `compareVersions` order: versions
    // 1.21 and 1.20 come out as 1.21 first.
    List<GoSdk> sortedResult =
      ContainerUtil.sorted(result, (o1, o2) ->
        -GoSdkUtil.compareVersions(
        o1 != null ? o1.getVersion() : null,
        o2 != null ? o2.getVersion() : null
      ));
    if (LOG.isDebugEnabled()) LOG.debug("Reloaded SDKs: ", LoggingKt.logItems(sortedResult, false, project));
    // The consumer runs before `myLoadedSdks` is replaced, so a call to `getAllGoSdks` inside the
    // consumer still returns the previous list.
    consumer.accept(sortedResult);
    myLoadedSdks = sortedResult;
  }
}
