/*
 * Draws the attachments select field in a table cell. When the field is editable, it hands the
 * field to the standard selection control. When the field is read-only, it writes a single
 * selected object as a goto link with its label. For a multiple selection, it instead writes each
 * selected document version's document through a read-only data item control, separated by commas.
 */
package com.cyrarix.committee.layout.attachment;

import com.cyrarix.basic.xml.TagWriter;
import com.cyrarix.knowledge.wrap.Document;
import com.cyrarix.knowledge.wrap.DocumentVersion;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.Control;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.Renderer;
import com.cyrarix.layout.form.control.DataItemControl;
import com.cyrarix.layout.form.model.DataField;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.layout.form.template.SelectionControlProvider;
import com.cyrarix.layout.provider.MetaLabelProvider;
import com.cyrarix.tool.boundsec.commandhandlers.GotoHandler;

import java.io.IOException;
import java.util.Collection;

/**
 * Renderer for attachments in the table view of DecisionMemoOverview.
 * 
 */

public class AttachmentRenderer implements Renderer<SelectField> {

    /**
     * 
     * Creates a new AttachmentRenderer.
     * 
     */
    public AttachmentRenderer() {
        super();
    }

    /**
     * @see com.cyrarix.layout.Renderer#write(com.cyrarix.layout.DisplayContext, com.cyrarix.basic.xml.TagWriter, java.lang.Object)
     */
    public void write(DisplayContext aContext, TagWriter anOut, SelectField aField) throws IOException {
        // view mode -> use self-written renderer; edit mode -> use selection control renderer
        boolean isViewMode = aField.isImmutable();
        // Whether the field is immutable alone decides between the edit and view paths.
        if(!isViewMode) {
            Control theView = SelectionControlProvider.SELECTION_INSTANCE.createControl(aField);
            theView.write(aContext, anOut);
        }
        else {
            boolean isSingleSelection = !aField.isMultiple();
            if(isSingleSelection) {
                // A single selection must be a Wrapper. If nothing is selected, nothing is
                // written.
                Wrapper theSel = (Wrapper) aField.getSingleSelection();
                if(theSel != null) {
                    // The goto start and end wrap the label, so the label text becomes the link's
                    // content.
                    GotoHandler.writeGotoStart(aContext, anOut, theSel);
                    anOut.writeText(MetaLabelProvider.INSTANCE.getLabel(theSel));
                    GotoHandler.writeGotoEnd(anOut, theSel);
                }
            }
            else {
                // Every selected item is assumed to be a DocumentVersion. Any other type fails
                // when the loop assigns it.
                Collection<DocumentVersion> theSel = aField.getSelection();
                boolean theFirst = true;
                for(DocumentVersion theDV : theSel) {
                    // A separator goes before every item except the first, so three versions
                    // render as "A, B, C".
                    if(!theFirst) {
                    	anOut.writeText(", ");
                    }
                    else {
                        theFirst = false;
                    }
                    Document theDoc = theDV.getDocument();
                    // A new data field is made for each document and initialized with the
                    // version's Document, not the version itself. It is made immutable, so the
                    // control renders it read-only.
                    DataField theDF = FormFactory.newDataField("xxx");
                    theDF.initializeField(theDoc);
                    theDF.setImmutable(true);
                    DataItemControl theCtr = new DataItemControl(theDF);
                    theCtr.write(aContext, anOut);
                }
            }
        }
    }

}
