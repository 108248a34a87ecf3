/*
 * Builds the selection field for the "attachments" column of an AttachmentData row. It reads the
 * options and the current selection through AttachmentTableAccessor. Whether the row's holder
 * supports linked objects then decides the field's third factory flag and which option-label
 * scheme is used. AttachmentRenderer later draws this field.
 */
package com.cyrarix.committee.layout.attachment;

import com.cyrarix.committee.model.version.TaggedVersion;
import com.cyrarix.committee.model.version.TaggedVersionManager;
import com.cyrarix.knowledge.wrap.DocumentVersion;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.Accessor;
import com.cyrarix.layout.LabelProvider;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.layout.table.model.FieldProvider;
import com.cyrarix.mig.html.HTMLFormatter;

import java.util.List;

/**
 * FieldProvider for the attachments in the DecisionMemo table representation.
 * 
 */
public class AttachmentFieldProvider implements FieldProvider {
    
    public static final String ATTACHMENTS = "attachments";

    /**
     * @see com.cyrarix.layout.table.model.FieldProvider#createField(java.lang.Object, com.cyrarix.layout.Accessor, java.lang.String)
     */
    public FormMember createField(Object aModel, Accessor anAccessor, String aProperty) {
        // Any other property or row type gets no field from this provider.
        if(!ATTACHMENTS.equals(aProperty) || !(aModel instanceof AttachmentData)) return null;
        // fill selection field
        List<Object> theOptions = (List<Object>) AttachmentTableAccessor.INSTANCE.getValue(aModel, AttachmentTableAccessor.OPTIONS);
        // The accessor only returns a selection when the holder supports linked objects. Otherwise
        // this is null and the field starts with nothing selected.
        Object theSel = AttachmentTableAccessor.INSTANCE.getValue(aModel, AttachmentTableAccessor.SELECTION);
        boolean supportsVersions = TaggedVersionManager.getInstance().supportsLinkedObjects(((AttachmentData) aModel).attachedObjectHolder);
        final SelectField theField = FormFactory.newSelectField(aProperty, theOptions, !supportsVersions, false, false, null);
        // A List selection is set as a multi-selection, and any other non-null value as a single
        // selection.
        if(theSel instanceof List) {
            theField.setAsSelection((List<?>) theSel);
        }
        else if(theSel != null) {
            theField.setAsSingleSelection(theSel);
        }
        // set special options label
        if(supportsVersions) {
            theField.setOptionLabelProvider(new LabelProvider() {
                @Override
                public String getLabel(Object anObject) {
                    // The label is the wrapper's name, with the tagged version's name and
                    // formatted creation date appended when a version exists. For example, option
                    // "Budget" tagged "v2" gives "Budget (v2, <formatted date>)", and an untagged
                    // option gives just "Budget".
                    TaggedVersion theTV = TaggedVersionManager.getInstance().getVersion((Wrapper) anObject);
                    String theVersionInfo = "";
                    if(theTV != null) {
                        theVersionInfo = " ("+theTV.getName()+", "+HTMLFormatter.getInstance().formatDateTime(theTV.getCreationDate())+")";
                    }
                    return ((Wrapper) anObject).getName() + theVersionInfo;
                }
            });
        }
        else {
            theField.setOptionLabelProvider(new LabelProvider() {
                @Override
                public String getLabel(Object anObject) {
                    // In this branch every option must be a DocumentVersion, or the cast throws.
                    // An option named "Report" at revision 3 is labelled "Report (3)".
                    DocumentVersion theDocVersion = (DocumentVersion) anObject;
                    return theDocVersion.getName() + " (" + theDocVersion.getRevision() + ")";
                }
            });
        }
        return theField;
    }

}
