/*
 * Holds the editable state of a challenge setup screen and sends the result to the backend. The
 * constructor seeds each state holder from the current challenge when there is one, and otherwise
 * from the manifest's challenge config. It also turns the stored notification times into
 * ReminderTime entries, each with a fresh id from nextId. The add, update, remove and set methods
 * give the holders new values through j. saveChallenge posts the held values and records the built
 * settings in the repository; saveSettingsIfChanged writes settings only when a challenge id
 * exists and the settings differ.
 */
package unnamed;

import com.evradex.client.api.Challenge;
import com.evradex.client.api.ChallengeConfig;
import com.evradex.client.api.ChallengeNotificationSettings;
import com.evradex.client.api.ChallengeNotificationTime;
import com.evradex.client.api.DurationIntervalOption;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseChallengeViewModel extends StoreViewModel {
    public final ChallengeConfig config;
    /**
     * Taken from the repository's current notification settings, or from the config's defaults
     * when the repository holds none; only the constructor reads it.
     */
    public final ChallengeNotificationSettings notificationSettings;
    public final hi7 targetPractices;
    public final hi7 intervalType;
    public final hi7 duration;
    public final ha6 derivedInterval;
    public final hi7 remindersEnabled;
    public final hi7 weekStart;
    public final hi7 notificationTimes;
    public final hi7 settingsFlow;
    public final ha6 sessionStore;
    public final ha6 challengeStore;
    /**
     * Reminder time granularity in minutes. toNotificationTime divides by it, so it must not be
     * zero, and both rounding paths cap times at 1440 minus this step.
     */
    public final int minutesStep;
    /**
     * Counter that supplies ReminderTime ids. It is only ever incremented, so the ids handed out
     * by one instance do not repeat until the int wraps.
     */
    public int nextId;

    public BaseChallengeViewModel(AppStore appStore) {
        super(appStore);
        final ChallengeRepository challengeRepository = appStore.syncManager;
        this.sessionStore = challengeRepository.challenges;
        this.challengeStore = challengeRepository.currentChallenge;
        this.config = this.store.getManifest().challengeConfig;
        // Every later step reads config, so this check must come before them.
        Helpers.checkNotNullWithMessage(this.config, "Missing Challenge View");
        ChallengeNotificationSettings notificationSettings = (ChallengeNotificationSettings) challengeRepository.notificationSettings.getValue();
        if (notificationSettings == null) {
            notificationSettings = this.config.challengeNotificationSettings;
        }
        this.notificationSettings = notificationSettings;
        this.minutesStep = this.config.notificationTimeStepMinutes;
        Challenge challenge = (Challenge) this.challengeStore.u.getValue();
        // An existing challenge's target wins over config.defaultNumPractices.
        this.targetPractices = td1.f(challenge != null ? Integer.valueOf(challenge.targetPracticesPerInterval) : Integer.valueOf(this.config.defaultNumPractices));
        Challenge challenge2 = (Challenge) this.challengeStore.u.getValue();
        PracticeInterval practiceInterval = challenge2 != null ? challenge2.practiceInterval : null;
        if (practiceInterval == null) {
            practiceInterval = this.config.defaultInterval;
        }
        this.intervalType = td1.f(practiceInterval);
        Object obj;
        // Looks for the option whose numIntervals equals the current challenge's numIntervals, or
        // config.defaultDurationIntervalOptionId when there is no challenge. The current challenge
        // is re-read on every pass.
        Iterator it = this.config.durationIntervalOptions.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            Object next = it.next();
            int numIntervals = ((DurationIntervalOption) next).numIntervals;
            Challenge challenge3 = (Challenge) this.challengeStore.u.getValue();
            if (numIntervals == (challenge3 != null ? challenge3.numIntervals : this.config.defaultDurationIntervalOptionId)) {
                obj = (DurationIntervalOption) next;
                break;
            }
        }
        DurationIntervalOption durationIntervalOption = (DurationIntervalOption) obj;
        // When no option matches, ez0.Y0 picks one from the option list instead.
        this.duration = td1.f(durationIntervalOption == null ? (DurationIntervalOption) ez0.Y0(this.config.durationIntervalOptions) : durationIntervalOption);
        // Recomputed from intervalType by StateMapper(28, this), so it follows setInterval.
        this.derivedInterval = ScopeOwner.mapState(this, this.intervalType, new StateMapper(28, this));
        // The initial switch state depends both on the saved settings and on whether notification
        // permission is granted right now.
        this.remindersEnabled = td1.f(challengeRepository.isRemindersEnabled(this.notificationSettings, ((PermissionState) this.store.backend.notificationPermission.getValue()).granted));
        Weekday.Companion.getClass();
        // Starts at today, so saveChallenge sends numDaysTillStart 0 unless weekStart is changed.
        this.weekStart = td1.f(WeekdayCompanion.today());
        Iterable<ChallengeNotificationTime> iterable = this.notificationSettings.notificationTimes;
        Collection arrayList = new ArrayList(fz0.I0(iterable, 10));
        for (ChallengeNotificationTime notificationTime : iterable) {
            arrayList.add(toNotificationTime(notificationTime));
        }
        this.notificationTimes = td1.f(arrayList);
        // The same permission holder read above; setRemindersEnabled checks it before turning
        // reminders on.
        this.settingsFlow = this.store.backend.notificationPermission;
    }

    /**
     * Appends a reminder for the weekdays in Weekday.all, re-sorts the list with
     * SortComparator(15), and returns the new id so the caller can address that entry.
     */
    public final int addNotificationTime() {
        hi7 mutableState = this.notificationTimes;
        // Linear scan for the largest minuteOfDay; an empty list leaves latest null.
        Iterator it = ((Iterable) mutableState.getValue()).iterator();
        Integer latest;
        if (!it.hasNext()) {
            latest = null;
        } else {
            latest = ((ReminderTime) it.next()).minuteOfDay();
            while (it.hasNext()) {
                Integer next = ((ReminderTime) it.next()).minuteOfDay();
                if (((Comparable) latest).compareTo(next) < 0) {
                    latest = next;
                }
            }
        }
        // One hour after the latest time, capped to the last step of the day, or 9:00 when there is none.
        int minuteOfDay;
        if (latest != null) {
            minuteOfDay = latest.intValue() + 60;
            // Example with step 15: a latest time of 1350 (22:30) gives 1410 (23:30), which is
            // under the cap of 1425. A latest time of 1430 gives 1490, which is capped to 1425
            // (23:45).
            int lastMinute = 1440 - this.minutesStep;
            if (minuteOfDay > lastMinute) {
                minuteOfDay = lastMinute;
            }
        } else {
            minuteOfDay = 540;
        }
        int id = this.nextId;
        this.nextId = id + 1;
        int hour = minuteOfDay / 60;
        int minute = minuteOfDay % 60;
        Set set = ab9.o(Weekday.all);
        ReminderTime reminderTime = new ReminderTime(id, hour, minute, set);
        mutableState.j(null, ez0.v1(ez0.p1((Collection) mutableState.getValue(), reminderTime), new SortComparator(15)));
        return id;
    }

    /**
     * Posts the held values to the base URL plus "createChallenge" through enqueue. It then stores
     * buildSettings() in the repository, so a later saveSettingsIfChanged compares against what
     * was just sent.
     */
    public final void saveChallenge() {
        AppStore appStore = this.store;
        NetworkRequester networkRequester = appStore.settingsSink;
        int intValue = ((Number) this.targetPractices.getValue()).intValue();
        PracticeInterval practiceInterval = (PracticeInterval) this.intervalType.getValue();
        Weekday weekday = (Weekday) this.weekStart.getValue();
        Weekday.Companion.getClass();
        Weekday today = WeekdayCompanion.today();
        networkRequester.getClass();
        // Adding 7 keeps the result in 0..6. Example: weekStart number 2 and today number 5 give
        // (2 - 5 + 7) % 7 = 4.
        int daysTillStart = (weekday.number - today.number + 7) % 7;
        Object value = this.duration.getValue();
        DurationIntervalOption opt = (DurationIntervalOption) value;
        boolean booleanValue = ((Boolean) this.remindersEnabled.getValue()).booleanValue();
        Iterable<ReminderTime> iterable = (Iterable) this.notificationTimes.getValue();
        Collection arrayList = new ArrayList(fz0.I0(iterable, 10));
        // This list and the mask list below are built from the same reminder list in the same
        // order, so position i in both describes the same reminder.
        for (ReminderTime it : iterable) {
            arrayList.add(Integer.valueOf(it.minuteOfDay()));
        }
        List list = (List) arrayList;
        Iterable<ReminderTime> iterable2 = (Iterable) this.notificationTimes.getValue();
        Collection arrayList2 = new ArrayList(fz0.I0(iterable2, 10));
        for (ReminderTime it2 : iterable2) {
            int mask = SettingsScreen.weekdayMask(it2.days);
            arrayList2.add(Integer.valueOf(mask));
        }
        List list2 = (List) arrayList2;
        String uri = networkRequester.getBaseUrl().concat("createChallenge");
        practiceInterval.getClass();
        pl5[] pairs = new pl5[8];
        pairs[0] = new pl5("targetPracticesPerInterval", String.valueOf(intValue));
        pairs[1] = new pl5("practiceInterval", practiceInterval.toString());
        // Always "WEEK"; only numIntervals varies with the chosen option.
        pairs[2] = new pl5("durationInterval", "WEEK");
        pairs[3] = new pl5("numDaysTillStart", String.valueOf(daysTillStart));
        pairs[4] = new pl5("numIntervals", String.valueOf(opt.numIntervals));
        pairs[5] = new pl5("remindersEnabled", String.valueOf(booleanValue));
        // Both lists are joined with "," through ez0.g1 and a ResponseMapper.
        pairs[6] = new pl5("notificationMinuteOffsets", ez0.g1(list, ",", null, null, new ResponseMapper(26), 30));
        pairs[7] = new pl5("notificationWeekdayMasks", ez0.g1(list2, ",", null, null, new ResponseMapper(27), 30));
        Map params = kg4.k0(pairs);
        networkRequester.enqueue(uri, params);
        ChallengeRepository challengeRepository = appStore.syncManager;
        ChallengeNotificationSettings buildSettings = buildSettings();
        challengeRepository.getClass();
        challengeRepository.notificationSettings.j(null, buildSettings);
    }

    /**
     * Converts each held reminder to its minute offset and weekday mask, keeping list order, and
     * pairs them with the enabled flag. saveSettingsIfChanged compares this result with equals.
     */
    public final ChallengeNotificationSettings buildSettings() {
        boolean remindersEnabled = ((Boolean) this.remindersEnabled.getValue()).booleanValue();
        Iterable<ReminderTime> iterable = (Iterable) this.notificationTimes.getValue();
        Collection arrayList = new ArrayList(fz0.I0(iterable, 10));
        for (ReminderTime notificationTime : iterable) {
            int minuteOffset = notificationTime.minuteOfDay();
            int weekdayMask = SettingsScreen.weekdayMask(notificationTime.days);
            arrayList.add(new ChallengeNotificationTime(minuteOffset, weekdayMask));
        }
        return new ChallengeNotificationSettings((List) arrayList, remindersEnabled);
    }

    /**
     * Keeps every entry whose id differs from the given id. An unknown id leaves the contents the
     * same, but a new collection is still set.
     */
    public final void removeNotificationTime(int id) {
        Iterable iterable = (Iterable) this.notificationTimes.getValue();
        Collection collection = new ArrayList();
        for (Object next : iterable) {
            Object next2 = next;
            if (((ReminderTime) next2).id != id) {
                collection.add(next2);
            }
        }
        hi7 mutableState = this.notificationTimes;
        mutableState.j(null, collection);
    }

    /**
     * Changing the interval caps practices at config.maxNumPractices for the new interval, or at 1
     * when there is no entry for it. Example: with a cap of 7, 10 becomes 7 and 3 stays 3; with no
     * entry, 3 becomes 1. Keeping the same interval stores practices with no cap.
     */
    public final void setInterval(int practices, PracticeInterval practiceInterval) {
        practiceInterval.getClass();
        hi7 mutableState = this.intervalType;
        int limit = 1;
        if (mutableState.getValue() == practiceInterval) {
            this.targetPractices.j(null, Integer.valueOf(practices));
        } else {
            Integer num = (Integer) this.config.maxNumPractices.get(practiceInterval);
            if (num != null) {
                limit = num.intValue();
            }
            if (practices <= limit) {
                limit = practices;
            }
            this.targetPractices.j(null, Integer.valueOf(limit));
            mutableState.j(null, practiceInterval);
        }
    }

    /**
     * Only the entry with a matching id gets the new hour and minute, copied into a new
     * ReminderTime. The list is then re-sorted with SortComparator(16), since the changed time can
     * move the entry's position.
     */
    public final void updateNotificationTime(int id, int hour, int minute) {
        Iterable<ReminderTime> iterable = (Iterable) this.notificationTimes.getValue();
        Collection arrayList = new ArrayList(fz0.I0(iterable, 10));
        for (ReminderTime notificationTime : iterable) {
            if (notificationTime.id == id) {
                notificationTime = ReminderTime.copy$default(notificationTime, hour, minute, null, 9);
            }
            arrayList.add(notificationTime);
        }
        this.notificationTimes.j(null, ez0.v1((List) arrayList, new SortComparator(16)));
    }

    /**
     * Turning reminders off always sets false at once. Turning them on without permission does not
     * set the flag here; it launches AutoRenewUpdateCoroutine when permission can be requested,
     * passing save along, or StartupSuspendAction when it cannot.
     */
    public final void setRemindersEnabled(boolean enabled, boolean save) {
        hi7 mutableState = this.remindersEnabled;
        if (enabled) {
            PermissionState permission = (PermissionState) this.settingsFlow.getValue();
            if (!permission.granted) {
                if (permission.requestable) {
                    th1.E(n98.j0(this), null, new AutoRenewUpdateCoroutine(this, save, null, 0), 3);
                    return;
                } else {
                    th1.E(n98.j0(this), null, new StartupSuspendAction(this, null, 1), 3);
                    return;
                }
            }
            mutableState.j(null, Boolean.TRUE);
            // When save is true, the change goes through saveSettingsIfChanged, which sends it
            // only when a challenge id exists.
            if (save) {
                saveSettingsIfChanged();
            }
            return;
        }
        mutableState.j(null, Boolean.FALSE);
        if (save) {
            saveSettingsIfChanged();
        }
    }

    /**
     * Builds a new ReminderTime with the next id from nextId.
     */
    public final ReminderTime toNotificationTime(ChallengeNotificationTime offset) {
        int minuteOffset = offset.minuteOffset;
        int step = this.minutesStep;
        // Rounds to the nearest step and keeps the result within the day.
        int steps = ((step / 2) + minuteOffset) / step;
        // Example with step 15: an offset of 487 gives (7 + 487) / 15 = 32 steps, so 480, which is
        // 8:00. An offset of 1439 gives 96 steps, 1440 minutes, which is capped to 1425, or 23:45.
        int minuteOfDay = steps * step;
        int lastMinute = 1440 - step;
        if (minuteOfDay > lastMinute) {
            minuteOfDay = lastMinute;
        }
        int id = this.nextId;
        this.nextId = id + 1;
        int hour = minuteOfDay / 60;
        int minute = minuteOfDay % 60;
        int weekdayMask = offset.weekdayMask;
        EnumSet days = EnumSet.noneOf(Weekday.class);
        Iterator it = Weekday.all.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Bit (number - 1) of the mask selects a weekday. For example, mask 5 includes the
            // weekdays numbered 1 and 3.
            int bit = weekdayMask >> (((Weekday) next).number - 1) & 1;
            if (bit == 1) {
                days.add(next);
            }
        }
        return new ReminderTime(id, hour, minute, days);
    }

    /**
     * Does nothing unless the challenge that ez0.a1 picks from the sessionStore list has an id.
     */
    public final void saveSettingsIfChanged() {
        List list = (List) this.sessionStore.u.getValue();
        Challenge challenge = (Challenge) ez0.a1(list);
        String str = challenge != null ? challenge.challengeId : null;
        if (str != null) {
            ChallengeNotificationSettings buildSettings = buildSettings();
            AppStore appStore = this.store;
            if (!buildSettings.equals(appStore.syncManager.notificationSettings.getValue())) {
                ChallengeRepository challengeRepository = appStore.syncManager;
                challengeRepository.getClass();
                hi7 mutableState = challengeRepository.notificationSettings;
                mutableState.getClass();
                // The repository holder is updated before SuspendLambdaImpl is launched on the
                // repository's scope with that id. Because the comparison above is made against
                // this holder, an unchanged value is not sent twice.
                mutableState.j(null, buildSettings);
                th1.E(challengeRepository.scope, null, new SuspendLambdaImpl(challengeRepository, str, null, 2), 3);
            }
        }
    }
}
