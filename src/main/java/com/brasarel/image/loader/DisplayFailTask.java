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
        // Reports only while isViewReused is false, and unbinds the key just before calling the
        // listener, as DisplayBitmapTask does.
        if (!loadTask.isViewReused()) {
            loadTask.engine.unbindKey(loadTask.aware);
            loadTask.listener.onLoadFailed(loadTask.uri, loadTask.aware.getView(), errorMessage);
        }
    }
}
