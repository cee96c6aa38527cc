package net.daum.adam.publisher.impl.command;

/**
 * A request for the user's consent to location collection, made for a task.
 */
final class CommandRequest {

	final AdCommandTask task;

	CommandRequest(AdCommandTask task) {
		this.task = task;
	}
}
