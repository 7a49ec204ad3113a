package app.download;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.adapters.TrackItem;
import app.analytics3.Analytics;
import app.analytics3.FileNameParam;
import app.billing.AppUtilsKt;
import app.core.AdUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReportFailureTask extends Wa.h_2 implements Function2 {
    public final TrackItem $task;

    public ReportFailureTask(TrackItem trackItem, Ua.e_2 continuation) {
        super(2, continuation);
        this.$task = trackItem;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((ReportFailureTask) i((Ua.e_2) obj2, obj)).l(Unit.a);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        return new ReportFailureTask(this.$task, continuation);
    }

    @Override
    public final Object l(Object obj) {
        I4.f_2.J(obj);
        // Logs the failure event before passing the fixed resource id to launchWithCode.
        Analytics.instance.logEvent2("Kib_Download_result_failed");
        AppUtilsKt.launchWithCode(2131887322);
        // Sends dataPath rather than fileName, and without the empty-string fallback that
        // ReportDownloadFailure uses.
        LiveEventBus.get(FileNameParam.class.getName()).post(new FileNameParam(this.$task.dataPath));
        return Unit.a;
    }
}
