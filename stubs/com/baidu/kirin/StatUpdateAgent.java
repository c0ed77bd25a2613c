package com.baidu.kirin;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu upgrade agent (the agent and its statistics server can't be had here).
 * The user's choice on an update offer is kept in memory instead of being sent, and the listener
 * gets the record of what was kept.
 */
public class StatUpdateAgent {

    /** Every choice posted, in order (KirinConfig values). */
    public static final List<Integer> choices = new ArrayList<Integer>();

    public static void postUserChoice(Context context, int choice, PostChoiceListener listener) {
        synchronized (choices) {
            choices.add(choice);
        }
        if (listener != null) {
            JSONObject response = new JSONObject();
            try {
                response.put("choice", choice);
                response.put("package", context.getPackageName());
            } catch (JSONException e) {
                // put with a non-null name does not throw
            }
            listener.postUpdateChoiceResponse(response);
        }
    }
}
