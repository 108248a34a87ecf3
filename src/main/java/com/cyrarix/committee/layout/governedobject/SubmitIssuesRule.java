package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.execution.CombinedExecutabilityRule;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;
import com.cyrarix.tool.execution.HistoricDataDisableHistoricRule;
import com.cyrarix.tool.execution.InViewModeExecutable;

import java.util.Map;

/**
 * {@link ExecutabilityRule} fuer den {@link SubmitSelectedIssuesCommand}
 */
public class SubmitIssuesRule extends CombinedExecutabilityRule {

    /**
     * Creates a {@link SubmitIssuesRule}.
     */
    public SubmitIssuesRule() {
        // FilteredShowOnCurrentVersion always returns EXECUTABLE, so only the view-mode check can
        // disable the command.
        super(new ExecutabilityRule[] { InViewModeExecutable.INSTANCE, FilteredShowOnCurrentVersion.INSTANCE });
    }


	/**
	 * @deprecated - This Rule is a placeholder that is always executable.
	 */
	@Deprecated
	private static class FilteredShowOnCurrentVersion extends HistoricDataDisableHistoricRule {

		/**
		 * Creates a new {@link FilteredShowOnCurrentVersion}.
		 */
		protected FilteredShowOnCurrentVersion() {
			// Singleton
		}


		/**
		 * Shared instance passed to the SubmitIssuesRule constructor.
		 */
		public static final ExecutabilityRule INSTANCE = new FilteredShowOnCurrentVersion();

		/**
		 * @see com.cyrarix.tool.execution.HistoricDataDisableHistoricRule#isExecutable(LayoutComponent,
		 *      Object, Map)
		 */
		public ExecutableState isExecutable(LayoutComponent component, Object model, Map<String, Object> someValues) {
			// Always executable.
			return ExecutableState.EXECUTABLE;
		}
	}

}
