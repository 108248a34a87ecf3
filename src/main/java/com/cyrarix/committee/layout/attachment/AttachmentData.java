package com.cyrarix.committee.layout.attachment;

import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.Accessor;

/**
 * Data class for representing all attachments of one type for a given DecisionMemo.
 * 
 */
public class AttachmentData implements Comparable<AttachmentData> {
    
    public DecisionMemo decisionMemo;
    public Wrapper attachedObjectHolder;
    public String attachmentType;
    
    /**
     * 
     * Creates a new AttachmentData.
     * @param aDecisionMemo 
     * @param anAttHolder 
     * 
     */
    public AttachmentData(DecisionMemo aDecisionMemo, Wrapper anAttHolder, String anAttachmentType) {
        super();
        decisionMemo = aDecisionMemo;
        attachedObjectHolder = anAttHolder;
        attachmentType = anAttachmentType;
    }
    
    @Override
    public int compareTo(AttachmentData o) {
        // A null argument sorts before every instance.
        if(o == null) return 1;
        // compare by name of the attached thing
        Accessor<Object> theAcc = AttachmentTableAccessor.INSTANCE;
        // The order is by the holder's label, then by attachment type. Two entries with the same
        // holder label and the same type compare as equal.
        String n1 = (String) theAcc.getValue(this, AttachmentTableAccessor.NAME);
        String n2 = (String) theAcc.getValue(o, AttachmentTableAccessor.NAME);
        int d = n1.compareTo(n2);
        // if name is the same, compare attachment type
        return d != 0 ? d : attachmentType.compareTo(o.attachmentType);
    }

}
