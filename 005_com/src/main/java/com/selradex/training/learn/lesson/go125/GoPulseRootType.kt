/*
 * Sets up and runs an interactive lesson on Go's os.Root type, using a sample main.go that works
 * on files only through a Root opened on tmp/. Before the sample is shown, a runtime step drops
 * old "main" run configurations, resets tmp/, rewrites go.mod to require Go 1.25 and syncs
 * dependencies. The tasks then run in order: an SDK version check, an introduction, and a run step
 * matched against two possible menu labels. A last runtime step saves the editor file.
 */
package com.selradex.training.learn.lesson.go125

import com.selradex.configuration.GoSdkConfigurable
import com.selradex.sdk.GoSdkVersion
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.execution.ExecutionBundle
import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.options.ShowSettingsUtil
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.project.ProjectUtils
import training.ui.LearningUiManager

class GoPulseRootType : GoLesson("Go.Pulse.Root.Type", GoLessonsBundle.message("go.new.features.root.type.title")) {
  override val sampleFilePath: String = "main.go"

  /**
   * Every file call in the sample goes through the Root, so relative paths such as
   * app/config/settings.json resolve under tmp/. trimIndent strips the shared indentation and one
   * newline is added at the end.
   */
  val sample: LessonSample = parseLessonSample("""
    package main

    import (
    	"fmt"
    	"log"
    	"os"
    	"time"
    )

    func main() {
    	// Create a Root for secure file operations within 'tmp/'
    	root, err := os.OpenRoot("tmp")
    	if err != nil {
    		log.Fatal(err)
    	}
    	defer root.Close()

    	// Create directory structure
    	fmt.Println("Creating directories...")
    	if err := root.MkdirAll("app/config", 0755); err != nil {
    		log.Fatal(err)
    	}

    	// Write configuration file
    	fmt.Println("Writing config file...")
    	config := `{
      "app": "myapp",
      "version": "1.0"
    }`
    	if err := root.WriteFile("app/config/settings.json", []byte(config), 0644); err != nil {
    		log.Fatal(err)
    	}

    	// Read the file back
    	fmt.Println("Reading config file...")
    	data, err := root.ReadFile("app/config/settings.json")
    	if err != nil {
    		log.Fatal(err)
    	}
    	fmt.Printf("Config content: %s\n", data)

    	// Create a symlink
    	fmt.Println("Creating symlink...")
    	if err := root.Symlink("app/config/settings.json", "current-config.json"); err != nil {
    		log.Fatal(err)
    	}

    	// Read the symlink target
    	target, err := root.Readlink("current-config.json")
    	if err != nil {
    		log.Fatal(err)
    	}
    	fmt.Printf("Symlink points to: %s\n", target)

    	// Change file permissions
    	fmt.Println("Changing permissions...")
    	if err := root.Chmod("app/config/settings.json", 0600); err != nil {
    		log.Fatal(err)
    	}

    	// Update file timestamps
    	fmt.Println("Updating timestamps...")
    	now := time.Now()
    	if err := root.Chtimes("app/config/settings.json", now, now); err != nil {
    		log.Fatal(err)
    	}

    	// Create a hard link
    	fmt.Println("Creating hard link...")
    	if err := root.Link("app/config/settings.json", "backup-config.json"); err != nil {
    		log.Fatal(err)
    	}

    	// Rename a file
    	fmt.Println("Renaming file...")
    	if err := root.Rename("backup-config.json", "settings-backup.json"); err != nil {
    		log.Fatal(err)
    	}

    	fmt.Println("File operations completed successfully!")
    }
    """.trimIndent() + "\n")

  private val goModFile = "go.mod"
  /**
   * The module name root-type is what produces the "go build root-type" label in
   * runItemMainContext.
   */
  private val goModFileContents = "module root-type\n\ngo 1.25"

  private val tmpFolderName = "tmp"

  private val demoConfigName = "main"
  /**
   * With demoConfigName "main" this is "main.go", which gives the label "go build main.go".
   */
  private val demoFileName = "$demoConfigName.go"
  /**
   * The platform's start-action text, with its mnemonic removed, is joined with the configuration
   * name. The run task at the end compares menu item text to this exact string, so any change here
   * must match the label the IDE shows.
   */
  val runItem = ExecutionBundle.message("default.runner.start.action.text").dropMnemonic() + " 'go build $demoFileName'"
  /**
   * This is the second label the run task accepts, used when the menu names the configuration
   * after the module rather than the file.
   */
  val runItemMainContext = ExecutionBundle.message("default.runner.start.action.text").dropMnemonic() +
                           " 'go build root-type'"

  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      // Every existing run configuration named "main" is removed before the lesson starts.
      configurations(demoConfigName).forEach {
        runManager().removeConfiguration(it)
      }

      val root = ProjectUtils.getCurrentLearningProjectRoot()
      // Remove a leftover output folder, then create it
      runWriteAction {
        // If tmp/ exists it is deleted and created again empty; otherwise it is created now,
        // because os.OpenRoot("tmp") in the sample fails when the directory is missing.
        if (root.findChild(tmpFolderName) != null) {
          // The delete runs inside this write action, before the folder is created again.
          root.findChild(tmpFolderName)?.delete(this@prepareRuntimeTask)
          root.createChildDirectory(this@prepareRuntimeTask, tmpFolderName)
        }
        else {
          runWriteAction {
            root.createChildDirectory(this@prepareRuntimeTask, tmpFolderName)
          }
        }
      }
      runWriteAction {
        // go.mod is written only if it already exists in the project root; when it is missing,
        // findChild returns null and nothing is created.
        root.findChild(goModFile)?.setBinaryContent(goModFileContents.toByteArray())
      }
      // The dependency sync runs after go.mod has been rewritten, so it sees the Go 1.25
      // requirement.
      applyVgoSyncDependencyFixForCurrentEditorFile(project)
    }

    prepareSample(sample)

    task {
      // When the project's Go version is 1.25 or later, this task adds no text and no proceed
      // link. Otherwise it shows a link that opens the Go SDK settings, plus a link to continue.
      if (!project.isGoVersion(ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_25)) {
        text(GoLessonsBundle.message("go.check.sdk.version", "1.25",
                                     LearningUiManager.addCallback { ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true)) }))
        proceedLink()
      }
    }

    task {
      text(GoLessonsBundle.message("go.new.features.root.type.intro", code("Root"), code("os"), code("WriteFile"), code("Chmod"), code("Readlink"), code("Symlink")))
      proceedLink()
    }

    task {
      text(GoLessonsBundle.message("go.new.features.root.type.run", code("Root.RemoveAll"), strong(runItem), strong(runItemMainContext), code("main")))
      // The task completes only when a menu item whose text equals either run label is clicked and
      // the Run tool window is open.
      triggerAndBorderHighlight().component { ui: ActionMenuItem ->
        ui.text == runItem || ui.text == runItemMainContext
      }
      checkToolWindowState("Run", true)
    }

    prepareRuntimeTask {
      // The current editor file is saved once the run step is done.
      saveCurrentEditorFile(project)
    }
  }
}
