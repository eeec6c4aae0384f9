/*
 * Stand-in for the root-shell library, which no registry serves: the entry point that hands out
 * shells and reaches the registered RootCommands.
 */
package com.root.access;

import android.util.Log;

import com.root.access.exceptions.RootAccessException;
import com.root.access.execution.Shell;
import com.root.access.shell.RootCommands;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;

public final class RootManager {

	private static final String TAG = "RootManager";
	public static final List<String> foundBinaryPaths = new ArrayList<String>();
	private static RootCommands rootCommands;

	public static Shell getShell(boolean root) throws IOException, TimeoutException, RootAccessException {
		return root ? Shell.getRootShell() : Shell.getUserShell();
	}

	public static void closeShell(boolean root) {
		Shell.closeShell(root);
	}

	public static boolean exists(String path) {
		return commands().checkExists(path, false);
	}

	public static boolean findBinary(String name) {
		return commands().findBinary(name);
	}

	public static List<String> getPathDirectories() {
		String path = System.getenv("PATH");
		return path == null ? null : new ArrayList<String>(Arrays.asList(path.split(File.pathSeparator)));
	}

	public static void setRootCommands(RootCommands commands) {
		rootCommands = commands;
	}

	public static void log(String message) {
		logWithTag(TAG, message);
	}

	public static void logWithTag(String tag, String message) {
		Log.d(tag, message);
	}

	private static RootCommands commands() {
		if (rootCommands == null) {
			RootCommands.initialize();
		}
		return rootCommands;
	}
}
