package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.base.office.ppt.SlideReplacement;
import com.cyrarix.basic.charsize.FontCharSizeMap;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.committee.model.governedobject.GovernedTask;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.layout.provider.MetaLabelProvider;
import com.cyrarix.mig.html.HTMLFormatter;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.model.TLTypePart;
import com.cyrarix.model.util.TLModelUtil;
import com.cyrarix.tool.export.AbstractOfficeExportHandler.OfficeExportValueHolder;
import com.cyrarix.tool.export.ExportUtil;
import com.cyrarix.util.Resources;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Export helper for the ppt export in GovernedObject component. Uses {@link ExportUtil} to cut
 * values so that the text will fit in the target.
 * 
 * @see GovernedIssueComponent#getExportValues(com.cyrarix.layout.progress.DefaultProgressInfo, Map)
 */
public class GovernedIssuePPTXExporter {

	/** Name of the template for the top level pres. */
    private static final String ISSUE_MAIN_PPTX         = "issueMain.pptx";
    
	/** Name of the template for the tasks slide. */
	private static final String ISSUE_DETAIL_TASKS_PPTX = "issueDetailTasks.pptx";
	
	/** Name of the template for the decision memo slide */
	private static final String ISSUE_DETAIL_PPTX       = "issueDetail.pptx";
	
	/** Key for the tasks group. */
    private static final String TASKS_ISSUE             = "TASKS_ISSUE";
    
    /** Target identification of the tasks table in the ppt. */
    protected static final String FIXEDTABLE_TASKS      = "FIXEDTABLE_TASKS";
    
    /** Target identification of the decision memos table in the ppt. */
    protected static final String FIXEDTABLE_DECISIONS  = "FIXEDTABLE_DECISIONS";
    
    /** Prefix for the issue attributes. */
    protected static final String ISSUE_PREFIX = "ISSUE";
    
    /** Prefix for the decision memo attributes. */
    protected static final String DECISION_PREFIX = "DECISION";
    
    /** Prefix for the task group attributes. */
    protected static final String TASK_PREFIX   = "TASK";
    
    /** Font size map for table cells. */
    protected FontCharSizeMap CALIBRI = new FontCharSizeMap("Calibri", Font.PLAIN, 12);

    /** Font size map for table headers. */
    protected FontCharSizeMap CALIBRI_BOLD = new FontCharSizeMap("Calibri", Font.BOLD, 16);
    
    /** Cached model. */
    protected Object _contextModel;



    /**
     * Create a new instance of {@link GovernedIssuePPTXExporter}.
     * 
     * @param someModel
     *        model of the component, i.e. a {@link GovernedIssue}
     */
    public GovernedIssuePPTXExporter(Object someModel) {
		_contextModel = someModel;
	}


    /**
     * Creates the export data for one or more governed issues.
     * 
     * @param someIssues
     *        base data
     */
    public OfficeExportValueHolder getPPTXExportData(Collection<GovernedIssue> someIssues) {
        
        // Attribute labels of issues, tasks and decision memos are collected once and shared by
        // all issues.
        Map<String, Object> attNames = new HashMap<>();
        addMetaAttributeNames(getMetaAttributes("governedObject.issue"), attNames, ISSUE_PREFIX);
        addMetaAttributeNames(getMetaAttributes("governedObject.task"), attNames, TASK_PREFIX);
        addMetaAttributeNames(getMetaAttributes("DecisionMemo.all"), attNames, DECISION_PREFIX);
        
        ArrayList<OfficeExportValueHolder> issueData = new ArrayList<>();
        ArrayList<OfficeExportValueHolder> issueDataTasks = new ArrayList<>();
        
        for (GovernedIssue issue : someIssues) {
        
            // Each issue gets its own copy of the labels, so values of one issue never end up in
            // the map of another.
            Map<String, Object> values = new HashMap<>(attNames);
            
            // Counter -1 adds no suffix to the keys and needs no replacement map, so null is
            // passed for it.
            addExportDataForAttributed(issue, values, null, null, ISSUE_PREFIX, -1);
            
            values.put(FIXEDTABLE_TASKS, getTaskTable(issue));
            
            values.put(FIXEDTABLE_DECISIONS, getDecisionTable(issue));
            
            values.put("VALUE_EXPORT_DATE", getCurrentDate());

            // Issues with open tasks use the template with the tasks table; all others use the
            // plain detail template.
            if (issue.getOpenTasks().size() > 0) {
            	issueDataTasks.add(new OfficeExportValueHolder(ISSUE_DETAIL_TASKS_PPTX, getPptFilename(), values, false));
            } else {
            	issueData.add(new OfficeExportValueHolder(ISSUE_DETAIL_PPTX, getPptFilename(), values, false));
            }
            
    	}

        Map<String, Object> exportValues = new HashMap<>();
        String mainTitle;
        // Exporting a single issue gets a different main title than exporting a list of issues.
        if (_contextModel instanceof GovernedIssue) {
        	mainTitle = Resources.getInstance().getString(I18NConstants.ISSUE_EXPORT); 
        } else {
        	mainTitle = Resources.getInstance().getString(I18NConstants.ISSUE_LIST_EXPORT);
        }
        exportValues.put("VALUE_TITLE_MAIN", mainTitle);

        // Both slide lists are handed to the main template, either of which may be empty.
        exportValues.put("ADDSLIDES_ISSUE", new SlideReplacement(ISSUE_DETAIL_PPTX, issueData));
        exportValues.put("ADDSLIDES_TASKS_ISSUE", new SlideReplacement(ISSUE_DETAIL_TASKS_PPTX, issueDataTasks));

        return new OfficeExportValueHolder(ISSUE_MAIN_PPTX, getPptFilename(), exportValues, false);
    }

	/**
	 * Formats the date according to the configured format.
	 * 
	 * @param aDate
	 *        the date to format.
	 * @return the formatted String.
	 */
	private String formatDate(Date aDate) {
	    return HTMLFormatter.getInstance().formatDate(aDate);
	}

	/**
	 * Returns the formatted current date. ({@link #formatDate(Date)})
	 * 
	 * @return a formatted date as {@link String} for now.
	 * @see #formatDate(Date)
	 */
	private String getCurrentDate() {
		return formatDate(new Date());
	}

	/**
	 * File name of the exported presentation.
	 * 
	 * @return the file name used for the export.
	 */
	private String getPptFilename() {
		return "Themenblatt.pptx";
	}

	/**
	 * Format a Person {@link PersonContact} for output. output is [LastName, FirstName]
	 * @param contact 
	 *          {@link PersonContact} to format
	 * @return formatted persons name or - if not set - an empty {@link String}.
	 */
    private String getPersonAsLastNameFirstNameText(PersonContact contact) {
        // A missing contact yields an empty string; otherwise the result reads "Name, FirstName".
        if (contact != null) {
            StringBuffer res = new StringBuffer();
            res.append(contact.getName());
            res.append(", ");
            res.append(contact.getFirstName());
            return res.toString();
        }
        return "";
    }

    /**
     * Create table of open GovernedTasks.<br/>records have format [name, responsible,
     * datePlanned].
     * 
     * @param issue
     *        Tasks are taken from this issue
     * @return Table containing the requested fields of tasks or <code>null</code> if no tasks
     *         exist.
     */
	protected Object getTaskTable(GovernedIssue issue) {
		List<GovernedTask> tasks = issue.getOpenTasks();

		// Without open tasks no table is built and the tasks entry holds null.
		if (tasks.isEmpty()) {
		    return null;
		}
		
        // One row per open task, with columns name, responsible and planned date.
        Object[][] table = new Object[tasks.size()][3];

		int row = 0;
        for (GovernedTask theTask : tasks) {

            table[row][0] = theTask.getName();
			table[row][1] = getPersonAsLastNameFirstNameText(theTask.getResponsible());
			table[row][2] = HTMLFormatter.getInstance().formatDate((Date) theTask.getValue("datePlanned"));

			row++;
        }
        
        return table;
    }

    /**
     * Create table of decision memos. Adds the records, that are in final states to the result
     * 
     * @param issue
     *        Source for the memo field retrieval
     * @return Table containing [committee, meeting date, state] of the memos in final states or
     *         <code>null</code> if no memos exist.
     */
	protected Object getDecisionTable(GovernedIssue issue) {
		Collection<DecisionMemo> memos = issue.getMemos();
		
		// Without memos no table is built and the decisions entry holds null.
		if (memos.isEmpty()) {
		    return null;
		}
		
        Object[][] table = new Object[memos.size()][3];

        int row = 0;
        for (DecisionMemo theMemo : memos) {
            // Only memos whose state name is one of the final states are written.
            if (DecisionMemo.FINAL_STATES.contains(theMemo.getState().getName())) {
                table[row][0] = theMemo.getCommittee().getName();

                CommitteeMeeting meeting = theMemo.getMeeting();
                // A memo without a meeting shows "-" as its date.
                table[row][1] = (meeting == null) ? "-" : MetaLabelProvider.INSTANCE.getLabel(meeting.getStart());
                table[row][2] = MetaLabelProvider.INSTANCE.getLabel(theMemo.getState());

                row++;
            }
        }
        
        // The table ends with the last final-state memo.
        return Arrays.copyOf(table, row);
    }

	/**
	 * Collection of relevant fields for output to be added to the result data.
	 * 
	 * @param anAttributed
	 *        object describing values to write on the ppt.
	 * @param someExportData
	 *        existing exportData
	 * @param someMAs
	 *        TLAttributes to use for the replacement. may be <code>null</code>
	 * @param someReplacements
	 *        recorded Replacements (filled in the call with counter == 0)
	 * @param anInfix
	 *        part of the replacement tag
	 * @param aCounter
	 *        set to value >= 0 to add this counter to the key so that each call with
	 *        different counter lead to new keys in the resulting map. keys for counter == 0 are
	 *        also created in the replacement map
	 */
    protected void addExportDataForAttributed(AttributedWrapper anAttributed, Map<String, Object> someExportData,
            Collection<? extends TLTypePart> someMAs, Map<String, Object> someReplacements, String anInfix, int aCounter) {
        // Without explicit attributes all parts of the object's type are exported.
        if (someMAs == null) {
    		someMAs = anAttributed.tType().getAllParts();
        }            

        // A negative counter adds nothing to the keys; a counter of 2 appends "_2".
        String theCounterSuffix = (aCounter < 0) ? "" : "_" + aCounter;
        for (TLTypePart theMA : someMAs) {
            
        	String theRawMAName = theMA.getName();
            String theMAName = theRawMAName.toUpperCase();
            // For infix "ISSUE" and attribute "name" the keys are "VALUE_ISSUE_ATT_NAME" for the
            // label and "VALUE_ISSUE_VAL_NAME" for the value.
            String theMAAttName = "VALUE_" + anInfix + "_ATT_" + theMAName;
            String theMACAttName = anInfix + "_ATT_" + theMAName;
            String theMAValName = "VALUE_" + anInfix + "_VAL_" + theMAName;
            
            // The label is copied from the "ISSUE_ATT_NAME" style entry written by
            // addMetaAttributeNames, so those entries must already be present in the map.
            someExportData.put(theMAAttName + theCounterSuffix, someExportData.get(theMACAttName));
            someExportData.put(theMAValName + theCounterSuffix, getAttributeValueForExport(anAttributed, theRawMAName));
            
            // Only a counter of 0 touches the replacement map, so it may be null for any other
            // counter.
            if (aCounter == 0) {
                someReplacements.put(theMAAttName + "_R", theMAAttName);
                someReplacements.put(theMAValName + "_R", theMAValName);
            }
        }
    }

    /**
     * Format a value of an attribute for export.<br/>Use
     * <ul>
     * <li>MetaLabelProvider for initial labeling and </li>
     * <li>{@link ExportUtil} to cut values</li>
     * </ul>
     * 
     * @param attributed
     *        has this attribute
     * @param maName
     *        the name of the attribute
     * @return String representation of the value for the ppt.
     * @see MetaLabelProvider
     * @see ExportUtil
     */
    protected String getAttributeValueForExport(AttributedWrapper attributed, String maName) {
        
        // The value is turned into its display label before it is shortened.
        String valueLabel = MetaLabelProvider.INSTANCE.getLabel(attributed.getValue(maName));

        // for some values cut the text if the value is too long
        if ("responsible".equals(maName) || "state".equals(maName)
            || "srcMeeting".equals(maName)) {
            // These three attributes are cut with the same limits, using the Calibri 12 metrics of
            // table cells.
            valueLabel = ExportUtil.cutText(valueLabel, 1, 57, CALIBRI);
        } else if ("description".equals(maName)) {
            // The description is cut with its own limits; all other attributes keep their full
            // label.
            valueLabel = ExportUtil.cutText(valueLabel, 10, 57, CALIBRI);
        }
        return valueLabel;
    }
    
    /**
     * Get the attributes of a meta element.
     * @param aME name of the meta element 
     * @return collection of attributes of the meta element registered with the factory.
     * 
     * @see  MetaElementFactory
     * @see TLModelUtil
     */
    protected Collection<TLStructuredTypePart> getMetaAttributes(String aME) {
        // Returns the attributes of the globally registered meta element with the given name.
        return TLModelUtil.getMetaAttributes(MetaElementFactory.getInstance().getGlobalMetaElement(aME));
    }
    
    /**
     * Paste the I18N string for the attributes to a result Map.
     * 
     * @param someAtts
     *        some attributes to use as keys for the Map
     * @param someExportData
     *        the data for the map aPrefix + "_ATT_" + values key for anAtt.getName().toUpperCase()
     * @param aPrefix
     *        see above
     */
    protected void addMetaAttributeNames(Collection<TLStructuredTypePart> someAtts,
            Map<String, Object> someExportData, String aPrefix) {
        for (TLStructuredTypePart theIssueMA : someAtts) {
            // Example: prefix "ISSUE" and attribute "name" give the key "ISSUE_ATT_NAME" holding
            // the attribute's label.
            someExportData.put(aPrefix + "_ATT_" + theIssueMA.getName().toUpperCase(),
                    MetaLabelProvider.INSTANCE.getLabel(theIssueMA));
        }
    }
}
