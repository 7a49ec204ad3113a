/*
 * Handles font-load results for one of two targets, selected by kind. With kind 0 the target is a
 * Chip: success resets its text, using X from x when V0 is set, then requests layout and redraws;
 * failure is ignored. With any other kind the target is an i7.i_2. Failure and asynchronous
 * success both set its d flag and, when e.get() returns a delegate, call u on it and invalidate
 * it.
 */
package app.chip;

import android.graphics.Typeface;

import app.chip.e_2;

import com.google.android.material.chip.Chip;

public final class ChipFontCallback extends Vb.a_2 {
    /**
     * Either a Chip or an i7.i_2 depending on kind; the casts in p and q rely on that pairing.
     */
    public final Object chip;
    public final int kind;

    public ChipFontCallback(Object target, int kind) {
        this.kind = kind;
        this.chip = target;
    }

    private void onFontFailed(int reason) {
    }

    @Override
    public final void p(int reason) {
        switch (this.kind) {
            case 0:
                break;
            default: {
                i7.i_2 textHelper = (i7.i_2) this.chip;
                textHelper.d = true;
                // When e.get() returns null, only the d flag changes.
                i7.h_2 delegate = (i7.h_2) textHelper.e.get();
                if (delegate != null) {
                    e_2 drawable = (e_2) delegate;
                    drawable.u();
                    drawable.invalidateSelf();
                }
                break;
            }
        }
    }

    @Override
    public final void q(Typeface typeface, boolean isSynchronous) {
        switch (this.kind) {
            case 0: {
                Chip chip = (Chip) this.chip;
                e_2 drawable = chip.x;
                // The text is set again even when V0 is false, in that case reusing the chip's
                // current text.
                chip.setText(drawable.V0 ? drawable.X : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            }
            default:
                // Synchronous loads are skipped, so only a font that arrives later sets d and
                // triggers a redraw.
                if (!isSynchronous) {
                    i7.i_2 textHelper = (i7.i_2) this.chip;
                    textHelper.d = true;
                    i7.h_2 delegate = (i7.h_2) textHelper.e.get();
                    if (delegate != null) {
                        e_2 drawable = (e_2) delegate;
                        drawable.u();
                        drawable.invalidateSelf();
                    }
                }
                return;
        }
    }
}
