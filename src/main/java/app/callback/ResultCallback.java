package app.callback;

public interface ResultCallback {

    /**
     * The tag names the event; which, data and obj carry what it hands on.
     */
    void onResult(int tag, int which, int data, Object obj);

}
