package com.selradex.inspections

import com.selradex.inspections.core.GoFunctionDescriptor
import com.selradex.inspections.core.GoMethodDescriptor
import com.intellij.codeInspection.options.OptPane
import org.jdom.Element

/**
 * A list of functions an inspection's settings hold, kept as `<functions><function importPath= name=/>` and
 * edited as a table of import paths and names.
 */
class GoFunctionDescriptors {
    val importPaths: MutableList<String> = mutableListOf()
    val names: MutableList<String> = mutableListOf()

    val descriptors: List<GoFunctionDescriptor>
        get() = importPaths.zip(names) { importPath, name -> GoFunctionDescriptor(importPath, name) }

    fun add(importPath: String, name: String) {
        if (GoFunctionDescriptor(importPath, name) in descriptors) return
        importPaths += importPath
        names += name
    }

    fun writeList(node: Element) {
        if (importPaths.isEmpty()) return
        val list = Element("functions")
        descriptors.forEach { list.addContent(Element("function").setAttribute("importPath", it.importPath).setAttribute("name", it.name)) }
        node.addContent(list)
    }

    fun getTable(label: String): OptPane.OptTable =
        OptPane.table(label, OptPane.column("importPaths", "Import path"), OptPane.column("names", "Name"))

    companion object {
        /** Replaces the list with the one written in [node], if there is one. */
        fun readList(node: Element, target: GoFunctionDescriptors) {
            val list = node.getChild("functions") ?: return
            target.importPaths.clear()
            target.names.clear()
            list.getChildren("function").forEach { target.add(it.getAttributeValue("importPath") ?: "", it.getAttributeValue("name") ?: "") }
        }
    }
}

/**
 * A list of methods an inspection's settings hold, kept as `<methods><method importPath= receiver= name=/>`.
 */
class GoMethodDescriptors {
    val importPaths: MutableList<String> = mutableListOf()
    val receivers: MutableList<String> = mutableListOf()
    val names: MutableList<String> = mutableListOf()

    val descriptors: List<GoMethodDescriptor>
        get() = importPaths.indices.map { GoMethodDescriptor(importPaths[it], receivers[it], names[it]) }

    fun add(importPath: String, receiver: String, name: String) {
        if (GoMethodDescriptor(importPath, receiver, name) in descriptors) return
        importPaths += importPath
        receivers += receiver
        names += name
    }

    /** Writes the list unless it holds the same methods as [defaults]. */
    fun writeList(node: Element, defaults: GoMethodDescriptors) {
        if (descriptors == defaults.descriptors) return
        val list = Element("methods")
        descriptors.forEach {
            list.addContent(Element("method").setAttribute("importPath", it.importPath).setAttribute("receiver", it.receiver).setAttribute("name", it.name))
        }
        node.addContent(list)
    }

    fun getTable(label: String): OptPane.OptTable =
        OptPane.table(label, OptPane.column("importPaths", "Import path"), OptPane.column("receivers", "Receiver"), OptPane.column("names", "Name"))

    companion object {
        fun readList(node: Element, target: GoMethodDescriptors) {
            val list = node.getChild("methods") ?: return
            target.importPaths.clear()
            target.receivers.clear()
            target.names.clear()
            list.getChildren("method").forEach {
                target.add(it.getAttributeValue("importPath") ?: "", it.getAttributeValue("receiver") ?: "", it.getAttributeValue("name") ?: "")
            }
        }
    }
}
