/*
 * Decides once per application whether to show an AI promo window, and shows it at most once.
 * Creating the service starts a lazy deferred that works out an initial verdict: it checks a
 * system property and an attempt counter, then the stored three-state answer, and falls back to a
 * timed, retried global check. maybeShowWindow waits for that verdict under a mutex and adds the
 * remote, plugin and project checks before showing the window through a run-once activity. The
 * persisted state service holds the counters and the stored answer, and restart, reset and
 * forceShowNextTime replace the verdict job or rewrite that state.
 */
package com.intellij.llmInstaller.ui.promo2

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.plugins.cl.PluginAwareClassLoader
import com.intellij.ide.util.PropertiesComponent
import com.intellij.ide.util.runOnceForApp
import com.intellij.llmInstaller.api.AiPluginCoreConstants
import com.intellij.llmInstaller.ui.hub.AIAssistantHubExtension
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.util.SystemProperties
import com.intellij.util.ThreeState
import com.intellij.util.application
import java.time.Duration
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Service(Service.Level.APP)
class AIPromoWindowAdvisor(private val cs: CoroutineScope) {
  companion object {
    private const val SHOW_AI_PROMO_ON_START_PROPERTY = "llm.show.ai.promotion.window.on.start"
    private const val RUN_ONCE_ACTIVITY_ID = "llm.onboarding.window.launcher.v7"
    /**
     * The same id with a "RunOnceActivity." prefix; it is read straight from PropertiesComponent
     * to learn whether the run-once block already ran, and reset clears it.
     */
    private const val FULL_RUN_ONCE_ACTIVITY_ID = "RunOnceActivity.llm.onboarding.window.launcher.v7"

    suspend fun getInstanceAsync(): AIPromoWindowAdvisor {
      return ApplicationManager.getApplication().serviceAsync<AIPromoWindowAdvisor>()
    }

    fun getInstance(): AIPromoWindowAdvisor {
      val clazz = AIPromoWindowAdvisor::class.java
      // getService can return null here, so the exception message carries the classloader and
      // client id to help diagnose the lookup.
      return ApplicationManager.getApplication().getService(clazz) ?: throw RuntimeException("Cannot find service ${clazz.getName()} (classloader=${clazz.getClassLoader()}, client=${ClientId.currentOrNull})")
    }

    /**
     * Budget for all the checks in maybeShowWindow, including the wait on the verdict; 8000 ms
     * still passes, 8001 ms skips the window for this call.
     */
    private val ACCEPTABLE_TIME_TO_SHOW: Duration = Duration.ofSeconds(8)
    /**
     * Limit for one isPromoForbiddenGlobal call; going past it means a 10 s pause and another
     * attempt.
     */
    private val ALLOWED_TIME_FOR_CURRENT_TASK = 33.toDuration(DurationUnit.SECONDS)
    private const val MAX_CALCULATION_ATTEMPTS = 5
    private const val MAX_PROMO_SHOW_ATTEMPTS = 7
  }

  /**
   * Never reset, even when restart makes a new deferred, so all calculations in this app run share
   * the five long-computation attempts.
   */
  private val calculationAttempt = AtomicInteger(0)
  /**
   * Current verdict job; restart swaps it, and maybeShowWindow awaits whichever one is current
   * once it holds the lock.
   */
  private val calculatedVerdict: MutableStateFlow<Deferred<Boolean>> = MutableStateFlow(createVerdictCalculationDef())
  /**
   * Runs concurrent maybeShowWindow calls one after another, so a later call sees the run-once
   * flag set by an earlier one that showed the window.
   */
  private val windowLock = Mutex()

  private fun createVerdictCalculationDef(): Deferred<Boolean> {
    // LAZY creation lets init start the first job at once, while a job created by restart only
    // starts when maybeShowWindow awaits it.
    return cs.async(start = CoroutineStart.LAZY) {
      log.info("Starting calculation of verdict for promo window")
      calculateInitialVerdict()
    }
  }

  init {
    log.info("Advisor is initialized")
    calculatedVerdict.value.start()
  }

  private fun getWindowWasActuallyShownOnce() = PropertiesComponent.getInstance().getBoolean(FULL_RUN_ONCE_ACTIVITY_ID, false)

  /**
   * The entry point for the window show.
   */
  fun maybeShowWindow(project: Project) {
    cs.launch {
      windowLock.withLock {
        if (getWindowWasActuallyShownOnce()) {
          log.debug("Window was already shown once, skipping")
          return@launch
        }

        val start = System.currentTimeMillis()
        // Awaiting a lazy deferred also starts it, so this may run the whole calculation.
        val verdict = calculatedVerdict.value.await()
        val remoteVerdict = promoRemoteRestrictionVerdict()
        val isAIAssistantInstalled = hasHubImplFromPlugin()
        val projectVerdict = isPromoForbiddenProject(project)
        val end = System.currentTimeMillis()
        // The start time is taken after the lock is acquired, so time spent waiting for the lock
        // does not count.
        val isCalculatedInAcceptableTime = Duration.ofMillis(end - start) <= ACCEPTABLE_TIME_TO_SHOW
        log.info("Calculated verdict in ${end - start} ms: $verdict, isCalculatedInAcceptableTime: $isCalculatedInAcceptableTime")
        log.info("Remote verdict: $remoteVerdict, isAIAssistantInstalled: $isAIAssistantInstalled")
        // The checks go in order: timing, initial verdict, project, remote, then the last-mile
        // plugin check.
        if (!isCalculatedInAcceptableTime) {
          log.info("Verdict calculation took too long, promo won't be shown")
          return@launch
        }
        if (!verdict) {
          log.info("Verdict is false, promo won't be shown")
          return@launch
        }

        // A non-null result means the project forbids the promo; a fatal one stores NO so later
        // starts refuse from stored state, while a non-fatal one only skips this time.
        if (projectVerdict != null) {
          log.info("Project verdict is fatal: $projectVerdict, isFatal: ${projectVerdict.isFatal}")
          if (projectVerdict.isFatal) {
            updateStoredState(ThreeState.NO)
          }
          return@launch
        }

        if (!remoteVerdict.isPositive) {
          log.info("Promo was disabled remotely or internet is not available, skipping for now")
          return@launch
        }

        log.info("All checks are done, checking if AI Assistant is new")
        val stateService = ApplicationManager.getApplication().serviceAsync<AIPromoWindowAdvisorStateService>()
        // The counter is raised before the plugin check, so with the plugin present the first call
        // reaches 1 and still shows the window, and the second reaches 2 and stores NO.
        stateService.update {
          it.copy(lastMileAttempts = it.lastMileAttempts + 1)
        }
        if (isAIAssistantInstalled) {
          if (stateService.state.lastMileAttempts >= 2) {
            log.info("New enough AI Assistant is installed, skipping forever and ever")
            updateStoredState(ThreeState.NO)
            return@launch
          }

          log.info("New LLM plugin is installed, but it's <2nd launch, skipping this condition")
        }
        actuallyShowPromoWindow(project)
      }
    }
  }

  private fun hasHubImplFromPlugin(): Boolean {
    // Matching on the classloader's plugin id means hub extensions from the core or from other
    // plugins don't count.
    return AIAssistantHubExtension.EP_NAME.extensionList.any {
      (it.javaClass.classLoader as? PluginAwareClassLoader)?.pluginId == AiPluginCoreConstants.LLM_PLUGIN_ID
    }
  }

  /**
   * Decides whether the promo window may be shown: checks the system property and the attempt limit,
   * then the stored verdict, and falls back to [doLongStateComputation].
   */
  private suspend fun calculateInitialVerdict(): Boolean {
    // Defaults to true, so the promo is only turned off by setting the property to false.
    if (!SystemProperties.getBooleanProperty(SHOW_AI_PROMO_ON_START_PROPERTY, true)) {
      log.info("$SHOW_AI_PROMO_ON_START_PROPERTY is false, skipping")
      return false
    }

    val stateService = ApplicationManager.getApplication().serviceAsync<AIPromoWindowAdvisorStateService>()

    // Counting from 0, values 0 to 7 pass, so eight calculations run before this refuses.
    if (stateService.state.attempts > MAX_PROMO_SHOW_ATTEMPTS) {
      log.info("Max attempts reached")
      return false
    }

    // Raised before the stored lookup, so a calculation answered from stored state also uses up an
    // attempt.
    stateService.update {
      it.copy(
        attempts = it.attempts + 1,
      )
    }

    val stored = getVerdictFromStored()
    if (stored != null) {
      log.info("Stored verdict: $stored")
      return stored
    }

    log.info("Verdict not found in stored state, trying to calculate it")
    return doLongStateComputation()
  }

  private suspend fun getVerdictFromStored(): Boolean? {
    val delayedState = ApplicationManager.getApplication().serviceAsync<AIPromoWindowAdvisorStateService>().state

    // wasShown is checked first, so it overrides shouldShowNextTime.
    if (delayedState.wasShown) {
      log.info("delayedState.wasShown")
      return false
    }

    if (delayedState.shouldShowNextTime == ThreeState.YES) {
      log.info("Previously calculated state believe that we should show promo window")
      return true
    }

    if (delayedState.shouldShowNextTime == ThreeState.NO) {
      log.info("We will never show the window")
      return false
    }

    // Null means the state is UNSURE, and the caller falls back to the long computation.
    return null
  }

  private suspend fun doLongStateComputation(): Boolean {
    // getAndIncrement compares the old value, so the values 0 to 4 go ahead and the sixth call
    // returns false without storing anything.
    if (calculationAttempt.getAndIncrement() >= MAX_CALCULATION_ATTEMPTS) {
      log.info("Promo window calculation attempt limit reached")
      return false
    }

    log.info("Starting calculation attempt $calculationAttempt for promo window")

    val verdict = try {
      withTimeout(ALLOWED_TIME_FOR_CURRENT_TASK) {
        // Passes the counter after the increment, which is 1 on the first attempt.
        isPromoForbiddenGlobal(calculationAttempt.get())
      }
    } catch (e: TimeoutCancellationException) {
      log.warn("Verdict calculation took too long")
      delay(10_000)
      return doLongStateComputation()
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (t: Throwable) {
      log.warn("Failed to calculate verdict", t)
      delay(10_000)
      return doLongStateComputation()
    }

    if (verdict?.isAllowedToRetryNow == true) {
      log.info("Verdict $verdict is allowed to retry now, will try again")
      delay(10_000)
      return doLongStateComputation()
    }

    // Null means nothing forbids the promo, so YES; a fatal verdict gives NO; anything else gives
    // UNSURE, which is not stored, so the next start computes again.
    val threeStateVerdict = when {
      verdict == null -> ThreeState.YES
      verdict.isFatal -> ThreeState.NO
      else -> ThreeState.UNSURE
    }

    updateStoredState(threeStateVerdict)
    return threeStateVerdict == ThreeState.YES
  }

  private suspend fun updateStoredState(threeStateVerdict: ThreeState) {
    // UNSURE is skipped, so a YES or NO stored earlier stays.
    if (threeStateVerdict != ThreeState.UNSURE) {
      val stateService = ApplicationManager.getApplication().serviceAsync<AIPromoWindowAdvisorStateService>()
      stateService.update {
        it.copy(shouldShowNextTime = threeStateVerdict)
      }
    }
  }

  private suspend fun actuallyShowPromoWindow(project: Project) {
    if (application.isHeadlessEnvironment) {
      log.info("Running in headless mode, skipping promo window")
      return
    }

    if (ApplicationManagerEx.isInIntegrationTest()) {
      log.info("Running integration tests, skipping promo window")
      return
    }

    log.info("activity state: ${getWindowWasActuallyShownOnce()}")
    // The block runs only if this id has not been recorded yet; afterwards
    // getWindowWasActuallyShownOnce returns true.
    runOnceForApp(RUN_ONCE_ACTIVITY_ID) {
      log.info("Going to show promo window")
      awaitWindowFocus(project)

      withContext(Dispatchers.EDT) {
        showPromoWindowUi(project)
      }
    }
  }

  private suspend fun awaitWindowFocus(project: Project): Boolean {
    return withContext(Dispatchers.EDT) {
      checkWindowFocus(project)
    }
  }

  /**
   *  Start for the full run of the calculation again
   */
  fun restart() {
    // A job that finished with true is kept; any other job, whether false, running or not yet
    // started, is cancelled and replaced by a fresh lazy one.
    cs.launch {
      val current = calculatedVerdict.value
      if (current.isCompleted) {
        val shouldShow = current.getCompleted()
        if (shouldShow) {
          return@launch // never ever
        }
      }

      current.cancelAndJoin()
      calculatedVerdict.value = createVerdictCalculationDef()
    }
  }

  /**
   *  Resets the run-once flag and the stored state to the initial one
   */
  suspend fun reset() {
    // Clearing the flag lets the runOnceForApp block run again.
    PropertiesComponent.getInstance().setValue(FULL_RUN_ONCE_ACTIVITY_ID, false)
    ApplicationManager.getApplication().serviceAsync<AIPromoWindowAdvisorStateService>().update {
      AIOnboardingPromoWindowAdvisorState()
    }
  }

  /**
   * Will reset everything and enforce that calculation will end up with 'Show'.
   */
  suspend fun forceShowNextTime() {
    reset()
    ApplicationManager.getApplication().serviceAsync<AIPromoWindowAdvisorStateService>().update {
      // Applied after reset, so calculateInitialVerdict gets YES from stored state unless the
      // system property is false.
      AIOnboardingPromoWindowAdvisorState().copy(shouldShowNextTime = ThreeState.YES, wasShown = false, attempts = 0)
    }
  }
}

/**
 * A file-level logger used by every method in the class.
 */
private val log = logger<AIPromoWindowAdvisor>()
