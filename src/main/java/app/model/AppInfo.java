package app.model;

public class AppInfo {

    public final String title;
    public final String hint;
    public final String emptyMessage;
    public String content;
    public final int editType;
    public final int pickerType;

    /**
     * info must hold at least three entries, in the order title, hint, empty message.
     */
    public AppInfo(String[] info, String content, int editType, int pickerType) {
        title = info[0];
        hint = info[1];
        emptyMessage = info[2];
        this.content = content;
        this.editType = editType;
        this.pickerType = pickerType;
    }

}
