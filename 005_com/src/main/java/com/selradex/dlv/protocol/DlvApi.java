package com.selradex.dlv.protocol;

import com.google.gson.annotations.SerializedName;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.math.BigInteger;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The data of Delve's JSON-RPC API (version 2): debugger state, threads, goroutines, locations,
 * breakpoints and variables, with the field names Delve's JSON uses.
 */
@SuppressWarnings({"unused", "NotNullFieldNotInitialized"})
public final class DlvApi {
  private DlvApi() {
  }

  /** Where the debuggee is stopped (or that it runs or exited). */
  public static final class DebuggerState {
    @SerializedName("Pid") public int pid;
    @SerializedName("Running") public boolean running;
    @SerializedName("Recording") public boolean recording;
    @SerializedName("currentThread") public Thread currentThread;
    @SerializedName("currentGoroutine") public Goroutine currentGoroutine;
    @SerializedName("Threads") public List<Thread> threads;
    @SerializedName("NextInProgress") public boolean nextInProgress;
    @SerializedName("exited") public boolean exited;
    @SerializedName("exitStatus") public int exitStatus;
    @SerializedName("When") public String when;
    /** The error the stop came with; Delve sends it as text. */
    @SerializedName("Err") public String err;
  }

  public static final class Thread {
    @SerializedName("id") public int id;
    @SerializedName("pc") public long pc;
    @SerializedName("file") public String file;
    @SerializedName("line") public int line;
    @SerializedName("function") public Function function;
    @SerializedName("goroutineID") public long goroutineID;
    @SerializedName("breakPoint") public Breakpoint breakPoint;
    @SerializedName("breakPointInfo") public BreakpointInfo breakPointInfo;
    @SerializedName("ReturnValues") public List<Variable> returnValues;
  }

  public static final class BreakpointInfo {
    @SerializedName("stacktrace") public List<Location> stacktrace;
    @SerializedName("goroutine") public Goroutine goroutine;
    @SerializedName("variables") public List<Variable> variables;
    @SerializedName("arguments") public List<Variable> arguments;
    @SerializedName("locals") public List<Variable> locals;
  }

  public static final class Function {
    @SerializedName("name") public String name;
    @SerializedName("value") public long value;
    @SerializedName("type") public int type;
    @SerializedName("goType") public long goType;
    @SerializedName("optimized") public boolean optimized;
  }

  /** A place in the code: program counter, file, line (from 1) and function. */
  public static final class Location {
    @SerializedName("pc") public long pc;
    @SerializedName("file") public String file;
    @SerializedName("line") public int line;
    @SerializedName("function") public Function function;

    /** The function's name, or null when Delve knows none. */
    public @Nullable String name() {
      return function != null ? function.name : null;
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof Location l && pc == l.pc && line == l.line && Objects.equals(file, l.file) && Objects.equals(name(), l.name());
    }

    @Override
    public int hashCode() {
      return Objects.hash(pc, file, line, name());
    }

    @Override
    public String toString() {
      return name() + " at " + file + ":" + line;
    }
  }

  public static final class Goroutine {
    @SerializedName("id") public long id;
    @SerializedName("currentLoc") public Location currentLoc;
    @SerializedName("userCurrentLoc") public Location userCurrentLoc;
    @SerializedName("goStatementLoc") public Location goStatementLoc;
    @SerializedName("startLoc") public Location startLoc;
    @SerializedName("threadID") public int threadID;
    @SerializedName("status") public int status;
    @SerializedName("labels") public java.util.Map<String, String> labels;
  }

  public static final class Breakpoint {
    @SerializedName("id") public int id;
    @SerializedName("name") public String name;
    @SerializedName("addr") public long addr;
    @SerializedName("file") public String file;
    @SerializedName("line") public int line;
    @SerializedName("functionName") public String functionName;
    @SerializedName("Cond") public String cond;
    @SerializedName("continue") public boolean tracepoint;
    @SerializedName("hitCount") public java.util.Map<String, Long> hitCount;
    @SerializedName("totalHitCount") public long totalHitCount;
  }

  /** A variable with its value as text and its loaded children. */
  public static final class Variable {
    /** Kinds of Go's reflect package, in its order. */
    public static final int KIND_INTERFACE = 20;
    public static final int KIND_ARRAY = 17;
    public static final int KIND_PTR = 22;
    public static final int KIND_SLICE = 23;
    public static final int KIND_STRING = 24;
    public static final int KIND_STRUCT = 25;
    public static final int KIND_MAP = 21;

    @SerializedName("name") public String name;
    @SerializedName("addr") public BigInteger addr;
    @SerializedName("onlyAddr") public boolean onlyAddr;
    @SerializedName("type") public String type;
    @SerializedName("realType") public String realType;
    @SerializedName("flags") public int flags;
    @SerializedName("kind") public int kind;
    @SerializedName("value") public String value;
    @SerializedName("len") public long len;
    @SerializedName("cap") public long cap;
    @SerializedName("children") public Variable[] children = new Variable[0];
    @SerializedName("base") public BigInteger base;
    @SerializedName("unreadable") public String unreadable;
    @SerializedName("LocationExpr") public String locationExpr;
    @SerializedName("DeclLine") public BigInteger declLine;

    public boolean isString() {
      return kind == KIND_STRING;
    }

    public boolean isPtr() {
      return kind == KIND_PTR;
    }

    public boolean isSlice() {
      return kind == KIND_SLICE;
    }

    public boolean isArray() {
      return kind == KIND_ARRAY;
    }

    public boolean isInterface() {
      return kind == KIND_INTERFACE;
    }

    public boolean isStruct() {
      return kind == KIND_STRUCT;
    }

    public boolean isMap() {
      return kind == KIND_MAP;
    }
  }

  /** One page of goroutines; Nextg is the start of the next page, -1 after the last. */
  public static final class ListGoroutinesOut {
    public List<Goroutine> Goroutines = Collections.emptyList();
    public int Nextg = -1;
  }

  public static final class GetVersion {
    public String DelveVersion;
    public String APIVersion;
    public String TargetGoVersion;
    public String MinSupportedVersionOfGo;
    public String MaxSupportedVersionOfGo;
  }

  public static final class Recorded {
    public boolean Recorded;
    public String TraceDirectory;
  }
}
