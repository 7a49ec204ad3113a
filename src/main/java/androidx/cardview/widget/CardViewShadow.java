package androidx.cardview.widget;

import android.graphics.Rect;
import android.view.View;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/** CardView's shadow bounds, content padding and the View padding its delegate sets (package members). */
public final class CardViewShadow {
    private CardViewShadow() {
    }

    public static Rect shadowBounds(CardView card) {
        return card.mShadowBounds;
    }

    public static Rect contentPadding(CardView card) {
        return card.mContentPadding;
    }

    /** View.setPadding, which CardView's own setPadding leaves out. */
    public static void setPadding(CardView card, int left, int top, int right, int bottom) {
        try {
            MethodHandles.privateLookupIn(CardView.class, MethodHandles.lookup())
                    .findSpecial(View.class, "setPadding", MethodType.methodType(void.class, int.class, int.class, int.class, int.class), CardView.class)
                    .invoke(card, left, top, right, bottom);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
