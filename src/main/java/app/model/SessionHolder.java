package app.model;

import com.fc.zk.model.JobCategoryData;
import com.fc.zk.model.ShowZKData;
import com.fc.zk.model.UserInfo;

import java.util.ArrayList;

public class SessionHolder {

    public static UserInfo userInfo;

    public static ShowZKData showZkData;

    public static JobCategoryData jobCategory;

    /**
     * Process-wide static state. jobTypes starts as an empty list.
     */
    public static ArrayList<String> jobTypes = new ArrayList<>();

}
