/*
 * Runs an interactive lesson in which the learner fills the argument list of slog.NewMultiHandler
 * in a Go sample, then runs it and inspects both outputs. A runtime task first resets run
 * configurations, go.mod and Run tabs. The sample is then loaded and the tasks run in sequence: an
 * SDK version check, an intro, three typing steps checked against the editor text, a run step
 * checked against console output, and a step that opens the generated JSON log. The lesson ends by
 * closing the Run tool window and clearing lesson state.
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
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.ui.components.fields.ExtendableTextField
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.TaskRuntimeContext
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.ui.LearningUiManager

class GoPulseNewMultiHandler : GoLesson("Go.Pulse.Slog.NewMultiHandler",
                                                GoLessonsBundle.message("go126.NewMultiHandler.title")) {
    override val sampleFilePath = "main.go"

    /**
     * In the sample, the console handler logs from Debug and the JSON file handler from Info, and
     * only handlers passed through createRedactingHandler rewrite attribute values. The blank line
     * inside slog.NewMultiHandler( ) is where the learner types the arguments.
     */
    val sample: LessonSample = parseLessonSample(
        """
        package main
        
        import (
        	"context"
        	"log"
        	"log/slog"
        	"os"
        	"strings"
        )
        
        // RedactingHandler hides attribute values that contain "secret".
        type RedactingHandler struct {
        	next slog.Handler
        }
        
        func main() {
        	consoleHandler := createConsoleHandler()
        
        	jsonHandler, err := createJSONHandler()
        	if err != nil {
        		log.Fatal(err)
        	}
        
        	// Multi-handler (fan-out)
        	multi := slog.NewMultiHandler(
            
        	)
        
        	logger := slog.New(multi)
        
        	// Write logs
        	logger.Info("Application start")
        	logger.Debug("Debug data", "token", "my-secret-token-123")
        	logger.Warn("Warning", "password", "super-secret-pass")
        
        	logger.Info("Done.")
        }
        
        func createConsoleHandler() slog.Handler {
        	return slog.NewTextHandler(os.Stdout, &slog.HandlerOptions{
        		Level: slog.LevelDebug,
        	})
        }
        
        func createJSONHandler() (slog.Handler, error) {
        	filename := "app.log.json"
        	f, err := os.Create(filename)
        	if err != nil {
        		return nil, err
        	}
        	return slog.NewJSONHandler(f, &slog.HandlerOptions{
        		Level: slog.LevelInfo,
        	}), nil
        }
        
        func createRedactingHandler(next slog.Handler) slog.Handler {
        	return &RedactingHandler{next: next}
        }
        
        func (h *RedactingHandler) Enabled(ctx context.Context, level slog.Level) bool {
        	return h.next.Enabled(ctx, level)
        }
        
        func (h *RedactingHandler) Handle(ctx context.Context, r slog.Record) error {
        	var redactedAttrs []slog.Attr
        
        	// Walk through all attributes and redact values.
        	r.Attrs(func(a slog.Attr) bool {
        		if strings.Contains(strings.ToLower(a.Value.String()), "secret") {
        			a.Value = slog.StringValue("[REDACTED]")
        		}
        		redactedAttrs = append(redactedAttrs, a)
        		return true
        	})
        
        	// Create a new record with redacted attributes
        	newRec := slog.NewRecord(r.Time, r.Level, r.Message, r.PC)
        	newRec.AddAttrs(redactedAttrs...)
        
        	return h.next.Handle(ctx, newRec)
        }
        
        func (h *RedactingHandler) WithAttrs(attrs []slog.Attr) slog.Handler {
        	return &RedactingHandler{next: h.next.WithAttrs(attrs)}
        }
        
        func (h *RedactingHandler) WithGroup(group string) slog.Handler {
        	return &RedactingHandler{next: h.next.WithGroup(group)}
        }

    """.trimIndent()
    )

    /**
     * Written to the project root so the sample builds as a module that declares Go 1.26, which
     * the NewMultiHandler call in the sample depends on.
     */
    private val goModFile = "go.mod"
    private val goModFileContents = """
        module goroutine-leak-profile
        
        go 1.26
    """.trimIndent()

    private val DEMO_CONFIG_NAME = "main"
    /**
     * Evaluates to "main.go", the same name as sampleFilePath, so runItem names the configuration
     * created for the sample file.
     */
    private val DEMO_FILE_NAME = "$DEMO_CONFIG_NAME.go"

    /**
     * Takes the localized run action text, strips its mnemonic marker and appends the quoted
     * configuration name.
     */
    val runItem = "${ExecutionBundle.message("default.runner.start.action.text").dropMnemonic()} 'go build $DEMO_FILE_NAME'"
    /**
     * The truncated name begins with the module name declared in goModFileContents.
     */
    val runItemMainContext = "${ExecutionBundle.message("default.runner.start.action.text").dropMnemonic()} 'go build goroutine-l...'"
    override val lessonContent: LessonContext.() -> Unit = {
        prepareRuntimeTask {
            // Removing any existing "main" run configuration before the sample opens lets the
            // later run step create a fresh one.
            removeRunConfigurations(DEMO_CONFIG_NAME)
            writeFileInProjectRoot(goModFile, goModFileContents)
            unpinAndCloseRunToolWindowTabs()
        }

        prepareSample(sample)

        task {
            // Below Go 1.26 the task shows a link that opens the Go SDK settings, and proceedLink
            // lets the learner continue without changing the SDK.
            if (!project.isGoVersion(ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_26)) {
                text(GoLessonsBundle.message("go.check.sdk.version", "1.26", LearningUiManager.addCallback {
                    ShowSettingsUtil
                        .getInstance()
                        .editConfigurable(project, GoSdkConfigurable(project, true))
                }))
                proceedLink()
            }
        }

        caret(26, 9)

        task {
            text(
                GoLessonsBundle.message(
                    "go126.NewMultiHandler.intro",
                    code("log/slog.NewMultiHandler"),
                    code("NewMultiHandler")
                )
            )
            proceedLink()
        }

        task {
            text(
                GoLessonsBundle.message(
                    "go126.NewMultiHandler.adding.console",
                    code("consoleHandler,"),
                    shortcut("Enter")
                )
            )
            // The trailing newline means the learner must press Enter after the argument; the
            // existing line "consoleHandler := ..." does not match because a space follows the
            // name, not a comma and newline.
            stateCheck {
                editor.document.text.contains("consoleHandler,\n")
            }
        }

        task {
            text(
                GoLessonsBundle.message(
                    "go126.NewMultiHandler.adding.json",
                    code("jsonHandler,"),
                    shortcut("Enter")
                )
            )
            // The existing "jsonHandler, err" is followed by a space, so only the newly typed
            // argument line satisfies this check.
            stateCheck {
                editor.document.text.contains("jsonHandler,\n")
            }
        }

        task {
            text(
                GoLessonsBundle.message(
                    "go126.NewMultiHandler.adding.redact",
                    code("createRedactingHandler(consoleHandler),"))
            )

            // No newline is required here, so the check passes as soon as the text is typed.
            stateCheck {
                editor.document.text.contains("createRedactingHandler(consoleHandler),")
            }
        }

        task {
            text(
                GoLessonsBundle.message(
                    "go126.new.function.rerun",
                    code(runItem),
                    code(runItemMainContext)
                )
            )

            // Run console output is shown in an editor component, so the check scans those
            // components. Tracing the Warn call: "super-secret-pass" lowercased contains "secret",
            // so RedactingHandler replaces it and the text handler prints password=[REDACTED].
            triggerUI().component { editorUi: EditorComponentImpl ->
                editorUi.text.contains("level=WARN msg=Warning password=[REDACTED]")
            }
        }

        val generatedFile = "app.log.json"
        val expectedMessage = "\"msg\":\"Warning\",\"password\":\"super-secret-pass\"}"
        task {
            text(
                GoLessonsBundle.message(
                    "go126.cryptotest.goto.file",
                    action("GotoFile"),
                    code(generatedFile),
                    code(generatedFile)
                )
            )

            // Passes only while app.log.json is open in an editor. If the file is not open or has
            // no document, the chain yields null and the check is false. The JSON handler is not
            // wrapped for redaction and its Info level admits Warn, so the raw password is
            // expected there.
            stateCheck {
                val fem = FileEditorManager.getInstance(project)
                val vf = fem.openFiles.firstOrNull { it.name == generatedFile }
                val fileText = vf?.let { FileDocumentManager.getInstance().getDocument(vf)?.text }
                fileText?.contains(expectedMessage) == true
            }
        }

        actionTask("ActivateRunToolWindow") {
            // The task completes when the ActivateRunToolWindow action is invoked.
            GoLessonsBundle.message("go.close.tool.window", action(it), strong("Run"))
        }

        prepareRuntimeTask {
            // Runs after the last task.
            cleanupLessonState()
        }
    }

    /**
     * Returns true only when the focused component is an ExtendableTextField whose text equals
     * word ignoring case; any other focus owner or null text gives false.
     */
    private fun TaskRuntimeContext.checkWordInSearch(word: String): Boolean {
        return (focusOwner as? ExtendableTextField)?.text?.equals(word, ignoreCase = true) ?: false
    }

}
