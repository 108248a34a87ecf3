package com.cyrarix.committee.layout.attachment;

import com.cyrarix.committee.model.attachment.Attachment;
import com.cyrarix.committee.model.attachment.AttachmentAware;
import com.cyrarix.committee.model.version.TaggedVersionManager;
import com.cyrarix.layout.Accessor;
import com.cyrarix.layout.provider.MetaLabelProvider;

import java.util.List;

/**
 * Accessor for attachments in the table display of DecisionMemoOverview.
 * 
 */

public class AttachmentTableAccessor implements Accessor<Object> {

    public static final String SELF = "_self";    // gives access to the attached object holder
    public static final String NAME = "name";
    public static final String SELECTION = "selection";
    public static final String OPTIONS = "options";
    /**
     * Shared instance, which holds no state.
     */
    public static final AttachmentTableAccessor INSTANCE = new AttachmentTableAccessor();

    @SuppressWarnings("unchecked")
    public Object getValue(Object aTableModel, String aProperty) {
        // for "normal" tables, we can always rely on TLObject.getValue, for object tables we need
        // to handle other cases.
        if(aTableModel instanceof AttachmentData) {
            // the handled cases are self, name, selection and options
            AttachmentData theData = (AttachmentData) aTableModel;
            // the hidden _self property gives us access to self
            if(SELF.equals(aProperty)) {
                return theData.attachedObjectHolder;
            }
            // name is the label of the attached object holder
            if(NAME.equals(aProperty)) {
                return MetaLabelProvider.INSTANCE.getLabel(theData.attachedObjectHolder);
            }
            // if the attached objects are documentversions, the selection is a single attachment
            // wheras the attached objects are documents, the selection is a list of existing document versions
            // this has to be inferred because we havent got the type information here
            // the selection is the destination of the memo's first attachment among this row's options
            if(SELECTION.equals(aProperty) && TaggedVersionManager.getInstance().supportsLinkedObjects(theData.attachedObjectHolder)) {
                List<?> theOptions = (List<?>) getValue(aTableModel, OPTIONS);
                for (Attachment theAtt : theData.decisionMemo.getAttachments()) {
                    if (theOptions.contains(theAtt.getDestination())) {
                        return theAtt.getDestination();
                    }
                }
                return null;
            }
            // The holder is cast to AttachmentAware. Any other holder type throws
            // ClassCastException.
            if(OPTIONS.equals(aProperty)) {
                // get possible attachments for the meeting and attachment type
                return ((AttachmentAware) theData.attachedObjectHolder).getPossibleAttachments(theData.decisionMemo.getMeeting(), theData.attachmentType);
            }
        }
        return null;
    }

    /**
     * Read-only, can't set anything.
     * @see com.cyrarix.layout.Accessor#setValue(java.lang.Object, java.lang.String, java.lang.Object)
     */
    public void setValue(Object aObject, String aProperty, Object aValue) {
        // Every write throws, so columns backed by this accessor cannot be written through it.
        throw new UnsupportedOperationException("Cannot set values to AttachmentData");
    }

}
