// Host stand-in: addresses of the frontend's local files for the backend.
package com.jetbrains.rdserver.clipboard

import com.jetbrains.rd.ide.model.RdRemoteFileAddress

fun toRemoteFileAddress(path: String): RdRemoteFileAddress = RdRemoteFileAddress(path)
