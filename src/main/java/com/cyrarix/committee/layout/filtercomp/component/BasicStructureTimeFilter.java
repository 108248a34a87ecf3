package com.cyrarix.committee.layout.filtercomp.component;

import com.cyrarix.committee.util.CommitteeTreeHelper;
import com.cyrarix.reporting.report.control.producer.ChartContext;
import com.cyrarix.tool.boundsec.BoundComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Filter over the objects held by a structure element and its children down to a depth, within a
 * time window.
 * 
 * <p>
 * Each holder the filter {@link #acceptHolder(Object) accepts} contributes the objects
 * {@link #getObjectsFromHolder(Object) it holds} that the filter {@link #acceptElement(Object, Object)
 * accepts}. Without a structure element the only holder is <code>null</code>.
 * </p>
 * 
 * @param <T>
 *        The type of the filtered objects.
 */
public abstract class BasicStructureTimeFilter<T> extends ChartContext {

	private final Object _model;

	private final Date _startDate;

	private final Date _endDate;

	private final int _depth;

	private final boolean _deactivated;

	/**
	 * Creates a {@link BasicStructureTimeFilter}.
	 * 
	 * @param aModel
	 *        The structure element the filter starts from.
	 * @param aComp
	 *        The component showing the filter.
	 * @param aStartDate
	 *        Start of the time window, may be <code>null</code>.
	 * @param anEndDate
	 *        End of the time window, may be <code>null</code>.
	 * @param aDepth
	 *        Number of child levels below the model whose objects are included.
	 * @param isDeactivated
	 *        Whether the filter lets everything through that the user may see.
	 */
	public BasicStructureTimeFilter(Object aModel, BoundComponent aComp, Date aStartDate, Date anEndDate, int aDepth,
			boolean isDeactivated) {
		_model = aModel;
		_startDate = aStartDate;
		_endDate = anEndDate;
		_depth = aDepth;
		_deactivated = isDeactivated;
	}

	/**
	 * The structure element the filter starts from.
	 */
	public Object getModel() {
		return _model;
	}

	/**
	 * Start of the time window.
	 */
	public Date getStartDate() {
		return _startDate;
	}

	/**
	 * End of the time window.
	 */
	public Date getEndDate() {
		return _endDate;
	}

	/**
	 * Number of child levels below the model whose objects are included.
	 */
	public int getDepth() {
		return _depth;
	}

	/**
	 * Whether the filter lets everything through that the user may see.
	 */
	public boolean isDeactivated() {
		return _deactivated;
	}

	/**
	 * Whether the given object, held by the given holder, passes the filter.
	 */
	public abstract boolean acceptElement(T anElement, Object aHolder);

	/**
	 * Whether the objects of the given holder are taken into account: by default those of the
	 * holders the user may view.
	 */
	public boolean acceptHolder(Object aHolder) {
		return CommitteeTreeHelper.DEFAULT_INSTANCE.getAllowViewFilter().accept(aHolder);
	}

	/**
	 * The objects held by the given holder.
	 */
	protected abstract List<T> getObjectsFromHolder(Object aHolderElement);

	/**
	 * The accepted objects of the accepted holders, each once, in the order of the holders.
	 */
	@Override
	public List<T> getFilteredObjects() {
		List<Object> holders = new ArrayList<>();
		collectHolders(_model, _depth, holders);
		Set<T> seen = Collections.newSetFromMap(new IdentityHashMap<>());
		List<T> result = new ArrayList<>();
		for (Object holder : holders) {
			if (acceptHolder(holder)) {
				for (T element : getObjectsFromHolder(holder)) {
					if (seen.add(element) && acceptElement(element, holder)) {
						result.add(element);
					}
				}
			}
		}
		return result;
	}

	private static void collectHolders(Object aHolder, int aDepth, List<Object> someHolders) {
		someHolders.add(aHolder);
		if (aDepth > 0) {
			for (Object child : CommitteeTreeHelper.DEFAULT_INSTANCE.getChildren(aHolder)) {
				collectHolders(child, aDepth - 1, someHolders);
			}
		}
	}
}
