// Stand-in: a QAPlugin intent response: its action module and parameters.
package be.maximvdw.qaplugin.api.ai;

import java.util.*;

import be.maximvdw.qaplugin.api.AIModule;

public class IntentResponse {
    AIModule action;
    final List<ResponseParameter> parameters = new ArrayList<>();

    public IntentResponse withAction(AIModule action) {
        this.action = action;
        return this;
    }

    public IntentResponse addParameter(ResponseParameter parameter) {
        parameters.add(parameter);
        return this;
    }

    public static class ResponseParameter {
        final String name, value;

        public ResponseParameter(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
