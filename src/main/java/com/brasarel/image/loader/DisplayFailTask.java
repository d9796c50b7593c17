package com.brasarel.image.loader;

class DisplayFailTask implements Runnable {

    final String errorMessage;
    final LoadImageTask loadTask;

    DisplayFailTask(LoadImageTask task, String errorMessage) {
        loadTask = task;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // Reports the failure without checking reuse and without unbinding the key.
        loadTask.listener.onLoadFailed(loadTask.uri, loadTask.aware.getView(), errorMessage);
    }
}
