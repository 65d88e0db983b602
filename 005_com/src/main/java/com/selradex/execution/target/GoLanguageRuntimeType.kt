package com.selradex.execution.target

import com.selradex.GoIcons
import com.selradex.i18n.GoBundle
import com.intellij.execution.target.LanguageRuntimeType
import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentType
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import java.util.function.Supplier
import javax.swing.Icon

/** The Go toolchain as a language runtime of run targets: where go is there, and the folders it maps. */
class GoLanguageRuntimeType : LanguageRuntimeType<GoLanguageRuntimeConfiguration>(TYPE_ID) {
  override fun getDisplayName(): String = "Go"

  override fun getIcon(): Icon? = GoIcons.ICON

  override fun getConfigurableDescription(): String = GoBundle.message("go.run.target.configurable.description")

  override fun getLaunchDescription(): String = GoBundle.message("go.run.target.launch.description")

  override fun createDefaultConfig(): GoLanguageRuntimeConfiguration = GoLanguageRuntimeConfiguration()

  override fun duplicateConfig(config: GoLanguageRuntimeConfiguration): GoLanguageRuntimeConfiguration =
    GoLanguageRuntimeConfiguration().also { it.loadState(config.state) }

  override fun createConfigurable(project: Project, config: GoLanguageRuntimeConfiguration,
                                  targetEnvironmentType: TargetEnvironmentType<*>,
                                  targetSupplier: Supplier<TargetEnvironmentConfiguration>): Configurable =
    GoLanguageRuntimeConfigurable(config, targetEnvironmentType, targetSupplier, project)

  override fun createIntrospector(config: GoLanguageRuntimeConfiguration): Introspector<GoLanguageRuntimeConfiguration> =
    GoLanguageRuntimeIntrospector(config)

  companion object {
    const val TYPE_ID: String = "GoLanguageRuntime"

    @JvmField
    val PROJECT_SOURCES_VOLUME = VolumeDescriptor(GoLanguageRuntimeType::class.qualifiedName + ":projectSources",
                                                  GoBundle.message("go.run.target.project.sources.volume.label"),
                                                  GoBundle.message("go.run.target.project.sources.volume.description"),
                                                  GoBundle.message("go.run.target.project.sources.volume.title"),
                                                  "/go/src")

    @JvmField
    val COMPILED_EXECUTABLES_VOLUME = VolumeDescriptor(GoLanguageRuntimeType::class.qualifiedName + ":compiledExecutables",
                                                       GoBundle.message("go.run.target.compiled.executables.volume.label"),
                                                       GoBundle.message("go.run.target.compiled.executables.volume.description"),
                                                       GoBundle.message("go.run.target.compiled.executables.volume.title"),
                                                       "/go/bin")
  }
}
