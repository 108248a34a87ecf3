package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.committee.model.governedobject.GovernedIssueCore;
import com.cyrarix.committee.model.governedobject.GovernedObjectCore;
import com.cyrarix.committee.model.governedobject.GovernedTask;
import com.cyrarix.committee.model.governedobject.GovernedTaskHolder;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.progress.DefaultProgressInfo;
import com.cyrarix.layout.tree.component.AbstractTreeModelBuilder;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.reporting.report.model.FilterVO;
import com.cyrarix.reporting.view.component.table.FilterAwareModelBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * {@link AbstractTreeModelBuilder} for the {@link TreeComponent} and some other
 * components to display the top-dictionary of a {@link com.cyrarix.committee.model.committee.Committee}
 *
 */
public class GovernedObjectTreeModelBuilder extends AbstractTreeModelBuilder<Object> implements FilterAwareModelBuilder {

	/** Singleton {@link GovernedObjectTreeModelBuilder} instance. */
    public static final GovernedObjectTreeModelBuilder INSTANCE = new GovernedObjectTreeModelBuilder();

	/**
	 * Creates a {@link GovernedObjectTreeModelBuilder}.
	 */
	private GovernedObjectTreeModelBuilder() {
		// singleton instance
	}

	@Override
	public boolean supportsModel(Object aModel, LayoutComponent aComponent) {
		// A null model is accepted as well.
		return aModel instanceof GovernedObjectFilterConfiguration || aModel == null;
	}

	@Override
	public boolean supportsNode(LayoutComponent contextComponent, Object node) {
		return node instanceof GovernedObjectCore;
	}

	@Override
	public Object retrieveModelFromNode(LayoutComponent contextComponent, Object node) {
		// Every node maps back to the component's model, whatever the node is.
		return contextComponent.getModel();
	}

    /**
    * {@inheritDoc}
    * For the Top Element, the iterator contains all {@link GovernedIssueCore}s and the
    * {@link GovernedTask}s whose holder is not in the list.
    */
	@Override
	public Iterator<? extends Object> getChildIterator(Object node) {
		@SuppressWarnings("unchecked")
		Collection<GovernedObjectCore> items = (Collection<GovernedObjectCore>)getModelBuilder().getModel(null,null);
		if (node instanceof GovernedObjectFilterConfiguration) {
			// The set drops duplicates that the filter's object list can contain. Top-level order
			// is therefore not defined.
			Collection<GovernedObjectCore> result = new HashSet<>();
			for (GovernedObjectCore governedObject : items) {
				// Every issue core is a root. A task is a root only when its holder is not in the
				// list; otherwise it appears under that holder.
				if (governedObject instanceof GovernedIssueCore) {
					result.add(governedObject);
				} else if (governedObject instanceof GovernedTask &&
						!items.contains(((GovernedTask)governedObject).getHolder())) {
					result.add(governedObject);
				}
			}
			return result.iterator();
		}
		// subnodes of a given GovernedTaskHolder are all GovernedTasks of the toplevel list in which the latter holds
		else {
			
			if (node instanceof GovernedTaskHolder) {
				List<GovernedTask> theTasks = new ArrayList<>();
				for (GovernedTask theTask : ((GovernedTaskHolder)node).getTasks()){
					// Only tasks that passed the filter are shown, in the order getTasks returns
					// them.
					if (items.contains(theTask)){
						theTasks.add(theTask);
					}
				}
				return theTasks.iterator();
			} else {
				// Nodes other than task holders have no children.
				return CollectionUtil.emptyIterator();
			}
		}
	}

	/**
	 * {@link GovernedObjectGridModelBuilder} used for getting initial model.
	 *
	 * @return Get the {@link GovernedObjectGridModelBuilder}, not <code>null</code>.
	 */
	public GovernedObjectGridModelBuilder getModelBuilder() {
		return GovernedObjectGridModelBuilder.INSTANCE;
	}

	@Override
	public Collection<? extends Object> getParents(LayoutComponent contextComponent, Object node) {
		// issues are direct children of the component's model
		if (node instanceof GovernedIssue) {
			return Collections.singleton(contextComponent.getModel());
		}
		if (node instanceof GovernedTask) {
		    // a task's parent is its holder if that is a listed issue, otherwise the component's model
		    Wrapper holder = ((GovernedTask) node).getHolder();
		    // Holders that are not issue cores, or not in the list, send the task to the top level,
		    // matching getChildIterator for unlisted holders.
		    if (holder instanceof GovernedIssueCore && ((Collection<?>) getModelBuilder().getModel(null, null)).contains(holder)) {
		        return Collections.singleton(holder);
		    } else {
		        return Collections.singleton(contextComponent.getModel());
		    }
        }
		// Any other node reports no parents.
		return Collections.emptyList();
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void prepareModel(FilterVO filter, DefaultProgressInfo progressInfo) {
        // Delegates to the grid builder singleton, so the tree and the grid share one prepared
        // list and filter.
        getModelBuilder().prepareModel(filter, progressInfo);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FilterVO getFilterVO() {
        return getModelBuilder().getFilterVO();
    }
}
