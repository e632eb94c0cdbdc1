/*
 * Builds, during construction, a screen that shows a web page: a relative layout holding a back
 * icon, a centred title label and, below them, a WebView that loads the given URL. The layout is
 * put together through an Anko context bound to the activity held by App, and the finished root is
 * stored as the view that getView returns. Tapping the icon calls goBack. Links followed inside
 * the page load in the same WebView through MyWebViewClient.
 */
package com.evradex.client;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.evradex.AppActivity;
import com.evradex.client.layout.ExtensionsKt;
import com.evradex.client.singleton.App;
import com.evradex.client.widget.Icon;
import com.evradex.client.widget.Label;
import com.evradex.client.widget.ViewController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.AnkoContextImpl;
import org.jetbrains.anko._RelativeLayout;
import org.jetbrains.anko.b;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.f_2;
import org.jetbrains.anko.h_2;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.j;

public final class WebViewViewController extends ViewController {
    /**
     * This address is loaded into the WebView once, at construction, and is read back through
     * getUrl.
     */
    private final String url;
    private final String title;

    @Override
    public View getView() {
        return view;
    }

    /**
     * This is the root of the layout built in the constructor. It is assigned once, at the end of
     * the constructor, and is never rebuilt.
     */
    private final View view;

    private static final class MyWebViewClient extends WebViewClient {
        public MyWebViewClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    public WebViewViewController(String url, String title) {
        // base constructor with its parameter left at the default value
        super(null, 1, null);
        this.url = url;
        this.title = title;



        // Every view below is created against this activity, so App must already hold one when the
        // constructor runs.
        AppActivity activity = App.INSTANCE.getActivity();


        // The root layout is added to this context at the end of the constructor and then read
        // back as this controller's view.
        AnkoContext<AppActivity> ankoContext = new AnkoContextImpl<>(activity, activity, false);
        Function1<Context, _RelativeLayout> relativeLayoutFactory = c_2.e_4.c();
        {
            final _RelativeLayout view2 = relativeLayoutFactory.invoke(
                    AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ankoContext), 0));
            {
                // The blur extension is applied to the root before any child view is added.
                ExtensionsKt.blurView(view2);

                {
                    Icon icon = new Icon(
                            AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(view2), 0));
                    icon.setId(com.evradex.R.id.back_button);
                    j.a(icon, com.evradex.R.drawable.left_arrow_icon);
                    // The generic invoke casts its argument to View and returns Unit, as Kotlin
                    // function types expect.
                    icon.setOnClickListener(new OnClickHandler(new Function1() {
                        @Override
                        public Object invoke(Object obj) {
                            invoke((View) obj);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(View view) {
                            WebViewViewController.this.goBack();
                        }
                    }));
                    AnkoInternals.INSTANCE.addView(view2, icon);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(f_2.b(), f_2.b());
                    // On tablets the icon gets a small top and left margin. On other devices it
                    // gets only a larger top margin, and the left margin keeps its default.
                    if (App.INSTANCE.isTablet()) {
                        layoutParams.topMargin = h_2.a(view2.getContext(), 4);
                        layoutParams.leftMargin = h_2.a(view2.getContext(), 4);
                    } else {
                        layoutParams.topMargin = h_2.a(view2.getContext(), 24);
                    }
                    icon.setLayoutParams(layoutParams);
                }

                Label label = new Label(false);
                // The params passed here are replaced by the RelativeLayout params that are set a
                // few lines below.
                view2.addView(label, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
                label.setText(getTitle(this));
                label.setTextSize(20);
                // These params centre the title horizontally and set a fixed top margin.
                ViewGroup.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(f_2.b(), f_2.b());
                ((RelativeLayout.LayoutParams) layoutParams2).addRule(RelativeLayout.CENTER_HORIZONTAL);
                ((RelativeLayout.LayoutParams) layoutParams2).topMargin = h_2.a(view2.getContext(), 37);
                label.setLayoutParams(layoutParams2);

                Function1<Context, WebView> webViewFactory = b.f_3.e();
                View webView = webViewFactory.invoke(
                        AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(view2), 0));
                {
                    WebView view4 = (WebView) webView;

                    WebSettings settings = view4.getSettings();
                    // JavaScript is enabled before the first load so that scripts already run on
                    // the initial page.
                    settings.setJavaScriptEnabled(true);
                    // The client is set before loadUrl so that links in the first page already go
                    // through MyWebViewClient.
                    view4.setWebViewClient(new MyWebViewClient());
                    view4.loadUrl(getUrl(this));
                    AnkoInternals.INSTANCE.addView(view2, webView);
                    // The width and height are overwritten right after construction, and the top
                    // margin leaves room above the page for the icon and the title.
                    ViewGroup.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(f_2.b(), f_2.b());
                    ((RelativeLayout.LayoutParams) layoutParams3).width = f_2.a();
                    ((RelativeLayout.LayoutParams) layoutParams3).height = f_2.a();
                    ((RelativeLayout.LayoutParams) layoutParams3).topMargin = h_2.a(view2.getContext(), 76);
                    view4.setLayoutParams(layoutParams3);
                }
            }
            // Attaching the root to the Anko context is what lets ankoContext.getView() return it
            // on the next line.
            AnkoInternals.INSTANCE.addView(ankoContext, view2);
            this.view = ankoContext.getView();
        }
    }

    /**
     * This static accessor takes the instance explicitly and is used by the constructor to fill in
     * the label.
     */
    public static final String getTitle(WebViewViewController webViewViewController) {
        return webViewViewController.title;
    }

    public static final String getUrl(WebViewViewController webViewViewController) {
        return webViewViewController.url;
    }
}
