/*
 * Content lambda that draws a community challenge card inside a constraints scope. It caps its
 * width at the screen width and places the challenge image with a top padding scaled from that
 * width. It then emits a box layout node holding one of two things: a placeholder bar row when the
 * stats report no participants, or the full chart. The chart is fed from the stats, the challenge
 * start date and the flags captured at construction, which invoke only reads.
 */
package unnamed;

import com.evradex.client.api.Challenge;
import com.evradex.client.api.CommunityChallengeStats;
import com.evradex.client.api.YearMonthDay;

import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;

public final class ChallengeStatsContent implements ContentLambda {
    public final CommunityChallengeStats stats;
    public final boolean selected;
    public final int dayIndex;
    public final int weekStart;
    public final int totalDays;
    public final Integer goal;
    public final LinkedHashSet completedDays;
    public final Challenge challenge;
    public final boolean rtl;
    public final boolean showStreak;
    public final boolean compact;
    public final ChallengeColors colors;
    public final TrainerInfo trainer;
    public final boolean hideTrainer;

    public ChallengeStatsContent(CommunityChallengeStats communityChallengeStats, boolean selected, int dayIndex, int weekStart, int totalDays, Integer goal, LinkedHashSet linkedHashSet, Challenge challenge, boolean rtl, boolean showStreak, boolean compact, ChallengeColors challengeColors, TrainerInfo trainerInfo, boolean hideTrainer) {
        this.stats = communityChallengeStats;
        this.selected = selected;
        this.dayIndex = dayIndex;
        this.weekStart = weekStart;
        this.totalDays = totalDays;
        this.goal = goal;
        this.completedDays = linkedHashSet;
        this.challenge = challenge;
        this.rtl = rtl;
        this.showStreak = showStreak;
        this.compact = compact;
        this.colors = challengeColors;
        this.trainer = trainerInfo;
        this.hideTrainer = hideTrainer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ConstraintsScope constraintsScope = (ConstraintsScope) obj;
        CompositionHost compositionHost = (CompositionHost) obj2;
        int changedFlags = (Integer) obj3;
        AlignmentSpec childAlignment = AlignmentPresets.childAlignment;
        // When bits 1 and 2 hold no change state, asks the host whether the scope changed and
        // records 4 for changed or 2 for unchanged.
        if ((changedFlags & 6) == 0) {
            changedFlags |= compositionHost.changed(constraintsScope) ? 4 : 2;
        }
        // Otherwise skipGroup is called and nothing is drawn.
        if (compositionHost.shouldRender(changedFlags & 1, (changedFlags & 0x13) != 18)) {
            // the content is never wider than the screen
            DpValue maxWidth = new DpValue(constraintsScope.maxWidth());
            DpValue screenWidth = new DpValue(ScreenSize.width(compositionHost));
            // The smaller of the two DpValues wins, so a 500 dp max width on a 400 dp screen
            // yields 400.
            float width = (maxWidth.compareTo(screenWidth) > 0 ? screenWidth : maxWidth).value;
            ElementModifier baseModifier = constraintsScope.baseModifier();
            // Scales 61 against a reference width of 390: width 390 gives 61, and width 195 gives
            // 30.5.
            float topOffset = width / 390.0f * 61.0f;
            Graphics.image(Paddings.padding(baseModifier, 0.0f, topOffset, 0.0f, 0.0f, 13), null, null, ImageAssets.challengeImage, compositionHost, 3072, 6);
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            ElementModifier boxModifier = Paddings.padding(Sizing.fillWidth(emptyModifier, 1.0f), 0.0f, 0.0f, 0.0f, ExperienceLevel.responsiveSize(18.0f, 24.0f, compositionHost, 0), 7);
            LayoutPolicy layoutPolicy = BoxLayouts.measurePolicy(AlignmentPresets.boxAlignment, false);
            int keyHash = Long.hashCode(compositionHost.compoundKey);
            LocalValues localValues = compositionHost.currentLocals();
            ElementModifier materializedModifier = ModifierSupport.materialize(compositionHost, boxModifier);
            // The node is created while inserting and reused otherwise; the setters below apply to
            // that current node, so they must come after this choice.
            compositionHost.startNode();
            if (compositionHost.inserting) {
                compositionHost.createNode(NodeFactories.layoutNode);
            } else {
                compositionHost.reuseNode();
            }
            NodeUpdater.set(NodeSetters.setPolicy, compositionHost, layoutPolicy);
            NodeUpdater.set(NodeSetters.setLocals, compositionHost, localValues);
            Integer keyHashValue = keyHash;
            NodeUpdater.set(NodeSetters.setKeyHash, compositionHost, keyHashValue);
            NodeUpdater.syncKeyHash(compositionHost);
            NodeUpdater.set(NodeSetters.setModifier, compositionHost, materializedModifier);
            boolean noTrainer = true;
            BoxScopeImpl boxScope = BoxScopeImpl.INSTANCE;
            // With no participants the placeholder row is drawn instead, which also keeps the
            // division by numParticipants below from ever seeing zero.
            if (!(this.stats.numParticipants > 0)) {
                compositionHost.startGroup(-1011977292);
                // The row's top padding repeats topOffset plus the responsive spacing used for the
                // box, and its progress argument is 1.0 only when selected.
                ChallengeChart.drawBarRow(0, 0, 0, this.dayIndex, this.selected, this.compact, 0.0f, this.selected ? 1.0f : 0.0f, null, 0.0f, 0.0f, false, Paddings.padding(Sizing.width(boxScope.align(emptyModifier, childAlignment), width), 0.0f, ExperienceLevel.responsiveSize(18.0f, 24.0f, compositionHost, 0) + topOffset, 0.0f, 0.0f, 13), compositionHost, 907542966, 0, 3072);
                compositionHost.endGroup(false);
            } else {
                compositionHost.startGroup(-1013427782);
                // A selected card counts only participants with an active streak.
                int participantCount = this.selected ? this.stats.numParticipantsWithActiveStreak : this.stats.numParticipants;
                List activeStreakByDay = this.stats.numParticipantsWithActiveStreakByDay;
                List participantsByCountry = this.stats.participantsByCountry;
                int minutesPracticed = this.stats.numMinutesPracticed;
                int userMinutesPracticed = this.stats.userNumMinutesPracticed;
                // Integer division truncates, so 1000 minutes over 3 participants gives 333.
                int minutesPerParticipant = this.stats.numMinutesPracticed / this.stats.numParticipants;
                String userCountryId = this.stats.userCountryId;
                boolean userStreakActive = this.selected && this.stats.userStreakIsActive;
                boolean practicedToday = this.stats.userDidPracticeToday;
                int closedDays = this.stats.numUserClosedDays;
                List participantsByDaysPracticed = this.stats.numParticipantsByNumDaysPracticed;
                List practiceGroups = this.stats.userPracticeGroups;
                YearMonthDay yearMonthDay = this.challenge.startDate;
                Calendar instance = Calendar.getInstance();
                // Calendar months are zero-based, hence the minus one.
                instance.set(yearMonthDay.year, yearMonthDay.month + -1, yearMonthDay.day);
                // weekday of the start date, counted from the first day of the week
                int startWeekday = instance.get(7);
                // With rtl set, the count starts on Monday (Monday 2 becomes 0, Sunday 1 becomes
                // 6); otherwise it starts on Sunday (Sunday 1 becomes 0, Saturday 7 becomes 6).
                if (this.rtl) {
                    startWeekday = (startWeekday + 5) % 7;
                } else {
                    startWeekday--;
                }
                String text = ((StringProvider) compositionHost.consume(ExperienceLevel.localStringProvider)).get();
                TrainerInfo trainerInfo = this.trainer;
                // noTrainer stays true only when hideTrainer is set and no trainer is given.
                if (!(this.hideTrainer && trainerInfo == null)) {
                    noTrainer = false;
                }
                ChallengeChart.drawChartContent(this.stats.numParticipants, participantCount, activeStreakByDay, this.dayIndex, this.weekStart, this.totalDays, participantsByCountry, minutesPracticed, userMinutesPracticed, minutesPerParticipant, userCountryId, userStreakActive, this.goal, this.completedDays, practicedToday, closedDays, participantsByDaysPracticed, practiceGroups, yearMonthDay, startWeekday, this.showStreak, this.compact, text, this.colors, width, trainerInfo, noTrainer, boxScope.align(emptyModifier, childAlignment), compositionHost, 0);
                compositionHost.endGroup(false);
            }
            // Closes what startNode opened, after either branch's group has ended.
            compositionHost.endGroup(true);
        } else {
            compositionHost.skipGroup();
        }
        return UnitValue.INSTANCE;
    }
}
