package com.cyrarix.committee.model.attachment;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.TLID;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.service.KBUtils;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Einklinkobjekt, welches Anlagen an anderen Objekten repräsentiert.
 */
public class Attachment extends AttributedWrapper
{
	 /**
     * Konstante für den MetaElement-Namen des Anlagenobjekts
     */
    public static final String ME_TYPE = "Attachments.all";

    /**
     * Konstante für den KnowledgeObject-Namen des Anlagenobjekts
     */
    public static final String KO_TYPE = "Attachment";
    
    /** Attributname des Namen von Objekten.*/
    public static final String ATTR_NAME = "name";
    
    /** Attributname der Beschreibung von Objekten.*/
    public static final String ATTR_DESCRIPTION = "description";

    /** Attributname der Anlagen-Besitzenden Referenz */
    public static final String ATTR_HOLDER = "holder";

    /** Attributname der Anlagen-Gebenden Referenz */
    public static final String ATTR_DESTINATION = "destination";
    
    /**
	 * Create a new {@link Attachment} from the given {@link KnowledgeObject}.
	 * 
	 * @param aKo
	 *            The underlying {@link KnowledgeObject} implementation.
	 */
    public Attachment(KnowledgeObject aKo) {
		super(aKo);
	}
    
    /**
     * Gibt <code>true</code> zurück, falls es zu einem übergebenen Objekt bereits eine Anlage gibt.
     */
    public static boolean isAttached(Wrapper aDestination){
    	// Scans every attachment in the default knowledge base, so the cost grows with the total
    	// number of attachments, not with those of the destination.
    	TLID theDestID = KBUtils.getWrappedObjectName(aDestination);
    	List<Attachment> theAttachments =
    		CollectionUtil.dynamicCastView(
    				Attachment.class,
    				WrapperFactory.getWrappersByType(Attachment.KO_TYPE, getDefaultKnowledgeBase()));
    	for(Attachment theAttachment: theAttachments){
    		// Matches by wrapped object name, so different wrapper instances of the same object
    		// count as equal. Returns on the first match.
    		if (KBUtils.getWrappedObjectName(theAttachment.getDestination()).equals(theDestID)) return true;
    	}
    	return false;
    }
    
	/**
	 * Returns all attachments related to the given object.
	 * 
	 * @param attachedObject
	 *            The object to get the attachments for.
	 * @return Never null. The collection may be empty.
	 */
	public static List<Attachment> getAttachments(Wrapper attachedObject) {
		// Same full scan as isAttached, but collects every match. The result is a fresh list and
		// is empty when nothing matches.
		TLID destination_id = KBUtils.getWrappedObjectName(attachedObject);
		List<Attachment> allAttachments =
			CollectionUtil.dynamicCastView(
					Attachment.class,
					WrapperFactory.getWrappersByType(Attachment.KO_TYPE, getDefaultKnowledgeBase()));
		List<Attachment> result = new ArrayList<>();
		for (Attachment attachment : allAttachments) {
			if (KBUtils.getWrappedObjectName(attachment.getDestination()).equals(destination_id)) {
				result.add(attachment);
			}
		}
		return result;
	}

    /** Getter zu ATTR_DESTINATION */
	public Wrapper getDestination()
	{
		return (Wrapper) getValue(ATTR_DESTINATION);
	}

    /** Getter zu ATTR_HOLDER */
	public Wrapper getHolder()
	{
		return (Wrapper) getValue(ATTR_HOLDER);
	}
}
