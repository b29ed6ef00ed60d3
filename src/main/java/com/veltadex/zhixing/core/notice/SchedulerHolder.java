/*
 * Holds the single PushScheduler, created when getInstance first touches this class.
 */
package com.veltadex.zhixing.core.notice;

final class SchedulerHolder {
	public static PushScheduler instance = new PushScheduler((byte) 0);
}
