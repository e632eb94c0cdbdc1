/*
 * Packs twelve two-argument suspend lambdas into one class, chosen by $switch: values 0 to 10 pick
 * their own body and every other value runs the last one. invoke calls create to build a fresh
 * instance bound to the completion and, for some bodies, to the first argument, then runs
 * invokeSuspend on it once with Unit. Each body checks the resumed result for failure and then
 * does its work: showing a dialog, swapping a job, comparing priorities, running a blocking
 * provider, choosing a sample filter, checking registry keys or pruning a cache. Every throwable
 * leaving a body is rethrown unchanged.
 */
package unnamed;

import com.evradex.client.Route$SignIn;
import com.evradex.client.api.ServerApi;
import com.evradex.client.dependencies.SequenceSettings$SelectedSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

import sun.misc.Unsafe;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SuspendLambda extends SuspendLambda2 implements Function2 {

	// Selects the body in invoke, create and invokeSuspend; create copies it into the new
	// instance, except that any value outside 0 to 10 becomes 11.
	public final int $switch;
	/** Captured variable or outer reference. */
	public final Object arg1;
	/** Captured variable or outer reference. */
	public Object arg2;

	public SuspendLambda(PracticeViewModel arg1, SettingsStore arg2, Continuation continuation) {
		super(2, continuation);
		$switch = 8;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	// arg2 starts null here; for bodies 2 to 6 and 10, create fills it with invoke's first
	// argument.
	public SuspendLambda(Object arg1, Continuation continuation, int $switch) {
		super(2, continuation);
		this.$switch = $switch;
		this.arg1 = arg1;
	}

	public SuspendLambda(Object arg1, Object arg2, Continuation continuation, int $switch) {
		super(2, continuation);
		this.$switch = $switch;
		// The arguments are stored crosswise: create passes (arg2, arg1), so each value lands back
		// in the same field of the copy.
		this.arg1 = arg2;
		this.arg2 = arg1;
	}

	@Override
	public Object invoke(Object p1, Object p2) {
		// p2 is the completion and p1 the lambda argument; bodies 2, 3, 4 and 10 return
		// invokeSuspend's value, and the rest return Unit.
		switch ($switch) {
			case 0:
				((SuspendLambda) create((Continuation) p2, (CoroutineScope2) p1)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 1:
				((SuspendLambda) create((Continuation) p2, (CoroutineScope2) p1)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 2:
				return ((SuspendLambda) create((Continuation) p2, (CoroutineScope2) p1)).invokeSuspend(Unit.INSTANCE);
			case 3:
				return ((SuspendLambda) create((Continuation) p2, (ResultValue) p1)).invokeSuspend(Unit.INSTANCE);
			case 4:
				return ((SuspendLambda) create((Continuation) p2, (CoroutineScope) p1)).invokeSuspend(Unit.INSTANCE);
			case 5:
				((SuspendLambda) create((Continuation) p2, (CoroutineScope2) p1)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 6:
				((SuspendLambda) create((Continuation) p2, (Registry) p1)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 7:
				((SuspendLambda) create((Continuation) p2, (CoroutineScope2) p1)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 8:
				((SuspendLambda) create((Continuation) p2, (CoroutineScope2) p1)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 9:
				((SuspendLambda) create((Continuation) p2, (CoroutineScope2) p1)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 10:
				return ((SuspendLambda) create((Continuation) p2, (Registry) p1)).invokeSuspend(Unit.INSTANCE);
			default:
				((SuspendLambda) create((Continuation) p2, (CoroutineScope2) p1)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
		}
	}

	@Override
	public Continuation create(Continuation completion, Object value) {

		// Bodies 0, 1, 7, 8, 9 and the default copy both captured values and ignore value; the
		// others keep arg1 and bind value as arg2.
		switch ($switch) {
			case 0:
				return new SuspendLambda((SettingsStore) arg2, (Clock) arg1, completion, 0);
			case 1:
				return new SuspendLambda((UserDataManager) arg2, (Route$SignIn) arg1, completion, 1);
			case 2: {
				final SuspendLambda suspendLambda = new SuspendLambda((JobHolder) arg1, completion, 2);
				suspendLambda.arg2 = value;
				return suspendLambda;
			}
			case 3: {
				final SuspendLambda suspendLambda = new SuspendLambda((ResultValue) arg1, completion, 3);
				suspendLambda.arg2 = value;
				return suspendLambda;
			}
			case 4: {
				final SuspendLambda suspendLambda = new SuspendLambda((Hub) arg1, completion, 4);
				suspendLambda.arg2 = value;
				return suspendLambda;
			}
			case 5: {
				final SuspendLambda suspendLambda = new SuspendLambda((Provider) arg1, completion, 5);
				suspendLambda.arg2 = value;
				return suspendLambda;
			}
			case 6: {
				final SuspendLambda suspendLambda = new SuspendLambda((ValueMapper) arg1, completion, 6);
				suspendLambda.arg2 = value;
				return suspendLambda;
			}
			case 7:
				return new SuspendLambda((SequenceSettingsHolder) arg2, (Clock) arg1, completion, 7);
			case 8:
				return new SuspendLambda((PracticeViewModel) arg1, (SettingsStore) arg2, completion);
			case 9:
				return new SuspendLambda((PlaybackController) arg2, (String) arg1, completion, 9);
			case 10: {
				final SuspendLambda suspendLambda = new SuspendLambda((Set) arg1, completion, 10);
				suspendLambda.arg2 = value;
				return suspendLambda;
			}
			default:
				return new SuspendLambda((KeyedCache) arg2, (KeyToken) arg1, completion, 11);
		}
	}

	@Override
	public Object invokeSuspend(Object $result) {
		try {
			boolean flag = false;
			SampleFilter match = null;
			Object result = null;
			Unit unit = Unit.INSTANCE;
			Object captured = arg1;
			switch ($switch) {
				case 0: {
					Clock strings = (Clock) captured;
					// Body 0 shows the error dialog only when the stored string is non-null,
					// taking the title and button label from the captured string resources.
					ResultUtils.throwOnFailure($result);
					Clock error = (SettingsStore) arg2;
					if ((String) error.getValue() != null) {
						Dialogs.show(((StringResources) strings.getValue()).errorTitle(), "Please refresh the page to try again.",
								((StringResources) strings.getValue()).okLabel(), new DismissHandler(10));
					}
					return unit;
				}
				case 1: {
					ResultUtils.throwOnFailure($result);
					UserDataManager manager = (UserDataManager) arg2;
					// Body 1 reads the language preference and discards it; getClass rejects a
					// null coroutineContext.
					manager.coroutineContext.getClass();
					boolean signUp = ((Route$SignIn) captured).signUp;
					((StateHolder) manager.preferenceStore.backend).getStringPref("language");
					return unit;
				}
				case 2: {
					ResultUtils.throwOnFailure($result);
					CoroutineScope2 scope = (CoroutineScope2) arg2;
					JobHolder thisRef = (JobHolder) captured;
					// The previous handle is taken out and cleared first, then handed to the new
					// task.
					Handle old = (Handle) thisRef.current.getAndSet(null);
					AtomicReference current = thisRef.current;
					LaunchedTask task = CoroutineBuilders.launchTask(scope, null, new CoroutineTask(old, thisRef, null, 27), 3);
					// Publish the new task unless another one was stored meanwhile.
					while (true) {
						// Returns true once the task is stored; a failed swap retries only while
						// the slot reads null, and otherwise false is returned.
						if (current.compareAndSet(null, task)) {
							flag = true;
						} else if (current.get() == null) {
							continue;
						}
						return flag;
					}
				}
				case 3: {
					ResultUtils.throwOnFailure($result);
					ResultValue value = (ResultValue) arg2;
					// True only for a SuccessResult whose priority does not exceed the captured
					// one: 2 against 5 gives true, and 6 against 5 gives false.
					return value instanceof SuccessResult && value.priority <= ((ResultValue) captured).priority ? true : flag;
				}
				case 4: {
					CoroutineScope scope = (CoroutineScope) arg2;
					ResultUtils.throwOnFailure($result);
					Payload payload = ((Hub) captured).payload;
					Serializer serializer = payload.serializer;
					// The result stays null when there is no serializer or it produces null;
					// otherwise it is the tracked result.
					if (serializer != null) {
						Object serialized = serializer.serialize(payload);
						if (serialized != null) {
							result = scope.track(serialized);
						}
					}
					return result;
				}
				case 5: {
					CoroutineScope2 scope = (CoroutineScope2) arg2;
					ResultUtils.throwOnFailure($result);
					CoroutineContext parent = scope.getContext();
					Provider provider = (Provider) captured;
					try {
						// Lets the InterruptedException handler below compile.
						if (false) {
							throw (InterruptedException) null;
						}
						BlockingWaiter waiter = new BlockingWaiter();
						// The waiter is attached to the job of the parent context before the
						// blocking call starts.
						waiter.parentHandle = PracticeSettingsScreen.attach(PracticeSettingsScreen.contextOf(parent), true, waiter);
						Unsafe unsafe;
						long offset;
						int state;
						// Claim the waiter before running the blocking call.
						do {
							unsafe = UnsafeAccess.UNSAFE;
							offset = BlockingWaiter.STATE_OFFSET;
							state = unsafe.getIntVolatile(waiter, offset);
							// State 0 leaves the loop after a compare-and-swap that keeps 0,
							// states 2 and 3 leave at once, and any other value goes to
							// reportUnexpectedState.
							if (state != 0) {
								if (state != 2 && state != 3) {
									BlockingWaiter.reportUnexpectedState(state);
									throw null;
								}
								break;
							}
						} while (!unsafe.compareAndSwapInt(waiter, offset, state, 0));
						try {
							provider.execute();
						} finally {
							// release runs even when execute throws.
							waiter.release();
						}
						return unit;
					} catch (InterruptedException interrupted) {
						throw new CancellationException("Blocking call was interrupted due to parent cancellation")
								.initCause(interrupted);
					}
				}
				case 6: {
					ResultUtils.throwOnFailure($result);
					Registry registry = (Registry) arg2;
					((ValueMapper) captured).invoke(registry);
					return unit;
				}
				case 7: {
					ResultUtils.throwOnFailure($result);
					SequenceSettingsHolder holder = (SequenceSettingsHolder) arg2;
					// Body 7 refreshes the holder, then scans the categories in list order and
					// applies only the first one that yields a filter.
					holder.refresh();
					SequenceSettingsViewModel vm = holder.viewModel;
					for (Category category : (List<Category>) ((Clock) captured).getValue()) {
						Integer selectedOptionId = vm.getSelectedValue(category.categoryId);
						SampleFilter candidate;
						// A category is skipped when nothing is selected, when no option has the
						// selected id, or when that option has neither audio nor boosts.
						if (selectedOptionId != null) {
							int optionId = selectedOptionId;
							Iterator options = category.options.iterator();
							Object element;
							do {
								if (!options.hasNext()) {
									element = null;
									break;
								}
								element = options.next();
							} while (((CategoryOption) element).optionId != optionId);
							CategoryOption option = (CategoryOption) element;
							if (option != null && (option.audio != null || !option.boosts.isEmpty())) {
								int categoryId = category.categoryId;
								Integer boxedCategoryId = new Integer(categoryId);
								Integer boxedOptionId = new Integer(optionId);
								Integer boostIndex = LoadingScreen.resolveBoostIndex(option,
										(SequenceSettings$SelectedSettings) vm.selectedSettings.getValue());
								candidate = new SampleFilter(boxedCategoryId, boxedOptionId, boostIndex);
							} else {
								candidate = null;
							}
						} else {
							candidate = null;
						}
						if (candidate != null) {
							match = candidate;
							result = match;
							break;
						}
					}
					if (result != null) {
						// If no category qualified, setCategory is not called.
						holder.setCategory(((Number) match.categoryId).intValue(), ((Number) match.boostId).intValue(), (Integer) match.boostIndex);
					}
					return unit;
				}
				case 8: {
					ResultUtils.throwOnFailure($result);
					Clock finished = (SettingsStore) arg2;
					// Body 8 finishes practice only when the stored flag is true.
					if ((Boolean) finished.getValue()) {
						((PracticeViewModel) captured).finishPractice();
					}
					return unit;
				}
				case 9:
					ResultUtils.throwOnFailure($result);
					// Body 9 calls cancelStitch with the controller's app context and the captured
					// string.
					ServerApi.cancelStitch(((PlaybackController) arg2).appContext, (String) captured);
					return unit;
				case 10: {
					ResultUtils.throwOnFailure($result);
					Iterable keys = (Iterable) ((Registry) arg2).getMap().keySet();
					// The names of all registry keys are collected first, so the required set can
					// be checked against them.
					int destinationSize = Iterables.collectionSizeOrDefault(keys, 10);
					ArrayList list = new ArrayList<>(destinationSize);
					for (RegistryKey key : (Iterable<RegistryKey>) keys) {
						list.add(key.name);
					}
					Set required = (Set) captured;
					// Result rules: the EmptySet instance gives true, any other empty collection
					// gives false, and otherwise the result is true only if some required name is
					// missing; keys {a, b} give true with required {a, c} and false with required
					// {a}.
					if (required != EmptySet.INSTANCE) {
						Iterable requiredItems = (Iterable) required;
						if (!(requiredItems instanceof Collection) || !((Collection) requiredItems).isEmpty()) {
							Iterator iterator = requiredItems.iterator();
							do {
								if (!iterator.hasNext()) {
									return flag;
								}
							} while (list.contains((String) iterator.next()));
							flag = true;
						}
					} else {
						flag = true;
					}
					return flag;
				}
				default: {
					ResultUtils.throwOnFailure($result);
					KeyedCache cache = (KeyedCache) arg2;
					// The default body drops the cache's key from its owner's entries once the
					// cache holds no values.
					if (cache.getValues().isEmpty()) {
						cache.owner.entries.remove(cache.key);
					}
					return unit;
				}
			}
		} catch (Throwable throwable) {
			// sneakyThrow rethrows the original throwable, checked or not, so callers see it
			// unwrapped.
			throw sneakyThrow(throwable);
		}
	}

	/** Rethrows any throwable without declaring it. */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
