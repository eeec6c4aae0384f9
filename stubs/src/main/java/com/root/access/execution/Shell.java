/*
 * Stand-in for the root-shell library, which no registry serves: a real sh (user) or su (root)
 * process, kept and reused until closed. add only queues a command; a worker thread writes each
 * command in turn, hands its output lines to the command, then marks it finished and notifies
 * the threads waiting on it. The shells start in the system temp directory.
 */
package com.root.access.execution;

import com.root.access.exceptions.RootAccessException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeoutException;

public class Shell {

	private static final long START_TIMEOUT_MS = 20000;
	private static Shell rootShell;
	private static Shell userShell;

	public volatile boolean isExecuting = false;
	public volatile boolean isReading = false;

	private final String program;
	private final Process process;
	private final Writer input;
	private final BufferedReader output;
	private final LinkedBlockingQueue<Command> queue = new LinkedBlockingQueue<Command>();
	private final Thread worker;
	private volatile boolean closed = false;
	private int commandCount = 0;

	private Shell(String program) throws IOException {
		this.program = program;
		ProcessBuilder builder = new ProcessBuilder(program);
		builder.directory(new File(System.getProperty("java.io.tmpdir")));
		builder.redirectError(ProcessBuilder.Redirect.DISCARD);
		process = builder.start();
		input = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
		output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		worker = new Thread(this::work, program + " shell");
		worker.setDaemon(true);
		worker.start();
	}

	public static synchronized Shell getRootShell() throws IOException, TimeoutException, RootAccessException {
		if (rootShell == null || rootShell.closed) {
			Shell shell = new Shell("su");
			if (!"0".equals(shell.userId())) {
				shell.close();
				throw new RootAccessException("su gave no root shell");
			}
			rootShell = shell;
		}
		return rootShell;
	}

	public static synchronized Shell getUserShell() throws IOException, TimeoutException {
		if (userShell == null || userShell.closed) {
			Shell shell = new Shell("sh");
			shell.userId();
			userShell = shell;
		}
		return userShell;
	}

	public static synchronized void closeShell(boolean root) {
		Shell shell = root ? rootShell : userShell;
		if (shell != null) {
			shell.close();
		}
	}

	/**
	 * Queues the command and returns at once.
	 */
	public void add(Command command) {
		command.finished = false;
		command.executing = false;
		if (closed) {
			finish(command);
		} else {
			queue.add(command);
		}
	}

	public String describeCommand(Command command) {
		String state = command.isFinished() ? "finished" : command.isExecuting() ? "executing" : "queued";
		return "Command " + command.id + " " + state + " in " + program + ": " + command.getCommand();
	}

	/**
	 * Runs id -u and waits for its answer, which also shows that the shell reads its commands.
	 */
	private String userId() throws TimeoutException {
		final StringBuilder answer = new StringBuilder();
		Command idCommand = new ShellCommand(0, "id -u") {
			@Override
			public void commandOutput(int commandId, String line) {
				answer.append(line.trim());
			}
		};
		add(idCommand);
		long end = System.currentTimeMillis() + START_TIMEOUT_MS;
		synchronized (idCommand) {
			long left;
			while (!idCommand.isFinished() && (left = end - System.currentTimeMillis()) > 0) {
				try {
					idCommand.wait(left);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		if (!idCommand.isFinished()) {
			close();
			throw new TimeoutException(program + " did not answer");
		}
		return answer.toString();
	}

	private void close() {
		closed = true;
		worker.interrupt();
		process.destroy();
	}

	private static void finish(Command command) {
		synchronized (command) {
			command.executing = false;
			command.finished = true;
			command.notifyAll();
		}
	}

	private void work() {
		Command command = null;
		try {
			while (!closed) {
				command = queue.take();
				isExecuting = true;
				command.executing = true;
				String marker = "-- end of command " + (++commandCount) + " --";
				input.write(command.getCommand() + "\necho '" + marker + "'\n");
				input.flush();
				isReading = true;
				String line;
				while ((line = output.readLine()) != null && !line.equals(marker)) {
					command.output(command.id, line);
				}
				isReading = false;
				isExecuting = false;
				finish(command);
				command = null;
				if (line == null) {
					break;
				}
			}
		} catch (IOException | InterruptedException e) {
			// the process ended or the shell was closed
		}
		// Nothing waits forever on a shell that has ended.
		closed = true;
		isExecuting = false;
		isReading = false;
		if (command != null) {
			finish(command);
		}
		for (Command left : queue) {
			finish(left);
		}
	}
}
