package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.col.Filter;
import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.element.layout.grid.GridUtil;

/**
 * The <code>GovernedObjectFilter</code> filters only {@link GovernedIssue governed issues} from a
 * given table model row.
 */
public final class GovernedObjectFilter implements Filter<Object> {

    /**
     * Singleton instance.
     */
    public static final GovernedObjectFilter INSTANCE = new GovernedObjectFilter();

    /**
     * Singleton.
     */
    private GovernedObjectFilter() {
        // singleton
    }

    /**
     * Objects are only filtered out if they are NO instances of {@link GovernedIssue}.
     * 
     * @see com.cyrarix.basic.col.Filter#accept(Object)
     */
    @Override
    public boolean accept(Object anObject) {
        // The table row is unwrapped first, so the test applies to the business object rather than
        // to the grid's row object.
        return GridUtil.getBusinessObjectFromInternalRow(anObject) instanceof GovernedIssue;
    }

}
