// Stand-in for the AwesomeValidation library (not served by any registry here): the members the
// app calls. Each rule is a regular expression that the whole field text must match; a field that
// fails shows the rule's message as its error.
package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AwesomeValidation {

    private final List<EditText> fields = new ArrayList<>();
    private final List<Pattern> patterns = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();

    public AwesomeValidation(ValidationStyle style) {
    }

    public void addValidation(EditText editText, String regex, String errMsg) {
        fields.add(editText);
        patterns.add(Pattern.compile(regex));
        messages.add(errMsg);
    }

    public void addValidation(Activity activity, int viewId, Pattern pattern, int errMsgId) {
        fields.add((EditText) activity.findViewById(viewId));
        patterns.add(pattern);
        messages.add(activity.getString(errMsgId));
    }

    /**
     * Checks every rule; a field keeps the message of the first rule it fails. True when all pass.
     */
    public boolean validate() {
        List<EditText> failed = new ArrayList<>();
        for (int i = 0; i < fields.size(); i++) {
            EditText field = fields.get(i);
            if (failed.contains(field)) {
                continue;
            }
            if (patterns.get(i).matcher(field.getText().toString()).matches()) {
                field.setError(null);
            } else {
                field.setError(messages.get(i));
                failed.add(field);
            }
        }
        return failed.isEmpty();
    }
}
