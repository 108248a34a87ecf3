package com.cyrarix.committee.export.meeting;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.layout.I18NConstantsBase;
import com.cyrarix.layout.ResPrefix;

/**
 * Internationalized messages for com.cyrarix.committee.export.meeting
 */
public class I18NConstants extends I18NConstantsBase {

	/**
	 * Prefix for key.
	 */
	public static ResPrefix EXPORT = legacyPrefix("committee.meeting.protocol.export.");

	/**
	 * Translation for the agenda.
	 */
	public static ResKey AGENDA = legacyKey("committee.meeting.agenda");

	/**
	 * Basic information.
	 */
	public static ResKey BASIC = legacyKey("committee.meeting.basic");

	/**
	 * Label for date.
	 */
	public static ResKey DATE_LABEL = legacyKey("committee.meeting.dateLabel");

	/**
	 * Decision comment label.
	 */
	public static ResKey DECISION_COMMENT = legacyKey("committee.meeting.decisionComment");

	/**
	 * Decision state label.
	 */
	public static ResKey DECISION_STATE = legacyKey("committee.meeting.decisionState");

	/**
	 * Export date label.
	 */
	public static ResKey EXPORT_DATE_LABEL = legacyKey("committee.meeting.exportDateLabel");

	/**
	 * Export user label.
	 */
	public static ResKey EXPORT_USER_LABEL = legacyKey("committee.meeting.exportUserLabel");

	/**
	 * Gremium label.
	 */
	public static ResKey GREMIUM_LABEL = legacyKey("committee.meeting.gremiumLabel");

	/**
	 * Header title label.
	 */
	public static ResKey HEADER_TITLE = legacyKey("committee.meeting.headerTitle");

	/**
	 * Issue details.
	 */
	public static ResKey ISSUEDETAILS = legacyKey("committee.meeting.issuedetails");
	
	/**
	 * Label for tasks related to an issue.
	 */
	public static ResKey ISSUETASKS = legacyKey("committee.meeting.issuetasks");

	/**
	 * Time information.
	 */
	public static ResKey TIME = legacyKey("committee.meeting.time");

	static {
		// Java runs this block after the field initializers above it, so every key is already
		// assigned when initConstants processes the class. New constants must therefore be
		// declared above this block.
		initConstants(I18NConstants.class);
	}
}
