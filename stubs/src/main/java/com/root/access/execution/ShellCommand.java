/*
 * Stand-in for the root-shell library, which no registry serves: a command whose output lines go
 * to commandOutput.
 */
package com.root.access.execution;

public class ShellCommand extends Command {

	public ShellCommand(int id, String... lines) {
		super(id, false, lines);
	}

	public ShellCommand(int id, boolean flag, String... lines) {
		super(id, flag, lines);
	}

	@Override
	public void output(int id, String line) {
		commandOutput(id, line);
	}

	public void commandOutput(int id, String line) {
	}
}
