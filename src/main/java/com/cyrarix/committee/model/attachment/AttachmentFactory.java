package com.cyrarix.committee.model.attachment;

import com.cyrarix.element.meta.kbbased.AbstractWrapperResolver;
import com.cyrarix.element.model.DynamicModelService;
import com.cyrarix.knowledge.objects.KnowledgeItem;
import com.cyrarix.knowledge.wrap.Wrapper;

/**
 * Fabrik um neue Objekte des Typs Anlage zu erzeugen
 * 
 */
public class AttachmentFactory extends AbstractWrapperResolver
{
    /**
     * Konstante für den Namen des Strukturnamens dieser Fabrik
     */
    public static final String STRUCTURE_NAME = "Attachments";

    /**
     * Konstante für den Name des Elements in dieser Struktur
     */
    public static final String ELEMENT_NAME = "Attachment";

	/**
	 * Get the ElementFactory from Dynamic ModelService to build new Attachments-Objects.
	 * 
	 * @return The valid ElementFactory.
	 */
    public static AttachmentFactory getInstance() {
    	// Casts through Object. A ClassCastException results at runtime if the factory registered
    	// under STRUCTURE_NAME is of another type.
    	return (AttachmentFactory) (Object) DynamicModelService.getFactoryFor(STRUCTURE_NAME);
    }
    
	/**
	 * The dynamic type suffix is the name of the item's table.
	 */
	protected String getDynamicTypeSuffix(KnowledgeItem anItem) {
		// The table name of the item is the type suffix, so items of different tables resolve to
		// different dynamic types.
		return anItem.tTable().getName();
	}

	/**
	 * Erzeugt und gibt ein neues Attachment-Objekt, mit den übergebenen Werten zurück.
	 * 
	 * @param aName
	 *        Darf nicht <code>null</code> sein.
	 * @param aDescription
	 *        Darf <code>null</code> sein.
	 * @param aHolder
	 *        Darf nicht <code>null</code> sein.
	 * @param aDestination
	 *        Darf nicht <code>null</code> sein.
	 * @return Das Neu erzeugte Objekt.
	 * @throws IllegalArgumentException
	 *         Wenn einer der Parameter <code>null</code> ist.
	 */
	public Attachment createNewAttachment(String aName, String aDescription, Wrapper aHolder, Wrapper aDestination) {

        // Parameter checking
        if (aName == null) {
            // All checks run before the wrapper is created, so a rejected call creates nothing.
            // The description is the only value that may be null.
            throw new IllegalArgumentException("Given name is null (in createNewAttachment)");
        }

        if (aHolder == null) {
            throw new IllegalArgumentException("Given holder is null (in createNewAttachment)");
        }

        if (aDestination == null) {
            throw new IllegalArgumentException("Given destination is null (in createNewAttachment)");
        }

        // create new Object
        Attachment theAttachment = (Attachment) createNewWrapper(Attachment.KO_TYPE);

        // set values
        theAttachment.setValue(Attachment.ATTR_NAME, aName);
        theAttachment.setValue(Attachment.ATTR_HOLDER, aHolder);
        theAttachment.setValue(Attachment.ATTR_DESTINATION, aDestination);
        // A null description is stored as given.
        theAttachment.setValue(Attachment.ATTR_DESCRIPTION, aDescription);

        return theAttachment;
    }
}
