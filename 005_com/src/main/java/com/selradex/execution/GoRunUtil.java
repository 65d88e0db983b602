package com.selradex.execution;

import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Platform;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.execution.target.TargetPlatform;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiFile;
import com.intellij.ui.TextFieldWithHistoryWithBrowseButton;
import com.intellij.util.execution.ParametersListUtil;
import com.intellij.xdebugger.XDebugProcess;
import com.intellij.xdebugger.XDebugProcessStarter;
import com.intellij.xdebugger.XDebugSession;
import com.selradex.GoOsManager;
import com.selradex.dlv.DlvDebugProcess;
import com.selradex.dlv.DlvDisconnectOption;
import com.selradex.dlv.DlvRemoteVmConnection;
import com.selradex.psi.GoFile;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;

import java.io.File;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Helpers of Go runs: target platform names, go tool flags, Delve lookup, notifications.
 */
public final class GoRunUtil {
  /** The Go environment variables a run prints before its output. */
  @NonNls private static final List<String> GO_ENV_VARIABLES = List.of("GOROOT", "GOPATH", "GOPROXY", "GOFLAGS", "GOOS", "GOARCH");

  private GoRunUtil() {
  }

  private static final Pattern MAIN_FUNCTION = Pattern.compile("(?m)^func\\s+main\\s*\\(\\s*\\)");

  /**
   * Whether the file is the main file of a program: package main with a func main. The declaration is looked up in the
   * file's text, since the Go front end's trees hold no declarations.
   */
  public static boolean isMainGoFile(@Nullable PsiFile file) {
    if (!(file instanceof GoFile goFile) || !"main".equals(goFile.getPackageName())) return false;
    return MAIN_FUNCTION.matcher(goFile.getText()).find();
  }

  /** GOOS names of the platforms; null for an unknown one. */
  public static @Nullable String getTargetPlatform(@Nullable TargetEnvironmentRequest request) {
    if (request == null) return getLocalTargetPlatform();
    TargetPlatform platform = request.getTargetPlatform();
    return platform.getPlatform() == Platform.WINDOWS ? "windows" : request instanceof com.intellij.execution.target.local.LocalTargetEnvironmentRequest
                                                                    ? getLocalTargetPlatform() : "linux";
  }

  public static @NotNull String getLocalTargetPlatform() {
    return GoOsManager.isWindows() ? "windows" : GoOsManager.isMac() ? "darwin" : "linux";
  }

  /** GOARCH name of the target's architecture; null when unknown. */
  public static @Nullable String getTargetArch(@Nullable TargetEnvironmentRequest request) {
    String arch = request != null ? request.getTargetPlatform().getArch() : System.getProperty("os.arch");
    if (arch == null) return null;
    return switch (arch.toLowerCase(Locale.ROOT)) {
      case "amd64", "x86_64" -> "amd64";
      case "aarch64", "arm64" -> "arm64";
      case "x86", "i386", "i686" -> "386";
      default -> null;
    };
  }

  /** The GOOS the configuration's own environment sets, if any. */
  public static @Nullable String getRunConfigurationGOOS(@NotNull GoRunConfigurationBase<?> configuration) {
    return StringUtil.nullize(configuration.getCustomEnvironment().get("GOOS"));
  }

  public static boolean hasTagsParameter(@NotNull List<String> params) {
    return findParam(params, param -> param.equals("-tags") || param.startsWith("-tags=")) != null;
  }

  public static @Nullable String findParam(@NotNull String params, @NotNull Predicate<String> predicate) {
    return findParam(ParametersListUtil.parse(params, false, true), predicate);
  }

  public static @Nullable String findParam(@NotNull List<String> params, @NotNull Predicate<String> predicate) {
    for (String param : params) {
      if (predicate.test(param)) return param;
    }
    return null;
  }

  /** The parameters without -i (install dependencies), which a rebuild of every package makes useless. */
  public static @NotNull String filterOutInstallParameter(@NotNull List<String> params) {
    return ParametersListUtil.join(params.stream().filter(p -> !p.equals("-i")).toList());
  }

  /** The Delve binary: the one the dlv.path system property names, else the one bundled for the target. */
  public static @NotNull File dlv(@Nullable TargetEnvironmentRequest request) {
    String customPath = System.getProperty("dlv.path");
    return StringUtil.isNotEmpty(customPath) ? new File(customPath) : getBundledDlv(request);
  }

  public static @NotNull File getBundledDlv(@Nullable TargetEnvironmentRequest request) {
    String platform = StringUtil.notNullize(getTargetPlatform(request), getLocalTargetPlatform());
    String arch = StringUtil.notNullize(getTargetArch(request), "amd64");
    String name = "windows".equals(platform) ? "dlv.exe" : "dlv";
    String home = System.getProperty("idea.home.path", System.getProperty("user.dir"));
    return new File(home, "lib/dlv/" + platform + "-" + arch + "/" + name);
  }

  public static @NotNull InetAddress resolveLocalAddress(boolean preferIpv6) throws UnknownHostException {
    for (InetAddress address : InetAddress.getAllByName("localhost")) {
      if (preferIpv6 ? address instanceof Inet6Address : address instanceof Inet4Address) return address;
    }
    return InetAddress.getLoopbackAddress();
  }

  /** Starts a debug session that connects to the Delve server at the socket. */
  public static @NotNull XDebugProcessStarter createDelveXDebugStarter(@Nullable InetSocketAddress socket,
                                                                       @Nullable ExecutionResult executionResult,
                                                                       @NotNull DlvDisconnectOption disconnectOption,
                                                                       boolean remote) {
    return new XDebugProcessStarter() {
      @Override
      public @NotNull XDebugProcess start(@NotNull XDebugSession session) {
        DlvDebugProcess process = new DlvDebugProcess(session, new DlvRemoteVmConnection(disconnectOption), executionResult, remote);
        if (socket != null) process.connect(socket);
        return process;
      }
    };
  }

  public static <T> @NotNull Promise<T> executeOnPooledThread(@NotNull ThrowableComputable<T, ? extends Exception> computable) {
    AsyncPromise<T> promise = new AsyncPromise<>();
    ApplicationManager.getApplication().executeOnPooledThread(() -> {
      try {
        promise.setResult(computable.compute());
      }
      catch (Throwable e) {
        promise.setError(e);
      }
    });
    return promise;
  }

  /** Prints the Go environment of a run as its first output lines. */
  public static void printGoEnvVariables(@NotNull Project project, @NotNull Map<String, String> environment, @NotNull ProcessHandler handler) {
    for (String name : GO_ENV_VARIABLES) {
      String value = environment.get(name);
      if (value != null) handler.notifyTextAvailable(name + "=" + value + " #gosetup\n", ProcessOutputTypes.SYSTEM);
    }
  }

  public static void showNotification(@Nls @NotNull String title, @Nls @NotNull String content, @NotNull NotificationType type,
                                      @NotNull NotificationGroup group, @Nullable Project project) {
    group.createNotification(title, content, type).notify(project);
  }

  public static void installDirectoryChooser(@Nullable Project project, @NotNull TextFieldWithBrowseButton field) {
    field.addBrowseFolderListener(project, FileChooserDescriptorFactory.createSingleFolderDescriptor());
  }

  public static void installDirectoryChooser(@Nullable Project project, @NotNull TextFieldWithHistoryWithBrowseButton field) {
    field.addBrowseFolderListener(project, FileChooserDescriptorFactory.createSingleFolderDescriptor());
  }

  public static void installFileChooser(@Nullable Project project, @NotNull TextFieldWithHistoryWithBrowseButton field) {
    field.addBrowseFolderListener(project, FileChooserDescriptorFactory.singleFile());
  }
}
