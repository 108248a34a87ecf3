/*
 * Holds the resource keys for decision memo messages and tooltips, each built from a legacy key
 * string. DECISION_TOOLTIP takes four arguments and DECISION_TOOLTIP_COMMITTEE five, which matches
 * how the resource provider fills them.
 */
package com.cyrarix.committee.layout.decision;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.basic.util.ResKey4;
import com.cyrarix.basic.util.ResKey5;
import com.cyrarix.layout.I18NConstantsBase;
import com.cyrarix.layout.ResPrefix;

/**
 * Constants used for internationalization.
 *
 */
public class I18NConstants extends I18NConstantsBase {
    
    public static ResPrefix DECISION_MEMO = 
        legacyPrefix("committee.decisionMemo.");
    
    public static ResKey ALREADY_DECIDED =
		legacyKey("committee.decisionMemo.edit.alreadyDecided");

	public static ResKey4 DECISION_TOOLTIP = legacyKey4("decisionTooltip");

	public static ResKey5 DECISION_TOOLTIP_COMMITTEE = legacyKey5("decisionTooltipCommittee");

    public static ResKey DELETE_DECISION_MEMO = 
        legacyKey("committee.command.deleteDecisionMemo");
    
    public static ResKey MEETING_IS_FINISHED =
		legacyKey("committee.decisionMemo.edit.meetingIsFinished");

    public static ResKey NO_ACTIVE_COMMITTEE =
            legacyKey("committee.newDecisionMemo.noActiveCommittee");

    public static ResKey NO_DECISION_MEMO =
		legacyKey("committee.decisionMemo.edit.noDecisionMemo");

    public static ResKey RECALC_NEEDED =
		legacyKey("committee.decisionMemo.recalcNeeded");
    
    /**
     * Initialize constants
     */
    static {
        // This runs after every field initializer above, because static initializers execute in
        // source order, so all keys are set when initConstants reads the class.
        initConstants(I18NConstants.class);
    }
}
