/*
 * Filters decision memos for a structure-based progress view. createChartContext builds a
 * DecisionMemoFilterConfiguration covering the next seven days. That configuration collects the
 * memos of governed issues linked to each holder and tests each memo in acceptElement. Two boolean
 * properties stored on the configuration switch on the open-state check and the own-items check,
 * and holders are judged by the tree helper's allow-view filter.
 */
package com.cyrarix.committee.layout.decision;

import com.cyrarix.basic.DateUtil;
import com.cyrarix.basic.col.Filter;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.committee.layout.filter.ByClassificationFilter;
import com.cyrarix.committee.layout.filtercomp.component.BasicStructureFilterComponent;
import com.cyrarix.committee.layout.filtercomp.component.BasicStructureTimeFilter;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.governedobject.GovernedIssueCore;
import com.cyrarix.committee.model.governedobject.GovernedIssueManager;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.committee.util.CommitteeTreeHelper;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.reporting.report.control.producer.ChartContext;
import com.cyrarix.reporting.view.component.AbstractProgressFilterComponent;
import com.cyrarix.reporting.view.component.property.BooleanProperty;
import com.cyrarix.tool.boundsec.BoundComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A filtercomponent for DecisionMemo.
 */
public class DecisionMemoFilterComponent extends BasicStructureFilterComponent {

    /**
     * propertyKey for Selction of showing only open items.
     */
    public static final String PROPERTY_STATE_OPEN = "propertyStateOpen";

    /**
     * propertyKey for Selction of showing only own items.
     */
    public static final String PROPERTY_OWN_ITEMS = "propertyOwnItems";

    /**
     * The {@link ChartContext} for {@link DecisionMemoFilterComponent}.
     */
    public static class DecisionMemoFilterConfiguration extends BasicStructureTimeFilter<DecisionMemo> {

        /**
         * Built on first use by getOpenFilter and kept for the life of this configuration.
         */
        private ByClassificationFilter openFilter;

        /**
         * Erzeugt ein FilterConfiguration für DecisionMemos.
         * 
         * @param aModel
         *        the model.
         * @param aComp
         *        the component
         * @param startDate
         *        the start date
         * @param endDate
         *        the end date
         * @param depth
         *        the iteration depth
         * @param deactivate
         *        the deactivate state
         * @param showOwn
         *        shows just own items
         * @param showOpen
         *        shows just items not decided yet
         */
        public DecisionMemoFilterConfiguration(Object aModel, BoundComponent aComp, Date startDate, Date endDate, int depth,
                boolean deactivate, boolean showOwn, boolean showOpen) {
            // Dates, depth and the deactivate flag go to the superclass. The two flags are stored
            // as properties so that getBoolean can read them back in acceptElement.
            super(aModel, aComp, startDate, endDate, depth, deactivate);

            addProperty(new BooleanProperty(PROPERTY_OWN_ITEMS, showOwn, aComp));
            addProperty(new BooleanProperty(PROPERTY_STATE_OPEN, showOpen, aComp));
        }

        /**
         * @see com.cyrarix.committee.layout.filtercomp.component.BasicStructureTimeFilter#acceptElement(java.lang.Object,
         *      java.lang.Object)
         */
        @Override
        public boolean acceptElement(DecisionMemo anElement, Object aHolder) {
            // Automatically skipped memos are rejected even when the filter is deactivated.
            if (anElement.isAutomaticallySkipped()) {
                return false;
            }
            // A deactivated filter accepts every memo that is not automatically skipped.
            if (!isDeactivated()) {
                String attribute = "meetingDate";
                Date start = getStartDate();
                Date end = getEndDate();
                // The date check applies when at least one bound is set; in that case a memo
                // without a meeting date is always rejected.
                boolean filterDate = start != null || end != null;
                Date date = (Date) anElement.getValue(attribute);
                if (filterDate && (date == null || !DateUtil.inInterval(date, start, end))) {
                    return false;
                }
                // Only memos whose "state" classification is one of the four open states built in
                // getOpenFilter pass.
                if (onlyShowOpen()) {
                    if (!getOpenFilter().accept(anElement)) {
                        return false;
                    }
                }
                // The current user's own memos pass at once. Other memos pass only when they have
                // no meeting, or when the meeting's responsible is the current user; both tests
                // compare by identity. Example: memo responsible A and meeting responsible B is
                // accepted for current user B and rejected for current user C.
                if (onlyShowOwn()) {
                    PersonContact contact = PersonContact.getCurrentPersonContact();
                    if (anElement.getResponsible() == contact) {
                        return true;
                    }
                    CommitteeMeeting meeting = anElement.getMeeting();
                    if (meeting != null && meeting.getValue("responsible") != contact) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * @see com.cyrarix.committee.layout.filtercomp.component.BasicStructureTimeFilter#getObjectsFromHolder(java.lang.Object)
         */
        @Override
        protected List<DecisionMemo> getObjectsFromHolder(Object anObject) {
            // Holders that GovernedIssueManager does not support contribute no memos. For
            // supported holders, the memos of all linked governed issues are concatenated into one
            // list.
            if (GovernedIssueManager.getInstance().supportsLinkedObjects(anObject)) {
                List<DecisionMemo> res = new ArrayList<>();
                for (GovernedIssueCore issue : GovernedIssueManager.getInstance().getLinkedObjects(anObject)) {
                    res.addAll(DecisionMemo.getMemos(issue));
                }
                return res;
            }
            return Collections.emptyList();
        }

        private boolean onlyShowOpen() {
            return getBoolean(DecisionMemoFilterComponent.PROPERTY_STATE_OPEN);
        }

        private boolean onlyShowOwn() {
            return getBoolean(DecisionMemoFilterComponent.PROPERTY_OWN_ITEMS);
        }

        /**
         * @see com.cyrarix.committee.layout.filtercomp.component.BasicStructureFilter#acceptHolder(java.lang.Object)
         */
        @Override
        public boolean acceptHolder(Object aHolder) {
            // The holder is cast through the raw Filter type, and the tree helper's view
            // permission alone decides acceptance.
            return ((Filter) CommitteeTreeHelper.DEFAULT_INSTANCE.getAllowViewFilter()).accept(aHolder);
        }

        /**
         * @return Returns the openFilter.
         */
        protected ByClassificationFilter getOpenFilter() {
            if (openFilter == null) {
                // The four states named here define "open"; a memo in any other state fails the
                // open check.
                Set<FastListElement> openStates = new HashSet<>();
                openStates.add(FastListElement.getElementByName("decisionMemo.state.automaticallyOpen"));
                openStates.add(FastListElement.getElementByName("decisionMemo.state.automaticallyAssigned"));
                openStates.add(FastListElement.getElementByName("decisionMemo.state.manualOpen"));
                openStates.add(FastListElement.getElementByName("decisionMemo.state.manualAssigned"));
                openFilter = new ByClassificationFilter(openStates, "state");
            }
            return openFilter;
        }

    }

    /**
     * Creates a {@link DecisionMemoFilterComponent} from the given typed configuration.
     * 
     * @param context
     *        The context to create from.
     * @param config
     *        The component configuration.
     */
    public DecisionMemoFilterComponent(InstantiationContext context, AbstractProgressFilterComponent.Config config)
            throws ConfigurationException {
        super(context, config);
    }

    /**
     * Only structured elements are accepted as model.
     */
    protected boolean supportsInternalModel(Object aObject) {
        return aObject instanceof StructuredElement;
    }

    protected ChartContext createChartContext(Object aModel) {
        // Default setup: from now to seven days later, depth 3, filter active, with own-items and
        // open-only both switched on. Example: created at some moment, the end date is that same
        // moment plus 7 days.
        Date startDate = new Date();
        Date endDate = DateUtil.addDays(startDate, 7);
        return new DecisionMemoFilterConfiguration(aModel, this, startDate, endDate, 3, false, true, true);
    }

}
