/*
 * Shell command that logs each output line and appends it to the caller's list, which
 * RootCommands.checkExists then searches for the file name.
 */
package com.root.access.shell;

import com.root.access.RootManager;
import com.root.access.execution.ShellCommand;

import java.util.List;

final class ListLineCollector extends ShellCommand {
	private final List lines;

	ListLineCollector(RootCommands c, int id, boolean flag,
					  String[] command, List slines) {
		super(0, false, command);
		lines = slines;
	}

	@Override
	public final void output(int id, String line) {
		RootManager.log(line);
		lines.add(line);
	}
}
