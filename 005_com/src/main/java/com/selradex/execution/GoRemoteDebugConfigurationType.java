package com.selradex.execution;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.ConfigurationTypeBase;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.configurations.RuntimeConfigurationError;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.SettingsEditorGroup;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.JDOMExternalizerUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.xdebugger.DefaultDebugProcessHandler;
import com.selradex.i18n.GoBundle;
import org.jdom.Element;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

import java.net.InetSocketAddress;

/**
 * The "Go Remote" configuration type: debugs a program under a Delve server that is already
 * listening at a host and port.
 */
public final class GoRemoteDebugConfigurationType extends ConfigurationTypeBase implements DumbAware {
  public GoRemoteDebugConfigurationType() {
    super("GoRemoteDebugConfigurationType", GoBundle.message("go.execution.remote.configuration.name"),
          GoBundle.message("go.execution.remote.configuration.description"), null);
    addFactory(new GoConfigurationFactoryBase(this) {
      @Override
      public @NotNull RunConfiguration createTemplateConfiguration(@NotNull Project project) {
        return new DlvRemoteDebugConfiguration(project, "Go Remote", GoRemoteDebugConfigurationType.this);
      }
    });
  }

  public static class DlvRemoteDebugConfiguration extends GoRunConfigurationBase<DlvRemoteDebugRunningState> {
    @NonNls private static final String HOST_NAME = "host";
    @NonNls private static final String PORT_NAME = "port";
    @NonNls private static final String DISCONNECT_NAME = "disconnect";

    @NotNull private String myHost = "localhost";
    private int myPort = 2345;
    @NotNull private DlvRemoteDebugDisconnectOption myDisconnectOption = DlvRemoteDebugDisconnectOption.ASK;

    public DlvRemoteDebugConfiguration(@NotNull Project project, @NotNull String name, @NotNull GoRemoteDebugConfigurationType type) {
      super(project, name, type);
    }

    @Override
    protected @NotNull DlvRemoteDebugRunningState newRunningState(@NotNull ExecutionEnvironment env, @NotNull Module module) {
      return new DlvRemoteDebugRunningState(env, module, this);
    }

    @Override
    public SettingsEditorGroup<DlvRemoteDebugConfiguration> createSettingsEditorGroup() {
      return new SettingsEditorGroup<>();
    }

    @Override
    public void checkConfiguration() throws RuntimeConfigurationException {
      if (StringUtil.isEmptyOrSpaces(myHost)) {
        throw new RuntimeConfigurationError(GoBundle.message("go.execution.remote.host.is.not.specified.error"));
      }
      if (myPort <= 0 || myPort > 65535) {
        throw new RuntimeConfigurationError(GoBundle.message("go.execution.remote.port.is.invalid.error", myPort));
      }
    }

    @Override
    public boolean isRunnable() {
      return false;
    }

    public @NotNull String getHost() {
      return myHost;
    }

    public void setHost(@NotNull String host) {
      myHost = host;
    }

    public int getPort() {
      return myPort;
    }

    public void setPort(int port) {
      myPort = port;
    }

    public @NotNull DlvRemoteDebugDisconnectOption getDisconnectOption() {
      return myDisconnectOption;
    }

    public void setDisconnectOption(@NotNull DlvRemoteDebugDisconnectOption disconnectOption) {
      myDisconnectOption = disconnectOption;
    }

    @Override
    public void readExternal(@NotNull Element element) {
      super.readExternal(element);
      myHost = StringUtil.notNullize(JDOMExternalizerUtil.readField(element, HOST_NAME), "localhost");
      myPort = StringUtil.parseInt(JDOMExternalizerUtil.readField(element, PORT_NAME), 2345);
      try {
        myDisconnectOption = DlvRemoteDebugDisconnectOption.valueOf(JDOMExternalizerUtil.readField(element, DISCONNECT_NAME, "ASK"));
      }
      catch (IllegalArgumentException e) {
        myDisconnectOption = DlvRemoteDebugDisconnectOption.ASK;
      }
    }

    @Override
    public void writeExternal(@NotNull Element element) {
      super.writeExternal(element);
      JDOMExternalizerUtil.writeField(element, HOST_NAME, myHost);
      JDOMExternalizerUtil.writeField(element, PORT_NAME, String.valueOf(myPort));
      JDOMExternalizerUtil.writeField(element, DISCONNECT_NAME, myDisconnectOption.name());
    }
  }

  /**
   * Starts nothing: the program already runs under the remote Delve; the debug session connects to
   * it and its process handler lives until the session ends.
   */
  public static class DlvRemoteDebugRunningState extends GoRunningState<DlvRemoteDebugConfiguration> {
    public DlvRemoteDebugRunningState(@NotNull ExecutionEnvironment env, @NotNull Module module,
                                      @NotNull DlvRemoteDebugConfiguration configuration) {
      super(env, module, configuration);
    }

    @Override
    public @NotNull InetSocketAddress getDebugServerAddress() {
      return new InetSocketAddress(myConfiguration.getHost(), myConfiguration.getPort());
    }

    @Override
    public boolean isRemoteDebug() {
      return true;
    }

    @Override
    public @NotNull ProcessHandler startProcess() throws ExecutionException {
      return new DefaultDebugProcessHandler();
    }
  }
}
