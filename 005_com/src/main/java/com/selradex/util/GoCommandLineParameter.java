package com.selradex.util;

import com.selradex.execution.target.GoCommandLineSetup;
import com.intellij.execution.target.LanguageRuntimeType;
import com.intellij.execution.target.value.TargetValue;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One argument (or the executable) of a Go tool command line. Its value may depend on where the command runs:
 * {@link #prepare} is called with the command line setup before {@link #toValue()} is asked.
 */
public interface GoCommandLineParameter {
  GoCommandLineParameter[] EMPTY_ARRAY = new GoCommandLineParameter[0];

  default void prepare(@NotNull GoCommandLineSetup setup) {
  }

  @Nullable
  TargetValue<String> toValue();

  @NotNull
  String toPresentableString();

  static @NotNull StringParameter string(@NotNull String value) {
    return new StringParameter(value);
  }

  static @NotNull PathParameter path(@NotNull String localPath) {
    return new PathParameter(localPath, null);
  }

  static @NotNull WslPathParameter wslPath(@NotNull String localPath, @NotNull String wslPath) {
    return new WslPathParameter(localPath, wslPath);
  }

  static @NotNull GoCommandLineParameter map(@NotNull GoCommandLineParameter parameter, @NotNull Function<String, String> mapper) {
    return new GoCommandLineParameter() {
      @Override
      public void prepare(@NotNull GoCommandLineSetup setup) {
        parameter.prepare(setup);
      }

      @Override
      public @Nullable TargetValue<String> toValue() {
        TargetValue<String> value = parameter.toValue();
        return value == null ? null : TargetValue.map(value, mapper);
      }

      @Override
      public @NotNull String toPresentableString() {
        return mapper.apply(parameter.toPresentableString());
      }
    };
  }

  /** A plain string, the same everywhere. */
  final class StringParameter implements GoCommandLineParameter {
    private final String myValue;

    StringParameter(@NotNull String value) {
      myValue = value;
    }

    @Override
    public @NotNull TargetValue<String> toValue() {
      return TargetValue.fixed(myValue);
    }

    @Override
    public @NotNull String toPresentableString() {
      return myValue;
    }

    @Override
    public String toString() {
      return myValue;
    }
  }

  /** A path on this machine, mapped to the run target (through a volume, when one is named). */
  final class PathParameter implements GoCommandLineParameter {
    private final String myLocalPath;
    private final LanguageRuntimeType.VolumeDescriptor myVolume;
    private volatile TargetValue<String> myValue;

    PathParameter(@NotNull String localPath, @Nullable LanguageRuntimeType.VolumeDescriptor volume) {
      myLocalPath = localPath;
      myVolume = volume;
    }

    public @NotNull GoCommandLineParameter withVolumeDescriptor(@Nullable LanguageRuntimeType.VolumeDescriptor volume) {
      return new PathParameter(myLocalPath, volume);
    }

    public @NotNull String getLocalPath() {
      return myLocalPath;
    }

    @Override
    public void prepare(@NotNull GoCommandLineSetup setup) {
      myValue = setup.requestUploadIntoTarget(myVolume, myLocalPath);
    }

    @Override
    public @NotNull TargetValue<String> toValue() {
      TargetValue<String> value = myValue;
      return value != null ? value : TargetValue.fixed(myLocalPath);
    }

    @Override
    public @NotNull String toPresentableString() {
      return myLocalPath;
    }

    @Override
    public String toString() {
      return myLocalPath;
    }
  }

  /** A path inside a WSL distribution: the Windows path here, the Linux path on the target. */
  final class WslPathParameter implements GoCommandLineParameter {
    private final String myLocalPath;
    private final String myWslPath;

    WslPathParameter(@NotNull String localPath, @NotNull String wslPath) {
      myLocalPath = localPath;
      myWslPath = wslPath;
    }

    public @NotNull String getLocalPath() {
      return myLocalPath;
    }

    public @NotNull String getWslPath() {
      return myWslPath;
    }

    @Override
    public @NotNull TargetValue<String> toValue() {
      return TargetValue.create(myLocalPath, org.jetbrains.concurrency.Promises.resolvedPromise(myWslPath));
    }

    @Override
    public @NotNull String toPresentableString() {
      return myWslPath;
    }
  }
}
