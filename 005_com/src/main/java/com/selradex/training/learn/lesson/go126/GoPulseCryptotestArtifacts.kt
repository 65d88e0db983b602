/*
 * Builds an interactive Go lesson that walks the user through a sample test using deterministic
 * crypto randomness and test artifacts. A runtime step first resets the project by clearing the
 * "main" run configuration, writing go.mod, deleting main.go and unpinning run tool window tabs.
 * The sample is then loaded into main_test.go. Tasks follow in order: an SDK version gate,
 * explanations tied to selected ranges of the sample, opening the terminal, running the command
 * until its output shows success, opening the generated artifact file, and closing the terminal
 * before cleanup.
 */
package com.selradex.training.learn.lesson.go126

import com.selradex.configuration.GoSdkConfigurable
import com.selradex.sdk.GoSdkVersion
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.execution.ExecutionBundle
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.keymap.KeymapUtil
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.ui.components.fields.ExtendableTextField
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.TaskRuntimeContext
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.ui.LearningUiManager

class GoPulseCryptotestArtifacts : GoLesson(
  id = "Go.Pulse.Cryptotest.Artifacts",
  name = GoLessonsBundle.message("go126.cryptotest.artifacts.title"),
) {

  /**
   * The editor check after the first explanation compares the active file's name against this
   * value.
   */
  override val sampleFilePath: String get() = "main_test.go"

  val sample: LessonSample = parseLessonSample("""
        package cryptotest

        import (
        	"crypto/ed25519"
        	"encoding/hex"
        	"os"
        	"path/filepath"
        	"testing"

        	"testing/cryptotest"
        )

        func TestArtifactsAndDeterministicCrypto(t *testing.T) {
        	// 1. Enable deterministic cryptographic randomness
        	cryptotest.SetGlobalRandom(t, 0)

        	// 2. Get artifact directory. Run the following command in the terminal: go test -artifacts
        	artifactDir := t.ArtifactDir()

        	// 3. Generate a cryptographic key (now deterministic)
        	publicKey, _, err := ed25519.GenerateKey(nil)
        	if err != nil {
        		t.Fatalf("GenerateKey failed: %v", err)
        	}

        	// 4. Write result as a test artifact
        	outFile := filepath.Join(artifactDir, "public_key.txt")
        	err = os.WriteFile(outFile, []byte(hex.EncodeToString(publicKey)), 0644)
        	if err != nil {
        		t.Fatalf("write artifact failed: %v", err)
        	}

        	// 5. Assert stable output
        	expected := hex.EncodeToString(publicKey)
        	if expected == "" {
        		t.Fatal("public key is empty")
        	}
        }

    """.trimIndent())

  private val goModFile = "go.mod"
  /**
   * Written to the project root as go.mod. It declares module cryptotest, the same name the run
   * check later looks for in the "ok" line of the go test output.
   */
  private val goModFileContents = """module cryptotest

go 1.26"""
  private val DEMO_CONFIG_NAME = "main"
  /**
   * Localized run action text with its mnemonic removed, followed by the quoted, truncated test
   * name.
   */
  val runItem = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " 'TestArtifactsAndDete...'"
  val runItemMainContext = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + "Run 'main_test.go'"

  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      removeRunConfigurations(DEMO_CONFIG_NAME)
      writeFileInProjectRoot(goModFile, goModFileContents)
      deleteFileFromProject("main.go")
      unpinAndCloseRunToolWindowTabs()
    }

    prepareSample(sample)

    task {
      // The task shows text only when the project's SDK is older than 1.26. That text has a link
      // that opens the Go SDK settings, and proceedLink lets the user continue. With a new enough
      // SDK the task has no content.
      if (!project.isGoVersion(ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_26)) {
        text(GoLessonsBundle.message("go.check.sdk.version", "1.26", LearningUiManager.addCallback {
          ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true))
        }))
        proceedLink()
      }
    }

    // Explanation: cryptotest and determinism
    select(15, 5, 15, 37)

    task {
      text(
        GoLessonsBundle.message("go126.cryptotest.cryptotest.explanation",
                  code("cryptotest.SetGlobalRandom"),
                  code("testing/cryptotest"),
                  code("crypto/rand"),
                  code("crypto/*"),
                  code("cryptotest.SetGlobalRandom(t, 0)"),
                  code("ed25519.GenerateKey"))
        )
        proceedLink()
      }

    task {
      // Waits until an editor is open on main_test.go before the artifacts explanation and its
      // selection.
      stateCheck { editor != null && virtualFile.name == sampleFilePath }
    }

    // Explanation: artifacts
    select(18, 5, 18, 35)

    task {
      text(GoLessonsBundle.message("go126.cryptotest.artifacts.explanation",
                  code("t.ArtifactDir()"),
                  code("go test -artifacts")
          )

      )
      proceedLink()
    }

    task {
      // Despite the variable name, this is the shortcut that activates the terminal. The task
      // completes once the Terminal tool window is open.
      val closeTerminal = KeymapUtil.getShortcutText("ActivateTerminalToolWindow")
      text(GoLessonsBundle.message("go.new.features.go.vet.open.terminal", shortcut(closeTerminal)))
      checkToolWindowState("Terminal", true)
    }

      select(17, 78, 17, 96)

      task {
        // The preceding selection covers "go test -artifacts" in the sample's comment, and the
        // user is shown the Enter shortcut to run it.
        val runShortcut = KeymapUtil.getShortcutText("EditorEnter")
        text(GoLessonsBundle.message("go126.cryptotest.run", shortcut(runShortcut)))
        // Completes when an editor component's text holds the command, an "ok" line for package
        // cryptotest, and PASS.
        triggerUI().component { ui: EditorComponentImpl ->
          ui.text.contains("go test -artifacts") &&
                  ui.text.contains("ok      cryptotest ") &&
                  ui.text.contains("PASS")
        }
      }

      val artifactFile = "public_key.txt"
      val expectedHex =
        "75fcc8429ec6832a04f3f01b8a46021863a390b28872e2259ee9de383468964c"

      task {
        text(GoLessonsBundle.message("go126.cryptotest.goto.file",
                  action("GotoFile"),
                  code(artifactFile),
                  code(artifactFile)
                  ))
        // Looks only at files already open in editors. The first one named public_key.txt must
        // have a document containing expectedHex. No such file or no document yields false, so the
        // task keeps waiting.
        stateCheck {
          val fem = FileEditorManager.getInstance(project)
          val vf = fem.openFiles
            .firstOrNull { it.name == artifactFile }
          val doc = vf?.let { FileDocumentManager.getInstance().getDocument(it) }

          doc?.text?.contains(expectedHex) == true
        }
      }

      actionTask("ActivateTerminalToolWindow") {
        // Completes when the ActivateTerminalToolWindow action is performed, which the message
        // presents as closing the Terminal.
        GoLessonsBundle.message("go.close.tool.window", action(it), strong("Terminal"))
      }

      prepareRuntimeTask {
        // Runs only after every earlier task has completed.
        cleanupLessonState()
      }
    }

  /**
   * Returns true only when the focused component is an ExtendableTextField whose text equals
   * expected, ignoring case. Any other focus owner or null text gives false.
   */
  private fun TaskRuntimeContext.checkWordInSearch(expected: String): Boolean =
    (focusOwner as? ExtendableTextField)?.text?.equals(expected, ignoreCase = true) == true

  }
