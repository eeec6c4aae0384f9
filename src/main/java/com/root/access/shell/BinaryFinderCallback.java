/*
 * Shell command that scans stat output for the binary and, when it appears, appends the scanned
 * directory to the shared result list.
 */
package com.root.access.shell;

import com.root.access.RootManager;
import com.root.access.execution.ShellCommand;

import java.util.List;

final class BinaryFinderCallback extends ShellCommand {
	private final String target;
	private final List results;
	private final String location;

	BinaryFinderCallback(RootCommands c, int id, boolean flag, String[] command,
			String binaryName, List scan, String where) {
		super(0, false, command);
		target = binaryName;
		results = scan;
		location = where;
	}

	@Override
	public final void commandOutput(int id, String line) {
		// Requires both File: and the binary name in the same line; every line is logged either
		// way.
		if (line.contains("File: ") && line.contains(target)) {
			results.add(location);
			RootManager.log(target + " was found here: " + location);
		}
		RootManager.log(line);
	}
}
