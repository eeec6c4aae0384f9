/*
 * Redirects LedPaths entries to temporary files and reads back what the drivers wrote. The writes
 * go through the root shell's queue, so callers drain before reading; drainAndRead does both.
 */
package com.raltanor.device;

import com.root.access.RootManager;
import com.root.access.execution.ShellCommand;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Points LedPaths keys at temporary files and reads back what the drivers wrote there.
 */
public final class LedFiles {

	public static File point(String key) throws Exception {
		File file = File.createTempFile("led-" + key, ".txt");
		file.deleteOnExit();
		// Puts into the shared static LedPaths map, so the mapping stays for later tests in the
		// same JVM.
		LedPaths.paths.put(key, file.getPath());
		return file;
	}

	/**
	 * Waits until the root shell has run every command queued before this call.
	 */
	public static void drain() throws Exception {
		ShellCommand done = new ShellCommand(0, "true");
		RootManager.getShell(true).add(done);
		// Gives up after 10 s without failing, so a stuck shell shows up as a wrong value in the
		// next read rather than a hang.
		long end = System.currentTimeMillis() + 10000;
		synchronized (done) {
			while (!done.isFinished() && System.currentTimeMillis() < end) {
				done.wait(100);
			}
		}
	}

	public static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
	}

	public static String drainAndRead(File file) throws Exception {
		drain();
		return read(file);
	}
}
