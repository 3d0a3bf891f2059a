package io.brivatec.rankvouchers;

class GatherStatsTask implements Runnable {
	final PluginCheckTask owner;

	GatherStatsTask(PluginCheckTask owner) {
		this.owner = owner;
	}

	/**
	 * Hands the owner's plugin to PluginMetrics.reload, so the reload can run as a scheduled
	 * task.
	 */
	@Override
	public void run() {
		PluginMetrics.reload(this.owner.plugin);
	}
}
