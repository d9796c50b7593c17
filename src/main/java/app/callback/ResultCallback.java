package app.callback;

public interface ResultCallback {

    /**
     * The paging values arrive together with the action code in a single call.
     */
    void onResult(int actionCode, int pageNumber, int totalPage, Object data);

}
