package com.cyrarix.committee.util;

import com.cyrarix.basic.col.Filter;
import com.cyrarix.basic.col.FilterUtil;
import com.cyrarix.basic.time.CalendarUtil;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.committee.CommitteeFactory;
import com.cyrarix.committee.model.committee.CommitteeManager;
import com.cyrarix.element.core.TLElementVisitor;
import com.cyrarix.element.core.TraversalFactory;
import com.cyrarix.element.meta.AttributeOperations;
import com.cyrarix.element.meta.MetaElementUtil;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.element.structured.util.NumberHandler;
import com.cyrarix.element.structured.util.NumberHandlerFactory;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.util.error.TopLogicException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Utility class
 */
public class CommitteeUtil {

	/**
	 * Returns the business objects referencing the given business object by a reference attribute. <br/>
	 * The type and attribute are specified by <tt>aMetaType</tt> and <tt>anAttribute</tt>
	 * respectively. <br/>
	 * I.e. the referencing Business Objects are of the meta element with name <tt>aMetaType</tt>
	 * and reference the target by the attribute with the name <tt>anAttribute</tt>.
	 */
	public static Collection<?> getLinkedObjects(String aMetaType, String anAttribute, Wrapper aTarget) {
		// An unknown type name or attribute name gives an empty list, not an error.
		TLClass theME = MetaElementUtil.getMetaElement(aMetaType);
		if (theME != null) {
			TLStructuredTypePart theMA = MetaElementUtil.getMetaAttributeOrNull(theME, anAttribute);
			if (theMA != null) {
				return AttributeOperations.getReferers(aTarget, theMA);
			}
		}
		return Collections.emptyList();
	}

	/**
	 * Returns the date which is a given number of working days before the given date. <br/>
	 * Based on <code>date</code> the method determines the previous working day and subtracts the
	 * given number of <em>days</em> from it. <br/>
	 * If the result is no working day, the previous working day is returned.
	 * 
	 * @param date
	 *        reference date
	 * @param days
	 *        the number of working days to subtract.
	 * @return the desired date
	 */
	public static Date subtractWorkingDays(Date date, int days) {
		return changeWorkingDays(date, days, false);
	}

	/**
	 * Adds the given number of working days to the given date. Negative <code>days</code> are
	 * subtracted.
	 * 
	 * @param date
	 *        reference date
	 * @param days
	 *        the number of working days to add.
	 * @return the desired date
	 * @see #subtractWorkingDays(Date, int)
	 */
	public static Date addWorkingDays(Date date, int days) {
		// Integer.MIN_VALUE stays negative after negation, so no days are moved for it.
		int theDays = days;
		if (days < 0) {
			theDays = -1 * days;
		}
		// Zero days counts as backwards, so a Saturday yields the Friday before it.
		return changeWorkingDays(date, theDays, days > 0);
	}

	private static Date changeWorkingDays(Date date, int days, boolean goToFuture) {
		// This snaps to a working day first, so counting starts on one.
		date = findWorkingDay(date, goToFuture);
		Calendar cal = CalendarUtil.createCalendar(date);

		int offset = goToFuture ? 1 : -1;
		while (days > 0) {
			// The current day is counted before stepping. For example, adding 1 to a Friday counts
			// Friday, steps to Saturday, and the final snap yields Monday. Subtracting 1 from a
			// Monday yields the Friday before.
			if (!isNotWorkingDay(cal)) {
				days--;
			}
			cal.add(Calendar.DAY_OF_YEAR, offset);
		}

		// A count that ends on a weekend or holiday moves on in the same direction.
		return findWorkingDay(cal.getTime(), goToFuture);
	}

	private static Date findWorkingDay(Date date, boolean goToFuture) {
		Calendar cal = CalendarUtil.createCalendar(date);
		int offset = goToFuture ? 1 : -1;
		while (isNotWorkingDay(cal))
			cal.add(Calendar.DAY_OF_YEAR, offset);
		return cal.getTime();
	}

	/**
	 * Whether the given day is a weekend day or one of the fixed holidays (January 1st, October
	 * 3rd, December 24th to 26th and December 31st).
	 */
	public static boolean isNotWorkingDay(Calendar cal) {
		// Only weekends and these fixed calendar dates are checked. Holidays whose date moves from
		// year to year are not covered.
		int day = cal.get(Calendar.DAY_OF_WEEK);
		if (Calendar.SATURDAY == day || Calendar.SUNDAY == day) {
			return true;
		}
		int month = cal.get(Calendar.MONTH);
		int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		// Each case returns, so there is no fall-through. Other months are never holidays.
		switch (month) {
			case (Calendar.JANUARY):
				return (dayOfMonth == 1);
			case (Calendar.OCTOBER):
				return (dayOfMonth == 3);
			case (Calendar.DECEMBER): {
				return ((24 <= dayOfMonth && dayOfMonth <= 26) || dayOfMonth == 31);
			}
			default:
		}
		return false;
	}
	
	/**
	 * For the given wrapper attributed from the given factory a new ID is generated and set.
	 */
	public static void createUniqueID(IDAwareFactory aFactory, AttributedWrapper anItem) {
		try {
			NumberHandler theHandler = NumberHandlerFactory.getInstance().getNumberHandler(aFactory.getNumberHandlerName());
			// Without a handler of that name, the item is left without an ID and no error is
			// raised.
			if (theHandler != null) {
				try {
					anItem.setValue(aFactory.getIDAttributeName(), theHandler.generateId(anItem));
				} catch (Exception ex) {
					throw new TopLogicException(aFactory.getClass(), "create.number", new Object[] { anItem.getName() }, ex);
				}
			}
		} catch (TopLogicException ex) {
			// The ID-creation error above passes unchanged.
			throw ex;
		} catch (Exception ex) {
			throw new TopLogicException(aFactory.getClass(), "create.number.handler.get", new Object[] { anItem.getName() }, ex);
		}
	}

    /**
     * preselect the single acceptable option
     */
    public static void preselectSingleOption(SelectField field) {
        List options = field.getOptions();
        if (options != null) {
            // The whole one-element list is set as the value. With no options or several, the
            // field is left untouched.
            if (options.size() == 1) {
                field.setValue(options);
            }
        }
    }
    
    /**
     * Get all committees for a structured element.
     * 
     * If the element is a {@link StructuredElement}, then all commities held by the element or one
     * of its decendants are returned. Otherwise returns all available committees.
     * 
     * @param element structured element to get committees for
     */
    public static List<Committee> getAllCommitteesForElement(Object element) {
        List<Committee> commitees = CommitteeFactory.getInstance().getAllCommittees();
        // Any other element, including null, returns every committee unfiltered.
        if (element instanceof StructuredElement) {
            ThisAndChildrenFilter filter = new ThisAndChildrenFilter((StructuredElement) element);
            List<Committee> relevantCommitees = new ArrayList<>();
            for (Committee commitee : commitees) {
                // For each committee, the holder's parent chain is walked up to the root.
                if (filter.accept(commitee)) {
                    relevantCommitees.add(commitee);
                }
            }
            return relevantCommitees;
        } else {
            return commitees;
        }
    }

    /**
     * Finds all {@link Committee}s linked to <code>element</code>, and upwards hierarchically.
     * 
     * @param element
     *        The selected element.
     * @param filter
     *        The returned committees are filtered by this.
     * @return All {@link Committee} that are linked to the <code>element</code> as holder, or one of its
     *         parents.
     */
    public static Collection<Committee> collectCommitteesUpwards(StructuredElement element, Filter<Committee> filter) {
        Search theSearch = new Search();
        // Traversal mode 3 walks from the element up to its parents.
        TraversalFactory.traverse(element, theSearch, 3);
        // This is a HashSet, so duplicates collapse and order is lost. filterInline removes
        // rejected entries from this very set. A null filter keeps all entries.
        Set<Committee> committees = theSearch.get();
        if (filter != null) {
            FilterUtil.filterInline(filter, committees);
        }
        return committees;
    }

    /**
     * Filter for {@link Committee}s that are held by the selected element or one of it's
     * children.
     */
    public static class ThisAndChildrenFilter implements Filter<Committee> {

        private final StructuredElement parent;

        /**
         * @param parent all committees held by this element or one of its children are {@link #accept(Committee) accepted} 
         */
        public ThisAndChildrenFilter(StructuredElement parent) {
            this.parent = parent;
        }
        
        @Override
        public boolean accept(Committee aCommittee) {
            Wrapper holder = aCommittee.getHolder();
            if (holder instanceof StructuredElement) {
                StructuredElement se = (StructuredElement) holder;
                // A committee held by the parent itself is accepted. The comparison is by
                // identity.
                do {
                    if (se == parent) {
                        return true;
                    }
                    se = se.getParent();
                } while (se != null);
            }
            return false;
        }
    }

    /**
     * This collects the links of every visited element into one set, so a committee linked at
     * several levels appears once.
     */
    private static class Search implements TLElementVisitor {

		private final Set<Committee> _committees = new HashSet<>();

        private final CommitteeManager _links = CommitteeManager.getInstance();

        @Override
        public boolean onVisit(StructuredElement anElement, int aDepth) {
            _committees.addAll(_links.getLinkedObjects(anElement));
            return true;
        }

        /**
         * This returns the live set, not a copy.
         */
        public Set<Committee> get() {
            return _committees;
        }
    }
}
