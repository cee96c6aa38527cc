package net.daum.adam.publisher.impl;

/**
 * Settings for the SDK's worker threads.
 */
public final class ThreadConfig {

	/** Priority of the worker threads; null keeps the default. */
	public static Integer priority = null;
}
