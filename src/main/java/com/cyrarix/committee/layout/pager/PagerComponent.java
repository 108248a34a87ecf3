/*
 * Base form component for paging through elements: it builds a Pager from its model at first use
 * through initPager, and a form context with first, previous, next and last command fields, a
 * holder field and a progress field. A SimplePager given this component as its callback passes
 * each move to setSelected. setSelected notifies the registered PagerCallbacks and then sets the
 * model, after which afterModelSet refreshes the progress text. Becoming invisible drops both the
 * form context and the pager, so they are rebuilt from the model current at their next use.
 */
package com.cyrarix.committee.layout.pager;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.Name;
import com.cyrarix.layout.component.Selectable;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.StringField;
import com.cyrarix.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Base class of components using a pager.
 */
public abstract class PagerComponent<T> extends FormComponent implements Pageable, Selectable {

	/**
	 * Configuration of the component.
	 */
	public interface Config extends FormComponent.Config, SelectableConfig {

		/**
		 * Decides for every paging command field whether it uses CheckScope, which checks for
		 * changes, or NoCheckScopeProvider.
		 */
		@Name("useCheckChangeDialog")
		boolean getUseCheckChangeDialog();
	}
	
	/** The name of the form-field storing the current object */
	public static final String MEETING_FIELD = "meetingField";
	
	/** The name of the {@link StringField} displaying the progress */
	public static final String PROGRESS_FIELD = "progressField";
	
	private static final String USE_CHECK_CHANGE_DIALOG = "useCheckChangeDialog";
	
	/**
	 * Built by pager() and set back to null in becomingInvisible.
	 */
	public Pager<T> pager = null;
	private List<PagerCallback<T>> listeners = new ArrayList<>();
	private boolean _useCheckChangeDialog;

	/**
	 * Creates a {@link PagerComponent}.
	 * 
	 * @param context
	 *        The context.
	 * @param config
	 *        The configuration.
	 * @throws ConfigurationException
	 *         If the configuration is invalid.
	 */
	public PagerComponent(InstantiationContext context, Config config) throws ConfigurationException {
		super(context, config);
		_useCheckChangeDialog = config.getUseCheckChangeDialog();
	}
	
	@Override
	protected abstract boolean supportsInternalModel(Object model);
	
	/**
	 * Initial creation of the {@link Pager}.
	 * 
	 * @param model
	 *        model of the component.
	 */
	protected abstract Pager<T> initPager(Object model);

	@Override
	public boolean setSelected(Object aSelection) {
		// Only a selection that differs from the current model counts; for an equal one no
		// listener is told and false is returned.
		boolean theResult = !Utils.equals(aSelection, getModel());
		if (theResult) {
			// Listeners run before setModel, so getModel() still returns the old element inside
			// their callbacks.
			notifyListeners(aSelection);
			setModel(aSelection);
		}
		return theResult;
	}

	public Object getSelected() {
		return getModel();
	}

	@Override
	public Pager pager() {
		// Built once from the model at that time; a later model change alone does not rebuild it.
		if (pager == null) {
			pager = initPager(getModel());
		}
		return pager;
	}

	public FormContext createFormContext() {
		FormContext theContext = new FormContext(this);
		theContext.addMember(PagerCommands.Fields.first(this, _useCheckChangeDialog));
		theContext.addMember(PagerCommands.Fields.previous(this, _useCheckChangeDialog));
		theContext.addMember(PagerCommands.Fields.next(this, _useCheckChangeDialog));
		theContext.addMember(PagerCommands.Fields.last(this, _useCheckChangeDialog));
		theContext.addMember(createHolderField(MEETING_FIELD));
		theContext.addMember(FormFactory.newStringField(PROGRESS_FIELD, true));
		// Must come after PROGRESS_FIELD is added, since updateProgress looks that member up and
		// casts it.
		updateProgress(theContext);
		return theContext;
	}
	
	@Override
	protected void becomingInvisible() {
		super.becomingInvisible();
		removeFormContext();
		// The next pager() call builds a fresh pager from the model current at that time.
		pager = null;
	}
	
	@Override
	protected void afterModelSet(Object oldModel, Object newModel) {
		super.afterModelSet(oldModel, newModel);
		// Without a form context there is no progress field; createFormContext fills it in itself
		// when it is built.
		if (hasFormContext()) {
			updateProgress(getFormContext());
		}
	}
	
	public void addPagerCallback(PagerCallback<T> aCallback) {
		synchronized (listeners) {
	        listeners.add(aCallback);
        }
	}
	
	public void removePagerCallback(PagerCallback<T> aCallback) {
		synchronized (listeners) {
			listeners.remove(aCallback);
        }
	}
	
	protected void updateProgress(FormContext aContext) {
		StringField theField = (StringField) aContext.getMember(PROGRESS_FIELD);
		Pager thePager = pager();
		if (thePager != null) {
	         // The index is 0-based but shown 1-based: index 2 of 5 elements gives "3/5", and an
	         // empty SimplePager gives "1/0".
	         int theCurr = thePager.currentIndex() + 1;
	         int theSize = thePager.size();
	         theField.setAsString(theCurr + "/" + theSize);
        }
	}

	protected FormField createHolderField(String aName) {
		Object theHolder = getHolder();
		if (theHolder != null) {
	         // A collection holder becomes the list itself, and any other object becomes a
	         // one-element list; the same list is passed twice to newSelectField.
	         List<?> theList = theHolder instanceof Collection ? CollectionUtil.toList((Collection<?>) theHolder) : 
	        	 																		Collections.singletonList(theHolder);
			 return FormFactory.newSelectField(aName, theList, false, theList, true);
        }
		return FormFactory.newHiddenField(aName);
	}
	
	protected Object getHolder() {
		// Returns null by default, so createHolderField makes a hidden field unless a subclass
		// returns a holder.
		return null;
	}
	
	protected void notifyListeners(Object aSelection) {
		// Unchecked cast: the selection is passed to the callbacks as T without any type check.
		T theElement = (T) aSelection;
		// A copy taken under the lock, so callbacks may add or remove callbacks meanwhile.
		List<PagerCallback<T>> theListeners;
		synchronized (listeners) {
			theListeners = new ArrayList<>(listeners);
		}
		for (PagerCallback<T> theListener : theListeners) {
	        theListener.current(theElement);
        }
	}
}
