/*
 * Fills the big widget's RemoteViews and pushes them to the AppWidgetManager. The body sets fixed
 * labels, then shows either the quota texts or the other block depending on isVip. It optionally
 * draws a circular usage gauge into a bitmap cached on the BigWidgetProvider, attaches four click
 * PendingIntents, and finally updates either the given widget ids or every BigWidgetProvider
 * instance. Failures in the visibility and gauge steps go to ErrorReporter, so the click intents
 * and the update still happen.
 */
package app.widget;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.crash.ErrorReporter;

import app.view.ViewUtils;

import androidx.core.content.ContextCompat;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RemoteViews;

import app.billing.ScreenUtils;

import com.peldevo.web.smart.browser.provider.BigWidgetProvider;
import com.peldevo.web.smart.browser.ui.base.widget.CircleProgress;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import np.NPFog;

import app.notify.NotifyHelper;

import kotlinx.coroutines.CoroutineScope;

public final class WidgetUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Receives the CoroutineScope passed to create; invokeSuspend casts it back.
     */
    public Object resultHolder;

    public final boolean isVip;

    public final boolean showCircle;

    /**
     * May be null; in that case a manager is fetched from the context just before the update.
     */
    public final AppWidgetManager manager;

    public final BigWidgetProvider provider;

    public final Context context;

    /**
     * Ids to update; null means every widget of BigWidgetProvider is updated through its
     * ComponentName.
     */
    public final int[] widgetIds;

    public final RemoteViews views;

    /**
     * Shared ref whose element is shown in the VIP branch through String.valueOf, so a null
     * element appears as the text "null".
     */
    public final ObjectRef quota;

    /**
     * The parameter order differs from the field order, and create must pass arguments in exactly
     * this order.
     */
    public WidgetUpdateCoroutine(RemoteViews remoteViews, AppWidgetManager appWidgetManager, Context context2, int[] iArr, boolean z10, ObjectRef objectRef, boolean z11, BigWidgetProvider bigWidgetProvider, Continuation continuation2) {
        super(2, continuation2);
        views = remoteViews;
        manager = appWidgetManager;
        context = context2;
        widgetIds = iArr;
        isVip = z10;
        quota = objectRef;
        showCircle = z11;
        provider = bigWidgetProvider;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WidgetUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        boolean z10 = showCircle;
        BigWidgetProvider bigWidgetProvider = provider;
        WidgetUpdateCoroutine widgetUpdateCoroutine = new WidgetUpdateCoroutine(views, manager, context, widgetIds, isVip, quota, z10, bigWidgetProvider, continuation2);
        // The scope is stored on the new instance so that invokeSuspend can read it; the
        // continuation goes to the superclass.
        widgetUpdateCoroutine.resultHolder = obj;
        return widgetUpdateCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) resultHolder;
        Context context2 = context;
        RemoteViews remoteViews = views;
        ObjectRef objectRef = quota;
        BigWidgetProvider bigWidgetProvider = provider;
        // These labels are set outside any try, so a failure here aborts the whole update, unlike
        // the guarded steps that follow.
        remoteViews.setTextViewText(2131364244, context2.getString(NPFog.d(2103060933)));
        remoteViews.setTextViewText(2131364165, context2.getString(NPFog.d(2103062279)));
        remoteViews.setTextViewText(2131364214, context2.getString(NPFog.d(2103062446)));
        boolean z10 = isVip;
        try {
            // The VIP branch shows the quota title and value and hides two other views; the
            // non-VIP branch does the reverse and also sets text on the second of those views.
            if (z10) {
                remoteViews.setViewVisibility(2131364273, 0);
                remoteViews.setViewVisibility(2131364272, 0);
                remoteViews.setTextViewText(2131364273, context2.getString(NPFog.d(2103061440)));
                remoteViews.setTextViewText(2131364272, String.valueOf(objectRef.element));
                remoteViews.setViewVisibility(2131363125, 8);
                remoteViews.setViewVisibility(2131364079, 8);
            } else {
                remoteViews.setViewVisibility(2131364273, 8);
                remoteViews.setViewVisibility(2131364272, 8);
                remoteViews.setViewVisibility(2131363125, 0);
                remoteViews.setViewVisibility(2131364079, 0);
                remoteViews.setTextViewText(2131364079, context2.getString(NPFog.d(2103060781)));
            }
        } catch (Throwable th) {
            // The failure is reported and the method goes on to the gauge, so the widget is still
            // pushed.
            ErrorReporter.handle(th);
        }
        boolean z11 = showCircle;
        // break updateCircle skips the error report below, while break drawFailed, or an exception
        // in the second try, lands on ErrorReporter.handle.
        updateCircle:
        {
            Throwable error;
            drawFailed:
            {
                long available;
                float total;
                try {
                    // Without the gauge, both gauge texts are hidden and a static image takes the
                    // bitmap's place.
                    if (!z11) {
                        remoteViews.setViewVisibility(2131364245, 8);
                        remoteViews.setViewVisibility(2131364247, 8);
                        remoteViews.setImageViewResource(2131363235, 2131689472);
                        break updateCircle;
                    }
                    // The CircleProgress, bitmap and canvas are created once and cached on the
                    // provider, so later runs redraw into the same bitmap; each side measures 28
                    // dp converted to pixels.
                    if (bigWidgetProvider.progressView == null) {
                        bigWidgetProvider.progressView = new CircleProgress(context2);
                        int iA = ScreenUtils.dpToPx(28);
                        CircleProgress circleProgress = bigWidgetProvider.progressView;
                        if (circleProgress != null) {
                            circleProgress.updateLayout(iA, iA);
                        }
                        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(iA, iA, Bitmap.Config.ARGB_8888);
                        // The cached fields are set only when a bitmap exists; if they stay unset,
                        // the check below falls back to the static image.
                        if (bitmapCreateBitmap != null) {
                            bigWidgetProvider.widgetBitmap = bitmapCreateBitmap;
                            bigWidgetProvider.widgetCanvas = new Canvas(bitmapCreateBitmap);
                        }
                    }
                    if (bigWidgetProvider.widgetBitmap == null) {
                        remoteViews.setViewVisibility(2131364245, 8);
                        remoteViews.setViewVisibility(2131364247, 8);
                        remoteViews.setImageViewResource(2131363235, 2131689472);
                        break updateCircle;
                    }
                    remoteViews.setViewVisibility(2131364245, 0);
                    remoteViews.setViewVisibility(2131364247, 0);
                    available = ViewUtils.getAvailable(context2);
                    total = ViewUtils.getTotal();
                } catch (Throwable th2) {
                    error = th2;
                    break drawFailed;
                }
                // Share in percent that is no longer available
                int iColor = (int) ((1.0F - available / total) * 100);
                int i11 = bigWidgetProvider.iconSize;
                try {
                    int colorRes;
                    // Example: available 3 and total 4 give (1 - 0.75) * 100 = 25, and the cast
                    // truncates, so 25.9 becomes 25. A total of 0 produces infinity or NaN, which
                    // the int cast turns into Integer.MIN_VALUE or 0, both in the lowest band. The
                    // bands are above 70, above 50 up to 70, and 50 or below, so 71 is in the top
                    // band and 70 in the middle.
                    if (iColor > 70) {
                        CircleProgress circleProgress2 = bigWidgetProvider.progressView;
                        colorRes = 2131099820;
                        if (circleProgress2 != null) {
                            // The first colour of the pair is also used below for the two gauge
                            // texts, even when progressView is null and no redraw happens.
                            circleProgress2.setColors(2131099820, 2131099821, i11);
                            circleProgress2.setProgress(iColor);
                            circleProgress2.drawProgress(bigWidgetProvider.widgetCanvas);
                        }
                    } else if (iColor > 50) {
                        CircleProgress circleProgress3 = bigWidgetProvider.progressView;
                        colorRes = 2131099818;
                        if (circleProgress3 != null) {
                            circleProgress3.setColors(2131099818, 2131099819, i11);
                            circleProgress3.setProgress(iColor);
                            circleProgress3.drawProgress(bigWidgetProvider.widgetCanvas);
                        }
                    } else {
                        CircleProgress circleProgress4 = bigWidgetProvider.progressView;
                        colorRes = 2131099816;
                        if (circleProgress4 != null) {
                            circleProgress4.setColors(2131099816, 2131099817, i11);
                            circleProgress4.setProgress(iColor);
                            circleProgress4.drawProgress(bigWidgetProvider.widgetCanvas);
                        }
                    }
                    // The band's first colour is resolved once and applied to both gauge texts, so
                    // the numbers match the circle.
                    int iA2 = ContextCompat.getColor(context2, colorRes);
                    remoteViews.setTextColor(2131364245, iA2);
                    remoteViews.setTextColor(2131364247, iA2);
                    remoteViews.setImageViewBitmap(2131363235, bigWidgetProvider.widgetBitmap);
                    // The gauge text shows the same truncated percentage that was drawn in the
                    // circle.
                    remoteViews.setTextViewText(2131364245, String.valueOf(iColor));
                    break updateCircle;
                } catch (Throwable th3) {
                    error = th3;
                }
            }
            // Reached only when one of the two gauge try blocks throws; the intents and the update
            // below still run.
            ErrorReporter.handle(error);
        }
        int typeCleanHome = NotifyHelper.TYPE_CLEAN_HOME;
        int sourceWidget = NotifyHelper.SOURCE_WIDGET;
        int typeCode = NotifyHelper.CODE_1314;
        // Each of the four intents gets its own request code, CODE_1314 plus 1 to 4, which keeps
        // them distinct from one another.
        remoteViews.setOnClickPendingIntent(2131363759, NotifyHelper.INSTANCE.buildPendingIntentDefault(typeCleanHome, sourceWidget, -1, new Integer(typeCode + 1), 16));
        remoteViews.setOnClickPendingIntent(2131363777, NotifyHelper.INSTANCE.buildPendingIntentDefault(NotifyHelper.TYPE_BOOST_UNLOCK, sourceWidget, -1, new Integer(typeCode + 2), 16));
        remoteViews.setOnClickPendingIntent(2131363771, NotifyHelper.INSTANCE.buildPendingIntentDefault(NotifyHelper.NOTIFY_ID_NEWS, sourceWidget, -1, new Integer(typeCode + 3), 16));
        remoteViews.setOnClickPendingIntent(2131363773, NotifyHelper.INSTANCE.buildPendingIntentDefault(NotifyHelper.TYPE_SCAN, sourceWidget, -1, new Integer(typeCode + 4), 16));
        AppWidgetManager appWidgetManager = manager;
        // A manager is taken from the context only when none was passed in.
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context2);
        }
        int[] iArr = widgetIds;
        // With explicit ids, each widget receives the same views, and an empty array updates
        // nothing; with null ids, all instances of BigWidgetProvider are updated at once.
        if (iArr != null) {
            for (int i12 : iArr) {
                if (appWidgetManager != null) {
                    appWidgetManager.updateAppWidget(i12, remoteViews);
                }
            }
        } else {
            ComponentName componentName = new ComponentName(context2, BigWidgetProvider.class);
            if (appWidgetManager != null) {
                appWidgetManager.updateAppWidget(componentName, remoteViews);
            }
        }
        return Unit.INSTANCE;
    }
}
