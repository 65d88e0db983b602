package com.selradex.execution;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

/**
 * What decides a build's output: the state's kind, the configuration, the build parameters, the
 * environment and the working directory. Runs with equal keys may share one output file.
 */
public record GoBuildResultKey(@NotNull String stateKind, @NotNull String configurationName, @NotNull List<String> parameters,
                               @NotNull Map<String, String> environment, boolean passParentEnvironment,
                               @NotNull String workingDirectory) {
}
