/*
 * Grid for governed objects. Its configuration adds an issue-list export button and an
 * indent-activities option, which the constructor copies into a field once. The nested rule
 * combines the grid's check for visible marked groups with its own check for at least one active
 * committee before a decision memo can be created from the grid.
 */
package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.Name;
import com.cyrarix.basic.config.annotation.defaults.BooleanDefault;
import com.cyrarix.committee.layout.decision.NewDecisionMemoComponent;
import com.cyrarix.committee.model.committee.CommitteeManager;
import com.cyrarix.element.layout.grid.GridComponent;
import com.cyrarix.mig.html.layout.CommandRegistry;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.reporting.view.component.table.FilterAwareGridComponent;
import com.cyrarix.tool.execution.CombinedExecutabilityRule;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;

import java.lang.invoke.MethodHandles;
import java.util.Map;

public class GovernedObjectGridComponent extends FilterAwareGridComponent {

    /**
     * Name of the configuration property behind getIndentActivities, which defaults to false.
     */
    public static final String XML_CONFIG_INDENT_ACTIVITIES = "indentActivities";
    /**
     * Set once from the configuration in the constructor.
     */
    protected boolean indentActivities;
    

    public interface Config extends FilterAwareGridComponent.Config {

        MethodHandles.Lookup LOOKUP = MethodHandles.lookup();

        @Override
        public default void modifyIntrinsicCommands(CommandRegistry registry) {
            // The parent's intrinsic commands are registered first, and the export button is added
            // on top of them.
            FilterAwareGridComponent.Config.super.modifyIntrinsicCommands(registry);
            registry.registerButton("exportIssueList");
        }

        @Name(XML_CONFIG_INDENT_ACTIVITIES)
        @BooleanDefault(value = false)
        public boolean getIndentActivities();

    }

  
    /**
     * Creates a new {@link GovernedObjectGridComponent}.
     */
    public GovernedObjectGridComponent(InstantiationContext context, Config config) throws ConfigurationException {
        super(context, config);
        indentActivities = config.getIndentActivities();
    }

    public static class NewDecisionMemoFromGridExecRule extends NewDecisionMemoComponent.NewDecisionMemoExecRule {
    
        /**
         * Combines the grid's visible-marked-groups rule with this rule, whose isExecutable covers
         * only the committee check.
         */
        public static final ExecutabilityRule INSTANCE = CombinedExecutabilityRule.combine(GridComponent.HasVisibleMarkedGroupsRule.INSTANCE, new NewDecisionMemoFromGridExecRule());
    
        @Override
        public ExecutableState isExecutable(LayoutComponent aComponent, Object model, Map<String, Object> someValues) {
            // With a null or empty list of active committees, the command is disabled with the
            // NO_ACTIVE_COMMITTEE message.
            if (CollectionUtil.isEmptyOrNull(CommitteeManager.getInstance().getActiveCommittees(null, 0))) {
                return ExecutableState.createDisabledState(I18NConstants.NO_ACTIVE_COMMITTEE);
            }
            return ExecutableState.EXECUTABLE;
        }
    }
}
