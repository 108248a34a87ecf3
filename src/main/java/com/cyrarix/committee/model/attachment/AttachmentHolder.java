package com.cyrarix.committee.model.attachment;

import java.util.Collection;

/**
 * Interface for an object which may hold Attachments.
 * 
 */
public interface AttachmentHolder {

	/**
	 * @return Returns collection of attached attachments (never <code>null</code>).
	 */
	public Collection<Attachment> getAttachments();

    /**
     * Attach the given Set of Attachments to this holder.
     * 
     * @param someAttachments
     *            Att this set of attachments to this holder. Do not perform any checks on the set itself,
     *            do not use the passed set for internal storage. Copying the set is perfomed, only possible
     *            types of set members are verified. Null or already existing members are not
     *            checked and perform any actions.
     */
    public void setAttachments(Collection<Attachment> someAttachments);

    /**
     * Add the given Attachment to this holder.
     * 
     * @param anAttachment
     *        May be <code>null</code>, in which case option is ignored. Also only possible
     *        instances of Attachment are verified.
     */
    public void addAttachment(Attachment anAttachment);

    /**
     * Remove the given Attachment from this holder.
     * 
     * @param anAttachment
     *        May be <code>null</code>, in which case option is ignored. Also only possible
     *        instances of Attachment are verified.
     */
    public void removeAttachment(Attachment anAttachment);
}
