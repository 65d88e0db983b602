/*
 * Writes a small Go program with embedded tip comments into a main.go file in the given directory
 * and returns that file. It then gives every registered onboarding-tips extension the file name
 * plus a function that finds an offset in the file's text. The sample is a raw string with its
 * common indent removed by trimIndent.
 */
package com.selradex.vgo.wizard

import com.selradex.project.GoModuleBuilderBase
import com.intellij.ide.wizard.NewProjectOnboardingTips
import com.intellij.ide.wizard.OnboardingTipsInstallationInfo
import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile

object GoSampleWithOnboardingTips {
    @JvmStatic
    fun generateSampleWithOnboardingTips(module: Module, directory: VirtualFile): VirtualFile {
        val sample = """
            package main

            import (
            	"fmt"
            )

            //TIP <p>To run your code, right-click the code and select <b>Run</b>.</p> <p>Alternatively, click
            // the <icon src="AllIcons.Actions.Execute"/> icon in the gutter and select the <b>Run</b> menu item from here.</p>
            func main() {
            	//TIP <p>Press <shortcut actionId="ShowIntentionActions"/> when your caret is at the underlined text
            	// to see how GoLand suggests fixing the warning.</p><p>Alternatively, if available, click the lightbulb to view possible fixes.</p>
            	s := "gopher"
            	fmt.Println("Hello and welcome, %s!", s)

            	for i := 1; i <= 5; i++ {
            		//TIP <p>To start your debugging session, right-click your code in the editor and select the Debug option.</p> <p>We have set one <icon src="AllIcons.Debugger.Db_set_breakpoint"/> breakpoint
            		// for you, but you can always add more by pressing <shortcut actionId="ToggleLineBreakpoint"/>.</p>
            		fmt.Println("i =", 100/i)
            	}
            }
            
            """.trimIndent()
        // The same name goes to both file creation and the tips info, so the extensions are
        // pointed at the file just written.
        val fileName = "main.go"
        val file = GoModuleBuilderBase.createFile(fileName, sample, directory, module)
        // The locator returns the offset where the first "fmt.Println(\"i" starts, which is the
        // print call inside the loop. It returns null when the text no longer contains that call.
        val info = OnboardingTipsInstallationInfo(fileName) { charsSequence: CharSequence ->
            val index = charsSequence.indexOf("fmt.Println(\"i")
            if (index >= 0) index else null
        }
        // Every extension receives the same info. With no extensions registered, no tips are
        // installed and the file is still returned.
        for (tips in NewProjectOnboardingTips.EP_NAME.extensionList) {
            tips.installTips(module.project, info)
        }
        return file
    }
}
