/*
 * Maps a JSONObject onto the given class by handing its string form to Gson.
 */
package app.legal;

import com.google.gson.Gson;

import org.json.JSONObject;

public class JsonUtil {

    public static <T> T parseObject(JSONObject jsonObject, Class<T> classOfT) {
        Gson gson = new Gson();
        T bean = null;
        try {
            bean = gson.fromJson(jsonObject.toString(), classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null when parsing throws.
        return bean;
    }

}
