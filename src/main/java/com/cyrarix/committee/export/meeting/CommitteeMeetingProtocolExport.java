package com.cyrarix.committee.export.meeting;

import com.cyrarix.base.office.word.CopyReplacerConfig;
import com.cyrarix.committee.layout.meeting.agenda.CommitteeMeetingTOP;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.decision.GroupedDecisionMemo;
import com.cyrarix.committee.model.governedobject.GovernedIssueCore;
import com.cyrarix.committee.model.governedobject.GovernedTask;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.ResPrefix;
import com.cyrarix.layout.progress.DefaultProgressInfo;
import com.cyrarix.layout.provider.MetaLabelProvider;
import com.cyrarix.mig.html.HTMLFormatter;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.model.util.TLModelUtil;
import com.cyrarix.office.word.tokenReplacer.TableReplacerConfig;
import com.cyrarix.tool.export.AbstractOfficeExportHandler;
import com.cyrarix.util.Resources;
import com.cyrarix.util.TLContext;

import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Export class that creates worddocuments from a given template.
 * 
 */
public class CommitteeMeetingProtocolExport {

	/**
	 * Every progress message key is built from this prefix plus the step name passed to
	 * incProgress.
	 */
	private static final ResPrefix PROGRESS_PREFIX = I18NConstants.EXPORT;

	/**
	 * @deprecated call {@link #export(DefaultProgressInfo, CommitteeMeeting, String, Collection)}
	 * @param aProgress
	 * @param aMeeting
	 * @param aTemplateFile
	 * @return export holder
	 */
	@Deprecated
	public AbstractOfficeExportHandler.OfficeExportValueHolder export(DefaultProgressInfo aProgress,
			CommitteeMeeting aMeeting, String aTemplateFile) {
		// A null selection makes each selection-aware step fall back to all decision memos of the
		// meeting.
		return export(aProgress, aMeeting, aTemplateFile, null);
	}

	/**
	 * Main method to trigger the export.
	 * 
	 * @param aProgress
	 *        progress to show the progress
	 * @param aMeeting
	 *        root object for the export
	 * @param aTemplateFile
	 *        name of the template file in the content of the application
	 * @return holder to trigger the docx generation
	 */
	public AbstractOfficeExportHandler.OfficeExportValueHolder export(DefaultProgressInfo aProgress,
			CommitteeMeeting aMeeting, String aTemplateFile,
			Collection<DecisionMemo> selectedTOPs) {

		// Collects every template token value; a later put under the same key replaces the earlier
		// value.
		Map<String, Object> theExportData = new LinkedHashMap<>();
		Resources theResources = Resources.getInstance();

		// Expected step count is twice the participants plus twice the exported memos plus eight;
		// for example, 3 participants and 4 memos give 22.
		int theSize = aMeeting.getParticipants().size() * 2 + ((selectedTOPs == null) ? aMeeting.getDecisionMemos() : selectedTOPs).size()
				* 2 + 8;
		aProgress.setExpected(theSize);

		exportHeader(aProgress, theExportData, theResources);
		exportOverview(aProgress, aMeeting, theExportData,
				theResources);
		exportParticipants(aProgress, aMeeting, theExportData, selectedTOPs);
		exportParticipantsDetailed(aProgress, aMeeting, theExportData, selectedTOPs);

		exportAgenda(aProgress, aMeeting, theExportData, theResources, selectedTOPs);
		exportAgendaDetailed(aProgress, aMeeting, theExportData, theResources, selectedTOPs);

		// Must run before exportLOPsDetails, because it fills the ISSUE_ATT_* and TASK_ATT_*
		// labels that the detail pages copy into headers and per-memo entries.
		Collection<? extends TLStructuredTypePart> issueMAs = exportLOPs(aProgress, aMeeting, theExportData, selectedTOPs);
		exportLOPsDetails(aProgress, aMeeting, theExportData, theResources, issueMAs, selectedTOPs);

		aProgress.setMessageKey(PROGRESS_PREFIX.key("finalize"));

		return new AbstractOfficeExportHandler.OfficeExportValueHolder(aTemplateFile, "Protokoll_" + aMeeting.getName() + ".docx", theExportData, true);
	}

	/**
	 * Export information about the agenda of the meeting.
	 * 
	 * @param aProgress
	 *        current progress to inform the user
	 * @param aMeeting
	 *        root object for export
	 * @param someExportData
	 *        export replacement values
	 * @param aResources
	 *        I8N support
	 */
	protected void exportAgenda(DefaultProgressInfo aProgress, CommitteeMeeting aMeeting,
			Map<String, Object> someExportData, Resources aResources, Collection<DecisionMemo> selectedTOPs) {
		incProgress(aProgress, "agenda");

		someExportData.put("VALUE_MEETING_ATT_AGENDA", aResources.getString(I18NConstants.AGENDA));

		// Registers a label for every DecisionMemo.all attribute under VALUE_MEMO_ATT_<NAME>; the
		// header row below reads five of these back, so a missing attribute leaves a null header
		// cell.
		for (TLStructuredTypePart theMemoMA : TLModelUtil
			.getMetaAttributes(MetaElementFactory.getInstance().getGlobalMetaElement(
				"DecisionMemo.all"))) {
			someExportData.put
			(
				"VALUE_MEMO_ATT_" + theMemoMA.getName().toUpperCase(),
				MetaLabelProvider.INSTANCE.getLabel(theMemoMA)
			);
		}

		// This table always lists every decision memo of the meeting, whatever the selection.
		Collection<DecisionMemo> theAgendaMemos = aMeeting.getDecisionMemos();

		// Row 0 is the header, followed by one row per memo; 4 memos give 5 rows of 5 columns.
		String[][] theAgendaData = new String[theAgendaMemos.size() + 1][5];

		theAgendaData[0][0] = (String) someExportData.get("VALUE_MEMO_ATT_NAME");
		theAgendaData[0][1] = (String) someExportData.get("VALUE_MEMO_ATT_TARGET");
		theAgendaData[0][2] = (String) someExportData.get("VALUE_MEMO_ATT_STATE");
		theAgendaData[0][3] = (String) someExportData.get("VALUE_MEMO_ATT_RESPONSIBLE");
		theAgendaData[0][4] = (String) someExportData.get("VALUE_MEMO_ATT_DURATION");

		int theCounter = 1;

		for (DecisionMemo theMemo : theAgendaMemos) {
			theAgendaData[theCounter][0] = theMemo.getName();
			theAgendaData[theCounter][1] = theMemo.getTarget().getName();
			theAgendaData[theCounter][2] = MetaLabelProvider.INSTANCE.getLabel(theMemo.getState());
			theAgendaData[theCounter][3] = MetaLabelProvider.INSTANCE.getLabel(theMemo.getValue("responsible"));
			theAgendaData[theCounter][4] = MetaLabelProvider.INSTANCE.getLabel(theMemo.getValue("duration"));
			theCounter++;
		}

		someExportData.put("TABLE_CONTENT_MEETING_AGENDA", new TableReplacerConfig(false, false, true, false, theAgendaData));
	}

	/**
	 * Export information about the agenda of the meeting in form of a label with number.
	 * 
	 * @param aProgress
	 *        current progress to inform the user
	 * @param aMeeting
	 *        root object for export
	 * @param someExportData
	 *        export replacement values
	 * @param aResources
	 *        I8N support
	 */
	protected void exportAgendaDetailed(DefaultProgressInfo aProgress, CommitteeMeeting aMeeting,
			Map<String, Object> someExportData, Resources aResources, Collection<DecisionMemo> selectedTOPs) {

		incProgress(aProgress, "agendaDetailed");

		// A null selection means all memos of the meeting; a given selection also fixes the row
		// order.
		Collection<DecisionMemo> theAgendaMemos = (selectedTOPs == null) ? aMeeting.getDecisionMemos() : selectedTOPs;

		String[][] theAgendaData = new String[theAgendaMemos.size() + 1][4];

		theAgendaData[0][0] = "Item";
		theAgendaData[0][1] = "Topic";
		theAgendaData[0][2] = "Responsibility";
		theAgendaData[0][3] = "Time frame";

		int theCounter = 1;

		for (DecisionMemo theMemo : theAgendaMemos) {
			// Group memos leave the responsibility cell empty; only the duration is shown for
			// them.
			boolean isGroup = theMemo instanceof GroupedDecisionMemo && ((GroupedDecisionMemo)theMemo).isGroup();
			theAgendaData[theCounter][0] = new CommitteeMeetingTOP(aMeeting, theMemo).getTOPNr();
			theAgendaData[theCounter][1] = theMemo.getName();
			theAgendaData[theCounter][2] = isGroup ? "" : MetaLabelProvider.INSTANCE.getLabel(theMemo.getValue("responsible"));
			theAgendaData[theCounter][3] = MetaLabelProvider.INSTANCE.getLabel(theMemo.getValue("duration"));
			theCounter++;
		}

		someExportData.put("TABLE_DETAILED", new TableReplacerConfig(false, false, true, false, theAgendaData));
	}

	/**
	 * Deliver progress to the user.
	 * 
	 * @param aProgress
	 *        progress to inform the user about current state
	 * @param aString
	 *        key to specific current step in export
	 */
	protected void incProgress(DefaultProgressInfo aProgress, String aString) {
		// The key is the prefix plus the step name, for example
		// "committee.meeting.protocol.export.header".
		aProgress.incCurrent(Resources.getInstance().getString(PROGRESS_PREFIX.key(aString)));
	}

	/**
	 * Export information about the issue.
	 * 
	 * @param aProgress
	 *        current progress to inform the user
	 * @param anIssue
	 *        root decision memo with target issue
	 * @param someExportData
	 *        export replacement values
	 * @param someIssueMAs
	 *        related issue meta attributes
	 * @param someReplacements
	 *        replacement information for page replacement
	 * @param aCounter
	 *        position of decisionmemo with issue in the collection of all decision memos
	 */
	protected void exportGovernedIssue(DefaultProgressInfo aProgress, Wrapper anIssue,
			Map<String, Object> someExportData, Collection<? extends TLStructuredTypePart> someIssueMAs,
			Map<String, Object> someReplacements, int aCounter) {

		for (TLStructuredTypePart theIssueMA : someIssueMAs) {
			String theRawMAName = theIssueMA.getName();
			String theMAName = theRawMAName.toUpperCase();
			String theMAAttName = "VALUE_ISSUE_ATT_" + theMAName;
			String theMACAttName = "ISSUE_ATT_" + theMAName;
			String theMAValName = "VALUE_ISSUE_VAL_" + theMAName;

			// The label is copied from the ISSUE_ATT_* entry that exportLOPs wrote. Values get the
			// memo position as a suffix, so each copied page has its own tokens:
			// VALUE_ISSUE_VAL_NAME_0, VALUE_ISSUE_VAL_NAME_1, and so on.
			someExportData.put(theMAAttName + "_" + aCounter, someExportData.get(theMACAttName));
			someExportData.put(theMAValName + "_" + aCounter, MetaLabelProvider.INSTANCE.getLabel(anIssue.getValue(theRawMAName)));

			// Replacement names are the same for every memo, so registering them once, on the
			// first memo, is enough.
			if (aCounter == 0) {
				someReplacements.put(theMAAttName + "_R", theMAAttName);
				someReplacements.put(theMAValName + "_R", theMAValName);
			}
		}
	}

	/**
	 * Export information about the tasks that were created by the decisionmemo and put them in form of a table at export.
	 * 
	 * @param aProgress
	 *        current progress to inform the user
	 * @param aMemo
	 *        root decision memo
	 * @param someExportData
	 *        export replacement values
	 * @param aCounter
	 *        position of decisionmemo in the collection of all decisionmemos
	 */
	protected void exportGovernedTasks(DefaultProgressInfo aProgress, DecisionMemo aMemo, Map<String, Object> someExportData, int aCounter) {

		Collection<GovernedTask> theTasks = aMemo.getTasks();
		// Row 0 holds the TASK_ATT_* labels from exportLOPs, followed by one row per task; a memo
		// without tasks yields a header-only table.
		String[][] theTaskData = new String[theTasks.size() + 1][5];

		int theTaskCounter = 1;

		theTaskData[0][0] = (String) someExportData.get("TASK_ATT_NAME");
		theTaskData[0][1] = (String) someExportData.get("TASK_ATT_STATE");
		theTaskData[0][2] = (String) someExportData.get("TASK_ATT_DESCRIPTION");
		theTaskData[0][3] = (String) someExportData.get("TASK_ATT_RESPONSIBLE");
		theTaskData[0][4] = (String) someExportData.get("TASK_ATT_DATEPLANNED");

		for (GovernedTask theTask : theTasks) {
			theTaskData[theTaskCounter][0] = theTask.getName();
			theTaskData[theTaskCounter][1] = MetaLabelProvider.INSTANCE.getLabel(theTask.getGovernedState());
			theTaskData[theTaskCounter][2] = MetaLabelProvider.INSTANCE.getLabel(theTask.getDescription());
			theTaskData[theTaskCounter][3] = MetaLabelProvider.INSTANCE.getLabel(theTask.getResponsible());
			theTaskData[theTaskCounter][4] = MetaLabelProvider.INSTANCE.getLabel(theTask.getDatePlanned());
			theTaskCounter++;
		}

		// Suffixed with the memo position so that each copied detail page gets its own task table.
		someExportData.put("TABLE_CONTENT_LOP_TASKS_" + aCounter, new TableReplacerConfig(false, false, true, false, theTaskData));
	}

	/**
	 * Export the information about the Header showing relevant information on the first page.
	 * 
	 * @param aProgress
	 *        current progress to inform the user
	 * @param someExportData
	 *        export replacement values
	 * @param aResources
	 *        I8N support
	 */
	protected void exportHeader(DefaultProgressInfo aProgress, Map<String, Object> someExportData, Resources aResources) {
		incProgress(aProgress, "header");

		someExportData.put("VALUE_HEADER_TITLE", aResources.getString(I18NConstants.HEADER_TITLE));

		someExportData.put("VALUE_GREMIUM_LABEL", aResources.getString(I18NConstants.GREMIUM_LABEL));
		someExportData.put("VALUE_DATE_LABEL", aResources.getString(I18NConstants.DATE_LABEL));

		someExportData.put("VALUE_EXPORT_DATE_LABEL", aResources.getString(I18NConstants.EXPORT_DATE_LABEL));
		someExportData.put("VALUE_EXPORT_USER_LABEL", aResources.getString(I18NConstants.EXPORT_USER_LABEL));

		someExportData.put("VALUE_DATE_OF_EXPORT", HTMLFormatter.getInstance().formatShortDate(new Date()));
		someExportData.put("VALUE_USER", MetaLabelProvider.INSTANCE.getLabel(TLContext.getContext().getCurrentPersonWrapper()));

		// These picture tokens are present in the map but hold no picture.
		someExportData.put("PICTURE_HEAD_LEFT", null);
		someExportData.put("PICTURE_HEAD_CENTER", null);
		someExportData.put("PICTURE_HEAD_RIGHT", null);
	}

	/**
	 * Export information about the lops related to the meeting in form of a table.
	 * 
	 * @param aProgress
	 *        current progress to inform the user
	 * @param aMeeting
	 *        root object for export
	 * @param someExportData
	 *        export replacement values
	 * @return collection of all issue metaattributes
	 */
	protected Collection<? extends TLStructuredTypePart> exportLOPs(DefaultProgressInfo aProgress, CommitteeMeeting aMeeting,
			Map<String, Object> someExportData, Collection<DecisionMemo> selectedTOPs) {
		incProgress(aProgress, "lops");

		// Returned to the caller so that exportLOPsDetails reuses the same issue attributes for
		// the detail pages.
		List<TLStructuredTypePart> issueMAs = getMetaAttributes(getIssueMEType());

		for (TLStructuredTypePart issueMA : issueMAs) {
			// These labels serve as table headers here and are read again later by
			// exportGovernedIssue.
			someExportData.put("ISSUE_ATT_" + issueMA.getName().toUpperCase(), MetaLabelProvider.INSTANCE.getLabel(issueMA));
		}

		List<TLStructuredTypePart> taskMAs = getMetaAttributes(getTaskMEType());

		for (TLStructuredTypePart taskMA : taskMAs) {
			someExportData.put("TASK_ATT_" + taskMA.getName().toUpperCase(), MetaLabelProvider.INSTANCE.getLabel(taskMA));
		}

		Collection<GovernedIssueCore> theLOPs = aMeeting.getCreatedLops();

		// One header row plus one row per issue created in this meeting.
		String[][] theIssueData = new String[theLOPs.size() + 1][5];

		theIssueData[0][0] = (String) someExportData.get("ISSUE_ATT_NAME");
		theIssueData[0][1] = (String) someExportData.get("ISSUE_ATT_DATEPLANNED");
		theIssueData[0][2] = (String) someExportData.get("ISSUE_ATT_STATE");
		theIssueData[0][3] = (String) someExportData.get("ISSUE_ATT_RESPONSIBLE");
		theIssueData[0][4] = (String) someExportData.get("ISSUE_ATT_ISSUEHOLDER");

		int theCounter = 1;

		for (GovernedIssueCore theIssue : theLOPs) {
			theIssueData[theCounter][0] = theIssue.getName();
			theIssueData[theCounter][1] = MetaLabelProvider.INSTANCE.getLabel(theIssue.getDatePlanned());
			theIssueData[theCounter][2] = MetaLabelProvider.INSTANCE.getLabel(theIssue.getGovernedState());
			theIssueData[theCounter][3] = MetaLabelProvider.INSTANCE.getLabel(theIssue.getResponsible());
			theIssueData[theCounter][4] = MetaLabelProvider.INSTANCE.getLabel(theIssue.getHolder());
			theCounter++;
		}

		someExportData.put("TABLE_CONTENT_MEETING_LOPS", new TableReplacerConfig(false, false, true, false, theIssueData));

		return issueMAs;
	}

	/**
	 * Get the tag value of the meta element for issue configuration.
	 * @return issue meta element configuration
	 */
	protected String getIssueMEType() {
		// Looked up through getGlobalMetaElement; a subclass can return another type name to
		// export different issue attributes.
		return "governedObject.issue";
	}

	/**
	 * Get the tag value of the meta element for task configuration.
	 * @return task meta element configuration
	 */
	protected String getTaskMEType() {
		return "governedObject.task";
	}

	/**
	 * Export information about the target issue for all decision memos and the related tasks in dedicated pages of the word document.
	 * 
	 * @param aProgress
	 *        current progress to inform the user
	 * @param aMeeting
	 *        root object for export
	 * @param someExportData
	 *        export replacement values
	 * @param aResources
	 *        I8N support
	 * @param someIssueMAs
	 *        related issue metaattributes
	 */
	protected void exportLOPsDetails(DefaultProgressInfo aProgress, CommitteeMeeting aMeeting, Map<String, Object> someExportData, Resources aResources,
			Collection<? extends TLStructuredTypePart> someIssueMAs, Collection<DecisionMemo> selectedTOPs) {
		// Shared by all memos and handed to CopyReplacerConfig once the loop is done.
		Map<String, Object> theReplacements = new HashMap<>();
		int theCounter = 0;

		incProgress(aProgress, "lopDetails");

		someExportData.put("VALUE_MEETING_ISSUEDETAILS", aResources.getString(I18NConstants.ISSUEDETAILS));
		someExportData.put("VALUE_LOP_TASKS", aResources.getString(I18NConstants.ISSUETASKS));

		Collection<DecisionMemo> theMemos = (selectedTOPs == null) ? aMeeting.getDecisionMemos() : selectedTOPs;

		for (DecisionMemo theMemo : theMemos) {
			Wrapper theTarget = theMemo.getTarget();

			// One extra progress step per memo, on top of the single step above.
			incProgress(aProgress, "lopDetails");

			someExportData.put("VALUE_ISSUE_MEMO_ATT_STATE_" + theCounter, aResources.getString(I18NConstants.DECISION_STATE));
			someExportData.put("VALUE_ISSUE_MEMO_VAL_STATE_" + theCounter, MetaLabelProvider.INSTANCE.getLabel(theMemo.getState()));

			someExportData.put("VALUE_ISSUE_MEMO_ATT_COMMENT_" + theCounter, aResources.getString(I18NConstants.DECISION_COMMENT));
			String theComment = (String) theMemo.getValue("decisionComment");

			// A missing comment is written as two spaces instead of null.
			if (theComment == null) {
				theComment = "  ";
			}

			someExportData.put("VALUE_ISSUE_MEMO_VAL_COMMENT_" + theCounter, theComment);

			// Replacement names carry no counter, so they are added only on the first pass.
			if (theCounter == 0) {
				theReplacements.put("VALUE_ISSUE_MEMO_ATT_STATE_R", "VALUE_ISSUE_MEMO_ATT_STATE");
				theReplacements.put("VALUE_ISSUE_MEMO_VAL_STATE_R", "VALUE_ISSUE_MEMO_VAL_STATE");

				theReplacements.put("VALUE_ISSUE_MEMO_ATT_COMMENT_R", "VALUE_ISSUE_MEMO_ATT_COMMENT");
				theReplacements.put("VALUE_ISSUE_MEMO_VAL_COMMENT_R", "VALUE_ISSUE_MEMO_VAL_COMMENT");
			}

			exportGovernedIssue(aProgress, theTarget, someExportData, someIssueMAs, theReplacements, theCounter);
			exportGovernedTasks(aProgress, theMemo, someExportData, theCounter);

			theCounter++;
		}

		// Added unconditionally, even when no memo is exported.
		theReplacements.put("TABLE_CONTENT_LOP_TASKS_R", "TABLE_CONTENT_LOP_TASKS");

		// The copy count equals the number of memos processed; an empty selection gives 0.
		someExportData.put("COPY_TEMPLATE", new CopyReplacerConfig(theCounter, theReplacements));
	}

	/**
	 * Export basic information about the meeting.
	 * 
	 * @param aProgress
	 *        current progress to inform the user
	 * @param aMeeting
	 *        root object for export
	 * @param someExportData
	 *        export replacement values
	 * @param aResources
	 *        I8N support
	 */
	protected void exportOverview(DefaultProgressInfo aProgress, CommitteeMeeting aMeeting,
			Map<String, Object> someExportData, Resources aResources) {
		DateFormat theTimeFormat = HTMLFormatter.getInstance().getShortTimeFormat();
		incProgress(aProgress, "overview");

		someExportData.put("VALUE_MEETING_OVERVIEW", aResources.getString(I18NConstants.BASIC));

		// Puts one label and one value entry for every part of the meeting type, for example
		// VALUE_MEETING_ATT_NAME and VALUE_MEETING_VAL_NAME.
		for (TLStructuredTypePart theMeetingMA : aMeeting.tType().getAllParts()) {
			String theMARawName = theMeetingMA.getName();
			String theMAName = theMARawName.toUpperCase();
			someExportData.put
			(
				"VALUE_MEETING_ATT_" + theMAName,
				MetaLabelProvider.INSTANCE.getLabel(theMeetingMA)
			);
			someExportData.put
			(
				"VALUE_MEETING_VAL_" + theMAName,
				MetaLabelProvider.INSTANCE.getLabel(aMeeting.getValue(theMARawName))
			);
		}

		// Without an end time the range stays open, for example "10:00 - ".
		String theTime = theTimeFormat.format(aMeeting.getStart()) + " - ";

		if(aMeeting.getEnd() != null){
			theTime += theTimeFormat.format(aMeeting.getEnd());
		}

		// Written after the loop, so any entry from a part named "time" is replaced by the
		// formatted range.
		someExportData.put
		(
			"VALUE_MEETING_VAL_TIME",
			theTime
		);
		someExportData.put
		(
			"VALUE_MEETING_ATT_TIME",
			aResources.getString(I18NConstants.TIME)
		);
	}

	/**
	 * Export information abut the participants of the meeting.
	 * 
	 * @param aProgress
	 *        current progress to inform the user
	 * @param aMeeting
	 *        root object for export
	 * @param someExportData
	 *        export replacement values
	 */
	protected void exportParticipants(DefaultProgressInfo aProgress, CommitteeMeeting aMeeting,
			Map<String, Object> someExportData, Collection<DecisionMemo> selectedTOPs) {
		incProgress(aProgress, "participants");

		// Labels of Contact.Person attributes; the header below needs parts named name, email and
		// phone, otherwise the cell is null.
		for (TLStructuredTypePart thePersonMA : getMetaAttributes("Contact.Person")) {
			someExportData.put("VALUE_PERSON_ATT_" + thePersonMA.getName().toUpperCase(), MetaLabelProvider.INSTANCE.getLabel(thePersonMA));
		}

		Collection<PersonContact> theParticipants = aMeeting.getParticipants();

		// Header row plus one row per participant, with three columns.
		String[][] theParticipantsData = new String[theParticipants.size() + 1][3];

		theParticipantsData[0][0] = (String) someExportData.get("VALUE_PERSON_ATT_NAME");
		theParticipantsData[0][1] = (String) someExportData.get("VALUE_PERSON_ATT_EMAIL");
		theParticipantsData[0][2] = (String) someExportData.get("VALUE_PERSON_ATT_PHONE");

		int theCounter = 1;

		for (PersonContact theContact : theParticipants) {
			// One progress step per participant.
			incProgress(aProgress, "participants");

			theParticipantsData[theCounter][0] = theContact.getFullname();
			theParticipantsData[theCounter][1] = theContact.getMail();
			theParticipantsData[theCounter][2] = theContact.getString("phone");
			theCounter++;
		}

		someExportData.put("TABLE_CONTENT_MEETING_PARTICIPANTS", new TableReplacerConfig(false, false, true, false, theParticipantsData));
	}

	/**
	 * Export information abut the participants of the meeting and their involvement on a specific
	 * topic.
	 * 
	 * @param aProgress
	 *        current progress to inform the user
	 * @param aMeeting
	 *        root object for export
	 * @param someExportData
	 *        export replacement values
	 */
	protected void exportParticipantsDetailed(DefaultProgressInfo aProgress, CommitteeMeeting aMeeting,
			Map<String, Object> someExportData, Collection<DecisionMemo> selectedTOPs) {
		incProgress(aProgress, "participantsDetailed");

		Collection<PersonContact> theParticipants = aMeeting.getParticipants();

		// A single-column table whose first row is the fixed heading.
		String[][] theParticipantsData = new String[theParticipants.size() + 1][1];

		theParticipantsData[0][0] = "Participants:";

		int theCounter = 1;

		for (PersonContact theContact : theParticipants) {
			// A second progress step per participant, in addition to the one in
			// exportParticipants.
			incProgress(aProgress, "participantsDetailed");

			theParticipantsData[theCounter][0] = theContact.getFullname();
			theCounter++;
		}

		someExportData.put("TABLE_CONTENT_MEETING_PARTICIPANTS_DETAILED", new TableReplacerConfig(false, false, true, false, theParticipantsData));

		Collection<DecisionMemo> theAgendaMemos = (selectedTOPs == null) ? aMeeting.getDecisionMemos() : selectedTOPs;
		// No header row here; there is exactly one row per selected memo.
		String[][] theParticipantsDetailData = new String[theAgendaMemos.size()][1];
		theCounter = 0;
		for (DecisionMemo decisionMemo : theAgendaMemos) {
			incProgress(aProgress, "participantsDetailed");
			// The cell starts with the TOP number and ": "; a memo without participants keeps only
			// that prefix.
			theParticipantsDetailData[theCounter][0] = (new CommitteeMeetingTOP(aMeeting, decisionMemo)).getTOPNr() + ": ";
			boolean isFirst = true;
			// Only grouped memos contribute participants; for two contacts the cell reads "<TOP
			// number>: A, B".
			if (decisionMemo instanceof GroupedDecisionMemo) {
				for (PersonContact theContact : ((GroupedDecisionMemo)decisionMemo).getParticipants()) {
					theParticipantsDetailData[theCounter][0] += ((isFirst) ? "" : ", ") + theContact.getFullname();
					isFirst = false;
				}
			}
			theCounter++;
		}
		someExportData.put("TABLE_CONTENT_MEETING_PARTICIPANTS_TOPS_DETAILED", new TableReplacerConfig(false, false, true, false, theParticipantsDetailData));
	}

	/**
	 * Get all metaattributes that are configured for the specific meta element by translation tag.
	 * 
	 * @param aME
	 *        tag value for metaelement
	 * @return list of meta attributes
	 */
	protected List<TLStructuredTypePart> getMetaAttributes(String aME) {
		return TLModelUtil.getMetaAttributes(MetaElementFactory.getInstance().getGlobalMetaElement(aME));
	}
}
