package com.selradex.vgo.configuration;

import org.jetbrains.annotations.NotNull;

/** The environment variables of the go command that the Go modules settings know. */
public enum VgoEnvironmentVariable {
  GOPROXY, GOPRIVATE, GONOPROXY, GONOSUMDB, GOSUMDB, GOFLAGS, GOMODCACHE, GOTOOLCHAIN, GOEXPERIMENT, GOWORK, GO111MODULE;

  public @NotNull String getName() {
    return name();
  }
}
