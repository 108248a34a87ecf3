/*
 * Builds a fixed set of committees, links them into a named scenario as a chain of predecessor and
 * successor elements with working-day advances, and fills the scenario with meetings.
 * setUpCommitteesAndScenariosAndMeetings creates the committees, then setSortOrder numbers them,
 * then the scenario elements and their connections are added. Meetings are generated only after
 * that, because the monthly meeting helpers read the advance from each connection. Monthly
 * meetings are placed backwards from a list of top-committee dates using working-day arithmetic.
 * Weekly and two-weekly meetings repeat from a start month until the year ends. Committees are
 * found again by name through getCommittees, so the name constants tie all steps together.
 */
package com.cyrarix.committee.layout.scripting.template.excel.handler;

import com.cyrarix.basic.DateUtil;
import com.cyrarix.basic.time.CalendarUtil;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.committee.CommitteeFactory;
import com.cyrarix.committee.model.committee.CommitteeImpl;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.committee.model.scenario.Scenario;
import com.cyrarix.committee.model.scenario.ScenarioConnection;
import com.cyrarix.committee.model.scenario.ScenarioElement;
import com.cyrarix.committee.model.scenario.ScenarioRoot;
import com.cyrarix.committee.model.scenario.ScenarioStructFactory;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.contact.orgunit.OrgUnitFactory;
import com.cyrarix.contact.orgunit.OrganizationRoot;
import com.cyrarix.knowledge.wrap.person.PersonManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommitteeScenarioSetup {

    /** the VA Produkte */
    public static final String COMMITTEE_P_VAP = "VA Produkte";
    /** the Design-Konzepte */
    private static final String COMMITTEE_P_P_KZ = "Design";
    /** the Funktionale Konzepte */
    private static final String COMMITTEE_P_F_KZ = "Funktionen";

    /** the BK/PL */
    private static final String COMMITTEE_P_SK_BK_PL = "BK/PL";
    /** AK-MM */
    private static final String COMMITTEE_P_AK_PMM = "AK-MM";
    /** the Konzept Team  */
    private static final String COMMITTEE_P_KT_MLB = "KT 1";
    /** the Konzept Team */
    private static final String COMMITTEE_P_KT_MMB = "KT 2";
    /** the Konzept Team */
    private static final String COMMITTEE_P_KT_MSB = "KT 3";
    /** the Konzept Team */
    private static final String COMMITTEE_P_KT_MXB = "KT 4";
    /** the Technikgespräch */
    private static final String COMMITTEE_P_TG = "TG";

    /** the SK 1 */
    private static final String COMMITTEE_P_E_PAK_1 = "SK 1";
    /** the SK 2 */
    private static final String COMMITTEE_P_E_PAK_2 = "SK 2";
    /** the KG BK/PL */
    private static final String COMMITTEE_P_KG_BK_PL = "KG BK/PL";
    /** the Produktreihenausschuss */
    private static final String COMMITTEE_P_BRA = "PR-Ausschuss";
    /** the E-Kreis */
    private static final String COMMITTEE_P_E_KREIS = "E-Kreis";
    /**
     * Name of a committee that is created and sorted like the others but gets no scenario element
     * and therefore no meetings.
     */
    private static final String COMMITTEE_P_MSB_EG = "Markt";

    /** der Produktausschuss */
    private static final String PRODUKTE = "Produktausschüsse";

    /**
     * Uses PRODUKTE as the scenario name.
     */
    public static Scenario setUpCommitteesAndScenariosAndMeetings() {
        return setUpCommitteesAndScenariosAndMeetings(PRODUKTE);
    }

	/**
	 * Returns the new scenario, or null when a committee named COMMITTEE_P_BRA already exists. In
	 * that case nothing is created and only missing sort orders are filled in, so repeated calls
	 * do not create the committees twice.
	 */
	public static Scenario setUpCommitteesAndScenariosAndMeetings(String aName) {
        Map<String, Committee> committeesByName = getCommittees();
        Committee      theComm    = committeesByName.get(COMMITTEE_P_BRA);
        if (theComm!=null)
        {
            setSortOrder();
            return null;
        }

	    CommitteeFactory               committeeFactory = CommitteeFactory.getInstance();
        // Every committee gets the person named "root" as its responsible contact and the root
        // organisation unit as its owner.
        PersonContact responsible = PersonContact.getPersonContact(PersonManager.getManager().getPersonByName("root"));
        OrganizationRoot               orgRoot                   =
            (OrganizationRoot) OrgUnitFactory.getInstance().getRootOrgUnit();

        CommitteeImpl pvap =
            committeeFactory.createNewCommittee(COMMITTEE_P_VAP, "Vorstandsausschuss Produkte", responsible, orgRoot);
        pvap.setDeadline(Float.valueOf(6));
        pvap.setRegistration(Float.valueOf(22));

        CommitteeImpl bra =
            committeeFactory.createNewCommittee(COMMITTEE_P_BRA, "Produktreihenausschuss", responsible, orgRoot);

        CommitteeImpl sk =
            committeeFactory.createNewCommittee(COMMITTEE_P_SK_BK_PL, "Baukasten und Plattformen", responsible, orgRoot);

        CommitteeImpl epak2 =
            committeeFactory.createNewCommittee(COMMITTEE_P_E_PAK_2, "Strategiekreis 2", responsible, orgRoot);
        epak2.setDeadline(Float.valueOf(2));

        CommitteeImpl epak1 =
            committeeFactory.createNewCommittee(COMMITTEE_P_E_PAK_1, "Strategiekreis 1", responsible, orgRoot);
        epak1.setDeadline(Float.valueOf(2));

        CommitteeImpl ekreis =
            committeeFactory.createNewCommittee(COMMITTEE_P_E_KREIS, "Entwicklungskreis", responsible, orgRoot);
        ekreis.setDeadline(Float.valueOf(4));

        CommitteeImpl tg =
            committeeFactory.createNewCommittee(COMMITTEE_P_TG, "Technikgespräch", responsible, orgRoot);
        tg.setDeadline(Float.valueOf(4));

        CommitteeImpl kg =
            committeeFactory.createNewCommittee(COMMITTEE_P_KG_BK_PL, "Konzeptgespräch Baukästen und Plattformen", responsible, orgRoot);

        CommitteeImpl ktl =
            committeeFactory.createNewCommittee(COMMITTEE_P_KT_MLB, "Konzeptteam 1", responsible, orgRoot);
        CommitteeImpl ktm =
            committeeFactory.createNewCommittee(COMMITTEE_P_KT_MMB, "Konzeptteam 2", responsible, orgRoot);
        CommitteeImpl kts =
            committeeFactory.createNewCommittee(COMMITTEE_P_KT_MSB, "Konzeptteam 3", responsible, orgRoot);
        CommitteeImpl ktx =
            committeeFactory.createNewCommittee(COMMITTEE_P_KT_MXB, "Konzeptteam 4", responsible, orgRoot);

        CommitteeImpl akpmm =
            committeeFactory.createNewCommittee(COMMITTEE_P_AK_PMM, "Arbeitskreis Modulmanagement", responsible, orgRoot);

        // The COMMITTEE_P_MSB_EG committee is not kept in a variable because it takes no part in
        // the scenario.
        committeeFactory.createNewCommittee(COMMITTEE_P_MSB_EG, "Marktentwicklung", responsible, orgRoot);

        CommitteeImpl fk =
            committeeFactory.createNewCommittee(COMMITTEE_P_F_KZ, "Funktionale Konzepte", responsible, orgRoot);

        CommitteeImpl pk =
            committeeFactory.createNewCommittee(COMMITTEE_P_P_KZ, "Design-Konzepte", responsible, orgRoot);

        // Runs after all sixteen committees exist, since setSortOrder looks each of them up by
        // name.
        setSortOrder();

        ScenarioStructFactory scenarioStructFactory = ScenarioStructFactory.getInstance();
        ScenarioRoot scenarioRoot = scenarioStructFactory.getRootScenarioStruct();
	    Scenario scenario = scenarioRoot.createScenario(aName);

        // Each committee gets one element, named with the same constant as the committee.
        ScenarioElement pvap_s = scenario.createScenarioElement(COMMITTEE_P_VAP, pvap);

        ScenarioElement bra_s = scenario.createScenarioElement(COMMITTEE_P_BRA, bra);
        ScenarioElement sk_s  = scenario.createScenarioElement(COMMITTEE_P_SK_BK_PL, sk);

        ScenarioElement epak2_s  = scenario.createScenarioElement(COMMITTEE_P_E_PAK_2, epak2);
        ScenarioElement epak1_s  = scenario.createScenarioElement(COMMITTEE_P_E_PAK_1, epak1);
        ScenarioElement ekreis_s = scenario.createScenarioElement(COMMITTEE_P_E_KREIS, ekreis);
        ScenarioElement tg_s     = scenario.createScenarioElement(COMMITTEE_P_TG, tg);

        ScenarioElement kg_s = scenario.createScenarioElement(COMMITTEE_P_KG_BK_PL, kg);
        ScenarioElement kt_sl = scenario.createScenarioElement(COMMITTEE_P_KT_MLB, ktl);
        ScenarioElement kt_sm = scenario.createScenarioElement(COMMITTEE_P_KT_MMB, ktm);
        ScenarioElement kt_ss = scenario.createScenarioElement(COMMITTEE_P_KT_MSB, kts);
        ScenarioElement kt_sx = scenario.createScenarioElement(COMMITTEE_P_KT_MXB, ktx);
        ScenarioElement akpmm_s = scenario.createScenarioElement(COMMITTEE_P_AK_PMM, akpmm);

        ScenarioElement fk_s = scenario.createScenarioElement(COMMITTEE_P_F_KZ, fk);
        ScenarioElement pk_s = scenario.createScenarioElement(COMMITTEE_P_P_KZ, pk);

        // Each call links a predecessor element to the element it feeds, with the number of
        // working days its meeting lies before the successor's meeting. createMonthlyMeetings
        // reads these advances, so the links must exist before any meeting is created.
        bra_s.addSuccessor(pvap_s, 5);
        sk_s.addSuccessor(pvap_s, 5);
        epak2_s.addSuccessor(sk_s, 6);
        epak2_s.addSuccessor(bra_s, 6);
        epak1_s.addSuccessor(epak2_s, 8);
        ekreis_s.addSuccessor(epak1_s, 1);
        tg_s.addSuccessor(epak1_s, 1);
        kg_s.addSuccessor(tg_s, 2);
        kg_s.addSuccessor(ekreis_s, 2);
        kt_sl.addSuccessor(kg_s, 2);
        kt_sm.addSuccessor(kg_s, 2);
        kt_ss.addSuccessor(kg_s, 2);
        kt_sx.addSuccessor(kg_s, 2);
        akpmm_s.addSuccessor(kt_sl, 4);
        akpmm_s.addSuccessor(kt_sm, 4);
        akpmm_s.addSuccessor(kt_ss, 4);
        akpmm_s.addSuccessor(kt_sx, 4);
        fk_s.addSuccessor(kt_sl, 0);
        fk_s.addSuccessor(kt_sm, 0);
        fk_s.addSuccessor(kt_ss, 0);
        fk_s.addSuccessor(kt_sx, 0);
        pk_s.addSuccessor(kt_sl, 0);
        pk_s.addSuccessor(kt_sm, 0);
        pk_s.addSuccessor(kt_ss, 0);
        pk_s.addSuccessor(kt_sx, 0);

        // Top-committee meeting dates, one per month, with months written 1 to 12 as createDate
        // expects.
        List<Date> dates = new ArrayList<>();

        //PVAP
        dates.add(createDate(2016, 6, 27));
        dates.add(createDate(2016, 7, 25));
        dates.add(createDate(2016, 8, 29));
        dates.add(createDate(2016, 9, 26));
        dates.add(createDate(2016, 10, 31));
        dates.add(createDate(2016, 11, 28));
        dates.add(createDate(2016, 12, 19));
        dates.add(createDate(2017, 1, 30));
        dates.add(createDate(2017, 2, 27));
        dates.add(createDate(2017, 3, 27));
        dates.add(createDate(2017, 4, 24));
        dates.add(createDate(2017, 5, 29));
        dates.add(createDate(2017, 6, 26));
        dates.add(createDate(2017, 7, 31));
        dates.add(createDate(2017, 8, 28));
        dates.add(createDate(2017, 9, 25));
        dates.add(createDate(2017, 10, 30));
        dates.add(createDate(2017, 11, 27));
        dates.add(createDate(2017, 12, 18));

        // For each date, the meetings of COMMITTEE_P_BRA, COMMITTEE_P_SK_BK_PL,
        // COMMITTEE_P_E_PAK_2 and COMMITTEE_P_E_PAK_1 are placed backwards from the top
        // committee's meeting.
        for (Date date : dates) {
            createMonthlyMeetings(pvap_s, bra_s, sk_s, epak2_s, epak1_s, date);
        }
        // The third argument is a Calendar day-of-week constant: 2 is Monday, 3 is Tuesday and 4
        // is Wednesday. The first argument is the start month, and each series runs to the end of
        // that year.
        createWeeklyMeetings(4, 2016, 2, kg_s);
        createWeeklyMeetings(4, 2016, 4, kt_sl, kt_sm, kt_ss, kt_sx);
        // Passing false places these meetings in odd weeks of the year, while the 2017 call for
        // the same elements passes true and uses even weeks.
        createTwoWeeklyMeetings(4, 2016, 4, false, ekreis_s, tg_s);
        createTwoWeeklyMeetings(4, 2016, 3, false, akpmm_s, fk_s, pk_s);

        createWeeklyMeetings(6, 2017, 2, kg_s);
        createWeeklyMeetings(6, 2017, 4, kt_sl, kt_sm, kt_ss, kt_sx);
        createTwoWeeklyMeetings(6, 2017, 4, true, ekreis_s, tg_s);
        createTwoWeeklyMeetings(6, 2017, 3, false, akpmm_s, fk_s, pk_s);

	    return scenario;
    }

    /**
     * Moves back by the given number of working days, as defined by isNotWorkingDay.
     */
    private static Date subtractWorkingDays(Date date, int days) {
        return changeWorkingDays(date, days, false);
    }

    /**
     * Treats weekends and a few fixed dates as free days. Only fixed month-and-day pairs are
     * checked, so holidays whose date moves from year to year count as working days.
     */
    private static boolean isNotWorkingDay(Calendar cal) {
        // Wochenende
        int day = cal.get(Calendar.DAY_OF_WEEK);
        if (Calendar.SATURDAY == day || Calendar.SUNDAY == day) {
            return true;
        }
        
        // gesetzliche Feiertage sowie ein paar arbeitsfreie Tage (Weihnachtsfeiertage und Silvester
        // sind keine gesetzlichen Feiertage):
        int month = cal.get(Calendar.MONTH);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        switch (month) {
            case Calendar.JANUARY:
                return dayOfMonth == 1; // Neujahr
            case Calendar.OCTOBER:
                return dayOfMonth == 3; // Tag der Deutschen Einheit
            case Calendar.DECEMBER:
                return (24 <= dayOfMonth && dayOfMonth <= 26) || dayOfMonth == 31; // Weihnachtsfeiertage und Silvester
        }
        return false; 
    }

  

    /**
     * Assigns sort orders only when the COMMITTEE_P_BRA committee exists and has none yet, so
     * existing orders are never overwritten. Every one of the sixteen names must be in the map; a
     * missing one makes get return null and the call on it fails with a NullPointerException.
     */
    private static void setSortOrder() {
        Map<String, Committee> committeesByName = getCommittees();
        Committee theComm = committeesByName.get(COMMITTEE_P_BRA);
        if (theComm == null) {
        	return;
        }
        // The order of COMMITTEE_P_BRA alone decides whether all the orders get set.
        Long theSort = theComm.getSortOrder();
        if (theSort==null)
        {
            committeesByName.get(COMMITTEE_P_VAP)       .setSortOrder(10100L);
            committeesByName.get(COMMITTEE_P_BRA)        .setSortOrder(10200L);
            committeesByName.get(COMMITTEE_P_SK_BK_PL)                .setSortOrder(10300L);
            committeesByName.get(COMMITTEE_P_E_PAK_2)    .setSortOrder(10400L);
            committeesByName.get(COMMITTEE_P_E_PAK_1)    .setSortOrder(10500L);
            committeesByName.get(COMMITTEE_P_E_KREIS)    .setSortOrder(10600L);
            committeesByName.get(COMMITTEE_P_TG)    .setSortOrder(10700L);
            committeesByName.get(COMMITTEE_P_KG_BK_PL)        .setSortOrder(10800L);
            committeesByName.get(COMMITTEE_P_KT_MLB)        .setSortOrder(10900L);
            committeesByName.get(COMMITTEE_P_KT_MMB)            .setSortOrder(10920L);
            committeesByName.get(COMMITTEE_P_KT_MSB)            .setSortOrder(10940L);
            committeesByName.get(COMMITTEE_P_KT_MXB)            .setSortOrder(10960L);

            committeesByName.get(COMMITTEE_P_AK_PMM)                    .setSortOrder(11000L);
            committeesByName.get(COMMITTEE_P_MSB_EG)            .setSortOrder(11100L);
            committeesByName.get(COMMITTEE_P_F_KZ)            .setSortOrder(11150L);
            committeesByName.get(COMMITTEE_P_P_KZ)            .setSortOrder(11200L);
        }
    }

    /**
     * Indexes all committees by name. If two committees share a name, the one listed later
     * replaces the earlier one.
     */
    private static Map<String, Committee> getCommittees() {
        List<Committee> allCommittees = CommitteeFactory.getInstance().getAllCommittees();
        Map<String, Committee> committeesByName = new HashMap<>();
        for (Committee committee : allCommittees) {
            committeesByName.put(committee.getName(), committee);
        }
        return committeesByName;
    }

    /**
     * Places meetings every 14 days, starting from the first given weekday of the month and
     * running until the year ends. The start week is chosen by the parity of its week of year, and
     * all elements get the same date and time.
     */
    private static void createTwoWeeklyMeetings(int month, int year, int dayOfWeek, boolean useEvenWeeks, ScenarioElement ...elements) {
        GregorianCalendar cal = initCalendar(month, year, dayOfWeek);
        int weekOfYear = cal.get(Calendar.WEEK_OF_YEAR);
        // Integer division drops the remainder, so this tests evenness: week 23 gives 22, which
        // differs from 23, so week 23 is odd. WEEK_OF_YEAR follows the default locale's week
        // rules.
        boolean even = weekOfYear / 2 * 2 == weekOfYear;
        // If the first weekday falls in a week of the wrong parity, the start moves on one week,
        // which within a year has the other parity.
        if (even != useEvenWeeks) {
            // Woche um eine Woche verschieben
            cal.add(Calendar.DAY_OF_YEAR, 7);
        }
        // Stops once stepping crosses into the next year, so the last meeting of the series falls
        // in the same year.
        while (cal.get(Calendar.YEAR) == year) {
            for (ScenarioElement element : elements) {
                createMeeting(element, cal.getTime());
            }
            cal.add(Calendar.DAY_OF_YEAR, 14);
        }
    }

    /**
     * Works like createTwoWeeklyMeetings but steps every 7 days and has no parity check.
     */
    private static void createWeeklyMeetings(int month, int year, int dayOfWeek, ScenarioElement ... elements) {
        GregorianCalendar cal = initCalendar(month, year, dayOfWeek);

        while (cal.get(Calendar.YEAR) == year) {
            for (ScenarioElement element : elements) {
                createMeeting(element, cal.getTime());
            }
            cal.add(Calendar.DAY_OF_YEAR, 7);
        }
    }

    /**
     * Returns the first day of the given month (1 to 12) whose DAY_OF_WEEK equals dayOfWeek. The
     * time of day stays at the moment the calendar was created, so the generated meetings carry
     * the current clock time. Example: if the month starts on a Friday and Monday (2) is
     * requested, three days are added.
     */
    private static GregorianCalendar initCalendar(int month, int year, int dayOfWeek) {
        GregorianCalendar cal = new GregorianCalendar();
        // Day 1 is the start of the weekday search. It also keeps the current day of the month,
        // such as the 31st, from overflowing when the month becomes one with 30 days.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.YEAR, year);
        while (cal.get(Calendar.DAY_OF_WEEK) != dayOfWeek) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        return cal;
    }

    /**
     * The top committee meets on the given date. The COMMITTEE_P_BRA and COMMITTEE_P_SK_BK_PL
     * meetings precede it, COMMITTEE_P_E_PAK_2 precedes COMMITTEE_P_BRA, and COMMITTEE_P_E_PAK_1
     * precedes COMMITTEE_P_E_PAK_2, each offset by its connection's advance. Example with no
     * holidays: a Monday top meeting and an advance of 5 put COMMITTEE_P_BRA on the Monday one
     * week earlier. An advance of 6 from there puts COMMITTEE_P_E_PAK_2 on the Friday of the week
     * before.
     */
    private static void createMonthlyMeetings(ScenarioElement pvap_s, ScenarioElement bra_s,
            ScenarioElement sk_s, ScenarioElement epak2_s, ScenarioElement epak1_s, Date date) {
         CommitteeMeeting pvap_meeting = createMeeting(pvap_s, date);
         CommitteeMeeting bra_meeting = createMeeting(pvap_meeting, pvap_s, bra_s);
         createMeeting(pvap_meeting, pvap_s, sk_s);
         CommitteeMeeting epak2_meeting = createMeeting(bra_meeting, bra_s, epak2_s);
         createMeeting(epak2_meeting, epak2_s, epak1_s);
     }

    /**
     * Dates the predecessor's meeting by the connection's advance in working days before the
     * successor meeting's start. The connection from predecessor to successor must already have
     * been added with addSuccessor.
     */
    private static CommitteeMeeting createMeeting(CommitteeMeeting successorMeeting, ScenarioElement successor, ScenarioElement predecessor) {
        Date date = successorMeeting.getStart();
        ScenarioConnection connection = predecessor.getScenarioConnection(successor);
        Long advance = connection.getAdvance();
        Date newDate = subtractWorkingDays(date, advance.intValue());
        return createMeeting(predecessor, newDate);
    }

    /**
     * Creates a one-hour meeting of the element's committee, titled with the committee's name.
     */
    private static CommitteeMeeting createMeeting(ScenarioElement element, Date date) {
        Committee committee = element.getCommittee();
        Date endDate = DateUtil.addHours(date, 1);
        return CommitteeFactory.getInstance().createNewCommitteeMeeting(committee, date, endDate, committee.getName());
    }

    /**
     * Takes a month from 1 to 12 and passes one less, matching the zero-based numbering that
     * Calendar.MONTH uses.
     */
    private static Date createDate(int aYear, int aMonth, int aDay) {
        return DateUtil.createDate(aYear, aMonth - 1, aDay);
    }

    /**
     * First moves the start to a working day, then counts down one for each working day visited
     * before stepping on. The start day is therefore counted, and the loop stops one day past the
     * last counted day. The final findWorkingDay then moves off any weekend or holiday. Example
     * going back 5 from a Monday: that Monday, Friday, Thursday, Wednesday and Tuesday are
     * counted, and the result is the previous Monday. With days of 0 or less, the date is only
     * moved to a working day.
     */
    private static Date changeWorkingDays(Date date, int days, boolean goToFuture) {
        date = findWorkingDay(date, goToFuture);
        Calendar cal = CalendarUtil.createCalendar(date);
        int offset = goToFuture ? 1 : -1;
        while (days > 0) {
            if (!isNotWorkingDay(cal)) {
                days--;
            }
            cal.add(Calendar.DAY_OF_YEAR, offset);
        }
        return findWorkingDay(cal.getTime(), goToFuture);
    }

    /**
     * Steps one day at a time in the given direction until isNotWorkingDay is false, so a working
     * day is returned unchanged.
     */
    private static Date findWorkingDay(Date date, boolean goToFuture) {
        Calendar cal = CalendarUtil.createCalendar(date);
        int offset = goToFuture ? 1 : -1;
        while (isNotWorkingDay(cal)) {
            cal.add(Calendar.DAY_OF_YEAR, offset);
        }
        return cal.getTime();
    }

}
