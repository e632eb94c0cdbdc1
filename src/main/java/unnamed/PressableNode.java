/*
 * Node that turns pointer, D-pad key and focus input into press and hover interactions emitted on
 * an ActionRunner, and exposes click, role and disabled semantics. It delegates to a focus node
 * while enabled, to a hover node created on pointer input, and to an indication node created
 * lazily from a factory. Press state is spread over pressInteraction, delayedPressInteraction,
 * pressJob and pressedKeys, and clearInteractions cancels all of it. update reconciles new
 * parameters with these delegates, onAttach and onDetach install and remove them, and subclasses
 * supply handleKeyDown and handleKeyUp.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class PressableNode extends DelegatingModifierNode implements PointerInputHandler, KeyInputHandler, SemanticsProvider, LocalsConsumer, TraversableEntry, ReadObserver, StateReporter {

	/**
	 * Factory used instead of indicationFactory while useFocusedIndication is true.
	 */
	public IndicationFactory pressedIndicationFactory;
	public PointerHoverNode pointerHoverNode;
	/**
	 * Delegated indication node, created lazily by ensureIndication. Null means it is built on the
	 * next ensureIndication call.
	 */
	public IndicationNode indicationInstance;
	/**
	 * Press set by startPressDown and ended by cancelPress or releasePress called with delayed
	 * false.
	 */
	public PressEvent pressInteraction;
	public HoverEnter hoverInteraction;
	/**
	 * Press set by startPress and ended by cancelPress or releasePress called with delayed true.
	 */
	public PressEvent delayedPressInteraction;
	/**
	 * Job that emits a press through DelayedEmitter when an ancestor delays pressed state. While
	 * it is active, release and cancel act on the job rather than on a stored press.
	 */
	public LaunchedJob pressJob;
	/**
	 * Source on which all interactions are emitted. It is either the caller's source or one
	 * created by ensureIndication.
	 */
	public ActionRunner interactionSource;
	public IndicationFactory indicationFactory;
	public boolean useFocusedIndication;
	public String tag;
	public RoleSpec role;
	public boolean enabled;
	public Callback0 onClick;
	public final FocusableNode focusNode;
	public String pressState;
	/**
	 * Presses keyed by key code, so a repeated event for a held key starts no second press, and
	 * the ending event finds the right press.
	 */
	public final KeyPressMap pressedKeys;
	/**
	 * Centre of the node's bounds from the last pointer event, packed as two floats. It is used as
	 * the position of key presses.
	 */
	public long pointerPosition;
	/**
	 * Source exactly as the caller passed it. Keeping it apart from interactionSource lets an
	 * internally created source be recognised and dropped on detach.
	 */
	public ActionRunner userInteractionSource;
	/**
	 * True when the caller gave no source. In that case the indication is not built on attach,
	 * only on later input or update.
	 */
	public boolean userSourceAbsent;

	@Override public final boolean onKeyEvent(KeyEvent keyEvent) {
		// Building the indication first means it already exists, on the same source, before any
		// press is emitted.
		ensureIndication();
		long keyCode = NodeInput.keyOf(keyEvent);
		// For D-pad events of type 2, one press per key code is recorded. The event counts as
		// consumed if the subclass handled it or a new press began.
		if (enabled && NodeInput.typeOf(keyEvent) == 2 && Helpers.isDpadKey(keyEvent)) {
			boolean pressStarted = false;
			if (!pressedKeys.containsKey(keyCode)) {
				PressEvent press = new PressEvent(pointerPosition);
				pressedKeys.put(keyCode, press);
				if (interactionSource != null) {
					Flows.launch(coroutineScope(), null, new DispatchCoroutine(this, press, null, 2), 3);
				}
				pressStarted = true;
			}
			return handleKeyDown(keyEvent) || pressStarted;
		} else {
			// Type 1 D-pad events end the press recorded for that key. If there is none, the
			// subclass is not called and false is returned.
			if (enabled && NodeInput.typeOf(keyEvent) == 1 && Helpers.isDpadKey(keyEvent)) {
				PressEvent press = (PressEvent) pressedKeys.remove(keyCode);
				if (press != null) {
					if (interactionSource != null) {
						Flows.launch(coroutineScope(), null, new DispatchCoroutine(this, press, null, 3), 3);
					}
					handleKeyUp(keyEvent);
				}
				return press != null;
			}
			return false;
		}
	}

	@Override public final void draw(SemanticsReceiver receiver) {
		if (role != null) {
			DrawScopeExtensions.setRole(receiver, role.value);
		}
		// The click action is exposed even when disabled. The enabled flag decides between the
		// focus node's semantics and the DISABLED flag.
		DrawScopeExtensions.setClickAction(receiver, tag, new NodeCallback(this, 1));
		if (enabled) {
			focusNode.draw(receiver);
		} else {
			receiver.set(SemanticsKeys.DISABLED, Unit.INSTANCE);
		}
		drawExtra(receiver);
	}

	@Override public final boolean shouldAutoInvalidate() {
		return true;
	}

	@Override public final boolean isExclusive() {
		return false;
	}

	@Override public final void onAttach() {
		// Read observation is started first, but only does anything while focused indication is in
		// use.
		onReadsChanged();
		// The indication is built eagerly only when the caller supplied a source.
		if (!userSourceAbsent) {
			ensureIndication();
		}
		// The focus node is delegated only while enabled, matching what update does on enable and
		// disable.
		if (enabled) {
			delegate(focusNode);
		}
	}

	@Override public final void onDetach() {
		// Outstanding presses and hover are cancelled on the current source before that source may
		// be dropped.
		clearInteractions();
		// An internally created source is discarded so a new one is built after reattaching, while
		// a caller's source is kept.
		if (userInteractionSource == null) {
			interactionSource = null;
		}
		IndicationNode indication = indicationInstance;
		if (indication != null) {
			undelegate(indication);
		}
		// Delegate references are cleared so that ensureIndication and onPointerEvent recreate
		// them.
		indicationInstance = null;
		PointerHoverNode hoverNode = pointerHoverNode;
		if (hoverNode != null) {
			undelegate(hoverNode);
		}
		pointerHoverNode = null;
	}

	public void drawExtra(SemanticsReceiver receiver) {
	}

	public abstract boolean handleKeyDown(KeyEvent keyEvent);

	public abstract void handleKeyUp(KeyEvent keyEvent);

	public final boolean hasDelayingParent() {
		// Ancestor nodes under PointerHoverNode.TRAVERSE_KEY are asked first. Any value the
		// visitor stores makes the answer true.
		ValueHolder result = new ValueHolder();
		VisitorAdapter visitor = new VisitorAdapter(1, new TraversalVisitor(result, 1));
		Flows.traverseAncestors(this, PointerHoverNode.TRAVERSE_KEY, visitor);
		if (result.value == null) {
			int defaultValue = ViewConfigValues.DEFAULT;
			// Otherwise the Android view parents are walked. The first ViewGroup whose
			// shouldDelayChildPressedState is true gives true, while a parent that is not a
			// ViewGroup, or reaching the root, gives false.
			ViewParent parent = NodeInput.viewOf(this).getParent();
			while (parent != null) {
				if (!(parent instanceof ViewGroup)) {
					return false;
				}
				ViewGroup viewGroup = (ViewGroup) parent;
				if (viewGroup.shouldDelayChildPressedState()) {
					return true;
				}
				parent = viewGroup.getParent();
			}
			return false;
		}
		return true;
	}

	public final void clearInteractions() {
		ActionRunner source = interactionSource;
		KeyPressMap keys = pressedKeys;
		// Cancels are emitted only when a source exists, but the state below is cleared either
		// way.
		if (source != null) {
			PressEvent press = pressInteraction;
			if (press != null) {
				source.emit(new PressCancel(press));
			}
			PressEvent delayed = delayedPressInteraction;
			if (delayed != null) {
				source.emit(new PressCancel(delayed));
			}
			HoverEnter hover = hoverInteraction;
			if (hover != null) {
				source.emit(new HoverExit(hover));
			}
			// Walks the key map's storage in groups of eight slots with one metadata byte per
			// slot. A slot whose byte is below 128 holds a press at values[group * 8 + slot].
			Object[] values = keys.values;
			long[] metadata = keys.metadata;
			int lastGroup = metadata.length - 2;
			if (lastGroup >= 0) {
				int group = 0;
				while (true) {
					long word = metadata[group];
					// Words that match the mask test are skipped without a per-slot scan.
					if ((((~word) << 7) & word & -9187201950435737472L) != -9187201950435737472L) {
						// slots is 8 for every group before lastGroup and 7 for lastGroup. For
						// example, with metadata.length 3, lastGroup is 1, so group 0 scans 8
						// slots and group 1 scans 7, then the loop stops.
						int slots = 8 - ((~(group - lastGroup)) >>> 31);
						for (int slot = 0; slot < slots; slot++) {
							if ((word & 255L) < 128L) {
								PressEvent keyPress = (PressEvent) values[(group << 3) + slot];
								source.emit(new PressCancel(keyPress));
							}
							word >>= 8;
						}
						if (slots != 8) {
							break;
						}
					}
					if (group == lastGroup) {
						break;
					}
					group++;
				}
			}
		}
		pressInteraction = null;
		delayedPressInteraction = null;
		hoverInteraction = null;
		// Keys are cleared last, after their presses were cancelled.
		keys.clear();
	}

	public final long calculateCenterOffset(long size) {
		// The minimum size comes from the composition local and is converted to pixels with the
		// node's density.
		long minSize = ((SizeHolder) EmptyArray.localValue(this, Locals.SIZE)).packed();
		long minSizePx = HistoryScreen.nodeOf(this).density.toPixels(minSize);
		// Each axis offset is half of how far the size falls short of the minimum, clamped at
		// zero. For example, a minimum width of 48 px and a width of 40 gives (48 - 40) / 2 = 4.
		// The size halves are read as ints and the minimum halves as float bits.
		float halfWidth = Math.max(0.0f, Float.intBitsToFloat((int) (minSizePx >> 32)) - ((int) (size >> 32))) / 2.0f;
		float halfHeight = Math.max(0.0f, Float.intBitsToFloat((int) (minSizePx & 4294967295L)) - ((int) (size & 4294967295L))) / 2.0f;
		long highBits = Float.floatToRawIntBits(halfWidth);
		// The width offset goes in the high 32 bits and the height offset in the low 32 bits, both
		// as raw float bits.
		return (Float.floatToRawIntBits(halfHeight) & 4294967295L) | (highBits << 32);
	}

	public final void cancelPress(boolean delayed) {
		ActionRunner source = interactionSource;
		if (source != null) {
			DelayJob job = pressJob;
			// With no job, or a finished one, the chosen press gets a PressCancel emitted from a
			// launched coroutine. When the coroutine context holds a Handle, the cancel is also
			// registered with it.
			if (job == null || !job.isActive()) {
				PressEvent press;
				if (delayed) {
					press = this.delayedPressInteraction;
				} else {
					press = pressInteraction;
				}
				if (press != null) {
					PressCancel cancel = new PressCancel(press);
					Handle handle = (Handle) ((CoroutineScopeHolder) coroutineScope()).context.get(ContextKeys.HANDLE);
					Disposable registration = null;
					if (handle != null) {
						registration = handle.register(new ActionDispatcher(0, source, cancel));
					}
					Flows.launch(coroutineScope(), null, new ResumableLambda(source, cancel, registration, null, 0), 3);
				}
			} else {
				// An active job is cancelled instead of emitting a cancel.
				DelayJob running = pressJob;
				if (running != null) {
					running.cancel(null);
				}
			}
			// The chosen press field is cleared in both branches.
			if (delayed) {
				this.delayedPressInteraction = null;
			} else {
				pressInteraction = null;
			}
		}
	}

	public final void releasePress(boolean delayed, long position) {
		ActionRunner source = interactionSource;
		if (source != null) {
			DelayJob job = pressJob;
			// With no active job, the stored press is ended through an EmitLambda on a new
			// coroutine.
			if (job == null || !job.isActive()) {
				PressEvent press;
				if (delayed) {
					press = this.delayedPressInteraction;
				} else {
					press = pressInteraction;
				}
				if (press != null) {
					Flows.launch(coroutineScope(), null, new EmitLambda(press, source, null), 3);
				}
			} else {
				// An active job is cancelled and then handed, together with the release position
				// and source, to a BackgroundSuspendLambda coroutine.
				DelayJob running = pressJob;
				if (running != null) {
					running.cancel(null);
					Flows.launch(coroutineScope(), null, new BackgroundSuspendLambda(running, position, source, null, 0), 3);
				}
			}
			if (delayed) {
				this.delayedPressInteraction = null;
			} else {
				pressInteraction = null;
			}
		}
	}

	public final void startPress(PressStart start) {
		ActionRunner source = interactionSource;
		if (source != null) {
			PressEvent press = new PressEvent(start.position);
			// With a delaying ancestor, emission runs through a DelayedEmitter job kept in
			// pressJob, and no press field is set here. Otherwise the press is stored as
			// delayedPressInteraction and emitted at once.
			if (hasDelayingParent()) {
				pressJob = Flows.launch(coroutineScope(), null, new DelayedEmitter(source, press, this, null, 0), 3);
			} else {
				delayedPressInteraction = press;
				Flows.launch(coroutineScope(), null, new EmitLambda(source, press, null, 1), 3);
			}
		}
	}

	public final void startPressDown(PointerDown down) {
		ActionRunner source = interactionSource;
		if (source != null) {
			PressEvent press = new PressEvent(down.position);
			// Same flow as startPress, but the press is stored in pressInteraction and the other
			// DelayedEmitter and EmitLambda modes are used.
			if (hasDelayingParent()) {
				pressJob = Flows.launch(coroutineScope(), null, new DelayedEmitter(source, press, this, null, 1), 3);
			} else {
				pressInteraction = press;
				Flows.launch(coroutineScope(), null, new EmitLambda(source, press, null, 2), 3);
			}
		}
	}

	public final void ensureIndication() {
		if (indicationInstance == null) {
			// The factory follows useFocusedIndication. With no factory, nothing is created and
			// the source is left untouched.
			IndicationFactory factory = useFocusedIndication ? pressedIndicationFactory : indicationFactory;
			if (factory != null) {
				ActionRunner source = interactionSource;
				// A missing source is created here so the focus node and the indication share one
				// source.
				if (source == null) {
					source = new ActionRunner();
					interactionSource = source;
				}
				focusNode.setInteractionSource(source);
				ActionRunner current = interactionSource;
				current.getClass();
				IndicationNode indication = factory.create(current);
				delegate(indication);
				indicationInstance = indication;
			}
		}
	}

	public void onReset() {
	}

	public final void performClick() {
		// Feedback from the composition local, when present, runs before onClick.
		Feedback feedback = (Feedback) EmptyArray.localValue(this, Locals.FEEDBACK);
		if (feedback != null) {
			feedback.perform();
		}
		onClick.run();
	}

	public final void update(ActionRunner source, IndicationFactory factory, boolean useFocused, boolean isEnabled, String label, RoleSpec roleSpec, Callback0 click) {
		boolean sameSource = Views.areEqual(userInteractionSource, source);
		int resetIndication = 1;
		boolean sourceAbsent = false;
		int changed;
		// A different caller source first cancels interactions emitted on the old source, then
		// replaces both source fields.
		if (!sameSource) {
			clearInteractions();
			userInteractionSource = source;
			interactionSource = source;
			changed = 1;
		} else {
			changed = 0;
		}
		if (!Views.areEqual(indicationFactory, factory)) {
			indicationFactory = factory;
			changed = 1;
		}
		// Switching focused indication on starts read observation, while switching it off only
		// marks a change.
		if (useFocusedIndication != useFocused) {
			useFocusedIndication = useFocused;
			if (useFocused) {
				onReadsChanged();
			}
			changed = 1;
		}
		boolean wasEnabled = enabled;
		FocusableNode focus = focusNode;
		// Enabling delegates the focus node. Disabling removes it, cancels interactions, drops the
		// hover node and resets pressState to "idle".
		if (wasEnabled != isEnabled) {
			if (isEnabled) {
				delegate(focus);
			} else {
				undelegate(focus);
				clearInteractions();
			}
			ChallengeProgressScreen.invalidateSemantics(this);
			if (!isEnabled) {
				PointerHoverNode hoverNode = pointerHoverNode;
				if (hoverNode != null) {
					undelegate(hoverNode);
				}
				pointerHoverNode = null;
				pressState = "idle";
			}
			enabled = isEnabled;
		}
		if (!Views.areEqual(tag, label)) {
			tag = label;
			ChallengeProgressScreen.invalidateSemantics(this);
		}
		if (!Views.areEqual(role, roleSpec)) {
			role = roleSpec;
			ChallengeProgressScreen.invalidateSemantics(this);
		}
		onClick = click;
		// resetIndication starts at 1 and becomes changed, except when the caller's source just
		// went from absent to present with no indication built yet. For example, passing a source
		// where there was none forces the indication to be built even if nothing else changed.
		boolean wasAbsent = userSourceAbsent;
		ActionRunner userSource = userInteractionSource;
		if (wasAbsent != (userSource == null)) {
			if (userSource == null) {
				sourceAbsent = true;
			}
			userSourceAbsent = sourceAbsent;
			if (sourceAbsent || indicationInstance != null) {
				wasAbsent = sourceAbsent;
				resetIndication = changed;
				sourceAbsent = wasAbsent;
			}
		} else {
			resetIndication = changed;
			sourceAbsent = wasAbsent;
		}
		if (resetIndication != 0) {
			IndicationNode indication = indicationInstance;
			// A rebuild happens only if an indication exists or a caller source is present, so
			// with no source, creation stays lazy.
			if (indication != null || !sourceAbsent) {
				if (indication != null) {
					undelegate(indication);
				}
				indicationInstance = null;
				ensureIndication();
			}
		}
		// The focus node always receives the current source, which may be one that
		// ensureIndication created.
		focus.setInteractionSource(interactionSource);
	}

	@Override public void onPointerEvent(PointerEventData event, PointerPass pass, long bounds) {
		// bounds packs width in the high int and height in the low int. Each half is halved by a
		// right shift to get the centre, so odd sizes round down. For example, 100 x 40 becomes
		// (50, 20), stored as packed floats 50.0 and 20.0.
		long halfHeight = ((bounds << 32) >> 33) & 4294967295L;
		long center = ((bounds >> 33) << 32) | halfHeight;
		long xBits = Float.floatToRawIntBits((int) (center >> 32));
		this.pointerPosition = (Float.floatToRawIntBits((int) (center & 4294967295L)) & 4294967295L) | (xBits << 32);
		ensureIndication();
		if (enabled) {
			// The hover node is created on the first pointer event seen while enabled.
			if (pointerHoverNode == null) {
				PointerHoverNode hoverNode = new PointerHoverNode(this);
				delegate(hoverNode);
				pointerHoverNode = hoverNode;
			}
			// On the Main pass, event types 4 and 5 each launch a HoverLambda with its own mode,
			// and other types do nothing here.
			if (pass == PointerPass.Main) {
				int type = event.type;
				if (type == 4) {
					Flows.launch(coroutineScope(), null, new HoverLambda(this, null, 0), 3);
					return;
				} else if (type == 5) {
					Flows.launch(coroutineScope(), null, new HoverLambda(this, null, 1), 3);
				}
			}
		}
	}

	@Override public final boolean onPreKeyEvent(KeyEvent keyEvent) {
		return false;
	}

	@Override public final void onReadsChanged() {
		if (useFocusedIndication) {
			MathUtil.observeReads(this, new NodeCallback(this, 0));
		}
	}

	public PressableNode(ActionRunner source, IndicationFactory factory, boolean useFocused, boolean isEnabled, String label, RoleSpec roleSpec, Callback0 click) {
		interactionSource = source;
		indicationFactory = factory;
		useFocusedIndication = useFocused;
		tag = label;
		role = roleSpec;
		enabled = isEnabled;
		onClick = click;
		// The focus node is built with the initial source and a reference back to this node's
		// onFocusChange.
		focusNode = new FocusableNode(source, 0, new FocusChangeReference(1, this, PressableNode.class, "onFocusChange", "onFocusChange(Z)V", 0, 0));
		pressState = "idle";
		int base = Offsets.BASE;
		pressedKeys = new KeyPressMap(6);
		pointerPosition = 0L;
		// The initial source is also recorded as the caller's source, and its absence sets
		// userSourceAbsent.
		userSourceAbsent = (userInteractionSource = interactionSource) == null;
	}

	@Override public final String currentState() {
		return pressState;
	}
}
