package training.util

/** Host stand-in: how a lesson ended. */
class LessonEndInfo(val lessonPassed: Boolean, val currentTaskIndex: Int, val currentVisualIndex: Int)
