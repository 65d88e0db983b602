package com.intellij.go.performance.profiler

import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/** Real pprof files, made by a small Go program with runtime/pprof on this machine's Go toolchain. */
object GoProfiles {
  private const val PROGRAM = """
package main

import (
	"os"
	"runtime/pprof"
)

var sink [][]byte

//go:noinline
func burn(n int) int {
	s := 0
	for i := 0; i < n; i++ {
		s += i % 7
	}
	return s
}

func allocate() {
	for i := 0; i < 2000; i++ {
		sink = append(sink, make([]byte, 4096))
	}
}

func main() {
	cpu, _ := os.Create(os.Args[1])
	pprof.StartCPUProfile(cpu)
	total := 0
	for i := 0; i < 60; i++ {
		total += burn(5000000)
	}
	pprof.StopCPUProfile()
	cpu.Close()
	allocate()
	heap, _ := os.Create(os.Args[2])
	pprof.WriteHeapProfile(heap)
	heap.Close()
	println(total)
}
"""

  /** The CPU and heap profiles, made once per test run. */
  val files: Pair<Path, Path> by lazy {
    val dir = Files.createTempDirectory("go-profiles")
    Files.writeString(dir.resolve("main.go"), PROGRAM)
    Files.writeString(dir.resolve("go.mod"), "module profiled\n\ngo 1.19\n")
    val cpu = dir.resolve("cpu.pprof")
    val heap = dir.resolve("heap.pprof")
    go(dir, "run", ".", cpu.toString(), heap.toString())
    cpu to heap
  }

  fun go(dir: Path, vararg args: String) {
    val process = ProcessBuilder(listOf("go") + args).directory(dir.toFile()).redirectErrorStream(true)
      .apply { environment()["GOFLAGS"] = "-mod=mod"; environment()["GOCACHE"] = dir.resolve(".cache").toString() }.start()
    val output = process.inputStream.bufferedReader().readText()
    check(process.waitFor(5, TimeUnit.MINUTES) && process.exitValue() == 0) { "go ${args.toList()} failed: $output" }
  }
}
