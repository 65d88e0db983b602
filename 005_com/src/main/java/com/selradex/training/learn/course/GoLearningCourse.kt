/*
 * Defines the Go learning course: the modules it offers and a map from lesson ids to tip ids.
 * modules() joins the Go modules built in stableModules with the common Git modules that
 * CourseManager finds. getLessonIdToTipsMap extends its own table the same way, with the Git
 * course's map when that course exists. Each module is a GoLearningModule that names a lessons
 * directory and supplies its lessons through a function. Shared lesson samples are loaded through
 * small helpers that add a module folder to the file name. GoLearningModule is an inner class so
 * that it can read the enclosing course's language support.
 */
package com.selradex.training.learn.course

import com.selradex.GoLanguage
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.assistance.GoFormattingLesson
import com.selradex.training.learn.lesson.assistance.GoRunningGoFmtLesson
import com.selradex.training.learn.lesson.assistance.GoWorkingWithJson
import com.selradex.training.learn.lesson.basics.GoContextActions
import com.selradex.training.learn.lesson.completion.GoBasicAndSmartCompletion
import com.selradex.training.learn.lesson.completion.GoBasicCompletionLesson
import com.selradex.training.learn.lesson.debugging.GoDumpGoroutines
import com.selradex.training.learn.lesson.editing.GoCommentsLesson
import com.selradex.training.learn.lesson.generics.GoGeneratingTestsForGenerics
import com.selradex.training.learn.lesson.generics.GoGenericsImplementMethods
import com.selradex.training.learn.lesson.generics.GoGenericsInspections
import com.selradex.training.learn.lesson.go125.GoPulseFlightRecorder
import com.selradex.training.learn.lesson.go125.GoPulseGoDoc
import com.selradex.training.learn.lesson.go125.GoPulseGoVersionMJson
import com.selradex.training.learn.lesson.go125.GoPulseGoVet
import com.selradex.training.learn.lesson.go125.GoPulseIgnoreDirective
import com.selradex.training.learn.lesson.go125.GoPulseJson2
import com.selradex.training.learn.lesson.go125.GoPulseNewGarbageCollector
import com.selradex.training.learn.lesson.go125.GoPulseRepanic
import com.selradex.training.learn.lesson.go125.GoPulseRootType
import com.selradex.training.learn.lesson.go125.GoPulseTestingPackageUpdates
import com.selradex.training.learn.lesson.go125.GoPulseTestingSynctest
import com.selradex.training.learn.lesson.go125.GoPulseTypeAssert
import com.selradex.training.learn.lesson.go126.GoPulseCryptotestArtifacts
import com.selradex.training.learn.lesson.go126.GoPulseErrorsAsType
import com.selradex.training.learn.lesson.go126.GoPulseFasterCgoSyscall
import com.selradex.training.learn.lesson.go126.GoPulseFasterMemoryAllocation
import com.selradex.training.learn.lesson.go126.GoPulseGarbageCollector
import com.selradex.training.learn.lesson.go126.GoPulseGoroutineLeakProfiles
import com.selradex.training.learn.lesson.go126.GoPulseGoroutineMetrics
import com.selradex.training.learn.lesson.go126.GoPulseNewMultiHandler
import com.selradex.training.learn.lesson.go126.GoPulseNewVariable
import com.selradex.training.learn.lesson.go126.GoPulseRecursiveTypeConstraints
import com.selradex.training.learn.lesson.navigation.GoCommentNavigation
import com.selradex.training.learn.lesson.navigation.GoInheritanceHierarchyLesson
import com.selradex.training.learn.lesson.navigation.GoNavigateToInternalAndBuildConstraints
import com.selradex.training.learn.lesson.navigation.GoSearchEverywhereLesson
import com.selradex.training.learn.lesson.onboarding.GoOnboardingTourLesson
import com.selradex.training.learn.lesson.refactorings.GoExtractMethodsWithReturnsLesson
import com.selradex.training.learn.lesson.refactorings.GoExtractVariablesLesson
import com.selradex.training.learn.lesson.refactorings.GoRefactoringMenuLesson
import com.selradex.training.learn.lesson.refactorings.GoRenameLesson
import com.selradex.training.learn.lesson.running.GoGenericsRunCode
import com.selradex.training.learn.lesson.running.GoPlaygroundFromScratchFiles
import com.selradex.training.learn.lesson.running.GoRunConfigurationLesson
import com.selradex.training.learn.lesson.testing.GoSupportFuzzTesting
import com.selradex.training.learn.lesson.testing.GoSupportTableTests
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.wm.ToolWindowAnchor
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls
import training.dsl.LessonSample
import training.dsl.LessonUtil
import training.learn.CourseManager
import training.learn.LessonsBundle
import training.learn.course.IftModule
import training.learn.course.KLesson
import training.learn.course.LearningCourseBase
import training.learn.course.LessonType
import training.learn.lesson.general.CollapseLesson
import training.learn.lesson.general.DuplicateLesson
import training.learn.lesson.general.GotoActionLesson
import training.learn.lesson.general.MoveLesson
import training.learn.lesson.general.MultipleSelectionHtmlLesson
import training.learn.lesson.general.SelectLesson
import training.learn.lesson.general.assistance.LocalHistoryLesson
import training.learn.lesson.general.assistance.ParameterInfoLesson
import training.learn.lesson.general.assistance.QuickPopupsLesson

/**
 * The course is keyed by GoLanguage.id, so every module below gets this course's language support
 * through the inner GoLearningModule.
 */
class GoLearningCourse : LearningCourseBase(GoLanguage.id) {
  /**
   * Go modules come first and the Git modules are appended after them, so the Go order in
   * stableModules is kept and Git always sits at the end. If the lookup yields an empty
   * collection, the course holds only the Go modules.
   */
  override fun modules(): Collection<IftModule> = stableModules() + CourseManager.instance.findCommonModules("Git")

  /**
   * The list order is the module order the course reports, so Go126.NewFeatures comes before
   * Go.Onboarding. Each lesson list is wrapped in a lambda, so no lesson object is created here.
   * Lessons are built only when IftModule invokes initLessons. Two modules, Go126.NewFeatures and
   * Go.NewFeatures, share the lessonsDir "gopulse", so both derive "gopulse.go" and
   * "modules/go/gopulse".
   */
  private fun stableModules(): List<GoLearningModule> {
    return listOf(
      GoLearningModule("Go126.NewFeatures", GoLessonsBundle.message("go126.name"), GoLessonsBundle.message("go126.description"), "gopulse") {
        // This first module passes its arguments by position, with the lesson list as a trailing
        // lambda, while the modules after it use named arguments. Either form binds to the same
        // constructor parameters. The lambda returns ten lessons, in the order they appear in the
        // module.
        listOf(
          GoPulseNewVariable(),
          GoPulseErrorsAsType(), 
          GoPulseGarbageCollector(),
          GoPulseGoroutineLeakProfiles(),
          GoPulseNewMultiHandler(),
          GoPulseCryptotestArtifacts(),
          GoPulseFasterCgoSyscall(),
          GoPulseFasterMemoryAllocation(),
          GoPulseRecursiveTypeConstraints(),
          GoPulseGoroutineMetrics(),
        )
      },
      GoLearningModule(id = "Go.Onboarding",
                       name = GoLessonsBundle.message("go.onboarding.module.name"),
                       description = GoLessonsBundle.message("go.onboarding.module.description", LessonUtil.productName),
                       lessonsDir = "Onboarding",
                       initLessons = { listOf(GoOnboardingTourLesson()) }),
      GoLearningModule(id = "Go.Essential",
                       name = LessonsBundle.message("essential.module.name"),
                       description = LessonsBundle.message("essential.module.description", LessonUtil.productName),
                       lessonsDir = "Essential",
                       initLessons = { listOf(GoContextActions(), GotoActionLesson(essentialSample("Actions.go.sample"), false), GoBasicAndSmartCompletion()) }),
      GoLearningModule(id = "Go.EditorBasics",
                       name = LessonsBundle.message("editor.basics.module.name"),
                       description = LessonsBundle.message("editor.basics.module.description"),
                       lessonsDir = "EditorBasics",
                       initLessons = {
                         listOf(SelectLesson(editorBasicsSample("Select.go.sample")),
                                GoCommentsLesson(),
                                DuplicateLesson(editorBasicsSample("Duplicate.go.sample")),
                                MoveLesson("run(wg *sync.WaitGroup)", editorBasicsSample("Move.go.sample")),
                                CollapseLesson(editorBasicsSample("Collapse.go.sample")),
                                MultipleSelectionHtmlLesson())
                       }),
      GoLearningModule(id = "Go.CodeCompletion",
                       name = GoLessonsBundle.message("go.code.completion.module.name"),
                       description = LessonsBundle.message("code.completion.module.description"),
                       lessonsDir = "CodeCompletion",
                       initLessons = {
                         listOf(GoBasicCompletionLesson())
                       }),
      GoLearningModule(id = "Go.Refactorings", 
                       name = GoLessonsBundle.message("go.refactorings.module.name"), 
                       description = GoLessonsBundle.message("go.refactorings.module.description"),
                       lessonsDir = "Refactorings",
                       initLessons = {
                         listOf(GoRenameLesson(), 
                                GoExtractVariablesLesson(),
                                GoExtractMethodsWithReturnsLesson(),
                                GoRefactoringMenuLesson())
                       }),
      GoLearningModule(id = "Go.CodeAssistance",
                       name = LessonsBundle.message("code.assistance.module.name"),
                       description = LessonsBundle.message("code.assistance.module.description"),
                       lessonsDir = "CodeAssistance",
                       initLessons = {
                         listOf(LocalHistoryLesson("my_cat.yaml", LessonType.PROJECT),
                                GoFormattingLesson(),
                                GoRunningGoFmtLesson(),
                                ParameterInfoLesson(codeAssistanceSample("ParameterInfo.go.sample")),
                                QuickPopupsLesson(codeAssistanceSample("QuickPopups.go.sample")),
                                GoWorkingWithJson())
                       }),
      GoLearningModule(id = "Go.Navigation",
                       name = GoLessonsBundle.message("go.navigation.module.name"), 
                       description = GoLessonsBundle.message("go.navigation.module.description"),
                       lessonsDir = "Navigation",
                       initLessons = { listOf(GoCommentNavigation(), GoNavigateToInternalAndBuildConstraints(),
                                              GoSearchEverywhereLesson(), GoInheritanceHierarchyLesson())
                       }),
      GoLearningModule(id = "Go.RunAndDebug",
                       name = LessonsBundle.message("run.debug.module.name"),
                       description = LessonsBundle.message("run.debug.module.description"),
                       lessonsDir = "RunAndDebug",
                       initLessons = {
                         listOf(GoGenericsRunCode(), GoPlaygroundFromScratchFiles(),
                                GoDumpGoroutines(), GoSupportFuzzTesting(), GoSupportTableTests(), GoRunConfigurationLesson())
                       }),
      GoLearningModule(id = "Go.TypeParameters",
                       name = GoLessonsBundle.message("go.type.parameters.module.name"),
                       description = GoLessonsBundle.message("go.type.parameters.description"),
                       lessonsDir = "Generics",
                       initLessons = {
                         listOf(GoGenericsImplementMethods(),
                                GoGenericsInspections(),
                                GoGeneratingTestsForGenerics())
                       }),
      GoLearningModule(id = "Go.NewFeatures",
                       name = GoLessonsBundle.message("go.new.features.in.go.name"),
                       description = GoLessonsBundle.message("go.new.features.in.go.description"),
                       lessonsDir = "gopulse",
                       initLessons = {
                         listOf(GoPulseTestingSynctest(),
                                GoPulseJson2(),
                                GoPulseTypeAssert(),
                                GoPulseTestingPackageUpdates(),
                                GoPulseNewGarbageCollector(),
                                GoPulseIgnoreDirective(),
                                GoPulseGoDoc(),
                                GoPulseFlightRecorder(),
                                GoPulseGoVersionMJson(),
                                GoPulseGoVet(),
                                GoPulseRootType(),
                                GoPulseRepanic())
                       })
    )
  }

  /**
   * Builds the lesson-to-tips table each time it is called. Every key is a lesson id and every
   * value is a list of tip ids shown for that lesson; "Actions", for example, maps to two tips.
   * mutableMapOf keeps insertion order, and a fresh map is returned on each call, so callers
   * cannot change a shared table.
   */
  override fun getLessonIdToTipsMap(): Map<String, List<String>> {
    // The map must be mutable because the apply block below adds the Git course's entries into it
    // after construction.
    return mutableMapOf(
        "Select" to listOf("CtrlW"),
        "Go.Comment.Line" to listOf("CommentLine"),
        "Go.Working.With.Json" to listOf("generating_go_struct_from_json"),
        "Go.Basic.Completion" to listOf("CodeCompletion"),
        "Go.Basic.And.Smart.Completion" to listOf("SecondBasicClassNameCompletion"),
        "Go.Smart.Type.Completion" to listOf("SmartTypeCompletion"),
        "Go.Postfix.Completion" to listOf("PostfixCompletion"),
        "Go.Generics.Implement.Missing.Methods" to listOf("tips_go_ImplementInterface"),
        "Actions" to listOf("find_action", "GoToAction"),
        "Go.Navigation.Internal.And.Build.Constraints" to listOf("tips_go_SeeInterfaceandImplementedTypes"),
        "Go.Code.Formatting" to listOf("tips_go_ReformatCode"),
        "Go.Running.GoFmt" to listOf("tips_go_gofmt_on_code_reformatting"),
        "Go.Debug.Function.Calls" to listOf("tips_go_InspectExpression"),
        "Go.Dump.Goroutines" to listOf("dump_goroutines"),
        "Go.Support.For.Table.Tests" to listOf("go_tip_run_all_test_in_project"),
        "Go.Rename.Refactoring" to listOf("Rename"),
        "Go.Extract.Variable" to listOf("IntroduceVariableIncompleteCode"),
        "Go.Extract.Method.Refactoring.With.Returns" to listOf("ExtractMethod")
    ).apply {
      // The safe call skips the merge when no course with id "Git" is found, leaving only the Go
      // entries. putAll overwrites existing keys, so if the Git map reuses a lesson id listed
      // above, the Git tips replace the Go ones.
      CourseManager.instance.findCommonCourseById("Git")?.let { putAll(it.lessonIdToTipsMap) }
    }
  }

  /**
   * Prefixes the module folder before delegating to loadSample, so
   * essentialSample("Actions.go.sample") loads "Essential/Actions.go.sample". The folder matches
   * the Go.Essential module's lessonsDir.
   */
  private fun essentialSample(sampleName: String): LessonSample = loadSample("Essential/$sampleName")
  /**
   * Same pattern for the editor basics samples: editorBasicsSample("Move.go.sample") loads
   * "EditorBasics/Move.go.sample", matching Go.EditorBasics' lessonsDir.
   */
  private fun editorBasicsSample(sampleName: String): LessonSample = loadSample("EditorBasics/$sampleName")
  /**
   * Same pattern for the code assistance samples: codeAssistanceSample("QuickPopups.go.sample")
   * loads "CodeAssistance/QuickPopups.go.sample", matching Go.CodeAssistance' lessonsDir.
   */
  private fun codeAssistanceSample(sampleName: String): LessonSample = loadSample("CodeAssistance/$sampleName")
  
  /**
   * Being inner, the class can pass the outer course's langSupport into the IftModule constructor
   * and use it again in preferredLearnWindowAnchor. Every module it creates is fixed to
   * LessonType.PROJECT. Only lessonsDir is kept as a property, because the two paths below are
   * derived from it. id, name and description go straight to the base class.
   */
  inner class GoLearningModule(@NonNls id: String, @Nls name: String, @Nls description: String,
                               @NlsSafe val lessonsDir: String,
                               initLessons: () -> List<KLesson>) : IftModule(id, name, description,
                                                                             langSupport, LessonType.PROJECT,
                                                                             initLessons) {
    // The template ends the variable name at the dot, so lessonsDir "Refactorings" gives
    // "Refactorings.go".
    override val sampleFilePath: String = "$lessonsDir.go"

    // Built from the same lessonsDir: "Navigation" gives "modules/go/Navigation".
    val lessonsPath = "modules/go/$lessonsDir"

    // The project argument is not consulted, so every project gets the same anchor, whatever the
    // language support returns.
    override fun preferredLearnWindowAnchor(project: Project): ToolWindowAnchor = langSupport.getToolWindowAnchor()
  }
}
