package com.cyrarix.committee.model.committee;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.committee.model.linking.LinkedObjectManager;
import com.cyrarix.committee.model.linking.ObjectLinking;
import com.cyrarix.element.meta.AttributeOperations;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Manager for {@link Committee}s linked to a holder object.
 * 
 */
public class CommitteeManager extends LinkedObjectManager<Committee> {

	@SuppressWarnings("unchecked")
	@Override
	public List<Committee> getLinkedObjects(Object aHolder) {
		// A null holder means every committee in the system, not none.
		if (aHolder == null) {
			return CommitteeFactory.getInstance().getAllCommittees();
		}
		// Invalid wrappers and objects that are not wrappers yield an empty list.
		if (aHolder instanceof Wrapper && ((Wrapper) aHolder).tValid()) {
			TLStructuredTypePart ma = getHolderMetaAttribute();
			if (ma == null) {
				// There is no holder attribute to search by, so no committee can be found.
				return Collections.emptyList();
			}
			// Copied into a new list so that getActiveCommittees may remove entries from it.
			return new ArrayList<>(CollectionUtil.dynamicCastView(Committee.class, AttributeOperations.getReferers((Wrapper) aHolder, ma)));
		}
		return Collections.emptyList();
	}
	
	/** 
	 * Returns the active committees relevant for <code>aHolder</code>.
	 * 
	 * 
	 * @param aHolder 
	 * 		The initial object holding committees.
	 * @param aDepth
	 * 		Number of child levels below aHolder to include (<code>0</code> means only aHolder).
	 * 
	 * @return a list of all active committees relevant for <code>aHolder</code>.
	 */
	public List<Committee> getActiveCommittees(Object aHolder, int aDepth)
	{
		List<Committee> committees = getLinkedObjects(aHolder);
		
		// Alle inaktiven Committees entfernen
		Iterator<Committee> theCommis = committees.iterator();
		while (theCommis.hasNext())
		{
			Committee committee = theCommis.next();
			if (!committee.isActive())
			{
				theCommis.remove();
			}
		}
		
		// Each level recurses with depth minus one, and depth 0 covers the holder only. Committees
		// of children are appended after those of the holder.
		if (aDepth > 0 && aHolder instanceof StructuredElement) {
			for (StructuredElement theElement : ((StructuredElement) aHolder).getChildren()) {
				committees.addAll(getActiveCommittees(theElement, aDepth - 1));
			}
		}

		return committees;
	}
	
	/**
	 * Gets the instance of the {@link CommitteeManager}.
	 *
	 * @return Return the instance of Committee.
	 */
	public static CommitteeManager getInstance() {
		return (CommitteeManager) ObjectLinking.getInstance().getManager(CommitteeFactory.COMMITTEE_NAME);
	}
}
