package com.cyrarix.committee.model.committee;

/**
 * Konstantenklasse für die Modelklasse des Ausschusses
 * 
 */

public interface CommitteeConstants {
    /**
	 * Konstante für den MetaElement-Namen des Ausschuss-Objekts
	 */
	String ME_COMMITTEE = "Committee.all";

	/**
	 * Attribut für den Namen des Ausschusses
	 */
    String ATT_NAME = "name";

    /**
     * Attribut für die Beschreibung des Ausschuss-Objekts
     */
    String ATT_DESCRIPTION = "description";
    
    /** Attribute für die ID des Ausschuss-Objekts. */
    String ATT_ID = "id";
    
    /**
     * Attribut für die Wrapper-Zugehörigkeit
     */
    String ATT_HOLDER = "holder";

    /**
     * Attribut für die Sitzungen eines Ausschuss-Objekts
     */
    String ATT_MEETINGS = "meetings";

    /**
     * Attribut für die User, welche für diesen Ausschuss verantwortlich sind
     */
    String ATT_RESPONSIBLE = "responsible";

    /**
     * Attribut für die UserGroup, welche für diesen Ausschuss verantwortlich ist
     */
    String ATT_SECOND_RESPONSIBLE = "secondResponsible";

    /**
     * Attribut für das Personal des Ausschuss-Objekts,
     * hier sind Contacts referenziert
     */
    String ATT_MEMBERS_WRITE = "staff";

    /**
     * Attribut für das Personal des Ausschuss-Objekts,
     * hier sind UserResults referenziert, auf welche nur lesend zugegriffen wird
     */
    String ATT_MEMBERS_READ = "staffRead";

    /**
     * Attribut für die Sortierreihenfolge des Ausschusses
     */
    String ATT_SORT_ORDER = "sortOrder";

    /**
     * Attribut für die Anmeldefrist des Ausschusses
     */
    String ATT_REGISTRATION_DEADLINE = "registration";

    /**
     * Attribut für die Bereitstellungsfrist des Ausschusses
     */
    String ATT_READY_DEADLINE = "ready";

	/**
	 * Attribute for the location of committee meetings.
	 */
	String ATT_STANDARD_LOCATION = "location";

	/**
	 * Attribute for participants of the committee meetings.
	 */
	String ATT_STANDARD_PARTICIPANTS = "participants";

	/**
	 * Attribute for agenda receivers of committee meetings.
	 */
	String ATT_STANDARD_AGENDA_RECEIVERS = "agendaRcvs";

	/**
	 * Attribute for protocol receivers.
	 */
	String ATT_STANDARD_PROTOCOL_RECEIVERS = "protocolRcvs";

	/**
	 * The flag attribute whether this {@link Committee} is active.
	 */
	String ATT_IS_ACTIVE = "isActive";

}
