package providers;

import android.content.Context;

import inject.InstanceProvider;

/** Hands out the context it was made with (the application's; direct tells whether it is used as given). */
public final class ContextFactory implements InstanceProvider {
    public final Context context;
    public final boolean direct;

    public ContextFactory(Context context, boolean direct) {
        this.context = context;
        this.direct = direct;
    }

    @Override
    public Object provide() {
        return context;
    }
}
