package com.selradex.dlv.replay;

import com.intellij.execution.configurations.RunProfile;
import com.selradex.execution.GoBuildingRunner;
import com.selradex.execution.GoRunConfigurationBase;
import org.jetbrains.annotations.NotNull;

/**
 * Runs a Go configuration under Delve with the rr backend, recording the run to replay it later;
 * the executor is "DlvRecordAndDebug".
 */
public class DlvRecordAndReplayRunner extends GoBuildingRunner {
  @Override
  public @NotNull String getRunnerId() {
    return "DlvRecordAndReplayRunner";
  }

  @Override
  public boolean canRun(@NotNull String executorId, @NotNull RunProfile profile) {
    return "DlvRecordAndDebug".equals(executorId) && profile instanceof GoRunConfigurationBase<?> configuration && configuration.supportsDelve();
  }
}
