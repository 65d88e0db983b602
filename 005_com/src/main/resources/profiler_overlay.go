// The profiler's overlay: the build adds this file to the main package of a program run with the Go profiler.
// It serves the profiler endpoints on 127.0.0.1 at the port in GOLAND_PROFILER_PORT, with the sampling rates
// given by GOLAND_PROFILER_MEM_RATE, GOLAND_PROFILER_BLOCK_RATE and GOLAND_PROFILER_MUTEX_FRACTION.
package main

import (
	"bytes"
	"net"
	"net/http"
	"os"
	"runtime"
	"runtime/pprof"
	"strconv"
	"sync"
)

type golandProfiler struct {
	mu      sync.Mutex
	cpu     *bytes.Buffer
	lastCPU []byte
}

func init() {
	port := os.Getenv("GOLAND_PROFILER_PORT")
	if port == "" {
		return
	}
	if rate, err := strconv.Atoi(os.Getenv("GOLAND_PROFILER_MEM_RATE")); err == nil && rate > 0 {
		runtime.MemProfileRate = rate
	}
	if rate, err := strconv.Atoi(os.Getenv("GOLAND_PROFILER_BLOCK_RATE")); err == nil && rate > 0 {
		runtime.SetBlockProfileRate(rate)
	}
	if fraction, err := strconv.Atoi(os.Getenv("GOLAND_PROFILER_MUTEX_FRACTION")); err == nil && fraction > 0 {
		runtime.SetMutexProfileFraction(fraction)
	}
	listener, err := net.Listen("tcp", "127.0.0.1:"+port)
	if err != nil {
		os.Stderr.WriteString("profiler: " + err.Error() + "\n")
		return
	}
	p := &golandProfiler{}
	mux := http.NewServeMux()
	mux.HandleFunc("/goland/profiler/health", func(w http.ResponseWriter, r *http.Request) {
		w.Write([]byte("ok"))
	})
	mux.HandleFunc("/goland/profiler/cpu/start", p.startCPU)
	mux.HandleFunc("/goland/profiler/cpu/stop", p.stopCPU)
	mux.HandleFunc("/goland/profiler/cpu/profile", p.cpuProfile)
	mux.HandleFunc("/goland/profiler/heap", func(w http.ResponseWriter, r *http.Request) {
		if r.URL.Query().Get("gc") == "1" {
			runtime.GC()
		}
		writeProfile(w, "heap")
	})
	for _, name := range []string{"allocs", "block", "mutex", "goroutine"} {
		profile := name
		mux.HandleFunc("/goland/profiler/"+profile, func(w http.ResponseWriter, r *http.Request) {
			writeProfile(w, profile)
		})
	}
	go http.Serve(listener, mux)
}

func writeProfile(w http.ResponseWriter, name string) {
	profile := pprof.Lookup(name)
	if profile == nil {
		http.NotFound(w, nil)
		return
	}
	w.Header().Set("Content-Type", "application/octet-stream")
	if err := profile.WriteTo(w, 0); err != nil {
		http.Error(w, err.Error(), http.StatusInternalServerError)
	}
}

func (p *golandProfiler) startCPU(w http.ResponseWriter, r *http.Request) {
	if r.Method != http.MethodPost {
		http.Error(w, "POST only", http.StatusMethodNotAllowed)
		return
	}
	p.mu.Lock()
	defer p.mu.Unlock()
	if p.cpu != nil {
		http.Error(w, "CPU profiling is already running", http.StatusConflict)
		return
	}
	buffer := &bytes.Buffer{}
	if err := pprof.StartCPUProfile(buffer); err != nil {
		http.Error(w, err.Error(), http.StatusConflict)
		return
	}
	p.cpu = buffer
}

func (p *golandProfiler) stopCPU(w http.ResponseWriter, r *http.Request) {
	if r.Method != http.MethodPost {
		http.Error(w, "POST only", http.StatusMethodNotAllowed)
		return
	}
	p.mu.Lock()
	defer p.mu.Unlock()
	if p.cpu == nil {
		http.Error(w, "CPU profiling is not running", http.StatusBadRequest)
		return
	}
	pprof.StopCPUProfile()
	p.lastCPU = p.cpu.Bytes()
	p.cpu = nil
}

func (p *golandProfiler) cpuProfile(w http.ResponseWriter, r *http.Request) {
	p.mu.Lock()
	data := p.lastCPU
	p.mu.Unlock()
	if data == nil {
		http.Error(w, "no CPU profile was recorded", http.StatusNotFound)
		return
	}
	w.Header().Set("Content-Type", "application/octet-stream")
	w.Write(data)
}
