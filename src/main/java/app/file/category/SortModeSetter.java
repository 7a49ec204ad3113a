/*
 * Applies a fixed mode value to a fragment through ModelCache.applyMode, with the value chosen by
 * the mode given at construction; the argument passed to invoke is ignored.
 */
package app.file.category;

import androidx.fragment.app.Fragment;

import com.peldevo.web.smart.browser.ui.file.FileCategoryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import model.ModelCache;

public final class SortModeSetter implements Function1 {
    public final int mode;
    public final Fragment fragment;

    public SortModeSetter(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Fragment fragment = this.fragment;
        int i = this.mode;
        // The constructor mode is remapped rather than passed through: 0 gives 1, 1 gives 3, 2
        // gives 4, 3 gives 0, and 4 or any other value gives 2. For example, mode 3 calls
        // applyMode(fragment, 0).
        switch (i) {
            case 0:
                int i2 = FileCategoryActivity.stabilityBits;
                ModelCache.applyMode(fragment, 1);
                return Unit.INSTANCE;
            case 1:
                int i3 = FileCategoryActivity.stabilityBits;
                ModelCache.applyMode(fragment, 3);
                return Unit.INSTANCE;
            case 2:
                int i4 = FileCategoryActivity.stabilityBits;
                ModelCache.applyMode(fragment, 4);
                return Unit.INSTANCE;
            case 3:
                int i5 = FileCategoryActivity.stabilityBits;
                ModelCache.applyMode(fragment, 0);
                return Unit.INSTANCE;
            default:
                int i6 = FileCategoryActivity.stabilityBits;
                ModelCache.applyMode(fragment, 2);
                return Unit.INSTANCE;
        }
    }
}
