package com.cyrarix.committee.model.committee;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.StringServices;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.committee.util.CommitteeUtil;
import com.cyrarix.committee.util.IDAwareFactory;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.element.meta.AttributeOperations;
import com.cyrarix.element.meta.kbbased.AbstractElementFactory;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.element.model.DynamicModelService;
import com.cyrarix.element.structured.wrap.StructuredElementWrapper;
import com.cyrarix.knowledge.objects.KnowledgeItem;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.knowledge.wrap.WrapperNameComparator;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.meeting.model.MeetingFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Fabrik um neue Objekte des Typs Ausschuß und Ausschuss-Sitzung zu erzeugen.
 */
public class CommitteeFactory extends AbstractElementFactory implements IDAwareFactory {

    /**
     * Konstante für den Namen des Ausschussstrukturnamens dieser Fabrik.
     */
    public static final String STRUCTURE_NAME = "CommitteeStruct";

    /**
     * Konstante für den Name des Ausschuss-Elements in dieser Stuktur.
     */
    public static final String COMMITTEE_NAME = "Committee";

    /**
     * Konstante für den Name des Ausschuss-Sitzungs-Elements in dieser Struktur.
     */
    public static final String COMMITTEE_MEETING_NAME = "CommitteeMeeting";

    /**
     * Konstante für den Metaelement-Name des Ausschusses.
     */
    public static final String COMMITTEE_META_ELEMENT = "Committee.all";

    /**
     * Konstante für den Metaelement-Name der Ausschuss-Sitzung.
     */
    public static final String COMMITTEE_MEETING_META_ELEMENT = "CommitteeMeeting.all";
    
	private static final String FACTORY_CONFIG_FILE = "/WEB-INF/conf/committeeFactoryConfig.xml";

	private static final String COMMITTEE_KO_TYPE = "Committee";

	/**
	 * Erfrage die statische Instanz zum Erzeugen von neuen Objekten des Typs Ausschuß und
	 * Ausschuß-Sitzung.
	 */
	public static CommitteeFactory getInstance() {
		return (CommitteeFactory) (Object) DynamicModelService.getFactoryFor(STRUCTURE_NAME);
	}

	@Override
	public String getNumberHandlerName() {
		// The number handler is keyed by the committee's knowledge object type name.
		return COMMITTEE_KO_TYPE;
	}
	
	/** Getter zu {@link CommitteeConstants#ATT_ID} */
	@Override
	public String getIDAttributeName() {
		return CommitteeConstants.ATT_ID;
	}

	/**
	 * The dynamic type suffix is the name of the item's table.
	 */
	protected String getDynamicTypeSuffix(KnowledgeItem anItem) {
    	return anItem.tTable().getName();
    }
    
    /**
	 * Erfrage eine Liste mit allen im System bekannten Ausschüssen.
	 * 
	 * @return Die Liste der bekannten Ausschüsse, diese Liste darf nicht <code>null</code> sein,
	 *         wenn es Ausschüsse gibt, dann sind diese in der Liste enthalten und wenn es keine
	 *         Ausschüsse gibt, ist die Liste leer.
	 */
    @SuppressWarnings("unchecked")
    public List<Committee> getAllCommittees() {
        // Copied into a new list so that sorting here and removals by callers leave the type view
        // untouched. Sorted by name with a null-safe comparator.
        List<Committee> commitees =
			new ArrayList<>(CollectionUtil.dynamicCastView(Committee.class,
					WrapperFactory.getWrappersByType(COMMITTEE_KO_TYPE, getKnowledgeBase())));
		Collections.sort(commitees, WrapperNameComparator.getInstanceNullsafe());
        return commitees;
	}

	/**
	 * Erfrage eine Liste mit allen im System bekannten aktiven Ausschüssen.
	 * 
	 * @return Die Liste der bekannten aktiven Ausschüsse, diese Liste darf nicht <code>null</code> sein,
	 *         wenn es aktive Ausschüsse gibt, dann sind diese in der Liste enthalten und wenn es keine
	 *         aktiven Ausschüsse gibt, ist die Liste leer.
	 */
	public List<Committee> getAllActiveCommittees()
	{
		// getAllCommittees returns a fresh list, so removing inactive entries through the iterator
		// is allowed and affects no one else.
		List<Committee> committees = getAllCommittees();
		
		// Alle inaktiven Committees entfernen
		Iterator<Committee> theCommis = committees.iterator();
		while (theCommis.hasNext())
		{
			Committee committee = theCommis.next();
			if (!committee.isActive())
			{
				theCommis.remove();
			}
		}
		
		return committees;
	}

	/**
	 * aName must not be null. Matching is exact and may return several committees, in name order,
	 * because it walks the sorted list.
	 */
	public List<Committee> getCommitteesByName(String aName) {
		List<Committee> theRes = new ArrayList<>();

		for (Committee committee : getAllCommittees()) {
			if (aName.equals(committee.getName())) {
				theRes.add(committee);
			}
		}
		return theRes;
	}
    
    /**
	 * Erfrage eine Liste mit allen im System bekannten Sitzungen aller Ausschüsse.
	 * 
	 * @return Die Liste der bekannten Sitzungen, diese Liste darf nicht <code>null</code> sein, wenn
	 *         es Sitzungen gibt, dann sind diese in der Liste enthalten und wenn es keine Sitzungen
	 *         gibt, ist die Liste leer.
	 */
    public List<CommitteeMeeting> getAllCommitteeMeetings() {
    	// Returns every object of knowledge object type "Meeting", not only those of one
    	// committee.
    	return CollectionUtil.dynamicCastView(CommitteeMeeting.class,
				WrapperFactory.getWrappersByType("Meeting",
						getKnowledgeBase()));
    }

    /**
	 * Methode um einen neuen Ausschuss-Objekt zu erzeugen.
	 * 
	 * @param aName
	 *        Der Name des Ausschuss-Objekts, dieser darf nicht <code>null</code> sein!
	 * @throws IllegalArgumentException
	 *         Wenn der Parameter <code>null</code> ist.
	 */
	public CommitteeImpl createNewCommittee(String aName, String description,
			PersonContact responsible, StructuredElementWrapper aHolder) {

        // Parameter checking
		if (StringServices.isEmpty(aName)) {
			// An empty name is rejected as well, not only null.
			throw new IllegalArgumentException("Given name is null or empty (in createNewCommittee)");
		}

        // create new Object
        CommitteeImpl theCommittee = (CommitteeImpl) createNewWrapper(CommitteeImpl.KO_TYPE);

        // set values
        theCommittee.setValue(CommitteeConstants.ATT_NAME, aName);
        // Description and responsible may be null. A new committee always starts active.
        theCommittee.setDescription(description);
        theCommittee.setResponsible(responsible);
        theCommittee.setValue(CommitteeConstants.ATT_IS_ACTIVE, Boolean.TRUE);
        theCommittee.setValue(CommitteeConstants.ATT_HOLDER, aHolder);

        // The unique ID is assigned last, after all attribute values are set.
        CommitteeUtil.createUniqueID(this, theCommittee);
        return theCommittee;

    }

    /**
	 * Erzeugt und gibt ein neues Sitzungs-Objekt, mit den übergebenen Werten zurück.
	 * 
	 * @param aCommittee
	 *        Der Ausschuss für welchen dieses Sitzungs-Objekt erzeugt wird! Dieser darf nicht
	 *        <code>null</code> sein!
	 * @param aStartDate
	 *        Das Anfangsdatum der Sitzung! Darf <i>nicht</i> <code>null</code> sein!
	 * @param aEndDate
	 *        Das Endedatum der Sitzung! Darf <i>nicht</i> <code>null</code> sein!
	 * @param aName
	 *        Der Name des Sitzungs-Objekts, dieser darf <code>null</code> sein.
	 * @return Das Neu erzeugte Objekt.
	 * @throws IllegalArgumentException
	 *         Wenn aCommittee <code>null</code> oder nicht aktiv ist.
	 */
	public CommitteeMeeting createNewCommitteeMeeting(Committee aCommittee, Date aStartDate,
			Date aEndDate, String aName) {

        // Parameter checking
        if (aCommittee == null) {
            // Both checks run before the meeting is created, so a null or inactive committee
            // leaves no meeting behind.
            throw new IllegalArgumentException("Given Committee is null (in createNewCommitteeMeeting)");
        }
		
		if (!aCommittee.isActive())
		{
			throw new IllegalArgumentException("Given Committee is not active (in createNewCommitteeMeeting)");
		}
        
        MeetingFactory meetingFactory = MeetingFactory.getInstance();
        
        // erzeuge ein neues Sitzungs-Objekt.
        CommitteeMeeting theMeeting =
			(CommitteeMeeting) meetingFactory.createNewMeeting("Meeting", aCommittee);

        // setze die Werte des neuen Objekts.
        theMeeting.setValue("startDate", aStartDate);
        theMeeting.setValue("endDate", aEndDate);

        // Every new meeting starts in the init state.
        theMeeting.setValue("state", FastListElement.getElementByName("committee.meeting.state.init"));

        theMeeting.setValue("name", aName);

        // hänge die Sitzung an den Ausschuss.
        AttributeOperations.addValue(aCommittee, CommitteeConstants.ATT_MEETINGS, theMeeting);

        // unique ID creation
        if (meetingFactory instanceof IDAwareFactory) {
            // IDs are assigned only when the meeting factory supports them. Otherwise the meeting
            // stays without an ID.
            CommitteeUtil.createUniqueID((IDAwareFactory) meetingFactory, (AttributedWrapper) theMeeting);
        }

		return theMeeting;
    }
}
