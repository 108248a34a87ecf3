package com.cyrarix.committee.structure;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.committee.layout.governedobject.I18NConstants;
import com.cyrarix.committee.model.committee.CommitteeManager;
import com.cyrarix.committee.model.governedobject.GovernedIssueManager;
import com.cyrarix.committee.model.governedobject.GovernedTaskManager;
import com.cyrarix.element.layout.structured.StructuredElementRemoveHandler;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.execution.CombinedExecutabilityRule;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;

import java.util.Map;

/**
 * {@link StructuredElementRemoveHandler} that disables deletion of an element that has children
 * or is used by a Committee, Issue or Task.
 */
public class DeleteStructuredElementCommand extends StructuredElementRemoveHandler {

    /** Constant for the identifier of this command handler. */
    public static final String COMMAND = "deleteStructuredElt";

    /**
     * Creates a {@link DeleteStructuredElementCommand} from a {@link Config}.
     */
    public DeleteStructuredElementCommand(InstantiationContext context, Config config) {
        super(context, config);
    }

    @Override
    public ExecutabilityRule createExecutabilityRule() {
        // The inherited rule is kept, and the four link and child checks are added to it. Removing
        // one of them here lifts only that restriction.
        return CombinedExecutabilityRule.combine(
                super.createExecutabilityRule(),
                NoChildren.INSTANCE,
                NoIssues.INSTANCE,
                NoTasks.INSTANCE,
                NoCommittees.INSTANCE);
    }

    /**
     * {@link ExecutabilityRule} that forbids deleting an element that has children.
     */
    public static class NoChildren implements ExecutabilityRule {

        /**
         * Singleton {@link NoChildren} instance.
         */
        public static final NoChildren INSTANCE = new NoChildren();

        @Override
        public ExecutableState isExecutable(LayoutComponent aComponent, Object model, Map<String, Object> someValues) {
            // The model must be a StructuredElement, or the cast fails. A null model passes the
            // cast and then fails with a NullPointerException in canDelete.
            return canDelete((StructuredElement) model);
        }

        /**
         * Whether the given element can be deleted.
         * 
         * @param strElt
         *        Element to test.
         */
        public ExecutableState canDelete(StructuredElement strElt) {
            // Any child blocks deletion, whatever that child holds itself.
            if (strElt.hasChildren()) {
                return ExecutableState.createDisabledState(I18NConstants.DELETE_DISABLED_HAS_CHILDREN);
            }
            return ExecutableState.EXECUTABLE;
        }

    }

    /**
     * {@link ExecutabilityRule} that forbids deleting an element that is linked from an issue.
     */
    public static class NoIssues implements ExecutabilityRule {

        /**
         * Singleton {@link NoIssues} instance.
         */
        public static final NoIssues INSTANCE = new NoIssues();

        @Override
        public ExecutableState isExecutable(LayoutComponent aComponent, Object model, Map<String, Object> someValues) {
            // The model must be a StructuredElement, or the cast fails.
            return canDelete((StructuredElement) model);
        }

        /**
         * Whether the given element can be deleted.
         * 
         * @param strElt
         *        Element to test.
         */
        public ExecutableState canDelete(StructuredElement strElt) {
            // A null result from the manager counts as no linked issues, the same as an empty one.
            if (!CollectionUtil.isEmptyOrNull(GovernedIssueManager.getInstance().getLinkedObjects(strElt))) {
                return ExecutableState.createDisabledState(I18NConstants.DELETE_DISABLED_HOLDS_ISSUES);
            }
            return ExecutableState.EXECUTABLE;
        }

    }

    /**
     * {@link ExecutabilityRule} that forbids deleting an element that is linked from a task.
     */
    public static class NoTasks implements ExecutabilityRule {

        /**
         * Singleton {@link NoTasks} instance.
         */
        public static final NoTasks INSTANCE = new NoTasks();

        @Override
        public ExecutableState isExecutable(LayoutComponent aComponent, Object model, Map<String, Object> someValues) {
            // The model must be a StructuredElement, or the cast fails.
            return canDelete((StructuredElement) model);
        }

        /**
         * Whether the given element can be deleted.
         * 
         * @param strElt
         *        Element to test.
         */
        public ExecutableState canDelete(StructuredElement strElt) {
            // A null result from the manager counts as no linked tasks.
            if (!CollectionUtil.isEmptyOrNull(GovernedTaskManager.getInstance().getLinkedObjects(strElt))) {
                return ExecutableState.createDisabledState(I18NConstants.DELETE_DISABLED_HOLDS_TASKS);
            }
            return ExecutableState.EXECUTABLE;
        }

    }

    /**
     * {@link ExecutabilityRule} that forbids deleting an element that is linked from a committee.
     */
    public static class NoCommittees implements ExecutabilityRule {

        /**
         * Singleton {@link NoCommittees} instance.
         */
        public static final NoCommittees INSTANCE = new NoCommittees();

        @Override
        public ExecutableState isExecutable(LayoutComponent aComponent, Object model, Map<String, Object> someValues) {
            // The model must be a StructuredElement, or the cast fails.
            return canDelete((StructuredElement) model);
        }

        /**
         * Whether the given element can be deleted.
         * 
         * @param strElt
         *        Element to test.
         */
        public ExecutableState canDelete(StructuredElement strElt) {
            // A null result from the manager counts as no linked committees.
            if (!CollectionUtil.isEmptyOrNull(CommitteeManager.getInstance().getLinkedObjects(strElt))) {
                return ExecutableState.createDisabledState(I18NConstants.DELETE_DISABLED_HOLDS_COMMITTEES);
            }
            return ExecutableState.EXECUTABLE;
        }

    }

}
