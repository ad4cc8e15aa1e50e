/*
 * Keeps a map of consent statuses keyed by group id and decides whether a list of consent groups
 * lets the flow continue. recordStatus builds a ConsentStatus and stores it under its group id,
 * replacing any earlier entry for that id. canProceed then reads the same map. The nested holder
 * class exposes one shared instance, so statuses recorded through it are seen by later checks on
 * that instance.
 */
package com.renreren.login.consentflow;

import com.renreren.login.consentflow.bean.ConsentGroup;
import com.renreren.login.consentflow.bean.ConsentStatus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final public class ConsentFlowChecker {
    public ConsentState state = new ConsentState();
    public HashMap<Integer, ConsentStatus> statusByGroup = new HashMap<>();

    // A required group blocks only when it has a recorded status other than 1.
    public final boolean canProceed(List<ConsentGroup> groups) {
        // A null or empty group list passes at once, without looking at the map.
        if (groups != null && !groups.isEmpty()) {
            if (this.statusByGroup == null) {
                return false;
            } else {
                Iterator<ConsentGroup> terms = groups.iterator();

                while(terms.hasNext()) {
                    ConsentGroup it = terms.next();
                    if (it.isRequired()) {
                        ConsentStatus consent = (ConsentStatus)this.statusByGroup.get(it.getGroupId());
                        if (consent != null) {
                            // Example: a required group 7 with status 1 moves on to the next
                            // group, status 0 returns false, and no entry for 7 also moves on.
                            if (consent.getStatus() == 1) {
                                continue;
                            }

                            return false;
                        }
                    }
                }

                return true;
            }
        } else {
            return true;
        }
    }

    public final void recordStatus(int groupId, long version, int status) {
        // The field is public and not final, so it may have been set to null from outside; it is
        // rebuilt before the put.
        if (this.statusByGroup == null) {
            this.statusByGroup = new HashMap<>();
        }

        ConsentStatus consentStatus = new ConsentStatus();
        consentStatus.setGroupId(groupId);
        consentStatus.setVersion(version);
        consentStatus.setStatus(status);
        this.statusByGroup.put(groupId, consentStatus);
    }

    public static final class InstanceHolder {
        public static final ConsentFlowChecker INSTANCE = new ConsentFlowChecker();
    }
}
