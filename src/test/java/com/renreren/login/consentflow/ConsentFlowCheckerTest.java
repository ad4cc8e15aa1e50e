package com.renreren.login.consentflow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renreren.login.consentflow.bean.ConsentGroup;

import java.util.List;

import org.junit.Test;

public class ConsentFlowCheckerTest {
    private static List<ConsentGroup> groups(String json) {
        return new Gson().fromJson(json, new TypeToken<List<ConsentGroup>>() {}.getType());
    }

    @Test
    public void requiredGroupBlocksOnlyWhileItsRecordedStatusIsNotAgreed() {
        ConsentFlowChecker checker = new ConsentFlowChecker();
        List<ConsentGroup> terms = groups("[{\"group_id\":1,\"required\":true},{\"group_id\":2,\"required\":false}]");
        assertTrue(checker.canProceed(terms));
        checker.recordStatus(2, 3L, 0);
        assertTrue(checker.canProceed(terms));
        checker.recordStatus(1, 3L, 0);
        assertFalse(checker.canProceed(terms));
        checker.recordStatus(1, 4L, 1);
        assertTrue(checker.canProceed(terms));
    }

    @Test
    public void noGroupsOrNoStatusMap() {
        ConsentFlowChecker checker = new ConsentFlowChecker();
        assertTrue(checker.canProceed(null));
        checker.statusByGroup = null;
        assertFalse(checker.canProceed(groups("[{\"group_id\":1,\"required\":true}]")));
    }
}
