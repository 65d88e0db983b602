package com.selradex.vgo;

import com.selradex.vgo.project.VgoDependency;
import com.selradex.vgo.project.VgoDependencyImpl;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads the output of `go list -m -json all`: one JSON object per module, the main modules (Main: true) first.
 * Folders pass through the mapper (for paths of a run target).
 */
public final class GoListOutputParser {
  private final @NotNull Function<String, String> myDirMapper;

  public GoListOutputParser(@NotNull Function<String, String> dirMapper) {
    myDirMapper = dirMapper;
  }

  public @NotNull BuildList readDependencies(@NotNull String output) throws JsonParseException {
    List<VgoDependency> mainModules = new ArrayList<>();
    List<VgoDependency> dependencies = new ArrayList<>();
    try (JsonReader reader = new JsonReader(new StringReader(output))) {
      reader.setLenient(true);
      while (reader.peek() != JsonToken.END_DOCUMENT) {
        JsonElement element = JsonParser.parseReader(reader);
        if (!element.isJsonObject()) throw new JsonParseException("Not a module: " + element);
        JsonObject module = element.getAsJsonObject();
        VgoDependencyImpl dependency = toDependency(module);
        if (module.has("Main") && module.get("Main").getAsBoolean()) mainModules.add(dependency);
        else dependencies.add(dependency);
      }
    }
    catch (IOException e) {
      throw new JsonParseException(e);
    }
    return new BuildList(mainModules, dependencies);
  }

  private @NotNull VgoDependencyImpl toDependency(@NotNull JsonObject module) {
    String path = string(module, "Path");
    if (path == null) throw new JsonParseException("A module without path: " + module);
    VgoDependencyImpl replace = module.has("Replace") && module.get("Replace").isJsonObject()
                                ? toDependency(module.getAsJsonObject("Replace")) : null;
    String dir = string(module, "Dir");
    Boolean indirect = module.has("Indirect") ? module.get("Indirect").getAsBoolean() : null;
    return new VgoDependencyImpl(path, string(module, "Version"), dir == null ? null : myDirMapper.apply(dir), replace,
                                 string(module, "GoVersion"), indirect);
  }

  private static @Nullable String string(@NotNull JsonObject object, @NotNull String key) {
    JsonElement element = object.get(key);
    return element == null || element.isJsonNull() ? null : element.getAsString();
  }

  /** The main modules and the other modules of the build. */
  public static final class BuildList {
    private final List<VgoDependency> myMainModules;
    private final List<VgoDependency> myDependencies;

    public BuildList(@NotNull List<VgoDependency> mainModules, @NotNull List<VgoDependency> dependencies) {
      myMainModules = Collections.unmodifiableList(mainModules);
      myDependencies = Collections.unmodifiableList(dependencies);
    }

    public @NotNull List<VgoDependency> getMainModules() {
      return myMainModules;
    }

    public @NotNull Collection<VgoDependency> getDependencies() {
      return myDependencies;
    }

    public @NotNull Collection<VgoDependency> getAllModules() {
      List<VgoDependency> result = new ArrayList<>(myMainModules);
      result.addAll(myDependencies);
      return Collections.unmodifiableList(result);
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof BuildList list && myMainModules.equals(list.myMainModules) && myDependencies.equals(list.myDependencies);
    }

    @Override
    public int hashCode() {
      return Objects.hash(myMainModules, myDependencies);
    }
  }
}
