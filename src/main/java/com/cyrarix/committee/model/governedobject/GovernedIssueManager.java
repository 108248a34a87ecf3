package com.cyrarix.committee.model.governedobject;

import com.cyrarix.committee.model.linking.LinkedObjectManager;
import com.cyrarix.committee.model.linking.ObjectLinking;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager for the {@link GovernedIssue}s linked to a holder.
 */
public class GovernedIssueManager extends LinkedObjectManager<GovernedIssue> {

	/**
	 * The other reference attributes of issues that point to objects of the holder's type, such
	 * as cross references.
	 */
	public List<TLStructuredTypePart> getReferenceMetaAttributes() {
		TLStructuredTypePart holder = getHolderMetaAttribute();
		List<TLStructuredTypePart> result = new ArrayList<>();
		for (TLStructuredTypePart attribute : getLinkedType().getAllParts()) {
			if (attribute != holder && "reference".equals(attribute.getKind()) && attribute.getTarget().equals(holder.getTarget())) {
				result.add(attribute);
			}
		}
		return result;
	}

	/**
	 * The instance registered with {@link ObjectLinking}.
	 */
	public static GovernedIssueManager getInstance() {
		return (GovernedIssueManager) ObjectLinking.getInstance().getManager("GovernedIssue");
	}
}
