// Stand-in of the data-science IDE (not here): the application scope its work runs in.
package com.intellij.dataspell.impl

import com.intellij.openapi.components.Service
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.APP)
class DSCoroutineService(val coroutineScope: CoroutineScope)
