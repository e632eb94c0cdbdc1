/*
 * Keeps a fixed pool of particles, their labels and a sparkle trail, and moves the particles
 * through timed states: active, parked in a pool, leaving as shots, arranged on targets or colors,
 * or following paths and routes. It does this by writing timestamps and targets onto each
 * particle. Time fields are compared with zero through Duration.isEqual, and zero means unset, so
 * many operations act once and then do nothing until the field is cleared again. Static entry
 * points decode bit flags and forward to instance methods. Those methods share helpers such as
 * dispatch, resetParticle, flattenSelected and layoutLabels, and they announce changes through
 * markDirty, which increments the ticker counter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ParticleSystem {
    public int selectedIndex;
    /**
     * Current level; at zero or below, levelProgress returns 0 and releaseLevel does nothing.
     */
    public double level;
    public boolean levelFlag;
    /**
     * Snapshot of the level being replaced, taken by setRecoveryState so fadingLevelProgress can
     * fade it out while the new level fades in.
     */
    public double previousLevel;
    public boolean previousLevelFlag;
    public float previousLevelProgress;
    /**
     * Set by updateTrail, which moves the old power into prevPower; stopAll and registerBeat zero
     * both.
     */
    public float power;
    public float prevPower;
    /**
     * Seed passed to each sparkle by addSparkles, which increments it after every sparkle.
     */
    public int spawnIndex;
    public float glow;
    public int sequenceCount;
    public boolean initialized;
    public float fadeAmount;
    public boolean quickArrange;
    public boolean markNew;
    public float tilt;
    public boolean frozen;
    public float zoom;
    public float opacity;
    public float rotation;
    public float pathWidth;
    public float arrangeFraction;
    public OffsetValue focusPoint;
    /**
     * Built once in the constructor, with one Particle2 per index from 0 to capacity - 1. The
     * methods here never add or remove entries, so a sparkle's particleIndex keeps pointing at the
     * same particle.
     */
    public final ArrayList particles;
    /**
     * Labels on screen. layoutLabels and addPathLabels append to it, trimLabels shortens
     * durations, and stopAll and reset clear it.
     */
    public final ArrayList labels;
    /**
     * Screen rectangle that packPosition maps unit coordinates into; resetBounds replaces it with
     * ChallengeChart.chartRect.
     */
    public Bounds bounds;
    public double origin;
    public float scale;
    public float speed;
    public boolean running;
    public double enterDuration;
    public double transitionStart;
    public double transitionInDuration;
    public double transitionOutDuration;
    public double markerTime;
    public double markerEndTime;
    public long transitionStyle;
    public double pathEndTime;
    public long pathEndPosition;
    /**
     * Bounds captured by dispatch at the most recent SHOT exit.
     */
    public Bounds shotBounds;
    public double shotFreezeTime;
    public double pathProgress;
    public double idleTime;
    public double burstTime;
    public double levelChangeTime;
    public double levelFreezeTime;
    public double levelStartTime;
    public double levelReleaseTime;
    public double previousLevelChangeTime;
    public double previousLevelFreezeTime;
    public double previousLevelTime;
    public double beatInterval;
    public double beatOffset;
    public double trailResetTime;
    public double beatTime;
    /**
     * Sparkles that each follow the particle at their particleIndex; addSparkles keeps it at
     * sixteen entries or fewer.
     */
    public final ArrayList trail;
    public double trailUpdateTime;
    public double sequenceStartTime;
    public double sequencePauseTime;
    public double sequenceEndTime;
    public long lastStamp;
    public double sequenceProgress;
    public double arrangeTime;
    public double holdTime;
    public double holdEndTime;
    public long clockStamp;
    public double arrangeProgress;
    public double arrangeOffset;
    public double arrangeReleaseTime;
    public float layoutMinX;
    public float layoutMaxX;
    public float layoutMinY;
    public float layoutMaxY;
    /**
     * Change counter that markDirty increments.
     */
    public final FrameClock ticker;
    public final LinkedHashMap cache;

    public ParticleSystem(int capacity) {
        ArrayList list = new ArrayList<>(capacity);
        for (int i = 0; i < capacity; i++) {
            list.add(new Particle2(i));
        }
        particles = list;
        labels = new ArrayList<>();
        this.bounds = new Bounds(20.0F, 150.0F, 370.0F, 340.0F);
        origin = 0.0;
        scale = 1.3F;
        speed = 9.0F;
        running = true;
        // These defaults are the same values that configure restores when its flags 2 and 4 are
        // set.
        enterDuration = Durations.scaled(1000.0, 750);
        transitionStart = 0.0;
        transitionInDuration = Durations.scaled(1000.0, 600);
        transitionOutDuration = Durations.scaled(1000.0, 350);
        markerTime = 0.0;
        markerEndTime = 0.0;
        transitionStyle = TransitionDefaults.style;
        pathEndTime = 0.0;
        pathEndPosition = 0L;
        // At first this is the same Bounds object as bounds; dispatch captures it again for each
        // shot.
        shotBounds = this.bounds;
        shotFreezeTime = 0.0;
        pathProgress = 0.0;
        idleTime = 0.0;
        burstTime = 0.0;
        levelChangeTime = 0.0;
        levelFreezeTime = 0.0;
        levelStartTime = 0.0;
        levelReleaseTime = 0.0;
        previousLevelChangeTime = 0.0;
        previousLevelFreezeTime = 0.0;
        previousLevelTime = 0.0;
        beatInterval = 0.0;
        beatOffset = 0.0;
        trailResetTime = 0.0;
        beatTime = 0.0;
        trail = new ArrayList<>();
        trailUpdateTime = 0.0;
        sequenceStartTime = 0.0;
        sequencePauseTime = 0.0;
        sequenceEndTime = 0.0;
        lastStamp = 0L;
        sequenceProgress = 0.0;
        arrangeTime = 0.0;
        holdTime = 0.0;
        holdEndTime = 0.0;
        clockStamp = 0L;
        arrangeProgress = 0.0;
        arrangeOffset = 0.0;
        arrangeReleaseTime = 0.0;
        layoutMinX = 49.0F;
        layoutMaxX = 341.0F;
        layoutMinY = 36.0F;
        layoutMaxY = 673.0F;
        ticker = new FrameClock(0L);
        cache = new LinkedHashMap<>();
    }

    /**
     * A zero scaleTime means no scale change is running, so the settled scale comes back
     * unchanged. Otherwise the fraction of AnimationUtil.scaleDuration elapsed since scaleTime is
     * clamped to 0..1 and eased with AnimationUtil.smooth. That eased progress is then passed with
     * both scales to FloatMath.lerpFrom. Example: half the duration elapsed gives a raw progress
     * of 0.5 before easing.
     */
    public static float scaleAt(Particle2 particle, double time) {
        double scaleTime = particle.scaleTime;
        if (Duration.isEqual(scaleTime, 0.0)) {
            return particle.scale;
        }
        float progress = AnimationUtil.smooth(AnimationUtil.clampUnit((float) ((time - particle.scaleTime) / AnimationUtil.scaleDuration)));
        float previous = particle.previousScale;
        return FloatMath.lerpFrom(particle.scale, previous, progress, previous);
    }

    /**
     * Brings the number of active particles to count. In sorted order, the first count candidates
     * come back if they are inactive, and later ones that are active leave for POOL. Flags
     * override the arguments: 4 drops removed texts, 8 drops added texts, 0x40 forces FADE exits,
     * 0x80 fixes the label duration, 0x100 allows trimming labels, and 0x200 lets settled
     * particles change too.
     */
    public static void refreshParticles(ParticleSystem system, int count, double time, List removedTexts, List addedTexts,
            Tint tint, ParticleKind kind, double labelDuration, int flags) {
        List removed;
        if ((flags & 4) != 0) {
            removed = NoItems.INSTANCE;
        } else {
            removed = removedTexts;
        }
        List added;
        if ((flags & 8) != 0) {
            added = NoItems.INSTANCE;
        } else {
            added = addedTexts;
        }
        ParticleKind exitKind;
        if ((flags & 0x40) != 0) {
            exitKind = ParticleKind.FADE;
        } else {
            exitKind = kind;
        }
        double duration = (flags & 0x80) != 0 ? Durations.scaled(1000.0, 380) : labelDuration;
        boolean keepLabels = (flags & 0x100) == 0;
        boolean skipSettled = (flags & 0x200) == 0;
        ArrayList particles = system.particles;
        ArrayList leaving = new ArrayList<>();
        ArrayList entering = new ArrayList<>();
        int ordinal = exitKind.ordinal();
        // The exit stagger depends on the exit kind's ordinal: 0 uses exitSpreadFirst, 4 uses
        // exitSpreadLast, and any other ordinal uses exitSpreadDefault.
        double spread = ordinal != 0 ? ordinal != 4 ? AnimationUtil.exitSpreadDefault : AnimationUtil.exitSpreadLast : AnimationUtil.exitSpreadFirst;
        double delay;
        // SHOT exits start at once, without the shared exit delay.
        if (exitKind == ParticleKind.SHOT) {
            delay = 0.0;
        } else {
            delay = AnimationUtil.exitDelay;
        }
        ArrayList candidates = new ArrayList<>();
        int size = particles.size();
        int i = 0;
        while (i < size) {
            Object o = particles.get(i);
            i++;
            Particle2 particle = (Particle2) o;
            // Only active particles and those parked in POOL compete for the count; particles in
            // any other pool are ignored.
            if (particle.isActive() || particle.pool == ParticleType.POOL) {
                candidates.add(o);
            }
        }
        Iterator iterator = ListOps.sortedWith(candidates, new SortComparator(29)).iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Particle2 particle = (Particle2) iterator.next();
            // settled particles are left alone unless the caller asked otherwise
            boolean skip = skipSettled && !Duration.isEqual(particle.settledTime, 0.0);
            if (!skip) {
                // Candidates inside the first count positions that are inactive are brought back.
                if (index < count && !particle.isActive()) {
                    double returnTime = particle.returnTime;
                    float remaining;
                    // A return still scheduled in the future, or an exit that has fully played
                    // out, gives remaining 0; otherwise remaining is the share of the exit still
                    // to play. Example: exit duration 1.0 with stateTime 0.3 before time leaves
                    // remaining 0.7.
                    if (!Duration.isEqual(returnTime, 0.0) && Double.compare(time, particle.returnTime) < 0) {
                        remaining = 0.0F;
                    } else {
                        remaining = 1.0F - AnimationUtil.clampUnit((float) ((time - particle.stateTime) / ParticleTiming.exitDuration(particle.exitKind)));
                    }
                    // A particle that is mid-exit starts returning at once. Its return is
                    // backdated by remaining times fadeDuration, so it resumes from the point the
                    // exit had reached. A particle that has fully gone returns after returnDelay
                    // plus a stagger derived from its seed.
                    if (remaining > 0.0F) {
                        double fade = AnimationUtil.fadeDuration;
                        resetParticle(particle, time - (double) remaining * fade);
                    } else {
                        double start = AnimationUtil.returnDelay + time;
                        double returnSpread = AnimationUtil.returnSpread;
                        resetParticle(particle, (double) AnimationUtil.noise(particle.seed * 91.3F) * returnSpread + start);
                    }
                    if (system.markNew) {
                        particle.isNew = true;
                    }
                    entering.add(particle);
                } else if (index >= count && particle.isActive()) {
                    system.dispatch(particle, ParticleType.POOL, (double) AnimationUtil.noise(particle.seed * 71.3F) * spread + (time + delay), time, tint, exitKind);
                    leaving.add(particle);
                }
            }
            // index advances even for skipped settled particles, so they still use up positions
            // below count.
            index++;
        }
        // For shots, each leaving particle gets a shotOrder fraction of the pool size, numbered in
        // SortComparator(28) order.
        if (exitKind == ParticleKind.SHOT) {
            int shotCount;
            if (particles.isEmpty()) {
                shotCount = 0;
            } else {
                int size1 = particles.size();
                shotCount = 0;
                int j = 0;
                while (j < size1) {
                    Object o = particles.get(j);
                    j++;
                    Particle2 particle = (Particle2) o;
                    if (particle.exitKind == ParticleKind.SHOT && !particle.isActive()) {
                        shotCount++;
                    }
                }
            }
            // Example: with 10 particles, shotCount 5 and 2 leaving, offset is 3, so the two
            // leaving particles get 4/10 and 5/10.
            int offset = shotCount - leaving.size();
            Iterator ordered = ListOps.sortedWith(leaving, new SortComparator(28)).iterator();
            int order = 0;
            while (ordered.hasNext()) {
                Object o = ordered.next();
                ((Particle2) o).shotOrder = (float) (order + offset + 1) / particles.size();
                order++;
            }
        }
        // Labels are trimmed only when flag 0x100 was set and at least one particle entered or
        // left.
        if (!keepLabels && (!leaving.isEmpty() || !entering.isEmpty())) {
            system.trimLabels(time + AnimationUtil.labelDelay);
        }
        boolean empty = removed.isEmpty();
        LabelColor blue = LabelColor.BLUE;
        // Leaving particles get crossed labels colored by the tint ordinal: 1 gives blue, 2
        // yellow, and 0 or 3 red. Any other ordinal calls Exceptions.throwNoBranchMatched and then
        // returns before any labelling or markDirty.
        if (!empty) {
            int tintOrdinal = tint.ordinal();
            LabelColor color;
            if (tintOrdinal != 0) {
                if (tintOrdinal == 1) {
                    color = blue;
                } else if (tintOrdinal == 2) {
                    color = LabelColor.YELLOW;
                } else {
                    if (tintOrdinal != 3) {
                        Exceptions.throwNoBranchMatched();
                        return;
                    }
                    color = LabelColor.RED;
                }
            } else {
                color = LabelColor.RED;
            }
            system.layoutLabels(leaving, removed, color, "\u00d7", time + AnimationUtil.labelDelay, duration);
        }
        // Entering particles get plus labels. Each particle that actually receives a label has
        // returnTime pulled in to at most time plus returnDelay, so it returns no later than that.
        if (!added.isEmpty()) {
            ArrayList labeled = system.layoutLabels(entering, added, blue, "+", time + AnimationUtil.labelDelay, AnimationUtil.labelDuration);
            int size1 = labeled.size();
            int j = 0;
            while (j < size1) {
                Object o = labeled.get(j);
                j++;
                Particle2 particle = (Particle2) o;
                double returnTime = particle.returnTime;
                double latest = time + AnimationUtil.returnDelay;
                if (Double.compare(returnTime, latest) > 0) {
                    particle.returnTime = latest;
                }
            }
        }
        system.markDirty();
    }

    /**
     * Clears the pool, tint, exit, shot, recall and arrange state, and schedules the return at
     * returnTime, where 0.0 means no pending return. Unlike reset, it keeps the settled time,
     * target, group, labels and scale.
     */
    public static void resetParticle(Particle2 particle, double returnTime) {
        particle.stateTime = 0.0;
        particle.pool = null;
        particle.tint = Tint.RED;
        particle.exitKind = ParticleKind.FADE;
        particle.returnTime = returnTime;
        particle.shotOrder = 0.0F;
        particle.recallTime = 0.0;
        particle.recallPosition = null;
        particle.recalled = false;
        particle.arranged = false;
        particle.shotArranged = false;
        particle.freezeTime = 0.0;
    }

    /**
     * Shoots every active settled particle without a label text.
     */
    public static void clearText(ParticleSystem system, double time) {
        system.shootAll(null, time);
    }

    /**
     * Resets with an empty group list, which gives every particle group -1.
     */
    public static void resetAt(ParticleSystem system, double origin) {
        system.reset(origin, NoItems.INSTANCE, null, 0);
    }

    /**
     * Flag 8 drops the settled group and flag 0x20 drops the travel timer; the arrangement started
     * here is never quick.
     */
    public static void setPath(ParticleSystem system, List groups, double time, double labelDuration, SequenceGroup settledGroup,
            TravelTimer travelTimer, int flags) {
        system.assignPath(groups, time, labelDuration, (flags & 8) != 0 ? null : settledGroup, false, (flags & 0x20) != 0 ? null : travelTimer);
    }

    /**
     * Flag 8 swaps in a fixed label duration, and flag 0x10 leaves the picks without a group (-1).
     * Passing 512 keeps filter as the predicate and turns off label avoidance in selectAndPlace.
     * Each pick then has its highlight release time cleared, joins the group, and is returned as a
     * screen point.
     */
    public static ArrayList pickHighlighted(ParticleSystem system, int count, List texts, double time, double labelDuration,
            int groupId, int flags) {
        double duration = (flags & 8) != 0 ? Durations.scaled(1000.0, 1500) : labelDuration;
        int group = (flags & 0x10) != 0 ? -1 : groupId;
        HighlightCallback callback = HighlightCallback.INSTANCE;
        KeyExtractor filter = new KeyExtractor(27);
        List selected = selectAndPlace(system, count, texts, time, duration, 47.9F, callback, LabelColor.YELLOW, "\u25c6", filter, false, 512);
        for (Particle2 particle : (List<Particle2>) selected) {
            particle.highlightReleaseTime = 0.0;
            particle.highlightGroup = group;
        }
        return system.toPackedPoints(selected);
    }

    /**
     * Flag 2 restores the default in-duration and flag 4 the default out-duration; the style is
     * reset to TransitionDefaults.style on every call.
     */
    public static void configure(ParticleSystem system, double start, double inDuration, double outDuration, int flags) {
        double in = (flags & 2) != 0 ? Durations.scaled(1000.0, 600) : inDuration;
        double out = (flags & 4) != 0 ? Durations.scaled(1000.0, 350) : outDuration;
        long style = TransitionDefaults.style;
        system.transitionStart = start;
        system.transitionInDuration = in;
        system.transitionOutDuration = out;
        system.transitionStyle = style;
        system.markDirty();
    }

    /**
     * Picks up to count active particles that the predicate accepts. They are ranked by an
     * OverlapSelector first and a DistanceSelector weighted by distanceWeight second. Each pick is
     * handed to callback with a staggered start and then labelled. Flag 0x100 replaces filter with
     * a PredicateAdapter over callback, which is why pickParticles can pass a null filter; flag
     * 0x200 turns avoidLabels off.
     */
    public static List selectAndPlace(ParticleSystem system, int count, List texts, double time, double labelDuration,
            float distanceWeight, ParticleCallback callback, LabelColor color, String prefix, KeyExtractor filter,
            boolean preferFree, int flags) {
        Transform predicate = (flags & 0x100) != 0 ? new PredicateAdapter(9, callback) : filter;
        boolean avoidLabels = (flags & 0x200) != 0 ? false : preferFree;
        ArrayList particles = system.particles;
        ArrayList available = new ArrayList<>();
        int size = particles.size();
        int i = 0;
        while (i < size) {
            Object o = particles.get(i);
            i++;
            Particle2 particle = (Particle2) o;
            if (particle.isActive() && (Boolean) predicate.invoke(particle)) {
                available.add(o);
            }
        }
        Transform[] selectors = {new OverlapSelector(avoidLabels, system, 3), new DistanceSelector(5, distanceWeight)};
        List chosen = ListOps.take(ListOps.sortedWith(available, new SelectorComparator(0, selectors)), count);
        for (Particle2 particle : (List<Particle2>) chosen) {
            // Each start is selectDelay after time plus seed times selectSpread, so picks with
            // different seeds start at different moments.
            double start = AnimationUtil.selectDelay + time;
            double selectSpread = AnimationUtil.selectSpread;
            double at = (double) particle.seed * selectSpread + start;
            callback.apply(particle, new Duration(at));
        }
        // layoutLabels labels at most five of the chosen particles, one text each.
        system.layoutLabels(chosen, texts, color, prefix, time + AnimationUtil.labelDelay, labelDuration);
        system.markDirty();
        return chosen;
    }

    /**
     * Sends every active particle currently inside area toward targets, which are sorted by
     * PointComparator(anchor) and reused in a cycle when particles outnumber them. Starts are
     * spread evenly over spread. Example: four particles with spread 1.0 start at time plus 0,
     * 0.25, 0.5 and 0.75, and with two targets they get targets 0, 1, 0 and 1. If either list is
     * empty, nothing changes, not even the dirty counter.
     */
    public final void moveIntoBounds(Bounds area, List targets, long anchor, double time, double spread) {
        List inside = itemsWithTag(new BoundsPredicate(area, 2), null, time);
        List ordered = ListOps.sortedWith(targets, new PointComparator(anchor));
        if (!inside.isEmpty() && !ordered.isEmpty()) {
            Iterator iterator = inside.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Particle2 particle = (Particle2) iterator.next();
                double start = (double) ((float) index / inside.size()) * spread + time;
                OffsetValue target = (OffsetValue) ordered.get(index % ordered.size());
                particle.routeStart = ParticleTiming.positionAt(particle, time);
                particle.routeStartTime = start;
                particle.routeTarget = target;
                particle.routeAnchor = new OffsetValue(anchor);
                // The route list is emptied here, whereas internalRefresh fills it from a router.
                particle.route = NoItems.INSTANCE;
                particle.routeDuration = ParticleTiming.defaultRouteDuration;
                index++;
            }
            markDirty();
        }
    }

    /**
     * Collects active particles whose position at time is known and accepted by filter, then sorts
     * them with ValueComparator(time, order); moveIntoBounds passes a null order.
     */
    public final List itemsWithTag(Transform filter, Transform order, double time) {
        ArrayList matches = new ArrayList<>();
        ArrayList particles = this.particles;
        int size = particles.size();
        int i = 0;
        while (i < size) {
            Object o = particles.get(i);
            i++;
            Particle2 particle = (Particle2) o;
            if (particle.isActive()) {
                OffsetValue position = ParticleTiming.positionAt(particle, time);
                if (position != null && (Boolean) filter.invoke(position)) {
                    matches.add(o);
                }
            }
        }
        return ListOps.sortedWith(matches, new ValueComparator(time, order));
    }

    /**
     * Cuts every label that started before time and is still visible at time so that it ends
     * exactly at time. Labels that start at or after time, or have already ended, keep their
     * duration. Example: a label starting at 2.0 with duration 3.0, trimmed at time 4.0, gets
     * duration 2.0.
     */
    public final void trimLabels(double time) {
        ArrayList labels = this.labels;
        int size = labels.size();
        int i = 0;
        while (i < size) {
            Object o = labels.get(i);
            i++;
            Label label = (Label) o;
            double start = label.startTime;
            if (Double.compare(start, time) < 0 && Double.compare(time, label.duration + start) < 0) {
                label.duration = time - start;
            }
        }
    }

    /**
     * Returns previousLevelFreezeTime, or fallback when that field is zero.
     */
    public final double previousFreezeTimeOr(double fallback) {
        double freeze = previousLevelFreezeTime;
        if (!Duration.isEqual(freeze, 0.0)) {
            return previousLevelFreezeTime;
        }
        return fallback;
    }

    /**
     * Fades the snapshot from setRecoveryState linearly to zero over levelFadeDuration, starting
     * at previousLevelTime. Example: a snapshot of 0.8 with half the fade elapsed gives 0.4.
     */
    public final float fadingLevelProgress(double time) {
        if (previousLevel <= 0.0) {
            return 0.0F;
        }
        float progress = previousLevelProgress;
        return (1.0F - AnimationUtil.clampUnit((float) ((time - previousLevelTime) / AnimationUtil.levelFadeDuration))) * progress;
    }

    /**
     * Acts only when an arrangement has begun and has not yet been released, so the first release
     * time is kept. It stamps the release and marks every active settled particle that holds a
     * target or a color as arranged.
     */
    public final void releaseArrangement(double time) {
        double arrange = this.arrangeTime;
        if (!Duration.isEqual(arrange, 0.0) && Duration.isEqual(this.arrangeReleaseTime, 0.0)) {
            this.arrangeReleaseTime = time;
            ArrayList released = new ArrayList<>();
            ArrayList particles = this.particles;
            int size = particles.size();
            int i = 0;
            int j = 0;
            while (j < size) {
                Object o = particles.get(j);
                j++;
                Particle2 particle = (Particle2) o;
                if (particle.isActive()) {
                    double settled = particle.settledTime;
                    if (!Duration.isEqual(settled, 0.0) && (particle.target != null || particle.color != null)) {
                        released.add(o);
                    }
                }
            }
            int size1 = released.size();
            while (i < size1) {
                Object o = released.get(i);
                i++;
                ((Particle2) o).arranged = true;
            }
            markDirty();
        }
    }

    /**
     * Stamps the end only for a sequence that has started and not yet ended, so repeated calls
     * keep the first end time.
     */
    public final void endSequence(double time) {
        double start = sequenceStartTime;
        if (!Duration.isEqual(start, 0.0)) {
            double end = sequenceEndTime;
            if (Duration.isEqual(end, 0.0)) {
                sequenceEndTime = time;
                markDirty();
            }
        }
    }

    /**
     * Sends every active settled particle that has a target along steps, starting at startTime,
     * and records when and where the whole path ends. An empty list changes nothing.
     */
    public final void followPath(List steps, double startTime) {
        if (steps.isEmpty()) {
            return;
        }
        ArrayList followers = new ArrayList<>();
        ArrayList particles = this.particles;
        int size = particles.size();
        int i = 0;
        while (i < size) {
            Object o = particles.get(i);
            i++;
            Particle2 particle = (Particle2) o;
            if (particle.isActive()) {
                double settled = particle.settledTime;
                if (!Duration.isEqual(settled, 0.0) && particle.target != null) {
                    followers.add(o);
                }
            }
        }
        int size1 = followers.size();
        int j = 0;
        while (j < size1) {
            Object o = followers.get(j);
            j++;
            Particle2 particle = (Particle2) o;
            particle.path = steps;
            particle.pathStartTime = startTime;
            particle.pathFinished = false;
        }
        // The followers received the original startTime above, before it is reused here as a
        // running sum. Example: a start of 10.0 with steps of 0.5 and 1.0 gives pathEndTime 11.5.
        Iterator iterator = steps.iterator();
        while (iterator.hasNext()) {
            startTime += ((Step) iterator.next()).duration;
        }
        pathEndTime = startTime;
        this.pathEndPosition = ((Step) ListOps.last(steps)).position;
        pathWidth = 16.0F;
        markDirty();
    }

    /**
     * Gives the angle from point to the particle's screen position, turned by a quarter turn and
     * wrapped into 0..2π. atan2 returns -π..π, so adding π/2 gives -π/2..3π/2, and only negative
     * results need the 2π shift. Example: a particle at the same x but smaller y than point gives
     * atan2 -π/2, so the angle is 0.
     */
    public final float angleTo(Particle2 particle, long point) {
        long position = packPosition(particle);
        float angle = (float) Math.atan2(Float.intBitsToFloat((int) (position & 0xffffffffL))
                - Float.intBitsToFloat((int) (0xffffffffL & point)),
                Float.intBitsToFloat((int) (position >> 32)) - Float.intBitsToFloat((int) (point >> 32))) + 1.5707964F;
        return angle < 0.0F ? angle + 6.2831855F : angle;
    }

    /**
     * Switches to newLevel. A real change, meaning a positive level that differs in value or flag,
     * first snapshots the old level into the previous fields if any of it is showing, then
     * restarts the fade-in; levelChangeTime moves only when the value itself differs. Sending the
     * same positive level again during a release cancels the release. A level of zero or below
     * only stores the values.
     */
    public final void setRecoveryState(double newLevel, boolean flag, double time) {
        if (newLevel > 0.0 && (newLevel != level || flag != levelFlag)) {
            float progress = levelProgress(time);
            if (progress > 0.0F) {
                previousLevel = level;
                previousLevelChangeTime = levelChangeTime;
                previousLevelFlag = levelFlag;
                previousLevelFreezeTime = levelFreezeTime;
                previousLevelTime = time;
                previousLevelProgress = progress;
            }
            levelStartTime = time;
            if (newLevel != level) {
                levelChangeTime = time;
            }
            levelReleaseTime = 0.0;
            levelFreezeTime = 0.0;
        } else if (newLevel > 0.0) {
            double release = levelReleaseTime;
            if (!Duration.isEqual(release, 0.0)) {
                double fade = AnimationUtil.levelFadeDuration;
                // Backdating the start by progress times the fade makes levelProgress give the
                // same value now. The progress must be read before levelReleaseTime is cleared,
                // because the release factor is part of it. Example: progress 0.6 with fade 0.5
                // puts the start 0.3 before time.
                levelStartTime = time - (double) levelProgress(time) * fade;
                levelReleaseTime = 0.0;
                levelFreezeTime = 0.0;
            }
        }
        level = newLevel;
        levelFlag = flag;
        markDirty();
    }

    public final void resetBounds() {
        bounds = ChallengeChart.chartRect;
        markDirty();
    }

    /**
     * Advances each sparkle by one step. It saves the old offset, wobbles the heading, steers the
     * sparkle back when it nears the edge of the ellipse inscribed in the bounds, and moves it
     * along its heading at a speed proportional to power. A pending reset request empties the
     * trail first.
     */
    public final void updateTrail(float power, double time) {
        double resetTime = trailResetTime;
        boolean noReset = Duration.isEqual(resetTime, 0.0);
        ArrayList trail = this.trail;
        if (!noReset) {
            trail.clear();
            trailResetTime = 0.0;
        }
        boolean firstUpdate = Duration.isEqual(trailUpdateTime, 0.0);
        float step = 0.0F;
        // step is the elapsed time clamped to 0..0.1 and is zero on the first update. So the first
        // call moves nothing, and a long pause moves a sparkle no farther than 0.1 worth of
        // travel.
        if (!firstUpdate) {
            step = Ranges.clamp((float) (time - trailUpdateTime), 0.0F, 0.1F);
        }
        Bounds area = this.bounds;
        float left = area.left;
        // The centre of the bounds is taken once, before the loop.
        float centerX = FloatMath.divideOffset(area.right, left, 2.0F, left);
        float top = area.top;
        float centerY = FloatMath.divideOffset(area.bottom, top, 2.0F, top);
        int size = trail.size();
        int i = 0;
        while (i < size) {
            Object o = trail.get(i);
            i++;
            Sparkle sparkle = (Sparkle) o;
            sparkle.previousOffsetX = sparkle.offsetX;
            sparkle.previousOffsetY = sparkle.offsetY;
            float heading = sparkle.heading;
            sparkle.heading = (float) Math.sin((float) (time / AnimationUtil.wobblePeriod) + sparkle.phase) * 1.2F * step + heading;
            // A sparkle's position is its offset added to its particle's screen position.
            long position = packPosition((Particle2) this.particles.get(sparkle.particleIndex));
            float x = Float.intBitsToFloat((int) (position >> 32)) + sparkle.offsetX;
            float y = Float.intBitsToFloat((int) (position & 0xffffffffL)) + sparkle.offsetY;
            Bounds current = this.bounds;
            // distance is measured in half-widths and half-heights, so 1.0 lies on the ellipse
            // inscribed in the bounds.
            float distance = (float) Math.hypot((x - centerX) / ((current.right - current.left) / 2.0F), (y - centerY) / ((current.bottom - current.top) / 2.0F));
            // steer back toward the center once the sparkle drifts near the edge
            if (distance > 0.7F) {
                float turn = (float) Math.atan2(centerY - y, centerX - x) - sparkle.heading;
                // Wrapping turn into -π..π makes the sparkle turn the shorter way round.
                while (turn > 3.141592653589793) {
                    turn -= 6.2831855F;
                }
                while (turn < -3.141592653589793) {
                    turn += 6.2831855F;
                }
                // Steering grows with how far distance is past 0.7. Example: distance 0.8 and step
                // 0.05 apply 0.1 × 18 × 0.05 = 0.09 of the turn.
                sparkle.heading = (distance - 0.7F) * turn * 18.0F * step + sparkle.heading;
            }
            float offsetX = sparkle.offsetX;
            // Movement is power × 26 per unit of step. Example: power 1 and step 0.1 move 2.6
            // units.
            sparkle.offsetX = (float) Math.cos(sparkle.heading) * power * 26.0F * step + offsetX;
            float offsetY = sparkle.offsetY;
            sparkle.offsetY = (float) Math.sin(sparkle.heading) * power * 26.0F * step + offsetY;
        }
        // The power field from the previous call becomes prevPower; movement in this call used the
        // power argument.
        prevPower = this.power;
        this.power = power;
        trailUpdateTime = time;
        markDirty();
    }

    /**
     * Cuts every running animation short at time. Exits scheduled past time are backdated so they
     * count as finished, pending returns are dropped, and labels, transitions, markers, beat and
     * trail are cleared. A released arrangement and an ended sequence are wiped along with their
     * per-particle targets, colors and sequence indices. An arrangement or sequence that is still
     * running is kept.
     */
    public final void stopAll(double time) {
        ArrayList particles = this.particles;
        int size = particles.size();
        int i = 0;
        int j = 0;
        while (j < size) {
            Object o = particles.get(j);
            j++;
            Particle2 particle = (Particle2) o;
            if (Double.compare(particle.stateTime, time) > 0) {
                // Moving stateTime exactly one exit duration back makes the remaining exit zero,
                // the same way refreshParticles computes it.
                particle.stateTime = time - ParticleTiming.exitDuration(particle.exitKind);
            }
            double returnTime = particle.returnTime;
            if (!Duration.isEqual(returnTime, 0.0)) {
                particle.returnTime = 0.0;
            }
        }
        labels.clear();
        transitionStart = 0.0;
        markerTime = 0.0;
        this.markerEndTime = 0.0;
        burstTime = 0.0;
        focusPoint = null;
        beatInterval = 0.0;
        beatOffset = 0.0;
        trailResetTime = 0.0;
        beatTime = 0.0;
        trail.clear();
        power = 0.0F;
        prevPower = 0.0F;
        trailUpdateTime = 0.0;
        if (!Duration.isEqual(arrangeReleaseTime, 0.0)) {
            arrangeTime = 0.0;
            arrangeReleaseTime = 0.0;
            int size1 = particles.size();
            int k = 0;
            while (k < size1) {
                Object o = particles.get(k);
                k++;
                Particle2 particle = (Particle2) o;
                particle.target = null;
                particle.color = null;
            }
        }
        double end = sequenceEndTime;
        if (!Duration.isEqual(end, 0.0)) {
            sequenceStartTime = 0.0;
            sequencePauseTime = 0.0;
            sequenceEndTime = 0.0;
            sequenceCount = 0;
            sequenceProgress = 0.0;
            int size1 = particles.size();
            while (i < size1) {
                Object o = particles.get(i);
                i++;
                ((Particle2) o).sequenceIndex = -1;
            }
        }
        markDirty();
    }

    /**
     * Splits the active particles not waiting on a future return into consecutive groups, one per
     * entry of counts, in IndexComparator(0) order. Negative counts act as zero, and groups are
     * cut short once particles run out. Example: seven available particles and counts 3, -1 and 5
     * give groups of 3, 0 and 4. The groups are subList views of the sorted list.
     */
    public final ArrayList flattenSelected(ArrayList counts, double time) {
        ArrayList available = new ArrayList<>();
        ArrayList particles = this.particles;
        int size = particles.size();
        int i = 0;
        while (i < size) {
            Object o = particles.get(i);
            i++;
            Particle2 particle = (Particle2) o;
            if (particle.isActive()) {
                double returnTime = particle.returnTime;
                if (!Duration.isEqual(returnTime, 0.0) && Double.compare(particle.returnTime, time) > 0) {
                    continue;
                }
                available.add(o);
            }
        }
        List sorted = ListOps.sortedWith(available, new IndexComparator(0));
        ArrayList groups = new ArrayList<>(Sizes.sizeOrDefault(counts, 10));
        int size1 = counts.size();
        int taken = 0;
        int j = 0;
        while (j < size1) {
            Object o = counts.get(j);
            j++;
            int wanted = ((Number) o).intValue();
            int sortedSize = sorted.size();
            if (wanted < 0) {
                wanted = 0;
            }
            List group = sorted.subList(taken, Math.min(sortedSize, wanted + taken));
            taken += group.size();
            groups.add(group);
        }
        return groups;
    }

    /**
     * Fires every active settled particle as a SHOT into POOL at time, with GREY tint and no
     * stagger, numbering each after the shots already present. When text is given, one purple
     * label goes on one of the settled particles.
     */
    public final void shootAll(String text, double time) {
        ArrayList particles = this.particles;
        boolean empty = particles.isEmpty();
        ParticleKind shot = ParticleKind.SHOT;
        int i = 0;
        int shotCount;
        // Shots are counted before the new dispatches. Example: 20 particles, 4 earlier shots and
        // 3 settled particles give shotOrder 5/20, 6/20 and 7/20.
        if (empty) {
            shotCount = 0;
        } else {
            int size = particles.size();
            shotCount = 0;
            int j = 0;
            while (j < size) {
                Object o = particles.get(j);
                j++;
                Particle2 particle = (Particle2) o;
                if (particle.exitKind == shot && !particle.isActive()) {
                    shotCount++;
                }
            }
        }
        ArrayList settled = new ArrayList<>();
        int size = particles.size();
        int j = 0;
        while (j < size) {
            Object o = particles.get(j);
            j++;
            Particle2 particle = (Particle2) o;
            if (particle.isActive()) {
                double settledTime = particle.settledTime;
                if (!Duration.isEqual(settledTime, 0.0)) {
                    settled.add(o);
                }
            }
        }
        int size1 = settled.size();
        int order = 0;
        while (i < size1) {
            Object o = settled.get(i);
            i++;
            Particle2 particle = (Particle2) o;
            dispatch(particle, ParticleType.POOL, time, time, Tint.GREY, shot);
            particle.shotOrder = (float) (order + shotCount + 1) / particles.size();
            order++;
        }
        if (text != null && !settled.isEmpty()) {
            List texts = Helpers.listOf(text);
            double duration = AnimationUtil.shotLabelDuration;
            layoutLabels(settled, texts, LabelColor.PURPLE, "", time, duration);
        }
        markDirty();
    }

    /**
     * Handles each inactive settled shot. It works out the shot's screen position at the end of
     * its hold and fade, clears it with no pending return, and records that position and the
     * current time as the start of a recall.
     */
    public final void recallShots(double time) {
        ArrayList shots = new ArrayList<>();
        ArrayList particles = this.particles;
        int size = particles.size();
        int i = 0;
        int j = 0;
        while (j < size) {
            Object o = particles.get(j);
            j++;
            Particle2 particle = (Particle2) o;
            if (!particle.isActive() && particle.exitKind == ParticleKind.SHOT) {
                double settled = particle.settledTime;
                if (!Duration.isEqual(settled, 0.0)) {
                    shots.add(o);
                }
            }
        }
        int size1 = shots.size();
        while (i < size1) {
            Object o = shots.get(i);
            i++;
            Particle2 particle = (Particle2) o;
            double start = particle.stateTime;
            // The hold is added to stateTime and the fade on top, so the position is sampled where
            // the shot comes to rest.
            double held = ParticleTiming.holdDuration(particle) + start;
            long position = ParticleTiming.screenPositionAt(this, particle, ParticleTiming.fadeDuration(particle) + held);
            resetParticle(particle, 0.0);
            particle.recallTime = time;
            particle.recallPosition = new OffsetValue(position);
        }
        markDirty();
    }

    /**
     * Starts a new arrangement at arrangeTime, and every particle loses its target, color, route
     * and path state. A particle that had moved (arranged, targeted, colored or routed) keeps its
     * current position as previousTarget. travelDuration becomes a seed-based share of
     * quickTravelDuration or travelDuration. This method does not call markDirty; arrangeColors
     * and assignPath reach markDirty through addPathLabels.
     */
    public final void beginArrangement(double arrangeTime, boolean quickArrange) {
        this.arrangeTime = arrangeTime;
        arrangeReleaseTime = 0.0;
        this.quickArrange = quickArrange;
        ArrayList particles = this.particles;
        int size = particles.size();
        int i = 0;
        while (i < size) {
            Object o = particles.get(i);
            i++;
            Particle2 particle = (Particle2) o;
            boolean moved = particle.arranged || particle.target != null || particle.color != null || particle.routeTarget != null;
            particle.target = null;
            OffsetValue previous;
            if (moved) {
                float x = particle.currentX;
                float y = particle.currentY;
                // x goes into the high 32 bits and y into the low 32 bits, the same layout
                // packPosition uses.
                long packed = (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
                previous = new OffsetValue(packed);
            } else {
                previous = null;
            }
            particle.previousTarget = previous;
            particle.arranged = false;
            particle.color = null;
            particle.looping = false;
            particle.routeStartTime = 0.0;
            particle.routeTarget = null;
            particle.routeAnchor = null;
            particle.routeStart = null;
            particle.routeDuration = 0.0;
            particle.route = NoItems.INSTANCE;
            particle.path = null;
            particle.pathStartTime = 0.0;
            particle.pathFinished = false;
            double spread = quickArrange ? AnimationUtil.quickTravelDuration : ParticleTiming.travelDuration;
            particle.travelDuration = (double) AnimationUtil.noise(particle.seed * 31.7F) * spread;
        }
        arrangeProgress = 0.0;
        pathEndTime = 0.0;
        arrangeFraction = 0.0F;
        pathProgress = 0.0;
    }

    /**
     * Records a beat from the gap between previous and current. An existing trail is wiped first,
     * and a zero gap falls back to Durations.scaled(1000.0, 1).
     */
    public final void registerBeat(double previous, double current) {
        if (hasTrail()) {
            trail.clear();
            power = 0.0F;
            prevPower = 0.0F;
            trailUpdateTime = 0.0;
        }
        double interval = current - previous;
        Duration duration = new Duration(interval);
        if (Duration.isEqual(interval, 0.0)) {
            duration = null;
        }
        double value;
        if (duration != null) {
            value = duration.value;
        } else {
            value = Durations.scaled(1000.0, 1);
        }
        // smooth small changes, jump on large ones
        if (!Duration.isEqual(beatInterval, 0.0) && Double.compare(Math.abs(value - beatInterval), AnimationUtil.beatTolerance) <= 0) {
            double old = beatInterval;
            // Example: an interval of 0.50 and a new gap of 0.52 within tolerance give 0.50 + 0.02
            // × 0.2 = 0.504. beatTime moves only when the interval jumps.
            beatInterval = (value - old) * 0.2 + old;
        } else {
            beatInterval = value;
            beatTime = current;
        }
        beatOffset = 0.0;
        trailResetTime = 0.0;
        markDirty();
    }

    /**
     * Shortens labels still showing at time, then labels up to five particles from candidates with
     * texts. Candidates within 0.75 of the origin are preferred. Picks are greedy farthest-point:
     * the first in IndexComparator(1) order, then each time the remaining particle whose nearest
     * chosen particle is farthest away. The result holds the labelled particles and can be shorter
     * than texts.
     */
    public final ArrayList layoutLabels(List candidates, List texts, LabelColor color, String prefix, double time, double duration) {
        trimLabels(time);
        int limit = 5;
        Iterable firstTexts = ListOps.take(texts, 5);
        ArrayList formatted = new ArrayList<>(Sizes.sizeOrDefault(firstTexts, 10));
        for (String text : (Iterable<String>) firstTexts) {
            formatted.add(AnimationUtil.formatLabel(text));
        }
        ArrayList central = new ArrayList<>();
        Iterator iterator = candidates.iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            Particle2 particle = (Particle2) o;
            float x = particle.posX;
            float y = particle.posY;
            // 0.5625 is 0.75 squared, so this keeps candidates inside a radius of 0.75.
            if (y * y + x * x < 0.5625F) {
                central.add(o);
            }
        }
        int centralCount = central.size();
        int textCount = texts.size();
        // If fewer central candidates exist than texts to place (at most five), all candidates are
        // used. Example: three texts and two central candidates fall back to every candidate.
        List pool = ListOps.sortedWith(centralCount < (textCount <= 5 ? textCount : limit) ? candidates : central, new IndexComparator(1));
        ArrayList chosen = new ArrayList<>();
        // pick each next particle as far as possible from those already chosen
        while (chosen.size() < formatted.size() && chosen.size() < pool.size()) {
            Particle2 next;
            if (chosen.isEmpty()) {
                next = (Particle2) ListOps.first(pool);
            } else {
                ArrayList remaining = new ArrayList<>();
                Iterator poolIterator = pool.iterator();
                while (poolIterator.hasNext()) {
                    Object o = poolIterator.next();
                    if (!chosen.contains((Particle2) o)) {
                        remaining.add(o);
                    }
                }
                Iterator remainingIterator = remaining.iterator();
                if (!remainingIterator.hasNext()) {
                    Exceptions.throwNoSuchElement();
                    return null;
                }
                Object best = remainingIterator.next();
                if (remainingIterator.hasNext()) {
                    Particle2 first = (Particle2) best;
                    Iterator chosenIterator = chosen.iterator();
                    if (!chosenIterator.hasNext()) {
                        Exceptions.throwNoSuchElement();
                        return null;
                    }
                    Particle2 firstChosen = (Particle2) chosenIterator.next();
                    float dx = first.posX - firstChosen.posX;
                    float dy = first.posY - firstChosen.posY;
                    float bestDistance = dy * dy + dx * dx;
                    while (chosenIterator.hasNext()) {
                        Particle2 other = (Particle2) chosenIterator.next();
                        float ox = first.posX - other.posX;
                        float oy = first.posY - other.posY;
                        bestDistance = Math.min(bestDistance, oy * oy + ox * ox);
                    }
                    do {
                        Object candidate = remainingIterator.next();
                        Particle2 particle = (Particle2) candidate;
                        Iterator others = chosen.iterator();
                        if (!others.hasNext()) {
                            Exceptions.throwNoSuchElement();
                            return null;
                        }
                        Particle2 nearest = (Particle2) others.next();
                        float cx = particle.posX - nearest.posX;
                        float cy = particle.posY - nearest.posY;
                        float distance = cy * cy + cx * cx;
                        while (others.hasNext()) {
                            Particle2 other = (Particle2) others.next();
                            float ox = particle.posX - other.posX;
                            float oy = particle.posY - other.posY;
                            distance = Math.min(distance, oy * oy + ox * ox);
                        }
                        // The strict comparison keeps the earlier particle on ties.
                        if (Float.compare(bestDistance, distance) < 0) {
                            best = candidate;
                            bestDistance = distance;
                        }
                    } while (remainingIterator.hasNext());
                }
                next = (Particle2) best;
            }
            chosen.add(next);
        }
        int size = chosen.size();
        int index = 0;
        int i = 0;
        while (i < size) {
            Object o = chosen.get(i);
            i++;
            Particle2 particle = (Particle2) o;
            Object text = formatted.get(index);
            // Label text is the prefix, a space and the formatted text, passed through
            // TextOps.trim.
            String labelText = TextOps.trim(new StringBuilder(prefix).append(" ").append(text).toString()).toString();
            Label label = new Label(particle, time, labelText, color, duration);
            this.labels.add(label);
            index++;
        }
        return chosen;
    }

    /**
     * Starts the release of every highlighted particle in group that is not already released, then
     * moves it to group -1 so a repeat call does not release it twice.
     */
    public final void releaseGroup(double time, int group) {
        ArrayList particles = this.particles;
        int size = particles.size();
        int i = 0;
        while (i < size) {
            Object o = particles.get(i);
            i++;
            Particle2 particle = (Particle2) o;
            if (particle.highlightGroup == group) {
                double highlight = particle.highlightTime;
                if (!Duration.isEqual(highlight, 0.0) && Duration.isEqual(particle.highlightReleaseTime, 0.0)) {
                    particle.highlightReleaseTime = time;
                    particle.highlightGroup = -1;
                }
            }
        }
        markDirty();
    }

    /**
     * Scans the pool in a circle from a start derived from the seed, looking for an active
     * particle not in used. Example: ten particles and noise 0.37 start at 3, then check 4 to 9,
     * 0, 1 and 2. If no particle qualifies, start is returned.
     */
    public final int pickSparkleIndex(int seed, Set used) {
        float noise = AnimationUtil.noise(seed * 91.3F + 3.0F);
        ArrayList particles = this.particles;
        int start = (int) (noise * particles.size());
        int size = particles.size();
        for (int i = 0; i < size; i++) {
            int index = (start + i) % particles.size();
            if (((Particle2) particles.get(index)).isActive() && !used.contains(index)) {
                return index;
            }
        }
        return start;
    }

    /**
     * Rebalances the pool around group. Particles parked in TYPE are released first, and active
     * particles from other groups are sent to TYPE with staggered starts. Next, refreshParticles
     * trims the active count down to activeTarget, or TYPE particles come back to reach it.
     * Finally, TYPE particles move into POOL until active plus pooled reaches poolTarget.
     */
    public final void applyCounts(int group, int activeTarget, double time, int poolTarget) {
        trimLabels(time + AnimationUtil.labelDelay);
        ArrayList particles = this.particles;
        int size = particles.size();
        int i = 0;
        int j = 0;
        ParticleType typePool = ParticleType.TYPE;
        while (j < size) {
            Object o = particles.get(j);
            j++;
            Particle2 particle = (Particle2) o;
            // resetParticle with 0.0 clears the pool and schedules no return.
            if (particle.pool == typePool) {
                resetParticle(particle, 0.0);
            }
        }
        int size1 = particles.size();
        int k = 0;
        Tint red = Tint.RED;
        while (k < size1) {
            Object o = particles.get(k);
            k++;
            Particle2 particle = (Particle2) o;
            if (particle.group != group && particle.isActive()) {
                double start = time + AnimationUtil.typeDelay;
                double typeSpread = AnimationUtil.typeSpread;
                dispatch(particle, typePool, (double) particle.seed * typeSpread + start, time, red, ParticleKind.FADE);
            }
        }
        KeyExtractor key = new KeyExtractor(26);
        int active;
        if (particles.isEmpty()) {
            active = 0;
        } else {
            int size2 = particles.size();
            active = 0;
            int m = 0;
            while (m < size2) {
                Object o = particles.get(m);
                m++;
                if (((Particle2) o).isActive()) {
                    active++;
                }
            }
        }
        if (active > activeTarget) {
            // 988 sets flags 4, 8, 0x10, 0x40, 0x80, 0x100 and 0x200. That means no texts, FADE
            // exits, the fixed label duration, label trimming, and settled particles included, so
            // the null lists and the null kind are never read.
            refreshParticles(this, activeTarget, time, null, null, red, null, 0.0, 988);
        } else if (active < activeTarget) {
            ArrayList waiting = new ArrayList<>();
            int size2 = particles.size();
            int m = 0;
            while (m < size2) {
                Object o = particles.get(m);
                m++;
                if (((Particle2) o).pool == typePool) {
                    waiting.add(o);
                }
            }
            // At most activeTarget minus active TYPE particles, taken in KeyComparator(key, 0)
            // order, are released back.
            for (Particle2 particle : (List<Particle2>) ListOps.take(ListOps.sortedWith(waiting, new KeyComparator(key, 0)), activeTarget - active)) {
                resetParticle(particle, 0.0);
            }
        }
        boolean empty = particles.isEmpty();
        ParticleType mainPool = ParticleType.POOL;
        int pooled;
        if (empty) {
            pooled = 0;
        } else {
            int size2 = particles.size();
            pooled = 0;
            int m = 0;
            while (m < size2) {
                Object o = particles.get(m);
                m++;
                Particle2 particle = (Particle2) o;
                if (particle.isActive() || particle.pool == mainPool) {
                    pooled++;
                }
            }
        }
        // Example: poolTarget 12 with 9 particles active or pooled moves three TYPE particles into
        // POOL, in KeyComparator(key, 1) order.
        if (pooled < poolTarget) {
            ArrayList waiting = new ArrayList<>();
            int size2 = particles.size();
            while (i < size2) {
                Object o = particles.get(i);
                i++;
                if (((Particle2) o).pool == typePool) {
                    waiting.add(o);
                }
            }
            Iterator iterator = ListOps.take(ListOps.sortedWith(waiting, new KeyComparator(key, 1)), poolTarget - pooled).iterator();
            while (iterator.hasNext()) {
                ((Particle2) iterator.next()).pool = mainPool;
            }
        }
        markDirty();
    }

    /**
     * Rebuilds every particle. Each gets a position inside the unit sphere derived from its index,
     * a group chosen by weight from groups (pairs of id and weight), and cleared timing, label,
     * scale, target and route state. Then it clears sequence, arrangement, label and marker state,
     * and tops forcedGroup up to forcedCount members when forcedGroup is given. Last, it stores
     * origin and sets initialized.
     */
    public final void reset(double origin, List groups, Integer forcedGroup, int forcedCount) {
        Iterator iterator = groups.iterator();
        int totalWeight = 0;
        while (iterator.hasNext()) {
            totalWeight += ((Number) ((ValuePair) iterator.next()).second).intValue();
        }
        float total = totalWeight;
        ArrayList particles = this.particles;
        int size = particles.size();
        int i = 0;
        while (i < size) {
            Object o = particles.get(i);
            i++;
            Particle2 particle = (Particle2) o;
            int index = particle.index;
            int attempt = 0;
            float seed;
            float x;
            float y;
            float z;
            float lengthSquared;
            // sample a point inside the unit sphere from the particle's index
            do {
                seed = index;
                float offset = attempt;
                x = (AnimationUtil.noise(3.0F * seed + 11.0F + offset) - 0.5F) * 2.0F;
                y = (AnimationUtil.noise(7.0F * seed + 29.0F + offset) - 0.5F) * 2.0F;
                z = (AnimationUtil.noise(17.0F * seed + 77.0F + offset) - 0.5F) * 2.0F;
                // Each retry adds 999 to the noise inputs for a fresh draw; points with squared
                // length above 0.94 are rejected.
                attempt += 999;
                lengthSquared = z * z + (y * y + x * x);
            } while (lengthSquared > 0.94F);
            float length = (float) Math.sqrt(lengthSquared);
            Float positive = length;
            if (!(length > 0.0F)) {
                positive = null;
            }
            float divisor;
            if (positive != null) {
                divisor = positive;
            } else {
                divisor = 1.0F;
            }
            // The factor maps a length L to L^0.7, which pushes points outward. Example: a length
            // of 0.5 becomes about 0.616. A zero length uses divisor 1, so the point stays at the
            // origin.
            float factor = (float) Math.pow(divisor, 0.699999988079071) / divisor;
            particle.posX = x * factor;
            particle.posY = y * factor;
            particle.posZ = z * factor;
            // The weighted pick subtracts each weight until pick reaches zero. A pick still
            // positive after the walk keeps the last group, and an empty list gives -1. Example:
            // weights 3 and 1 (total 4) send pick 2.5 to the first group and 3.5 to the second.
            float pick = AnimationUtil.noise(seed * 13.0F + 5.0F) * total;
            ValuePair last = (ValuePair) ListOps.lastOrNull(groups);
            particle.group = last != null ? ((Number) last.first).intValue() : -1;
            for (ValuePair entry : (List<ValuePair>) groups) {
                int id = ((Number) entry.first).intValue();
                pick -= (float) ((Number) entry.second).intValue();
                if (pick <= 0.0F) {
                    particle.group = id;
                    break;
                }
            }
            particle.slot = -1;
            particle.stateTime = 0.0;
            particle.pool = null;
            particle.tint = Tint.RED;
            particle.exitKind = ParticleKind.FADE;
            particle.returnTime = 0.0;
            particle.highlightTime = 0.0;
            particle.highlightReleaseTime = 0.0;
            particle.highlightGroup = -1;
            particle.settledTime = 0.0;
            particle.isNew = false;
            particle.flagged = false;
            particle.labelIndex = -1;
            particle.labelTime = 0.0;
            particle.scale = 1.0F;
            particle.previousScale = 1.0F;
            particle.scaleTime = 0.0;
            particle.pulseTime = 0.0;
            particle.pulseEndTime = 0.0;
            particle.sequenceIndex = -1;
            particle.target = null;
            particle.previousTarget = null;
            particle.color = null;
            particle.shotOrder = 0.0F;
            particle.recallTime = 0.0;
            particle.recallPosition = null;
            particle.recalled = false;
            particle.arranged = false;
            particle.shotArranged = false;
            particle.freezeTime = 0.0;
            particle.looping = false;
            particle.routeAnchor = null;
            particle.routeStart = null;
            particle.routeDuration = 0.0;
            particle.route = NoItems.INSTANCE;
            particle.path = null;
            particle.pathStartTime = 0.0;
            particle.pathFinished = false;
        }
        int k = 0;
        pathEndTime = 0.0;
        shotFreezeTime = 0.0;
        sequenceStartTime = 0.0;
        sequencePauseTime = 0.0;
        sequenceEndTime = 0.0;
        sequenceProgress = 0.0;
        sequenceCount = 0;
        arrangeTime = 0.0;
        arrangeReleaseTime = 0.0;
        if (forcedGroup != null) {
            int inGroup;
            if (particles.isEmpty()) {
                inGroup = 0;
            } else {
                int size1 = particles.size();
                inGroup = 0;
                int j = 0;
                while (j < size1) {
                    Object o = particles.get(j);
                    j++;
                    if (((Particle2) o).group == forcedGroup.intValue()) {
                        inGroup++;
                    }
                }
            }
            // Particles outside forcedGroup are reassigned in list order until missing reaches
            // zero. Example: forcedCount 5 with 3 members reassigns the first two non-members; a
            // missing of zero or less changes nothing.
            int missing = forcedCount - inGroup;
            int size1 = particles.size();
            while (k < size1) {
                Object o = particles.get(k);
                k++;
                Particle2 particle = (Particle2) o;
                if (missing <= 0) {
                    break;
                }
                if (particle.group != forcedGroup.intValue()) {
                    particle.group = forcedGroup;
                    missing--;
                }
            }
        }
        labels.clear();
        transitionStart = 0.0;
        markerTime = 0.0;
        this.markerEndTime = 0.0;
        burstTime = 0.0;
        this.origin = origin;
        initialized = true;
        markDirty();
    }

    /**
     * Starts the fade-out of a positive level; later calls keep the first release time.
     */
    public final void releaseLevel(double time) {
        if (level > 0.0) {
            double release = levelReleaseTime;
            if (Duration.isEqual(release, 0.0)) {
                levelReleaseTime = time;
                markDirty();
            }
        }
    }

    /**
     * Sets the freeze time only while it is zero. Each inactive settled shot then gets a
     * freezeTime that is the later of the requested time and the end of its hold and fade.
     * Example: a request of 5.0 for a shot whose fade ends at 6.2 freezes that shot at 6.2.
     */
    public final void freezeShots(double shotFreezeTime) {
        double current = this.shotFreezeTime;
        if (Duration.isEqual(current, 0.0)) {
            this.shotFreezeTime = shotFreezeTime;
            ArrayList shots = new ArrayList<>();
            ArrayList particles = this.particles;
            int size = particles.size();
            int i = 0;
            int j = 0;
            while (j < size) {
                Object o = particles.get(j);
                j++;
                Particle2 particle = (Particle2) o;
                if (!particle.isActive() && particle.exitKind == ParticleKind.SHOT) {
                    double settled = particle.settledTime;
                    if (!Duration.isEqual(settled, 0.0)) {
                        shots.add(o);
                    }
                }
            }
            int size1 = shots.size();
            while (i < size1) {
                Object o = shots.get(i);
                i++;
                Particle2 particle = (Particle2) o;
                Duration freeze = new Duration(shotFreezeTime);
                double start = particle.stateTime;
                double held = ParticleTiming.holdDuration(particle) + start;
                double faded = ParticleTiming.fadeDuration(particle) + held;
                Duration end = new Duration(faded);
                if (freeze.compareTo(end) < 0) {
                    freeze = end;
                }
                particle.freezeTime = freeze.value;
            }
            markDirty();
        }
    }

    /**
     * Asks updateTrail to clear the trail on its next call. It does nothing when there is neither
     * a trail nor a beat interval, and it keeps any earlier pending request.
     */
    public final void requestTrailReset(double time) {
        if (!hasTrail()) {
            double interval = beatInterval;
            if (Duration.isEqual(interval, 0.0)) {
                return;
            }
        }
        double resetTime = trailResetTime;
        if (Duration.isEqual(resetTime, 0.0)) {
            trailResetTime = time;
            markDirty();
        }
    }

    /**
     * Returns the fade-in fraction since levelStartTime, up to levelFreezeTime when that is set,
     * times the share left after a release. Example: fade 1.0, with 0.8 elapsed since the start
     * and 0.25 since a release, gives 0.8 × 0.75 = 0.6. The result is zero when no positive level
     * is set.
     */
    public final float levelProgress(double time) {
        if (level <= 0.0) {
            return 0.0F;
        }
        double release = levelReleaseTime;
        float remaining = !Duration.isEqual(release, 0.0) ? 1.0F - AnimationUtil.clampUnit((float) ((time - levelReleaseTime) / AnimationUtil.levelFadeDuration)) : 1.0F;
        double freeze = levelFreezeTime;
        return AnimationUtil.clampUnit((float) (((!Duration.isEqual(freeze, 0.0) ? levelFreezeTime : time) - levelStartTime) / AnimationUtil.levelFadeDuration)) * remaining;
    }

    /**
     * Adds two sparkles per call. Before each add, the oldest sparkle is dropped when sixteen are
     * held. Each new sparkle attaches to a particle the trail is not already using, found by
     * pickSparkleIndex seeded with spawnIndex.
     */
    public final void addSparkles(double time) {
        for (int i = 0; i < 2; i++) {
            ArrayList trail = this.trail;
            if (trail.size() >= 16) {
                trail.remove(0);
            }
            LinkedHashSet used = new LinkedHashSet<>();
            int size = trail.size();
            int j = 0;
            while (j < size) {
                Object o = trail.get(j);
                j++;
                Sparkle sparkle = (Sparkle) o;
                used.add(sparkle.particleIndex);
            }
            trail.add(new Sparkle(time, pickSparkleIndex(spawnIndex, used), spawnIndex));
            spawnIndex++;
        }
        markDirty();
    }

    /**
     * Starts an arrangement in which particles take colors instead of targets. The first burst's
     * points set rotation to minus atan2 of their summed x over summed z, less phase /
     * rotationPeriod of a full turn; a phase of a quarter period subtracts π/2. Each burst then
     * claims its count of particles from flattenSelected and hands out its points in
     * NoiseComparator order.
     */
    public final void arrangeColors(List bursts, double time, double labelDuration, double phase, Burst fallback) {
        beginArrangement(time, false);
        Burst firstBurst = (Burst) ListOps.firstOrNull(bursts);
        if (firstBurst != null) {
            List points = firstBurst.points;
            if (points.isEmpty()) {
                points = null;
            }
            if (points != null) {
                Iterator iterator = points.iterator();
                double sumX = 0.0;
                while (iterator.hasNext()) {
                    sumX += (double) ((Color3) iterator.next()).x;
                }
                float x = (float) sumX;
                Iterator iterator1 = points.iterator();
                double sumZ = 0.0;
                while (iterator1.hasNext()) {
                    sumZ += (double) ((Color3) iterator1.next()).z;
                }
                rotation = -(float) Math.atan2(x, (float) sumZ) - (float) (phase / AnimationUtil.rotationPeriod) * 2.0F * 3.1415927F;
            }
        }
        ArrayList pathLabels = new ArrayList<>();
        ArrayList counts = new ArrayList<>(Sizes.sizeOrDefault(bursts, 10));
        Iterator iterator = bursts.iterator();
        while (iterator.hasNext()) {
            counts.add(Integer.valueOf(((Burst) iterator.next()).count));
        }
        ArrayList groups = flattenSelected(counts, time);
        int size = groups.size();
        int groupIndex = 0;
        int i = 0;
        while (i < size) {
            Object o = groups.get(i);
            i++;
            List members = (List) o;
            List points = ((Burst) bursts.get(groupIndex)).points;
            if (!points.isEmpty() && !members.isEmpty()) {
                List order = ListOps.sortedWith(Ranges.until(0, points.size()), new NoiseComparator(groupIndex));
                Iterator memberIterator = members.iterator();
                int index = 0;
                while (memberIterator.hasNext()) {
                    Particle2 particle = (Particle2) memberIterator.next();
                    Color3 color = (Color3) points.get(((Number) order.get(index % order.size())).intValue());
                    // particles beyond the point count get a slightly jittered copy
                    if (index >= order.size()) {
                        float baseX = color.x;
                        float seed = particle.seed;
                        // The jitter is up to ±0.015 per channel and comes from the seed, so
                        // repeated colors differ slightly but come out the same on every call.
                        float jitteredX = (AnimationUtil.noise(41.3F * seed) - 0.5F) * 0.03F + baseX;
                        float baseY = color.y;
                        float jitteredY = (AnimationUtil.noise(43.7F * seed) - 0.5F) * 0.03F + baseY;
                        float baseZ = color.z;
                        float jitteredZ = (AnimationUtil.noise(seed * 47.1F) - 0.5F) * 0.03F + baseZ;
                        color = new Color3(jitteredX, jitteredY, jitteredZ);
                    }
                    particle.color = color;
                    index++;
                }
            }
            groupIndex++;
        }
        // This runs after the burst loop, so every active settled particle ends with a fallback
        // color, cycling through the points, even if a burst already colored it.
        if (fallback != null) {
            List points = fallback.points;
            if (!points.isEmpty()) {
                ArrayList settled = new ArrayList<>();
                ArrayList particles = this.particles;
                int size1 = particles.size();
                int j = 0;
                while (j < size1) {
                    Object o = particles.get(j);
                    j++;
                    Particle2 particle = (Particle2) o;
                    if (particle.isActive()) {
                        double settledTime = particle.settledTime;
                        if (!Duration.isEqual(settledTime, 0.0)) {
                            settled.add(o);
                        }
                    }
                }
                int size2 = settled.size();
                int k = 0;
                int index = 0;
                while (k < size2) {
                    Object o = settled.get(k);
                    k++;
                    ((Particle2) o).color = (Color3) points.get(index % points.size());
                    index++;
                }
            }
        }
        addPathLabels(pathLabels, time, labelDuration);
    }

    /**
     * Starts an arrangement in which particles move to target points. With settledGroup, the first
     * settledGroup.count active settled particles cycle through its targets. Each group then
     * claims its count through flattenSelected, takes targets in NoiseComparator order, and copies
     * the group's looping flag; settled members are pointed at settledGroup's first target
     * instead. With travelTimer, each targeted particle's travelDuration comes from the timer and
     * replaces the seed-based value from beginArrangement.
     */
    public final void assignPath(List groups, double time, double labelDuration, SequenceGroup settledGroup, boolean quick,
            BinaryFn travelTimer) {
        beginArrangement(time, quick);
        ArrayList particles = this.particles;
        if (settledGroup != null) {
            ArrayList settled = new ArrayList<>();
            int size = particles.size();
            int i = 0;
            while (i < size) {
                Object o = particles.get(i);
                i++;
                Particle2 particle = (Particle2) o;
                if (particle.isActive()) {
                    double settledTime = particle.settledTime;
                    if (!Duration.isEqual(settledTime, 0.0)) {
                        settled.add(o);
                    }
                }
            }
            Iterator iterator = ListOps.take(settled, settledGroup.count).iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Particle2 particle = (Particle2) iterator.next();
                List targets = settledGroup.targets;
                particle.target = (OffsetValue) targets.get(index % targets.size());
                index++;
            }
        }
        ArrayList pathLabels = new ArrayList<>();
        ArrayList counts = new ArrayList<>(Sizes.sizeOrDefault(groups, 10));
        Iterator iterator = groups.iterator();
        while (iterator.hasNext()) {
            counts.add(Integer.valueOf(((SequenceGroup) iterator.next()).count));
        }
        ArrayList selection = flattenSelected(counts, time);
        int size = selection.size();
        int groupIndex = 0;
        int i = 0;
        while (i < size) {
            Object o = selection.get(i);
            i++;
            List members = (List) o;
            SequenceGroup group = (SequenceGroup) groups.get(groupIndex);
            List targets = group.targets;
            if (!targets.isEmpty() && !members.isEmpty()) {
                List order = ListOps.sortedWith(Ranges.until(0, targets.size()), new NoiseComparator(groupIndex));
                Iterator memberIterator = members.iterator();
                int index = 0;
                while (memberIterator.hasNext()) {
                    Particle2 particle = (Particle2) memberIterator.next();
                    OffsetValue target = (OffsetValue) targets.get(((Number) order.get(index % order.size())).intValue());
                    long packed = target.packed;
                    // particles beyond the target count get a slightly shifted copy
                    if (index >= order.size()) {
                        // The shifts are up to ±2.5 on each axis, come from the seed, and are
                        // added to the packed point with OffsetValue.plus.
                        float dx = (AnimationUtil.noise(particle.seed * 41.3F) - 0.5F) * 5.0F;
                        float dy = (AnimationUtil.noise(particle.seed * 43.7F) - 0.5F) * 5.0F;
                        long shifted = OffsetValue.plus(packed,
                                (long) Float.floatToRawIntBits(dx) << 32 | Float.floatToRawIntBits(dy) & 0xffffffffL);
                        target = new OffsetValue(shifted);
                    }
                    particle.target = target;
                    particle.looping = group.looping;
                    index++;
                }
                for (Particle2 particle : (List<Particle2>) members) {
                    if (settledGroup != null) {
                        double settledTime = particle.settledTime;
                        if (!Duration.isEqual(settledTime, 0.0)) {
                            particle.target = (OffsetValue) settledGroup.targets.get(0);
                        }
                    }
                }
            }
            groupIndex++;
        }
        if (travelTimer != null) {
            ArrayList moving = new ArrayList<>();
            int size1 = particles.size();
            int j = 0;
            while (j < size1) {
                Object o = particles.get(j);
                j++;
                if (((Particle2) o).target != null) {
                    moving.add(o);
                }
            }
            int size2 = moving.size();
            int k = 0;
            while (k < size2) {
                Object o = moving.get(k);
                k++;
                Particle2 particle = (Particle2) o;
                // from is null for a particle that had not moved before beginArrangement.
                OffsetValue from = particle.previousTarget;
                OffsetValue to = particle.target;
                particle.travelDuration = ((Duration) travelTimer.invoke(from, to)).value;
            }
        }
        addPathLabels(pathLabels, time, labelDuration);
    }

    public final int activeCount() {
        ArrayList particles = this.particles;
        boolean empty = particles.isEmpty();
        int count = 0;
        if (empty) {
            return 0;
        }
        int size = particles.size();
        int i = 0;
        while (i < size) {
            Object o = particles.get(i);
            i++;
            if (((Particle2) o).isActive()) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when updateTrail has run since the last clear, or while any sparkle exists.
     */
    public final boolean hasTrail() {
        double updated = trailUpdateTime;
        return !Duration.isEqual(updated, 0.0) || !trail.isEmpty();
    }

    /**
     * A paused sequence still counts as running; only an end time stops it.
     */
    public final boolean isSequenceRunning() {
        double start = sequenceStartTime;
        if (!Duration.isEqual(start, 0.0)) {
            double end = sequenceEndTime;
            if (Duration.isEqual(end, 0.0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pauses a started sequence; the first pause time is kept.
     */
    public final void pauseSequence(double time) {
        double start = sequenceStartTime;
        if (!Duration.isEqual(start, 0.0) && Duration.isEqual(sequencePauseTime, 0.0)) {
            sequencePauseTime = time;
            markDirty();
        }
    }

    /**
     * Maps posX and posY from -1..1 onto bounds and packs x into the high 32 bits and y into the
     * low 32 bits. Example: bounds with left 20 and right 370 give x 195 for posX 0 and x 370 for
     * posX 1.
     */
    public final long packPosition(Particle2 particle) {
        Bounds area = this.bounds;
        float left = area.left;
        float width = area.right - left;
        float x = width * particle.posX / 2.0F + (width / 2.0F + left);
        float top = area.top;
        float height = area.bottom - top;
        float y = height * particle.posY / 2.0F + (height / 2.0F + top);
        long xBits = Float.floatToRawIntBits(x);
        return Float.floatToRawIntBits(y) & 0xffffffffL | xBits << 32;
    }

    /**
     * Each call adds one to the ticker value.
     */
    public final void markDirty() {
        FrameClock ticker = this.ticker;
        ticker.setValue(ticker.getValue() + 1L);
    }

    /**
     * Sends a particle into pool with the given tint and exit kind, starting at stateTime. A SHOT
     * also records the current bounds and the particle's current position, and moves its arranged
     * flag into shotArranged.
     */
    public final void dispatch(Particle2 particle, ParticleType pool, double stateTime, double time, Tint tint, ParticleKind kind) {
        float returned = AnimationUtil.clampUnit((float) ((time - particle.returnTime) / AnimationUtil.fadeDuration));
        double returnTime = particle.returnTime;
        // a particle still returning leaves from where its return got to
        if (!Duration.isEqual(returnTime, 0.0) && Double.compare(time, particle.returnTime) >= 0 && returned < 1.0F) {
            double exit = ParticleTiming.exitDuration(kind);
            // Example: a return 25% done with an exit of 1.0 puts stateTime 0.75 before time, so
            // only a quarter of the exit is left to play.
            stateTime = time - (double) (1.0F - returned) * exit;
        }
        particle.stateTime = stateTime;
        particle.pool = pool;
        particle.tint = tint;
        particle.exitKind = kind;
        if (kind == ParticleKind.SHOT) {
            shotBounds = this.bounds;
            particle.shotArranged = particle.arranged;
            particle.shotX = particle.currentX;
            particle.shotY = particle.currentY;
            particle.arranged = false;
        }
    }

    /**
     * Flag 256 makes selectAndPlace build a PredicateAdapter over SelectCallback, so the null
     * filter is never read. The picks get purple labels with an empty prefix and are returned as
     * screen points.
     */
    public final ArrayList pickParticles(int count, List texts, double time, double labelDuration, boolean preferFree) {
        return toPackedPoints(selectAndPlace(this, count, texts, time, labelDuration, 37.1F, SelectCallback.INSTANCE, LabelColor.PURPLE, "", null, preferFree, 256));
    }

    /**
     * Returns the first labelable particle, in SortComparator(27) order, that is clear of every
     * existing label's particle, or null if there is none. Clear means more than 20 apart
     * vertically or more than 120 apart horizontally, in screen units.
     */
    public final Particle2 findUnlabeledParticle() {
        ArrayList candidates = new ArrayList<>();
        ArrayList particles = this.particles;
        int size = particles.size();
        int i = 0;
        while (i < size) {
            Object o = particles.get(i);
            i++;
            if (((Particle2) o).isLabelable()) {
                candidates.add(o);
            }
        }
        Iterator iterator = ListOps.sortedWith(candidates, new SortComparator(27)).iterator();
        search: while (true) {
            Object found;
            if (iterator.hasNext()) {
                found = iterator.next();
                Particle2 particle = (Particle2) found;
                ArrayList labels = this.labels;
                if (!labels.isEmpty()) {
                    int size1 = labels.size();
                    int j = 0;
                    while (j < size1) {
                        Object o = labels.get(j);
                        j++;
                        Label label = (Label) o;
                        float x = particle.posX;
                        Particle2 labeled = label.particle;
                        float dx = x - labeled.posX;
                        Bounds area = this.bounds;
                        // Unit offsets are scaled to screen units by half the bounds size.
                        // Example: with a width of 350, a dx of 0.5 becomes 87.5, which counts as
                        // close unless the vertical gap exceeds 20.
                        float width = (area.right - area.left) * dx / 2.0F;
                        float dy = particle.posY - labeled.posY;
                        float height = (area.bottom - area.top) * dy / 2.0F;
                        // too close to an existing label
                        if (!(height > 20.0F) && !(height < -20.0F) && !(width > 120.0F) && !(width < -120.0F)) {
                            continue search;
                        }
                    }
                }
            } else {
                found = null;
            }
            return (Particle2) found;
        }
    }

    /**
     * Adds blue labels for at most five (particle, text) pairs, each starting pathLabelDelay after
     * time.
     */
    public final void addPathLabels(ArrayList entries, double time, double duration) {
        for (ValuePair entry : (List<ValuePair>) ListOps.take(entries, 5)) {
            Particle2 particle = (Particle2) entry.first;
            String text = (String) entry.second;
            Label label = new Label(particle, time + ParticleTiming.pathLabelDelay, text, LabelColor.BLUE, duration);
            labels.add(label);
        }
        markDirty();
    }

    /**
     * Converts each particle to its packed screen position with packPosition.
     */
    public final ArrayList toPackedPoints(List particles) {
        ArrayList points = new ArrayList<>(Sizes.sizeOrDefault(particles, 10));
        Iterator iterator = particles.iterator();
        while (iterator.hasNext()) {
            long packed = packPosition((Particle2) iterator.next());
            points.add(new OffsetValue(packed));
        }
        return points;
    }

    /**
     * Routes each matching active particle to a target through router. Targets are sorted by
     * PointComparator around their mean x at y 0 and handed out in turn, and starts are spread
     * evenly over spread. routeAnchor is the first segment's position and routeDuration is the sum
     * of the segment durations. Nothing happens when no particle matches or targets is empty.
     */
    public final void internalRefresh(Transform filter, List targets, double time, double spread, Transform order, BinaryFn router) {
        List members = itemsWithTag(filter, order, time);
        if (!members.isEmpty() && !targets.isEmpty()) {
            ArrayList xs = new ArrayList<>(Sizes.sizeOrDefault(targets, 10));
            Iterator iterator = targets.iterator();
            while (iterator.hasNext()) {
                // Only the x half of each packed target, the high 32 bits, is needed for the mean.
                xs.add(Float.valueOf(Float.intBitsToFloat((int) (((OffsetValue) iterator.next()).packed >> 32))));
            }
            int size = xs.size();
            int count = 0;
            double sum = 0.0;
            int i = 0;
            while (i < size) {
                Object o = xs.get(i);
                i++;
                sum += (double) ((Number) o).floatValue();
                count++;
            }
            // targets are ordered around their mean x on the top edge
            long center = (long) Float.floatToRawIntBits((float) (count == 0 ? Double.NaN : sum / count)) << 32
                    | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
            // Example: targets at x 10, 30 and 50 center the ordering on (30, 0).
            List ordered = ListOps.sortedWith(targets, new PointComparator(center));
            Iterator memberIterator = members.iterator();
            int index = 0;
            while (memberIterator.hasNext()) {
                Particle2 particle = (Particle2) memberIterator.next();
                OffsetValue target = (OffsetValue) ordered.get(index % ordered.size());
                OffsetValue start = ParticleTiming.positionAt(particle, time);
                List route = (List) router.invoke(start, target);
                long firstPoint = ((RouteSegment) ListOps.first(route)).position;
                double delay = (double) ((float) index / members.size()) * spread;
                particle.routeStart = ParticleTiming.positionAt(particle, time);
                particle.routeStartTime = delay + time;
                particle.routeTarget = target;
                particle.routeAnchor = new OffsetValue(firstPoint);
                particle.route = route;
                Duration total = new Duration(0.0);
                Iterator segments = route.iterator();
                double totalValue;
                while (true) {
                    boolean hasNext = segments.hasNext();
                    totalValue = total.value;
                    if (!hasNext) {
                        break;
                    }
                    // Example: segments of 0.4 and 0.6 give a routeDuration of 1.0.
                    double next = totalValue + ((RouteSegment) segments.next()).duration;
                    total = new Duration(next);
                }
                particle.routeDuration = totalValue;
                index++;
            }
            markDirty();
        }
    }
}
