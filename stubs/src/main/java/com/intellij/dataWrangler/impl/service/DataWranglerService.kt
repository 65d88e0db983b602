// Stand-in of the Data Wrangler plug-in (not here): its project service, with the scope its work runs in.
package com.intellij.dataWrangler.impl.service

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.PROJECT)
class DataWranglerService(val project: Project, val coroutineScope: CoroutineScope)
