/*
 * Defers one StartActivity step that takes a boolean. Kind 0 navigates to main when a jump is
 * pending, or else proceeds after loading only when notAgreed and flag are both true. Every other
 * kind passes flag to StartActivity.handleFirstLaunch.
 */
package app.callbacks;

import com.peldevo.web.smart.browser.ui.start.StartActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StartActivityTask implements Function0<Unit> {
    public final StartActivity activity;
    public final boolean flag;
    public final int kind;

    public StartActivityTask(StartActivity activity, boolean flag, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0: {
                StartActivity startActivity = this.activity;
                // pendingJump takes precedence, so one call never both navigates and proceeds
                // after loading.
                if (startActivity.pendingJump) {
                    startActivity.navigateToMain();
                } else if (startActivity.notAgreed && this.flag) {
                    startActivity.proceedAfterLoading();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Kind 1 and the default kind make the same call.
                StartActivity.handleFirstLaunch(this.activity, this.flag);
                return Unit.INSTANCE;
            }
            default: {
                StartActivity.handleFirstLaunch(this.activity, this.flag);
                return Unit.INSTANCE;
            }
        }
    }
}
