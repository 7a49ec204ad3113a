package app.download;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.adapters.TrackItem;
import app.analytics3.FileNameParam;
import app.billing.AppUtilsKt;
import app.core.AdUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Like ReportFailureTask but with no analytics log. It passes the resource id, then sends dataPath
 * as FileNameParam.
 */
public final class ReportFailureTaskAlt extends Wa.h_2 implements Function2 {
    public final TrackItem $task;

    public ReportFailureTaskAlt(TrackItem trackItem, Ua.e_2 continuation) {
        super(2, continuation);
        this.$task = trackItem;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((ReportFailureTaskAlt) i((Ua.e_2) obj2, obj)).l(Unit.a);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        return new ReportFailureTaskAlt(this.$task, continuation);
    }

    @Override
    public final Object l(Object obj) {
        I4.f_2.J(obj);
        AppUtilsKt.launchWithCode(2131887322);
        // dataPath is passed as it is, with no empty-string fallback for null.
        LiveEventBus.get(FileNameParam.class.getName()).post(new FileNameParam(this.$task.dataPath));
        return Unit.a;
    }
}
