package com.selradex.dlv

import kotlin.reflect.KMutableProperty0

/** The debugger settings the general page binds, as properties. */
internal class DlvSettingsUiCreatePanelClosure1x1x1(settings: DlvSettings) : KMutableProperty0<Int> by settings::stacktraceDepth

internal class DlvSettingsUiCreatePanelClosure1x2x1(settings: DlvSettings) : KMutableProperty0<Int> by settings::goroutinesLimit

internal class DlvSettingsUiCreatePanelClosure1x3x1(settings: DlvSettings) : KMutableProperty0<Boolean> by settings::rebuildTransitivePackages

internal class DlvSettingsUiCreatePanelClosure1x4x1(settings: DlvSettings) : KMutableProperty0<Boolean> by settings::useCustomDelveSettings

internal class DlvSettingsUiCreatePanelClosure1x5x1x1(settings: DlvSettings) : KMutableProperty0<Int> by settings::maxStructFields

internal class DlvSettingsUiCreatePanelClosure1x5x2x1(settings: DlvSettings) : KMutableProperty0<Int> by settings::maxStringLen

internal class DlvSettingsUiCreatePanelClosure1x5x3x1(settings: DlvSettings) : KMutableProperty0<Int> by settings::maxStringLenInCall

internal class DlvSettingsUiCreatePanelClosure1x5x4x1(settings: DlvSettings) : KMutableProperty0<Int> by settings::maxArrayValues
