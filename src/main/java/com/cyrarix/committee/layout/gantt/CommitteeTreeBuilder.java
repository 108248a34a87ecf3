/*
 * Builds the tree of business objects that becomes the chart rows, one level per createChildList
 * call. Under the dummy root it places the configured structured elements, or the single root
 * object if none are set. It adds these only when structure is shown. After them it places the
 * committees that have meetings, limited to the selected ones and sorted. Below a structured
 * element it lists only children that pass the view filter themselves or through some descendant.
 * These results are cached per element in allowSubTreeCache, which calculateAllow fills and
 * consults.
 */
package com.cyrarix.committee.layout.gantt;

import com.cyrarix.basic.col.Filter;
import com.cyrarix.basic.col.FilterUtil;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.committee.CommitteeFactory;
import com.cyrarix.committee.util.CommitteeTreeHelper;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.layout.tree.model.AbstractMutableTLTreeModel;
import com.cyrarix.layout.tree.model.DefaultMutableTLTreeNode;
import com.cyrarix.layout.tree.model.TreeBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommitteeTreeBuilder implements TreeBuilder<DefaultMutableTLTreeNode> {

	/**
	 * Shown under the dummy root when no structured elements are configured.
	 */
	private final Object root;

	private final CommitteeGanttChartCreatorFields cf;
	
	/** Caches whether a structured element or any of its descendants may be viewed. */
	private Map<Object, Boolean> allowSubTreeCache;

	public CommitteeTreeBuilder(Object aRoot, CommitteeGanttChartCreatorFields cf) {
		this.cf = cf;
		this.root = aRoot;
		this.allowSubTreeCache= new HashMap<Object, Boolean>();
	}

	@Override
	public DefaultMutableTLTreeNode createNode(AbstractMutableTLTreeModel<DefaultMutableTLTreeNode> aModel, DefaultMutableTLTreeNode aParent,
			Object aBO) {
		return new DefaultMutableTLTreeNode(aModel, aParent, aBO);
	}

	@Override
	public List<DefaultMutableTLTreeNode> createChildList(DefaultMutableTLTreeNode aParent) {

		final CommitteeGanttChartCreatorFields theFields = getCreatorFields();

		List<Object> theChildren;
		Object theBusinessObject = aParent.getBusinessObject();
		if (theFields.showStructure()) {
			if (theBusinessObject == DummyRoot.INSTANCE) {
				Collection<StructuredElement> theElements = theFields.getStructuredElements();
				if (theElements != null && !theElements.isEmpty()) {
					theChildren = new ArrayList<Object>(theElements);
				} else {
					theChildren = new ArrayList<Object>();
					theChildren.add(getRoot());
				}
			} else {
            	theChildren = getChildren(theBusinessObject);
			}
		} else {
			// With structure hidden, the list starts empty, so only committees can appear, and
			// only at the top level.
			theChildren = new ArrayList<Object>();
		}
		if (theFields.showCommittees() && (theBusinessObject == DummyRoot.INSTANCE)) {
			theChildren = new ArrayList<Object>(theChildren);
			
			List<Committee> theResultCommittees = new ArrayList<Committee>();
			List<Committee> theFieldCommittes = theFields.getCommittees();
			for (Committee theCommittee : CommitteeFactory.getInstance().getAllCommittees()) {					
				// A null or empty selection means all committees; committees without meetings are
				// always left out.
				if ((theFieldCommittes == null || theFieldCommittes.isEmpty()
					|| theFieldCommittes.contains(theCommittee))
					&& !theCommittee.getMeetings().isEmpty()) {
					theResultCommittees.add(theCommittee);
				}
			}
			Collections.sort(theResultCommittees, new Comparator<Committee>() {

				@Override
				public int compare(Committee o1, Committee o2) {
					// Committees with a sort order come first, ascending; those without follow,
					// ordered by name. Example: orders 2, none "B", 1, none "A" give 1, 2, A, B.
					Long theSort1 = o1.getSortOrder();
					Long theSort2 = o2.getSortOrder();
					if (theSort1 == null) {
						if (theSort2 == null) {
							return o1.getName().compareTo(o2.getName());
						}
						return 1;
					} else if (theSort2 == null) {
						return -1;
					} else {
						if (theSort2.longValue() > theSort1
							.longValue()) {
							return -1;
						} else if (theSort1.longValue() > theSort2
							.longValue()) {
							return 1;
						} else {
							return 0;
						}
					}
				}
				
			});
			theChildren.addAll(theResultCommittees);
		}
		
		ArrayList<DefaultMutableTLTreeNode> theResult = new ArrayList<DefaultMutableTLTreeNode>();
		if (!theChildren.isEmpty()) {
			for (Object theChild : theChildren) {
				// Each child is wrapped in a node of the parent's model.
				theResult.add(createNode(aParent.getModel(), aParent, theChild));
			}
		}
		return theResult;
	}

	public boolean isFinite() {
		return true;
	}

	public Object getRoot() {
		return root;
	}

	public CommitteeGanttChartCreatorFields getCreatorFields() {
		return cf;
	}

	/**
	 * Marker business object for the top level; createChildList compares against this single
	 * instance by identity.
	 */
	public static final class DummyRoot {
		public static final DummyRoot INSTANCE = new DummyRoot();
	}

	@SuppressWarnings("unchecked")
	private List<Object> getChildren(Object theBO) {
		if (theBO instanceof StructuredElement) {
			StructuredElement structElt = (StructuredElement) theBO;

			// The parent's own allowance is computed once and cached. Non-structured objects,
			// committees among them, get no children here.
			Boolean allow = this.allowSubTreeCache.get(theBO);
			if (allow == null) {
				allow = calculateAllow(structElt);
				this.allowSubTreeCache.put(theBO, allow);
			}
			if (allow.booleanValue()) {
				return FilterUtil.filterList(new Filter() {

					@Override
					public boolean accept(Object anObject) {
						// Each child is checked again through calculateAllow, which recomputes its
						// value and stores it in the cache.
						return calculateAllow((StructuredElement) anObject);
					}
				}, structElt.getChildren());
			}
		}
		return Collections.EMPTY_LIST;
	}

	Boolean calculateAllow(StructuredElement structElt) {
		// An element is allowed if the filter accepts it or any child is allowed, recursively. So
		// a hidden parent with a visible grandchild stays in the tree to keep that grandchild
		// reachable.
		boolean result = CommitteeTreeHelper.DEFAULT_INSTANCE.getAllowViewFilter().accept(structElt);
		if (!result) {
			// The loop does not stop at the first allowed child, so every child is evaluated and
			// cached.
			for (StructuredElement strElt : structElt.getChildren()) {
				Boolean theAllow = this.allowSubTreeCache.get(strElt);
				if (theAllow == null) {
					theAllow = calculateAllow(strElt);
				}
				if (theAllow.booleanValue()) {
					result = true;
				}
			}
		}
		this.allowSubTreeCache.put(structElt, result);
		return result;
	}
}
