// Host stand-in: work the IDE runs once the application is initialized.
package com.intellij.ide

interface ApplicationInitializedListener {
  suspend fun execute()
}
