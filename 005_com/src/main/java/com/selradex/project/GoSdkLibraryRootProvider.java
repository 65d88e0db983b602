/*
 * Offers each module's Go SDK to the IDE as an extra project library, and its SDK root as a
 * file-system root to watch. Both methods walk every module, ask GoSdkService for its SDK, and
 * keep only SDKs that are valid and not vetoed by any GoBasedSdkVetoer extension. Results go into
 * HashSets, so modules sharing an SDK contribute one entry. GoSdkLibrary snapshots the SDK's
 * roots, version and home URL when built, excludes entries named "testdata", and supplies a
 * display name and icon.
 */
package com.selradex.project;

import com.selradex.GoIcons;
import com.selradex.log.DebugLoggable;
import com.selradex.log.LoggingKt;
import com.selradex.sdk.GoBasedSdkVetoer;
import com.selradex.sdk.GoSdk;
import com.selradex.sdk.GoSdkService;
import com.intellij.navigation.ItemPresentation;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.AdditionalLibraryRootsProvider;
import com.intellij.openapi.roots.SyntheticLibrary;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoSdkLibraryRootProvider extends AdditionalLibraryRootsProvider {
  private static final Logger LOG = LoggingKt.logger("#go-indexing", GoSdkLibraryRootProvider.class);

  @Override
  public @NotNull Collection<SyntheticLibrary> getAdditionalProjectLibraries(@NotNull Project project) {
    // GoSdkLibrary equality rests on roots and version, so ten modules on the same SDK produce a
    // single library here.
    Collection<SyntheticLibrary> result = new HashSet<>();
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      GoSdk sdk = GoSdkService.getInstance(project).getSdk(module);
      boolean vetoThisSdk = GoBasedSdkVetoer.isSdkVetoedByAnyEP(sdk, module);
      if (sdk.isValid() && !vetoThisSdk) {
        result.add(new GoSdkLibrary(sdk));
      }
    }
    if (LOG.isDebugEnabled()) {
      LOG.debug("Project libraries: ", LoggingKt.logItems(result, true, project));
    }
    return result;
  }

  @Override
  public @NotNull Collection<VirtualFile> getRootsToWatch(@NotNull Project project) {
    // In unit-test mode no roots are watched at all, so an empty set is returned before any module
    // is inspected.
    if (ApplicationManager.getApplication().isUnitTestMode()) {
      LOG.debug("Roots to watch: skipping: unit-test mode");
      return Collections.emptySet();
    }

    Collection<VirtualFile> result = new HashSet<>();
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      GoSdk sdk = GoSdkService.getInstance(project).getSdk(module);
      boolean vetoThisSdk = GoBasedSdkVetoer.isSdkVetoedByAnyEP(sdk, module);
      if (sdk.isValid() && !vetoThisSdk) {
        // An SDK with no root adds nothing, though it can still appear as a library above.
        ContainerUtil.addIfNotNull(result, sdk.getSdkRoot());
      }
    }
    if (LOG.isDebugEnabled()) {
      LOG.debug("Roots to watch: ", LoggingKt.logItems(result, true, project));
    }
    return result;
  }

  private static final class GoSdkLibrary extends SyntheticLibrary implements ItemPresentation, DebugLoggable {
    private final @NotNull Collection<VirtualFile> myRoots;
    private final @NotNull String myVersion;
    private final @NotNull String myHomeUrl;

    private GoSdkLibrary(@NotNull GoSdk sdk) {
      // The comparison id is "GoSdkLib::" followed by the home URL; toString also returns it.
      super("GoSdkLib::" + sdk.getHomeUrl(),
            (isDir, fileName, isRoot, isStrictRootChild, hasParents) -> "testdata".contentEquals(fileName));
      myRoots = sdk.getRootsToAttach();
      // A null version becomes an empty string, giving the text "Go SDK " and keeping equals and
      // hashCode free of nulls.
      myVersion = StringUtil.notNullize(sdk.getVersion());
      myHomeUrl = sdk.getHomeUrl();
    }

    @Override
    public @NotNull Collection<VirtualFile> getSourceRoots() {
      return myRoots;
    }

    @Override
    public @NotNull String getPresentableText() {
      return "Go SDK " + myVersion;
    }

    @Override
    public @NotNull Icon getIcon(boolean open) {
      return GoIcons.ICON;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      GoSdkLibrary that = (GoSdkLibrary)o;
      // The home URL is not compared, so two SDKs at different homes with equal roots and version
      // count as the same library.
      if (!myRoots.equals(that.myRoots)) return false;
      return myVersion.equals(that.myVersion);
    }

    @Override
    public int hashCode() {
      // Combines the same two fields as equals, keeping equal libraries in the same hash bucket.
      int result = myRoots.hashCode();
      result = 31 * result + myVersion.hashCode();
      return result;
    }

    @Override
    public String toString() {
      return getComparisonId();
    }

    @Override
    public @NotNull String debugString(@Nullable Project project) {
      // Without a project, it falls back to the comparison id; with one, the home URL is formatted
      // by logPath for that project.
      if (project == null) {
        return toString();
      }
      return "GoSdkLib::" + LoggingKt.logPath(myHomeUrl, project);
    }
  }
}
