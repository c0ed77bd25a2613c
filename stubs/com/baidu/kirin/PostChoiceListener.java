package com.baidu.kirin;

import org.json.JSONObject;

/**
 * Stand-in for the Baidu upgrade agent's callback: receives the agent's answer to a posted choice.
 */
public interface PostChoiceListener {
    void postUpdateChoiceResponse(JSONObject response);
}
