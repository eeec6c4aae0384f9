/*
 * Stand-in for the root-shell library, which no registry serves: the lines of one shell command,
 * its state, and where its output lines go.
 */
package com.root.access.execution;

public abstract class Command {

	final int id;
	private final String[] lines;
	volatile boolean executing = false;
	volatile boolean finished = false;

	/**
	 * The flag is accepted for the library's callers; this stand-in has no use for it.
	 */
	public Command(int id, boolean flag, String... lines) {
		this.id = id;
		this.lines = lines;
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isExecuting() {
		return executing;
	}

	public String getCommand() {
		return String.join("\n", lines);
	}

	/**
	 * Called on the shell's worker thread for each line that the command prints.
	 */
	public abstract void output(int id, String line);
}
