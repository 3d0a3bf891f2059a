package io.brivatec.rankvouchers;

class ReloadTask implements Runnable {
	final PluginCheckTask owner;

	ReloadTask(PluginCheckTask owner) {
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
