/*
 * Lets the user edit the application-wide profiler settings and saves them. The panel binds its
 * fields to local AtomicProperty copies, and `settings` is written only in `apply`. The memory
 * rate is shown as a whole number times a unit. Listeners keep that pair consistent, and
 * comparisons use the product in bytes. `isModified` compares the copies with the stored values,
 * `apply` writes them back and refreshes editor notifications when the banner option flips, and
 * `reset` reloads the copies.
 */
package com.intellij.go.performance.profiler.main.settings

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.PprofProfilerUsageCollector
import com.intellij.openapi.components.service
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.observable.util.transform
import com.intellij.openapi.options.BoundSearchableConfigurable
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.EditorNotifications
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindIntText
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.columns
import com.intellij.ui.dsl.builder.comboBox
import com.intellij.ui.dsl.builder.contextHelp
import com.intellij.ui.dsl.builder.intTextField
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.textFieldWithBrowseButton
import kotlin.math.max

class GoLandProfilerConfigurable : BoundSearchableConfigurable(
    GoPerformanceBundle.message("go.profiler.settings.configurable.name"),
    "GoLand_Profiler_Settings"
) {
    private val profileDirectoryProperty = AtomicProperty(settings.profileDirectory)
    /**
     * Start with the largest unit that divides the stored byte count exactly, so the displayed
     * number is an exact whole number.
     */
    private val memProfileRateUnitProperty = AtomicProperty(bestUnitFor(settings.memProfileRate))
    private val memProfileRateDisplayProperty = AtomicProperty(settings.memProfileRate / memProfileRateUnitProperty.get().bytes)
    /**
     * `afterChange` passes only the new unit, so the previous unit is kept here to turn the old
     * display value back into bytes.
     */
    private var memProfileRatePreviousUnit = memProfileRateUnitProperty.get()
    private val blockProfileRateProperty = AtomicProperty(settings.blockProfileRate)
    private val mutexProfileFractionProperty = AtomicProperty(settings.mutexProfileFraction)
    private val showOutdatedBannerProperty = AtomicProperty(settings.showOutdatedBanner)

    /**
     * This is a getter with no backing field, so the property initializers above can read it even
     * though it is declared after them.
     */
    private val settings: GoLandProfilerSettings
        get() = service<GoLandProfilerSettings>()

    init {
        // Convert the displayed value so the byte amount stays the same when the unit changes
        memProfileRateUnitProperty.afterChange { newUnit ->
            val totalBytes = memProfileRateDisplayProperty.get() * memProfileRatePreviousUnit.bytes
            // Integer division truncates: display × old unit bytes ÷ new unit bytes. When
            // switching to a larger unit yields 0, the value is raised to 1, keeping it inside the
            // text field's 1..Int.MAX_VALUE range.
            memProfileRateDisplayProperty.set(max(1, totalBytes / newUnit.bytes))
            memProfileRatePreviousUnit = newUnit
        }
    }

    /**
     * The user's choice expressed in bytes. It is the only form compared with or written to
     * settings, so different display/unit pairs with the same total count as equal.
     */
    private fun currentMemProfileRateBytes(): Int = memProfileRateDisplayProperty.get() * memProfileRateUnitProperty.get().bytes

    override fun createPanel(): DialogPanel {
        // A usage event is reported every time the panel is built, before any field exists.
        PprofProfilerUsageCollector.triggerSettingsShown(null, PprofProfilerUsageCollector.SettingsPage.APPLICATIONS)

        return panel {
            group(GoPerformanceBundle.message("go.profiler.settings.general.group")) {
                row(GoPerformanceBundle.message("go.profiler.settings.profile.directory")) {
                    val descriptor = FileChooserDescriptorFactory.createSingleFolderDescriptor()
                    textFieldWithBrowseButton(descriptor).bindText(profileDirectoryProperty).columns(25)
                    contextHelp(GoPerformanceBundle.message("go.profiler.settings.profile.directory.comment"))
                }
                row {
                    checkBox(GoPerformanceBundle.message("go.profiler.settings.show.outdated.banner")).bindSelected(showOutdatedBannerProperty)
                }
            }

            group(GoPerformanceBundle.message("go.profiler.settings.profile.rates.group")) {
                row {
                    comment(GoPerformanceBundle.message("go.profiler.settings.profile.rates.group.comment"))
                }

                row(GoPerformanceBundle.message("go.profiler.settings.mem.profile.rate")) {
                    intTextField(1..Int.MAX_VALUE).bindIntText(memProfileRateDisplayProperty).gap(RightGap.SMALL)
                    comboBox(MemoryUnit.entries).bindItem(memProfileRateUnitProperty).gap(RightGap.SMALL)
                    contextHelp(GoPerformanceBundle.message("go.profiler.settings.mem.profile.rate.comment"))

                    val defaultUnit = bestUnitFor(GoLandProfilerSettings.DEFAULT_MEM_PROFILE_RATE)
                    val defaultDisplay = GoLandProfilerSettings.DEFAULT_MEM_PROFILE_RATE / defaultUnit.bytes

                    // There are two listeners because the byte total depends on both the number
                    // and the unit. Either change re-evaluates whether the reset link should be
                    // visible.
                    val notDefaultProperty = AtomicProperty(currentMemProfileRateBytes() != GoLandProfilerSettings.DEFAULT_MEM_PROFILE_RATE)
                    memProfileRateDisplayProperty.afterChange { notDefaultProperty.set(currentMemProfileRateBytes() != GoLandProfilerSettings.DEFAULT_MEM_PROFILE_RATE) }
                    memProfileRateUnitProperty.afterChange { notDefaultProperty.set(currentMemProfileRateBytes() != GoLandProfilerSettings.DEFAULT_MEM_PROFILE_RATE) }
                    // The unit is set first because changing it fires the rescaling listener on
                    // the display value. Setting the display afterwards overwrites that rescaled
                    // value with the exact default. In the reverse order, the default number would
                    // be rescaled.
                    link(GoPerformanceBundle.message("go.profiler.settings.reset.to.default")) { memProfileRateUnitProperty.set(defaultUnit); memProfileRateDisplayProperty.set(defaultDisplay) }.visibleIf(notDefaultProperty)
                }

                row(GoPerformanceBundle.message("go.profiler.settings.block.profile.rate")) {
                    intTextField(1..Int.MAX_VALUE).bindIntText(blockProfileRateProperty).gap(RightGap.SMALL)
                    label(GoPerformanceBundle.message("go.profiler.settings.block.profile.rate.unit")).gap(RightGap.SMALL)
                    contextHelp(GoPerformanceBundle.message("go.profiler.settings.block.profile.rate.comment"))
                    resetToDefaultLink(blockProfileRateProperty, GoLandProfilerSettings.DEFAULT_BLOCK_PROFILE_RATE)
                }

                row(GoPerformanceBundle.message("go.profiler.settings.mutex.profile.fraction")) {
                    intTextField(1..Int.MAX_VALUE).bindIntText(mutexProfileFractionProperty).gap(RightGap.SMALL)
                    contextHelp(GoPerformanceBundle.message("go.profiler.settings.mutex.profile.fraction.comment"))
                    resetToDefaultLink(mutexProfileFractionProperty, GoLandProfilerSettings.DEFAULT_MUTEX_PROFILE_FRACTION)
                }
            }
        }
    }

    /**
     * Adds a link that restores `defaultValue`. It is shown only while the bound property differs
     * from that default.
     */
    private fun Row.resetToDefaultLink(property: AtomicProperty<Int>, defaultValue: Int) {
        link(GoPerformanceBundle.message("go.profiler.settings.reset.to.default")) {
            property.set(defaultValue)
        }.visibleIf(property.transform { it != defaultValue })
    }

    /**
     * The memory rate is compared in bytes, so switching units without changing the amount does
     * not mark the page as modified.
     */
    override fun isModified(): Boolean = profileDirectoryProperty.get() != settings.profileDirectory ||
            currentMemProfileRateBytes() != settings.memProfileRate ||
            blockProfileRateProperty.get() != settings.blockProfileRate ||
            mutexProfileFractionProperty.get() != settings.mutexProfileFraction ||
            showOutdatedBannerProperty.get() != settings.showOutdatedBanner

    override fun apply() {
        // Evaluated before anything is written, because after the writes below `isModified` would
        // always be false. The usage event therefore fires only when at least one value actually
        // differed.
        val isFirstUserChange = isModified()

        settings.apply {
            profileDirectory = profileDirectoryProperty.get()
            memProfileRate = currentMemProfileRateBytes()
            blockProfileRate = blockProfileRateProperty.get()
            mutexProfileFraction = mutexProfileFractionProperty.get()
            val wasBannerEnabled = showOutdatedBanner
            showOutdatedBanner = showOutdatedBannerProperty.get()
            // Notifications in every open project are refreshed only when the banner option really
            // changed, so the banner appears or disappears without reopening editors.
            if (wasBannerEnabled != showOutdatedBanner) {
                for (project in ProjectManager.getInstance().openProjects) {
                    EditorNotifications.getInstance(project).updateAllNotifications()
                }
            }
        }

        if (isFirstUserChange) {
            PprofProfilerUsageCollector.triggerSettingsApplied(
                null,
                PprofProfilerUsageCollector.SettingsPage.APPLICATIONS,
            )
        }
    }

    override fun reset() {
        profileDirectoryProperty.set(settings.profileDirectory)
        // The unit is chosen again from the stored bytes, so a unit the user picked earlier is not
        // kept. The unit is set before the display value for the same listener reason as the reset
        // link.
        settings.memProfileRate.let { bytes ->
            val unit = bestUnitFor(bytes)
            memProfileRateUnitProperty.set(unit)
            memProfileRateDisplayProperty.set(bytes / unit.bytes)
        }
        blockProfileRateProperty.set(settings.blockProfileRate)
        mutexProfileFractionProperty.set(settings.mutexProfileFraction)
        showOutdatedBannerProperty.set(settings.showOutdatedBanner)
    }
}

// Largest unit that divides the byte count exactly
private fun bestUnitFor(bytes: Int): MemoryUnit = when {
    // MB is tested before KB so the larger unit wins when both divide evenly. A byte count of 0
    // divides by everything and maps to MB with a display of 0.
    bytes % MemoryUnit.MB.bytes == 0 -> MemoryUnit.MB
    bytes % MemoryUnit.KB.bytes == 0 -> MemoryUnit.KB
    else -> MemoryUnit.BYTES
}
