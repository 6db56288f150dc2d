/*
 * Keeps key-value entries in insertion order and turns them into a JSON object string for
 * requests. SetValues appends without checking keys, so a repeated key is stored twice and
 * toJSON's put keeps the last value. An ArrayList of dictionaries becomes a JSON array of objects,
 * a dictionary value becomes one nested object, and any other value is put as it is.
 */
package com.syteza.oms.pos.client.keeplive;

import com.syteza.oms.pos.client.model.mDictonary;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mMutableDictionary {

    private ArrayList<Object> _list = new ArrayList<Object>();

    public void SetValues(String key, Object value) {
        mDictonary item = new mDictonary();
        item.setKey(key);
        item.setValue(value);
        _list.add(item);
    }

    public mDictonary get(int index) {
        return (mDictonary) _list.get(index);
    }

    public int size() {
        return _list.size();
    }

    // 转化为Json文件
    @SuppressWarnings("unchecked")
    public String toJSON() {

        mDictonary item;
        JSONObject jsonObj = new JSONObject();

        try {
            for (int i = 0; i < _list.size(); i++) {
                item = get(i);
                // Nesting goes one level deep: entries inside a sub-dictionary are put with their
                // raw values and are not expanded again. For example, SetValues("items", a list of
                // two dictionaries each holding id) gives "items":[{"id":…},{"id":…}].
                if (item.getValue() instanceof ArrayList) {
                    JSONArray jsonArray = new JSONArray();
                    ArrayList<mMutableDictionary> subList = (ArrayList<mMutableDictionary>) item.getValue();
                    for (int j = 0; j < subList.size(); j++) {
                        JSONObject sublistObj = new JSONObject();
                        mMutableDictionary subDict = subList.get(j);
                        for (int k = 0; k < subDict.size(); k++) {
                            mDictonary subEntry = subDict.get(k);
                            sublistObj.put(subEntry.getKey(), subEntry.getValue());
                        }
                        jsonArray.put(sublistObj);
                    }
                    jsonObj.put(item.getKey(), jsonArray);
                }
                else if (item.getValue() instanceof mMutableDictionary) {
                    mMutableDictionary nestedDict = (mMutableDictionary) item.getValue();
                    JSONObject nestedObj = new JSONObject();
                    for (int j = 0; j < nestedDict.size(); j++) {
                        mDictonary nestedEntry = nestedDict.get(j);
                        nestedObj.put(nestedEntry.getKey(), nestedEntry.getValue());
                    }
                    jsonObj.put(item.getKey(), nestedObj);
                } else {
                    jsonObj.put(item.getKey(), item.getValue());
                }
            }

        } catch (JSONException e) {
            // A failing put ends the loop, so every entry after the failing one is left out of the
            // returned string.
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    // 仅校验传入的字符串能否解析为JSON，返回空字典
    public mMutableDictionary init(String jsonStr) {

        mMutableDictionary returnObj = new mMutableDictionary();

        try {
            // The parsed object is discarded; a string that fails to parse only prints a stack
            // trace.
            new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnObj;
    }
}
