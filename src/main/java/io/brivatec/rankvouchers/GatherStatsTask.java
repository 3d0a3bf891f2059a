package io.brivatec.rankvouchers;

class GatherStatsTask implements Runnable {
	final PluginCheckTask owner;

	GatherStatsTask(PluginCheckTask owner) {
		this.owner = owner;
	}

	/**
	 * Hands the owner's metrics to PluginMetrics.gatherStats, so gathering can run as a scheduled
	 * task.
	 */
	@Override
	public void run() {
		PluginMetrics.gatherStats(this.owner.metrics);
	}
}
