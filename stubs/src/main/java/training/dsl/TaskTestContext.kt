package training.dsl

/** Host stand-in: the scripted user of a lesson's own tests; the stand-in runs no lesson test scripts. */
class TaskTestContext(val previous: PreviousTaskInfo) {
  class TestScriptProperties(val duration: Int = 15, val skipTesting: Boolean = false)

  fun actions(vararg actionIds: String) {}
  fun type(text: String) {}
  fun invokeActionViaShortcut(shortcut: String) {}

  companion object {
    @JvmStatic
    var inTestMode: Boolean = false
  }
}
