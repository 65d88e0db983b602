package com.intellij.icons;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

/** Host stand-in: the host's icons, drawn as plain named placeholders. */
public final class AllIcons {
  private static Icon icon(String name) {
    return IconManager.getInstance().getPlaceholder(name);
  }

  public static final Icon Stub = icon("stub");

  public static final class Actions {
    public static final Icon IntentionBulb = icon("actions/intentionBulb");
    public static final Icon Back = icon("actions/back");
    public static final Icon ChangeView = icon("actions/changeView");
    public static final Icon Execute = icon("actions/execute");
    public static final Icon More = icon("actions/more");
    public static final Icon StartDebugger = icon("actions/startDebugger");
    public static final Icon Suspend = icon("actions/suspend");
    public static final Icon Collapseall = icon("actions/collapseall");
    public static final Icon Download = icon("actions/download");
    public static final Icon Find = icon("actions/find");
    public static final Icon MenuOpen = icon("actions/menu-open");
    public static final Icon Profile = icon("actions/profile");
    public static final Icon ReformatCode = icon("actions/reformatCode");
    public static final Icon Show = icon("actions/show");
    public static final Icon Unshare = icon("actions/unshare");
    public static final Icon TraceInto = icon("actions/traceInto");
    public static final Icon TraceOver = icon("actions/traceOver");
    public static final Icon Close = icon("actions/close");
    public static final Icon CloseHovered = icon("actions/closeHovered");
  }

  public static final class FileTypes {
    public static final Icon Text = icon("fileTypes/text");
  }

  public static final class General {
    public static final Icon Add = icon("general/add");
    public static final Icon Pin_tab = icon("general/pin_tab");
    public static final Icon RunWithCoverage = icon("general/runWithCoverage");
    public static final Icon ArrowDown = icon("general/arrowDown");
    public static final Icon Beta = icon("general/beta");
    public static final Icon ContextHelp = icon("general/contextHelp");
    public static final Icon Error = icon("general/error");
    public static final Icon GreenCheckmark = icon("general/greenCheckmark");
    public static final Icon QuestionDialog = icon("general/questionDialog");
    public static final Icon ErrorDialog = icon("general/errorDialog");
    public static final Icon Settings = icon("general/settings");
    public static final Icon Warning = icon("general/warning");
  }

  public static final class RunConfigurations {
    public static final class TestState {
      public static final Icon Run = icon("runConfigurations/testState/run");
    }
  }

  public static final class Gutter {
    public static final Icon ImplementedMethod = icon("gutter/implementedMethod");
    public static final Icon ImplementingMethod = icon("gutter/implementingMethod");
  }

  public static final class Nodes {
    public static final Icon EmptyNode = icon("nodes/emptyNode");
    public static final Icon PpLib = icon("nodes/ppLib");
    public static final Icon PpLibFolder = icon("nodes/ppLibFolder");
  }

  public static final class Ide {
    public static final Icon External_link_arrow = icon("ide/external_link_arrow");
  }

  public static final class Plugins {
    public static final Icon Disabled = icon("plugins/disabled");
    public static final Icon PluginLogo = icon("plugins/pluginLogo");
  }

  public static final class Profiler {
    public static final Icon Rec = icon("profiler/rec");
  }

  public static final class Run {
    public static final Icon Stop = icon("run/stop");
  }

  public static final class Toolwindows {
    public static final Icon ToolWindowProfiler = icon("toolwindows/toolWindowProfiler");
    public static final Icon ToolWindowCoverage = icon("toolwindows/toolWindowCoverage");
    public static final Icon ToolWindowProject = icon("toolwindows/toolWindowProject");
  }

  public static final class Debugger {
    public static final Icon Console = icon("debugger/console");
  }
}
