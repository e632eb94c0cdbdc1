/*
 * Packs twenty-nine numbered one-argument bodies plus a default into one ValueMapper. Each
 * constructor records an opcode and up to three captured objects, and transform switches on the
 * opcode, casts the captures back to their types and runs the matching body on its argument. The
 * bodies build an about-screen list, dispatch UI events, set semantics, turn an HttpURLConnection
 * into response data, create view models and navigate, filter categories, drive scroll animations,
 * draw text highlights, build a text toolbar menu and place an anchored-drag child. Instances hold
 * no state of their own; the bodies read and write the holders they captured. Any throwable from a
 * body leaves transform unchanged through sneakyThrow.
 */
package unnamed;

import android.app.RemoteAction;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.textclassifier.TextClassification;

import com.evradex.client.Route$PoseList;
import com.evradex.client.Route$PoseSearch;
import com.evradex.client.Route$PracticeSettings;
import com.evradex.client.Route$SettingDetail;
import com.evradex.client.api.AboutDownDog;
import com.evradex.client.api.CategoryOption;
import com.evradex.client.api.Link;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Single-argument callback shared by many call sites; {@link #opcode} selects the body
 * that runs and the three references hold its captured values.
 */
public final class ContextTask implements ValueMapper {
    /**
     * Picks the switch branch in transform: values 0 to 28 have their own case, and any other
     * value runs the default placement body.
     */
    public final int opcode;
    /**
     * The captures are stored untyped and cast in transform. The constructor used must match the
     * opcode's expected types and slot order, or a ClassCastException is thrown when transform
     * runs.
     */
    public final Object ref0;
    public final Object ref1;
    public final Object ref2;

    /**
     * Fixes opcode 22: scheduler, handle and scroll handle go to ref0, ref1 and ref2, the slots
     * case 22 reads them from.
     */
    public ContextTask(Scheduler scheduler, ScrollOwner scrollOwner, Handle handle, ScrollHandle scrollHandle) {
        this.opcode = 22;
        this.ref0 = scheduler;
        this.ref1 = handle;
        this.ref2 = scrollHandle;
    }

    /**
     * Fixes opcode 3, which builds response data from a connection using the call context, the
     * request and the request time.
     */
    public ContextTask(ExecutionContext callContext, RequestData requestData, ConnectionOptions options, Timestamp requestTime) {
        this.opcode = 3;
        this.ref0 = callContext;
        this.ref1 = requestData;
        this.ref2 = requestTime;
    }

    /**
     * Fixes opcode 24, whose two FloatRef holders are rewritten in place on every animation frame.
     */
    public ContextTask(FloatRef previousValue, ScrollConsumer consumer, FloatRef velocity, FlingSpec flingSpec) {
        this.opcode = 24;
        this.ref0 = previousValue;
        this.ref1 = consumer;
        this.ref2 = velocity;
    }

    /**
     * Puts the callback in ref2 and the other two values in ref0 and ref1, the layout that cases
     * such as 0, 1 and 2 use when they read their callback from ref2.
     */
    public ContextTask(Callback callback, Object value1, Object value0, int opcode) {
        this.opcode = opcode;
        this.ref2 = callback;
        this.ref0 = value1;
        this.ref1 = value0;
    }

    /**
     * General form for any opcode: the values go to ref0, ref1 and ref2 in argument order.
     */
    public ContextTask(Object value2, Object value1, Object value0, int opcode) {
        this.opcode = opcode;
        this.ref0 = value2;
        this.ref1 = value1;
        this.ref2 = value0;
    }

    @Override
    public final Object transform(Object value) {
        // Each body copies its captures into locals and returns Unit, unless it produces a value
        // such as a view model, a response or a dispose handle.
        try {
            int opcode = this.opcode;
            Unit unit = Unit.INSTANCE;
            Object ref2 = this.ref2;
            Object ref1 = this.ref1;
            Object ref0 = this.ref0;
            switch (opcode) {
                case 0:
                    {
                        AboutScreen screen = (AboutScreen) ref0;
                        AboutStyle style = (AboutStyle) ref1;
                        Callback callback = (Callback) ref2;
                        ListScope listScope = (ListScope) value;
                        // Calling getClass() here and in later cases acts as a null check: a null
                        // argument throws NullPointerException before any work is done.
                        listScope.getClass();
                        // List order follows the call order: the header first, then one row per
                        // link, then the primary and secondary links if present, using row
                        // variants 1 and 2.
                        AboutHeader header = new AboutHeader(style, callback, 0);
                        ListScope.item(listScope, null, new ComposableContent(header, true, -397712706), 3);
                        AboutDownDog aboutThisAppInfo = screen.about;
                        for (Link link : (List<Link>) aboutThisAppInfo.links) {
                            AboutLinkRow row = new AboutLinkRow(style, link, screen);
                            ListScope.item(listScope, null, new ComposableContent(row, true, 1712709344), 3);
                        }
                        Link link2 = aboutThisAppInfo.primaryLink;
                        if (link2 != null) {
                            AboutLinkRow row = new AboutLinkRow(style, screen, link2, 1);
                            ListScope.item(listScope, null, new ComposableContent(row, true, 914926727), 3);
                        }
                        Link link3 = aboutThisAppInfo.secondaryLink;
                        if (link3 != null) {
                            AboutLinkRow row = new AboutLinkRow(style, screen, link3, 2);
                            ListScope.item(listScope, null, new ComposableContent(row, true, -302220482), 3);
                        }
                        return unit;
                    }
                case 1:
                    {
                        Callback callback = (Callback) ref2;
                        MutableValue visibleState = (MutableValue) ref0;
                        MutableValue dialogState = (MutableValue) ref1;
                        UiEvent data = (UiEvent) value;
                        data.getClass();
                        // Events are tested in this order. HIDE only hides and CLEAR only resets
                        // the dialog to null. An event matching none of the four branches is
                        // ignored.
                        if (data instanceof CallbackEvent) {
                            callback.invoke();
                        } else if (data.equals(UiEvents.HIDE)) {
                            visibleState.setValue(Boolean.FALSE);
                        } else if (data.equals(UiEvents.CLEAR)) {
                            dialogState.setValue(null);
                        } else if (data instanceof ShowDialogEvent) {
                            ShowDialogEvent dialogEvent = (ShowDialogEvent) data;
                            dialogState.setValue(new DialogData(dialogEvent.primary, dialogEvent.secondary, dialogEvent.extra));
                        }
                        return unit;
                    }
                case 2:
                    {
                        String description = (String) ref0;
                        String clickLabel = (String) ref1;
                        Callback callback = (Callback) ref2;
                        SemanticsReceiver receiver = (SemanticsReceiver) value;
                        receiver.getClass();
                        SemanticsProps.setContentLabel(receiver, description);
                        // The content label and the click action are set on the same receiver, and
                        // the ClickAction wraps the captured callback.
                        SemanticsProps.setOnClick(receiver, clickLabel, new ClickAction(0, callback));
                        return unit;
                    }
                case 3:
                    {
                        ExecutionContext callContext = (ExecutionContext) ref0;
                        RequestData requestData = (RequestData) ref1;
                        Timestamp requestTime = (Timestamp) ref2;
                        HttpURLConnection httpURLConnection = (HttpURLConnection) value;
                        httpURLConnection.getClass();
                        // getResponseCode and the stream calls below can throw IOException, which
                        // leaves transform through the catch at the end.
                        int responseCode = httpURLConnection.getResponseCode();
                        String responseMessage = httpURLConnection.getResponseMessage();
                        StatusCode httpStatusCode;
                        // The server's reason phrase is used when present. Without one, the code
                        // is looked up in StatusCode.BY_CODE, and an unlisted code such as 299
                        // gets the text "Unknown Status Code".
                        if (responseMessage != null) {
                            httpStatusCode = new StatusCode(responseCode, responseMessage);
                        } else {
                            StatusCode knownStatus = (StatusCode) StatusCode.BY_CODE.get(responseCode);
                            httpStatusCode = knownStatus == null ? new StatusCode(responseCode, "Unknown Status Code") : knownStatus;
                        }
                        callContext.getClass();
                        ReadChannel body;
                        // these statuses carry no body
                        if (CollectionUtil.setOf(new Integer[]{StatusCode.NO_CONTENT.value, StatusCode.NOT_MODIFIED.value}).contains(responseCode)) {
                            // For 204 and 304 no stream is opened, and the shared EMPTY channel
                            // becomes the body.
                            ReadChannel.Companion.getClass();
                            body = ReadChannelCompanion.EMPTY;
                        } else {
                            BufferedInputStream stream;
                            // HttpURLConnection.getInputStream throws IOException for error
                            // statuses, so the catch falls back to getErrorStream to still read
                            // the error body. A null stream from either path leads to the EMPTY
                            // channel.
                            try {
                                InputStream inputStream = httpURLConnection.getInputStream();
                                if (inputStream != null) {
                                    // A stream that is already buffered is used as is; any other
                                    // stream is wrapped with an 8192-byte buffer.
                                    if (inputStream instanceof BufferedInputStream) {
                                        stream = (BufferedInputStream) inputStream;
                                    } else {
                                        stream = new BufferedInputStream(inputStream, 8192);
                                    }
                                } else {
                                    stream = null;
                                }
                            } catch (IOException unused) {
                                InputStream errorStream = httpURLConnection.getErrorStream();
                                if (errorStream != null) {
                                    if (errorStream instanceof BufferedInputStream) {
                                        stream = (BufferedInputStream) errorStream;
                                    } else {
                                        stream = new BufferedInputStream(errorStream, 8192);
                                    }
                                } else {
                                    stream = null;
                                }
                            }
                            if (stream != null) {
                                ChannelFactory.INSTANCE.getClass();
                                // The body channel reads from the buffered stream and is bound to
                                // callContext.
                                body = new StreamChannel(new StreamSource(stream), callContext);
                            } else {
                                ReadChannel.Companion.getClass();
                                body = ReadChannelCompanion.EMPTY;
                            }
                        }
                        Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
                        headerFields.getClass();
                        // Keys are lowercased with the default locale. Two fields that differ only
                        // in case end up under one key, and the later one in iteration order wins.
                        LinkedHashMap linkedHashMap = new LinkedHashMap<>(MapUtil.capacityFor(headerFields.size()));
                        for (Map.Entry entry : headerFields.entrySet()) {
                            String key = (String) entry.getKey();
                            String lowerKey;
                            // HttpURLConnection reports the status line under a null key. That key
                            // becomes the empty string here and is then dropped by the blank-key
                            // filter below.
                            if (key != null) {
                                Locale locale = Locale.getDefault();
                                locale.getClass();
                                lowerKey = key.toLowerCase(locale);
                                lowerKey.getClass();
                            } else {
                                lowerKey = "";
                            }
                            linkedHashMap.put(lowerKey, entry.getValue());
                        }
                        Map mapBuilder = new LinkedHashMap<>();
                        // Only entries with non-blank keys are kept, so the entry stored under ""
                        // and any key made only of whitespace are left out.
                        for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                            if (!TextUtil.isBlank((CharSequence) entry2.getKey())) {
                                mapBuilder.put(entry2.getKey(), entry2.getValue());
                            }
                        }
                        HeaderMap headers = new HeaderMap(mapBuilder, true);
                        ResponseData response;
                        // A response is built only when the request attributes lack
                        // AttributeKeys.KEY. Otherwise the failure is reported through ErrorUtil
                        // and null is returned to the caller.
                        if (((AttributeMap) requestData.attributes).getOrNull(AttributeKeys.KEY) == null) {
                            response = new ResponseData(httpStatusCode, requestTime, headers, ProtocolVersion.DEFAULT, body, callContext);
                        } else {
                            ErrorUtil.reportFailure();
                            response = null;
                        }
                        return response;
                    }
                case 4:
                    {
                        RequestSink sink = (RequestSinkImpl) ref0;
                        String name = (String) ref1;
                        ValuePair pair = (ValuePair) ref2;
                        RequestScope requestScope = (RequestScope) value;
                        requestScope.getClass();
                        // The pair supplies the payload (first) and the callbacks (second). The
                        // new PendingRequest is tied to the scope passed in and handed to the
                        // sink.
                        sink.submit(new PendingRequest(requestScope, name, (Payload) pair.first, (Callbacks) pair.second, null));
                        return unit;
                    }
                case 5:
                    {
                        EmbeddedViewHolder holder = (EmbeddedViewFactoryHolder) ref0;
                        LayoutTreeNode node = (LayoutTreeNode) ref1;
                        View view = (EmbeddedViewFactoryHolder) ref2;
                        CanvasHandle canvasHandle = ((DrawingScope) value).drawContext().canvas();
                        // Visibility 8 is View.GONE, so a gone view is skipped entirely. isDrawing
                        // is true only while this draw runs.
                        if (holder.view.getVisibility() != 8) {
                            holder.isDrawing = true;
                            NodeOwner owner = node.owner;
                            ComposeHostView hostView;
                            // The view is drawn only when the node's owner is a ComposeHostView,
                            // onto the native canvas taken from the draw scope.
                            if (owner instanceof ComposeHostView) {
                                hostView = (ComposeHostView) owner;
                            } else {
                                hostView = null;
                            }
                            if (hostView != null) {
                                Canvas canvas = CanvasUtil.nativeCanvas(canvasHandle);
                                hostView.getAndroidViewsHandler$ui().getClass();
                                view.draw(canvas);
                            }
                            holder.isDrawing = false;
                        }
                        return unit;
                    }
                case 6:
                    {
                        Callback first = (Callback) ref2;
                        Callback second = (Callback) ref0;
                        Callback third = (Callback) ref1;
                        UiEvent data = (UiEvent) value;
                        data.getClass();
                        // The slots map unevenly: PRIMARY runs the ref2 callback, SecondaryEvent
                        // runs ref0 and TertiaryEvent runs ref1. Any other event does nothing.
                        if (data.equals(UiEvents.PRIMARY)) {
                            first.invoke();
                        } else if (data.equals(SecondaryEvent.INSTANCE)) {
                            second.invoke();
                        } else if (data.equals(TertiaryEvent.INSTANCE)) {
                            third.invoke();
                        }
                        return unit;
                    }
                case 7:
                    {
                        Store store = (Store) ref0;
                        Route$PracticeSettings settings = (Route$PracticeSettings) ref1;
                        Map map = (Map) ref2;
                        ((ViewModelArgs) value).getClass();
                        // Cases 7, 9, 11 and 12 use the ViewModelArgs only for the null check.
                        // Each builds its model from the captured store, the route's fields and,
                        // where given, the shared services.
                        return new PracticeSettingsModel(store, settings.forOffline, map, settings.forPresetEditor, settings.editedPresetId);
                    }
                case 8:
                    {
                        PracticeSettingsModel model = (PracticeSettingsModel) ref0;
                        NavStack navStack = (NavStack) ref1;
                        MutableValue routeState = (MutableValue) ref2;
                        int intValue = (Integer) value;
                        // The chosen setting id becomes a SettingDetail route that carries the
                        // model's offline flag.
                        Navigation.navigate(navStack, routeState, new Route$SettingDetail(intValue, 2, model.forOffline), null, 24);
                        return unit;
                    }
                case 9:
                    {
                        Store store = (Store) ref0;
                        Route$SettingDetail detail = (Route$SettingDetail) ref1;
                        SharedServices services = (SharedServices) ref2;
                        ((ViewModelArgs) value).getClass();
                        return new SettingDetailModel(detail.typeId, store, services, detail.isBoost);
                    }
                case 10:
                    {
                        Route$SettingDetail detail = (Route$SettingDetail) ref0;
                        NavStack navStack = (NavStack) ref1;
                        MutableValue routeState = (MutableValue) ref2;
                        Integer boostId = (Integer) value;
                        boostId.getClass();
                        // A null boostId fails the getClass check. Otherwise a PoseList route
                        // opens for that boost with the detail's offline flag.
                        Navigation.navigate(navStack, routeState, new Route$PoseList(boostId, null, detail.forOffline, 2), null, 24);
                        return unit;
                    }
                case 11:
                    {
                        Store store = (Store) ref0;
                        Route$PoseList poseList = (Route$PoseList) ref1;
                        SharedServices services = (SharedServices) ref2;
                        ((ViewModelArgs) value).getClass();
                        return new PoseListModel(store, poseList.boostId, poseList.forOffline, services);
                    }
                case 12:
                    {
                        Store store = (Store) ref0;
                        Route$PoseSearch poseSearch = (Route$PoseSearch) ref1;
                        SharedServices services = (SharedServices) ref2;
                        ((ViewModelArgs) value).getClass();
                        return new PoseSearchModel(store, poseSearch.boostId, poseSearch.forOffline, services);
                    }
                case 13:
                    {
                        LifecycleHolder ownerLifecycle = (LifecycleHolder) ref0;
                        Store store = (Store) ref1;
                        Scope scope = (Scope) ref2;
                        ((DisposableScope) value).getClass();
                        JobHolder job = new JobHolder();
                        StoreLifecycleObserver observer = new StoreLifecycleObserver(store, job, scope, 0);
                        // The observer is added when this body runs. The returned DisposeAction of
                        // kind 0 holds the lifecycle holder together with that observer.
                        ownerLifecycle.lifecycle().addObserver(observer);
                        return new DisposeAction(0, ownerLifecycle, observer);
                    }
                case 14:
                    {
                        NavStack navStack = (NavStack) ref0;
                        Scope scope2 = (Scope) ref1;
                        MutableValue hasLeftCurrentRouteState = (MutableValue) ref2;
                        ((DisposableScope) value).getClass();
                        RouteLeaveListener listener = new RouteLeaveListener(scope2, hasLeftCurrentRouteState);
                        // The listener is registered at this point. The DisposeAction of kind 1
                        // keeps the nav stack and this listener together.
                        navStack.addListener(listener);
                        return new DisposeAction(1, navStack, listener);
                    }
                case 15:
                    {
                        Scope scope3 = (Scope) ref0;
                        NavStack navStack = (NavStack) ref1;
                        Store store2 = (Store) ref2;
                        String routeName = (String) value;
                        routeName.getClass();
                        // Navigation does not happen inline: a NavigateAction for the route name
                        // is handed to Launcher.launch on the captured scope.
                        Launcher.launch(scope3, null, new NavigateAction(navStack, store2, routeName, null, 0), 3);
                        return unit;
                    }
                case 16:
                    {
                        ValueMapper onTextChange = (ValueMapper) ref0;
                        MutableValue fieldState = (MutableValue) ref1;
                        MutableValue textState = (MutableValue) ref2;
                        TextValue state = (TextValue) value;
                        // fieldState always takes the new value. The comparison reads textState
                        // before it is overwritten, so onTextChange fires only when the text
                        // really differs: moving from "ab" to "ab" with other fields changed calls
                        // nothing.
                        fieldState.setValue(state);
                        boolean sameText = Checks.equal((String) textState.getValue(), state.annotated.text);
                        RichText annotated = state.annotated;
                        textState.setValue(annotated.text);
                        if (!sameText) {
                            onTextChange.transform(annotated.text);
                        }
                        return unit;
                    }
                case 17:
                    {
                        String label = (String) ref0;
                        Scope scope = (Scope) ref1;
                        ActionTarget target = (ActionTarget) ref2;
                        SemanticsReceiver receiver = (SemanticsReceiver) value;
                        // The custom action runs a LambdaAction of kind 18 over the captured scope
                        // and target, under the label from ref0.
                        LambdaAction invoker = new LambdaAction(18, scope, target);
                        PropertyRef[] properties = SemanticsProps.PROPERTIES;
                        receiver.set(SemanticsKeys.CUSTOM_ACTION, new LabeledAction(label, invoker));
                        return unit;
                    }
                case 18:
                    {
                        CategoryPicker picker = (CategoryPicker) ref0;
                        MutableValue queryState = (MutableValue) ref1;
                        MutableValue resultsState = (MutableValue) ref2;
                        String query = (String) value;
                        query.getClass();
                        // The query is stored, read back from queryState and trimmed. A blank
                        // query keeps every option; otherwise only options whose name passes
                        // TextUtil.contains with the trimmed text and flag true are kept. For
                        // example, "  mat " filters on "mat".
                        queryState.setValue(query);
                        String currentQuery = (String) queryState.getValue();
                        picker.getClass();
                        currentQuery.getClass();
                        String queryText = TextUtil.trim(currentQuery).toString();
                        // Options come from the picker's current flow state, so the filter runs
                        // over whatever list that state holds at call time.
                        Iterable options = (Iterable) picker.optionsFlow.state.getValue();
                        ArrayList filtered = new ArrayList<>();
                        for (Object element : options) {
                            CategoryOption categoryOption = (CategoryOption) element;
                            if (!TextUtil.isBlank(queryText) && !TextUtil.contains(categoryOption.name, queryText, true)) {
                                continue;
                            }
                            filtered.add(element);
                        }
                        resultsState.setValue(filtered);
                        return unit;
                    }
                case 19:
                    {
                        NotificationsModel notifications = (NotificationsModel) ref0;
                        ReadableValue timesState = (MutableValue) ref1;
                        ReadableValue entryState = (ReadableValue) ref2;
                        int index = (Integer) value;
                        // The argument indexes the times list; the time at that index and the
                        // current schedule entry go to updateEntry. An index outside the list
                        // throws.
                        notifications.updateEntry(((Number) ((List) timesState.getValue()).get(index)).intValue(), (ScheduleEntry) entryState.getValue());
                        return unit;
                    }
                case 20:
                    {
                        NotificationsModel notifications = (NotificationsModel) ref0;
                        List list = (List) ref1;
                        ReadableValue timeState = (MutableValue) ref2;
                        int index = (Integer) value;
                        // Here the roles swap: the time comes from the state, and the index picks
                        // the entry from the captured list.
                        notifications.updateEntry(((Number) timeState.getValue()).intValue(), (ScheduleEntry) list.get(index));
                        return unit;
                    }
                case 21:
                    {
                        Dismissable dialog = (NotificationsScreenModel) ref0;
                        MutableValue timeState = (MutableValue) ref1;
                        MutableValue dialogTypeFlow = (MutableValue) ref2;
                        Integer time = (Integer) value;
                        time.intValue();
                        // The order matters: the chosen time is stored, the dialog type switches
                        // to NOTIFICATION_TIME, and only then is the current dialog dismissed.
                        timeState.setValue(time);
                        dialogTypeFlow.setValue(DialogType.NOTIFICATION_TIME);
                        dialog.dismiss();
                        return unit;
                    }
                case 22:
                    {
                        Scheduler scheduler = (Scheduler) ref0;
                        Handle handle = (Handle) ref1;
                        ScrollHandle scrollHandle = (ScrollHandle) ref2;
                        float delta = (Float) value;
                        float sign;
                        // Worked example: a backward scroll with delta 10 gives scaled -10. If the
                        // target consumes -4 in that direction, multiplying by the sign gives a
                        // consumed value of 4. Since 4 < 10, the handle is cancelled with a
                        // message naming both numbers.
                        if (scheduler.isForward) {
                            sign = 1.0F;
                        } else {
                            sign = -1.0F;
                        }
                        float scaled = sign * delta;
                        ScrollLogic logic = scheduler.scrollLogic;
                        // reverseIfNeeded is applied to the offset before dispatch and again to
                        // the consumed result, so consumed ends up in the same terms as delta.
                        long offset = logic.reverseIfNeeded(logic.toOffset(scaled));
                        ScrollLogic targetLogic = scrollHandle.logic;
                        float consumed = logic.toFloat(logic.reverseIfNeeded(targetLogic.dispatchScroll(targetLogic.scrollScope, offset, 1))) * sign;
                        if (Math.abs(consumed) < Math.abs(delta)) {
                            handle.cancel(Exceptions.cancellation(Strings.concat("Scroll animation cancelled because scroll was not consumed (", consumed, " < ",
                                    delta, ")"), null));
                        }
                        return unit;
                    }
                case 23:
                    {
                        UnspecifiedForeground unspecified = UnspecifiedForeground.INSTANCE;
                        SelectionController controller = (SelectionController) ref0;
                        long selection = ((TextValue) ref1).selection;
                        OffsetMapping offsetMapping = (OffsetMapping) ref2;
                        DrawingScope drawScope = (DrawingScope) value;
                        LayoutResultHolder resultHolder = controller.layoutResult();
                        if (resultHolder != null) {
                            CanvasHandle canvas = drawScope.drawContext().canvas();
                            // Highlight priority: a non-collapsed primary range wins, else the
                            // secondary range, else the text value's selection. At most one is
                            // drawn per call, and a range whose mapped start equals its mapped end
                            // draws nothing.
                            long primaryRange = ((TextRange) controller.primaryRange.getValue()).packed;
                            long secondaryRange = ((TextRange) controller.secondaryRange.getValue()).packed;
                            TextLayout layout = resultHolder.result;
                            ParagraphSet paragraphs = layout.paragraphs;
                            LayoutInput input = layout.input;
                            PaintHandle paint = controller.highlightPaint;
                            long highlightColor = controller.highlightColor;
                            if (!TextRange.isCollapsed(primaryRange)) {
                                paint.setColor(highlightColor);
                                int start = offsetMapping.map(TextRange.start(primaryRange));
                                int end = offsetMapping.map(TextRange.end(primaryRange));
                                if (start != end) {
                                    canvas.drawPath(layout.pathForRange(start, end), paint);
                                }
                            } else if (!TextRange.isCollapsed(secondaryRange)) {
                                // The secondary highlight uses the text colour at a fifth of its
                                // alpha, so alpha 1.0 becomes 0.2. A style colour equal to 16L
                                // counts as absent, and ColorValue.UNSPECIFIED is used instead.
                                long textColor = input.style.color();
                                ColorValue color = new ColorValue(textColor);
                                if (textColor == 16L) {
                                    color = null;
                                }
                                long baseColor;
                                if (color != null) {
                                    baseColor = color.value;
                                } else {
                                    baseColor = ColorValue.UNSPECIFIED;
                                }
                                paint.setColor(ColorValue.withAlpha(ColorValue.alpha(baseColor) * 0.2F, baseColor));
                                int start = offsetMapping.map(TextRange.start(secondaryRange));
                                int end = offsetMapping.map(TextRange.end(secondaryRange));
                                if (start != end) {
                                    canvas.drawPath(layout.pathForRange(start, end), paint);
                                }
                            } else if (!TextRange.isCollapsed(selection)) {
                                paint.setColor(highlightColor);
                                int start = offsetMapping.map(TextRange.start(selection));
                                int end = offsetMapping.map(TextRange.end(selection));
                                if (start != end) {
                                    canvas.drawPath(layout.pathForRange(start, end), paint);
                                }
                            }
                            // Clipping is applied only when the layout overflows visually and the
                            // input's overflow mode is not 3.
                            boolean clipped = layout.hasVisualOverflow() && input.overflow != 3;
                            if (clipped) {
                                long size = layout.size;
                                // The size packs two 32-bit halves. Each half is cast to int,
                                // converted to float, and its raw float bits are packed back into
                                // one long, which with origin 0 forms the clip rectangle.
                                BoundsRect bounds = Geometry.rect(0L,
                                        (long) Float.floatToRawIntBits((int) (size >> 32)) << 32
                                        | 0xffffffffL & Float.floatToRawIntBits((int) (size & 0xffffffffL)));
                                canvas.save();
                                CanvasHandle.clipRect(canvas, bounds);
                            }
                            SpanStyleData spanStyle = input.style.spanStyle;
                            TextShadow shadowOrNull = spanStyle.shadow;
                            TextForeground foreground = spanStyle.foreground;
                            // A missing shadow, decoration or draw style falls back to NONE, NONE
                            // or DEFAULT, so the painters below always receive values.
                            TextShadow shadow = shadowOrNull == null ? TextShadow.NONE : shadowOrNull;
                            Decoration decorationOrNull = spanStyle.decoration;
                            Decoration textDecoration = decorationOrNull == null ? Decoration.NONE : decorationOrNull;
                            PaintStyle drawStyleOrNull = spanStyle.drawStyle;
                            PaintStyle drawStyle = drawStyleOrNull == null ? PaintStyles.DEFAULT : drawStyleOrNull;
                            // The finally block restores the canvas whenever it was saved, so an
                            // exception while painting does not leave the clip in place.
                            try {
                                ShaderBrush brush = foreground.brush();
                                // A brush foreground paints with the foreground's alpha; otherwise
                                // its colour is used. The unspecified foreground maps to alpha 1.0
                                // on the brush path, or to ColorValue.UNSPECIFIED on the colour
                                // path.
                                if (brush != null) {
                                    float alpha;
                                    if (foreground != unspecified) {
                                        alpha = foreground.alpha();
                                    } else {
                                        alpha = 1.0F;
                                    }
                                    TextPainter.paintWithBrush(paragraphs, canvas, brush, alpha, textDecoration, shadow, drawStyle);
                                } else {
                                    long foregroundColor;
                                    if (foreground != unspecified) {
                                        foregroundColor = foreground.color();
                                    } else {
                                        foregroundColor = ColorValue.UNSPECIFIED;
                                    }
                                    paragraphs.paint(canvas, foregroundColor, textDecoration, shadow, drawStyle);
                                }
                            } finally {
                                if (clipped) {
                                    canvas.restore();
                                }
                            }
                        }
                        return unit;
                    }
                case 24:
                    {
                        FloatRef previousValue = (FloatRef) ref0;
                        ScrollConsumer consumer = (ScrollConsumer) ref1;
                        FloatRef velocity = (FloatRef) ref2;
                        AnimationScope animationScope = (AnimationScope) value;
                        // delta is the change since the last frame. previousValue and velocity are
                        // rewritten in place for whoever holds those refs. Example: previous 100,
                        // now 112, consumer takes 11. The delta is 12, and the leftover 1 exceeds
                        // 0.5, so the animation is cancelled.
                        float delta = ((Number) animationScope.valueState.getValue()).floatValue() - previousValue.value;
                        float consumed = consumer.consume(delta);
                        previousValue.value = ((Number) animationScope.valueState.getValue()).floatValue();
                        velocity.value = ((Number) animationScope.animation.converter.convert(animationScope.velocityVector)).floatValue();
                        if (Math.abs(delta - consumed) > 0.5F) {
                            animationScope.cancel();
                        }
                        return unit;
                    }
                case 25:
                    {
                        ToolbarItems toolbarItems = (ToolbarItems) ref0;
                        Context context = (Context) ref1;
                        ToolbarState toolbarState = (ToolbarState) ref2;
                        MenuBuilder menu = (MenuBuilder) value;
                        List items = toolbarItems.items;
                        int size = items.size();
                        // Items are added in list order. A custom item whose icon is 0 gets no
                        // icon, and classifier items are added only on API 28 or later with a
                        // non-null context.
                        for (int i = 0; i < size; i++) {
                            ToolbarItem item = (ToolbarItem) items.get(i);
                            if (item instanceof CustomToolbarItem) {
                                CustomToolbarItem customItem = (CustomToolbarItem) item;
                                ItemLabel label = new ItemLabel(12, customItem);
                                ComposableContent icon;
                                if (customItem.icon == 0) {
                                    icon = null;
                                } else {
                                    CustomItemIcon iconContent = new CustomItemIcon(0, customItem);
                                    icon = new ComposableContent(iconContent, true, -1930700965);
                                }
                                MenuBuilder.addItem(menu, label, icon, new LambdaAction(28, customItem, toolbarState), 6);
                            } else if (item instanceof ClassifierToolbarItem) {
                                if (Build.VERSION.SDK_INT >= 28) {
                                    ClassifierToolbarItem classifierItem = (ClassifierToolbarItem) item;
                                    if (context != null) {
                                        int actionIndex = classifierItem.actionIndex;
                                        TextClassification textClassification = classifierItem.classification;
                                        Drawable drawable = classifierItem.icon;
                                        // A negative actionIndex makes the item act on the
                                        // TextClassification itself. Otherwise it picks the
                                        // RemoteAction at that index from getActions, and an index
                                        // past the end of that list throws.
                                        if (actionIndex < 0) {
                                            ActionLabel label = new ActionLabel(5, textClassification);
                                            ComposableContent icon;
                                            if (drawable != null) {
                                                DrawableIcon iconContent = new DrawableIcon(drawable, 0);
                                                icon = new ComposableContent(iconContent, true, -1123224187);
                                            } else {
                                                icon = null;
                                            }
                                            MenuBuilder.addItem(menu, label, icon, new ClassificationClick(17, context, textClassification), 6);
                                        } else {
                                            RemoteAction action = (RemoteAction) textClassification.getActions().get(actionIndex);
                                            ActionLabel label = new ActionLabel(6, action);
                                            ComposableContent icon;
                                            if (drawable != null) {
                                                DrawableIcon iconContent = new DrawableIcon(drawable, 1);
                                                icon = new ComposableContent(iconContent, true, 1106162332);
                                            } else {
                                                icon = null;
                                            }
                                            MenuBuilder.addItem(menu, label, icon, new RemoteActionClick(16, action), 6);
                                        }
                                    }
                                }
                            } else if (item instanceof SeparatorItem) {
                                // Separators add the shared SEPARATOR entry straight to the menu
                                // entries, with no label or action.
                                menu.entries.add(MenuEntries.SEPARATOR);
                            }
                        }
                        return unit;
                    }
                case 26:
                    {
                        ObserverSet observers = (ObserverSet) ref0;
                        ObserverEntry entry = (ObserverEntry) ref1;
                        ObserverRegistry registry = (ObserverRegistry) ref2;
                        DisposableScope disposableScope = (DisposableScope) value;
                        // The entry joins the set when this body runs. The RemovalHandle keeps the
                        // registry, the entry and the set together.
                        observers.add(entry);
                        return new RemovalHandle(registry, entry, observers);
                    }
                case 27:
                    {
                        XmlOutput output = (XmlOutput) ref0;
                        String target = (String) ref1;
                        String data = (String) ref2;
                        ((XmlContext) value).getClass();
                        // Writes one processing instruction with the captured target and data to
                        // the output.
                        output.processingInstruction(target, data);
                        return unit;
                    }
                case 28:
                    {
                        LongRef startRef = (LongRef) ref0;
                        FrameTimer timer = (FrameTimer) ref1;
                        MutableValue elapsedState = (MutableValue) ref2;
                        // The frame time is divided by 1,000,000 into milliseconds. A value of -1
                        // in startRef means no start yet, so the first call records its own time
                        // and reports 0. Example: a first call at 5,000,000,000 sets the start to
                        // 5000 ms, and a later call at 6,500,000,000 reports 1.5 seconds.
                        long millis = (Long) value / 1000000L;
                        long start = startRef.value;
                        if (start == -1L) {
                            startRef.value = millis;
                            if (timer != null) {
                                timer.startMillis = millis;
                            }
                            start = millis;
                        }
                        double seconds = Long.valueOf(millis - start).doubleValue() / 1000.0;
                        TimeScale timeScale = TimeScales.DEFAULT;
                        elapsedState.setValue(new Seconds(seconds));
                        if (timer != null) {
                            // When a timer is present, it mirrors the elapsed seconds just written
                            // to the state.
                            timer.elapsedSeconds = ((Seconds) elapsedState.getValue()).value;
                        }
                        return unit;
                    }
                default:
                    {
                        MeasureContext measureContext = (MeasureContextImpl) ref0;
                        AnchoredDragNode node = (AnchoredDragNode) ref1;
                        PlaceableItem placeable = (PlaceableItem) ref2;
                        PlacementContext layout = (PlacementContext) value;
                        // During lookahead the child is placed at the anchor for the target state.
                        // Otherwise it goes to the current offset, which requireOffset needs to be
                        // set.
                        boolean lookingAhead = measureContext.isLookingAhead();
                        AnchoredState anchoredState = node.anchoredState;
                        float offset;
                        if (lookingAhead) {
                            offset = anchoredState.anchors().positionOf(node.anchoredState.targetState.getValue());
                        } else {
                            offset = anchoredState.requireOffset();
                        }
                        LayoutAxis axis = node.orientation;
                        // Horizontal orientation moves only x and vertical moves only y; any other
                        // axis places at 0, 0. Both coordinates pass through Rounding.round before
                        // placement.
                        float x = axis == LayoutAxis.Horizontal ? offset : 0.0F;
                        float y = axis != LayoutAxis.Vertical ? 0.0F : offset;
                        // placing is true only for the duration of the place call.
                        layout.placing = true;
                        PlacementContext.place(layout, placeable, Rounding.round(x), Rounding.round(y));
                        layout.placing = false;
                        return unit;
                    }
            }
        } catch (Throwable thrown) {
            // Every throwable, including the checked IOException from case 3, is rethrown
            // unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions (e.g. IOException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
