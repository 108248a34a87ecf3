/*
 * Holds the resource keys for this package's messages: keys with a legacyKey or legacyPrefix
 * initializer name their resource explicitly, and the rest receive values from the static block at
 * the end. The key types differ by how many arguments they take: a ResKey1 takes one, a ResKey2
 * two and a ResKey4 four.
 */
package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.basic.util.ResKey1;
import com.cyrarix.basic.util.ResKey2;
import com.cyrarix.basic.util.ResKey4;
import com.cyrarix.layout.I18NConstantsBase;
import com.cyrarix.layout.ResPrefix;

/**
 * Constants for I18N of this package.
 * 
 * <p>
 * Fields without an initializer are filled by {@link #initConstants(Class)}.
 * </p>
 */
public class I18NConstants extends I18NConstantsBase {
	
	/**
	 * A prefix, not a complete key, so it cannot be shown on its own the way the keys below can.
	 */
	public static ResPrefix ITEM_KIND = legacyPrefix("committee.governedobject.filter.itemKind.");

	public static ResKey DELETE_DISABLED_HAS_CHILDREN;
	public static ResKey DELETE_DISABLED_NOT_INITIAL_STATE;
	public static ResKey DELETE_DISABLED_CREATED_FROM_COMMITTEE;
	public static ResKey DELETE_DISABLED_HAS_DECIDED_MEMOS;
	/**
	 * Unlike the other DELETE_DISABLED keys, this one takes one argument when it is filled.
	 */
	public static ResKey1 DELETE_DISABLED;
	public static ResKey DELETE_DISABLED_MEETING_HAS_MEMOS;
	public static ResKey DELETE_DISABLED_NOT_MANUAL_STATE;
	public static ResKey DELETE_DISABLED_COMMITTEE_HAS_MEMOS;
	public static ResKey DELETE_DISABLED_COMMITTEE_HAS_MEETINGS;
	public static ResKey DELETE_DISABLED_COMMITTEE_HAS_SCENARIOS;
	public static ResKey DELETE_DISABLED_REFERENCED_IN_DECIDED_MEMOS;
	public static ResKey DELETE_DISABLED_MANUAL_TASKS_EXIST;
	public static ResKey DELETE_DISABLED_HOLDS_ISSUES;
	public static ResKey DELETE_DISABLED_HOLDS_TASKS;
	public static ResKey DELETE_DISABLED_HOLDS_COMMITTEES;
	public static ResKey CURRENT = legacyKey("version.current");
	/**
	 * Filled with four quoted values by IssueResourceProvider.getTooltipNonNull: the label, the
	 * version name, the version date and the shortened description.
	 */
	public static ResKey4 ISSUE_TOOLTIP = legacyKey4("committee.issue.tooltip");
	public static ResKey MESSAGE = legacyKey("committee.createTaggedVersion.message");
	public static ResKey NAME = legacyKey("version.name");
	public static ResKey NO_ACTIVE_COMMITTEE = legacyKey("committee.newDecisionMemo.noActiveCommittee");
	public static ResKey NO_MEETING = legacyKey("committee.decision.noMeeting");
	/**
	 * Takes two arguments when filled.
	 */
	public static ResKey2 TASK_TOOLTIP = legacyKey2("committee.task.tooltip");
	public static ResKey TITLE = legacyKey("committee.createTaggedVersion.title");

	public static ResKey ISSUE_EXPORT;

	public static ResKey ISSUE_LIST_EXPORT;

	/**
	 * The disabled reason given by IssueGridPPTExportHandler.HasMarkedIssueRule when none of the
	 * marked rows holds a GovernedIssue.
	 */
	public static ResKey NO_ISSUE_MARKED;
	
	static {
		// Runs once, when the class loads and after the field initializers above, so every key is
		// set before any caller can read it.
		initConstants(I18NConstants.class);
	}
}
