/*
 * Gives a table row the class "redRow" when its row object is a governed task held by a governed
 * issue that is planned earlier than the task; every other row gets the class chosen by the
 * default provider.
 */
package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.committee.model.governedobject.GovernedTask;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.table.control.TableControl;
import com.cyrarix.layout.table.renderer.DefaultRowClassProvider;

import java.util.Date;

/**
 * Row class provider for {@link GovernedTask}s in a table. Marks tasks planned later than their
 * holding {@link GovernedIssue}.
 * 
 */
public class TaskRowClassProvider extends DefaultRowClassProvider {

    /**
     * Shared instance; the provider has no fields of its own.
     */
    public static final TaskRowClassProvider INSTANCE = new TaskRowClassProvider();

    @Override
    public String getTRClass(TableControl view, int rowOptions, int displayedRow, int row) {
        Object rowObject = view.getTableData().getViewModel().getRowObject(row);
        if (rowObject instanceof GovernedTask) {
            GovernedTask task = (GovernedTask) rowObject;
            Wrapper holder = task.getHolder();
            if (holder instanceof GovernedIssue) {
                final Date issueDate = ((GovernedIssue) holder).getDatePlanned();
                final Date taskDate = task.getDatePlanned();
                // Both dates must be set. Example: issue planned on the 1st and task on the 5th
                // makes before() true, so the row is marked; equal dates are not.
                if (issueDate != null && taskDate != null && issueDate.before(taskDate)) {
                    return "redRow";
                }
            }
        }
        return super.getTRClass(view, rowOptions, displayedRow, row);
    }

}
