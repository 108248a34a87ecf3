package com.cyrarix.committee.model.attachment;

import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.knowledge.wrap.Wrapper;

import java.util.List;

/**
 * Interface for an object aware of Attachments (either holder or destination).
 * 
 */
public interface AttachmentAware {

	/**
	 * Returns the different {@link String kinds} of attachments this objects supports. Can be used
	 * to categorize attachments into different groups. However, the meaning of those kinds is not
	 * prescribed.
	 * 
	 * @param aMeeting
	 *        The meeting to which the attachment should be (later) connected. May be
	 *        <code>null</code>.
	 * @return Never <code>null</code>! List of kinds of attachments for this object.
	 */
	public List<String> getAttachmentKinds(CommitteeMeeting aMeeting);

	/**
	 * Returns the attachments to be used for one specific kind.
	 * 
	 * May return empty list, but never <code>null</code>.
	 * 
	 * @param aMeeting
	 *        The meeting to which the attachment should be (later) connected. May be
	 *        <code>null</code>.
	 * @param aKind
	 *        The kind for which to return the attachments.
	 * @return Never <code>null</code>!
	 */
	public List<Wrapper> getPossibleAttachments(CommitteeMeeting aMeeting, String aKind);

	/**
	 * Returns if for a new connection of type aKind to this object an attachment is needed.
	 * @param aMeeting
	 *        The meeting to which the attachment should be (later) connected. May be
	 *        <code>null</code>.
	 * @param aKind
	 *        The kind for which to return the attachments.
	 * @return Returns <code>true</code> if an attachment must be created.
	 */
	public boolean needsAttachment(CommitteeMeeting aMeeting, String aKind);

}
