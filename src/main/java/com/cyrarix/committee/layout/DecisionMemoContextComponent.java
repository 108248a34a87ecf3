/*
 * Provides a form component that only accepts DecisionMemo models and shows a title and subtitle
 * for the memo being edited. It creates a plain FormContext bound to the component itself. Both
 * views call getModel() when they are written, not when they are created. They therefore always
 * show whatever model the component holds at render time.
 */
package com.cyrarix.committee.layout;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.xml.TagWriter;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.View;
import com.cyrarix.layout.basic.DefaultView;
import com.cyrarix.layout.basic.ResourceRenderer;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.provider.MetaResourceProvider;
import com.cyrarix.model.util.TLModelUtil;

import java.io.IOException;

/**
 * Component, for editing context for DecisionMemo objects.
 * 
 */

public class DecisionMemoContextComponent extends FormComponent {
    
    /**
     * 
     * Creates a new DecisionMemoContextComponent.
     * 
     */
    public DecisionMemoContextComponent(InstantiationContext context, FormComponent.Config config)
            throws ConfigurationException {
        super(context, config);
    }
    
    @Override
    public FormContext createFormContext() {
        return new FormContext(this);
    }

    @Override
    protected boolean supportsInternalModel(Object anObject) {
        // Because this uses instanceof, a null model is not supported.
        return anObject instanceof DecisionMemo;
    }
    
    @Override
    public View writeTitleView() {
        return new DefaultView() {
            @Override
            public void write(DisplayContext context, TagWriter out) throws IOException {
                // A new resource renderer is built on every write, and it renders the component's
                // current model through the meta resource provider.
                ResourceRenderer.newResourceRenderer(MetaResourceProvider.INSTANCE, false, false, false).write(context, out, DecisionMemoContextComponent.this.getModel());
            }
            
        };
    }
    
    @Override
    public View writeSubtitle() {
        return new DefaultView() {
            @Override
            public void write(DisplayContext context, TagWriter out) throws IOException {
                Object theModel = DecisionMemoContextComponent.this.getModel();
                // Models that are not Wrappers, including null, produce an empty subtitle.
                // Otherwise the text is the label of the model's type, not of the model itself.
                if(theModel instanceof Wrapper) {
                    out.writeText(MetaResourceProvider.INSTANCE.getLabel(TLModelUtil.type(theModel)));
                }
            }
        };
    }
}
