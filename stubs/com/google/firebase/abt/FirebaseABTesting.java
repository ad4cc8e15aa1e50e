// Stand-in for Firebase A/B Testing (com.google.firebase:firebase-abt, not served): it keeps the
// experiments that Remote Config last activated in memory; nothing is reported to Analytics.
package com.google.firebase.abt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FirebaseABTesting {
    private List<Map<String, String>> experiments = Collections.emptyList();

    /** replaceAllExperiments: each entry needs an experiment and a variant id. */
    public synchronized void c(List<Map<String, String>> list) throws a_2 {
        if (list == null) {
            throw new IllegalArgumentException("The replacementExperiments list is null.");
        }
        for (Map<String, String> entry : list) {
            if (!entry.containsKey("experimentId") || !entry.containsKey("variantId")) {
                throw new a_2("The experiment is missing its experimentId or variantId.");
            }
        }
        experiments = new ArrayList<>(list);
    }

    public synchronized List<Map<String, String>> getExperiments() {
        return experiments;
    }
}
