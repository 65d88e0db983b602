package com.selradex.training.learn.course

import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Disposer
import host.Host
import host.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import training.learn.CourseManager
import training.learn.lesson.LessonRunner
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.SwingUtilities

// The Go course as the launcher's lesson actions reach it through the registered course extension.
class GoLearningCourseTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the course lists its modules and lessons, and a lesson opens its file and steps through its tasks`() {
    val project = Host.openProject(dir)
    var before = Host.shown.size
    assertTrue(Launcher.perform(project, "Learn.Courses"))
    val listed = Host.shown.drop(before)
    assertEquals("course go", listed.first())
    for (line in listOf("  module Go.Onboarding: Onboarding", "  module Go.RunAndDebug: Run and Debug",
                        "    lesson Go.Navigation.Comments: Comment navigation", "    lesson go.run.configuration: Run configuration")) {
      assertTrue(line in listed, "$line in $listed")
    }

    before = Host.shown.size
    Host.answers.addLast("go.run.configuration")
    Host.answers.addLast("")
    assertTrue(Launcher.perform(project, "Learn.OpenLesson"))
    val deadline = System.currentTimeMillis() + 60_000
    while (Host.shown.drop(before).none { it.startsWith("lesson go.run.configuration stopped") || it.contains("failed") }
           && System.currentTimeMillis() < deadline) Thread.sleep(50)
    val shown = Host.shown.drop(before)
    // the sample is in the lesson's file; the first task completes by its link, the second waits for the program's run
    assertTrue("lesson task 1 done" in shown, "$shown")
    assertTrue("lesson go.run.configuration stopped at task 2: it waits for its check of the project's state, which does not hold" in shown, "$shown")
    val editor = FileEditorManager.getInstance(project).selectedTextEditor!!
    assertEquals(dir.resolve("main.go").toString(), editor.virtualFile.path)
    assertTrue("It is a run configurations sample" in editor.document.text)
  }

  @Test
  fun `the root type lesson starts again with an empty tmp folder, which its sample opens`() {
    // the lesson works in the first open project
    ProjectManager.getInstance().openProjects.forEach { Disposer.dispose(it) }
    Files.createDirectories(dir.resolve("tmp/app"))
    val project = Host.openProject(dir)
    try {
      LessonRunner(project, CourseManager.instance.findLessonById("Go.Pulse.Root.Type")!!).runHere()
      SwingUtilities.invokeAndWait {}
      assertTrue(Files.isDirectory(dir.resolve("tmp")))
      assertEquals(0, Files.list(dir.resolve("tmp")).use { it.count() })
    }
    finally {
      Disposer.dispose(project)
    }
  }
}
