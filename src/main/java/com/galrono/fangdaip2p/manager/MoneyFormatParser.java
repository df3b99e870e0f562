/*
 * Turns JSON text into lists of two-string arrays, each holding a name and a value.
 * loadMoneyFormats reads the text stored in preferences under UserDataKeys.userDataKey and takes
 * its "money_formats" array, while the parse methods take the text directly. All of them return an
 * empty list rather than throwing when the input is missing or malformed.
 */
package com.galrono.fangdaip2p.manager;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galrono.fangdaip2p.utils.PreferenceUtils;
import com.galrono.fangdaip2p.utils.UserDataKeys;

/**
 * 金额工具包
 */
public class MoneyFormatParser {

    public static ArrayList<String[]> loadMoneyFormats(Context context) {
        ArrayList<String[]> listPairs = new ArrayList<String[]>();
        String moneyFormats = PreferenceUtils.getString(context, UserDataKeys.userDataKey, "");
        JSONObject jsonObj = null;
        try {
            // Text that is not a JSON object leaves jsonObj null, which yields an empty list.
            jsonObj = new JSONObject(moneyFormats);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObj != null) {
            JSONArray jsonArray = jsonObj.optJSONArray("money_formats");
            if (jsonArray == null) {
                return listPairs;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // Each element is caught on its own, so a bad element is skipped and the rest
                    // still load; a missing "name" or "value" becomes an empty string via
                    // optString.
                    listPairs.add(new String[]{jsonArray.getJSONObject(i).optString("name"), jsonArray.getJSONObject(i).optString("value")});
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return listPairs;
    }

    public static ArrayList<String[]> parseMoneyFormats(Context context,
                                                        String moneyFormats) {
        ArrayList<String[]> listPairs = new ArrayList<String[]>();
        if (TextUtils.isEmpty(moneyFormats)) {
            return listPairs;
        }
        try {
            // Expects an array of objects: [{"name":"A","value":"1"}] gives one pair {"A","1"}. A
            // bad element ends the loop, but pairs added before it are kept.
            JSONArray jsonArray = new JSONArray(moneyFormats);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    listPairs.add(new String[]{jsonArray.getJSONObject(i).optString("name"), jsonArray.getJSONObject(i).optString("value")});
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return listPairs;
    }

    public static ArrayList<String[]> parseNameValues(Context context, String values) {
        ArrayList<String[]> tmpArrays = new ArrayList<String[]>();
        if (TextUtils.isEmpty(values)) {
            return tmpArrays;
        }
        try {
            // Same parsing as parseMoneyFormats, for any array of name/value objects.
            JSONArray jsonArray = new JSONArray(values);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    tmpArrays.add(new String[]{jsonArray.getJSONObject(i).optString("name"), jsonArray.getJSONObject(i).optString("value")});
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tmpArrays;
    }


    /**
     * 每一项为两个字符串组成的数组
     */
    public static ArrayList<String[]> parseNestedPairs(Context context, String values) {
        ArrayList<String[]> tmpArrays = new ArrayList<String[]>();
        if (TextUtils.isEmpty(values)) {
            return tmpArrays;
        }
        try {
            JSONArray jsonArray = new JSONArray(values);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element must itself be an array of two strings: [["a","b"],["c","d"]]
                    // gives {"a","b"} and {"c","d"}. A non-string entry throws ClassCastException,
                    // which stops the loop.
                    tmpArrays.add(new String[]{
                            (String) new JSONArray(jsonArray.getString(i)).get(0),
                            (String) new JSONArray(jsonArray.getString(i)).get(1)
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tmpArrays;
    }

}
