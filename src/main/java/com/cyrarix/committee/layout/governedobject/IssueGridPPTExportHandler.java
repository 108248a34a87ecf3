package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.element.layout.grid.GridComponent;
import com.cyrarix.layout.form.model.FormGroup;
import com.cyrarix.layout.progress.DefaultProgressInfo;
import com.cyrarix.layout.tree.model.AbstractTLTreeNode;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.execution.CombinedExecutabilityRule;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;
import com.cyrarix.tool.execution.ExtendedNullModelDisabledRule;
import com.cyrarix.tool.execution.InViewModeExecutable;
import com.cyrarix.tool.export.AbstractOfficeExportHandler;
import com.cyrarix.tool.export.PowerpointExportHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Exportiert die in einer {@link GridComponent} markierten
 * {@link GovernedIssue}s in eine PowerPoint Datei.
 */
public class IssueGridPPTExportHandler extends PowerpointExportHandler {

	/** ID des {@link IssueGridPPTExportHandler}s */
	public static final String COMMAND_ID = "exportIssueList";

	/**
	 * Standard-Konstruktor
	 */
	public IssueGridPPTExportHandler(InstantiationContext context, PowerpointExportHandler.Config config) {
		super(context, config);
	}

	/**
	 * Erstellt den Export mit den Daten von {@link GovernedIssue}s, welche in der uebergebenen
	 * {@link GridComponent} markiert wurden.
	 * 
	 * @see PowerpointExportHandler#prepareDownload(LayoutComponent,
	 *      DefaultProgressInfo, Map)
	 * @see GovernedIssuePPTXExporter
	 * @see GridComponent#getMarkedFormGroups()
	 */
	@Override
	protected Object prepareDownload(LayoutComponent aComponent, DefaultProgressInfo progressInfo, Map<String, Object> arguments)
			throws Exception {
		Object theObj = null;
		// Only GovernedObjectGridComponent is accepted; every other component fails with an
		// IOException.
		if (aComponent instanceof GovernedObjectGridComponent) {
			// The exporter is built from the master's model, not from the grid's own model.
			GovernedIssuePPTXExporter theExporter = new GovernedIssuePPTXExporter(aComponent.getMaster().getModel());

			List<GovernedIssue> theIssues = getMarkedIssues((GovernedObjectGridComponent) aComponent);

			AbstractOfficeExportHandler.OfficeExportValueHolder theValues =
				theExporter.getPPTXExportData(theIssues);
			// Cancellation is checked only after the export data was collected; a stopped run
			// returns null and writes nothing.
			if (progressInfo.shouldStop()) {
				// If the task should stop, return without export
				return null;
			}
			// Check whether an export was executed
			if (theValues != null) {
				// A holder that already carries a file is passed through as is; only holders
				// without a file need export data, which must pass checkExportData before doExport
				// writes it.
				if (theValues.myFile == null) {
					if (theValues.exportData == null) {
						throw new IOException("Export values missing");
					}
					if (this.checkExportData(theValues)) {
						this.doExport(theValues);
					} else {
						throw new IOException("EXPORT_DATA not valid");
					}
				}
				// The value holder itself is the download result.
				theObj = theValues;
			} else {
				throw new IOException("Export values missing");
			}
		} else {
			throw new IOException("Only ExportAware components can be exported");
		}

		return theObj;
	}

	/**
	 * Erstellt die ExecutabilityRule fuer dieses CommandHandler
	 * 
	 * @see HasMarkedIssueRule
	 */
	@Override
	public ExecutabilityRule createExecutabilityRule() {
		// All three rules apply together: at least one marked issue, view mode, and the extended
		// null-model rule.
		return CombinedExecutabilityRule.combine(
			HasMarkedIssueRule.INSTANCE,
			CombinedExecutabilityRule.combine(
				InViewModeExecutable.INSTANCE,
				ExtendedNullModelDisabledRule.EXTENDED_NULL_RULE));
	}

	/**
	 * Gibt alle {@link GovernedIssue}s zurueck, welche in der uebergebenen {@link GridComponent}
	 * markiert wurden.
	 * 
	 * @return Liste von {@link GovernedIssue}s. Niemals <code>null</code>.
	 * @see GridComponent#getMarkedFormGroups()
	 */
	protected List<GovernedIssue> getMarkedIssues(GridComponent gridComponent) {
		// Marked rows whose attributed object is not a GovernedIssue are skipped; with nothing
		// marked the result is an empty list.
		List<FormGroup> formGroups = gridComponent.getMarkedFormGroups();
		
		List<GovernedIssue> markedIssues = new ArrayList<>(formGroups.size());
		Object businessObject;
		for (FormGroup group : formGroups) {
			businessObject = group.get(GridComponent.PROP_ATTRIBUTED);
			if (businessObject instanceof GovernedIssue) {
				markedIssues.add((GovernedIssue) businessObject);
			}
		}
		return markedIssues;
	}

	/** 
	 * Extrahiert das eigentliche {@link Object} des uebergebenen rowObject.
	 * 
	 * @param rowObject
	 *            Das Objekt, dessen {@link GovernedIssue} benoetigt wird.
	 * @return Das {@link GovernedIssue}, welches in dem uebergebenen Objekt vorhanden ist.
	 */
	public static Object extractRowObject(Object rowObject) {
		// Tree nodes are unwrapped before form groups, so a tree node holding a form group yields
		// the attributed object; anything else, including null, is returned unchanged.
		if (rowObject instanceof AbstractTLTreeNode) {
			rowObject = ((AbstractTLTreeNode)rowObject).getBusinessObject();
		}
		if (rowObject instanceof FormGroup) {
			rowObject = ((FormGroup)rowObject).get(GridComponent.PROP_ATTRIBUTED);
		}
		return rowObject;
	}

	/** 
	 * {@link ExecutabilityRule}, ob mindestens ein {@link GovernedIssue} in der uebergebenen {@link GridComponent}
	 * uebergeben wurde.
	 */
	public static class HasMarkedIssueRule implements ExecutabilityRule {

		/** Die statische {@link HasMarkedIssueRule}.*/
		public static final ExecutabilityRule INSTANCE = new HasMarkedIssueRule();

		/**
		 * Testet, ob ein {@link GovernedIssue} in der uebergebenen {@link GridComponent} markiert wurde.
		 * 
		 * @see #INSTANCE
		 * @see ExecutabilityRule#isExecutable(LayoutComponent, Object, Map)
		 */
		@Override
		public ExecutableState isExecutable(LayoutComponent component, Object model, Map<String, Object> someValues) {

			// Non-grid components hide the command; a grid with no marked GovernedIssue disables
			// it with NO_ISSUE_MARKED. The loop stops at the first issue found.
			if (component instanceof GridComponent) {
				GridComponent grid = (GridComponent) component;
				List<FormGroup> formGroups = grid.getMarkedFormGroups();
				Object businessObject;
				for (FormGroup group : formGroups) {
					businessObject = group.get(GridComponent.PROP_ATTRIBUTED);
					if (businessObject instanceof GovernedIssue) {
						return ExecutableState.EXECUTABLE;
					}
				}
				return ExecutableState.createDisabledState(I18NConstants.NO_ISSUE_MARKED);

			} else {
				return ExecutableState.NOT_EXEC_HIDDEN;
			}
		}
	}

}
