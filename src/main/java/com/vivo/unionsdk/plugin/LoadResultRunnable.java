package com.vivo.unionsdk.plugin;

/**
 * Brings a finished plugin load back to the main thread.
 */
class LoadResultRunnable implements Runnable {

    final PluginLoader.LoadTask task;

    LoadResultRunnable(PluginLoader.LoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Attaches the plugin on the thread this runnable is posted to.
        task.getLoader().attachPlugin();
    }
}
