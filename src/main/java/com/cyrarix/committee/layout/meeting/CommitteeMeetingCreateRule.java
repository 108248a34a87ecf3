package com.cyrarix.committee.layout.meeting;

import com.cyrarix.committee.model.linking.LinkedObjectCreateRule;
import com.cyrarix.committee.model.meeting.CommitteeMeetingManager;

/**
 * Create rule for committee meetings.
 */
public class CommitteeMeetingCreateRule extends LinkedObjectCreateRule {

    /** Creates a new {@link CommitteeMeetingCreateRule}.
     */
    public CommitteeMeetingCreateRule() {
        // Binds the generic linked-object create rule to the committee meeting manager.
        super (CommitteeMeetingManager.getInstance());
    }
}
