package app.model;

public class AppInfo {

    public final String appId;
    public final String appKey;
    public final String appSecret;
    public String channel;
    public final int typeId;
    public final int flags;

    /**
     * info must hold at least three entries, in the order id, key, secret.
     */
    public AppInfo(String[] info, String channel, int typeId, int flags) {
        appId = info[0];
        appKey = info[1];
        appSecret = info[2];
        this.channel = channel;
        this.typeId = typeId;
        this.flags = flags;
    }

}
