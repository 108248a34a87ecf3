package com.cyrarix.committee.layout.meeting;

import com.cyrarix.base.office.ppt.SlideReplacement;
import com.cyrarix.basic.ArrayUtil;
import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.StringServices;
import com.cyrarix.basic.charsize.FontCharSizeMap;
import com.cyrarix.committee.layout.decision.DecisionMemoPPTExporter;
import com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendance;
import com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper;
import com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper.AttendanceAware;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.decision.DecisionTarget;
import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.layout.provider.MetaLabelProvider;
import com.cyrarix.mig.html.HTMLFormatter;
import com.cyrarix.tool.export.AbstractOfficeExportHandler.OfficeExportValueHolder;
import com.cyrarix.tool.export.ExportUtil;
import com.cyrarix.util.Resources;

import java.awt.Font;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class renders a PPT to export the given {@link CommitteeMeeting}. It contains methods to
 * export the different parts of the PPT.
 */
public class AgendaPPTExporter {

	/** Filename of the agenda template. */
	private static final String TEMPLATE_FILE_NAME_AGENDA = "Agenda.pptx";

	/** Filename of the agenda after it was downloaded. */
	private static final String DOWNLOAD_FILE_NAME_AGENDA = "Agenda.pptx";

	private static final String AGENDA_TABLE_PPTX = "agendaTable.pptx";

	private static final int MAX_ROWS_AGENDA = 13;

	private static final String PARTICIPANTS_TABLE_PPTX = "participantsTable.pptx";

	private static final int MAX_ROWS_PARTICIPANTS = 13;

	/**
	 * Font metrics that ExportUtil.cutText uses to fit texts to the 16pt Calibri fields of the
	 * templates.
	 */
	private FontCharSizeMap CALIBRI = new FontCharSizeMap("Calibri", Font.PLAIN, 16);

	private FontCharSizeMap CALIBRI_BOLD = new FontCharSizeMap("Calibri", Font.BOLD, 16);

	private CommitteeMeeting _meeting;

	private List<DecisionMemo> _relevantMemos;

	private boolean _isProtocolExport;

	/**
	 * Constructor for the exporter.
	 */
	public AgendaPPTExporter(CommitteeMeeting meeting_, List<DecisionMemo> chosenMemos_, List<PersonContact> chosenMembers_,
			String exportOption, boolean isProtocolExport) {
		_meeting = meeting_;
		_isProtocolExport = isProtocolExport;
		// Only the customized export uses the memos and members chosen by the user. Every other
		// option takes all memos and participants of the meeting, and the member filter is then
		// ignored.
		if ("exportCustomizedAgenda".equals(exportOption)) {
			_relevantMemos = getRelevantMemos(chosenMemos_, chosenMembers_, exportOption);
		} else {
			_relevantMemos = getRelevantMemos(_meeting.getDecisionMemos(), _meeting.getParticipants(),
				exportOption);
		}
	}

	/**
	 * Method to get the relevant memos to export depending on the export option.
	 * 
	 * @param memos2Check
	 *        All memos singled out for export.
	 * @param members2Check
	 *        All members singled out for export (if customized export is done).
	 * @param option
	 *        The export option (param for button).
	 * 
	 * @return The list of memos relevant for export.
	 */
	private List<DecisionMemo> getRelevantMemos(Collection<DecisionMemo> memos2Check,
			Collection<PersonContact> members2Check, String option) {
		// Memos whose target is not a GovernedIssue are never exported. In the customized export a
		// memo is kept only if the issue's responsible is one of the given members.
		List<DecisionMemo> result = new ArrayList<>();
		for (DecisionMemo memo : memos2Check) {
			DecisionTarget memoTarget = memo.getTarget();
			if (memoTarget instanceof GovernedIssue) {
				if ("exportCustomizedAgenda".equals(option)) {
					if (members2Check.contains(((GovernedIssue) memoTarget).getResponsible())) {
						result.add(memo);
					}
				} else {
					result.add(memo);
				}
			}
		}
		return result;
	}

	/**
	 * Method to get the export values holder, it needs the export values and the template name for
	 * the output PPT.
	 * 
	 * @return The export values holder.
	 */
	public OfficeExportValueHolder getExportValueHolder() {
		return new OfficeExportValueHolder(TEMPLATE_FILE_NAME_AGENDA, DOWNLOAD_FILE_NAME_AGENDA, getExportValues());
	}

	/**
	 * Method to get all necessary export values (s.t. placeholder texts, table rows and lists).
	 * 
	 * @return A map with the values (nested maps possible).
	 */
	protected Map<String, Object> getExportValues() {
		// Each step writes its own keys into the shared map. The "ADDSLIDES_" entries expand into
		// extra slides built from separate templates.
		Map<String, Object> exportValues = new HashMap<>();
		exportTitlePageValues(exportValues);
		exportParticipantsPage(exportValues);
		exportAgendaTable(exportValues);
		exportTOPS(exportValues);
		return exportValues;
	}

	/**
	 * Method to set the placeholder values (title page) in the given map.
	 * 
	 * @param exportValues_
	 *        The map to save the values.
	 */
	protected void exportTitlePageValues(Map<String, Object> exportValues_) {
		Resources resources = Resources.getInstance();
		String mainTitle;
		// The protocol export uses a different main title, but the same template.
		if (_isProtocolExport) {
			mainTitle = resources.getString(I18NConstants.AGENDA_PROTOCOL_MAIN_TITLE);
		} else {
			mainTitle = resources.getString(I18NConstants.AGENDA_MAIN_TITLE);
		}
		exportValues_.put("VALUE_MAIN_TITLE", mainTitle);
		String meetingName = _meeting.getName();
		exportValues_.put("VALUE_MEETING", ExportUtil.cutText(meetingName, 1, 89, CALIBRI_BOLD));
		String orgUnitLabel = MetaLabelProvider.INSTANCE.getLabel(_meeting.getCommittee().getHolder());
		exportValues_.put("VALUE_HOLDER", ExportUtil.cutText(orgUnitLabel, 1, 27, CALIBRI));
		String committeeLabel = MetaLabelProvider.INSTANCE.getLabel(_meeting.getCommittee());
		exportValues_.put("VALUE_COMMITTEE", ExportUtil.cutText(committeeLabel, 1, 27, CALIBRI));
		String responsibleLabel = MetaLabelProvider.INSTANCE.getLabel(_meeting.getResponsible());
		exportValues_.put("VALUE_RESPONSIBLE", ExportUtil.cutText(responsibleLabel, 1, 19, CALIBRI));
		String secondResponsibleLabel = MetaLabelProvider.INSTANCE.getLabel(_meeting.getSecondResponsible());
		exportValues_.put("VALUE_SECOND_RESP", ExportUtil.cutText(secondResponsibleLabel, 1, 23, CALIBRI));
		String meetingDate = MetaLabelProvider.INSTANCE.getLabel(_meeting.getStart());
		exportValues_.put("VALUE_DATE", meetingDate);
		exportValues_.put("VALUE_TIME", getMeetingTime());
		String meetingLocation = MetaLabelProvider.INSTANCE.getLabel(_meeting.getLocation());
		exportValues_.put("VALUE_LOCATION", ExportUtil.cutText(meetingLocation, 1, 32, CALIBRI));
		String meetingDescription = MetaLabelProvider.INSTANCE.getLabel(_meeting.getDescription());
		exportValues_.put("VALUE_DESCRIPTION", ExportUtil.cutText(meetingDescription, 10, 86, CALIBRI));
	}

	/**
	 * Formats as "start - end" using the short time format for both the start and the end of the
	 * meeting.
	 */
	private String getMeetingTime() {
		DateFormat shortTimeFormat = HTMLFormatter.getInstance().getShortTimeFormat();
		String meetingStartTime = shortTimeFormat.format(_meeting.getStart());
		String meetingEndTime = shortTimeFormat.format(_meeting.getEnd());
		return meetingStartTime + " - " + meetingEndTime;
	}

	/**
	 * Method to export the participants slide(s).
	 * 
	 * @param exportValues_
	 *        The map to save the values.
	 */
	protected void exportParticipantsPage(Map<String, Object> exportValues_) {
		ArrayList<OfficeExportValueHolder> holderList = new ArrayList<>();
		List<Object[]> rowList = getParticipantRows();
		// Rows are packed into slides by estimated height, not by count: a slide is closed once
		// the summed height of its rows would exceed MAX_ROWS_PARTICIPANTS. With only one-line
		// rows (height 1.0 each), 13 fit on a slide and the 14th starts the next one.
		ArrayList<Object[]> pageList = new ArrayList<>(MAX_ROWS_PARTICIPANTS);
		double heigthCounter = 0;
		for (int i = 0; i < rowList.size(); i++) {
			Object[] row = rowList.get(i);
			double rowCount = computeRowCount(row);
			heigthCounter += rowCount;
			// The non-empty check keeps a single row taller than the limit from producing an empty
			// slide; such a row is placed alone on its own slide instead.
			if (heigthCounter > MAX_ROWS_PARTICIPANTS && !pageList.isEmpty()) {
				Map<String, Object> participantTableValues = exportContextValues();
				participantTableValues.put("FIXEDTABLE_PARTICIPANTS", ArrayUtil.toArray(pageList));
				holderList.add(new OfficeExportValueHolder(null, null, participantTableValues, false));
				pageList = new ArrayList<>(MAX_ROWS_PARTICIPANTS);
				// The new slide starts with the height of the row that did not fit, because that
				// row is added to it just below.
				heigthCounter = rowCount;
			}
			pageList.add(row);
		}
		// Flushes the last, partly filled slide. With no participants the holder list stays empty,
		// so no participants slide is generated.
		if (!pageList.isEmpty()) {
			Map<String, Object> participantTableValues = exportContextValues();
			participantTableValues.put("FIXEDTABLE_PARTICIPANTS", ArrayUtil.toArray(pageList));
			holderList.add(new OfficeExportValueHolder(null, null, participantTableValues, false));
		}
		exportValues_.put("ADDSLIDES_PARTICIPANTS_TABLE",
			new SlideReplacement(PARTICIPANTS_TABLE_PPTX, holderList));
	}

	/**
	 * Values repeated on every generated table slide, so each continuation slide shows the meeting
	 * name as its header.
	 */
	private Map<String, Object> exportContextValues() {
		Map<String, Object> exportValues = new HashMap<>();
		String meetingName = _meeting.getName();
		exportValues.put("VALUE_MEETING", ExportUtil.cutText(meetingName, 1, 89, CALIBRI_BOLD));
		return exportValues;
	}

	/**
	 * Method to get the rows for the participants table.
	 * 
	 * @return The rows with participants data.
	 */
	protected List<Object[]> getParticipantRows() {
		ArrayList<Object[]> participantRowList = new ArrayList<>();
		for (PersonContact participant : _meeting.getParticipants()) {
			participantRowList.add(exportParticipantTableRow(participant));
		}
		return participantRowList;
	}

	/**
	 * Method to export a single participant row.
	 * 
	 * @param participant_
	 *        The participant of the current row.
	 * @return The participant row data.
	 */
	protected Object[] exportParticipantTableRow(PersonContact participant_) {
		// Columns: name, mail and phone. The phone number is not shortened.
		Object[] row = new Object[3];
		String participantLabel = MetaLabelProvider.INSTANCE.getLabel(participant_);
		row[0] = ExportUtil.cutText(participantLabel, 1, 27, CALIBRI);
		String participantMail = MetaLabelProvider.INSTANCE.getLabel(participant_.getMail());
		row[1] = ExportUtil.cutText(participantMail, 1, 27, CALIBRI);
		row[2] = MetaLabelProvider.INSTANCE.getLabel(participant_.getValue("phone"));
		// Applied after all cells are filled, so that the row passed to POI is already cleaned up.
		ExportUtil.cleanupTableRowForPOI(row);
		return row;
	}

	/**
	 * Method to export the agenda table.
	 * 
	 * @param exportValues_
	 *        The map to save the values.
	 */
	protected void exportAgendaTable(Map<String, Object> exportValues_) {
		ArrayList<OfficeExportValueHolder> holderList = new ArrayList<>();
		List<Object[]> rowList = getAgendaRows();
		// Same height-based paging as in exportParticipantsPage, against MAX_ROWS_AGENDA and the
		// agenda table template.
		ArrayList<Object[]> pageList = new ArrayList<>(MAX_ROWS_AGENDA);
		double heigthCounter = 0;
		for (int i = 0; i < rowList.size(); i++) {
			Object[] row = rowList.get(i);
			double rowCount = computeRowCount(row);
			heigthCounter += rowCount;
			if (heigthCounter > MAX_ROWS_AGENDA && !pageList.isEmpty()) {
				Map<String, Object> agendaTableValues = exportContextValues();
				agendaTableValues.put("FIXEDTABLE_AGENDA", ArrayUtil.toArray(pageList));
				holderList.add(new OfficeExportValueHolder(null, null, agendaTableValues, false));
				pageList = new ArrayList<>(MAX_ROWS_AGENDA);
				heigthCounter = rowCount;
			}
			pageList.add(row);
		}
		if (!pageList.isEmpty()) {
			Map<String, Object> agendaTableValues = exportContextValues();
			agendaTableValues.put("FIXEDTABLE_AGENDA", ArrayUtil.toArray(pageList));
			holderList.add(new OfficeExportValueHolder(null, null, agendaTableValues, false));
		}
		exportValues_.put("ADDSLIDES_AGENDA_TABLE", new SlideReplacement(AGENDA_TABLE_PPTX, holderList));
	}

	/**
	 * Estimates the height of a table row in units of one text line. Each extra line in a cell
	 * adds 0.62 of a row, and the tallest cell decides. A cell with 3 lines gives 1 + 2 * 0.62 =
	 * 2.24; the result is never below 1.0.
	 */
	private double computeRowCount(Object[] row) {
		double rowCount = 1.0;
		for (int i = 0; i < row.length; i++) {
			int numberOfRowsInColumn = countRows(StringServices.toString(row[i]));
			double rowCountForColumn = 1.0 + ((numberOfRowsInColumn - 1) * (62.0 / 100.0));
			rowCount = Math.max(rowCount, rowCountForColumn);
		}
		return rowCount;
	}

	/**
	 * Counts line breaks, so an empty or single-line text counts as one line.
	 */
	private int countRows(String string) {
		return StringServices.count(string, "\n") + 1;
	}

	/**
	 * Method to get the agenda rows.
	 * 
	 * @return The rows with agenda data.
	 */
	protected List<Object[]> getAgendaRows() {
		ArrayList<Object[]> agendaRowList = new ArrayList<>();
		for (DecisionMemo memo : _relevantMemos) {
			agendaRowList.add(exportMemoTableRow(memo));
		}
		return agendaRowList;
	}

	/**
	 * Method to export a single agenda row.
	 * 
	 * @param memo_
	 *        The memo to export.
	 * @return The agenda row data.
	 */
	protected Object[] exportMemoTableRow(DecisionMemo memo_) {
		Object[] row = new Object[3];
		row[0] = MetaLabelProvider.INSTANCE.getLabel(memo_.getTarget());
		String attendances = getMemoAttendances(memo_);
		row[1] = ExportUtil.cutText(attendances, 10, 27, CALIBRI);
		// Without a duration the third cell is left null before the row is cleaned up.
		Long duration = memo_.getDuration();
		if (duration != null) {
			row[2] = duration + " min.";
		}
		ExportUtil.cleanupTableRowForPOI(row);
		return row;
	}

	/**
	 * Joins the attendees' labels with "; ". The result is empty if the memo is not
	 * AttendanceAware or has no attendances.
	 */
	private String getMemoAttendances(DecisionMemo memo_) {
		String attendances = "";
		if (memo_ instanceof AttendanceAware) {
			List<CommitteeAttendance> committeeAttendances = CommitteeAttendanceHelper.getInstance()
				.getCommitteeAttendances((AttendanceAware) memo_);
			for (CommitteeAttendance attendance : committeeAttendances) {
				PersonContact person = attendance.getPerson();
				String personLabel = MetaLabelProvider.INSTANCE.getLabel(person);
				if (attendances.equals("")) {
					attendances = personLabel;
				} else {
					attendances = attendances.concat("; ").concat(personLabel);
				}
			}
		}
		return attendances;
	}

	/**
	 * Method to export all necessary memos (export objects depending if it is a protocol).
	 * 
	 * @param exportValues_
	 *        The map to save the values.
	 */
	protected void exportTOPS(Map<String, Object> exportValues_) {
		// The memo slides follow the agenda, built for the same filtered memos and in the same
		// protocol mode.
		DecisionMemoPPTExporter exporter = new DecisionMemoPPTExporter(_meeting, _isProtocolExport);
		OfficeExportValueHolder memoPages = exporter.getExportData(_relevantMemos);
		// A null template name here means the slides come from the holder returned by
		// DecisionMemoPPTExporter.
		exportValues_.put("ADDSLIDES_TOPS", new SlideReplacement(null, CollectionUtil.intoListNotNull(memoPages)));
	}

}
