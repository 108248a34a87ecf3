package com.cyrarix.committee.layout.decision;

import com.cyrarix.base.office.ppt.SlideReplacement;
import com.cyrarix.committee.layout.governedobject.GovernedIssuePPTXExporter;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.decision.DecisionTarget;
import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.provider.MetaLabelProvider;
import com.cyrarix.tool.export.AbstractOfficeExportHandler;
import com.cyrarix.tool.export.ExportUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * PPTXExporter for the {@link DecisionMemo}s of a {@link GovernedIssue}
 * 
 */
public class DecisionMemoPPTExporter extends GovernedIssuePPTXExporter {

	private static final String DOWNLOAD_NAME_PPTX = "Einreichung.pptx";

	/** memo.pptx stores the data, memoMain.pptx contains the data slides */
	private static final String MEMO_MAIN_PPTX = "memoMain.pptx";

	private static final String MEMO_PPTX = "memo.pptx";

	private static final String PROTOCOL_PPTX = "protocol.pptx";

	/**
	 * Identifies a place in a slide where copies of a slide are inserted. The slide should
	 * contain a shape with the text ADDSLIDES_CONTENT.
	 * 
	 * @see #getExportData(Collection)
	 */
	private static final String MEMO_REPLACEMENT_TOKEN = "ADDSLIDES_CONTENT";

	/**
	 * Whether the export is only done for the exported memos (memo.pptx), or for the whole protocol
	 * (protocol.pptx).
	 */
	private boolean _isProtocolExport;

	/**
	 * Creates a new {@link DecisionMemoPPTExporter}.
	 */
	public DecisionMemoPPTExporter(CommitteeMeeting contextModel, boolean isProtocolExport) {
		super(contextModel);
		_isProtocolExport = isProtocolExport;
	}

	/**
	 * Builds one value set per memo whose target is a GovernedIssue and skips memos with any other
	 * target. All sets go into one SlideReplacement under MEMO_REPLACEMENT_TOKEN, so the main
	 * template gets one copy of the content slide per exported memo. An empty collection gives a
	 * replacement with an empty list.
	 */
	public AbstractOfficeExportHandler.OfficeExportValueHolder getExportData(Collection<DecisionMemo> memos) {
		// Values that must delivered just once
		Map<String, Object> attNames = new HashMap<>();
		// The prefixes "ISSUE" and "DECISION" must match the ones passed to
		// addExportDataForAttributed below, or the attribute names and values will not line up in
		// the template.
		addMetaAttributeNames(getMetaAttributes("governedObject.issue"), attNames, "ISSUE");
		addMetaAttributeNames(getMetaAttributes("DecisionMemo.all"), attNames,  "DECISION");

		// find all governedissue decisionmemos
		ArrayList<AbstractOfficeExportHandler.OfficeExportValueHolder> memoData = new ArrayList<>();
		for (DecisionMemo memo : memos) {
			DecisionTarget issue = memo.getTarget();
			if (issue instanceof GovernedIssue) {
				// Each memo starts from its own copy of the shared attribute names, so values of
				// one memo never leak into the next or into attNames.
				Map<String, Object> values = new HashMap<>(attNames);

				addExportDataForAttributed((AttributedWrapper) issue, values, null, null, "ISSUE", -1);
				addExportDataForAttributed(memo, values, null, null, "DECISION", -1);

				// fill all the tasks and decisions memos of the decisionmemo
				// as tables
				values.put("FIXEDTABLE_TASKS", getTaskTable((GovernedIssue) issue));
				values.put("FIXEDTABLE_DECISIONS", getDecisionTable((GovernedIssue) issue));
				
				// fill in the label of the meeting
				if (_contextModel instanceof Wrapper) {
					// VALUE_MEETING is only filled when the context model is a Wrapper. The name
					// is cut to a single line.
					values.put("VALUE_MEETING",
							ExportUtil.cutText(((Wrapper) _contextModel).getName(), 1, 89, CALIBRI_BOLD));
				}

				// create the data for the single slide template
				memoData.add(new AbstractOfficeExportHandler.OfficeExportValueHolder(getContentTemplate(),
						DOWNLOAD_NAME_PPTX, values, false));
			}
		}
		Map<String, Object> values = new HashMap<>();
		// The token is a shape that replaces all tokens and identifies all places where the slide
		// is to be inserted multiple times
		values.put(MEMO_REPLACEMENT_TOKEN, new SlideReplacement(null, memoData));

		return new AbstractOfficeExportHandler.OfficeExportValueHolder(MEMO_MAIN_PPTX, DOWNLOAD_NAME_PPTX, values, false);

	}

	/**
	 * The protocol export uses protocol.pptx as the content slide and the memo export uses
	 * memo.pptx. Both are inserted into memoMain.pptx.
	 */
	private String getContentTemplate() {
		return _isProtocolExport ?
				PROTOCOL_PPTX :
				MEMO_PPTX;
	}

	/**
	 * Cuts the texts of some attributes to at most 4 lines.
	 */
	@Override
	protected String getAttributeValueForExport(AttributedWrapper attributed, String maName) {
		// Every attribute gets its label, but only the five attributes below are cut to at most 4
		// lines.
		String valueLabel = MetaLabelProvider.INSTANCE.getLabel(attributed.getValue(maName));
		if ("description".equals(maName)
				|| "submissionComment".equals(maName)
				|| "recommendation".equals(maName)
				|| "state".equals(maName)
				|| "decisionComment".equals(maName)) {
			valueLabel = ExportUtil.cutText(valueLabel, 4, 57, CALIBRI);
		}

		return valueLabel;
	}

}
