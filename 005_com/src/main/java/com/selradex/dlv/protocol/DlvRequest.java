package com.selradex.dlv.protocol;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selradex.dlv.DlvSettings;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A call of Delve's JSON-RPC API: the RPCServer method, its one parameter object, and how its
 * result object is read. The request is encoded once, into its buffer, when first sent.
 */
public abstract class DlvRequest<T> {
  private static final Gson GSON = new Gson();

  private final Map<String, Object> myParams = new LinkedHashMap<>();
  private @Nullable Buffer myBuffer;

  /** The encoded request, kept until sent or dropped. */
  public static final class Buffer {
    private byte @Nullable [] myBytes;

    Buffer(byte @NotNull [] bytes) {
      myBytes = bytes;
    }

    public byte @Nullable [] getBytes() {
      return myBytes;
    }

    public void release() {
      myBytes = null;
    }
  }

  protected abstract @NonNls @NotNull String getMethodName();

  /** Reads the result object of the response. */
  protected abstract T readResult(@NotNull JsonObject result);

  protected final @NotNull DlvRequest<T> param(@NonNls @NotNull String name, @Nullable Object value) {
    myParams.put(name, value);
    return this;
  }

  public final @NotNull String getMethod() {
    return "RPCServer." + getMethodName();
  }

  public final @NotNull Map<String, Object> getParams() {
    return myParams;
  }

  /** The request as one line of JSON with the given id. */
  public final synchronized @NotNull Buffer encode(int id) {
    Map<String, Object> message = new LinkedHashMap<>();
    message.put("method", getMethod());
    message.put("params", List.of(myParams));
    message.put("id", id);
    myBuffer = new Buffer((GSON.toJson(message) + "\n").getBytes(StandardCharsets.UTF_8));
    return myBuffer;
  }

  public final synchronized @NotNull Buffer getBuffer() {
    return myBuffer != null ? myBuffer : encode(0);
  }

  public final T read(@NotNull JsonObject result) {
    return readResult(result);
  }

  protected static <V> V field(@NotNull JsonObject result, @NonNls @NotNull String name, @NotNull Type type) {
    JsonElement element = result.get(name);
    return element == null || element.isJsonNull() ? null : GSON.fromJson(element, type);
  }

  private static final Type LOCATIONS = new TypeToken<List<DlvApi.Location>>() {}.getType();
  private static final Type VARIABLES = new TypeToken<List<DlvApi.Variable>>() {}.getType();
  private static final Type BREAKPOINTS = new TypeToken<List<DlvApi.Breakpoint>>() {}.getType();
  private static final Type STRINGS = new TypeToken<List<String>>() {}.getType();

  private static @NotNull Map<String, Object> scope(long goroutineId, int frameId) {
    Map<String, Object> scope = new LinkedHashMap<>();
    scope.put("GoroutineID", goroutineId);
    scope.put("Frame", frameId);
    return scope;
  }

  /** Requests answered with the debugger state. */
  public abstract static class StateRequest extends DlvRequest<DlvApi.DebuggerState> {
    @Override
    protected DlvApi.DebuggerState readResult(@NotNull JsonObject result) {
      return field(result, "State", DlvApi.DebuggerState.class);
    }
  }

  public static final class State extends StateRequest {
    public State(boolean nonBlocking) {
      param("NonBlocking", nonBlocking);
    }

    public State() {
      this(false);
    }

    @Override
    protected @NotNull String getMethodName() {
      return "State";
    }
  }

  /** continue, next, step, stepOut, halt, rewind, switchGoroutine. */
  public static final class Command extends StateRequest {
    public Command(@NonNls @NotNull String name) {
      param("name", name);
    }

    public Command(@NonNls @NotNull String name, long goroutineId) {
      this(name);
      param("goroutineID", goroutineId);
    }

    @Override
    protected @NotNull String getMethodName() {
      return "Command";
    }
  }

  /** Calls a function of the debuggee; unsafe calls are allowed when asked. */
  public static final class Call extends StateRequest {
    public Call(@NotNull String expression, boolean unsafe) {
      param("name", "call");
      param("Expr", expression);
      param("UnsafeCall", unsafe);
      param("ReturnInfoLoadConfig", new DlvLoadConfig(DlvSettings.getInstance()));
    }

    @Override
    protected @NotNull String getMethodName() {
      return "Command";
    }
  }

  public static final class CreateBreakpoint extends DlvRequest<DlvApi.Breakpoint> {
    public CreateBreakpoint(@NotNull String path, int line, @Nullable String condition) {
      Map<String, Object> breakpoint = new LinkedHashMap<>();
      breakpoint.put("file", path);
      breakpoint.put("line", line);
      if (condition != null) breakpoint.put("Cond", condition);
      param("Breakpoint", breakpoint);
    }

    @Override
    protected @NotNull String getMethodName() {
      return "CreateBreakpoint";
    }

    @Override
    protected DlvApi.Breakpoint readResult(@NotNull JsonObject result) {
      return field(result, "Breakpoint", DlvApi.Breakpoint.class);
    }
  }

  public static final class ClearBreakpoint extends DlvRequest<DlvApi.Breakpoint> {
    public ClearBreakpoint(int id) {
      param("Id", id);
    }

    @Override
    protected @NotNull String getMethodName() {
      return "ClearBreakpoint";
    }

    @Override
    protected DlvApi.Breakpoint readResult(@NotNull JsonObject result) {
      return field(result, "Breakpoint", DlvApi.Breakpoint.class);
    }
  }

  public static final class ListBreakpoints extends DlvRequest<List<DlvApi.Breakpoint>> {
    @Override
    protected @NotNull String getMethodName() {
      return "ListBreakpoints";
    }

    @Override
    protected List<DlvApi.Breakpoint> readResult(@NotNull JsonObject result) {
      List<DlvApi.Breakpoint> breakpoints = field(result, "Breakpoints", BREAKPOINTS);
      return breakpoints != null ? breakpoints : List.of();
    }
  }

  public static final class ListSources extends DlvRequest<List<String>> {
    public ListSources() {
      param("Filter", "");
    }

    @Override
    protected @NotNull String getMethodName() {
      return "ListSources";
    }

    @Override
    protected List<String> readResult(@NotNull JsonObject result) {
      List<String> sources = field(result, "Sources", STRINGS);
      return sources != null ? sources : List.of();
    }
  }

  public static final class Recorded extends DlvRequest<DlvApi.Recorded> {
    @Override
    protected @NotNull String getMethodName() {
      return "Recorded";
    }

    @Override
    protected DlvApi.Recorded readResult(@NotNull JsonObject result) {
      return GSON.fromJson(result, DlvApi.Recorded.class);
    }
  }

  public static final class StopRecording extends DlvRequest<Object> {
    @Override
    protected @NotNull String getMethodName() {
      return "StopRecording";
    }

    @Override
    protected Object readResult(@NotNull JsonObject result) {
      return result;
    }
  }

  public static final class IsMulticlient extends DlvRequest<Boolean> {
    @Override
    protected @NotNull String getMethodName() {
      return "IsMulticlient";
    }

    @Override
    protected Boolean readResult(@NotNull JsonObject result) {
      return Boolean.TRUE.equals(field(result, "IsMulticlient", Boolean.class));
    }
  }

  public static final class AttachedToExistingProcess extends DlvRequest<Boolean> {
    @Override
    protected @NotNull String getMethodName() {
      return "AttachedToExistingProcess";
    }

    @Override
    protected Boolean readResult(@NotNull JsonObject result) {
      return Boolean.TRUE.equals(field(result, "Answer", Boolean.class));
    }
  }

  public static final class FindLocation extends DlvRequest<List<DlvApi.Location>> {
    public FindLocation(@NotNull String location) {
      param("Scope", scope(-1, 0));
      param("Loc", location);
    }

    @Override
    protected @NotNull String getMethodName() {
      return "FindLocation";
    }

    @Override
    protected List<DlvApi.Location> readResult(@NotNull JsonObject result) {
      List<DlvApi.Location> locations = field(result, "Locations", LOCATIONS);
      return locations != null ? locations : List.of();
    }
  }

  public static final class GetVersion extends DlvRequest<DlvApi.GetVersion> {
    @Override
    protected @NotNull String getMethodName() {
      return "GetVersion";
    }

    @Override
    protected DlvApi.GetVersion readResult(@NotNull JsonObject result) {
      return GSON.fromJson(result, DlvApi.GetVersion.class);
    }
  }

  public static final class Detach extends DlvRequest<Object> {
    public Detach(boolean kill) {
      param("Kill", kill);
    }

    @Override
    protected @NotNull String getMethodName() {
      return "Detach";
    }

    @Override
    protected Object readResult(@NotNull JsonObject result) {
      return result;
    }
  }

  public static final class ListGoroutines extends DlvRequest<DlvApi.ListGoroutinesOut> {
    public ListGoroutines(int start, int count) {
      param("Start", start);
      param("Count", count);
    }

    @Override
    protected @NotNull String getMethodName() {
      return "ListGoroutines";
    }

    @Override
    protected DlvApi.ListGoroutinesOut readResult(@NotNull JsonObject result) {
      return GSON.fromJson(result, DlvApi.ListGoroutinesOut.class);
    }
  }

  public static final class Stacktrace extends DlvRequest<List<DlvApi.Location>> {
    public Stacktrace(long goroutineId) {
      param("Id", goroutineId);
      param("Depth", DlvSettings.getInstance().getStacktraceDepth());
      param("Full", false);
    }

    @Override
    protected @NotNull String getMethodName() {
      return "Stacktrace";
    }

    @Override
    protected List<DlvApi.Location> readResult(@NotNull JsonObject result) {
      List<DlvApi.Location> locations = field(result, "Locations", LOCATIONS);
      return locations != null ? locations : List.of();
    }
  }

  public static final class ListLocalVars extends DlvRequest<List<DlvApi.Variable>> {
    public ListLocalVars(long goroutineId, int frameId) {
      param("Scope", scope(goroutineId, frameId));
      param("Cfg", new DlvLoadConfig(DlvSettings.getInstance()));
    }

    @Override
    protected @NotNull String getMethodName() {
      return "ListLocalVars";
    }

    @Override
    protected List<DlvApi.Variable> readResult(@NotNull JsonObject result) {
      List<DlvApi.Variable> variables = field(result, "Variables", VARIABLES);
      return variables != null ? variables : List.of();
    }
  }

  public static final class ListFunctionArgs extends DlvRequest<List<DlvApi.Variable>> {
    public ListFunctionArgs(long goroutineId, int frameId) {
      param("Scope", scope(goroutineId, frameId));
      param("Cfg", new DlvLoadConfig(DlvSettings.getInstance()));
    }

    @Override
    protected @NotNull String getMethodName() {
      return "ListFunctionArgs";
    }

    @Override
    protected List<DlvApi.Variable> readResult(@NotNull JsonObject result) {
      List<DlvApi.Variable> args = field(result, "Args", VARIABLES);
      return args != null ? args : List.of();
    }
  }

  public static final class Eval extends DlvRequest<DlvApi.Variable> {
    public Eval(@NotNull String expression, int frameId, long goroutineId, @Nullable DlvLoadConfig config) {
      param("Scope", scope(goroutineId, frameId));
      param("Expr", expression);
      param("Cfg", config != null ? config : new DlvLoadConfig(DlvSettings.getInstance()));
    }

    public Eval(@NotNull String expression, int frameId, long goroutineId) {
      this(expression, frameId, goroutineId, null);
    }

    @Override
    protected @NotNull String getMethodName() {
      return "Eval";
    }

    @Override
    protected DlvApi.Variable readResult(@NotNull JsonObject result) {
      return field(result, "Variable", DlvApi.Variable.class);
    }
  }

  /** How much of a variable Delve loads: pointer following, recursion depth, string, array and struct limits. */
  @SuppressWarnings("unused")
  public static final class DlvLoadConfig {
    private boolean FollowPointers = true;
    private int MaxVariableRecurse = 1;
    private int MaxStringLen;
    private int MaxArrayValues;
    private int MaxStructFields;

    public DlvLoadConfig(@NotNull DlvSettings settings) {
      boolean custom = settings.getUseCustomDelveSettings();
      MaxStringLen = custom ? settings.getMaxStringLen() : DlvSettings.MAX_STRING_LEN;
      MaxArrayValues = custom ? settings.getMaxArrayValues() : DlvSettings.MAX_ARRAY_VALUES;
      MaxStructFields = custom ? settings.getMaxStructFields() : DlvSettings.MAX_STRUCT_FIELDS;
    }

    public @NotNull DlvLoadConfig setMaxArrayValues(int maxArrayValues) {
      MaxArrayValues = maxArrayValues;
      return this;
    }

    public @NotNull DlvLoadConfig setMaxVariableRecurse(int maxVariableRecurse) {
      MaxVariableRecurse = maxVariableRecurse;
      return this;
    }

    public @NotNull DlvLoadConfig setMaxStringLen(int maxStringLen) {
      MaxStringLen = maxStringLen;
      return this;
    }
  }
}
